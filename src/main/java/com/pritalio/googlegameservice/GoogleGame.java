/*
 * Connects to Google Play Games services and offers leaderboard and achievement screens through a
 * lazily created singleton. The listeners are built in connectionListener before the client is
 * created with them; the client is not connected there. On connect, the listeners set
 * PritalioPlatform.isGoogleGameConnected and store login approval. Failures with a resolution
 * start the resolution activity under REQUEST_RESOLVE_ERROR. release drops the singleton only for
 * the same context, and ctx is always cast to Activity when a screen is opened.
 */
package com.pritalio.googlegameservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.entrance.PritalioPlatform;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GoogleGame {

	private Context ctx;
	private GoogleApiClient mGoogleApiClient;
	private static int RC_SIGN_IN = 9876;

	private static final int REQUEST_ACHIEVEMENTS = 1003;
	private final int REQUEST_LEADERBOARD = 9527;
	private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
	private GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
	private static GoogleGame instance;

	public GoogleGame(Context ctx) {
		
		this.ctx = ctx;   
		// Must run before the builder, because the builder reads the two listener fields this
		// sets.
		connectionListener();
		mGoogleApiClient = new GoogleApiClient.Builder(ctx)
				.addConnectionCallbacks(connectionCallbacks)
				.addOnConnectionFailedListener(connectionFailedListener)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();
	}
	/**
	 * Once an instance exists, the ctx passed by later calls is ignored until release clears it.
	 */
	public static GoogleGame getInstance(Context ctx){
		if(instance == null){
			instance = new GoogleGame(ctx);
		}
		return instance;
	}
	/**
	 * Returns null before the Context overload has run, or after release.
	 */
	public static GoogleGame getInstance(){
		return instance;
	}
	/**
	 * Called when an activity is destroyed: if it is the one the shared instance holds, the client
	 * is disconnected and the instance dropped, so the next getInstance(Context) takes the live one.
	 */
	public static void release(Context ctx){
		if(instance != null && instance.ctx == ctx){
			instance.mGoogleApiClient.disconnect();
			instance = null;
			PritalioPlatform.isGoogleGameConnected = false;
		}
	}
	/**
	 * Any exception is logged and swallowed, so a failed submit never reaches the caller.
	 */
	public void leaderBoardSubmitScore(long score, String googleGameLeaderboardID) {
		try {
			PritalioLogUtil.logD("googleGameService 刷新排行榜分數, Id = "
					+ googleGameLeaderboardID + ", 分數 = " + score);
			Games.Leaderboards.submitScore(mGoogleApiClient, googleGameLeaderboardID, score);
		} catch (Exception e) {
			Log.e("pritalio", String.valueOf(e.getMessage()));
		}
	}
	
	public void leaderBoardDisplaying(){
		((Activity)ctx).startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),REQUEST_LEADERBOARD);
	}

	private void connectionListener() {
		connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
			@Override
			public void onConnectionSuspended(int cause) {
				Toast.makeText(ctx, "ConnectionSuspended", Toast.LENGTH_SHORT)
						.show();
				mGoogleApiClient.connect();
			}
			
			// When the stored IsConnectFlag is false, it is set to true and the dialog is skipped
			// this once. When it is true, which is its default, the chooser dialog is shown.
			@Override
			public void onConnected(Bundle bundle) {
				PritalioLogUtil.logD("googleGameService 連線成功");
				PritalioPlatform.isGoogleGameConnected = true;
				SPrefUtil spref = new SPrefUtil(ctx);
				spref.setIsApproveLogin(true);
				if(!spref.getIsConnectFlag()){
					spref.setIsConnectFlag(true);
				}else{
					showGoogleGameDialog();
				}
			}
		};
		
	
		connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
			
			@Override
			public void onConnectionFailed(ConnectionResult result) {
				
				PritalioLogUtil.logD("ConnectionFailed, result = " + result);
				PritalioLogUtil.logD("googleGameService 連線失敗");
				
				if (!result.hasResolution()) {
					GooglePlayServicesUtil.getErrorDialog(
							result.getErrorCode(), ((Activity) ctx), 0).show();
				} else {

					try {
						result.startResolutionForResult((Activity) ctx, REQUEST_RESOLVE_ERROR);
					} catch (IntentSender.SendIntentException e) {
						Log.e("pritalio", "Exception while starting resolution activity", e);
					}
				}
			}
		};
	}
	
	public GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}

	private static final String DIALOG_ERROR = "dialog_error";

	private static final int REQUEST_RESOLVE_ERROR = 1001;

	private boolean mResolvingError = false;
	
	/**
	 * If the client is not connected, this connects instead of showing anything, and the dialog
	 * appears on a later onConnected. The achievement button reads the client through
	 * getInstance(), which is this one while it is the held instance.
	 */
	private void showGoogleGameDialog(){
		if(!mGoogleApiClient.isConnected()){
			mGoogleApiClient.connect();
		}else{
			PritalioLogUtil.logD("googleGameService 顯示成就與排行Dialog");
			new AlertDialog.Builder(ctx)
					.setTitle(EfunResourceUtil.findStringByName(ctx, "hint"))
					.setMessage(EfunResourceUtil.findStringByName(ctx, "chose_service_plz"))
					.setPositiveButton(EfunResourceUtil.findStringByName(ctx, "rank"),new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PritalioLogUtil.logD("googleGameService 點擊排行按鈕");
								leaderBoardDisplaying();
							}
						})
					.setNegativeButton(EfunResourceUtil.findStringByName(ctx, "achievement"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,  int which) {
										PritalioLogUtil.logD("googleGameService 點擊成就按鈕");
										((Activity)ctx).startActivityForResult(Games.Achievements.getAchievementsIntent(GoogleGame.getInstance().getGoogleApiClient()), REQUEST_ACHIEVEMENTS);							}
								}).show();
		}
	}

}
