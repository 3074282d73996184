/*
 * Starts with null message; authorize sets a consent URL before rethrowing.
 */
package garlera.applications.filemanager.google;

public final class TokenExchangeException extends AuthException {

	public TokenExchangeException() {
		super(null);
	}

}
