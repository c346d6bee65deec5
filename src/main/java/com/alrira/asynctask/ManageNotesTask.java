/*
 * Saves a note through the notes SOAP service behind a progress dialog and hands the outcome to an
 * AsyncDoneListener. onPreExecute shows the dialog, and doInBackground retries
 * serviceCallForManageNotes on socket errors. onPostExecute dismisses the dialog and always calls
 * the listener with a non-null string: either the service reply or a fixed error message.
 */
package com.alrira.asynctask;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;

/* Saves a note of a type on a target (NotesService ManageNotes: noteId "0" adds, another updates) and passes the reply text to the listener. */
public class ManageNotesTask extends AsyncTask<Void, Void, String> {
	private static final String NOTES_URL = "https://m.services.example/Notesservice.asmx?wsdl";
	private static final String METHOD_NAME = "ManageNotes";

	private Context context;
	private String type, noteId, targetId, note;
	private AsyncDoneListener listener;
	private ProgressDialog dlg;

	public ManageNotesTask(Context context, String type, String noteId, String targetId, String note, AsyncDoneListener listener) {
		this.context = context;
		this.type = type;
		this.noteId = noteId;
		this.targetId = targetId;
		this.note = note;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// This dialog keeps the default cancel behaviour, so the user can dismiss it while the
		// call continues; that is why onPostExecute checks isShowing before dismissing.
		dlg = new ProgressDialog(context);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected String doInBackground(Void... params) {
		// Up to four attempts on SocketException; any other error breaks out of the loop and the
		// result is null.
		for (int i = 0; i < 4; i++) {
			try {
				return serviceCallForManageNotes();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		return null;
	}

	String serviceCallForManageNotes() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		// Both ids must be numeric strings: a value such as "abc" throws NumberFormatException,
		// which ends the attempts and produces the error message.
		request.addProperty("noteID", Integer.parseInt(noteId));
		request.addProperty("targetID", Integer.parseInt(targetId));
		request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		request.addProperty("note", note);
		request.addProperty("type", type);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(NOTES_URL);
		androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME, envelope);
		return envelope.getResponse().toString();
	}

	@Override
	protected void onPostExecute(String result) {
		if (dlg.isShowing()) {
			dlg.dismiss();
		}
		// A failed save reaches the listener as this message, so the listener can tell it apart
		// from a reply only by its text, not by its type.
		if (result == null) {
			result = "Error while saving the note. Please try again.";
		}
		listener.onComplete(result);
	}
}
