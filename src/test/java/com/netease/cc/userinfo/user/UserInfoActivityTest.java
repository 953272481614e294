/*
 * Both tests start UserInfoActivity with a uid extra. The first posts the user detail reply
 * straight on the event bus, then polls the fragment's view tree for the nickname. The second
 * seeds the online data table and a logged-in uid equal to the intent's uid, taps the title bar's
 * option button, and searches the shown panel's window for the configured title. Both use the
 * recursive hasText walk, and both destroy the activity in a finally block.
 */
package com.netease.cc.userinfo.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.onlinedata.OnlineDataManager;
import com.netease.cc.onlinedata.OnlineDataServer;

import user.session.UserDataManager;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A user's profile page: UserInfoActivity shows UserInfoFragment for the uid of the intent, and
 * the 6144/13 user detail reply (that the page asks UserDataManager for) fills in the nickname; on
 * the own page the option button opens the more-settings panel, with the entries that the online
 * data configures.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void profileShowsNicknameFromUserDetailReply() throws Exception {
        // Gets the manager singleton before the page starts, so it exists when the page and the
        // posted reply use it.
        UserDataManager.getInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("uid", 2001);
        ActivityController<UserInfoActivity> controller =
                Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        try {
            // The fragment is found by a tag equal to UserInfoFragment's class name.
            View root = controller.get().getSupportFragmentManager()
                    .findFragmentByTag(UserInfoFragment.class.getName()).getView();
            assertTrue(root != null);

            // The uid is sent as the text "2001" while the intent carries the number 2001. The
            // page still shows the nickname from this reply.
            JsonData reply = JsonData.obtain(new JSONObject().put("result", 0).put("uid", "2001")
                    .put("nickname", "Alice").put("gender", 0).put("sign", "hello there"));
            EventBus.getDefault().post(new SID6144Event(6144, 13, reply));

            // The view model takes the reply on a background thread and posts it to the page.
            long end = System.currentTimeMillis() + 5000;
            // Each round sleeps 20 ms so the background thread can run, then idles the main looper
            // so what it posted reaches the views. The loop gives up after 5 s of wall time.
            while (!hasText(root, "Alice") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(hasText(root, "Alice"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * On the own page the option button opens the more-settings panel, which lists the enabled
     * entries of the online data's json table ("audio_recorder_privacy_setting_list").
     */
    @Test
    public void ownOptionButtonOpensMoreSettings() throws Exception {
        // Seeds the json table with one list entry whose value holds a single enabled item. Its
        // title is the text searched for below.
        OnlineDataServer.fetch(OnlineDataManager.JSON_TABLE, "1", "{\"list\":[{\"key\":"
                + "\"audio_recorder_privacy_setting_list\",\"value\":[{\"title\":\"个人信息收集清单\","
                + "\"url\":\"https://h5.service.example/list\",\"enable\":1}]}]}");
        // Being logged in as 2002, the same uid the intent carries, makes this the user's own
        // page.
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("2002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("uid", 2002);
        ActivityController<UserInfoActivity> controller =
                Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        try {
            // Past the button's 600 ms throttle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            UserInfoFragment page = (UserInfoFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(UserInfoFragment.class.getName());
            page.getBinding().layoutTitleBar.optionButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            boolean listed = false;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                // Only a panel whose dialog is showing counts.
                if (fragment instanceof MoreDialogFragment && ((MoreDialogFragment) fragment).getDialog().isShowing()) {
                    View panel = ((MoreDialogFragment) fragment).getDialog().getWindow().getDecorView();
                    // The dialog's decor view is measured and laid out at 1080 by 1920 before the
                    // search, so views filled during layout hold their text.
                    panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    panel.layout(0, 0, 1080, 1920);
                    // Assigned for each showing panel, so the last one found decides the result.
                    listed = hasText(panel, "个人信息收集清单");
                }
            }
            assertTrue(listed);
        } finally {
            controller.pause().stop().destroy();
            // Clears the uid and login flag even when the test fails.
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }

    /**
     * Walks the tree depth first and stops at the first TextView whose whole text equals the given
     * text. Partial matches do not count, and views that are neither a TextView nor a ViewGroup
     * are skipped.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
