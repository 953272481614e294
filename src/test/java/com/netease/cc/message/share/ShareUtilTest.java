/*
 * Robolectric test of ShareUtil.showChannelShareDialog on a bare FragmentActivity. It opens the
 * dialog, finds the copy-link channel among the dialog's ShareAdapter pages and clicks it. It then
 * checks the clipboard text and that the dialog fragment was removed. channelView binds each
 * adapter position into a fresh holder itself, so a row can be found whether or not it is attached
 * on screen; hasText searches each bound row.
 */
package com.netease.cc.message.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.message.share.adapter.ShareAdapter;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Sharing a room to another channel: the room's share dialog lists the channels; picking "copy
 * link" puts the room's share page on the clipboard, tagged with the share source, and closes the
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void copyLinkPutsTheRoomSharePageOnTheClipboard() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = controller.get();
            // Arguments go in by position; channel 3, room 42 and anchor 7 reappear in the
            // expected link below.
            ShareUtil.showChannelShareDialog(activity, "Alice", 3, 42, 7, "", 0, "", null, false, false, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Assumes the dialog is the activity's only fragment, so it sits at index 0.
            ShareChannelDialogFragment dialog = (ShareChannelDialogFragment)
                    activity.getSupportFragmentManager().getFragments().get(0);

            View copyLink = channelView(dialog.getDialog().getWindow().getDecorView(),
                    activity.getString(com.netease.cc.businessutil.R.string.copy_link));
            assertNotNull(copyLink);
            // The clicked view is a detached bound row, so the click only has an effect because
            // binding set the row's click listener.
            copyLink.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Expected link: anchor=7, roomid=42 and channelid=3 from the call above, plus the
            // share-source tag in from.
            assertEquals("https://web.service.example/share/live?anchor=7&roomid=42&channelid=3&from=4392",
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // Copying the link also dismisses the dialog, so its fragment is no longer added.
            assertFalse(dialog.isAdded());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The bound item view titled with the channel's name, found in the dialog's channel pages. */
    private static View channelView(View view, String title) {
        // For a ShareAdapter-backed RecyclerView, each position is bound into a new holder under a
        // throwaway FrameLayout parent. The first itemView holding the title is returned; these
        // views are never attached to the RecyclerView.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ShareAdapter) {
            ShareAdapter adapter = (ShareAdapter) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ShareAdapter.ShareViewHolder holder = adapter.onCreateViewHolder(
                        new FrameLayout(view.getContext()), adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                if (hasText(holder.itemView, title)) {
                    return holder.itemView;
                }
            }
        }
        // Any other group, including a RecyclerView whose rows did not match, is searched child by
        // child, depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = channelView(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when any TextView in the subtree has exactly this text; a TextView ends the search on
     * its branch whether or not it matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
