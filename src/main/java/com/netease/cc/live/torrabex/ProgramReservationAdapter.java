/*
 * Feeds a list view with one row per program reservation, inflating and binding a fresh row on
 * every getView call. The whole list is swapped through setReservations, which redraws the list.
 * The source string and sourceIndex given to the constructor are used only to tag tracking calls
 * when the subscribe text is clicked. Each click is logged and then handed to the presenter's
 * static handleReserveClick, which does the actual subscribe, unsubscribe or open.
 */
package com.netease.cc.live.torrabex;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.netease.cc.main.R;
import com.netease.cc.services.global.model.LiveProgramReservation;

import app.binding.ReservationItemBinding;
import app.log3.SubscribeTracker;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.util.List;

public class ProgramReservationAdapter extends BaseAdapter {

    private String source = "";

    private int sourceIndex;

    public ProgramReservationAdapter(String source, int sourceIndex) {
        this.source = source;
        this.sourceIndex = sourceIndex;
    }

    private List<LiveProgramReservation> reservations;

    /**
     * Shows either the live indicator or the start time, never both, and sets the subscribe label
     * text and colour from the subscription state; does nothing if either argument is null.
     */
    private void bindView(ReservationItemBinding itemBinding, LiveProgramReservation reservation) {
        if (itemBinding != null && reservation != null) {
            if (reservation.isLiving()) {
                itemBinding.reservePlayingLayout.setVisibility(View.VISIBLE);
                itemBinding.reserveTimeText.setVisibility(View.GONE);
            } else {
                itemBinding.reservePlayingLayout.setVisibility(View.GONE);
                itemBinding.reserveTimeText.setVisibility(View.VISIBLE);
                itemBinding.reserveTimeText.setText(reservation.getReserveStartTime());
            }
            if (reservation.hasSubscribed()) {
                itemBinding.reserveSubscribeText.setText(ResHelper.getFormattedString(R.string.text_had_reserve));
                itemBinding.reserveSubscribeText.setTextColor(ResHelper.getColor2(R.color.color_999999));
            } else {
                itemBinding.reserveSubscribeText.setText(ResHelper.getFormattedString(R.string.text_reserve));
                itemBinding.reserveSubscribeText.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
            }
            // Each row gets its own listener holding that row's reservation. The tracking variant
            // is chosen from the living state at click time, and sourceIndex is the adapter's own
            // index rather than the row position, so every row reports the same value.
            itemBinding.reserveSubscribeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // positions are reported starting at 1
                    if (reservation.isLiving()) {
                        SubscribeTracker.trackSubscribe1(source, reservation.liveProgramName, reservation.gameType, reservation.anchorUid, sourceIndex + 1);
                    } else {
                        SubscribeTracker.trackSubscribe2(source, reservation.liveProgramName, reservation.gameType, reservation.anchorUid, sourceIndex + 1);
                    }
                    TorraBexPresenter.handleReserveClick(reservation);
                }
            });
        }
    }

    public void setReservations(List<LiveProgramReservation> reservations) {
        this.reservations = reservations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so nothing is drawn before setReservations is
        // first called.
        return CollectionUtils.isNullOrEmpty(this.reservations) ? 0 : this.reservations.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount; with no list set getCount is 0, so a list view
        // never asks for an item.
        return this.reservations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new binding is inflated on every call, which is why the
        // ViewHolder lint warning is suppressed; rows are never recycled.
        ReservationItemBinding inflate = (ReservationItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_glive_program_reservation_item, parent, false);
        bindView(inflate, this.reservations.get(position));
        return inflate.getRoot();
    }
}
