/*
 * Declares two handlers, one taking search content as a String and one taking a Throwable.
 */
package app.services;

public interface SearchCrashHandler {
    void analyzeSearchContent(String content);

    void handleJavaCrash(Throwable throwable);
}
