/*
 * Draws each ListRowItem as a single TextView: the label, the icon at its left and the item's
 * background colour.
 */
package garlera.applications.allmakers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// Shows each ListRowItem as its icon and label on its background colour.
public final class RowAdapter extends ArrayAdapter<ListRowItem>
{
	public RowAdapter(Context context)
	{
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled TextView is reused, so text, icon and colour are all set on every call to
		// overwrite the previous row.
		TextView view = (convertView instanceof TextView) ? (TextView)convertView : new TextView(getContext());
		ListRowItem item = getItem(position);
		view.setText(item.label);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
		view.setBackgroundColor(item.backgroundColor);
		return view;
	}
}
