package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import garlera.applications.allmakers.DialogManager;
import garlera.applications.filemanager.ByteBuilder;

final class ExportTextFileClickListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final EditText input;
	final AlertDialog dialog;
	
	ExportTextFileClickListener(TextMakerMain Owner,EditText In,AlertDialog Dlg)
	{
		owner=Owner;
		input=In;
		dialog=Dlg;
	}
	
    public final void onClick(View v)
    {
        // The dialog result is the typed text written through ByteBuilder.add, not a raw byte
        // copy.
        ByteBuilder bb=new ByteBuilder();
        bb.add(input.getText().toString());
        DialogManager.finishDialog(dialog,bb.toBytes());
    }
}
