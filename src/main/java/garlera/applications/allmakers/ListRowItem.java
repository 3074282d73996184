package garlera.applications.allmakers;

// A row of the command list: label, icon, item index and background colour.
public final class ListRowItem
{
	final String label;
	final int icon;
	final int itemIndex;
	int backgroundColor;

	public ListRowItem(String label, int icon, int itemIndex, int backgroundColor)
	{
		this.label = label;
		this.icon = icon;
		this.itemIndex = itemIndex;
		this.backgroundColor = backgroundColor;
	}

	public int getItemIndex()
	{
		return itemIndex;
	}

	public void setBackgroundColor(int color)
	{
		backgroundColor = color;
	}
}
