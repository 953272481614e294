package app.filament2;

/**
 * Stand-in for the start-up of Filament's utilities (s_2.a.a() loads the native libraries): the
 * renderer is not rebuilt here, so there is nothing to load.
 */
public final class s_2 {

    public static final Loader a = new Loader();

    private s_2() {
    }

    public static final class Loader {
        private boolean loaded;

        public void a() {
            loaded = true;
        }
    }
}
