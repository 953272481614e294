/*
 * Runs the email or mobile-number password login form hosted inside a LoginEnterFragment parent,
 * from which it borrows the agreement checkbox and the tip popup. Each edit of the username
 * rebuilds a suggestion list of common mail domains shown under the field, and both inputs decide
 * whether the action button is enabled. Login starts only when the parent's agreement box is
 * checked; otherwise the tip is shown. doLogin then checks the network, empty fields and the
 * account format, hashes the password with MD5 and hands off to UrsLoginManager. Results come back
 * as EventBus events, registered in onViewCreated and unregistered in onDestroyView.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.login.binding.LoginInputListBinding;

import cc.netease.com.login.R;

import com.netease.cc.base.BaseBindingLoadFragment;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.live.model.ServerCode;
import com.netease.cc.login.util.UrsLoginManager;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.Md5Util;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.widget.CustomLoginInputView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import login.account.AccountManager;
import app.login2.ClickStats;
import app.login3.LoginInfo;
import event.AudioHallCommonEvent;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

import suggestion.MailSuggestionAdapter;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邮箱或手机登录界面
 */
public class MailLoginFragment extends BaseBindingLoadFragment<LoginInputListBinding> implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Owned by the parent fragment and fetched in initViews; read before every login attempt.
     */
    private CheckBox agreementCheckBox;

    private CTip tip;

    /**
     * Holds what the adapter shows; onItemClick indexes into it by position, so it must be the
     * same list last passed to the adapter.
     */
    private List<String> suggestions = new ArrayList<>();

    /**
     * The order here is the order of suggestions after the typed text.
     */
    private final String[] mailSuffixes = new String[]{"@163.com", "@qq.com", "@126.com", "@yeah.net", "@sina.com",
            "@vip.qq.com", "@139.com", "@gmail.com"};

    private MailSuggestionAdapter adapter;
    /**
     * Mirrors onHiddenChanged so onResume does not refresh the parent's state while this tab is
     * hidden.
     */
    private boolean hidden;

    /**
     * Passed to UrsLoginManager as the channel; stays empty when the fragment was created without
     * arguments.
     */
    private String loginSceneId = "";

    public MailLoginFragment() {
        super(R.layout.login_input_list);
    }


    /**
     * Keeps the scene id in the arguments bundle so it survives fragment recreation; onViewCreated
     * reads it back.
     */
    public static MailLoginFragment newInstance(String loginSceneId) {
        MailLoginFragment fragment = new MailLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loginSceneId", loginSceneId);
        fragment.setArguments(bundle);
        return fragment;
    }


    private CustomLoginInputView.OnInputTextChangeListener passwordTextListener = new CustomLoginInputView.OnInputTextChangeListener() {
        @Override
        public void onInputTextChange() {
            updateLoginButton();
        }
    };

    private CustomLoginInputView.OnInputTextChangeListener usernameTextListener = new CustomLoginInputView.OnInputTextChangeListener() {
        @Override
        public void onInputTextChange() {
            String username = binding.usernameInput.getText();
            if (StringUtils.isEmpty(username)) {
                // 隐藏邮箱推荐
                binding.accountList.setVisibility(View.GONE);
            } else {
                if (binding.accountList.getVisibility() != View.VISIBLE) {
                    binding.accountList.setVisibility(View.VISIBLE);
                }
                // Lowercased first, so "ABC@Q" still matches the "@qq.com" suffix.
                suggestions = buildMailSuggestions(username.toLowerCase());
                if (!suggestions.isEmpty()) {
                    adapter.setData(suggestions);
                    adapter.notifyDataSetChanged();
                } else {
                    // 隐藏邮箱推荐
                    binding.accountList.setVisibility(View.GONE);
                }
            }
            // Runs on every username edit, whichever branch ran above.
            updateLoginButton();
        }
    };


    /**
     * The button is enabled only when both fields are non-empty; the login path still re-checks
     * this in doLogin.
     */
    private void updateLoginButton() {

        String userName = binding.usernameInput.getText();
        String password = binding.passwordInput.getText();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
            binding.actionText.setEnabled(false);
        } else {
            binding.actionText.setEnabled(true);
        }
    }

    private void dismissTip() {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    private void refreshParentLoginState() {
        if (getParentFragment() instanceof LoginEnterFragment) {
            ((LoginEnterFragment) getParentFragment()).refreshLoginState();
        }
    }

    private List<String> buildMailSuggestions(String text) {
        List<String> res = new ArrayList<>();
        if (!text.contains("@") || text.endsWith("@")) {
            if (text.endsWith("@")) {
                // Cuts at the first '@', so "a@b@" becomes "a".
                text = text.subSequence(0, text.indexOf("@")).toString();
            }
            for (String suffix : mailSuffixes) {
                res.add(text + suffix);
            }
        } else {
            // Position just after the first '@'; everything before it is reused as the local part
            // of each match.
            int index = text.indexOf("@") + 1;
            if (index < text.length()) {
                String mail = "@" + text.substring(index); // 前面加@
                for (String suffix : mailSuffixes) {
                    if (suffix.startsWith(mail)) {
                        res.add(text.substring(0, index - 1) + suffix);
                    }
                }
            }
        }
        // The typed text always goes first, so the result is never empty; after a trailing '@' it
        // is the trimmed text.
        res.add(0, text);
        return res;
    }

    /**
     * Wires every listener once the binding exists. The adapter starts on the current suggestions
     * list, and the tip comes from the parent.
     */
    private void initViews() {
        //获取父级的checkbox
        agreementCheckBox = LoginEnterFragment.getAgreementCheckBoxOf(getParentFragment());

        binding.usernameInput.setCustomInputContentChangeListener(usernameTextListener);
        binding.passwordInput.setCustomInputContentChangeListener(passwordTextListener);
        binding.accountList.setOnItemClickListener(this);
        binding.actionText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.helpText.setOnClickListener(this);

        adapter = new MailSuggestionAdapter(getActivity(), suggestions);
        binding.accountList.setAdapter(adapter);

        tip = LoginEnterFragment.getTip(getParentFragment());

        binding.usernameInput.getEditText().setOnEditorActionListener((view, actionId, event) -> onUsernameEditorAction(view, actionId, event));
        binding.passwordInput.getEditText().setOnEditorActionListener((view, actionId, event) -> onPasswordEditorAction(view, actionId, event));
        binding.usernameInput.getEditText().setOnClickListener(this);
        binding.passwordInput.getEditText().setOnClickListener(this);
        binding.passwordInput.getEditText().setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));
        binding.usernameInput.getEditText().setOnFocusChangeListener((v, hasFocus) -> onUsernameFocusChanged(v, hasFocus));

        // Syncs with the parent as soon as the views exist; onResume and onHiddenChanged repeat
        // this later.
        refreshParentLoginState();

        //最后刷新空状态login按钮
        updateLoginButton();
    }


    /**
     * Only the IME "next" action is consumed: it closes the suggestion list and moves focus to the
     * password field. Other actions return false and get the default handling.
     */
    private boolean onUsernameEditorAction(TextView view, int actionId, KeyEvent event) {

        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // 隐藏推荐列表
            binding.accountList.setVisibility(View.GONE);
            // 跳转到密码
            binding.passwordInput.requestFocus();
            handled = true;
        }

        return handled;
    }

    /**
     * The keyboard's "done" key is treated like the action button, with the same agreement check.
     * It always returns true for "done", so the IME does not handle it again.
     */
    private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!agreementCheckBox.isChecked()) {
                if (tip != null) {
                    tip.show();
                }
            } else {
                doLogin();
            }
            return true;
        }
        return false;
    }

    /**
     * Focusing either field closes the agreement tip.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        Logger.info("LoginEnterFragment", "inputPassword hasFocus:" + hasFocus);
        if (hasFocus) {
            dismissTip();
        }
    }

    private void onUsernameFocusChanged(View v, boolean hasFocus) {
        Logger.info("LoginEnterFragment", "inputUsername hasFocus:" + hasFocus);
        if (hasFocus) {
            dismissTip();
        }
    }

    /**
     * Steps run in this order: clear the old error hint, require a network, require both fields,
     * log out an existing TCP session, record agreement acceptance, then check the account format.
     * The agreement flag is set even when the format check then rejects the account.
     */
    private void doLogin() {
        binding.hintText.setVisibility(View.GONE);

        if (!NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            ToastUtil.showToast(getActivity(), R.string.ylive_no_network_toast, Toast.LENGTH_SHORT);
            return;
        }

        String userName = binding.usernameInput.getText();
        String password = binding.passwordInput.getText();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
            ToastUtil.showToast(getActivity(), R.string.textview_hint_string, Toast.LENGTH_SHORT);
            return;
        }

        if (UserConfig.isTcpLogin()) {
            AccountManager.logoutIfTcpLoggedIn();
        }

        AppConfig.setLoginAgreementChecked(true);

        if (StringUtils.isEmailAddress(userName) || StringUtils.isMobileNumber(userName)) {
            SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
            String accountName = userName;
            // The password is passed as its MD5 hash, with account type 0 and an empty code.
            String accountPwd = Md5Util.getStringMd5(password);
            String accountCode = "";
            // The waiting dialog opens before the request starts; the event handlers below deal
            // with it when the result arrives.
            showCancelableWaitingDialog(ResHelper.getString4(R.string.login_button_sign_in_waiting));
            LoginInfo.getInstance().setNonce("mob_login_page_netease");
            UrsLoginManager.getInstance().configure(0, accountName, accountPwd, accountCode)
                    .setNeedCaptcha(true)
                    .setChannel(loginSceneId)
                    .loginDefault();
        } else {
            ToastUtil.showToast(getActivity(), R.string.lbl_userinfo_invalid, Toast.LENGTH_SHORT);
        }

    }

    /**
     * A tap on an input that already has focus only closes the tip and returns before the keyboard
     * is hidden. Any other click hides the keyboard and is then routed by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (v == binding.passwordInput.getEditText() ||
                v == binding.usernameInput.getEditText()) {
            if (v.hasFocus()) {
                dismissTip();
                return;
            }
        }

        SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
        if (id == R.id.help_text) { // 忘记密码
            BaseBrowserActivity.lanuch(getActivity(), R.string.help_to_retake_pw, "http://account.example/reg/reg_mob2_retake_pw.jsp");
            ClickStats.reportClickWithType("clk_new_12_167_4", 1);
        } else if (id == R.id.action_text) {
            SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
            if (!agreementCheckBox.isChecked()) {
                if (tip != null) {
                    tip.show();
                }
            } else {
                //隐藏列表
                binding.accountList.setVisibility(View.GONE);
                // 定位到密码位置
                binding.passwordInput.requestFocus();
                doLogin();
            }
            // Reported with type 0 whether or not the agreement was checked; help uses 1 and
            // register uses 2.
            ClickStats.reportClickWithType("clk_new_12_167_4", 0);
        } else if (id == R.id.login_title_text) { // 注册
            BaseBrowserActivity.lanuch(getActivity(), R.string.help_to_register, "https://register.example/m/regInitialized?pd=YOUR_PRODUCT&pkid=YOUR_PKID&pkht=h5.app.example");
            ClickStats.reportClickWithType("clk_new_12_167_4", 2);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        isWaitingDialogShowing();
    }

    /**
     * The hidden flag is stored for onResume, and the parent is refreshed each time this tab
     * becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshParentLoginState();
        }
    }

    /**
     * Puts the chosen suggestion in the username field and moves on to the password.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        binding.usernameInput.setText(suggestions.get(position));
        if (binding.accountList.getVisibility() == View.VISIBLE) {
            binding.accountList.setVisibility(View.GONE);
        }
        binding.passwordInput.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshParentLoginState();
        }
    }

    /**
     * Arguments are read before the views are set up. Registration comes last, so event handlers
     * find the binding ready.
     */
    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            loginSceneId = getArguments().getString("loginSceneId");
        }
        initViews();
        initViews();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Only type 0 with value 1 refreshes the parent; other values are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioHallCommonEvent event) {
        if (event.type == 0) {
            if (event.value == 1) {

                refreshParentLoginState();
            }
        }
    }

    /**
     * A timeout only closes the waiting dialog and shows nothing. Codes 1537, 1554, 8002, 4098 and
     * 412201 are also silent here. For any other code, the event's loginFailTip text goes through
     * ServerCode together with the code, except when the code is -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        if (event.getBoolean("isTimeOut")) {
            isWaitingDialogShowing();
            return;
        }

        isWaitingDialogShowing();

        int loginCode = event.getInt("loginCode");

        if (loginCode != 1537
                && loginCode != 1554
                && loginCode != 8002
                && loginCode != 4098
                && loginCode != 412201) {
            String msg = event.getString("loginFailTip", "");
            if (loginCode != -1) {
                msg = ServerCode.getMessage(loginCode, msg);
            }


            // If no text results, the fallback resource is filled with the code in parentheses,
            // for example "(500)" for code 500.
            if (StringUtils.isEmpty(msg)) {
                msg = ResHelper.getString4(R.string.ccgroomsdk_login_failed_code, "\u9519\u8bef\u7801(" + loginCode + ")");
            }

            // Shown both as a toast and in hintText; doLogin hides hintText again on the next
            // attempt.
            ToastUtil.showTextToast(getActivity(), msg, Toast.LENGTH_SHORT);
            binding.hintText.setText(msg);
            binding.hintText.setVisibility(View.VISIBLE);
        }
    }
}
