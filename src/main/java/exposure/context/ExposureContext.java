package exposure.context;

/**
 * A list whose scrolling drives exposure: it reports shown and hidden positions to the callback
 * and hands out the item at a position for the report.
 */
public interface ExposureContext {

    void setExposureCallback(ExposureCallback exposureCallback);

    /** Forgets the positions reported so far. */
    void resetState();

    /** Reports the positions visible now, as when scrolling stops. */
    void notifyVisible();

    /** The kind of list, stored on each exposure record. */
    int getType();

    /** The number of leading positions that are no data items. */
    int getOffset();

    Object getItem(int position);
}
