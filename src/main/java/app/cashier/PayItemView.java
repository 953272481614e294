/*
 * A shared row view for any PayItem. The constructor inflates one layout, caches its child views,
 * and registers itself as the click listener for both the whole row and the link text. bind only
 * stores the item and the divider flag. Nothing is drawn until refresh re-reads the title, texts,
 * logo, selection icons and enabled state from the item, so callers must call refresh after bind
 * and after the item's state changes. Clicks are forwarded to the PayItemEventCallback set through
 * setOnEventCallback.
 */
package app.cashier;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.DependencyGovernConfig;
import app.epay.pay.AddCardMarker;
import app.epay.pay.TitleProvider;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import pay.chooser.Item;
import pay.info.BalancePayMethod;
import res.R;

/**
 * 支付方式选项的统一视图，支持所有 PayItem 类型共用同一 layout。
 * 点击交互通过 {@link PayItemEventCallback} 回调通知调用方。
 * <p>
 * {@link #bind(PayItem, boolean)} 仅记录引用，
 * 在 {@link #refresh()} 中每次基于 {@link PayItem} 拉取最新状态。
 */
public class PayItemView extends FrameLayout implements View.OnClickListener {

    private NetLoadImageView logoView;

    private ImageView iconView;
    private android.view.View divider;
    private ImageView selectedIcon;
    private ImageView unselectedIcon;
    private TextView titleText;
    private TextView tipText;
    private TextView subtitleText;
    private TextView linkText, descText;
    private android.view.View bottomDivider;

    private PayItem payItem;
    private boolean hideDivider;

    private PayItemEventCallback eventCallback;

    public interface PayItemEventCallback {
        /**
         * 条目整体被点击
         */
        void onItemClick(PayItem item);

        /**
         * 链接文本被点击
         */
        void onLinkClick(PayItem item);
    }

    public PayItemView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.pay_v2_item_pay_method, this);
        initViews();
        setOnClickListener(this);
        // The link text has its own listener so onClick can tell a link tap from a tap elsewhere
        // on the row.
        linkText.setOnClickListener(this);
    }

    private void initViews() {
        logoView = (NetLoadImageView) UiUtil.findView(this, R.id.icon);
        iconView = (ImageView) UiUtil.findView(this, R.id.pay_expand_advanced_icon);
        divider = UiUtil.findView(this, R.id.divider);
        selectedIcon = (ImageView) UiUtil.findView(this, R.id.cashier_home_item_selected);
        unselectedIcon = (ImageView) UiUtil.findView(this, R.id.cashier_home_item_unselected);
        titleText = (TextView) UiUtil.findView(this, R.id.pay_title);
        tipText = (TextView) UiUtil.findView(this, R.id.no_available_tips);
        subtitleText = (TextView) UiUtil.findView(this, R.id.sub_title);
        linkText = (TextView) UiUtil.findView(this, R.id.epay_activity_text);
        descText = (TextView) UiUtil.findView(this, R.id.test_desc);
        bottomDivider = UiUtil.findView(this, R.id.divider1);
    }

    /**
     * Acts only on a balance row whose useable string is "NEED_INSTALL_CERTIFICATE". It replaces
     * the tip with the configured verify description, hides the selected icon and disables the
     * row. An invalid context skips it.
     */
    private void showInstallCertificateTip(Item info) {
        if (!AppUtils.isContextValid(getContext())) {
            return;
        }

        if (info instanceof BalancePayMethod) {
            if (TextUtils.equals("NEED_INSTALL_CERTIFICATE", ((BalancePayMethod) info).useable)) {
                tipText.setText(DependencyGovernConfig.getInstance().getHkeVerifyDesc());
                selectedIcon.setVisibility(GONE);
                setEnabled(false);
            }
        }
    }

    /**
     * 绑定支付方式数据，显示在 {@link #refresh()} 中更新。
     */
    public void bind(PayItem payItem, boolean hideDivider) {
        this.payItem = payItem;
        this.hideDivider = hideDivider;
    }

    /**
     * 加载图标；地址为空且无占位资源时隐藏图标。
     */
    public void loadLogo(String iconUrl, int titleIconResId) {
        // The logo is hidden only when the URL is empty and the placeholder id is 0. INVISIBLE
        // keeps the logo's space in the layout.
        if (TextUtils.isEmpty(iconUrl) && titleIconResId == 0) {
            logoView.setVisibility(View.INVISIBLE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            logoView.setPlaceholderRes(titleIconResId).setImageUrl(iconUrl);
        }
    }

    public void refresh() {
        if (payItem == null) return;
        Item info = payItem.getPayInfo();

        // AbstractPayMethod rows never show a logo. Other rows pass the info's getSubtitle() as
        // the image URL and getKind() as the placeholder resource.
        if (payItem instanceof AbstractPayMethod) {
            logoView.setVisibility(View.INVISIBLE);
        } else {
            logoView.setVisibility(VISIBLE);
            loadLogo(info.getSubtitle(), info.getKind());
        }

        if (payItem instanceof TitleProvider) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(((TitleProvider) payItem).getTitleResId());
        } else {
            iconView.setVisibility(GONE);
        }

        // 标题
        titleText.setText(info.getTitle());
        titleText.setEnabled(info.isUseable());

        // The sub-title line shows info.getIconUrl() and collapses when that is empty.
        String subtitleStr = info.getIconUrl();
        subtitleText.setText(subtitleStr);
        subtitleText.setVisibility(TextUtils.isEmpty(subtitleStr) ? GONE : VISIBLE);

        String desc = payItem.getSubtitle();
        descText.setText(desc);
        descText.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);

        String c = payItem.getCouponInfo();
        linkText.setText(c);
        // At most one of description, link and tip is shown, in this priority: description, then
        // coupon link, then tip. For example, coupon "x" with an empty description shows the link
        // and hides the tip.
        linkText.setVisibility(!TextUtils.isEmpty(c) && TextUtils.isEmpty(desc) ? VISIBLE : GONE);
        if (payItem instanceof AddCardMarker) {
            // Add-card rows have the link's compound drawables removed.
            linkText.setCompoundDrawables(null, null, null, null);
        }

        String tip = payItem.getTipText();
        if (TextUtils.isEmpty(c) && TextUtils.isEmpty(desc) && !TextUtils.isEmpty(tip)) {
            tipText.setVisibility(VISIBLE);
            tipText.setText(tip);
        } else {
            tipText.setVisibility(GONE);
        }

        // 选中状态
        setEnabled(true);
        // The setEnabled(true) just above clears any disable from an earlier refresh, since the
        // branches below and the certificate tip can only disable.
        if (payItem.isChecked()) {
            unselectedIcon.setVisibility(GONE);
            selectedIcon.setVisibility(VISIBLE);
        } else {
            // An unchecked but available row shows the unselected icon, using the preselected
            // drawable when isPreselected is true. A row that is neither checked nor available
            // shows no icon and is disabled.
            if (payItem.isAvailable()) {
                selectedIcon.setVisibility(GONE);
                unselectedIcon.setVisibility(VISIBLE);
                unselectedIcon.setImageResource(payItem.isPreselected() ?
                        R.drawable.cashier_home_item_preselected : R.drawable.cashier_home_item_unchecked);
            } else {
                unselectedIcon.setVisibility(GONE);
                selectedIcon.setVisibility(GONE);
                setEnabled(false);
            }
        }

        // Runs after the selection logic so the certificate state can override the icon, the tip
        // and the enabled state.
        if (info instanceof BalancePayMethod &&
                DependencyGovernConfig.getInstance().isHkeVerifyProtected()) {
            showInstallCertificateTip(info);
        }

        bottomDivider.setVisibility(hideDivider ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, clicks are dropped.
        if (eventCallback == null) return;
        if (v == linkText) {
            eventCallback.onLinkClick(payItem);
        } else {
            eventCallback.onItemClick(payItem);
        }
    }

    public void setOnEventCallback(PayItemEventCallback callback) {
        this.eventCallback = callback;
    }
}
