/*
 * Closes its dialog through DialogManager.finishDialog with a null result, whatever was entered,
 * so no data is returned.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;

import garlera.applications.allmakers.DialogManager;

final class DismissDialogClickListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final AlertDialog dialog;
	
	DismissDialogClickListener(TextMakerMain Owner,AlertDialog Dlg)
	{
		owner=Owner;
		dialog=Dlg;
	}
	
    public final void onClick(View v)
    {
        DialogManager.finishDialog(dialog,null);
    }
}
