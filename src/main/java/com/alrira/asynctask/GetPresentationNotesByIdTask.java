/*
 * Fetches the logged-in user's note for one presentation from a SOAP notes service on a background
 * thread, then shows a full-screen dialog for adding or updating that note. doInBackground calls
 * serviceCallForPersoNotes, which fills nId, note and responseReceived, and onPostExecute reads
 * those fields back on the UI thread. If a response arrived and a listener was given,
 * showAlertForAddNotes builds the dialog. Its save button starts ManageNotesTask and passes that
 * task's result string on to the listener given here. The progress dialog is created in
 * onPreExecute and dismissed in onPostExecute, so the task has to be started with execute() from a
 * UI context.
 */
package com.alrira.asynctask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.CustomFont;
import com.alrira.NetworkCheck;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetPresentationNotesByIdTask extends AsyncTask<Void, Void, Void> {

	private ProgressDialog dlg;
	private Context ctx;
	private static final String SOAP_ACTION4 = "http://tempuri.org/GetPresentationNotesById";
	private static final String METHOD_NAME4 = "GetPresentationNotesById";
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://m.services.example/NotesService.asmx?wsdl";
	/**
	 * The default "0" counts as no note: showAlertForAddNotes opens in add mode unless the service
	 * returns a nonblank id other than "0".
	 */
	private String nId = "0";
	private String note = "";
	/**
	 * Set as soon as the SOAP body is read and before any parsing, so it can be true even when the
	 * parsing below throws; onPostExecute then still opens the dialog with whatever nId and note
	 * hold.
	 */
	private boolean responseReceived = false;
	private AsyncDoneListener listener;
	private String id;

	public GetPresentationNotesByIdTask(Context context, String id,AsyncDoneListener asyncDoneListener) {
		ctx = context;
		this.id = id;
		this.listener = asyncDoneListener;
	}

	protected void onPreExecute() {
		dlg = new ProgressDialog(ctx);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected Void doInBackground(Void... params) {

		// Up to four attempts. Each SocketException leads to one more call. Any other exception,
		// or any failure on the fourth call, is printed and ends the retries.
		try {
			serviceCallForPersoNotes();
		} catch (SocketException e) {
			try {
				serviceCallForPersoNotes();
			} catch (SocketException e1) {
				try {
					serviceCallForPersoNotes();
				} catch (SocketException e2) {
					try {
						serviceCallForPersoNotes();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the presentation id, the logged-in user's id and the fixed type "adminfile", then
	 * walks the reply down through the result, its second child and NewDataSet to the first row.
	 */
	void serviceCallForPersoNotes() throws Exception {
		SoapObject request1 = new SoapObject(NAMESPACE4, METHOD_NAME4);
		request1.addProperty("presentationId", id);
		request1.addProperty("personId", UservaluesModel.getLoginUserValues()
				.getUserId());
		request1.addProperty("type", "adminfile");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// With dotNet set, ksoap2 qualifies the parameters with the namespace, which the .NET
		// service needs in order to read them.
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(URL4);
		transport.call(SOAP_ACTION4, envelope);

		SoapObject response = (SoapObject) envelope.bodyIn;
		responseReceived = response != null;

		SoapObject returnObj = (SoapObject) response
				.getProperty("GetPresentationNotesByIdResult");

		SoapObject returnobj2 = (SoapObject) returnObj.getProperty(1);
		SoapObject dataSet = (SoapObject) returnobj2.getProperty("NewDataSet");

		// Only the first row is read. An empty NewDataSet throws here, which leaves nId at "0", so
		// the dialog opens in add mode.
		SoapObject agendadetails = (SoapObject) dataSet.getProperty(0);

		nId = agendadetails.getPrimitivePropertySafelyAsString("Id");

		note = agendadetails.getPrimitivePropertySafelyAsString("Note");
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			dlg.dismiss();
			// A failed call only shows a toast. Without a listener no dialog is shown, because the
			// save button reports its result through listener.
			if (!responseReceived) {
				Utils.showToast(ctx, "Error in retrieving.");
				return;
			}
			if(listener!=null)
			showAlertForAddNotes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showAlertForAddNotes() {

		final Dialog dialog2 = new Dialog(ctx, R.style.full_screen_dialog);
		dialog2.setContentView(R.layout.updatepopdialog);

		final EditText notesText = (EditText) dialog2
				.findViewById(R.id.descriptionedit);
		notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		Button update = (Button) dialog2.findViewById(R.id.update);

		// For example, nId "12" gives "Update Note" with the stored text, and nId "", "  " or "0"
		// gives an empty "Add Note" field with a hint.
		if (nId != null && nId.trim().length() > 0 && !nId.equals("0")) {
			((TextView) dialog2.findViewById(R.id.jujamatitle))
					.setText("Update Note");
			notesText.setText(note);
			update.setText("UPDATE");
		} else {
			((TextView) dialog2.findViewById(R.id.jujamatitle))
					.setText("Add Note");
			notesText.setText("");
			notesText.setHint("Enter note.");
			update.setText("ADD");
		}
		update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blank or whitespace-only text is rejected with a toast, and the dialog stays
				// open.
				if (notesText.getText().toString().trim().length() > 0) {
					InputMethodManager imm = (InputMethodManager) ctx
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
					if (NetworkCheck.CheckNetwork(ctx)) {

						// A new note is sent as "adminfile" and an existing one as "Presentation".
						// nId is passed as it is in both cases, so a new note is sent with "0" or
						// blank.
						String type = "adminfile";
						if (nId != null && nId.trim().length() > 0
								&& !nId.equals("0")) {
							type = "Presentation";
						}

						// The arguments are the type, the note id, the presentation id and the
						// trimmed text. The inner listener only forwards the result to the
						// listener of this task.
						new ManageNotesTask(ctx, type, nId, id, notesText
								.getText().toString().trim(),new AsyncDoneListener() {
									
									@Override
									public void onComplete(String strRes) {
									listener.onComplete(strRes);	
									}
								}).execute();
					} else {
						Utils.showToast(ctx, R.string.networkmessage);
					}
					// The dialog closes whether or not the network check passed, so when offline
					// the typed text is gone after the toast.
					dialog2.dismiss();
				} else {
					Utils.showToast(ctx, "Please enter note.");
				}
			}
		});

		ImageView homeButton = (ImageView) dialog2
				.findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the dialog is dismissed, using the edit field's
				// window token.
				InputMethodManager imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog2.dismiss();
			}
		});

		Button cancel = (Button) dialog2.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog2.dismiss();
			}
		});

		new CustomFont().overrideFonts(dialog2.findViewById(android.R.id.content));
		
		Window window = dialog2.getWindow();

		WindowManager.LayoutParams wlp = window.getAttributes();

		window.setAttributes(wlp);
		// The window is stretched to full screen after the content is set and before show().
		dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		dialog2.show();
	}
}
