/*
 * Maps the names the pay pages use to constants of com.netease.cc.R. The constants are grouped
 * into nested holder classes by resource type (ids, layouts, colours, drawables, strings,
 * styleables) and by topic. Each field only copies an R value, so the resource named on the right
 * decides what a page gets. A renamed or removed resource therefore fails to compile here rather
 * than at the call sites.
 */
package com.netease.epay.sdk.base_pay;

import com.netease.cc.R;

/**
 * The resources of the pay pages (discounts, pay method icons), by the names the pages use.
 */
public final class ResourceIds {

    /**
     * Private, so the class serves only as a namespace for its nested constant holders and cannot
     * be created from outside.
     */
    private ResourceIds() {
    }

    /** View ids of the discount list. */
    public static final class id {
        /**
         * Each field name matches its R id one to one.
         */
        public static final int discount_amount = R.id.discount_amount;
        public static final int discount_check_icon = R.id.discount_check_icon;
        public static final int discount_child_amount = R.id.discount_child_amount;
        public static final int discount_container = R.id.discount_container;
        public static final int discount_deadline = R.id.discount_deadline;
        public static final int discount_divider_line = R.id.discount_divider_line;
        public static final int discount_expand = R.id.discount_expand;
        public static final int discount_mask = R.id.discount_mask;
        public static final int discount_msg = R.id.discount_msg;
        public static final int discount_tag = R.id.discount_tag;
        public static final int discount_title = R.id.discount_title;
    }

    /** Layouts of the discount list. */
    public static final class layout {
        /**
         * Unlike the ids, the layout resources carry the epaysdk_ prefix, which these field names
         * drop.
         */
        public static final int discount_child_item = R.layout.epaysdk_discount_child_item;
        public static final int discount_group_item = R.layout.epaysdk_discount_group_item;
        public static final int discount_more_item = R.layout.epaysdk_discount_more_item;
    }

    /** Colours of the discount list. */
    public static final class color {
        public static final int discount_disabled = R.color.epaysdk_discount_disabled;
        public static final int discount_line = R.color.epaysdk_discount_line;
        public static final int discount_subtitle = R.color.epaysdk_discount_subtitle;
        public static final int discount_title = R.color.epaysdk_discount_title;
        /**
         * Points at the same colour resource as discount_line, so changing epaysdk_discount_line
         * changes both.
         */
        public static final int defaultDiscountColor = R.color.epaysdk_discount_line;
        public static final int promoDiscountColor = R.color.epaysdk_link_text;
    }

    /** Backgrounds and marks of the discount list. */
    public static final class drawable {
        public static final int discount_checked = R.drawable.epaysdk_discount_checked;
        public static final int discount_child_last_bg = R.drawable.epaysdk_discount_child_last_bg;
        public static final int discount_group_bg = R.drawable.epaysdk_discount_group_bg;
        public static final int discount_group_disabled_bg = R.drawable.epaysdk_discount_group_disabled_bg;
        public static final int discount_group_expanded_bg = R.drawable.epaysdk_discount_group_expanded_bg;
        public static final int discount_unchecked = R.drawable.epaysdk_discount_unchecked;
        /**
         * Keeps the epaysdk_ prefix in its field name, unlike the other entries in this holder.
         */
        public static final int epaysdk_alert_bg = R.drawable.epaysdk_alert_bg;
    }

    /** Texts of the discount list. */
    public static final class string {
        public static final int discount_collapse = R.string.epaysdk_discount_collapse;
        public static final int discount_expand = R.string.epaysdk_discount_expand;
    }

    /** Attributes of the dotted line. */
    public static final class styleable {
        /**
         * The attribute array to pass to obtainStyledAttributes. The three index constants below
         * are positions in the TypedArray that call returns, so they only make sense together with
         * this array.
         */
        public static final int[] DottedLineView = R.styleable.EpayDottedLineView;
        public static final int DottedLineView_dashLength = R.styleable.EpayDottedLineView_epayDashLength;
        public static final int DottedLineView_lineColor = R.styleable.EpayDottedLineView_epayLineColor;
        public static final int DottedLineView_strokeWidth = R.styleable.EpayDottedLineView_epayStrokeWidth;
    }

    /** Marks of the pay methods. */
    public static final class Drawables {
        public static final int installCertificateMark = R.drawable.epaysdk_icon_install_certificate;
        public static final int needCertificateMark = R.drawable.epaysdk_icon_need_certificate;
        public static final int switchAccountArrow = R.drawable.epaysdk_icon_switch_account_arrow;
    }

    /** The placeholder icon of each pay method (Item.getKind). */
    public static final class PayKinds {
        public static final int balance = R.drawable.epaysdk_icon_balance;
        public static final int unionPay = R.drawable.epaysdk_icon_unionpay;
        public static final int unionPayOnline = R.drawable.epaysdk_icon_unionpay_online;
        public static final int wechatPay = R.drawable.epaysdk_icon_wechat_pay;
    }

    public static final class ItemKinds {
        /**
         * Holds a single drawable, the icon of the pay chooser entry, named in upper case unlike
         * the other holders.
         */
        public static final int PAY_CHOOSER = R.drawable.epaysdk_icon_pay_chooser;
    }

    /** Texts of the pay amount. */
    public static final class Strings {
        /**
         * Each value is a resource id, not the text itself; a page turns it into text with
         * Context.getString or Resources.getString.
         */
        public static final int discountAmountText = R.string.epaysdk_discount_amount_text;
        public static final int randomDiscountText = R.string.epaysdk_random_discount_text;
        public static final int jifenDeductionSelected = R.string.epaysdk_jifen_deduction_selected;
        public static final int jifenAvailable = R.string.epaysdk_jifen_available;
    }

    /** Texts of a bound card. */
    public static final class CardTexts {
        /**
         * Uses upper-case names, unlike the camel case in Strings, but holds the same kind of
         * value: string resource ids.
         */
        public static final int RESIGN_NOTICE = R.string.epaysdk_card_resign_notice;
        public static final int DEDUCTION_FORMAT = R.string.epaysdk_card_deduction_format;
    }
}
