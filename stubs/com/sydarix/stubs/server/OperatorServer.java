/* Replacement for the operator's SOAP web service that the app reaches through dialog/ServerApi: a small HTTP
   server on 127.0.0.1:18060 (res/xml/henan.xml, SERVER_URL) answering SOAP 1.1 POSTs to /services/TrafficService
   (operations login, up, down; parameters in0..in3; reply out = {key, status, data}), and the face image upload
   and lookup under /wapserver/, the home's spread switch and message (SPREAD_URL) and 139 mailbox state
   (MAIL_STATUS_URL), a refusing stand-in of the mailbox's single sign-on (SSO_REGISTER_URL), the help page
   (HELP_URL), the client package of the version on offer (/apk/client.apk, getNewVersion's url), and the scan
   engine's daily use counts (/openability/clicks; its certificate service, /openability/cert, is a licence service
   and is not rebuilt: it answers 404). Session keys per device expire (status 21); "down" payloads and replies
   are encrypted with the session key by com.sydarix.common.CryptoUtil, as the app does; login payloads come packed
   by the libencdec stand-in (stubs/native/encdec.c). Data and answers: OperatorData.
   Start on its own: java -cp target/classes:<android-all jar> com.sydarix.stubs.server.OperatorServer */
package com.sydarix.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydarix.businesslogicproject.dialog.SpreadCodeEncoder;
import com.sydarix.common.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class OperatorServer implements HttpHandler {

	public static final int PORT = 18060;
	static final String SERVICE_PATH = "/services/TrafficService";
	static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final long KEY_LIFETIME = 30 * 60 * 1000L;
	static final String EXPIRED = "21";

	private static OperatorServer running;

	static final class Session {
		final String key;
		long issued = System.currentTimeMillis();
		String phone;

		Session(String key) {
			this.key = key;
		}
	}

	private final HttpServer http;
	final OperatorData data = new OperatorData();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Random random = new Random();

	private OperatorServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this);
		http.start();
	}

	/**
	 * Starts the server once for this JVM; later calls return the running one. While another process
	 * holds the port (a second test run on this machine), it waits for the port, ten minutes at most.
	 */
	public static synchronized OperatorServer start() throws IOException {
		long deadline = System.currentTimeMillis() + 10 * 60 * 1000L;
		while (running == null) {
			try {
				running = new OperatorServer();
			} catch (BindException e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException interrupted) {
					throw e;
				}
			}
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("[operator] SOAP service on http://127.0.0.1:" + PORT + SERVICE_PATH);
	}

	/** The SMS code last sent to a phone, as the phone's owner would read it; null when none. */
	public synchronized String sentCode(String phone) {
		String[] sent = data.sentCodes.get(phone);
		return sent == null ? null : sent[0];
	}

	/** Lets every session key run out, so the next encrypted call is answered with status 21. */
	public synchronized void expireKeys() {
		for (Session session : sessions.values()) {
			session.issued = 0;
		}
	}

	/** Marks orders as paid (true) or unpaid (false, the default). */
	public synchronized void setOrdersPaid(boolean paid) {
		data.ordersPaid = paid;
	}

	/** Offers a client version (getNewVersion, /apk/client.apk); "1.0", the app's own, unless a test's call sets it. */
	public synchronized void setLatestVersion(String version) {
		data.latestVersion = version;
	}

	/** What the app reported or submitted so far, one "method payload" line each. */
	public synchronized String received() {
		return data.received.toString();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = read(exchange.getRequestBody());
		int status = 200;
		String type = "text/xml;charset=utf-8";
		byte[] reply;
		synchronized (this) {
			if (path.equals(SERVICE_PATH) && "POST".equals(exchange.getRequestMethod())) {
				try {
					reply = soap(new String(body, "UTF-8")).getBytes("UTF-8");
				} catch (Exception e) {
					status = 500;
					reply = fault(String.valueOf(e)).getBytes("UTF-8");
				}
			} else if (path.equals("/help.html")) {
				type = "text/html;charset=utf-8";
				reply = data.helpPage().getBytes("UTF-8");
			} else if (path.equals("/apk/client.apk")) {
				type = "application/vnd.android.package-archive";
				reply = data.clientApk();
			} else if (path.startsWith("/wapserver/")) {
				type = "text/plain;charset=utf-8";
				reply = face(path, query(exchange.getRequestURI().getRawQuery(), "usertel"), body);
				if (reply == null) {
					status = 404;
					reply = new byte[0];
				} else if (path.endsWith(".png")) {
					type = "image/png";
				}
			} else if (path.startsWith("/taokataospread/spread/") || path.equals("/mail139/status.do")) {
				type = path.endsWith(".html") ? "text/html;charset=utf-8" : "application/json;charset=utf-8";
				String answer = data.homeService(path, new String(body, "UTF-8"));
				status = answer == null ? 404 : 200;
				reply = answer == null ? new byte[0] : answer.getBytes("UTF-8");
			} else if (path.equals("/ssointerface/SSOReg")) {
				// The mailbox's single sign-on is a sign-in service, not rebuilt: it always refuses (no SSOSID).
				type = "text/plain;charset=utf-8";
				reply = "ResultCode:1".getBytes("UTF-8");
			} else if (path.equals("/openability/clicks") && body.length > 0) {
				type = "text/plain;charset=utf-8";
				data.received.add("clicks " + new String(body, "UTF-8"));
				reply = "ok".getBytes("UTF-8");
			} else {
				status = 404;
				reply = new byte[0];
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static String query(String query, String name) throws IOException {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
				}
			}
		}
		return "";
	}

	/** Face images: upload (POST uploadfile.do), lookup of its URL (getUserImg.do), and the image itself. */
	private byte[] face(String path, String phone, byte[] body) throws IOException {
		if (path.startsWith("/wapserver/face/")) {
			OperatorData.Account account = data.accounts.get(path.substring(16).replace(".png", ""));
			return account == null ? null : account.face;
		}
		OperatorData.Account account = data.accounts.get(phone);
		if (account == null) {
			return null;
		}
		if (path.equals("/wapserver/uploadfile.do") && body.length > 0) {
			account.face = body;
			return "success".getBytes("UTF-8");
		}
		if (path.equals("/wapserver/getUserImg.do")) {
			String url = account.face == null ? "" : "http://127.0.0.1:" + PORT + "/wapserver/face/" + phone + ".png";
			return url.getBytes("UTF-8");
		}
		return null;
	}

	/** Reads the request envelope, answers its operation and writes the reply envelope. */
	private String soap(String request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(request)));
		Element body = child(document.getDocumentElement(), "Body");
		Element operation = body == null ? null : child(body, null);
		if (operation == null) {
			throw new IllegalArgumentException("no operation in the SOAP Body");
		}
		Map<String, String> in = new HashMap<String, String>();
		for (Node node = operation.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && !"true".equals(((Element) node).getAttributeNS(XSI, "nil"))) {
				in.put(node.getLocalName(), node.getTextContent());
			}
		}
		String name = operation.getLocalName();
		String[] out;
		if ("login".equals(name)) {
			out = login(in);
		} else if ("up".equals(name) || "down".equals(name)) {
			out = call("down".equals(name), in);
		} else {
			out = new String[] { "", OperatorData.UNKNOWN_METHOD, "" };
		}
		String namespace = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENVELOPE).append("\" xmlns:xsi=\"").append(XSI)
				.append("\"><soap:Body><ns1:").append(name).append("Response xmlns:ns1=\"");
		escape(xml, namespace);
		xml.append("\"><ns1:out>");
		for (String value : out) {
			if (value == null) {
				xml.append("<ns1:string xsi:nil=\"true\"/>");
			} else {
				xml.append("<ns1:string>");
				escape(xml, value);
				xml.append("</ns1:string>");
			}
		}
		xml.append("</ns1:out></ns1:").append(name).append("Response></soap:Body></soap:Envelope>");
		return xml.toString();
	}

	private static String fault(String message) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"");
		xml.append(ENVELOPE).append("\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>");
		escape(xml, message);
		return xml.append("</faultstring></soap:Fault></soap:Body></soap:Envelope>").toString();
	}

	private static Element child(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		return null;
	}

	private static void escape(StringBuilder out, String text) {
		out.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
	}

	/** The device's session, a new one when it has none or its key ran out. */
	private Session session(String device, boolean renew) {
		Session session = sessions.get(device);
		if (renew || session == null || System.currentTimeMillis() - session.issued > KEY_LIFETIME) {
			StringBuilder key = new StringBuilder();
			String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
			while (key.length() < 16) {
				key.append(letters.charAt(random.nextInt(letters.length())));
			}
			Session next = new Session(key.toString());
			next.phone = session == null ? null : session.phone;
			sessions.put(device, next);
			session = next;
		}
		return session;
	}

	/** Operation "login": in0 method, in1 device id, in2 the packed IMSI (toImsi), in3 packed JSON. */
	private String[] login(Map<String, String> in) throws JSONException {
		String method = in.get("in0");
		Session session = session(nonNull(in.get("in1")), "getKey".equals(method));
		if ("toImsi".equals(method)) {
			String imsi = unpack(in.get("in2"));
			if (imsi == null) {
				return new String[] { session.key, OperatorData.NO_PARAMETER, "" };
			}
			OperatorData.Account account = data.byImsi(imsi);
			if (account == null) {
				return new String[] { session.key, OperatorData.IMSI_FAILED, "" };
			}
			session.phone = account.phone;
			return new String[] { session.key, OperatorData.OK, OperatorData.row("usertel", account.phone, "tips",
					data.tips(account), "invitation", SpreadCodeEncoder.encode(account.phone)).toString() };
		}
		String packed = unpack(in.get("in3"));
		JSONObject params = packed == null ? new JSONObject() : new JSONObject(packed);
		String[] reply = data.call(method, params, null, null);
		if (OperatorData.OK.equals(reply[0]) && !"getKey".equals(method) && !"sendRandomCode".equals(method)) {
			session.phone = params.optString("usertel");
		}
		return new String[] { session.key, reply[0], reply[1] };
	}

	/** Operations "up" (plain in3) and "down" (in3 and the reply's data encrypted with the device's key). */
	private String[] call(boolean encrypted, Map<String, String> in) throws Exception {
		Session session = sessions.get(nonNull(in.get("in2")));
		String payload = nonNull(in.get("in3"));
		if (encrypted) {
			if (session == null || System.currentTimeMillis() - session.issued > KEY_LIFETIME) {
				return new String[] { "", EXPIRED, "" };
			}
			try {
				payload = CryptoUtil.decrypt(session.key, payload);
				new JSONObject(payload);
			} catch (Exception e) {
				return new String[] { session.key, EXPIRED, "" };
			}
		}
		JSONObject params = payload.length() == 0 ? new JSONObject() : new JSONObject(payload);
		String phone = params.optString("usertel", params.optString("userTel", session == null ? "" : session.phone));
		String[] reply = data.call(in.get("in1"), params, data.accounts.get(phone),
				session == null ? null : session.phone);
		String out = reply[1];
		if (encrypted && OperatorData.OK.equals(reply[0])) {
			out = CryptoUtil.encrypt(session.key, out.getBytes("UTF-8"));
		}
		return new String[] { session == null ? "" : session.key, reply[0], out };
	}

	/** The value text of the libencdec stand-in's "hex:hex" payload (the device id follows); null when it is none. */
	private static String unpack(String packed) {
		if (packed == null || packed.indexOf(':') < 0) {
			return null;
		}
		try {
			return new String(hex(packed.substring(0, packed.indexOf(':'))), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] hex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int n = 0; n < bytes.length; n++) {
			bytes[n] = (byte) Integer.parseInt(text.substring(2 * n, 2 * n + 2), 16);
		}
		return bytes;
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}
}
