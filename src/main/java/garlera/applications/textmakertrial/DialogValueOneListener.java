/*
 * On click, closes the dialog with the one-byte result 1, so a caller that reads the first byte
 * can tell this button from the 0 and 2 variants.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;

import garlera.applications.allmakers.DialogManager;

final class DialogValueOneListener implements View.OnClickListener {

    final TextMakerMain owner;
    final AlertDialog dialog;

    DialogValueOneListener(TextMakerMain owner, AlertDialog newDlg) {
        this.owner = owner;
        this.dialog = newDlg;
    }

    @Override
    public final void onClick(View v) {
        DialogManager.finishDialog(dialog, new byte[] {1});
    }
}
