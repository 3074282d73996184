/*
 * Keeps at most one highlighted row in the list and tracks it in DialogManager.lastSelectedIndex,
 * where -1 means none. A click highlights the row in orange and clears the previous one, and
 * clicking the highlighted row again removes the highlight.
 */
package garlera.applications.allmakers;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

// Anonymous class implementing a listener for click events of the listView.
final class ListItemHighlightListener implements AdapterView.OnItemClickListener
{
	final DialogManager outer;
	final RowAdapter adapter;
	
	ListItemHighlightListener(DialogManager outer, RowAdapter adapter)
	{
		super();
		this.outer = outer;
		this.adapter = adapter;
	}

	@Override public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
		// The old row is made transparent first, so only one row can stay colored.
		if (DialogManager.lastSelectedIndex != -1)
		{
			adapter.getItem(DialogManager.lastSelectedIndex).setBackgroundColor(Color.TRANSPARENT);
			adapter.notifyDataSetChanged();
		}
		// A second click on the same row leaves it cleared and resets the index to -1.
		if (pos == DialogManager.lastSelectedIndex)
			DialogManager.lastSelectedIndex = -1;
		else
		{
			adapter.getItem(pos).setBackgroundColor(Color.argb(255, 255, 176, 96));
			adapter.notifyDataSetChanged();
		    DialogManager.lastSelectedIndex = pos;
		}
	}
}
