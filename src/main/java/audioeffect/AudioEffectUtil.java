package audioeffect;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event for the stages of an audio hall special gift effect: 1 when it starts, 2 shortly
 * before it ends (the seat animations start then), 3 when it has finished.
 */
public class AudioEffectUtil {

    private final int state;

    public AudioEffectUtil(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static void notifyEffectStage(int state) {
        EventBus.getDefault().post(new AudioEffectUtil(state));
    }
}
