package app.picker;

/**
 * Callback for when a selection has been made.
 */
public interface SelectionListener<S> {

    /**
     * Called upon selection.
     */
    void onSelected(S selection);
}
