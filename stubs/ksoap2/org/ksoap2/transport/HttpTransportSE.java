// Stand-in for ksoap2-android (not served by any registry here): a SOAP 1.1 client over
// HttpURLConnection. call() posts the envelope's SoapObject to the URL as given (with its
// "?wsdl"), .NET style, with the quoted SOAPAction header, and parses the reply's first Body
// child into SoapObject/SoapPrimitive trees (envelope.bodyIn); a Fault becomes a SoapFault.
// HTTPS: when the system property http.proxyHost is set, an https URL is sent as plain http to
// the same host and path, because HttpURLConnection uses that plain HTTP proxy only for http.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Unlike ksoap2, which reads the reply with its own XmlPullParser-based envelope code and resolves
 * multiRef href/id links and xsi:type mappings, this stub parses with SAX. It turns the first Body
 * child into plain SoapObject and SoapPrimitive trees, keeping text and non-xmlns attributes but
 * no types or links.
 */
public class HttpTransportSE {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final int TIMEOUT = 20000;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		String target = url;
		String proxy = System.getProperty("http.proxyHost");
		if (target.regionMatches(true, 0, "https:", 0, 6) && proxy != null && proxy.length() > 0) {
			target = "http:" + target.substring(6);
		}
		boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope"
				+ " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"" + ENV + "\"><v:Header/><v:Body>");
		SoapObject op = (SoapObject) envelope.bodyOut;
		String tag = dotNet ? op.getName() : "n0:" + op.getName();
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(op.getNamespace())).append("\">");
		writeProperties(sb, op);
		sb.append("</").append(tag).append("></v:Body></v:Envelope>");
		byte[] request = sb.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		conn.setFixedLengthStreamingMode(request.length);
		OutputStream out = conn.getOutputStream();
		out.write(request);
		out.close();

		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		byte[] reply = in == null ? new byte[0] : in.readAllBytes();
		if (in != null) {
			in.close();
		}
		conn.disconnect();

		Node body = null;
		try {
			Node root = parse(reply);
			body = root != null && root.is(ENV, "Envelope") ? root.child(ENV, "Body") : null;
		} catch (Exception e) {
			if (status >= 200 && status < 300) {
				throw new XmlPullParserException("Unreadable SOAP reply: " + e.getMessage());
			}
		}
		Node first = body == null || body.kids.isEmpty() ? null : body.kids.get(0);
		if (first != null && first.is(ENV, "Fault")) {
			Node text = first.child(null, "faultstring");
			// A Fault is thrown straight from call() here, whereas ksoap2 stores it in
			// envelope.bodyIn as a SoapFault and throws it from getResponse().
			throw new SoapFault(text == null ? "SOAP fault" : text.text.toString().trim());
		}
		if (first == null && (status < 200 || status >= 300)) {
			throw new IOException("HTTP " + status + " from " + target);
		}
		envelope.bodyIn = first == null ? null : first.convert();
	}

	/**
	 * Each property is written as a bare element with no i:type attribute, whereas ksoap2 by
	 * default (implicitTypes false) writes one.
	 */
	private static void writeProperties(StringBuilder sb, SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.getPropertyName(i);
			Object value = object.getProperty(i);
			sb.append('<').append(name).append('>');
			if (value instanceof byte[]) {
				sb.append(Base64.getEncoder().encodeToString((byte[]) value));
			} else if (value instanceof SoapObject) {
				writeProperties(sb, (SoapObject) value);
			} else if (value != null) {
				sb.append(escape(String.valueOf(value)));
			}
			sb.append("</").append(name).append('>');
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Parses with SAX, which (unlike DOM) reports attributes in document order. */
	private static Node parse(byte[] xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		final List<Node> stack = new ArrayList<Node>();
		final Node top = new Node(null, null);
		stack.add(top);
		factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
			private boolean declares;

			@Override
			public void startPrefixMapping(String prefix, String uri) {
				declares = true;
			}

			@Override
			public void startElement(String uri, String local, String qName, Attributes attrs) {
				Node node = new Node(uri, local);
				node.declares = declares;
				declares = false;
				for (int i = 0; i < attrs.getLength(); i++) {
					if (!attrs.getQName(i).startsWith("xmlns")) {
						node.attrs.add(new String[] { attrs.getLocalName(i), attrs.getValue(i) });
					}
				}
				stack.get(stack.size() - 1).kids.add(node);
				stack.add(node);
			}

			@Override
			public void endElement(String uri, String local, String qName) {
				stack.remove(stack.size() - 1);
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				stack.get(stack.size() - 1).text.append(ch, start, length);
			}
		});
		return top.kids.isEmpty() ? null : top.kids.get(0);
	}

	private static class Node {
		final String ns;
		final String name;
		final List<String[]> attrs = new ArrayList<String[]>();
		final List<Node> kids = new ArrayList<Node>();
		final StringBuilder text = new StringBuilder();
		boolean declares;

		Node(String ns, String name) {
			this.ns = ns;
			this.name = name;
		}

		boolean is(String namespace, String local) {
			return local.equals(name) && (namespace == null || namespace.equals(ns));
		}

		Node child(String namespace, String local) {
			for (Node kid : kids) {
				if (kid.is(namespace, local)) {
					return kid;
				}
			}
			return null;
		}

		/** Element children make a SoapObject; so does an empty element with attributes or xmlns. */
		Object convert() {
			boolean blank = text.toString().trim().length() == 0;
			if (kids.isEmpty() && !(blank && (declares || !attrs.isEmpty()))) {
				return new SoapPrimitive(ns, name, blank ? "" : text.toString());
			}
			SoapObject object = new SoapObject(ns, name);
			for (String[] attr : attrs) {
				object.addAttribute(attr[0], attr[1]);
			}
			for (Node kid : kids) {
				object.addProperty(kid.name, kid.convert());
			}
			return object;
		}
	}
}
