package com.drabelia.unityplugin;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SystemPlatform
{
    public static final String  TAG = "SystemPlatform";             // 로그 태그

    static ClipboardManager clipboardManager = null;                // 클립보드 매니저

    /**
     * 클립보드 매니저 초기화
     */
    public static void Initialize()
    {
        // The ClipboardManager is fetched on the UI thread. Until that runnable has run,
        // clipboardManager stays null, and SetClipboard and GetClipboard then do nothing.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // 클립보드 매니저 얻기
                    clipboardManager = (ClipboardManager)UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                catch(Exception e)
                {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Android 클립보드에 전송
     * @param clipboard_string  클립보드에 보내기위한 문자렬 설정
     */
    public static void SetClipboard(String label_string, String clipboard_string)
    {
        // 클립보드 매니저가 있으면
        if(clipboardManager != null)
        {
            // 클립보드 데이터 만들기
            ClipData clip = ClipData.newPlainText(label_string, clipboard_string);

            // 클립보드 데이터 등록
            clipboardManager.setPrimaryClip(clip);
        }
    }

    /**
     * Android 클립보드를 가져오기
     * @return 클립보드String, 클립보드String에 값이 없을경우 빈값(String.Empty)
     */
    public static String GetClipboard()
    {
        String clipboardString = "";
        // 클립보드 매니저가 있고 클립보드에 내용이 있으면
        ClipData primaryClip = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
        // Only the first clip item is read; a missing clip, no items, or an item with no text all
        // give "".
        if(primaryClip != null && primaryClip.getItemCount() > 0 && primaryClip.getItemAt(0).getText() != null)
        {
            clipboardString = primaryClip.getItemAt(0).getText().toString();
        }

        return clipboardString;
    }

    /**
     * 인증서값을 가져오기
     * @return 해쉬코드값, 인증서를 얻지 못한 경우 0
     */
    public static int GetSignature()
    {
        int hashCode = 0;
        // 패키지명 얻기
        String packageName = UnityPlayer.currentActivity.getApplication().getPackageName();

        try
        {
            // 패키지 정보 얻기
            PackageInfo packageInfo = UnityPlayer.currentActivity.getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // 인증서 얻기
            Signature[] signature = packageInfo.signatures;

            // When the app has several signatures, the loop keeps the hash of the last one. If
            // there are none, or the lookup fails, the result stays 0.
            for(Signature sig : signature)
            {
                // 마지막 인증서의 해쉬코드를 사용한다.
                hashCode = sig.hashCode();
            }
        }
        catch(Exception e)
        {
            Log.e(TAG, e.toString());
        }

        return hashCode;
    }

    /**
     * 메모리정보 얻기
     * @return 메모리정보, ActivityManager를 얻지 못한 경우 빈 메모리정보
     */
    public static ActivityManager.MemoryInfo GetMemoryInfo()
    {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager)UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // If the service is not available, the MemoryInfo is returned with its default field
        // values.
        if(activityManager != null)
        {
            activityManager.getMemoryInfo(memoryInfo);
        }

        return memoryInfo;
    }
}
