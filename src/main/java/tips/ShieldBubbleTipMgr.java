/*
 * Shows a tip message in chat, at most once per day and on at most three days in total. The
 * message ends in a round button that resets chat state. showShieldBubbleMsg checks the show count
 * and last show date stored in GiftBubbleConfig. On an eligible call it builds the message, hands
 * it to GlobalService, and then records the new count and today's date. The instance flag stops
 * further checks once the tip has been shown or ruled out.
 */
package tips;

import app.chat.decorator.EndRoundButtonTag;
import app.chat.decorator.PlainTextBuilder;
import app.chat.message2.ChatSpanBuilder;
import app.component.ServiceRegistry;
import app.ui.common.DateUtils2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;

import cc.netease.com.componentgift.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.giftbubble.config.GiftBubbleConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;

public class ShieldBubbleTipMgr {

    private static final String TAG = "ShieldBubbleTipMgr";

    /**
     * Cleared after the tip is shown or found ineligible. It stays true when GlobalService is
     * missing, so a later call tries again.
     */
    private boolean needCheckShowTip = true;

    /**
     * Builds a chat message of type 19 whose spannable has the tip text in the room's normal chat
     * colour. It is followed by a blue round end button with white text, sized from 9.8sp, whose
     * link uses PlainClickableSpan.
     */
    private ChannelMessageModel buildShieldBubble() {
        String tipStr = ResHelper.getString4(R.string.text_shield_bubble_tip);
        String btnStr = ResHelper.getString4(R.string.text_shield_bubble_btn);
        ChannelMessageModel msgModel = new ChannelMessageModel();
        msgModel.type = 19;
        msgModel.msgContent = tipStr;
        msgModel.msgWithEndBtn = ChatSpanBuilder.create(null, tipStr, null, TAG)
                .addProcessor(PlainTextBuilder.obtain().setText(tipStr).setTextColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessorByName("end_round_btn")
                .addProcessor(
                        EndRoundButtonTag.obtainFromPool().setColors(0xff1890ff, 0xffffffff, DensityUtil.spToPx(9.8f))
                                .setLinkText(btnStr, true, new PlainClickableSpan()))
                .process().spannable;
        return msgModel;
    }

    public void showShieldBubbleMsg() {
        if (!needCheckShowTip) {
            Logger.verbose(TAG, "notifyShowShieldBubbleMsg needCheckShowTip:false");
            return;
        }
        // Combined with the same-day check below, the limit caps the tip at three shows on three
        // different dates. For example, count 2 allows one more show, and count 3 stops it.
        final int maxShowDayCount = 3;
        int tipShowCount = GiftBubbleConfig.getShieldTipShowCount();
        if (tipShowCount >= maxShowDayCount) {
            Logger.info(TAG, "notifyShowShieldBubbleMsg count:%s>%s", tipShowCount, maxShowDayCount);
            needCheckShowTip = false;
            return;
        }
        String currentDate = DateUtils2.getCurrentDate();
        String sShowDate = GiftBubbleConfig.getShieldTipShowDate();
        // Calling equals on currentDate means a null stored date compares unequal and counts as
        // not shown today.
        boolean isToday = currentDate.equals(sShowDate);
        if (isToday) {
            Logger.info(TAG, "notifyShowShieldBubbleMsg today:%s", currentDate);
            needCheckShowTip = false;
            return;
        }
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            Logger.info(TAG, "notifyShowShieldBubbleMsg show");
            needCheckShowTip = false;
            globalService.updateModel(buildShieldBubble());
            // The count and date are written only after the message has been handed to
            // GlobalService, so a skipped show does not use up one of the three days.
            tipShowCount++;
            GiftBubbleConfig.setShieldTipShowCount(tipShowCount);
            GiftBubbleConfig.setShieldTipShowDate(currentDate);
        }
    }
}
