/*
 * Turns the checked radio button into a one-byte dialog result of 0, 1 or 2 and finishes the
 * dialog with it.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import garlera.applications.allmakers.DialogManager;

final class ExportRadioModeClickListener implements View.OnClickListener
{
	final TextMakerMain owner;
	final RadioGroup radioGroup;
	final AlertDialog dialog;
	
	ExportRadioModeClickListener(TextMakerMain Owner,RadioGroup Radio,AlertDialog Dlg)
	{
		owner=Owner;
		radioGroup=Radio;
		dialog=Dlg;
	}
	
	public final void onClick(View v)
    {
        byte[] Result=new byte[1];
        // When no listed button is checked, for instance when the id is -1, no case matches and
        // the byte keeps its default 0, the same as the rows choice.
        switch (radioGroup.getCheckedRadioButtonId())
        {
        case R.id.RadioERows:
            Result[0]=0;    //Edit The Rows
            break;
        case R.id.RadioECols:
            Result[0]=1;    //Edit The Cols
            break;
        case R.id.RadioSCells:
            Result[0]=2;    //Select The Cells
            break;
        }
        DialogManager.finishDialog(dialog,Result);
    }
}
