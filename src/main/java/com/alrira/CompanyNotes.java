/* The user's notes on one person (a session's speaker), and a box to add one. */
package com.alrira;

import com.alrira.model.UservaluesModel;

import org.ksoap2.serialization.SoapObject;

public class CompanyNotes extends CommentsScreen {
	/**
	 * All of these are static and must be set by the caller before opening. speakerid must parse
	 * as an int, or readRequest throws.
	 */
	static String cmgfrom, speakerid, speakername, companyname, jobtitle, imageUrl;

	@Override
	String[] labels() {
		// The subtitle is HTML: the name in bold, then the job title and the company on their own
		// lines. A null field shows as "null".
		return new String[] { "Notes", "<b>" + speakername + "</b><br/>" + jobtitle + "<br/>" + companyname, "Add Note", "No Notes found." };
	}

	@Override
	String url() {
		return "https://m.services.example/Notesservice.asmx?wsdl";
	}

	@Override
	SoapObject readRequest() {
		SoapObject request = new SoapObject(NAMESPACE, "GetNotesByTarget");
		// readRequest sends speakerid as an Integer, while sendRequest sends it as the raw string.
		request.addProperty("targetID", Integer.valueOf(speakerid));
		request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		// Both requests pass the type "Speaker" together with targetID.
		request.addProperty("type", "Speaker");
		return request;
	}

	@Override
	String rowText(SoapObject row) {
		return row.getPrimitivePropertySafelyAsString("Note");
	}

	@Override
	SoapObject sendRequest(String text) {
		SoapObject request = new SoapObject(NAMESPACE, "ManageNotes");
		request.addProperty("noteID", "0");
		request.addProperty("targetID", speakerid);
		request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		request.addProperty("note", text);
		request.addProperty("type", "Speaker");
		return request;
	}
}
