/*
 * Receives one log string per onMessage call.
 */
package app.image;

public interface MessageCallback {
    void onMessage(String logString);
}
