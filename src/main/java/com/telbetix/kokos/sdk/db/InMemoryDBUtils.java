/*
 * Manages a local HSQLDB test database named DB_NAME. startLocalDB starts the shared InMemoryDB
 * server, and executeJDBCScripts runs SQL files against it through a plain JDBC connection.
 * stopLocalDB empties the schema before it stops the server.
 */
package com.telbetix.kokos.sdk.db;

import com.telbetix.kokos.sdk.model.datasource.RelationalDatabaseDataSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

/**
 * Utils for HSQLDB service
 */
public class InMemoryDBUtils {

    public static final String DB_NAME = "TELBETIX_TST";
    private static final RelationalDatabaseDataSource local_default_jdbc_playground = new RelationalDatabaseDataSource();
    static {
        // The JDBC URI uses the same mem: name that startLocalDB hands to the server, so
        // connections reach that database.
        local_default_jdbc_playground.setUri("jdbc:hsqldb:mem:"+DB_NAME);
        local_default_jdbc_playground.setDriver("org.hsqldb.jdbc.JDBCDriver");
    }

    public static void startLocalDB() throws Exception {
        if (InMemoryDB.getInstance().isNotRunning()) {
            InMemoryDB.getInstance().startDB(DB_NAME);
        }
    }

    public static void stopLocalDB() {
        try (Connection connection = DriverManager.getConnection(local_default_jdbc_playground.getUri())){
            try(Statement stmt = connection.createStatement()) {
                // Empties every table in schema PUBLIC and resets identity counters, without
                // checking foreign keys, so tests can start again from empty tables.
                stmt.execute("TRUNCATE SCHEMA PUBLIC RESTART IDENTITY AND COMMIT NO CHECK");                            
                connection.commit();
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        } finally {                    
            // Runs even when truncation fails, so the server is still stopped before the wrapped
            // exception propagates.
            InMemoryDB.getInstance().stopDB();
        }            
    }

    public static void executeJDBCScripts(List<Path> scriptPaths) throws Exception{
        try (Connection connection = DriverManager.getConnection(local_default_jdbc_playground.getUri())){
            for (Path path : scriptPaths) {
                // Paths that do not exist are skipped without error.
                if (Files.exists(path)) {                                
                    String sql = Files.readString(path);
                    // Each file is cut at every semicolon and each non-blank piece runs as its own
                    // update, so a semicolon inside a literal also ends a piece.
                    for (String sqlQuery : sql.split(";")) {
                        if (!sqlQuery.isBlank()) {
                            try(Statement stmt = connection.createStatement()) {
                                stmt.executeUpdate(sqlQuery);
                            }
                        }
                    }
                }
            }
        }
    }
}
