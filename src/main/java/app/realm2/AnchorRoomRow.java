/*
 * Declares one stored room-and-anchor record as paired realmGet$ and realmSet$ accessors, one
 * getter and one setter per field, each setter taking the type its getter returns.
 */
package app.realm2;

public interface AnchorRoomRow {
    String realmGet$anchorCCId();

    String realmGet$anchorNickname();

    int realmGet$anchorPType();

    String realmGet$anchorPUrl();

    String realmGet$anchorSignature();

    /**
     * anchorTimeLine is the only long field in this record.
     */
    long realmGet$anchorTimeLine();

    String realmGet$anchorUid();

    /**
     * channelId and roomId are int, while id, anchorUid and visitorUid are String, so the two
     * kinds of id are not interchangeable.
     */
    int realmGet$channelId();

    String realmGet$channelTitle();

    String realmGet$id();

    boolean realmGet$isPanorama();

    String realmGet$liveType();

    String realmGet$visitorUid();

    int realmGet$roomId();

    String realmGet$roomTitle();

    void realmSet$anchorCCId(String value);

    void realmSet$anchorNickname(String value);

    void realmSet$anchorPType(int value);

    void realmSet$anchorPUrl(String value);

    void realmSet$anchorSignature(String value);

    void realmSet$anchorTimeLine(long value);

    void realmSet$anchorUid(String value);

    void realmSet$channelId(int value);

    void realmSet$channelTitle(String value);

    void realmSet$id(String value);

    void realmSet$isPanorama(boolean value);

    void realmSet$liveType(String value);

    void realmSet$visitorUid(String value);

    void realmSet$roomId(int value);

    void realmSet$roomTitle(String value);
}
