/*
 * Seat helper for a reception layout in which seat number 1 is the special host seat. A
 * non-special seat hides its whole item view while empty, and its host icon is hidden only in
 * initViews. The special seat always stays visible and shows the host icon only while occupied.
 * Taps on a non-special seat do nothing. On the special seat, a manager requests to go on it and
 * anyone else gets a toast.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.BaseSeatUIHelper;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicHelper;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;

import app.util6.ResHelper;

import javax.inject.Inject;

@SeatUIScope
public class ReceptionSeatHelper extends BaseSeatUIHelper {
    private static final String TAG = "SytaVexReceptionSingleSeatUIHelper";
    private View rootView;
    private ImageView hostImage;

    @Inject
    public ReceptionSeatHelper(ViewGroup group, SeatHelperRegistry registry, View item, int type) {
        super(group, registry, item, type);
    }

    private void updateHostVisibility() {
        // Non-special seats return here, which leaves the host icon as initViews set it.
        if (!isSpecialSeat()) return;
        if (isEmptySeat()) {
            UiTools.setViewVisibility(hostImage, View.GONE);
        } else {
            UiTools.setViewVisibility(hostImage, View.VISIBLE);
        }
    }

    @Override
    public void initViews(ViewGroup group, View item) {
        super.initViews(group, item);
        // The item is kept so refresh can hide or show the whole seat view.
        this.rootView = item;
        hostImage = item.findViewById(R.id.reception_host_iv);
        if (!isSpecialSeat()) {
            UiTools.setViewVisibility(hostImage, View.GONE);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // For example, seat 2 with an empty seat is set to GONE. Seat 1 with a null model stays
        // VISIBLE and updateHostVisibility then hides its host icon.
        if (!isSpecialSeat()) {
            if (isEmptySeat()) {
                UiTools.setViewVisibility(rootView, View.GONE);
            } else {
                UiTools.setViewVisibility(rootView, View.VISIBLE);
            }
        } else {
            UiTools.setViewVisibility(rootView, View.VISIBLE);
        }
        updateHostVisibility();
    }

    @Override
    public void onSeatClick() {
        // A tap on any seat other than 1 is ignored, even for a manager.
        if (!isSpecialSeat()) return;
        if (SytaVexDataManager.INSTANCE.isManager()) {
            // Managers request the host seat here, while other users only get the toast below.
            SytaVexSeatMicHelper.requestOnSeatWithPermission(seatNumber);
        } else {
            ToastUtil.show(AppContext2.getContext(), ResHelper.getFormattedString(R.string.team_audio_reception_only_host), 0);
        }
    }

    @Override
    public String getEmptyNick() {
        return ResHelper.getFormattedString(R.string.team_audio_reception_empty_seat);
    }
}
