/*
 * Reads the chosen protocol from the "settings" preferences afresh on each call, using the Context
 * passed to that call. getProtocol returns exactly what readPreferences does.
 */
package app.vpn.core.data.util;

import android.content.Context;

/** The VPN protocol chosen in the settings. */
public class ProtocolManager {

    public ProtocolManager(Context context) {
    }

    /** The saved protocol; automatic when none is saved. */
    public String readPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("protocol", "vpnprotocolautomatic");
    }

    public String getProtocol(Context context) {
        return readPreferences(context);
    }
}
