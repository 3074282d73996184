/*
 * Thrown by authorize with a fresh consent URL as its message.
 */
package garlera.applications.filemanager.google;

public final class AuthRequiredException extends AuthException {

	public AuthRequiredException(String message) {
		super(message);
	}

}
