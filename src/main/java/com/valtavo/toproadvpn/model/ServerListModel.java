/*
 * Mutable record for one server, filled field by field through setters and kept in
 * ServerRepository's list. Ports, the connection limit and the online count are stored as the
 * strings given, lb as a JSONArray, and latency as a float.
 */
package com.valtavo.toproadvpn.model;

import org.json.JSONArray;

public class ServerListModel {

    /**
     * Each String field stays null until its setter runs.
     */
    private String serverName, flagURL, serverIP, serverPort_OpenVPN, serverPort_IKEV2, type, ovpn, pem;
    private String groupName, maxConnection, onlineUsers;
    private JSONArray lb;
    /**
     * Zero until setLatency is called.
     */
    private float latency;

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setFlagURL(String flagURL) { this.flagURL = flagURL; }

    public void setServerIP(String serverIP) { this.serverIP = serverIP; }

    public void setServerPort_OpenVPN(String serverPort_OpenVPN) { this.serverPort_OpenVPN = serverPort_OpenVPN; }

    public void setServerPort_IKEV2(String serverPort_IKEV2) { this.serverPort_IKEV2 = serverPort_IKEV2; }

    public void setType(String type) { this.type = type; }

    public void setOVPN(String ovpn) { this.ovpn = ovpn; }

    public void setPem(String pem) { this.pem = pem; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public void setMaxConnection(String maxConnection) { this.maxConnection = maxConnection; }

    public void setOnlineUsers(String onlineUsers) { this.onlineUsers = onlineUsers; }

    public void setLB(JSONArray lb) { this.lb = lb; }

    public void setLatency(float latency) { this.latency = latency; }
}
