/*
 * Keeps a mutable backing list inside a LiveData. The edit methods change only the list, so
 * callers must then call publishItems on the main thread, or postItems from any thread, to notify
 * observers. Both methods publish the same list instance, so observers also see later edits made
 * in place.
 */
package app.mvvm;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ObservableListLiveData<T> extends LiveData<List<T>> {

    private List<T> items = new ArrayList<>();

    public void insert(int index, T item) {
        items.add(index, item);
    }

    public void add(T item) {
        items.add(item);
    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
    }

    public void appendAll(List<T> lists) {
        items.addAll(lists);
    }

    public void clear() {
        items.clear();
    }

    public T get(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void postItems() {
        postValue(items);
    }

    public void publishItems() {
        setValue(items);
    }

    /**
     * Removes by position and returns the removed element, whereas remove(T) removes the first
     * equal element and reports whether one was found.
     */
    public T removeAt(int index) {
        return items.remove(index);
    }

    public boolean remove(T item) {
        return items.remove(item);
    }

    public void setItems(List<T> items) {
        // A null argument is ignored and the old list is kept. A non-null list is stored by
        // reference, so the caller's later edits to it show up here.
        if (items != null) {
            this.items = items;
        }
    }

    public int size() {
        return items.size();
    }

}
