/*
 * Tests LoggerFilter, which decides on a logging event by its logger name and its app MDC value,
 * and LoggerJsonEscaper, which turns text into a quoted JSON string.
 */
package com.telbetix.kokos.sdk.log;

import static org.junit.jupiter.api.Assertions.*;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.spi.FilterReply;
import java.util.Map;
import org.junit.jupiter.api.Test;

class LoggerTest {

  private static FilterReply decide(LoggerFilter filter, String logger, String app) {
    LoggingEvent event = new LoggingEvent();
    event.setLoggerName(logger);
    // Without an app the MDC map is empty, which covers events logged outside any app.
    event.setMDCPropertyMap(app == null ? Map.of() : Map.of("app", app));
    return filter.decide(event);
  }

  @Test
  void filterNeedsBothRegexps() {
    LoggerFilter filter = new LoggerFilter();
    // With no regexps set, the event is accepted.
    assertEquals(FilterReply.ACCEPT, decide(filter, "any", "any"));
    filter.setIncludeLoggerRegexp("com\\.telbetix\\..*");
    filter.setIncludeEnvRegexp("standard.*");
    assertEquals(FilterReply.ACCEPT, decide(filter, "com.telbetix.X", "standard-test"));
    // An event with no app still passes when the logger matches, so the env regexp is checked only
    // against an app that is present.
    assertEquals(FilterReply.ACCEPT, decide(filter, "com.telbetix.X", null));
    assertEquals(FilterReply.DENY, decide(filter, "org.other.X", "standard"));
    assertEquals(FilterReply.DENY, decide(filter, "com.telbetix.X", "sandbox"));
  }

  @Test
  void escaperWritesAJsonStringLiteral() {
    // The quote and the newline are escaped and the result is wrapped in quotes; the event
    // argument is null here.
    assertEquals("\"a\\\"b\\nc\"", new LoggerJsonEscaper().transform(null, "a\"b\nc"));
  }
}
