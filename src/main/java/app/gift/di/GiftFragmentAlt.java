/*
 * Plays the same role as GiftFragment for a second panel variant. It declares public @Inject
 * fields for 22 controllers and presenters, scoped with @FragmentScope and built through its
 * @Inject no-arg constructor. GiftFragmentAltFactory fills it through GiftControllerInjector after
 * the superclass's five dependencies. Unlike GiftFragment it has no AnchorGiftListController,
 * declares the ReplyGiftController last instead of first, and names the fully qualified
 * SendGiftController field giftPanelController2.
 */
package app.gift.di;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.giftbubble.GiftBubbleController;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.othercontroller.RoomFenvaVoController;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.redpacket.RoomRedPacketController;
import com.netease.cc.gift.fireworksgift.FireworksGiftController;
import com.netease.cc.gift.newgift.NewGiftController;
import com.netease.cc.gift.gosea.GoSeaGiftController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;
import app.gift.roleeffect.GiftEffectPresenter;
import app.gift.controller.NormalGiftEffectController;
import app.gift2.GiftActivityController;
import app.gift2.GiftShelfController;
import app.mirizo.MiriZoPresenter;
import game.diamond.DiamondJifenPresenter;
import gift.othercontroller.SaleStateController;
import seldatec.ReplyGiftController;

import javax.inject.Inject;

@FragmentScope
public class GiftFragmentAlt extends GiftInjectTarget {
  @Inject
  public GiftBubbleController giftBubbleController;

  @Inject
  public GiftClickLinkController jumpGiftController;

  @Inject
  public RoomFenvaVoController otherController;

  @Inject
  public GiftEffectPresenter effectPresenter;

  @Inject
  public SaleStateController cardController;

  /**
   * Here fansController is the DiamondJifenPresenter, whereas in GiftFragment the same name holds
   * the AnchorGiftListController, so code reading this field cannot treat the two classes alike.
   */
  @Inject
  public DiamondJifenPresenter fansController;

  @Inject
  public RoomRedPacketController redPacketController;

  @Inject
  public FireworksGiftController fireworksController;

  @Inject
  public NormalGiftEffectController interactionController;

  @Inject
  public app.gift2.SendGiftController bannerController;

  @Inject
  public com.netease.cc.gift.controller.SendGiftController giftPanelController2;

  @Inject
  public GiftActivityController gifController;

  @Inject
  public NewGiftController newGiftController;

  @Inject
  public GiftThemeController extraController;

  @Inject
  public MiriZoPresenter rankController;

  @Inject
  public GoSeaGiftController goseaController;

  @Inject
  public GiftShelfController seatController;

  @Inject
  public LanleDexEntranceController quickSendController;

  @Inject
  public LanleDexBatterController quickSendBatterController;

  @Inject
  public LanleDexController quickSendSendController;

  @Inject
  public GiftEffectWinMgrController effectOptController;

  @Inject
  public ReplyGiftController toolController;

  /**
   * Takes no arguments, so construction never depends on the controllers. Each reference field
   * starts as null until something fills it.
   */
  @Inject
  public GiftFragmentAlt() {
  }
}
