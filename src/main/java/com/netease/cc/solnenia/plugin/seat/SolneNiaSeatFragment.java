/*
 * Shows the seat list of a voice room and lets the user act on each seat: take or give up the host
 * seat, hang up a linked user, toggle one mic or all mics, and open a user card. refreshList
 * builds the rows from the SolneNiaDataManager singleton in a fixed order, with the host always
 * first, and hands them to SeatAdapter. Each SeatViewHolder turns button taps into
 * SolneNiaLinkCallback calls back on the fragment, which shows confirm dialogs and sends the
 * requests. Main-thread EventBus events then refresh the host row, rebuild the list, or animate a
 * single removal. The fragment holds back a rebuild while that removal animation runs.
 */
package com.netease.cc.solnenia.plugin.seat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.ToastUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import user.session.UserDataManager;
import app.solnenia.callback.SolneNiaLinkCallback;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.state2.SolneNiaEvent;
import holder.BaseUserListViewHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.tcp.SolneNiaRequests;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SolneNiaSeatFragment extends BaseFragment implements SolneNiaLinkCallback, View.OnClickListener {

    private static final String LOG_TAG = "SolneNiaSeatFragment";

    /**
     * Shared by the item animator's remove duration and by the hold-back window after a single-row
     * removal, so a rebuild waits until the animation has finished.
     */
    private static final int DELAY_MS = 600;

    public static SolneNiaSeatFragment newInstance() {
        return new SolneNiaSeatFragment();
    }

    private View emptyView;
    private View muteAllButton;
    private SeatAdapter adapter;

    /**
     * Set by removeSeatUser and cleared DELAY_MS later; while it is true, onEvent defers list
     * rebuilds.
     */
    private boolean delayed = false;
    /**
     * Bound to the main looper, so deferred reposts and the flag reset run on the UI thread, as
     * the EventBus MAIN subscriber does.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members are set before the base
        // class's attach logic runs.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // destroyed and recreated; refreshList and refreshHost check the adapter for null for that
        // reason.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Drops pending reposts and the flag reset, so none of them runs after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_hall_seat_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.layout_empty);

        muteAllButton = view.findViewById(R.id.tb_mute_all);
        muteAllButton.setOnClickListener(this);
        // The whole mute-all bar is shown only in manage mode, and this is decided once, when the
        // view is created.
        view.findViewById(R.id.layout_mute_all)
                .setVisibility(SolneNiaDataManager.INSTANCE.isManageMode() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fragment itself is the adapter's callback, so every row action comes back to the
        // SolneNiaLinkCallback methods below.
        recyclerView.setAdapter(adapter = new SeatAdapter(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Inserts appear at once, while removals fade over DELAY_MS; only removeUser triggers that
        // animation, because setUsers uses notifyDataSetChanged.
        itemAnimator.setAddDuration(0);
        itemAnimator.setRemoveDuration(DELAY_MS);
        recyclerView.setItemAnimator(itemAnimator);

        refreshList();
    }

    @Override
    public long getLinkDuration() {
        // Treated by the row countdown as a millisecond timestamp and subtracted from
        // System.currentTimeMillis().
        return SolneNiaDataManager.INSTANCE.getLastUnHostTs();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tb_mute_all) {
            // The button stays disabled until the request succeeds or fails, so repeated taps
            // can't send overlapping requests.
            view.setEnabled(false);
            // The selected state means every mic is off, so a selected button asks for mic 1 (all
            // on) and an unselected one asks for 0.
            requestMuteAll(view.isSelected() ? 1 : 0);
        }
    }

    private void requestMuteAll(int mic) {
        // The request goes out with the channel id and the target mic state; codeResponseMapper
        // turns a non-success reply into an error, which reaches onError on the main thread.
        TcpRxHelper.requestWithParams(59, 112,
                TcpRxHelper.mapOf(
                        "cid", ChannelDataController.getInstance().getChannelId(),
                        "mic", mic))
                .flatMap(RxJsonUtils.codeResponseMapper()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NotNull JSONObject jsonObject) {
                        Logger.info(LOG_TAG, "requestAllMicChange, data: %s", jsonObject);
                        muteAllButton.setEnabled(true);
                        // The toast follows the requested value: the "on" text for 1 and the "off"
                        // text for 0.
                        ToastUtil.show(AppContext2.getContext(),
                                mic == 1 ? R.string.text_audio_hall_seat_mic_on_m_all
                                        : R.string.text_audio_hall_seat_mic_off_m_all, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(LOG_TAG, "requestAllMicChange", throwable);
                        muteAllButton.setEnabled(true);
                        // A server reply that failed may carry a "reason" text, which is shown as
                        // is; any other failure, or an empty reason, falls through to the generic
                        // network error toast.
                        if (throwable instanceof ResultErrorException) {
                            JSONObject data = ((ResultErrorException) throwable).data;
                            if (data != null) {
                                String msg = data.optString("reason");
                                if (StringUtils.isNotEmpty(msg)) {
                                    ToastUtil.showText(getContext(), msg, Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                        }
                        ToastUtil.show(getContext(), R.string.text_btn_audio_hall_network_error, Toast.LENGTH_SHORT);
                    }
                });
    }

    @NonNull
    private SolneNiaLinkListUserModel getHostModel() {
        // A uid of "0" marks the host seat as empty, and its nick is replaced with the empty-host
        // text; bind tests the same "0" at position 0.
        SolneNiaLinkListUserModel hostInfo = SolneNiaLinkListUserModel.parseHostInfo(SolneNiaDataManager.INSTANCE.getHostInfo());
        if ("0".equals(hostInfo.uid)) {
            hostInfo.nick = ResHelper.getString4(R.string.text_audio_hall_empty_host);
        }
        return hostInfo;
    }

    /**
     * Rebuilds every row from the data manager. Index 0 is always the host (placeholder included),
     * which updateHostItem and bind's position 0 branch rely on. Next come the accompany boss and
     * the party boss, if they have a positive uid, and then the regular linked users.
     */
    private void refreshList() {
        if (adapter == null) {
            return;
        }
        List<SolneNiaLinkListUserModel> listUserModels = new ArrayList<>();
        listUserModels.add(getHostModel());
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        SolneNiaLinkListUserModel accompanyUser = dataManager.getAccompanyBossUserModel();
        if (accompanyUser != null && StringUtils.toInt(accompanyUser.uid) > 0) {
            listUserModels.add(accompanyUser);
        }
        SolneNiaLinkListUserModel partyBossUser = dataManager.getPartyBossLinkUserModel();
        if (partyBossUser != null && StringUtils.toInt(partyBossUser.uid) > 0) {
            listUserModels.add(partyBossUser);
        }
        listUserModels.addAll(dataManager.getSolneNiaLinkListUserModels());
        adapter.setUsers(listUserModels);

        // Called after setUsers, so the mute-all state is computed from the new rows, host
        // included.
        updateMuteAllState();
        // The empty view shows only when no row passes isValidId, checked row by row including the
        // host.
        boolean hasUser = false;
        for (SolneNiaLinkListUserModel user : listUserModels) {
            if (StringUtils.isValidId(user.uid)) {
                hasUser = true;
                break;
            }
        }
        emptyView.setVisibility(hasUser ? View.GONE : View.VISIBLE);
    }

    /**
     * Swaps only row 0 and refreshes the mute-all state, leaving the rest of the list untouched.
     */
    private void refreshHost() {
        if (adapter != null) {
            adapter.updateHostItem(getHostModel());
            updateMuteAllState();
        }
    }

    private void updateMuteAllState() {
        // The button is selected when no row has mic 1, which includes an empty list.
        muteAllButton.setSelected(adapter.isAllMicOff());
    }

    @Override
    public void onLinkUserChanged(SolneNiaLinkListUserModel model, boolean force) {
        if (model == null) {
            Logger.warn(LOG_TAG, "onUnHost, model is null");
            return;
        }
        if (getActivity() == null) {
            Logger.warn(LOG_TAG, "onUnHost, activity is null");
            return;
        }
        String hostName = SolneNiaDataManager.INSTANCE.getHostNameInMode();
        // The dialog can be closed with back but not by touching outside; only the positive button
        // sends a request.
        new AlertDialog2.AlertDialogBuilder(getActivity())
                .setTitleText(force ? ResHelper.getString4(R.string.text_audio_hall_force_un_host_tips_title, hostName)
                        : ResHelper.getString4(R.string.text_audio_hall_un_host_tips_title))
                .setMessageText(ResHelper.getString4(force ? R.string.text_audio_hall_force_un_host_tip_content
                        : R.string.text_audio_hall_un_host_tips_content, hostName))
                .setPositiveText(ResHelper.getString4(force ? R.string.text_audio_hall_force_un_host_tip_conform
                        : R.string.text_confirm))
                .setNegativeText(ResHelper.getString4(force ? R.string.clicked_wrong
                        : R.string.text_cancel))
                .setCanceledOnTouchOutside2(false)
                .setCancelable3(true)
                .setPositiveDismissListener((dialog, button) -> unHostUser(force, model, dialog, button))
                .build()
                .show();
    }

    /**
     * The forced path needs the target's uid and drops it when the uid is not positive; the plain
     * path sends unHost without a uid.
     */
    private static void unHostUser(boolean force, @NonNull SolneNiaLinkListUserModel model, ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        if (force) {
            int uid = StringUtils.toInt(model.uid);
            if (uid <= 0) {
                Logger.warn(LOG_TAG, "onUnHost, uid error");
                return;
            }
            SolneNiaRequests.forceUnHost(uid);
        } else {
            SolneNiaRequests.unHost();
        }
    }

    @Override
    public void onLinkUserAdded(SolneNiaLinkListUserModel model) {
        if (model == null) {
            Logger.warn(LOG_TAG, "onHangUp, model is null");
            return;
        }
        if (UserDataManager.isCurrentUser(model.uid)) {
            SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
            // For the current user the request depends on role: leaving the accompany-boss link,
            // exiting party mode, or leaving the channel's link list.
            if (dataManager.isAccompanyBoss()) {
                SolneNiaRequests.leaveAccompanyBossLink();
            } else if (dataManager.isPartyBoss(model.uid)) {
                SolneNiaRequests.requestPartyModeExit();
            } else {
                SolneNiaRequests.removeLinkUser(ChannelDataController.getInstance().getChannelId());
            }
            return;
        }
        // A confirm dialog needs an activity, so a detached fragment ignores the tap.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog2.AlertDialogBuilder(getActivity())
                .setTitleText(ResHelper.getString4(R.string.text_audio_hall_hang_up_tips_title_m))
                .setMessageText(ResHelper.getString4(R.string.text_audio_hall_hang_up_tips_content_m))
                .setPositiveText(ResHelper.getString4(R.string.text_confirm))
                .setNegativeText(ResHelper.getString4(R.string.text_cancel))
                .setCanceledOnTouchOutside2(false)
                .setCancelable3(true)
                .setPositiveDismissListener((dialog, button) -> hangUpUser(model, dialog, button))
                .build()
                .show();
    }

    private static void hangUpUser(@NonNull SolneNiaLinkListUserModel model, ActionDialog dialog, ActionDialog.ButtonAction action) {
        int uid = StringUtils.toInt(model.uid);
        if (uid <= 0) {
            Logger.warn(LOG_TAG, "onHangUp, uid error");
            return;
        }
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        // Boss rows, accompany or party, are hung up through the accompany-boss request; every
        // other seat uses hangUpSeat with the same uid.
        if (dataManager.isUserAccompanyBoss(model.uid) || dataManager.isPartyBoss(model.uid)) {
            SolneNiaRequests.hangUpAccompanyBossUser(uid);
        } else {
            SolneNiaRequests.hangUpSeat(uid);
        }
    }

    @Override
    public void onLinkUserRemoved(SolneNiaLinkListUserModel model) {
        SolneNiaController controller = SolneNiaController.getInstance();
        if (controller != null) {
            controller.requestBecomeHost();
        }
    }

    @Override
    public void onLinkUserClicked(SolneNiaLinkListUserModel model) {
        if (model == null) {
            Logger.warn(LOG_TAG, "onSwitchMic, model is null");
            return;
        }
        int uid = StringUtils.toInt(model.uid);
        if (uid <= 0) {
            Logger.warn(LOG_TAG, "onSwitchMic, uid error");
            return;
        }
        SolneNiaController controller = SolneNiaController.getInstance();
        if (controller == null) {
            return;
        }
        // Toggles the row's mic: mic 1 requests 0, and any other value requests 1.
        controller.requestSingleMicChange(uid, model.mic == 1 ? 0 : 1);
    }

    @Override
    public void onPersonSelected(SolneNiaPanePersonModel model) {
        if (model.uid <= 0) {
            return;
        }
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        int masterUid = dataManager.getMasterInfo() == null ? 0 : dataManager.getMasterInfo().uid;
        OpenUserCardModel userCardModel = new OpenUserCardModel(model.uid,
                masterUid, false, false, 1);
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.showUserCard(getActivity(), userCardModel);
        }
    }

    /**
     * Holds the row models and builds SeatViewHolders that report taps to the listener, which is
     * the fragment in this file.
     */
    public static class SeatAdapter extends RecyclerView.Adapter<SeatAdapter.SeatViewHolder> {

        /**
         * The adapter's own list; setUsers copies the given entries into it, so later changes to
         * the caller's list don't reach the rows.
         */
        private final List<SolneNiaLinkListUserModel> items = new ArrayList<>();
        private final SolneNiaLinkCallback listener;

        public SeatAdapter(@NonNull SolneNiaLinkCallback listener) {
            this.listener = listener;
        }

        /**
         * Null rows are skipped, so a list holding only nulls, or nothing at all, counts as all
         * off.
         */
        public boolean isAllMicOff() {
            for (SolneNiaLinkListUserModel model : items) {
                if (model != null && model.mic == 1) {
                    return false;
                }
            }
            return true;
        }

        @NonNull
        @Override
        public SeatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SeatViewHolder(parent, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull SeatViewHolder holder, int position) {
            holder.bind(position, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setUsers(List<SolneNiaLinkListUserModel> users) {
            items.clear();
            items.addAll(users);
            notifyDataSetChanged();
        }

        /**
         * Replaces only index 0, the host row by the order refreshList keeps; on an empty list it
         * does nothing.
         */
        public void updateHostItem(SolneNiaLinkListUserModel user) {
            if (items.size() > 0) {
                items.set(0, user);
                notifyDataSetChanged();
            }
        }

        /**
         * Removes the first row whose uid matches and animates that removal with
         * notifyItemRemoved; an unknown uid leaves the list as it is.
         */
        public void removeUser(String uid) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                SolneNiaLinkListUserModel user = items.get(i);
                if (user != null && StringUtils.isEqual(user.uid, uid)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0 && index < items.size()) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

        /**
         * Binds one seat row. Tap guards and the countdown are posted on the row's own views, so
         * bind clears them before reuse to keep a recycled holder from acting on an old row.
         */
        public static class SeatViewHolder extends BaseUserListViewHolder {

            private final SolneNiaLinkCallback listener;

            private final TextView markView;
            private final TextView numView;

            private final View micView;
            private final TextView operButton;

            private final TextView countdownView;

            // Shows the un-host cooldown in place of the nick, ticking once per second
            private final Runnable countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    long hostDuration = System.currentTimeMillis() - listener.getLinkDuration();
                    // Example: 12,500 ms after the last un-host timestamp, the row shows 60 - 12 =
                    // 48 and checks again one second later; from 60,000 ms on, or for a timestamp
                    // in the future, it shows the nick again and stops.
                    if (hostDuration > 0 && hostDuration < 60 * 1000) {
                        nickView.setVisibility(View.GONE);
                        countdownView.setVisibility(View.VISIBLE);
                        countdownView.setText(ResHelper.getString4(R.string.text_audio_hall_un_host_cd_tips,
                                60 - hostDuration / 1000));
                        countdownView.postDelayed(this, 1000);
                    } else {
                        nickView.setVisibility(View.VISIBLE);
                        countdownView.setVisibility(View.GONE);
                    }
                }
            };

            public SeatViewHolder(@NonNull ViewGroup parent, SolneNiaLinkCallback listener) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_audio_hall_seat_list_item, parent, false));
                this.listener = listener;
                markView = itemView.findViewById(R.id.tv_mark);
                numView = itemView.findViewById(R.id.tv_num);

                micView = itemView.findViewById(R.id.iv_mic);
                operButton = itemView.findViewById(R.id.btn_oper);

                countdownView = itemView.findViewById(R.id.tv_recommend_cd);

                // Avatar taps go to the listener's onPersonSelected with the parsed person model.
                setOnPersonClickListener(this::onAvatarClick);
            }

            private void onAvatarClick(View view, SolneNiaPanePersonModel person) {
                if (listener != null) {
                    listener.onPersonSelected(person);
                }
            }

            public void bind(int position, SolneNiaLinkListUserModel model) {
                bindPerson(SolneNiaPanePersonModel.parse(model));
                // Stops a countdown left over from an earlier bind of this holder before the row
                // decides whether to start one.
                countdownView.removeCallbacks(countdownRunnable);

                // Row 0 is the host: its label depends on dating mode, and an INVISIBLE label view
                // is set to GONE so it takes no space.
                if (position == 0) {
                    markView.setVisibility(View.VISIBLE);
                    markView.setText(SolneNiaDataManager.INSTANCE.isDatingMode() ? R.string.text_party_or_radio_mode_host_name : R.string.text_audio_hall_manager);
                    markView.setBackgroundResource(R.drawable.bg_audio_hall_seat_manager);
                    if (labelView.getVisibility() == View.INVISIBLE) {
                        labelView.setVisibility(View.GONE);
                    }
                } else if (SolneNiaDataManager.INSTANCE.isUserAccompanyBoss(model.uid)
                        || SolneNiaDataManager.INSTANCE.isPartyBoss(model.uid)) {
                    markView.setVisibility(View.VISIBLE);
                    markView.setText(R.string.text_accompany_boss);
                    markView.setBackgroundResource(R.drawable.bg_audio_hall_seat_boss);
                } else {
                    markView.setVisibility(View.GONE);
                }

                // Seat numbers show only on regular linked rows, not on the host row or either
                // boss row.
                numView.setVisibility(position > 0 && !SolneNiaDataManager.INSTANCE.isUserAccompanyBoss(model.uid)
                        && !SolneNiaDataManager.INSTANCE.isPartyBoss(model.uid) ? View.VISIBLE : View.GONE);
                numView.setText(String.valueOf(model.seq));

                // Only the host row at position 0 can be empty; it gets the placeholder avatar,
                // and no mic icon is shown for it.
                boolean isHostEmpty = position == 0 && "0".equals(model.uid);
                if (isHostEmpty) {
                    BaseImgUtils.loadResource(R.drawable.icon_audio_hall_avatar_empty, avatarView);
                }

                boolean isSelf = UserDataManager.isCurrentUser(model.uid);
                // The current user's own nick is drawn in blue and everyone else's in dark grey.
                nickView.setTextColor(isSelf ? 0xFF0069FF : 0xFF333333);

                // The mic icon is hidden on an empty host seat. Elsewhere it shows in manage mode,
                // on the user's own row, or for an isSolneNiaBlackMemberUpper user.
                micView.setVisibility(isHostEmpty || (
                        !SolneNiaDataManager.INSTANCE.isManageMode() &&
                                !isSelf && !SolneNiaDataManager.INSTANCE.isSolneNiaBlackMemberUpper()
                        ) ? View.GONE : View.VISIBLE);
                // Selected marks a muted mic (mic 0). Any pending re-enable from an earlier tap is
                // cancelled and the icon is enabled again at once.
                micView.setSelected(model.mic == 0);
                micView.removeCallbacks(micEnableRunnable);
                micView.setEnabled(true);
                micView.setOnClickListener(view -> onMicClick(model, view));
                if (position == 0) {
                    // On an empty host seat only the master or a manager gets the "on host"
                    // button. The countdown then starts and hides the nick while the cooldown
                    // runs.
                    if (isHostEmpty) {
                        if (!SolneNiaDataManager.INSTANCE.isMaster() && !SolneNiaDataManager.INSTANCE.isManager()) {
                            operButton.setVisibility(View.GONE);
                        } else {
                            operButton.setVisibility(View.VISIBLE);
                            operButton.setBackgroundResource(R.drawable.selector_audio_hall_btn_host);
                            operButton.setSelected(false);
                            operButton.setText(R.string.text_audio_hall_on_host);
                            operButton.setTextColor(0xFFFFFFFF);
                            operButton.setEnabled(true);
                            operButton.setOnClickListener(view -> onHostClick(model, view));
                        }
                        countdownView.removeCallbacks(countdownRunnable);
                        countdownView.post(countdownRunnable);
                    } else {
                        // An occupied host row shows the give-up button in manage mode or on the
                        // user's own row.
                        if (!SolneNiaDataManager.INSTANCE.isManageMode() && !isSelf) {
                            operButton.setVisibility(View.GONE);
                        } else {
                            operButton.setVisibility(View.VISIBLE);
                            operButton.setBackgroundResource(R.drawable.selector_audio_hall_btn_host);
                            operButton.setSelected(true);
                            // A forced un-host is offered only when the current user is master and
                            // the row belongs to someone else; the same flag picks the button text
                            // and the dialog variant.
                            boolean force = SolneNiaDataManager.INSTANCE.isMaster() && !isSelf;
                            operButton.setText(force ? R.string.text_audio_hall_force_off_host
                                    : R.string.text_audio_hall_off_host);
                            operButton.setTextColor(0xFFFFFFFF);
                            operButton.setEnabled(true);
                            operButton.setOnClickListener(view -> onUnHostClick(model, force, view));
                        }
                        countdownView.setVisibility(View.GONE);
                        nickView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other rows show a red hang-up button, under the same rule: manage mode or
                    // the user's own row.
                    if (!SolneNiaDataManager.INSTANCE.isManageMode() && !isSelf) {
                        operButton.setVisibility(View.GONE);
                    } else {
                        operButton.setVisibility(View.VISIBLE);
                        operButton.setBackgroundResource(R.drawable.selector_audio_hall_btn_hangup);
                        operButton.setSelected(false);
                        operButton.setText(R.string.text_audio_hall_hangup);
                        operButton.setTextColor(0xFFED4757);
                        operButton.setEnabled(true);
                        operButton.setOnClickListener(view -> onHangUpClick(model, view));
                    }
                    countdownView.setVisibility(View.GONE);
                    nickView.setVisibility(View.VISIBLE);
                }
            }

            private void onMicClick(@NonNull SolneNiaLinkListUserModel model, View view) {
                // The icon stays disabled for 5 seconds, or until the next bind, so repeated taps
                // don't send several toggle requests.
                micView.setEnabled(false);
                micView.postDelayed(micEnableRunnable, 5000);
                if (listener != null) {
                    listener.onLinkUserClicked(model);
                }
            }

            private void onHostClick(@NonNull SolneNiaLinkListUserModel model, View view) {
                // Every operate button is locked for 5 seconds after a tap in the same way; a
                // later bind re-enables it earlier.
                operButton.setEnabled(false);
                operButton.postDelayed(operEnableRunnable, 5000);
                if (listener != null) {
                    listener.onLinkUserRemoved(model);
                }
            }

            private void onUnHostClick(@NonNull SolneNiaLinkListUserModel model, boolean force, View view) {
                operButton.setEnabled(false);
                operButton.postDelayed(operEnableRunnable, 5000);
                if (listener != null) {
                    listener.onLinkUserChanged(model, force);
                }
            }

            private void onHangUpClick(@NonNull SolneNiaLinkListUserModel model, View view) {
                operButton.setEnabled(false);
                operButton.postDelayed(operEnableRunnable, 5000);
                if (listener != null) {
                    listener.onLinkUserAdded(model);
                }
            }

            /**
             * Posted by onMicClick and removed in bind, so a recycled row's icon is not re-enabled
             * late.
             */
            private final Runnable micEnableRunnable = new Runnable() {
                @Override
                public void run() {
                    micView.setEnabled(true);
                }
            };

            /**
             * Posted by the three operate-button handlers to lift the 5-second lock.
             */
            private final Runnable operEnableRunnable = new Runnable() {
                @Override
                public void run() {
                    operButton.setEnabled(true);
                }
            };

        }

    }

    /**
     * Runs on the main thread. Types 1 and 2 refresh only the host row, type 4 rebuilds the whole
     * list, and type 106 animates a single removal; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        switch (event.type) {
            case 1:
            case 2:
                refreshHost();
                break;
            case 4:
                // A removal animation is running; refresh once it has finished
                if (delayed) {
                    // The same event is posted again after DELAY_MS and comes back through
                    // onEvent. If another removal has started by then, it is deferred once more.
                    handler.postDelayed(() -> repostEvent(event), DELAY_MS);
                    return;
                }
                refreshList();
                break;
            case 106:
                removeSeatUser(event);
                break;
        }
    }

    /**
     * Needs a successful event whose extra holds the uid to remove. The delay flag is set even
     * when the adapter is null.
     */
    private void removeSeatUser(SolneNiaEvent event) {
        if (!event.success) {
            return;
        }
        if (StringUtils.isEmpty(event.extra)) {
            return;
        }
        if (adapter != null) {
            adapter.removeUser(event.extra);
        }
        delayed = true;
        // The flag clears after the same DELAY_MS the remove animation takes, so deferred rebuilds
        // land once it has finished.
        handler.postDelayed(this::resetDelayFlag, DELAY_MS);
    }

    private void resetDelayFlag() {
        delayed = false;
    }

    /**
     * Posts to the default bus, where this fragment is registered, so the event is handled again
     * as if it had just arrived.
     */
    private static void repostEvent(SolneNiaEvent event) {
        EventBus.getDefault().post(event);
    }

}
