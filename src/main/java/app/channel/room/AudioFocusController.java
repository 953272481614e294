package app.channel.room;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * Holds the audio focus for the room's playback while the room view exists: it is requested when
 * the view is created and given back when the controller is detached.
 */
@FragmentScope
public class AudioFocusController extends RoomControllerBase {

    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
    };

    @Inject
    public AudioFocusController(ControllerRegistry registry) {
        super(registry);
    }

    private AudioManager audioManager() {
        return (AudioManager) AppContext2.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        AudioManager manager = audioManager();
        if (manager != null) {
            manager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AudioManager manager = audioManager();
        if (manager != null) {
            manager.abandonAudioFocus(focusListener);
        }
    }
}
