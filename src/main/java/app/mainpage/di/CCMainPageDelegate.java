/*
 * Serves IxtaRiaService calls by forwarding each one to app singletons and UI helpers. Several
 * open an activity class on AppContext2's top FragmentActivity, others show dialogs through
 * DialogHelper, toggle BroadcastEventSubscriber or BindPhoneManager, or answer with an instanceof
 * check. The only state is the cached main fragment: getMainFragment creates it on first use,
 * resetState clears it and getTabCount reads it. startPlayback subscribes and hideLoading
 * unsubscribes the same BroadcastEventSubscriber singleton, so those two calls act as a pair on
 * shared state.
 */
package app.mainpage.di;

import android.content.Context;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.more.setting.AboutActivity;
import com.netease.cc.activity.more.setting.AccountSafetyActivity;
import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.activity.more.setting.PrivacyActivity;
import com.netease.cc.activity.more.setting.SettingActivity;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.base.fragment.BaseCCMainFragment;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.log.Logger;
import com.netease.cc.config.SubscriptionConfig;
import com.netease.cc.main.fragment.CCMainFragment;
import com.netease.cc.main.messagetab.TabMessageFragment;
import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.util.OrderNotificationManager;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.ixtaria.fragment.AccompanyConfirmOrderDialogFragment;
import com.netease.cc.usersecret.CCUserSecretDialogFragment;
import com.netease.cc.util.UserInfoHelper;

import app.log4.Logger2;
import app.secret.UserSecretListener;
import app.services.IxtaRiaService;
import app.ui.common.AppContext2;
import phonebind.BindPhoneManager;
import broadcast.BroadcastEventSubscriber;
import lorleno.follow.LorleNoFollowManager;
import dialog.DialogHelper;

import javax.inject.Inject;

/**
 * Implements IxtaRiaService. MainPageBindingModule puts it into the service map under that class
 * key.
 */
public class CCMainPageDelegate implements IxtaRiaService {

    private static final String TAG = "CCMainPageComponent";

    /**
     * Each construction registers LorleNoFollowManager on the event bus again.
     * CCMainPageDelegateFactory builds a new delegate on every get().
     */
    @Inject
    public CCMainPageDelegate() {
        LorleNoFollowManager.INSTANCE.registerEventBus();
    }

    private BaseCCMainFragment fragment;

    @Override
    public BaseCCMainFragment getMainFragment() {
        Logger.debug("APP_START", "getCCMainFragment");
        // 首页 fragment 只创建一次并复用
        if (fragment == null) {
            // Callers holding an instance from before resetState keep that object; the cache now
            // points at this new one.
            fragment = CCMainFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public void resetState() {
        // Drops the cached fragment so the next getMainFragment call creates a fresh
        // CCMainFragment.
        fragment = null;
    }

    @Override
    public boolean isFragmentAttached(Fragment fragment) {
        // True only for a TabMessageFragment instance; a null argument gives false.
        return fragment instanceof TabMessageFragment;
    }

    @Override
    public Fragment getCurrentPageFragment() {
        // Returns a new TabPlayFragment on each call, unlike the cached main fragment.
        return new TabPlayFragment();
    }

    @Override
    public boolean isTabEnabled(Context context) {
        // A null or non-CCMain context gives false before the cast; otherwise the result is
        // CCMain.isAppStart().
        return context instanceof CCMain && ((CCMain) context).isAppStart();
    }

    @Override
    public int getTabCount() {
        // Returns the cached fragment's getMenuResId() value, or 0 when no fragment has been
        // created yet or after resetState.
        if (fragment != null) {
            return fragment.getMenuResId();
        }
        return 0;
    }

    @Override
    public void refreshTabs() {
        // Opens SettingActivity from whichever FragmentActivity AppContext2 reports as on top.
        UiTools.startActivityByClass(AppContext2.getTopFragmentActivity(), SettingActivity.class);
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        // True for any CCMain context; no connectivity is queried.
        return context instanceof CCMain;
    }

    @Override
    public boolean isSameRoom(String anchorUid, String ownerUid) {
        // Passes anchorUid and ownerUid in the same order to
        // SubscriptionConfig.getProgramSubscription and returns its answer.
        return SubscriptionConfig.getProgramSubscription(anchorUid, ownerUid);
    }

    @Override
    public void showLoading() {
        UiTools.startActivityByClass(AppContext2.getTopFragmentActivity(), AccountSafetyActivity.class);
    }

    @Override
    public void hideLoading() {
        BroadcastEventSubscriber.getInstance().unsubscribe();
    }

    @Override
    public void showIxtaRiaDialog(FragmentActivity topFragmentActivity) {
        // A new MoreDialogFragment is built for every call.
        DialogHelper.showDialog(topFragmentActivity, new MoreDialogFragment());
    }

    @Override
    public void pausePlayback() {
        UiTools.startActivityByClass(AppContext2.getTopFragmentActivity(), PrivacyActivity.class);
    }

    @Override
    public void setMicEnabled(boolean b) {
        BindPhoneManager.getInstance().setEnabled(b);
    }

    @Override
    public void startPlayback() {
        BroadcastEventSubscriber.getInstance().subscribe();
    }

    @Override
    public void showFragment(FragmentActivity activity, FragmentManager fragmentManager, UserSecretListener userSecretListener) {
        // A null activity returns before any dialog is built, so the listener is never handed on.
        if (activity == null) {
            return;
        }
        CCUserSecretDialogFragment fragment = CCUserSecretDialogFragment.newInstance(userSecretListener);
        // The showing check uses the dialog's simple class name, the same tag passed to
        // showDialogWithTag below, so a second call while that dialog is up returns early.
        if (fragment.isResumed() || fragment.isAdded() || DialogHelper.isDialogShowing(activity, fragment.getClass().getSimpleName())) {
            return;
        } else {
            try {
                DialogHelper.showDialogWithTag(activity, fragmentManager, fragment, fragment.getClass().getSimpleName());
            } catch (Throwable throwable) {
                // Any Throwable from showing is logged and swallowed, so the caller gets no
                // exception and no dialog.
                Logger2.error("UIHelper", "showRoomLoginFragment error", throwable, true);
            }
        }
    }

    @Override
    public void openPlayPage(FragmentActivity activity, int uid, int skillId, boolean disassignAutomatically, String ccid, int level) {
        // The dialog opens only when checkLogin passes; the string equals
        // MobEventKeys.MOB_ACCOMPANY_CARD_ORDER but is a literal, so changing the constant leaves
        // this call unchanged.
        if (UserInfoHelper.checkLogin("mob_accompany_card_order")) {
            DialogHelper.showDialog(activity, AccompanyConfirmOrderDialogFragment.newInstance(uid, skillId, disassignAutomatically, ccid, level));
        }
    }

    @Override
    public void showAnchorSkillDialog(FragmentActivity activity, IxtaRiaAnchorSkillInfo.AnchorInfo info,
                                      IxtaRiaAnchorSkillInfo.Skill skill, String source, int roomid) {
        // Same login gate and literal as openPlayPage, but the dialog is built from anchor and
        // skill info plus the source and room id.
        if (UserInfoHelper.checkLogin("mob_accompany_card_order")) {
            DialogHelper.showDialog(activity, AccompanyConfirmOrderDialogFragment.newInstanceForAnchor(info, skill, source, roomid));
        }
    }

    @Override
    public boolean isFragmentShowing(Fragment fragment) {
        // True only for TabPlayFragment instances.
        return fragment instanceof TabPlayFragment;
    }

    @Override
    public boolean isPlaying() {
        // Reports whether OrderNotificationManager's view is showing.
        return OrderNotificationManager.getInstance().isViewShowing();
    }

    @Override
    public boolean dispatchTouchEvent(Fragment fragment, MotionEvent event) {
        // Always false, so touch events are never consumed here.
        return false;
    }

    @Override
    public void releaseResources() {
        // Opens AboutActivity on the top FragmentActivity.
        UiTools.startActivityByClass(AppContext2.getTopFragmentActivity(), AboutActivity.class);
    }
}
