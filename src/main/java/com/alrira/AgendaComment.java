/* The comments on one session (agendaBo), newest first, and a box to add one. */
package com.alrira;

import com.alrira.bo.Agenda_BO;
import com.alrira.model.UservaluesModel;

import org.ksoap2.serialization.SoapObject;

public class AgendaComment extends CommentsScreen {
	/**
	 * agendaBo must be set before this screen opens: labels, readRequest and sendRequest all read
	 * it, and clearAllValues leaves it null.
	 */
	static Agenda_BO agendaBo;

	static void clearAllValues() {
		agendaBo = null;
	}

	@Override
	String[] labels() {
		// The order follows CommentsScreen: the screen title, the session title as a subtitle, the
		// send button's label, and the text shown when the list is empty.
		return new String[] { "Comments", agendaBo.getTitle(), "Comment", "No Comments found." };
	}

	@Override
	String url() {
		return "https://m.services.example/AgendaService.asmx?wsdl";
	}

	@Override
	SoapObject readRequest() {
		SoapObject request = new SoapObject(NAMESPACE, "GetAgendaComments");
		request.addProperty("newsandEventsId", Integer.valueOf(agendaBo.getPkNewsAndEventsId()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		return request;
	}

	@Override
	String rowText(SoapObject row) {
		// Each row shows the comment, then a new line that starts with "- " and holds the writer's
		// name.
		return row.getPrimitivePropertySafelyAsString("Comment") + "\n- " + row.getPrimitivePropertySafelyAsString("PersonName");
	}

	@Override
	SoapObject sendRequest(String text) {
		SoapObject request = new SoapObject(NAMESPACE, "InsertAgendaComment");
		request.addProperty("newsandEventsId", Integer.valueOf(agendaBo.getPkNewsAndEventsId()));
		// Only sending adds personId, the logged-in user. Reading needs only the session and the
		// conference.
		request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		request.addProperty("comment", text);
		return request;
	}
}
