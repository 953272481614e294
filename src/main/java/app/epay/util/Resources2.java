/*
 * Holds one fixed integer resource identifier in a holder that cannot be instantiated.
 */
package app.epay.util;

public final class Resources2 {
    private Resources2() {
    }

    public static final class ResourceId {
        private ResourceId() {
        }

        public static final int value = 2131820594;
    }
}
