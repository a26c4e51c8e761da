// Stand-in for the ihsanbal LoggingInterceptor library (com.ihsanbal.logging), which no registry
// here serves. Only what the app calls.
package com.ihsanbal.logging;

/** How much of each exchange the interceptor prints. */
public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
