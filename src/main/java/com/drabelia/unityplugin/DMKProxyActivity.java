/*
 * Acts as a launch trampoline: it starts DMKNativeActivity on API 21 and above, or DMKActivity
 * below that, passes on the launching intent's extras, and suppresses the transition animation. It
 * then finishes itself so it leaves the back stack.
 */
package com.drabelia.unityplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

// API 레벨에 따라 실행할 액티비티를 선택해서 넘겨주는 프록시 액티비티
public class DMKProxyActivity extends Activity {
    public static final String TAG = "DMKProxyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = null;
        //롤리팝(API레벨 21) 부터 지원
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Log.v(TAG, "[DMKProxyActivity] DMKNativeActivity - Start");
            intent = new Intent(this, DMKNativeActivity.class);
        }
        else
        {
            Log.v(TAG, "DMKProxyActivity DMKActivity - Start");
            intent = new Intent(this, DMKActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Extras are copied only when the launching intent carried some, so the chosen activity
        // receives the same launch parameters.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        finish();
    }
}
