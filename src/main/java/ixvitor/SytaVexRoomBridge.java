/*
 * Implements the room status service by delegating to shared singletons.
 * SytaVexDataManager.INSTANCE supplies room, master, mode and wallpaper data,
 * ChannelDataController supplies the channel id and room mode, and the controller from
 * SytaVexSelriLioController.findController() handles gift reporting. The bridge has no fields, so
 * every instance reads the same global state as it stands at call time.
 */
package ixvitor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.base.controller.window.AbstractRoomFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomDialogFragment;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.gift.SytaVexGiftLinkController;
import com.netease.cc.sytavex.roomcontroller.selrilio.SytaVexSelriLioController;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexMasterInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexRoomInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;
import com.netease.cc.user.model.OpenUserCardModel;

import catalog.CatalogViewModel;
import dialog.DialogHelper;
import app.sytavex.gameaudio.GameAudioExitController;
import app.common.CompatUtils;
import sytavex.SytaVexRoomStatus;
import app.ui.common.StringUtils;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the SytaVexRoomStatus service to the team-audio singletons and gift controllers. When
 * state is missing, calls return false, an empty string or null instead of throwing.
 */
public class SytaVexRoomBridge implements SytaVexRoomStatus {

    /**
     * The injectable no-argument constructor lets Dagger build the instance that goes into the
     * service map; no setup is needed because nothing is stored.
     */
    @Inject
    public SytaVexRoomBridge(){}

    @Override
    public DialogFragment createUserInfoDialog(OpenUserCardModel model) {
        return SytaVexUserInfoDialogFragment.newInstance(model);
    }

    @Override
    public boolean isManager(int uid) {
        return SytaVexDataManager.INSTANCE.isManager(uid);
    }

    /**
     * A null fragment or a missing view model yields false; otherwise the fragment-scoped
     * SytaVexViewModel, created on first access, reports whether the current user opened the mic.
     */
    @Override
    public boolean canShowFloatWindow(AbstractRoomFragment roomFragment) {
        if(roomFragment != null) {
            SytaVexViewModel viewModel
                    = ViewModelProviders.of(roomFragment).get(SytaVexViewModel.class);
            if(viewModel != null) {
                return viewModel.micOpenedByMe;
            }
        }
        return false;
    }

    /**
     * Starts from the stored snapshot JSON, or from an empty object when that string is empty,
     * then overwrites the host, master, optional users, cid, mode, catalog, type and boss keys.
     * For example, no stored snapshot with neither reception nor team mode gives host 0, boss 0
     * and no users key. Malformed stored JSON throws JSONException, which is logged and turned
     * into a null result.
     */
    @Override
    public JSONObject getGiftSnapshot() {
        try {
            SytaVexDataManager tam = SytaVexDataManager.INSTANCE;
            JSONObject jsObj = StringUtils.isEmpty(tam.getGiftSnapShot()) ? new JSONObject()
                    : new JSONObject(tam.getGiftSnapShot());
            if (tam.isReceptionMode()){
                jsObj.put("host", tam.getReceptionHostUid());
            } else {
                jsObj.put("host", 0);
            }
            jsObj.put("master", tam.getMasterUid());
            // Seat entries are added only in team mode, in on-screen seat order, each holding the
            // uid converted to an int and the seat's seq.
            if(tam.isTeamMode()) {
                List<SytaVexUserSeatModel> seats = tam.getOnUISeatList();
                JSONArray jsarr = new JSONArray();
                for (int i = 0; i < seats.size(); i++) {
                    SytaVexUserSeatModel seat = seats.get(i);
                    JSONObject jsSeats = new JSONObject();
                    jsSeats.put("uid", StringUtils.toInt(seat.uid));
                    jsSeats.put("seq", seat.seq);
                    jsarr.put(jsSeats);
                }
                jsObj.put("users", jsarr);
            }
            jsObj.put("cid", ChannelDataController.getInstance().getChannelId());
            SytaVexDataManager tm = SytaVexDataManager.INSTANCE;
            jsObj.put("mode", tm.getMode());
            jsObj.put("catalog", tm.getCatalog());
            jsObj.put("type", ChannelDataController.getInstance().getRoomMode());
            jsObj.put("boss", 0);
            Logger.info("SytaVexGiftSnapshotViewModel", "after cover snapshot:" + jsObj);
            return jsObj;
        } catch (JSONException er) {
            Logger.error("SytaVexGiftSnapshotViewModel", "getSytaVexCoverSnapshot error : ", er.toString());
        }
        return null;
    }

    @Override
    public void onChannelCleared(int channelId) {

    }

    /**
     * Only the float-window state held by GameAudioExitController is cleared; the data in
     * SytaVexDataManager is left unchanged.
     */
    @Override
    public void resetState() {
        GameAudioExitController.clearFloatWindowState();
    }

    /**
     * The fragment's view must exist, since getViewLifecycleOwner throws otherwise. The observer
     * stops getting updates when that view is destroyed. If no view model is set yet, nothing is
     * registered and the call is not retried.
     */
    @Override
    public void observeWallpaper(@NonNull Fragment fragment, Observer<String> observer) {
        SytaVexDataManager sytaVexDataManager = SytaVexDataManager.INSTANCE;
        if (sytaVexDataManager.getSytaVexViewModel() != null) {
            sytaVexDataManager.getSytaVexViewModel().wallpaper.observe(fragment.getViewLifecycleOwner(), observer);
        }
    }

    /**
     * Returns the master uid as a decimal string, or an empty string when no master info is
     * loaded.
     */
    @Override
    public String getMasterUid() {
        SytaVexMasterInfo masterInfo = SytaVexDataManager.INSTANCE.getMasterInfo();
        if (masterInfo == null) {
            return "";
        }
        return String.valueOf(masterInfo.uid);
    }

    /**
     * Cancels exposure for the given app id through the catalog view model's companion; no other
     * work happens here.
     */
    @Override
    public void loadCatalog(int appId) {
        CatalogViewModel.Companion.cancelExposureFor(appId);
    }

    /**
     * Returns true only when a seat controller exists, it has a send-gift controller, and that
     * controller accepts the report; every other case gives false.
     */
    @Override
    public boolean reportRemainCount(int type, int num, int entry, int refreshTime) {
        if(isSytaVexRoom()) {
            SytaVexGiftLinkController controller = giftController();
            if(controller != null) {
                return controller.reportRemainCount(type, num, entry, refreshTime);
            }
        }
        return false;
    }

    /**
     * Returns null when no seat controller is found; otherwise returns whatever that controller
     * gives as its send-gift controller.
     */
    private SytaVexGiftLinkController giftController() {
        SytaVexSelriLioController controller = SytaVexSelriLioController.findController();
        if(controller != null) {
            return controller.getSendGiftController();
        }
        return null;
    }

    /**
     * True while the current room runs the team-audio seat controller.
     */
    private static boolean isSytaVexRoom() {
        return SytaVexSelriLioController.findController() != null;
    }

    @Override
    public void setContainerVisible(boolean visible) {
        if(isSytaVexRoom()) {
            SytaVexGiftLinkController controller = giftController();
            if(controller != null) {
                controller.setContainerVisible(visible);
            }
        }
    }

    @Override
    public boolean needPassword() {
        return SytaVexDataManager.INSTANCE.needPwd();
    }

    @Override
    public void showCreateRoomDialog(Activity activity, FragmentManager fragmentManager) {
        // A null activity or fragment manager means no dialog is shown; the passed manager is used
        // only as a fallback when no room fragment is open.
        if(activity != null && fragmentManager != null) {
            // The dialog is injected by the room's managers, so it goes on the open room fragment.
            Fragment room = SytaVexDataManager.INSTANCE.getRoomFragment();
            DialogHelper.show(activity, room != null ? room.getChildFragmentManager() : fragmentManager,
                    new SytaVexCreateRoomDialogFragment());
        }
    }

    /**
     * Uses the same gating as reportRemainCount: false unless the send-gift controller exists and
     * returns true.
     */
    @Override
    public boolean reportExposure(int area, int type) {
        if(isSytaVexRoom()) {
            SytaVexGiftLinkController controller = giftController();
            if(controller != null) {
                return controller.reportExposure(area, type);
            }
        }
        return false;
    }

    /**
     * Click reports are dropped silently when no send-gift controller is available; the arrays and
     * value are otherwise forwarded as given.
     */
    @Override
    public void reportClick(int area, int type, JSONArray users, JSONArray seqs, JSONObject value) {
        if(isSytaVexRoom()) {
            SytaVexGiftLinkController controller = giftController();
            if(controller != null) {
                controller.reportClick(area, type, users, seqs, value);
            }
        }
    }

    @Override
    public void observeRoleInfo(Runnable runnable) {
        SytaVexDataManager.INSTANCE.observeRoleInfo(runnable);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return CompatUtils.getDrawable(resId);
    }

    @Override
    public Pair<String, String> resolveAnchorInfo(Fragment fragment) {
        SytaVexRoomInfo info = SytaVexDataManager.INSTANCE.getRoomInfo(fragment);
        // Both values default to empty strings, so the pair is never null without room info or a
        // master, though the master's own purl or nick may still be null.
        String purl = "", nick = "";
        if(info != null && info.master != null) {
            purl = info.master.purl;
            nick = info.master.nick;
        }

        return new Pair<>(nick, purl); //房主的nick和purl
    }

    /**
     * Returns the wallpaper URL held by SytaVexDataManager, with no fallback applied here.
     */
    @Override
    public String getRoomBgUrl() {
        return SytaVexDataManager.INSTANCE.getWallpaper();
    }
}
