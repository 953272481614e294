/*
 * Subclass of ClearModeWhiteList that changes only the priority it reports, fixed at 99.
 */
package app.code;

import app.gesture.ClearModeWhiteList;
import app.gesture.SimpleGestureListener;

public class StatusCodeRequest extends ClearModeWhiteList {

    public StatusCodeRequest(SimpleGestureListener gListener) {
        super(gListener);
    }


    @Override
    public int getPriority() {
        return 99;
    }
}
