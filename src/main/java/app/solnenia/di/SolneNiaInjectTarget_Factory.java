/*
 * Creates SolneNiaInjectTarget objects from thirty-four providers supplied once at construction.
 * get() first calls the target's constructor with two DoubleCheck.lazy wrappers, for the member
 * and voice-face controllers, and then hands the new object to one static SolneNiaMembersInjector
 * method per value, in the same order the target declares its fields, before returning it. Those
 * two providers are wrapped a second time for the matching Lazy fields, so each is referenced
 * twice per build. newInstance builds a factory with the constructor's argument order, and
 * createInstance runs only the target's constructor.
 */
package app.solnenia.di;

import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.SolneNiaFascinateController;
import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;
import com.netease.cc.solnenia.controller.SolneNiaInviteFansController;
import com.netease.cc.audiohall.controller.SolneNiaStampDecorationEffectController;
import com.netease.cc.solnenia.controller.acrosspk.AudioCrossPKController;
import com.netease.cc.solnenia.controller.audiohallvoiceface.VoiceFaceController;
import com.netease.cc.solnenia.controller.capture.SolneNiaCaptureController;
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController;
import com.netease.cc.solnenia.controller.foolsclown.SolneNiaFoolsClownController;
import com.netease.cc.audiohall.controller.guestcard.AudioDorviViaController;
import com.netease.cc.solnenia.controller.guide.SolneNiaDatingNewbieGuideController;
import com.netease.cc.solnenia.controller.longclickguard.AHLongClickSeatGuideController;
import com.netease.cc.solnenia.controller.rectdispatch.SolneNiaSeatViewRectDispatchController;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftController;

import app.solnenia.heartplay.AudioHeartPlayController;
import app.solnenia.stamp.StampSeatController;

import solnenia.SolneNiaDecorationPresenter;
import solnenia.pk.SolneNiaPkController;

import dagger.internal.DoubleCheck;

import member.AudioHallMemberController;

import provider.Provider;

import dagger.Lazy;

import app.solnenia.invite.AccompanyOrderController;
import app.solnenia.invite.AnnouncementEntryController;
import app.solnenia.invite.SolneNiaGiftLeaderController;
import app.solnenia.invite.SolneNiaInviteController;
import app.solnenia.invite.SolneNiaNewVersionController;
import app.solnenia.invite.FascinateAnimController;
import app.solnenia.invite.GuideDialogController;
import com.netease.cc.audiohall.controller.viproom.AudioVipRoomController;
import app.solnenia.invite.TipQueueController;

import factory.Factory;

/**
 * Each get() builds a new SolneNiaInjectTarget and asks every provider for a value. Nothing is
 * cached here, so whether controllers are shared depends on how each provider is scoped.
 */
public final class SolneNiaInjectTarget_Factory implements Factory<SolneNiaInjectTarget> {
  /**
   * Never called directly in get(); it is wrapped once for the target's constructor and once more
   * for the target's Lazy member-controller field.
   */
  private final Provider<AudioHallMemberController> memberControllerProvider;

  /**
   * Used like memberControllerProvider: wrapped once for the constructor and once for the Lazy
   * voice-face field.
   */
  private final Provider<VoiceFaceController> voiceFaceControllerProvider;

  private final Provider<SolneNiaController> hallControllerProvider;

  private final Provider<SolneNiaLiveViewController> liveViewControllerProvider;

  private final Provider<FascinateAnimController> fascinateAnimControllerProvider;

  private final Provider<SolneNiaInviteController> inviteControllerProvider;

  private final Provider<SolneNiaGiftLeaderController> giftLeaderControllerProvider;

  private final Provider<AnnouncementEntryController> announcementEntryControllerProvider;

  private final Provider<SolneNiaFascinateController> fascinateControllerProvider;

  private final Provider<SolneNiaGiftNumController> giftNumControllerProvider;

  private final Provider<SolneNiaPkController> pkControllerProvider;

  private final Provider<AudioCrossPKController> crossPkProvider;

  private final Provider<SolneNiaNewVersionController> newVersionControllerProvider;

  private final Provider<AccompanyOrderController> accompanyOrderControllerProvider;

  private final Provider<SolneNiaSkinController> skinProvider;

  private final Provider<com.netease.cc.audiohall.controller.AudioSpeakRingController> speakRingControllerProvider;

  private final Provider<SolneNiaCareGuideController> careGuideControllerProvider;

  private final Provider<TipQueueController> tipQueueControllerProvider;

  private final Provider<SolneNiaDatingWeddingMomentController> datingWeddingProvider;

  private final Provider<SolneNiaStampDecorationEffectController> stampDecorationEffectControllerProvider;

  private final Provider<SolneNiaDatingNewbieGuideController> guideProvider;

  private final Provider<StampSeatController> stampSeatControllerProvider;

  private final Provider<SolneNiaDiscoController> discoProvider;

  private final Provider<SolneNiaInviteFansController> inviteFansControllerProvider;

  private final Provider<SolneNiaDecorationPresenter> decorationPresenterProvider;

  private final Provider<SolneNiaSeatViewRectDispatchController> seatRectProvider;

  private final Provider<SolneNiaFoolsClownController> foolsClownProvider;

  private final Provider<SolneNiaVoiceGiftController> voiceGiftProvider;

  private final Provider<AudioDorviViaController> dorviViaProvider;

  private final Provider<AudioHeartPlayController> heartPlayControllerProvider;

  private final Provider<AHLongClickSeatGuideController> longClickProvider;

  private final Provider<SolneNiaCaptureController> captureProvider;

  private final Provider<GuideDialogController> guideDialogControllerProvider;
  private final Provider<AudioVipRoomController> vipRoomControllerProvider;

  /**
   * Only stores the providers; none is called here, so building the factory creates no controller.
   * Every parameter has a distinct Provider type, so passing two of them in swapped positions
   * fails to compile instead of injecting the wrong controller.
   */
  public SolneNiaInjectTarget_Factory(Provider<AudioHallMemberController> memberControllerProvider,
      Provider<VoiceFaceController> voiceFaceControllerProvider,
      Provider<SolneNiaController> hallControllerProvider, Provider<SolneNiaLiveViewController> liveViewControllerProvider,
      Provider<FascinateAnimController> fascinateAnimControllerProvider, Provider<SolneNiaInviteController> inviteControllerProvider,
      Provider<SolneNiaGiftLeaderController> giftLeaderControllerProvider,
      Provider<AnnouncementEntryController> announcementEntryControllerProvider,
      Provider<SolneNiaFascinateController> fascinateControllerProvider,
      Provider<SolneNiaGiftNumController> giftNumControllerProvider, Provider<SolneNiaPkController> pkControllerProvider,
      Provider<AudioCrossPKController> crossPkProvider,
      Provider<SolneNiaNewVersionController> newVersionControllerProvider,
      Provider<AccompanyOrderController> accompanyOrderControllerProvider,
      Provider<SolneNiaSkinController> skinProvider,
      Provider<com.netease.cc.audiohall.controller.AudioSpeakRingController> speakRingControllerProvider,
      Provider<SolneNiaCareGuideController> careGuideControllerProvider,
      Provider<TipQueueController> tipQueueControllerProvider,
      Provider<SolneNiaDatingWeddingMomentController> datingWeddingProvider,
      Provider<SolneNiaStampDecorationEffectController> stampDecorationEffectControllerProvider,
      Provider<SolneNiaDatingNewbieGuideController> guideProvider,
      Provider<StampSeatController> stampSeatControllerProvider,
      Provider<SolneNiaDiscoController> discoProvider,
      Provider<SolneNiaInviteFansController> inviteFansControllerProvider,
      Provider<SolneNiaDecorationPresenter> decorationPresenterProvider,
      Provider<SolneNiaSeatViewRectDispatchController> seatRectProvider,
      Provider<SolneNiaFoolsClownController> foolsClownProvider,
      Provider<SolneNiaVoiceGiftController> voiceGiftProvider,
      Provider<AudioDorviViaController> dorviViaProvider,
      Provider<AudioHeartPlayController> heartPlayControllerProvider,
      Provider<AHLongClickSeatGuideController> longClickProvider,
      Provider<SolneNiaCaptureController> captureProvider,
      Provider<GuideDialogController> guideDialogControllerProvider,
      Provider<AudioVipRoomController> vipRoomControllerProvider) {
    // No null checks: a null provider is accepted here and only causes a failure once get()
    // reaches it.
    this.memberControllerProvider = memberControllerProvider;
    this.voiceFaceControllerProvider = voiceFaceControllerProvider;
    this.hallControllerProvider = hallControllerProvider;
    this.liveViewControllerProvider = liveViewControllerProvider;
    this.fascinateAnimControllerProvider = fascinateAnimControllerProvider;
    this.inviteControllerProvider = inviteControllerProvider;
    this.giftLeaderControllerProvider = giftLeaderControllerProvider;
    this.announcementEntryControllerProvider = announcementEntryControllerProvider;
    this.fascinateControllerProvider = fascinateControllerProvider;
    this.giftNumControllerProvider = giftNumControllerProvider;
    this.pkControllerProvider = pkControllerProvider;
    this.crossPkProvider = crossPkProvider;
    this.newVersionControllerProvider = newVersionControllerProvider;
    this.accompanyOrderControllerProvider = accompanyOrderControllerProvider;
    this.skinProvider = skinProvider;
    this.speakRingControllerProvider = speakRingControllerProvider;
    this.careGuideControllerProvider = careGuideControllerProvider;
    this.tipQueueControllerProvider = tipQueueControllerProvider;
    this.datingWeddingProvider = datingWeddingProvider;
    this.stampDecorationEffectControllerProvider = stampDecorationEffectControllerProvider;
    this.guideProvider = guideProvider;
    this.stampSeatControllerProvider = stampSeatControllerProvider;
    this.discoProvider = discoProvider;
    this.inviteFansControllerProvider = inviteFansControllerProvider;
    this.decorationPresenterProvider = decorationPresenterProvider;
    this.seatRectProvider = seatRectProvider;
    this.foolsClownProvider = foolsClownProvider;
    this.voiceGiftProvider = voiceGiftProvider;
    this.dorviViaProvider = dorviViaProvider;
    this.heartPlayControllerProvider = heartPlayControllerProvider;
    this.longClickProvider = longClickProvider;
    this.captureProvider = captureProvider;
    this.guideDialogControllerProvider = guideDialogControllerProvider;
    this.vipRoomControllerProvider = vipRoomControllerProvider;
  }

  /**
   * The order is fixed: the constructor, including its mode check, runs before any field value is
   * requested, and then the thirty-two eager providers are called one at a time. If one of them
   * throws, the providers after it are not called and no instance is returned.
   */
  @Override
  public SolneNiaInjectTarget get() {
    // These two wrappers exist only for the constructor, which does not keep them. For example,
    // outside special mode two the constructor calls get() on both, so
    // memberControllerProvider.get() and voiceFaceControllerProvider.get() each run once at this
    // point; in special mode two neither runs here.
    SolneNiaInjectTarget instance = new SolneNiaInjectTarget(DoubleCheck.lazy(memberControllerProvider), DoubleCheck.lazy(voiceFaceControllerProvider));
    // injectBaseController takes the SolneNiaController instance.
    SolneNiaMembersInjector.injectBaseController(instance, hallControllerProvider.get());
    SolneNiaMembersInjector.injectLiveViewController(instance, liveViewControllerProvider.get());
    SolneNiaMembersInjector.injectFascinateAnimController(instance, fascinateAnimControllerProvider.get());
    SolneNiaMembersInjector.injectInviteController(instance, inviteControllerProvider.get());
    SolneNiaMembersInjector.injectGiftLeaderController(instance, giftLeaderControllerProvider.get());
    SolneNiaMembersInjector.injectAnnouncementEntryController(instance, announcementEntryControllerProvider.get());
    SolneNiaMembersInjector.injectFascinateController(instance, fascinateControllerProvider.get());
    SolneNiaMembersInjector.injectGiftNumController(instance, giftNumControllerProvider.get());
    SolneNiaMembersInjector.injectPkController(instance, pkControllerProvider.get());
    SolneNiaMembersInjector.injectCrossPKController(instance, crossPkProvider.get());
    SolneNiaMembersInjector.injectNewVersionController(instance, newVersionControllerProvider.get());
    SolneNiaMembersInjector.injectAccompanyOrderController(instance, accompanyOrderControllerProvider.get());
    SolneNiaMembersInjector.injectSkinController(instance, skinProvider.get());
    SolneNiaMembersInjector.injectSpeakRingController(instance, speakRingControllerProvider.get());
    SolneNiaMembersInjector.injectCareGuideController(instance, careGuideControllerProvider.get());
    SolneNiaMembersInjector.injectTipQueueController(instance, tipQueueControllerProvider.get());
    SolneNiaMembersInjector.injectDatingWeddingMomentController(instance, datingWeddingProvider.get());
    SolneNiaMembersInjector.injectStampDecorationEffectController(instance, stampDecorationEffectControllerProvider.get());
    SolneNiaMembersInjector.injectGuideController(instance, guideProvider.get());
    // The method name does not follow the field name, so look here when renaming or moving the
    // stamp-seat field.
    SolneNiaMembersInjector.injectTalkRoom(instance, stampSeatControllerProvider.get());
    // A fresh DoubleCheck.lazy wrapper, separate from the one given to the constructor at the top
    // of get(). Each wrapper caches only its own result, so the voice-face provider's get() can
    // run once through each of them.
    SolneNiaMembersInjector.injectVoiceFace(instance, DoubleCheck.lazy(voiceFaceControllerProvider));
    SolneNiaMembersInjector.injectDiscoController(instance, discoProvider.get());
    SolneNiaMembersInjector.injectInviteFansController(instance, inviteFansControllerProvider.get());
    SolneNiaMembersInjector.injectDecorationPresenter(instance, decorationPresenterProvider.get());
    // Same separate-wrapper pattern as the voice-face Lazy above, here for the member controller.
    SolneNiaMembersInjector.injectMemberController(instance, DoubleCheck.lazy(memberControllerProvider));
    SolneNiaMembersInjector.injectSeatViewRectDispatchController(instance, seatRectProvider.get());
    SolneNiaMembersInjector.injectFoolsClownController(instance, foolsClownProvider.get());
    SolneNiaMembersInjector.injectVoiceGiftController(instance, voiceGiftProvider.get());
    SolneNiaMembersInjector.injectDorviViaController(instance, dorviViaProvider.get());
    SolneNiaMembersInjector.injectHeartPlayController(instance, heartPlayControllerProvider.get());
    SolneNiaMembersInjector.injectLongClickSeatGuideController(instance, longClickProvider.get());
    SolneNiaMembersInjector.injectCaptureController(instance, captureProvider.get());
    SolneNiaMembersInjector.injectGuideDialogController(instance, guideDialogControllerProvider.get());
    SolneNiaMembersInjector.injectVipRoomController(instance, vipRoomControllerProvider.get());
    return instance;
  }

  /**
   * Static entry point that forwards all thirty-four providers, in the same order, to the
   * constructor; like the constructor it calls none of them.
   */
  public static SolneNiaInjectTarget_Factory newInstance(
      Provider<AudioHallMemberController> memberControllerProvider,
      Provider<VoiceFaceController> voiceFaceControllerProvider,
      Provider<SolneNiaController> hallControllerProvider, Provider<SolneNiaLiveViewController> liveViewControllerProvider,
      Provider<FascinateAnimController> fascinateAnimControllerProvider, Provider<SolneNiaInviteController> inviteControllerProvider,
      Provider<SolneNiaGiftLeaderController> giftLeaderControllerProvider,
      Provider<AnnouncementEntryController> announcementEntryControllerProvider,
      Provider<SolneNiaFascinateController> fascinateControllerProvider,
      Provider<SolneNiaGiftNumController> giftNumControllerProvider, Provider<SolneNiaPkController> pkControllerProvider,
      Provider<AudioCrossPKController> crossPkProvider,
      Provider<SolneNiaNewVersionController> newVersionControllerProvider,
      Provider<AccompanyOrderController> accompanyOrderControllerProvider,
      Provider<SolneNiaSkinController> skinProvider,
      Provider<com.netease.cc.audiohall.controller.AudioSpeakRingController> speakRingControllerProvider,
      Provider<SolneNiaCareGuideController> careGuideControllerProvider,
      Provider<TipQueueController> tipQueueControllerProvider,
      Provider<SolneNiaDatingWeddingMomentController> datingWeddingProvider,
      Provider<SolneNiaStampDecorationEffectController> stampDecorationEffectControllerProvider,
      Provider<SolneNiaDatingNewbieGuideController> guideProvider,
      Provider<StampSeatController> stampSeatControllerProvider,
      Provider<SolneNiaDiscoController> discoProvider,
      Provider<SolneNiaInviteFansController> inviteFansControllerProvider,
      Provider<SolneNiaDecorationPresenter> decorationPresenterProvider,
      Provider<SolneNiaSeatViewRectDispatchController> seatRectProvider,
      Provider<SolneNiaFoolsClownController> foolsClownProvider,
      Provider<SolneNiaVoiceGiftController> voiceGiftProvider,
      Provider<AudioDorviViaController> dorviViaProvider,
      Provider<AudioHeartPlayController> heartPlayControllerProvider,
      Provider<AHLongClickSeatGuideController> longClickProvider,
      Provider<SolneNiaCaptureController> captureProvider,
      Provider<GuideDialogController> guideDialogControllerProvider,
      Provider<AudioVipRoomController> vipRoomControllerProvider) {
    return new SolneNiaInjectTarget_Factory(memberControllerProvider, voiceFaceControllerProvider, hallControllerProvider, liveViewControllerProvider, fascinateAnimControllerProvider, inviteControllerProvider, giftLeaderControllerProvider, announcementEntryControllerProvider, fascinateControllerProvider, giftNumControllerProvider, pkControllerProvider, crossPkProvider, newVersionControllerProvider, accompanyOrderControllerProvider, skinProvider, speakRingControllerProvider, careGuideControllerProvider, tipQueueControllerProvider, datingWeddingProvider, stampDecorationEffectControllerProvider, guideProvider, stampSeatControllerProvider, discoProvider, inviteFansControllerProvider, decorationPresenterProvider, seatRectProvider, foolsClownProvider, voiceGiftProvider, dorviViaProvider, heartPlayControllerProvider, longClickProvider, captureProvider, guideDialogControllerProvider, vipRoomControllerProvider);
  }

  /**
   * Runs only the target's constructor with the given Lazy handles, so the mode check and its
   * possible get() calls still happen. Unlike get(), this performs no field injection on the
   * returned object.
   */
  public static SolneNiaInjectTarget createInstance(
      Lazy<AudioHallMemberController> memberControllerProvider,
      Lazy<VoiceFaceController> voiceFaceProvider) {
    return new SolneNiaInjectTarget(memberControllerProvider, voiceFaceProvider);
  }
}
