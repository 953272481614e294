/*
 * Creates SelraDexHost objects for the injection framework. The 28 providers are captured once,
 * through the constructor or through create(). Later, get() pulls a value from each provider and
 * hands it to a matching SelraDexMembersInjector method. The factory keeps no state beyond those
 * final references, so one factory can serve many get() calls. Each call produces a separate host,
 * because newInstance() constructs a new one every time. get() relies on newInstance() returning
 * an empty host that the inject calls then fill.
 */
package app.inject;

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

import provider.Provider;
import factory.Factory;

import app.decree.DecreeBoxController;
import app.guide.PlayGuideController;
import app.notify2.OutsideChatFragment;
import app.obvilin.ObviLinController;
import app.di.factory.BlessBoxPresenter;
import cyrelor.CyreLorController;
import ent.treasureshop.TreasureShopController;
import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import selradex.redpoint.GameBunRedPointControl;

/**
 * Builds a SelraDexHost by calling each of its 28 providers exactly once per get(). All
 * dependencies are resolved eagerly, before the host is returned.
 */
public final class SelraDexFactory implements Factory<SelraDexHost> {

    /**
     * get() passes this value to injectGalteDexDelegate, not to an inject method named after this
     * field, so trace it by its position in get() and by its type.
     */
    private final Provider<GalteDexController> galteDexControllerProvider;

    /**
     * Despite the Guide name, this provider is typed GalteDexController2, and its value goes to
     * injectGalteDexGuide.
     */
    private final Provider<GalteDexController2> galteDexGuideProvider;

    /**
     * Typed GalteDexDialogController although named as a tracker; it feeds injectGalteDexTracker.
     */
    private final Provider<GalteDexDialogController> galteDexTrackerProvider;

    /**
     * The gamePlay and gameBun red-point providers have distinct types and feed separate inject
     * methods, so each host receives one value from each.
     */
    private final Provider<GamePlayRedPointControl> gamePlayRedPointControlProvider;

    private final Provider<GameBunRedPointControl> gameBunRedPointControlProvider;

    /**
     * Named for a travel service but typed GalteDexItemController; that name carries through to
     * injectTravelService.
     */
    private final Provider<GalteDexItemController> travelServiceProvider;

    /**
     * Typed MoreEntranceController, not a panel type; it feeds injectGiftPanel.
     */
    private final Provider<MoreEntranceController> giftPanelProvider;

    /**
     * The three game-activity providers carry Controller, Helper and Delegate names, while their
     * types are GameActivityPlugin, GameMatchPluginController and RegularActivityPluginController,
     * in that order.
     */
    private final Provider<GameActivityPlugin> gameActivityControllerProvider;

    private final Provider<GameMatchPluginController> gameActivityHelperProvider;

    private final Provider<RegularActivityPluginController> gameActivityDelegateProvider;

    private final Provider<ManorRoseController> starShowManorControllerProvider;

    private final Provider<TreasureShopController> treasureShopControllerProvider;

    private final Provider<PromptChooseController> gamePromptControllerProvider;

    private final Provider<BottomPopupWindowController> bottomTipControllerProvider;

    /**
     * Typed GameTalmeTorController from a roomplay package; get() hands it to
     * injectTalmeTorController.
     */
    private final Provider<GameTalmeTorController> talmeTorControllerProvider;

    private final Provider<PlayGuideController> playGuideControllerProvider;

    private final Provider<CbgShopPopController> cbgShopControllerProvider;

    private final Provider<ObtaNixBannerController> obtaNixControllerProvider;

    private final Provider<ObviLinController> obviLinControllerProvider;

    /**
     * A presenter type stored under a Controller name; its value goes to
     * injectStarDaysClockInController.
     */
    private final Provider<Star7DaysClockInPresenter> starDaysClockInControllerProvider;

    private final Provider<PiggyBankController> piggyBankControllerProvider;

    private final Provider<CyreLorController> cyreLorControllerProvider;

    private final Provider<DecreeBoxController> decreeBoxControllerProvider;

    /**
     * Typed RoomBelriVexController, the second roomplay type here; get() hands it to
     * injectBelriVexController.
     */
    private final Provider<RoomBelriVexController> belriVexControllerProvider;

    private final Provider<CaldeVexController> caldeVexControllerProvider;

    /**
     * This is the last provider resolved before the talriTo and outsideChat pair in get().
     */
    private final Provider<BlessBoxPresenter> blessBoxPresenterProvider;

    /**
     * Last in this class but first in SelraDexHost. The constructor, create() and get() all follow
     * this factory's order instead.
     */
    private final Provider<TalriToAccessPresenter> talriToControllerProvider;

    /**
     * It is the last constructor parameter and the last provider get() calls. A failure in any of
     * the earlier 27 providers stops get() before this one runs.
     */
    private final Provider<OutsideChatFragment> outsideChatFragmentProvider;

    /**
     * Only stores references and calls no provider, so construction is cheap. Any error a provider
     * raises surfaces only when get() runs, and that includes the NullPointerException from
     * calling get() on a null provider. Every parameter has a distinct Provider type argument, so
     * passing two arguments in swapped positions fails to compile rather than wiring the wrong
     * dependency.
     */
    public SelraDexFactory(
            Provider<GalteDexController> galteDexControllerProvider,
            Provider<GalteDexController2> galteDexGuideProvider,
            Provider<GalteDexDialogController> galteDexTrackerProvider,
            Provider<GamePlayRedPointControl> gamePlayRedPointControlProvider,
            Provider<GameBunRedPointControl> gameBunRedPointControlProvider,
            Provider<GalteDexItemController> travelServiceProvider,
            Provider<MoreEntranceController> giftPanelProvider,
            Provider<GameActivityPlugin> gameActivityControllerProvider,
            Provider<GameMatchPluginController> gameActivityHelperProvider,
            Provider<RegularActivityPluginController> gameActivityDelegateProvider,
            Provider<ManorRoseController> starShowManorControllerProvider,
            Provider<TreasureShopController> treasureShopControllerProvider,
            Provider<PromptChooseController> gamePromptControllerProvider,
            Provider<BottomPopupWindowController> bottomTipControllerProvider,
            Provider<GameTalmeTorController> talmeTorControllerProvider,
            Provider<PlayGuideController> playGuideControllerProvider,
            Provider<CbgShopPopController> cbgShopControllerProvider,
            Provider<ObtaNixBannerController> obtaNixControllerProvider,
            Provider<ObviLinController> obviLinControllerProvider,
            Provider<Star7DaysClockInPresenter> starDaysClockInControllerProvider,
            Provider<PiggyBankController> piggyBankControllerProvider,
            Provider<CyreLorController> cyreLorControllerProvider,
            Provider<DecreeBoxController> decreeBoxControllerProvider,
            Provider<RoomBelriVexController> belriVexControllerProvider,
            Provider<CaldeVexController> caldeVexControllerProvider,
            Provider<BlessBoxPresenter> blessBoxPresenterProvider,
            Provider<TalriToAccessPresenter> talriToControllerProvider,
            Provider<OutsideChatFragment> outsideChatFragmentProvider) {
        this.galteDexControllerProvider = galteDexControllerProvider;
        this.galteDexGuideProvider = galteDexGuideProvider;
        this.galteDexTrackerProvider = galteDexTrackerProvider;
        this.gamePlayRedPointControlProvider = gamePlayRedPointControlProvider;
        this.gameBunRedPointControlProvider = gameBunRedPointControlProvider;
        this.travelServiceProvider = travelServiceProvider;
        this.giftPanelProvider = giftPanelProvider;
        this.gameActivityControllerProvider = gameActivityControllerProvider;
        this.gameActivityHelperProvider = gameActivityHelperProvider;
        this.gameActivityDelegateProvider = gameActivityDelegateProvider;
        this.starShowManorControllerProvider = starShowManorControllerProvider;
        this.treasureShopControllerProvider = treasureShopControllerProvider;
        this.gamePromptControllerProvider = gamePromptControllerProvider;
        this.bottomTipControllerProvider = bottomTipControllerProvider;
        this.talmeTorControllerProvider = talmeTorControllerProvider;
        this.playGuideControllerProvider = playGuideControllerProvider;
        this.cbgShopControllerProvider = cbgShopControllerProvider;
        this.obtaNixControllerProvider = obtaNixControllerProvider;
        this.obviLinControllerProvider = obviLinControllerProvider;
        this.starDaysClockInControllerProvider = starDaysClockInControllerProvider;
        this.piggyBankControllerProvider = piggyBankControllerProvider;
        this.cyreLorControllerProvider = cyreLorControllerProvider;
        this.decreeBoxControllerProvider = decreeBoxControllerProvider;
        this.belriVexControllerProvider = belriVexControllerProvider;
        this.caldeVexControllerProvider = caldeVexControllerProvider;
        this.blessBoxPresenterProvider = blessBoxPresenterProvider;
        this.talriToControllerProvider = talriToControllerProvider;
        this.outsideChatFragmentProvider = outsideChatFragmentProvider;
    }

    /**
     * Static entry point with the same 28 parameters in the same order as the constructor. It
     * forwards them unchanged and caches nothing, so each call yields a new factory.
     */
    public static SelraDexFactory create(Provider<GalteDexController> galteDexControllerProvider,
                                         Provider<GalteDexController2> galteDexGuideProvider,
                                         Provider<GalteDexDialogController> galteDexTrackerProvider,
                                         Provider<GamePlayRedPointControl> gamePlayRedPointControlProvider,
                                         Provider<GameBunRedPointControl> gameBunRedPointControlProvider,
                                         Provider<GalteDexItemController> travelServiceProvider,
                                         Provider<MoreEntranceController> giftPanelProvider,
                                         Provider<GameActivityPlugin> gameActivityControllerProvider,
                                         Provider<GameMatchPluginController> gameActivityHelperProvider,
                                         Provider<RegularActivityPluginController> gameActivityDelegateProvider,
                                         Provider<ManorRoseController> starShowManorControllerProvider,
                                         Provider<TreasureShopController> treasureShopControllerProvider,
                                         Provider<PromptChooseController> gamePromptControllerProvider,
                                         Provider<BottomPopupWindowController> bottomTipControllerProvider,
                                         Provider<GameTalmeTorController> talmeTorControllerProvider,
                                         Provider<PlayGuideController> playGuideControllerProvider,
                                         Provider<CbgShopPopController> cbgShopControllerProvider,
                                         Provider<ObtaNixBannerController> obtaNixControllerProvider,
                                         Provider<ObviLinController> obviLinControllerProvider,
                                         Provider<Star7DaysClockInPresenter> starDaysClockInControllerProvider,
                                         Provider<PiggyBankController> piggyBankControllerProvider,
                                         Provider<CyreLorController> cyreLorControllerProvider,
                                         Provider<DecreeBoxController> decreeBoxControllerProvider,
                                         Provider<RoomBelriVexController> belriVexControllerProvider,
                                         Provider<CaldeVexController> caldeVexControllerProvider,
                                         Provider<BlessBoxPresenter> blessBoxPresenterProvider,
                                         Provider<TalriToAccessPresenter> talriToControllerProvider,
                                         Provider<OutsideChatFragment> outsideChatFragmentProvider) {
        // Arguments are listed three per line in parameter order. Adding a dependency means
        // updating the field list, the constructor, this parameter list, this call and get()
        // together.
        return new SelraDexFactory(
                galteDexControllerProvider, galteDexGuideProvider, galteDexTrackerProvider,
                gamePlayRedPointControlProvider, gameBunRedPointControlProvider, travelServiceProvider,
                giftPanelProvider, gameActivityControllerProvider, gameActivityHelperProvider,
                gameActivityDelegateProvider, starShowManorControllerProvider, treasureShopControllerProvider,
                gamePromptControllerProvider, bottomTipControllerProvider, talmeTorControllerProvider,
                playGuideControllerProvider, cbgShopControllerProvider, obtaNixControllerProvider,
                obviLinControllerProvider, starDaysClockInControllerProvider, piggyBankControllerProvider,
                cyreLorControllerProvider, decreeBoxControllerProvider, belriVexControllerProvider,
                caldeVexControllerProvider, blessBoxPresenterProvider, talriToControllerProvider,
                outsideChatFragmentProvider);
    }

    /**
     * Returns a bare host and calls no provider and no inject method. Callers that use it directly
     * must fill the fields themselves, as get() does.
     */
    public static SelraDexHost newInstance() {
        return new SelraDexHost();
    }

    /**
     * Builds a fresh host per call: newInstance() runs first, then one provider get() and one
     * inject call per dependency, strictly in sequence. If any provider throws, the exception
     * propagates, the partly filled host is discarded and nothing is returned. Whether two calls
     * share dependency objects depends on what each provider returns, not on this method.
     */
    @Override
    public SelraDexHost get() {
        // The host must exist before any injection, because every inject call below writes into
        // it.
        SelraDexHost instance = newInstance();
        // First provider resolved, so any side effects of creating this controller happen before
        // all the others below.
        SelraDexMembersInjector.injectGalteDexDelegate(instance, galteDexControllerProvider.get());
        SelraDexMembersInjector.injectGalteDexGuide(instance, galteDexGuideProvider.get());
        SelraDexMembersInjector.injectGalteDexTracker(instance, galteDexTrackerProvider.get());
        SelraDexMembersInjector.injectGamePlayRedPointControl(instance, gamePlayRedPointControlProvider.get());
        SelraDexMembersInjector.injectGameBunRedPointControl(instance, gameBunRedPointControlProvider.get());
        // The inject method name follows the host field name, travelService, not the
        // GalteDexItemController type it carries.
        SelraDexMembersInjector.injectTravelService(instance, travelServiceProvider.get());
        SelraDexMembersInjector.injectGiftPanel(instance, giftPanelProvider.get());
        SelraDexMembersInjector.injectGameActivityController(instance, gameActivityControllerProvider.get());
        SelraDexMembersInjector.injectGameActivityHelper(instance, gameActivityHelperProvider.get());
        SelraDexMembersInjector.injectGameActivityDelegate(instance, gameActivityDelegateProvider.get());
        SelraDexMembersInjector.injectStarShowManorController(instance, starShowManorControllerProvider.get());
        SelraDexMembersInjector.injectTreasureShopController(instance, treasureShopControllerProvider.get());
        SelraDexMembersInjector.injectGamePromptController(instance, gamePromptControllerProvider.get());
        SelraDexMembersInjector.injectBottomTipController(instance, bottomTipControllerProvider.get());
        SelraDexMembersInjector.injectTalmeTorController(instance, talmeTorControllerProvider.get());
        SelraDexMembersInjector.injectPlayGuideController(instance, playGuideControllerProvider.get());
        SelraDexMembersInjector.injectCbgShopController(instance, cbgShopControllerProvider.get());
        SelraDexMembersInjector.injectObtaNixController(instance, obtaNixControllerProvider.get());
        SelraDexMembersInjector.injectObviLinController(instance, obviLinControllerProvider.get());
        SelraDexMembersInjector.injectStarDaysClockInController(instance, starDaysClockInControllerProvider.get());
        SelraDexMembersInjector.injectPiggyBankController(instance, piggyBankControllerProvider.get());
        SelraDexMembersInjector.injectCyreLorController(instance, cyreLorControllerProvider.get());
        SelraDexMembersInjector.injectDecreeBoxController(instance, decreeBoxControllerProvider.get());
        SelraDexMembersInjector.injectBelriVexController(instance, belriVexControllerProvider.get());
        SelraDexMembersInjector.injectCaldeVexController(instance, caldeVexControllerProvider.get());
        // Last of the 26 providers declared ahead of talriTo in this class.
        SelraDexMembersInjector.injectBlessBoxPresenter(instance, blessBoxPresenterProvider.get());
        // Resolved second to last even though SelraDexHost declares it first. Its creation
        // therefore follows all the play-entrance and activity controllers.
        SelraDexMembersInjector.injectTalriToController(instance, talriToControllerProvider.get());
        // Resolved last of all, so it is obtained only after every earlier provider call has
        // succeeded.
        SelraDexMembersInjector.injectOutsideChatFragment(instance, outsideChatFragmentProvider.get());
        // The caller receives the same object newInstance() created, with each injected field set
        // to whatever its provider returned.
        return instance;
    }
}
