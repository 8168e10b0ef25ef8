/*
 * Single entry point the game calls for login, payment, sharing, ads, floating button, web links
 * and Google game services. init must get an Activity: it starts Facebook, runs sdkInit to set up
 * AppCore, link lookup, Chartboost, conversion tracking, payment and Google games, then reports
 * ads activation. Login and payment launch SDK activities, and payment is routed by the channel
 * saved through pritalioSetIdentification. The host activity must forward its lifecycle callbacks
 * and onActivityResult, which drive Chartboost, the floating button, sharing and payment. Every
 * Google game-services call except isGoogleGameConnected() does nothing until
 * setGameCenterOperation(true).
 */
package com.pritalio.tc.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.pritalio.core.AppCore;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.da.api.PritalioAPILoginRespond;
import com.pritalio.entrance.PritalioPlatformFloatViewManager;
import com.pritalio.fw.window.FloatingWindowManager;
import com.pritalio.googlegameservice.GoogleGame;
import com.pritalio.googlegameservice.SPrefUtil;
import com.pritalio.gwallet.googleWalletPayment.InitGooglePayment;
import com.pritalio.gwallet.googlepay.bean.WebOrderBean;
import com.pritalio.gwallet.googlepay.efuntask.EfunPayUtil;
import com.pritalio.openurl.OUOpenURL;
import com.pritalio.payPageClose.PayPageCloseListener;
import com.pritalio.payPageClose.PayPageCloseReporter;
import com.pritalio.payfinish.PayFinishListener;
import com.pritalio.payfinish.PayFinishReporter;
import com.pritalio.permission.GetSystemAlertWindowUtil;
import com.pritalio.permission.MachineIdUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.callback.OnPritalioLoginListener;
import com.pritalio.socialnetwork.SocialNetworkUtil;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.google.EfunWebClient;
import com.pritalio.tc.google.EfunWebGoogleActivity;
import com.pritalio.tc.google.consumeretry.GWalletConsumeRetry;
import com.pritalio.tc.identification.ChannelType;
import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.util.EfunHelper;
import com.chartboost.sdk.Chartboost;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.games.Games;

/***
 * 提供全部的SDK外部接口
 */
public class PritalioPlatform {
	private Runnable runnable_Install;
	private static PritalioPlatform instance = null;
	/**
	 * Static, so the Facebook activation in pritalioAds is reported at most once per process even
	 * if init runs again.
	 */
	private static boolean hadReportedFBActive = false;
	private MachineIdUtil machineIdUtil;
	/**
	 * Set to true only in sdkInit when the client is already connected; no method here sets it
	 * back to false. The leaderboard-submit and achievement-unlock methods test this field, not
	 * the live isGoogleGameConnected() method.
	 */
	public static boolean isGoogleGameConnected = false;
	/**
	 * Always false and never read.
	 */
	private final boolean isOldGame = false;
	/**
	 * Defaults to false. While it stays false, every Google game-services method except
	 * isGoogleGameConnected does nothing.
	 */
	private boolean gameCenterOperationFlag = false;

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static PritalioPlatform getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new PritalioPlatform();
		return instance;
	}

	private PritalioPlatform() {
	}

	/**
	 * Casts context to Activity in sdkInit and pritalioAds, so callers must pass an Activity, not an
	 * application context.
	 */
	public void init(Context context) {
		// The Facebook SDK is initialised before pritalioAds calls AppEventsLogger.activateApp.
		FacebookSdk.sdkInitialize(context.getApplicationContext());
		// sdkInit reads gameCenterOperationFlag, so setGameCenterOperation(true) must come before
		// init for a saved game-services login to reconnect at startup.
		sdkInit(context);
		GetSystemAlertWindowUtil.init(context);
		getInstance().pritalioAds((Activity) context);
	}

	/**
	 * Request code for the achievements screen; onActivityResult does not test for it.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 1003;

	private void sdkInit(Context context) {
		// 遊戲一開始進來呼叫init
		AppCore.getInstance(context.getApplicationContext());
		OUOpenURL.init(context);// Dashboard用
		// ChartBoost Adv init
		PritalioLogUtil.logD(
			"Chartboost id=" + EfunResourceUtil.findStringByName(
				context, "pritalioChartboostId"));
		// The Chartboost app id and signature come from string resources looked up by name; the
		// cast means context must be an Activity.
		Chartboost.startWithAppId((Activity) context,
			EfunResourceUtil.findStringByName(context, "pritalioChartboostId"),
			EfunResourceUtil.findStringByName(context, "pritalioChartboostSignature"));
		// Chartboost start
		Chartboost.onCreate((Activity) context);
		// Adwords(google Conversion Tracking) init
		AdWordsConversionReporter.reportWithConversionId(context
				.getApplicationContext(), EfunResourceUtil.findStringByName(
				context, "pritalioAdwordsConversionId"), EfunResourceUtil.findStringByName(
				context, "pritalioAdwordsConversionLabel"), "0.00", false);
		InitGooglePayment.init(context);//初始化支付
		PayFinishReporter.getInstance(context);//注册添加支付完成回调监听
		GWalletConsumeRetry.getInstance(context.getApplicationContext());
		// Only with game services enabled and an approved login stored by SPrefUtil: the client is
		// created for this context, then either a connection is started with the connect flag
		// cleared, or the static flag is set because it is already connected.
		if (gameCenterOperationFlag) {
			SPrefUtil spref = new SPrefUtil(context);
			if (spref.getIsApproveLogin()) {
				GoogleGame.getInstance(context);
				if (!isGoogleGameConnected()) {
					spref.setIsConnectFlag(false);
					googleGameConnect();
				} else
					isGoogleGameConnected = true;
			}
		}
	}

	/**
	 * 呼叫BaplayLogin,外部不用new Activity
	 * 
	 * @param ctx
	 * @param isShowAnnouncement
	 * @param onPritalioLoginListener
	 */
	public void pritalioLogin(Context ctx, boolean isShowAnnouncement,
			final OnPritalioLoginListener onPritalioLoginListener) {

		// 设置回调监听
		SdkManager.setPritalioLoginListener(new OnPritalioLoginListener() {

			// Wraps the caller's listener: it is notified first, then the login-page flag is
			// cleared, and the floating window is closed only when a user id came back.
			@Override
			public void onFinishLoginProcess(LoginParameters loginParameters) {
				// 返回给游戏方
				onPritalioLoginListener.onFinishLoginProcess(loginParameters);
				PageContainer.isIntoLoginPage = false;
				// 登陆成功后关闭悬浮窗
				if (loginParameters.getUserId() != null) {
					FloatingWindowManager.getInstance().windowManagerFinish();
				}
			}
		});
		// Third-party platforms are initialised before the login page opens, and the wrapped
		// listener is registered through SdkManager beforehand so it is in place when the page
		// finishes.
		EfunHelper.initThirdPlatform();// 初始化第三方所有平台
		Intent intent = new Intent(ctx, PageContainer.class);
		intent.putExtra("isShowAnnouncement", isShowAnnouncement);
		ctx.startActivity(intent);
	}

	/**
	 * 呼叫pay google plat 支付接口，在此透過channel_type來決定走那種流程
	 * 
	 * @param ctx
	 * @param userId
	 * @param creditId
	 * @param serverCode
	 * @param efunRole
	 * @param efunLevel
	 * @param Remark
	 * @param roleId
	 */
	public void pritalioGooglePlay(Context ctx, String userId, String creditId,
			String serverCode, String efunRole, String efunLevel,
			String Remark, String roleId) {

		// An empty channel or Efun_Google opens the web Google payment activity with all seven
		// values in a bundle; Efun_Efun goes to pritalioMorePay, which drops roleId; any other
		// channel does nothing.
		String type = EfunHelper.getChannel(ctx);
			if (type.equals("") || type.equals(ChannelType.Efun_Google.toString())) {
				Intent intent = new Intent(ctx, EfunWebGoogleActivity.class);
				Bundle b = new Bundle();
				b.putString("userId", userId);
				b.putString("creditId", creditId);
				b.putString("serverCode", serverCode);
				b.putString("efunRole", efunRole);
				b.putString("efunLevel", efunLevel);
				b.putString("remark", Remark);
				b.putString("roleId", roleId);
				intent.putExtras(b);
				ctx.startActivity(intent);
			} else if (type.equals(ChannelType.Efun_Efun.toString())) {	//Efun流程
				pritalioMorePay(ctx, userId, creditId, serverCode, efunRole, efunLevel, Remark);
			}
	}
	/** 添加支付完成监听
	 * @param listener
	 */
	public void setPayFinishLietener(PayFinishListener listener){
		// Uses PayFinishReporter.getInstance() without a context; sdkInit is where the reporter is
		// first obtained with one.
		PayFinishReporter.getInstance().setListener(listener);
	}
	
	/**
	 * Skips channel routing: re-runs InitGooglePayment.init with this context, then starts a
	 * purchase for the given Google product id.
	 */
	public void pritalioGooglePlay(Context ctx, String userId, String creditId,
			String serverCode, String efunRole, String efunLevel,
			String Remark, String roleId, String GoogleProductId) {
		InitGooglePayment.init(ctx);
		InitGooglePayment.getInstance().initPurchase(ctx, userId, creditId,
				serverCode, efunRole, efunLevel, Remark, roleId,
				GoogleProductId);
	}

	/**
	 * GooglePlayAds_Pritalio_For_Payment_Efun START
	 * 
	 * @param activity
	 */
	private void pritalioAds(Activity activity) {
		/**
		 * Facebook ads START
		 **/
		if (!hadReportedFBActive) {
			hadReportedFBActive = true;
			AppEventsLogger.activateApp(activity.getApplicationContext(),
					EfunResConfiguration.getApplicationId(activity));
		}
		/**
		 * Facebook ads END
		 **/

		/** AppsFlyer START **/
		AppsFlyerLib.getInstance().setCustomerUserId("My-Unique-ID");
		// Using setCurrencyCode allows you to specify currency based on a
		// 3-letter ISO 4217 format.
		AppsFlyerLib.getInstance().setCurrencyCode("USD");

		/** To initialize AppsFlyer, you must call their startTracking API. **/
		AppsFlyerLib.getInstance().startTracking(activity.getApplication(),
				"YOUR_APPSFLYER_DEV_KEY");
		/** AppsFlyer END **/
	}

	/**
	 * GooglePlayAds_Pritalio_For_Payment_Efun END
	 */

	/**
	 * morepay family for Efun start
	 * 
	 * @param efunUserId
	 * @param creditId
	 * @param serverCode
	 * @param efunRole
	 * @param efunLevel
	 */
	private void pritalioMorePay(Context ctx, String efunUserId, String creditId,
			String serverCode, String efunRole, String efunLevel,
			String remark) {
		// Builds the order for the other-wallet flow from the six payment values with a fixed
		// platform code, and hands it to EfunPayUtil with an intent for EfunWebClient.
		WebOrderBean webOrderBean = new WebOrderBean();
		webOrderBean.setUserId(efunUserId);
		webOrderBean.setCreditId(creditId);
		webOrderBean.setServerCode(serverCode);
		webOrderBean.setEfunLevel(efunLevel);
		webOrderBean.setEfunRole(efunRole);
		webOrderBean.setRemark(remark);
		webOrderBean.setAppPlatFrom("e00000");
		EfunPayUtil.startOtherWallet(ctx, webOrderBean, new Intent(ctx,
				EfunWebClient.class));

	}

	/**
	 * morepay family for Efun end
	 */

	public void pritalioSetIdentification(Context context, ChannelType ct) {
		// Stores ct.toString(), the same text pritalioGooglePlay compares with ChannelType values.
		Log.i("pritalio", "type: " + ct.toString());
		EfunHelper.saveChannel(context, ct.toString());
	}

	/**
	 * 新增悬浮按钮
	 * 
	 * @param context
	 *            又名activity，Activity.this把自己传入
	 * @param uid
	 *            用户Id
	 * @param serverCode
	 *            區域伺服器代號
	 * @param roleId
	 *            角色Id
	 * @param level
	 *            角色等级
	 * @param appName
	 * @param roleName
	 */
	public void pritalioCreateFloatView(Context context, String uid,
			String serverCode, String roleId, String level, String appName,
			String roleName) {
		PritalioPlatformFloatViewManager.getInstance().pritalioCreateFloatView(
				context, uid, serverCode, roleId, level, appName, roleName);
		// 玩家上报接口
		PritalioAPILoginRespond loginRespond = new PritalioAPILoginRespond(context,
				serverCode, uid, roleId, roleName);
		// Every call both shows the floating button and sends one asynchronous player report for
		// this server, user and role.
		loginRespond.asyncExecute();
	}
	/**
	 * Same as the overload above, but passes changeFloatButtonPosition to the float-view manager.
	 */
	public void pritalioCreateFloatView(Context context, String uid,
			String serverCode, String roleId, String level, String appName,
			String roleName,boolean changeFloatButtonPosition) {
		PritalioPlatformFloatViewManager.getInstance().pritalioCreateFloatView(
				context, uid, serverCode, roleId, level, appName, roleName, changeFloatButtonPosition);
		// 玩家上报接口
		PritalioAPILoginRespond loginRespond = new PritalioAPILoginRespond(context,
				serverCode, uid, roleId, roleName);
		loginRespond.asyncExecute();
	}
	
	/**
	 * FacebookShare START
	 * 
	 * @param activity
	 * @param Name
	 *            標題
	 * @param Description
	 *            描述
	 * @param PublicRedirectLink
	 *            分享的連結
	 * @param IconLink
	 *            插入圖示的連結
	 */
	public void fbShare(Activity activity, String Name, String Description,
			String PublicRedirectLink, String IconLink) {
		// Share results arrive through onActivityResult, so the host activity must forward it.
		SocialNetworkUtil.getInstance().doShare(activity, Name, Description,
				PublicRedirectLink, IconLink);
	}
	public void fbShare(Activity activity, String Name, String Description,
			String PublicRedirectLink, String IconLink,SocialNetworkUtil.Listener listener) {
		SocialNetworkUtil.getInstance().doShare(activity, Name, Description,
				PublicRedirectLink, IconLink,listener);
	}
	/* FacebookShare END */

	/**
	 * Pritalio_for_Chartboost Adv START
	 */

	public void pritalioOnStart(Context context) {
		// Each lifecycle method casts to Activity and forwards to Chartboost; pause, stop and
		// destroy also hide the floating button, and resume shows it again.
		Chartboost.onStart((Activity) context);
	}

	public void pritalioOnPause(Context context) {
		Chartboost.onPause((Activity) context);
		PritalioPlatformFloatViewManager.getInstance().pritalioPauseAndStopFloatView(context);
	}

	public void pritalioOnStop(Context context) {
		Chartboost.onStop((Activity) context);
		PritalioPlatformFloatViewManager.getInstance().pritalioPauseAndStopFloatView(context);
	}

	public void pritalioOnResume(Context context) {
		Chartboost.onResume((Activity) context);
		PritalioPlatformFloatViewManager.getInstance().pritalioResumeFloatView(context);
	}

	/**
	 * Delegates to GetSystemAlertWindowUtil, which init sets up with the context.
	 */
	public boolean canDrawOverlays() {
		return GetSystemAlertWindowUtil.getInstance().canDrawOverlays();
	}
	public void askDrawOverlaysPermission() {
		GetSystemAlertWindowUtil.getInstance().askDrawOverlaysPermission();
	}

	public void pritalioOnDestroy(Context context) {
		Chartboost.onDestroy((Activity) context);
		PritalioPlatformFloatViewManager.getInstance().pritalioPauseAndStopFloatView(context);
		// Releases Google game services on destroy even when gameCenterOperationFlag is false.
		GoogleGame.release(context);
	}

	/**
	 * Each result goes to the share handler first, then to the payment handler.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For FB Share START
		SocialNetworkUtil.getInstance().onActivityResult(requestCode,
				resultCode, data);
		// For FB Share END
		InitGooglePayment.getInstance().handlerActivityResult(requestCode, resultCode,
				data);
	}

	/** Pritalio_for_Chartboost Adv END **/

	/***
	 * 
	 * Dashboard START
	 ***/

	private void gotoWebPage(Context context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}

	public void gotoFunsPage(Context context) {
		// OUOpenURL is set up in sdkInit; an empty URL for a type means the button does nothing
		// instead of opening a browser intent.
		String url = OUOpenURL.getUrl(OUOpenURL.Type.funs);
		if (url.length() == 0)
			return;

		gotoWebPage(context,url);
	}

	public void gotoBahamutPage(Context context) {
		String url = OUOpenURL.getUrl(OUOpenURL.Type.bahamut);
		if (url.length() == 0)
			return;

		gotoWebPage(context,url);
	}

	public void gotoPritalioPage(Context context) {
		String url = OUOpenURL.getUrl(OUOpenURL.Type.pritalio);
		if (url.length() == 0)
			return;

		gotoWebPage(context,url);
	}

	public void gotoServicePage(Context context) {
		String url = OUOpenURL.getUrl(OUOpenURL.Type.service);
		if (url.length() == 0)
			return;

		gotoWebPage(context,url);
	}

	/***
	 * 
	 * Dashboard END
	 ***/
	/**
	 * GameCenter START
	 */

	public void submitGoogleGameLeaderBoardScore(long score,
			String googleGameLeaderboardID) {

		// Needs both the feature flag and the static connected field; otherwise the score is
		// silently dropped.
		if (gameCenterOperationFlag) {
			if (isGoogleGameConnected) {
				GoogleGame.getInstance().leaderBoardSubmitScore(score,
						googleGameLeaderboardID);
			}
		}

	}

	/**
	 * Unlike submit and unlock, this does not check the connection first.
	 */
	public void displayingGoogleGameLeaderBoard() {
		if (gameCenterOperationFlag) {
			GoogleGame.getInstance().leaderBoardDisplaying();
		}
	}

	public void unlockGoogleGameAchievements(String achievementsID) {

		if (gameCenterOperationFlag) {
			if (isGoogleGameConnected) {
				// Any exception from unlocking is caught and logged; String.valueOf prints "null"
				// when the exception has no message.
				try {
					Log.v("pritalio", "googleGameService 成就解鎖, id = "
							+ achievementsID);
					Games.Achievements.unlock(GoogleGame.getInstance()
							.getGoogleApiClient(), achievementsID);

				} catch (Exception e) {
					Log.e("pritalio", String.valueOf(e.getMessage()));
				}
			}
		}

	}

	/**
	 * Casts ctx to Activity and opens the achievements screen with REQUEST_ACHIEVEMENTS as the
	 * request code.
	 */
	public void displayingGoogleGameAchievements(Context ctx) {
		if (gameCenterOperationFlag) {
			Log.v("pritalio", "googleGameService 點擊成就按鈕");
			 ((Activity) ctx).startActivityForResult(
			 Games.Achievements.getAchievementsIntent(
					 GoogleGame.getInstance()
			 .getGoogleApiClient()),
			 REQUEST_ACHIEVEMENTS);
		}

	}

	public void googleGameConnect() {
		if (gameCenterOperationFlag) {
			GoogleGame.getInstance().getGoogleApiClient().connect();
		}

	}

	public void googleGameDisconnect() {
		if (gameCenterOperationFlag) {
			GoogleGame.getInstance().getGoogleApiClient().disconnect();
		}

	}

	/**
	 * Not gated by the feature flag and uses GoogleGame.getInstance() without a context, so the
	 * client must have been created earlier; it reports the client's live state.
	 */
	public boolean isGoogleGameConnected() {
		return GoogleGame.getInstance().getGoogleApiClient().isConnected();
	}

	public void googleGameSignout() {
		if (gameCenterOperationFlag) {
			Games.signOut(GoogleGame.getInstance().getGoogleApiClient());
		}

	}

	/**
	 * When not connected it only starts connecting and shows nothing, so the user taps again once
	 * connected; then a dialog offers the leaderboard (positive button) and achievements (negative
	 * button).
	 */
	public void showGoogleGameDialog(final Context ctx) {
		if (gameCenterOperationFlag) {
			GoogleGame.getInstance(ctx);
			Log.v("pritalio", "googleGameService 搖桿被點擊");
			if (!isGoogleGameConnected()) {
				Log.v("pritalio", "googleGameService 尚未連線, 進行連線");
				googleGameConnect();
			} else {
				Log.v("pritalio", "googleGameService 顯示成就與排行Dialog");
				new AlertDialog.Builder(ctx)
						.setTitle("提示")
						.setMessage("請選擇服務")
						.setPositiveButton("排行",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Log.v("pritalio", "googleGameService 點擊排行按鈕");
										displayingGoogleGameLeaderBoard();

									}
								})
						.setNegativeButton("成就",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Log.v("pritalio", "googleGameService 點擊成就按鈕");
										displayingGoogleGameAchievements(ctx);

									}
								}).show();
			}

		}

	}

	/**
	 * The Boolean is auto-unboxed, so passing null throws NullPointerException.
	 */
	public void setGameCenterOperation(Boolean isOperation) {
		gameCenterOperationFlag = isOperation;
	}
	/** 添加直接关闭支付页面的监听
	 * @param ctx
	 * @param listener
	 */
	public void setPayPageCloseListener(Context ctx,PayPageCloseListener listener){
		// Unlike setPayFinishLietener, this obtains the reporter with the given context.
		PayPageCloseReporter.getInstance(ctx).setListener(listener);
	}
	/**
	 * 隐藏悬浮按钮
	 * @param context
	 */
	public void hideFloatView(Context context) {
		// Uses the same call as pause and stop; showFloatView below uses the one resume uses.
		PritalioPlatformFloatViewManager.getInstance().pritalioPauseAndStopFloatView(context);
	}
	/**
	 * 显示悬浮按钮
	 * @param context
	 */
	public void showFloatView(Context context) {
		PritalioPlatformFloatViewManager.getInstance().pritalioResumeFloatView(context);
	}
	public void destroyFloatView() {
		// Finishes the floating window manager, the same call a successful login makes.
		FloatingWindowManager.getInstance().windowManagerFinish();
	}
}
