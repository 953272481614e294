/*
 * Shows a centered privacy-consent dialog whose text turns each 《…》 title into a tappable link.
 * The dialog has two buttons. Agreeing disables the agree button, notifies the listener and
 * dismisses the dialog. Declining hides the content and opens a second alert that can only be
 * closed by one of its own two buttons. The listener is attached only through newInstance and is
 * dropped in onDestroyView. Every click and each view creation sends a tracking event with fixed
 * page arguments.
 */
package com.netease.cc.usersecret;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;
import com.netease.cc.widget.LinkSpanHelper;

import app.component.ServiceRegistry;
import dialog.DialogHelper;
import app.util6.ResHelper;
import login.tcp2.Router;
import app.secret.UserSecretListener;
import app.services.ShareService;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

public class CCUserSecretDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Hidden, not dismissed, while the second-step alert is open, so this dialog stays behind the
     * alert with no visible content.
     */
    private View layoutRoot;
    private TextView secretText;
    private TextView agreeAndGoOnText;
    /**
     * Set only by newInstance and nulled in onDestroyView, so an agreement that arrives after the
     * view is gone reaches no one.
     */
    private UserSecretListener listener;

    /**
     * Kept private so newInstance is the only way to build the fragment and attach its listener;
     * no arguments bundle is used.
     */
    private CCUserSecretDialogFragment() {       // 禁止在外部创建对像
    }

    /**
     * Shared by the agree button and the alert's positive button. The agree text is disabled
     * before the listener is told, so a disabled view fires no further clicks while the dialog
     * closes.
     */
    private void agreeUserSecret() {
        agreeAndGoOnText.setEnabled(false);
        if (listener != null) {
            listener.onAgreeUserSecret();
        }
    }

    /**
     * Every event carries the same two fixed page arguments. A null reportInfo sends only the
     * event id with its common fields.
     */
    private void trackEvent(String eventId, ReportInfo reportInfo) {
        ClickEventJsonBuilder clickEventJsonBuilder = ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(eventId).addLogFromPage("N22117", "505400");
        if (reportInfo == null) {
            clickEventJsonBuilder.send();
        } else {
            clickEventJsonBuilder.addMainInfo(reportInfo).send();
        }
    }

    /**
     * Returns quietly if the view is not bound yet.
     */
    private void setupSecretText() {
        if (secretText == null) {
            return;
        }

        int index1 = R.string.user_secret_content;
        String string = ResHelper.getString4(index1);
        // Each later search starts one past the previous match, so the n-th 《 pairs with the n-th
        // 》. For "a《X》b《Y》" this gives left1=1, right1=3, left2=5, right2=7.
        int left1 = string.indexOf('《');
        int right1 = string.indexOf('》');
        int left2 = string.indexOf('《', left1 + 1);
        int right2 = string.indexOf('》', right1 + 1);
        int left3 = string.indexOf('《', left2 + 1);
        int right3 = string.indexOf('》', right2 + 1);
        int left4 = string.indexOf('《', left3 + 1);
        int right4 = string.indexOf('》', right3 + 1);
        // The fifth link is taken from the last bracket pair in the whole string rather than by
        // continuing the chain.
        int left5 = string.lastIndexOf('《');
        int right5 = string.lastIndexOf('》');
        // Built from a second fetch of the same resource, so the indices computed on the string
        // apply to it.
        SpannableString spannableString = new SpannableString(ResHelper.getString4(index1));

        // The end index is right+1 so the closing 》 is inside the link: with left1=1 and right1=3
        // the span covers [1,4), brackets included.
        LinkSpanHelper.setDefaultLinkSpan(spannableString, left1, right1 + 1,
                Router::openUserAgreementPage);
        LinkSpanHelper.setDefaultLinkSpan(spannableString, left2, right2 + 1,
                Router::openPrivacyPolicy);
        LinkSpanHelper.setDefaultLinkSpan(spannableString, left3, right3 + 1,
                Router::openChildPrivacy);
        LinkSpanHelper.setDefaultLinkSpan(spannableString, left4, right4 + 1,
                Router::openThirdPartyShareList);
        LinkSpanHelper.setDefaultLinkSpan(spannableString, left5, right5 + 1,
                Router::openUserAgreementPage);

        // 设置处理点击事件
        secretText.setMovementMethod(LinkMovementMethod.getInstance());
        // 取消背景点击变色
        secretText.setHighlightColor(Color.TRANSPARENT);
        secretText.setText(spannableString);
    }

    /**
     * Positive button of the second alert. It records the agreement, closes the alert, and then
     * closes this fragment with state loss allowed.
     */
    private void onAgreeDialogClick(ActionDialog dialog, ActionDialog.ButtonAction which) {
        agreeUserSecret();
        dialog.dismiss();
        dismissAllowingStateLoss();
    }

    /**
     * Negative button of the second alert. It only clears the share service's cache when that
     * service is registered; it never calls the listener or dismisses this fragment. It is static
     * because it uses no fragment state.
     */
    private static void onCancelDialogClick(ActionDialog dialog, ActionDialog.ButtonAction which) {
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        if (shareService != null) {
            shareService.clearCache();
        }
    }

    public static CCUserSecretDialogFragment newInstance(UserSecretListener userSecretListener) {
        CCUserSecretDialogFragment magicChatDialogFragment = new CCUserSecretDialogFragment();
        magicChatDialogFragment.listener = userSecretListener;
        return magicChatDialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // There is nothing to size without a dialog window, for example when the fragment is not
        // shown as a dialog.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        // Centering and wrap-content make the window take the size of the inflated layout instead
        // of the size the style would give it.
        windowParams.gravity = Gravity.CENTER;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Decline path: logs click_type 0, opens the confirmation alert, then hides this dialog's
        // content.
        if (id == R.id.no_use_tv) {
            trackEvent("clk_new_12_167_6", new ReportInfo().put("click_type", 0));
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = (AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(v.getContext())
                    .setTitleText(null)
                    .setMessageText(ResHelper.getString4(R.string.txt_secret_message_second))
                    .setPositiveText(ResHelper.getString4(R.string.txt_secret_agree_and_go_second))
                    .setPositiveDismissListener((dialog, which) -> onAgreeDialogClick(dialog, which))
                    .setNegativeText(ResHelper.getString4(R.string.txt_secret_no_agree_and_exist_second))
                    .setNegativeDismissListener((dialog, which) -> onCancelDialogClick(dialog, which))
                    .setCancelable(false);
            // Because the alert is not cancelable and ignores outside touches, only its two
            // buttons can close it.
            alertDialogBuilder.setCanceledOnTouchOutside(false).create().show();
            UiTools.setViewVisibility(layoutRoot, View.GONE);
        } else if (id == R.id.agree_and_go_on_tv) {
            trackEvent("clk_new_12_167_6", new ReportInfo().put("click_type", 1));
            if (DialogHelper.isFragmentActive(this)) {
                agreeUserSecret();
                dismissAllowingStateLoss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a dedicated style instead of the default dialog theme.
        return new Dialog(getContext(), R.style.CCUserSerectDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_secret_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the caller's listener with the view so the fragment holds no reference to it
        // afterwards.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutRoot = view.findViewById(R.id.layout_root);
        secretText = view.findViewById(R.id.secret_tv);
        TextView noUseTextView = view.findViewById(R.id.no_use_tv);
        agreeAndGoOnText = view.findViewById(R.id.agree_and_go_on_tv);

        // Both buttons route to onClick, which tells them apart by view id.
        noUseTextView.setOnClickListener(this);
        agreeAndGoOnText.setOnClickListener(this);

        // Runs after secretText is bound; the method returns early if it is null.
        setupSecretText();
        // The listener returns true for the back key on both down and up, so back never closes
        // this dialog; other keys pass through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        // Sent once per view creation, with no extra info.
        trackEvent("clk_new_12_167_7", null);
    }

    /**
     * Only the key code is checked; dialog and event are ignored.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
