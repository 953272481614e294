package app.sydarix;

import androidx.lifecycle.ViewModel;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.viewer.model.SytaVexInviteViewerModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.mvvm.DelegatingObservableList;

/**
 * ViewModel for managing the viewer list in team audio.
 * Maintains a DelegatingObservableList of SytaVexInviteViewerModel items
 * and filters/transforms UserListItemModel from the room data.
 */
public class GameAudioViewerListViewModel extends ViewModel {

    public static final String TAG = "GameAudioViewerListViewModel";

    /**
     * Observable list of viewers for the team audio list.
     */
    public final DelegatingObservableList<SytaVexInviteViewerModel> viewers;

    /**
     * List of invited user IDs.
     */
    private final List<Integer> invitedUids;

    /**
     * Constructor
     */
    public GameAudioViewerListViewModel() {
        this.viewers = new DelegatingObservableList<>();
        this.invitedUids = new ArrayList<>();
    }

    /**
     * Converts a list of UserListItemModel to SytaVexInviteViewerModel list,
     * skipping items of type 2.
     *
     * @param list List of UserListItemModel items
     * @return List of SytaVexInviteViewerModel items
     */
    private List<SytaVexInviteViewerModel> toViewerModels(List<UserListItemModel> list) {
        List<SytaVexInviteViewerModel> modelList = new ArrayList<>();
        for (UserListItemModel userListItemModel : list) {
            // Type 2 items never become viewer models, so they are never shown and never matched
            // by markInvited.
            if (userListItemModel.type == 2) {
                continue;
            }
            SytaVexInviteViewerModel sytaVexInviteViewerModel = new SytaVexInviteViewerModel();
            // Invited state comes from invitedUids, so a rebuilt list keeps earlier invitations.
            sytaVexInviteViewerModel.parseUserListItemModel(
                    userListItemModel,
                    invitedUids.contains(userListItemModel.uid)
            );
            modelList.add(sytaVexInviteViewerModel);
        }
        return modelList;
    }

    /**
     * Removes a viewer from the list by UID.
     *
     * @param uid            User ID of the viewer to remove
     * @param viewerModelList List of viewer models to search and remove from
     */
    private void removeViewer(int uid, List<SytaVexInviteViewerModel> viewerModelList) {
        // Non-positive uids return at once without searching the list.
        if (uid <= 0) {
            return;
        }

        Iterator<SytaVexInviteViewerModel> iterator = viewerModelList.iterator();
        while (iterator.hasNext()) {
            // Only the first viewer with this uid is removed; any duplicates of it stay in the
            // list.
            UserListItemModel viewerModel = iterator.next();
            if (viewerModel != null && uid == viewerModel.uid) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Updates the viewer list with new data.
     * Skips items of type 2 and removes viewers that are already on the seat list.
     *
     * @param modelList   List of UserListItemModel from room data
     * @param seatList    List of SytaVexUserSeatModel representing current seats
     */
    public void updateViewers(List<UserListItemModel> modelList, List<SytaVexUserSeatModel> seatList) {
        // Clearing first means null or empty input still posts an empty list.
        viewers.clear();

        if (modelList == null || modelList.size() == 0) {
            viewers.postItems();
            return;
        }

        List<SytaVexInviteViewerModel> viewerModelList = toViewerModels(modelList);
        // When logged in over TCP, the first converted entry is always dropped.
        if (UserConfig.isTcpLogin() && !viewerModelList.isEmpty()) {
            viewerModelList.remove(0);
        }

        // Each seated uid removes at most one viewer.
        if (seatList.size() > 0) {
            for (SytaVexUserSeatModel seatModel : seatList) {
                removeViewer(StringUtils.toInt(seatModel.uid), viewerModelList);
            }
        }

        viewers.clear();
        viewers.addAll(viewerModelList);
        viewers.postItems();
    }

    /**
     * Marks a viewer as invited by UID.
     *
     * @param uid User ID of the viewer to mark as invited
     */
    public void markInvited(int uid) {
        // The copy holds the same model objects, so setting hasInvite changes the items that are
        // posted.
        List<SytaVexInviteViewerModel> list = new ArrayList<>(viewers.getItems());
        if (list.size() <= 0) {
            return;
        }

        boolean updated = false;
        for (SytaVexInviteViewerModel viewerModel : list) {
            if (viewerModel.uid == uid) {
                // Recording the uid lets the invited mark survive the next updateViewers rebuild.
                invitedUids.add(uid);
                viewerModel.hasInvite = true;
                updated = true;
                break;
            }
        }

        // Posts only when a viewer matched; unknown uids are neither recorded nor posted.
        if (updated) {
            viewers.postItems();
        }
    }
}
