package garlera.applications.filemanager.google;

/**
 * Carries no data. Only the byte constructor is reachable from other classes.
 */
final class UserInfoException extends Exception {

	private UserInfoException() {
	}

	UserInfoException(byte unused) {
		this();
	}

}
