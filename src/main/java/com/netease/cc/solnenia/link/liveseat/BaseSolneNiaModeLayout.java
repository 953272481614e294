/*
 * Abstract seat-layout base that holds one SolneNiaSeatViewController and leaves the seat views,
 * gift animation views, gift container and click wiring to subclasses. Once a subclass creates the
 * controller, bindSeats hands it the subclass's seat views and release destroys it.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaSeatViewController;
import com.netease.cc.solnenia.link.view.SeatSvgaView;

import app.common.ListUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseSolneNiaModeLayout extends RelativeLayout {
    /**
     * Assigned by a subclass's setupController. It is null before that and after release, so every
     * use here checks for null first.
     */
    public SolneNiaSeatViewController controller;

    public BaseSolneNiaModeLayout(Context context) {
        super(context);
    }

    public BaseSolneNiaModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSolneNiaModeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setupController();

    public abstract void refreshData();

    public abstract void resetLayout();

    @NotNull
    public abstract View getGiftContainerView();

    /**
     * seatId is used directly as a list index, so the order of getSeatViews decides which view
     * each id maps to.
     */
    public BaseSolneNiaSeatView getSeatView(int seatId) {
        return ListUtil.getOrNull(getSeatViews(), seatId);
    }

    public SeatSvgaView getGiftSvgaView(int seatId) {
        return ListUtil.getOrNull(getGiftSvgaViews(), seatId);
    }

    public abstract List<? extends BaseSolneNiaSeatView> getSeatViews();

    public abstract List<SeatSvgaView> getGiftSvgaViews();

    public abstract void setOnSolneNiaLiveSeatClickListener(seatclick.AudioHallLiveSeatClickListener listener);

    /**
     * Does nothing until setupController has run, or after release.
     */
    public void bindSeats() {
        if (controller != null) {
            controller.resetSeats(getSeatViews(), getContext());
        }
    }

    public void release() {
        if (controller != null) {
            controller.destroy();
            // Clearing the field makes later bindSeats and release calls no-ops, so a second
            // release does not destroy the controller again.
            controller = null;
        }
    }
}
