/*
 * A clickable span for a shown @mention. A tap opens the user card for userId over the top
 * activity. In stealth mode it instead hands userId to the global service and shows no card. The
 * text is drawn without an underline.
 */
package app.chat9;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;

/**
 *
 * 点击@xxx的跳转
 */
public class MentionClickSpan extends ClickableSpan {

    /**
     * Parsed to an int when the card is opened; an empty value makes onClick do nothing.
     */
    private String userId;
    private String reportData;
    private String displayText;
    /**
     * Chosen when the span is built and fixed for its life; it picks which branch onClick takes.
     */
    private boolean stealthMode;
    public MentionClickSpan(String userId, String s, String reportData, boolean stealthMode) {
        this.userId = userId;
        this.displayText = s;
        this.reportData = reportData;
        this.stealthMode = stealthMode;
    }

    /**
     * 当前麦上用户的uid
     */
    private int currentSpeakerUid(){
        SpeakerModel currentSpeaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if(currentSpeaker != null){
            return StringUtils.parseIntOrDefault(currentSpeaker.uid,-1);
        }else {
            return -1;
        }
    }
    @Override
    public void onClick(View widget) {
        //点击@xxx 事件
        //跳转到对应的用户面板
        if(StringUtils.isEmpty(userId)) return;

        Activity topActivity = AppContext.getTopActivity();
        int anchorUserUid = currentSpeakerUid();

        OpenUserCardModel openUserCardModel = new OpenUserCardModel(StringUtils.parseInt(userId), anchorUserUid, true, false, 2);
        openUserCardModel.setReportChatData(reportData,0);
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // In stealth mode the top activity is not used and nothing is shown here.
        if(stealthMode){
            if(globalService != null){
                globalService.putExtra(userId, HoreStealthModeFrom.CHAT);
            }
        }else {
            // The card opens only when the top activity is a FragmentActivity and GlobalService is
            // registered; otherwise the tap has no effect.
            if(topActivity instanceof FragmentActivity){
                if(globalService != null){
                    globalService.showUserCard((FragmentActivity) topActivity,openUserCardModel);
                }
            }
        }
    }
    /**
     * super is not called, so the link color that ClickableSpan would apply is skipped too, and
     * the text keeps the paint's current color.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //不显示下划线
        ds.setUnderlineText(false);
    }
}
