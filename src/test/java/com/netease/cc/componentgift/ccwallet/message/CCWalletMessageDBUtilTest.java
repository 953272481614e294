/*
 * Stores seven wallet bills for a signed-in user and reads the second page of five, checking the
 * page's size and its newest-first order.
 */
package com.netease.cc.componentgift.ccwallet.message;

import static org.junit.Assert.assertEquals;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stored wallet messages are read a page at a time, newest first; a later page starts at its
 * offset.
 */
@RunWith(RobolectricTestRunner.class)
public class CCWalletMessageDBUtilTest {

    @After
    public void tearDown() {
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void laterPageStartsAtItsOffset() {
        // A TCP login and a saved uid are set before the store is used; tearDown clears both so
        // later tests start signed out.
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        List<WalletBillModel> bills = new ArrayList<>();
        // Bills o1 to o7 get update times one day apart in rising order, so o7 is the newest and
        // o1 the oldest.
        for (int i = 1; i <= 7; i++) {
            WalletBillModel bill = new WalletBillModel();
            bill.orderId = "o" + i;
            bill.update_time = "2026-12-0" + i + " 10:00:00";
            bills.add(bill);
        }
        CCWalletMessageDBUtil.insertCCWalletMessageList(bills);

        // Newest first, o7 to o3 fill the first five rows, so the page at offset 5 holds only o2
        // and then o1.
        List<WalletBillModel> page = CCWalletMessageDBUtil.getCCWalletMessageByPage(5, 5);
        assertEquals(2, page.size());
        assertEquals("o2", page.get(0).orderId);
        assertEquals("o1", page.get(1).orderId);
    }
}
