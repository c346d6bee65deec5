/*
 * Reuses CancelMeetingTask's dialog, retry and reply handling for a different operation by
 * overriding only request(). The constructor fixes the organizer flag to true and passes no
 * invitation id, and the overridden request sends neither of them.
 */
package com.alrira.asynctask;

import android.content.Context;

import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;

import org.ksoap2.serialization.SoapObject;

/**
 * Cancels one after-hours meeting the user organizes and passes the
 * service's reply text to the listener.
 */
public class CancelMeetingTask_V extends CancelMeetingTask {

	public CancelMeetingTask_V(Context context, String meetingId, AsyncDoneListener listener) {
		super(context, true, null, meetingId, listener);
	}

	@Override
	SoapObject request() {
		SoapObject request = new SoapObject(NAMESPACE, "CancelVirtualMeeting");
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("virtualMeetingId", meetingId);
		request.addProperty("currentUserId", UservaluesModel.getLoginUserValues().getUserId());
		return request;
	}
}
