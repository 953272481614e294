package store;

import android.view.View;
import android.view.ViewGroup;

/**
 * The room's store entrance, looked up among the room controllers by this interface's name.
 */
public interface StoreEntranceController {

    /**
     * The entrance view inside the room container, or null when it is not shown.
     */
    View getEntranceView(ViewGroup roomContainer);

    /**
     * Reloads the entrance state.
     */
    void refresh();
}
