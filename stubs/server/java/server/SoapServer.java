// Stand-in for the app's SOAP servers, which can't be had here: a small HTTP server that
// answers the .asmx operations the app calls (by operation name, whatever the host or path)
// from an in-memory H2 database seeded from /server/seed.sql, and serves placeholder images and documents.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.tools.RunScript;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public class SoapServer {

	/** One operation: returns the content of its <OpResult> element (null: none); out parameters go into out. */
	interface Op {
		String run(Map<String, String> p, Map<String, String> out) throws Exception;
	}

	private static final AtomicInteger DATABASES = new AtomicInteger();
	private static final DateTimeFormatter NET_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final Map<String, Op> ops = new HashMap<>();
	private final Map<java.util.regex.Pattern, Op> gets = new LinkedHashMap<>();
	private final String dbUrl;
	private final Connection keeper;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final HttpServer http;

	public static SoapServer start(int port) {
		try {
			return new SoapServer(port);
		} catch (Exception e) {
			throw new IllegalStateException("The service replacement could not start: " + e, e);
		}
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
	}

	private SoapServer(int port) throws Exception {
		// Column labels keep their case (they become element names); identifiers still match in any case.
		dbUrl = "jdbc:h2:mem:soapserver" + DATABASES.incrementAndGet()
				+ ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
		keeper = connect();
		try (Reader seed = new InputStreamReader(SoapServer.class.getResourceAsStream("/server/seed.sql"), StandardCharsets.UTF_8)) {
			RunScript.execute(keeper, seed);
		}
		Operations.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** A connection through H2's driver itself: DriverManager refuses a driver that another class loader registered. */
	private Connection connect() throws SQLException {
		return new org.h2.Driver().connect(dbUrl, new java.util.Properties());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		try {
			keeper.createStatement().execute("SHUTDOWN");
		} catch (SQLException e) {
			// already closed
		}
	}

	void op(String name, Op op) {
		ops.put(name, op);
	}

	/** A GET answered with JSON for paths matching pathRegex: its groups come as "1", "2"..., the query's parameters by name; null is a 400. */
	void get(String pathRegex, Op op) {
		gets.put(java.util.regex.Pattern.compile(pathRegex), op);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
			if ("POST".equals(ex.getRequestMethod())) {
				soap(ex);
			} else if ("GET".equals(ex.getRequestMethod()) && json(ex)) {
				// answered
			} else if ("GET".equals(ex.getRequestMethod()) && path.matches(".*\\.(png|jpe?g|gif)")) {
				send(ex, 200, "image/png", image(path));
			} else if ("GET".equals(ex.getRequestMethod()) && path.matches(".*\\.(pdf|docx?|xlsx?|pptx?|txt)")) {
				// A document the data names: a small placeholder file.
				send(ex, 200, "application/octet-stream", ("Placeholder document " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private boolean json(HttpExchange ex) throws IOException {
		for (Map.Entry<java.util.regex.Pattern, Op> get : gets.entrySet()) {
			java.util.regex.Matcher m = get.getKey().matcher(ex.getRequestURI().getPath());
			if (m.matches()) {
				Map<String, String> params = new HashMap<>();
				for (int i = 1; i <= m.groupCount(); i++) {
					params.put(String.valueOf(i), m.group(i));
				}
				String query = ex.getRequestURI().getQuery();
				for (String pair : query == null ? new String[0] : query.split("&")) {
					int eq = pair.indexOf('=');
					params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
				}
				String result;
				try {
					result = get.getValue().run(params, new HashMap<>());
				} catch (Exception e) {
					System.err.println("SoapServer: GET " + ex.getRequestURI() + ": " + e);
					result = null;
				}
				send(ex, result == null ? 400 : 200, "application/json",
						(result == null ? "{\"error\":{\"message\":\"Bad request\"}}" : result).getBytes(StandardCharsets.UTF_8));
				return true;
			}
		}
		return false;
	}

	private void soap(HttpExchange ex) throws IOException {
		String name = null;
		try {
			Element call = operationElement(ex.getRequestBody());
			String action = ex.getRequestHeaders().getFirst("SOAPAction");
			action = action == null ? "" : action.replace("\"", "").trim();
			name = action.length() > 0 ? action.substring(action.lastIndexOf('/') + 1) : call.getLocalName();
			Op op = ops.get(name);
			if (op == null) {
				throw new IllegalArgumentException("Unknown operation: " + name);
			}
			Map<String, String> params = new HashMap<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element e = (Element) n;
					params.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
				}
			}
			Map<String, String> out = new LinkedHashMap<>();
			String result = op.run(params, out);
			StringBuilder sb = new StringBuilder("<" + name + "Response xmlns=\"http://tempuri.org/\">");
			if (result != null) {
				sb.append(element(name + "Result", result));
			}
			for (Map.Entry<String, String> e : out.entrySet()) {
				sb.append(element(e.getKey(), esc(e.getValue())));
			}
			sb.append("</").append(name).append("Response>");
			send(ex, 200, "text/xml; charset=utf-8", envelope(sb.toString()));
		} catch (Exception e) {
			System.err.println("SoapServer: " + name + ": " + e);
			String message = e.getMessage() != null ? e.getMessage() : e.toString();
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ esc(message) + "</faultstring></soap:Fault>"));
		}
	}

	private static Element operationElement(InputStream body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Node n = f.newDocumentBuilder().parse(body).getElementsByTagNameNS("*", "Body").item(0);
		for (n = n == null ? null : n.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("No operation in the SOAP Body");
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"" + XSI + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** A small solid-colour PNG, its colour taken from the path so different images look different. */
	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int y = 0; y < 96; y++) {
			for (int x = 0; x < 96; x++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bytes);
		return bytes.toByteArray();
	}

	// ---- Data ----

	/** The rows of a query as DataSet rows named after table; column labels are the element names, nulls are omitted. */
	String rows(String table, String sql, Object... params) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (Connection c = connect(); PreparedStatement st = prepare(c, sql, params);
				ResultSet rs = st.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			for (int n = 0; rs.next(); n++) {
				sb.append('<').append(table).append(" diffgr:id=\"").append(table).append(n + 1)
						.append("\" msdata:rowOrder=\"").append(n).append("\">");
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String v = text(rs.getObject(i));
					if (v != null) {
						sb.append(element(md.getColumnLabel(i), esc(v)));
					}
				}
				sb.append("</").append(table).append('>');
			}
		}
		return sb.toString();
	}

	/** A .NET DataSet holding the given rows (of one or more tables); with no rows the diffgram is empty. */
	static String dataSet(String... tables) {
		String rows = String.join("", tables);
		// A DataSet returned by an ASMX service carries an inline schema that declares each table
		// and the type of each column. This one declares only the NewDataSet element, so a client
		// that takes column types from the schema finds none here.
		return "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"NewDataSet\"/></xs:schema>"
				+ "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
				+ (rows.isEmpty() ? "" : "<NewDataSet xmlns=\"\">" + rows + "</NewDataSet>") + "</diffgr:diffgram>";
	}

	int update(String sql, Object... params) throws SQLException {
		try (Connection c = connect(); PreparedStatement st = prepare(c, sql, params)) {
			return st.executeUpdate();
		}
	}

	/** The first column of the first row as a number (0 when there is no row). */
	public long count(String sql, Object... params) throws SQLException {
		try (Connection c = connect(); PreparedStatement st = prepare(c, sql, params);
				ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getLong(1) : 0;
		}
	}

	/** The rows of a query, each a map from column label to value. */
	java.util.List<Map<String, Object>> table(String sql, Object... params) throws SQLException {
		java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
		try (Connection c = connect(); PreparedStatement st = prepare(c, sql, params);
				ResultSet rs = st.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					row.put(md.getColumnLabel(i), rs.getObject(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first column of each row, as text. */
	java.util.List<String> texts(String sql, Object... params) throws SQLException {
		java.util.List<String> texts = new java.util.ArrayList<>();
		try (Connection c = connect(); PreparedStatement st = prepare(c, sql, params);
				ResultSet rs = st.executeQuery()) {
			while (rs.next()) {
				texts.add(rs.getString(1));
			}
		}
		return texts;
	}

	private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
		PreparedStatement st = c.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			st.setObject(i + 1, params[i]);
		}
		return st;
	}

	/** A value as .NET writes it: dates as 2026-12-01T00:00:00, booleans as true/false. */
	private static String text(Object v) {
		if (v instanceof Timestamp) {
			return ((Timestamp) v).toLocalDateTime().format(NET_DATE);
		}
		if (v instanceof java.sql.Date) {
			return ((java.sql.Date) v).toLocalDate().atStartOfDay().format(NET_DATE);
		}
		return v == null ? null : v.toString();
	}

	private static String element(String name, String content) {
		return "<" + name + ">" + content + "</" + name + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
