/*
 * Declares an activity with no members, so it has only the behaviour inherited from Activity.
 */
package com.mirito.szrb.ui;

import android.app.Activity;

public class HomeActivity extends Activity {

}
