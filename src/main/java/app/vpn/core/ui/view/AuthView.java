/*
 * Callbacks that AuthClient delivers: the parsed validateuser reply, or an error's text.
 */
package app.vpn.core.ui.view;

import com.valtavo.toproadvpn.model.callbacks.GetValidateWhmcsUserCallback;

public interface AuthView {

    void onValidateUser(GetValidateWhmcsUserCallback validateCallback);

    void showMessage(String res);

    void showLoading(boolean success);

    void onError(String error);
}
