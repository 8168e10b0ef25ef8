/*
 * Signs a user in with the Google Plus API and passes the account's id and email to the SDK as a
 * request. The constructor builds the GoogleApiClient but does not connect it; startSignIn or
 * bindSignIn sets isBind and mShouldResolve and then connects. A connection failure that has a
 * resolution launches the resolution activity under RC_SIGN_IN, and the host activity must pass
 * its result to handleActivityResult, which reconnects. onConnected checks the accounts permission
 * before onConnectedAction reads the person and sends the request, so the context must be both an
 * Activity and a PageContainer.
 */
package com.pritalio.googleSignIn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.permission.GetAccountsUtil;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.PageContainer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public class GoogleSignIn implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "SignInActivity";

	private GoogleApiClient mGoogleApiClient;
	private ConnectionResult mConnectionResult;
	private Context context;
	private GetAccountsUtil getAccountsUtil;

	private static final int RC_SIGN_IN = 9012;
	private boolean isBind = false;
	private String[] values;

	public boolean mIntentInProgress = false;
	public boolean mShouldResolve = false;

	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	private static final int REQUEST_CODE_SIGN_IN = 1;

	/**
	 * GetAccountsUtil is initialised with this context before its shared instance is fetched, and
	 * the client is built last.
	 */
	public GoogleSignIn(Context context) {
		this.context = context;
		GetAccountsUtil.init(context);
		getAccountsUtil = GetAccountsUtil.getInstance();
		GApiClientBuild();
	}

	public GoogleApiClient getmGoogleApiClient() {
		return mGoogleApiClient;
	}

	/**
	 * Registers this object for both connection callbacks and asks for the Plus API with the login
	 * scope.
	 */
	private void GApiClientBuild() {
		Log.i("pritalio", "GApiClientBuild: " +  "mGoogleApiClient is NULL");
		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();


	}

	/**
	 * Does nothing while a connect is already in progress. When already connected, clearing the
	 * default account makes the reconnect choose an account again. Setting mShouldResolve lets
	 * onConnectionFailed start the resolution activity.
	 */
	public void startSignIn() {
		Log.i("pritalio", "startSignIn");
		isBind = false;
		if(!mGoogleApiClient.isConnecting()){
			if(mGoogleApiClient.isConnected()) {
				Log.i("devtrace", "mGoogleApiClient is connected!");
				mGoogleApiClient.clearDefaultAccountAndReconnect();
				mShouldResolve = true;
			}else {
				Log.i("devtrace", "mGoogleApiClient is disconnected!");
				mGoogleApiClient.connect();
				mShouldResolve = true;
			}
		}
	}

	/**
	 * Works like startSignIn, but marks the attempt as a bind and keeps values, which
	 * onConnectedAction puts in front of the id and email.
	 */
	public void bindSignIn(String[] values) {
		isBind = true;
		this.values = values;
		if(!mGoogleApiClient.isConnecting()){
			if(mGoogleApiClient.isConnected()) {
				Log.i("devtrace", "mGoogleApiClient is connected!");
				mGoogleApiClient.clearDefaultAccountAndReconnect();
				mShouldResolve = true;
			}else {
				Log.i("devtrace", "mGoogleApiClient is disconnected!");
				mGoogleApiClient.connect();
				mShouldResolve = true;
			}
		}
	}

	/**
	 * Failures with no resolution show the Play services error dialog, whose request code is 0.
	 * Failures with a resolution are only acted on when no resolution activity is already open and
	 * a sign-in asked for one.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i("pritalio", "onConnectionFailed: " +  result.toString() + ", hasResolution: " + result.hasResolution() + ", mIntentInProgress: " + mIntentInProgress);

		mConnectionResult = result;
		Log.i("pritalio", "result.hasResolution() = " + result.hasResolution());
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
					((Activity) context), 0).show();

		}else if(!mIntentInProgress) {

			connectionResult = result;
			if (mShouldResolve) {
				resolveSignInError();
			}
		}
	}

	/**
	 * Last failure that had a resolution, read by resolveSignInError.
	 */
	private ConnectionResult connectionResult;

	/**
	 * mIntentInProgress is set before launching, so further failures while the resolution screen
	 * is up are ignored. If the launch throws, the flag is cleared and connect is called again,
	 * which can lead back into onConnectionFailed.
	 */
	private void resolveSignInError() {
		Log.i("pritalio", "resolveSignInError");

		if (connectionResult.hasResolution()) {
			try {
				mIntentInProgress = true;
				Log.i("pritalio", "resolveSignInError: try startResolutionForResult " + " mIntentInProcess = " + mIntentInProgress);

				connectionResult.startResolutionForResult((Activity)context, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {

				Log.i("pritalio", "resolveSignError: catch connect again mIntentInProcess = " + mIntentInProgress);
				mIntentInProgress = false;
				mGoogleApiClient.connect();
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.i("pritalio", "onConnectionSuspended");
		mGoogleApiClient.connect();
	}

	/**
	 * Acts at once when getAccountsPermission with no listener returns true. Otherwise it asks
	 * again with a listener that acts only if access is granted; a refusal leaves the client
	 * connected and sends nothing.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		PritalioLogUtil.logD("onConnected");
        GetAccountsUtil.GetAccoutnsListener getAccoutnsListener = new GetAccountsUtil.GetAccoutnsListener() {
            @Override
            public void getAccounts(boolean hasGranted) {
                if (hasGranted) {
                    PritalioLogUtil.logD("Permission approved and start onConnectedAction()");
                    onConnectedAction();
                }
            }
        };

        if (getAccountsUtil.getAccountsPermission(null)) {
            onConnectedAction();
        } else {
            getAccountsUtil.getAccountsPermission(getAccoutnsListener);
        }

	}

    /**
     * Clearing mShouldResolve first stops later failures from relaunching the sign-in screen. An
     * empty user id sends nothing. A SecurityException shows the permission dialog, and any other
     * exception shows the unknown-failure dialog.
     */
    private void onConnectedAction() {
        mShouldResolve = false;
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                String currentPersonName = person.getDisplayName();
                String userId = person.getId();
                String userPictureUrl = person.getImage().getUrl();
                String userEmail = Plus.AccountApi.getAccountName(mGoogleApiClient);
                Log.i("pritalio", "DisplayName: " + currentPersonName + ", Email: " + userEmail + ", ID: " + userId + ", ImageUrl: " + userPictureUrl);
                PritalioLogUtil.logD("currentPersonName:" + currentPersonName + " userId:" + userId);

                if(!TextUtils.isEmpty(userId)) {
                    SdkManager.Request request = new SdkManager.Request();
                    String[] contentValues;
                    // For example, bindSignIn with four values sends type 14 with six strings {v0,
                    // v1, v2, v3, userId, userEmail}. A plain sign-in, or a bind with three
                    // values, sends type 13 with {userId, userEmail}.
                    if(isBind && values.length == 4) {
                        contentValues = new String[]{values[0], values[1], values[2], values[3], userId, userEmail};
                        request.setContentValues(contentValues);
                        request.setRequestType(14);
                    }else {

                        contentValues = new String[]{userId, userEmail};
                        request.setContentValues(contentValues);
                        request.setRequestType(13);
                    }
                    ((PageContainer)context).getSdkManager().sdkRequest(context,request);
                }
            } else {
                Toast.makeText(context, "Couldnt Get the Person Info", Toast.LENGTH_SHORT).show();
            }
        }catch (SecurityException e) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(EfunResourceUtil.findStringByName(context, "google_signIn_failed_by_permission")).setTitle(EfunResourceUtil.findStringByName(context, "need_permission")).show();


        }catch (Exception e){
            e.printStackTrace();
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(EfunResourceUtil.findStringByName(context, "google_signIn_failed_by_unknown")).setTitle(EfunResourceUtil.findStringByName(context, "need_permission")).show();
        }
    }

	/**
	 * Only RC_SIGN_IN is handled. A cancelled or failed result clears mShouldResolve, so the
	 * reconnect's failure won't open the screen again. mIntentInProgress is always cleared, and
	 * connect is skipped if one is already under way.
	 */
	public void handleActivityResult(Context context, int requestCode, int resultCode, Intent intent){

		Log.i("pritalio", "GoogleSignIn: handleActivityResult");
		if(requestCode == RC_SIGN_IN) {
			if(resultCode != Activity.RESULT_OK) {
				mShouldResolve = false;

			}
			Log.i("pritalio", "handleActivityResult: mShouldResolve = " + mShouldResolve);
			mIntentInProgress = false;
			if(!mGoogleApiClient.isConnecting()){
				mGoogleApiClient.connect();
			}

		}

	}

	public void handleActivityDestroy(Context context){
		disconnectGoogleApiClient();
	}


	/**
	 * Only acts on a connected client: it clears the default account and then disconnects.
	 */
	public void disconnectGoogleApiClient() {
		Log.i("pritalio", "disconnect GoogleApiClient!");
		if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.clearDefaultAccountAndReconnect();
            mGoogleApiClient.disconnect();
		}
	}

}
