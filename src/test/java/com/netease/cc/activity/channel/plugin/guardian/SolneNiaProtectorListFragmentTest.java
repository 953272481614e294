package com.netease.cc.activity.channel.plugin.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.solnenia.AudioHall;

import app.ui.common.LocalTcpServer;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Audio hall, noble button: in a hall entered from a link, the noble button opens the rank tabs,
 * whose protector tab is built at once with its protector list and its adapter. A billboard the
 * server refuses (code 1) leaves the tab with its empty view and the add-protector tip.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaProtectorListFragmentTest {

    private interface TabCheck {
        void run(Fragment protectors) throws Exception;
    }

    private static int rooms;

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    private static Fragment find(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            Fragment found = fragment instanceof SolneNiaProtectorListFragment ? fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void nobleButtonOpensTheTabsWithTheProtectorList() throws Exception {
        withTab(protectors -> {
            RecyclerView list = protectors.requireView().findViewById(R.id.list_guardian_rank);
            assertNotNull(list.getAdapter());
        });
    }

    @Test
    public void refusedBillboardShowsTheEmptyViewWithItsTip() throws Exception {
        // The billboard's refusal (an interceptor answers, as the hosts are placeholders).
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            if (!chain.request().url().encodedPath().endsWith("/v1/audioprotbillboard/anchor")) {
                return chain.proceed(chain.request());
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":1}")).build();
        }));
        withTab(protectors -> {
            TextView tip = null;
            for (int i = 0; i < 40 && tip == null; i++) {
                JoinedRoom.idle();
                tip = protectors.requireView().findViewById(R.id.tv_tips_sub);
            }
            assertEquals("成为守护，专属特权", tip.getText().toString());
        });
    }

    private static void withTab(TabCheck check) throws Exception {
        // Past the room builder's throttle since a room was last asked for in this process.
        SystemClock.setCurrentTimeMillis(++rooms * 60_000L);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom hall = JoinedRoom.enter(server, 7)) {
            AudioHall.answer(server, 777);
            hall.room.get().findViewById(R.id.btn_noble).performClick();
            Fragment protectors = null;
            for (int i = 0; i < 40 && protectors == null; i++) {
                JoinedRoom.idle();
                protectors = find(hall.room.get().getSupportFragmentManager());
            }
            check.run(protectors);
        }
    }
}
