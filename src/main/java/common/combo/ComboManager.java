/*
 * Runs queued events one at a time through a small state machine. enqueue adds an event, and when
 * the manager is idle in INIT, runNext polls it, moves to PREPARE and hands it to runItem with the
 * manager itself as the callback. onResult then moves to RUNNING and calls executeItem, and
 * onComplete returns to INIT and starts the next event. The queue and state are shared by all
 * these calls, and the class is marked for the UI thread.
 */
package common.combo;

import androidx.annotation.UiThread;

import com.netease.cc.common.log.Logger;
import util.callback.ResultHandler;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 组合Manager
 *
 * @param <T> 组合事件类型
 * @param <E> 扩展属性类型
 */
@UiThread
public abstract class ComboManager<T, E> implements ResultHandler<T, E> {

    /**
     * States of the single active event; only INIT lets runNext start another one.
     */
    public interface ComboState {

        int STATE_INIT = 0;
        int STATE_PREPARE = 1;
        int STATE_RUNNING = 2;
        int STATE_FINISH = 3;
    }

    private Queue<T> queue = new LinkedList<>();
    private int state = ComboState.STATE_INIT;

    public abstract void runItem(T t, ResultHandler<T, E> commonComboCallback);

    public abstract void executeItem(T t, E e, ResultHandler<T, E> commonComboCallback);

    private void runNext() {
        // Any other state means an event is in progress or the manager is finished, so a queued
        // event waits until onComplete or onStart resets to INIT. Example: enqueue A then B; A is
        // polled into PREPARE, B's runNext returns here, and B starts only after A's onComplete.
        if (state != ComboState.STATE_INIT) {
            return;
        }
        if (queue.isEmpty()) {
            onQueueEmpty();
        } else {
            setState(ComboState.STATE_PREPARE);
            runItem(queue.poll(), this);
        }
    }

    private void setState(int state) {
        Logger.d("CommonComboManager", "setState:" + stateName(state));
        this.state = state;
    }

    @Override
    public void onStart() {
        setState(ComboState.STATE_INIT);
        runNext();
    }

    @Override
    public void onComplete() {
        setState(ComboState.STATE_INIT);
        runNext();
    }

    @Override
    public void onResult(T o, E extra) {
        setState(ComboState.STATE_RUNNING);
        executeItem(o, extra, this);
    }

    /**
     * 队列空时回调
     */
    public void onQueueEmpty() {}

    /**
     * 加入一个事件，等待执行。
     * 等上一个事件执行完毕时（即自身回调onComplete后），自动执行后续事件。
     *
     * @param comboItem 组合事件
     */
    public void enqueue(T comboItem) {
        if (state == ComboState.STATE_FINISH) {
            return;
        }
        queue.add(comboItem);
        runNext();
    }

    /**
     * 是否繁忙，队列不为空，或有事件处于准备或执行中时，返回繁忙。
     *
     * @return 繁忙则返回true,否则返回false.
     */
    public boolean isBusy() {
        return !queue.isEmpty() || state == ComboState.STATE_RUNNING || state == ComboState.STATE_PREPARE;
    }

    /**
     * 取消后续所有事件，并且进入终止状态。
     * 调用后，不接收新的事件。
     * 该方法只能取消后续事件，无法取消作用中的事件。
     */
    public void cancelAll() {
        queue.clear();
        setState(ComboState.STATE_FINISH);
    }

    /**
     * 清空当前队列，并且强制状态重置为初始态。
     */
    public void reset() {
        setState(ComboState.STATE_INIT);
        queue.clear();
    }

    private String stateName(int state) {
        switch (state) {
            case ComboState.STATE_INIT:
                return "init";
            case ComboState.STATE_PREPARE:
                return "prepare";
            case ComboState.STATE_RUNNING:
                return "running";
            case ComboState.STATE_FINISH:
                return "finish";
            default:
                return "unknown";
        }
    }
}
