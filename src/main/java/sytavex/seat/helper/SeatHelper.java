/*
 * Base class for per-seat view helpers. Each one registers itself in the given registry as soon as
 * it is constructed, keyed by its runtime class name, and keeps the seat number and the current
 * seat model. setSeatModel stores the model and then calls the subclass refresh.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;

import app.ui.common.StringUtils;

import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;

/**
 * 麦位View帮手
 */
public abstract class SeatHelper {
    public int seatNumber = 0;
    public SytaVexUserSeatModel seatModel;

    public SeatHelper(ViewGroup group,
                      SeatHelperRegistry registry,
                      View item,
                      int seatNumber) {
        // Registration runs before seatNumber is set. A second helper of the same concrete class
        // in one registry makes register throw, so that constructor never finishes.
        registry.register(this);
        this.seatNumber = seatNumber;
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    public boolean isSpecialSeat() {
        // Only seat number 1 counts as special.
        return seatNumber == 1;
    }

    public boolean isEmptySeat() {
        // A null model, or a model whose uid converts to zero or less, counts as an empty seat.
        return seatModel == null || StringUtils.toNumber(seatModel.uid) <= 0;
    }

    public void setSeatModel(SytaVexUserSeatModel seatModel) {
        this.seatModel = seatModel;
        refresh();
    }

    public void initViews(ViewGroup group, View item) {
    }

    public void onDetach() {
    }

    public abstract void refresh();
}
