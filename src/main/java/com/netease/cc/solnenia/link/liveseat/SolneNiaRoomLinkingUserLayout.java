/*
 * Builds a nine-seat link-user panel from an inflated XML layout: a president seat, eight numbered
 * seats, an accompany boss view and a party boss view. setupController wraps the seats in a
 * SolneNiaSeatViewController. refreshData then pulls the accompany boss, host and link-user list
 * and cross-PK info from the SolneNiaDataManager singleton and SolneNiaPkController, and pushes
 * them into the controller and views. Other methods rewire the ConstraintLayout constraints of the
 * president seat and accompany boss view for order-demand and accompany-seat states, show or hide
 * the party boss view by party mode, and forward PK animation state to every seat. Calls that need
 * the controller silently do nothing before setupController.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;
import com.netease.cc.solnenia.controller.audiohallpk.VoiceLinkPKInfo;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaSeatViewController;
import com.netease.cc.solnenia.link.view.AccompanyBossDemandLayout;
import com.netease.cc.solnenia.link.view.SeatSvgaView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;

import app.ui.common.DensityUtil;

import solnenia.pk.SolneNiaPkController;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class SolneNiaRoomLinkingUserLayout extends BaseSolneNiaModeLayout {

    private static final String TAG = "SolneNiaRoomLinkingUserLayout";
    /**
     * Equals the nine views added in initViews: one president plus item_1 to item_8.
     */
    private static final int SEAT_COUNT = 9;

    /**
     * Index 0 is the president and indices 1 to 8 are item_1 to item_8. getSeatView(seatId) relies
     * on this order.
     */
    private List<SolneNiaLinkingUserItemView> seatViews = new ArrayList<>();
    private RelativeLayout container;
    private SolneNiaAccompanyBossView accompanyBossView;
    private SolneNiaPartyBossView partyBossView;

    public SolneNiaRoomLinkingUserLayout(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so both paths inflate the views. The
     * three-argument base constructor is not overridden here.
     */
    public SolneNiaRoomLinkingUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_audio_hall_link_user_liast_view_voicelive, this);
        container = findViewById(R.id.layout_container);

        // Added first so the president is always seat index 0.
        SolneNiaLinkingUserItemView headerView = findViewById(R.id.item_audio_hall_president);
        headerView.markAsPresident();
        seatViews.add(headerView);

        seatViews.add(findViewById(R.id.item_1));
        seatViews.add(findViewById(R.id.item_2));
        seatViews.add(findViewById(R.id.item_3));
        seatViews.add(findViewById(R.id.item_4));
        seatViews.add(findViewById(R.id.item_5));
        seatViews.add(findViewById(R.id.item_6));
        seatViews.add(findViewById(R.id.item_7));
        seatViews.add(findViewById(R.id.item_8));

        accompanyBossView = findViewById(R.id.audio_hall_item_pei_wan_boss);
        partyBossView = findViewById(R.id.audio_hall_item_party_boss);
    }

    @Override
    public void resetLayout() {

    }

    @Override
    public void setupController() {
        // Must run before the controller-dependent methods (updateSeatData, getGiftSvgaViews, the
        // click listener setter) do anything.
        controller = new SolneNiaSeatViewController(SEAT_COUNT, container, seatViews, true, getContext());
        controller.setAccompanyBossView(accompanyBossView);
        controller.setPartyBossView(partyBossView);
    }

    @Override
    public void refreshData() {
        // The same accompany boss model is shown in its own view and also passed to the controller
        // as the self link user.
        SolneNiaLinkListUserModel accompanyBoss = SolneNiaDataManager.INSTANCE.getAccompanyBossUserModel();
        setAccompanyBossData(accompanyBoss);

        BaseSolneNiaPKController pkController = SolneNiaPkController.getInstance();
        List<SolneNiaLinkListUserModel> list = SolneNiaDataManager.INSTANCE.getHostAndLinkUserList();
        // pkInfo is null when no PK controller instance exists; updateSeatData accepts a null
        // pkInfo.
        VoiceLinkPKInfo crossPkInfo = pkController == null ? null : pkController.getPkInfo();
        updateSeatData(list, crossPkInfo, accompanyBoss);

        refreshPartyBoss();
    }

    public SolneNiaAccompanyBossView getAccompanyBossView() {
        return accompanyBossView;
    }

    @Override
    public List<SeatSvgaView> getGiftSvgaViews() {
        // Returns null before setupController, so getGiftSvgaView then looks up its seat id in a
        // null list.
        return controller != null ? controller.getSvgaViews() : null;
    }

    public SeatSvgaView getPartyBossSvgaView() {
        // Returns null outside party mode even when a controller exists.
        if (controller == null || !SolneNiaDataManager.INSTANCE.isPartyMode()) {
            return null;
        }
        return controller.getPartyBossSvgaView();
    }

    public SolneNiaPartyBossView getPartyBossView() {
        return partyBossView;
    }

    @Override
    public List<SolneNiaLinkingUserItemView> getSeatViews() {
        return seatViews;
    }

    @NotNull
    @Override
    public View getGiftContainerView() {
        // Gift animations use this whole layout as their container.
        return this;
    }

    /**
     * 更新多人音频直播间麦位
     */
    public void updateSeatData(List<SolneNiaLinkListUserModel> list, @Nullable VoiceLinkPKInfo pkInfo,
                               SolneNiaLinkListUserModel accompanyBoss) {
        // Without a controller, only the accompany boss view is updated.
        if (controller != null) {
            controller.updateLinkUsers(list, pkInfo);
            controller.setSelfLinkUser(accompanyBoss);
        }
        accompanyBossView.setData(accompanyBoss);
    }

    public void showPartyBossUpgradeTip() {
        try {
            // Shows a 223 by 172 dp image, centered horizontally 20 dp from the top and added
            // above existing children. It removes itself 1500 ms later. Exceptions are logged, not
            // rethrown.
            ImageView view = new ImageView(getContext());
            view.setImageResource(R.drawable.icon_audio_hall_party_boss_upgrade_tip);
            LayoutParams lp = new LayoutParams(DensityUtil.dpIntToPx(223), DensityUtil.dpIntToPx(172));
            lp.addRule(CENTER_HORIZONTAL);
            lp.topMargin = DensityUtil.dpIntToPx(20);
            view.setLayoutParams(lp);

            addView(view);
            view.postDelayed(() -> removeTipView(view), 1500L);
        } catch (Exception e) {
            Logger.error("showPartyBossUpgradeTip", e);
        }
    }

    private void removeTipView(ImageView view) {
        removeView(view);
    }

    public void setAccompanyBossData(SolneNiaLinkListUserModel accompanyBoss) {
        accompanyBossView.setData(accompanyBoss);
    }

    public void updateSeatStatus(boolean isOpen, String pkUrl) {
        // Every seat and the party boss view get the same isOpen flag and pkUrl.
        if (seatViews != null && seatViews.size() > 0) {
            for (SolneNiaLinkingUserItemView itemView : seatViews) {
                itemView.updateCrossPkAnim(isOpen, pkUrl);
            }
        }

        if (partyBossView != null) {
            partyBossView.updateAudioCrossPk(isOpen, pkUrl);
        }
    }

    public void refreshPartyBoss() {
        // Outside party mode, the party boss view is left untouched.
        if (SolneNiaDataManager.INSTANCE.isPartyMode()) {
            if (partyBossView != null) {
                partyBossView.refreshSeatState();
            }
        }
    }

    public void updateAccompanyOrderDemand(AccompanySendOrderDemandModel demand) {
        // The demand is stored in the data manager before the layout changes, including when it is
        // null.
        SolneNiaDataManager.INSTANCE.setAccompanySendOrderDemandModel(demand);
        AccompanyBossDemandLayout layoutDemand = findViewById(R.id.layout_audio_hall_accompany_order_demand);
        SolneNiaLinkingUserItemView president = findViewById(R.id.item_audio_hall_president);
        // A null demand, or one that is not sending, takes the else branch. While sending, the
        // demand layout appears, the president loses its endToStart link, and the accompany boss
        // loses its startToEnd link and gets a 12.5 dp end margin. Otherwise the president is
        // linked to view_host_center, the accompany boss to view_center, and the margin goes back
        // to 0.
        if(demand != null && demand.isOrderSending()) {
            layoutDemand.setVisibility(View.VISIBLE);

            //修改president
            ConstraintLayout.LayoutParams paramsPresident = (ConstraintLayout.LayoutParams) president.getLayoutParams();
            paramsPresident.endToStart = ConstraintLayout.LayoutParams.UNSET;
            // setLayoutParams is needed to apply the changed constraints; mutating the params
            // object alone does not trigger a relayout.
            president.setLayoutParams(paramsPresident);

            //修改accompanyboss
            ConstraintLayout.LayoutParams paramsBoss = (ConstraintLayout.LayoutParams) accompanyBossView.getLayoutParams();
            paramsBoss.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            paramsBoss.setMarginEnd(DensityUtil.dpToPxScreen(12.5f));
            accompanyBossView.setLayoutParams(paramsBoss);
        } else {
            layoutDemand.setVisibility(View.GONE);
            //修改president
            ConstraintLayout.LayoutParams paramsPresident = (ConstraintLayout.LayoutParams) president.getLayoutParams();
            paramsPresident.endToStart = R.id.view_host_center;
            president.setLayoutParams(paramsPresident);

            //修改accompanyboss
            ConstraintLayout.LayoutParams paramsBoss = (ConstraintLayout.LayoutParams) accompanyBossView.getLayoutParams();
            paramsBoss.startToEnd = R.id.view_center;
            paramsBoss.setMarginEnd(0);
            accompanyBossView.setLayoutParams(paramsBoss);
        }
        // Called in both branches, so the demand view also receives null.
        layoutDemand.setDemand(demand);
    }

    /**
     * With the accompany seat shown, the president spans from the head seat's start to the host
     * center's start. Without it, both ends of the president attach to view_host_center, centering
     * it there, and the accompany boss is hidden. Each seat's accompany order button follows the
     * same flag.
     */
    public void updateHostSeatLayout(boolean isShowAccompanySeat) {
        SolneNiaLinkingUserItemView president = findViewById(R.id.item_audio_hall_president);
        // The cast assumes the president's parent is a ConstraintLayout.
        ConstraintLayout.LayoutParams paramsPresident = (ConstraintLayout.LayoutParams) president.getLayoutParams();
        if (isShowAccompanySeat) {
            paramsPresident.startToStart = R.id.layout_audio_hall_head_seat;
            paramsPresident.endToStart = R.id.view_host_center;
            paramsPresident.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            accompanyBossView.setVisibility(View.VISIBLE);
        } else {
            paramsPresident.startToStart = R.id.view_host_center;
            paramsPresident.endToEnd = R.id.view_host_center;
            paramsPresident.endToStart = ConstraintLayout.LayoutParams.UNSET;
            accompanyBossView.setVisibility(View.GONE);
        }
        president.setLayoutParams(paramsPresident);

        for (SolneNiaLinkingUserItemView seatView : seatViews) {
            seatView.updateAccompanyOrderButton(isShowAccompanySeat);
        }
    }

    /**
     * In party mode the view is shown and bound to seat info; otherwise it is hidden and its badge
     * cleared.
     */
    public void refreshPartyBossView() {
        if (partyBossView == null) {
            return;
        }

        if (SolneNiaDataManager.INSTANCE.isPartyMode()) {
            partyBossView.setVisibility(View.VISIBLE);
            partyBossView.bindSeatInfo();
        } else {
            partyBossView.setVisibility(View.GONE);
            partyBossView.clearBadge();
        }
    }

    /**
     * 设置麦位点击事件
     */
    @Override
    public void setOnSolneNiaLiveSeatClickListener(seatclick.AudioHallLiveSeatClickListener listener) {
        // A listener set before setupController is dropped, not stored for later.
        if (controller != null) {
            controller.setListener(listener);
        }
    }

    public void setOnSitPartyBossListener(SolneNiaPartyBossView.SeatClickGate clickGate) {
        // Forwards the gate to the party boss view and is skipped if that view is missing.
        if (partyBossView != null) {
            partyBossView.setSitBossSeatInterface(clickGate);
        }
    }
}
