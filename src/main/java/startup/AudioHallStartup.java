package startup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.config.UserConfig;

import app.ixvifen.SolneNiaMemberTcp;
import memberlist.AudioHallDateLinkEventHandler;

/**
 * Work started once the audio hall has been initialised: the member list view model is created on
 * the room fragment (the member page later takes it from there), and a logged-in user announces
 * entering the hall.
 */
public class AudioHallStartup {

    public static void onInit(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        ViewModelProviders.of(fragment).get(AudioHallDateLinkEventHandler.class);
        if (UserConfig.isTcpLogin()) {
            SolneNiaMemberTcp.notifyMemberEnter();
        }
    }
}
