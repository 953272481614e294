package com.netease.cc.main.play2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.login.activity.LoginActivity;

import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The play tab: the main screen's discover tab is the injected play page; pulling it to refresh
 * without a login opens the login screen; after login the refresh asks for the match info (60/704)
 * and loads the party halls, whose failure (no server here) ends the refresh; a match answer with
 * fewer users than the bar's three avatars shows the users it has, and its carousel turns them.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPlayFragmentTest {

    @Test
    public void refreshNeedsLoginThenLoadsHalls() throws Exception {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            ShadowLooper.idleMainLooper();
            Fragment main = controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_main_content);
            TabPlayFragment play = (TabPlayFragment) main.getChildFragmentManager().findFragmentByTag("tab_discover");
            assertNotNull(play.listController);
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // Screens the start itself opened.
            }

            UserConfig.setTcpLogin(false);
            play.getBinding().refreshLayout.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

            try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
                UserConfig.setTcpLogin(true);
                EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
                // The refresh starts after the refresh layout's animation: the clock keeps moving while
                // the packet is awaited.
                JSONObject match = null;
                for (int i = 0; i < 60 && match == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    match = peer.poll(60, 704, 500);
                }
                assertNotNull(match);
                for (int i = 0; i < 150 && play.getBinding().refreshLayout.isRefreshing(); i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                assertFalse(play.getBinding().refreshLayout.isRefreshing());
            }
        } finally {
            UserConfig.setTcpLogin(false);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void shortMatchListShowsItsAvatars() throws Exception {
        // A user who has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ShadowLooper.idleMainLooper();
            Fragment main = controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_main_content);
            TabPlayFragment play = (TabPlayFragment) main.getChildFragmentManager().findFragmentByTag("tab_discover");
            UserConfig.setTcpLogin(true);
            EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
            play.getBinding().refreshLayout.autoRefresh();
            JSONObject match = null;
            for (int i = 0; i < 60 && match == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                match = peer.poll(60, 704, 500);
            }
            peer.reply(60, 704, new JSONObject().put("result", 0).put("data", new JSONObject().put("users",
                    new JSONArray().put(new JSONObject().put("purl", "a")).put(new JSONObject().put("purl", "b")))));
            RecyclerView list = play.getBinding().refreshLayout.getRefreshView();
            ViewGroup avatars = null;
            for (int i = 0; i < 250 && avatars == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                avatars = list.findViewById(R.id.matchIconContainer);
            }
            // The shown main page starts the carousel, whose first step adds the avatar that slides
            // out: the two users and that one.
            ShadowLooper.idleMainLooper();
            assertEquals(3, avatars.getChildCount());
        } finally {
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            UserConfig.setTcpLogin(false);
            controller.pause().stop().destroy();
        }
    }
}
