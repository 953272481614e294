package launch;

import android.content.Intent;

/**
 * Callback from the start screen to the launcher activity once the start flow decides how the
 * main page is to be shown.
 */
public interface AudioHallLongClickEvent {

    void onShowCCMainFragment(Intent intent);

    void onShowMainDirect(Intent intent);
}
