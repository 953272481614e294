/*
 * Helpers for the play-room fragment's "created rooms" area. One opens the room-creation web page
 * as a full-size dialog. The other prepares a room list so it ends with a "create" entry while the
 * list is shorter than the page value held by the shared PlayRoomViewModel. On ON_DESTROY the
 * controller cancels pending TCP work filed under cancelTag.
 */
package com.netease.cc.main.play2021.room.controller;

import androidx.lifecycle.D2ViewModelProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.arch.ViController;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.model.PlayRoomCreatedModel;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.binding.FragmentPlayRoomBinding;

import java.util.List;

import javax.inject.Inject;

import webbrowser.WebBrowserUtil;

public class PlayRoomCreatedViController extends ViController<FragmentPlayRoomBinding, PlayRoomFragment> {

    /**
     * The tag passed to TcpHelper.cancel in onDestroy; requests registered under this same tag are
     * the ones dropped.
     */
    private String cancelTag = "createGameAudioRoom";
    private long lastClickTime = 0;
    /**
     * Set to true each time the creation page opens; nothing in this class sets it back to false.
     */
    private boolean isCreateWebOpened = false;

    @Inject public D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel> viewModelProvider;



    @Inject
    public PlayRoomCreatedViController(PlayRoomFragment fragment) {
        super(fragment);
    }

    private void openCreateGameWeb() {
        isCreateWebOpened = true;

        WebBrowserBundle bundle = new WebBrowserBundle();
        // The page opens full size rather than half size, with the close button and progress bar
        // hidden, including in landscape.
        bundle.setLink(ApiConstants.CREATE_GAME_ROOM_URL) .setHideCloseBtnOnLandscape(true) .setHideProgressBar(true).setHideCloseBtn(true) .setHalfSize(false) ;
        WebBrowserUtil.showDialogWithDirectParams(host.getActivity(), host.getFragmentManager(), bundle, null, true);
    }


    // Marks every entry as a room and appends a "create" entry while below the limit.
    private void fillRoomList(List<PlayRoomCreatedModel> roomList) {
        for (int i = 0; i < roomList.size(); i++) {
            roomList.get(i).viewType = PlayRoomCreatedModel.TYPE_ROOM;
        }
        // The list is changed in place, so the caller's own list gains the entry. For example,
        // with page 3 and two rooms, a third "create" entry is appended carrying hall_limit 3.
        // With three or more rooms nothing is appended.
        if (roomList.size() < viewModelProvider.get().page) {
            PlayRoomCreatedModel otherModel = new PlayRoomCreatedModel();
            otherModel.viewType = PlayRoomCreatedModel.TYPE_CREATE;
            otherModel.hall_limit = viewModelProvider.get().page;
            roomList.add(otherModel);
        }
    }

    @Override
    public void onBindingCreated(FragmentPlayRoomBinding binding) {
        super.onBindingCreated(binding);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs on ON_DESTROY, so pending TCP work under cancelTag is dropped when the fragment's
        // lifecycle ends.
        TcpHelper.getInstance().cancel(cancelTag);
    }
}
