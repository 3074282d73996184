// Stand-in for the registration server, which is not part of this build: a small HTTP server on
// this machine that reads the registration form and always refuses it, answering with a reason.
package garlera.applications.allmakers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class RegistrationServer implements HttpHandler
{
	public final HttpServer server;

	private RegistrationServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this);
		server.start();
	}

	// Serves on the given port of this machine until stop.
	public static RegistrationServer start(int port) throws IOException
	{
		return new RegistrationServer(port);
	}

	public void stop()
	{
		server.stop(0);
	}

	@Override public void handle(HttpExchange exchange) throws IOException
	{
		InputStream in = exchange.getRequestBody();
		String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		String product = "";
		for (String field : form.split("&"))
			if (field.startsWith("productname="))
				product = URLDecoder.decode(field.substring(12), "UTF-8");
		byte[] answer = ("Registration refused: " + product + " can't be registered on this server.").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(403, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
