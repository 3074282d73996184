/*
 * Recomputes a length field from a percent field whenever the percent text changes. When the link
 * box is checked, it also copies the percent into a linked field and recomputes that field's
 * length. Lengths are the percent times baseValue or ratio over 100, formatted by
 * BinaryRecordReader.formatMeasure. DialogManager.updatingFields keeps this watcher from reacting
 * to field writes made by itself or by the other watchers.
 */
package garlera.applications.allmakers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

// Helper class to implement the "Percent" watcher.
final class PercentScaleGuardWatcher implements TextWatcher
{
	final DialogManager outer;
	final EditText percentEdit;
	final int baseValue;
	final EditText baseEdit;
	final CheckBox linkCheckBox;
	final EditText linkedEdit;
	final EditText linkedResultEdit;
	final int ratio;

	PercentScaleGuardWatcher(DialogManager outer, EditText percentEdit, int baseValue, EditText baseEdit, CheckBox linkCheckBox,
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
		// While the flag is set, some other code is writing fields, so this change is ignored.
		if (!DialogManager.updatingFields)
		{	
			DialogManager.updatingFields = true;
			try
			{
				// Empty or non-numeric percent text throws NumberFormatException; the catch only
				// lowers the flag and leaves the other fields as they were.
				int result = Integer.parseInt("" + percentEdit.getText());
				String s = BinaryRecordReader.formatMeasure(result * baseValue / 100, true);
				// Example: 50 percent of baseValue 2880 gives 1440 twips, shown as "1 in" when
				// inches are in use.
				if (!baseEdit.getText().equals(s))
					baseEdit.setText(s);
				// The linked pair is written only when the link box is checked and the linked text
				// differs from the percent text.
				if (linkCheckBox.isChecked() && !linkedEdit.getText().equals(percentEdit.getText()))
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
