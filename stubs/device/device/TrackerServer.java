// Stands in for the C2M tracker server: on 127.0.0.1 at the port of the app's C2M_Address, logs each message, decoded.
package device;

import android.content.Context;
import android.net.Uri;

import com.games365.cards.wrap.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import trck.connect2media.Blckbx;

public class TrackerServer {
	/** Each message received: "start " or "finish " and the decoded text. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	static HttpServer server;
	static String basePath;

	public static synchronized void start(Context context) {
		if (server != null)
			return;
		Uri address = Uri.parse(context.getString(R.string.property_C2M_Address));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		basePath = address.getPath();
		server.createContext("/", TrackerServer::handle);
		// the server's threads take their daemon state from the thread that starts it
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		System.out.println("tracker: listening on " + address);
	}

	static void handle(HttpExchange exchange) throws IOException {
		// the path is <address path>/<encoded message>/<start|finish>; Base64 may hold '/'
		String path = exchange.getRequestURI().getPath();
		System.out.println("tracker: GET " + path);
		int last = path.lastIndexOf('/');
		String kind = path.substring(last + 1);
		String encoded = path.substring(basePath.length() + 1, last);
		try {
			String decoded = new Blckbx().decode(encoded);
			System.out.println("tracker: " + kind + " " + decoded.replace("|", " | "));
			messages.add(kind + " " + decoded);
		} catch (Exception e) {
			System.out.println("tracker: cannot decode " + encoded + ": " + e);
		}
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}
}
