/*
 * When the check box becomes checked, copies the source field's text into the mirror field and
 * refreshes a scaled field from the value field. The scaled length is the parsed value times
 * numerator divided by denominator, formatted in the current unit.
 */
package garlera.applications.allmakers;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

// Anonymous class implementing listener for checkedSync.
final class CheckedSyncListener implements CompoundButton.OnCheckedChangeListener
{
	final DialogManager outer;
	final CheckBox checkBox;
	final EditText sourceEdit;
	final EditText mirrorEdit;
	final EditText valueEdit;
	final EditText scaledEdit;
	final int numerator;
	final int denominator;

	CheckedSyncListener(DialogManager outer, CheckBox checkBox, EditText sourceEdit, EditText mirrorEdit, EditText valueEdit, EditText scaledEdit,
						int numerator, int denominator)
	{
		super();
		this.outer = outer;
		this.checkBox = checkBox;
		this.sourceEdit = sourceEdit;
		this.mirrorEdit = mirrorEdit;
		this.valueEdit = valueEdit;
		this.scaledEdit = scaledEdit;
		this.numerator = numerator;
		this.denominator = denominator;
	}

	@Override public final void onCheckedChanged(CompoundButton button, boolean checked)
	{
		// The box's own state is read instead of the checked argument, and unchecking does
		// nothing.
		if (checkBox.isChecked())
		{
			if (!sourceEdit.getText().equals(mirrorEdit.getText()))
			{	
				// The flag is raised while fields are written, so watchers that test it skip the
				// changes made here.
				DialogManager.updatingFields = true;
				mirrorEdit.setText(sourceEdit.getText());
				int value = BinaryRecordReader.parseMeasure("" + valueEdit.getText(), true);
				// Invalid text leaves the scaled field unchanged. Example: 1440 twips with
				// numerator 1 and denominator 2 gives 720, shown as "1.27 cm" in centimeters.
				if (value != Integer.MAX_VALUE)
					scaledEdit.setText(BinaryRecordReader.formatMeasure(value * numerator / denominator, true));
				DialogManager.updatingFields = false;
			}
		}
	}
}
