/*
 * Drives LoginActivity under Robolectric through its login paths. Each test builds the activity
 * from an Intent and idles the main looper so its fragments attach. It then finds the entry
 * fragment in the fragment container and, for phone logins, the nested PhoneLoginFragment host and
 * its pages by tag. Server pushes are posted on EventBus from a separate thread that is joined
 * before idling, so any work they hand to the main thread is queued before the looper runs. Every
 * LoginActivity controller is paused, stopped and destroyed in a finally block, and most shared
 * state a test changes is put back there.
 */
package com.netease.cc.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import cc.netease.com.login.LoginResources;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.login.thirdpartylogin.fragment.SwitchAccountFragment;
import com.netease.cc.login.thirdpartylogin.fragment.LoginEnterFragment;

import com.netease.ccliveaudio.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import authevent.AuthResultEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import login.tcp.LoginTcpManager;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.telephony.TelephonyManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.city.SelectCTCodeActivity;
import com.netease.cc.onlinedata.OnlineDataManager;
import com.netease.cc.onlinedata.OnlineDataServer;

import com.netease.cc.login.thirdpartylogin.fragment.PhoneSmsLoginFragment;
import com.netease.cc.login.thirdpartylogin.fragment.PhonePasswordLoginFragment;
import com.netease.cc.widget.CustomLoginInputView;


import static org.robolectric.Shadows.shadowOf;

/**
 * Open the login screen: with no saved account the login entry shows with its register button, the
 * back key is swallowed, no login type starts until the agreement box is ticked, and each
 * third-party button starts its own login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginEntryShowsAndWaitsForAgreement() {
        // Clears the stored agreement flag first so the entry fragment opens with the box
        // unticked; otherwise checkAgreement could already return true and the first assertFalse
        // below would fail.
        AppConfig.setLoginAgreementChecked(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity activity = controller.get();
        try {
            // Idling lets posted fragment transactions commit, so findFragmentById sees the
            // fragment the activity chose rather than null.
            ShadowLooper.idleMainLooper();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(LoginResources.LoginIds.fragmentContainer);
            assertTrue(fragment instanceof LoginEnterFragment);
            assertEquals(View.VISIBLE, activity.findViewById(LoginResources.LoginIds.registerButton).getVisibility());

            // onBackPressed is called directly rather than through a key event; isFinishing
            // staying false shows the activity did not call finish.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());

            // The same fragment instance answers both checks, so its result follows the checkbox's
            // current state rather than a value taken when the page opened.
            LoginEnterFragment enter = (LoginEnterFragment) fragment;
            assertFalse(enter.checkAgreement());
            enter.getAgreementCheckBox().setChecked(true);
            assertTrue(enter.checkAgreement());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A login: the server's login reply (2/1) saves the account, and the login page opened next
     * lists it in the account switcher with its nickname.
     */
    @Test
    public void accountOfALoginIsListedOnTheLoginPage() throws Exception {
        // As a login started from the login page does.
        LoginTcpManager.getInstance();
        // The login reply carries the profile at its top level, under numeric keys.
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("uid", "5001").put("eid", "6001")
                .put("2", "8001").put("4", "13800000000").put("13", "小明").put("14", 1).put("23", "session"));
        // The post runs on a thread of its own, as a socket reader's would; join guarantees the
        // event was delivered before idleMainLooper runs whatever the subscriber handed to the
        // main thread.
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID2Event(2, 1, json)));
        reader.start();
        reader.join();
        ShadowLooper.idleMainLooper();
        // Exactly one stored account shows the reply was saved once; the finally block deletes it
        // and clears the login state so later tests again start with an empty database.
        assertEquals(1, AccountDbUtil.queryAccountNum());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            Fragment fragment = controller.get().getSupportFragmentManager()
                    .findFragmentById(LoginResources.LoginIds.fragmentContainer);
            // With a saved account the activity opens the switcher instead of the entry fragment
            // that the first test expects.
            assertTrue(fragment instanceof SwitchAccountFragment);
            AdapterView<?> gallery = fragment.getView().findViewById(LoginResources.LoginIds.account_gallery);
            assertEquals(1, gallery.getAdapter().getCount());
            // Item 0 is the saved account; its uid comes from the reply's "uid" key and its
            // nickname from key "13".
            AccountInfo account = (AccountInfo) gallery.getAdapter().getItem(0);
            assertEquals("5001", account.uid);
            assertEquals("小明", account.nickname);
        } finally {
            controller.pause().stop().destroy();
            AccountDbUtil.deleteAll();
            UserConfig.clearLoginState();
        }
    }

    /**
     * Offline, the login button of a saved account tells that the network is down, and a second
     * tap tells it again: the first attempt ended, so it does not block the next one.
     */
    @Test
    public void offlineAccountLoginTellsOfTheNetworkOnEveryTap() {
        // The account is written straight to the database, so the page opened below has its own
        // btn_login for it without any server login.
        AccountInfo saved = new AccountInfo();
        saved.uid = "5002";
        saved.account = "user@163.com";
        saved.nickname = "小红";
        saved.ptype = 0;
        AccountDbUtil.insertOrUpdateAccount(saved, saved.uid);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the finally block can put it back; setting null
        // makes the shadow report no active network.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            View login = controller.get().getSupportFragmentManager()
                    .findFragmentById(LoginResources.LoginIds.fragmentContainer).getView()
                    .findViewById(LoginResources.LoginIds.btn_login);
            // Counting from the toasts already shown keeps the check independent of earlier tests;
            // two taps must add exactly two toasts, one per attempt.
            int toasts = ShadowToast.shownToastCount();
            login.performClick();
            login.performClick();
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            assertEquals("网络不可用，无法快速登录", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
            shadowOf(cm).setActiveNetworkInfo(network);
            AccountDbUtil.deleteAll();
        }
    }

    /** The WeChat button starts the WeChat login (type 4), which finds no WeChat client here. */
    @Test
    public void wechatButtonStartsWeChatLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity activity = controller.get();
        try {
            ShadowLooper.idleMainLooper();
            LoginEnterFragment enter = (LoginEnterFragment) activity.getSupportFragmentManager()
                    .findFragmentById(LoginResources.LoginIds.fragmentContainer);
            // The box is ticked on the fragment already attached by the idle above; the click is
            // then followed by another idle so a toast posted to the main thread is shown before
            // it is checked.
            enter.getAgreementCheckBox().setChecked(true);
            activity.findViewById(LoginResources.LoginIds.btn_login_wechat).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowToast.showedToast("未安装微信"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** QR login for another device: a 6144/74 failure shows its message, the matching key closes. */
    @Test
    public void qrLoginReplyClosesOnlyForItsKey() throws Exception {
        // loginFromType 104 with a QRKey opens the activity for another device's QR login;
        // "qr-key" is the value later replies are matched against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("loginFromType", 104).putExtra("QRKey", "qr-key");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity activity = controller.get();
        try {
            // A non-zero result such as -201 shows a dialog while the activity stays open.
            receiveQrReply(new JSONObject().put("result", -201));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(activity.isFinishing());
            // The dialog is dismissed so it does not remain over the activity while the next
            // replies arrive.
            dialog.dismiss();

            // A success whose secret_key is "other" does not match the intent's "qr-key" and
            // leaves the activity open; the next reply, with the matching key, finishes it.
            receiveQrReply(new JSONObject().put("result", 0).put("data", new JSONObject().put("secret_key", "other")));
            assertFalse(activity.isFinishing());
            receiveQrReply(new JSONObject().put("result", 0).put("data", new JSONObject().put("secret_key", "qr-key")));
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Collects each AuthResultEvent delivered while this test instance is registered; the
     * copy-on-write list tolerates adds from a thread other than the asserting one.
     */
    private final List<AuthResultEvent> wechatResults = new CopyOnWriteArrayList<>();

    /**
     * With no threadMode given, EventBus calls this on the posting thread, so events posted inside
     * onResp are already in the list when onResp returns.
     */
    @Subscribe
    public void onEvent(AuthResultEvent event) {
        wechatResults.add(event);
    }

    /**
     * WeChat's sign-in callback: an auth reply hands its code to the WeChat login as a success, a
     * code the app does not know counts as a send failure; the callback screen closes either way.
     */
    @Test
    public void wechatSignInReplyPassesItsCodeOn() {
        // Registering this instance routes AuthResultEvents to onEvent; the finally block
        // unregisters it so the subscriber does not outlive the test.
        EventBus.getDefault().register(this);
        try {
            SendAuth.Resp granted = new SendAuth.Resp();
            granted.errCode = BaseResp.ErrCode.ERR_OK;
            granted.code = "wx-code-1";
            // A fresh WXEntryActivity is built for each response because the callback screen
            // finishes after handling one.
            WXEntryActivity page = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            page.onResp(granted);
            assertTrue(page.isFinishing());

            SendAuth.Resp banned = new SendAuth.Resp();
            banned.errCode = BaseResp.ErrCode.ERR_BAN;
            page = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            page.onResp(banned);
            assertTrue(page.isFinishing());

            // Index 0 comes from the granted reply and index 1 from the banned one; the second is
            // checked only for its error code, since no code was set on it.
            assertEquals(2, wechatResults.size());
            assertEquals(BaseResp.ErrCode.ERR_OK, wechatResults.get(0).mErrorCode);
            assertEquals("wx-code-1", wechatResults.get(0).mCode);
            assertEquals(BaseResp.ErrCode.ERR_SENT_FAILED, wechatResults.get(1).mErrorCode);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Posts the reply off the main thread in TCPClient's (sid, cid, data) order, then runs the UI. */
    private static void receiveQrReply(JSONObject reply) throws Exception {
        // The 6144/74 event is built with the same (sid, cid, data) arguments the live connection
        // uses; joining before idling means the UI work it triggers is queued when the looper
        // runs.
        JsonData data = JsonData.obtain(reply);
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID6144Event(6144, 74, data)));
        reader.start();
        reader.join();
        ShadowLooper.idleMainLooper();
    }

    /** SMS login: a code request with a number goes to the sign-in SDK, whose failure frees the button. */
    @Test
    public void smsCodeRequestEndsWithServerUnreachable() {
        // The helper returns with the agreement ticked, so the code request is not held back by
        // the unticked box.
        ActivityController<LoginActivity> controller = openWithAgreement();
        try {
            View page = phonePage(controller.get(), PhoneSmsLoginFragment.class);
            ((CustomLoginInputView) page.findViewById(LoginResources.LoginIds.input_phone)).getEditText().setText("13800138000");
            TextView send = page.findViewById(LoginResources.LoginIds.btn_send_code);
            // The tap goes to the sign-in SDK, which fails here because no server is reachable.
            send.performClick();
            // Idling runs the failure callback on the main thread before the button state and
            // toast are read.
            ShadowLooper.idleMainLooper();
            assertTrue(send.isEnabled());
            assertEquals("系统错误（-1），请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** One-tap login: with a SIM the carrier number lookup runs; its failure leaves the SMS page shown. */
    @Test
    public void oneTapLookupFailureFallsBackToSms() {
        // The SIM state is set before the activity opens, so it is in place when the phone page
        // decides whether to try the carrier lookup.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        ActivityController<LoginActivity> controller = openWithAgreement();
        try {
            View page = phonePage(controller.get(), PhoneSmsLoginFragment.class);
            assertTrue(page.isShown());
            // container_loading is GONE, so the lookup's loading view is no longer shown once the
            // lookup has failed.
            assertEquals(View.GONE, phoneHost(controller.get()).getView().findViewById(cc.netease.com.login.R.id.container_loading).getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Password login: from the SMS page's "password login", a tap on login goes to the sign-in SDK, whose failure shows. */
    @Test
    public void passwordLoginEndsWithServerUnreachable() {
        ActivityController<LoginActivity> controller = openWithAgreement();
        try {
            // tv_pwd_login switches the phone host to the password page; idling for up to a second
            // lets that fragment transaction and any delayed UI work complete.
            phonePage(controller.get(), PhoneSmsLoginFragment.class).findViewById(LoginResources.LoginIds.tv_pwd_login).performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // The password page is looked up in the same host, tagged with its class's simple
            // name.
            View page = phonePage(controller.get(), PhonePasswordLoginFragment.class);
            // A new login page clears the agreement box; the user ticks it again.
            ((LoginEnterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(LoginResources.LoginIds.fragmentContainer)).getAgreementCheckBox().setChecked(true);
            ((CustomLoginInputView) page.findViewById(LoginResources.LoginIds.input_phone)).getEditText().setText("13800138000");
            ((CustomLoginInputView) page.findViewById(LoginResources.LoginIds.input_password)).getEditText().setText("secret1");
            // With the agreement ticked and both fields filled, the tap reaches the sign-in SDK;
            // the following idle lets its failure reach the UI as a toast.
            page.findViewById(LoginResources.LoginIds.btn_login).performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("系统错误（-1），请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Mail login: on the "mail" tab a tap on login goes through UrsLoginManager to the sign-in SDK, whose failure shows. */
    @Test
    public void mailLoginEndsWithServerUnreachable() {
        ActivityController<LoginActivity> controller = openWithAgreement();
        try {
            // Tab 1 of the sliding tab strip is the mail tab; its page is added to the entry
            // fragment's child manager under the tag MailLoginFragment.
            Fragment enter = controller.get().getSupportFragmentManager().findFragmentById(LoginResources.LoginIds.fragmentContainer);
            ((com.netease.cc.cui.slidingbar.CSlidingTabStrip) enter.getView().findViewById(cc.netease.com.login.R.id.sliding_tabs))
                    .getTabView(1).performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            View page = enter.getChildFragmentManager().findFragmentByTag("MailLoginFragment").getView();
            ((LoginEnterFragment) enter).getAgreementCheckBox().setChecked(true);
            ((CustomLoginInputView) page.findViewById(cc.netease.com.login.R.id.username_input)).getEditText().setText("user@example.com");
            ((CustomLoginInputView) page.findViewById(cc.netease.com.login.R.id.password_input)).getEditText().setText("secret1");
            // action_text is the mail page's login button; the fields above must be filled first
            // so the tap reaches UrsLoginManager.
            page.findViewById(cc.netease.com.login.R.id.action_text).performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("系统错误（-1），请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Area codes of the phone login: when the phone joins Wi-Fi the app asks for its online data
     * again; the code list in it (ct_code_config) is stored, and the SMS page's area picker lists
     * it.
     */
    @Test
    public void areaPickerListsTheCodesOfTheOnlineData() throws Exception {
        // The ct_code_config online data with two codes is put in place before the activity opens,
        // so the picker later lists these entries.
        OnlineDataServer.fetch(OnlineDataManager.CT_CODE_CONFIG, "3", "["
                + "{\"cnm\":\"日本\",\"num\":\"81\",\"pinyin\":\"riben\"},"
                + "{\"cnm\":\"新加坡\",\"num\":\"65\",\"pinyin\":\"xinjiapo\"}]");
        ActivityController<LoginActivity> controller = openWithAgreement();
        try {
            phonePage(controller.get(), PhoneSmsLoginFragment.class)
                    .findViewById(LoginResources.LoginIds.layout_country_select).performClick();
            // The picker is not started by Robolectric itself; its Intent is taken from the login
            // activity's started activities and the activity is built from it by hand.
            SelectCTCodeActivity picker = Robolectric.buildActivity(SelectCTCodeActivity.class,
                    shadowOf(controller.get()).getNextStartedActivity()).setup().get();
            ExpandableListView list = picker.findViewById(R.id.list_ct_code);
            // The adapter is set asynchronously; the loop waits up to 200 × 50 ms = 10 seconds,
            // idling the main looper each round so results posted there run.
            for (int i = 0; i < 200 && list.getExpandableListAdapter() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // Child 0 of group 0 is the first configured entry; its num "81" is shown with a
            // leading plus as "+81".
            View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
            assertEquals("日本", ((TextView) first.findViewById(R.id.tv_ct_name)).getText().toString());
            assertEquals("+81", ((TextView) first.findViewById(R.id.tv_ct_code)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Opens LoginActivity, idles for up to a second so the entry fragment and its nested pages
     * attach, then ticks the agreement so login actions are allowed; the caller owns the returned
     * controller and must destroy it.
     */
    private static ActivityController<LoginActivity> openWithAgreement() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        LoginEnterFragment enter = (LoginEnterFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(LoginResources.LoginIds.fragmentContainer);
        enter.getAgreementCheckBox().setChecked(true);
        return controller;
    }

    /**
     * Looks up the phone login host in the entry fragment's child manager by tag;
     * findFragmentByTag gives null if no child with that tag is attached.
     */
    private static Fragment phoneHost(LoginActivity activity) {
        Fragment enter = activity.getSupportFragmentManager().findFragmentById(LoginResources.LoginIds.fragmentContainer);
        return enter.getChildFragmentManager().findFragmentByTag("PhoneLoginFragment");
    }

    /**
     * Pages inside the host are tagged with their class's simple name, so passing
     * PhoneSmsLoginFragment.class finds the SMS page; the page's root view is returned.
     */
    private static View phonePage(LoginActivity activity, Class<? extends Fragment> type) {
        return phoneHost(activity).getChildFragmentManager().findFragmentByTag(type.getSimpleName()).getView();
    }
}
