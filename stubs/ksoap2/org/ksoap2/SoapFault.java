// Stand-in for ksoap2-android (not served by any registry here): a SOAP Fault in a reply,
// with the faultstring as its message.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
