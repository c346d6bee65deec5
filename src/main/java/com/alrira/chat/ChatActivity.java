/*
 * Runs a one-to-one chat screen whose state lives in static fields shared with the rest of the
 * app: the database handle, the chosen person, the list adapter and the push registration id.
 * onCreate opens the database once. It then lists the stored people, or shows the stored messages
 * with the chosen person, and picking a person switches to the message view. The static handler
 * stores every incoming chat message and adds it to the list only when it comes from the current
 * person. Sending makes a SOAP call on a background task, and only a reply of true stores and
 * shows the message.
 */
package com.alrira.chat;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.NetworkCheck;
import com.alrira.StaticData;
import com.alrira.bo.ChatBO;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.db.DatabaseHandler;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import alrira.com.aesp.R;

/**
 * The chat with one person (peopleBOGlobal): shows the messages kept for this chat and those that arrive,
 * and sends the typed message (SendChatMessage). Without a person it lists the people to chat with.
 */
public class ChatActivity extends Activity {

	/**
	 * This is static so the handler can store messages that arrive while no chat screen exists. It
	 * stays null until the first onCreate, and until then incoming messages are dropped.
	 */
	public static DatabaseHandler dh;
	/**
	 * The person being chatted with; null means the people list is shown. Because it is static and
	 * never cleared here, a later onCreate opens that chat directly.
	 */
	public static ChatPeopleBO peopleBOGlobal;
	/**
	 * Each onCreate replaces this adapter, so the handler always writes to the one made last.
	 */
	public static ArrayAdapter<String> chatListAdapter;
	public static String myRegId;
	private static final String URL = "https://m.services.example/pushnotificationService.asmx?wsdl";

	/** Receives the chat messages (what 2: sId, sName, message) on the main thread. */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2 && dh != null) {
				ChatBO chat = new ChatBO();
				chat.setFromId(msg.getData().getString("sId"));
				chat.setFromName(msg.getData().getString("sName"));
				chat.setToId(msg.getData().getString("rId"));
				chat.setToName(msg.getData().getString("rName"));
				chat.setMessage(msg.getData().getString("message"));
				dh.addToChatList(chat);
			}
			// Every message is stored whoever sent it, but it is shown only if it comes from the
			// open chat's person. A message from anyone else waits in the database until that chat
			// is opened.
			if (msg.what == 2 && chatListAdapter != null && peopleBOGlobal != null
					&& peopleBOGlobal.getPersonId().equals(msg.getData().getString("sId"))) {
				chatListAdapter.add(msg.getData().getString("sName") + ": " + msg.getData().getString("message"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		if (dh == null) {
			dh = new DatabaseHandler(this, null);
		}
		chatListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.chatList)).setAdapter(chatListAdapter);
		if (peopleBOGlobal != null) {
			((TextView) findViewById(R.id.jujamatitle)).setText(peopleBOGlobal.getPersonName());
			showChat();
		} else {
			showPeople();
		}
		findViewById(R.id.sendChat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = ((EditText) findViewById(R.id.chatMessage)).getText().toString().trim();
				// The checks run in this order: a person must be chosen, the trimmed text must not
				// be empty, and the network must be up. The first check that fails shows its
				// toast, and nothing is sent.
				if (peopleBOGlobal == null) {
					Utils.showToast(ChatActivity.this, "Please select a person to chat with.");
				} else if (text.length() == 0) {
					Utils.showToast(ChatActivity.this, "Please enter message.");
				} else if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					// The person is captured now, so the reply is stored against them even if
					// peopleBOGlobal changes before the call returns.
					new SendChatTask(peopleBOGlobal, text).execute();
				} else {
					Utils.showToast(ChatActivity.this, R.string.networkmessage);
				}
			}
		});
	}

	/** The people of the conference who use the app, to pick one to chat with. */
	private void showPeople() {
		((TextView) findViewById(R.id.jujamatitle)).setText("Chat");
		// This is final so the click listener can index it. Its name order matches the rows added
		// to the adapter, so a clicked position maps to the same person.
		final ArrayList<ChatPeopleBO> peoples = dh.getAllPeoples();
		for (ChatPeopleBO people : peoples) {
			chatListAdapter.add(people.getPersonName() + " (" + people.getStatus() + ")");
		}
		findViewById(R.id.chatMessageLayout).setVisibility(View.GONE);
		((ListView) findViewById(R.id.chatList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the first pick counts: once a person is set, clicks on the list rows, which
				// are now messages, are ignored.
				if (peopleBOGlobal == null) {
					peopleBOGlobal = peoples.get(position);
					((TextView) findViewById(R.id.jujamatitle)).setText(peopleBOGlobal.getPersonName());
					// The people rows are cleared before the messages are added, because both
					// share one adapter.
					chatListAdapter.clear();
					showChat();
				}
			}
		});
	}

	/** The messages kept for the chat with peopleBOGlobal. */
	private void showChat() {
		findViewById(R.id.chatMessageLayout).setVisibility(View.VISIBLE);
		// Loads both directions of the conversation in insertion order, so the user's lines and
		// the person's lines interleave as they were stored.
		for (ChatBO chat : dh.getChatList(UservaluesModel.getLoginUserValues().getUserId(), peopleBOGlobal.getPersonId())) {
			chatListAdapter.add(chat.getFromName() + ": " + chat.getMessage());
		}
	}

	private class SendChatTask extends AsyncTask<Void, Void, String> {
		private final ChatPeopleBO person;
		private final String text;

		SendChatTask(ChatPeopleBO person, String text) {
			this.person = person;
			this.text = text;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject("http://tempuri.org/", "SendChatMessage");
				request.addProperty("senderId", UservaluesModel.getLoginUserValues().getUserId());
				request.addProperty("receiverId", person.getPersonId());
				request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
				request.addProperty("message", text);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet set to true makes ksoap2 write the request in the form that .NET ASMX
				// services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL).call("http://tempuri.org/SendChatMessage", envelope);
				// Any exception, including a network failure or a null response, turns into null,
				// which onPostExecute reports as a slow network.
				return envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Utils.showToast(ChatActivity.this, R.string.networkSlowMessage);
			} else if (!result.trim().equalsIgnoreCase("true")) {
				Utils.showAlertDialog(ChatActivity.this, result);
			} else {
				ChatBO chat = new ChatBO();
				chat.setFromId(UservaluesModel.getLoginUserValues().getUserId());
				chat.setFromName(UservaluesModel.getLoginUserValues().getName());
				chat.setToId(person.getPersonId());
				chat.setToName(person.getPersonName());
				chat.setMessage(text);
				dh.addToChatList(chat);
				// This compares by reference, so the line is added only while the same person
				// object is still the open chat.
				if (person == peopleBOGlobal) {
					chatListAdapter.add(chat.getFromName() + ": " + text);
				}
				((EditText) findViewById(R.id.chatMessage)).setText("");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the chat screen as in the foreground. onPause clears both flags, so the two must
		// stay paired.
		StaticData.activityResumed();
		StaticData.setChatActivity(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StaticData.activityPaused();
		StaticData.setChatActivity(false);
	}
}
