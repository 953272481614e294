/*
 * Lists pending link invitations and lets the user apply for a link, or accept or decline other
 * users' requests. The list comes from SolneNiaDataManager, and onEvent reloads it when bus events
 * arrive. Accepting or declining sends a TCP request through TcpRxHelper, while each row shows a
 * spinner until an event or an error resets it. Removing a row is animated, and a delayed runnable
 * then rebinds the list or shows the empty layout. These runnables are posted on listView and must
 * be cancelled before the view is destroyed.
 */
package com.netease.cc.solnenia.plugin.invitation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.services.AccountManager;
import app.state2.SolneNiaEvent;
import app.tcp.SolneNiaRequests;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaInvitationModel;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.ToastUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.component.ServiceRegistry;

import io.reactivex.android.schedulers.AndroidSchedulers;

import solnenia.invitation.injection.InvitationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.solnenia.invite.SolneNiaInviteController;
import holder.BaseUserListViewHolder;
import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Acts as the InvitationView for every row, so row clicks call back into showPersonPane and
 * showInvitation here.
 */
public class SolneNiaInvitationFragment extends BaseRxFragment implements View.OnClickListener, InvitationView, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public static final String ARG_SEQ = "seq";

    /**
     * This equals the remove-animation duration set in onViewCreated, so a delayed rebind or empty
     * state starts only after a removed row has had that long to animate out.
     */
    public static final int POST_DELAY_MS = 600;

    @Inject
    public SolneNiaInviteController roomLinkManager;

    public String TAG = "SolneNiaInvitationFragment";

    public PullToRefreshRecyclerView listView;
    public InvitationListAdapter adapter;
    public View emptyLayout;
    public View bottomLayout;
    public TextView applyButton;

    /**
     * Both runnables are held in fields so that removeCallbacks can find and cancel them, keeping
     * at most one pending copy of each.
     */
    public final Runnable showEmptyRunnable = () -> showEmptyState();
    public final Runnable refreshRunnable = () -> notifyAdapterChanged();

    /**
     * The Rx error consumer calls this static bridge to reach the private handleLinkError.
     */
    public static void handleAckError(SolneNiaInvitationFragment fragment, SolneNiaInvitationModel item, Throwable t) {
        fragment.handleLinkError(item, t);
    }

    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void enableApplyButton() {
        applyButton.setEnabled(true);
    }

    public static SolneNiaInvitationFragment newInstance(int seq) {
        SolneNiaInvitationFragment fragment = new SolneNiaInvitationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SEQ, seq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so roomLinkManager is set before any later
        // lifecycle step reads it.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy. Events can therefore
        // arrive between onDestroyView and onDestroy, while the view fields still point at
        // detached views.
        EventBusRegisterUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_hall_invitation_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The posted runnables touch emptyLayout, listView and the adapter, so they are removed
        // before the views go away.
        cancelPendingUpdates();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent evt) {
        // Event types 1 and 2 reload the list and the bottom bar, and type 4 refreshes only the
        // bottom bar. Type 100 reports an apply result. For types 101 and 102, a value of 1 also
        // turns off pulling. Type 125 reloads everything. For type 103 the value is a row
        // position: a row whose spinner is running is removed with an animation, and otherwise the
        // whole list is reloaded.
        switch (evt.type) {
            case 1:
            case 2:
            case 4:
                if (evt.type == 1 || evt.type == 2) {
                    refreshList();
                }
                updateViews();
                break;
            case 100:
                showLinkResult(evt);
                break;
            case 101:
            case 102:
                if (evt.value == 1) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                refreshList();
                updateViews();
                break;
            case 125:
                refreshList();
                updateViews();
                break;
            case 103:
                if (isItemLinking(evt.value)) {
                    onInvitationRemoved(evt.value);
                } else {
                    refreshList();
                }
                updateViews();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = view.findViewById(R.id.layout_empty);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        applyButton = view.findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);
        listView = view.findViewById(R.id.recyclerView);
        RecyclerView rv = listView.getRefreshableView();
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only pulling from the end is enabled. onPullDownToRefresh is empty, and
        // onPullUpToRefresh asks the controller for more invitations.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new InvitationListAdapter(this);
        rv.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Additions appear at once and removals animate for 600 ms. onInvitationRemoved defers its
        // rebind by the same amount so the animation is not cut short.
        animator.setAddDuration(0);
        animator.setRemoveDuration((long) (600));
        rv.setItemAnimator(animator);
        // Reaching the end of the list puts the view in the refreshing state. refreshList clears
        // it through onRefreshComplete when new data is loaded.
        rv.addOnScrollListener(new PullToRefreshRecyclerView.LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                listView.setRefreshing(true);
            }
        });
        // The list and the bottom bar are filled straight away from the data manager's current
        // state, without waiting for an event.
        refreshList();
        updateViews();
    }

    /**
     * This returns 0 when the fragment was created without arguments. newInstance always sets the
     * argument.
     */
    public int getSeq() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(ARG_SEQ);
    }

    /**
     * A user who is not logged in over TCP is sent to the login screen and nothing is requested. A
     * logged-in user applies only if the mic permission check passes. If injection left
     * roomLinkManager null, the check is skipped and the request still goes out.
     */
    private void onApplyClicked() {
        if (!UserConfig.isTcpLogin()) {
            AccountManager accountService = ServiceRegistry.getService(AccountManager.class);
            if (accountService != null) {
                accountService.showRoomLoginFragment(getActivity(), "");
            }
            return;
        }
        if (roomLinkManager == null || roomLinkManager.checkMicPermission()) {
            applyForLink();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_apply) {
            onApplyClicked();
        }
    }

    /**
     * The apply button is re-enabled first, whatever the outcome. Server text in extra (on
     * success) or reason (on failure) is shown when present. Otherwise a value of 103 selects the
     * cancel-success or network-error string, and any other value selects the link-success or
     * link-failure string.
     */
    private void showLinkResult(SolneNiaEvent evt) {
        applyButton.setEnabled(true);
        if (evt.success) {
            if (StringUtils.isNotEmpty(evt.extra)) {
                ToastUtil.showText(AppContext2.getContext(), evt.extra, 0);
            } else {
                int resId = evt.value == 103
                        ? R.string.text_audio_hall_request_cancel_link_success
                        : R.string.text_audio_hall_request_link_success;
                ToastUtil.showTextRes(AppContext2.getContext(), resId, 0);
            }
            return;
        }
        if (StringUtils.isNotEmpty(evt.reason)) {
            ToastUtil.showText(AppContext2.getContext(), evt.reason, 0);
        } else {
            int resId = evt.value == 103
                    ? R.string.text_btn_audio_hall_network_error
                    : R.string.text_audio_hall_request_link_failure;
            ToastUtil.showTextRes(AppContext2.getContext(), resId, 0);
        }
    }

    /**
     * A ResultErrorException whose data has a non-empty reason shows that reason. Every other
     * failure shows the generic network-error text. In both cases the row is then reset from its
     * spinner back to its action buttons.
     */
    private void handleLinkError(SolneNiaInvitationModel item, Throwable t) {
        boolean handled = false;
        if (t instanceof ResultErrorException) {
            ResultErrorException e = (ResultErrorException) t;
            if (e.data != null) {
                String reason = e.data.optString("reason");
                if (StringUtils.isNotEmpty(reason)) {
                    handled = true;
                    ToastUtil.showText(getContext(), reason, 0);
                }
            }
        }
        if (!handled) {
            ToastUtil.showTextRes(getContext(), R.string.text_btn_audio_hall_network_error, 0);
        }
        refreshItemState(item);
    }

    public String getApplyButtonText(boolean linking) {
        int resId = linking ? R.string.text_audio_hall_request_link_already
                : R.string.text_btn_audio_hall_invitation_dialog_apply;
        return ResHelper.getString4(resId);
    }

    /**
     * The button is disabled to block repeat taps. The delayed re-enable covers the case where no
     * type-100 result event ever arrives, and the button can come back sooner through
     * showLinkResult.
     */
    private void applyForLink() {
        applyButton.setEnabled(false);
        applyButton.postDelayed(() -> enableApplyButton(), 3000L);
        // The selected flag is set by updateViews and is true when the data manager reports the
        // user already in the invitation list. That flag is sent with the seq argument.
        reportInviteState(applyButton.isSelected());
    }

    /**
     * The row is found by uid, not by reference, so it survives the list being replaced by
     * setItems. Only a row with a visible holder is reset; an off-screen row gets its default
     * state when it is next bound.
     */
    private void refreshItemState(SolneNiaInvitationModel item) {
        if (adapter == null) {
            return;
        }
        int position = adapter.indexOfUser(item);
        if (position == -1) {
            return;
        }
        RecyclerView rv = listView.getRefreshableView();
        InvitationListAdapter.InvitationItemViewHolder holder = (InvitationListAdapter.InvitationItemViewHolder) rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        InvitationListAdapter.InvitationItemViewHolder.refreshState(holder);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        SolneNiaController ctrl = SolneNiaController.getInstance();
        if (ctrl != null) {
            ctrl.requestInvitationList();
        }
    }

    /**
     * This is true only when the row at that position has a holder on screen whose spinner is
     * running. A negative position or a recycled row gives false.
     */
    public boolean isItemLinking(int position) {
        if (position >= 0) {
            RecyclerView rv = listView.getRefreshableView();
            InvitationListAdapter.InvitationItemViewHolder holder = (InvitationListAdapter.InvitationItemViewHolder) rv.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                return holder.isLinking();
            }
        }
        return false;
    }

    public void cancelPendingUpdates() {
        listView.removeCallbacks(showEmptyRunnable);
        listView.removeCallbacks(refreshRunnable);
    }

    /**
     * The row first shows the done icon, then is removed with an animation. Rows are numbered from
     * their position in bind, and notifyItemRemoved does not rebind the rows below. So 600 ms
     * later a full notify renumbers them, or the empty layout is shown if the data manager has no
     * invitations left.
     */
    public void onInvitationRemoved(int position) {
        stopItemLoading(position);
        if (adapter != null) {
            adapter.removeItem(position);
        }
        List<SolneNiaInvitationModel> dataSource = SolneNiaDataManager.INSTANCE.getLinkInvitationUsers();
        if (CollectionUtils.isNotEmpty(dataSource)) {
            cancelPendingUpdates();
            listView.postDelayed(refreshRunnable, (long) POST_DELAY_MS);
        } else {
            cancelPendingUpdates();
            listView.postDelayed(showEmptyRunnable, (long) (POST_DELAY_MS));
        }
    }

    public void reportInviteState(boolean selected) {
        SolneNiaRequests.requestAudioLink(selected, getSeq());
    }

    public void stopItemLoading(int position) {
        if (position < 0) {
            return;
        }
        RecyclerView rv = listView.getRefreshableView();
        InvitationListAdapter.InvitationItemViewHolder holder = (InvitationListAdapter.InvitationItemViewHolder) rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        InvitationListAdapter.InvitationItemViewHolder.finishLoading(holder);
    }

    /**
     * The bottom bar is shown only when a seat can be applied for. The button's selected state and
     * label both follow whether the user is already in the invitation list.
     */
    public void updateViews() {
        SolneNiaDataManager dm = SolneNiaDataManager.INSTANCE;
        boolean showLink = dm.canApplySeat();
        bottomLayout.setVisibility(showLink ? View.VISIBLE : View.GONE);
        boolean applied = dm.isInLinkInvitation();
        applyButton.setSelected(applied);
        applyButton.setText(getApplyButtonText(applied));
    }

    /**
     * The pull-to-refresh state is cleared first, whichever branch runs. A non-empty list cancels
     * any pending empty-state runnable and shows the rows at once. An empty list posts the empty
     * state instead of showing it synchronously.
     */
    public void refreshList() {
        listView.onRefreshComplete();
        SolneNiaDataManager dm = SolneNiaDataManager.INSTANCE;
        List<SolneNiaInvitationModel> dataSource = dm.getLinkInvitationUsers();
        if (CollectionUtils.isNotEmpty(dataSource)) {
            cancelPendingUpdates();
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setItems(dataSource);
            }
        } else {
            cancelPendingUpdates();
            listView.post(showEmptyRunnable);
        }
    }

    @Override
    public void showPersonPane(SolneNiaPanePersonModel user) {
        SolneNiaDataManager dm = SolneNiaDataManager.INSTANCE;
        // The user card gets a master uid of 0 when the data manager has no master info.
        int masterUid = dm.getMasterInfo() == null ? 0 : dm.getMasterInfo().uid;
        OpenUserCardModel u = new OpenUserCardModel(user.uid, masterUid, false, false, 1);
        GlobalService svc = ServiceRegistry.getService(GlobalService.class);
        if (svc != null) {
            svc.showUserCard(getActivity(), u);
        }
    }

    public short getRequestCode() {
        return 104;
    }

    @Override
    public void showInvitation(SolneNiaInvitationModel item, boolean ok) {
        // This sends the accept or decline answer for one invitation. The fields are cid (the
        // current channel), uid (the invited user), eid (replaced by an empty string when null)
        // and ack (1 for accept, 0 for decline). The request goes out with command 59 and code
        // 104. A result that is not successful is turned into an error, and callbacks run on the
        // main thread.
        TcpRxHelper.requestWithParams(59,
                        getRequestCode(),
                        TcpRxHelper.mapOf(new Object[]{"cid",
                                        ChannelDataController.getInstance().getChannelId(),
                                        "uid",
                                        item.uid,
                                        "eid",
                                        (null == item.eid ? "" : item.eid),
                                        "ack",
                                        ok ? 1 : 0}))
                .flatMap(RxJsonUtils.resultDataOrError())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NotNull JSONObject data) {
                        // A successful reply does not change the row, so its spinner keeps running
                        // until a later event or a list rebind replaces it.
                        Logger.info(TAG, "ackAudioLinkReq, data: %s", data);
                        int topHost = data.optInt("uid");
                        // The server's toast is shown only when the uid it returns is not the
                        // current user's.
                        if (!UserDataManager.isCurrentUser(topHost)) {
                            String msg = data.optString("toast_message");
                            if (StringUtils.isNotEmpty(msg)) {
                                ToastUtil.showText(AppContext2.getContext(), msg, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "ackAudioLinkReq", e);
                        // A failed answer shows a toast and puts the row's accept and decline
                        // buttons back.
                        handleAckError(SolneNiaInvitationFragment.this, item, e);
                    }
                });
    }

    /**
     * The adapter owns its own list of invitations. setItems copies the entries into that list, so
     * a later change to the source list is not seen until setItems is called again.
     */
    public static class InvitationListAdapter extends RecyclerView.Adapter<InvitationListAdapter.InvitationItemViewHolder> {

        private final List<SolneNiaInvitationModel> items = new ArrayList<>();
        private final InvitationView listener;

        public InvitationListAdapter(InvitationView listener) {
            this.listener = listener;
        }

        /**
         * A null or empty input leaves the list empty. Every call rebinds all rows.
         */
        public void setItems(List<SolneNiaInvitationModel> newItems) {
            items.clear();
            if (CollectionUtils.isNotEmpty(newItems)) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        /**
         * The position must be in range, or ArrayList.remove throws an IndexOutOfBoundsException.
         * Only this row is announced as removed, so the other rows keep their old numbers until
         * the next full notify.
         */
        public void removeItem(int position) {
            items.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * This returns the index of the first entry whose uid matches target, skipping null
         * entries, or -1 when there is none. target must not be null.
         */
        public int indexOfUser(SolneNiaInvitationModel target) {
            for (int i = 0; i < items.size(); i++) {
                SolneNiaInvitationModel s = items.get(i);
                if (s != null && s.uid == target.uid) {
                    return i;
                }
            }
            return -1;
        }

        @NonNull
        @Override
        public InvitationItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InvitationItemViewHolder(parent, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull InvitationItemViewHolder holder, int position) {
            SolneNiaInvitationModel item = items.get(position);
            holder.bind(position, item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The linking flag is true only between startRotation and stopRotation, meaning while the
         * loading spinner is turning.
         */
        public static class InvitationItemViewHolder extends BaseUserListViewHolder {

            private boolean linking;
            private ObjectAnimator rotationAnimator;
            private final InvitationView listener;
            private final TextView numberText;
            private final ImageView stateIcon;
            private final View waitingView;
            private final View acceptButton;
            private final View declineButton;

            public InvitationItemViewHolder(@NonNull ViewGroup parent, InvitationView controller) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_audio_hall_invite_list_item, parent, false));
                listener = controller;
                numberText = this.itemView.findViewById(R.id.tv_num);
                stateIcon = this.itemView.findViewById(R.id.iv_oper_state);
                waitingView = this.itemView.findViewById(R.id.tv_waiting);
                acceptButton = this.itemView.findViewById(R.id.btn_accept);
                declineButton = this.itemView.findViewById(R.id.btn_decline);
                setOnPersonClickListener(this::onPersonClicked);
            }

            private void onPersonClicked(View v, SolneNiaPanePersonModel user) {
                if (listener != null) {
                    listener.showPersonPane(user);
                }
            }

            /**
             * The spinner is shown before the request is sent. The clicked button's id decides
             * whether it is an accept or a decline.
             */
            private void onOperClick(SolneNiaInvitationModel item, View v) {
                showLoadingState();
                if (listener != null) {
                    listener.showInvitation(item, v.getId() == R.id.btn_accept);
                }
            }

            private void showDoneState() {
                waitingView.setVisibility(View.GONE);
                acceptButton.setVisibility(View.GONE);
                declineButton.setVisibility(View.GONE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_audio_hall_oper_done);
                stopRotation();
            }

            private void showLoadingState() {
                waitingView.setVisibility(View.GONE);
                acceptButton.setVisibility(View.GONE);
                declineButton.setVisibility(View.GONE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_blue_loading);
                startRotation();
            }

            /**
             * In manage mode the row shows the accept and decline buttons; otherwise it shows the
             * waiting label. Either way any spinner is stopped and linking is cleared.
             */
            private void updateActionState() {
                SolneNiaDataManager dm = SolneNiaDataManager.INSTANCE;
                boolean isManager = dm.isManageMode();
                waitingView.setVisibility(isManager ? View.GONE : View.VISIBLE);
                acceptButton.setVisibility(isManager ? View.VISIBLE : View.GONE);
                declineButton.setVisibility(isManager ? View.VISIBLE : View.GONE);
                stateIcon.setVisibility(View.GONE);
                stopRotation();
            }

            /**
             * The animator is built once per holder, with one full turn per 1000 ms, repeating
             * forever at a steady rate. On later calls it is stopped before being started again,
             * so it restarts from 0.
             */
            private void startRotation() {
                if (rotationAnimator == null) {
                    rotationAnimator = ObjectAnimator
                            .ofFloat(stateIcon, "rotation", new float[]{0, 360});
                    rotationAnimator.setDuration(1000);
                    rotationAnimator.setInterpolator(new LinearInterpolator());
                    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                } else {
                    stopRotation();
                }
                rotationAnimator.start();
                linking = true;
            }

            /**
             * This is safe to call before any spinner has run, and it always clears linking.
             */
            private void stopRotation() {
                if (rotationAnimator != null) {
                    rotationAnimator.end();
                    rotationAnimator.cancel();
                }
                linking = false;
            }

            public boolean isLinking() {
                return linking;
            }

            public static void refreshState(InvitationItemViewHolder holder) {
                holder.updateActionState();
            }

            public static void finishLoading(InvitationItemViewHolder holder) {
                holder.showDoneState();
            }

            /**
             * The number is the position plus one, padded to two digits: position 0 shows "01" and
             * position 11 shows "12". Click listeners are rebuilt on every bind so they capture
             * this row's item, not the one a recycled holder showed before. The current user's
             * nickname gets its own color. updateActionState then clears any spinner left over
             * from the holder's previous row.
             */
            public void bind(int position, SolneNiaInvitationModel item) {
                super.bindPerson(SolneNiaPanePersonModel.parse(item));
                numberText.setText(String.format(Locale.getDefault(), "%02d", position + 1));
                View.OnClickListener operClick = (v) -> onOperClick(item, v);
                acceptButton.setOnClickListener(operClick);
                declineButton.setOnClickListener(operClick);
                nickView.setTextColor(UserDataManager.isCurrentUser(item.uid) ? 0xFF0069FF : 0xFF333333);
                updateActionState();
            }
        }
    }
}
