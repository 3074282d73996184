/*
 * Parses the typed measure and formats it again, so that different spellings of the same value map
 * to one string, then removes the list item equal to that string.
 */
package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import garlera.applications.allmakers.BinaryRecordReader;

final class RemoveTypedItemListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final EditText input;
	final ArrayAdapter adapter;
	
	RemoveTypedItemListener(TextMakerMain Owner,EditText In,ArrayAdapter Arr)
	{
		owner=Owner;
		input=In;
		adapter=Arr;
	}
	
	public final void onClick(View v)
    {
        int TwipsValue=BinaryRecordReader.parseMeasure(input.getText()+"",true);
        // An unparseable entry comes back as Integer.MAX_VALUE and removes nothing.
        if (TwipsValue==Integer.MAX_VALUE)
            return;
        String s=BinaryRecordReader.formatMeasure(TwipsValue,true);
        adapter.remove(s);
    }
}
