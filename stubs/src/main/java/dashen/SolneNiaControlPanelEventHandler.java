/*
 * Stand-in for the Dashen share SDK (no Maven artifact). The Dashen app is not on this machine, so
 * sharing is reported as unsupported and no request leaves the app; results handed back in an
 * intent still reach the listener.
 */
package dashen;

/** The result of a share: 0 done, -2 cancelled by the user, -3 failed. */
public class SolneNiaControlPanelEventHandler {

    public static final int ERR_COMM = -1;

    public int errCode;
}
