/*
 * Confirms the list dialog. When the shared DialogManager.dialogMode is nonzero, for example after
 * RemoveAndMarkListener sets it to 1, the list goes to sendListDialogData; at 0 the dialog just
 * finishes with a null result.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import garlera.applications.allmakers.DialogManager;

final class ConfirmDialogClickListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final AlertDialog dialog;
	final ArrayAdapter adapter;
	
	ConfirmDialogClickListener(TextMakerMain Owner,AlertDialog Dlg,ArrayAdapter Arr)
	{
		owner=Owner;
		dialog=Dlg;
		adapter=Arr;
	}
	
	public final void onClick(View v)
    {
        if (DialogManager.dialogMode!=0)
            TextMakerMain.sendListDialogData(dialog,adapter);
        else
            DialogManager.finishDialog(dialog,null);
    }
}
