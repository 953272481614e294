/*
 * Frame layout that keeps a priority-ordered list of gesture handlers, at most one per exact
 * class, and routes touch events through them. A newly added handler is given the room's current
 * resume and start state and any white-listed views, and then the list is re-sorted. Views can be
 * white-listed for a handler class before that handler exists, or globally. onRoomViewDestroy
 * releases every handler and resets all lists and flags.
 */
package com.netease.cc.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gesture.ClearModeWhiteList;
import app.gesture.GestureHelper;
import app.gesture.GestureManager;

import app.code.StatusCodeRequest;

import plugin.PluginPolicy;

import view.callback.ViewStateListener;
import view.callback.ViewToggleListener;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomGestureFrameLayout extends FrameLayout implements GestureManager, ViewToggleListener, ViewStateListener {

    private static final String LOG_TAG = "RoomGestureFrameLayout";

     /**
      * These flags are set only by startGestures and resumeGestures and cleared only by
      * onRoomViewDestroy. A handler added late reads them to receive the callbacks it missed.
      */
     private boolean started = false;
     private boolean resumed = false;

     private List<ClearModeWhiteList> gestures = new ArrayList<ClearModeWhiteList>();
     private Map<Class<? extends ClearModeWhiteList>, List<View>> dynamicWhiteList = new HashMap<>();  //动态添加的排除列表
     private List<View> globalWhiteList = new ArrayList<>(); // 全局排除列表

     /**
      * Sorts by ascending getPriority. With priorities 3 and 1 the comparison gives 2, so the
      * priority-1 handler comes first and sees touches first.
      */
     private Comparator<ClearModeWhiteList> gestureOrder = (o1, o2) -> comparePriority(o1, o2);


    /**
     * Set in onTouchEvent when a handler returns true, and every other handler is cancelled while
     * it is set.
     */
    private ClearModeWhiteList activeGesture = null; //当前活动Gesture, 包含接收了ACTION_DOWN,但未收到ACTION_UP的

    public RoomGestureFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RoomGestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomGestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void registerGesture(ClearModeWhiteList gesture) {
        Logger.info(LOG_TAG,"addGestureElseCancel %s", gesture);
        // Matching is by exact runtime class, so a subclass counts as a different gesture. A
        // duplicate is logged and dropped, and the existing instance stays.
        if (!hasGesture(gesture.getClass())) {
            addGestureInternal(gesture);
        } else {
            Logger.info(LOG_TAG,"Cancel %s", gesture);
        }
    }

    @Override
    public void addGestureElseReplace(ClearModeWhiteList gesture) {
        Logger.info(LOG_TAG,"addGestureElseReplace %s", gesture);
        if (!hasGesture(gesture.getClass())) {
            addGestureInternal(gesture);
        } else {
            // The old instance is removed first, so the list never holds two handlers of one
            // class.
            removeGesture(gesture.getClass());
            addGestureInternal(gesture);
            Logger.info(LOG_TAG,"Replace %s", gesture);
        }
    }

    private void addGestureInternal(ClearModeWhiteList gesture) {

        gestures.add(gesture);
        // 已处于 resume / start 状态时立即通知新加入的 gesture
        if (resumed) {
            gesture.onRoomResume(this);
        }
        if (started) {
            gesture.onRoomStart(this);
        }

        // 应用此前为该 gesture 类动态添加的白名单
        List<View> views = dynamicWhiteList.get(gesture.getClass());
        if (views != null) {
            for (View view : views) {
                // Pending views are replayed with false whatever flag they were added with, and
                // the pending list is kept rather than emptied.
                gesture.addWhiteView(view, false);
            }
        }

        for (View view : globalWhiteList) {
            gesture.addWhiteView(view, false);
        }

        // Collections.sort is stable, so handlers with equal priority keep their insertion order.
        sortGestures();
    }

    private static int comparePriority(ClearModeWhiteList clearModeWhiteList, ClearModeWhiteList t1) {
        return clearModeWhiteList.getPriority() - t1.getPriority();
    }


    @Override
    public ClearModeWhiteList findGesture(Class<? extends ClearModeWhiteList> whiteViewClass) {
        // Returns the first exact-class match in priority order, or null if none matches.
        for (ClearModeWhiteList gesture : gestures) {
            if (gesture.getClass() == whiteViewClass) {
                return gesture;
            }
        }
        return null;
    }

    @Override
    public void addToWhiteList(Class<? extends ClearModeWhiteList> whiteViewClass, View view, boolean enable) {
        ClearModeWhiteList gesture = findGesture(whiteViewClass);
        // With no handler of that class yet, the view waits in dynamicWhiteList and its enable
        // flag is not kept.
        if (gesture != null) {
            gesture.addWhiteView(view, enable);
        } else {
            //没有目标gesture，先将view暂存在动态列表中
            List<View> views = dynamicWhiteList.get(whiteViewClass);
            if (views != null) {
                views.add(view);
            } else {
                List<View> temp = new ArrayList<>();
                temp.add(view);
                dynamicWhiteList.put(whiteViewClass, temp);
            }

            Logger.info(LOG_TAG, "addToWhiteList: %s == null, View = %s", whiteViewClass.getSimpleName(), view.toString());
        }
    }

    @Override
    public void removeGesture(Class<? extends ClearModeWhiteList> targetGestureClass) {
        Iterator<ClearModeWhiteList> iterator = gestures.iterator();
        while (iterator.hasNext()) {
            ClearModeWhiteList gesture = iterator.next();
            if (gesture.getClass() == targetGestureClass) {
                Logger.info(LOG_TAG, "removeGesture %s", targetGestureClass.getSimpleName());
                iterator.remove();
                break;
            }
        }
        sortGestures();
    }

    @Override
    public boolean hasGesture(Class<? extends ClearModeWhiteList> clearClass) {
        for (ClearModeWhiteList gesture : gestures) {
            if (gesture.getClass() == clearClass) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addGlobalWhiteList(View view, boolean removeOnActTouped) {
        // The view is added even if already present, since only setWhiteListEnabled checks for
        // that. Each registered handler is then found again by class and receives the view with
        // the given flag.
        globalWhiteList.add(view);
        for (ClearModeWhiteList gesture : gestures) {
            addToWhiteList(gesture.getClass(), view, removeOnActTouped);
        }
    }

    @Override
    public void clearDynamicWhiteList(Class<? extends ClearModeWhiteList> clearClass) {
        // Only pending views are dropped, and views already handed to a gesture stay with it.
        if (dynamicWhiteList.containsKey(clearClass)) {
            Logger.info(LOG_TAG, "clearDynamicWhiteList %s", clearClass.getSimpleName());
            dynamicWhiteList.remove(clearClass);
        }
    }

    @Override
    public void addToStatusCodeWhiteList(View view, boolean enable) {
        addToWhiteList(StatusCodeRequest.class, view, enable);
    }

    @Override
    public void addToPluginPolicyWhiteList(View view, boolean enable) {
        addToWhiteList(PluginPolicy.class, view, enable);
    }

    @Override
    public void addToWhiteLists(View view, boolean enable, final Class... classes) {
        GestureHelper.applyToAll(this, view, enable, classes);
    }

    @Override
    public void setWhiteListEnabled(View view, boolean removeOnActTouped) {
        // The boolean decides nothing here, it is only passed on. So an unchecked toggle or a
        // hidden view is still white-listed.
        if (view != null && !globalWhiteList.contains(view)) {
            addGlobalWhiteList(view, removeOnActTouped);
        }
    }

    @Override
    public void onViewToggled(View view, boolean checked) {
        setWhiteListEnabled(view, checked);
    }

    @Override
    public void onViewStateChanged(View view, boolean visible) {
        setWhiteListEnabled(view, visible);
    }

    @Override
    public void clearGestures() {
        // The handlers themselves stay registered. Only the pending entries for classes currently
        // in the list are dropped.
        for (ClearModeWhiteList gesture : gestures) {
            clearDynamicWhiteList(gesture.getClass());
        }
    }

    /**
     * 标记为 resume 状态并通知所有 gesture
     */
    public void resumeGestures() {
        // The flag is set before the loop, so handlers added afterwards also receive onRoomResume.
        resumed = true;
        for (ClearModeWhiteList gesture : gestures) {
            gesture.onRoomResume(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeGesture = null;
        }

        // Handlers are asked in priority order. The first to return true takes the event stream,
        // and later handlers are not asked.
        for (ClearModeWhiteList gesture : gestures) {
            if (gesture.interceptTouchEvent(event)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeGesture = null;
        }

        // 已有活动 gesture 时其余 gesture 被取消; 抬起或取消时通知所有 gesture 并重置
        for (ClearModeWhiteList gesture : gestures) {
            // Given handlers A then B: if A claimed the stream, B is cancelled on each later
            // event, and if B claimed it, A is cancelled even though A comes first.
            if (activeGesture != null && activeGesture != gesture) {
                gesture.cancelGesture();
            } else {
                if (gesture.handleTouchEvent(event)) {
                    Logger.debug(LOG_TAG, "%s intercept %s",
                            gesture.getClass().getSimpleName(), event.toString());
                    activeGesture = gesture;
                }
            }

            // This runs inside the loop, so once the first handler resets activeGesture, later
            // handlers are no longer cancelled. Each of them gets handleTouchEvent and
            // onTouchFinished for the up or cancel event.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                gesture.onTouchFinished(event);
                activeGesture = null;
            }
        }
        // Always consuming the event keeps the move and up events of the same touch coming to this
        // layout.
        return true;
    }

    /**
     * 标记为 start 状态并通知所有 gesture
     */
    public void startGestures() {
        started = true;
        for (ClearModeWhiteList gesture : gestures) {
            gesture.onRoomStart(this);
        }
    }

    /**
     * 按优先级重新排序gestures
     */
    public void sortGestures() {
        Collections.sort(gestures, gestureOrder);
    }


    public void onRoomViewDestroy() {
        // With the flags cleared, handlers added after this get no start or resume replay until
        // the room starts again.
        started = false;
        resumed = false;

        activeGesture = null;
        Logger.info(LOG_TAG, "onRoomViewDestroy->gestures count:" + gestures.size());

        globalWhiteList.clear();
        dynamicWhiteList.clear();

        for (ClearModeWhiteList gesture : gestures) {
            gesture.release();
        }
        gestures.clear();

    }

}
