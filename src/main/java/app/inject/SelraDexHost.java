/*
 * Groups 28 injected controllers, presenters and one fragment as public fields and has no logic of
 * its own. SelraDexFactory builds it through newInstance() and then fills each field in the
 * factory's order. It implements RoomHostData and carries the @FragmentScope annotation.
 */
package app.inject;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.selradex.talrito.TalriToAccessPresenter;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;
import com.netease.cc.selradex.caldevex.CaldeVexController;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.GameMatchPluginController;
import com.netease.cc.selradex.gameactivity.RegularActivityPluginController;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;
import com.netease.cc.selradex.gameprompt.PromptChooseController;
import com.netease.cc.selradex.bottomtip.BottomPopupWindowController;
import com.netease.cc.roomplay.anchorwish.GameTalmeTorController;
import com.netease.cc.selradex.cbg.shop.CbgShopPopController;
import com.netease.cc.selradex.obtanix.ObtaNixBannerController;
import com.netease.cc.selradex.star7daysclockin.Star7DaysClockInPresenter;
import com.netease.cc.selradex.piggybank.PiggyBankController;
import com.netease.cc.roomplay.gangcallup.RoomBelriVexController;

import javax.inject.Inject;

import app.decree.DecreeBoxController;
import app.guide.PlayGuideController;
import app.notify2.OutsideChatFragment;
import roomcontroller.RoomHostData;
import app.obvilin.ObviLinController;
import app.di.factory.BlessBoxPresenter;
import cyrelor.CyreLorController;
import ent.treasureshop.TreasureShopController;
import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import selradex.redpoint.GameBunRedPointControl;

/**
 * Every field is public and non-final so SelraDexFactory.get() can assign it after the empty
 * constructor has run. Until get() finishes, unset fields are null.
 */
@FragmentScope
public class SelraDexHost implements RoomHostData {

    /**
     * Declared first here, but SelraDexFactory resolves it second to last.
     */
    @Inject
    public TalriToAccessPresenter talriToController;
    /**
     * Declared second here, but SelraDexFactory resolves it last of all.
     */
    @Inject
    public OutsideChatFragment outsideChatFragment;
    /**
     * Filled through SelraDexMembersInjector.injectGalteDexDelegate, so search for that name
     * rather than galteDexController when tracing where it is set.
     */
    @Inject
    public GalteDexController galteDexController;
    /**
     * galteDexGuide and galteDexTracker hold the GalteDexController2 and the
     * GalteDexDialogController respectively.
     */
    @Inject
    public GalteDexController2 galteDexGuide;
    @Inject
    public GalteDexDialogController galteDexTracker;
    @Inject
    public GamePlayRedPointControl gamePlayRedPointControl;
    @Inject
    public GameBunRedPointControl gameBunRedPointControl;
    /**
     * The field names do not follow their types. For example, travelService holds a
     * GalteDexItemController, so go by the type.
     */
    @Inject
    public GalteDexItemController travelService;
    /**
     * giftPanel holds a MoreEntranceController.
     */
    @Inject
    public MoreEntranceController giftPanel;
    /**
     * The three gameActivity fields hold a plugin and two plugin controllers. Their Controller,
     * Helper and Delegate suffixes say nothing about the type.
     */
    @Inject
    public GameActivityPlugin gameActivityController;
    @Inject
    public GameMatchPluginController gameActivityHelper;
    @Inject
    public RegularActivityPluginController gameActivityDelegate;
    @Inject
    public ManorRoseController starShowManorController;
    @Inject
    public TreasureShopController treasureShopController;
    @Inject
    public PromptChooseController gamePromptController;
    @Inject
    public BottomPopupWindowController bottomTipController;
    @Inject
    public GameTalmeTorController talmeTorController;
    @Inject
    public PlayGuideController playGuideController;
    @Inject
    public CbgShopPopController cbgShopController;
    @Inject
    public ObtaNixBannerController obtaNixController;
    @Inject
    public ObviLinController obviLinController;
    /**
     * A presenter type stored under a controller name.
     */
    @Inject
    public Star7DaysClockInPresenter starDaysClockInController;
    @Inject
    public PiggyBankController piggyBankController;
    @Inject
    public CyreLorController cyreLorController;
    @Inject
    public DecreeBoxController decreeBoxController;
    @Inject
    public RoomBelriVexController belriVexController;
    @Inject
    public CaldeVexController caldeVexController;
    @Inject
    public BlessBoxPresenter blessBoxPresenter;

    @Inject
    public SelraDexHost() {
    }
}
