/*
 * Declares start and finish notifications that carry no value.
 */
package epay.sdk.api;

public interface VoidCallback {
    void onStart();

    void onFinish();
}
