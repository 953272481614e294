package ui;

/**
 * Marks an SDK dialog fragment whose window fills the screen once shown.
 */
public interface MatchParentFragment {
}
