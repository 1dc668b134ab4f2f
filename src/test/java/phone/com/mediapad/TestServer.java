package phone.com.mediapad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Test helper: an HTTP server on 127.0.0.1 serving fixed bodies by path, honouring
 * "Range: bytes=a-b" unless told to ignore it, with a Content-Length unless told to chunk; it keeps
 * the request lines and Range headers it saw. A gate holds the next answer after its first half.
 */
public class TestServer
{
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/**
	 * Filled from server threads under its own lock. Each entry is the request URI with its query,
	 * followed by the Range header when one came.
	 */
	public final List<String> requests = new ArrayList<String>();
	/**
	 * Any value other than 200 is sent, with no body, for every known path; unknown paths get 404
	 * whatever this holds.
	 */
	public int status = 200;
	public boolean ignoreRange, chunked;
	public volatile CountDownLatch gate;
	private final HttpServer server;

	public TestServer() throws IOException
	{
		// Port 0 lets the system pick a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String url(String path)
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String range = exchange.getRequestHeaders().getFirst("Range");
		synchronized (requests)
		{
			requests.add(exchange.getRequestURI() + (range == null ? "" : " " + range));
		}
		byte[] body = files.get(exchange.getRequestURI().getPath());
		if (body == null || status != 200)
		{
			// A length of -1 means no body is sent at all.
			exchange.sendResponseHeaders(body == null ? 404 : status, -1);
			exchange.close();
			return;
		}
		int start = 0, end = body.length - 1, code = 200;
		// For a 65536-byte body, "bytes=100-199" gives start 100, end 199, code 206 and
		// Content-Range "bytes 100-199/65536". "bytes=100-" splits to one part, so end stays at
		// 65535, and an end past the body is cut to the last byte.
		if (range != null && range.startsWith("bytes=") && !ignoreRange)
		{
			String[] parts = range.substring(6).split("-");
			start = Integer.parseInt(parts[0]);
			if (parts.length > 1 && !parts[1].isEmpty())
				end = Math.min(end, Integer.parseInt(parts[1]));
			code = 206;
			exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
		}
		// A length of 0 makes the JDK server use chunked encoding, so no Content-Length goes out.
		exchange.sendResponseHeaders(code, chunked ? 0 : end - start + 1);
		OutputStream out = exchange.getResponseBody();
		// The gate is read and cleared before any body is written, so it holds only the one answer
		// that picks it up.
		CountDownLatch held = gate;
		gate = null;
		// For start 100 and end 199, half is 150. Bytes 100 to 149 are written and flushed at
		// once, and the rest only after the gate opens.
		int half = start + (end - start + 1) / 2;
		out.write(body, start, half - start);
		out.flush();
		try
		{
			if (held != null)
				held.await();
		}
		catch (InterruptedException e)
		{
			throw new IOException(e);
		}
		out.write(body, half, end - half + 1);
		out.close();
	}
}
