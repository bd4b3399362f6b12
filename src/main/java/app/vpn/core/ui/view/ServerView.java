/*
 * Receives VpnConnector's serverlist reply as raw text, or an error's text.
 */
package app.vpn.core.ui.view;

import com.valtavo.toproadvpn.model.callbacks.GetMaxConnectionCallback;

public interface ServerView {

    void onServerList(String response);

    void onMaxConnection(GetMaxConnectionCallback callback);

    void onError(String error);
}
