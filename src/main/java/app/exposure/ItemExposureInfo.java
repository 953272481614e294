/*
 * Tracks whether one list item stayed visible long enough to count as exposed. setState drives a
 * timer: states 0 and 1 start it on the first show, and any other state stops it. A visible span
 * longer than exposureDuration milliseconds sets exposed, which then stays true until setExposed
 * changes it.
 */
package app.exposure;

import app.log4.Logger2;

public class ItemExposureInfo {

    private static final int UNSET_TIME = -1;

    private Object item;
    private int position;
    /**
     * UNSET_TIME, -1, means that no visible span is being timed right now.
     */
    private long startTime = UNSET_TIME;
    private int exposureDuration;//曝光的限制时长
    private boolean exposed;
    private int state;

    public ItemExposureInfo(int exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    // 状态为0或1时视为可见
    private boolean isVisibleState() {
        return state == 0 || state == 1;
    }


    public void onHidden() {
        if (startTime == UNSET_TIME) {
            return;
        }

        Logger2.log("GameExposureManager", "ItemExposureInfo doHidden -->" + position);
        long usedTime = System.currentTimeMillis() - startTime;
        // The test is strictly greater: with exposureDuration 1000, a span of 1000 ms does not
        // count, and 1001 ms does.
        if (usedTime > exposureDuration) {
            exposed = true;
            Logger2.log("GameExposureManager", "isExposure " + position);
        }

        startTime = UNSET_TIME;
    }

    public void onShow() {
        Logger2.log("GameExposureManager", "ItemExposureInfo doShow -->" + position);
        // A repeated show while timing keeps the first start time, so the span is measured from
        // the earliest show.
        if (startTime == UNSET_TIME) {
            if (isVisibleState()) {
                startTime = System.currentTimeMillis();
            } else {
                return;
            }

        }
    }

    public Object getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setState(int state) {
        this.state = state;
        if (isVisibleState()) {
            onShow();
        } else {
            onHidden();
        }
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
