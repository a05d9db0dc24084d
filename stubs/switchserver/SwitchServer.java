// Stand-in for the maker's switch server, which cannot be had: a plain HTTP server on this machine,
// at the address that the string swith_url names, answering each request with the switch value it
// was started with. Run it with: java stubs/switchserver/SwitchServer.java 1
package switchserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SwitchServer {
	public static final int PORT = 8765;

	public static HttpServer start(String value) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		byte[] body = value.getBytes(StandardCharsets.UTF_8);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args[0]);
		System.out.println("switch server answers \"" + args[0] + "\" on port " + PORT);
	}
}
