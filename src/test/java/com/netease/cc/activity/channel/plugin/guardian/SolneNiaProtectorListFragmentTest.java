package com.netease.cc.activity.channel.plugin.guardian;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.solnenia.AudioHall;

import app.ui.common.LocalTcpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Audio hall, noble button: in a hall entered from a link, the noble button opens the rank tabs,
 * whose protector tab is built at once with its protector list and its adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaProtectorListFragmentTest {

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
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom hall = JoinedRoom.enter(server, 7)) {
            AudioHall.answer(server, 777);
            hall.room.get().findViewById(R.id.btn_noble).performClick();
            Fragment protectors = null;
            for (int i = 0; i < 40 && protectors == null; i++) {
                JoinedRoom.idle();
                protectors = find(hall.room.get().getSupportFragmentManager());
            }
            RecyclerView list = protectors.requireView().findViewById(R.id.list_guardian_rank);
            assertNotNull(list.getAdapter());
        }
    }
}
