/*
 * Empty activity; SplashActivityTest expects its class name after a successful sign-in.
 */
package de.blinkt.openvpn;

import android.app.Activity;

public class LaunchVPN_IKEV2 extends Activity {
}
