/*
 * Gathers a paragraph-format dialog into a 26-byte result: five measures at offsets 0 to 16, then
 * one byte each for three spinner positions and three flags held on the owner by the option check
 * listeners. The measures are chained with && so parsing stops at the first rejected field and the
 * dialog stays open. Bytes 20 to 25 are filled and the dialog closed only when all five pass.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;

final class ProfileSaveListener implements View.OnClickListener {
    final TextMakerMain owner;
    final BinaryRecordReader reader;
    final EditText leftField;
    final EditText rightField;
    final EditText firstField;
    final EditText beforeField;
    final EditText afterField;
    final Spinner lineSpaceSpinner;
    final Spinner alignmentSpinner;
    final Spinner hyphenSpinner;
    final AlertDialog dialog;

    ProfileSaveListener(TextMakerMain owner, BinaryRecordReader reader, EditText leftField, EditText rightField, EditText firstField, EditText beforeField, EditText afterField, Spinner lineSpaceSpinner, Spinner alignmentSpinner, Spinner hyphenSpinner, AlertDialog dialog) {
        this.owner = owner;
        this.reader = reader;
        this.leftField = leftField;
        this.rightField = rightField;
        this.firstField = firstField;
        this.beforeField = beforeField;
        this.afterField = afterField;
        this.lineSpaceSpinner = lineSpaceSpinner;
        this.alignmentSpinner = alignmentSpinner;
        this.hyphenSpinner = hyphenSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // five measures, three spinner positions and three option flags
        final byte[] data = new byte[26];
        // Offsets 0, 4, 8, 12 and 16 hold the left, right, first, before and after measures, four
        // bytes each, ending at byte 20.
        if (reader.storeOptionalMeasure(data, 0, "" + leftField.getText(), 1, 2,
                6)
                && reader.storeOptionalMeasure(data, 4, "" + rightField.getText(),
                4, 5, 7)
                && reader.storeOptionalMeasure(data, 8, "" + firstField.getText(),
                7, 8, 8)
                && reader.storeOptionalMeasure(data, 12, "" + beforeField.getText(),
                12, 13, 10)
                && reader.storeOptionalMeasure(data, 16, "" + afterField.getText(),
                15, 16, 11)) {
            // The positions are cast to byte, so a position above 127 would be stored as a
            // negative value.
            data[20] = (byte) lineSpaceSpinner.getSelectedItemPosition();
            data[21] = (byte) alignmentSpinner.getSelectedItemPosition();
            data[22] = (byte) hyphenSpinner.getSelectedItemPosition();
            // The flags are 0 or 1, as last set by the option check listeners; this method reads
            // them and does not reset them.
            data[23] = (byte) owner.keepWithNextValue;
            data[24] = (byte) owner.keepTogetherValue;
            data[25] = (byte) owner.avoidWindowValue;
            DialogManager.finishDialog(dialog, data);
        }
    }
}
