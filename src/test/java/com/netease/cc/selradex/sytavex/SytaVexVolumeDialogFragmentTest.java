/*
 * Enters a room without a server and opens the volume sheet through its link. It then uses the
 * sheet's own views to set the system media stream, store the voice volume and close the sheet.
 * The agreement flag and the room are set only for this test and are reset in finally, so later
 * tests do not inherit them.
 */
package com.netease.cc.selradex.sytavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.voice.AudioControlConfig;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.selradex.R;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.room.di.PlayRoomHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Team audio volume: the room's cc://team-game-volume-setting link opens the volume sheet over the
 * room; the system slider sets the media volume in proportion, the voice slider's value is kept
 * when the drag ends, and the close button shuts the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexVolumeDialogFragmentTest {

    @Test
    public void volumeLinkOpensTheSheetAndSlidersSetTheVolumes() {
        PlayRoomHost room = PlayRoomHost.enter();
        // Links run only once the start-up agreement is accepted.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        try {
            CcSchemeHelper.processScheme(room.getActivity(), "cc://team-game-volume-setting/", false,
                    IntentPath.REDIRECT_APP, null, null);
            PlayRoomHost.idle();
            // The sheet is found by type among the activity's fragments; null here means the link
            // did not open it.
            SytaVexVolumeDialogFragment sheet = null;
            for (Fragment fragment : room.getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SytaVexVolumeDialogFragment) {
                    sheet = (SytaVexVolumeDialogFragment) fragment;
                }
            }
            assertNotNull(sheet);

            AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
            // Progress 50 is expected to give max / 2 under integer division. With a maximum of
            // 15, for example, that is 7.
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            SeekBar system = sheet.requireView().findViewById(R.id.seekbar_sys_volume);
            system.setProgress(50);
            assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

            SeekBar voice = sheet.requireView().findViewById(R.id.seekbar_voice_volume);
            voice.setProgress(40);
            // SeekBar.setProgress does not call the listener's onStopTrackingTouch, so the test
            // calls it itself to stand for the end of the drag.
            sheet.onStopTrackingTouch(voice);
            assertEquals(40, AudioControlConfig.getVoiceVolume(100));

            sheet.requireView().findViewById(R.id.iv_close).performClick();
            // Closing is a fragment transaction, so the main looper is idled before isAdded is
            // checked.
            PlayRoomHost.idle();
            assertFalse(sheet.isAdded());
        } finally {
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            room.leave();
        }
    }
}
