/*
 * Posts an ExitChannelEvent on the default EventBus to the LorleNoFollowManager singleton, reads
 * the 60/610 request it sends through a LocalTcpServer, answers with three friends and polls the
 * host activity's fragments until the recommendation dialog appears. The singleton's EventBus
 * registration is process-wide state, so the test notes it before registering and at the end
 * undoes only a registration it made itself. The dialog's list is then laid out and each of its
 * three rows is checked for a nonzero height.
 */
package lorleno.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.main.R;
import com.netease.cc.main.follow.LorleNoFollowRecommendDialogFragment;

import app.ui.common.LocalTcpServer;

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

import java.util.concurrent.TimeUnit;

/**
 * Follow recommendations: leaving a room while on mic asks the server for people to follow
 * (60/610, first page of 30) and shows the recommendation dialog listing the reply's friends.
 */
@RunWith(RobolectricTestRunner.class)
public class LorleNoFollowManagerTest {

    /**
     * Returns the first recommendation dialog among the activity's fragments, or null while none
     * has been added yet.
     */
    private static Fragment findDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LorleNoFollowRecommendDialogFragment) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void leavingWhileOnMicShowsRecommendations() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // The main page's service registers the manager; this leaves it as the start left it.
        boolean registered = EventBus.getDefault().isRegistered(LorleNoFollowManager.INSTANCE);
        // The manager must be subscribed before the event is posted, or the event would not reach
        // it.
        LorleNoFollowManager.INSTANCE.registerEventBus();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().post(new ExitChannelEvent(true, true));
            // The request asks for page 1 with 30 entries per page.
            JSONObject request = server.next(60, 610);
            assertEquals(1, request.getInt("page"));
            assertEquals(30, request.getInt("size"));

            JSONArray friends = new JSONArray();
            // Three friends, uids 7 to 9 with nicks u7 to u9, so the list should hold three rows.
            for (int uid = 7; uid <= 9; uid++) {
                friends.put(new JSONObject().put("uid", uid).put("nick", "u" + uid));
            }
            server.reply(60, 610, new JSONObject().put("result", 0).put("data", new JSONObject().put("friends", friends)));
            Fragment dialog = null;
            // A 10 s wall-clock deadline; each pass sleeps 20 ms and idles the main looper so the
            // reply can reach the main thread and add the dialog.
            long end = System.currentTimeMillis() + 10000;
            while (dialog == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = findDialog(activity);
            }
            assertNotNull(dialog);
            // The dialog keeps the 470 dp window its builder gives, so the list lays out each user's row.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The list sits in the dialog's window, reached through getDialog.
            RecyclerView list = ((DialogFragment) dialog).getDialog().findViewById(R.id.list_recommend);
            for (int i = 0; i < 3; i++) {
                // A row of zero height would mean the list was not given room to lay it out.
                assertTrue(list.getChildAt(i).getHeight() > 0);
            }
        } finally {
            // Unregisters only when the manager was not registered before this test.
            if (!registered) {
                EventBus.getDefault().unregister(LorleNoFollowManager.INSTANCE);
            }
            controller.pause().stop().destroy();
        }
    }
}
