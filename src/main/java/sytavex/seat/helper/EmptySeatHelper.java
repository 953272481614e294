/*
 * Seat helper for a seat that can be empty or locked. It reads the lock state for its seat number
 * from SytaVexDataManager to choose the empty-seat icon and the nickname text. Taps are routed by
 * role: managers get the mic operate dialog for the seat. Other users get a toast if the seat is
 * locked, or a request to go on the seat if it is not.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.BaseSeatUIHelper;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicHelper;
import com.netease.cc.sytavex.roomcontroller.seatmic.dialog.SytaVexMicOperateDialog;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;

import app.util6.ResHelper;

import javax.inject.Inject;

@SeatUIScope
public class EmptySeatHelper extends BaseSeatUIHelper {
    /**
     * All four injected values go unchanged to the base constructor.
     */
    @Inject
    public EmptySeatHelper(
            ViewGroup group,
            SeatHelperRegistry registry,
            View item,
            int type
    ) {
        super(group, registry, item, type);
    }

    @Override
    public void refresh() {
        super.refresh();
        // This runs after the base refresh, so the lock-aware icon choice is the last one applied.
        updateEmptySeatIcon();
    }

    @Override
    public void onSeatClick() {
        // The manager check comes first, so a manager reaches the dialog even when the seat is
        // locked.
        if (SytaVexDataManager.INSTANCE.isManager()) {
            SytaVexMicOperateDialog.Companion.show(seatNumber);
        } else {
            if (SytaVexDataManager.INSTANCE.isEmptySeatLock(seatNumber)) {
                ToastUtil.show(AppContext2.getContext(), ResHelper.getFormattedString(R.string.team_audio_empty_seat_lock), 0);
            } else {
                // Only a non-manager tapping an unlocked seat requests to go on it.
                SytaVexSeatMicHelper.requestOnSeatWithPermission(seatNumber);
            }
        }
    }

    @Override
    public String getEmptyNick() {
        return ResHelper.getFormattedString(R.string.team_audio_empty_seat);
    }

    @Override
    public void updateEmptySeatIcon() {
        // The lock state is read fresh on each call. A lock change shows only after the next
        // refresh or an explicit call.
        if (SytaVexDataManager.INSTANCE.isEmptySeatLock(seatNumber)) {
            emptySeatIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.ic_bg_team_game_lock_seat));
        } else {
            emptySeatIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.bg_team_audio_empty_seat));
        }
    }

    @Override
    public void updateNickAndRole() {
        // A locked seat shows the short lock text in place of a nickname. An unlocked seat falls
        // back to the base class's nickname and role update.
        if (SytaVexDataManager.INSTANCE.isEmptySeatLock(seatNumber)) {
            nickText.setText(ResHelper.getFormattedString(R.string.team_audio_empty_seat_lock_short));
        } else {
            super.updateNickAndRole();
        }
    }
}
