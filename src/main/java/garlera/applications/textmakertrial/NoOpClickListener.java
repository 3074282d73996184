/*
 * Ignores the press; an AlertDialog button dismisses its dialog by itself, so this listener only
 * closes it.
 */
package garlera.applications.textmakertrial;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    final ShowFileChooserClickListener owner;

    NoOpClickListener(ShowFileChooserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
