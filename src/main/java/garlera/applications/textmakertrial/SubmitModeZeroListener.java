/*
 * Sends the dialog, settings, typed text and checked radio button id to
 * TextMakerMain.sendInsertCellData with mode 0, with no checks of its own. Only the mode argument
 * differs from SubmitModeOneListener.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import garlera.applications.allmakers.BinaryRecordReader;

final class SubmitModeZeroListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final AlertDialog dialog;
	final BinaryRecordReader settings;
	final EditText input;
	final RadioGroup radioGroup;
	
	SubmitModeZeroListener(TextMakerMain Owner,AlertDialog Dlg,BinaryRecordReader Settings,EditText In,RadioGroup RGr)
	{
		owner=Owner;
		dialog=Dlg;
		settings=Settings;
		input=In;
		radioGroup=RGr;
	}
	
    public final void onClick(View v)
    {
    	TextMakerMain.sendInsertCellData(dialog,settings,input.getText()+"",radioGroup.getCheckedRadioButtonId()
                ,0);
    }
}
