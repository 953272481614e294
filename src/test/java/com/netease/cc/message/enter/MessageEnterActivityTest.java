package com.netease.cc.message.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.StrangerChatActivity;
import com.netease.cc.message.enter.controller.MessageCenterViewModel;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import androidx.lifecycle.ViewModelProviders;

import im.message.MsgCenterListBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The message center: MessageEnterActivity shows the conversation list that the list controller
 * builds; a tap on a row of someone who is no friend opens the stranger chat with that uid.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageEnterActivityTest {

    @Test
    public void listShowsConversationsAndTapOpensStrangerChat() {
        ActivityController<MessageEnterActivity> controller =
                Robolectric.buildActivity(MessageEnterActivity.class).setup();
        try {
            MessageEnterFragment enter = (MessageEnterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageEnterFragment.class.getName());
            assertNotNull(enter);
            shadowOf(Looper.getMainLooper()).idle();
            MessageCenterFragment center = (MessageCenterFragment) enter.getChildFragmentManager()
                    .getFragments().get(0);
            assertNotNull(center.listController);

            MsgCenterListBean row = new MsgCenterListBean();
            row.viewType = 23;
            row.groupID = "10086";
            row.messageId = "item-1";
            row.title = "Stranger";
            row.content = "hello";
            ArrayList<MsgCenterListBean> list = new ArrayList<>();
            list.add(row);
            // What the list build posts once Realm's queries answer.
            ViewModelProviders.of(center).get(MessageCenterViewModel.class).getMsgCenterListData().setValue(list);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, center.binding.messageList.getVisibility());
            assertEquals(View.GONE, center.binding.emptyView.getVisibility());
            assertEquals(1, center.binding.messageList.getAdapter().getCount());

            center.onItemClick(center.binding.messageList, null, 0, 0);
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(StrangerChatActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("10086", started.getStringExtra(SingleChatActivity.PARAM_UID));
            assertEquals("item-1", started.getStringExtra(SingleChatActivity.PARAM_UUID));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
