/*
 * Declares an activity with no members; it inherits all its behaviour from Activity.
 */
package com.pritalio.tc.ui;

import android.app.Activity;

public class Facebook_old_Activity extends Activity {
}
