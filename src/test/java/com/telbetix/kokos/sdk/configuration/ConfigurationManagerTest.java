/*
 * Every test works in the shared BASE_DIR and puts back what it changes. withApps writes one apps
 * file, loads it with AppsConfigurationManager.load, and afterwards restores apps.yaml byte for
 * byte, or deletes it when there was none before. The yaml test saves the singleton's fields
 * before it starts and, in finally, restores them and re-initialises the logger.
 */
package com.telbetix.kokos.sdk.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.telbetix.kokos.sdk.log.LoggerManager;
import com.telbetix.kokos.sdk.model.App;
import com.telbetix.kokos.sdk.model.KokosUser;
import com.telbetix.kokos.sdk.model.datasource.RelationalDatabaseDataSource;
import com.telbetix.kokos.sdk.variable.VariableManager;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.ThrowingConsumer;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration rules: apps.yaml migration, library order, data source definitions, variables
 * and re-reading an edited micro executor yaml. BASE_DIR is shared with the other tests, so
 * apps.yaml is put back as it was.
 */
class ConfigurationManagerTest {

  private static final Path BASE_DIR = MicroExecutorBaseConfiguration.BASE_DIR;
  private static final Path APPS_YAML = BASE_DIR.resolve(AppsConfigurationManager.APPS_CONFIG_FILE);
  private static final String DEF = DataSourceConfigurationManager.DATA_SOURCE_DEFINITION_FILENAME;

  /** Loads the apps with the given file in BASE_DIR, then restores apps.yaml. */
  private static void withApps(String fileName, String content, ThrowingConsumer<Map<String, App>> check)
      throws Throwable {
    Files.createDirectories(BASE_DIR);
    // The existing apps.yaml is saved and then removed, so that only the test's file decides what
    // load reads; for environments.yaml this also leaves room for the migration to write
    // apps.yaml.
    byte[] saved = Files.exists(APPS_YAML) ? Files.readAllBytes(APPS_YAML) : null;
    Files.deleteIfExists(APPS_YAML);
    Path file = BASE_DIR.resolve(fileName);
    Files.writeString(file, content);
    try {
      check.accept(AppsConfigurationManager.load());
    } finally {
      // Both the test file and any apps.yaml written during load are deleted before the saved
      // bytes are written back.
      Files.deleteIfExists(file);
      Files.deleteIfExists(APPS_YAML);
      if (saved != null) {
        Files.write(APPS_YAML, saved);
      }
    }
  }

  @Test
  void environmentsYamlIsMigratedToAppsYaml() throws Throwable {
    withApps("environments.yaml", "environments:\n  prod:\n    develop: true\n", apps -> {
      // An app from environments.yaml gets kokos-dsl-master under BASE_DIR/libs. The migrated
      // apps.yaml has apps instead of environments, and repo "-" for that library.
      assertTrue(apps.get("prod").getDevelop());
      assertEquals(BASE_DIR.resolve("libs").resolve("kokos-dsl-master"),
          apps.get("prod").getLibraries().get("kokos-dsl-master").getPath());
      JsonNode written = new ObjectMapper(new YAMLFactory()).readTree(APPS_YAML.toFile());
      assertTrue(written.path("apps").path("prod").path("develop").asBoolean());
      assertFalse(written.has("environments"));
      assertEquals("-", written.path("libs").path("kokos-dsl-master").path("repo").asText());
    });
  }

  @Test
  void wildcardLibrariesAndDataSourceDefinitions(@TempDir Path tmp) throws Throwable {
    Path dsl = Files.createDirectories(tmp.resolve("dsl"));
    Path libs = Files.createDirectories(tmp.resolve("libs"));
    Path one = Files.createDirectories(libs.resolve("one"));
    Files.createDirectories(libs.resolve("two"));
    // A plain file next to the two folders shows that the wildcard picks up folders only.
    Files.writeString(libs.resolve("file.txt"), "");
    // main is defined only in dsl, with its user and password in the URI query; shared is defined
    // both in dsl and in lib/one.
    Files.writeString(dsl.resolve(DEF), "main:\n  type: RELATIONAL_DATABASE\n"
        + "  uri: postgresql://h:5432/db?user=u&password=p\n"
        + "shared:\n  type: RELATIONAL_DATABASE\n  description: dsl\n  uri: hsqldb:mem:x\n");
    Files.writeString(one.resolve(DEF), "shared:\n  type: RELATIONAL_DATABASE\n  description: one\n"
        + "  username: ${RUNTIME.USER}\n  uri: postgresql://h:5432/db?a=1\n  properties: {b: '2'}\n");
    String yaml = "libs:\n  kokos-dsl-master: {path: " + dsl + ", repo: '-'}\n"
        + "  lib: {path: " + libs + "/*, repo: '-'}\napps:\n  a: {libs: [lib]}\n";
    withApps(AppsConfigurationManager.APPS_CONFIG_FILE, yaml, apps -> {
      App app = apps.get("a");
      List<String> expected = new ArrayList<>();
      try (DirectoryStream<Path> stream = Files.newDirectoryStream(libs, Files::isDirectory)) {
        // Each folder is added at the front, so the expected order is the reverse of the directory
        // listing, with kokos-dsl-master last.
        stream.forEach(p -> expected.add(0, "lib/" + p.getFileName()));
      }
      expected.add("kokos-dsl-master");
      assertEquals(expected, new ArrayList<>(app.getLibraries().keySet()));

      RelationalDatabaseDataSource main = app.getDataSources().get("main").asRelationalDatabase();
      // The driver follows from the postgresql scheme, and the username and password are taken
      // from the URI query.
      assertEquals(List.of("main", "org.postgresql.Driver", "u", "p"),
          List.of(main.getId(), main.getDriver(), main.getUsername(), main.getPassword()));
      RelationalDatabaseDataSource shared = app.getDataSources().get("shared").asRelationalDatabase();
      // The definition from lib/one wins over the one from dsl, and its ${RUNTIME.USER} is still
      // unresolved after load.
      assertEquals("one", shared.getDescription());
      assertEquals("${RUNTIME.USER}", shared.getUsername());
      // The properties map is merged into the URI query next to a=1; the parts are compared as a
      // set so that their order does not matter.
      assertEquals(Set.of("a=1", "b=2"), Set.of(URI.create(shared.getUri()).getQuery().split("&")));

      KokosUser user = new KokosUser();
      user.setUsername("mario");
      // loadAtRuntime replaces ${RUNTIME.USER} with the user's name, here mario.
      assertEquals("mario", DataSourceConfigurationManager.loadAtRuntime(app.getLibraries(), user)
          .get("shared").asRelationalDatabase().getUsername());

      // A definition with an unknown type in lib/two makes load throw, and the message is found on
      // the cause.
      Files.writeString(libs.resolve("two").resolve(DEF), "x:\n  type: NOSQL\n");
      Exception e = assertThrows(Exception.class, () -> DataSourceConfigurationManager.load(app.getLibraries()));
      assertTrue(e.getCause().getMessage().contains("Unknown data source type \"NOSQL\""));
    });
  }

  @Test
  void resolveKeepsRuntimeAndUnknownVariables() {
    // user.home is resolved, while the runtime placeholder and the unknown name are left exactly
    // as written.
    assertEquals(System.getProperty("user.home") + "/${RUNTIME.USER}/${NO_SUCH_VARIABLE_42}",
        VariableManager.resolve("${user.home}/${RUNTIME.USER}/${NO_SUCH_VARIABLE_42}"));
  }

  @Test
  void secondInitReadsTheEditedYaml() throws Exception {
    // Everything that init may change on the shared singleton is saved here, and the finally block
    // restores it.
    MicroExecutorBaseConfiguration base = MicroExecutorBaseConfiguration.getInstance();
    String id = base.getMicroExecutorId();
    int funTimeout = base.getFunExecutionTimeout();
    int externalTimeout = base.getTimeoutRequestOnExternalCall();
    boolean virtualThreads = base.getUseVirtualThreads();
    Map<String, App> apps = base.getApps();
    Path yaml = BASE_DIR.resolve("config-test").resolve("config-test.yaml");
    // With the yaml deleted, the first init writes it with defaults, which read back as port 8080;
    // the edit then replaces that port and the 300000 timeout.
    Files.deleteIfExists(yaml);
    try {
      assertEquals(8080, ConfigurationManager.init("config-test", MicroExecutorConfiguration.class)
          .getServer().getPort());
      Files.writeString(yaml, Files.readString(yaml).replace("8080", "9090").replace("300000", "1234"));
      assertEquals(9090, ConfigurationManager.init("config-test", MicroExecutorConfiguration.class)
          .getServer().getPort());
      // The edited funExecutionTimeout reaches the shared base configuration, not only the object
      // that init returns.
      assertEquals(1234, base.getFunExecutionTimeout());
    } finally {
      base.setMicroExecutorId(id);
      base.setFunExecutionTimeout(funTimeout);
      base.setTimeoutRequestOnExternalCall(externalTimeout);
      base.setUseVirtualThreads(virtualThreads);
      base.setApps(apps);
      // The logger is re-initialised with the saved id, or with an empty string when the id was
      // null.
      LoggerManager.init(Objects.toString(id, ""));
    }
  }
}
