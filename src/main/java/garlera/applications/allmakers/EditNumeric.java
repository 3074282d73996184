package garlera.applications.allmakers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormat;

// A number field with an allowed range.
public class EditNumeric extends EditText implements TextWatcher
{
	private double min = 0;
	private double max = Double.MAX_VALUE;
	private boolean checking = false;

	public EditNumeric(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setRange(double min, double max)
	{
		this.min = min;
		this.max = max;
		afterTextChanged(null);
	}

	// A number within the range.
	public boolean isValid()
	{
		try
		{
			double value = Double.parseDouble(getText() + "");
			return value >= min && value <= max;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	// From now on the field shows an error mark while its text is not valid.
	public void initInput()
	{
		checking = true;
		addTextChangedListener(this);
		afterTextChanged(null);
	}

	// Tells the allowed range and moves the focus here.
	public void reportInvalid()
	{
		DecimalFormat format = new DecimalFormat("#.##");
		MessageBox.showMessage(DialogManager.errorText + ": " + format.format(min) + " - " + format.format(max));
		requestFocus();
	}

	@Override public void afterTextChanged(Editable s)
	{
		if (checking)
			setError(isValid() ? null : DialogManager.invalidInputText);
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
