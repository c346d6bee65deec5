/* Reads a text aloud with the platform's text-to-speech (extra "message" on start). */
package com.alrira;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

public class Speaker extends Service implements TextToSpeech.OnInitListener {
	/**
	 * Static so that the public static helpers reach the one engine the running service created;
	 * null means none exists yet or it was shut down.
	 */
	private static TextToSpeech tts;
	private static boolean ready;
	/**
	 * The text of the latest start command, kept until the engine finishes initializing.
	 */
	private String pending;

	public static boolean isServiceRunning() {
		return tts != null;
	}

	public static boolean isSpeaking() {
		return tts != null && tts.isSpeaking();
	}

	public static void speakText(String text) {
		if (tts != null && ready)
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speaker");
	}

	public static void stop() {
		if (tts != null)
			tts.stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start replaces the pending text, and a null intent leaves nothing to speak.
		pending = intent != null ? intent.getStringExtra("message") : null;
		// The first start only creates the engine, and its text is spoken from onInit once the
		// engine is ready; later starts speak at once.
		if (tts == null)
			tts = new TextToSpeech(this, this);
		else if (pending != null)
			speakText(pending);
		return START_NOT_STICKY;
	}

	@Override
	public void onInit(int status) {
		// speakText does nothing while ready is false, so after a failed init every text is
		// dropped.
		ready = status == TextToSpeech.SUCCESS;
		if (pending != null)
			speakText(pending);
	}

	@Override
	public void onDestroy() {
		if (tts != null)
			tts.shutdown();
		tts = null;
		ready = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
