/*
 * Downloads a URL to a local file on a background thread and reports the progress and the outcome
 * to a DialogProvider. doInBackground gets params[0] as the URL and params[1] as the target path,
 * and returns null on success or an error text otherwise. onProgressUpdate and onPostExecute run
 * on the main thread, and both pass dialogResource and provider.optionsView to the provider. The
 * success flag is set in the background step and read in onPostExecute, so the provider gets both
 * the flag and the error text.
 */
package garlera.applications.filemanager;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.DialogProvider;

// Downloads params[0] to the file params[1], reporting percent and the end to the provider.
public final class FileDownloadTask extends AsyncTask<String, Integer, String>
{
	final DialogProvider provider;
	final Context context;
	final int dialogResource;
	final DialogManager manager;
	boolean success = false;

	public FileDownloadTask(DialogProvider provider, Context context, int dialogResource, DialogManager manager)
	{
		this.provider = provider;
		this.context = context;
		this.dialogResource = dialogResource;
		this.manager = manager;
	}

	// Null on success, else the reason.
	@Override protected String doInBackground(String... params)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection)new URL(params[0]).openConnection();
			// Any status other than 200 ends the task here, before the output file is created,
			// with text such as "404 Not Found" as the error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return connection.getResponseCode() + " " + connection.getResponseMessage();
			// This is -1 when the server sends no length, and then no progress is published at
			// all.
			long length = connection.getContentLengthLong();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(params[1]);
			byte[] buffer = new byte[8192];
			long done = 0;
			// Copies until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0; )
			{
				out.write(buffer, 0, n);
				done += n;
				// The product is a long, so large files do not overflow. For example, a 50000-byte
				// body read in 8192-byte chunks publishes 16, 32, 49, 65, 81, 98 and then 100.
				if (length > 0)
					publishProgress((int)(done * 100 / length));
			}
			out.close();
			in.close();
			// Reached only after both streams are closed, so onPostExecute reports success with a
			// null errorText.
			success = true;
			return null;
		}
		catch (IOException e)
		{
			// Any I/O failure, a failed connect included, becomes the error text as the
			// exception's class and message.
			return e.toString();
		}
	}

	@Override protected void onProgressUpdate(Integer... values)
	{
		// values[0] is the percent passed to publishProgress.
		provider.updateDialogProgress(dialogResource, provider.optionsView, values[0]);
	}

	@Override protected void onPostExecute(String errorText)
	{
		provider.updateDialogResult(dialogResource, provider.optionsView, success, errorText);
	}
}
