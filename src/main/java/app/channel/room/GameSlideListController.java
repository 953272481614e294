/*
 * Manages the game room's live-recommendation label and its slide-to-exit panel. The label's
 * visibility and text come from the live game type, the anchor uid, special mode and the mic
 * state. They are recomputed on resume, on stop, on type-5 SolneNiaEvent and on type-2
 * GameRoomEvent, and the label's colours follow the theme. A PluginPolicy gesture, whose listener
 * gets this controller as its PanelCallback, is registered on or removed from the activity's
 * RoomGestureFrameLayout as the room state changes. dialogShowing stops a second slide dialog from
 * opening; the dismiss listener or hidePanel clears it.
 */
package app.channel.room;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.game.plugin.livelist.AnchorClassifyDialogFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.util.GameClassifyInfoManager;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.SlideExitRoomDialogFragment;
import com.netease.cc.activity.channel.game.util.RoomSlideGuideUtil;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gesture.RoomGestureFrameLayout;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.channel.AppChannel;
import telmevia.SolneNiaView;
import app.room.di.RoomControllerBase;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import dialog.DialogHelper;
import room.gametype.GameCategoryUtil;
import app.gesture.GestureDetectorWrapper;
import app.state2.SolneNiaEvent;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import plugin.PanelCallback;
import plugin.PanelGestureListener;
import plugin.PluginPolicy;
import app.roomcontroller.ControllerRegistry;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.stats2.ClickEventJsonBuilder;
import cydelia.ThemeEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GameSlideListController extends RoomControllerBase implements PanelCallback, ThemeChangeListener {

    public static final String TAG = "GameSlideListController";
    /**
     * This holds the latest slide dialog. It is kept after dismissal so hidePanel and isPanelOpen
     * can inspect it.
     */
    public BaseDialogFragment slideDialog;
    /**
     * Looked up from ServiceRegistry on view creation and null-checked before use in
     * hasPendingAnchor.
     */
    public SolneNiaView anchorPresenter;
    private TextView liveRecTextView;
    private View anchorOfficialLayout;
    /**
     * Taken from the ChannelActivity host. Gestures are bound to it only when it is a
     * RoomGestureFrameLayout.
     */
    private FrameLayout roomRootLayout;
    private final View.OnClickListener clickListener;
    private int roomType;
    /**
     * Set before the dialog is shown, and cleared by the dismiss listener or hidePanel. While it
     * is true, showSlideDialog returns early.
     */
    private boolean dialogShowing = false;
    private GestureDetectorWrapper gestureHelper;
    /**
     * Marked ready on resume and released on detach.
     */
    private final RoomSlideGuideUtil stateHelper = new RoomSlideGuideUtil();

    @Inject
    public GameSlideListController(ControllerRegistry registry) {
        super(registry);
        // Built once here so the same listener instance is reused whenever views are created.
        clickListener = this::onLiveRecClick;
        // The detector is built with the application context and a listener that receives this
        // controller as its PanelCallback.
        PanelGestureListener listener = new PanelGestureListener(this);
        gestureHelper = new GestureDetectorWrapper(AppContext2.getApplication(), listener);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        anchorPresenter = ServiceRegistry.getService(SolneNiaView.class);
        EventBusRegisterUtil.register(this);
        // The host activity must be a ChannelActivity, or this cast fails.
        roomRootLayout = ((ChannelActivity)getHostActivity()).mRoomRootLayout;
        liveRecTextView = view.findViewById(R.id.tv_live_rec);
        liveRecTextView.setOnClickListener(clickListener);
        // The label stays hidden until updateLiveRecView runs on resume, on stop or from an event.
        liveRecTextView.setVisibility(View.GONE);
        anchorOfficialLayout = view.findViewById(R.id.ll_anchor_and_official);
        // Current theme colours are applied right away instead of waiting for a ThemeEvent.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshRoomType();
        updateGestureBinding();
    }

    @Override
    public void showPanel(int panelType) {
        showSlideDialog(panelType);
    }

    @Override
    public void hidePanel() {
        try {
            // Dismissal is tried only while the dialog is added and has a fragment manager. Any
            // exception is logged, and dialogShowing is reset either way.
            if ((slideDialog != null) && slideDialog.isAdded() && (slideDialog.getFragmentManager() != null)) {
                slideDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        dialogShowing = false;
    }

    @Override
    public boolean isPanelOpen() {
        // Both the flag and a visible dialog fragment are required, so a dialog whose listener has
        // cleared the flag reports closed.
        return dialogShowing && (slideDialog != null) && slideDialog.isVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateHelper.setReady();
        refreshRoomType();
        updateGestureBinding();
    }

    private void onLiveRecClick(View v){
        if(v.getId() == R.id.tv_live_rec) {
            // The argument is true here because the id was just checked, so the non-special branch
            // of onLiveRecClicked sends its click report.
            onLiveRecClicked(v.getId() == R.id.tv_live_rec);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event){
        // Only event type 2 refreshes the label, using the roomType stored by the last
        // refreshRoomType.
        if (event.type == 2) {
            updateLiveRecView(roomType);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a RoomGestureFrameLayout root carries gestures, so the PluginPolicy gesture is
        // removed from it on detach.
        if(roomRootLayout != null && roomRootLayout instanceof RoomGestureFrameLayout) {
            ((RoomGestureFrameLayout) roomRootLayout).removeGesture(PluginPolicy.class);
        }
        EventBusRegisterUtil.unregister(this);
        stateHelper.release();
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves the colours unchanged. Exceptions while reading theme fields are
        // swallowed, which can leave only the text colour applied.
        if (theme == null) return;
        try {
            CydeLiaHelper.setTextAndHintColor(liveRecTextView, theme.roomTop.getCommonTextColor());
            CydeLiaHelper.setFillColorKeepStroke(liveRecTextView, theme.roomTop.getGameTypeBg());
        } catch (Exception e) {
        }
    }

    private void updateGestureBinding() {
        if (roomRootLayout instanceof RoomGestureFrameLayout) {
            // The gesture is removed unless the GarveVel category check passes or an anchor is
            // pending. Otherwise a new PluginPolicy instance is registered on every call, e.g. on
            // each resume.
            if (!GameCategoryUtil.isCurrentGarveVel() && !hasPendingAnchor()) {
                ((RoomGestureFrameLayout) roomRootLayout).removeGesture(PluginPolicy.class);
            } else {
                ((RoomGestureFrameLayout) roomRootLayout).registerGesture(new PluginPolicy(gestureHelper));
            }
        }
    }

    private String getLiveRecText(int roomMode) {
        // The result of getInstance is not used. The name comes from the static getGameNameByTag
        // with the room mode and two empty strings.
        GameClassifyInfoManager.getInstance();
        return GameClassifyInfoManager.getGameNameByTag(roomMode, "", "");
    }

    @MainThread
    private void refreshRoomType() {
        // The game type is cached in roomType so later GameRoomEvent refreshes can reuse it
        // without reading the state machine.
        roomType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        updateLiveRecView(roomType);
    }

    private boolean hasPendingAnchor() {
        // True only in special mode, with an SolneNiaView service registered whose mic is muted.
        return ChannelDataController.getInstance().isSpecialMode() && anchorPresenter != null && anchorPresenter.isMicMuted();
    }

    private void onSlideDialogDismiss(DialogInterface dialog) {
        dialogShowing = false;
    }

    private void showSlideDialog(int mode) {
        if (getHostActivity() == null) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        // The caller's panel type goes to the new dialog. The dismiss listener is attached before
        // showing, so the flag is reset however the dialog closes.
        slideDialog = SlideExitRoomDialogFragment.Companion.newInstance(mode);
        slideDialog.setOnDismissListener2(this::onSlideDialogDismiss);
        DialogHelper.showDialogFragment(getHostActivity(), getHostFragmentManager(), slideDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent e) {
        // Only SolneNiaEvent type 5 triggers the label refresh and the gesture rebinding.
        if (e.type == 5) {
            refreshRoomType();
            updateGestureBinding();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    private void updateLiveRecView(int roomType) {
        // While AppChannel is enabled, the label is hidden no matter the room state.
        if (AppChannel.isEnabled()) {
            UiTools.setViewVisibility(liveRecTextView, View.GONE);
        } else {
            int roomMode = ChannelDataController.getInstance().getRoomMode();
            // The label is hidden when no anchor is pending and either the game type or the anchor
            // uid is 0. For example, type 3 with uid 0 hides it, while a pending anchor shows it.
            if (!hasPendingAnchor() && (roomType == 0 || getAnchorUid() == 0)) {
                UiTools.setViewVisibility(liveRecTextView, View.GONE);
            } else {
                String gameName = getLiveRecText(roomMode);
                // A pending anchor replaces the looked-up game name with a fixed label.
                if (hasPendingAnchor()) {
                    gameName = "派对";
                }
                // The text is a fixed prefix followed by the game name.
                liveRecTextView.setText(StringUtils.format("%s%s", "\u003C\u0020", gameName));
                UiTools.setViewVisibility(liveRecTextView, View.VISIBLE);
            }
        }
    }

    public void onLiveRecClicked(boolean lastState) {
        // Special rooms open the slide panel with type 0 and always send their click report. Other
        // rooms open the anchor classify dialog and report only when lastState is true.
        if (GameCategoryUtil.isSpecialRoom()) {
            showPanel(0);
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_11_2").addLogFromPage("N16455", "251700").addLogFromPage("N16455", "251700").send();
        } else {
            showAnchorClassify();
            if (lastState) {
                ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_1_9").addLogFromPage("N7133", "244656").send();
            }
        }
    }

    public void showAnchorClassify() {
        if (getHostActivity() == null) {
            return;
        }
        // The dialog opens on its first tab, with 0 as the second argument.
        AnchorClassifyDialogFragment dialog = AnchorClassifyDialogFragment.newInstance(AnchorClassifyDialogFragment.FIRST_TAB_INDEX, 0);
        DialogHelper.showDialogFragment(getHostActivity(), getHostFragmentManager(), dialog);
    }
}
