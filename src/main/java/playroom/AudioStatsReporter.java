/*
 * Sends click statistics for the audio play room and maps a channel and play type to the type
 * string used in reports. Each report method creates a fresh reporter, builds an event by name,
 * attaches info and sends it; the builder helpers assemble ReportInfo maps for callers to pass in.
 */
package playroom;

import app.selradex.playtype.PlayTypeChecks;
import app.stats2.ClickReporter;
import app.stats2.ReportInfo;

public class AudioStatsReporter extends ClickReporter {
    public static String gameAudioType = "gameaudio"; // 语音娱乐
    public static String gangUpType = "gangup"; // 一起游
    public static String newAudioType = "newaudio";
    public static String accompanyType = "accompany"; // 陪玩

    /**
     * The first argument is attached as main info and the second as other info, then the event is
     * sent.
     */
    public static void reportRoomClick(ReportInfo reportInfo, ReportInfo reportInfo1) {
        new AudioStatsReporter().eventBuilderFor("clk_new_5_8_18")
                .addMainInfo(reportInfo)
                .addOtherInfo(reportInfo1)
                .send();

    }

    public static void reportAudioClick() {
        new AudioStatsReporter().eventBuilderFor("clk_new_5_8_17").send();

    }

    @Override
    public String getPageName() {
        return "317474";
    }

    @Override
    public String getPageCategory() {
        return "G10321";
    }

    public static String getAudioType(int channelType, int playType) {
        // The channel test comes first: a play type passing isTypeSevenEightOrTen with channelType
        // 100 gives accompanyType, the same play type with channelType 5 gives newAudioType, and a
        // failing play type gives an empty string whatever the channel.
        if (PlayTypeChecks.isTypeSevenEightOrTen(playType) && channelType == 100) {
            return accompanyType;
        }
        if (PlayTypeChecks.isTypeSevenEightOrTen(playType)){
            return newAudioType;
        }
        return "";
    }

    //构建上报参数
    public static ReportInfo buildModuleParams(String moduleType, int categoryId, int clkGameType, String channelType, int type) {
        // Each argument is stored under its own key; categoryId goes in under position.
        ReportInfo info = new ReportInfo();
        info.put("module", moduleType);
        info.put("position", categoryId);
        info.put("clk_game_type", clkGameType);
        info.put("channel_type", channelType);
        info.put("type", type);
        return info;
    }

    public static ReportInfo buildNameParams(int gameType, int subCid, int gid, int sourceId, int flagId , String name) {
        // The returned map carries two keys: name, and number taken from gid.
        ReportInfo info = new ReportInfo();
        info.put("name", name);
        info.put("number", gid);
        return info;
    }



}
