package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.MainGarleRaClass;

/**
 * Confirms the search (1012) and replace (1013) dialogs. Result layout: a 4-byte option word,
 * then the search text as zero-terminated UTF-16LE, then for type 1013 the replacement in the
 * same form.
 */
final class PasswordConfirmListener implements View.OnClickListener {

    final TextMakerMain owner;
    final EditText searchField;
    final int type;
    final EditText replaceField;
    final CheckBox caseBox;
    final CheckBox wholeWordBox;
    final CheckBox backwardBox;
    final CheckBox allBox;
    final AlertDialog dialog;

    PasswordConfirmListener(TextMakerMain owner, EditText searchField, int type, EditText replaceField, CheckBox caseBox, CheckBox wholeWordBox, CheckBox backwardBox, CheckBox allBox, AlertDialog dialog) {
        this.owner = owner;
        this.searchField = searchField;
        this.type = type;
        this.replaceField = replaceField;
        this.caseBox = caseBox;
        this.wholeWordBox = wholeWordBox;
        this.backwardBox = backwardBox;
        this.allBox = allBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        byte[] bb;
        try {
            // For "ab" this gives 6 bytes, with the 'x' at offsets 4 and 5.
            byte[] searchBytes = (searchField.getText() + "x").getBytes("UTF-16LE");
            searchBytes[searchBytes.length - 2] = 0; // turn the appended 'x' into a terminating zero char
            if (type == 1013) {
                byte[] replaceBytes = (replaceField.getText() + "x").getBytes("UTF-16LE");
                replaceBytes[replaceBytes.length - 2] = 0; // terminating zero char
                // The replacement starts right after the search text, at 4 + searchBytes.length.
                bb = new byte[searchBytes.length + 4 + replaceBytes.length];
                System.arraycopy(replaceBytes, 0, bb, 4 + searchBytes.length,
                        replaceBytes.length);
            } else {
                bb = new byte[searchBytes.length + 4];
            }

            // Bit 0 is set when match case is NOT checked; bits 1 to 3 follow whole word, backward
            // and all. With all four checked the word is 14.
            int options = caseBox.isChecked() ? 0 : 1;
            options |= wholeWordBox.isChecked() ? 2 : 0;
            options |= backwardBox.isChecked() ? 4 : 0;
            options |= allBox.isChecked() ? 8 : 0;
            MainGarleRaClass.putDword(bb, 0, options);
            System.arraycopy(searchBytes, 0, bb, 4, searchBytes.length);
            DialogManager.finishDialog(dialog, bb);
        } catch (UnsupportedEncodingException ignore) {
            DialogManager.finishDialog(dialog, null);
        }
    }
}
