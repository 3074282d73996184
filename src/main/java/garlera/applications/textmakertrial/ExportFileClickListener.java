/*
 * When the dialog is confirmed, downloads the dictionary chosen in a single-choice list into the
 * chooser's folder. The selection array is shared with SingleChoiceListener, which writes the
 * tapped index into it.
 */
package garlera.applications.textmakertrial;

import android.content.DialogInterface;
import android.net.Uri;

import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.MessageBox;
import garlera.applications.filemanager.FileDownloadTask;

final class ExportFileClickListener implements DialogInterface.OnClickListener {

    final ShowFileChooserClickListener owner;
    final int[] selection;
    final CharSequence[] labels;

    ExportFileClickListener(ShowFileChooserClickListener owner, int[] selection, final CharSequence[] labels) {
        this.owner = owner;
        this.selection = selection;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A negative index means no item was picked, so nothing is downloaded.
        if (selection[0] >= 0) {
            final String url = MessageBox.dictionaries.get(labels[selection[0]].toString());
            final Uri uri = Uri.parse(url);
            final String fileName = uri.getLastPathSegment();

            // The file name and folder are joined with no separator added, so folderPath must end
            // in one; a URL whose last segment is en.dic saves folderPath + en.dic.
            final String destPath = owner.folderPath + fileName;
            new FileDownloadTask(TextMakerMain.instance, MainGarleRaClass.thisClass, owner.dialogResource, owner.owner.manager).execute(new String[]{url, destPath});
        }
    }
}
