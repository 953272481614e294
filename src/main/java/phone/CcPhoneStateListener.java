package phone;

import android.telephony.PhoneStateListener;

import com.netease.cc.common.tcp.event.PhoneStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts each call state (TelephonyManager.CALL_STATE_*) as a PhoneStateEvent, so that the room
 * can show or hide its "on a call" tip.
 */
public class CcPhoneStateListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        PhoneStateEvent event = new PhoneStateEvent();
        event.state = state;
        EventBus.getDefault().post(event);
    }
}
