package gift;

/**
 * Travels with a sent gift to its effect; the effect calls finish once it has played.
 */
public interface GiftSendInfo {

    void finish();
}
