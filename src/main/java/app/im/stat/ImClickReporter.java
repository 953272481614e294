/*
 * Builds and sends click and exposure analytics events for the IM screens through one shared
 * ClickReporter instance. Each event is classified under MODULE_IM, then a section, then an action
 * label. The methods suffixed Async build and send inside RxUtils.singleOnBackground and subscribe
 * at once, so the caller returns before the event goes out. Three of them also put a relation_type
 * value, which getRelationType derives from follow, friend and lordanor lookups. The other methods
 * send on the caller's thread.
 */
package app.im.stat;

import com.netease.cc.config.FollowConfig;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.rx2.RxUtils;

import app.stats2.ClickReporter;
import app.stats2.ReportInfo;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * <p>IM 页面点击上报
 */
public final class ImClickReporter extends ClickReporter {

    /**
     * These are the top two levels given to addEventClassify. Every event here starts with MODULE_IM,
     * and top-area events add MODULE_IM_TOP.
     */
    @NotNull
    public static final String MODULE_IM = "IM";
    @NotNull
    public static final String MODULE_IM_TOP = "IM顶部";

    /**
     * The single shared instance. The private constructor below means no other instance can be
     * made.
     */
    @NotNull
    public static final ImClickReporter INSTANCE = new ImClickReporter();

    private ImClickReporter() {
    }

    @NotNull
    @Override
    public String getPageName() {
        // A constant, so every event this reporter builds shares one page name.
        return "406560";
    }

    @NotNull
    @Override
    public String getPageCategory() {
        // Also a constant, shared by every event from this reporter, like the page name.
        return "N4593";
    }

    /**
     * <p>上报IM主界面曝光
     */
    public void reportMainPageExposure() {
        // Sent on the caller's thread with only the event id and the classification, and no anchor
        // or source info.
        eventBuilderFor("clk_new_10_1_74")
                .addEventClassify(MODULE_IM, "IM主界面", "其他曝光")
                .send();
    }

    /**
     * <p>上报IM顶部点击
     *
     * @param anchorIdStr 主播uid
     * @param origin      打开来源
     */
    public void reportTopClickAsync(int anchorIdStr, int origin) {
        // Building and sending happen inside the background task. The no-argument subscribe()
        // starts that task, and its result is not used.
        RxUtils.singleOnBackground(() -> {
            ImClickReporter.this.eventBuilderFor("clk_new_10_2_20")
                    .addEventClassify(MODULE_IM, MODULE_IM_TOP, "其他点击")
                    .setAnchorUid(anchorIdStr)
                    .addMainInfo(ReportInfo.create()
                            .put("anchor_uid", anchorIdStr))
                    .addOtherInfo(ReportInfo.create()
                            .put("open_source", origin))
                    .send();
            // The lambda has to return a value; Unit.INSTANCE is returned and nothing here reads it.
            return Unit.INSTANCE;
        }).subscribe();
    }

    /**
     * <p>上报IM顶部资源点击
     *
     * @param anchorIdStr 主播uid
     * @param roomId      所在房间号
     * @param sid         所在sid
     * @param origin      打开来源
     */
    public void reportResourceClickAsync(int anchorIdStr, int roomId, int sid, int origin) {
        // This method also adds room and sid. Unlike reportTopClickAsync, it looks up
        // relation_type, and the lookups run on the background thread with the rest of the event.
        RxUtils.singleOnBackground(() -> {
            ImClickReporter.this.eventBuilderFor("clk_new_10_2_21")
                    .addEventClassify(MODULE_IM, MODULE_IM_TOP, "资源点击")
                    .addRoomInfo(roomId, sid)
                    .setAnchorUid(anchorIdStr)
                    .addMainInfo(ReportInfo.create()
                            .put("anchor_uid", anchorIdStr)
                            .put("relation_type", getRelationType(anchorIdStr))
                            .put("roomid", roomId))
                    .addOtherInfo(ReportInfo.create()
                            .put("open_source", origin))
                    .send();
            return Unit.INSTANCE;
        }).subscribe();
    }

    /**
     * <p>上报IM顶部曝光
     */
    public void reportTabExposure(int tab) {
        // The tab value goes into main info as given, and no range is checked here.
        eventBuilderFor("clk_new_10_2_25")
                .addEventClassify(MODULE_IM, MODULE_IM_TOP, "其他曝光")
                .addMainInfo(ReportInfo.create()
                        .put("tab", tab))
                .send();
    }

    /**
     * <p>上报IM顶部页面点击
     */
    public void reportTopPageClick() {
        // Uses the same top-area classification and action label as reportTopClickAsync but
        // carries no anchor or source, so only the event id tells the two apart.
        eventBuilderFor("clk_new_10_2_23")
                .addEventClassify(MODULE_IM, MODULE_IM_TOP, "其他点击")
                .send();
    }

    /**
     * <p>上报会话列表点击
     *
     * @param anchorIdStr 主播uid
     */
    public void reportSessionListClick(int anchorIdStr) {
        // Unlike the other session methods, this one sends synchronously. It puts anchor_uid only
        // in main info and neither calls setAnchorUid nor computes relation_type.
        eventBuilderFor("clk_new_10_8_1")
                .addEventClassify(MODULE_IM, "会话列表", "其他点击")
                .addMainInfo(ReportInfo.create()
                        .put("anchor_uid", anchorIdStr))
                .send();
    }

    /**
     * <p>上报会话窗口曝光
     *
     * @param anchorIdStr 主播uid
     * @param origin      打开来源
     */
    public void reportSessionWindowClickAsync(int anchorIdStr, int origin) {
        // The classification marks this event as an exposure even though the method name says
        // click. Its relation_type is looked up on the background thread.
        RxUtils.singleOnBackground(() -> {
            ImClickReporter.this.eventBuilderFor("clk_new_10_7_1")
                    .addEventClassify(MODULE_IM, "会话窗口", "其他曝光")
                    .setAnchorUid(anchorIdStr)
                    .addMainInfo(ReportInfo.create()
                            .put("anchor_uid", anchorIdStr)
                            .put("relation_type", getRelationType(anchorIdStr)))
                    .addOtherInfo(ReportInfo.create()
                            .put("open_source", origin))
                    .send();
            return Unit.INSTANCE;
        }).subscribe();
    }

    /**
     * <p>区分用户关系：玩伴 "1, 2"，已关注 "1"，好友 "3"，其他 "0"
     */
    @NotNull
    public String getRelationType(int anchorIdStr) {
        // All three lookups run on every call, even when an earlier one would already decide the
        // result. Example: a uid with none of the three relations returns "0".
        boolean hasFollow = FollowConfig.hasFollow(anchorIdStr);
        boolean isFriend = FriendUtil.isFriendByUid(anchorIdStr);
        boolean isMate = FriendUtil.isLordanor(anchorIdStr);
        // Order decides overlaps: lordanor wins over follow, and follow wins over friend. A
        // followed friend gives "1", not "3". The value "1, 2" includes the comma and the space.
        return isMate ? "1, 2" : hasFollow ? "1" : isFriend ? "3" : "0";
    }

    /**
     * <p>同 getRelationType，其他情况返回 "4"
     */
    @NotNull
    public String getRelationTypeFallback(int anchorIdStr) {
        // Uses the same lookups and the same priority order as getRelationType. The only
        // difference is the no-relation case, which returns "4" instead of "0".
        boolean hasFollow = FollowConfig.hasFollow(anchorIdStr);
        boolean isFriend = FriendUtil.isFriendByUid(anchorIdStr);
        boolean isMate = FriendUtil.isLordanor(anchorIdStr);
        return isMate ? "1, 2" : hasFollow ? "1" : isFriend ? "3" : "4";
    }

    /**
     * <p>上报聊天框点击
     *
     * @param anchorIdStr 主播uid
     * @param origin      打开来源
     */
    public void reportChatBoxClickAsync(int anchorIdStr, int origin) {
        // Carries the same fields as reportSessionWindowClickAsync, but its classification marks a
        // click in the chat box rather than an exposure.
        RxUtils.singleOnBackground(() -> {
            ImClickReporter.this.eventBuilderFor("clk_new_10_6_1")
                    .addEventClassify(MODULE_IM, "聊天框", "其他点击")
                    .setAnchorUid(anchorIdStr)
                    .addMainInfo(ReportInfo.create()
                            .put("anchor_uid", anchorIdStr)
                            .put("relation_type", getRelationType(anchorIdStr)))
                    .addOtherInfo(ReportInfo.create()
                            .put("open_source", origin))
                    .send();
            return Unit.INSTANCE;
        }).subscribe();
    }
}
