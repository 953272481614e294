/*
 * A screen that collects a real name and an 18-character ID number and requires the user to accept
 * an agreement. It then asks the server for sign-authorization status and hands the inputs to the
 * hosting activity, which is cast to AuthView, to start the next step. onAttach stores the host,
 * and onCreateView inflates and binds the layout, styles the tip and agreement text, and limits ID
 * input keys. onCreateView also creates the network helper once and registers it as a lifecycle
 * observer. Text-change handlers toggle the delete icons and bold typeface and keep two marker
 * spans on the ID text. startZhimaAuth reports the click and checks the agreement, the name, the
 * ID length and the ID pattern, in that order, before the network call. The agreement state is the
 * selected flag of the check ImageView.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.zhimaauth.ZhimaJwtNetImp;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;

import span.PrefixedTextSpan;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import auth.AuthView;

import nordetro.AuthStatistics;

import app.config5.ApiUrls;

import app.util6.ResHelper;

import dialog.DialogHelper;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import span2.TextDrawableSpan;

import login.tcp2.Router;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class AuthFillInfoFragment extends BaseRxFragment {

    private static final String TAG = "AuthFillInfoFragment";
    /**
     * isValidIdentity requires exactly this many characters; 17 or 19 fails.
     */
    public static final int ID_CARD_LENGTH = 18;

    /**
     * The annotated views are assigned by ButterKnife.bind in onCreateView.
     */
    @BindView(R2.id.et_real_name)
    public EditText mEtRealName;
    @BindView(R2.id.et_identity_info)
    public EditText mEtIdentityInfo;
    @BindView(R2.id.iv_identity_delete)
    public View ivCardDelete;
    @BindView(R2.id.iv_name_delete)
    public View ivNameDelete;
    @BindView(R2.id.tv_agreement)
    public TextView mTvAgreement;
    @BindView(R2.id.tv_agreement_check)
    public ImageView mTvAgreementCheck;
    @BindView(R2.id.tv_auth_next_step)
    public TextView mTvAuthNextStep;
    @BindView(R2.id.tv_tip)
    public TextView mTvTip;
    @BindView(R2.id.tv_bg_auth_next_step)
    public TextView mTvBgAuthNextStep;

    /**
     * Assigned in onAttach and cleared in onDetach, so it refers to a host only while the fragment
     * is attached.
     */
    private AuthView authCallback;

    private boolean flagOne = false;
    private boolean flagTwo = false;

    /**
     * These are zero-based positions, so 6 is the seventh character of the ID and 14 the
     * fifteenth.
     */
    private int firstOverflowIndex = 6;
    private int secondOverflowIndex = 14;

    /**
     * One span object per position means each setSpan in onIdentityChange moves the existing span
     * instead of adding another.
     */
    private PrefixedTextSpan firstOverflowSpan = new PrefixedTextSpan(" ");
    private PrefixedTextSpan secondOverflowSpan = new PrefixedTextSpan(" ");

    /**
     * Shared by the agreement line and the alert dialog text. A tap opens the agreement web page
     * through the router. updateDrawState colors the link and removes the default underline.
     */
    private ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            Router.createForClassName(AppContext2.getTopActivity(),"bannerweb").withString("linkurl", ApiUrls.siteUrl(ApiConstants.anchorAgreementUrl)).open();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResHelper.getColor2(R.color.cc_color_0069ff));
            ds.setUnderlineText(false);
        }
    };

    private Unbinder unbinder;
    private ZhimaJwtNetImp jwtNetImp;

    /**
     * Confirm and cancel each set both the selected flag and the icon, keeping the two in step.
     * startZhimaAuth reads only the flag.
     */
    private final AnchorCooperationPrivacyDialogFragment.PrivacyCallback privacyListener = new AnchorCooperationPrivacyDialogFragment.PrivacyCallback() {
        @Override
        public void onConfirm() {
            mTvAgreementCheck.setSelected(true);
            mTvAgreementCheck.setImageResource(R.drawable.icon_zhima_auth_agreement_checked);
        }

        @Override
        public void onCancel() {
            mTvAgreementCheck.setSelected(false);
            mTvAgreementCheck.setImageResource(R.drawable.icon_zhima_auth_agreement_uncheck);
        }
    };

    /**
     * The dialog reports its result through privacyListener, which may undo the check that
     * checkAgreement just made.
     */
    private void showPrivacyDialog() {
        AnchorCooperationPrivacyDialogFragment privacyDialog = AnchorCooperationPrivacyDialogFragment.newInstance(privacyListener);
        DialogHelper.showDialogFragment(getActivity(), privacyDialog);
    }

    private void initViews() {
        // The drawable span covers characters 0 to 5, so the tip string must be at least 5
        // characters or setSpan throws IndexOutOfBoundsException.
        SpannableString tipStr = new SpannableString(ResHelper.getString4(R.string.zhima_auth_tips));
        final Drawable topDrawable = ResHelper.getDrawable4(R.drawable.icon_auth_tips);
        // A drawable's bounds start empty, so without setBounds the icon would draw at zero size.
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        tipStr.setSpan(new TextDrawableSpan(topDrawable), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip.setText(tipStr);

        SpannableString agreementStr = new SpannableString(ResHelper.getString4(R.string.zhima_auth_agreement));
        // Characters from index 7 to the end become the clickable, bold link. LinkMovementMethod
        // is what lets a ClickableSpan inside a TextView receive taps.
        agreementStr.setSpan(agreementSpan, 7, agreementStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementStr.setSpan(new StyleSpan(Typeface.BOLD), 7, agreementStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvAgreement.setText(agreementStr);
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreementCheck.setSelected(false);

        // The key listener accepts only digits and X or x. TYPE_CLASS_PHONE asks the keyboard for
        // a phone-style keypad.
        mEtIdentityInfo.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            public char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'X', 'x'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a name made only of spaces
     * passes.
     */
    public static boolean isValidName(CharSequence name) {
        return !TextUtils.isEmpty(name) && name.length() > 0;
    }

    public static boolean isValidIdentity(CharSequence id) {
        return !TextUtils.isEmpty(id) && id.length() == ID_CARD_LENGTH;
    }

    /**
     * Used for the alert's negative button. It closes the dialog and leaves the agreement
     * unchecked.
     */
    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction onAction) {
        dialog.dismiss();
    }

    /**
     * Used for the alert's positive button. The alert only appears while the box is unchecked, so
     * checkAgreement here checks it and opens the privacy dialog.
     */
    private void dismissAndCheckAgreement(ActionDialog dialog, ActionDialog.ButtonAction onAction) {
        dialog.dismiss();
        checkAgreement();
    }

    /**
     * Unchecking is immediate. Checking also opens the privacy dialog, whose cancel turns the
     * check off again.
     */
    @OnClick(R2.id.tv_agreement_check)
    public void checkAgreement() {
        if (mTvAgreementCheck.isSelected()) {
            mTvAgreementCheck.setSelected(false);
            mTvAgreementCheck.setImageResource(R.drawable.icon_zhima_auth_agreement_uncheck);
        } else {
            mTvAgreementCheck.setSelected(true);
            mTvAgreementCheck.setImageResource(R.drawable.icon_zhima_auth_agreement_checked);
            showPrivacyDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement AuthView makes this cast throw ClassCastException.
        authCallback = (AuthView) context;
    }

    @OnClick(R2.id.iv_identity_delete)
    public void onClickClearIdentity() {
        mEtIdentityInfo.setText("");
    }

    @OnClick(R2.id.iv_name_delete)
    public void onClickClearName() {
        mEtRealName.setText("");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Page-shown statistics are sent each time the view is created, not once per fragment.
        AuthStatistics.onPageShown();

        View view = inflater.inflate(R.layout.fragment_zhima_auth_fill_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        initViews();
        // The helper survives view recreation, so the null check keeps it from being created or
        // added as a lifecycle observer a second time.
        if (jwtNetImp == null) {
            jwtNetImp = new ZhimaJwtNetImp();
            this.getLifecycle().addObserver(jwtNetImp);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException when the bindings were already cleared, and that
        // case is ignored here.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            // already unbound
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        authCallback = null;
    }

    /**
     * Example: typing the seventh character makes the length 7, which is greater than 6, so
     * firstOverflowSpan covers [6,7). Deleting back to 6 characters removes it. The spans are
     * applied only when the text is a SpannableStringBuilder; any other CharSequence returns after
     * the icon and typeface update.
     */
    @OnTextChanged(R2.id.et_identity_info)
    public void onIdentityChange(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ivCardDelete.setVisibility(View.VISIBLE);
            mEtIdentityInfo.setTypeface(null, Typeface.BOLD);
        } else {
            ivCardDelete.setVisibility(View.GONE);
            mEtIdentityInfo.setTypeface(null, Typeface.NORMAL);
        }
        if (!(text instanceof SpannableStringBuilder)) {
            return;
        }
        SpannableStringBuilder editable = (SpannableStringBuilder) text;
        // mark the characters at the two group boundaries of the ID number
        if (editable.length() > firstOverflowIndex) {
            editable.setSpan(firstOverflowSpan, firstOverflowIndex, firstOverflowIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            editable.removeSpan(firstOverflowSpan);
        }
        if (editable.length() > secondOverflowIndex) {
            editable.setSpan(secondOverflowSpan, secondOverflowIndex, secondOverflowIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            editable.removeSpan(secondOverflowSpan);
        }
    }

    @OnTextChanged(R2.id.et_real_name)
    public void onNameChange(CharSequence text) {
        // The delete icon shows only while there is text, and non-empty text is drawn bold.
        if (!TextUtils.isEmpty(text)) {
            ivNameDelete.setVisibility(View.VISIBLE);
            mEtRealName.setTypeface(null, Typeface.BOLD);

        } else {
            ivNameDelete.setVisibility(View.GONE);
            mEtRealName.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard through the name field's window whenever the fragment pauses.
        SoftKeyboardWatcher.hideKeyboardFromView(mEtRealName);
    }

    @OnClick(R2.id.tv_bg_auth_next_step)
    public void startZhimaAuth() {
        // The click is reported before any check, so taps that are later rejected are still
        // counted.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_5_4_57")
                .put("main_info", ReportInfo.create().put("tab_name", "\u4e0b\u4e00\u6b65").put("name", ResHelper.getString4(R.string.zhima_auth_step_input)).getParams())
                .addLogFrom(TrackingIds.join("N3069", "387237"))
                .send();
        AuthStatistics.onNextStepClick();

        // With the agreement unchecked, a dialog shows the agreement text with the link span over
        // characters 5 to 21 and returns without validating anything. A transparent highlight
        // color stops the tapped link from being shaded.
        if (!mTvAgreementCheck.isSelected()) {
            View view = View.inflate(getContext(), R.layout.layout_zhima_auth_agreement_alert, null);
            SpannableString agreementAlertStr = new SpannableString(ResHelper.getString4(R.string.zhima_auth_agreement_alert));
            agreementAlertStr.setSpan(agreementSpan, 5, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextView mTvMessage = view.findViewById(R.id.message);
            mTvMessage.setText(agreementAlertStr);
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTvMessage.setHighlightColor(Color.TRANSPARENT);

            new AlertDialog2.AlertDialogBuilder(getContext())
                    .setCustomView(view)
                    .setCancelable3(true)
                    .setCanceledOnTouchOutside2(true)
                    .setNegativeText(ResHelper.getString4(R.string.zhima_auth_agreement_alert_refuse))
                    .setPositiveText(ResHelper.getString4(R.string.zhima_auth_agreement_alert_accept))
                    .positiveFocus(0xFF0069FF)
                    .setNegativeDismissListener((dialog, action) -> dismissDialog(dialog, action))
                    .setPositiveDismissListener((dialog, action) -> dismissAndCheckAgreement(dialog, action))
                    .build()
                    .show();

            return;
        }

        // Each failed check shows a toast and returns, so only the first problem is reported.
        if (!isValidName(mEtRealName.getText())) {
            ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.rna_real_name_empty_toast), Toast.LENGTH_SHORT);
            return;
        }

        if (!isValidIdentity(mEtIdentityInfo.getText())) {
            ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.rna_id_card_not_validate_toast), Toast.LENGTH_SHORT);
            return;
        }

        // 15 or 18 characters: digits followed by one digit or letter
        String identityCardNumberString = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        if (Pattern.matches(identityCardNumberString, mEtIdentityInfo.getText().toString()) == false) {
            ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.rna_id_card_not_validate_toast), Toast.LENGTH_SHORT);
            AuthStatistics.onInputError(ResHelper.getString4(R.string.rna_id_card_not_validate_toast));
            return;
        }

        // Failure and error toasts are posted with runOnUiThread. The success branch calls the
        // host directly on whichever thread delivers onJsonSuccess.
        jwtNetImp.loadSignAuthStatus(new JwtJsonObjectCallBack() {
            private void showServerError() {
                ToastUtil.showToast(getContext(), "\u670d\u52a1\u5668\u9519\u8bef", Toast.LENGTH_LONG);
            }

            private void showError(String why) {
                ToastUtil.showToast(getContext(), why, Toast.LENGTH_LONG);
            }

            @Override
            public void onFailure(final Exception e, int statusCode, final JSONObject errorResponse) {
                getActivity().runOnUiThread(() -> showServerError());
            }

            @Override
            public void onJsonSuccess(final JSONObject json, int statusCode) {
                String code = json.optString("code");
                // Success needs code "OK" and an attached host. An "OK" reply while detached falls
                // into the else branch, where a toast appears only if "why" is non-empty.
                if (TextUtils.equals(code, "OK") && getAuthCallback(AuthFillInfoFragment.this) != null) {
                    // All three flags are saved before the host is handed the name and ID.
                    // updateAuthInfo is called before startZhimaAuth, so the host has the inputs
                    // when the next step begins.
                    RealNameAuthManager.saveSignedSignAgreement(true);
                    RealNameAuthManager.saveCanLiveSign(true);
                    RealNameAuthManager.saveCanZalrebexSign(true);
                    getAuthCallback(AuthFillInfoFragment.this).updateAuthInfo(mEtRealName.getText().toString(),mEtIdentityInfo.getText().toString());
                    getAuthCallback(AuthFillInfoFragment.this).startZhimaAuth();
                } else {
                    final String why = json.optString("why");
                    if (StringUtils.isNotEmpty(why)) {
                        getActivity().runOnUiThread(() -> showError(why));
                    }
                }
            }
        });
    }

    @OnClick(R2.id.use_cc_auth_layout)
    public void usePreAuth(){
        // Uses authCallback directly, so this click works only while the fragment is attached.
        authCallback.startCCAuthActivity();
    }

    /**
     * Returns the host stored in onAttach, or null after onDetach. The success callback depends on
     * that null.
     */
    public static AuthView getAuthCallback(AuthFillInfoFragment fragment) {
        return fragment.authCallback;
    }
}
