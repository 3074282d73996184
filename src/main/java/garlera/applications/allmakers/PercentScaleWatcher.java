/*
 * Recomputes a length field from a percent field whenever the percent text changes. When the link
 * box is checked, it also mirrors the percent into a linked field and refreshes that field's
 * length. Both lengths are the percent times baseValue or ratio, divided by 100 with integer
 * truncation. The shared DialogManager.updatingFields flag stops field writes from retriggering
 * the watchers.
 */
package garlera.applications.allmakers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

// Helper class to implement the "Percent" watcher.
final class PercentScaleWatcher implements TextWatcher
{
	final DialogManager outer;
	final EditText percentEdit;
	final int baseValue;
	final EditText baseEdit;
	final CheckBox linkCheckBox;
	final EditText linkedEdit;
	final EditText linkedResultEdit;
	final int ratio;

	PercentScaleWatcher(DialogManager outer, EditText percentEdit, int baseValue, EditText baseEdit, CheckBox linkCheckBox,
						EditText linkedEdit, EditText linkedResultEdit, int ratio)
	{
		super();
		this.outer = outer;
		this.percentEdit = percentEdit;
		this.baseValue = baseValue;
		this.baseEdit = baseEdit;
		this.linkCheckBox = linkCheckBox;
		this.linkedEdit = linkedEdit;
		this.linkedResultEdit = linkedResultEdit;
		this.ratio = ratio;
	}

	@Override public final void afterTextChanged(Editable arg0)
	{
		// This change is ignored while another watcher or listener holds the flag.
		if (!DialogManager.updatingFields)
		{	
			DialogManager.updatingFields = true;
			try
			{
				// Text that is not a plain integer ends in the catch, which only clears the flag.
				int result = Integer.parseInt("" + percentEdit.getText());
				// The length field is rewritten on every valid change. Example: 25 percent of
				// baseValue 5670 gives 1417, shown as "2.5 cm".
				baseEdit.setText(BinaryRecordReader.formatMeasure(result * baseValue / 100, true));
				// The linked field gets the same percent, and its length uses ratio in place of
				// baseValue.
				if (linkCheckBox.isChecked() && !percentEdit.getText().equals(linkedEdit.getText()))
				{
    				linkedEdit.setText(result + "");
    				linkedResultEdit.setText(BinaryRecordReader.formatMeasure(result * ratio / 100, true));
				}
				DialogManager.updatingFields = false;
			}
			catch (NumberFormatException e)
			{
				DialogManager.updatingFields = false;
			}
		}
	}
	
	@Override public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
	@Override public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
}
