/*
 * Shows a small detail popup that splits one balance into two parts, chosen by a type code from 1
 * to 3. The constructor inflates the layout once, and bindType fills the lines with highlighted
 * numbers, picks the background and sets whether the popup opens below or above the anchor.
 * showAnchored measures the content and places it against the anchor's right edge on that side.
 */
package gift.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.utils.DeviceInfo;

import app.util6.ResHelper;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

public class GiftCountPopup extends PopupWindow {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    /**
     * When true, showAnchored puts the popup's top at the anchor's bottom; when false, it puts the
     * popup's bottom at the anchor's top. An unknown type keeps the default of true.
     */
    private boolean anchorAbove = true;

    public GiftCountPopup(Context context, int type) {
        super(context);
        initContent(context, type);
    }

    /**
     * For any type other than 1, 2 or 3, the texts stay as inflated and the background is
     * unchanged.
     */
    private void bindType(View root, TextView primary, TextView secondary, TextView tertiary, int type) {
        if (type == TYPE_FIRST) {
            long diamondNum = UserConfigAccessor.getDiamondNum();
            long giftDiamond = UserConfigAccessor.getGiftDiamond();
            primary.setText(buildSpannable(R.string.diamond_num, diamondNum));
            secondary.setText(buildSpannable(R.string.gift_diamond_num, giftDiamond));
            tertiary.setVisibility(View.GONE);
            UiTools.setViewBackground(root, ResHelper.getDrawable4(R.drawable.detail_popup_bg_down));
            anchorAbove = true;
        } else if (type == TYPE_SECOND) {
            long silverCoin = UserConfigAccessor.getSilverCoin();
            long giftSilver = UserConfigAccessor.getGiftSilver();
            primary.setText(buildSpannable(R.string.silver_coin_num, silverCoin));
            secondary.setText(buildSpannable(R.string.gift_silver_num, giftSilver));
            tertiary.setVisibility(View.GONE);
            UiTools.setViewBackground(root, ResHelper.getDrawable4(R.drawable.detail_popup_bg_up));
            anchorAbove = false;
        } else if (type == TYPE_THIRD) {
            long paidTicket = UserConfigAccessor.getUserCTicketPaid();
            long freeTicket = UserConfigAccessor.getCTicketFree();
            primary.setText(buildSpannable(R.string.paid_ticket_num, paidTicket));
            secondary.setText(buildSpannable(R.string.free_ticket_num, freeTicket));
            tertiary.setVisibility(View.VISIBLE);
            tertiary.setText(R.string.ticket_tip);
            UiTools.setViewBackground(root, ResHelper.getDrawable4(R.drawable.detail_popup_bg_down));
            anchorAbove = true;
        }
    }

    /**
     * Colors the trailing digits and relies on the formatted text ending with the plain decimal
     * value. For example, "Diamonds: 120" with value 120 spans characters 10 to 13.
     */
    private SpannableString buildSpannable(int stringResId, long value) {
        String text = ResHelper.getString4(stringResId, value);
        String valueText = String.valueOf(value);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.balance_highlight)), text.length() - valueText.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void initContent(Context context, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view with id sent_text serves as the first line of the breakdown.
        View contentView = inflater.inflate(R.layout.gift_count_popup, null);
        bindType(contentView,
                (TextView) contentView.findViewById(R.id.sent_text),
                (TextView) contentView.findViewById(R.id.secondary_text),
                (TextView) contentView.findViewById(R.id.tertiary_text),
                type);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // -2 is WRAP_CONTENT, so the window takes the size of its measured content.
        setWidth(-2);
        setHeight(-2);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    }

    public void showAnchored(View root, View anchor) {
        if (root != null) {
            View contentView = getContentView();
            int x = 0;
            if (contentView != null) {
                // Measuring with UNSPECIFIED gives valid measured sizes before the popup is shown;
                // the screen height is only a hint in this mode.
                int spec = View.MeasureSpec.makeMeasureSpec(DeviceInfo.getScreenHeight(AppContext2.getApplication()), View.MeasureSpec.UNSPECIFIED);
                getContentView().measure(spec, spec);
            }
            int y;
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Places the popup's right edge 22dp past the anchor's right edge. For example,
                // anchor x 300, anchor width 200, popup width 400 and 22dp = 66px give x 166, so
                // the popup spans 166 to 566 while the anchor ends at 500.
                x = location[0] - getContentView().getMeasuredWidth() + anchor.getMeasuredWidth() + DensityUtil.dpToPx(AppContext2.getApplication(), 22.0f);
                if (anchorAbove) {
                    y = location[1] + anchor.getMeasuredHeight();
                } else {
                    y = location[1] - getContentView().getMeasuredHeight();
                }
            } else {
                // Without an anchor, the popup opens at the screen's top-left corner.
                y = 0;
            }
            // 51 = Gravity.TOP | Gravity.LEFT
            showAtLocation(root, 51, x, y);
        }
    }
}
