/*
 * Parses a servicedetails reply in two steps. The parent constructor reads result and sc, then the
 * optional "data" object is read into Data, whose fields are set once and never change.
 */
package com.valtavo.toproadvpn.model.callbacks;

import org.json.JSONObject;

public class GetServiceDetailsCallback extends GetValidateWhmcsUserCallback {

    private final Data data;

    public GetServiceDetailsCallback(JSONObject json) {
        super(json);
        JSONObject dataJson = json.optJSONObject("data");
        // Null when the reply has no "data" object, so callers of getData must check it.
        data = dataJson == null ? null : new Data(dataJson);
    }

    public Data getData() { return data; }

    public static class Data {

        private final String username, password;
        private final int pid;

        Data(JSONObject json) {
            // Missing keys give null for username and password and 0 for pid.
            username = json.optString("username", null);
            password = json.optString("password", null);
            pid = json.optInt("pid");
        }

        public String getUsername() { return username; }

        public String getPassword() { return password; }

        public int getPid() { return pid; }
    }
}
