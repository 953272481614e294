/*
 * Single-method callback that receives the new visibility as a boolean.
 */
package room.controller;

public interface VisibilityListener {
    void onVisibilityChanged2(boolean visible);
}
