/*
 * Builds the list of gift receivers from the shared SytaVexDataManager and sets the send-gift flag
 * on the seats that should get a gift. refreshSeatList rebuilds seatList and masterSeats from
 * scratch. The select methods then set flags on those models and pass the chosen seat or seats to
 * SytaVexSeatViewModel when one can be found. selectSeat, selectSeatByUid and
 * selectSeatByUidAndSync call refreshSeatList themselves when seatList is empty. allSelected
 * records an explicit select-all; clearSelection, selectDefault and selectSeat clear it.
 */
package sytavex.viewmodel;

import android.text.TextUtils;

import app.config4.ConfigHelper;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexMasterInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import user.session.UserDataManager;

/**
 * Tracks which seats get a gift. Selection flags live on the seat models and are mirrored into
 * SytaVexSeatViewModel. masterSeats holds receivers whose uid matches the master info; they are
 * kept out of seatList.
 */
public class SytaVexGiftSelector {
    /**
     * Order after a refresh: the current user's seat at index 0 if allowed, then the master seat
     * model, then receivers not seen before.
     */
    private final List<SytaVexUserSeatModel> seatList = new ArrayList<>();
    private final List<SytaVexUserSeatModel> masterSeats = new ArrayList<>();
    /**
     * The single seat that was shown before select-all was turned on; it is restored when
     * select-all is turned off.
     */
    private SytaVexUserSeatModel lastSelectedSeat;
    private boolean allSelected = false;

    /**
     * Returns true when the uid matches the master info. In reception mode only the reception host
     * is checked after that; otherwise any seat on the UI counts. A uid of 0 or below is always
     * false.
     */
    public static boolean isHostUid(int uid) {
        if (uid <= 0) {
            return false;
        }
        SytaVexDataManager dataManager = SytaVexDataManager.INSTANCE;
        SytaVexMasterInfo masterInfo = dataManager.getMasterInfo();
        if (masterInfo != null && masterInfo.uid == uid) {
            return true;
        }
        if (dataManager.isReceptionMode()) {
            SytaVexUserSeatModel host = dataManager.getReceptionHost();
            return host != null && StringUtils.parseUid(host.uid) == uid;
        }
        for (SytaVexUserSeatModel seat : dataManager.getOnUISeatList()) {
            if (StringUtils.parseUid(seat.uid) == uid) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        // Cleared before the empty check, so the flag resets even when there are no seats.
        allSelected = false;
        // With both lists empty there is nothing to clear.
        if (seatList.size() == 0 && masterSeats.size() == 0) {
            return;
        }
        for (SytaVexUserSeatModel model : seatList) {
            model.setSelectedSendGift(false);
        }
        for (SytaVexUserSeatModel model : masterSeats) {
            model.setSelectedSendGift(false);
        }
    }

    public List<SytaVexUserSeatModel> refreshSeatList() {
        // Both lists are cleared so the result shows only current data; the list returned is the
        // field itself, so later refreshes change what the caller holds.
        seatList.clear();
        masterSeats.clear();
        SytaVexDataManager dataManager = SytaVexDataManager.INSTANCE;
        if (dataManager.getMasterSeatModel() != null) {
            // Added before the receiver loop, so a receiver with the same uid is skipped as a
            // duplicate.
            seatList.add(dataManager.getMasterSeatModel());
        }
        List<SytaVexUserSeatModel> receivers = new ArrayList<>();
        SytaVexUserSeatModel selfSeat = null;
        if (dataManager.isReceptionMode()) {
            SytaVexUserSeatModel seat = dataManager.getReceptionHost();
            if (seat != null) {
                receivers.add(seat);
            }
        } else {
            receivers.addAll(dataManager.getOnUISeatList());
        }
        for (SytaVexUserSeatModel seat : receivers) {
            SytaVexMasterInfo masterInfo = SytaVexDataManager.INSTANCE.getMasterInfo();
            // A missing master info compares as uid 0; seats that match go to masterSeats and
            // never into seatList.
            if ((masterInfo == null ? 0 : masterInfo.uid) == StringUtils.parseUid(seat.uid)) {
                masterSeats.add(seat);
                continue;
            }
            // The current user's seat is set aside here; if several match, only the last is kept.
            if (UserDataManager.isCurrentUser(seat.uid)) {
                selfSeat = seat;
                continue;
            }

            boolean isExisted = false;
            // Removes duplicates by uid against the seats added so far, including the master seat
            // model.
            for (SytaVexUserSeatModel model : seatList) {
                if (StringUtils.isSameUid(model.uid, seat.uid)) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                seatList.add(seat);
            }
        }
        // The current user is put first only when the config allows sending gifts to oneself;
        // otherwise the user never appears in seatList.
        if (selfSeat != null && ConfigHelper.isAudioSendGiftToMeEnabled()) {
            seatList.add(0, selfSeat);
        }
        return seatList;
    }

    /**
     * type 0 returns all seats, 1 the flagged ones and 2 the unflagged ones; any other type, or an
     * empty seatList, gives an empty list. masterSeats are never included.
     */
    public List<SytaVexUserSeatModel> getSelectedSeats(int type) {
        List<SytaVexUserSeatModel> models = new ArrayList<>();
        if (seatList.size() == 0) {
            return models;
        }
        if (type == 0) {
            // all select
            models.addAll(seatList);
        } else {
            for (SytaVexUserSeatModel model : seatList) {
                if (model.isSelectedSendGift() && type == 1) {
                    models.add(model);
                } else if (!model.isSelectedSendGift() && type == 2) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    /**
     * An empty seatList counts as all selected, because selected starts true; masterSeats are not
     * checked.
     */
    public boolean isAllSelected() {
        boolean selected = true;
        for (SytaVexUserSeatModel model : seatList) {
            selected = selected && model.isSelectedSendGift();
        }
        return allSelected || selected;
    }

    /**
     * First keeps whatever the view model already shows, matching by uid against both lists and
     * flagging both copies. If nothing matches, it picks a seat from seatList in this order: the
     * current user, then the seat with the lowest seq other than the master, then the master.
     */
    public void selectDefault() {
        SytaVexSeatViewModel seatViewModel = SytaVexSeatViewModel.getInstance();
        if (seatViewModel == null) {
            return;
        }
        allSelected = false;
        // assign default
        List<SytaVexUserSeatModel> defaultSeat = seatViewModel.getSeatList();
        if (defaultSeat.size() != 0) {
            boolean selected = false;
            for (final SytaVexUserSeatModel seat : defaultSeat) {
                // Each view-model seat is unflagged first, so only seats still found in the lists
                // end up flagged.
                seat.setSelectedSendGift(false);
                for (SytaVexUserSeatModel seatModel : seatList) {
                    if (TextUtils.equals(seat.uid, seatModel.uid)) {
                        seat.setSelectedSendGift(true);
                        seatModel.setSelectedSendGift(true);
                        selected = true;
                        break;
                    }
                }
                for (SytaVexUserSeatModel seatModel : masterSeats) {
                    if (TextUtils.equals(seat.uid, seatModel.uid)) {
                        seat.setSelectedSendGift(true);
                        seatModel.setSelectedSendGift(true);
                        selected = true;
                        break;
                    }
                }
            }
            // Any match keeps the previous selection and skips the fallback choice.
            if (selected) {
                return;
            }
       }
        if (seatList.size() == 0) {
            return;
        }
        SytaVexUserSeatModel selfSeat = null;
        SytaVexUserSeatModel audioSeat = null;
        SytaVexUserSeatModel masterSeat = null;
        for (SytaVexUserSeatModel model : seatList) {
            // No continue here, so the current user's seat can also become audioSeat.
            if (StringUtils.isSameUid(UserDataManager.getUidStr(), model.uid)) {
                selfSeat = model;
            }
            // The master seat is excluded from the audio candidates.
            if (StringUtils.parseUid(model.uid) == SytaVexDataManager.INSTANCE.getMasterUid()) {
                masterSeat = model;
                continue;
            }
            // Takes a seat when none is held yet or when its seq is less than or equal to the held
            // one, so the lowest seq wins and the later seat wins a tie: seqs 3, 1, 1 select the
            // third seat.
            if (audioSeat != null && audioSeat.seq >= model.seq || audioSeat == null) {
                audioSeat = model;
            }
        }
        if (selfSeat != null) {
            selectSeat(selfSeat);
        } else if (audioSeat != null) {
            selectSeat(audioSeat);
        } else if (masterSeat != null) {
            selectSeat(masterSeat);
        }
    }

    /**
     * Sets every flag in both lists. Turning it on remembers a lone shown seat and then sends all
     * of seatList to the view model. Turning it off restores that remembered seat, or an empty
     * list if none was remembered.
     */
    public void setAllSelected(boolean select) {
        SytaVexSeatViewModel seatViewModel = SytaVexSeatViewModel.getInstance();
        if (seatViewModel == null) {
            return;
        }
        allSelected = select;
        for (SytaVexUserSeatModel seat : seatList) {
            seat.setSelectedSendGift(select);
        }
        for (SytaVexUserSeatModel seat : masterSeats) {
            seat.setSelectedSendGift(select);
        }
        if (select) {
            List<SytaVexUserSeatModel> seats = seatViewModel.getSeatList();
            // getSeatList wraps a lone single seat in a one-element list, so size 1 captures the
            // single seat shown before select-all.
            if (seats.size() == 1) {
                this.lastSelectedSeat = seats.get(0);
            }
            seatViewModel.setSeatList(seatList);
        } else if (lastSelectedSeat != null) {
            seatViewModel.setSingleSeat(lastSelectedSeat);
        } else {
            seatViewModel.setSeatList(new ArrayList<>());
        }
    }

    /**
     * Matches only against seatList, so a uid held only in masterSeats, or not held at all,
     * selects nothing.
     */
    public void selectSeatByUid(int uid) {
        if (seatList.size() == 0) {
            refreshSeatList();
        }
        SytaVexUserSeatModel targetSeat = null;
        for (SytaVexUserSeatModel seatModel : seatList) {
            if (StringUtils.parseUid(seatModel.uid) == uid) {
                targetSeat = seatModel;
                break;
            }
        }
        if (targetSeat != null) {
            selectSeat(targetSeat);
        }
    }

    public void selectSeat(SytaVexUserSeatModel seat) {
        SytaVexSeatViewModel seatViewModel = SytaVexSeatViewModel.getInstance();
        if (seatViewModel == null) {
            return;
        }
        // The view model is updated before any refresh; setSingleSeat ignores a seat whose uid is
        // invalid.
        seatViewModel.setSingleSeat(seat);
        allSelected = false;
        if (seatList.size() == 0) {
            // If the refresh still finds no seats, only the seat that was passed in is flagged.
            if (refreshSeatList().size() == 0) {
                // 座位列表为空时，只单独标记选中该座位
                seat.setSelectedSendGift(true);
                return;
            }
        }
        // Leaves exactly the seats with the same uid flagged and clears the flag on every other
        // seat in both lists.
        for (SytaVexUserSeatModel model : seatList) {
            model.setSelectedSendGift(TextUtils.equals(model.uid, seat.uid));
        }
        for (SytaVexUserSeatModel model : masterSeats) {
            model.setSelectedSendGift(TextUtils.equals(model.uid, seat.uid));
        }
    }

    /**
     * Same lookup as selectSeatByUid, but it only updates the view model and changes no flags. An
     * unmatched uid passes null, which setSingleSeat ignores.
     */
    public void selectSeatByUidAndSync(int uid) {
        if (seatList.size() == 0) {
            refreshSeatList();
        }
        SytaVexUserSeatModel targetSeat = null;
        for (SytaVexUserSeatModel seatModel : seatList) {
            if (StringUtils.parseUid(seatModel.uid) == uid) {
                targetSeat = seatModel;
                break;
            }
        }
        SytaVexSeatViewModel seatViewModel = SytaVexSeatViewModel.getInstance();
        if (seatViewModel != null) {
            seatViewModel.setSingleSeat(targetSeat);
        }
    }
}
