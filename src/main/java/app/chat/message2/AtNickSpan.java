/*
 * Clickable nickname span in chat text with two click paths. onSpanClick builds a NickModel from
 * the stored uid, nick, stealth flag and ccid and hands it to the current room's RoomUiCallback.
 * The one exception is the CHAT_FROM marker uid, which is sent to onClick instead. onClick either
 * records a stealth-mode source for the uid or opens a user card through GlobalService on the top
 * activity, using the report fields set by the constructors. Drawing drops the underline.
 */
package app.chat.message2;

import android.app.Activity;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.chat.DebouncedClickSpan;
import app.chat9.ClickTracker;
import app.common.RoomManager;
import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;

import room.ui.RoomUiCallback;

public class AtNickSpan extends DebouncedClickSpan {

    private String uid;
    private String extraInfo;
    private String nick;

    private String extraTag;

    private boolean isStealth = false;
    private int ccid;

    /**
     * Marker value compared against uid in onSpanClick; a span whose uid equals it skips nick
     * selection and runs onClick instead.
     */
    public static String CHAT_FROM = "chat_from_build_in_cc";

    public AtNickSpan() {
    }

    /**
     * Returns the current speaker's uid from the channel session, or -1 when there is no speaker
     * or its uid does not convert to an int. The result goes into the user card model as its
     * second argument.
     */
    private int getSpeakerUid() {
        int currentSpeakerUid = -1;
        SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (speakerModel != null) {
            currentSpeakerUid = StringUtils.toIntOrDefault(speakerModel.uid, -1);
        }
        return currentSpeakerUid;
    }

    @Override
    public void onSpanClick(@NonNull View widget) {
        // Marker uid: route to the user-card path instead of nick selection.
        if (CHAT_FROM.equals(uid)) {
            Logger.info("AtNickManager", "");
            onClick(widget);
            return;
        }

        // For stealth users the nick is cut at the first colon, e.g. "abc:12" becomes "abc"; a
        // nick without a colon, or any nick of a non-stealth user, is passed whole.
        String realNick = nick;
        if (isStealth) {
            if (StringUtils.isNotEmpty(nick) && nick.contains(":")) {
                realNick = nick.substring(0, nick.indexOf(":"));
            }
        }
        // With no current room the click is dropped; the model's type is 1 for stealth and 0
        // otherwise.
        if (getNickService() != null) {
            NickModel model = new NickModel();
            model.nick = realNick;
            model.uid = uid;
            model.type = isStealth ? 1 : 0;
            model.ccid = ccid;
            getNickService().onNickSelected(model);
            ClickTracker.INSTANCE.reportSecond();
        }
    }

    /**
     * Looked up from RoomManager on every call, so it follows whichever room is current at click
     * time.
     */
    public RoomUiCallback getNickService() {
        return RoomManager.getInstance().getCurrentRoom();
    }

    @Override
    public void onClick(View widget) {
        // Without a uid there is nobody to show.
        if (StringUtils.isEmpty(uid)) {
            return;
        }

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // Stealth users never get a card: only the uid and the chat source are handed to
        // GlobalService, and the method returns even when the service is absent.
        if (isStealth) {
            if (globalService != null) {
                globalService.putExtra(uid, HoreStealthModeFrom.CHAT);
            }
            return;
        }

        Activity topActivity = AppContext2.getTopActivity();
        OpenUserCardModel cardModel;
        // reportType -1 means no report context, which gives card type 1 and no report data. Any
        // other value attaches reportChatData and maps the type through mapUserCardType.
        if (reportType != -1) {
            cardModel = new OpenUserCardModel(StringUtils.toInt(uid), getSpeakerUid(), isAnchor, isMaster, mapUserCardType(reportType));
            cardModel.setReportChatData(reportChatData, reportType);
        } else {
            cardModel = new OpenUserCardModel(StringUtils.toInt(uid), getSpeakerUid(), isAnchor, isMaster, 1);
        }

        // The card model is built before this check, so when the top activity is not a
        // FragmentActivity (or there is none) it is simply discarded.
        if (!(topActivity instanceof FragmentActivity)) {
            return;
        }

        if (globalService != null) {
            globalService.showUserCard((FragmentActivity) topActivity, cardModel);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    /**
     * 成员变量
     */
    private String reportChatData;
    private Boolean isMaster = false;
    /**
     * Value -1 turns off report data in onClick; the no-argument constructor leaves it at 0.
     */
    private int reportType;
    private Boolean isAnchor;

    /**
     * Leaves isMaster false, isStealth false, ccid 0, and extraInfo and extraTag null.
     */
    public AtNickSpan(String uid, Boolean isAnchor, int reportType, String reportChatData, String nick) {
        this.uid = uid;
        this.isAnchor = isAnchor;
        this.reportChatData = reportChatData;
        this.reportType = reportType;
        this.nick = nick;
    }

    /**
     * Sets no nick, so onSpanClick on such a span passes a null nick.
     */
    public AtNickSpan(String uid, Boolean isAnchor, int reportType, Boolean isMaster, String reportChatData) {
        this.uid = uid;
        this.isAnchor = isAnchor;
        this.isMaster = isMaster;
        this.reportChatData = reportChatData;
        this.reportType = reportType;
    }


    /**
     * The only constructor that can set isStealth and ccid, so the stealth handling in both click
     * paths depends on spans built with it.
     */
    public AtNickSpan(String uid, boolean isAnchor, int reportType, String reportChatData, String extraInfo, String extraTag, boolean isStealth, String nick, boolean isMaster, int ccid) {
        this.uid = uid;
        this.isAnchor = isAnchor;
        this.reportType = reportType;
        this.reportChatData = reportChatData;
        this.extraInfo = extraInfo;

        this.extraTag = extraTag;
        this.isStealth = isStealth;
        this.nick = nick;
        this.isMaster = isMaster;
        this.ccid = ccid;
    }

    /**
     * Report types 0, 7 and 14 map to card type 2 and every other value maps to 1; e.g. 7 gives 2
     * and 3 gives 1. Only called when reportType is not -1.
     */
    private int mapUserCardType(int reportType) {
        if (reportType != 0 && reportType != 7 && reportType != 14) {
            return 1;
        }
        return 2;
    }

}
