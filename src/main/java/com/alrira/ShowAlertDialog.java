/*
 * Wraps two dialogs for an activity: a choice between keyboard and voice input, and a message with
 * one OK button. showAlertDialogForOptions hides the soft keyboard, then shows the choice only
 * when CheckVoiceRecog reports recognition as available; otherwise it makes the keyboard visible
 * directly. The stored request code is passed on when Voice starts recognition.
 */
package com.alrira;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.alrira.voice.CheckVoiceRecog;

public class ShowAlertDialog {
	Activity activity; 
	/**
	 * This holds the last code passed to showAlertDialogForOptions; the Voice button reads it when
	 * clicked.
	 */
	private int requestCode;
	public ShowAlertDialog(Activity activity) {
		this.activity=activity;
	}
	public void showAlertDialogForOptions(int requstCode){
		requestCode=requstCode;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		alertDialogBuilder.setMessage("Select Input Type")
		.setCancelable(false)
		.setPositiveButton("KeyBoard",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}
		  })
		.setNegativeButton("Voice", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				new CheckVoiceRecog(activity).startVoiceRecognitionActivity(requestCode);
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		boolean voice_avilable=new CheckVoiceRecog(activity).CheckVoiceRecognizeIsAvailable();
		if(voice_avilable){
			alertDialog.show();
			// Fonts are overridden after show, once the dialog's content views exist.
			new CustomFont().overrideFonts(alertDialog.findViewById(android.R.id.content));
		}else{
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}
	  void ShowAlert(Context context, int premiummessage) {

          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

          // The message is a string resource id, not literal text.
          alertDialogBuilder.setMessage(premiummessage).setCancelable(false)
                  .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {
                          dialog.dismiss();
                      }
                  });

          AlertDialog alertDialog = alertDialogBuilder.create();
          alertDialog.show();
          new CustomFont().overrideFonts(alertDialog.findViewById(android.R.id.content));
      }

}
