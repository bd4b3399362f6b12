/*
 * API_URL is not final: ApiRequest reads it on every request and SplashActivityTest repoints it at
 * a local server.
 */
package app.vpn.core.data.util;

public class AppConstants {

    public static final String HASH_KEY = "vpn-core-hash-key";
    public static final int PING_TIMEOUT = 1000;
    /** Address of the account API; this machine by default. */
    public static String API_URL = "http://127.0.0.1:8080/";
}
