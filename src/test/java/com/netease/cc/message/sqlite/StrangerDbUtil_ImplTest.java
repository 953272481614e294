/*
 * Robolectric test of StrangerDbUtil_Impl that records the EventBus events a delete posts. The
 * test instance subscribes to ListManager, recording the removed item's id, and to
 * MsgCenterListBean, recording the refreshed entrance. Two strangers are stored for the logged-in
 * uid 1101 before it subscribes, so only events from the delete are caught. tearDown unregisters
 * and clears the login state, so later tests start logged out.
 */
package com.netease.cc.message.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.ListManager;

import im.message.MsgCenterListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import user.session.UserDataManager;

/**
 * The stranger rows of the message list: deleting one stranger's conversation refreshes the
 * stranger entrance from the strangers left.
 */
@RunWith(RobolectricTestRunner.class)
public class StrangerDbUtil_ImplTest {

    private final List<MsgCenterListBean> entrances = new ArrayList<>();
    private final List<String> deleted = new ArrayList<>();

    @Subscribe
    public void onEvent(MsgCenterListBean event) {
        entrances.add(event);
    }

    @Subscribe
    public void onEvent(ListManager event) {
        deleted.add(event.itemid);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    private static StrangerBean stranger(String uid, String nick) {
        StrangerBean bean = new StrangerBean();
        bean.setUid(uid);
        bean.setNick(nick);
        bean.setContent("你好");
        bean.setTime("2026-12-15 20:00:00");
        bean.setUnreadCount(1);
        // Returns the bean the insert hands back, whose item uuid the delete then uses.
        return StrangerDbUtil_Impl.insertOrUpdateStrangerListBlock(bean);
    }

    @Test
    public void deletingOneStrangerKeepsTheEntranceOfTheOthers() {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1101", "2002", "3003");
        StrangerBean first = stranger("4001", "小明");
        stranger("4002", "小红");
        // Registered after both inserts, so events from inserting are not counted.
        EventBus.getDefault().register(this);

        StrangerDbUtil_Impl.deleteStrangeByItemUuid(first.getItemUuid());

        assertEquals(1, StrangerDbUtil_Impl.getAllStranger().size());
        assertTrue(deleted.toString(), deleted.contains(first.getItemUuid()));
        assertEquals(1, deleted.size());
        assertEquals(1, entrances.size());
        // The single entrance event counts the one stranger left.
        assertEquals(1, entrances.get(0).count);
    }
}
