package holder;

import android.view.View;
import android.view.ViewGroup;

/**
 * The two copies of one seat view, the standard one and the one shown while the seat dances.
 * Only which copy is current changes here; callers show and hide the layouts that hold them.
 */
public class DualViewHolder<T extends View> {
    private final T first;
    private final T second;
    private boolean alternate;

    @SuppressWarnings("unchecked")
    public DualViewHolder(ViewGroup parent, int firstId, int secondId) {
        this.first = (T) parent.findViewById(firstId);
        this.second = (T) parent.findViewById(secondId);
    }

    public T getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }

    public T getCurrent() {
        return alternate ? second : first;
    }

    public boolean isAlternate() {
        return alternate;
    }

    public void setAlternate(boolean alternate) {
        this.alternate = alternate;
    }
}
