/*
 * Stand-in for the site's mailing list, a server that can't be had here. It listens on this
 * machine at the port of objects.User.SITE, takes form POSTs on /register, keeps and prints each
 * registration, one a line, and answers 200; a POST without an email answers 400.
 */
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import objects.User;

public class RegistrationServer {
	public final List<String> registrations = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(User.SITE).getPort()), 0);
		server.createContext("/register", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] parts = pair.split("=", 2);
				form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
			String email = form.get("email");
			int status = 400;
			if (exchange.getRequestMethod().equals("POST") && email != null && !email.isEmpty()) {
				String registration = "name=" + form.getOrDefault("name", "") + " email=" + email;
				registrations.add(registration);
				System.out.println(registration);
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new RegistrationServer().start();
		System.out.println("Registration stand-in listening at " + User.SITE + "/register");
	}
}
