/*
 * Callback pair that signals when a load starts and ends.
 */
package gift.picture;

public interface LoadStateListener {
    void onLoadStart();
    void onLoadEnd();
}
