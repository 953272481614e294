package rank;

/**
 * The week's champion of one gift in one ranking (type 1 to 6): who it is and the score reached.
 */
public class GiftRankInfo {

    public int type;

    public int uid;

    /** Avatar kind (ptype) and address (purl), as the avatar loader takes them. */
    public int avatarType;

    public String avatarUrl;

    public String nickname;

    public int score;

    /** Sale id of the gift, as the key the server lists it under. */
    public String saleId;
}
