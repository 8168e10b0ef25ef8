package com.drabelia.unityplugin;

/**
 * The same Unity player activity under the name DMKProxyActivity starts below API 21.
 */
public class DMKActivity extends DMKNativeActivity {
}
