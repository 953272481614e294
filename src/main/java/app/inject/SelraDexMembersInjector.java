/*
 * Implements Dagger's MembersInjector for SelraDexHost. The constructor stores 28 providers, and
 * injectMembers pulls one value from each and passes it to a matching public static setter that
 * writes one SelraDexHost field. The setters can also be called on their own to fill a single
 * field. Values are fetched and written one at a time, in the order of the constructor parameters,
 * so a provider that throws leaves earlier fields set and later ones untouched.
 */
package app.inject;

import com.netease.cc.selradex.bottomtip.BottomPopupWindowController;
import com.netease.cc.roomplay.anchorwish.GameTalmeTorController;
import com.netease.cc.selradex.cbg.shop.CbgShopPopController;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.GameMatchPluginController;
import com.netease.cc.selradex.gameactivity.RegularActivityPluginController;
import com.netease.cc.selradex.gameprompt.PromptChooseController;
import com.netease.cc.roomplay.gangcallup.RoomBelriVexController;
import com.netease.cc.selradex.talrito.TalriToAccessPresenter;
import com.netease.cc.selradex.piggybank.PiggyBankController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;
import com.netease.cc.selradex.obtanix.ObtaNixBannerController;
import com.netease.cc.selradex.star7daysclockin.Star7DaysClockInPresenter;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;
import com.netease.cc.selradex.caldevex.CaldeVexController;

import app.di.factory.BlessBoxPresenter;

import cyrelor.CyreLorController;

import dagger.MembersInjector;

import app.decree.DecreeBoxController;

import selradex.inject.GalteDexItemController;

import app.guide.PlayGuideController;

import provider.Provider;

import selradex.moreentrance.MoreEntranceController;

import app.notify2.OutsideChatFragment;

import selradex.redpoint.GameBunRedPointControl;
import selradex.redpoint.GamePlayRedPointControl;

import app.obvilin.ObviLinController;

import ent.treasureshop.TreasureShopController;

/**
 * Writes 28 dependencies straight into fields of SelraDexHost. Because the fields are assigned
 * directly, each must stay non-private and visible from this package. Making one private breaks
 * compilation here, not at runtime.
 */
public final class SelraDexMembersInjector implements MembersInjector<SelraDexHost> {
  /**
   * Each provider field is final and set once in the constructor. The injector holds no other
   * state, so one instance can inject any number of hosts.
   */
  private final Provider<GalteDexController> galteDexDelegateProvider;

  private final Provider<GalteDexController2> galteDexGuideProvider;

  /**
   * Provider names need not match the host fields they feed: this one fills galteDexTracker with a
   * GalteDexDialogController.
   */
  private final Provider<GalteDexDialogController> galteDexTrackerProvider;

  private final Provider<GamePlayRedPointControl> gamePlayRedPointControlProvider;

  private final Provider<GameBunRedPointControl> gameBunRedPointControlProvider;

  /**
   * Type, not name, links each provider to its setter: travelServiceProvider yields a
   * GalteDexItemController for the travelService field.
   */
  private final Provider<GalteDexItemController> travelServiceProvider;

  /**
   * giftPanelProvider supplies a MoreEntranceController, stored in the host's giftPanel field.
   */
  private final Provider<MoreEntranceController> giftPanelProvider;

  private final Provider<GameActivityPlugin> gameActivityControllerProvider;

  private final Provider<GameMatchPluginController> gameActivityHelperProvider;

  private final Provider<RegularActivityPluginController> gameActivityDelegateProvider;

  private final Provider<ManorRoseController> starShowManorControllerProvider;

  private final Provider<TreasureShopController> treasureShopControllerProvider;

  private final Provider<PromptChooseController> gamePromptControllerProvider;

  private final Provider<BottomPopupWindowController> bottomTipControllerProvider;

  private final Provider<GameTalmeTorController> talmeTorControllerProvider;

  private final Provider<PlayGuideController> playGuideControllerProvider;

  private final Provider<CbgShopPopController> cbgShopControllerProvider;

  private final Provider<ObtaNixBannerController> obtaNixControllerProvider;

  private final Provider<ObviLinController> obviLinControllerProvider;

  private final Provider<Star7DaysClockInPresenter> starDaysClockInControllerProvider;

  private final Provider<PiggyBankController> piggyBankControllerProvider;

  private final Provider<CyreLorController> cyreLorControllerProvider;

  private final Provider<DecreeBoxController> decreeBoxControllerProvider;

  private final Provider<RoomBelriVexController> belriVexControllerProvider;

  private final Provider<CaldeVexController> caldeVexControllerProvider;

  private final Provider<BlessBoxPresenter> blessBoxPresenterProvider;

  private final Provider<TalriToAccessPresenter> talriToControllerProvider;

  /**
   * The last of the 28 providers, and the last value fetched by injectMembers.
   */
  private final Provider<OutsideChatFragment> outsideChatFragmentProvider;

  /**
   * Parameter order is the contract with create and with any caller that builds this injector. All
   * 28 provider types differ and Java generics are invariant, so passing two in swapped order
   * fails to compile rather than wiring a field wrongly.
   */
  public SelraDexMembersInjector(Provider<GalteDexController> galteDexDelegateProvider,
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
    // The constructor only stores references. No provider is called until injectMembers, so
    // building the injector creates none of the 28 dependencies.
    this.galteDexDelegateProvider = galteDexDelegateProvider;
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
   * Same parameter order as the constructor; the only thing it adds is the return type
   * MembersInjector<SelraDexHost>.
   */
  public static MembersInjector<SelraDexHost> create(
      Provider<GalteDexController> galteDexDelegateProvider,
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
    // create forwards its arguments in the same order. Adding a dependency means keeping both
    // parameter lists identical and also adding a field, an assignment, a get call in
    // injectMembers and a static setter.
    return new SelraDexMembersInjector(galteDexDelegateProvider, galteDexGuideProvider, galteDexTrackerProvider, gamePlayRedPointControlProvider, gameBunRedPointControlProvider, travelServiceProvider, giftPanelProvider, gameActivityControllerProvider, gameActivityHelperProvider, gameActivityDelegateProvider, starShowManorControllerProvider, treasureShopControllerProvider, gamePromptControllerProvider, bottomTipControllerProvider, talmeTorControllerProvider, playGuideControllerProvider, cbgShopControllerProvider, obtaNixControllerProvider, obviLinControllerProvider, starDaysClockInControllerProvider, piggyBankControllerProvider, cyreLorControllerProvider, decreeBoxControllerProvider, belriVexControllerProvider, caldeVexControllerProvider, blessBoxPresenterProvider, talriToControllerProvider, outsideChatFragmentProvider);
  }

  /**
   * Each call fetches all 28 values again and overwrites every field, so injecting the same host
   * twice replaces what the first call set.
   */
  @Override
  public void injectMembers(SelraDexHost instance) {
    // Each get runs just before its setter. With a null instance, galteDexDelegateProvider.get()
    // still runs and the setter then throws NullPointerException, so one dependency has been
    // requested but no field is written.
    injectGalteDexDelegate(instance, galteDexDelegateProvider.get());
    injectGalteDexGuide(instance, galteDexGuideProvider.get());
    injectGalteDexTracker(instance, galteDexTrackerProvider.get());
    injectGamePlayRedPointControl(instance, gamePlayRedPointControlProvider.get());
    injectGameBunRedPointControl(instance, gameBunRedPointControlProvider.get());
    // This pairing depends on types: travelServiceProvider returns GalteDexItemController, which
    // is the only type injectTravelService accepts.
    injectTravelService(instance, travelServiceProvider.get());
    injectGiftPanel(instance, giftPanelProvider.get());
    injectGameActivityController(instance, gameActivityControllerProvider.get());
    injectGameActivityHelper(instance, gameActivityHelperProvider.get());
    injectGameActivityDelegate(instance, gameActivityDelegateProvider.get());
    // starShowManorController receives a ManorRoseController, the type its provider is declared
    // with.
    injectStarShowManorController(instance, starShowManorControllerProvider.get());
    injectTreasureShopController(instance, treasureShopControllerProvider.get());
    injectGamePromptController(instance, gamePromptControllerProvider.get());
    injectBottomTipController(instance, bottomTipControllerProvider.get());
    injectTalmeTorController(instance, talmeTorControllerProvider.get());
    injectPlayGuideController(instance, playGuideControllerProvider.get());
    injectCbgShopController(instance, cbgShopControllerProvider.get());
    injectObtaNixController(instance, obtaNixControllerProvider.get());
    injectObviLinController(instance, obviLinControllerProvider.get());
    injectStarDaysClockInController(instance, starDaysClockInControllerProvider.get());
    // From here on the order follows the constructor, so reordering these lines only changes which
    // providers run first, not which field each value lands in.
    injectPiggyBankController(instance, piggyBankControllerProvider.get());
    injectCyreLorController(instance, cyreLorControllerProvider.get());
    injectDecreeBoxController(instance, decreeBoxControllerProvider.get());
    injectBelriVexController(instance, belriVexControllerProvider.get());
    injectCaldeVexController(instance, caldeVexControllerProvider.get());
    injectBlessBoxPresenter(instance, blessBoxPresenterProvider.get());
    injectTalriToController(instance, talriToControllerProvider.get());
    // This is the last write. All 28 fields are filled only after this line returns.
    injectOutsideChatFragment(instance, outsideChatFragmentProvider.get());
  }

  /**
   * The method name and the host field differ: this writes galteDexController. Renaming that host
   * field means changing only this assignment.
   */
  public static void injectGalteDexDelegate(SelraDexHost instance,
      GalteDexController galteDexDelegate) {
    instance.galteDexController = galteDexDelegate;
  }

  /**
   * Public and static, so a caller can set this one field without building the injector or its 27
   * other providers.
   */
  public static void injectGalteDexGuide(SelraDexHost instance,
      GalteDexController2 galteDexGuide) {
    instance.galteDexGuide = galteDexGuide;
  }

  /**
   * There is no null check: a null argument is stored, and the field reads null afterwards.
   */
  public static void injectGalteDexTracker(SelraDexHost instance,
      GalteDexDialogController galteDexTracker) {
    instance.galteDexTracker = galteDexTracker;
  }

  /**
   * GamePlayRedPointControl and GameBunRedPointControl go to separate fields. Their types differ,
   * so swapping these two calls in injectMembers would not compile.
   */
  public static void injectGamePlayRedPointControl(SelraDexHost instance,
      GamePlayRedPointControl gamePlayRedPointControl) {
    instance.gamePlayRedPointControl = gamePlayRedPointControl;
  }

  public static void injectGameBunRedPointControl(SelraDexHost instance,
      GameBunRedPointControl gameBunRedPointControl) {
    instance.gameBunRedPointControl = gameBunRedPointControl;
  }

  /**
   * Passing a null instance throws NullPointerException on the assignment, before anything is
   * written.
   */
  public static void injectTravelService(SelraDexHost instance,
      GalteDexItemController travelService) {
    instance.travelService = travelService;
  }

  public static void injectGiftPanel(SelraDexHost instance, MoreEntranceController giftPanel) {
    instance.giftPanel = giftPanel;
  }

  /**
   * The three gameActivity setters take GameActivityPlugin, GameMatchPluginController and
   * RegularActivityPluginController. The field names follow the provider names, not these types.
   */
  public static void injectGameActivityController(SelraDexHost instance,
      GameActivityPlugin gameActivityController) {
    instance.gameActivityController = gameActivityController;
  }

  public static void injectGameActivityHelper(SelraDexHost instance,
      GameMatchPluginController gameActivityHelper) {
    instance.gameActivityHelper = gameActivityHelper;
  }

  public static void injectGameActivityDelegate(SelraDexHost instance,
      RegularActivityPluginController gameActivityDelegate) {
    instance.gameActivityDelegate = gameActivityDelegate;
  }

  public static void injectStarShowManorController(SelraDexHost instance,
      ManorRoseController starShowManorController) {
    instance.starShowManorController = starShowManorController;
  }

  /**
   * TreasureShopController comes from the ent.treasureshop package, unlike most setters here,
   * whose types come from com.netease.cc packages.
   */
  public static void injectTreasureShopController(SelraDexHost instance,
      TreasureShopController treasureShopController) {
    instance.treasureShopController = treasureShopController;
  }

  /**
   * gamePromptController receives a PromptChooseController.
   */
  public static void injectGamePromptController(SelraDexHost instance,
      PromptChooseController gamePromptController) {
    instance.gamePromptController = gamePromptController;
  }

  /**
   * bottomTipController receives a BottomPopupWindowController.
   */
  public static void injectBottomTipController(SelraDexHost instance,
      BottomPopupWindowController bottomTipController) {
    instance.bottomTipController = bottomTipController;
  }

  /**
   * talmeTorController holds a GameTalmeTorController from the roomplay package, like the
   * belriVexController value.
   */
  public static void injectTalmeTorController(SelraDexHost instance,
      GameTalmeTorController talmeTorController) {
    instance.talmeTorController = talmeTorController;
  }

  public static void injectPlayGuideController(SelraDexHost instance,
      PlayGuideController playGuideController) {
    instance.playGuideController = playGuideController;
  }

  /**
   * cbgShopController receives a CbgShopPopController.
   */
  public static void injectCbgShopController(SelraDexHost instance,
      CbgShopPopController cbgShopController) {
    instance.cbgShopController = cbgShopController;
  }

  public static void injectObtaNixController(SelraDexHost instance,
      ObtaNixBannerController obtaNixController) {
    instance.obtaNixController = obtaNixController;
  }

  /**
   * Like every setter here, this is a single assignment with no side effects beyond the field.
   */
  public static void injectObviLinController(SelraDexHost instance,
      ObviLinController obviLinController) {
    instance.obviLinController = obviLinController;
  }

  /**
   * The type is Star7DaysClockInPresenter, while the field name drops the 7:
   * starDaysClockInController.
   */
  public static void injectStarDaysClockInController(SelraDexHost instance,
      Star7DaysClockInPresenter starDaysClockInController) {
    instance.starDaysClockInController = starDaysClockInController;
  }

  public static void injectPiggyBankController(SelraDexHost instance,
      PiggyBankController piggyBankController) {
    instance.piggyBankController = piggyBankController;
  }

  /**
   * CyreLorController is imported from the cyrelor package.
   */
  public static void injectCyreLorController(SelraDexHost instance,
      CyreLorController cyreLorController) {
    instance.cyreLorController = cyreLorController;
  }

  public static void injectDecreeBoxController(SelraDexHost instance,
      DecreeBoxController decreeBoxController) {
    instance.decreeBoxController = decreeBoxController;
  }

  /**
   * belriVexController receives a RoomBelriVexController.
   */
  public static void injectBelriVexController(SelraDexHost instance,
      RoomBelriVexController belriVexController) {
    instance.belriVexController = belriVexController;
  }

  public static void injectCaldeVexController(SelraDexHost instance,
      CaldeVexController caldeVexController) {
    instance.caldeVexController = caldeVexController;
  }

  /**
   * The BlessBoxPresenter type comes from app.di.factory.
   */
  public static void injectBlessBoxPresenter(SelraDexHost instance,
      BlessBoxPresenter blessBoxPresenter) {
    instance.blessBoxPresenter = blessBoxPresenter;
  }

  /**
   * talriToController holds a TalriToAccessPresenter, not a controller type.
   */
  public static void injectTalriToController(SelraDexHost instance,
      TalriToAccessPresenter talriToController) {
    instance.talriToController = talriToController;
  }

  /**
   * The host receives its OutsideChatFragment as a plain field value, set the same way as the
   * controllers above.
   */
  public static void injectOutsideChatFragment(SelraDexHost instance,
      OutsideChatFragment outsideChatFragment) {
    instance.outsideChatFragment = outsideChatFragment;
  }
}
