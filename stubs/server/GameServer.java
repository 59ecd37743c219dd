/*
 * handle sends /ad/ paths to picture, whose index is the path's digits minus one: /ad/2.png draws
 * PICTURE_COLOR[1] with two squares. Every other request body goes to answer, and its XML comes
 * back with status 200. answer is synchronized, so requests read and change records, scores and
 * consumes one at a time. The ranking is rebuilt on each request, best score first. get takes a
 * tag's text between its first open and first close tag, or "" when either is missing.
 */
package server;

/*
 * Stand-in for the game's server: a plain HTTP server on loopback (JDK only) that answers the XML
 * requests net.GameData POSTs, from what it was sent and keeps in memory. Commands: ready, login,
 * load (result 2017 until the user saved a record), save (one record per user), ad (the
 * announcement pictures' addresses), see (rank rows), pass (score upload, the user's rank), buy
 * (a password purchase: no payment stands behind it, so it answers unpaid, 9102), consume (a spent
 * Huan coin purchase, kept and logged).
 * It also serves its announcement pictures, plain generated PNGs, at /ad/N.png.
 * Run: java stubs/server/GameServer.java PORT      Tests: GameServer.start(0)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.imageio.ImageIO;

public class GameServer implements HttpHandler {

	public static final int[] PICTURE_COLOR = { 0x1565c0, 0xc62828, 0x2e7d32 };

	public HashMap<String, String> records = new HashMap<String, String>();

	public TreeMap<String, Integer> scores = new TreeMap<String, Integer>();

	public Vector<String> consumes = new Vector<String>();

	/** Starts on loopback; port 0 takes a free port (getAddress().getPort()); stop(0) ends it. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new GameServer());
		server.start();
		System.out.println("GameServer: http://127.0.0.1:" + server.getAddress().getPort() + "/race");
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		if (path.startsWith("/ad/")) {
			out = picture(Integer.parseInt(path.replaceAll("\\D", "")) - 1);
			ex.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			String req = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			out = answer(req, ex.getRequestHeaders().getFirst("Host")).getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		}
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	public static String get(String xml, String tag) {
		int a = xml.indexOf("<" + tag + ">");
		int b = xml.indexOf("</" + tag + ">");
		return a < 0 || b < a ? "" : xml.substring(a + tag.length() + 2, b);
	}

	public synchronized String answer(String req, String host) {
		String cmd = get(req, "command");
		String user = get(req, "userid");
		System.out.println("GameServer: " + cmd + " user=" + user + " " + get(req, "id") + get(req, "score"));
		String result = "0";
		String body = "";
		if (cmd.equals("pass") && user.length() > 0 && get(req, "score").length() > 0) {
			scores.merge(user, Integer.parseInt(get(req, "score")), Math::max);
		}
		Vector<String> ranked = new Vector<String>(scores.keySet());
		ranked.sort((a, b) -> scores.get(b) - scores.get(a));
		if (cmd.equals("ready")) {
		} else if (user.length() == 0) {
			result = "1";
		} else if (cmd.equals("login")) {
		} else if (cmd.equals("load")) {
			if (records.containsKey(user)) {
				body = "<data>" + records.get(user) + "</data>";
			} else {
				result = "2017";
			}
		} else if (cmd.equals("save")) {
			records.put(user, get(req, "data"));
		} else if (cmd.equals("ad")) {
			for (int i = 1; i <= PICTURE_COLOR.length; i++) {
				body += "<url>http://" + host + "/ad/" + i + ".png</url>";
			}
		} else if (cmd.equals("see")) {
			int start = Integer.parseInt(get(req, "start"));
			int end = Math.min(ranked.size(), start - 1 + Integer.parseInt(get(req, "count")));
			for (int i = start - 1; i < end; i++) {
				String u = ranked.elementAt(i);
				body += "<row>" + (i + 1) + "," + u + "," + get(req, "type") + "," + scores.get(u) + "</row>";
			}
		} else if (cmd.equals("pass")) {
			if (scores.containsKey(user)) {
				body = "<rankno>" + (ranked.indexOf(user) + 1) + "</rankno><score>" + scores.get(user) + "</score>";
			}
		} else if (cmd.equals("buy")) {
			result = "9102";
		} else if (cmd.equals("consume")) {
			consumes.addElement(user + "," + get(req, "price") + "," + get(req, "balance") + ","
					+ get(req, "desc"));
			System.out.println("GameServer: consumed " + consumes.lastElement());
		} else {
			result = "1";
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><command>" + cmd + "</command><result>"
				+ result + "</result>" + body + "</response>";
	}

	/** Picture n: its colour, with n+1 white squares to tell it apart. */
	public static byte[] picture(int n) throws IOException {
		BufferedImage image = new BufferedImage(760, 360, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(PICTURE_COLOR[n]));
		g.fillRect(0, 0, 760, 360);
		g.setColor(Color.WHITE);
		for (int i = 0; i <= n; i++) {
			g.fillRect(60 + i * 100, 140, 60, 60);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
