/*
 * Has two cases. The first builds a GiftGuideFollower with a counting callback and drives it with
 * EventBus posts: shelf closes, a gift sent, shelf opens, and closes. It sets the online switch
 * through KVBaseConfig between posts. The second seeds GiftBubbleConfig's shown count and date,
 * calls showShieldBubbleMsg on reused and new managers, and reads the stored count and date back.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;

import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;
import com.netease.cc.gift.giftbubble.config.GiftBubbleConfig;
import com.netease.cc.kv.KVBaseConfig;

import app.ui.common.DateUtils2;

import event.ViewFlagEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tips.ShieldBubbleTipMgr;

/**
 * Room chat extras: the follow prompt comes when the gift shelf closes after a gift was sent, and
 * only while the online switch is on; the tip about shielding gift bubbles shows once a day and on
 * three days at most.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatExtrasTest {

    /** The KV table that OnlineAppConfig reads. */
    private static final String ONLINE_CONFIG = "online_app_config";
    /**
     * The switch is stored as a string: "1" is on, "0" is off, and the finally block writes ""
     * back.
     */
    private static final String SWITCH = "enable_send_gift_guide_follow";

    @Test
    public void followPromptNeedsGiftAndSwitch() throws Exception {
        // A one-element array lets the lambda raise the count, which it could not do with a local
        // int.
        int[] prompts = {0};
        GiftGuideFollower follower = new GiftGuideFollower(() -> prompts[0]++);
        try {
            KVBaseConfig.setString(ONLINE_CONFIG, SWITCH, "1");
            // A close with no gift sent before it gives no prompt.
            EventBus.getDefault().post(new ViewFlagEvent(false, null, false, null));
            assertEquals(0, prompts[0]);

            EventBus.getDefault().post(new RoomSendGiftSucceedEvent(1));
            Thread.sleep(300);
            EventBus.getDefault().post(new ViewFlagEvent(true, null, false, null));
            // Opening the shelf (true) does not prompt; only the close that follows, after the
            // gift, raises the count to 1.
            assertEquals(0, prompts[0]);
            EventBus.getDefault().post(new ViewFlagEvent(false, null, false, null));
            assertEquals(1, prompts[0]);

            KVBaseConfig.setString(ONLINE_CONFIG, SWITCH, "0");
            EventBus.getDefault().post(new ViewFlagEvent(false, null, false, null));
            // With the switch at "0", another close leaves the count at 1.
            assertEquals(1, prompts[0]);
        } finally {
            follower.release();
            KVBaseConfig.setString(ONLINE_CONFIG, SWITCH, "");
        }
    }

    @Test
    public void shieldTipOncePerDayOnThreeDays() {
        // Today's date from DateUtils2 is what the manager is expected to store after showing the
        // tip.
        String today = DateUtils2.getCurrentDate();
        // Count 0 and an empty date make the first call below a fresh first day.
        GiftBubbleConfig.setShieldTipShowCount(0);
        GiftBubbleConfig.setShieldTipShowDate("");
        ShieldBubbleTipMgr first = new ShieldBubbleTipMgr();
        first.showShieldBubbleMsg();
        assertEquals(1, GiftBubbleConfig.getShieldTipShowCount());
        assertEquals(today, GiftBubbleConfig.getShieldTipShowDate());
        first.showShieldBubbleMsg();
        // A second call on the same manager and a call on a new one leave the count at 1, so the
        // once-a-day limit rests on the stored config, not on the instance.
        new ShieldBubbleTipMgr().showShieldBubbleMsg();
        assertEquals(1, GiftBubbleConfig.getShieldTipShowCount());

        // Backdating the stored date makes today a new day, so a stored count of 2 rises to 3.
        GiftBubbleConfig.setShieldTipShowDate("2000-01-01");
        GiftBubbleConfig.setShieldTipShowCount(2);
        new ShieldBubbleTipMgr().showShieldBubbleMsg();
        assertEquals(3, GiftBubbleConfig.getShieldTipShowCount());

        GiftBubbleConfig.setShieldTipShowDate("2000-01-01");
        new ShieldBubbleTipMgr().showShieldBubbleMsg();
        // At 3 even a new day shows nothing: the count stays 3 and the date stays "2000-01-01", so
        // nothing is written.
        assertEquals(3, GiftBubbleConfig.getShieldTipShowCount());
        assertEquals("2000-01-01", GiftBubbleConfig.getShieldTipShowDate());
    }
}
