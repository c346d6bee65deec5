/*
 * Shows a dialog that collects a title, and for most callers a description, for a file the caller
 * has already read into memory, then uploads it to one of two SOAP services. The constructor only
 * stores the file data, the mode string and the group id. onCreate builds the view and wires the
 * buttons. The upload button checks the bytes and the network, then starts one of two AsyncTasks
 * chosen by the mode. Each task blocks the screen with a progress dialog, calls its service off
 * the UI thread, and on a reply containing "success" hands it to the listener and closes this
 * dialog.
 */
package com.alrira.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import java.util.ArrayList;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UploadDocumentDialog extends Dialog {

	/**
	 * Endpoint, action and method name used only by UploadDocumentFOrJamsTask; the three below are
	 * used only by UploadDocumentFOrGroupsTask.
	 */
	private static final String URL_JAMSSERVICE = "https://m.services.example/JamsService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/UploadDocument_V2 ";
	private static final String METHOD_NAME = "UploadDocument_V2 ";

	private static final String URL_GROUPSSERVICE = "https://m.services.example/GroupService.asmx?wsdl";
	private static final String SOAP_ACTION7 = "http://tempuri.org/UploadDocument ";
	private static final String METHOD_NAME7 = "UploadDocument ";
	
	private Context context;
	private EditText titleText;
	private TextView fileNameText;
	private EditText descText;
	private AsyncDoneListener listener;
	private String filename;
	private String fileExtention;
	private long fileSize;
	private byte[] bytes;
		private String groupId;
	private String comingFrom;
	ArrayList<String> listItem_names = new ArrayList<String>();
    ArrayList<String> listItem_paths = new ArrayList<String>();
	/**
	 * bytes may be null and is only checked when Upload is pressed. gId is parsed as an int only
	 * on the "groupdiscussion" path, so other callers may pass any value there. comingFrom must be
	 * non-null because onCreate calls equalsIgnoreCase on it.
	 */
	public UploadDocumentDialog(Context context,String comingFrom, String gId, String filename, String fileExtention,long fileSize, byte[] bytes,
			AsyncDoneListener asyncDoneListener) {
		super(context);
		this.context = context;
		this.comingFrom =comingFrom;
		this.groupId =gId;
		this.listener = asyncDoneListener;
		this.filename = filename;
		this.fileExtention = fileExtention;
		this.fileSize = fileSize;
		this.bytes = bytes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.documentupload);
			
			((TextView)findViewById(R.id.jujamatitle)).setText("Upload Document");
			
			fileNameText = (TextView)findViewById(R.id.fileNameText);
			titleText = (EditText) findViewById(R.id.titleText);
			descText = (EditText) findViewById(R.id.descriptionText);
			
			// The match ignores case. Any other value takes the upload path with the description
			// field visible.
			if(comingFrom.equalsIgnoreCase("groupdiscussion")) {
				titleText.setHint("Enter Caption");
				descText.setVisibility(View.GONE);
			}
			
			fileNameText.setText(filename);
			
			ImageView closeView = (ImageView) findViewById(R.id.homeButton);
			closeView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					// Both fields are asked to hide the soft keyboard so it does not stay open
					// after the dialog window is dismissed. The cancel and upload buttons repeat
					// the same two calls.
					imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(descText.getWindowToken(), 0);
					
					UploadDocumentDialog.this.dismiss();
				}
			});
			
			Button cancelButton = (Button) findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(descText.getWindowToken(), 0);
					
					UploadDocumentDialog.this.dismiss();
				}
			});

			
			Button uploadButton = (Button) findViewById(R.id.uploadButton);
			uploadButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(descText.getWindowToken(), 0);
					
					// Checks run in order: a missing file, then no network, each shown as a toast
					// that leaves the dialog open. The title is not checked, so an empty trimmed
					// title is sent as an empty string.
					if(bytes == null) {
						Utils.showToast(context, "Select a valid document.");
						return;
					}
					
					if(!NetworkCheck.CheckNetwork(context)){
						Utils.showToast(context, R.string.networkmessage);
						return;
					}
					
					if(comingFrom.equalsIgnoreCase("groupdiscussion")) {
						// A new task is created on each click. While it runs, its non-cancelable
						// progress dialog covers this dialog, which keeps the button from being
						// pressed again.
						new UploadDocumentFOrGroupsTask(context,titleText.getText().toString().trim(),bytes).execute();
					}else {
						new UploadDocumentFOrJamsTask(context, bytes, titleText.getText().toString().trim(), descText.getText().toString().trim()).execute();
					}
				}
			});
			
			// Fonts are overridden only after every view above has been looked up and configured.
			CustomFont font=new CustomFont();
			font.overrideFonts(findViewById(android.R.id.content));
		} catch (Exception e) {
			// Any failure while building the view is only printed, so listeners after the failing
			// step stay unset.
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the bytes with the caption and group id to the groups service. The reply text is kept
	 * in strRes for onPostExecute.
	 */
	private class UploadDocumentFOrGroupsTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		private String strRes;
		private String caption;
		byte[] bytes;
		public UploadDocumentFOrGroupsTask(Context context, String caption, byte[] bytes) {
			this.caption =caption;
			this.bytes =bytes;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = new ProgressDialog(context);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont font=new CustomFont();
			font.overrideFonts(dlg.findViewById(android.R.id.content));
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Up to four calls are made, but a retry happens only after a SocketException. Any
			// other exception at any level is printed and stops retrying. If every attempt fails,
			// strRes stays null.
			try {
			serviceCallForUploadDoc();
		}  catch (SocketException e) {
			try {
				serviceCallForUploadDoc();
			} catch (SocketException e1) {
				try {
					serviceCallForUploadDoc();
				} catch (SocketException e2) {
					try {
						serviceCallForUploadDoc();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
			return null;
		}

		void serviceCallForUploadDoc() throws Exception {
			// Create request
			String NAMESPACE = "http://tempuri.org/";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME7);
		
			
			// Values parsed with Integer.valueOf must be numeric. A NumberFormatException is not a
			// SocketException, so it ends the attempt without a retry.
			request.addProperty("ConferenceID", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("PersonID", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("GroupId", Integer.valueOf(groupId));
			request.addProperty("originalImage", bytes);
			request.addProperty("FileName", filename);
			request.addProperty("FileExtension", fileExtention);
			request.addProperty("caption", caption);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Registering MarshalBase64 lets ksoap2 send the byte[] property as base64. dotNet =
			// true makes it format the request the way ASP.NET services expect.
			new MarshalBase64().register(envelope);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_GROUPSSERVICE);
			androidHttpTransport.call(SOAP_ACTION7, envelope);
			// getResponse returns the first value in the response body, and its text becomes
			// strRes.
			Object result = envelope.getResponse();
			
			strRes = result.toString();
		}

		@Override
		protected void onPostExecute(Void b) {
			try {
				dlg.dismiss();
			
				// If strRes is still null, equals throws here, and the catch shows "Error in
				// retrieving". Success is a case-insensitive substring match: "Upload Successful"
				// becomes "upload successful" and counts. Any other non-empty reply is shown as a
				// toast, and the dialog stays open so the user can try again.
				if (!strRes.equals("")) {

					if(strRes.toLowerCase(Locale.getDefault()).contains("success")) {
						listener.onComplete(strRes);
						UploadDocumentDialog.this.dismiss();
					}else {
						Utils.showToast(context, strRes);
					}
				} else {
					Utils.showToast(context,
							"Error while uploading. Please try again.");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(context, "Error in retrieving ");
				
			}
		}
	}
	
	
	/**
	 * Sends the bytes with the title, description and file size to the other service. It reads two
	 * named values from the reply: a result and an optional gamification message.
	 */
	private class UploadDocumentFOrJamsTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		private String strRes,title,desc,gameData;
		private byte[] bytes;
		public UploadDocumentFOrJamsTask(Context context, byte[] bytes,String title,String desc) {
			this.title =title;
			this.desc =desc;
			this.bytes =bytes;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = new ProgressDialog(context);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont font=new CustomFont();
			font.overrideFonts(dlg.findViewById(android.R.id.content));
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Same retry rules as the groups task: up to four calls, and a retry only after a
			// SocketException.
			try {
			serviceCallForUploadDoc();
		}  catch (SocketException e) {
			try {
				serviceCallForUploadDoc();
			} catch (SocketException e1) {
				try {
					serviceCallForUploadDoc();
				} catch (SocketException e2) {
					try {
						serviceCallForUploadDoc();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
			return null;
		}

		void serviceCallForUploadDoc() throws Exception {
			// Create request
			String NAMESPACE = "http://tempuri.org/";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
			
			request.addProperty("conferenceID", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("personID", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("originalImage", bytes);
			request.addProperty("fileName", filename);
			request.addProperty("fileExtension", fileExtention);
			// Unlike the groups request, this one carries fileSize and description, and its
			// property names start in lower case.
			request.addProperty("fileSize", Long.valueOf(fileSize));
			request.addProperty("title", title);
			// hashTags is always sent as an empty string.
			request.addProperty("hashTags", "");
			request.addProperty("description", desc);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			new MarshalBase64().register(envelope);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_JAMSSERVICE);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The body is read directly as a SoapObject rather than through getResponse, so both
			// named properties can be taken from it. A missing property throws and ends this
			// attempt without a retry.
			SoapObject sResult = (SoapObject)envelope.bodyIn;
			strRes = sResult.getPrimitivePropertyAsString("UploadDocument_V2Result");
			 gameData = sResult.getPrimitivePropertyAsString("GamificationMessage");
		}

		@Override
		protected void onPostExecute(Void b) {
			try {
				dlg.dismiss();
			
				if (!strRes.equals("")) {

					if(strRes.toLowerCase(Locale.getDefault()).contains("success")) {
						listener.onComplete(strRes);
						UploadDocumentDialog.this.dismiss();
					}else {
						Utils.showToast(context, strRes);
					}
				} else {
					Utils.showToast(context,
							"Error while uploading. Please try again.");
				}
				// The gamification alert is shown whenever the message is non-blank, whether the
				// upload succeeded or failed. It is skipped if the null check on strRes above has
				// already thrown.
				if (gameData != null && gameData.trim().length() > 0) {

					Utils.showGamificationAlert(context, gameData);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(context, "Error in retrieving ");
				
			}
		}
	}

	/**
	 * Back dismisses the dialog directly, without the keyboard-hiding calls the buttons make.
	 */
	@Override
	public void onBackPressed() {
		this.dismiss();
	}
	
}
