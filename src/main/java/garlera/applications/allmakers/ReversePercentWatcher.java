/*
 * Derives a percent field from a length field: the parsed length times 100 divided by baseValue.
 * When the link box is checked and the linked text differs, the same percent goes into the linked
 * field, and the length scaled by ratio over baseValue goes into the linked result field. Updates
 * run under DialogManager.updatingFields, so guarded watchers skip the writes made here.
 */
package garlera.applications.allmakers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

// Helper class to implement the "inverse Percent" watcher.
final class ReversePercentWatcher implements TextWatcher
{
	final DialogManager outer;
	final EditText sourceEdit;
	final int baseValue;
	final EditText percentEdit;
	final CheckBox linkCheckBox;
	final EditText linkedEdit;
	final EditText linkedResultEdit;
	final int ratio;

	ReversePercentWatcher(DialogManager outer, EditText sourceEdit, int baseValue, EditText percentEdit, CheckBox linkCheckBox,
						  EditText linkedEdit, EditText linkedResultEdit, int ratio)
	{
		super();
		this.outer = outer;
		this.sourceEdit = sourceEdit;
		this.baseValue = baseValue;
		this.percentEdit = percentEdit;
		this.linkCheckBox = linkCheckBox;
		this.linkedEdit = linkedEdit;
		this.linkedResultEdit = linkedResultEdit;
		this.ratio = ratio;
	}

	@Override public final void afterTextChanged(Editable arg0)
	{
		if (!DialogManager.updatingFields)
		{	
			DialogManager.updatingFields = true;
			try
			{
				// The length may carry an "in", "cm" or "pt" unit; invalid input returns
				// Integer.MAX_VALUE and nothing changes.
				int result = BinaryRecordReader.parseMeasure("" + sourceEdit.getText(), true);
				if (result != Integer.MAX_VALUE)
				{
					// Example: 2880 twips with baseValue 5760 gives "50", and the field is written
					// only if its text differs.
					String s = (result * 100 / baseValue) + "";
					if (!percentEdit.getText().equals(s))
					    percentEdit.setText(s);
					// The link box controls whether the linked pair follows this field.
					if (linkCheckBox.isChecked() && !percentEdit.getText().equals(linkedEdit.getText()))
					{
						// Example: 2880 with ratio 4320 and baseValue 5760 gives 2160 twips, shown
						// as "1.5 in".
						linkedEdit.setText(result * 100 / baseValue + "");
						linkedResultEdit.setText(BinaryRecordReader.formatMeasure(result * ratio / baseValue, true));
					}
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
