/*
 * Process-wide holder of a pending room entry: a flag plus a seat index and mic mode. tryEnterRoom
 * starts entry with these values only while the flag is set, and reset puts all three back to
 * false and 0.
 */
package app.database.schema;

import org.greenrobot.eventbus.EventBusRegisterUtil;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

import app.ui.common.AppContext2;

public class RoomEnterState {

    private static RoomEnterState INSTANCE = new RoomEnterState();
    private boolean enabled = false;
    private int seatIndex = 0;
    private int micMode = 0;

    private RoomEnterState() {

    }

    public static RoomEnterState getInstance() {
        return INSTANCE;
    }

    private void update(boolean enabled, int seat, int micMode) {
        this.enabled = enabled;
        this.micMode = micMode;
        this.seatIndex = seat;
        // Disabling also unregisters this object from the event bus.
        if (!enabled) {
            EventBusRegisterUtil.unregister(this);
        }
    }

    public boolean tryEnterRoom() {
        if (enabled) {
            new EnterRoomBuilder(AppContext2.getApplication()).setRoomIds(seatIndex, micMode).enter();
        }
        return enabled;
    }

    public void reset() {
        update(false, 0, 0);
    }

}
