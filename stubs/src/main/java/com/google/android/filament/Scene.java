package com.google.android.filament;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Filament's Scene (see {@link Engine}): the set of entities it holds, its indirect
 * light and its skybox.
 */
public class Scene {

    private final Set<Integer> entities = new LinkedHashSet<>();
    private IndirectLight indirectLight;
    private Skybox skybox;

    /** Adds an entity. */
    public void addEntity(int entity) {
        entities.add(entity);
    }

    /** Adds entities. */
    public void addEntities(int[] list) {
        for (int entity : list) {
            entities.add(entity);
        }
    }

    /** Removes entities. */
    public void removeEntities(int[] list) {
        for (int entity : list) {
            entities.remove(entity);
        }
    }

    public int getEntityCount() {
        return entities.size();
    }

    public IndirectLight getIndirectLight() {
        return indirectLight;
    }

    public void setIndirectLight(IndirectLight light) {
        indirectLight = light;
    }

    public Skybox getSkybox() {
        return skybox;
    }

    public void setSkybox(Skybox skybox) {
        this.skybox = skybox;
    }
}
