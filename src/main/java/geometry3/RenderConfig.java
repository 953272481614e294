/*
 * Bundles a mode number, a texture source and a scene, each with a setter that returns the
 * instance so calls chain. The mode starts at 0; the other two start null.
 */
package geometry3;

import scene.Scene;
import surface.texture.TextureSource;

public class RenderConfig {

    private int mode = 0;
    private TextureSource renderer;
    private Scene scene;

    public int getMode() {
        return mode;
    }

    public Scene getScene() {
        return scene;
    }

    public TextureSource getRenderer() {
        return renderer;
    }

    public RenderConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public RenderConfig setScene(Scene scene) {
        this.scene = scene;
        return this;
    }

    public RenderConfig setRenderer(TextureSource renderer) {
        this.renderer = renderer;
        return this;
    }
}
