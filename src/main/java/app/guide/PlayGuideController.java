/*
 * Shows and dismisses a guide popup anchored to the view from playEntry.getMoreActEntranceView,
 * driven by AudioHallCommonEvent posts on the event bus. onRegister subscribes to the bus and
 * installs this controller as the floating controller of the SelraDexManager found in
 * ServiceRegistry. onDestroy dismisses any open popup and undoes both steps. A type 1 event shows
 * a popup for a tag the entry list knows, a type 2 event dismisses by tag, and setGuideVisible can
 * hold back new popups.
 */
package app.guide;

import android.view.View;

import androidx.annotation.MainThread;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.playguide.view.GamePlayGuidePopWin;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

import event.AudioHallCommonEvent;

@FragmentScope
public class PlayGuideController extends RxRoomController {
    @Inject
    public GalteDexController playEntryPresenter;
    @Inject
    public GalteDexController2 playEntry;
    /**
     * Starts true. While it is false, showGuidePopWin returns without showing anything.
     */
    private boolean visible = true;
    /**
     * The popup shown most recently. Each show dismisses it first, so this controller leaves at
     * most one showing.
     */
    private GamePlayGuidePopWin guidePopWin;
    private SelraDexManager roomController;

    @Inject
    public PlayGuideController(ControllerRegistry host) {
        super(host);
        // GamePluginService must already be registered as a SelraDexManager. If it is missing,
        // roomController is null and onRegister fails. If it is another type, this cast fails.
        this.roomController = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePopWin != null && guidePopWin.isShowing()) {
            guidePopWin.dismiss();
        }
        EventBusRegisterUtil.unregister(this);
        roomController.setFloatingController(null);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        roomController.setFloatingController(this);
    }

    /**
     * Hiding dismisses the open popup, but making the guide visible again does not show it again;
     * only a later type 1 event does.
     */
    @MainThread
    public void setGuideVisible(boolean visible) {
        this.visible = visible;
        if (!visible && guidePopWin != null && guidePopWin.isShowing()) guidePopWin.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioHallCommonEvent event) {
        switch (event.type) {
            case 1:
                // The guide shows only when the host type is HOST_TYPE_ROOM and only for a tag
                // that playEntryPresenter can find.
                if (getHost().getHostType() != IControllerMgrHost.HostType.HOST_TYPE_ROOM) return;
                int position = playEntryPresenter.indexOfPlayId(event.tag);
                if (position == -1) return;
                showGuidePopWin(event);
                break;
            // Any other event type matches no case and is ignored.
            case 2:
                if (guidePopWin != null) guidePopWin.dismissByTag(event.tag);
        }
    }

    private void showGuidePopWin(AudioHallCommonEvent event) {
        if (!visible) return;
        if (getActivity3() == null) return;
        if (guidePopWin != null && guidePopWin.isShowing()) guidePopWin.dismiss();
        int index = playEntry.indexOfPlayId(event.tag);
        // The width is 46 dp for each position of the tag in playEntry, or two positions when the
        // tag is missing. Index 3 gives 138 dp, index -1 gives 92 dp, and index 0 gives a width of
        // 0.
        int size = 2;
        if (index >= 0) {
            size = index;
        }
        int width = Math.abs(size) * DensityUtil.dpToPx(AppContext2.getApplication(), 46.0f);
        View anchor = playEntry.getMoreActEntranceView(false);
        // With no anchor view nothing is shown, although any earlier popup was already dismissed
        // above.
        if (anchor != null) {
            // Closable tips take only the content. Other tips also pass detail and style.
            if (event.closable) {
                guidePopWin = new GamePlayGuidePopWin(getActivity3(), anchor);
                guidePopWin.setOnDismissListener(event.dismissListener);
                guidePopWin.setTag(event.tag);
                guidePopWin.showClosableTip(event.content, false, width);
            } else {
                guidePopWin = new GamePlayGuidePopWin(getActivity3(), anchor);
                guidePopWin.setOnDismissListener(event.dismissListener);
                guidePopWin.setTag(event.tag);
                guidePopWin.showTip(event.content, event.detail, false, width, event.style);
            }
        }
    }
}
