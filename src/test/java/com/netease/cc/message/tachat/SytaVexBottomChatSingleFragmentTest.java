/*
 * Robolectric test that builds SytaVexBottomChatSingleFragment through its Factory from an
 * official-account message with a height of 430, and adds it to a bare FragmentActivity. It then
 * reads the arguments of the WebBrowserFragment placed as the page's first child. The message id
 * must arrive as message_id and the height as key_fragment_height.
 */
package com.netease.cc.message.tachat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.browser.fragment.WebBrowserFragment;

import im.message.MsgCenterListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A page of the voice room's chat panel: an official account's message (type 15) shows its web
 * page, which gets the message id and the panel height with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexBottomChatSingleFragmentTest {

    @Test
    public void officialAccountPageGetsMessageIdAndHeight() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            MsgCenterListBean message = new MsgCenterListBean();
            // View type 15 selects the official-account page; the group id and the message id
            // share one value here.
            message.viewType = 15;
            message.groupID = "PA123";
            message.messageId = "PA123";
            SytaVexBottomChatSingleFragment page = SytaVexBottomChatSingleFragment.Factory.newInstance(message, 430);
            // commitNow attaches the page at once; idling the main looper then runs posted work
            // before the child fragment is read.
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, page).commitNow();
            shadowOf(Looper.getMainLooper()).idle();

            // Assumes the web fragment is the page's first child fragment.
            WebBrowserFragment web = (WebBrowserFragment) page.getChildFragmentManager().getFragments().get(0);
            Bundle args = web.getArguments();
            assertEquals("PA123", args.getString("message_id"));
            assertEquals(430, args.getInt("key_fragment_height"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
