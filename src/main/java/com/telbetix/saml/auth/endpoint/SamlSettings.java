package com.telbetix.saml.auth.endpoint;

import com.onelogin.saml2.settings.Saml2Settings;
import com.onelogin.saml2.settings.SettingsBuilder;
import com.telbetix.kokos.sdk.configuration.MicroExecutorBaseConfiguration;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

/**
 * The toolkit's SP and IdP settings, read from onelogin.saml.properties in the micro executor's own
 * folder on every request, so that a file written later takes effect.
 */
final class SamlSettings {

  static final String FILE_NAME = "onelogin.saml.properties";

  private SamlSettings() {}

  static Path file() {
    // BASE_DIR/<micro executor id>/onelogin.saml.properties, with the id read again on every call.
    return MicroExecutorBaseConfiguration.BASE_DIR
        .resolve(MicroExecutorBaseConfiguration.getInstance().getMicroExecutorId())
        .resolve(FILE_NAME);
  }

  /** The settings; when the file is missing, answers 500 naming it and returns null. */
  static Saml2Settings load(HttpServletResponse response) throws IOException {
    Path file = file();
    // Checking the file first, rather than catching an exception, lets the caller stop after a
    // readable 500.
    if (!Files.isRegularFile(file)) {
      response.sendError(
          HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "SAML settings not found: " + file);
      return null;
    }
    Properties properties = new Properties();
    // newBufferedReader reads the file as UTF-8, unlike Properties.load from a stream, which reads
    // ISO-8859-1.
    try (Reader reader = Files.newBufferedReader(file)) {
      properties.load(reader);
    }
    return new SettingsBuilder().fromProperties(properties).build();
  }
}
