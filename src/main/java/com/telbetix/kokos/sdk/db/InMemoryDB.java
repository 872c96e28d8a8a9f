/*
 * Wraps an HSQLDB Server as a single shared instance that hosts one in-memory database under a
 * given name. The running flag makes startDB and stopDB no-ops when they are called in the wrong
 * state.
 */
package com.telbetix.kokos.sdk.db;

import org.hsqldb.Server;

/**
 * Facade of HSQLDB services
 */
public class InMemoryDB extends Server{
    private static InMemoryDB instance = null;
    private boolean running;

    private InMemoryDB() {
        super();
        this.running = false;
    }

    public static InMemoryDB getInstance() {
        if (instance == null) {
            instance = new InMemoryDB();
        }
        return instance;
    }

    public void startDB(String databaseName) {
        // Slot 0 is the only database configured, and the "mem:" path keeps its data in the JVM
        // heap, so nothing survives stopDB.
        if (!this.running) {
                this.setDatabaseName(0, databaseName);
                this.setDatabasePath(0,"mem:"+databaseName);
                this.running = true;
                this.start();
        }
    }

    public void stopDB() {
        if (this.running) {
                this.running = false;
                this.signalCloseAllServerConnections();
                this.stop();
                this.shutdown();
        }
    }

    public boolean isRunning() {
        return running;
    }
}
