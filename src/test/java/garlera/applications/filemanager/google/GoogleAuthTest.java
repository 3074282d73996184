/*
 * Checks the Google sign-in against a local sign-in server. The tests build the consent URL,
 * exchange a code for tokens, and check that the tokens are stored in PreferenceStore under
 * "googleToken" as zero-ended strings, then loaded again and cleared. They also check that a
 * missing refresh token or a failed exchange raises an exception carrying the consent URL.
 * OAuthConfig's token and root URLs are pointed at the server once, and giveRefreshTokens is reset
 * to true before each test.
 */
package garlera.applications.filemanager.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.api.client.auth.oauth2.Credential;

import org.junit.Before;
import org.junit.Test;

import garlera.applications.allmakers.AppTestBase;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.PreferenceStore;
import garlera.applications.filemanager.ByteBuilder;

public class GoogleAuthTest extends AppTestBase
{
	// One stand-in for the whole run: GoogleAuth keeps the flow it built with the first URLs.
	static SignInServer server;

	@Before
	public void pointAtTheStandIn() throws Exception
	{
		if (server == null)
		{
			// Port 0 lets the system pick a free port.
			server = SignInServer.start(0);
			OAuthConfig.tokenServerUrl = server.url("token");
			OAuthConfig.rootUrl = server.url("");
		}
		// Reset here because some tests turn it off, and the server lives on across tests.
		server.giveRefreshTokens = true;
	}

	static ByteBuilder stored()
	{
		return new ByteBuilder(PreferenceStore.readBytes(null, "googleToken"), (byte)0);
	}

	@Test
	public void signInStoresBothTokensAndLoadsThemAgain() throws Exception
	{
		String url = GoogleAuth.buildAuthUrl("bea@example.org", "s1");
		assertTrue(url.contains("state=s1"));
		assertTrue(url.contains("access_type=offline"));
		assertTrue(url.contains("userinfo.email"));
		assertTrue(url.contains("auth/drive"));

		Credential credential = GoogleAuth.authorize(server.issueCode("bea@example.org"), "s1");
		// Three strings are stored: the access token first, then the refresh token. The refresh
		// token is also copied into MainGarleRaClass.
		assertEquals(3, stored().size());
		assertEquals(credential.getAccessToken(), stored().get(0));
		assertEquals(credential.getRefreshToken(), stored().get(1));
		assertEquals(credential.getRefreshToken(), MainGarleRaClass.mGoogleRefreshToken);

		// Blanked so the next check proves that loading writes the access token back.
		MainGarleRaClass.mGoogleAccessToken = "";
		Credential loaded = GoogleAuth.loadStoredCredential();
		assertEquals(credential.getAccessToken(), loaded.getAccessToken());
		assertEquals(credential.getAccessToken(), MainGarleRaClass.mGoogleAccessToken);
	}

	@Test
	public void withoutANewRefreshTokenTheStoredOneIsUsed() throws Exception
	{
		Credential first = GoogleAuth.authorize(server.issueCode("bea@example.org"), "s");
		server.giveRefreshTokens = false;
		// With no new refresh token, the stored one is used, and the access token matches the
		// first one.
		Credential second = GoogleAuth.authorize(server.issueCode("bea@example.org"), "s");
		assertEquals(first.getRefreshToken(), second.getRefreshToken());
		assertEquals(first.getAccessToken(), second.getAccessToken());
	}

	@Test
	public void withoutAnyRefreshTokenANewConsentIsAsked() throws Exception
	{
		// Nothing is stored at the start of this test.
		assertNull(GoogleAuth.loadStoredCredential());
		server.giveRefreshTokens = false;
		try
		{
			// With no refresh token from the server and none stored, authorize throws
			// AuthRequiredException. Its message holds the consent URL with the state and the user
			// id.
			GoogleAuth.authorize(server.issueCode("bea@example.org"), "s2");
			fail();
		}
		catch (AuthRequiredException e)
		{
			assertTrue(e.message.contains("state=s2"));
			assertTrue(e.message.contains("user_id=bea"));
		}
	}

	@Test
	public void aFailedExchangeCarriesTheConsentUrl() throws Exception
	{
		try
		{
			// A code the server does not know fails the exchange, and the exception still carries
			// the consent URL.
			GoogleAuth.authorize("unknown-code", "s3");
			fail();
		}
		catch (TokenExchangeException e)
		{
			assertTrue(e.message.contains("state=s3"));
		}
	}

	@Test
	public void clearingLeavesEmptyTokensAndNoCredential() throws Exception
	{
		GoogleAuth.authorize(server.issueCode("bea@example.org"), "s");
		// Clearing writes empty strings rather than removing the entry, so slots 0 and 1 still
		// exist.
		GoogleAuth.clearStoredCredential();
		assertEquals("", stored().get(0));
		assertEquals("", stored().get(1));
		assertNull(GoogleAuth.loadStoredCredential());
		assertEquals("", MainGarleRaClass.mGoogleRefreshToken);
	}
}
