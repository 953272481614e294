/*
 * Gathers the login module's resource ids into one holder of nested classes that cannot be
 * instantiated, one class per resource kind: views, layouts, strings, colors, dimensions,
 * drawables and animations. Each field copies an id from the app's generated R class or from the
 * platform's android.R. Code that reads a field here can be pointed at another resource by
 * changing only that field. Several fields hold the same id, so comparing ids treats those aliases
 * as one resource. The classes hold no state and need no call order; each nested class sets its
 * values when it is first loaded.
 */
package cc.netease.com.login;

import com.netease.cc.R;

/**
 * Resource ids of the login module, under the names its callers use. Each binding names its data-
 * bound layout by the binding class (fragment_mail_login is login_input_list, login_root is
 * layout_phone_login, sliding_tab_layout is fragment_login_enter). Other layout names are the snake
 * case of the camel-case names; the third-party icons and the avatar placeholder are the shared
 * app images, and the close animations are the platform fades.
 */
public final class LoginResources {
    /**
     * The outer class only groups the nested holders, so the private constructor keeps it from
     * being instantiated; each nested class repeats the same pattern.
     */
    private LoginResources() {
    }

    /**
     * View ids, each under exactly the name it has in R.id. Renaming an id in a layout file
     * therefore means renaming the reference here too, or this line stops compiling.
     */
    public static final class LoginIds {
        private LoginIds() {
        }

        public static final int account_gallery = R.id.account_gallery;
        public static final int account_list = R.id.account_list;
        /**
         * Camel-case and snake-case names sit side by side because each field copies its layout's
         * id as written, not one naming style.
         */
        public static final int actionLayout = R.id.actionLayout;
        public static final int action_text = R.id.action_text;
        public static final int bottom_divider = R.id.bottom_divider;
        public static final int btn_code_login = R.id.btn_code_login;
        public static final int btn_forget_password = R.id.btn_forget_password;
        public static final int btn_login = R.id.btn_login;
        public static final int btn_login_help = R.id.btn_login_help;
        public static final int btn_login_qq = R.id.btn_login_qq;
        public static final int btn_login_wechat = R.id.btn_login_wechat;
        public static final int btn_login_weibo = R.id.btn_login_weibo;
        public static final int btn_operator_login = R.id.btn_operator_login;
        public static final int btn_password_login = R.id.btn_password_login;
        public static final int btn_phone_login = R.id.btn_phone_login;
        public static final int btn_send_code = R.id.btn_send_code;
        public static final int btn_switch_account = R.id.btn_switch_account;
        public static final int buttonDivider = R.id.buttonDivider;
        public static final int closeButton = R.id.closeButton;
        public static final int confirmButton = R.id.confirmButton;
        public static final int container = R.id.container;
        public static final int dialogContainer = R.id.dialogContainer;
        public static final int divider = R.id.divider;
        public static final int feedbackButton = R.id.feedbackButton;
        public static final int form_layout = R.id.form_layout;
        public static final int fragmentContainer = R.id.fragmentContainer;
        public static final int help_text = R.id.help_text;
        public static final int hint_text = R.id.hint_text;
        public static final int input_password = R.id.input_password;
        public static final int input_phone = R.id.input_phone;
        public static final int input_sms_code = R.id.input_sms_code;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_login_type = R.id.iv_login_type;
        public static final int layout_country_select = R.id.layout_country_select;
        public static final int layout_error_tip = R.id.layout_error_tip;
        public static final int layout_protocol = R.id.layout_protocol;
        public static final int left_icon = R.id.left_icon;
        public static final int loginButton = R.id.loginButton;
        public static final int login_enter_layout = R.id.login_enter_layout;
        public static final int login_fragment_container = R.id.login_fragment_container;
        public static final int login_title_text = R.id.login_title_text;
        public static final int middle_divider = R.id.middle_divider;
        public static final int password_input = R.id.password_input;
        public static final int progressLayout = R.id.progressLayout;
        public static final int reEnterButton = R.id.reEnterButton;
        public static final int registerButton = R.id.registerButton;
        public static final int reloginButton = R.id.reloginButton;
        public static final int reloginProgress = R.id.reloginProgress;
        public static final int right_icon = R.id.right_icon;
        public static final int select_check_box = R.id.select_check_box;
        public static final int sliding_tabs = R.id.sliding_tabs;
        public static final int subtitle_text = R.id.subtitle_text;
        public static final int switchAccountButton = R.id.switchAccountButton;
        public static final int tab_title_text = R.id.tab_title_text;
        public static final int textview_account_nickname = R.id.textview_account_nickname;
        public static final int tipText = R.id.tipText;
        public static final int topBar = R.id.topBar;
        public static final int top_divider = R.id.top_divider;
        public static final int tv_agreement = R.id.tv_agreement;
        public static final int tv_country_code = R.id.tv_country_code;
        public static final int tv_email = R.id.tv_email;
        public static final int tv_error_tip = R.id.tv_error_tip;
        public static final int tv_operator = R.id.tv_operator;
        public static final int tv_phone_number = R.id.tv_phone_number;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_pwd_login = R.id.tv_pwd_login;
        public static final int username_input = R.id.username_input;
    }

    /**
     * Layout ids to inflate. Unlike the view ids, a field name here is not always the resource
     * name. Searching the resources for accountBannedDialog finds nothing; the file is
     * account_banned_dialog.
     */
    public static final class LoginLayouts {
        private LoginLayouts() {
        }

        /**
         * The dialog layouts from here on, and kickOutChannelDialog further down, take camel-case
         * field names over snake-case files.
         */
        public static final int accountBannedDialog = R.layout.account_banned_dialog;
        public static final int activityLogin = R.layout.activity_login;
        public static final int beLogoutDialog = R.layout.be_logout_dialog;
        public static final int enterChannelFailDialog = R.layout.enter_channel_fail_dialog;
        public static final int fragment_login_enter = R.layout.fragment_login_enter;
        /**
         * Holds the same id as login_input_list, so both inflate one layout file. Giving the mail
         * login a layout of its own means repointing only this field.
         */
        public static final int fragment_mail_login = R.layout.login_input_list;
        public static final int fragment_phone_one_pass_login = R.layout.fragment_phone_one_pass_login;
        public static final int fragment_phone_password_login = R.layout.fragment_phone_password_login;
        public static final int fragment_phone_sms = R.layout.fragment_phone_sms;
        public static final int fragment_switch_account = R.layout.fragment_switch_account;
        public static final int item_account_avatar = R.layout.item_account_avatar;
        public static final int item_recent_account_avatar = R.layout.item_recent_account_avatar;
        public static final int kickOutChannelDialog = R.layout.kick_out_channel_dialog;
        public static final int layout_phone_login = R.layout.layout_phone_login;
        /**
         * Equal to fragment_mail_login, so an inflate or an id comparison cannot tell the two
         * apart.
         */
        public static final int login_input_list = R.layout.login_input_list;
        /**
         * Equal to layout_phone_login: two names, one layout file.
         */
        public static final int login_root = R.layout.layout_phone_login;
        /**
         * Equal to fragment_login_enter, so inflating it gives the login entry layout and not a
         * layout of its own.
         */
        public static final int sliding_tab_layout = R.layout.fragment_login_enter;
    }

    /**
     * These are string resource ids, not text. A caller turns one into words through a Context or
     * Resources, which also applies the device's locale.
     */
    public static final class LoginStrings {
        private LoginStrings() {
        }

        public static final int access_token_expired_message = R.string.access_token_expired_message;
        public static final int access_token_invalid = R.string.access_token_invalid;
        public static final int access_token_invalid_timeout = R.string.access_token_invalid_timeout;
        public static final int access_token_timeout = R.string.access_token_timeout;
        public static final int accountBanReasonDefault = R.string.accountBanReasonDefault;
        public static final int account_unavailable_message = R.string.account_unavailable_message;
        public static final int account_unavailable_title = R.string.account_unavailable_title;
        public static final int beLogoutOtherTip = R.string.beLogoutOtherTip;
        public static final int beLogoutTip = R.string.beLogoutTip;
        public static final int cancel = R.string.cancel;
        public static final int default_country_name = R.string.default_country_name;
        public static final int error_login_failed = R.string.error_login_failed;
        /**
         * The error_tip entries carry a number in their resource names, but this holder offers no
         * lookup from a number to an entry; each one has to be named directly.
         */
        public static final int error_tip_1003 = R.string.error_tip_1003;
        public static final int error_tip_413 = R.string.error_tip_413;
        public static final int error_tip_4131 = R.string.error_tip_4131;
        public static final int error_tip_420 = R.string.error_tip_420;
        public static final int error_tip_422 = R.string.error_tip_422;
        public static final int error_tip_602 = R.string.error_tip_602;
        public static final int error_tip_609 = R.string.error_tip_609;
        public static final int expired_dialog_message = R.string.expired_dialog_message;
        public static final int expired_dialog_negative = R.string.expired_dialog_negative;
        public static final int expired_dialog_positive = R.string.expired_dialog_positive;
        public static final int kickOutConfirm = R.string.kickOutConfirm;
        public static final int kickOutOtherTip = R.string.kickOutOtherTip;
        public static final int kickOutTip = R.string.kickOutTip;
        public static final int loginTipText = R.string.loginTipText;
        public static final int login_again = R.string.login_again;
        public static final int login_fail_460_message = R.string.login_fail_460_message;
        public static final int login_fail_dialog_cancel = R.string.login_fail_dialog_cancel;
        public static final int login_fail_dialog_confirm = R.string.login_fail_dialog_confirm;
        public static final int login_fail_dialog_message = R.string.login_fail_dialog_message;
        public static final int login_failed = R.string.login_failed;
        public static final int login_failed_with_code = R.string.login_failed_with_code;
        public static final int login_loading = R.string.login_loading;
        public static final int login_success_toast = R.string.login_success_toast;
        public static final int login_timeout = R.string.login_timeout;
        public static final int one_pass_verify_failed = R.string.one_pass_verify_failed;
        public static final int open_sms_app_failed = R.string.open_sms_app_failed;
        public static final int operator_china_mobile = R.string.operator_china_mobile;
        public static final int operator_china_telecom = R.string.operator_china_telecom;
        public static final int operator_china_unicom = R.string.operator_china_unicom;
        public static final int operator_other = R.string.operator_other;
        public static final int password_empty = R.string.password_empty;
        public static final int phone_number_empty = R.string.phone_number_empty;
        public static final int picker_mode_one_tip = R.string.picker_mode_one_tip;
        public static final int picker_mode_other_tip = R.string.picker_mode_other_tip;
        public static final int qrCodeInvalid = R.string.qrCodeInvalid;
        public static final int qrLoggingIn = R.string.qrLoggingIn;
        public static final int qrLoginFailed = R.string.qrLoginFailed;
        public static final int qrLoginSuccess = R.string.qrLoginSuccess;
        public static final int qrLoginTimeout = R.string.qrLoginTimeout;
        public static final int reloginFailed = R.string.reloginFailed;
        public static final int reloginSuccess = R.string.reloginSuccess;
        public static final int reloginTokenError = R.string.reloginTokenError;
        public static final int resend_code = R.string.resend_code;
        public static final int send_code = R.string.send_code;
        public static final int send_code_countdown = R.string.send_code_countdown;
        public static final int sms_code_empty = R.string.sms_code_empty;
        public static final int sms_code_invalid = R.string.sms_code_invalid;
        public static final int sms_code_sent = R.string.sms_code_sent;
        public static final int sms_unlock_cancel = R.string.sms_unlock_cancel;
        public static final int sms_unlock_message = R.string.sms_unlock_message;
        public static final int sms_unlock_send = R.string.sms_unlock_send;
        public static final int switch_account_dialog_quick_login_no_net = R.string.switch_account_dialog_quick_login_no_net;
        public static final int switch_login_method = R.string.switch_login_method;
        public static final int text_login_agreement_tip = R.string.text_login_agreement_tip;
        public static final int text_operator_agreement_tip = R.string.text_operator_agreement_tip;
        public static final int text_operator_cm = R.string.text_operator_cm;
        public static final int text_operator_ct = R.string.text_operator_ct;
        public static final int text_operator_cu = R.string.text_operator_cu;
        public static final int text_privacy_agreement_tip = R.string.text_privacy_agreement_tip;
        public static final int text_user_agreement_tip = R.string.text_user_agreement_tip;
        public static final int toast_account_error = R.string.toast_account_error;
    }

    /**
     * Color resource ids. ContextCompat.getColor or Resources.getColor turns one into the ARGB
     * value; passing the int itself where a color is expected gives a wrong color.
     */
    public static final class LoginColors {
        private LoginColors() {
        }

        public static final int color_agreement_link = R.color.color_agreement_link;
        public static final int tab_text_normal = R.color.tab_text_normal;
        public static final int tab_text_selected = R.color.tab_text_selected;
    }

    /**
     * A dimension resource id; Resources.getDimensionPixelSize converts it to pixels for the
     * current screen density.
     */
    public static final class LoginDimens {
        private LoginDimens() {
        }

        public static final int recent_account_item_size = R.dimen.recent_account_item_size;
    }

    public static final class LoginDrawables {
        private LoginDrawables() {
        }

        public static final int icon_add_account = R.drawable.icon_add_account;
        public static final int icon_add_account_normal = R.drawable.icon_add_account_normal;
        public static final int icon_add_account_pressed = R.drawable.icon_add_account_pressed;
        public static final int icon_login_type_phone = R.drawable.icon_login_type_phone;
        /**
         * The field name differs from its resource: it points at the shared default_placeholder
         * image. Changing that image therefore changes every place that uses it, not only login.
         */
        public static final int placeholder_avatar = R.drawable.default_placeholder;
        public static final int placeholder_login_type = R.drawable.placeholder_login_type;
    }

    public static final class LoginAnimations {
        private LoginAnimations() {
        }

        /**
         * These ids come from android.R, not the app's R, so the platform supplies both
         * animations. Pointing them at app animations means switching to R.anim entries.
         */
        public static final int closeEnter = android.R.anim.fade_in;
        public static final int closeExit = android.R.anim.fade_out;
    }

    /**
     * The lower-case names mirror R's inner classes, so a call site reads like
     * LoginResources.drawable.ic_login_qq. This holder is separate from LoginDrawables.
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * Only this entry keeps its own resource name; the other three map to differently named
         * shared icons.
         */
        public static final int ic_login_phone = R.drawable.ic_login_phone;
        public static final int ic_login_qq = R.drawable.icon_qq;
        public static final int ic_login_weibo = R.drawable.icon_weibo;
        public static final int ic_login_weixin = R.drawable.icon_weixin_session;
    }

    /**
     * Lower-case like drawable above, and separate from LoginDimens.
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * Min and max are separate resources. Nothing here keeps min at or below max; that depends
         * on the dimension values themselves.
         */
        public static final int max_item_size = R.dimen.max_item_size;
        public static final int min_item_size = R.dimen.min_item_size;
    }
}
