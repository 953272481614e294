/*
 * Adapts a list of program reservations to LiveGameShowVH rows. The reserve-button flag decides
 * both behaviours: in reserve mode, entries that share a unique id are merged into one row and
 * cover clicks go to the view callback; otherwise, item clicks are tracked as an event.
 * refreshReserveState updates a single visible row without rebinding the list.
 */
package com.netease.cc.live.torrabex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.live.holder.LiveGameShowVH;
import com.netease.cc.main.R;
import com.netease.cc.services.global.model.LiveProgramReservation;

import app.ui.common.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReservationListAdapter extends RecyclerView.Adapter<LiveGameShowVH> {
    private ProgramReservationContract.TorraBexView callback;
    private RecyclerView recyclerView;
    private List<LiveProgramReservation> reservations = new ArrayList<>();
    private boolean showReserveButton;
    /**
     * Passed to each holder with its position; replaced on every non-empty update.
     */
    private String gameName = "";

    public ReservationListAdapter(ProgramReservationContract.TorraBexView callback, RecyclerView recyclerView,
                                  List<LiveProgramReservation> reservations, boolean showReserveButton) {
        this.callback = callback;
        this.recyclerView = recyclerView;
        this.showReserveButton = showReserveButton;
        // Copies the given items into its own list, so later changes to the caller's list do not
        // change the rows.
        this.reservations.clear();
        this.reservations.addAll(reservations);
    }

    @Override
    public void onBindViewHolder(LiveGameShowVH holder, int position) {
        final LiveProgramReservation reservation = reservations.get(position);
        holder.setPageInfo(gameName, position);
        holder.bind(reservation);
        // Tracking happens only when the reserve button is hidden.
        holder.setClickListener(v -> trackItemClick(v));
        // Forwards to the callback only when the reserve button is shown.
        holder.setCoverClickListener(v-> handleReserveClick(reservation, v));
    }

    @Override
    public LiveGameShowVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_glive_program_reservation, parent, false);
        return new LiveGameShowVH(view, showReserveButton);
    }

    private void handleReserveClick(LiveProgramReservation reservation, View v) {
        if (showReserveButton) {
            callback.onReserveClicked(reservation);
        }
    }

    private void trackItemClick(View v) {
        if (!showReserveButton) {
            BusinessUtil.trackClickEvent(AppContext.getApplication(), "clk_mob_game_1_95");
        }
    }

    public void updateReservations(List<LiveProgramReservation> reservationList, String gameName) {
        // A null or empty list is ignored, and the previous rows and game name stay on screen.
        if (reservationList == null || reservationList.isEmpty()) {
            return;
        }
        this.gameName = gameName;
        // Merges by unique id, keeping the first occurrence. Example: [A1, B, A2], where A1 and A2
        // share an id, becomes [A1, B], with A2 added to A1. The caller's list is changed in
        // place.
        if (showReserveButton) {
            Iterator<LiveProgramReservation> iterator = reservationList.iterator();
            Map<String, LiveProgramReservation> map = new HashMap<>();
            while (iterator.hasNext()) {
                LiveProgramReservation reservation = iterator.next();
                String uniqueId = reservation.getUniqueId();
                LiveProgramReservation cacheProgram = map.get(uniqueId);
                if (cacheProgram == null) {
                    // The first occurrence's reservation set is cleared before later duplicates
                    // are added to it.
                    reservation.clearReservationSet();
                    map.put(uniqueId, reservation);
                } else {
                    cacheProgram.addReservation(reservation);
                    iterator.remove();
                }
            }
        }
        this.reservations.clear();
        this.reservations.addAll(reservationList);
        notifyDataSetChanged();
    }

    public void refreshReserveState(LiveProgramReservation reservation, int position) {
        // Returns null for rows that are off screen or not yet laid out, and then nothing is
        // updated.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null)
            ((LiveGameShowVH) holder).updateStateView(((LiveGameShowVH) holder).mTvReserveState, reservation);
    }

    @Override
    public int getItemCount() {
        return reservations.size();
    }
}
