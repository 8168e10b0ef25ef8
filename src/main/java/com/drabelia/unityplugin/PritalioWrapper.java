/*
 * Exposes the Pritalio SDK to Unity scripts through static methods, most of which act on
 * UnityPlayer.currentActivity. Initialize enables SDK logging, sets up push notifications,
 * initializes the PritalioPlatform singleton and picks a sales channel from the package name.
 * Login and OpenPayment register listeners whose results go back to Unity via UnitySendMessage,
 * addressed to the GameObject named in pritalioGameObject. The remaining methods either open SDK
 * pages and the floating button view, or forward the host activity's lifecycle, activity-result
 * and permission-result events to the SDK.
 */
package com.drabelia.unityplugin;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.payPageClose.PayPageCloseListener;
import com.pritalio.payfinish.PayFinishListener;
import com.pritalio.permission.MPermissionManager;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.callback.OnPritalioLoginListener;
import com.pritalio.receiver.PritalioPushNotification;
import com.pritalio.socialnetwork.SocialNetworkUtil;
import com.pritalio.tc.entrance.PritalioPlatform;
import com.pritalio.tc.identification.ChannelType;
import com.unity3d.player.UnityPlayer;

public class PritalioWrapper
{
    /**
     * UnitySendMessage targets a GameObject by this name and calls OnLogin, OnLoginBack or
     * OnPayPageClosed on it, so a scene object with exactly this name and those methods must
     * exist.
     */
    private static String pritalioGameObject = "PritalioGameObject";
    /**
     * Set by Initialize to the package name passed in from Unity.
     */
    private static String packageName;

    /**
     * Android sdk 초기화
     */
    public static void Initialize(String package_name)
    {
        // Pritalio 개발모드 설정
        PritalioLogUtil.enableDebug(true);

        // 개발모드 설정
        PritalioLogUtil.enableInfo(true);

        // sdk 전역초기화 App통지 아이콘
        PritalioPushNotification.set(UnityPlayer.currentActivity, "ic_stat_name", true);

        // Pritalio 초기화
        PritalioPlatform.getInstance().init(UnityPlayer.currentActivity);

        // 패키지명 저장
        packageName = package_name;

        // 구글 채널 설정
        ChannelType channel = ChannelType.Efun_Google;
        // The check matches ".wp" anywhere in the name: "com.game.wp" selects Efun_Efun, while
        // "com.game.tw" keeps Efun_Google. A null package name throws NullPointerException here.
        if(package_name.indexOf(".wp")!=-1) {
            channel = ChannelType.Efun_Efun;    // 패키지명에 ".wp"가 있으면 Efun 채널 사용
        }

        // 채널 적용
        PritalioPlatform.getInstance().pritalioSetIdentification(UnityPlayer.currentActivity, channel);

        Log.v("Pritalio", "Initialized. " + package_name + " channel : " + channel.toString());
    }

    /**
     * Android 로그인
     */
    public static void Login()
    {
        // 로그인 호출
        PritalioPlatform.getInstance().pritalioLogin(UnityPlayer.currentActivity, true, new OnPritalioLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters loginParameters)
            {
                // The SDK reports its outcome as a string code, and a switch on a null String
                // throws NullPointerException.
                String retValue = loginParameters.getCode();

                switch (retValue)
                {
                    // Codes "1000" and "1006" share the success path.
                    case "1000":
                    case "1006":
                        long userId = loginParameters.getUserId();
                        String msg  = loginParameters.getMessage();
                        String sign = loginParameters.getSign();

                        // 로그인 성공을 Unity 오브젝트에 전달
                        Log.v("Pritalio", "Login sign : " + retValue + " / userId : " + userId + " / msg : " + msg);

                        // The fields are joined with "[@;]" for Unity to split. For example, code
                        // "1000", userId 42, msg "ok" and sign "s1" become
                        // "1000[@;]42[@;]ok[@;]s1". A message containing "[@;]" would add an extra
                        // field.
                        UnityPlayer.UnitySendMessage(pritalioGameObject, "OnLogin", retValue + "[@;]" + userId + "[@;]" + msg + "[@;]" + sign);

                        break;
                    // Code "1101" sends OnLoginBack with an empty payload so the Unity side can
                    // return to its screen.
                    case "1101":
                    {
                        Log.v("Pritalio", "Back to screen");

                        UnityPlayer.UnitySendMessage(pritalioGameObject, "OnLoginBack", "");

                        break;
                    }
                    // Any other code is only dropped here, and Unity receives no message for it.
                    default:
                        break;
                }

            }
        });
    }

    public static void fbShare()
    {
        // The share title, description, link and image are fixed values.
        PritalioPlatform.getInstance().fbShare(UnityPlayer.currentActivity, "Crystal Hearts TW", "RPG Game", "http://www.google.com", "http://www.publisher.example/images/share_icon_ios.jpg", new SocialNetworkUtil.Listener()
        {
            @Override
            public void done(String code)
            {
                // The share result code is only logged and is never sent back to Unity.
                Log.v("pritalio", "callbacks code = " + code);
            }
        });

        Log.v("Pritalio", "fbShare");
    }

    /**
     * 결제화면 출력
     */
    public static void OpenPayment(String userId, String roleLevel, String serverCode, String roleName, String roleId, String remark)
    {
        // 결제창 닫기 콜백 등록
        PritalioPlatform.getInstance().setPayPageCloseListener(UnityPlayer.currentActivity, new PayPageCloseListener() {
            // Both listeners are registered again on every call, before the payment page opens, so
            // they are in place when the SDK calls back.
            @Override
            public void payPageClose()
            {
                // Closing the pay page only writes a log entry; Unity is notified solely through
                // payfinish.
                Log.v("Pritalio", "payPageClose");
            }
        });

        // 결제 결과를 받기위한 콜백 등록
        PritalioPlatform.getInstance().setPayFinishLietener(new PayFinishListener()
        {
            @Override
            public void payfinish(PayFinishListener.PayResult payResult)
            {
                // Despite the method name, this fires on payment finish, and Unity receives
                // whatever PayResult.toString() yields.
                UnityPlayer.UnitySendMessage(pritalioGameObject, "OnPayPageClosed", payResult.toString());
                Log.v("Pritalio", "payfinish");
            }
        });

        // 결제화면 출력
        PritalioPlatform.getInstance().pritalioGooglePlay(UnityPlayer.currentActivity,
            userId, roleId, serverCode, roleName, roleLevel, remark, roleId);

        Log.v("Pritalio", "OpenPayment userId:" + userId + ", roleId:"+ roleId + ", serverCode:" + serverCode + ", roleName:" + roleName + ", roleLevel:" + roleLevel + ", remark:" + remark);
    }

    /**
     * BH전용 게시판뷰 생성
     */
    public static void CreateFloatView(String userId, String serverCode, String roleId, String roleLevel, String roleName)
    {
        // BH전용 게시판뷰 생성
        PritalioPlatform.getInstance().pritalioCreateFloatView(UnityPlayer.currentActivity, userId, serverCode, roleId, roleLevel, "CrystalHearts-TW", roleName);

        // The SDK call above passes the fixed game identifier "CrystalHearts-TW" between roleLevel
        // and roleName.
        Log.v("Pritalio", "CreateFloatView");
    }

    /**
     * 버튼뷰 출력
     */
    public static void ShowFloatView()
    {
        // 버튼뷰 출력
        PritalioPlatform.getInstance().showFloatView(UnityPlayer.currentActivity);

        Log.v("Pritalio", "ShowFloatView");
    }

    /**
     * 버튼뷰 감추기
     */
    public static void CloseFloatView()
    {
        // 버튼뷰 감추기
        PritalioPlatform.getInstance().hideFloatView(UnityPlayer.currentActivity);

        Log.v("Pritalio", "CloseFloatView");
    }

    /**
     * 페북 페이지 이동
     */
    public static void GoFunPage()
    {
        // 페북 페이지 이동
        PritalioPlatform.getInstance().gotoFunsPage(UnityPlayer.currentActivity);

        Log.v("Pritalio", "GoFunPage");
    }

    /**
     * 게시판 페이지 이동
     */
    public static void GoBahamutPage()
    {
        // 게시판 페이지 이동
        PritalioPlatform.getInstance().gotoBahamutPage(UnityPlayer.currentActivity);

        Log.v("Pritalio", "GoBahamutPage");
    }

    /**
     * 공식사이트 이동
     */
    public static void GoOfficialPage()
    {
        // 공식사이트 이동
        PritalioPlatform.getInstance().gotoPritalioPage(UnityPlayer.currentActivity);

        Log.v("Pritalio", "GoOfficialPage");
    }

    /**
     * CS고객센터 이동
     */
    public static void GoServicePage()
    {
        // CS고객센터 이동
        PritalioPlatform.getInstance().gotoServicePage(UnityPlayer.currentActivity);

        Log.v("Pritalio", "GoServicePage");
    }


    /**
     * onActivityResult연동
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // onActivityResult연동
        PritalioPlatform.getInstance().onActivityResult(requestCode, resultCode, data);

        // Passes the host activity's result through unchanged; unlike most methods here, it does
        // not touch currentActivity.
        Log.v("Pritalio", "onActivityResult");
    }


    /**
     * Unity Activity의 onStart에 대응
     */
    public static void onStart()
    {
        // onStart 연동
        PritalioPlatform.getInstance().pritalioOnStart(UnityPlayer.currentActivity);

        // onStart, onStop, onDestroy, onResume and onPause each forward a single lifecycle event
        // for UnityPlayer.currentActivity. The host activity has to call each one from its
        // matching callback.
        Log.v("Pritalio", "onStart");
    }

    /**
     * Unity Activity의 onStop에 대응
     */
    public static void onStop()
    {
        // onStop 연동
        PritalioPlatform.getInstance().pritalioOnStop(UnityPlayer.currentActivity);

        Log.v("Pritalio", "onStop");
    }

    /**
     * Unity Activity의 onDestroy에 대응
     */
    public static void onDestroy()
    {
        // onDestroy 연동
        PritalioPlatform.getInstance().pritalioOnDestroy(UnityPlayer.currentActivity);

        Log.v("Pritalio", "onDestroy");
    }

    /**
     * Unity Activity의 onResume에 대응
     */
    public static void onResume()
    {
        // onResume 연동
        PritalioPlatform.getInstance().pritalioOnResume(UnityPlayer.currentActivity);

        Log.v("Pritalio", "onResume");
    }

    /**
     * Unity Activity의 onPause에 대응
     */
    public static void onPause()
    {
        // onPause 연동
        PritalioPlatform.getInstance().pritalioOnPause(UnityPlayer.currentActivity);

        Log.v("Pritalio", "onPause");
    }

    /**
     * onRequestPermissionsResult연동
     */
    public static void onRquestPermissionResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // onRequestPermissionsResult연동
        MPermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results go to MPermissionManager rather than to PritalioPlatform.
        Log.v("Pritalio", "onRquestPermissionResult");
    }

    /**
     * 다른 앱 위에 그리기 권한이 있는지 확인한다. (있으면 1, 없으면 0)
     */
    public static int canDrawOverlays()
    {
        boolean bResult = PritalioPlatform.getInstance().canDrawOverlays();

        Log.v("Pritalio", "canDrawOverlays : " + bResult);

        // Converts the boolean for the Unity caller: true gives 1 and false gives 0.
        return bResult == false ? 0 : 1;
    }

    /**
     * 다른 앱 위에 그리기 권한을 요청한다.
     */
    public static void askDrawOverlaysPermission()
    {
        // The outcome of the request is not reported here, so callers have to query
        // canDrawOverlays again to learn whether it was granted.
        PritalioPlatform.getInstance().askDrawOverlaysPermission();
        Log.v("Pritalio", "askDrawOverlaysPermission");
    }
}
