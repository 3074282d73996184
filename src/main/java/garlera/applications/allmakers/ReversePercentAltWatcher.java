/*
 * Works in the reverse direction: it reads a length and derives the percent that the length is of
 * baseValue, writing that percent only when it differs. When the link box is checked, the linked
 * field receives the same percent and the linked result field receives the length scaled by ratio
 * over baseValue. The updatingFields flag is held for the whole update, so watchers that check it
 * ignore these writes.
 */
package garlera.applications.allmakers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

// Helper class to implement the "inverse Percent" watcher.
final class ReversePercentAltWatcher implements TextWatcher
{
	final DialogManager outer;
	final EditText sourceEdit;
	final int baseValue;
	final EditText percentEdit;
	final CheckBox linkCheckBox;
	final EditText linkedEdit;
	final EditText linkedResultEdit;
	final int ratio;

	ReversePercentAltWatcher(DialogManager outer, EditText sourceEdit, int baseValue, EditText percentEdit, CheckBox linkCheckBox,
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

	/**
	 * Same as ReversePercentWatcher, for the height field: the linked measure is
	 * result * ratio / baseValue.
	 */
	@Override public final void afterTextChanged(Editable arg0)
	{
		if (!DialogManager.updatingFields)
		{	
			DialogManager.updatingFields = true;
			try
			{
				// parseMeasure signals unreadable text with Integer.MAX_VALUE, and in that case no
				// field is written.
				int result = BinaryRecordReader.parseMeasure("" + sourceEdit.getText(), true);
				if (result != Integer.MAX_VALUE)
				{
					// Integer division truncates, so 1000 twips against baseValue 1440 gives "69".
					String s = (result * 100 / baseValue) + "";
					if (!percentEdit.getText().equals(s))
						percentEdit.setText(s);
					// percentEdit may have just been rewritten, so the check compares the linked
					// field against the new percent.
					if (linkCheckBox.isChecked() && !linkedEdit.getText().equals(percentEdit.getText()))
					{
						// The linked percent is computed again with the same formula instead of
						// being copied from percentEdit.
						linkedEdit.setText(result * 100 / baseValue + "");
						// For example, 720 with base 1440 and ratio 2880 gives 1440.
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
