package app.gesture;

import android.view.View;

public final class GestureHelper {

    private GestureHelper() {
    }

    /**
     * Adds the view to the white list of each given gesture class.
     */
    @SuppressWarnings("unchecked")
    public static void applyToAll(GestureManager manager, View view, boolean enable, Class... classes) {
        if (manager == null || view == null || classes == null) {
            return;
        }
        for (Class cls : classes) {
            manager.addToWhiteList((Class<? extends ClearModeWhiteList>) cls, view, enable);
        }
    }
}
