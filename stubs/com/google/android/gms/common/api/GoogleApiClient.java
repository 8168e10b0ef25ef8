/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), a sign-in
 * service that is not rebuilt here. connect() answers later on the main looper: when a default account
 * has been chosen on this device (one store shared by every client, as Play services keeps it), the
 * client is connected for that account and calls onConnected; otherwise it calls onConnectionFailed
 * with SIGN_IN_REQUIRED, whose resolution is the stand-in account picker.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
		private final List<String> apis = new ArrayList<String>();
		private final ArrayList<String> scopes = new ArrayList<String>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public Builder addApi(String api) {
			apis.add(api);
			return this;
		}

		public Builder addScope(String scope) {
			scopes.add(scope);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	/** The account chosen on this device, shared by every client; null until one is chosen. */
	private static String defaultAccountName;

	private final Builder builder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private String accountName;

	private final Runnable answer = new Runnable() {
		@Override
		public void run() {
			connecting = false;
			if (defaultAccountName != null) {
				accountName = defaultAccountName;
				for (ConnectionCallbacks callback : builder.callbacks) {
					callback.onConnected(null);
				}
			} else {
				ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, builder.scopes);
				for (OnConnectionFailedListener listener : builder.failedListeners) {
					listener.onConnectionFailed(result);
				}
			}
		}
	};

	private GoogleApiClient(Builder builder) {
		this.builder = builder;
	}

	public static void setDefaultAccountName(String name) {
		defaultAccountName = name;
	}

	public Context getContext() {
		return builder.context;
	}

	public void connect() {
		if (connecting || isConnected()) {
			return;
		}
		connecting = true;
		handler.post(answer);
	}

	public void disconnect() {
		handler.removeCallbacks(answer);
		connecting = false;
		accountName = null;
	}

	/**
	 * Returns nothing here; the library's clearDefaultAccountAndReconnect returns a PendingResult.
	 */
	public void clearDefaultAccountAndReconnect() {
		setDefaultAccountName(null);
		disconnect();
		connect();
	}

	public boolean isConnecting() {
		return connecting;
	}

	public boolean isConnected() {
		return accountName != null;
	}

	public boolean hasConnectedApi(String api) {
		return isConnected() && builder.apis.contains(api);
	}

	/** The account this client is connected for; null when it is not connected. */
	public String getAccountName() {
		return accountName;
	}
}
