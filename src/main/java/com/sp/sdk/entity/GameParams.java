/*
 * Holds a game's id, fixed at construction, plus a developer server and a _server value that are
 * set later; only the id and the developer server can be read back.
 */
package com.sp.sdk.entity;

public class GameParams {
    private String gameId;
    private String developerServer;
    private String _server;

    public GameParams(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setDeveloperServer(String developerServer) {
        this.developerServer = developerServer;
    }

    public String getDeveloperServer() {
        return developerServer;
    }

    public void set_server(String server) {
        this._server = server;
    }
}
