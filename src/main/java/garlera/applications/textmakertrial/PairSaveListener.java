/*
 * Parses two measurements from a dialog into an 8-byte result with four bytes for each, and closes
 * the dialog only if both are accepted.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;

final class PairSaveListener implements View.OnClickListener {
    final TextMakerMain owner;
    final BinaryRecordReader reader;
    final EditText rowsField;
    final EditText colsField;
    final AlertDialog dialog;

    PairSaveListener(TextMakerMain owner, BinaryRecordReader reader, EditText rowsField, EditText colsField, AlertDialog dialog) {
        this.owner = owner;
        this.reader = reader;
        this.rowsField = rowsField;
        this.colsField = colsField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final byte[] data = new byte[8];
        // storeMeasure writes into data at offsets 0 and 4 and returns false when it rejects the
        // text. The && skips the second field once the first fails, and the dialog then stays
        // open. The numeric arguments go straight to BinaryRecordReader.
        if (reader.storeMeasure(data, 0, "" + rowsField.getText(), 1, 2,
                1, 3, false)
                && reader.storeMeasure(data, 4, "" + colsField.getText(), 4,
                5, 2, 4, false)) {
            DialogManager.finishDialog(dialog, data);
        }
    }
}
