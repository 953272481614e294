package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Filament's Engine. Filament is a native renderer that is not rebuilt here: this
 * engine keeps the objects it creates and their components, and draws nothing. Members are named
 * as the callers spell them (some short names stand for destroy and flush calls).
 */
public class Engine {

    public enum Backend { DEFAULT, OPENGL, VULKAN, METAL, NOOP }

    private boolean valid = true;
    private final RenderableManager renderableManager = new RenderableManager();
    private final TransformManager transformManager = new TransformManager();
    private final Map<Integer, Camera> cameraComponents = new HashMap<>();

    public static Engine create(Backend backend) {
        return new Engine();
    }

    public boolean isValid() {
        return valid;
    }

    /** Destroys the engine; every later validity check fails. */
    public void destroy() {
        valid = false;
        cameraComponents.clear();
    }

    /** Waits until the queued commands ran; nothing is queued here. */
    public void flushAndWait() {
    }

    public View createView() {
        return new View();
    }

    public Scene createScene() {
        return new Scene();
    }

    public Camera createCamera() {
        return new Camera();
    }

    public Camera createCamera(int entity) {
        Camera camera = new Camera();
        cameraComponents.put(entity, camera);
        return camera;
    }

    public Camera getCameraComponent(int entity) {
        return cameraComponents.get(entity);
    }

    public Renderer createRenderer() {
        return new Renderer();
    }

    public SwapChain createSwapChain(Object surface, long flags) {
        return new SwapChain(surface, flags);
    }

    public RenderableManager getRenderableManager() {
        return renderableManager;
    }

    public TransformManager getTransformManager() {
        return transformManager;
    }

    /** Destroys the components of an entity. */
    public void destroyEntity(int entity) {
        renderableManager.remove(entity);
        transformManager.remove(entity);
        cameraComponents.remove(entity);
    }

    /** Destroys a texture by its native handle. */
    public void E(long nativeTexture) {
    }

    public void destroyVertexBuffer(VertexBuffer vertexBuffer) {
    }

    public void destroyIndexBuffer(IndexBuffer indexBuffer) {
    }

    public void destroyMaterialInstance(MaterialInstance materialInstance) {
    }

    public void destroySwapChain(SwapChain swapChain) {
    }

    public void destroyTexture(Texture texture) {
    }

    public void destroyStream(Stream stream) {
    }

    public void destroyRenderTarget(RenderTarget target) {
    }

    public void destroyView(View view) {
    }

    public void destroyMaterial(Material material) {
    }

    public void destroyRenderer(Renderer renderer) {
    }

    public void destroyScene(Scene scene) {
    }

    public void destroyCamera(Camera camera) {
    }

    public void destroyIndirectLight(IndirectLight light) {
    }

    public void destroySkybox(Skybox skybox) {
    }
}
