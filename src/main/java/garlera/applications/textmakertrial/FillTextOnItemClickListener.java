/*
 * Copies the tapped list entry into the text field, looking it up in the adapter by the clicked
 * position; the cast expects the adapter to hold strings.
 */
package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

final class FillTextOnItemClickListener implements AdapterView.OnItemClickListener 
{
	final TextMakerMain owner;
	final EditText input;
	final ArrayAdapter adapter;
	
	FillTextOnItemClickListener(TextMakerMain Owner,EditText In,ArrayAdapter Arr)
	{
		owner=Owner;
		input=In;
		adapter=Arr;
	}
	
	public final void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3)
    {
        input.setText((String)adapter.getItem(arg2));
    }
}
