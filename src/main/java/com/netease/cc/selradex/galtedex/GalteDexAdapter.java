/*
 * Shows game-play entrance models in a RecyclerView and keeps the list in step with view-model
 * data chosen by `mode`. `setup` stores the mode and hands observer registration to
 * `RxUtils.runOnMainAfterBind`. Modes 1 and 2 receive forced entries through
 * `refreshFastEntrance`, which only acts in non-fixed-layout modes. Fixed-layout modes receive
 * normal entries (grid-like) or feature entries (mode 5) through `refreshAllEntrances`. Each
 * refresh stores a shallow clone of the incoming list and redraws everything. Later single-row
 * updates arrive by `playId` from the red-point observer and from event-bus events.
 */
package com.netease.cc.selradex.galtedex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChainedClickListener;
import app.log3.TrackingIds;
import app.recycler.common.BaseCommonAdapter;
import app.recycler.common.BaseCommonVH;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.selradex.entrance3.EntranceItemProvider;
import app.cydelia.ThemeChangeListener;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.JsonInfoBuilder;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.rx2.RxUtils;
import app.ixradex.LifecycleProvider;
import provider.Provider;
import room.playlog.GalteDexLogger;
import selradex.moreentrance.MoreEntranceViewModel;
import viewmodel.selradex.GalteDexViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class GalteDexAdapter extends BaseCommonAdapter<BaseEntranceModel> implements ThemeChangeListener {

    /**
     * `view` may be null; the model is the entrance at the clicked adapter position at the moment
     * of the click.
     */
    public interface OnEntranceClickListener {
        void onClick(@Nullable View view, @NotNull BaseEntranceModel entranceModel);
    }

    private static final String TAG = "GalteDexAdapter";

    /**
     * Keyed by `entranceType`, which is also the view type; key -1 is the first fallback in
     * `onCreateViewHolder` for types with no entry.
     */
    @Inject
    public Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>> controllerFactories;

    // 玩法数据集合
    public ArrayList<BaseEntranceModel> entrances = new ArrayList<>();

    // 玩法模式 {@see GalteDexView}
    private int mode;
    private LifecycleProvider host;

    @Inject
    public GalteDexAdapter() {
    }

    public ArrayList<BaseEntranceModel> getEntrances() {
        return entrances;
    }

    /**
     * Must be called before any data is expected, because `mode` decides which observers register,
     * which click listener is attached and how refreshes are filtered.
     */
    public void setup(Context context, int mode, LifecycleProvider host, Fragment fragment) {
        this.mode = mode;
        this.host = host;
        RxUtils.runOnMainAfterBind(host, () -> observeEntranceData(mode, context, fragment));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCommonVH<BaseEntranceModel> holder, int position) {
        if (entrances == null) {
            return;
        }
        BaseEntranceModel entranceModel = entrances.get(position);

        holder.bind(entranceModel, mode);
        // The order matters: mode 1 gets `fastClickListener` before the grid-like check runs.
        // Grid-like modes get `tabClickListener`, other non-fixed modes get `statClickListener`,
        // and fixed-layout modes that are not grid-like get no listener.
        if (1 == mode) {
            bindClickListener(holder, entranceModel, fastClickListener);
        } else if (GalteDexView.isGridLikeType(mode)) {
            bindClickListener(holder, entranceModel, tabClickListener);
        } else if (!GalteDexView.isFixedLayoutType(mode)) {
            bindClickListener(holder, entranceModel, statClickListener);
        }
        // Each bind pushes the theme currently held in `cydeLia`, so a row picks up a theme change
        // the next time it is bound.
        if (holder.operator instanceof ThemeChangeListener) {
            ((ThemeChangeListener) holder.operator).onThemeChanged(cydeLia);
        }
    }

    @NotNull
    @Override
    public BaseCommonVH<BaseEntranceModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        System.currentTimeMillis();
        Context context = parent.getContext();
        int type = viewType;
        // `viewType` is the entry's `entranceType`. For example, type 42 with no map entry is
        // logged and looked up as -1; if -1 is also missing, `provider` is null and a bare
        // `EntranceItemProvider` is built.
        if (!controllerFactories.containsKey(type)) { // 如果是运行时意料之外的问题
            Logger.warn("TAG_GAME_ROOM_PLAY_TAB", "玩法入口 entranceType在RoomGalteDexVHModule中不存在，请检查代码 type " + type);
            type = -1;
        }
        Provider<BaseEntranceItemProvider<BaseEntranceModel>> provider = controllerFactories.get(type);
        BaseEntranceItemProvider<BaseEntranceModel> controller = null;
        if (provider != null) {
            controller = provider.get();
        } else {
            controller = new EntranceItemProvider(); // 这里的目的是保底不让程序crash，即最坏情况。
            Logger.error("TAG_GAME_ROOM_PLAY_TAB", "玩法入口EntranceController创建异常，entranceType在RoomPlayMethodModule中不存在，需要自行创建保底对象");
        }
        // The layout comes from the controller and depends on `mode`; `attachToRoot` is false
        // because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(controller.getLayoutResource(mode), parent, false);
        return controller.createViewHolder(view);
    }

    /**
     * The tab and fast listeners differ only in event id; both send the play name and id from the
     * clicked model.
     */
    public OnEntranceClickListener tabClickListener = (view, model) ->
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_1_12_5")
                    .addMainInfoPairs("play_name", model.name)
                    .addOtherInfoPairs("play_id", model.playId)
                    .addLogFromPage("N7133", "253011")
                    .send();

    public OnEntranceClickListener fastClickListener = (view, model) -> ClickEventJsonBuilder.newBuilder()
            .setEventIdAndCommon("clk_new_1_12_4")
            .addMainInfoPairs("play_name", model.name)
            .addOtherInfoPairs("play_id", model.playId)
            .addLogFromPage("N7133", "253011")
            .send();

    public OnEntranceClickListener statClickListener = (view, model) -> {
        // 快捷栏点击
        String uid = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
        // Only the exact string "0" is replaced with "-2"; any other anchor uid is sent unchanged.
        if (StringUtils.isNumeric(uid) && "0".equals(uid)) {
            uid = "-2";
        }
        // `buildAndPost` runs while the log message is being concatenated, so the event is posted
        // whether or not verbose logging is shown.
        Logger.verbose("hookGalteDexVHClick", "点击了-->" + new ClickEventBuilder()
                .setId("clk_mob_52_2")
                .buildBasicWithVersion()
                .setRoom1FromRoomData()
                .setRoom2Default()
                .putInfoFromHolder(new JsonInfoBuilder()
                        .put("gametype", ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType())
                        .put("anchor_uid", uid)
                        .put("playid", model.playId)
                        .put("playname", model.name))
                .putLogFrom(TrackingIds.join("G10321", "146427"))
                .buildAndPost());
    };

    /**
     * Modes 1 and 2 observe forced entries. Among fixed-layout modes, grid-like ones observe
     * normal entries and mode 5 observes feature entries; other modes register nothing here.
     */
    private void observeEntranceData(int mode, Context context, Fragment fragment) {
        if (mode == 1 || mode == 2) {
            observeFastEntrance(context);
        }
        if (GalteDexView.isFixedLayoutType(mode)) {
            if (GalteDexView.isGridLikeType(mode)) {
                this.observeTabEntrance(fragment);
            } else if (mode == 5) {
                this.observeFeatureEntrance(fragment);
            }
        }
    }

    /**
     * Set by the first grid-like refresh so the show report is sent once per adapter instance.
     */
    private boolean observed = false;

    /**
     * Later refreshes skip the report even when the list contents differ from the reported ones.
     */
    private void initEntrances() {
        if (!observed) {
            GalteDexLogger.reportEntranceShow(entrances);
            observed = true;
        }
    }

    private void observeTabEntrance(Fragment fragment) {
        if (GalteDexView.isGridLikeType(mode)) {
            Logger.info(TAG, "observeAllTabEntranceData " + this + " fragment " + fragment);
            if (fragment != null && fragment.getActivity() != null) {
                // The view model is taken from the activity, so the same instance is shared with
                // other users in that activity. The fragment is passed as the first argument to
                // `observeNormalEntries`.
                ViewModelProviders.of(fragment.getActivity()).get(GalteDexViewModel.class).observeNormalEntries(fragment, this::refreshAllEntrances);
            }
        }
    }

    private void observeFastEntrance(Context context) {
        Logger.info(TAG, "observeFastEntranceData " + this);
        // If the context is not a `FragmentActivity`, nothing is registered and no error is
        // logged.
        if (context instanceof FragmentActivity) {
            if (mode == 1 || mode == 2) {
                GalteDexViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(GalteDexViewModel.class);
                // Modes 1 and 2 register for forced entries; only mode 1 for red-point updates.
                viewModel.observeForceEntries(this::refreshFastEntrance);
            }
            if (mode == 1) {
                // Red-point updates go through `updateEntrance`, which replaces one row by
                // `playId` instead of reloading the list.
                ViewModelProviders.of((FragmentActivity) context).get(MoreEntranceViewModel.class).observeRedPoint(this::updateEntrance);
            }
        }
    }

    private void observeFeatureEntrance(Fragment fragment) {
        if (mode == 5) {
            Logger.info(TAG, "observeFeatureEntranceData " + this + " fragment " + fragment);
            if (fragment != null && fragment.getActivity() != null) {
                ViewModelProviders.of(fragment.getActivity()).get(GalteDexViewModel.class).observeFeatureEntries(fragment, this::refreshAllEntrances);
            }
        }
    }

    /**
     * Does nothing unless the mode is fixed-layout. The clone keeps later changes to the caller's
     * list out of the adapter, though both lists share the same model objects.
     */
    @MainThread
    public void refreshAllEntrances(ArrayList<BaseEntranceModel> entrances) {
        if (GalteDexView.isFixedLayoutType(mode)) { // 列表类型
            Logger.info(TAG, "refreshAllEntrance " + entrances.size());
            this.entrances = (ArrayList<BaseEntranceModel>) entrances.clone();
            if (GalteDexView.isGridLikeType(mode)) {
                initEntrances();
            }
            notifyDataSetChanged();
        }
    }

    @MainThread
    private void refreshFastEntrance(ArrayList<BaseEntranceModel> entrances) {
        if (!GalteDexView.isFixedLayoutType(mode)) {
            Logger.info(TAG, "refreshFastEntrance " + entrances.size());
            replaceEntrances(entrances);
        }
    }

    @Override
    public int getItemCount() {
        if (entrances == null) {
            return 0;
        }
        return entrances.size();
    }

    // ViewType 即入口的 entranceType
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return type 0 instead of throwing.
        if (position >= 0 && position < entrances.size()) {
            return entrances.get(position).entranceType;
        }
        return 0;
    }

    //  作为fastEntrance的更新，根据前后端互传字段身份标识，做更新
    @MainThread
    private void updateEntrance(BaseEntranceModel newModel) {
        // Only the first entry with an equal `playId` is replaced, at its existing position, and
        // only that row is redrawn; an unknown `playId` changes nothing.
        int index = -1;
        for (int i = 0; i < this.entrances.size(); i++) {
            if (this.entrances.get(i).playId.equals(newModel.playId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            this.entrances.remove(index);
            this.entrances.add(index, newModel);
            notifyItemChanged(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAppDataRcvEvent event) {
        // Event 3 carries a full model that replaces a row; event 5 carries only a `playId`
        // string; other ids are ignored.
        switch (event.eventId) {
            case 3: {
                updateEntrance((BaseEntranceModel) event.data);
                break;
            }
            case 5: {
                if (event.data == null) {
                    return;
                }
                String playID = (String) event.data;
                // Unlike `updateEntrance`, this changes no data and redraws every row with a
                // matching `playId`, not just the first one.
                for (int i = 0; i < entrances.size(); i++) {
                    if (entrances.get(i).playId.equals(playID)) {
                        notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }

    private void bindClickListener(RecyclerView.ViewHolder holder, BaseEntranceModel entranceList,
                                   OnEntranceClickListener clickListener) {
        // Entries without a name get no click-stats listener.
        if (StringUtils.isEmpty(entranceList.name)) {
            return;
        }
        View clickView = null;
        View currentView = holder.itemView;
        // The click target is the item view if it has a listener, otherwise the first direct child
        // that has one. Deeper descendants are not searched, and a ViewGroup with no clickable
        // child is skipped without a warning.
        if (currentView.hasOnClickListeners()) {
            clickView = currentView;
        } else if (currentView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) currentView;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i).hasOnClickListeners()) {
                    clickView = vg.getChildAt(i);
                    break;
                }
            }
        } else {
            Logger.warn("hookGalteDexVHClick", entranceList.name + " play is no click view");
        }
        if (clickView != null) {
            // The listener is chained at most once per view; it reports the entrance currently
            // bound to the holder.
            if (ChainedClickListener.hasChainedListener(clickView)) {
                return;
            }
            ChainedClickListener.chainClickListener(clickView, view -> {
                // The position is read at click time, so a recycled holder reports the entry it
                // currently shows. The bounds check covers a list replaced since the last bind.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && entrances != null && pos < entrances.size()) {
                    dispatchClick(clickListener, entrances.get(pos), view);
                }
            });
        }
    }

    private static void dispatchClick(OnEntranceClickListener clickListener, BaseEntranceModel entranceModel,
                                      @Nullable View view) {
        if (clickListener == null) {
            return;
        }
        clickListener.onClick(view, entranceModel);
    }

    /**
     * Removes only the first entry with `entranceType` 0; for example, types [0, 3, 0] become [3,
     * 0].
     */
    private void removeTypeZeroEntry(ArrayList<BaseEntranceModel> entrances) {
        if (CollectionUtils.isNotEmpty(entrances)) {
            Iterator<BaseEntranceModel> iterator = entrances.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().entranceType == 0) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private void replaceEntrances(ArrayList<BaseEntranceModel> entrances) {
        // The clone is made before filtering, so removing the type-0 entry never touches the
        // caller's list.
        this.entrances = (ArrayList<BaseEntranceModel>) entrances.clone();
        if (!GalteDexView.isFixedLayoutType(mode) && mode == 2) {
            removeTypeZeroEntry(this.entrances);
        }
        notifyDataSetChanged();
    }

    /**
     * Initialised from `ChannelDataController` when the adapter is constructed, replaced by
     * `onThemeChanged`, and may be null.
     */
    @Nullable
    private CydeLia cydeLia = ChannelDataController.getCydeLia();

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        this.cydeLia = cydeLia;
    }
}
