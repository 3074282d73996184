package garlera.applications.allmakers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TabHost;

// Application side of the dialogs: layouts, their contents and the icons.
public abstract class DialogProvider
{
	public int dialogFlags;
	// Root of the options dialog, where a download reports its progress.
	public View optionsView;
	private TabHost tabHost;

	public abstract int getLayoutId(int dialogResource);

	public abstract void onClose();

	public abstract void initDialog(int dialogResource, AlertDialog dialog, View root, byte[] data);

	public abstract void updateDialogProgress(int dialogResource, View root, int value);

	public abstract void updateDialogResult(int dialogResource, View root, boolean success, String text);

	public abstract int getIconResource();

	public abstract int getStripIcon(int index);

	public abstract int getMenuState(int item);

	public abstract void onCleanup();

	// One tab per caption, its content the view tabIds[i]; selects the tab current.
	public void setupTabs(View root, int[] tabIds, String[] captions, int current)
	{
		tabHost = (TabHost)root.findViewById(android.R.id.tabhost);
		tabHost.setup();
		for (int i = 0; i < captions.length; i++)
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(captions[i]).setContent(tabIds[i]));
		tabHost.setCurrentTab(current);
	}

	// The current tab of the dialog set up last, 0 before any.
	public int getDialogMode()
	{
		return (tabHost == null) ? 0 : tabHost.getCurrentTab();
	}
}
