/*
 * Drives a room's seat-mic bar. It has a text button that puts the user on a seat or in the wait
 * queue, takes them off, or explains a ban. It also has an image button for the user's own mic and
 * a toggle icon backed by GlobalService. onViewAttached looks up the views, and onFinish later
 * subscribes to the invite view model's toast and invite streams and to LiveData from
 * SytaVexDataManager's view models, so views must be attached before onFinish anchors the hint tip
 * to micTextView. Seat, mic-seat, block and role changes rebuild the bar from SytaVexDataManager's
 * state, never from the delivered list, while paused and lock changes go to the seat UI helpers
 * found through dispatchController. Clicks send requests through SytaVexSeatListTcpHelper and
 * SytaVexSeatMicHelper and report the drawn state to ClickTracker.
 */
package com.netease.cc.sytavex.roomcontroller.seatmic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.BaseSytaVexRoomSeatListController;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexReceiveInviteModel;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.BaseSeatUIHelper;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SpeakTimeSeatUIHelper;
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;
import com.netease.cc.util.ToastUtil;

import app.roomcontroller.ControllerRegistry;
import app.component.ServiceRegistry;
import app.sytavex.seatlist.ClickTracker;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import user.session.UserDataManager;
import sytavex.invite.GameAudioInviteViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import experience.SytaVexManagerViewModel;

/**
 * Fragment-scoped and built by injection, with the controller registry handed to the base class.
 */
@FragmentScope
public class SytaVexSeatMicController extends BaseSytaVexRoomSeatListController {

    /**
     * Injected; it finds the seat UI helpers registered under a class-name tag, which the LiveData
     * handlers below notify.
     */
    @Inject
    public SytaVexSeatListDispatchController dispatchController;

    /**
     * Main mic button. It is null until onViewAttached, and the show*Button methods and
     * updateMicButton return early while it is null.
     */
    private TextView micTextView;
    /**
     * Own-mic button. updateVoiceButton decides whether it is visible, and its icon follows
     * SytaVexDataManager.isMicOn() rather than any local flag.
     */
    private ImageView voiceMicImage;
    /**
     * Tip that explains a ban; showTip replaces it on every call.
     */
    private CTip micTip;
    /**
     * Hint shown from onFinish; a forbid or wait click dismisses it early, and onDestroy does too.
     */
    private CTip hintTip;
    /**
     * Built on the first invite and reused for every later one.
     */
    private ActionDialog inviteDialog;
    /**
     * uid of the latest invite. The dialog's listeners read this field at click time, so a reused
     * dialog answers the newest inviter, not the first.
     */
    private int inviteUid;
    /**
     * State of the voice toggle icon. It is seeded from GlobalService.isSupported and flipped on
     * each click; true shows the mute drawable.
     */
    private boolean micOn = false;
    /**
     * Set in onFinish from the fragment's ViewModelProvider; it stays null when no fragment is
     * available.
     */
    private GameAudioInviteViewModel viewModel;

    @Inject
    public SytaVexSeatMicController(ControllerRegistry registry) {
        super(registry);
    }


    /**
     * Binds the views and sets the toggle's first icon, then draws the mic button once; that draw
     * changes nothing while SytaVexDataManager's mode is still 0.
     */
    @Override
    public void onViewAttached(View rootView) {
        super.onViewAttached(rootView);
        micTextView = rootView.findViewById(R.id.team_audio_seat_mic_tv);

        voiceMicImage = rootView.findViewById(R.id.team_audio_bottom_voice_mic_iv);
        voiceMicImage.setOnClickListener(v -> onVoiceMicClick(v));

        ImageView voiceIcon = rootView.findViewById(R.id.team_audio_bottom_voice_iv);
        // Without GlobalService the icon keeps its layout drawable and micOn stays false; the
        // click listener looks the service up again at click time and ignores the tap if it is
        // still missing.
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            boolean supported = globalService.isSupported("team_audio_mic");
            micOn = supported;
            voiceIcon.setImageResource(supported ? R.drawable.ic_icon_team_game_voice_mute : R.drawable.ic_icon_team_game_voice);
        }
        voiceIcon.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService == null) {
                    return;
                }
                // Flips first, then passes the new value to setTipText and picks the icon from it.
                // For example, false becomes true, true is sent and the mute drawable is shown.
                micOn = !micOn;
                globalService.setTipText(micOn, "team_audio_mic");
                voiceIcon.setImageResource(micOn ? R.drawable.ic_icon_team_game_voice_mute : R.drawable.ic_icon_team_game_voice);
            }
        });
        updateMicButton();
    }

    /**
     * Closes any tip or invite dialog still showing before the base teardown, so none stays on
     * screen after the controller goes.
     */
    @Override
    public void onDestroy() {
        if (hintTip != null && hintTip.isShowing()) {
            hintTip.dismiss();
        }
        if (micTip != null && micTip.isShowing()) {
            micTip.dismiss();
        }
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRegister() {
        super.onRegister();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // All wiring needs the fragment: without it no stream or LiveData is observed and the hint
        // tip is never shown.
        if (getFragment3() == null) {
            return;
        }

        viewModel = ViewModelProviders.of(getFragment3())
                .get(GameAudioInviteViewModel.class);
        // Rx streams are moved to the main thread and bound with bindToEnd2 before subscribing;
        // each message goes to showToast.
        viewModel.toastSubject.observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String s) {
                        showToast(s);
                    }
                });
        // Each received invite opens the invite dialog, or reopens it, for the inviter's uid.
        viewModel.receiveInviteSubject.observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<SytaVexReceiveInviteModel>() {
                    @Override
                    public void onNext(@NotNull SytaVexReceiveInviteModel sytaVexReceiveInviteModel) {
                        showInviteDialog(sytaVexReceiveInviteModel.uid);
                    }
                });

        // LiveData observers take the fragment as lifecycle owner, so updates arrive only while it
        // is active and stop when it is destroyed. A null view model leaves its group unobserved.
        SytaVexDataManager manager = SytaVexDataManager.INSTANCE;
        SytaVexViewModel sytaVexViewModel = manager.getSytaVexViewModel();
        if (sytaVexViewModel != null) {
            sytaVexViewModel.seatUsers.observe(getFragment3(), list -> onSeatsUpdated(list));
            sytaVexViewModel.micSeatUsers.observe(getFragment3(), list -> onBeldaLinChanged(list));
            sytaVexViewModel.blocked.observe(getFragment3(), b -> onMicStateChanged(b));
            sytaVexViewModel.paused.observe(getFragment3(), b -> onMicOnChanged(b));
            sytaVexViewModel.lockSeats.observe(getFragment3(), list -> onSeatListenersNotified(list));
        }
        SytaVexManagerViewModel managerViewModel = manager.getSytaVexManagerViewModel();
        if (managerViewModel != null) {
            managerViewModel.roles.observe(getFragment3(), list -> onManagerListChanged(list));
        }

        // Shown last, anchored to micTextView, which onViewAttached must already have set.
        showHintTip();
    }

    //*********************************************************************************//
    // inviteDialog
    //*********************************************************************************//
    private static boolean onInviteAccepted(int uid, ActionDialog dialog, ActionDialog.ButtonAction action) {
        SytaVexSeatListTcpHelper.answerInvite(uid, true);
        dialog.dismiss();
        return false;
    }

    /**
     * Refusal path, run from the dialog's negative-dismiss listener; it sends false for uid and
     * closes the dialog.
     */
    private static void onInviteRefused(int uid, ActionDialog dialog, ActionDialog.ButtonAction action) {
        SytaVexSeatListTcpHelper.answerInvite(uid, false);
        dialog.dismiss();
    }

    //*********************************************************************************//
    // UI相关方法
    //*********************************************************************************//

    private void showForbidButton(String buttonText, final String forbidText) {
        if (micTextView == null) {
            return;
        }
        Drawable drawable = ResHelper.getDrawable4(com.netease.cc.sytavex.R.drawable.icon_team_game_wait_mic_why);
        // If the drawable can't be loaded, the button is shown without the icon.
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtil.dpIntToPx(14), DensityUtil.dpIntToPx(14));
            micTextView.setCompoundDrawables(null, null, drawable, null); // 在右边
        }
        UiTools.setViewVisibility(micTextView, View.VISIBLE);
        micTextView.setText(buttonText);
        micTextView.setTextColor(ResHelper.getColor2(R.color.color_60p_FFFFFF));
        micTextView.setSelected(true);
        micTextView.setOnClickListener(view -> onForbidButtonClick(forbidText, view));
    }

    /**
     * Selected style without an icon; tapping sends the close-mic request.
     */
    private void showDownButton(String buttonText) {
        if (micTextView == null) {
            return;
        }
        // Clears the help icon a previous forbid state may have left on the same TextView.
        micTextView.setCompoundDrawables(null, null, null, null);
        UiTools.setViewVisibility(micTextView, View.VISIBLE);
        micTextView.setText(buttonText);
        micTextView.setSelected(true);
        micTextView.setTextColor(StringUtils.parseColor("#FFFFFF"));
        micTextView.setOnClickListener(view -> onDownButtonClick(view));
    }

    /**
     * Unselected style; tapping asks for the record-audio permission and then for a seat through
     * SytaVexSeatMicHelper.
     */
    private void showOnButton(String buttonText) {
        if (micTextView == null) {
            return;
        }
        // Same reset as in showDownButton, since the forbid state may have drawn the icon before.
        micTextView.setCompoundDrawables(null, null, null, null);
        UiTools.setViewVisibility(micTextView, View.VISIBLE);
        micTextView.setText(buttonText);
        micTextView.setSelected(false);
        micTextView.setTextColor(StringUtils.parseColor("#FFFFFF"));
        micTextView.setOnClickListener(view -> onWaitButtonClick(view));
    }

    //*********************************************************************************//
    // UI点击
    //*********************************************************************************//

    private void showToast(String message) {
        // Messages that StringUtils.isNotEmpty rejects are dropped without a toast.
        if (StringUtils.isNotEmpty(message)) {
            ToastUtil.showToast(AppContext2.getContext(), message, Toast.LENGTH_SHORT);
        }
    }

    // 禁上麦
    private void onForbidButtonClick(final String forbidText, View v) {
        // Replaces the hint with the ban tip so the two never overlap on the same anchor.
        if (hintTip != null && hintTip.isShowing()) {
            hintTip.dismiss();
        }
        showTip(forbidText);

        // Reports the last drawn state. lastMicState is -1 until updateMicButton first computes
        // one, and until then nothing is reported.
        if (lastMicState >= 0) {
            ClickTracker.INSTANCE.reportMicType717First(String.valueOf(lastMicState));
        }
    }

    // 下麦 / 取消排麦
    private void onDownButtonClick(View v) {
        // The same request serves leaving a seat and leaving the wait queue; only the button text
        // differs.
        SytaVexSeatListTcpHelper.requestCloseMic();

        if (lastMicState >= 0) {
            ClickTracker.INSTANCE.reportMicType717First(String.valueOf(lastMicState));
        }
    }

    // 加入等待队列 或 立即上麦
    private void onWaitButtonClick(View v) {
        if (hintTip != null && hintTip.isShowing()) {
            hintTip.dismiss();
        }
        // The permission is checked first, and the seat request goes out once it is granted.
        SytaVexSeatMicHelper.requestOnSeatDefault();

        if (lastMicState >= 0) {
            ClickTracker.INSTANCE.reportMicType717First(String.valueOf(lastMicState));
        }
    }

    // 切换自己的麦克风状态
    private static void onVoiceMicClick(View v) {
        // Static: it reads the mic state from SytaVexDataManager, not from the icon. A uid of 0 or
        // less sends nothing.
        int uid = UserDataManager.getUid();
        if (uid <= 0) {
            return;
        }
        // Requests the opposite of the current state for the own uid, as operator and target: on
        // sends 0, off sends 1.
        if (SytaVexDataManager.INSTANCE.isMicOn()) {
            SytaVexSeatListTcpHelper.changeMicState(uid, uid, 0);
        } else {
            SytaVexSeatListTcpHelper.changeMicState(uid, uid, 1);
        }
    }

    //*********************************************************************************//
    // LiveData数据更新
    //*********************************************************************************//
    private void onSeatsUpdated(List list) {
        // The list is ignored; the UI is rebuilt from SytaVexDataManager.
        refreshMicUi();
    }

    /**
     * The mic-seat list isn't read; the bar is rebuilt from SytaVexDataManager.
     */
    private void onBeldaLinChanged(List list) {
        refreshMicUi();
    }

    /**
     * The block flag isn't read; updateMicButton asks SytaVexDataManager for isForbidOnMic itself.
     */
    private void onMicStateChanged(Boolean block) {
        refreshMicUi();
    }

    /**
     * The paused flag goes straight to the speak-time seat helpers; the bar is not redrawn.
     */
    private void onMicOnChanged(Boolean mute) {
        notifyMicOnChanged(mute);
    }

    private void onSeatListenersNotified(List list) {
        // 通知麦位包去更新
        List<BaseSeatUIHelper> items = dispatchController.getTaggedItems(BaseSeatUIHelper.class.getName());
        // The lockSeats list isn't read; every BaseSeatUIHelper redraws its own empty-seat icon. A
        // null helper list means nothing is notified.
        if (items == null) {
            return;
        }
        for (BaseSeatUIHelper item : items) {
            item.updateEmptySeatIcon();
        }
    }

    /**
     * A role change affects both the bar (in mode 4 a manager loses the button) and each seat's
     * nick and role.
     */
    private void onManagerListChanged(List list) {
        refreshMicUi();
        // 通知麦位包去更新
        List<BaseSeatUIHelper> items = dispatchController.getTaggedItems(BaseSeatUIHelper.class.getName());
        if (items == null) {
            return;
        }
        for (BaseSeatUIHelper item : items) {
            item.updateNickAndRole();
        }
    }

    //*********************************************************************************//
    // UI更新
    //*********************************************************************************//
    private void refreshMicUi() {
        // Mic button first, then voice button; each reads SytaVexDataManager on its own, so their
        // order doesn't change the result.
        updateMicButton();
        updateVoiceButton();
    }

    /**
     * Last state sent by reportMicType717Second. 0 is any non-queued non-manager in mode 4, banned
     * or not; 1 is queued; 2 is first in the queue; 3 is off seat in mode 3, banned or not; 4 is
     * on seat in mode 3.
     */
    private int lastMicState = -1;

    private void updateMicButton() {
        if (micTextView == null) {
            return;
        }
        SytaVexDataManager manager = SytaVexDataManager.INSTANCE;
        int sytaVexMode = manager.getMode();
        // Mode 0 leaves the button as it is and reports nothing. Modes other than 3 and 4 fall
        // through with state -1.
        if (sytaVexMode == 0) {
            return;
        }

        int curMicState = -1;
        if (sytaVexMode == 3) {
            // The ban is checked before the seat, so a banned user who is on a seat still sees the
            // forbid button and state 3.
            if (manager.isForbidOnMic()) {
                showForbidButton(ResHelper.getFormattedString(R.string.team_audio_mic_on),
                        ResHelper.getFormattedString(R.string.team_audio_forbid_on_seat_tips));
                curMicState = 3;
            } else if (manager.isOnSeat()) {
                showDownButton(ResHelper.getFormattedString(R.string.team_audio_mic_down));
                curMicState = 4;
            } else {
                showOnButton(ResHelper.getFormattedString(R.string.team_audio_mic_on)); // 立即上麦
                curMicState = 3;
            }
        } else if (sytaVexMode == 4) {
            // A manager gets no button and the state stays -1, so nothing is reported and
            // lastMicState keeps its old value.
            if (manager.isManager()) { // 管理员
                UiTools.setViewVisibility(micTextView, View.GONE);
            } else {
                // Being first in the queue is tested before merely waiting, so the first user sees
                // the down text and state 2 rather than 1.
                if (manager.isOnFirstWaitMic()) { //第一顺位的主播
                    showDownButton(ResHelper.getFormattedString(R.string.team_audio_mic_down));
                    curMicState = 2;
                } else if (manager.isWaitMic()) { // 排麦中的主播
                    showDownButton(ResHelper.getFormattedString(R.string.team_audio_mic_cancel_wait));
                    curMicState = 1;
                } else { // 观众
                    if (manager.isForbidOnMic()) { // 禁止上座
                        showForbidButton(ResHelper.getFormattedString(R.string.team_audio_mic_wait),
                                ResHelper.getFormattedString(R.string.team_audio_forbid_wait_seat_tips));
                    } else {
                        showOnButton(ResHelper.getFormattedString(R.string.team_audio_mic_wait));
                    }
                    curMicState = 0;
                }
            }
        }

        // 打点
        if (curMicState != -1 && curMicState != lastMicState) {
            lastMicState = curMicState;
            ClickTracker.INSTANCE.reportMicType717Second(String.valueOf(curMicState));
        }
    }

    private void updateVoiceButton() {
        if (voiceMicImage == null) {
            return;
        }
        SytaVexDataManager manager = SytaVexDataManager.INSTANCE;
        int sytaVexMode = manager.getMode();
        // Visibility is set before the icon because updateVoiceIcon skips a hidden view. For
        // example, mode 4 with isOnReceptionHost true shows the button even outside the queue.
        if (manager.isOnSeat() && sytaVexMode == 3) {
            UiTools.setViewVisibility(voiceMicImage, View.VISIBLE);
        } else if ((manager.isOnFirstWaitMic() || manager.isOnReceptionHost())
                && sytaVexMode == 4) {
            UiTools.setViewVisibility(voiceMicImage, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(voiceMicImage, View.GONE);
        }
        boolean myMicOn = manager.isMicOn();
        updateVoiceIcon(myMicOn);
    }

    private void updateVoiceIcon(boolean myMicOn) {
        if (voiceMicImage == null) {
            return;
        }
        // A hidden button keeps its old drawable; the next updateVoiceButton that makes it visible
        // sets the right one.
        if (voiceMicImage.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!myMicOn) { // 未开麦
            voiceMicImage.setImageDrawable(ResHelper.getDrawable4(R.drawable.ic_icon_team_audio_close_voice_mic));
        } else {
            voiceMicImage.setImageDrawable(ResHelper.getDrawable4(R.drawable.ic_icon_team_game_voice_mic));
        }
    }

    //*********************************************************************************//
    // Helper
    //*********************************************************************************//
    private void notifyMicOnChanged(Boolean mute) {
        // Pushes the paused flag to every SpeakTimeSeatUIHelper tagged with its class name; a null
        // helper list means nothing is sent.
        List<SpeakTimeSeatUIHelper> items = dispatchController.getTaggedItems(SpeakTimeSeatUIHelper.class.getName());
        if (items == null) {
            return;
        }
        for (SpeakTimeSeatUIHelper item : items) {
            item.setMicPaused(mute);
        }
    }

    /**
     * 显示禁上/下麦之tip
     */
    private void showTip(String content) {
        // Only one ban tip at a time: the old one closes before the new one is built.
        if (micTip != null && micTip.isShowing()) {
            micTip.dismiss();
        }

        // Anchored to the mic button; it closes by itself after 3000 ms, or at once when its
        // content is tapped.
        micTip = (CTip) new CTip.CTipBuilder()
                .anchorView(micTextView)
                .alignEdge(0)
                .position(2)
                .xOffset(DensityUtil.dpIntToPx(15))
                .delayDismiss(3000L)
                .setText(content)
                .onContentViewClickListener((tip, view) -> tip.dismiss())
                .build();
        micTip.show();
    }

    private void showInviteDialog(int uid) {
        inviteUid = uid;
        // The dialog takes the top activity at its first build and is kept for later invites, with
        // setCancelable3 and setCanceledOnTouchOutside2 both false.
        if (inviteDialog == null) {
            inviteDialog = new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                    .setMessageText(ResHelper.getString4(R.string.text_invited_receive))
                    .setPositiveText(ResHelper.getString4(R.string.text_invited_agree))
                    .setPositiveFocus()
                    .setPositiveClickListener((dialog, action) -> onInviteAccepted(inviteUid, dialog, action))
                    .setNegativeText(ResHelper.getString4(R.string.text_invited_refuse))
                    .setNegativeDismissListener((dialog, action) -> onInviteRefused(inviteUid, dialog, action))
                    .setCancelable3(false)
                    .setCanceledOnTouchOutside2(false)
                    .build();
        }
        // A dialog that is still showing is dismissed and shown again, so the newest invite gets a
        // fresh show.
        if (inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        inviteDialog.show();
    }

    private void showHintTip() {
        // Builds a new tip on each call, anchored to micTextView, with a 10 * 1000 ms auto-dismiss
        // and a y offset of -4 dp.
        hintTip = (CTip) new CTip.CTipBuilder()
                .anchorView(micTextView)
                .delayDismiss(10 * 1000L)
                .setText(ResHelper.getFormattedString(R.string.txt_team_audio_mic_tips))
                .alignEdge(0)
                .yOffset(DensityUtil.dpIntToPx(-4))
                .outsideTouchable(false)
                .build();
        hintTip.show();
    }
}
