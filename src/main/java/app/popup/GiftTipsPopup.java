/*
 * Shows a small popup with two balance counts chosen by type: diamonds, silver, or paid and free
 * tickets. Each count is coloured so it stands out. The counts are read once, during construction,
 * and the popup applies the current theme at that time. It also registers on the event bus so that
 * later theme events recolour it, and dismiss unregisters it. showAtAnchor measures the content,
 * places the popup below the anchor or above it depending on isGiftMode, and moves both arrow
 * icons to sit under the anchor's right edge.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cydelia.ThemeEvent;

public class GiftTipsPopup extends PopupWindow implements ThemeChangeListener {

    /**
     * These three type codes are the only values updateContent handles; any other value leaves the
     * layout's default texts in place.
     */
    public static final int TYPE_DIAMOND = 1;

    public static final int TYPE_GIFT_DIAMOND = 2;

    public static final int TYPE_TREASURE = 3;

    private TextView diamondCountView;

    private TextView giftCountView;

    private TextView hintView;

    private View contentContainer;

    private ImageView bgIconLeft;
    private ImageView bgIconRight;
    /**
     * Decides placement in showAtAnchor: true puts the popup below the anchor, false puts it
     * above. Only TYPE_GIFT_DIAMOND sets it to false, and an unknown type keeps the default of
     * true.
     */
    private boolean isGiftMode = true;

    public GiftTipsPopup(Context context, int type) {
        super(context);
        initView(context, type);
    }

    /**
     * Balances are read from the user config only here, during construction, so the popup shows
     * the values as they were when it was built.
     */
    private void updateContent(TextView diamondCountView, TextView giftCountView, TextView hintView, ImageView leftView, ImageView rightView, int type) {
        switch (type) {
            case TYPE_DIAMOND:
                long diamondCount = UserConfig.getUserDiamondNum();
                long giftDiamondCount = UserConfig.getUserGiftDiamond();
                diamondCountView.setText(buildCountText(R.string.giftTipsDiamondCount, diamondCount));
                giftCountView.setText(buildCountText(R.string.giftTipsGiftDiamondCount, giftDiamondCount));
                // The hint line is hidden for the diamond type and shown only for tickets.
                hintView.setVisibility(View.GONE);
                // Shows bgIconLeft and hides bgIconRight, matching the below-anchor placement that
                // isGiftMode = true selects.
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                isGiftMode = true;
                break;

            case TYPE_GIFT_DIAMOND:
                long silverCoin = UserConfigAccessor.getSilverCoin();
                long giftSilver = UserConfigAccessor.getGiftSilver();
                diamondCountView.setText(buildCountText(R.string.giftTipsSilverCount, silverCoin));
                giftCountView.setText(buildCountText(R.string.giftTipsGiftSilverCount, giftSilver));
                hintView.setVisibility(View.GONE);
                // Shows bgIconRight and hides bgIconLeft, matching the above-anchor placement
                // selected by isGiftMode = false.
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.VISIBLE);
                isGiftMode = false;
                break;
            case TYPE_TREASURE:
                long userCTicketPaid = UserConfigAccessor.getUserCTicketPaid();
                long cTicketFree = UserConfigAccessor.getCTicketFree();
                diamondCountView.setText(buildCountText(R.string.giftTipsPaidTicketCount, userCTicketPaid));
                giftCountView.setText(buildCountText(R.string.giftTipsFreeTicketCount, cTicketFree));
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.giftTipsTicketHint);

                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                isGiftMode = true;

                break;

        }

    }

    /**
     * Formats the resource with the count and colours the final characters, as many as the count
     * has digits. This assumes the count is the last part of the formatted text. For example, a
     * 10-character text ending in "120" gets the highlight span over characters 7 to 10.
     */
    private SpannableString buildCountText(@StringRes int resId, long count) {
        String text = ResHelper.getString4(resId, count);
        String countStr = String.valueOf(count);

        SpannableString ret = new SpannableString(text);
        ret.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.giftTipsCountHighlight)), text.length() - countStr.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ret;
    }

    private void initView(Context context, int type) {
        // Inflated with a null parent, so the root's XML layout params are dropped; the explicit
        // WRAP_CONTENT params set below replace them.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_gift_tips, null);

        diamondCountView = contentView.findViewById(R.id.tvTipsFirstCount);
        giftCountView = contentView.findViewById(R.id.tvTipsSecondCount);
        hintView = contentView.findViewById(R.id.tvTipsHint);
        contentContainer = contentView.findViewById(R.id.layoutTipsContent);
        bgIconLeft = contentView.findViewById(R.id.ivTipsArrowTop);
        bgIconRight = contentView.findViewById(R.id.ivTipsArrowBottom);
        // Content is filled in before setContentView, so the first measure in showAtAnchor sees
        // the final texts.
        updateContent(diamondCountView, giftCountView, hintView, bgIconLeft, bgIconRight, type);

        setContentView(contentView);

        // The background, together with outside-touchable and focusable, lets a tap outside the
        // popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Applies the current theme right away, and registers for later theme events so
        // recolouring also happens while the popup is open.
        onThemeChanged(ChannelDataController.getCydeLia());
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void dismiss() {
        // Unregisters before closing, which balances the registration made in initView so the
        // event bus stops holding this popup.
        EventBusRegisterUtil.unregister(this);
        super.dismiss();
    }

    public void showAtAnchor(View parentView, View anchorView) {
        // A null parent shows nothing.
        if (parentView != null) {
            int x = 0;
            int y = 0;
            if (getContentView() != null) {
                int deviceHeight = DeviceInfo.getScreenHeight(AppContext2.getApplication());
                // The same unspecified spec is used for width and height, so the content is
                // measured at its natural size; the screen height is only a hint under
                // UNSPECIFIED.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(deviceHeight, View.MeasureSpec.UNSPECIFIED);


                getContentView().measure(heightSpec, heightSpec);
            }

            if (anchorView != null) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                // Lines up the popup's right edge with the anchor's right edge, then moves it 22dp
                // further right. Example: anchor x=500 and width 60, popup width 300, and
                // 22dp=66px give x = 500 - 300 + 60 + 66 = 326.
                x = location[0] - getContentView().getMeasuredWidth() + anchorView.getMeasuredWidth() + DensityUtil.dpToPx(AppContext2.getApplication(), 22.0F);

                // A 3dp gap separates the anchor from the popup, both below it in gift mode and
                // above it otherwise.
                if (isGiftMode) {
                    y = location[1] + anchorView.getMeasuredHeight() + DensityUtil.dpIntToPx(3);
                } else {
                    y = location[1] - getContentView().getMeasuredHeight() - DensityUtil.dpIntToPx(3);
                }

                // Only the left screen edge is clamped; the right edge is not checked.
                if (x < 0) {
                    x = 0; //view在屏幕靠左
                }

                // Places the arrows 15dp left of the anchor's right edge, measured from the
                // popup's left. Continuing the example with 15dp=45px: 500 - 326 + 60 - 45 = 189.
                // Both icons get this value because only one of them is visible.
                int xOffset = location[0] - x + anchorView.getWidth() - DensityUtil.dpIntToPx(15);
                ((ViewGroup.MarginLayoutParams) bgIconLeft.getLayoutParams()).leftMargin = xOffset;
                ((ViewGroup.MarginLayoutParams) bgIconRight.getLayoutParams()).leftMargin = xOffset;
            }

            // With a null anchor, x and y stay 0, so the popup opens at the parent window's
            // top-left corner.
            showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, x, y);
        }
    }

    /**
     * Delivered on the main thread, so the view colours can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves the current colours unchanged.
        if (theme != null) {
            // The container and both arrow icons use the same background colour, so the arrow
            // matches the body.
            CydeLiaHelper.setFillColorKeepStroke(contentContainer, theme.common.giftTipsBgColor);

            CydeLiaHelper.retintBackground(bgIconLeft, theme.common.giftTipsBgColor);
            CydeLiaHelper.retintBackground(bgIconRight, theme.common.giftTipsBgColor);

            CydeLiaHelper.setTextAndHintColor(diamondCountView, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(giftCountView, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(hintView, theme.common.secondaryTxtColor);
        }
    }
}
