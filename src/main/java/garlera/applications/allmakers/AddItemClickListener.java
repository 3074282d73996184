/*
 * Inserts the list row chosen in the dialog into the current strip's id table and then redraws
 * that strip. The row's item index is mapped through DialogManager.itemIds to an id. That id is
 * placed before the strip child that is currently selected, or appended at the end when no child
 * is selected.
 */
package garlera.applications.allmakers;

import android.view.View;
import android.widget.ListView;

// Anonymous class implementing a listener for click events of the btnAdd button.
final class AddItemClickListener implements View.OnClickListener
{
	final DialogManager outer;
	final ListView listView;
	final StripBarClass stripBar;

	AddItemClickListener(DialogManager outer, ListView listView, StripBarClass stripBar)
	{
		super();
		this.outer = outer;
		this.listView = listView;
		this.stripBar = stripBar;
	}

	@Override public final void onClick(View view)
	{
		// -1 means no list row is selected, so the click does nothing.
		if (DialogManager.lastSelectedIndex != -1)
		{
			int id = ((ListRowItem)listView.getItemAtPosition(DialogManager.lastSelectedIndex)).getItemIndex();
			// The row holds an item index, and itemIds turns it into the id that the strip table
			// stores.
			id = DialogManager.itemIds[id];
			int length = DialogManager.stripTable[stripBar.currentStrip].length;
			int pos = length;
			// Insert before the selected child, or append if none is selected.
			if (stripBar.selectedView != null)
			{
				for (int i = 0; i < stripBar.stripLayout.getChildCount(); i++)
					if (stripBar.selectedView == stripBar.stripLayout.getChildAt(i))
					{
						pos = i;
						// Setting i to the child count ends the loop at the first matching child.
						i = stripBar.stripLayout.getChildCount();
					}
			}
			// Example: with length 3 and pos 1, entry 0 is copied, the id lands at index 1, and
			// old entries 1 and 2 move to indexes 2 and 3.
			int table[] = new int[length + 1];
			if (pos > 0)
				System.arraycopy(DialogManager.stripTable[stripBar.currentStrip], 0, table, 0, pos);
			table[pos] = id;
			if (length > pos)
				System.arraycopy(DialogManager.stripTable[stripBar.currentStrip], pos, table, pos + 1, length - pos);
			DialogManager.stripTable[stripBar.currentStrip] = table;
			int strip = stripBar.currentStrip;
			// The strip number is saved first because currentStrip is set to -1 before showStrip
			// is called with it.
			stripBar.currentStrip = -1;
			stripBar.stripLayout.showStrip(strip);
		}
	}
}
