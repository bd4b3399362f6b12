/*
 * Sends a servicedetails request for one username and gives the reply, parsed into
 * GetServiceDetailsCallback, to ServiceView. Malformed bodies and network failures go to
 * view.onError. getServiceDetails returns before the reply arrives.
 */
package app.vpn.core.api;

import android.content.Context;

import app.vpn.core.ui.view.ServiceView;

import com.valtavo.toproadvpn.model.callbacks.GetServiceDetailsCallback;

import java.io.IOException;

import org.json.JSONObject;

public class ServiceClient {

    private final Context context;
    private final ServiceView view;

    public ServiceClient(Context context, ServiceView view) {
        this.context = context;
        this.view = view;
    }

    public void getServiceDetails(String username) throws IOException {
        ApiRequest.post(context, body -> view.onServiceDetails(new GetServiceDetailsCallback(new JSONObject(body))),
                view::onError, "action", "servicedetails", "username", username);
    }
}
