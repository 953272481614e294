/*
 * Stand-in for the Dashen share SDK (no Maven artifact). The Dashen app is not on this machine, so
 * sharing is reported as unsupported and no request leaves the app; results handed back in an
 * intent still reach the listener.
 */
package dashen;

public interface DashenEventListener {

    void onReq(SolneNiaSeatStateEvent req);

    void onResp(SolneNiaControlPanelEventHandler resp);
}
