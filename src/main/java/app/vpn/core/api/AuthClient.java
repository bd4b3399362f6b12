/*
 * Sends a validateuser request with the username and password and gives the parsed reply to
 * AuthView.onValidateUser. A body that is not a JSON object, or a network failure, goes to
 * view.onError. validateUser returns before the reply arrives.
 */
package app.vpn.core.api;

import android.content.Context;

import app.vpn.core.ui.view.AuthView;

import com.valtavo.toproadvpn.model.callbacks.GetValidateWhmcsUserCallback;

import java.io.IOException;

import org.json.JSONObject;

public class AuthClient {

    private final Context context;
    private final AuthView view;

    public AuthClient(Context context, AuthView view) {
        this.context = context;
        this.view = view;
    }

    public void validateUser(String username, String password) throws IOException {
        ApiRequest.post(context, body -> view.onValidateUser(new GetValidateWhmcsUserCallback(new JSONObject(body))),
                view::onError, "action", "validateuser", "username", username, "password", password);
    }
}
