package com.telbetix.kokos.sdk.util;

import com.telbetix.kokos.sdk.model.SourceLibrary;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * Finds source files in the class path and in the app libraries.
 */
public class SourceManager {

  /**
   * Opens a class-path resource; the path parts are joined with "/" whatever the file system.
   *
   * @throws NullPointerException when the resource does not exist
   */
  public static InputStream getFileFromResourceAsStream(Path path) {
    StringJoiner name = new StringJoiner("/");
    // Iterating a Path yields its name parts without the root, so an absolute path loses its
    // leading "/" or drive.
    for (Path part : path) {
      name.add(part.toString());
    }
    InputStream stream = SourceManager.class.getClassLoader().getResourceAsStream(name.toString());
    return Objects.requireNonNull(stream, "Resource not found: " + name);
  }

  /**
   * Resolves the relative path against each library in the map's order and returns the first that
   * exists, or null when none does.
   */
  public static Path findFilePath(LinkedHashMap<String, SourceLibrary> libraries, Path path) {
    for (SourceLibrary library : libraries.values()) {
      // An absolute path resolves to itself, so it is found whatever the libraries are when it
      // exists; with no libraries the result is null.
      Path file = library.getPath().resolve(path);
      if (Files.exists(file)) {
        return file;
      }
    }
    return null;
  }
}
