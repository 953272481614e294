package comboqueue;

import android.view.ViewGroup;

import androidx.annotation.UiThread;

import app.combo.ComboListener;

import com.netease.cc.activity.channel.combo.ComboContainer;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import model.ComboItem;

/**
 * Hands combo items to a set of combo containers (handlers), one container per view slot. An item
 * joins the container already playing its combo, else the first idle container; otherwise it
 * waits here, ordered by the comparator, until a container reports through onCombo that it is
 * free. observeShowing tells whether any container is busy.
 */
public class ComboQueue<CM extends ComboContainer<CM, C>, C extends ComboItem> implements ComboListener<CM, C> {

    private final List<CM> handlers = new ArrayList<>();
    private PriorityQueue<C> pending = new PriorityQueue<>(11, (a, b) -> 0);
    private final BehaviorSubject<Boolean> showing = BehaviorSubject.createDefault(false);
    private boolean active = true;

    public void addHandler(CM handler) {
        handlers.add(handler);
    }

    /**
     * Keeps the items already waiting, in the new order.
     */
    public void setComparator(Comparator<C> comparator) {
        PriorityQueue<C> sorted = new PriorityQueue<>(11, comparator);
        sorted.addAll(pending);
        pending = sorted;
    }

    /**
     * While inactive, new items are dropped.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    @UiThread
    public void enqueue(C item) {
        if (!active || item == null) {
            return;
        }
        for (CM handler : handlers) {
            if (handler.isCurrent(item)) {
                handler.addCombo(item);
                return;
            }
        }
        for (CM handler : handlers) {
            if (handler.isIdle() && !handler.isExiting()) {
                handler.addCombo(item);
                updateShowing();
                return;
            }
        }
        pending.add(item);
    }

    /**
     * A container has finished: it takes the next waiting item, if any.
     */
    @Override
    public void onCombo(CM handler) {
        C next = pending.poll();
        if (next != null) {
            handler.addCombo(next);
        }
        updateShowing();
    }

    /**
     * Moves the handlers, in order, into the given containers.
     */
    public void setContainers(List<? extends ViewGroup> containers) {
        int count = Math.min(handlers.size(), containers.size());
        for (int i = 0; i < count; i++) {
            handlers.get(i).initView(containers.get(i));
        }
    }

    public void clear() {
        pending.clear();
        for (CM handler : handlers) {
            handler.pendingQueue.clear();
            handler.clearCurrent();
        }
        updateShowing();
    }

    public void release() {
        pending.clear();
        for (CM handler : handlers) {
            handler.destroy();
        }
        handlers.clear();
        showing.onNext(false);
    }

    public Observable<Boolean> observeShowing() {
        return showing.distinctUntilChanged();
    }

    private void updateShowing() {
        boolean busy = false;
        for (CM handler : handlers) {
            if (!handler.isIdle()) {
                busy = true;
                break;
            }
        }
        showing.onNext(busy);
    }
}
