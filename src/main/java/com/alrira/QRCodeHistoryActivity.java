/* The codes the user has scanned and saved so far, newest first (QRCodeService GetPersonQRCodes). */
package com.alrira;

import com.alrira.model.UservaluesModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONTokener;
import org.ksoap2.serialization.SoapObject;

public class QRCodeHistoryActivity extends SimpleListActivity {
	private static final Pattern FIELD = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	@Override
	String title() {
		return "Scan History";
	}

	@Override
	String url() {
		return "https://m.services.example/QRCodeService.asmx?wsdl";
	}

	@Override
	SoapObject request() {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetPersonQRCodes");
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		return request;
	}

	/** The type and date, then each saved field on a line ("^^" stands for a line break in the saved text). */
	@Override
	String label(SoapObject row) {
		StringBuilder label = new StringBuilder(value(row, "QRType") + " - " + value(row, "ScannedDate"));
		Matcher field = FIELD.matcher(value(row, "QRCodeData"));
		while (field.find()) {
			label.append('\n').append(unquote(field.group(1))).append(": ").append(unquote(field.group(2)).replace("^^", "\n"));
		}
		return label.toString();
	}

	/** The text of a JSON string's contents, its escapes read. */
	private static String unquote(String json) {
		try {
			return new JSONTokener(json + "\"").nextString('"');
		} catch (JSONException e) {
			return json;
		}
	}

	@Override
	void onRowClick(SoapObject row) {
	}
}
