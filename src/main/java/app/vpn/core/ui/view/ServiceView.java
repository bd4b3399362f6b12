/*
 * Receives ServiceClient's parsed servicedetails reply, or an error's text.
 */
package app.vpn.core.ui.view;

import com.valtavo.toproadvpn.model.callbacks.GetServiceDetailsCallback;

public interface ServiceView {

    void onServiceDetails(GetServiceDetailsCallback serviceCallback);

    void onError(String error);
}
