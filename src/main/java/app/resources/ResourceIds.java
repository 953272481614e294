/*
 * Holds integer resource identifiers as compile-time constants in a nested holder; neither class
 * can be instantiated.
 */
package app.resources;

public final class ResourceIds {
    private ResourceIds() {}

    public static final class Ids {
        private Ids() {}

        public static final int firstResId = 2131821675;

        public static final int secondResId = 2131821676;

        public static final int thirdResId = 2131821974;
    }
}
