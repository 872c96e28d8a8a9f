package com.telbetix.kokos.sdk.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one Jackson mapper shared by the SDK for JSON reading and writing; unknown JSON fields
 * are ignored on read.
 */
public class ObjectMapperWrapper {

  /**
   * One instance serves both getters, so configuring it through either one changes it for every
   * reader and writer.
   */
  private static final ObjectMapper MAPPER =
      new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  public static ObjectMapper getReader() {
    return MAPPER;
  }

  public static ObjectMapper getWriter() {
    return MAPPER;
  }
}
