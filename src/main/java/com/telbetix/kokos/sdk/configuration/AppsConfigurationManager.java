/*
 * Builds the runtime map of apps from apps.yaml in the base directory. If that file is missing, it
 * writes an empty default, or migrates the older environments.yaml when that file exists. Library
 * definitions are turned into paths first. Each app then gets its referenced libraries and the
 * kokos-dsl-master library, data sources loaded from them, and an optional authentication copied
 * into model objects. A sandbox app is added last under the key "sandbox".
 */
package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.telbetix.kokos.sdk.model.App;
import com.telbetix.kokos.sdk.model.AppAuthentication;
import com.telbetix.kokos.sdk.model.AppCustomAuthentication;
import com.telbetix.kokos.sdk.model.SourceLibrary;
import com.telbetix.kokos.sdk.variable.VariableManager;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppsConfigurationManager {

  private static final Logger LOGGER = LoggerFactory.getLogger(AppsConfigurationManager.class);

  /**
   * The name used by kokos to search apps configuration file
   */
  public static final String APPS_CONFIG_FILE = "apps.yaml";


  /**
   * The name used by kokos to search environments configuration file
   */
  public static final String ENVIRONMENTS_CONFIG_FILE = "environments.yaml";


  /**
   * Load the configuration from file system and return the map of available apps
   *
   * @return map of available apps
   * @throws Exception Throws Exception
   */
  public static Map<String, App> load() throws Exception {

    // create base directories if not exits
    Files.createDirectories(MicroExecutorBaseConfiguration.BASE_DIR.resolve("libs"));

    // Unknown keys are ignored, so extra fields in apps.yaml or environments.yaml do not fail the
    // read.
    ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    AppsConfiguration appsConfiguration = null;

    final Path appsConfigurationPath = MicroExecutorBaseConfiguration.BASE_DIR.resolve(APPS_CONFIG_FILE);

    final Path environmentsConfigurationPath = MicroExecutorBaseConfiguration.BASE_DIR.resolve(ENVIRONMENTS_CONFIG_FILE);

    if (!Files.exists(appsConfigurationPath)) {

      if (!Files.exists(environmentsConfigurationPath)) {
        // If neither file exists, an empty default configuration is written to apps.yaml and used
        // as is.
        appsConfiguration = new AppsConfiguration();
        mapper.writeValue(appsConfigurationPath.toFile(), appsConfiguration);
      } else {
        LOGGER.info("Found deprecated environments.yaml file, then create apps.yaml with same configuration. Please remove environments.yaml");
        // The old file is read with the same class. Its environments entry is moved into apps and
        // environments is set to null before apps.yaml is written. environments.yaml itself is
        // left in place.
        final AppsConfiguration environmentsConfiguration = mapper.readValue(environmentsConfigurationPath.toUri().toURL(), AppsConfiguration.class);
        appsConfiguration = environmentsConfiguration;
        appsConfiguration.setApps(environmentsConfiguration.getEnvironments());
        appsConfiguration.setEnvironments(null);
        mapper.writeValue(appsConfigurationPath.toFile(), appsConfiguration);
      }
    } else {
      appsConfiguration = mapper.readValue(appsConfigurationPath.toUri().toURL(), AppsConfiguration.class);
    }

    Map<String, SourceLibrary> libraryMap = new HashMap<>();

    // Each library path goes through VariableManager.resolve before becoming a Path. The libs map
    // keys are the names apps use in their own libs lists.
    appsConfiguration.getLibs().forEach((key, l) -> {
      SourceLibrary lib = new SourceLibrary();
      lib.setPath(Paths.get(VariableManager.resolve(l.getPath())));
      lib.setRepo(l.getRepo());
      libraryMap.put(key, lib);
    });

    Map<String, App> appMap = new HashMap<>();

    for (String key : appsConfiguration.getApps().keySet()) {
      AppConfiguration appConf = appsConfiguration.getApps().get(key);
      App app = new App();

      for (String libKey : appConf.getLibs()) {
        SourceLibrary lib = libraryMap.get(libKey);

        if (lib != null && lib.getPath().toString().endsWith("/*")) {

          try (DirectoryStream<Path> stream = Files.newDirectoryStream(lib.getPath().getParent())) {

            List<SourceLibrary> subDirectories = new ArrayList<>();

            for (Path path : stream) {
              if (Files.isDirectory(path)) {
                SourceLibrary subLib = new SourceLibrary();
                subLib.setPath(path);
                subDirectories.add(subLib);
              }
            }
            // add in reverse
            Collections.reverse(subDirectories);
            // The subdirectories were reversed from the directory listing order. The libraries map
            // keeps insertion order, and DataSourceConfigurationManager reads libraries in
            // reverse, letting earlier-inserted ones override. So the last listed subdirectory
            // wins on a duplicate data source id.
            for (SourceLibrary subLib : subDirectories) {
              app.getLibraries().put(libKey + "/" + subLib.getPath().getFileName(), subLib);
            }
          }
        } else {
          app.getLibraries().put(libKey, lib);
        }
      }

      app.setDevelop(appConf.isDevelop());
      // kokos-dsl-master is inserted after the app's own libraries. A data source id defined both
      // there and in an app library therefore takes the app library's definition.
      app.getLibraries().put("kokos-dsl-master", libraryMap.get("kokos-dsl-master"));
      app.setRpgle(appConf.getRpgle());
      //load data source with libraries
      app.setDataSources(DataSourceConfigurationManager.load(app.getLibraries()));

      // Only when the block is present is an authentication built; otherwise the app's
      // authentication is left unset.
      if (appConf.getAuthentication() != null) {
        AppAuthentication authentication = new AppAuthentication();
        authentication.setPublic(appConf.getAuthentication().isPublic());
        authentication.setEnvKey(appConf.getAuthentication().isEnvKey());
        authentication.setUser(appConf.getAuthentication().getUser());
        authentication.setPassword(appConf.getAuthentication().getPassword());
        if (appConf.getAuthentication().getCustomAuthentication() != null) {
          AppCustomAuthentication customAuth = new AppCustomAuthentication();
          customAuth.setEnabled(appConf.getAuthentication().getCustomAuthentication().isEnabled());
          customAuth.setBranch(appConf.getAuthentication().getCustomAuthentication().isBranch());
          customAuth.setServiceName(appConf.getAuthentication().getCustomAuthentication().getServiceName());
          customAuth.setServiceParams(appConf.getAuthentication().getCustomAuthentication().getServiceParams());
          authentication.setCustomAuthentication(customAuth);
        }
        app.setAuthentication(authentication);
      }
      // Other configuration is passed to the app without conversion.
      app.setOtherConfigs(appConf.getOtherConfigs());
      appMap.put(key, app);
    }

    // create sandbox app
    SourceLibrary sandboxLibrary = new SourceLibrary();
    // The path is user home, users-workspace, ${RUNTIME.USER}, libs, sandbox. The placeholder
    // stays literal text, since it is not passed through VariableManager.resolve as configured
    // library paths are.
    sandboxLibrary.setPath(Paths.get(System.getProperty("user.home"), "/users-workspace", "${RUNTIME.USER}", "libs", "sandbox"));
    sandboxLibrary.setRepo("-");

    App sandboxApp = new App();
    // The sandbox always runs in develop mode and carries no authentication.
    sandboxApp.setDevelop(true);

    sandboxApp.getLibraries().put("sandbox", sandboxLibrary);
    sandboxApp.getLibraries().put("kokos-dsl-master", libraryMap.get("kokos-dsl-master"));
    //load data source with libraries
    sandboxApp.setDataSources(DataSourceConfigurationManager.load(sandboxApp.getLibraries()));

    // Put after the configured apps, so it replaces any configured app also named "sandbox".
    appMap.put("sandbox", sandboxApp);
    return appMap;
  }


}
