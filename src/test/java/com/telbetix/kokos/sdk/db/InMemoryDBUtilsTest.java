/*
 * Checks the embedded HSQLDB database end to end: starting it, running SQL script files against
 * the served database, stopping it, and starting it again. The test writes its script into a
 * temporary directory and reads row counts back over a separate JDBC connection to the network
 * server URI.
 */
package com.telbetix.kokos.sdk.db;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InMemoryDBUtilsTest {

  private static final String SERVER_URI = "jdbc:hsqldb:hsql://localhost/" + InMemoryDBUtils.DB_NAME;

  /**
   * Opens a fresh connection on each call, so the count fails once the server is stopped; T is the
   * table the test script creates.
   */
  private static int count() throws Exception {
    try (Connection c = DriverManager.getConnection(SERVER_URI, "SA", "");
        ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM T")) {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  void scriptsRunOnTheServedDatabaseAndStartWorksAgainAfterStop(@TempDir Path dir) throws Exception {
    Path script = Files.writeString(dir.resolve("a.sql"),
        "CREATE TABLE T (A INT);\nINSERT INTO T VALUES (1);\nINSERT INTO T VALUES (2);\n");
    InMemoryDBUtils.startLocalDB();
    // The missing file comes first in the list and both rows are still expected, so the call has
    // to go on past a path that does not exist.
    InMemoryDBUtils.executeJDBCScripts(List.of(dir.resolve("missing.sql"), script));
    assertEquals(2, count());
    InMemoryDBUtils.stopLocalDB();
    // After the stop the server no longer answers, so connecting or querying throws.
    assertThrows(Exception.class, InMemoryDBUtilsTest::count);
    // The schema was truncated, not dropped: the table is there again, empty.
    InMemoryDBUtils.startLocalDB();
    assertEquals(0, count());
    InMemoryDBUtils.stopLocalDB();
  }
}
