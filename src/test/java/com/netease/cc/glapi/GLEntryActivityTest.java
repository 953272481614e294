package com.netease.cc.glapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netease.cc.share.ShareCallBack;
import com.netease.cc.share.ShareTools;

import dashen.DashenShareApiFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The Dashen share result: the result that the Dashen app hands back is broadcast to the page
 * that shared (a cancel is code 1 on the Dashen channel), the user is told, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GLEntryActivityTest {

    @Test
    public void cancelledShareIsBroadcastAndTold() {
        Application app = RuntimeEnvironment.getApplication();
        Intent result = new Intent(app, GLEntryActivity.class).putExtra(DashenShareApiFactory.EXTRA_ERR_CODE, -2);
        ActivityController<GLEntryActivity> controller = Robolectric.buildActivity(GLEntryActivity.class, result).setup();
        try {
            assertTrue(controller.get().isFinishing());
            assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            ShareCallBack callBack = (ShareCallBack) broadcasts.get(broadcasts.size() - 1).getSerializableExtra("ShareCallBack");
            assertEquals(ShareTools.Channel.DASHEN, callBack.resultChannel);
            assertEquals(1, callBack.resultCode);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
