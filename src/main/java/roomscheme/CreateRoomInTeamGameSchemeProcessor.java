package roomscheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.constants.IntentPath;

import app.component.ServiceRegistry;
import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import sytavex.SytaVexRoomStatus;

/**
 * "create-room-in-team-game-room": inside a team game room, shows its create-room dialog on the
 * activity that opened the link. Elsewhere nothing happens.
 */
public class CreateRoomInTeamGameSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        SytaVexRoomStatus roomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        if (roomStatus != null && activity instanceof FragmentActivity) {
            roomStatus.showCreateRoomDialog(activity, ((FragmentActivity) activity).getSupportFragmentManager());
        }
    }
}
