package garlera.applications.filemanager.google;

import java.util.Arrays;
import java.util.List;

// Settings of the Google sign-in; the URLs point at Google unless set otherwise.
public final class OAuthConfig
{
	public static List<String> scopes = Arrays.asList("https://www.googleapis.com/auth/userinfo.email", "https://www.googleapis.com/auth/drive");
	public static String tokenServerUrl = "https://oauth2.googleapis.com/token";
	public static String rootUrl = "https://www.googleapis.com/";
}
