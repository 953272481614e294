package seatui;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.sytavex.R;

import sytavex.seat.helper.SeatHelper;
import sytavex.seat.helper.SeatHelperRegistry;

/**
 * Seat helper that binds the seat's root view and its resting look (the speaking ring), which
 * effects played over the seat hide and bring back.
 */
public abstract class BaseSeatUIHelper extends SeatHelper {

    public View rootView;
    public View defaultStateView;

    public BaseSeatUIHelper(ViewGroup group, SeatHelperRegistry registry, View view, int seatNumber) {
        super(group, registry, view, seatNumber);
    }

    public void bindViews(ViewGroup group, View view) {
        rootView = view;
        defaultStateView = view.findViewById(R.id.team_audio_svga_speak_icon);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    public void onRefresh() {
    }

    /**
     * The resting look shows only on an occupied seat.
     */
    public void updateSeatState() {
        if (defaultStateView != null) {
            defaultStateView.setVisibility(isEmptySeat() ? View.GONE : View.VISIBLE);
        }
    }

    public void clearSeatState() {
        if (defaultStateView != null) {
            defaultStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a highlight played over the seat has faded out.
     */
    public void onHighlightFinished() {
        updateSeatState();
    }
}
