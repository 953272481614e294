package app.gesture;

import android.view.View;

/**
 * The room root view that routes touches to its registered gestures. A touch that starts on a
 * white-listed view is left to that view.
 */
public interface GestureManager {

    void registerGesture(ClearModeWhiteList gesture);

    void addGestureElseReplace(ClearModeWhiteList gesture);

    ClearModeWhiteList findGesture(Class<? extends ClearModeWhiteList> whiteViewClass);

    void addToWhiteList(Class<? extends ClearModeWhiteList> whiteViewClass, View view, boolean enable);

    void removeGesture(Class<? extends ClearModeWhiteList> targetGestureClass);

    boolean hasGesture(Class<? extends ClearModeWhiteList> clearClass);

    void addGlobalWhiteList(View view, boolean removeOnActTouped);

    void clearDynamicWhiteList(Class<? extends ClearModeWhiteList> clearClass);

    void addToStatusCodeWhiteList(View view, boolean enable);

    void addToPluginPolicyWhiteList(View view, boolean enable);

    void addToWhiteLists(View view, boolean enable, Class... classes);

    void clearGestures();

    /**
     * Puts the view on the white list of every gesture, once.
     */
    void setWhiteListEnabled(View view, boolean removeOnActTouped);
}
