/*
 * Tests how a tap on a chat image opens the image browser and its grid. A FriendChatAdapter with
 * four messages sits in a bare FragmentActivity, and ImageHolderHelper's click handler is bound to
 * plain Views at chosen positions. After each click the main looper is idled so that fragment
 * transactions commit before find looks for fragments. The browser is looked up in the activity's
 * fragment manager, the grid in the browser's child manager and the second browser in the grid's
 * child manager, so the test also fixes which manager each dialog is added to.
 */
package com.netease.cc.message.chat.chatimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.chatimage.chatimagelist.ChatImageGridDialogFragment;
import com.netease.cc.message.chat.utils.ImageHolderHelper;

import app.chat.ChatAdapterBean;
import app.chat6.FriendChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Chat images: tapping an image message opens the full-screen browser on that image among the
 * chat's images only (a tapped text opens nothing); its grid button lists the same images, and a
 * tapped grid cell opens the browser on that image without the grid button.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageBrowserDialogFragmentTest {

    /**
     * Every bean gets a filePath built from its id, the text one too; the tests tell messages
     * apart only by viewType.
     */
    private static ChatAdapterBean bean(String id, int viewType) {
        ChatAdapterBean bean = new ChatAdapterBean();
        bean.chatMsgId = id;
        bean.viewType = viewType;
        bean.filePath = "/sdcard/cc/" + id + ".png";
        return bean;
    }

    /**
     * Returns the first fragment of that type currently added to the given manager, or null when
     * there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void tappedImageOpensBrowserThenGrid() {
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // The image loader is set up again only after the agreement flag is set, as the app does
        // after consent.
        PicassoImageLoader.reinitPicasso(false);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try {
            // sendMessage is overridden to do nothing, so nothing the test triggers can send a
            // message.
            FriendChatAdapter adapter = new FriendChatAdapter(activity, null, null, null, "100") {
                @Override
                public void sendMessage(String receiveId, ChatAdapterBean content) {
                }
            };
            // Positions: 0 is text (type 0), 1 is "a" (type 2), 2 is "b" (type 3), 3 is "c" (type
            // 2). The asserts below treat types 2 and 3 as images, giving the images a, b, c.
            adapter.messages.add(bean("t", 0));
            adapter.messages.add(bean("a", 2));
            adapter.messages.add(bean("b", 3));
            adapter.messages.add(bean("c", 2));
            View text = new View(activity);
            // Position 0 is the text message, so its click must open no browser.
            ImageHolderHelper.bindImageClick(text, adapter, 0);
            text.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(find(activity.getSupportFragmentManager(), ChatImageBrowserDialogFragment.class));

            View image = new View(activity);
            ImageHolderHelper.bindImageClick(image, adapter, 3);
            image.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChatImageBrowserDialogFragment browser =
                    find(activity.getSupportFragmentManager(), ChatImageBrowserDialogFragment.class);
            assertNotNull(browser);
            // Position 3 is "c", the third of the images a(0), b(1), c(2), so the pager opens on
            // item 2.
            assertEquals(2, ((ViewPager) browser.getView().findViewById(R.id.view_pager)).getCurrentItem());

            browser.getView().findViewById(R.id.btn_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChatImageGridDialogFragment grid = find(browser.getChildFragmentManager(), ChatImageGridDialogFragment.class);
            assertNotNull(grid);
            GridView cells = grid.getView().findViewById(R.id.gv_image);
            // The grid holds three cells: the same three images without the text message.
            assertEquals(3, cells.getAdapter().getCount());

            // A tap on cell 1 ("b") should open a nested browser on pager item 1; a null view is
            // enough for performItemClick.
            cells.performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            ChatImageBrowserDialogFragment again = find(grid.getChildFragmentManager(), ChatImageBrowserDialogFragment.class);
            assertNotNull(again);
            assertEquals(1, ((ViewPager) again.getView().findViewById(R.id.view_pager)).getCurrentItem());
            // The browser opened from the grid hides its grid button, so grid and browser cannot
            // keep nesting inside each other.
            assertEquals(View.GONE, again.getView().findViewById(R.id.btn_more).getVisibility());
        } finally {
            // The agreement flag is process-wide state, so it is reset even when an assert fails,
            // before the activity is torn down.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            controller.pause().stop().destroy();
        }
    }
}
