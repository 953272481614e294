/*
 * Keeps registered controllers twice: a map keyed by controller class name for lookups, and a list
 * in registration order for iteration and type queries. register() keeps the two in step, and
 * lookups and iteration read them directly.
 */
package app.roomcontroller;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RegisteredController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.inject.Inject;

@FragmentScope
public class ControllerRegistry implements Iterable<RegisteredController> {

    /**
     * Initial size hint only; both collections grow past 200.
     */
    private int capacity = 200;

    private SimpleArrayMap<String, RegisteredController> byName;

    private List<RegisteredController> ordered;

    @Inject
    public ControllerRegistry() {
        byName = new ArrayMap<>(capacity);
        ordered = new ArrayList<>(capacity);
    }

    /**
     * Names must be unique. On a duplicate this throws IllegalArgumentException, and both
     * collections still hold only the first controller.
     */
    public void register(RegisteredController controller) {
        String name = controller.getControllerClassName();
        // put returns the previous value, so a duplicate is detected only after it has replaced
        // the map entry. The next line puts the original back.
        RegisteredController exist = byName.put(name, controller);
        if (exist != null) {
            byName.put(name, exist);
            throw new IllegalArgumentException("key重复 " + name);
        }
        ordered.add(controller);
    }

    @Nullable
    public <T extends RegisteredController> T findByClass(Class<T> clazz) {
        String name = clazz.getName();
        // Finds only controllers whose getControllerClassName() equals clazz.getName(); the cast
        // is unchecked.
        return (T) byName.get(name);
    }

    @Nullable
    public <T extends RegisteredController> T findByName(String name) {
        return (T) byName.get(name);
    }

    /**
     * Walks the list in registration order and keeps that order. For example, registering A, B and
     * C, where A and C match, returns [A, C]. When nothing matches, it returns an empty list.
     */
    public <T> List<T> findAllOfType(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (RegisteredController item : ordered) {
            if (clazz.isInstance(item)) {
                result.add((T) item);
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void forEach(Consumer<? super RegisteredController> action) {
        ordered.forEach(action);
    }

    @NonNull
    @Override
    public Iterator<RegisteredController> iterator() {
        return ordered.iterator();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Spliterator<RegisteredController> spliterator() {
        return ordered.spliterator();
    }
}
