/*
 * Checked exception whose message field can be replaced after construction by setMessage.
 */
package garlera.applications.filemanager.google;

public class AuthException extends Exception {

	protected String message;

	public AuthException(String message) {
		this.message = message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

}
