/*
 * Holds a single color resource id in a nested holder class.
 */
package app.keyboard;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ColorResIds {
        private ColorResIds() {
        }

        public static final int resourceId = 2131301213;

    }
}
