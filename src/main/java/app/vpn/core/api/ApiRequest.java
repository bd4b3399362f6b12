/*
 * Builds a URL-encoded form that always begins with the api_key saved under "sharedprefremberme",
 * POSTs it to AppConstants.API_URL, and hands the whole reply body to the caller's Reply. Failures
 * reach onError as their toString. These include an IOException from connecting, writing or
 * reading, and a JSONException thrown by the Reply. AuthClient, ServiceClient and VpnConnector
 * each call post with an action name and their own fields.
 */
package app.vpn.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.vpn.core.data.util.AppConstants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.Consumer;

import org.json.JSONException;

/** A form request to the account API, sent off the main thread; its reply or failure comes back on the main thread. */
public final class ApiRequest {

    public interface Reply {
        /**
         * May throw JSONException so a caller can parse the body inline; post turns that into an
         * onError call.
         */
        void onReply(String body) throws JSONException;
    }

    /**
     * params alternate name and value, so ("action", "serverlist", "username", "u") gives
     * api_key=...&action=serverlist&username=u. Only values are URL-encoded, so names must already
     * be form-safe.
     */
    public static void post(Context context, Reply reply, Consumer<String> onError, String... params) {
        // Read on the calling thread before the worker starts; an empty key is sent when none is
        // saved.
        String apiKey = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).getString("api_key", "");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder("api_key=").append(URLEncoder.encode(apiKey, "UTF-8"));
                for (int i = 0; i < params.length; i += 2) {
                    form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.API_URL).openConnection();
                // Turning on output makes HttpURLConnection send the form as a POST body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
                // HttpURLConnection throws IOException here for HTTP error statuses, so those
                // reach onError rather than Reply.
                String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
                mainHandler.post(() -> {
                    try {
                        reply.onReply(body);
                    } catch (JSONException e) {
                        onError.accept(e.toString());
                    }
                });
            } catch (IOException e) {
                mainHandler.post(() -> onError.accept(e.toString()));
            }
        }).start();
    }
}
