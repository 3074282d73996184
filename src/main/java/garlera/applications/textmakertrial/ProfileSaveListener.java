package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;

final class ProfileSaveListener implements View.OnClickListener {
    final TextMakerMain owner;
    final BinaryRecordReader helper;
    final EditText field1;
    final EditText field2;
    final EditText field3;
    final EditText field4;
    final EditText field5;
    final Spinner spinner1;
    final Spinner spinner2;
    final Spinner spinner3;
    final AlertDialog dialog;

    ProfileSaveListener(TextMakerMain owner, BinaryRecordReader handler, EditText heightBox, EditText widthBox, EditText leftBox, EditText topBox, EditText rightBox, Spinner sizeSpinner, Spinner dplSpinner, Spinner ctmSpinner, AlertDialog newDlg) {
        this.owner = owner;
        this.helper = handler;
        this.field1 = heightBox;
        this.field2 = widthBox;
        this.field3 = leftBox;
        this.field4 = topBox;
        this.field5 = rightBox;
        this.spinner1 = sizeSpinner;
        this.spinner2 = dplSpinner;
        this.spinner3 = ctmSpinner;
        this.dialog = newDlg;
    }

    @Override
    public final void onClick(View v) {
        // five measures, three spinner positions and three option flags
        final byte[] bbb = new byte[26];
        // The five measures take 4 bytes each, at offsets 0, 4, 8, 12 and 16. The chain stops at
        // the first rejected field, and the dialog then stays open.
        if (helper.storeOptionalMeasure(bbb, 0, "" + field1.getText(), 1, 2,
                6)
                && helper.storeOptionalMeasure(bbb, 4, "" + field2.getText(),
                4, 5, 7)
                && helper.storeOptionalMeasure(bbb, 8, "" + field3.getText(),
                7, 8, 8)
                && helper.storeOptionalMeasure(bbb, 12, "" + field4.getText(),
                12, 13, 10)
                && helper.storeOptionalMeasure(bbb, 16, "" + field5.getText(),
                15, 16, 11)) {
            // The positions are cast to byte, so any position above 127 would wrap to a negative
            // value.
            bbb[20] = (byte) spinner1.getSelectedItemPosition();
            bbb[21] = (byte) spinner2.getSelectedItemPosition();
            bbb[22] = (byte) spinner3.getSelectedItemPosition();
            bbb[23] = (byte) owner.keepWithNextValue;
            bbb[24] = (byte) owner.keepTogetherValue;
            bbb[25] = (byte) owner.avoidWindowValue;
            DialogManager.finishDialog(dialog, bbb);
        }
    }
}
