package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;

final class PairSaveListener implements View.OnClickListener {
    final TextMakerMain owner;
    final BinaryRecordReader helper;
    final EditText field1;
    final EditText field2;
    final AlertDialog dialog;

    PairSaveListener(TextMakerMain owner, BinaryRecordReader handler, EditText first, EditText second, AlertDialog dlgMgr) {
        this.owner = owner;
        this.helper = handler;
        this.field1 = first;
        this.field2 = second;
        this.dialog = dlgMgr;
    }

    @Override
    public final void onClick(View v) {
        // Two 4-byte measures at offsets 0 and 4. The dialog closes only when both are accepted; a
        // rejected first field skips the second.
        final byte[] bbb = new byte[8];
        if (helper.storeMeasure(bbb, 0, "" + field1.getText(), 1, 2,
                1, 3, false)
                && helper.storeMeasure(bbb, 4, "" + field2.getText(), 4,
                5, 2, 4, false)) {
            DialogManager.finishDialog(dialog, bbb);
        }
    }
}
