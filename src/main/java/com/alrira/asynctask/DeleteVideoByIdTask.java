/* Deletes the user's own video (DeleteVideoById) and hands the service's reply to the listener. */
package com.alrira.asynctask;

import android.content.Context;

import com.alrira.listener.AsyncDoneListener;

public class DeleteVideoByIdTask extends DeleteDocumentByIdTask {

	public DeleteVideoByIdTask(Context context, String id, AsyncDoneListener listener) {
		super(context, id, listener, "https://m.services.eventapp.example/VideoService.asmx?wsdl", "DeleteVideoById", "videoId");
	}
}
