/*
 * On click, closes the dialog with a null result, so its caller can tell a cancel apart from the
 * byte-array results of the value listeners.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;

import garlera.applications.allmakers.DialogManager;

final class DialogCancelListener implements View.OnClickListener {

    final TextMakerMain owner;
    final AlertDialog dialog;

    DialogCancelListener(TextMakerMain textMakerMain, AlertDialog newDlg) {
        this.owner = textMakerMain;
        this.dialog = newDlg;
    }

    @Override
    public final void onClick(View v) {
        DialogManager.finishDialog(dialog, null);
    }
}
