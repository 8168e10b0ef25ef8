/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook), which is not rebuilt here: it answers
 * from the identity of its access token instead of asking Facebook. "/me" gives the fields asked for
 * that the token knows (its user id); "/me/ids_for_business" gives one entry, that user in this app.
 * Any other path, or a token that is no longer the current one, gives an error. As executeAsync does,
 * the callback is posted to the main looper.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private Bundle parameters;
	private Callback callback;

	/**
	 * httpMethod is ignored in this stub; the SDK's GraphRequest sends the request with it.
	 */
	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		GraphRequest request = new GraphRequest(accessToken, "/me", null, HttpMethod.GET);
		request.setCallback(new Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				callback.onCompleted(response.getJSONObject(), response);
			}
		});
		return request;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void executeAsync() {
		// The answer is worked out at once, before posting; the SDK's executeAsync runs the
		// request in the background.
		final GraphResponse response = answer();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	private GraphResponse answer() {
		if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
			return new GraphResponse(null, new FacebookRequestError("The access token is not valid (logged out)."));
		}
		try {
			if ("/me".equals(graphPath)) {
				JSONObject me = new JSONObject();
				for (String field : parameters.getString("fields", "id").split(",")) {
					if (field.trim().equals("id")) {
						me.put("id", accessToken.getUserId());
					}
				}
				return new GraphResponse(me, null);
			}
			if ("/me/ids_for_business".equals(graphPath)) {
				JSONObject entry = new JSONObject().put("id", accessToken.getUserId())
						.put("app", new JSONObject().put("id", accessToken.getApplicationId()));
				return new GraphResponse(new JSONObject().put("data", new JSONArray().put(entry))
						.put("paging", new JSONObject()), null);
			}
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
		}
		return new GraphResponse(null, new FacebookRequestError("Unknown path components: " + graphPath));
	}
}
