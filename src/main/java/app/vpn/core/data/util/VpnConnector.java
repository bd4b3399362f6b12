/*
 * Sends a serverlist request with the stored credentials. The raw reply text goes to the
 * listener's onServerList and failure text to its onError. setListener must be called before
 * start.
 */
package app.vpn.core.data.util;

import android.app.Activity;

import app.vpn.core.api.ApiRequest;
import app.vpn.core.ui.view.ServerView;

/** Hands the account API's server list for a VPN account, as raw JSON, to its listener. */
public class VpnConnector {

    private final Activity activity;
    private final String username, password;
    private ServerView listener;

    public VpnConnector(Activity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    public void setListener(ServerView listener) {
        this.listener = listener;
    }

    /**
     * The method references bind the current listener here. A null listener therefore throws
     * NullPointerException at once, and a later setListener does not redirect a request already
     * sent.
     */
    public void start() {
        ApiRequest.post(activity, listener::onServerList, listener::onError,
                "action", "serverlist", "username", username, "password", password);
    }
}
