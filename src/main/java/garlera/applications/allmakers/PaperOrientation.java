/*
 * Which way a page lies: portrait when its width does not exceed its height.
 */
package garlera.applications.allmakers;

public enum PaperOrientation
{
	PORTRAIT,
	LANDSCAPE
}
