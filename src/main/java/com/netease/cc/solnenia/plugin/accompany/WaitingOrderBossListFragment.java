/*
 * Boss-side waiting list built on the shared invitation fragment. Its rows come from
 * SolneNiaDataManager's boss wait list, which is refreshed by pull-down through
 * SolneNiaController. The list is redrawn when SolneNiaEvent messages of types 120 to 123 arrive,
 * after the base class has handled them. Apply and cancel go straight to SolneNiaRequests with no
 * skill checks. updateViews fully replaces the base version, using seat, queue and boss flags from
 * the data manager.
 */
package com.netease.cc.solnenia.plugin.accompany;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.state2.SolneNiaEvent;
import app.tcp.SolneNiaRequests;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaInvitationModel;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitingOrderBossListFragment extends SolneNiaInvitationFragment {

    @Override
    public short getRequestCode() {
        return 124;
    }

    /**
     * Re-enables the apply button, then picks a toast. On success, event.value 122 selects the
     * cancel-success text and any other value selects the link-success text. On failure, a
     * non-empty event reason is shown as is; otherwise 122 selects the network-error text and
     * other values the link-failure text.
     */
    private void showLinkResultToast(SolneNiaEvent event) {
        applyButton.setEnabled(true);
        if (event.success) {
            // 申请接麦成功
            ToastUtil.showToast(AppContext2.getApplication(), event.value == 122 ?
                    R.string.text_audio_hall_request_cancel_link_success : R.string.text_audio_hall_request_link_success,
                    0);
        } else if (StringUtils.isNotEmpty(event.reason)) {
            ToastUtil.showTextToast(AppContext2.getApplication(), event.reason, 0);
        } else {
            ToastUtil.showToast(AppContext2.getApplication(), event.value == 122 ?
                    R.string.text_btn_audio_hall_network_error : R.string.text_audio_hall_request_link_failure, 0);
        }
    }

    @Override
    public String getApplyButtonText(boolean isInWaitAccompanyQueue) {
        return ResHelper.getString4(isInWaitAccompanyQueue
                ? R.string.text_accompany_has_invitation_seat_order
                : R.string.text_accompany_invitation_seat_order);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        SolneNiaController controller = SolneNiaController.getInstance();
        // With a null controller no request is sent.
        if (controller != null) {
            controller.requestAccompanyBossList();
        }
    }

    @Override
    public void onInvitationRemoved(int position) {
        stopItemLoading(position);
        if (adapter != null) {
            adapter.removeItem(position);
        }

        List<SolneNiaInvitationModel> models = SolneNiaDataManager.INSTANCE.getWaitLinkInvitationBoss();
        if (CollectionUtils.isNotEmpty(models)) {
            this.cancelPendingUpdates();
            listView.postDelayed(refreshRunnable, 600);
        } else {
            this.cancelPendingUpdates();
            listView.postDelayed(showEmptyRunnable, 600);
        }
    }

    @Override
    public void reportInviteState(boolean isInvite) {
        // Sends isInvite directly, unlike the player list, which checks skills first.
        SolneNiaRequests.requestAccompanyBossLink(isInvite);
    }

    @Override
    public void updateViews() {
        SolneNiaDataManager solneNiaDataManager = SolneNiaDataManager.INSTANCE;
        // The bottom bar is hidden while in a seat. The button's selected state and text follow
        // membership of the boss wait list, and the button is hidden for a boss.
        bottomLayout.setVisibility(solneNiaDataManager.isInSeat() ? View.GONE : View.VISIBLE);
        boolean isInAccompanyBossList = solneNiaDataManager.isInWaitAccompanyBossList();
        applyButton.setSelected(isInAccompanyBossList);
        applyButton.setText(getApplyButtonText(isInAccompanyBossList));
        applyButton.setVisibility(solneNiaDataManager.isAccompanyBoss() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshList() {
        // Ends the pull-to-refresh indicator first, so it stops in either branch.
        this.listView.onRefreshComplete();
        List<SolneNiaInvitationModel> models = SolneNiaDataManager.INSTANCE.getWaitLinkInvitationBoss();
        if (CollectionUtils.isNotEmpty(models)) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setItems(models);
            }
        } else {
            // An empty list shows the empty state on a later main-loop pass rather than
            // immediately.
            this.cancelPendingUpdates();
            listView.post(showEmptyRunnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "WaitingOrderBossListFragment";
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // The base handler runs first, and the cases below add boss-list handling on top of it.
        super.onEvent(event);
        switch (event.type) {
            case 120:
                showLinkResultToast(event);
                break;
            case 121:
            case 122:
                // A value of 1 turns off pull-to-refresh; other values leave the mode as it is.
                if (event.value == 1) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                refreshList();
                updateViews();
                break;
            case 123:
                // event.value is used as a row position. A row still in its linking state is
                // removed through onInvitationRemoved; otherwise the whole list is reloaded.
                if (isItemLinking(event.value)) {
                    onInvitationRemoved(event.value);
                } else {
                    refreshList();
                }
                updateViews();
                break;
            default:
                break;
        }
    }
}
