// Stand-in for ksoap2-android (not served by any registry here): HttpTransportSE always writes
// byte[] values as base64 text, so registering changes nothing.
package org.ksoap2.serialization;

public class MarshalBase64 {
	public void register(SoapSerializationEnvelope envelope) {
	}
}
