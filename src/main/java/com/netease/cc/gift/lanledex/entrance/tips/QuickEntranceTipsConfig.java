/*
 * Static helpers on top of the stored per-type entries. One compares a type's last-show date with
 * a given date string. Another increments a type's show count and returns the new count. Two pass
 * the gift-shelf click flag straight through to QuickEntranceTipsConfigImpl.
 */
package com.netease.cc.gift.lanledex.entrance.tips;

public class QuickEntranceTipsConfig extends QuickEntranceTipsConfigImpl {

    public boolean notNeedShowEntranceTip;
    public int showEntranceTipCount;
    public String lastDateShowEntranceTip;
    public boolean hasClkGiftShelfEntrance;
    public boolean hasShowGiftShelfEntranceTip;

    public static boolean hasTodayShowEntranceTip(int tabLeft, String today) {
        // Reads the stored date using the getter's built-in default, then compares it with today
        // for equality.
        return QuickEntranceTipsConfigImpl.getLastDateShowEntranceTip(tabLeft).equals(today);
    }

    public static int increaseShowEntranceTipCount(int tabLeft) {
        // Read, add one, write back. For example, a stored 2 is saved and returned as 3.
        int count = QuickEntranceTipsConfigImpl.getShowEntranceTipCount(tabLeft) + 1;
        QuickEntranceTipsConfigImpl.setShowEntranceTipCount(tabLeft, count);
        return count;
    }

    public static boolean getHasClkGiftShelfEntrance() {
        return QuickEntranceTipsConfigImpl.getHasClkGiftShelfEntrance();
    }

    public static void setHasClkGiftShelfEntrance(boolean hasClk) {
        QuickEntranceTipsConfigImpl.setHasClkGiftShelfEntrance(hasClk);
    }
}
