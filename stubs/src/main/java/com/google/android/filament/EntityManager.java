package com.google.android.filament;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Filament's EntityManager (see {@link Engine}): hands out entity ids, starting at 1
 * so that 0 never names an entity.
 */
public class EntityManager {

    private static final EntityManager INSTANCE = new EntityManager();

    private final Set<Integer> alive = new HashSet<>();
    private int next = 1;

    public static EntityManager get() {
        return INSTANCE;
    }

    public synchronized int create() {
        int entity = next++;
        alive.add(entity);
        return entity;
    }

    /** Destroys an entity. */
    public synchronized void destroy(int entity) {
        alive.remove(entity);
    }

    public synchronized boolean isAlive(int entity) {
        return alive.contains(entity);
    }
}
