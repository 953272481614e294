/*
 * Screen for binding or changing the account's phone number. It swaps two fragments in one
 * container: BindNewPhoneFragment when no phone is bound, ChangeBindPhoneFragment when one is. The
 * first choice comes from UserConfig's stored phone. Bind info is then fetched, and a SID3 reply
 * with cid 40 and result 0 refreshes phoneBindInfo and chooses the fragment again from the
 * returned mobile. Once the old phone is validated, the change fragment calls back to switch to
 * the bind-new fragment. On destroy, a dialog may be scheduled if binding is still required.
 */
package com.netease.cc.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.popup2.PopupConfig;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.bindphone.fragment.BindNewPhoneFragment;
import com.netease.cc.bindphone.fragment.ChangeBindPhoneFragment;
import com.netease.cc.bindphone.util.BindPhoneDialogs;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.util.ToastUtil;

import dialog.DialogHelper;

import phonebind.BindPhoneManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@CCRouterPath("BindPhoneActivity")
public class BindPhoneActivity extends BaseRxActivity implements ChangeBindPhoneFragment.ChangePhoneValidateListener {

    private ChangeBindPhoneFragment changeBindPhoneFragment;
    private BindNewPhoneFragment bindNewPhoneFragment;
    /**
     * Set only from the cid 40 reply; it stays null until one arrives, and onDestroy then
     * schedules nothing.
     */
    private PopupConfig phoneBindInfo;

    private void initViews() {
        initTitle(ResHelper.getString4(R.string.bind_phone_title));
        checkBindPhone(UserConfig.getBindPhone());

        Intent intent = getIntent();
        // The show_skin extra comes from intentFor(context, true). It adds a right-side skip
        // action that just finishes, and hides the back button.
        if (intent != null && intent.getBooleanExtra("show_skin", false)) {
            setRightText("跳过", v -> onSkipClick(v));
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    private void onSkipClick(View v) {
        finish();
    }

    private void checkBindPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            showBindNewPhone(true);
        } else {
            showChangeBindPhone();
        }
    }

    private void showBindNewPhone(boolean newBinding) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An already added fragment is reused and shown. Arguments are set only on a new instance,
        // so a reused fragment keeps its first newBinding value.
        bindNewPhoneFragment = DialogHelper.findFragment(getSupportFragmentManager(), BindNewPhoneFragment.class);
        if (bindNewPhoneFragment == null) {
            bindNewPhoneFragment = new BindNewPhoneFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("newBinding", newBinding);
            bindNewPhoneFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, bindNewPhoneFragment,
                    BindNewPhoneFragment.class.getSimpleName());
        } else {
            transaction.show(bindNewPhoneFragment);
        }

        // The other fragment is hidden only if it was added, so the two never show at once.
        if (changeBindPhoneFragment != null && changeBindPhoneFragment.isAdded()) {
            transaction.hide(changeBindPhoneFragment);
        }
        // commitAllowingStateLoss lets the swap run even when an event arrives after the
        // activity's state was saved.
        transaction.commitAllowingStateLoss();
    }

    private void showChangeBindPhone() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The change listener is set only on a newly created instance, not on one found in the
        // manager.
        changeBindPhoneFragment = DialogHelper.findFragment(getSupportFragmentManager(), ChangeBindPhoneFragment.class);
        if (changeBindPhoneFragment == null) {
            changeBindPhoneFragment = new ChangeBindPhoneFragment();
            changeBindPhoneFragment.setChangePhoneListener(this);
            transaction.add(R.id.fragment_container, changeBindPhoneFragment,
                    ChangeBindPhoneFragment.class.getSimpleName());
        } else {
            transaction.show(changeBindPhoneFragment);
        }

        if (bindNewPhoneFragment != null && bindNewPhoneFragment.isAdded()) {
            transaction.hide(bindNewPhoneFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static Intent intentFor(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }

    public static Intent intentFor(Context context, boolean showSkin) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("show_skin", showSkin);
        return intent;
    }

    @Override
    public void onChangePhoneValidateSuccess() { //旧手机验证成功后
        showBindNewPhone(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initViews();

        EventBusRegisterUtil.register(this);
        // Starts the bind-info fetch; the SID3Event handler below applies a successful cid 40
        // reply.
        BindPhoneManager.getInstance().fetchBindInfo(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // All four must hold: TCP login, a loaded config, a popup that cannot be closed, and still
        // no bound phone. Then phoneBindInfo and 200 are passed to scheduleDialog.
        if (UserConfig.isTcpLogin() && phoneBindInfo != null &&
                !phoneBindInfo.isCanClose() && StringUtils.isEmpty(UserConfig.getBindPhone())) {
            BindPhoneDialogs.scheduleDialog(phoneBindInfo, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID3Event event) {
        // Any other cid, a non-zero result or a missing payload is ignored.
        if (event.cid == 40 && event.result == 0
                && event.mData != null && event.mData.mJsonData != null) {
            JSONObject data = event.mData.mJsonData.optJSONObject("data");
            if (data != null) {
                phoneBindInfo = PopupConfig.fromJson(data);
                // A missing "mobile" gives "", which selects the bind-new fragment.
                checkBindPhone(data.optString("mobile", ""));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // A logout event closes the screen and shows a toast about the account logging in on
        // another phone.
        finish();
        ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.tip_account_login_other_mobile), Toast.LENGTH_SHORT);
    }
}
