package com.alrira;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alrira.bo.Abstract_BO;
import com.alrira.bo.AgendaSpeaker_BO;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.Documents_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// Background tasks that call the agenda web service to save a speaker rating, load abstracts,
// load presentations and load speakers or attendees, then refresh the screen afterwards.
public class AgendaDetails extends BaseFragmentActivity{
	public static Agenda_BO agenda_BO = null;
	private ArrayList<AgendaSpeaker_BO> mSpeaker_BOs = new ArrayList<AgendaSpeaker_BO>();
	private ArrayList<Documents_BO> mDocuments = new ArrayList<Documents_BO>();
	private LinearLayout lv;
	private TextView no_results;

	static ArrayList<Abstract_BO> mAbstracts = new ArrayList<Abstract_BO>();

	/**
	 * Sends one speaker rating for the logged-in user and then reloads the speaker list, so the
	 * shown rating comes from the server rather than from local state.
	 */
	public class InsertSessionSpeakerRatingTask extends AsyncTask<Void, Void, SoapObject> {
		private ProgressDialog dlg;
		private String speakerId;
		private String NEId;
		private int rat;
		private String trans;
		private String resString;
		private int pos;

		/**
		 * speakerId and NEId must be decimal integer strings. Integer.valueOf rejects anything
		 * else with NumberFormatException, which is not a SocketException, so that call is not
		 * retried.
		 */
		public InsertSessionSpeakerRatingTask(Context context,
											  String speakerId, String NEId, int rat, String trans, int pos) {
			this.speakerId = speakerId;
			this.NEId = NEId;
			this.rat = rat;
			this.trans = trans;
			this.pos = pos;

		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			// Fonts are applied after show() because the dialog's content views exist only once it
			// has been shown.
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));


		}

		@Override
		protected SoapObject doInBackground(Void... params) {

			// Retries the call up to three more times on socket errors
			try {

				callServiceForSpeakerRate();
			} catch (SocketException e) {
				try {

					callServiceForSpeakerRate();
				} catch (SocketException e1) {
					try {

						callServiceForSpeakerRate();
					} catch (SocketException e2) {
						try {

							callServiceForSpeakerRate();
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
		 * Stores the raw response text in resString and does not inspect it.
		 */
		void callServiceForSpeakerRate() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"InsertSessionSpeakerRating");
			request.addProperty("speakerId", Integer.valueOf(speakerId));
			request.addProperty("newsandEventsId", Integer.valueOf(NEId));
			request.addProperty("personId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));
			request.addProperty("rating", rat);
			request.addProperty("transType", trans);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// ksoap2 encodes the request in the form .NET ASMX services expect; without this flag
			// the service may not bind the parameters.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			// The SOAP action must be the namespace followed by the method name, matching the
			// request built above.
			androidHttpTransport.call("http://tempuri.org/InsertSessionSpeakerRating",
					envelope);
			resString = envelope.getResponse().toString();

		}

		@Override
		protected void onPostExecute(SoapObject b) {
			super.onPostExecute(b);
			try {
				if(dlg!=null){
					if ((dlg != null) && dlg.isShowing()) {
						dlg.dismiss();
					}
				}
				// The speaker reload runs whether or not the rating call succeeded. Passing
				// "speaker" with moveTop false refreshes the list without scrolling.
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {

					new AgendaSpeakersTask(AgendaDetails.this,"speaker",false).execute();

				} else {
					Utils.showToast(AgendaDetails.this, R.string.networkmessage);
				}


			} catch (Exception e) {
				e.printStackTrace();
				Utils.showAlertDialog(AgendaDetails.this,
						"Error in retrieving.");
			}
		}

	}

	/***************************
	 * Get Agenda Abstracts
	 *********************************/

	private class GetAgendaAbstractsTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				callServiceForAbstracts();
			} catch (SocketException e) {
				try {

					callServiceForAbstracts();
				} catch (SocketException e1) {
					try {
						callServiceForAbstracts();
					} catch (SocketException e2) {
						try {
							callServiceForAbstracts();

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
		 * mAbstracts is static, so every instance of this screen shares it. It is cleared only
		 * after the transport call returns, so a failed call leaves the previous abstracts in
		 * place.
		 */
		void callServiceForAbstracts() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetAgendaAbstractsByAgendaId");
			// agenda_BO is static and must be set before this task runs. If it is null, the
			// resulting exception is logged and not retried.
			request.addProperty("agendaId",
					(Integer.valueOf(agenda_BO.getPkNewsAndEventsId())));
			request.addProperty("conferenceId", Integer
					.valueOf((UservaluesModel.getLoginUserValues().getFkConferenceId())));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetAgendaAbstractsByAgendaId",
					envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			mAbstracts.clear();
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAgendaAbstractsByAgendaIdResult");
			// The rows come from the first child of result property 1. Each level is checked for
			// size first, so a short or empty result yields an empty list instead of an exception.
			if (returnObj.getPropertyCount() > 1) {
				SoapObject object2 = (SoapObject) returnObj.getProperty(1);
				if (object2.getPropertyCount() > 0) {
					SoapObject returnObj2 = (SoapObject) object2
							.getProperty(0);
					if (returnObj2.getPropertyCount() != 0) {

						for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
							Abstract_BO abstract_BO = new Abstract_BO();
							SoapObject details = (SoapObject) returnObj2
									.getProperty(i);

							// A row's type is read from its first attribute. Rows whose type does
							// not contain "AgendaAbstracts" are skipped.
							String type = details.getAttributeAsString(0)
									.toString();
							if (type.contains("AgendaAbstracts")) {
								abstract_BO.setId(details
										.getPrimitivePropertySafelyAsString("Id"));
								abstract_BO
										.setAbstractType(details
												.getPrimitivePropertySafelyAsString("AbstractType"));
								abstract_BO
										.setTitle(Utils
												.convertHTMLTEXT(
														details
																.getPrimitivePropertySafelyAsString("Title"))
												.toString());
								abstract_BO
										.setAuthor(details
												.getPrimitivePropertySafelyAsString("Author"));
								abstract_BO
										.setAbstractText(details
												.getPrimitivePropertySafelyAsString("Abstract"));
								mAbstracts.add(abstract_BO);
							}
						}

					}
				}

			}
		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				// Exceptions thrown while binding are caught and shown as a toast, so a bad row
				// cannot crash the screen.
				if (dlg!=null && (dlg != null) && dlg.isShowing()) {
					dlg.dismiss();
				}
				if (mAbstracts.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					bindAbstracts();
				} else {
					lv.setVisibility(View.GONE);
					no_results.setText("No Abstracts found.");
					no_results.setVisibility(View.VISIBLE);
				}
				// This always runs, even when the "No Abstracts found." message is shown.
				moveToSPecificPosition();

			} catch (Exception e) {
				Utils.showToast(AgendaDetails.this, "Error in retrieving.");
			}
		}

	}

	/************************************** End Abstracts *********************************************/

	/**************************** Presentations Task ********************************/
	private class PresentationsTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		int propertycount = 0;


		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				callServiceForPresentaions();
			} catch (SocketException e) {
				try {
					callServiceForPresentaions();
				} catch (SocketException e1) {
					try {

						callServiceForPresentaions();
					} catch (SocketException e2) {
						try {

							callServiceForPresentaions();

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
		 * Unlike the abstracts parse, the result has no size checks. A missing property 1 or
		 * "NewDataSet" throws after mDocuments has already been cleared, so the screen then shows
		 * "No Presentations found.".
		 */
		void callServiceForPresentaions() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetPresentationsByEventId");
			request.addProperty("newsandEventsId", Integer.valueOf(agenda_BO.getPkNewsAndEventsId()));
			request.addProperty("conferenceId", Integer.valueOf((UservaluesModel.getLoginUserValues().getFkConferenceId())));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetPresentationsByEventId", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			mDocuments.clear();

			SoapObject returnObj = (SoapObject) response
					.getProperty("GetPresentationsByEventIdResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2.getProperty("NewDataSet");
			propertycount = returnObj3.getPropertyCount();
			if (propertycount != 0) {
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					Documents_BO documents_BO = new Documents_BO();
					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					String type = persondetails.getAttributeAsString(0)
							.toString();
					// Only rows whose first attribute contains "Presentations" become documents.
					// Other rows are skipped silently.
					if (type.contains("Presentations")) {

						documents_BO.setDocId(persondetails
								.getPrimitivePropertySafelyAsString("Id"));
						documents_BO.setPdfName(persondetails
								.getPrimitivePropertySafelyAsString("FileName"));
						documents_BO.setPath(persondetails
								.getPrimitivePropertySafelyAsString("FilePath"));
						documents_BO.setTitle(persondetails
								.getPrimitivePropertySafelyAsString("Title"));

						mDocuments.add(documents_BO);
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				if (dlg!=null && (dlg != null) && dlg.isShowing()) {
					dlg.dismiss();
				}
				if (mDocuments.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					bindPresentations();
				} else {
					lv.setVisibility(View.GONE);
					no_results.setText("No Presentations found.");
					no_results.setVisibility(View.VISIBLE);
				}
				moveToSPecificPosition();

			} catch (Exception e) {
				Utils.showToast(AgendaDetails.this, "Error in retrieving.");
			}
		}
	}

	/************************************** Agenda Speakers Task *********************************************/

	private class AgendaSpeakersTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		String status;
		private boolean moveTop=false;

		/**
		 * status is sent to the service unchanged and also chooses the empty-list message. Only
		 * "speaker", in any letter case, gives the speakers message. moveTop controls whether the
		 * list scrolls after loading.
		 */
		public AgendaSpeakersTask(Context context, String status,boolean moveTop) {
			this.status = status;
			this.moveTop=moveTop;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				callServiceAgendaSpeakers();
			} catch (SocketException e) {
				try {

					callServiceAgendaSpeakers();
				} catch (SocketException e1) {
					try {
						callServiceAgendaSpeakers();
					} catch (SocketException e2) {
						try {
							callServiceAgendaSpeakers();

						} catch (SocketException e3) {
							e3.printStackTrace();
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

		void callServiceAgendaSpeakers() throws Exception {
			AgendaSpeaker_BO speaker_BO;
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetSessionMembersById");
			request.addProperty("newsandEventsId",Integer.valueOf(agenda_BO.getPkNewsAndEventsId()));
			request.addProperty("conferenceId", Integer.valueOf((UservaluesModel.getLoginUserValues().getFkConferenceId())));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("status", status);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetSessionMembersById", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// The list is cleared before parsing, so a parse failure leaves it empty or partly
			// filled rather than holding old speakers.
			mSpeaker_BOs.clear();

			SoapObject returnObj = (SoapObject) response
					.getProperty("GetSessionMembersByIdResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");

			int	propertycount = returnObj3.getPropertyCount();

			if (propertycount > 0) {

				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					speaker_BO = new AgendaSpeaker_BO();
					// Rows whose Role is "conferenceadmin", in any letter case, get "-1" in place
					// of their PKPersonId.
					if(persondetails.getPrimitivePropertySafelyAsString("Role").equalsIgnoreCase("conferenceadmin")){
						speaker_BO.setpKPersonId("-1");
					}else{
						speaker_BO.setpKPersonId((persondetails.getPrimitivePropertySafelyAsString("PKPersonId")));
					}
					speaker_BO.setPersonName((persondetails.getPrimitivePropertySafelyAsString("PersonName")));
					speaker_BO
							.setCompanyName((persondetails
									.getPrimitivePropertySafelyAsString("CompanyName")));
					speaker_BO
							.setfKNewsAndEventsId((persondetails
									.getPrimitivePropertySafelyAsString("FKNewsAndEventsId")));
					// Spaces are encoded so the GUID can sit inside a URL, for example "a b"
					// becomes "a%20b".
					speaker_BO
							.setPhotoGuid((persondetails
									.getPrimitivePropertySafelyAsString("PhotoGuid").replaceAll(" ",
									"%20")));
					speaker_BO.setRating(persondetails
							.getPrimitivePropertySafelyAsString("Rating"));
					speaker_BO.setRole(persondetails
							.getPrimitivePropertySafelyAsString("Role"));
					speaker_BO.setpKCompanyId(persondetails
							.getPrimitivePropertySafelyAsString("PKCompanyId"));
					speaker_BO.setJobTitle(persondetails
							.getPrimitivePropertySafelyAsString("JobTitle"));
					speaker_BO.setType(persondetails
							.getPrimitivePropertySafelyAsString("Type"));
					speaker_BO.setCommentCount(persondetails
							.getPrimitivePropertySafelyAsString("CommentCount"));

					mSpeaker_BOs.add(speaker_BO);
				}
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				if (dlg!=null && (dlg != null) && dlg.isShowing()) {
					dlg.dismiss();
				}
				if (mSpeaker_BOs.size() > 0) {
					lv.setVisibility(View.VISIBLE);

					// Unlike the other tasks, this hides a message left over from an earlier empty
					// load.
					no_results.setVisibility(View.GONE);
					bindSpeakersOrAttendees(status);
				} else {
					lv.setVisibility(View.GONE);
					if (status.equalsIgnoreCase("speaker"))
						no_results.setText("No Speakers found.");
					else
						no_results.setText("No Attendees found.");
					no_results.setVisibility(View.VISIBLE);
				}


				// Reloads started after a rating pass false here, so the user's scroll position is
				// kept.
				if(moveTop){
					moveToSPecificPosition();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(AgendaDetails.this, "Error in retrieving.");
			}
		}


	}

	/************************************** End Speakers Task *********************************************/
}
