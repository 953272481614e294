/*
 * Builds AudioHeartPlayLogData records and sends click-report events from them through the single
 * shared instance. createHeartPlayLogData fills a record from an anchor uid and a user type, and
 * both report methods read that record's fields back into a ReportInfo under the same
 * classification. Numeric fields go through String.valueOf, and every field is put as null when
 * the record is null. reportHeartPlayClick sends the same keys as reportHeartPlay plus click_type.
 */
package app.solnenia.report;

import com.netease.cc.solnenia.controller.heartplay.AudioHeartPlayLogData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.stats2.ClickReporter;
import app.stats2.ReportInfo;

public final class AudioHeartPlayLog extends ClickReporter {
    private AudioHeartPlayLog() {}

    /**
     * The constructor is private, so this is the only object of the class.
     */
    public static final AudioHeartPlayLog instance = new AudioHeartPlayLog();

    /**
     * 心心玩法
     */
    private static final String heartPlayTitle = "语音心心玩法插件";

    @NotNull
    public final AudioHeartPlayLogData createHeartPlayLogData(int anchor_uid,
                                                              @Nullable String user_type) {
        // Only the two parameters vary; the third, fourth and fifth constructor arguments are
        // fixed, so every record made here carries the same 2, empty string and name string.
        return new AudioHeartPlayLogData(anchor_uid, user_type, 2,
                "",
                "语音_心心玩法");
    }

    /**
     * play_id, play_name and user_type are put as the getters return them, while anchor_uid and
     * type are converted, so anchor uid 55 arrives as "55".
     */
    public final void reportHeartPlay(@Nullable AudioHeartPlayLogData audioHeartPlayLogData) {
        eventBuilderFor("").addEventClassify("玩法活动页面", heartPlayTitle, "").addMainInfo(
                ReportInfo.create()
                        .put("play_id",
                                audioHeartPlayLogData != null ? audioHeartPlayLogData.getPlay_id() : null)
                        .put("anchor_uid",
                                audioHeartPlayLogData != null ? String.valueOf(audioHeartPlayLogData.getAnchor_uid()) : null)
                        .put("type",
                                audioHeartPlayLogData != null ? String.valueOf(audioHeartPlayLogData.getType()) : null)
                        .put("play_name",
                                audioHeartPlayLogData != null ? audioHeartPlayLogData.getPlay_name() : null)
                        .put("user_type", audioHeartPlayLogData != null ? audioHeartPlayLogData.getUser_type() : null)
        ).send();
    }

    /**
     * click_type comes from getClickType, which createHeartPlayLogData does not take as a
     * parameter.
     */
    public final void reportHeartPlayClick(@Nullable AudioHeartPlayLogData audioHeartPlayLogData) {
        eventBuilderFor("").addEventClassify("玩法活动页面", heartPlayTitle, "").addMainInfo(
                ReportInfo.create()
                        .put("play_id",
                                audioHeartPlayLogData != null ? audioHeartPlayLogData.getPlay_id() : null)
                        .put("anchor_uid",
                                audioHeartPlayLogData != null ? String.valueOf(audioHeartPlayLogData.getAnchor_uid()) : null)
                        .put("type",
                                audioHeartPlayLogData != null ? String.valueOf(audioHeartPlayLogData.getType()) : null)
                        .put("play_name",
                                audioHeartPlayLogData != null ? audioHeartPlayLogData.getPlay_name() : null)
                        .put("user_type", audioHeartPlayLogData != null ? audioHeartPlayLogData.getUser_type() : null)
                        .put("click_type",
                                audioHeartPlayLogData != null ? String.valueOf(audioHeartPlayLogData.getClickType()) : null)
        ).send();
    }

    /**
     * Supplies an empty page name for every event from this reporter.
     */
    @NotNull
    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Supplies an empty page category for every event from this reporter.
     */
    @NotNull
    @Override
    public String getPageCategory() {
        return "";
    }
}
