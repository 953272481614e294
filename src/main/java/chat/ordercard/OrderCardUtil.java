/*
 * Defines the display-mode bytes for order cards and sizes a card to the screen. isCompactMode
 * treats the folded and room modes alike. updateCardWidth subtracts 28dp plus three times a
 * room-margin dimension in those modes, and 20dp in normal mode.
 */
package chat.ordercard;

import android.view.View;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import com.netease.cc.message.R;
import com.netease.cc.util.ViewUtils;

public class OrderCardUtil {

    public static byte MODE_FOLDED = 1;
    public static byte MODE_ROOM = 2;
    public static byte MODE_NORMAL = 3;

    public static final int CODE_FIRST = 257;
    public static final int CODE_SECOND = 258;

    public static boolean isCompactMode(byte mode) {
        return (mode == MODE_FOLDED || mode == MODE_ROOM);
    }


    /**
     * Width example in normal mode, if 20dp converts to 60px: a 1080px screen gives a card 1080 -
     * 60 = 1020px wide.
     */
    public static void updateCardWidth(View cardView, boolean isFold, byte mode) {
        int screenWidth = 0;
        int margin = 0;
        if (OrderCardUtil.isCompactMode(mode)) {
            screenWidth = ViewUtils.getScreenWidth(AppContext2.getContext()) - DensityUtil.dpIntToPx(28);
            margin = ResHelper.getDimensionPixelOffset2(R.dimen.accompany_order_card_at_room_margin) * 3;
        } else {
            screenWidth = ViewUtils.getScreenWidth(AppContext2.getContext());
            margin = DensityUtil.dpIntToPx(20);
        }
        ViewUtils.setViewWidth(cardView, screenWidth - margin);
    }
}
