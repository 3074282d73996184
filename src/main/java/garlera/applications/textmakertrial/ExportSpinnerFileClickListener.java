/*
 * Returns the selected spinner position as the dialog result, written through ByteBuilder as
 * decimal text rather than as a binary number; position 12 is sent as the text "12".
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import garlera.applications.allmakers.DialogManager;
import garlera.applications.filemanager.ByteBuilder;

final class ExportSpinnerFileClickListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final Spinner spinner;
	final AlertDialog dialog;
	
	ExportSpinnerFileClickListener(TextMakerMain Owner,Spinner Spin,AlertDialog Dlg)
	{
		owner=Owner;
		spinner=Spin;
		dialog=Dlg;
	}
	
    public final void onClick(View v)
    {
        ByteBuilder bb=new ByteBuilder();
        bb.add(spinner.getSelectedItemPosition()+"");
        DialogManager.finishDialog(dialog,bb.toBytes());
    }
}
