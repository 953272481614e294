/*
 * Copies the SDK's resource ids from the app's R class into short names, grouped by resource kind:
 * view ids, colours, drawables, layouts, strings, styles and styleable attributes. Each constant
 * copies exactly one R field. Some kinds are split across nested classes whose names differ only
 * in case, such as ViewIds, id and Id, and Java treats these as separate types.
 */
package epay.config;

import com.netease.cc.R;

/**
 * The resources of the SDK's own views, by the names the views use.
 */
public final class ResourceIds {

    /**
     * The private constructor keeps the class a holder of constants only: no instance is made, and
     * every member is reached statically.
     */
    private ResourceIds() {
    }

    /** View ids. */
    public static final class ViewIds {
        /**
         * Each field here copies the R.id value of the same name. If a view id is renamed in a
         * layout, it must be renamed here too, or this class no longer compiles.
         */
        public static final int back_view = R.id.back_view;
        public static final int bankTitle = R.id.bankTitle;
        public static final int bank_list = R.id.bank_list;
        /**
         * This bottom_logo is a view id. DrawableIds.bottom_logo has the same name but holds a
         * drawable id, so write out the nested class wherever both are in scope.
         */
        public static final int bottom_logo = R.id.bottom_logo;
        public static final int btn_negative = R.id.btn_negative;
        public static final int btn_positive = R.id.btn_positive;
        public static final int closeButton = R.id.closeButton;
        public static final int confirmButton = R.id.confirmButton;
        public static final int dialogContent = R.id.dialogContent;
        /**
         * fragmentTitleBar, titleBar and title_bar are three distinct ids, and a findViewById
         * given the wrong one returns null or another view.
         */
        public static final int fragmentTitleBar = R.id.fragmentTitleBar;
        public static final int itemDivider = R.id.itemDivider;
        public static final int itemIndicator = R.id.itemIndicator;
        public static final int itemText = R.id.itemText;
        /**
         * Ids written with underscores, such as iv_bank_arrow, sit beside camel-case ones, such as
         * itemText, because each field copies its R.id name exactly.
         */
        public static final int iv_bank_arrow = R.id.iv_bank_arrow;
        public static final int iv_card_select = R.id.iv_card_select;
        public static final int keyConfirm = R.id.keyConfirm;
        public static final int keyDelete = R.id.keyDelete;
        public static final int keyPlaceholder = R.id.keyPlaceholder;
        public static final int ll_card_item = R.id.ll_card_item;
        public static final int loadingContent = R.id.loadingContent;
        public static final int lv_card_list = R.id.lv_card_list;
        /**
         * message and messageText are separate ids, and the nested id class below holds
         * tv_message, which is a third, unrelated id.
         */
        public static final int message = R.id.message;
        public static final int messageText = R.id.messageText;
        public static final int nliv_bank_logo = R.id.nliv_bank_logo;
        public static final int nliv_logo = R.id.nliv_logo;
        /**
         * The numberKey ids sort as text, so numberKey10 sits between numberKey1 and numberKey2;
         * their order here means nothing.
         */
        public static final int numberKey1 = R.id.numberKey1;
        public static final int numberKey10 = R.id.numberKey10;
        public static final int numberKey2 = R.id.numberKey2;
        public static final int numberKey3 = R.id.numberKey3;
        public static final int numberKey4 = R.id.numberKey4;
        public static final int numberKey5 = R.id.numberKey5;
        public static final int numberKey6 = R.id.numberKey6;
        public static final int numberKey7 = R.id.numberKey7;
        public static final int numberKey8 = R.id.numberKey8;
        public static final int numberKey9 = R.id.numberKey9;
        public static final int problemMessage = R.id.problemMessage;
        public static final int rl_view_more = R.id.rl_view_more;
        public static final int title = R.id.title;
        public static final int titleBar = R.id.titleBar;
        public static final int title_bar = R.id.title_bar;
        public static final int topImage = R.id.topImage;
        public static final int tv_bank_card_type = R.id.tv_bank_card_type;
        public static final int tv_bank_card_type_title = R.id.tv_bank_card_type_title;
        public static final int tv_bank_coupon = R.id.tv_bank_coupon;
        public static final int tv_bank_maintain = R.id.tv_bank_maintain;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bank_promotion = R.id.tv_bank_promotion;
        public static final int tv_maintaining = R.id.tv_maintaining;
        public static final int tv_risk_msg = R.id.tv_risk_msg;
        public static final int view_footer_divider = R.id.view_footer_divider;
        public static final int view_item_divider = R.id.view_item_divider;
    }

    /** View ids of the message dialogs. */
    public static final class id {
        /**
         * The lower-case id class here and the upper-case Id class below are separate types, so
         * ResourceIds.id.btn_done and ResourceIds.Id.cancelButton belong to different classes.
         */
        public static final int btn_done = R.id.btn_done;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_right = R.id.btn_right;
        public static final int ll_suggest_buttons = R.id.ll_suggest_buttons;
        public static final int tv_error_desc = R.id.tv_error_desc;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_title = R.id.tv_title;
    }

    /** View ids of the agreement sheet. */
    public static final class Id {
        /**
         * Id holds only the two ids of the agreement sheet, whose layout sits in the Layout class
         * with the same capitalisation.
         */
        public static final int agreementListView = R.id.agreementListView;
        public static final int cancelButton = R.id.cancelButton;
    }

    /** Colours. */
    public static final class ColorIds {
        /**
         * Most colour fields drop the epaysdk_ prefix of their resource (divider reads
         * R.color.epaysdk_divider); the two main-text colours keep it.
         */
        public static final int divider = R.color.epaysdk_divider;
        public static final int epaysdk_main_text = R.color.epaysdk_main_text;
        public static final int epaysdk_main_text_second = R.color.epaysdk_main_text_second;
        /**
         * Some names are also reworded, so keyboardBackground reads epaysdk_keyboard_bg. To find
         * where a colour is used, search for the field name, not the resource name.
         */
        public static final int keyboardBackground = R.color.epaysdk_keyboard_bg;
        public static final int labelBackground = R.color.epaysdk_label_bg;
        public static final int labelText = R.color.epaysdk_label_text;
        public static final int navBackground = R.color.epaysdk_nav_background;
        public static final int passwordText = R.color.epaysdk_password_text;
        public static final int stepIndexActive = R.color.epaysdk_step_active;
        public static final int strokeButton = R.color.epaysdk_stroke_button;
        public static final int themeColor = R.color.epaysdk_theme;
    }

    /** Colours of the message dialogs. */
    public static final class color {
        /**
         * link_text is the only colour in this lower-case class, and none of ColorIds' values
         * repeat it.
         */
        public static final int link_text = R.color.epaysdk_link_text;
    }

    /** Drawables. */
    public static final class DrawableIds {
        /**
         * These are drawable ids, for calls that take a drawable resource, such as
         * setImageResource or setBackgroundResource.
         */
        public static final int bottom_logo = R.drawable.epaysdk_bottom_logo;
        public static final int epaysdk_icon_bank_default = R.drawable.epaysdk_icon_bank_default;
        public static final int keyboardDivider = R.drawable.epaysdk_keyboard_divider;
        public static final int pageBackground = R.drawable.epaysdk_page_background;
        public static final int tipsIcon = R.drawable.epaysdk_tips_icon;
        public static final int tipsImage = R.drawable.epaysdk_tips_image;
        public static final int tipsImageTop = R.drawable.epaysdk_tips_image_top;
    }

    /** Layouts (indexTag is the tag key of the bank index). */
    public static final class LayoutIds {
        public static final int bankItem = R.layout.epaysdk_bank_item;
        /**
         * Layout field names follow three styles: some keep the resource name
         * (epaysdk_item_bank_list), some drop the prefix (fragment_card_bank_list) and some are
         * reworded (bankItem for epaysdk_bank_item).
         */
        public static final int epaysdk_item_bank_list = R.layout.epaysdk_item_bank_list;
        public static final int epaysdk_layout_add_card_extension = R.layout.epaysdk_layout_add_card_extension;
        public static final int epaysdk_layout_card_item = R.layout.epaysdk_layout_card_item;
        public static final int fragment_card_bank_list = R.layout.epaysdk_fragment_card_bank_list;
        public static final int gridPasswordBox = R.layout.epaysdk_grid_password_box;
        public static final int gridPasswordDivider = R.layout.epaysdk_grid_password_divider;
        public static final int imageMessage = R.layout.epaysdk_image_message;
        /**
         * indexTag reads R.id, not R.layout, so it is an id like those in ViewIds and must never
         * be handed to a LayoutInflater.
         */
        public static final int indexTag = R.id.epaysdk_index_tag;
        public static final int loading = R.layout.epaysdk_loading;
        public static final int mockDialog = R.layout.epaysdk_mock_dialog;
        public static final int noSmsDialog = R.layout.epaysdk_no_sms_dialog;
        public static final int numKeyboard = R.layout.epaysdk_num_keyboard;
        public static final int onlyMessageDialog = R.layout.epaysdk_only_message_dialog;
    }

    /** Layouts of the message dialogs. */
    public static final class layout {
        /**
         * The three message-dialog layouts are in this lower-case class, apart from LayoutIds and
         * from Layout below.
         */
        public static final int fragment_suggest_action = R.layout.epaysdk_fragment_suggest_action;
        public static final int fragment_title_message = R.layout.epaysdk_fragment_title_message;
        public static final int fragment_two_button_message = R.layout.epaysdk_fragment_two_button_message;
    }

    /** Layout of the agreement sheet. */
    public static final class Layout {
        public static final int agreementSheet = R.layout.epaysdk_agreement_sheet;
    }

    /** Texts. */
    public static final class StringIds {
        /**
         * These are string ids; a caller turns one into text with Context.getString or passes it
         * straight to setText(int).
         */
        public static final int confirm = R.string.epaysdk_confirm;
        public static final int tipsDefaultMessage = R.string.epaysdk_tips_default_message;
        /**
         * Several tips texts have an Alt twin beside the default. This class only names them and
         * does not choose between them.
         */
        public static final int tipsDefaultMessageAlt = R.string.epaysdk_tips_default_message_alt;
        public static final int tipsDefaultTitle = R.string.epaysdk_tips_default_title;
        public static final int tipsDefaultTitleAlt = R.string.epaysdk_tips_default_title_alt;
        public static final int tipsImageMessage = R.string.epaysdk_tips_image_message;
        public static final int tipsImageTitle = R.string.epaysdk_tips_image_title;
        public static final int tipsImageTitleAlt = R.string.epaysdk_tips_image_title_alt;
        public static final int tipsImageTopMessage = R.string.epaysdk_tips_image_top_message;
        public static final int tipsImageTopTitle = R.string.epaysdk_tips_image_top_title;
        public static final int tipsImageTopTitleAlt = R.string.epaysdk_tips_image_top_title_alt;
        public static final int tipsServiceMessage = R.string.epaysdk_tips_service_message;
        public static final int tipsServiceTitle = R.string.epaysdk_tips_service_title;
    }

    /** Texts of the web pages. */
    public static final class string {
        public static final int web_invalid_url = R.string.epaysdk_web_invalid_url;
    }

    /** Styles. */
    public static final class StyleIds {
        /**
         * This is a style resource id, so it goes where a theme or style id is expected, never
         * where a layout is.
         */
        public static final int loadingDialog = R.style.EpaySdkLoadingDialog;
    }

    /** Attributes of the SDK's views. */
    public static final class StyleableIds {
        /**
         * The int[] fields are attribute sets for obtainStyledAttributes. Each int field is an
         * index into the TypedArray read with its own set, so GridPasswordView_textSize has
         * meaning only with GridPasswordView.
         */
        public static final int[] GridPasswordView = R.styleable.EpayGridPasswordView;
        /**
         * These names drop both epay prefixes of the attribute: GridPasswordView_alwaysOn reads
         * EpayGridPasswordView_epayAlwaysOn.
         */
        public static final int GridPasswordView_alwaysOn = R.styleable.EpayGridPasswordView_epayAlwaysOn;
        public static final int GridPasswordView_boxColor = R.styleable.EpayGridPasswordView_epayBoxColor;
        public static final int GridPasswordView_dividerColor = R.styleable.EpayGridPasswordView_epayDividerColor;
        public static final int GridPasswordView_dividerWidth = R.styleable.EpayGridPasswordView_epayDividerWidth;
        public static final int GridPasswordView_keyboardEnabled = R.styleable.EpayGridPasswordView_epayKeyboardEnabled;
        public static final int GridPasswordView_maskText = R.styleable.EpayGridPasswordView_epayMaskText;
        public static final int GridPasswordView_passwordLength = R.styleable.EpayGridPasswordView_epayPasswordLength;
        public static final int GridPasswordView_textSize = R.styleable.EpayGridPasswordView_epayTextSize;
        public static final int[] NumKeyboardLayout = R.styleable.EpayNumKeyboardLayout;
        public static final int NumKeyboardLayout_showPlaceholderKey = R.styleable.EpayNumKeyboardLayout_epayShowPlaceholderKey;
        /**
         * The step-index and tips sets use lower-case array names and join the set name to the
         * attribute without an underscore (stepIndexShowViewCount), unlike the sets above.
         */
        public static final int[] stepIndexShowView = R.styleable.EpayStepIndexShowView;
        public static final int stepIndexShowViewCount = R.styleable.EpayStepIndexShowView_epayStepCount;
        public static final int stepIndexShowViewCurrent = R.styleable.EpayStepIndexShowView_epayStepCurrent;
        public static final int stepIndexShowViewSpacing = R.styleable.EpayStepIndexShowView_epayStepSpacing;
        public static final int[] tipsView = R.styleable.EpayTipsView;
        public static final int tipsViewType = R.styleable.EpayTipsView_epayTipsType;
    }

    /** Attributes of the text view that fits its text size. */
    public static final class Styleable {
        /**
         * maxTextSize and minTextSize index only into the TypedArray read with
         * adjustTextSizeAttrs, not into one read with any StyleableIds set.
         */
        public static final int[] adjustTextSizeAttrs = R.styleable.EpayAdjustTextSize;
        public static final int maxTextSize = R.styleable.EpayAdjustTextSize_epayMaxTextSize;
        public static final int minTextSize = R.styleable.EpayAdjustTextSize_epayMinTextSize;
    }
}
