/*
 * Lets the user enter a start code, and optionally ask for one, before continuing. The confirm
 * button checks the code on the device: it must be non-empty, at most 10 characters, and letters
 * or digits only. It then submits the code through StartCodeTask, finishing on success or toasting
 * the returned message. When the ENABLE_REQ_START_CODE extra is true, a second button requests a
 * code. The returned code is written into the input field by posting message 0 to a Handler.
 */
package com.pritalio.tc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.startcode.StartCodeTask;
import com.pritalio.tc.ui.view.StartCodeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartCodeActivity extends Activity {

	private StartCodeView view;
	private Handler handler;
	/**
	 * Written by the reqStartCode callback and read by the handler. The code travels through this
	 * field because the message sent is empty.
	 */
	private String gotStartCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new StartCodeView(this);
		setContentView(view);

		boolean enableReqStartCode = getIntent().getBooleanExtra(StartCodeTask.ENABLE_REQ_START_CODE, false);

		// Created in onCreate with no explicit Looper, so it runs on the main thread. This lets
		// setText run there whichever thread the request listener is called on.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				if (msg.what == 0) {
					view.getCodeET().setText(gotStartCode);
				}
				return false;
			}
		});

		view.getSrueBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = view.getCodeET().getText().toString();
				// The checks run in order. For example, "abc-1" has length 5, so it passes both
				// length checks and then fails the format check.
				if (code.length() == 0) {
					toast("toast_startcode_empty");
				} else if (code.length() > 10) {
					toast("toast_startcode_too_long");
				} else if (!isCodeValid(code)) {
					toast("toast_startcode_wrong_format");
				} else {
					// verify code on server side
					submitStartCode(code);
				}
			}
		});

		if (enableReqStartCode) {
			view.getReqStartCodeBtn().setVisibility(View.VISIBLE);
			view.getReqStartCodeBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reqStartCode();

				}
			});
		} else {
			// Without the extra, only manual entry is offered.
			view.getReqStartCodeBtn().setVisibility(View.GONE);
		}

	}

	private void submitStartCode(String startCode) {
		StartCodeTask.getInstance().submitStartCode(this, startCode, new StartCodeTask.SubmitStartCodeListener() {

			@Override
			public void done(boolean success, String message) {
				if (success) {
					finish();
				} else {
					Toast.makeText(StartCodeActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void reqStartCode() {
		StartCodeTask.getInstance().reqStartCode(this, new StartCodeTask.ReqStartCodeListener() {

			@Override
			public void done(boolean success, String message, String code) {
				if (success) {
					gotStartCode = code;
					handler.sendEmptyMessage(0);
				} else {
					Toast.makeText(StartCodeActivity.this, message, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * validate the code contains 0~9 A~Z a~z only
	 */
	public static boolean isCodeValid(String code) {
		boolean isValid = false;
		// The star would accept an empty string, but empty input is rejected before this is
		// called. CASE_INSENSITIVE changes nothing, because both letter ranges are listed.
		String expression = "[0-9a-zA-Z]*";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(code);
		if (matcher.matches()) {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Looks up the string resource id by its name and shows it as a short toast.
	 */
	public void toast(String key) {
		int messageId = EfunResourceUtil.findStringIdByName(this, key);
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}
}
