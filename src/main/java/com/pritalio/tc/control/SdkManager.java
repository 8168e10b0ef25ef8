package com.pritalio.tc.control;

import android.content.Context;

import com.pritalio.platform.login.comm.callback.OnPritalioLoginListener;

import java.util.Observable;

/**
 * What the SDK pages ask for: each page sends a Request (type and content values), the manager
 * answers through the login listener and the status of the Response that the page container
 * observes.
 */
public abstract class SdkManager {

	/**
	 * Static, so one listener serves every manager, and the last one set wins.
	 */
	protected static OnPritalioLoginListener pritalioLoginListener;

	/**
	 * Must be set before any request's reply arrives, since SdkListener.onReply sets its status.
	 */
	protected Response response;

	public static void setPritalioLoginListener(OnPritalioLoginListener listener) {
		pritalioLoginListener = listener;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public abstract void sdkRequest(Context context, Request request);

	public static class Request {
		private int requestType;
		private String[] contentValues;

		public int getRequestType() {
			return requestType;
		}

		public void setRequestType(int requestType) {
			this.requestType = requestType;
		}

		public String[] getContentValues() {
			return contentValues;
		}

		public void setContentValues(String[] contentValues) {
			this.contentValues = contentValues;
		}
	}

	/**
	 * Every setStatus notifies the observers, even when the status repeats.
	 */
	public static class Response extends Observable {
		private int status;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
			// Without setChanged, notifyObservers would tell no observer.
			setChanged();
			notifyObservers();
		}
	}
}
