/*
 * Seven-seat dating-mode layout that inflates its own view tree and delegates seat views, the top
 * bar and the gift container to a dating link controller. setupController starts that controller
 * listening, then builds the seat view controller over its seat views. release stops listening,
 * and refreshData pushes the host and link user list from the data manager. The click listener
 * reaches the seats only after setupController has run.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaDatingLinkController;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaSeatViewController;
import com.netease.cc.solnenia.link.liveseat.widget.DatingLinkTopBarView;
import com.netease.cc.solnenia.link.view.SeatSvgaView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import java.util.List;

import seatclick.AudioHallLiveSeatClickListener;

public class SolneNiaDatingLinkingUserLayout extends BaseSolneNiaModeLayout {

    private static final String TAG = "DatingLinkingUserLayout";
    private static final int SEAT_COUNT = 7;

    private SolneNiaDatingLinkController datingController;

    public SolneNiaDatingLinkingUserLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflation comes first because the dating controller is built against this layout, and
        // getSeatViews reads its seat views from it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_audio_hall_dating_linking_user_list, this);
        datingController = new SolneNiaDatingLinkController(this);
    }

    @Override
    public void setupController() {
        if (datingController != null) {
            datingController.startListening();
        }
        // Built after listening starts, from the dating controller's seat views; each call
        // replaces any previous seat controller.
        controller = new SolneNiaSeatViewController(SEAT_COUNT, this, getSeatViews(), true, getContext());
    }

    @Override
    public void release() {
        super.release();
        if (datingController != null) {
            datingController.stopListening();
        }
    }

    @Override
    public void resetLayout() {
        if (datingController != null) {
            datingController.onResumeRefresh();
        }
    }

    @Override
    public void refreshData() {
        if (controller != null) {
            // Does nothing before setupController has created the controller; the second argument
            // is passed as null.
            controller.updateLinkUsers(SolneNiaDataManager.INSTANCE.getHostAndLinkUserList(), null);
        }
    }

    public DatingLinkTopBarView getDatingLinkTopBarView() {
        return datingController == null ? null : datingController.getTopBar();
    }

    @NonNull
    @Override
    public View getGiftContainerView() {
        return datingController.getActiveLayout();
    }

    @Override
    public List<SeatSvgaView> getGiftSvgaViews() {
        return (controller != null ? controller.getSvgaViews() : null);
    }

    @Override
    public List<? extends BaseSolneNiaSeatView> getSeatViews() {
        return datingController.getUserSeatViews();
    }

    public void updateTopBarAndStage(String topBarData, String topBarTitle) {
        if (datingController != null) {
            // The title is passed before the data, the reverse of this method's own parameter
            // order.
            datingController.updateTitleInfo(topBarTitle, topBarData);
        }
    }

    @Override
    public void setOnSolneNiaLiveSeatClickListener(AudioHallLiveSeatClickListener onSeatClickListener) {
        // A listener set before setupController is dropped, since no controller exists yet to
        // receive it.
        if (controller != null) {
            controller.setListener(onSeatClickListener);
        }
    }
}
