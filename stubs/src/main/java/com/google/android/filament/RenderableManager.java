package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Filament's RenderableManager (see {@link Engine}): which entities are renderables,
 * with their material instances. Instances start at 1; 0 means the entity has none. Builder
 * members with short names (e, m, d) set shadow and culling flags that are not kept.
 */
public class RenderableManager {

    public enum PrimitiveType { POINTS, LINES, TRIANGLES }

    private final Map<Integer, Integer> instances = new HashMap<>();
    private final Map<Integer, MaterialInstance[]> materials = new HashMap<>();
    private int next = 1;

    public int getInstance(int entity) {
        Integer instance = instances.get(entity);
        return instance == null ? 0 : instance;
    }

    /** Sets whether the renderable casts shadows; not kept. */
    public void Q(int instance, boolean enabled) {
    }

    public void setMaterialInstanceAt(int instance, int primitiveIndex, MaterialInstance materialInstance) {
        MaterialInstance[] list = materials.get(instance);
        if (list != null && primitiveIndex < list.length) {
            list[primitiveIndex] = materialInstance;
        }
    }

    public MaterialInstance getMaterialInstanceAt(int instance, int primitiveIndex) {
        MaterialInstance[] list = materials.get(instance);
        return list == null || primitiveIndex >= list.length ? null : list[primitiveIndex];
    }

    int add(int entity, MaterialInstance[] list) {
        int instance = next++;
        instances.put(entity, instance);
        materials.put(instance, list);
        return instance;
    }

    void remove(int entity) {
        Integer instance = instances.remove(entity);
        if (instance != null) {
            materials.remove(instance);
        }
    }

    public static class Builder {
        private final MaterialInstance[] list;

        public Builder(int count) {
            list = new MaterialInstance[count];
        }

        public Builder geometry(int index, PrimitiveType type, VertexBuffer vertices, IndexBuffer indices) {
            // Geometry is dropped in this stub, so renderables carry only materials, whereas
            // Filament binds these buffers to the primitive at that index.
            return this;
        }

        public Builder material(int index, MaterialInstance materialInstance) {
            list[index] = materialInstance;
            return this;
        }

        public Builder e(boolean enabled) {
            return this;
        }

        public Builder m(boolean enabled) {
            return this;
        }

        public Builder d(boolean enabled) {
            return this;
        }

        public void build(Engine engine, int entity) {
            engine.getRenderableManager().add(entity, list.clone());
        }
    }
}
