package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.MainGarleRaClass;

/**
 * Result layout: a 4-byte option word, then the name as zero-terminated UTF-16LE, then for type
 * 1013 the password in the same form.
 */
final class PasswordConfirmListener implements View.OnClickListener {

    final TextMakerMain owner;
    final EditText nameField;
    final int type;
    final EditText passwordField;
    final CheckBox readOnlyBox;
    final CheckBox hiddenBox;
    final CheckBox printBox;
    final CheckBox encryptBox;
    final AlertDialog dialog;

    PasswordConfirmListener(TextMakerMain owner, EditText nameField, int type, EditText passwordField, CheckBox readOnly, CheckBox hidden, CheckBox forbidPrint, CheckBox encrypt, AlertDialog newDlg) {
        this.owner = owner;
        this.nameField = nameField;
        this.type = type;
        this.passwordField = passwordField;
        this.readOnlyBox = readOnly;
        this.hiddenBox = hidden;
        this.printBox = forbidPrint;
        this.encryptBox = encrypt;
        this.dialog = newDlg;
    }

    @Override
    public final void onClick(View v) {
        byte[] bb;
        try {
            // For "ab" this gives 6 bytes, with the 'x' at offsets 4 and 5.
            byte[] sbb = (nameField.getText() + "x").getBytes("UTF-16LE");
            sbb[sbb.length - 2] = 0; // turn the appended 'x' into a terminating zero char
            if (type == 1013) {
                byte[] sbb_or_encr = (passwordField.getText() + "x").getBytes("UTF-16LE");
                sbb_or_encr[sbb_or_encr.length - 2] = 0; // terminating zero char
                // The password starts right after the name, at 4 + sbb.length.
                bb = new byte[sbb.length + 4 + sbb_or_encr.length];
                System.arraycopy(sbb_or_encr, 0, bb, 4 + sbb.length,
                        sbb_or_encr.length);
            } else {
                bb = new byte[sbb.length + 4];
            }

            CheckBox cb = readOnlyBox;
            // Bit 0 is set when read-only is NOT checked; bits 1 to 3 follow hidden, print and
            // encrypt. With all four checked the word is 14.
            int paOptions = cb.isChecked() ? 0 : 1;
            cb = hiddenBox;
            paOptions |= cb.isChecked() ? 2 : 0;
            cb = printBox;
            paOptions |= cb.isChecked() ? 4 : 0;
            cb = encryptBox;
            paOptions |= cb.isChecked() ? 8 : 0;
            MainGarleRaClass.putDword(bb, 0, paOptions);
            System.arraycopy(sbb, 0, bb, 4, sbb.length);
            DialogManager.finishDialog(dialog, bb);
        } catch (UnsupportedEncodingException ignore) {
            DialogManager.finishDialog(dialog, null);
        }
    }
}
