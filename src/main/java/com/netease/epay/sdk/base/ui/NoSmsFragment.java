/*
 * Shows a dialog of hints for a user who gets no SMS code, choosing the hint text either from a
 * free-text "content" argument or from a numeric type plus the login type reported by EpayConfig's
 * customer data bus. newInstance stores type and phone number, getInstance stores ready-made
 * content, and onCreateView reads these arguments once to fill the message view. Some variants
 * embed a clickable span that starts the "modifyPhone" controller or opens a web page. The close
 * button dismisses the dialog, and onStart fixes its width.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;

import app.util4.LinkSpan;

import epay.config.ResourceIds;

import epay2.EpayConfig;
import epay2.EpayLogger;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;

import org.json.JSONObject;

public class NoSmsFragment extends SdkFragment implements View.OnClickListener {

    /**
     * Field initializers run when the fragment is constructed, so the service phone appended here
     * is whatever EpayConfig.getServicePhone() returns at that moment, not when the dialog is
     * shown.
     */
    private final String bankMessage = "1.请确认当前是否为银行预留手机号\n" +
            "2.请检查短信是否被手机安全软件拦截\n" +
            "3.若预留手机已停用，请联系银行客服\n" +
            "4.若您已联系银行更换手机号码，请重新绑定该银行卡再使用\n" +
            "5.获取更多帮助，请拨打客服电话\n" + EpayConfig.getServicePhone();

    private final String defaultMessage = "1.请检查短信是否被手机安全软件拦截\n" +
            "2.若手机已停用，请至云帆支付APP「我的」-「设置」-「安全设置」页面更换手机号码\n" +
            "3.获取更多帮助，请拨打客服电话\n" + EpayConfig.getServicePhone();
    private final String modifyText = "前往修改";
    /**
     * The %s is filled with modifyText by buildModifyPhoneSpan, which then links exactly that
     * inserted text.
     */
    private final String phoneModifyFormat = "1.请检查短信是否被手机安全软件拦截\n" +
            "2.若手机已停用，请%s\n" +
            "3.获取更多帮助，请拨打客服电话\n" + EpayConfig.getServicePhone();
    private final String channelWalletMessage = "1.请检查短信是否被手机安全软件拦截\n" +
            "2.若手机已停用，请至当前聚珍坊APP-我的钱包-安全设置中修改安全手机号即可更换为最新的手机号码\n" +
            "3.获取更多帮助，请拨打客服电话\n" + EpayConfig.getServicePhone();
    private final String thirdPartyMessage = "1.请检查短信是否被手机安全软件拦截\n" +
            "2.若手机已停用，请至云帆聚珍坊APP-我的-我的钱包-支付管理-修改安全手机号，更换为最新的手机号码\n" +
            "3.获取更多帮助，请拨打客服电话\n" + EpayConfig.getServicePhone();
    private final String marketMessage = "1.请检查短信是否被手机安全软件拦截\n" +
            "2.若手机已停用，请至云帆聚珍坊APP-乐淘市-我的-我的乐淘市钱包-支付管理-修改安全手机号即可更换为最新的手机号码\n" +
            "3.获取更多帮助，请拨打客服电话\n" + EpayConfig.getServicePhone();
    private final String popoMessage = "1.请检查短信是否被手机安全软件拦截\n" +
            "2.若手机已停用，请至云帆chatbox-我的-我的钱包-安全设置-修改安全手机号即可更换为最新的手机号码\n" +
            "3.获取更多帮助，请拨打客服电话\n" + EpayConfig.getServicePhone();

    /**
     * Set from the "phoneNum" argument in onCreateView; the modify-phone link replaces an empty
     * value with EpayConfig.userId before using it.
     */
    private String phoneNum;
    private final String arrearsMessage = "1.请检查短信是否被手机安全软件拦截\n" +
            "2.请确保手机未欠费\n" +
            "3.若该手机号验证短信获取不到，请重新绑定手机号";

    /**
     * The %s receives EpayConfig.appName in the TYPE_NETWORK_DELAY branch of onCreateView.
     */
    private final String networkCongestionMessage = "因运营商网络拥堵，可能存在短信延迟，建议稍后再试\n" +
            "1、因安装了第三方软件将短信拦截，建议暂时关闭或卸载第三方拦截软件后重试；\n" +
            "2、若双卡双待手机，请检查副卡短信情况；\n" +
            "3、若使用银行卡支付，请确认银行预留手机号是否为当前手机号，若已停用或变更，请联系银行客服处理；\n" +
            "4、若使用数字人民币支付，请确认%s绑定手机号是否为当前手机号。";
    public static final String MESSAGE_IN_USE_CHECK = "1.请确认当前是否在使用该手机号\n" +
            "2.请检查短信是否被手机安全软件拦截\n" +
            "3.若手机号已停用，请进入云帆账号中信更换手机号，前往更换";
    /**
     * TYPE_NORMAL and TYPE_ALT_PHONE share one branch in onCreateView; TYPE_ALT_PHONE differs only
     * in forcing defaultMessage when no special login type matches.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_BANK_PHONE = 2;
    public static final int TYPE_NETEASE_PHONE = 3;
    public static final int TYPE_ALT_PHONE = 4;
    public static final int TYPE_ARREARS = 5;
    public static final int TYPE_NETWORK_DELAY = 6;

    /**
     * Passes type and phone number through the arguments Bundle so they survive fragment
     * re-creation; leaves "content" unset so the type decides the text.
     */
    public static NoSmsFragment newInstance(int type, String phoneNum) {
        NoSmsFragment noSmsFragment = new NoSmsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("phoneNum", phoneNum);
        noSmsFragment.setArguments(bundle);
        return noSmsFragment;
    }

    /**
     * Finds where modifyText lands after formatting and attaches a theme-colored LinkSpan to just
     * that range, so only those characters are clickable.
     */
    private CharSequence buildModifyPhoneSpan() {
        String message = String.format(phoneModifyFormat, modifyText);
        int start = message.indexOf(modifyText);
        SpannableString span = new SpannableString(message);
        LinkSpan clickableSpan = new LinkSpan(false, getResources().getColor(ResourceIds.ColorIds.themeColor)) {

            @Override
            public void onClick(View widget) {
                JSONObject content = new JSONObject();
                // Goes through the static accessors because this code runs inside an anonymous
                // class; an empty or null phone number falls back to EpayConfig.userId.
                if (TextUtils.isEmpty(getPhoneNum(NoSmsFragment.this))) {
                    setPhoneNum(NoSmsFragment.this, EpayConfig.userId);
                }
                JsonUtils.put(content, "verifyPhone", getPhoneNum(NoSmsFragment.this));
                // The JSON carries the phone under "verifyPhone" as input for the "modifyPhone"
                // controller.
                ServiceLocator.startController(
                        "modifyPhone",
                        NoSmsFragment.this.getContext(),
                        content,
                        new BaseController2() {
                            @Override
                            public void onResult(ControllerResult result) {

                                // Only the "090070" result code takes the empty continue path;
                                // every other code logs an exit event.
                                if ("090070".equals(result.code)) {
                                    // 继续
                                } else {
                                    // 退出
                                    EpayLogger.log("FC0000", "用户手动退出该业务");
                                }
                            }
                        });

            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing if text is later inserted at either
        // end of the range.
        span.setSpan(clickableSpan, start, start + modifyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Only TYPE_NETWORK_DELAY replaces the title; every other type keeps the title from the
     * layout.
     */
    private void setHelpTextForType(TextView probHelp, int noSmsType) {
        switch (noSmsType) {
            case TYPE_NETWORK_DELAY:
                probHelp.setText("支付帮助");
                break;
            default:
                break;
        }
    }

    /**
     * Stores only "content", so onCreateView reads type as Bundle's default of 0; a non-empty
     * content is shown as is, while an empty one matches no branch and the message keeps the
     * layout's text.
     */
    @Keep
    public static NoSmsFragment getInstance(String content) {
        NoSmsFragment noSmsFragment = new NoSmsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        noSmsFragment.setArguments(bundle);
        return noSmsFragment;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener, so the id check dismisses on that view
        // alone.
        if (v.getId() == ResourceIds.ViewIds.closeButton)
            dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutIds.noSmsDialog, null);
        String content = null;
        int type = TYPE_NORMAL;
        TextView probMess = view.findViewById(ResourceIds.ViewIds.problemMessage);
        // Type stays TYPE_NORMAL only when there are no arguments at all.
        if (getArguments() != null) {
            content = getArguments().getString("content");
            type = getArguments().getInt("type");
            phoneNum = getArguments().getString("phoneNum");
        }
        // Non-empty content wins over any type, so getInstance callers fully control the text.
        if (!TextUtils.isEmpty(content)) {
            probMess.setText(content);
        } else if (type == TYPE_BANK_PHONE) {
            View bankTitle = view.findViewById(ResourceIds.ViewIds.bankTitle);
            bankTitle.setVisibility(View.VISIBLE);
            probMess.setText(bankMessage);
        } else if (type == TYPE_NORMAL || type == TYPE_ALT_PHONE) {
            // A registered "modifyPhone" controller chooses the plain text for the three special
            // login types, while its absence chooses the text with the clickable link; for the
            // remaining login types it chooses defaultMessage.
            boolean hasModifyController = ServiceLocator.getController("modifyPhone") != null;
            if (EpayConfig.getCustomerDataBus() != null && EpayConfig.getCustomerDataBus().getLoginType() == UserCredentialsInternal.LoginType.CHANNELWALLET) {
                probMess.setText(channelWalletMessage);
            } else if (EpayConfig.getCustomerDataBus() != null && EpayConfig.getCustomerDataBus().getLoginType() == UserCredentialsInternal.LoginType.THIRD_PARTY) {
                probMess.setText(hasModifyController ? thirdPartyMessage : buildModifyPhoneSpan());
            } else if (EpayConfig.getCustomerDataBus() != null && EpayConfig.getCustomerDataBus().getLoginType() == UserCredentialsInternal.LoginType.MARKET) {
                probMess.setText(hasModifyController ? marketMessage : buildModifyPhoneSpan());
            } else if (EpayConfig.getCustomerDataBus() != null && EpayConfig.getCustomerDataBus().getLoginType() == UserCredentialsInternal.LoginType.POPO) {
                probMess.setText(hasModifyController ? popoMessage : buildModifyPhoneSpan());
            } else {
                // TYPE_ALT_PHONE always gets defaultMessage here, with or without the controller.
                if (hasModifyController || type == TYPE_ALT_PHONE) {
                    probMess.setText(defaultMessage);
                } else {
                    probMess.setText(buildModifyPhoneSpan());
                }
            }
        } else if (type == TYPE_NETEASE_PHONE) {
            SpannableString spannableMes;
            spannableMes = new SpannableString("1.请确认当前是否在使用该手机号\n2.请检查短信是否被手机安全软件拦截\n3.若手机号已停用，请进入云帆账号中信更换手机号，前往更换");
            LinkSpan clickAgreement = new LinkSpan(false, getResources().getColor(ResourceIds.ColorIds.themeColor)) {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.launch(NoSmsFragment.this.getContext(), "https://account.example");
                }
            };
            // The link is placed by fixed character offsets into the literal above, so any edit to
            // that text shifts which characters become clickable.
            spannableMes.setSpan(clickAgreement, 61, 65, 34);
            probMess.setText(spannableMes);
        } else if (type == TYPE_ARREARS) {
            probMess.setText(arrearsMessage);
        } else if (type == TYPE_NETWORK_DELAY) {
            probMess.setText(String.format(networkCongestionMessage, EpayConfig.appName));
        }
        TextView probHelp = view.findViewById(ResourceIds.ViewIds.title);
        setHelpTextForType(probHelp, type);
        // Without LinkMovementMethod the LinkSpan click handlers would never receive touches; it
        // is set for every type, even plain text.
        probMess.setMovementMethod(LinkMovementMethod.getInstance());
        UiUtil.applyThemeColor(probMess, getResources().getColor(ResourceIds.ColorIds.themeColor));
        view.findViewById(ResourceIds.ViewIds.closeButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog window exists; the width is 300dp converted to pixels and the
        // height wraps the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dpToPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * These static accessors let the anonymous span class read and write phoneNum; setPhoneNum
     * returns the value it just assigned.
     */
    public static String getPhoneNum(NoSmsFragment noSmsFragment) {
        return noSmsFragment.phoneNum;
    }

    public static String setPhoneNum(NoSmsFragment noSmsFragment, String phoneNum) {
        return noSmsFragment.phoneNum = phoneNum;
    }

}
