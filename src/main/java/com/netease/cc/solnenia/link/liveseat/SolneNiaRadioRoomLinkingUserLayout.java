/*
 * Builds the radio-room seat arrangement: it inflates a layout with one host seat and four other
 * seats and collects them in a fixed order. It then hands them to a SolneNiaSeatViewController
 * created in setupController. refreshData feeds that controller the host-and-link user list. The
 * gift SVGA views and the click listener go through the same controller, and those calls do
 * nothing while it is still null.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaSeatViewController;
import com.netease.cc.solnenia.link.view.SeatSvgaView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import seatclick.AudioHallLiveSeatClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SolneNiaRadioRoomLinkingUserLayout extends BaseSolneNiaModeLayout {
    private RelativeLayout containerLayout;

    /**
     * The order matters: index 0 is the host seat, then seats0 to seats3. The list goes to the
     * controller as is, and its five entries match SEAT_COUNT.
     */
    private List<SolneNiaLinkingUserItemView> seatViews = new ArrayList<>();
    private static final int SEAT_COUNT = 5; // 座位数量

    public SolneNiaRadioRoomLinkingUserLayout(Context context) {
        this(context, null);
    }

    public SolneNiaRadioRoomLinkingUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_audio_hall_link_user_radio_live_seat, this);
        containerLayout = findViewById(R.id.layout_container);
        SolneNiaLinkingUserItemView presidentView = findViewById(R.id.item_audio_hall_radio_president);
        // The host seat is marked before any controller exists, so every later binding treats it
        // as the host.
        presidentView.markAsPresident(); // 房主座位
        seatViews.add(presidentView);
        seatViews.add(findViewById(R.id.item_audio_hall_radio_seats0));
        seatViews.add(findViewById(R.id.item_audio_hall_radio_seats1));
        seatViews.add(findViewById(R.id.item_audio_hall_radio_seats2));
        seatViews.add(findViewById(R.id.item_audio_hall_radio_seats3));
    }

    @Override
    public void setupController() {
        controller = new SolneNiaSeatViewController(SEAT_COUNT, containerLayout, seatViews, true, getContext());
    }


    @Override
    public void refreshData() {
        if (controller != null) {
            controller.updateLinkUsers(SolneNiaDataManager.INSTANCE.getHostAndLinkUserList(), null);
        }
    }

    @Override
    public List<SeatSvgaView> getGiftSvgaViews() {
        // Returns null if setupController has not run yet.
        List<SeatSvgaView> svgaViews = null;
        if(controller != null) {
            svgaViews = controller.getSvgaViews();
        }
        return svgaViews;
    }

    @NotNull
    @Override
    public View getGiftContainerView() {
        // The whole layout serves as the container for gift effects.
        return this;
    }

    @Override
    public List<SolneNiaLinkingUserItemView> getSeatViews() {
        return seatViews;
    }

    @Override
    public void resetLayout() {
    }

    @Override
    public void setOnSolneNiaLiveSeatClickListener(AudioHallLiveSeatClickListener listener) {
        // A listener set before setupController runs is dropped, not stored.
        if (controller != null) {
            controller.setListener(listener);
        }
    }
}
