/*
 * Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget), a service that is not
 * rebuilt here: show starts the stand-in ShareActivity for result, and the result, handed back through
 * CallbackManager.onActivityResult, becomes onSuccess (with the post id), onCancel or onError. Only
 * link content can be shown.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	static final int REQUEST_CODE = 46202;

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Decides by content type alone; the SDK's canShow also checks what the device can show.
	 */
	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String postId = data == null ? null : data.getStringExtra(ShareActivity.EXTRA_POST_ID);
				if (data != null && data.hasExtra(ShareActivity.EXTRA_ERROR)) {
					callback.onError(new FacebookException(data.getStringExtra(ShareActivity.EXTRA_ERROR)));
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else if (postId == null || postId.isEmpty()) {
					callback.onError(new FacebookException("The share result names no post."));
				} else {
					callback.onSuccess(new Sharer.Result(postId));
				}
			}
		});
	}

	public void show(ShareLinkContent content) {
		Intent intent = new Intent(activity, ShareActivity.class)
				.putExtra(ShareActivity.EXTRA_TITLE, content.getContentTitle())
				.putExtra(ShareActivity.EXTRA_DESCRIPTION, content.getContentDescription())
				.putExtra(ShareActivity.EXTRA_URL, String.valueOf(content.getContentUrl()))
				.putExtra(ShareActivity.EXTRA_IMAGE_URL, String.valueOf(content.getImageUrl()));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
