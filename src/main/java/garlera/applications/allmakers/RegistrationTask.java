/*
 * Posts a registration form in the background and hands the server's reply to the waiting dialog.
 * The constructor flattens the fields into name and value pairs. doInBackground URL-encodes them
 * as a UTF-8 form body, posts it to the register_url resource and reads the reply. onPostExecute
 * then runs on the main thread: on HTTP 200 it finishes the dialog with the reply bytes; otherwise
 * it shows the reply or error text and finishes with null.
 */
package garlera.applications.allmakers;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import garlera.applications.filemanager.ByteBuilder;

// Sends the registration form to the server named by the string resource register_url.
final class RegistrationTask extends AsyncTask<Void, Void, String>
{
	final String[] fields;
	final AlertDialog dialog;
	boolean accepted = false;

	RegistrationTask(String name, String email, String country, String productCode, String edition, String versionName, AlertDialog dialog,
			String productName, String localeTag, String extraInfo)
	{
		// Even indexes hold field names and the following odd index holds the value; a null value
		// is sent as the text "null" because of the + "" concatenation.
		this.fields = new String[] {"name", name, "email", email, "country", country, "product", productCode, "edition", edition,
				"version", versionName, "productname", productName, "locale", localeTag, "extra", extraInfo, "app", MainGarleRaClass.mAppName};
		this.dialog = dialog;
	}

	@Override protected String doInBackground(Void... params)
	{
		try
		{
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2)
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] + "", "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection)new URL(MainGarleRaClass.thisClass.getString(R.string.register_url)).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			accepted = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			InputStream in = accepted ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Stops at the end of the stream; when there is no error stream, the answer stays
			// empty.
			for (int n; in != null && (n = in.read(buffer)) > 0; )
				answer.write(buffer, 0, n);
			connection.disconnect();
			return answer.toString("UTF-8");
		}
		catch (IOException e)
		{
			// A failure before the status is read leaves accepted false, so onPostExecute shows
			// this text and the engine receives null.
			return DialogManager.errorText + ": " + e;
		}
	}

	@Override protected void onPostExecute(String answer)
	{
		if (accepted)
		{
			ByteBuilder builder = new ByteBuilder();
			builder.add(answer);
			DialogManager.finishDialog(dialog, builder.toBytes());
		}
		else
		{
			MessageBox.showMessage(answer);
			DialogManager.finishDialog(dialog, null);
		}
	}
}
