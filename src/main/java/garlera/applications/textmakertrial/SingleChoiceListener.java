/*
 * Records the tapped item's index in selection[0], the array shared with ExportFileClickListener,
 * which reads it once the dialog is confirmed.
 */
package garlera.applications.textmakertrial;

import android.content.DialogInterface;

final class SingleChoiceListener implements DialogInterface.OnClickListener {

    final ShowFileChooserClickListener owner;
    final int[] selection;

    SingleChoiceListener(ShowFileChooserClickListener owner, final int[] selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selection[0] = which;
    }
}
