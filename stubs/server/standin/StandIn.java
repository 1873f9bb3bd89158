/*
 * Stand-in for the game's platform server and game server, which can't be had here; it is not a
 * game server and holds no game rules. It frames messages as the client does (int length of
 * type+id+payload, byte type, short id, payload; big-endian; strings as an int length and UTF-8),
 * answers every heartbeat 88 with an 88, and answers every other request from a plain-text reply
 * file; it also serves a folder over HTTP for the download addresses that the reply data names.
 * It logs each frame that comes and goes. Run alone: java stubs/server/standin/StandIn.java [REPLY_FILE]
 *
 * The reply file, one statement a line ("#" starts a comment):
 *   listen PORT                 the TCP port of both servers (127.0.0.1); 0 takes a free one
 *   include FILE                the statements of FILE (relative to this file) here
 *   http PORT FOLDER            serve FOLDER (relative to the reply file) at http://127.0.0.1:PORT/
 *   on TYPE ID [FIELDS]         when a request TYPE ID comes (whose payload starts with FIELDS,
 *                               when given; several blocks for one request are used in turn, the
 *                               last one again and again):
 *     send TYPE ID FIELDS       send this frame back; more FIELDS may follow on the next lines
 * FIELDS are typed values: i8 N, i16 N, i32 N, i64 N, bool N, str TEXT ("quoted" when it holds
 * spaces), and sub TYPE ID FIELDS end for a frame nested in the payload. $PORT and $HTTP stand
 * for the ports that the servers listen on.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandIn {
	private final Map<String, List<List<List<String>>>> blocks = new HashMap<>();
	private final Map<String, Integer> used = new HashMap<>();
	private final Map<String, byte[]> prefixes = new HashMap<>();
	private final List<String> received = new ArrayList<>();
	private ServerSocket server;
	private HttpServer http;
	private int httpPort;
	private volatile Session latest;
	public int port;
	public static PrintStream log = System.out;

	public static void main(String[] args) throws Exception {
		new StandIn(new File(args.length > 0 ? args[0] : "stubs/server/replies.txt"));
		Thread.currentThread().join();
	}

	public StandIn(File replyFile) throws IOException {
		List<List<String>> frames = null;
		String key = null;
		for (String raw : lines(replyFile)) {
			List<String> t = tokens(raw);
			if (t.isEmpty()) {
				continue;
			}
			switch (t.get(0)) {
			case "listen":
				port = Integer.parseInt(t.get(1));
				break;
			case "http":
				http(Integer.parseInt(t.get(1)), new File(replyFile.getParentFile(), t.get(2)));
				break;
			case "on":
				key = String.join(" ", t.subList(1, t.size()));
				if (t.size() > 3) {
					byte[] f = frame(t, 1, t.size());
					prefixes.put(key, Arrays.copyOfRange(f, 7, f.length));
				}
				frames = new ArrayList<>();
				blocks.computeIfAbsent(key, k -> new ArrayList<>()).add(frames);
				break;
			case "send":
				frames.add(new ArrayList<>(t.subList(1, t.size())));
				break;
			default:
				frames.get(frames.size() - 1).addAll(t);
			}
		}
		server = new ServerSocket();
		server.setReuseAddress(true);
		// A free port is taken below 32768: the game keeps the last server's port as a short.
		for (int tries = 0; ; tries++) {
			try {
				int p = port != 0 ? port : 20000 + new java.util.Random().nextInt(12000);
				server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), p));
				port = p;
				break;
			} catch (IOException e) {
				if (port != 0 || tries > 50) {
					throw e;
				}
			}
		}
		log.println("[stand-in] listening on 127.0.0.1:" + port);
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Session s = new Session(server.accept());
					latest = s;
					new Thread(s, "stand-in session").start();
				}
			} catch (IOException e) {
				// closed
			}
		}, "stand-in accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** The lines of a reply file, with its includes in their place. */
	private static List<String> lines(File file) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			List<String> t = tokens(raw);
			if (!t.isEmpty() && t.get(0).equals("include")) {
				lines.addAll(lines(new File(file.getParentFile(), t.get(1))));
			} else {
				lines.add(raw);
			}
		}
		return lines;
	}

	/** "TYPE ID" of every request that came, in order. */
	public synchronized List<String> received() {
		return new ArrayList<>(received);
	}

	/** Sends a frame, written as in the reply file, on the connection that opened last. */
	public void push(String frame) throws IOException {
		latest.send(tokens(frame));
	}

	public void close() throws IOException {
		server.close();
		if (latest != null) {
			latest.socket.close();
		}
		if (http != null) {
			http.stop(0);
		}
	}

	private void http(int httpPort, File folder) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		this.httpPort = http.getAddress().getPort();
		http.createContext("/", ex -> {
			File f = new File(folder, ex.getRequestURI().getPath());
			log.println("[stand-in] http " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Range"));
			if (!f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			byte[] data = Files.readAllBytes(f.toPath());
			int from = 0;
			String range = ex.getRequestHeaders().getFirst("Range");
			if (range != null && range.startsWith("bytes=")) {
				from = Integer.parseInt(range.substring(6, range.indexOf('-')));
				ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			}
			ex.getResponseHeaders().add("Last-Modified", "Thu, 01 Jan 2026 00:00:00 GMT");
			ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data, from, data.length - from);
			}
		});
		http.start();
		log.println("[stand-in] http on 127.0.0.1:" + this.httpPort + " serving " + folder);
	}

	private class Session implements Runnable {
		final Socket socket;
		final DataOutputStream out;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int length = in.readInt();
					int type = in.readByte();
					int id = in.readShort();
					byte[] payload = new byte[length - 3];
					in.readFully(payload);
					String key = type + " " + id;
					log.println("[stand-in] <- " + key + " (" + payload.length + " bytes)");
					synchronized (StandIn.this) {
						received.add(key);
					}
					if (id == 88) {
						send(List.of(String.valueOf(type), "88"));
						continue;
					}
					String block = key;
					for (Map.Entry<String, byte[]> p : prefixes.entrySet()) {
						byte[] b = p.getValue();
						if (p.getKey().startsWith(key + " ") && payload.length >= b.length
								&& Arrays.equals(b, Arrays.copyOf(payload, b.length))) {
							block = p.getKey();
						}
					}
					List<List<List<String>>> answers = blocks.get(block);
					if (answers == null) {
						continue;
					}
					List<List<String>> frames;
					synchronized (StandIn.this) {
						int n = used.merge(block, 1, Integer::sum) - 1;
						frames = answers.get(Math.min(n, answers.size() - 1));
					}
					for (List<String> frame : frames) {
						send(frame);
					}
				}
			} catch (IOException e) {
				log.println("[stand-in] connection closed");
			}
		}

		synchronized void send(List<String> frame) throws IOException {
			frame = new ArrayList<>(frame);
			frame.replaceAll(v -> v.replace("$PORT", String.valueOf(port)).replace("$HTTP", String.valueOf(httpPort)));
			out.write(frame(frame, 0, frame.size()));
			out.flush();
			log.println("[stand-in] -> " + String.join(" ", frame));
		}
	}

	/** A frame from tokens TYPE ID FIELDS; "sub TYPE ID FIELDS end" nests one. */
	static byte[] frame(List<String> t, int from, int to) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bos);
		d.writeInt(0);
		d.writeByte(Integer.parseInt(t.get(from)));
		d.writeShort(Integer.parseInt(t.get(from + 1)));
		for (int k = from + 2; k < to; k += 2) {
			String v = t.get(k + 1);
			switch (t.get(k)) {
			case "i8":
				d.writeByte(Integer.parseInt(v));
				break;
			case "i16":
				d.writeShort(Integer.parseInt(v));
				break;
			case "i32":
				d.writeInt(Integer.parseInt(v));
				break;
			case "i64":
				d.writeLong(Long.parseLong(v));
				break;
			case "bool":
				d.writeBoolean(!v.equals("0"));
				break;
			case "str":
				byte[] b = v.getBytes(StandardCharsets.UTF_8);
				d.writeInt(b.length);
				d.write(b);
				break;
			case "sub": {
				int end = k + 1, depth = 1;
				while (depth > 0) {
					end++;
					if (t.get(end).equals("sub")) {
						depth++;
					} else if (t.get(end).equals("end")) {
						depth--;
					}
				}
				d.write(frame(t, k + 1, end));
				k = end - 1;
				break;
			}
			default:
				throw new IllegalArgumentException("unknown field type " + t.get(k) + " in " + t);
			}
		}
		byte[] data = bos.toByteArray();
		int length = data.length - 4;
		data[0] = (byte) (length >>> 24);
		data[1] = (byte) (length >>> 16);
		data[2] = (byte) (length >>> 8);
		data[3] = (byte) length;
		return data;
	}

	/** Splits at spaces; "double quotes" keep spaces; "#" at a token's start ends the line. */
	static List<String> tokens(String line) {
		List<String> t = new ArrayList<>();
		StringBuilder sb = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (sb == null) {
					sb = new StringBuilder();
				}
			} else if (c == '#' && !quoted && sb == null) {
				break;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (sb != null) {
					t.add(sb.toString());
					sb = null;
				}
			} else {
				if (sb == null) {
					sb = new StringBuilder();
				}
				sb.append(c);
			}
		}
		if (sb != null) {
			t.add(sb.toString());
		}
		return t;
	}
}
