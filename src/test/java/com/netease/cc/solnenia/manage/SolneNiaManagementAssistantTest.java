package com.netease.cc.solnenia.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import telmevia.SolneNiaView;

/**
 * Whether the audio-hall entry shows and whether a user creates a hall or applies for one: after
 * a login the assistant asks the server (59/5 with the uid), tells the entry's listener, and a
 * user whose catalog is not "create" is sent to the apply page instead of the create dialog. A
 * failed reply hides the entry and the next tap asks the server again instead of opening anything.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaManagementAssistantTest {

    @Test
    public void loginLoadsTheEntryStateAndApplyUsersGetTheApplyPage() throws Exception {
        SolneNiaView service = ServiceRegistry.getService(SolneNiaView.class);
        List<Boolean> results = new ArrayList<>();
        SolneNiaView.Listener entry = (show, create) -> {
            results.add(show);
            results.add(create);
        };
        // The play entrance listens as FeatureEntrancePresenter does.
        service.addListener(entry);
        ActivityController<FragmentActivity> top = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
            answer(server, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("show", true).put("catalog", "apply")), results);
            assertEquals(List.of(true, false), results);
            assertArrayEquals(new boolean[]{true, false}, service.getSeatStates());

            service.startTimer();
            Intent started = shadowOf(top.get()).getNextStartedActivity();
            assertEquals(ApiConstants.solneNiaApplyUrl, started.getStringExtra("linkurl"));
        } finally {
            UserConfig.setTcpLogin(false);
            service.removeListener(entry);
            top.pause().stop().destroy();
        }
    }

    @Test
    public void failedReplyHidesTheEntryAndTheNextTapAsksAgain() throws Exception {
        SolneNiaView service = ServiceRegistry.getService(SolneNiaView.class);
        List<Boolean> results = new ArrayList<>();
        SolneNiaView.Listener entry = (show, create) -> {
            results.add(show);
            results.add(create);
        };
        service.addListener(entry);
        ActivityController<FragmentActivity> top = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
            answer(server, new JSONObject().put("result", 1), results);
            assertEquals(List.of(false, true), results);

            service.startTimer();
            assertTrue(server.next(59, 5).has("uid"));
            assertNull(shadowOf(top.get()).getNextStartedActivity());
        } finally {
            UserConfig.setTcpLogin(false);
            service.removeListener(entry);
            top.pause().stop().destroy();
        }
    }

    /** Answers the assistant's 59/5 request with its serial number and waits for the listener. */
    private static void answer(LocalTcpServer server, JSONObject reply, List<Boolean> results) throws Exception {
        JSONObject ask = server.next(59, 5);
        assertTrue(ask.has("uid"));
        server.reply(59, 5, reply.put("serial_number", ask.getInt("serial_number")));
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
