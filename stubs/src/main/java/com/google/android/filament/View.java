package com.google.android.filament;

/**
 * Stand-in for Filament's View (see {@link Engine}): holds the scene, camera, viewport, render
 * target and the option blocks that callers read and set back.
 */
public class View {

    public enum QualityLevel { LOW, MEDIUM, HIGH, ULTRA }

    public enum BlendMode { OPAQUE, TRANSLUCENT }

    public enum AntiAliasing { NONE, FXAA }

    /** Base of the option blocks that can be switched on and off. */
    public static class Options {
        /**
         * Filament's option blocks are separate classes with many settings each, but in this stub
         * every block keeps only this flag, so nothing else can be set on them.
         */
        public boolean enabled;
    }

    public static class AmbientOcclusionOptions extends Options {
    }

    public static class BloomOptions extends Options {
    }

    public static class MultiSampleAntiAliasingOptions extends Options {
    }

    public static class DepthOfFieldOptions extends Options {
    }

    public static class ScreenSpaceReflectionsOptions extends Options {
    }

    public static class TemporalAntiAliasingOptions extends Options {
    }

    public static class RenderQuality {
        public QualityLevel hdrColorBuffer = QualityLevel.HIGH;
    }

    public static class DynamicResolutionOptions extends Options {
        public QualityLevel quality = QualityLevel.LOW;
        public boolean homogeneousScaling;
        public float minScale = 0.5f;
    }

    private Scene scene;
    private Camera camera;
    private RenderTarget renderTarget;
    private Viewport viewport = new Viewport(0, 0, 0, 0);
    private BlendMode blendMode = BlendMode.OPAQUE;
    private AntiAliasing antiAliasing = AntiAliasing.FXAA;
    private boolean shadowingEnabled = true;
    private boolean screenSpaceRefractionEnabled = true;
    private AmbientOcclusionOptions ambientOcclusionOptions = new AmbientOcclusionOptions();
    private BloomOptions bloomOptions = new BloomOptions();
    private MultiSampleAntiAliasingOptions multiSampleAntiAliasingOptions = new MultiSampleAntiAliasingOptions();
    private DepthOfFieldOptions depthOfFieldOptions = new DepthOfFieldOptions();
    private ScreenSpaceReflectionsOptions screenSpaceReflectionsOptions = new ScreenSpaceReflectionsOptions();
    private TemporalAntiAliasingOptions temporalAntiAliasingOptions = new TemporalAntiAliasingOptions();
    private RenderQuality renderQuality = new RenderQuality();
    private DynamicResolutionOptions dynamicResolutionOptions = new DynamicResolutionOptions();

    /** Whether the view still exists. */
    public boolean B() {
        return true;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setRenderTarget(RenderTarget target) {
        renderTarget = target;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public void setViewport(Viewport viewport) {
        this.viewport = viewport;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    public AntiAliasing getAntiAliasing() {
        return antiAliasing;
    }

    public void setAntiAliasing(AntiAliasing antiAliasing) {
        this.antiAliasing = antiAliasing;
    }

    public boolean isShadowingEnabled() {
        return shadowingEnabled;
    }

    public void setShadowingEnabled(boolean enabled) {
        shadowingEnabled = enabled;
    }

    public boolean isScreenSpaceRefractionEnabled() {
        return screenSpaceRefractionEnabled;
    }

    public void setScreenSpaceRefractionEnabled(boolean enabled) {
        screenSpaceRefractionEnabled = enabled;
    }

    public AmbientOcclusionOptions getAmbientOcclusionOptions() {
        return ambientOcclusionOptions;
    }

    public void setAmbientOcclusionOptions(AmbientOcclusionOptions options) {
        ambientOcclusionOptions = options;
    }

    public BloomOptions getBloomOptions() {
        return bloomOptions;
    }

    public void setBloomOptions(BloomOptions options) {
        bloomOptions = options;
    }

    public MultiSampleAntiAliasingOptions getMultiSampleAntiAliasingOptions() {
        return multiSampleAntiAliasingOptions;
    }

    public void setMultiSampleAntiAliasingOptions(MultiSampleAntiAliasingOptions options) {
        multiSampleAntiAliasingOptions = options;
    }

    public DepthOfFieldOptions getDepthOfFieldOptions() {
        return depthOfFieldOptions;
    }

    public void setDepthOfFieldOptions(DepthOfFieldOptions options) {
        depthOfFieldOptions = options;
    }

    public ScreenSpaceReflectionsOptions getScreenSpaceReflectionsOptions() {
        return screenSpaceReflectionsOptions;
    }

    public void setScreenSpaceReflectionsOptions(ScreenSpaceReflectionsOptions options) {
        screenSpaceReflectionsOptions = options;
    }

    public TemporalAntiAliasingOptions getTemporalAntiAliasingOptions() {
        return temporalAntiAliasingOptions;
    }

    public void setTemporalAntiAliasingOptions(TemporalAntiAliasingOptions options) {
        temporalAntiAliasingOptions = options;
    }

    public RenderQuality getRenderQuality() {
        return renderQuality;
    }

    public void setRenderQuality(RenderQuality quality) {
        renderQuality = quality;
    }

    public DynamicResolutionOptions getDynamicResolutionOptions() {
        return dynamicResolutionOptions;
    }

    public void setDynamicResolutionOptions(DynamicResolutionOptions options) {
        dynamicResolutionOptions = options;
    }
}
