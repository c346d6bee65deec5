/*
 * Shows one message, held in the static messageBo that the caller sets before starting this
 * activity, inside the shared menu drawer. onCreate fills the header and body and chooses labels
 * and the sender card by folder name; the more icon, and for inbox-style folders the respond
 * button, open showOptionsDialog. That dialog either writes the message into the compose screens'
 * static fields for a forward or reply, or confirms and runs DeleteMessageTask, which calls the
 * SOAP DeleteMessage service off the main thread and shows its reply.
 */
package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.bo.MessagesBO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MessageDetails extends BaseActivity {

	private static final String URL2 = "https://messaging.example/MessageService.asmx?wsdl";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String METHOD_NAME2 = "DeleteMessage";
	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteMessage";

	private ImageView more;

	public static MessagesBO messageBo;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view below reads messageBo, so with no message set the screen closes at once.
		if (messageBo == null) {
			finish();
			return;
		}
		// Any exception while filling the screen is only printed, and the views set up before it
		// stay as they are.
		try {
		MenudrawerSupport menudrawer = new MenudrawerSupport();
		// Sets the content view itself, inflating messagedetails into the drawer, so the view
		// lookups below must come after it.
		menudrawer.intializeMenudrawer(this, R.layout.messagedetails);
		TextView title = (TextView) findViewById(R.id.jujamatitle);
		title.setText("Message Details");
		new TrackDetails(this, "MessageDetails");
		
		
		TextView from = (TextView)findViewById(R.id.from);
		from.setTextColor(getResources().getColor(R.color.blue)); 

		TextView sentfrom = (TextView) findViewById(R.id.sentfrom);
		sentfrom.setText(messageBo.getPersonName());
		sentfrom.setTextColor(getResources().getColor(R.color.black));
		
		TextView sub = (TextView)findViewById(R.id.subject);
		sub.setText(messageBo.getSubject());
		sub.setTextColor(getResources().getColor(R.color.black));

		TextView sentdate = (TextView)findViewById(R.id.sentdate);
		sentdate.setText(messageBo.getFormatedDate());
		sentdate.setTextColor(getResources().getColor(R.color.slate));
		
		
		TextView text = (TextView) findViewById(R.id.spinnerTarget);
		text.setText(Utils.convertHTMLTEXT(messageBo.getMessage()));
		text.setTextColor(getResources().getColor(R.color.black));
		text.setGravity(Gravity.LEFT);
		
		more = (ImageView) findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptionsDialog();
			}
		});
		
		Button respond = (Button)findViewById(R.id.respond_btn);
		// The folder name chooses the layout. Sent Items gets a To: label; Trash gets From: or To:
		// depending on the message's original type; any other folder shows the sender card with
		// photo, company and job title, plus the respond button.
		if(messageBo.getFolderName().equalsIgnoreCase("Sent Items")){
			from.setText("To:");
			findViewById(R.id.inboxDataLayout).setVisibility(View.GONE);
		}else if(messageBo.getFolderName().equalsIgnoreCase("Trash")){
			if(messageBo.getType().equalsIgnoreCase("Inbox")){
				from.setText("From:");
			}else{
				from.setText("To:");				
			}
			findViewById(R.id.inboxDataLayout).setVisibility(View.GONE);
		}else{
			from.setText("From:");
			respond.setVisibility(View.VISIBLE);
			findViewById(R.id.inboxDataLayout).setVisibility(View.VISIBLE);
			// The sender card already shows the name, so the plain From line is hidden.
			findViewById(R.id.from).setVisibility(View.GONE);
			findViewById(R.id.sentfrom).setVisibility(View.GONE);
			
			ImageLoader loader = new ImageLoader(MessageDetails.this);
			loader.DisplayImage(messageBo.getPhotoGuid(), MessageDetails.this, (ImageView)findViewById(R.id.viewedimage));
			
			((TextView)findViewById(R.id.personName)).setText(messageBo.getPersonName());
			// Company and job title are set only when non-blank, and a blank job title also hides
			// its view.
			if(messageBo.getCompanyName().trim().length()>0)
			((TextView)findViewById(R.id.companyName)).setText(messageBo.getCompanyName());
			
			TextView jobTitle = (TextView)findViewById(R.id.jobtitle);
			jobTitle.setTypeface(StaticData.typeface_italic);
			if(messageBo.getJobTitle().trim().length()>0)
			jobTitle.setText(messageBo.getJobTitle());
			else
				jobTitle.setVisibility(View.GONE);				
				
			
			respond.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showOptionsDialog();					
				}
			});
		}
			
		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// CLEAR_TOP returns to an existing HomeScreen in the back stack, finishing the
				// activities above it, this one included.
				startActivity(new Intent(MessageDetails.this,HomeScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new options dialog on each call from the shared people_options layout. Its
	 * requestMetting, sendMessage and fav rows are relabelled as Reply, Forward and Delete, and
	 * the rows that don't apply to messages are hidden.
	 */
	void showOptionsDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setTitle(messageBo.getSubject());dialog.setContentView(R.layout.people_options);

		TextView reply = (TextView) dialog.findViewById(R.id.requestMetting);
		TextView forward = (TextView) dialog.findViewById(R.id.sendMessage);
		TextView delete = (TextView) dialog.findViewById(R.id.fav);

		forward.setCompoundDrawablesWithIntrinsicBounds(R.drawable.message_forward, 0, 0, 0);
		reply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.message_reply, 0, 0, 0);
		delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.message_trash, 0, 0, 0);

		forward.setText("Forward");
		reply.setText("Reply");
		delete.setText("Delete");
		
		dialog.findViewById(R.id.follow).setVisibility(View.GONE);
		dialog.findViewById(R.id.note).setVisibility(View.GONE);
		dialog.findViewById(R.id.likeView).setVisibility(View.GONE);

		// Reply follows the same folder rules as onCreate: hidden for Sent Items and for trashed
		// messages whose type isn't Inbox, shown otherwise.
		if (messageBo.getFolderName().equalsIgnoreCase("Sent Items")) {
			reply.setVisibility(View.GONE);
		} else if (messageBo.getFolderName().equalsIgnoreCase("Trash")) {
		if (messageBo.getType().equalsIgnoreCase("Inbox")) {
			reply.setVisibility(View.VISIBLE);
			} else {
				reply.setVisibility(View.GONE);
			}
		} else {
			reply.setVisibility(View.VISIBLE);
		}

		// Adding functionality to the buttons
		forward.setOnClickListener(new View.OnClickListener() {

			/** **** Forward the message ***** */
			public void onClick(View v) {
				dialog.dismiss();
				// Forwarding is allowed only when the login user's send permission, trimmed,
				// equals "true" ignoring case.
				if (UservaluesModel.getLoginUserValues().getCanSendMessage().trim().equalsIgnoreCase("true")) {

					// The draft is written into MessageSend's static fields before the activity
					// starts; the body quotes the sender, date and original text below a dashed
					// line.
					MessageSend.body_text = "---------\nFrom:" + messageBo.getPersonName() + "\nSent on:" + messageBo.getFormatedDate() + "\n" + messageBo.getMessage();
					// The check is case-sensitive: "Agenda" becomes "FW:Agenda" and "FW:Agenda"
					// stays as it is, but "Fw:Agenda" would get a second prefix.
					if (!messageBo.getSubject().startsWith("FW:")) {
						MessageSend.subject_text = "FW:"+ messageBo.getSubject();
					} else {
						MessageSend.subject_text = messageBo.getSubject();
					}

					MessageSend.cmg_frm = "message_details";
					PeopleAdapter2.BaseComingFrom="message_details";
					// NO_HISTORY keeps the compose screen out of the back stack once the user
					// leaves it.
					startActivity((new Intent(MessageDetails.this, MessageSend.class)).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
				} else
					Utils.showToast(MessageDetails.this, "You cannot send a message.");
			}
		});

		/** Reply to the messages **/
		reply.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Sendmessage.Invitename = messageBo.getPersonName();
			// Strips every tilde from the person id and trims it, so "~42~ " becomes "42".
			Sendmessage.InviteId = messageBo.getPersonId().replace("~","").trim();
			if (!messageBo.getSubject().startsWith("Re:")) {
				Sendmessage.subject = "Re:" + messageBo.getSubject();
			} else {
				Sendmessage.subject = messageBo.getSubject();
			}
			Sendmessage.title = "Reply";
			Sendmessage.description = "---------" + "\nFrom:"+ messageBo.getPersonName() + "\nSent on:"+ messageBo.getFormatedDate() + "\n"+ 
						messageBo.getMessage();
			startActivity(new Intent(getApplicationContext(),Sendmessage.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
		}
	});

		/** Deletes the messages **/
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			dialog.dismiss();
			// Deleting needs a Yes on this confirmation and a network connection; without a
			// connection only a toast is shown.
			AlertDialog.Builder error = new AlertDialog.Builder(
					MessageDetails.this);
			error.setMessage("Are you sure you want to delete?");
			error.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
							if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new DeleteMessageTask()
										.execute();
							} else {
								Utils.showToast(MessageDetails.this,R.string.networkmessage);
									
							}
						}
					});
			error.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
						}
					});

			// This local shadows the options dialog, which has already been dismissed; fonts are
			// overridden on the shown alert's content.
			Dialog dialog = error.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dialog.findViewById(android.R.id.content));
		}
	});
		dialog.show();
}


	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Runs the delete call off the main thread behind a progress dialog that can't be cancelled;
	 * strRes stays null unless a call returns a response.
	 */
	private class DeleteMessageTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dlg;
		private String strRes;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(MessageDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont customFont=new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Makes up to four attempts. Each SocketException triggers a retry, while any other
			// exception, or any failure of the fourth attempt, is printed and ends the attempts
			// with strRes unchanged.
			try {
				 deleteMessage();
			} catch (SocketException e) {
				try {
					deleteMessage();
				} catch (SocketException e2) {
					try {
						deleteMessage();
					} catch (SocketException e3) {
						try {
						deleteMessage();
						} catch (Exception e5) {
							e5.printStackTrace();
						}
					} catch (Exception e4) {
						e4.printStackTrace();
					}
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Sends a SOAP 1.1 DeleteMessage request carrying the message id, its folder name, and the
		 * login user's id and conference id as integers, then stores the service's reply text in
		 * strRes.
		 */
		void deleteMessage() throws Exception {

			SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
			request.addProperty("messageId", messageBo.getMessageId());
			request.addProperty("folder", messageBo.getFolderName());
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 encode the request the way .NET ASMX services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE https = new HttpTransportSE(URL2);
			https.call(SOAP_ACTION2, envelope);

			// A null response throws on toString before strRes is set, which onPostExecute treats
			// as a failure.
			Object result = envelope.getResponse();
			strRes = result.toString();
		}

		@Override
		protected void onPostExecute(Void b) {
			dlg.dismiss();
			if (strRes == null) {
				Utils.showToast(MessageDetails.this, "Unable to delete the message. Please try again.");
				return;
			}
			try {
				new TrackDetails(MessageDetails.this,"MessageDeleted");
				
				AlertDialog.Builder builder = new AlertDialog.Builder(MessageDetails.this);
				// The server's reply text is shown as it is, without checking what it says; only
				// OK moves on.
				builder.setMessage(strRes.toString());
				builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,int arg1) {
						arg0.dismiss();
						// CLEAR_TOP brings back an existing message list, finishing this screen
						// and any screens above it.
						startActivity(new Intent(MessageDetails.this,MyMessagesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));	
					}
				});

				Dialog dialog = builder.show();
				CustomFont customFont = new CustomFont();
				customFont.overrideFonts(dialog.findViewById(android.R.id.content));
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
