/*
 * Builds the room's short row of play entrances from the recommended app list, publishes it
 * through GalteDexViewModel, and answers lookups on the entrance view for other room code.
 * onRegister attaches the LiveData observers and the EventBus subscription, and hands this
 * controller to the play manager. onViewAttached puts a GalteDexView into the portrait container.
 * Changes to the recommended list or the normal entries, and SolneNiaEvent types 1, 2 and 4, all
 * rerun updateEntranceData, which trims the filtered list to zero, one or two entries by room mode
 * and posts it to forceEntries. onDestroy undoes the registrations made in onRegister and
 * onViewAttached.
 */
package com.netease.cc.selradex.galtedex;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.rx2.queue.CcQueue;

import telmevia.SolneNiaView;

import app.util6.CollectionUtils;

import app.component.ServiceRegistry;

import app.room.di.RxRoomController;

import app.room.keys.QuickEntranceHolder;

import app.state2.SolneNiaEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import room.playlog.GalteDexLogger;

import app.selradex.playtype.PlayTypeChecks;

import app.services.GamePluginService;

import app.roomcontroller.ControllerRegistry;

import app.rx.scheduler.CcRxHelper;

import viewmodel.selradex.GalteDexViewModel;
import viewmodel.selradex.RoomAppViewModel;

@FragmentScope
public class GalteDexController2 extends RxRoomController {

    /**
     * Created only in onViewAttached when the portrait container exists and null otherwise, so
     * every accessor checks it before use.
     */
    private GalteDexView galteDexView;

    /**
     * Set in onRegister. onViewAttached passes it to the GalteDexView constructor, so it is null
     * there unless onRegister ran first and found an activity.
     */
    private FragmentActivity activity;

    private View moreActEntranceView;

    private GalteDexViewModel galteDexViewModel;

    /**
     * Holds the last recommended list by reference. updateEntranceData reads it, and when it is
     * empty an empty entrance list is posted.
     */
    private List<RoomAppModel> roomAppModelList = new ArrayList<>();

    /**
     * The trimmed list last posted to forceEntries. Each update replaces it rather than changing
     * it in place, and emitSortedEntrances reads it later on the play queue.
     */
    private ArrayList<BaseEntranceModel> finalEntranceList = new ArrayList<>();

    private View quickEntranceView;

    /**
     * Only filterVisibleEntrances is used here, to turn the stored app models into visible
     * entrance models.
     */
    @Inject
    public GalteDexController galteDexRepository;

    @Inject
    public GalteDexAdapter galteDexAdapter;

    @Inject
    public GalteDexController2(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Ignores its argument: any change to the normal entries recomputes from roomAppModelList.
     */
    private void refreshEntrances(ArrayList selraDexAppList) {
        updateEntranceData();
    }

    /**
     * Runs as the queued task on CcQueue.QUEUE_ROOM_PLAY, so it reads finalEntranceList when the
     * queue runs it, which may already be a newer list. It logs the play ids joined by spaces and
     * reports the list; the returned 0 is not used, because the subscribe() call passes no
     * consumer.
     */
    private Integer emitSortedEntrances() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (BaseEntranceModel entrance : finalEntranceList) {
            sb.append(entrance.playId).append(" ");
        }
        Logger.info("TAG_GAME_ROOM_PLAY_TAB",
                "updateFinalShowEntrance after sort " + sb + "   fast emit data");
        GalteDexLogger.reportPlayClickNew(finalEntranceList);
        return 0;
    }

    /**
     * Observer for the recommend list. The incoming list is kept by reference rather than copied,
     * and the entrances are recomputed at once.
     */
    private void resetAllEntrances(List<RoomAppModel> config) {
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "resetAllEntrance req");
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "inner resetAllEntrance config size %d",
                config.size());
        roomAppModelList.clear();
        roomAppModelList = config;
        updateEntranceData();
    }

    private void updateEntranceData() {
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "updateEntranceData fast entrance");
        // An empty list stops before filtering and clears the shown entries.
        if (roomAppModelList.size() == 0) {
            if (galteDexViewModel != null) {
                galteDexViewModel.getForceEntries().postValue(new ArrayList<>());
            }
            return;
        }
        // Stays 0 for type eleven rooms, so no entrances are shown there.
        int entranceCount = 0;
        ArrayList<BaseEntranceModel> entranceModelList = galteDexRepository.filterVisibleEntrances(roomAppModelList);
        if (!PlayTypeChecks.isTypeEleven(getRoomType())) {
            // Audio, fun-live and special-mode rooms show one entrance, or none while the
            // SolneNiaView tip is showing. Other rooms show one when the room app view model holds
            // an outside feature list, and two otherwise.
            if (ChannelDataController.isAudioLiveRoom() || ChannelDataController.isFunLiveRoom()
                    || ChannelDataController.getInstance().isSpecialMode()) {
                SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                if (solneNiaView == null || !solneNiaView.isShowingTip()) {
                    entranceCount = 1;
                }
            } else if (getFragment3() != null && ViewModelProviders.of(getFragment3())
                    .get(RoomAppViewModel.class).getOutsideFeatureList().getValue() != null){
                entranceCount = 1;
            } else {
                entranceCount = 2;
            }
        }
        // Example: four visible entrances with entranceCount 2 keep the first two. One visible
        // entrance with count 2 keeps one, because Math.min caps the end index so subList stays in
        // range.
        finalEntranceList = new ArrayList<>(entranceModelList.subList(0,
                Math.min(entranceModelList.size(), entranceCount)));

        // Logging and reporting are queued on the room play queue. The bare subscribe() starts the
        // flowable and ignores its result.
        CcRxHelper.flowableOnQueue(CcQueue.QUEUE_ROOM_PLAY, this::emitSortedEntrances, this)
                .subscribe();

        // postValue delivers the list on the main thread later, so LiveData readers may briefly
        // still see the previous list.
        if (galteDexViewModel != null) {
            galteDexViewModel.getForceEntries().postValue(finalEntranceList);
        }
    }

    @Override
    public void onViewAttached(View view) {
        ViewGroup galteDexPortrait = view
                .findViewById(R.id.play_entrance_in_portrait_container);
        // Only the portrait container gets a view. Without it, galteDexView and
        // moreActEntranceView stay null, and the accessors below return null or an empty list.
        if (galteDexPortrait != null) {
            galteDexView = new GalteDexView(activity, 1);
            galteDexView.setAdapter(galteDexAdapter);
            // The adapter is registered on EventBus here and unregistered in onDestroy.
            EventBusRegisterUtil.register(galteDexAdapter);
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "new GalteDexView %s adapter %s",
                    galteDexView, galteDexAdapter);
            galteDexPortrait.addView(galteDexView);
            moreActEntranceView = view
                    .findViewById(R.id.play_more_act_entrance_in_portrait_container);
            // Kept for postQuickEntrance, which posts nothing while this is null.
            quickEntranceView = view.findViewById(QuickEntranceHolder.BTN_QUICK_ENTRANCE);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes onRegister by removing this subscriber and clearing this controller from the play
        // manager, then undoes the adapter registration made in onViewAttached.
        EventBusRegisterUtil.unregister(this);
        SelraDexManager playManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (playManager != null) {
            playManager.setMoreGalteDex(null);
        }
        EventBusRegisterUtil.unregister(galteDexAdapter);
        super.onDestroy();
    }

    /**
     * Forwards the play id to the view. It does nothing before the portrait view exists.
     */
    public void highlightEntrance(String playId) {
        if (galteDexView != null) {
            galteDexView.notifyVisibleItems(playId);
        }
    }

    public void onEntranceClick(String playId) {
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "click entrance %s", playId);
    }

    /**
     * Searches the list last delivered to forceEntries, which just after a postValue may not be
     * the newest. Example: entries [a, b] with playId b give 1, while a missing id, a null list or
     * an empty list give -1.
     */
    public int indexOfPlayId(String playId) {
        ArrayList<BaseEntranceModel> entranceModels = (ArrayList<BaseEntranceModel>) galteDexViewModel.getForceEntries().getValue();
        if (CollectionUtils.isNullOrEmpty(entranceModels)) {
            return -1;
        }
        int position = 0;
        for (BaseEntranceModel model : entranceModels) {
            if (model.playId.equals(playId)) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Type eleven rooms look up btn_play_more in the root view. Other rooms get the portrait
     * more-act view, which is null if the portrait container was missing.
     */
    public View getMoreButtonView(boolean isPlayTypeEleven) {
        if (isPlayTypeEleven) {
            return getRootView().findViewById(R.id.btn_play_more);
        } else {
            return moreActEntranceView;
        }
    }

    @Nullable
    public View findEntranceView(boolean isPlayTypeEleven, String playId) {
        GalteDexView currentEntranceView ;
        if (isPlayTypeEleven) {
            currentEntranceView = null;
        } else {
            currentEntranceView = galteDexView;
        }
        // Type eleven rooms, and rooms without the portrait view, always get null.
        if (currentEntranceView != null) {
            return currentEntranceView.findViewByPlayId(playId);
        }
        return null;
    }

    @Nullable
    public View getMoreActEntranceView(boolean isPlayTypeEleven) {
        if (isPlayTypeEleven) {
            return null;
        }
        return moreActEntranceView;
    }

    /**
     * Type eleven rooms and rooms without the portrait view get a fresh empty list.
     */
    public List<String> getPlayIdList(boolean isTypeEleven) {
        GalteDexView currentGalteDexView = isTypeEleven ? null : galteDexView;
        if (currentGalteDexView != null) {
            return currentGalteDexView.getPlayIdList();
        }
        return new ArrayList<>();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        SelraDexManager playManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (playManager != null) {
            playManager.setMoreGalteDex(GalteDexController2.this);
        }
        activity = getActivity3();
        // Observers are attached only when an activity exists; without one, galteDexViewModel
        // stays null and nothing is posted.
        if (activity != null) {
            galteDexViewModel = ViewModelProviders.of(activity)
                    .get(GalteDexViewModel.class);
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "fast register observe");

            // Each recommend-list change replaces the stored app models and recomputes the
            // entrances.
            ViewModelProviders
                    .of(getFragment3())
                    .get(RoomAppViewModel.class)
                    .getRecommendList()
                    .observe(getFragment3(), this::resetAllEntrances);

            // The play list's quick entry goes to the room bar's quick entrance, where the
            // business controller of its play takes it up.
            ViewModelProviders
                    .of(getFragment3())
                    .get(RoomAppViewModel.class)
                    .getQuickEntryModel()
                    .observe(getFragment3(), this::postQuickEntrance);

            // Normal-entry changes only trigger a recompute from the stored recommend list.
            ViewModelProviders
                    .of(activity)
                    .get(GalteDexViewModel.class)
                    .observeNormalEntries(getFragment3(), this::refreshEntrances);
        }
    }

    /**
     * A list without a quick entry, or a room bar without the quick entrance, posts nothing.
     */
    private void postQuickEntrance(RoomAppModel quickEntryModel) {
        if (quickEntryModel != null && quickEntranceView != null) {
            EventBus.getDefault().post(new QuickEntranceHolder(quickEntranceView, quickEntryModel));
        }
    }

    /**
     * Runs on the main thread. Types 1, 2 and 4 rerun the entrance count, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        if (event.type == 1
                || event.type == 2
                || event.type == 4) {
            updateEntranceData();
        }
    }
}
