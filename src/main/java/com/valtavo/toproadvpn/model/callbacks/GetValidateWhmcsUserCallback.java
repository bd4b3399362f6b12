/*
 * Reads result and sc once in the constructor, each null when its key is absent.
 * GetServiceDetailsCallback extends it to add the data part.
 */
package com.valtavo.toproadvpn.model.callbacks;

import org.json.JSONObject;

/** A reply of the account API: its result and its signature sc. */
public class GetValidateWhmcsUserCallback {

    private final String result, sc;

    public GetValidateWhmcsUserCallback(JSONObject json) {
        result = json.optString("result", null);
        sc = json.optString("sc", null);
    }

    public String getResult() { return result; }

    public String getSc() { return sc; }
}
