/*
 * An event with a type flag, TYPE_ON or TYPE_OFF as bits 1 and 2, and a payload. post sends a
 * TYPE_ON event whose payload is the given boolean.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public class StateEvent {

    public int type;
    public Object payload;

    public static final int TYPE_ON = 1;

    public static final int TYPE_OFF = 1 << 1;

    public StateEvent(int type, Object data) {
        this.type = type;
        this.payload = data;
    }

    public static void post(boolean state){
        EventBus.getDefault().post(new StateEvent(TYPE_ON, state));
    }

}
