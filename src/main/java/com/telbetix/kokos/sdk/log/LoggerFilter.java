/*
 * Logback filter that returns ACCEPT or DENY for each event from two optional regular expressions:
 * one tested against the logger name, one against the MDC value stored under LoggerManager.MDC_APP
 * by LoggerManager.setMDCArgument. Either regexp left null disables its check, so with neither set
 * every event is accepted.
 */
package com.telbetix.kokos.sdk.log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

public class LoggerFilter extends Filter<ILoggingEvent> {

    private String includeLoggerRegexp = null;
    private String includeEnvRegexp = null;

    @Override
    public FilterReply decide(ILoggingEvent event) {
        // The environment is null when the event has no MDC map or no "app" entry, and the env
        // check below then lets the event through.
        String environment = event.getMDCPropertyMap() != null ? event.getMDCPropertyMap().get(LoggerManager.MDC_APP) : null;

        String loggerName = event.getLoggerName();
        /* I loggatori non matchano le regexp impostate nel logback */
        boolean inclusionLoggerRejected = loggerName != null &&
                getIncludeLoggerRegexp() != null &&
                !loggerName.matches(getIncludeLoggerRegexp());

        // se environment è vuoto allora accetto la stampa
        boolean inclusionEnvAccepted = environment == null || environment.isBlank()
                || getIncludeEnvRegexp() == null
                || environment.matches(getIncludeEnvRegexp());

        // NEUTRAL is never returned, so no later filter on the same appender is consulted for this
        // event.
        if (!inclusionLoggerRejected && inclusionEnvAccepted)
            return FilterReply.ACCEPT;
        else
            return FilterReply.DENY;
    }

    public String getIncludeLoggerRegexp() {
        return includeLoggerRegexp;
    }

    public void setIncludeLoggerRegexp(String includeLoggerRegexp) {
        this.includeLoggerRegexp = includeLoggerRegexp;
    }

    public String getIncludeEnvRegexp() {
        return includeEnvRegexp;
    }

    public void setIncludeEnvRegexp(String includeEnvRegexp) {
        this.includeEnvRegexp = includeEnvRegexp;
    }
}
