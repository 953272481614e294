/*
 * Dagger module that gathers the five injected tip and top-manager objects into one list, scoped
 * with FragmentScope.
 */
package com.netease.cc.gift;

import com.netease.cc.dagger.scope.FragmentScope;

import com.netease.cc.gift.detailpopwin.manager.HoverPageGiftTopManager;
import com.netease.cc.gift.detailpopwin.manager.NormalGiftTopManager;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import app.gift3.DoubleGiftTip;
import app.gift3.GiftActivityTip;
import app.gift3.GiftTipController;
import app.gift3.LuckyHouseTip;

@Module
class GiftManagerListModule {
    public GiftManagerListModule() {}

    @Provides
    @FragmentScope
    public List<GiftTipController> provideManagers(
            LuckyHouseTip luckyHouseTip,
            DoubleGiftTip doubleGiftTip,
            HoverPageGiftTopManager hoverPageGiftTopManager,
            GiftActivityTip giftActivityTip,
            NormalGiftTopManager normalGiftTopManager
    ) {
        // Insertion order fixes the order consumers see: lucky-house tip, hover-page top manager,
        // double-gift tip, activity tip, then normal top manager, which differs from the parameter
        // order.
        List<GiftTipController> managers = new ArrayList<>();
        managers.add(luckyHouseTip);
        managers.add(hoverPageGiftTopManager);
        managers.add(doubleGiftTip);
        managers.add(giftActivityTip);
        managers.add(normalGiftTopManager);
        return managers;
    }
}
