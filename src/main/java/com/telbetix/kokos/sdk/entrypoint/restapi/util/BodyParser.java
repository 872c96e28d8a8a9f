package com.telbetix.kokos.sdk.entrypoint.restapi.util;

import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Request;

/**
 * Reads a request body as JSON; a body that is not valid JSON for the class raises an IOException.
 */
public class BodyParser {

  public static <T> T getJsonBodyAsPOJO(Request request, Class<T> clazz) throws IOException {
    // The stream is closed even when parsing fails, and the body cannot be read a second time.
    try (InputStream body = Content.Source.asInputStream(request)) {
      return ObjectMapperWrapper.getReader().readValue(body, clazz);
    }
  }
}
