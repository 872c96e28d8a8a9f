package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.telbetix.kokos.sdk.log.LoggerManager;
import com.telbetix.kokos.sdk.model.App;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Entry point that loads a micro executor's yaml, the apps, and fills the shared
 * MicroExecutorBaseConfiguration singleton.
 */
public class ConfigurationManager {

  private static final Path baseDir = Paths.get(System.getProperty("user.home"), "etc", "kokos");

  /**
   * It will initialize the following configuration: <br/>
   * - micro executor configuration using {microExecutorId}.yaml file found in the directory: ~/etc/kokos/{microExecutorId}
   *
   * @return kokos configuration object
   * @throws Exception Throws exception
   */
  public static <T extends MicroExecutorConfiguration> T init(String microExecutorId, Class<T> configurationClass) throws Exception {
    if (microExecutorId == null || microExecutorId.isBlank())
      throw new Exception("microExecutorId must be defined");

      // Each micro executor id gets its own directory and file, e.g. id "me1" uses
      // ~/etc/kokos/me1/me1.yaml.
      final Path microExecutorBaseDir = baseDir.resolve(microExecutorId);
      final Path microExecutorConfigFilePath = microExecutorBaseDir.resolve( microExecutorId + ".yaml");

    // create base directories if not exits
    try {
      Files.createDirectories(microExecutorBaseDir);
    } catch (IOException e) {
      throw new RuntimeException("Unable to create Kokos base directory", e);
    }

    ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    // if the configuration file doesn't exist the kokos will creates it with default values
    if (!Files.exists(microExecutorConfigFilePath)) {
      // Requires a public no-argument constructor on configurationClass; the default instance is
      // written so later runs read the file instead.
      mapper.writeValue(microExecutorConfigFilePath.toFile(), configurationClass.getDeclaredConstructor().newInstance());
    }

    // with this method all the runtime variables ${RUNTIME...} will remain untouched
    T configuration = mapper.readValue(microExecutorConfigFilePath.toUri().toURL(), configurationClass);

    // load apps present in apps.yaml
    Map<String, App> environmentMap = AppsConfigurationManager.load();

    // Must run after AppsConfigurationManager.load succeeds; if loading throws, the singleton
    // keeps its previous values.
    MicroExecutorBaseConfiguration.getInstance().setMicroExecutorId(microExecutorId);
    MicroExecutorBaseConfiguration.getInstance().setTimeoutRequestOnExternalCall(configuration.getServer().getTimeoutRequestOnExternalCall());
    MicroExecutorBaseConfiguration.getInstance().setFunExecutionTimeout(configuration.getServer().getFunExecutionTimeout());
    MicroExecutorBaseConfiguration.getInstance().setUseVirtualThreads(configuration.getServer().isUseVirtualThreads());
    MicroExecutorBaseConfiguration.getInstance().setApps(environmentMap);

    // Logging is initialised last, once the id is known.
    LoggerManager.init(microExecutorId);

    return configuration;
  }
}
