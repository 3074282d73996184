/*
 * Empties the shared list adapter on click and removes every entry, without finishing the dialog.
 */
package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.ArrayAdapter;

final class ClearListClickListener implements View.OnClickListener
{
	final TextMakerMain owner;
	final ArrayAdapter adapter;
	
	ClearListClickListener(TextMakerMain Owner,ArrayAdapter Arr)
	{
		owner=Owner;
		adapter=Arr;
	}
    public final void onClick(View v)
    {
        adapter.clear();
    }
}
