/*
 * Declares a single callback, onStart, that takes no arguments.
 */
package app.imageload2;

public interface StartListener {
    void onStart();
}
