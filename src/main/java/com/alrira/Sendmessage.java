/*
 * Composes a message to one person. onCreate fills the subject, body and recipient fields from
 * static values set before the screen starts, then clears subject, description and title so the
 * next opening starts blank. Send checks that the subject and message are non-empty after trimming
 * and that the network is up, then runs SendMessageTask, which posts the ComposeMessage SOAP call
 * in the background and stores the reply text in strRes. onPostExecute reads strRes to choose
 * between an error alert, a success toast that also closes the screen, or an alert showing the
 * server's reply.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Sendmessage extends BaseActivityForNoMenu 
{
	
	/**
	 * These fields are static, so the views and values are shared across instances of this screen.
	 */
	static EditText subjectedit,descriptionedit,toname;
	private Button send,cancel;
	private String strRes;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://m.services.conference.example/MessageService.asmx?wsdl";
	private static final String METHOD_NAME = "ComposeMessage";
	private static final String SOAP_ACTION = "http://tempuri.org/ComposeMessage";
	private ImageView homeButton;
	/**
	 * InviteId must be set before Send, because composeMessage parses it as the single recipient
	 * id.
	 */
	static String InviteId,subject="",description="",Invitename="",title="";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try 
		{
			setContentView(R.layout.sendmessage);
			
			TextView header_text=(TextView)findViewById(R.id.jujamatitle);
			header_text.setText("Send Message");
			
			send=(Button)findViewById(R.id.send);
			send.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					// The keyboard is hidden for each field first. Validation then runs in order:
					// an empty subject is reported before an empty message, and only input with
					// both filled reaches the network check.
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
					if(subjectedit.getText().toString().trim().length()==0)
					{
						Utils.showToast(getApplicationContext(),"Please enter subject.");
					}
					else if(descriptionedit.getText().toString().trim().length()==0)
					{
						Utils.showToast(getApplicationContext(),"Please enter message.");
					}
					else
					{
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
							new SendMessageTask(getApplicationContext()).execute();
						}
						else
						{
							Utils.showToast(Sendmessage.this, R.string.networkmessage);
						}
					}
				}
			});
			// The fields are assigned after the send listener is attached. This works because the
			// listener reads them only when clicked.
			subjectedit=(EditText)findViewById(R.id.subjectedit);
			subjectedit.setText(subject);
			subjectedit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			descriptionedit=(EditText)findViewById(R.id.descriptionedit);
			descriptionedit.setText(description);	
			toname=(EditText)findViewById(R.id.toname);
			toname.setText(Invitename);
			// The recipient name is display-only: it can't take focus from touch and isn't
			// clickable.
			toname.setFocusableInTouchMode(false);
			toname.setClickable(false);
			toname.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			// Clearing these after copying means the prefill applies to one opening only;
			// Invitename is kept.
			subject="";
			description="";
			
			homeButton=(ImageView)findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					finish();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);

				}
			});
			TextView alrira_text=(TextView)findViewById(R.id.jujamatitle);
			// A non-empty title replaces the header once and is then cleared.
			if(title.equals(""))
			{
				alrira_text.setText("Send Message");
			}
			else
			{
				alrira_text.setText(title);
				title="";
			}
			cancel=(Button)findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
				}
			});
			new CustomFont().overrideFonts(findViewById(android.R.id.content));
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	@Override
	public void onBackPressed()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
		finish();
	}
	/**
	 * An asynchronous task that send the message to selected person
	 * 
	 **/
	private class SendMessageTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		public SendMessageTask(Context context) {
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Sendmessage.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			// strRes is reset before the call so that a failure in the background leaves null,
			// which onPostExecute reports as an error.
			strRes = null;
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// A SocketException leads to another attempt, up to four calls in all; any other
			// exception is printed and stops the attempts.
			try {
				composeMessage();
			} catch (SocketException e) {
				try {
					composeMessage();
				} catch (SocketException e2) {
					try {
						composeMessage();
					} catch (SocketException e3) {
						try {
							composeMessage();
						} catch (Exception e4) {
							e4.printStackTrace();
						}

					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;
		}

		void composeMessage() throws Exception {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// String.replace is literal, so it removes the two-character sequence backslash-tilde,
			// then trims. What remains must be a plain integer such as "42", or Integer.valueOf
			// throws NumberFormatException, which ends the attempts and leaves strRes null.
			request.addProperty("toPersonIds",Integer.valueOf(InviteId.replace("\\~","").trim()));
			request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("senderId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			// The subject is trimmed, but the message text is sent as typed.
			request.addProperty("subject",subjectedit.getText().toString().trim());
			request.addProperty("message",descriptionedit.getText().toString());
			request.addProperty("isHTMLText",false);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The string form of the response is the server's reply text, which onPostExecute
			// inspects.
			Object response = envelope.getResponse();
			strRes = response.toString();
		}

		@Override
		protected void onPostExecute(Void b) {

			try 
			{				
				super.onPostExecute(b);
				dlg.dismiss();
				if(strRes == null)
				{
					Utils.showAlertDialog(Sendmessage.this, "Error in sending.");
				}
				else if(strRes.toLowerCase(Locale.getDefault()).contains("success"))
				{
					new TrackDetails(Sendmessage.this,"SendingMessage");
					Utils.showToast(Sendmessage.this, strRes);
					// Calling onBackPressed hides the keyboard for all three fields before the
					// screen finishes.
					onBackPressed();
				}
				else
				{
					Utils.showAlertDialog(Sendmessage.this, strRes);
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}


	}
}
