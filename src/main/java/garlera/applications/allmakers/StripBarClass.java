package garlera.applications.allmakers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

// The icons of one toolbar strip in a row; a tapped icon becomes the selected one.
public final class StripBarClass extends HorizontalScrollView
{
	public int currentStrip = -1;
	public View selectedView;
	public final StripLayout stripLayout;

	public StripBarClass(Context context)
	{
		super(context);
		stripLayout = new StripLayout(context);
		addView(stripLayout);
	}

	public final class StripLayout extends LinearLayout implements View.OnClickListener
	{
		StripLayout(Context context)
		{
			super(context);
		}

		// One icon per id of the strip's table, unless the strip is already shown.
		public void showStrip(int strip)
		{
			if (strip == currentStrip)
				return;
			removeAllViews();
			selectedView = null;
			for (int id : DialogManager.stripTable[strip])
			{
				ImageView icon = new ImageView(getContext());
				icon.setImageResource(MainGarleRaClass.thisClass.apc.getStripIcon(id));
				icon.setOnClickListener(this);
				addView(icon);
			}
			currentStrip = strip;
		}

		@Override
		public void onClick(View view)
		{
			if (selectedView != null)
				selectedView.setBackgroundColor(Color.TRANSPARENT);
			selectedView = view;
			view.setBackgroundColor(Color.argb(255, 255, 176, 96));
		}
	}
}
