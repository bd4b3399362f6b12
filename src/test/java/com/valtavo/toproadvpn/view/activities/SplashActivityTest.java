/*
 * Robolectric tests that drive SplashActivity against AccountApiServer, a local HTTP server
 * answering from stubs/accountapi/accounts.json, and check which activity the splash starts next.
 * Each test gets a fresh server with AppConstants.API_URL pointed at it. behindIntegrityCheck
 * seeds saved credentials and an api key, then expects the login screen first. The tests then call
 * the activity's package-visible methods and set its fields directly.
 */
package com.valtavo.toproadvpn.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;

import accountapi.AccountApiServer;
import app.vpn.core.data.ServerRepository;
import app.vpn.core.data.util.AppConstants;
import com.valtavo.toproadvpn.R;
import de.blinkt.openvpn.LaunchVPN_IKEV2;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String LOGIN = LoginActivity.class.getName();
    private AccountApiServer server;

    @Before
    public void startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The path is resolved against the working directory, so tests must run from the directory
        // that contains stubs.
        server = new AccountApiServer("stubs/accountapi/accounts.json");
        // The server binds port 0, so the OS picks a free port and the URL is read back for each
        // test.
        AppConstants.API_URL = server.getUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static SplashActivity behindIntegrityCheck(String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preferences exist before the activity reads them on
        // launch.
        context.getSharedPreferences("loginPrefs", 0).edit().putString("username", "alice").putString("password", password).commit();
        // ApiRequest sends this key with every request, and the server derives its sc from it.
        context.getSharedPreferences("sharedprefremberme", 0).edit().putString("api_key", "key-1").commit();
        SplashActivity activity = launch();
        assertEquals(LOGIN, nextStarted(activity));
        return activity;
    }

    /**
     * Each of up to 100 rounds first advances the main looper's clock by one second to run due
     * callbacks. It then checks for a started activity. The 50 ms real sleep lets ApiRequest's
     * worker thread finish and post its reply. The method returns null after about five real
     * seconds with nothing started. A found intent is consumed, so the next call sees the next
     * start.
     */
    private static String nextStarted(SplashActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent.getComponent().getClassName();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void splashBouncesLogo() {
        ImageView logo = launch().findViewById(R.id.iv_logo);
        assertEquals(Animation.INFINITE, logo.getAnimation().getRepeatCount());
    }

    @Test
    public void noSavedLoginOpensLoginAfterOneSecond() throws InterruptedException {
        SplashActivity activity = launch();
        // At 900 ms nothing has started yet; nextStarted then advances the clock past one second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(LOGIN, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void integrityCheckRefusesSavedLogin() throws InterruptedException {
        assertEquals(false, behindIntegrityCheck("alice-pass").loginEnabled);
    }

    @Test
    public void authenticateLoadsServersAndLaunchesVpn() throws InterruptedException {
        SplashActivity activity = behindIntegrityCheck("alice-pass");
        activity.authenticate(activity.username, activity.password);
        assertEquals(LaunchVPN_IKEV2.class.getName(), nextStarted(activity));
        assertEquals("alice", activity.loginPrefs.getString("username", ""));
        assertEquals(42, activity.loginPrefs.getInt("pid", 0));
        // ServerRepository is a process-wide singleton, so the list the activity stored is read
        // here directly.
        assertEquals(2, ServerRepository.getInstance().getServers().size());
    }

    @Test
    public void wrongPasswordOpensLogin() throws InterruptedException {
        SplashActivity activity = behindIntegrityCheck("wrong");
        activity.authenticate(activity.username, activity.password);
        assertEquals(LOGIN, nextStarted(activity));
    }

    @Test
    public void failedServiceDetailsOpensLogin() throws Exception {
        SplashActivity activity = behindIntegrityCheck("alice-pass");
        // The server answers servicedetails with only result "error" when the username has no
        // accounts entry.
        activity.serviceClient.getServiceDetails("bob");
        assertEquals(LOGIN, nextStarted(activity));
    }

    @Test
    public void unverifiedServerListOpensLogin() throws InterruptedException {
        SplashActivity activity = behindIntegrityCheck("alice-pass");
        // Requests still carry key-1, since ApiRequest reads the key from preferences. The
        // server's sc is therefore derived from key-1 while this field holds a different key.
        activity.apiKey = "other-key";
        // serverlist is answered only when the username has a services entry whose password equals
        // the one sent.
        activity.username = "vpn-alice";
        activity.password = "vpn-secret";
        activity.startConnection();
        assertEquals(LOGIN, nextStarted(activity));
    }

    @Test
    public void serverDownOpensLogin() throws InterruptedException {
        SplashActivity activity = behindIntegrityCheck("alice-pass");
        // With the server stopped, the connection fails with an IOException, which ApiRequest
        // reports through onError.
        server.stop();
        activity.authenticate(activity.username, activity.password);
        assertEquals(LOGIN, nextStarted(activity));
    }
}
