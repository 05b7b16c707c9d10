// Stand-in for the analytics collector server: an HTTP server on this machine (127.0.0.1) that
// decodes each upload with the SDK's model classes, keeps it and answers 200.
package collector;

import com.dataeye.codec.BinaryReader;
import com.dataeye.model.UploadData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollectorServer implements HttpHandler {
	public final List<UploadData> received = new CopyOnWriteArrayList<UploadData>();
	private final HttpServer server;

	/** Listens on a free port of 127.0.0.1. */
	public CollectorServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/dc/sync_adr";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			final UploadData data = new UploadData();
			data.readFrom(new BinaryReader(in.readAllBytes()));
			received.add(data);
			exchange.sendResponseHeaders(200, -1);
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}
}
