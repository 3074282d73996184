// Stand-in for Google's sign-in service, which is not part of this build: a small HTTP server on
// this machine that exchanges the codes it issued for tokens (POST token) and answers the user's
// id and email for a token it gave out (GET oauth2/v2/userinfo). OAuthConfig's URLs point at it.
package garlera.applications.filemanager.google;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public final class SignInServer implements HttpHandler
{
	public final HttpServer server;
	// False: the token exchange gives no refresh token, as Google does without a new consent.
	public boolean giveRefreshTokens = true;
	private final HashMap<String, String> codes = new HashMap<String, String>();
	private final HashMap<String, String> tokens = new HashMap<String, String>();

	private SignInServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this);
		server.start();
	}

	// Serves on the given port of this machine (0: any free one) until stop.
	public static SignInServer start(int port) throws IOException
	{
		return new SignInServer(port);
	}

	public String url(String path)
	{
		return "http://localhost:" + server.getAddress().getPort() + "/" + path;
	}

	public void stop()
	{
		server.stop(0);
	}

	// The user's consent: a code for this email that the token exchange takes once.
	public synchronized String issueCode(String email)
	{
		String code = UUID.randomUUID().toString();
		codes.put(code, email);
		return code;
	}

	@Override public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/token") && exchange.getRequestMethod().equals("POST"))
		{
			HashMap<String, String> form = new HashMap<String, String>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
			{
				int i = field.indexOf('=');
				if (i > 0)
					form.put(field.substring(0, i), URLDecoder.decode(field.substring(i + 1), "UTF-8"));
			}
			String email = "authorization_code".equals(form.get("grant_type")) ? codes.remove(form.get("code")) : null;
			if (email == null)
			{
				answer(exchange, 400, "{\"error\": \"invalid_grant\"}");
				return;
			}
			String access = UUID.randomUUID().toString();
			tokens.put(access, email);
			String refresh = giveRefreshTokens ? ", \"refresh_token\": \"" + UUID.randomUUID() + "\"" : "";
			answer(exchange, 200, "{\"access_token\": \"" + access + "\", \"token_type\": \"Bearer\", \"expires_in\": 3600" + refresh + "}");
		}
		else if (path.equals("/oauth2/v2/userinfo"))
		{
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			String email = (authorization == null) ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
			if (email == null)
				answer(exchange, 401, "{\"error\": \"invalid_token\"}");
			else
				answer(exchange, 200, "{\"id\": \"" + Integer.toHexString(email.hashCode()) + "\", \"email\": \"" + email + "\"}");
		}
		else
			answer(exchange, 404, "{\"error\": \"not_found\"}");
	}

	private static void answer(HttpExchange exchange, int status, String json) throws IOException
	{
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
