/*
 * Reacts to a click by checking the typed text against the list adapter and then either showing an
 * error or growing the list.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;

final class AddEntryClickListener implements View.OnClickListener
{
	final TextMakerMain owner;
	final ArrayAdapter adapter;
	final EditText input;
	final BinaryRecordReader settings;
	final AlertDialog dialog;
	
	AddEntryClickListener(TextMakerMain Owner,ArrayAdapter Arr,EditText In,BinaryRecordReader Settings,AlertDialog Dlg)
	{
		owner=Owner;
		adapter=Arr;
		input=In;
		settings=Settings;
		dialog=Dlg;
	}
	
	public final void onClick(View v)
    {
        // getPosition gives -1 when no item equals the text; an equal item instead brings up the
        // error message dialog with the title settings.titles[4], and the list stays as it is.
        if (adapter.getPosition(input.getText()+"")!=-1)
            DialogManager.showMessageDialog(16,DialogManager.errorText,
                    settings.titles[4],true);
        else
        {
             // Only a new entry is added, and then the whole list goes to sendListDialogData.
             adapter.add(input.getText() + "");
            TextMakerMain.sendListDialogData(dialog,adapter);
        }
    }
}
