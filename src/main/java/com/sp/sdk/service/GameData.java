/*
 * Role data the game reports: server and role identity strings fixed at construction, plus a data
 * type set afterwards. dataType stays 0 until setDataType is called. SPService takes the type from
 * getDataType, while GameActivity passes its type beside the data instead.
 */
package com.sp.sdk.service;

/**
 * The game's role data. dataType 2 is entering the game.
 */
public class GameData {
    private int dataType;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;

    public GameData(String serverid, String servername, String roleid, String rolename, String rolelevel) {
        this.serverid = serverid;
        this.servername = servername;
        this.roleid = roleid;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }
}
