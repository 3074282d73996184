package garlera.applications.filemanager.google;

/**
 * Carries no data.
 */
final class UserInfoException extends Exception {

	UserInfoException() {
	}

}
