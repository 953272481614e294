/*
 * Mutable holder for four text fields and two int values, plus shared type numbers and action-name
 * strings.
 */
package channel.message;

public class RoomCommand {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public int disabledValue;
    public int enabledValue;

    /**
     * Gives disabledValue when primary is true and enabledValue otherwise. With disabledValue 0
     * and enabledValue 1, pick(true) returns 0.
     */
    public int pick(boolean primary) {
        return primary ? disabledValue : enabledValue;
    }

    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final String joinRoomAction = "join-room";
    public static final String switchActivityPageAction = "switch-activity-page";
    public static final String liveShareAction = "live_share";
    public static final String pullRedPacketPageAction = "pull-red-packet-page";
    public static final String openFascinateRankAction = "open-fascinate-rank";
    public static final String openActivityGiftAction = "open-activity-gift";
    public static final String openGiftAction = "open-gift";
}
