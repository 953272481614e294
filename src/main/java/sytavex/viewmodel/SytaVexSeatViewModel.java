/*
 * Holds the gift target shared within the room's host fragment: either a list of seats or one
 * single seat, plus a pending gift count. getInstance returns null when there is no room
 * interaction or fragment, so every caller has to handle null. setSingleSeat and setSeatList both
 * drop seats with invalid uids, and setting a single seat empties the list.
 */
package sytavex.viewmodel;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.util.room.IRoomInteraction;

import interaction.RoomInteractionHolder;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SytaVexSeatViewModel extends ViewModel {
    private final List<SytaVexUserSeatModel> seatList = new ArrayList<>();
    private SytaVexUserSeatModel singleSeat = null;
    private int giftCount;

    @Nullable
    public static SytaVexSeatViewModel getInstance() {
        Fragment fragment = getHostFragment();
        if (fragment == null) {
            return null;
        }
        // The same fragment yields the same instance, so the selection persists between calls.
        return ViewModelProviders.of(fragment).get(SytaVexSeatViewModel.class);
    }

    @Nullable
    public static Fragment getHostFragment() {
        IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
        return roomInteraction != null ? roomInteraction.getFragment() : null;
    }

    /**
     * A non-empty list takes priority over the single seat. The single seat comes back in a new
     * one-element list, so changing that list does not change this holder. The empty case returns
     * the field itself.
     */
    public List<SytaVexUserSeatModel> getSeatList() {
        if (seatList.size() > 0) {
            return seatList;
        } else if (singleSeat != null) {
            List<SytaVexUserSeatModel> models = new ArrayList<>();
            models.add(singleSeat);
            return models;
        }
        return seatList;
    }

    /**
     * Returns the count and resets it, so a second call in a row returns 0.
     */
    public int consumeGiftCount() {
        int result = giftCount;
        if (giftCount != 0) {
            giftCount = 0;
        }
        return result;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setSingleSeat(SytaVexUserSeatModel singleSeat) {
        // A null seat or invalid uid leaves both the single seat and the list unchanged.
        if (singleSeat != null && StringUtils.isValidUid(singleSeat.uid)) {
            this.singleSeat = singleSeat;
            seatList.clear();
        }
    }

    /**
     * A null list is ignored. singleSeat is kept, but getSeatList only returns it while the list
     * stays empty.
     */
    public void setSeatList(List<SytaVexUserSeatModel> seatList) {
        if (seatList == null) {
            return;
        }
        this.seatList.clear();
        for (SytaVexUserSeatModel seat : seatList) {
            if (StringUtils.isValidUid(seat.uid)) {
                this.seatList.add(seat);
            }
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Resets all three values when the fragment's view models are cleared.
        seatList.clear();
        singleSeat = null;
        giftCount = 0;
    }
}
