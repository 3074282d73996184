/*
 * On each spinner selection, passes the chosen position to DialogManager twice. The first call
 * selects the matching strip in the strip bar, and the second rebuilds the command list from the
 * value table, grid values and labels.
 */
package garlera.applications.allmakers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

// Anonymous class implementing the listener for selecting an item in a spinner to show its commands.
final class ItemSelectionListener implements AdapterView.OnItemSelectedListener
{
	final DialogManager outer;
	final int[] valueTable;
	final StripBarClass stripBar;
	final ListView listView;
	final RowAdapter adapter;
	final int[] gridValues;
	final String[] labels;

	ItemSelectionListener(DialogManager outer, int[] valueTable, StripBarClass stripBar, ListView listView, RowAdapter adapter, int[] gridValues,
			   String[] labels)
	{
		super();
		this.outer = outer;
		this.valueTable = valueTable;
		this.stripBar = stripBar;
		this.listView = listView;
		this.adapter = adapter;
		this.gridValues = gridValues;
		this.labels = labels;
	}

	@Override public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The strip is selected before the list is refreshed, and both calls get the same table
		// and position.
		DialogManager.selectStripIndex(valueTable, stripBar, position);
		DialogManager.refreshCommandList(valueTable, listView, adapter, gridValues, labels, position);
	}

	/**
	 * Left empty, so a cleared selection keeps the current strip and list.
	 */
	@Override public final void onNothingSelected(AdapterView<?> arg0) {}
}
