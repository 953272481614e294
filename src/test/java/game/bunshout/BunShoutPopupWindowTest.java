package game.bunshout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.game.plugin.bunshout.fragment.GameBunShoutDialogFragment;
import com.netease.cc.activity.channel.game.plugin.bunshout.model.GameBunShoutPlayInfoModel;
import com.netease.cc.channel.R;
import com.netease.cc.utils.JsonModel;

import dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Game shout preview: in the shout dialog, tapping the selected face pops the shout up above it
 * with the default text, but only while that face is unlocked at the user's level.
 */
@RunWith(RobolectricTestRunner.class)
public class BunShoutPopupWindowTest {

    private final List<ActivityController<FragmentActivity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<FragmentActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void unlockedFacePreviewsShoutLockedFaceDoesNot() throws Exception {
        // No shout has popped up before, so the latest popup is the one this tap showed.
        assertNull(preview(0));
        PopupWindow popup = preview(1);
        assertTrue(popup instanceof BunShoutPopupWindow);
        assertTrue(popup.isShowing());
        TextView content = popup.getContentView().findViewById(R.id.tv_shout_content);
        assertEquals(content.getContext().getString(R.string.text_bun_shout_default_content), content.getText().toString());
    }

    /** Opens the dialog as the shout controller does, for a level unlocking this many faces, and taps the face. */
    private PopupWindow preview(int unlockedFaces) throws Exception {
        JSONObject data = new JSONObject().put("level", 1)
                .put("levels", new JSONArray().put(new JSONObject().put("level", 1).put("face", unlockedFaces)))
                .put("resource", new JSONArray().put(new JSONObject().put("id", 3).put("mobile_face", "")));
        GameBunShoutPlayInfoModel playInfo = JsonModel.parseObject(data, GameBunShoutPlayInfoModel.class);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(controller);
        FragmentActivity activity = controller.get();
        GameBunShoutDialogFragment dialog = GameBunShoutDialogFragment.newInstance(playInfo);
        DialogHelper.showDialog(activity, activity.getSupportFragmentManager(), dialog);
        ShadowLooper.idleMainLooper();
        dialog.requireView().findViewById(R.id.iv_selected_face).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
