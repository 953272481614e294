/*
 * Maps two motion-scene attribute names to integer keys, and those keys to type codes, returning
 * -1 for anything else.
 */
package motion;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class MotionSceneKeys {
    private static final String NAME = TypedValues.MotionScene.NAME;

    public static int nameToKey(String key) {
        // Matching is exact and case-sensitive, and a null key throws NullPointerException.
        switch(key) {
            case "layoutDuringTransition":
                return 601;
            case "defaultDuration":
                return 600;
            default:
                return -1;
        }
    }

    public static int keyToType(int key) {
        switch(key) {
            case 601:
                return 1;
            case 600:
                return 2;
            default:
                return -1;
        }
    }
}
