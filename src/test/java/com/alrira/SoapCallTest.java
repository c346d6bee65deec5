/*
 * Sends an AuthenticateUser request through the ksoap2 classes and walks the parsed reply tree the
 * way the app reads it. A class-level setup calls Device.startServices once before both tests. The
 * authenticate helper builds the request, posts it and returns the reply's first Body child. Each
 * test then checks the IsAuthenticated out parameter and the rows under the result's second
 * property.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** A SOAP call through the ksoap2 stand-in to the service replacement, read as AlriraMain reads it. */
public class SoapCallTest {

	@BeforeClass
	public static void services() {
		// Runs once for the whole class, before either test sends its request to the address used
		// in authenticate.
		Device.startServices();
	}

	private static SoapObject authenticate(String username, String password) throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", "AuthenticateUser");
		request.addProperty("username", username);
		request.addProperty("password", password);
		request.addProperty("deviceType", "Android");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// With dotNet set, the three parameters are written in the operation's namespace, the .NET
		// style this service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// The SOAPAction header is the namespace plus the operation name, and the URL is posted to
		// as given, "?wsdl" included.
		new HttpTransportSE("http://m.services.example/LoginService.asmx?wsdl").call("http://tempuri.org/AuthenticateUser", envelope);
		// bodyIn is the reply's first Body child, whose properties are the result and the out
		// parameter.
		return (SoapObject) envelope.bodyIn;
	}

	@Test
	public void authenticateUserReturnsTheDataSetRowAndTheOutParameter() throws Exception {
		SoapObject response = authenticate("demo", "demo123");
		// A missing property gives "" here, so a reply without IsAuthenticated fails the assertion
		// instead of throwing.
		assertEquals("true", response.getPrimitivePropertySafelyAsString("IsAuthenticated"));
		// Trace: the result's property 1 is the diffgram, its property 0 is the data set element,
		// and that element's property 0 is the first row.
		SoapObject diffgram = (SoapObject) ((SoapObject) response.getProperty("AuthenticateUserResult")).getProperty(1);
		SoapObject row = (SoapObject) ((SoapObject) diffgram.getProperty(0)).getProperty(0);
		// Attributes are kept in document order, so index 0 is the row's first attribute.
		assertEquals("Table1", row.getAttribute(0).toString());
		assertEquals("1411", row.getPrimitivePropertySafelyAsString("FKConferenceId"));
		assertEquals("Dana Demo", row.getPrimitivePropertySafelyAsString("Name"));
	}

	@Test
	public void aWrongPasswordGivesAnEmptyDiffgram() throws Exception {
		SoapObject response = authenticate("demo", "wrong");
		assertEquals("false", response.getPrimitivePropertySafelyAsString("IsAuthenticated"));
		SoapObject diffgram = (SoapObject) ((SoapObject) response.getProperty("AuthenticateUserResult")).getProperty(1);
		// An empty diffgram element that carries attributes or namespace declarations parses to a
		// SoapObject with no properties, so the cast holds and the count is 0.
		assertEquals(0, diffgram.getPropertyCount());
	}
}
