/*
 * Callback that receives a finished SOAP call's envelope together with an error string.
 */
package com.alrira.listener;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public interface ServiceResponse {
	void onCompleted(SoapSerializationEnvelope envelope, String error);
}
