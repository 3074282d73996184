/*
 * Removes the item equal to the typed text from the list. Only when something was actually removed
 * does it set the shared DialogManager.dialogMode to 1 and relabel the button with
 * settings.titles[3].
 */
package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;

final class RemoveAndMarkListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final ArrayAdapter adapter;
	final EditText input;
	final Button button;
	final BinaryRecordReader settings;
	
	RemoveAndMarkListener(TextMakerMain Owner,ArrayAdapter Arr,EditText In,Button But,BinaryRecordReader Settings)
	{
		owner=Owner;
		adapter=Arr;
		input=In;
		button=But;
		settings=Settings;
	}
	
	public final void onClick(View v)
    {
        int i=adapter.getCount();
        String s=input.getText()+"";
        adapter.remove(s);
        int l=adapter.getCount();
        // The counts before and after removal show whether a match existed; ArrayAdapter.remove
        // drops only the first equal item.
        if (i>l)
        {
            DialogManager.dialogMode=1;
            button.setText(settings.titles[3]);
        }
    }
}
