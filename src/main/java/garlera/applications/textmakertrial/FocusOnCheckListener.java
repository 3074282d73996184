/*
 * Moves input focus to the attached text field when its compound button becomes checked;
 * unchecking does nothing.
 */
package garlera.applications.textmakertrial;

import android.widget.CompoundButton;
import android.widget.EditText;

final class FocusOnCheckListener implements CompoundButton.OnCheckedChangeListener 
{
	final TextMakerMain owner;
	final EditText input;
	
	FocusOnCheckListener(TextMakerMain Owner,EditText In)
	{
		owner=Owner;
		input=In;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
	{
		if (isChecked)
            input.requestFocus();
	}
}
