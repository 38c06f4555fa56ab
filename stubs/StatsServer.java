// Stand-in for the pack's stats server, a web service that can't be had here: it checks each post's
// API key, answers with the post's fields and prints them on its console.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class StatsServer {
	/**
	 * Listens on 127.0.0.1 at the port args[0] for form posts that carry the API key args[1].
	 */
	public static void main(String[] args) throws IOException {
		final String apiKey = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for(String pair : (body.hasNext() ? body.next() : "").split("&")) {
				String[] field = pair.split("=", 2);
				if(field.length == 2) {
					fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
				}
			}
			String crash = fields.remove("crash");
			int code = 200;
			String reply = "Recorded " + fields + (crash == null ? "" : " with a crash report");
			if(!apiKey.equals(exchange.getRequestHeaders().getFirst("X-Api-Key"))) {
				code = 403;
				reply = "Refused: the X-Api-Key header does not match this server's API key";
			}
			System.out.println(exchange.getRequestURI() + ": " + code + " " + reply);
			if(code == 200 && crash != null) {
				System.out.println("Crash report:\n" + crash);
			}
			byte[] bytes = (reply + "\n").getBytes("UTF-8");
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.out.println("Stats server listening on 127.0.0.1:" + args[0]);
	}
}
