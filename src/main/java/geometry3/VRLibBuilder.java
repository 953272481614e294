/*
 * Collects settings in public fields through chained setters: projection mode, position, textures
 * keyed by mode, grid and scale size triples, an X/Y ratio and a name. Nothing is validated. Unset
 * fields stay null, except ratioX and ratioY, which default to 2, and the texture map, which
 * starts empty.
 */
package geometry3;

import android.util.SparseArray;

import com.netease.vrlib.VRLib;
import com.netease.vrlib.texture.ImageTexture;

import surface.texture.TextureSource;

public class VRLibBuilder {

    public float ratioX = 2;
    public float ratioY = 2;
    public VRLib.ProjectionMode projectionMode;
    public Position position;
    /**
     * Keyed by mode. SparseArray.append replaces the value when the key is already present, so
     * adding a texture for the same mode twice keeps the last one.
     */
    public SparseArray<TextureSource> textures = new SparseArray<>(6);
    public int[] gridSizes;
    public int[] scaleSizes;
    public String name;

    public static VRLibBuilder create() {
        return new VRLibBuilder();
    }

    private VRLibBuilder setGridSizes(final int width, final int horizontal, final int vertical) {
        gridSizes = new int[]{width, horizontal, vertical};
        return this;
    }

    private VRLibBuilder setScaleSizes(final int scaleWidth, final int scaleHeight, final int scaleDeep) {
        scaleSizes = new int[]{scaleWidth, scaleHeight, scaleDeep};
        return this;
    }

    public VRLibBuilder setGrid(final int grid) {
        return setGridSize(grid, grid);
    }

    /**
     * Stores {horizontal, vertical, vertical}: setGrid(10) gives {10, 10, 10}, and setGridSize(4,
     * 8) gives {4, 8, 8}.
     */
    public VRLibBuilder setGridSize(final int horizontal, final int vertical) {
        return setGridSizes(horizontal, vertical, vertical);
    }

    public VRLibBuilder setProjectionMode(VRLib.ProjectionMode projectionMode) {
        this.projectionMode = projectionMode;
        return this;
    }

    public VRLibBuilder setPosition(Position position) {
        this.position = position;
        return this;
    }

    public VRLibBuilder addTexture(final int mode, VRLib.ImageProvider textureImage) {
        textures.append(mode, new ImageTexture(textureImage));
        return this;
    }

    /**
     * Registers the texture under mode 0.
     */
    public VRLibBuilder addTexture(VRLib.ImageProvider rendererBuilder) {
        addTexture(0, rendererBuilder);
        return this;
    }

    public VRLibBuilder setRatio(float scaleX, float scaleY) {
        ratioX = scaleX;
        ratioY = scaleY;
        return this;
    }

    public VRLibBuilder setScaleUniform(int uniform) {
        return setScale(uniform, uniform);
    }

    /**
     * Stores {degree, bias, bias}, the same pattern as setGridSize.
     */
    public VRLibBuilder setScale(int degree, int bias) {
        return this.setScaleSizes(degree, bias, bias);
    }

    public VRLibBuilder setName(String name) {
        this.name = name;
        return this;
    }
}
