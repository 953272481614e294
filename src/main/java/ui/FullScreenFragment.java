package ui;

/**
 * Marks an SDK dialog fragment that covers the whole screen (its own full-screen style, no card
 * background).
 */
public interface FullScreenFragment {
}
