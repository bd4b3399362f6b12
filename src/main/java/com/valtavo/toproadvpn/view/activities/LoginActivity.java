/*
 * Empty activity; SplashActivityTest expects its class name when the splash falls back to sign-in.
 */
package com.valtavo.toproadvpn.view.activities;

import android.app.Activity;

public class LoginActivity extends Activity {
}
