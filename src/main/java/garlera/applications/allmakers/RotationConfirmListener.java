/*
 * Validates the width, height and angle fields of a dialog. When all three pass, it packs a flag
 * and the three values as text into a byte block for DialogManager.finishDialog. Checks run in a
 * fixed order and stop at the first failure, which shows the allowed range and moves focus to that
 * field. Width and height are parsed as lengths in twips and must lie between 0 and maxWidth or
 * maxHeight. The angle is a whole number of degrees from 0 to 359.
 */
package garlera.applications.allmakers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import garlera.applications.filemanager.ByteBuilder;

// Listener for click events of the OK button in a dialog with two measures, an angle and a flag.
final class RotationConfirmListener implements View.OnClickListener
{
	final DialogManager outer;
	final EditText widthEdit;
	final TextView widthLabel;
	final int maxWidth;
	final EditText heightEdit;
	final TextView heightLabel;
	final int maxHeight;
	final EditNumeric angleEdit;
	final TextView angleLabel;
	final CheckBox flagCheckBox;
	final AlertDialog dialog;

	RotationConfirmListener(DialogManager outer, EditText widthEdit, TextView widthLabel, int maxWidth, EditText heightEdit, TextView heightLabel,
			int maxHeight, EditNumeric angleEdit, TextView angleLabel, CheckBox flagCheckBox, AlertDialog dialog)
	{
		super();
		this.outer = outer;
		this.widthEdit = widthEdit;
		this.widthLabel = widthLabel;
		this.maxWidth = maxWidth;
		this.heightEdit = heightEdit;
		this.heightLabel = heightLabel;
		this.maxHeight = maxHeight;
		this.angleEdit = angleEdit;
		this.angleLabel = angleLabel;
		this.flagCheckBox = flagCheckBox;
		this.dialog = dialog;
	}

	@Override public final void onClick(View view)
	{
	    // Empty fields are reported before any parsing, in width, height, angle order.
	    if (widthEdit.getText().length() == 0)
		{
			// The range message shows the maximum in the current unit; for example, maxWidth 8640
			// gives "0 - 6 in".
			MessageBox.showMessage(widthLabel.getText() + ": 0 - " + BinaryRecordReader.formatMeasure(maxWidth, true));
			widthEdit.requestFocus();
		}
		else if (heightEdit.getText().length() == 0)
		{
			MessageBox.showMessage(heightLabel.getText() + ": 0 - " + BinaryRecordReader.formatMeasure(maxHeight, true));
			heightEdit.requestFocus();
		}
		else if (angleEdit.getText().length() == 0)
		{
			MessageBox.showMessage(angleLabel.getText() + ": 0 - 359");
			angleEdit.requestFocus();
		}
		else
		{	
				int width = BinaryRecordReader.parseMeasure("" + widthEdit.getText(), true);
				// Unreadable text (Integer.MAX_VALUE) and values outside 0 to maxWidth, such as
				// "-1 in", all get the same range message.
				if (width == Integer.MAX_VALUE || width < 0 || width > maxWidth)
				{
					MessageBox.showMessage(widthLabel.getText() + ": 0 - " + BinaryRecordReader.formatMeasure(maxWidth, true));
					widthEdit.requestFocus();
				}
				else
				{
					// Height is checked only after width has passed, so one message is shown per
					// click.
					int height = BinaryRecordReader.parseMeasure("" + heightEdit.getText(), true);
					if (height == Integer.MAX_VALUE || height < 0 || height > maxHeight)
					{
						MessageBox.showMessage(heightLabel.getText() + ": 0 - " + BinaryRecordReader.formatMeasure(maxHeight, true));
						heightEdit.requestFocus();
					}
					else
					{
						// The angle is read as a plain integer with no unit, unlike the two
						// lengths.
						int angle = Integer.parseInt("" + angleEdit.getText());
						if (angle < 0 || angle > 359)
						{
							MessageBox.showMessage(angleLabel.getText() + ": 0 - 359");
							angleEdit.requestFocus();
						}
						else
						{
							ByteBuilder builder = new ByteBuilder();
							// The flag goes first, as "1" when checked and "0" otherwise. It is
							// followed by width and height in twips and the angle in degrees, each
							// as decimal text.
							if (flagCheckBox.isChecked())
                               builder.add("1");
							else
							   builder.add("0");
    						builder.add("" + width);
    						builder.add("" + height);
    						builder.add("" + angle);
    						// Example: checked, "2 in", "1 in" and 90 give the pieces "1", "2880",
    						// "1440" and "90".
    						DialogManager.finishDialog(dialog, builder.toBytes());
						}
					}
				}
		}
	}
}
