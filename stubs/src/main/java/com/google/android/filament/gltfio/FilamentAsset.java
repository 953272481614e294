package com.google.android.filament.gltfio;

import com.google.android.filament.Box;
import com.google.android.filament.EntityManager;
import com.google.android.filament.MaterialInstance;

import java.nio.Buffer;

/**
 * Stand-in for Filament's glTF asset (the renderer is not rebuilt here): a root entity and the
 * source data; no meshes, cameras or animations are read from it.
 */
public class FilamentAsset {

    private final int root = EntityManager.get().create();
    private Buffer source;
    private final Animator animator = new Animator(new String[0], new float[0]);

    FilamentAsset(Buffer source) {
        this.source = source;
    }

    public int[] getEntities() {
        return new int[] {root};
    }

    /** The root entity. */
    public int getRoot() {
        return root;
    }

    /** The light entities. */
    public int[] getLightEntities() {
        return new int[0];
    }

    public int[] getCameraEntities() {
        return new int[0];
    }

    /** Fills the list with renderables that are ready and returns how many; none are made here. */
    public int popRenderables(int[] entities) {
        return 0;
    }

    public Animator getAnimator() {
        return animator;
    }

    /** Drops the source data once the resources are loaded. */
    public void releaseSourceData() {
        source = null;
    }

    public String[] getResourceUris() {
        return new String[0];
    }

    public MaterialInstance[] getMaterialInstances() {
        return new MaterialInstance[0];
    }

    public int getFirstEntityByName(String name) {
        return 0;
    }

    public Box getBoundingBox() {
        return new Box(new float[] {0f, 0f, 0f}, new float[] {0.5f, 0.5f, 0.5f});
    }
}
