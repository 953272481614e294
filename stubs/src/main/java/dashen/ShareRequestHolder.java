/*
 * Stand-in for the Dashen share SDK (no Maven artifact). The Dashen app is not on this machine, so
 * sharing is reported as unsupported and no request leaves the app; results handed back in an
 * intent still reach the listener.
 */
package dashen;

public final class ShareRequestHolder {

    private ShareRequestHolder() {
    }

    /** Scene 0 shares to the timeline, 1 to a single chat. */
    public static class ShareRequest extends SolneNiaSeatStateEvent {
        public ShareMessage message;
        public int scene;
    }
}
