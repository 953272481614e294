/*
 * Holds in public fields the 23 gift-panel controllers and presenters that a dependency-injection
 * framework supplies to one fragment-scoped object. The @Inject no-arg constructor lets the
 * framework create it. GiftFragmentFactory creates it the same way, then fills it through
 * GiftInjectTargetMembersInjector and GiftPanelInjector rather than assigning these fields itself.
 * Five further dependencies go to the GiftInjectTarget superclass. The class adds no behaviour of
 * its own.
 */
package app.gift.di;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.fireworksgift.FireworksGiftController;
import com.netease.cc.gift.giftbubble.GiftBubbleController;
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;
import com.netease.cc.gift.gosea.GoSeaGiftController;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.newgift.NewGiftController;
import com.netease.cc.gift.othercontroller.RoomFenvaVoController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;
import com.netease.cc.gift.redpacket.RoomRedPacketController;

import anchor.gift.AnchorGiftListController;
import app.gift.controller.NormalGiftEffectController;
import app.gift.roleeffect.GiftEffectPresenter;
import app.gift2.GiftActivityController;
import app.gift2.GiftShelfController;
import app.mirizo.MiriZoPresenter;
import game.diamond.DiamondJifenPresenter;
import gift.othercontroller.SaleStateController;
import seldatec.ReplyGiftController;

import javax.inject.Inject;

@FragmentScope
public class GiftFragment extends GiftInjectTarget {
  @Inject
  public ReplyGiftController toolController;

  @Inject
  public GiftBubbleController giftBubbleController;

  /**
   * Field names do not follow types: this field holds the AnchorGiftListController, while
   * GiftFragmentAlt uses the same name for a DiamondJifenPresenter, so code shared by both classes
   * must go by type.
   */
  @Inject
  public AnchorGiftListController fansController;

  @Inject
  public GiftClickLinkController jumpGiftController;

  @Inject
  public RoomFenvaVoController otherController;

  @Inject
  public GiftEffectPresenter effectPresenter;

  @Inject
  public SaleStateController cardController;

  @Inject
  public DiamondJifenPresenter fansPanelController;

  @Inject
  public RoomRedPacketController redPacketController;

  @Inject
  public FireworksGiftController fireworksController;

  @Inject
  public NormalGiftEffectController interactionController;

  /**
   * Two distinct SendGiftController types coexist here. This field takes the app.gift2 one and the
   * next field takes the fully qualified one, so importing both simple names would not compile.
   */
  @Inject
  public app.gift2.SendGiftController bannerController;

  @Inject
  public com.netease.cc.gift.controller.SendGiftController giftPanelController3;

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
  public GiftFragment() {
  }
}
