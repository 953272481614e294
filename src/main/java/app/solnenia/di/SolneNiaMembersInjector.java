/*
 * Hands controller instances and deferred handles to the public fields of an SolneNiaInjectTarget.
 * The providers are fixed at construction, through either the constructor or the static create,
 * which takes them in the same order. injectMembers then calls get on each eager provider and
 * sends the result, along with two DoubleCheck wrappers, through the static inject setters in a
 * fixed order. The setters are plain field writes that other code can also call directly. Several
 * of them write fields whose names differ from the setter's name.
 */
package app.solnenia.di;

import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaFascinateController;
import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaInviteFansController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;
import com.netease.cc.audiohall.controller.SolneNiaStampDecorationEffectController;
import com.netease.cc.audiohall.controller.AudioSpeakRingController;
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
import app.solnenia.invite.AccompanyOrderController;
import app.solnenia.invite.AnnouncementEntryController;
import app.solnenia.invite.SolneNiaGiftLeaderController;
import app.solnenia.invite.SolneNiaInviteController;
import app.solnenia.invite.SolneNiaNewVersionController;
import app.solnenia.invite.FascinateAnimController;
import app.solnenia.invite.GuideDialogController;
import app.solnenia.invite.TipQueueController;
import member.AudioHallMemberController;
import app.solnenia.stamp.StampSeatController;
import solnenia.SolneNiaDecorationPresenter;
import solnenia.pk.SolneNiaPkController;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import com.netease.cc.audiohall.controller.viproom.AudioVipRoomController;

import dagger.Lazy;
import provider.Provider;

/**
 * Fills the controller fields of an SolneNiaInjectTarget from 33 providers. Most fields get a
 * ready instance; the voice-face and member fields get deferred handles instead. A single
 * injectMembers call constructs and assigns every eager controller.
 */
public final class SolneNiaMembersInjector implements dagger.MembersInjector<SolneNiaInjectTarget> {
    /**
     * Feeds the target's hallController field through injectBaseController, and it is the first
     * value assigned during injection.
     */
    private final Provider<SolneNiaController> hallControllerProvider;

    private final Provider<SolneNiaLiveViewController> liveViewControllerProvider;

    private final Provider<FascinateAnimController> fascinateAnimControllerProvider;

    private final Provider<SolneNiaInviteController> inviteControllerProvider;

    private final Provider<SolneNiaGiftLeaderController> giftLeaderControllerProvider;

    private final Provider<AnnouncementEntryController> announcementEntryControllerProvider;

    private final Provider<SolneNiaFascinateController> fascinateControllerProvider;

    private final Provider<SolneNiaGiftNumController> giftNumControllerProvider;

    private final Provider<SolneNiaPkController> pkControllerProvider;

    /**
     * Its result lands in crossPkController, whose casing differs from this provider and its
     * setter.
     */
    private final Provider<AudioCrossPKController> crossPKControllerProvider;

    private final Provider<SolneNiaNewVersionController> newVersionControllerProvider;

    private final Provider<AccompanyOrderController> accompanyOrderControllerProvider;

    private final Provider<SolneNiaSkinController> skinControllerProvider;

    private final Provider<AudioSpeakRingController> speakRingControllerProvider;

    private final Provider<SolneNiaCareGuideController> careGuideControllerProvider;

    private final Provider<TipQueueController> tipQueueControllerProvider;

    private final Provider<SolneNiaDatingWeddingMomentController> datingWeddingControllerProvider;

    private final Provider<SolneNiaStampDecorationEffectController> stampDecorationEffectControllerProvider;

    private final Provider<SolneNiaDatingNewbieGuideController> guideControllerProvider;

    /**
     * Read by injectTalkRoom, which writes the target's stampSeatController field.
     */
    private final Provider<StampSeatController> stampSeatControllerProvider;

    /**
     * Not called during injection. It is wrapped in a DoubleCheck Lazy, so the voice-face
     * controller is fetched only on the first get of the target's voiceFaceProvider.
     */
    private final Provider<VoiceFaceController> voiceFaceControllerProvider;

    private final Provider<SolneNiaDiscoController> discoControllerProvider;

    private final Provider<SolneNiaInviteFansController> inviteFansControllerProvider;

    /**
     * The only presenter among these providers. It is still resolved eagerly, like the
     * controllers.
     */
    private final Provider<SolneNiaDecorationPresenter> decorationPresenterProvider;

    /**
     * Handled like the voice-face provider: it is wrapped in a Lazy that is stored in
     * memberControllerProvider, and it is called on the first get of that handle.
     */
    private final Provider<AudioHallMemberController> memberControllerProvider;

    /**
     * Its controller ends up in the target field seatRectController.
     */
    private final Provider<SolneNiaSeatViewRectDispatchController> seatViewRectDispatchControllerProvider;

    private final Provider<SolneNiaFoolsClownController> foolsClownControllerProvider;

    private final Provider<SolneNiaVoiceGiftController> voiceGiftControllerProvider;

    private final Provider<AudioDorviViaController> dorviViaControllerProvider;

    private final Provider<AudioHeartPlayController> heartPlayControllerProvider;

    /**
     * Its controller ends up in the target field longClickGuideController.
     */
    private final Provider<AHLongClickSeatGuideController> longClickSeatGuideControllerProvider;

    private final Provider<SolneNiaCaptureController> captureControllerProvider;

    /**
     * Supplies the last value assigned by injectMembers.
     */
    private final Provider<GuideDialogController> guideDialogControllerProvider;

    /**
     * Each parameter has a distinct Provider type, so a misordered argument fails to compile
     * instead of silently crossing wires. create forwards its arguments positionally in the same
     * order.
     */
    public SolneNiaMembersInjector(Provider<SolneNiaController> hallControllerProvider,
            Provider<SolneNiaLiveViewController> liveViewControllerProvider,
            Provider<FascinateAnimController> fascinateAnimControllerProvider,
            Provider<SolneNiaInviteController> inviteControllerProvider,
            Provider<SolneNiaGiftLeaderController> giftLeaderControllerProvider,
            Provider<AnnouncementEntryController> announcementEntryControllerProvider,
            Provider<SolneNiaFascinateController> fascinateControllerProvider,
            Provider<SolneNiaGiftNumController> giftNumControllerProvider,
            Provider<SolneNiaPkController> pkControllerProvider,
            Provider<AudioCrossPKController> crossPKControllerProvider,
            Provider<SolneNiaNewVersionController> newVersionControllerProvider,
            Provider<AccompanyOrderController> accompanyOrderControllerProvider,
            Provider<SolneNiaSkinController> skinControllerProvider,
            Provider<AudioSpeakRingController> speakRingControllerProvider,
            Provider<SolneNiaCareGuideController> careGuideControllerProvider,
            Provider<TipQueueController> tipQueueControllerProvider,
            Provider<SolneNiaDatingWeddingMomentController> datingWeddingControllerProvider,
            Provider<SolneNiaStampDecorationEffectController> stampDecorationEffectControllerProvider,
            Provider<SolneNiaDatingNewbieGuideController> guideControllerProvider,
            Provider<StampSeatController> stampSeatControllerProvider,
            Provider<VoiceFaceController> voiceFaceControllerProvider,
            Provider<SolneNiaDiscoController> discoControllerProvider,
            Provider<SolneNiaInviteFansController> inviteFansControllerProvider,
            Provider<SolneNiaDecorationPresenter> decorationPresenterProvider,
            Provider<AudioHallMemberController> memberControllerProvider,
            Provider<SolneNiaSeatViewRectDispatchController> seatViewRectDispatchControllerProvider,
            Provider<SolneNiaFoolsClownController> foolsClownControllerProvider,
            Provider<SolneNiaVoiceGiftController> voiceGiftControllerProvider,
            Provider<AudioDorviViaController> dorviViaControllerProvider,
            Provider<AudioHeartPlayController> heartPlayControllerProvider,
            Provider<AHLongClickSeatGuideController> longClickSeatGuideControllerProvider,
            Provider<SolneNiaCaptureController> captureControllerProvider,
            Provider<GuideDialogController> guideDialogControllerProvider) {
        // There are no null checks here. A null eager provider surfaces as a NullPointerException
        // when injectMembers calls get on it.
        this.hallControllerProvider = hallControllerProvider;
        this.liveViewControllerProvider = liveViewControllerProvider;
        this.fascinateAnimControllerProvider = fascinateAnimControllerProvider;
        this.inviteControllerProvider = inviteControllerProvider;
        this.giftLeaderControllerProvider = giftLeaderControllerProvider;
        this.announcementEntryControllerProvider = announcementEntryControllerProvider;
        this.fascinateControllerProvider = fascinateControllerProvider;
        this.giftNumControllerProvider = giftNumControllerProvider;
        this.pkControllerProvider = pkControllerProvider;
        this.crossPKControllerProvider = crossPKControllerProvider;
        this.newVersionControllerProvider = newVersionControllerProvider;
        this.accompanyOrderControllerProvider = accompanyOrderControllerProvider;
        this.skinControllerProvider = skinControllerProvider;
        this.speakRingControllerProvider = speakRingControllerProvider;
        this.careGuideControllerProvider = careGuideControllerProvider;
        this.tipQueueControllerProvider = tipQueueControllerProvider;
        this.datingWeddingControllerProvider = datingWeddingControllerProvider;
        this.stampDecorationEffectControllerProvider = stampDecorationEffectControllerProvider;
        this.guideControllerProvider = guideControllerProvider;
        this.stampSeatControllerProvider = stampSeatControllerProvider;
        this.voiceFaceControllerProvider = voiceFaceControllerProvider;
        this.discoControllerProvider = discoControllerProvider;
        this.inviteFansControllerProvider = inviteFansControllerProvider;
        this.decorationPresenterProvider = decorationPresenterProvider;
        this.memberControllerProvider = memberControllerProvider;
        this.seatViewRectDispatchControllerProvider = seatViewRectDispatchControllerProvider;
        this.foolsClownControllerProvider = foolsClownControllerProvider;
        this.voiceGiftControllerProvider = voiceGiftControllerProvider;
        this.dorviViaControllerProvider = dorviViaControllerProvider;
        this.heartPlayControllerProvider = heartPlayControllerProvider;
        this.longClickSeatGuideControllerProvider = longClickSeatGuideControllerProvider;
        this.captureControllerProvider = captureControllerProvider;
        this.guideDialogControllerProvider = guideDialogControllerProvider;
    }

    /**
     * Fills all 33 target fields in one pass. Calling it again asks every eager provider for a
     * value anew, builds new Lazy wrappers, and overwrites every field.
     */
    @Override
    public void injectMembers(SolneNiaInjectTarget instance) {
        // Providers are consulted one after another in this order. If one get throws, the fields
        // assigned before it keep their new values and every later field is left untouched.
        injectBaseController(instance, hallControllerProvider.get());
        injectLiveViewController(instance, liveViewControllerProvider.get());
        injectFascinateAnimController(instance, fascinateAnimControllerProvider.get());
        injectInviteController(instance, inviteControllerProvider.get());
        injectGiftLeaderController(instance, giftLeaderControllerProvider.get());
        injectAnnouncementEntryController(instance, announcementEntryControllerProvider.get());
        injectFascinateController(instance, fascinateControllerProvider.get());
        injectGiftNumController(instance, giftNumControllerProvider.get());
        injectPkController(instance, pkControllerProvider.get());
        injectCrossPKController(instance, crossPKControllerProvider.get());
        injectNewVersionController(instance, newVersionControllerProvider.get());
        injectAccompanyOrderController(instance, accompanyOrderControllerProvider.get());
        injectSkinController(instance, skinControllerProvider.get());
        injectSpeakRingController(instance, speakRingControllerProvider.get());
        injectCareGuideController(instance, careGuideControllerProvider.get());
        injectTipQueueController(instance, tipQueueControllerProvider.get());
        injectDatingWeddingMomentController(instance, datingWeddingControllerProvider.get());
        injectStampDecorationEffectController(instance, stampDecorationEffectControllerProvider.get());
        injectGuideController(instance, guideControllerProvider.get());
        // injectTalkRoom fills stampSeatController. The setter's name does not match the field.
        injectTalkRoom(instance, stampSeatControllerProvider.get());
        // Unlike its neighbours, this step passes a DoubleCheck wrapper instead of an instance.
        // The wrapper calls voiceFaceControllerProvider at most once and returns that same value
        // on every later get.
        injectVoiceFace(instance, DoubleCheck.lazy(voiceFaceControllerProvider));
        injectDiscoController(instance, discoControllerProvider.get());
        injectInviteFansController(instance, inviteFansControllerProvider.get());
        injectDecorationPresenter(instance, decorationPresenterProvider.get());
        // The second deferred field uses the same DoubleCheck wrapping and is stored in
        // memberControllerProvider. Each injectMembers call makes a new wrapper, so a value cached
        // by the previous wrapper is not carried over.
        injectMemberController(instance, DoubleCheck.lazy(memberControllerProvider));
        injectSeatViewRectDispatchController(instance, seatViewRectDispatchControllerProvider.get());
        injectFoolsClownController(instance, foolsClownControllerProvider.get());
        injectVoiceGiftController(instance, voiceGiftControllerProvider.get());
        injectDorviViaController(instance, dorviViaControllerProvider.get());
        injectHeartPlayController(instance, heartPlayControllerProvider.get());
        injectLongClickSeatGuideController(instance, longClickSeatGuideControllerProvider.get());
        injectCaptureController(instance, captureControllerProvider.get());
        // Last step, so by the time it runs, every other field written by injectMembers has been
        // set.
        injectGuideDialogController(instance, guideDialogControllerProvider.get());
    }

    /**
     * Static counterpart of the constructor. Each call returns a new injector holding these same
     * provider references.
     */
    public static MembersInjector<SolneNiaInjectTarget> create(
            Provider<SolneNiaController> hallControllerProvider,
            Provider<SolneNiaLiveViewController> liveViewControllerProvider,
            Provider<FascinateAnimController> fascinateAnimControllerProvider,
            Provider<SolneNiaInviteController> inviteControllerProvider,
            Provider<SolneNiaGiftLeaderController> giftLeaderControllerProvider,
            Provider<AnnouncementEntryController> announcementEntryControllerProvider,
            Provider<SolneNiaFascinateController> fascinateControllerProvider,
            Provider<SolneNiaGiftNumController> giftNumControllerProvider,
            Provider<SolneNiaPkController> pkControllerProvider,
            Provider<AudioCrossPKController> crossPKControllerProvider,
            Provider<SolneNiaNewVersionController> newVersionControllerProvider,
            Provider<AccompanyOrderController> accompanyOrderControllerProvider,
            Provider<SolneNiaSkinController> skinControllerProvider,
            Provider<AudioSpeakRingController> speakRingControllerProvider,
            Provider<SolneNiaCareGuideController> careGuideControllerProvider,
            Provider<TipQueueController> tipQueueControllerProvider,
            Provider<SolneNiaDatingWeddingMomentController> datingWeddingControllerProvider,
            Provider<SolneNiaStampDecorationEffectController> stampDecorationEffectControllerProvider,
            Provider<SolneNiaDatingNewbieGuideController> guideControllerProvider,
            Provider<StampSeatController> stampSeatControllerProvider,
            Provider<VoiceFaceController> voiceFaceControllerProvider,
            Provider<SolneNiaDiscoController> discoControllerProvider,
            Provider<SolneNiaInviteFansController> inviteFansControllerProvider,
            Provider<SolneNiaDecorationPresenter> decorationPresenterProvider,
            Provider<AudioHallMemberController> memberControllerProvider,
            Provider<SolneNiaSeatViewRectDispatchController> seatViewRectDispatchControllerProvider,
            Provider<SolneNiaFoolsClownController> foolsClownControllerProvider,
            Provider<SolneNiaVoiceGiftController> voiceGiftControllerProvider,
            Provider<AudioDorviViaController> dorviViaControllerProvider,
            Provider<AudioHeartPlayController> heartPlayControllerProvider,
            Provider<AHLongClickSeatGuideController> longClickSeatGuideControllerProvider,
            Provider<SolneNiaCaptureController> captureControllerProvider,
            Provider<GuideDialogController> guideDialogControllerProvider) {
        return new SolneNiaMembersInjector(hallControllerProvider, liveViewControllerProvider,
                fascinateAnimControllerProvider, inviteControllerProvider, giftLeaderControllerProvider,
                announcementEntryControllerProvider,
                fascinateControllerProvider, giftNumControllerProvider, pkControllerProvider,
                crossPKControllerProvider,
                newVersionControllerProvider, accompanyOrderControllerProvider, skinControllerProvider,
                speakRingControllerProvider, careGuideControllerProvider, tipQueueControllerProvider,
                datingWeddingControllerProvider, stampDecorationEffectControllerProvider,
                guideControllerProvider,
                stampSeatControllerProvider, voiceFaceControllerProvider, discoControllerProvider,
                inviteFansControllerProvider, decorationPresenterProvider, memberControllerProvider,
                seatViewRectDispatchControllerProvider, foolsClownControllerProvider,
                voiceGiftControllerProvider, dorviViaControllerProvider, heartPlayControllerProvider,
                longClickSeatGuideControllerProvider,
                captureControllerProvider, guideDialogControllerProvider);
    }

    /**
     * Like every setter below, this is a plain assignment with no check: passing null clears the
     * field, and a second call replaces the first value. The parameter is named baseController,
     * but the field written is hallController.
     */
    public static void injectBaseController(SolneNiaInjectTarget instance,
            SolneNiaController baseController) {
        instance.hallController = baseController;
    }

    public static void injectLiveViewController(SolneNiaInjectTarget instance,
            SolneNiaLiveViewController liveViewController) {
        instance.liveViewController = liveViewController;
    }

    public static void injectFascinateAnimController(SolneNiaInjectTarget instance,
            FascinateAnimController fascinateAnimController) {
        instance.fascinateAnimController = fascinateAnimController;
    }

    public static void injectInviteController(SolneNiaInjectTarget instance,
            SolneNiaInviteController inviteController) {
        instance.inviteController = inviteController;
    }

    public static void injectGiftLeaderController(SolneNiaInjectTarget instance,
            SolneNiaGiftLeaderController giftLeaderController) {
        instance.giftLeaderController = giftLeaderController;
    }

    public static void injectAnnouncementEntryController(SolneNiaInjectTarget instance,
            AnnouncementEntryController announcementEntryController) {
        instance.announcementEntryController = announcementEntryController;
    }

    public static void injectFascinateController(SolneNiaInjectTarget instance,
            SolneNiaFascinateController fascinateController) {
        instance.fascinateController = fascinateController;
    }

    public static void injectGiftNumController(SolneNiaInjectTarget instance,
            SolneNiaGiftNumController giftNumController) {
        instance.giftNumController = giftNumController;
    }

    public static void injectPkController(SolneNiaInjectTarget instance, SolneNiaPkController pkController) {
        instance.pkController = pkController;
    }

    /**
     * Writes crossPkController with a lowercase k, while the method and parameter spell it PK.
     */
    public static void injectCrossPKController(SolneNiaInjectTarget instance,
            AudioCrossPKController crossPKController) {
        instance.crossPkController = crossPKController;
    }

    public static void injectNewVersionController(SolneNiaInjectTarget instance,
            SolneNiaNewVersionController newVersionController) {
        instance.newVersionController = newVersionController;
    }

    public static void injectAccompanyOrderController(SolneNiaInjectTarget instance,
            AccompanyOrderController accompanyOrderController) {
        instance.accompanyOrderController = accompanyOrderController;
    }

    public static void injectSkinController(SolneNiaInjectTarget instance,
            SolneNiaSkinController skinController) {
        instance.skinController = skinController;
    }

    public static void injectSpeakRingController(SolneNiaInjectTarget instance,
            AudioSpeakRingController speakRingController) {
        instance.speakRingController = speakRingController;
    }

    public static void injectCareGuideController(SolneNiaInjectTarget instance,
            SolneNiaCareGuideController careGuideController) {
        instance.careGuideController = careGuideController;
    }

    public static void injectTipQueueController(SolneNiaInjectTarget instance,
            TipQueueController tipQueueController) {
        instance.tipQueueController = tipQueueController;
    }

    public static void injectDatingWeddingMomentController(SolneNiaInjectTarget instance,
            SolneNiaDatingWeddingMomentController datingWeddingController) {
        instance.datingWeddingController = datingWeddingController;
    }

    public static void injectStampDecorationEffectController(SolneNiaInjectTarget instance,
            SolneNiaStampDecorationEffectController stampDecorationEffectController) {
        instance.stampDecorationEffectController = stampDecorationEffectController;
    }

    public static void injectGuideController(SolneNiaInjectTarget instance,
            SolneNiaDatingNewbieGuideController guideController) {
        instance.guideController = guideController;
    }

    /**
     * Despite its name, this sets stampSeatController. injectMembers calls it with the result of
     * stampSeatControllerProvider.
     */
    public static void injectTalkRoom(SolneNiaInjectTarget instance, StampSeatController stampSeatController) {
        instance.stampSeatController = stampSeatController;
    }

    /**
     * Stores the Lazy handle itself, not a controller. The target reaches the controller through
     * voiceFaceProvider.get, so passing a different Lazy here changes where that controller comes
     * from and when it is created.
     */
    public static void injectVoiceFace(SolneNiaInjectTarget instance,
            Lazy<VoiceFaceController> voiceFaceController) {
        instance.voiceFaceProvider = voiceFaceController;
    }

    public static void injectDiscoController(SolneNiaInjectTarget instance,
            SolneNiaDiscoController discoController) {
        instance.discoController = discoController;
    }

    public static void injectInviteFansController(SolneNiaInjectTarget instance,
            SolneNiaInviteFansController inviteFansController) {
        instance.inviteFansController = inviteFansController;
    }

    public static void injectDecorationPresenter(SolneNiaInjectTarget instance,
            SolneNiaDecorationPresenter decorationPresenter) {
        instance.decorationPresenter = decorationPresenter;
    }

    /**
     * Stores a Lazy in the field memberControllerProvider. The controller behind it is obtained
     * only when that handle's get is first called.
     */
    public static void injectMemberController(SolneNiaInjectTarget instance,
            Lazy<AudioHallMemberController> memberController) {
        instance.memberControllerProvider = memberController;
    }

    /**
     * The field written is seatRectController, which is shorter than the setter and parameter
     * names.
     */
    public static void injectSeatViewRectDispatchController(SolneNiaInjectTarget instance,
            SolneNiaSeatViewRectDispatchController seatViewRectDispatchController) {
        instance.seatRectController = seatViewRectDispatchController;
    }

    public static void injectFoolsClownController(SolneNiaInjectTarget instance,
            SolneNiaFoolsClownController foolsClownController) {
        instance.foolsClownController = foolsClownController;
    }

    public static void injectVoiceGiftController(SolneNiaInjectTarget instance,
            SolneNiaVoiceGiftController voiceGiftController) {
        instance.voiceGiftController = voiceGiftController;
    }

    public static void injectDorviViaController(SolneNiaInjectTarget instance,
            AudioDorviViaController dorviViaController) {
        instance.dorviViaController = dorviViaController;
    }

    public static void injectHeartPlayController(SolneNiaInjectTarget instance,
            AudioHeartPlayController heartPlayController) {
        instance.heartPlayController = heartPlayController;
    }

    /**
     * The field written is longClickGuideController, which drops the word Seat used in the setter
     * name.
     */
    public static void injectLongClickSeatGuideController(SolneNiaInjectTarget instance,
            AHLongClickSeatGuideController longClickSeatGuideController) {
        instance.longClickGuideController = longClickSeatGuideController;
    }

    public static void injectCaptureController(SolneNiaInjectTarget instance,
            SolneNiaCaptureController captureController) {
        instance.captureController = captureController;
    }

    public static void injectGuideDialogController(SolneNiaInjectTarget instance,
            GuideDialogController guideDialogController) {
        instance.guideDialogController = guideDialogController;
    }

    public static void injectVipRoomController(SolneNiaInjectTarget instance,
            AudioVipRoomController vipRoomController) {
        instance.vipRoomController = vipRoomController;
    }
}
