/*
 * Fragment-scoped room controller that picks one message view when its view is created:
 * SytaVexMsgViewController in mode eleven, RoomMsgViewChooseController otherwise. Both come as
 * Lazy, so only the chosen one is built. Each public forwarding method does nothing before the
 * choice, and createView returns null. onViewCreated(View) must run before onViewCreated(View,
 * Bundle), which uses the view directly, and onDetach unloads it.
 */
package room.message.di;

import android.os.Bundle;
import android.view.View;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;
import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import javax.inject.Inject;

@FragmentScope
public class ChooseRoomMsgController extends RoomControllerBase {

    public static final String TAG = "ChooseRoomMsgController";

    @Inject
    public dagger.Lazy<RoomMsgViewChooseController> normalControllerProvider;

    @Inject
    public dagger.Lazy<SytaVexMsgViewController> alternateControllerProvider;

    /**
     * Set by onViewCreated(View); both view classes must implement ChooseRoomMsgView for these
     * assignments to compile.
     */
    public ChooseRoomMsgView view;

    @Inject
    public ChooseRoomMsgController(ControllerRegistry room) {
        super(room);
    }

    @Override
    public void onViewCreated(View roomMsgView, Bundle roomMsgViewSaveState) {
        Logger.info(TAG, "onRoomMsgViewCreated");
        super.onViewCreated(roomMsgView, roomMsgViewSaveState);
        view.bindView(roomMsgView);

    }

    public void setMsgVisible(boolean isVisible){
        if (null == view) {
            return;
        }
        view.setViewVisible(isVisible);
    }

    public View createView(View contentView){
        if (null == view) {
            return null;
        }
        return view.createContentView(contentView);
    }

    public void hideView(){
        if (null == view) {
            return;
        }
        view.hide();
    }

    public void scrollToPosition(int pos) {
        if (null == view) {
            return;
        }
        view.moveToPosition(pos);
    }

    public void refreshView(){
        if (null == view) {
            return;
        }
        view.refresh();
    }

    public void setViewMode(int mode) {
        if (null == view) {
            return;
        }
        view.setViewMode(mode);
    }


    @Override
    public void onViewCreated(View view) {
        Logger.info(TAG, "loadController");
        super.onViewCreated(view);

        // The mode is read only here, so a later mode change does not swap the view.
        if (ChannelDataController.getInstance().isModeEleven()) {
            this.view = alternateControllerProvider.get();
        } else {
            this.view = normalControllerProvider.get();
        }
        // Hands the root view and the host fragment to the chosen view.
        this.view.load(view, getHostFragment());
    }

    @Override
    public void onDetach() {
        Logger.info(TAG, "unloadController");
        super.onDetach();
        if (null == view) {
            return;
        }
        view.unload();
    }
}
