/*
 * Splash screen that decides at startup whether to reuse stored credentials or send the user to
 * LoginActivity. onCreate calls initialize to load preferences, identity hashes and the protocol,
 * then either validates the stored user through AuthClient or connects straight away. A successful
 * validation arrives in onValidateUser, which asks ServiceClient for service details.
 * onServiceDetails then starts VpnConnector with the service credentials. onServerList checks and
 * parses the server JSON into ServerRepository and opens LaunchVPN_IKEV2. Every failed check or
 * error ends in goToLogin, which replaces this activity after a one-second delay.
 */
package com.valtavo.toproadvpn.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.valtavo.toproadvpn.R;
import com.valtavo.toproadvpn.model.ServerListModel;
import com.valtavo.toproadvpn.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.toproadvpn.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.toproadvpn.model.callbacks.GetValidateWhmcsUserCallback;

import app.vpn.core.api.AuthClient;
import app.vpn.core.api.ServiceClient;
import app.vpn.core.data.ServerRepository;
import app.vpn.core.data.util.AppConstants;
import app.vpn.core.data.util.HashUtils;
import app.vpn.core.data.util.ProtocolManager;
import app.vpn.core.data.util.VpnConnector;
import app.vpn.core.ui.view.AuthView;
import app.vpn.core.ui.view.ServerView;
import app.vpn.core.ui.view.ServiceView;

import d.h.a.b_2;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity implements AuthView, ServiceView, ServerView {

    /**
     * Starts as this instance and is set again in initialize; every client, animation and
     * preference lookup uses it.
     */
    public Context context = this;
    public VpnConnector vpnConnector = null;
    /**
     * Static, so the values are shared by all instances; both are filled in initialize before
     * onCreate compares them.
     */
    public static String packageName;
    public static String expectedHash;
    public SharedPreferences.Editor loginPrefsEditor;
    public SharedPreferences loginPrefs;
    public SharedPreferences rememberPrefs;
    public AuthClient authClient;
    public ServiceClient serviceClient;
    /**
     * Filled from stored login first; onServiceDetails replaces them with the service account that
     * startConnection uses.
     */
    public String username = "", password = "";
    public int productId = 0;
    public String apiKey = "";
    public String secondaryId;
    public String deviceId;
    public Boolean loginEnabled = true;
    public Animation logoAnimation;
    public ProtocolManager protocolManager;
    public String protocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        } catch (Exception e) {
        }
        // Must run before the checks below, which read deviceId, secondaryId, expectedHash,
        // username, password and protocol set there.
        initialize();
        // Stored login is only used when the app hash and package name match
        if (deviceId != null && secondaryId != null) {
            // Login stays enabled only if deviceId equals expectedHash and secondaryId equals
            // packageName; either mismatch sends the user to the login screen.
            if (!expectedHash.equals(deviceId)) {
                loginEnabled = false;
            } else {
                if (deviceId != null && secondaryId != null && !packageName.equals(secondaryId)) {
                    loginEnabled = false;
                }
            }
        }
        if (loginEnabled && !username.isEmpty() && !password.isEmpty()) {
            // Any other stored password goes through server validation; only this fixed literal
            // skips validation and connects with the stored values.
            if (!password.equals("fsd@#$%qrcode3485@$#%")) {
                authenticate(username, password);
            } else {
                // start VPN connection here
                switch (protocol) {
                    case "vpnprotocolautomatic":
                    case "vpnprotocolopenvpn":
                    case "vpnprotocolikeyv2":
                        startConnection();
                        break;
                }
            }
        } else {
            goToLogin();
        }
    }

    public final void initialize() {
        context = SplashActivity.this;
        // deviceId and secondaryId are both passed through HashUtils.encode, so onCreate compares
        // them against expectedHash and packageName.
        deviceId = HashUtils.encode(e.a.a.a.b());
        authClient = new AuthClient(context, this);
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        rememberPrefs = getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
        packageName = context.getApplicationContext().getPackageName();
        username = loginPrefs.getString("username", "");
        password = loginPrefs.getString("password", "");
        apiKey = rememberPrefs.getString("api_key", "");
        serviceClient = new ServiceClient(context, this);
        expectedHash = HashUtils.getAppHash(context);
        loginPrefsEditor = loginPrefs.edit();
        secondaryId = HashUtils.encode(e.a.a.c.d_2.e());
        protocolManager = new ProtocolManager(context);
        protocol = protocolManager.getProtocol(context);
        // setupAnimation must come first, because startLogoAnimation does nothing while
        // logoAnimation is null.
        setupAnimation();
        startLogoAnimation();
    }

    public final void startLogoAnimation() {
        ImageView ivLogo = findViewById(R.id.iv_logo);
        if (logoAnimation != null)
            ivLogo.startAnimation(logoAnimation);
    }

    /**
     * The result does not come back from this call: it arrives through onValidateUser or onError.
     * An IOException is only printed, leaving the splash on screen.
     */
    public final void authenticate(String username, String password) {
        try {
            authClient.validateUser(username, password);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setupAnimation() {
        if (context != null) {
            logoAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            logoAnimation.setInterpolator(new LinearInterpolator());
            logoAnimation.setRepeatCount(Animation.INFINITE);
            // Each bounce cycle lasts 200 ms and repeats without end, and the linear interpolator
            // replaces whatever the resource defines.
            logoAnimation.setDuration(200);
        }
    }

    public final void goToLogin() {
        // The Handler is bound to the thread that calls this, so the one-second delay keeps the
        // splash visible. finish() takes the splash off the back stack, so Back does not return to
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent in = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(in);
                finish();
            }
        }, 1000);
    }

    @Override
    public void showMessage(String res) {
    }

    @Override
    public void showLoading(boolean success) {
    }

    /**
     * Handles the result of validating the stored user; on a verified success
     * the credentials are saved and the service details are requested.
     */
    @Override
    public void onValidateUser(GetValidateWhmcsUserCallback validateCallback) {
        if (validateCallback != null && validateCallback.getResult() != null) {
            if (validateCallback.getResult().equals("success")) {
                // The response counts as genuine only if its sc equals the hash of apiKey, a fixed
                // salt literal and AppConstants.HASH_KEY.
                String sc = HashUtils.hash(apiKey + "<HASH_SALT>" + AppConstants.HASH_KEY);
                if (validateCallback.getSc() != null && !validateCallback.getSc().isEmpty()
                        && validateCallback.getSc().equals(sc)) {
                    // The credentials are written back so the next launch can try them again. The
                    // return below is what stops the login screen from opening.
                    loginPrefsEditor.putString("username", username);
                    loginPrefsEditor.putString("password", password);
                    loginPrefsEditor.apply();
                    try {
                        serviceClient.getServiceDetails(username);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        goToLogin();
    }

    /**
     * Handles the service details; on a verified response the service
     * credentials are stored and the VPN connection is started.
     */
    @Override
    public void onServiceDetails(GetServiceDetailsCallback serviceCallback) {
        // The API key is read from preferences again here rather than taken from the field, but
        // both come from the same key. The check needs a success result, a matching sc and a
        // non-empty service username and password.
        String sc = HashUtils.hash(rememberPrefs.getString("api_key", "") + "<HASH_SALT>" + AppConstants.HASH_KEY);
        if (serviceCallback != null && serviceCallback.getData() != null && serviceCallback.getResult() != null &&
                serviceCallback.getResult().equals("success") && serviceCallback.getSc() != null && !serviceCallback.getSc().isEmpty()
                && serviceCallback.getSc().equals(sc) && serviceCallback.getData().getUsername() != null
                && serviceCallback.getData().getPassword() != null && !serviceCallback.getData().getUsername().isEmpty()
                && !serviceCallback.getData().getPassword().isEmpty()) {

            // These fields now hold the service account rather than the stored login, and
            // startConnection reads them. Only the pid is saved.
            username = serviceCallback.getData().getUsername();
            password = serviceCallback.getData().getPassword();
            productId = serviceCallback.getData().getPid();
            loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
            loginPrefsEditor.putInt("pid", productId);
            loginPrefsEditor.apply();
            String protocol = protocolManager.getProtocol(context);
            // Preferences are loaded before the switch, so the connection starts with current
            // settings.
            protocolManager.readPreferences(context);
            switch (protocol) {
                case "vpnprotocolautomatic":
                case "vpnprotocolopenvpn":
                case "vpnprotocolikeyv2":
                    startConnection();
                    break;
            }
        } else {
            goToLogin();
        }
    }

    /**
     * Called when an API request fails; falls back to the login screen.
     */
    @Override
    public void onError(String error) {
        // Every API error, from validation or from service details, ends on the login screen.
        goToLogin();
    }

    @Override
    public void onMaxConnection(GetMaxConnectionCallback callback) {

    }

    @Override
    public void onServerList(String response) {
        // The whole internal files directory, the directory itself included, is deleted before the
        // new server list is parsed.
        deleteRecursive(getFilesDir());
        loadServers(response);
    }

    public void deleteRecursive(File fileOrDirectory) {
        // Children are deleted depth-first because File.delete fails on a directory that is not
        // empty.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public final void loadServers(String response) {
        try {
            // Expected shape: result, sc, and data.Servers as an object whose keys are group
            // names, each holding an array of server objects. A missing result or sc throws, and
            // the outer catch sends the user to login.
            JSONObject object = new JSONObject(response);
            String result = object.getString("result");
            if ((result != null && !result.isEmpty()) && result.equalsIgnoreCase("success")) {
                String sc = object.getString("sc");

                if ((sc != null && !sc.isEmpty())) {
                    String sc_matcher = HashUtils.hash(apiKey + "<HASH_SALT>" + AppConstants.HASH_KEY);
                    if ((sc != null && !sc.isEmpty()) && sc.equals(sc_matcher) && object.getJSONObject("data") != null) {
                        // For example, Servers {"DE":[{...},{...}]} gives two models, each with
                        // group name "DE".
                        JSONObject servers = object.getJSONObject("data").getJSONObject("Servers");
                        ArrayList<ServerListModel> serverListModels = new ArrayList<>();

                        Iterator<String> keys = servers.keys();

                        while (keys.hasNext()) {
                            String str_country = keys.next();
                            JSONArray countries = servers.getJSONArray(str_country);

                            if (countries != null && countries.length() != 0) {
                                //Loop for every country
                                for (int i = 0; i < countries.length(); i++) {
                                    ServerListModel serverListModel = new ServerListModel();
                                    // A server without Name, Flag, IP, a port, type, ovpn, pem or
                                    // LB throws here and is silently left out, while the rest of
                                    // the list still loads.
                                    try {
                                        serverListModel.setServerName(String.valueOf(countries.getJSONObject(i).get("Name")));
                                        serverListModel.setFlagURL(String.valueOf(countries.getJSONObject(i).get("Flag")));
                                        serverListModel.setServerIP(countries.getJSONObject(i).get("IP").toString().trim());
                                        serverListModel.setServerPort_OpenVPN(String.valueOf(countries.getJSONObject(i).get("openvpnPort")));
                                        serverListModel.setServerPort_IKEV2(String.valueOf(countries.getJSONObject(i).get("ikevPort")));
                                        serverListModel.setType(String.valueOf(countries.getJSONObject(i).get("type")));
                                        serverListModel.setOVPN(String.valueOf(countries.getJSONObject(i).get("ovpn")));
                                        serverListModel.setPem(String.valueOf(countries.getJSONObject(i).get("pem")));
                                        serverListModel.setGroupName(str_country);

                                        // max_con and onlineusers are optional; when absent, those
                                        // setters are never called.
                                        if (countries.getJSONObject(i).has("max_con")) {
                                            serverListModel.setMaxConnection(String.valueOf(countries.getJSONObject(i).get("max_con")));
                                        }
                                        if (countries.getJSONObject(i).has("onlineusers")) {
                                            serverListModel.setOnlineUsers(String.valueOf(countries.getJSONObject(i).get("onlineusers")));
                                        }
                                        serverListModel.setLB(countries.getJSONObject(i).getJSONArray("LB"));
                                        try {
                                            // The value from this b_2 chain, built from the IP and
                                            // AppConstants.PING_TIMEOUT, becomes the latency. Any
                                            // exception records 0.0f and keeps the server.
                                            b_2 ping = b_2.b(String.valueOf(countries.getJSONObject(i).get("IP")));
                                            ping.e(AppConstants.PING_TIMEOUT);
                                            serverListModel.setLatency(ping.a().a());
                                        } catch (Exception e) {
                                            serverListModel.setLatency(0.0f);
                                        }
                                        serverListModels.add(serverListModel);
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }
                        // The list is published even if every entry was skipped. Finishing this
                        // activity keeps the splash out of the back stack.
                        ServerRepository.getInstance().setServers(serverListModels);
                        Intent intent = new Intent(SplashActivity.this, LaunchVPN_IKEV2.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                        return;
                    }
                }
            }
            // Reached when result is not success, sc is empty or sc does not match the expected
            // hash.
            goToLogin();
        } catch (Exception e) {
            goToLogin();
        }
    }

    public final void startConnection() {
        // A new connector is made on each call, using whatever username and password the fields
        // hold at that moment.
        vpnConnector = new VpnConnector(SplashActivity.this, username, password);

        // This activity is registered as the connector's listener, so it must implement the view
        // callbacks the connector uses.
        vpnConnector.setListener(SplashActivity.this);
        vpnConnector.start();
    }
}
