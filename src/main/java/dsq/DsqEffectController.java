package dsq;

import android.util.Pair;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.controller.audiohallpk.view.DSQEffectDialog;

import app.roomcontroller.ControllerRegistry;

import dialog.DialogHelper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Plays the DSQ (animal buff) cartoons of an audio-hall PK one dialog at a time. A cartoon asked
 * for while one is showing waits until DSQEffectDialog reports that it was dismissed.
 */
public class DsqEffectController extends RoomController {
    private final Queue<Pair<String, String>> pending = new ArrayDeque<>();
    private boolean showing;
    private boolean buffEnabled = true;

    public DsqEffectController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Turning buffs off drops the cartoons still waiting; the one on screen finishes.
     */
    public void setBuffEnabled(boolean enabled) {
        buffEnabled = enabled;
        if (!enabled) {
            pending.clear();
        }
    }

    public void playCarton(String animalIcon, String svgaUrl) {
        if (!buffEnabled) {
            return;
        }
        pending.offer(Pair.create(animalIcon, svgaUrl));
        showNext();
    }

    public void onEffectDismissed() {
        showing = false;
        showNext();
    }

    private void showNext() {
        if (showing || pending.isEmpty() || getActivity3() == null) {
            return;
        }
        Pair<String, String> carton = pending.poll();
        showing = DialogHelper.showDialogFragment(getActivity3(), getChildFragmentManager(),
                DSQEffectDialog.Companion.newInstance(carton.first, carton.second));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pending.clear();
        showing = false;
    }
}
