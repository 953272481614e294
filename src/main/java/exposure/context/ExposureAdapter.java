package exposure.context;

/**
 * Base of the list adapters that report exposure: each one watches its own kind of list and,
 * besides telling its callback, passes each shown or hidden position to the hooks below.
 */
public abstract class ExposureAdapter implements ExposureContext {

    /** Called after a position was reported shown; subclasses that track positions override it. */
    protected void onPositionShow(int position) {
    }

    /** Called after a position was reported hidden. */
    protected void onPositionHide(int position) {
    }
}
