/*
 * Runs the login entry screen: an agreement tick box, three third-party login buttons, and a tab
 * strip that swaps a phone-login and a mail-login child page inside one container. Each button
 * click first goes through checkAgreement. loginWithType then saves the box state to AppConfig,
 * shows a loading dialog and starts login through the ThirdPartyLoginManager obtained for this
 * fragment. Results arrive as EventBus events on the main thread: success finishes LoginActivity,
 * while failures and timeouts hide the dialog and show a toast. startTime and wasBackground
 * together time the stay on this screen, which is reported when the app goes to the background and
 * on success.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.login.binding.SlidingTabLayoutBinding;

import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.cui.slidingbar.CTitleTab;
import com.netease.cc.cui.slidingbar.DefaultTabCreator;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.live.model.ServerCode;
import com.netease.cc.login.activity.LoginActivity;
import com.netease.cc.login.thirdpartylogin.utils.LoginAgreementUtils;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.List;

import login.account.AccountManager;
import login.account.ThirdPartyLoginManager;

import logintab.BlacklistRemoveListener;

import app.util6.ResHelper;
import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.account.AccountInfoHelper;
import app.account.ThirdPartyLoginHelper;
import app.login2.ClickStats;
import app.login2.TipUtils;
import app.login3.LoginInfo;
import login.event.PickerMode;
import loginevent.PickerModeHelper;
import login.event.UnusedMarker;

import cc.netease.com.login.LoginResources;

public class LoginEnterFragment extends BaseLoadingFragment implements View.OnClickListener {

    private static final String TAG = "LoginEnterFragment";

    /**
     * Set in onCreateView and null before that; refreshLoginState and resetLoginState check for
     * null, but most other members assume it is set.
     */
    private SlidingTabLayoutBinding binding;
    /**
     * The child page now shown in the container; switchTab hides it before showing the next one.
     */
    private Fragment currentFragment;
    /**
     * Built in onViewCreated and anchored to the agreement box; it is null until then, so
     * checkAgreement and onAgreementChanged test it first.
     */
    public CTip tip;
    /**
     * Passed to newInstance of both child pages, so it only reaches them if set before
     * initTabsAndFragments or before the first switchTab that creates a page.
     */
    public String loginSceneId;
    /**
     * startTime is the millisecond start of the current stay; lastEventTime throttles
     * AppBackgroundEvent handling.
     */
    private long startTime = 0, lastEventTime = 0;

    /**
     * Set when the app goes to the background, so onResume restarts the stay timer and background
     * time is not counted twice.
     */
    private boolean wasBackground = false;

    /**
     * 监听第一个账户元素位置元素变化，修改固定提示view的位置
     */
    private void observeAccountTipPosition() {
        final View layoutView = binding.getRoot().findViewById(LoginResources.LoginIds.login_enter_layout);
        // Layout passes can fire before the page is placed, so the listener stays attached until
        // both left and top are positive.
        layoutView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                //页面初始化完成
                if (left > 0 && top > 0) {
                    // Removed at once so the hint icon is positioned only on the first settled
                    // layout.
                    layoutView.removeOnLayoutChangeListener(this);
                    List<AccountInfo> accountInfos = AccountInfoHelper.getAccountInfos();
                    // Only the first saved account is used; an empty list or a null first entry
                    // leaves leftIcon as the layout defines it.
                    if (CollectionUtils.isNotEmpty(accountInfos)) {
                        AccountInfo accountInfo = accountInfos.get(0);
                        if (accountInfo == null) {
                            return;
                        }
                        // logintype selects the icon to align with: 1 is the QQ button, 2 Weibo
                        // and 4 WeChat. Any other type hides the hint icon.
                        int firstLoginIconIndex = accountInfo.logintype;

                        // getLocationOnScreen fills x and y in screen pixels; only x is used
                        // below.
                        int[] iconLocation = new int[2];
                        switch (firstLoginIconIndex) {
                            case 1:
                                binding.divider.findViewById(LoginResources.LoginIds.btn_login_qq).getLocationOnScreen(iconLocation);
                                break;
                            case 2:
                                binding.divider.findViewById(LoginResources.LoginIds.btn_login_weibo).getLocationOnScreen(iconLocation);
                                break;
                            case 4:
                                binding.divider.findViewById(LoginResources.LoginIds.btn_login_wechat).getLocationOnScreen(iconLocation);
                                break;
                            default:
                                binding.leftIcon.setVisibility(View.GONE);
                                return;
                        }

                        binding.leftIcon.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.leftIcon.getLayoutParams();
                        // The margin is the icon's screen x minus 32dp, e.g. an icon at x=400px
                        // where 32dp is 96px gives a start margin of 304px.
                        lp.setMarginStart(iconLocation[0] - DensityUtil.dpIntToPx(32));
                        binding.leftIcon.setLayoutParams(lp);
                    }
                }
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the page-open statistic once per fragment creation.
        ClickStats.reportClick("clk_new_12_167_8");
        startTime = System.currentTimeMillis();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LoginResources.LoginLayouts.fragment_login_enter, container, false);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for the same instance, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events are received from onCreateView until here, across view recreation.
        EventBus.getDefault().unregister(this);

        // Releases the login manager that loginWithType obtained for this fragment.
        ThirdPartyLoginManager.releaseForFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackgroundEvent event) {
        // Events arriving within 200ms of the last handled one are dropped, so a repeated notice
        // does not report the stay twice.
        if (System.currentTimeMillis() - lastEventTime < 200) {
            return;
        }
        lastEventTime = System.currentTimeMillis();
        if (event.isBackground) {
            // Integer division truncates to whole seconds, e.g. 2500ms reports 2.
            long stayTime = (System.currentTimeMillis() - startTime)/1000L;
            ClickStats.reportStayTime(stayTime);
            wasBackground = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from the background restarts the timer; other resumes keep the original
        // start.
        if (wasBackground) {
            startTime = System.currentTimeMillis();
            wasBackground = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustMargins();
        binding.divider.findViewById(LoginResources.LoginIds.btn_login_qq).setOnClickListener(this);
        binding.divider.findViewById(LoginResources.LoginIds.btn_login_weibo).setOnClickListener(this);
        binding.divider.findViewById(LoginResources.LoginIds.btn_login_wechat).setOnClickListener(this);
        // The listener is attached before the saved state is applied, so restoring a ticked box
        // runs onAgreementChanged, which reports the type-4 click and dismisses the tip.
        binding.selectCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onAgreementChanged(compoundButton, b));

        // The tip must exist before setChecked below, or that callback would skip the dismiss.
        tip = TipUtils.buildTip(binding.selectCheckBox, this);
        LoginAgreementUtils.setUserAgreementText(binding.titleText);

        binding.selectCheckBox.setChecked(AppConfig.getLoginAgreementChecked());

        initTabsAndFragments();
        // Runs after the tabs are set up; the icon is placed on a later layout pass.
        observeAccountTipPosition();
    }

    /**
     * A child login page is shown again: the agreement box shows the state saved for the next visit.
     */
    public void refreshLoginState() {
        if (binding != null) {
            binding.selectCheckBox.setChecked(AppConfig.getLoginAgreementChecked());
        }
    }

    /**
     * A child login page asks for the agreement again: the box is unticked and saved so.
     */
    public void resetLoginState() {
        // Saved before touching the view, so the next visit starts unticked even when no view
        // exists.
        AppConfig.setLoginAgreementChecked(false);
        if (binding != null) {
            binding.selectCheckBox.setChecked(false);
        }
    }

    /**
     * Writes into titleText, so the view must exist.
     */
    public void setUserAgreementVisible() {
        LoginAgreementUtils.setUserAgreementText(binding.titleText);
    }

    public void setPrivacyAgreementVisible() {
        LoginAgreementUtils.setPrivacyAgreementText(binding.titleText);
    }

    /**
     * true means the token check timed out and only a toast is shown; false means the token is
     * invalid, so the current user's saved account is also disabled unless ThirdPartyLoginHelper
     * treats the name as unknown.
     */
    public void showAccountLogin(boolean accessTokenUnableTimeout) {
        hideWaitingDialog();
        if (!accessTokenUnableTimeout) {
            showToastResId(LoginResources.LoginStrings.access_token_invalid);
            if (!ThirdPartyLoginHelper.isUnknownAccount(LoginInfo.getInstance().getUserName())) {
                AccountManager.disableAccount(LoginInfo.getInstance().getUserName(), true);
            }
        } else {
            showToastResId(LoginResources.LoginStrings.access_token_invalid_timeout);
        }
    }

    private void adjustMargins() {
        // When ResHelper.getMaxScreenSize returns 1920 or less, the top gaps are removed and the
        // divider gets a 5dp bottom margin; larger values keep the layout's own margins.
        if (ResHelper.getMaxScreenSize(getActivity()) <= 1920) {
            ConstraintLayout.LayoutParams lparams = (ConstraintLayout.LayoutParams) binding.rightIcon.getLayoutParams();
            lparams.topMargin = 0;
            binding.rightIcon.setLayoutParams(lparams);

            lparams = (ConstraintLayout.LayoutParams) binding.slidingTabs.getLayoutParams();
            lparams.topMargin = 0;
            binding.slidingTabs.setLayoutParams(lparams);

            lparams = (ConstraintLayout.LayoutParams) binding.container.getLayoutParams();
            lparams.topMargin = 0;
            binding.container.setLayoutParams(lparams);

            lparams = (ConstraintLayout.LayoutParams) binding.divider.getLayoutParams();
            lparams.bottomMargin = DensityUtil.dpIntToPx(5);
            binding.divider.setLayoutParams(lparams);
        }
    }

    /**
     * Returns null for any other fragment type and for null, since instanceof is false on null.
     */
    public static CTip getTip(Fragment fragment) {
        if (fragment instanceof LoginEnterFragment) {
            return ((LoginEnterFragment) fragment).getTip();
        }
        return null;
    }

    /**
     * Same rule as getTip: null unless the fragment is a LoginEnterFragment.
     */
    public static CheckBox getAgreementCheckBoxOf(Fragment fragment) {
        if (fragment instanceof LoginEnterFragment) {
            return ((LoginEnterFragment) fragment).getAgreementCheckBox();
        }
        return null;
    }


    private void initTabsAndFragments() {
        binding.slidingTabs.setTabCreator(new DefaultTabCreator() {
            @NotNull
            @Override
            public View createTab(@NonNull Context context, int index, @NonNull CharSequence label) {
                // Each tab shows 12sp text normally and 16sp bold text when chosen.
                CTitleTab tab = new CTitleTab(context);
                tab.setText(label);
                tab.setTextNormalColor(ResHelper.getColor2(LoginResources.LoginColors.tab_text_normal));
                tab.setTextNormalSizeInSP(12);
                tab.setTextChooseColor(ResHelper.getColor2(LoginResources.LoginColors.tab_text_selected));
                tab.setTextChooseSizeInSP(16);
                tab.setTextChooseBold(true);
                return tab;
            }
        });
        binding.slidingTabs.setTabDataAdapter(new BlacklistRemoveListener());
        binding.slidingTabs.setOnTabClickListener((sbb, tab, tabName, position) -> switchTab(sbb, tab, tabName, position));

        // The phone page is shown first, tagged with its simple class name, the same tag switchTab
        // looks it up by.
        currentFragment = PhoneLoginFragment.newInstance(loginSceneId);
        // commitAllowingStateLoss avoids the exception a plain commit throws after the state has
        // been saved.
        getChildFragmentManager().beginTransaction().add(LoginResources.LoginIds.login_fragment_container, currentFragment,
                PhoneLoginFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void showLoading() {
        showDialogWithText(ResHelper.getString4(LoginResources.LoginStrings.login_loading));
    }

    private void loginWithType(int loginType, int enterType) {
        // The box state is stored before login starts, so refreshLoginState can restore it on a
        // later visit.
        AppConfig.setLoginAgreementChecked(binding.selectCheckBox.isChecked());
        showLoading();
        Fragment f = this;
        // Only loginType reaches the manager: 1 for QQ, 2 for Weibo, 4 for WeChat, as chosen in
        // onClick.
        ThirdPartyLoginManager.obtainForFragment(f).startLogin(loginType);
    }

    private void switchTab(View sbb, int tab, String tabName, Object position) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        // Index 0 selects the phone page; any other index selects the mail page, with click types
        // 5 and 6 reported.
        if (tab == 0) {
            fragment = getChildFragmentManager().findFragmentByTag(PhoneLoginFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = PhoneLoginFragment.newInstance(loginSceneId);
            }
            ClickStats.reportClickWithType("clk_new_12_167_5", 5);
        } else {
            fragment = getChildFragmentManager().findFragmentByTag(MailLoginFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = MailLoginFragment.newInstance(loginSceneId);
            }
            ClickStats.reportClickWithType("clk_new_12_167_5", 6);
        }
        // Hide and show (or add) go in one transaction, so tapping the tab already shown hides and
        // reshows the same page.
        if (currentFragment != null) {
            trans.hide(currentFragment);
        }
        currentFragment = fragment;
        // An existing page is only shown again, keeping its input; a new page is added with its
        // simple class name as tag so later lookups find it.
        if (fragment.isAdded()) {
            trans.show(fragment).commitAllowingStateLoss();
        } else {
            trans.add(LoginResources.LoginIds.login_fragment_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
        PickerModeHelper.notifyMode(tab);
    }

    private void onAgreementChanged(CompoundButton compoundButton, boolean b) {
        // Only ticking reports the click and dismisses the tip; unticking does nothing here.
        if (b && tip != null) {
            ClickStats.reportClickWithType("clk_new_12_167_5", 4);
            tip.dismiss();
        }
    }

    /**
     * Returns true when the box is ticked; otherwise it shows the tip, if built, and returns
     * false.
     */
    public boolean checkAgreement() {
        if (!binding.selectCheckBox.isChecked()) {
            if (tip != null) {
                tip.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns false in every case, since isAgreementNotRequired returns false.
     */
    public boolean isLoginEnabled() {
        return isAgreementNotRequired();
    }

    private boolean isAgreementNotRequired() {
        return false;
    }

    public CTip getTip() {
        return tip;
    }

    public CheckBox getAgreementCheckBox() {
        // Needs the view; binding is null before onCreateView.
        return binding.selectCheckBox;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The agreement is checked before the clicked button is identified, so no login starts
        // while the box is unticked.
        if (!checkAgreement()) {
            return;
        }
        if (id == LoginResources.LoginIds.btn_login_qq) {
            // The QQ branch reports no click statistic; WeChat reports type 2 and Weibo type 1.
            loginWithType(1, 1);
        } else if (id == LoginResources.LoginIds.btn_login_wechat) {
            loginWithType(4, 3);
            ClickStats.reportClickWithType("clk_new_12_167_5", 2);
        } else if (id == LoginResources.LoginIds.btn_login_weibo) {
            loginWithType(2, 2);
            ClickStats.reportClickWithType("clk_new_12_167_5", 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PickerMode e) {
        hideWaitingDialog();
        // Mode 1 gets its own tip; mode 2 and any other mode share the second tip.
        if (e.mode == 1) {
            showToastResId(LoginResources.LoginStrings.picker_mode_one_tip);
        } else if (e.mode == 2) {
            showToastResId(LoginResources.LoginStrings.picker_mode_other_tip);
        } else {
            showToastResId(LoginResources.LoginStrings.picker_mode_other_tip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnusedMarker e) {
        hideWaitingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        int sid = event.sid;
        // Only service id 2 with command id 1 or 3 counts as a login timeout, e.g. sid 2 and cid 3
        // shows the toast, while sid 2 and cid 2 is ignored.
        boolean isTimeOut = sid == 2 && (event.cid == 1 || event.cid == 3);
        if (isTimeOut) {
            Logger.info(TAG, "login timeout! sid:%s, cid:%s", sid, event.cid);
            hideWaitingDialog();
            showToastResId(LoginResources.LoginStrings.login_timeout);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        boolean isFirstLogin = event.isFirstLogin();
        // The stay is reported and the activity finished only when the host is LoginActivity; the
        // dialog is hidden in every case.
        if (getActivity() instanceof LoginActivity) {
            long stayTime = (System.currentTimeMillis() - startTime) / 1000L;
            ClickStats.reportStayTime(stayTime);
            ((LoginActivity) getActivity()).finish(isFirstLogin);
        }
        hideWaitingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        // Checks run in order: an unusable token goes to showAccountLogin, then timeouts, then
        // other failures.
        if (event.getBoolean("isAccessTokenUnable")) {
            showAccountLogin(event.getBoolean("isAccessTokenUnableTimeout"));
            return;
        }
        if (event.getBoolean("isTimeOut")) {
            // A timeout is only surfaced for third-party logins; others leave the dialog as it is.
            if (event.getBoolean("isThirdLogin")) {
                hideWaitingDialog();
                showToastResId(LoginResources.LoginStrings.login_timeout);
            }
            return;
        }
        boolean isThirdLogin = event.getBoolean("isThirdLogin");
        // Failures that are not third-party logins are left to other screens, and the dialog stays
        // up.
        if (!isThirdLogin) return;
        hideWaitingDialog();
        int loginCode = event.getInt("loginCode");
        // Codes 1537 and 1554 close the dialog without a toast.
        if (loginCode != 1537 && loginCode != 1554) {
            String msg = "";
            // A code of -1 skips the ServerCode lookup and goes straight to the generic message.
            if (loginCode != -1) {
                msg = ServerCode.getMessage(loginCode);
            }
            if (StringUtils.isEmpty(msg)) {
                // An empty message falls back to the generic failure string with the code in
                // parentheses, e.g. an unmapped 1200 shows that string with 1200 in it.
                msg = ResHelper.getString4(LoginResources.LoginStrings.login_failed_with_code, "错误码(" + loginCode + ")");
            }
            showToastMessage(msg);
        }

    }

    /**
     * Must be called before onViewCreated for the first phone page to receive the scene id.
     */
    public void setLoginSceneId(String loginSceneId) {
        this.loginSceneId = loginSceneId;
    }

}
