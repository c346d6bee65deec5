/* Speech input: whether the device has a speech recognizer, and starting it for a result. */
package com.alrira.voice;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

public class CheckVoiceRecog {
	private Activity activity;

	public CheckVoiceRecog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * True when at least one installed activity handles the speech intent; starting the intent
	 * with none installed would throw ActivityNotFoundException.
	 */
	public boolean CheckVoiceRecognizeIsAvailable() {
		return activity.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() > 0;
	}

	/**
	 * The recognised text comes back to the activity's onActivityResult under requestCode; the
	 * free-form model is for open dictation rather than for a fixed set of commands.
	 */
	public void startVoiceRecognitionActivity(int requestCode) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		activity.startActivityForResult(intent, requestCode);
	}
}
