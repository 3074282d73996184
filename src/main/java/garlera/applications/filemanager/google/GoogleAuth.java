/*
 * Turns a Google authorization code into a credential and keeps its tokens for later runs.
 * buildAuthUrl produces the consent URL. authorize exchanges the returned code and reads the
 * user's profile to confirm the credential works, then either persists the new tokens or falls
 * back to loadStoredCredential. Each failure of the exchange or the profile lookup ends in an
 * AuthException subtype whose message is a new consent URL, so a caller can restart sign-in from
 * the exception alone. The stored record holds three strings: access token, refresh token and a
 * write time in milliseconds.
 */
package garlera.applications.filemanager.google;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeRequestUrl;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.oauth2.Oauth2;
import com.google.api.services.oauth2.model.Userinfo;

import java.io.IOException;

import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.PreferenceStore;
import garlera.applications.filemanager.ByteBuilder;

/**
 * Runs the Google OAuth2 sign-in: builds the consent URL, exchanges the returned code, and keeps
 * the tokens in MainGarleRaClass and under the "googleToken" preference.
 */
public final class GoogleAuth {

	/**
	 * Cached code flow, created on first use by getFlow and shared by buildAuthUrl and
	 * exchangeAuthCode.
	 */
	private static GoogleAuthorizationCodeFlow flow = null;

	/**
	 * Returns null when nothing is stored or the record was cleared. The static token fields are
	 * then reset to empty strings, so they never keep earlier values.
	 */
	public static Credential loadStoredCredential() {
		GoogleCredential credential = null;

		// load stored token
		ByteBuilder bb = new ByteBuilder(PreferenceStore.readBytes(null, "googleToken"), (byte) 0);

		// is a token stored? A cleared record holds empty tokens.
		if (bb.size() != 0 && bb.get(1).length() != 0) {
			NetHttpTransport httpTransport = new NetHttpTransport();
			JacksonFactory jsonFactory = new JacksonFactory();

			// Record order is access token, refresh token, timestamp, as written by authorize; the
			// timestamp at index 2 is not read here.
			MainGarleRaClass.mGoogleAccessToken = bb.get(0);
			MainGarleRaClass.mGoogleRefreshToken = bb.get(1);

			// The client secrets, transport and JSON factory let the credential request a new
			// access token from the refresh token when the stored one has expired.
			credential = new GoogleCredential.Builder()
					.setClientSecrets("YOUR_GOOGLE_CLIENT_ID",
							"YOUR_GOOGLE_CLIENT_SECRET")
					.setJsonFactory(jsonFactory).setTransport(httpTransport)
					.build()
					.setRefreshToken(MainGarleRaClass.mGoogleRefreshToken)
					.setAccessToken(MainGarleRaClass.mGoogleAccessToken);

		} else {

			MainGarleRaClass.mGoogleAccessToken = "";
			MainGarleRaClass.mGoogleRefreshToken = "";
		}

		return credential;
	}

	private static Credential exchangeAuthCode(String authCode)
			throws TokenExchangeException {
		try {
			GoogleAuthorizationCodeFlow flow = getFlow();
			// The redirect URI must match the one sent in buildAuthUrl, or the token server
			// rejects the code.
			GoogleTokenResponse response = flow.newTokenRequest(authCode)
					.setRedirectUri("http://localhost").execute();
			return flow.createAndStoreCredential(response, null);
		} catch (IOException e) {
			// An IOException is logged to stderr and turned into TokenExchangeException, so
			// authorize can attach a new consent URL to it.
			System.err.println("An error occurred: " + e);
			throw new TokenExchangeException();
		}

	}

	private static Userinfo fetchUserInfo(Credential credential)
			throws UserInfoException {
		// The root URL comes from OAuthConfig rather than the library default.
		Oauth2 oauth2 = new Oauth2.Builder(new NetHttpTransport(),
				new JacksonFactory(), credential).setRootUrl(OAuthConfig.rootUrl).build();

		Userinfo userinfo = null;

		try {
			userinfo = oauth2.userinfo().get().execute();

		} catch (IOException e) {
			System.err.println("An error occurred: " + e);
		}

		// An IOException leaves userinfo null, so it ends here as a UserInfoException, just like a
		// profile without an id.
		if (userinfo != null && userinfo.getId() != null) {
			return userinfo;
		} else {

			throw new UserInfoException();
		}

	}

	/**
	 * Google returns the state value together with the code; user_id is added as an extra query
	 * parameter.
	 */
	public static String buildAuthUrl(String userId, String state) {
		GoogleAuthorizationCodeFlow flow = getFlow();
		GoogleAuthorizationCodeRequestUrl authorize = flow
				.newAuthorizationUrl().setRedirectUri("http://localhost")
				.setState(state);
		authorize.set("user_id", userId);
		return authorize.build();
	}

	public static Credential authorize(String authCode, String state)
			throws TokenExchangeException, AuthRequiredException {
		String userId = "";
		try {
			Credential credential = exchangeAuthCode(authCode);
			Userinfo userinfo = fetchUserInfo(credential);
			userId = userinfo.getId();
			userId = userinfo.getEmail();

			// Only a response that carries a refresh token is persisted; it replaces the stored
			// record, with the current time as the third string.
			if (credential.getRefreshToken() != null) {
				MainGarleRaClass.mGoogleAccessToken = credential
						.getAccessToken();
				MainGarleRaClass.mGoogleRefreshToken = credential
						.getRefreshToken();

				ByteBuilder bb = new ByteBuilder();
				bb.add(MainGarleRaClass.mGoogleAccessToken);
				bb.add(MainGarleRaClass.mGoogleRefreshToken);
				bb.add(String.valueOf(System.currentTimeMillis()));
				PreferenceStore.writeBytes(null, "googleToken", bb.toBytes());

			} else {
				// no refresh token received -> try the stored credential
				credential = loadStoredCredential();

				// still no refresh token -> raise a new auth request
				if (credential == null || credential.getRefreshToken() == null) {
					throw new AuthRequiredException(buildAuthUrl(userId, state));
				}
			}

			return credential;
		} catch (TokenExchangeException ex) {
			// The exception is rethrown with a consent URL as its message, so the caller can send
			// the user back to sign-in.
			ex.printStackTrace();
			String url = buildAuthUrl(userId, state);
			ex.setMessage(url);
			throw ex;
		} catch (UserInfoException ex) {
			// A failed profile lookup falls through to the AuthRequiredException below.
			ex.printStackTrace();
		}

		// userId is still empty here when the failure happened before the profile was read.
		throw new AuthRequiredException(buildAuthUrl(userId, state));

	}

	/**
	 * Writes empty tokens rather than removing the key, so loadStoredCredential finds a non-empty
	 * record with an empty refresh token and returns null.
	 */
	public static void clearStoredCredential() {
		MainGarleRaClass.mGoogleAccessToken = "";
		MainGarleRaClass.mGoogleRefreshToken = "";

		ByteBuilder bb = new ByteBuilder();
		bb.add("");
		bb.add("");
		bb.add(String.valueOf(System.currentTimeMillis()));
		PreferenceStore.writeBytes(null, "googleToken", bb.toBytes());
	}

	private static GoogleAuthorizationCodeFlow getFlow() {

		if (flow == null) {
			NetHttpTransport httpTransport = new NetHttpTransport();
			JacksonFactory jsonFactory = new JacksonFactory();
			// Offline access with a forced approval prompt asks for a refresh token on every
			// consent; token requests go to OAuthConfig.tokenServerUrl.
			flow = new GoogleAuthorizationCodeFlow.Builder(httpTransport,
					jsonFactory, "YOUR_GOOGLE_CLIENT_ID",
					"YOUR_GOOGLE_CLIENT_SECRET",
					OAuthConfig.scopes).setAccessType("offline")
					.setApprovalPrompt("force").setTokenServerUrl(new com.google.api.client.http.GenericUrl(OAuthConfig.tokenServerUrl)).build();
		}

		return flow;

	}
}
