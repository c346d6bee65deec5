package com.alrira.chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.StaticData;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.db.DatabaseHandler;

import alrira.com.aesp.R;

/**
 * The chat with one person (peopleBOGlobal): shows the messages that arrive for this chat.
 */
public class ChatActivity extends Activity {

	public static DatabaseHandler dh;
	public static ChatPeopleBO peopleBOGlobal;
	public static ArrayAdapter<String> chatListAdapter;
	public static String myRegId;

	/** Receives the chat messages (what 2: sId, sName, message) on the main thread. */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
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
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
