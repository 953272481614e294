/*
 * Holds the audio-room controllers that dependency injection fills in after construction. The
 * @Inject constructor takes only two Lazy handles and, depending on a room-mode flag read from the
 * ChannelDataController singleton, may force both to resolve while the object is being built;
 * every other controller arrives through an @Inject public field. Two of those fields are
 * themselves Lazy, so the voice-face and member controllers are not built by reading the field,
 * only by a get() call on it or by the constructor's own resolution.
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
import com.netease.cc.roomdata.ChannelDataController;

import app.solnenia.heartplay.AudioHeartPlayController;
import app.solnenia.stamp.StampSeatController;
import app.roomcontroller.RoomBase;

import solnenia.SolneNiaDecorationPresenter;
import solnenia.pk.SolneNiaPkController;

import javax.inject.Inject;

import member.AudioHallMemberController;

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

public class SolneNiaInjectTarget extends RoomBase {

    @Inject
    public SolneNiaController hallController;

    @Inject
    public SolneNiaLiveViewController liveViewController;

    @Inject
    public FascinateAnimController fascinateAnimController;

    @Inject
    public SolneNiaInviteController inviteController;

    @Inject
    public SolneNiaGiftLeaderController giftLeaderController;

    @Inject
    public AnnouncementEntryController announcementEntryController;

    @Inject
    public SolneNiaFascinateController fascinateController;

    @Inject
    public SolneNiaGiftNumController giftNumController;

    @Inject
    public SolneNiaPkController pkController;

    @Inject
    public AudioCrossPKController crossPkController;

    @Inject
    public SolneNiaNewVersionController newVersionController;

    @Inject
    public AccompanyOrderController accompanyOrderController;

    @Inject
    public SolneNiaSkinController skinController;

    @Inject
    public com.netease.cc.audiohall.controller.AudioSpeakRingController speakRingController;

    @Inject
    public SolneNiaCareGuideController careGuideController;

    @Inject
    public TipQueueController tipQueueController;


    @Inject
    public SolneNiaDatingWeddingMomentController datingWeddingController;

    @Inject
    public SolneNiaStampDecorationEffectController stampDecorationEffectController;

    @Inject
    public SolneNiaDatingNewbieGuideController guideController;

    /**
     * The factory hands its StampSeatController value to injectTalkRoom rather than to a method
     * named after this field.
     */
    @Inject
    public StampSeatController stampSeatController;

    /**
     * Reading this field builds nothing; the first get() on this Lazy produces the
     * VoiceFaceController and later get() calls on the same Lazy return that same value.
     */
    @Inject
    public Lazy<VoiceFaceController> voiceFaceProvider;

    @Inject
    public SolneNiaDiscoController discoController;

    @Inject
    public SolneNiaInviteFansController inviteFansController;

    @Inject
    public SolneNiaDecorationPresenter decorationPresenter;

    /**
     * Same deferred pattern as voiceFaceProvider, here for the member controller.
     */
    @Inject
    public Lazy<AudioHallMemberController> memberControllerProvider;

    @Inject
    public SolneNiaSeatViewRectDispatchController seatRectController;

    @Inject
    public SolneNiaFoolsClownController foolsClownController;//反差小丑控制器

    @Inject
    public SolneNiaVoiceGiftController voiceGiftController;

    @Inject
    public AudioDorviViaController dorviViaController;

    @Inject
    public AudioHeartPlayController heartPlayController;

    @Inject
    public AHLongClickSeatGuideController longClickGuideController;//长按麦上引导

    @Inject
    public SolneNiaCaptureController captureController;//语聊房录屏辅助Controller

    @Inject
    public GuideDialogController guideDialogController;

    @Inject
    public AudioVipRoomController vipRoomController;

    @Inject
    public SolneNiaInjectTarget(Lazy<AudioHallMemberController> memberControllerProvider, Lazy<VoiceFaceController> voiceFaceProvider) {
        // Resolve both lazily injected controllers up front unless the room is in special mode two
        if (!ChannelDataController.getInstance().isSpecialModeTwo()) {
            // Return values are discarded, so these calls matter only for what resolving each Lazy
            // triggers. The flag is read once, here, so a later mode change does not reach an
            // instance that has already been built.
            memberControllerProvider.get();
            voiceFaceProvider.get();
        }

    }
}
