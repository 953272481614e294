package live;

/**
 * A model that knows its anchor's live status.
 */
public interface LiveStatusProvider {

    int getLiveStatus();
}
