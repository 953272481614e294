package seatclick;

import android.view.View;

import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;

/**
 * Clicks on the audio-hall seats, reported by the seat layouts to the hall's view controller.
 */
public interface AudioHallLiveSeatClickListener {
    void onUserAvatarClicked(boolean fromHostSeat, int uid, int position);

    void onSeatClicked(BaseSolneNiaSeatView seatView);

    void onHostSeatClicked(View seatView);

    void onEmptySeatClicked(int position);

    void onEightSeatClicked(View seatView, int position);
}
