// Stand-in for the game's online battle server: keeps the battle reports uploaded to it and hands
// the newest one back on a download (an empty answer while it holds none). Start it with
// `java -cp target/classes standin.ReportServer [port]` (default 8731); tests start it in-process.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ReportServer {
	private final HttpServer _server;
	private final List<byte[]> _reports = new ArrayList<byte[]>();

	public ReportServer(int port) throws IOException {
		_server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		_server.createContext("/upload", this::upload);
		_server.createContext("/download", this::download);
		_server.start();
	}

	private void upload(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		synchronized (_reports) {
			_reports.add(body);
		}
		answer(ex, new byte[0]);
	}

	private void download(HttpExchange ex) throws IOException {
		byte[] body;
		synchronized (_reports) {
			body = _reports.isEmpty() ? new byte[0] : _reports.get(_reports.size() - 1);
		}
		answer(ex, body);
	}

	private static void answer(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		_server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8731);
	}
}
