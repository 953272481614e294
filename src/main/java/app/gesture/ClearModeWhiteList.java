package app.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.common.AppContext2;

/**
 * A room gesture with a white list: a touch sequence that starts on a shown white-listed view is
 * left to the views and never reaches the detector. Each entry's flag says whether the view
 * leaves the list once it has been touched.
 */
public abstract class ClearModeWhiteList {

    /** View ids found in the room root when the room starts or resumes, with their flag. */
    protected final Map<Integer, Boolean> viewIdWhiteList = new LinkedHashMap<>();

    private final Map<View, Boolean> whiteViews = new LinkedHashMap<>();
    private final GestureDetectorWrapper detector;
    private final int[] location = new int[2];
    private boolean blocked;

    protected ClearModeWhiteList(GestureDetectorWrapper detector) {
        this.detector = detector;
    }

    protected ClearModeWhiteList(SimpleGestureListener listener) {
        this(new GestureDetectorWrapper(AppContext2.getApplication(), listener));
    }

    /**
     * Lower values see touches first.
     */
    public abstract int getPriority();

    public void addWhiteView(View view, boolean removeOnActTouped) {
        if (view != null) {
            whiteViews.put(view, removeOnActTouped);
        }
    }

    public void onRoomStart(ViewGroup root) {
        resolveViewIds(root);
    }

    public void onRoomResume(ViewGroup root) {
        resolveViewIds(root);
    }

    private void resolveViewIds(ViewGroup root) {
        for (Map.Entry<Integer, Boolean> entry : viewIdWhiteList.entrySet()) {
            View view = root.findViewById(entry.getKey());
            if (view != null && !whiteViews.containsKey(view)) {
                whiteViews.put(view, entry.getValue());
            }
        }
    }

    /**
     * True once the detector consumes the sequence, so that the root takes it from its children.
     */
    public boolean interceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            blocked = hitsWhiteView(event);
        }
        return !blocked && detector.onTouchEvent(event);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            blocked = hitsWhiteView(event);
        }
        return !blocked && detector.onTouchEvent(event);
    }

    /**
     * Another gesture owns the sequence.
     */
    public void cancelGesture() {
        detector.finish();
    }

    public void onTouchFinished(MotionEvent event) {
        blocked = false;
        detector.finish();
    }

    public void release() {
        whiteViews.clear();
        blocked = false;
        detector.finish();
    }

    private boolean hitsWhiteView(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Iterator<Map.Entry<View, Boolean>> iterator = whiteViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, Boolean> entry = iterator.next();
            View view = entry.getKey();
            if (!view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(location);
            if (x >= location[0] && x < location[0] + view.getWidth()
                    && y >= location[1] && y < location[1] + view.getHeight()) {
                if (Boolean.TRUE.equals(entry.getValue())) {
                    iterator.remove();
                }
                return true;
            }
        }
        return false;
    }
}
