/*
 * Receives room updates: notice text, a mode number, seat moves, and mic changes by seat id.
 */
package room.ui;

public interface RoomEventListener {
    void onNoticeChanged(String notice);

    void onModeChanged(int mode);

    void onSeatChanged(int seatId, int position);

    void onMicChanged(int seatId);
}
