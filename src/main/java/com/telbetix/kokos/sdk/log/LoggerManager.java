/*
 * Keeps an application id set by init and copies it, together with the per-call values, into the
 * current thread's SLF4J MDC under fixed keys. Call init first, otherwise applicationId is the
 * empty string.
 */
package com.telbetix.kokos.sdk.log;

import org.slf4j.MDC;

public class LoggerManager {
    
    private final static String MDC_APPLICATION_ID = "applicationId";
    private final static String MDC_SESSION_ID = "sessionId";
    /**
     * Package-private so LoggerFilter can read the same "app" key that setMDCArgument writes.
     */
    final static String MDC_APP = "app";
    private final static String MDC_USER = "user";
    private final static String MDC_FUN = "fun";
    
    private static String applicationId = "";

    public static void init(String applicationId) {
        LoggerManager.applicationId = applicationId;
    }

    public static void setMDCArgument(String sessionId, String app, String user, String fun) {
        MDC.put(MDC_APPLICATION_ID, applicationId);
        MDC.put(MDC_SESSION_ID, sessionId);
        MDC.put(MDC_APP, app);
        MDC.put(MDC_USER, user);
        MDC.put(MDC_FUN, fun);
    }
}
