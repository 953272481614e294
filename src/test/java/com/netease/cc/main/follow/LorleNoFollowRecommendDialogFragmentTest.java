package com.netease.cc.main.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.common.LocalTcpServer;
import com.netease.cc.main.R;

import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Follow all recommended users: the dialog shows its title, and below the list its labelled "follow
 * all" button, which sends one follow request (40962/2) per recommended uid and closes the dialog
 * without waiting for replies. The plain Application keeps the app's own reconnects off the test's
 * link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LorleNoFollowRecommendDialogFragmentTest {

    @Test
    public void followAllSendsOneRequestPerUser() throws Exception {
        TestContextProvider.install();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ArrayList<FollowRecommend> friends = new ArrayList<>();
            friends.add(new FollowRecommend(11, "a", 0, "", 0, 0, 0, 0, "", ""));
            friends.add(new FollowRecommend(12, "b", 0, "", 0, 0, 0, 0, "", ""));
            LorleNoFollowRecommendDialogFragment dialog = LorleNoFollowRecommendDialogFragment.Companion.newInstance(friends);
            dialog.show(controller.get().getSupportFragmentManager(), "follow");
            // Lets a frame pass, so that the dialog is laid out.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog window = dialog.getDialog();
            TextView title = window.findViewById(R.id.tv_title);
            TextView followAll = window.findViewById(R.id.btn_follow_all);
            assertTrue(title.getText().length() > 0 && followAll.getText().length() > 0);
            View list = window.findViewById(R.id.list_recommend);
            assertTrue(list.getTop() > title.getBottom() && followAll.getTop() >= list.getBottom());

            followAll.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(11, peer.next(40962, 2).getInt("follow_uid"));
            assertEquals(12, peer.next(40962, 2).getInt("follow_uid"));
            assertFalse(dialog.isAdded());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
