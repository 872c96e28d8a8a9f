/*
 * Logback composite converter that turns the text produced by its nested pattern into a JSON
 * string literal, quoted and escaped, using the writer from ObjectMapperWrapper.getWriter().
 */
package com.telbetix.kokos.sdk.log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.pattern.CompositeConverter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;

public class LoggerJsonEscaper extends CompositeConverter<ILoggingEvent> {

    @Override
    protected String transform(ILoggingEvent event, String in) {
        try {
            // Serializing a plain String yields it in quotes with escapes, so a"b comes out as
            // "a\"b".
            return ObjectMapperWrapper.getWriter().writeValueAsString(in);
        } catch (JsonProcessingException e) {
            // On failure the raw text is logged unescaped instead of dropping the event.
            e.printStackTrace();
            return in;
        }
    }
}
