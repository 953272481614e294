/*
 * Overrides insert, add, addAll, appendAll, clear, remove and setItems only to call the
 * superclass, so the behavior is identical. As in the parent, none of these calls notifies
 * observers until postItems or publishItems runs.
 */
package app.mvvm;

import java.util.Collection;
import java.util.List;

public class DelegatingObservableList<T> extends ObservableListLiveData<T> {

    @Override
    public void insert(int index, T item) {
        super.insert(index, item);
    }

    @Override
    public void add(T item) {
        super.add(item);
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        super.addAll(collection);
    }

    @Override
    public void appendAll(List<T> lists) {
        super.appendAll(lists);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public boolean remove(T item) {
        return super.remove(item);
    }

    @Override
    public void setItems(List<T> items) {
        super.setItems(items);
    }
}
