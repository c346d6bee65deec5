/* The comments on one speaker of a session, and a box to add one. */
package com.alrira;

import com.alrira.model.UservaluesModel;

import org.ksoap2.serialization.SoapObject;

public class SpeakerShowComments extends CommentsScreen {
	/**
	 * Static inputs set by the opening screen; speakerId and newsId must hold integer text,
	 * because the requests parse them with Integer.valueOf.
	 */
	static String speakerId, newsId, title, commenttitle, cmgFrm, imageUrl;

	@Override
	String[] labels() {
		// Four labels in a fixed order, the second being HTML with the title in bold above the
		// comment title.
		return new String[] { "Speaker Comments", "<b>" + title + "</b><br/>" + commenttitle, "Comment", "No Comments found." };
	}

	@Override
	String url() {
		return "https://m.services.example/AgendaService.asmx?wsdl";
	}

	@Override
	SoapObject readRequest() {
		SoapObject request = new SoapObject(NAMESPACE, "GetSpeakerComments");
		request.addProperty("speakerId", Integer.valueOf(speakerId));
		request.addProperty("newsandEventsId", Integer.valueOf(newsId));
		return request;
	}

	@Override
	String rowText(SoapObject row) {
		// Each row reads as the comment, then a new line, then "- " followed by the author's name.
		return row.getPrimitivePropertySafelyAsString("Comment") + "\n- " + row.getPrimitivePropertySafelyAsString("PersonName");
	}

	@Override
	SoapObject sendRequest(String text) {
		SoapObject request = new SoapObject(NAMESPACE, "InsertSpeakerComment");
		request.addProperty("speakerId", Integer.valueOf(speakerId));
		request.addProperty("newsandEventsId", Integer.valueOf(newsId));
		// The author is the logged-in user, whose id is parsed to an integer like the other ids.
		request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("comment", text);
		return request;
	}
}
