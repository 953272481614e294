/*
 * Shows a popup listing the user's ticket, diamond, gold and silver balances, each the sum of the
 * paid and gift parts read from UserConfigAccessor. The constructor runs initView, which inflates
 * the layout, wires click listeners and fills the texts through updateBalance. showAt places the
 * window just above an anchor and records that anchor in anchorView. Tapping a balance row opens a
 * GiftCountPopup with that row's breakdown, using the recorded anchor as its root. At most one
 * such detail popup is kept in popup, and dismiss closes it together with this window.
 */
package gift.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.gift.consumesetting.ConsumeSettingDialogFragment;

import dialog.DialogHelper;
import app.util6.ResHelper;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

public class GiftBalancePopup extends PopupWindow implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * Set from the landscape argument of showAt and passed to
     * ConsumeSettingDialogFragment.newInstance when the confirm button is tapped.
     */
    private boolean consumeFlag;
    private boolean enableFlag;
    private Context context;
    /**
     * Null until showAt runs and again after dismiss; showDetail passes it as the root window for
     * the detail popup.
     */
    private View anchorView;
    private TextView subtitleText;
    private ImageView iconView;
    private Button confirmButton;
    private TextView titleText;
    private TextView countText;
    /**
     * The open detail popup, if any; showDetail and dismiss replace or clear it so that at most
     * one is showing.
     */
    private GiftCountPopup popup;
    private TextView balanceText;
    private TextView sentText;
    private TextView receivedText;

    public GiftBalancePopup(Context context, boolean enableFlag, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.enableFlag = enableFlag;
        this.fragmentManager = fragmentManager;
        initView();
    }

    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    private void dismissPopup() {
        GiftCountPopup giftCountPopup = popup;
        if (giftCountPopup != null) {
            giftCountPopup.dismiss();
            popup = null;
        }
    }

    /**
     * Each shown figure is a paid part plus a gift part; for example, diamondNum 100 and
     * giftDiamond 20 put 120 in sentText.
     */
    private void updateBalance() {
        long ticketTotal = UserConfigAccessor.getCTicketTotal();
        long diamondNum = UserConfigAccessor.getDiamondNum();
        long giftDiamond = UserConfigAccessor.getGiftDiamond();
        long goldCoin = UserConfigAccessor.getGoldCoin();
        long silverCoin = UserConfigAccessor.getSilverCoin();
        long giftGold = UserConfigAccessor.getGiftGold();
        long giftSilver = UserConfigAccessor.getGiftSilver();
        sentText.setText(StringUtils.formatNumber(diamondNum + giftDiamond));
        receivedText.setText(StringUtils.formatNumber(goldCoin + giftGold));
        countText.setText(StringUtils.formatNumber(silverCoin + giftSilver));
        subtitleText.setText(ResHelper.getString4(R.string.balance_subtitle));
        titleText.setText(ResHelper.getString4(R.string.balance_title));
        iconView.setImageResource(R.drawable.balance_icon);
        balanceText.setText(StringUtils.formatNumber(ticketTotal));
        // The arrow and click listener are only added when free tickets exist, and nothing here
        // removes them if the count later drops to zero.
        if (UserConfigAccessor.getCTicketFree() > 0) {
            balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_arrow, 0);
            balanceText.setCompoundDrawablePadding(DensityUtil.dpToPx(AppContext2.getApplication(), 5.0f));
            balanceText.setOnClickListener(this);
        }
    }

    /**
     * The type is 1, 2 or 3, matching GiftCountPopup.TYPE_FIRST, TYPE_SECOND and TYPE_THIRD. The
     * previous detail popup is closed first.
     */
    private void showDetail(int type, View anchor) {
        dismissPopup();
        GiftCountPopup giftCountPopup = new GiftCountPopup(anchor.getContext(), type);
        popup = giftCountPopup;
        // If showAt has not run, anchorView is null and showAnchored shows nothing.
        giftCountPopup.showAnchored(anchorView, anchor);
    }

    @SuppressLint("InflateParams")
    public void initView() {
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed.
        View contentView = LayoutInflater.from(context).inflate(R.layout.gift_balance_popup, null);
        this.balanceText = (TextView) contentView.findViewById(R.id.balance_text);
        this.sentText = (TextView) contentView.findViewById(R.id.sent_text);
        this.receivedText = (TextView) contentView.findViewById(R.id.received_text);
        this.countText = (TextView) contentView.findViewById(R.id.count_text);
        this.subtitleText = (TextView) contentView.findViewById(R.id.subtitle_text);
        this.titleText = (TextView) contentView.findViewById(R.id.title_text);
        this.iconView = (ImageView) contentView.findViewById(R.id.icon_view);
        Button button = (Button) contentView.findViewById(R.id.confirm_button);
        this.confirmButton = button;
        button.setOnClickListener(this);
        // The sent and count rows become tappable only when their gift part is positive, and this
        // is checked once, at construction.
        if (UserConfigAccessor.getGiftDiamond() > 0) {
            sentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_arrow, 0);
            sentText.setCompoundDrawablePadding(DensityUtil.dpToPx(AppContext2.getApplication(), 5.0f));
            sentText.setOnClickListener(this);
        }
        if (UserConfigAccessor.getGiftSilver() > 0) {
            countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_arrow, 0);
            countText.setCompoundDrawablePadding(DensityUtil.dpToPx(AppContext2.getApplication(), 5.0f));
            countText.setOnClickListener(this);
        }
        setContentView(contentView);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        this.confirmButton.setVisibility(View.VISIBLE);
        // -1 is MATCH_PARENT; showAt later replaces both values with the computed width and
        // height.
        setWidth(-1);
        setHeight(-1);
        updateBalance();
    }

    @SuppressLint("RtlHardcoded")
    public void showAt(View anchorView, boolean landscape) {
        if (anchorView != null) {
            consumeFlag = landscape;
            DisplayMetrics displayMetrics = ResHelper.getDisplayMetrics2();
            int width = displayMetrics.widthPixels;
            int popupHeight = ResHelper.getDimensionPixelOffset2(R.dimen.balance_popup_height);
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Places the popup's bottom edge 10dp below the anchor's top. For example, anchor top
            // 1500, popup height 400 and 10dp = 30px give top 1130 and bottom 1530.
            int top = location[1] - popupHeight + DensityUtil.dpToPx(context, 10.0f);
            int left = 0;
            // In landscape the screen's height in pixels is used as the width, and the left edge
            // is aligned with the anchor's x position; otherwise the popup starts at x 0.
            if (landscape) {
                width = displayMetrics.heightPixels;
                left = location[0];
            }
            setWidth(width);
            setHeight(popupHeight);
            // With gravity 0, left and top are offsets from the screen's top-left corner.
            showAtLocation(anchorView, 0, left, top);
            this.anchorView = anchorView;
        }
    }

    @Override
    public void dismiss() {
        dismissPopup();
        anchorView = null;
        super.dismiss();
    }

    @Override
    public void onClick(View anchor) {
        int id = anchor.getId();
        if (id == R.id.confirm_button) {
            // The context is cast to Activity here, so the popup must have been built with an
            // Activity context.
            ConsumeSettingDialogFragment fragment = ConsumeSettingDialogFragment.newInstance(consumeFlag);
            Activity activity = (Activity)context;
            DialogHelper.showDialog(activity, fragmentManager, fragment);
            dismiss();
        } else if (id == R.id.sent_text) {
            // Sent row maps to type 1, count row to type 2 and balance row to type 3.
            showDetail(1, anchor);
        } else if (id == R.id.count_text) {
            showDetail(2, anchor);
        } else if (id == R.id.balance_text) {
            showDetail(3, anchor);
        }
    }
}
