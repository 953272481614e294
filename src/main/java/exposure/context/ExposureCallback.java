package exposure.context;

/**
 * Receives the positions that an ExposureContext shows and hides.
 */
public interface ExposureCallback {

    void onItemShow(int position);

    void onItemHide(int position);

    /** While false the list reports nothing. */
    boolean isExposureEnabled();
}
