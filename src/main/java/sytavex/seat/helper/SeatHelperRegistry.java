/*
 * Registry of seat helpers that keeps an ordered list for iteration and a class-name map for
 * lookup. register rejects a second helper with the same class name. clear empties both
 * collections so they stay in step. Iteration order is the order of registration.
 */
package sytavex.seat.helper;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.inject.Inject;

@SeatUIScope
public class SeatHelperRegistry implements Iterable<SeatHelper> {
    private List<SeatHelper> seatHelpers;
    // 通过类名找到Helper
    private Map<String, SeatHelper> seatHelperMap;

    @Inject
    @RequiresApi(api = Build.VERSION_CODES.N)
    public SeatHelperRegistry() {
        seatHelpers = new ArrayList<>();
        seatHelperMap = new ArrayMap<>();
    }

    public void register(SeatHelper helper) {
        String className = helper.getClassName();
        // On a duplicate, the map entry has already been replaced by the new helper when the
        // exception is thrown, while the list keeps only the first one.
        if (seatHelperMap.put(className, helper) != null) {
            throw new IllegalArgumentException(
                    "key重复" + className);
        }
        seatHelpers.add(helper);
    }

    public <T extends SeatHelper> T findHelper(String className) {
        // This returns null when no helper has that class name. The cast is unchecked, so a wrong
        // T fails only at the caller's assignment with ClassCastException.
        return (T) seatHelperMap.get(className);
    }

    public void clear() {
        seatHelperMap.clear();
        seatHelpers.clear();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void forEach(@NonNull Consumer<? super SeatHelper> action) {
        // Delegates to the list, so the order matches the iterator's.
        seatHelpers.forEach(action);
    }

    @NonNull
    @Override
    public Iterator<SeatHelper> iterator() {
        // The iterator runs over the live list, so registering or clearing during a loop makes it
        // throw ConcurrentModificationException.
        return seatHelpers.iterator();
    }

    public int size() {
        // The count comes from the list, which holds one entry per successful register.
        return seatHelpers.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Spliterator<SeatHelper> spliterator() {
        return seatHelpers.spliterator();
    }
}
