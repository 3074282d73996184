/*
 * Checks the registration form's name, email and country, then starts a RegistrationTask with them
 * and the product details supplied at construction. The first failing check shows that field's
 * label followed by errorSuffix; for name and email it also moves focus to the field. On success
 * the button is made unclickable and relabeled before the task starts.
 */
package garlera.applications.allmakers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

// Anonymous class implementing a listener for click events of the btnRegister button.
final class RegisterClickListener implements View.OnClickListener
{
	final DialogManager outer;
	final EditText nameEdit;
	final EditText emailEdit;
	final Spinner countrySpinner;
	final TextView nameLabel;
	final String errorSuffix;
	final TextView emailLabel;
	final TextView countryLabel;
	final Button registerButton;
	final String productCode;
	final String edition;
	final String versionName;
	final AlertDialog dialog;
	final String productName;
	final String localeTag;
	final String extraInfo;

	RegisterClickListener(DialogManager outer, EditText nameEdit, EditText emailEdit, Spinner countrySpinner, TextView nameLabel,
			String errorSuffix, TextView emailLabel, TextView countryLabel, Button registerButton, String productCode, String edition,
			String versionName, AlertDialog dialog, String productName, String localeTag, String extraInfo)
	{
		super();
		this.outer = outer;
		this.nameEdit = nameEdit;
		this.emailEdit = emailEdit;
		this.countrySpinner = countrySpinner;
		this.nameLabel = nameLabel;
		this.errorSuffix = errorSuffix;
		this.emailLabel = emailLabel;
		this.countryLabel = countryLabel;
		this.registerButton = registerButton;
		this.productCode = productCode;
		this.edition = edition;
		this.versionName = versionName;
		this.dialog = dialog;
		this.productName = productName;
		this.localeTag = localeTag;
		this.extraInfo = extraInfo;
	}

	@Override public final void onClick(View view)
	{
		// Concatenating with "" turns the field's Editable into a String, and an empty field gives
		// "".
		String name = "" + nameEdit.getText();
		String email = "" + emailEdit.getText();
		// The spinner's selected item is cast to String, and an empty entry counts as missing.
		String country = (String)countrySpinner.getSelectedItem();
		if (name.length() == 0)
		{
			nameEdit.requestFocus();
			MessageBox.showMessage(nameLabel.getText() + errorSuffix);
		}
		else if (email.length() == 0 || !email.contains("@") || !email.contains("."))
		{
			// Reached when the email is empty or lacks "@" or "."; either character may appear
			// anywhere, so "a@b." passes.
			emailEdit.requestFocus();
			MessageBox.showMessage(emailLabel.getText() + errorSuffix);
		}
		else if (country.length() == 0)
		{
			// No focus request is made for the country spinner; only the message is shown.
			MessageBox.showMessage(countryLabel.getText() + errorSuffix);
		}
		else
		{
			// Run the registration as a background task.
			registerButton.setClickable(false);
			// The button stays unclickable after this point, so further clicks on it are not
			// handled here.
			registerButton.setText("Registering ...");
			RegistrationTask registrationTask = new RegistrationTask(name, email, country, productCode, edition, versionName, dialog,
					productName, localeTag, extraInfo);
			// The task receives all its input through its constructor, so execute is given an
			// empty argument array.
			registrationTask.execute(new Void[0]);
		}
	}
}
