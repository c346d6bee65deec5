// Stand-in for ksoap2-android (not served by any registry here): the SOAP 1.1 envelope's
// request (bodyOut) and parsed reply (bodyIn), filled by HttpTransportSE.call.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	/** The reply's first Body child (a SoapObject), set by HttpTransportSE.call. */
	public Object bodyIn;
	/** The request: the operation's SoapObject. */
	public Object bodyOut;
	public String encodingStyle;

	public SoapEnvelope(int version) {
	}
}
