package com.netease.cc.message.utils;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import app.chat.ShareTarget;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing to a CC friend: the confirm dialog opens with the share card, also for a page shared
 * without a title or description.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatShareUtilsTest {

    @Before
    public void setUp() {
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        // An earlier test's agreement may still be setting Picasso up on a worker thread.
        for (int i = 0; i < 100 && !picassoReady(); i++) {
            SystemClock.sleep(20);
            PicassoImageLoader.reinitPicasso(false);
        }
    }

    private static boolean picassoReady() {
        try {
            Picasso.get();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @After
    public void tearDown() {
        // Back to a first launch for later starts.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void pageWithoutDescriptionOpensTheShareDialog() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            ShareTarget target = new ShareTarget();
            target.type = ShareTarget.TYPE_FRIEND;
            target.friend = new FriendBean();
            target.friend.setUid("2001");
            target.friend.setNote("Alice");
            ShareItemModel page = new ShareItemModel(null, null, "http://localhost/page", 3, ShareTools.codeDashen, "");

            ChatShareUtils.share(controller.get(), target, page, null);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
