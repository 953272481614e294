/*
 * Tests of NameplateManagerActivity, opened through Router from a host FragmentActivity while a
 * LocalTcpServer is connected, with user 1001 marked as logged in over TCP. tab picks a page's
 * fragment by its type. The tail-lamp test seeds a cached config for lamp type 5 and answers the
 * list request with types 5 and 6. It expects one row, taps that row's adorn button and answers
 * with code 10001, then waits until the stored lamp is 5. The nameplate test starts a refresh on
 * the HTTP tab and waits for it to end. Finally blocks undo the user, cache and agreement state
 * each test set.
 */
package com.netease.cc.activity.channel.common.mine.nameplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.database.util.cache.CacheHelper;
import com.netease.cc.widget.pulltorefresh.PullToRefreshListView;

import app.ui.common.LocalTcpServer;

import login.tcp2.Router;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Nameplates and tail lamps: the tail-lamp tab asks for the user's lamps (41889/1), lists those
 * with a known config, and its adorn button asks to wear one (41889/3); a 10001 reply stores the
 * lamp in use. The nameplate tab's pull-down refresh ends when its request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class NameplateManagerActivityTest {

    @Test
    public void tailLampTabListsAndAdornsLamp() throws Exception {
        // The user has agreed to the privacy policy, after which the app sets up its image loader
        // (the rows show the lamp icons).
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // Needed after the agreement flag above, because the rows load lamp icons through the
        // image loader.
        PicassoImageLoader.reinitPicasso(false);
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("1001");
        // The lamp's config as the room's config cache holds it.
        TaillampsModel config = new TaillampsModel();
        config.type = 5;
        config.name = "star";
        config.iconurl_48 = "https://img.example/48.png";
        config.iconurl_210 = "https://img.example/210.png";
        // Cached under 5, the same key as config.type. A lamp type with no cached config gets no
        // row.
        CacheHelper.putTailLamps(5, config);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(host.get())) {
            Router.createForClassName(host.get(), "NameplateManagerActivity").start();
            Intent intent = shadowOf(host.get()).getNextStartedActivity();
            ActivityController<NameplateManagerActivity> page = Robolectric.buildActivity(NameplateManagerActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The list request carries the user id as the integer 1001, taken from the "1001"
                // string set above.
                assertEquals(1001, server.next(41889, 1).getInt("uid"));
                // Two lamps reach the page: type 5 with status and expiry, and type 6 with no
                // cached config. Only one row is expected.
                server.reply(41889, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("items", new JSONArray().put(new JSONObject().put("type", 5).put("status", 0)
                                .put("expire_at", 2000000000)).put(new JSONObject().put("type", 6)))));
                NameplateManagerFragment lamps = tab(page.get(), NameplateManagerFragment.TYPE_TCP);
                NameplateAdapter adapter = NameplateManagerFragment.getAdapter(lamps);
                // Up to 100 rounds of 50 ms, because the reply arrives through the server off the
                // main thread and the adapter fills only once the looper runs.
                for (int i = 0; i < 100 && adapter.getCount() == 0; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(1, adapter.getCount());

                ListView list = NameplateManagerFragment.getListView(lamps).getRefreshableView();
                // A null convertView makes the adapter build a fresh row, with the page's list as
                // its parent.
                View row = adapter.getView(0, null, list);
                // Taps within 600 ms of the clock's start are ignored.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                row.findViewById(R.id.tv_adorn).performClick();
                // The wear request names the tapped row's lamp type.
                assertEquals(5, server.next(41889, 3).getInt("type"));
                // Code 10001 with inuse_info type 5 is the reply that makes the page store lamp 5
                // as in use.
                server.reply(41889, 3, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("code", 10001).put("inuse_info", new JSONObject().put("type", 5))));
                // Polls as above until the stored lamp reaches 5, or until 100 rounds have passed.
                for (int i = 0; i < 100 && UserConfigAccessor.getTaillamp() != 5; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(5, UserConfigAccessor.getTaillamp());
            } finally {
                page.pause().stop().destroy();
            }
        } finally {
            host.pause().stop().destroy();
            // Clears everything the test put into shared caches and user config, so later tests
            // start without a cached lamp, stored lamp, user id or agreement.
            CacheHelper.clearTailLamps();
            UserConfig.removeUserTaillamp();
            UserConfig.removeUserUID();
            UserConfig.setTcpLogin(false);
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }

    @Test
    public void failedNameplateRefreshStopsSpinner() throws Exception {
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("1001");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(host.get())) {
            Router.createForClassName(host.get(), "NameplateManagerActivity").start();
            Intent intent = shadowOf(host.get()).getNextStartedActivity();
            ActivityController<NameplateManagerActivity> page = Robolectric.buildActivity(NameplateManagerActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The HTTP-type tab holds the nameplates.
                PullToRefreshListView list = NameplateManagerFragment.getListView(tab(page.get(), NameplateManagerFragment.TYPE_HTTP));
                // A pull-down refresh; the nameplate request cannot reach its host, so it fails.
                list.setRefreshing(true);
                assertTrue(list.isRefreshing());
                // Lets delayed work within one second run, then polls until the spinner stops or
                // 100 rounds pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                for (int i = 0; i < 100 && list.isRefreshing(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertFalse(list.isRefreshing());
            } finally {
                page.pause().stop().destroy();
            }
        } finally {
            host.pause().stop().destroy();
            // Undoes only what this test set: the user id and the TCP login flag.
            UserConfig.removeUserUID();
            UserConfig.setTcpLogin(false);
        }
    }

    /**
     * Scans the activity's fragment manager and returns the first NameplateManagerFragment of the
     * given type, or null if none matches.
     */
    private static NameplateManagerFragment tab(NameplateManagerActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NameplateManagerFragment
                    && NameplateManagerFragment.getFragmentType((NameplateManagerFragment) fragment) == type) {
                return (NameplateManagerFragment) fragment;
            }
        }
        return null;
    }
}
