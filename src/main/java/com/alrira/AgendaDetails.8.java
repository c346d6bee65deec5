package com.alrira;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.Sponsor_BO;
import com.alrira.bo.Videos_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AgendaDetails extends BaseFragmentActivity {

	public static Agenda_BO agenda_BO = null;
	private TextView no_results, title;
	private LinearLayout lv;
	private ArrayList<String> mReminders = new ArrayList<String>();
	private ArrayList<Videos_BO> mVideos;
	private ArrayList<Sponsor_BO> sponsors = new ArrayList<Sponsor_BO>();

	private class GetGetAgendaVideosTask extends AsyncTask<Void, Void, Void> {
		private String agendaId;
		private int propertycount;

		public GetGetAgendaVideosTask(String agendaId) {
			this.agendaId = agendaId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForGetAgendaVideos();
			} catch (SocketException e) {
				try {
					callServiceForGetAgendaVideos();
				} catch (SocketException e1) {
					try {
						callServiceForGetAgendaVideos();
					} catch (SocketException e2) {
						try {
							callServiceForGetAgendaVideos();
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

		void callServiceForGetAgendaVideos() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetAgendaVideos");
			request.addProperty(
					"conferenceId",
					Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("agendaId", agendaId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://m.services.conference-app.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetAgendaVideos", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			mVideos.clear();
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAgendaVideosResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");
			propertycount = returnObj3.getPropertyCount();
			if (propertycount == 0) {
			} else {
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					if (persondetails.getAttributeAsString(0).toString()
							.contains("AgendaVideos")) {
						Videos_BO videos_BO = new Videos_BO();
						videos_BO
								.setVideoId(persondetails
										.getPrimitivePropertySafelyAsString("Id")
										.trim());
						videos_BO
								.setVideoTitle(persondetails
										.getPrimitivePropertySafelyAsString(
												"Title").trim());
						videos_BO
								.setDescription(persondetails
										.getPrimitivePropertySafelyAsString("Description"));

						videos_BO
								.setVideoPath(persondetails
										.getPrimitivePropertySafelyAsString("VideoPath"));
						videos_BO
								.setThumbnailImage(persondetails
										.getPrimitivePropertySafelyAsString("ThumbnailPath"));
						videos_BO
								.setYoutubeId(persondetails
										.getPrimitivePropertySafelyAsString("YouVideoId"));
						videos_BO
								.setIsYoutubeVideo(persondetails
										.getPrimitivePropertySafelyAsString("IsYouTubeVideo"));
						mVideos.add(videos_BO);
					}
				}
			}
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (mVideos.size() == 0) {
					no_results.setText("No Videos found.");
					no_results.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
				} else {
					lv.setVisibility(View.VISIBLE);
					no_results.setText("");
					no_results.setVisibility(View.GONE);
					bindVideos();
				}
				moveToSPecificPosition();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class ReminderViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		public ReminderViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mReminders.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.listicon);
				holder.icon.setVisibility(View.GONE);
				holder.icon1 = (ImageView) convertView.findViewById(R.id.icon);
				holder.icon1.setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.divider).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setTypeface(StaticData.typeface_bold);

			holder.text.setText(mReminders.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView number;
			ImageView icon;
			ImageView icon1;
			TextView text;
		}
	}

	private class GetSessionPollTask extends AsyncTask<Void, Void, Void> {
		private String agendaId;
		private ProgressDialog dlg;
		private String responseString;

		public GetSessionPollTask(String agendaId) {
			this.agendaId = agendaId;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForPoll();
			} catch (SocketException e) {
				try {
					callServiceForPoll();
				} catch (SocketException e1) {
					try {
						callServiceForPoll();
					} catch (SocketException e2) {
						try {
							callServiceForPoll();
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

		void callServiceForPoll() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetSessionPoll");
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel
					.getLoginUserValues().getUserId());
			request.addProperty("agendaid", agendaId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://m.services.conference-app.example/PollingService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetSessionPoll", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			responseString = response.getProperty("GetSessionPollResult")
					.toString();
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}

				if(responseString.contains("~"))
				{
					responseString=responseString.replaceAll("~", "");
				}
				if (!responseString.contains("http")) {
					Utils.showToast(AgendaDetails.this, responseString);
				} else {
					PollWebView.pdf = responseString;
					PollWebView.am_count = 16;
					PollWebView.title = Utils.convertHTMLTEXT(
							agenda_BO.getTitle()).toString();
					Intent intent = new Intent(AgendaDetails.this,
							PollWebView.class);
					startActivity(intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class DeleteSessionNotesTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dlg;
		private String strRes;
		private Context ctx;
		private String noteId;

		public DeleteSessionNotesTask(Context context, String noteId) {
			ctx = context;
			this.noteId = noteId;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForDeleteNote();
			} catch (SocketException e) {
				try {
					callServiceForDeleteNote();
				} catch (SocketException e1) {
					try {
						callServiceForDeleteNote();
					} catch (SocketException e2) {
						try {
							callServiceForDeleteNote();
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

		void callServiceForDeleteNote() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"DeleteNotes");
			request.addProperty("noteId", Integer.valueOf(noteId));
			request.addProperty("conferenceId",
					Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("type", "Session");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://m.services.conference-app.example/Notesservice.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/DeleteNotes", envelope);
			Object result = envelope.getResponse();
			strRes = result.toString();

		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {

				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
				builder.setMessage(strRes.toString());
				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {

								arg0.dismiss();

								if (NetworkCheck.CheckNetwork(ctx)) {
									new GetSessionNotesTask(ctx, agenda_BO
											.getPkNewsAndEventsId(), false)
											.execute();
								} else {
									Utils.showToast(AgendaDetails.this,
											R.string.networkmessage);
								}
							}
						});
				if (!strRes.equalsIgnoreCase("-1")) {
					Dialog dialog = builder.show();
					CustomFont customFont = new CustomFont();
					customFont.overrideFonts(dialog
							.findViewById(android.R.id.content));
				} else {
					Utils.showToast(AgendaDetails.this,
							"Error while deleting notes.Please try agian.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class GetSponorsBySessionIdTask extends
			AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		int propertycount = 0;
		String addressline1, addressline2, addressline3;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForGetSponsors();
			} catch (SocketException e) {
				try {
					callServiceForGetSponsors();
				} catch (SocketException e1) {
					try {
						callServiceForGetSponsors();
					} catch (SocketException e2) {
						try {
							callServiceForGetSponsors();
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

		void callServiceForGetSponsors() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetAllSponsersBySessionId");
			request.addProperty(
					"conferenceId",
					Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("sessionId", agenda_BO.getPkNewsAndEventsId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://m.services.conference-app.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetAllSponsersBySessionId", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			sponsors.clear();
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAllSponsersBySessionIdResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");
			propertycount = returnObj3.getPropertyCount();
			if (propertycount == 0) {
			} else {
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					Sponsor_BO sponsor_BO = new Sponsor_BO();
					sponsor_BO
							.setsName(persondetails
									.getPrimitivePropertySafelyAsString("CompanyName")
									.trim());
					sponsor_BO.setWebsite(persondetails
							.getPrimitivePropertySafelyAsString("Website")
							.trim());
					sponsor_BO
							.setcId(persondetails
									.getPrimitivePropertySafelyAsString("PKCompanyId"));
					sponsor_BO
							.setDescription(persondetails
									.getPrimitivePropertySafelyAsString("Description"));
					sponsor_BO.setLogo(persondetails
							.getPrimitivePropertySafelyAsString("LogoGuid"));
					sponsor_BO.setAdvertiseLogo(persondetails
							.getPrimitivePropertySafelyAsString("AdvertiseLogo"));

					// Address is "City, State" with the country on its own line.
					addressline1 = persondetails
							.getPrimitivePropertySafelyAsString("City");
					addressline2 = persondetails
							.getPrimitivePropertySafelyAsString("State");
					addressline3 = persondetails
							.getPrimitivePropertySafelyAsString("Country");
					String Address = "";
					if (addressline1.trim().length() > 0) {
						Address = Address + addressline1 + ", ";
					}
					if (addressline2.trim().length() > 0) {
						Address = Address + addressline2;
					}
					if (Address.trim().endsWith(",")) {
						Address = Address.trim().substring(
								0,
								Address.trim().length() - 1);
					}
					if (addressline3.trim().length() > 0) {
						if (Address.trim().length() > 0)
							Address = Address + "\n" + addressline3;
						else
							Address = addressline3;
					}
					if (Address.trim().length() > 0)
						sponsor_BO.setAddress(Address);
					else
						sponsor_BO.setAddress("");
					sponsors.add(sponsor_BO);
				}
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}

				if (sponsors.size() == 0) {
					lv.setVisibility(View.GONE);
					no_results.setText("No Sponsors found.");
					no_results.setVisibility(View.VISIBLE);
				} else {
					lv.setVisibility(View.VISIBLE);
					bindSponsors();
				}
				moveToSPecificPosition();
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(AgendaDetails.this,"Error in retrieving.");
			}
		}
	}
}
