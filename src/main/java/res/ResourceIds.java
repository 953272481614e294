/*
 * A holder that cannot be instantiated, with one string resource id constant in a nested class.
 */
package res;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class StringIds {
        public static final int resourceId = 0x7f110032;

        private StringIds() {
        }
    }
}
