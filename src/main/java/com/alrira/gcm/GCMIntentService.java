/*
 * Handles incoming push messages. A message without a non-blank "payload" is ignored. One whose
 * "Type" is "chat" updates the chat state, may show an alert, store or broadcast the message, and
 * then hands it to the chat screen's handler. Any other type is rebroadcast as a
 * "<package>.displaydialog" intent carrying all received extras. Its decisions depend on the
 * static ChatActivity.peopleBOGlobal and ChatActivity.dh and on the visibility flags in
 * StaticData, and it writes peopleBOGlobal itself.
 */
package com.alrira.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.gcm.GcmListenerService;
import com.alrira.StaticData;
import com.alrira.bo.ChatBO;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.chat.ChatActivity;
import com.alrira.db.DatabaseHandler;
import com.alrira.utils.Utils;

public class GCMIntentService extends GcmListenerService {

	private static final String TAG = "GCMIntentService";
	
	@Override
	public void onMessageReceived(String from, Bundle intent) {

		final Context context = getApplicationContext();
		final String data = intent.getString("payload");
		
		if (data != null && data.trim().length() != 0) {
			
			final String type = intent.getString("Type");
			
			if (type != null && type.trim().equalsIgnoreCase("chat")) {
							
				try {
					final String sId = intent.getString("SID");
					final String sName = intent.getString("SN");
					final String rId = intent.getString("RID");
					final String rName = intent.getString("RN");
					final String date = intent.getString("DT");
					
					// An alert is shown when a conversation is already open with someone other
					// than the sender, whether or not the app is visible.
					if(ChatActivity.peopleBOGlobal != null && !ChatActivity.peopleBOGlobal.getPersonId().trim().equalsIgnoreCase(sId.trim())){
						
						Utils.showAlertForAnotherMember(context , data , sId , sName , rId , rName , date , type);
						
					}
					
					
					boolean foregroud = StaticData.isActivityVisible();
						
					
					// While the app is in the background, the sender becomes the current chat
					// partner, so opening the chat later shows this conversation.
					if(!foregroud){
						
						ChatPeopleBO peopleBO = new ChatPeopleBO();
						peopleBO.setPersonId(sId);
						peopleBO.setPersonName(sName);
						ChatActivity.peopleBOGlobal = peopleBO;
						// The message is written straight to the database only when the chat
						// screen has no database handler of its own.
						if(ChatActivity.dh == null){
							ChatBO chatBO = new ChatBO();
							chatBO.setFromId(sId);
							chatBO.setFromName(sName);
							chatBO.setMessage(data);
							chatBO.setToId(rId);
							chatBO.setToName(rName);
							
							new DatabaseHandler(getApplicationContext(), null).addToChatList(chatBO);
							
						}
						
						
						
						
						Intent popupintent = new Intent(context.getPackageName() + ".displaydialog");
						popupintent.putExtras(intent);
						sendBroadcast(popupintent);
					
					}else{
						// In the foreground, an alert appears when another screen is shown, or
						// when the chat screen has no partner selected.
						if(!StaticData.isChatActivity()){
						
							Utils.showAlertForAnotherMember(context , data , sId , sName , rId , rName , date , type);
						
						}else if(StaticData.isChatActivity() && ChatActivity.peopleBOGlobal == null){
							Utils.showAlertForAnotherMember(context , data , sId , sName , rId , rName , date , type);
						}
					
					}
					
					
					// The worker thread gets its own Looper. Looper.loop blocks until the runnable
					// calls looper.quit() after sending, which lets the thread end. The message
					// uses what = 2 and the bundle keys sId, sName, message, rId, rName and date.
					new Thread(){
						@Override
						public void run() {
							Looper.prepare();
							final Looper looper = Looper.myLooper();
							new ChatActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Bundle bundle = new Bundle();
									bundle.putString("sId", sId);
									bundle.putString("sName", sName);
									bundle.putString("message", data);
									bundle.putString("rId", rId);
									bundle.putString("rName", rName);
									bundle.putString("date", date);
									Message msg = new ChatActivity().handler.obtainMessage(2);
									msg.setData(bundle);
									new ChatActivity().handler.sendMessage(msg);
									looper.quit();

								}
								});

							Looper.loop();
						};

					}.start();
					
					
				} catch (Exception e) {
					// Any exception, such as a null sender id reaching trim(), is printed and
					// skips the remaining chat steps.
					e.printStackTrace();

				}

			
			} else {

				try {

					// Non-chat messages get no chat handling, and receivers of the broadcast get
					// the original extras unchanged.
					Intent popupintent = new Intent(context.getPackageName() + ".displaydialog");
					popupintent.putExtras(intent);
					sendBroadcast(popupintent);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
