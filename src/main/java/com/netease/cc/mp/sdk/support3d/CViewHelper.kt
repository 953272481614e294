/*
 * Applies a fixed set of Filament View settings. buildDefault first sets the blend mode, then
 * dynamic resolution, then turns each post-processing and antialiasing feature on or off. A
 * translucent view never gets dynamic resolution, because both helpers check for it.
 */
package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.View

class CViewHelper {

    companion object {

        /**
         * Even with dynamicResolution true and translucent true, setDynamicResolution sees the
         * TRANSLUCENT blend mode set just before and leaves it disabled.
         */
        fun buildDefault(view: View, dynamicResolution: Boolean, translucent: Boolean = false) {
            setTranslucent(view, translucent)
            setDynamicResolution(view, dynamicResolution)

            // Apply postprocessing options
            view.ambientOcclusionOptions = view.ambientOcclusionOptions.apply {
                enabled = true
            }
            view.bloomOptions = view.bloomOptions.apply {
                enabled = true
            }

            // Apply antialiasing options
            view.multiSampleAntiAliasingOptions = view.multiSampleAntiAliasingOptions.apply {
                enabled = false
            }
            view.depthOfFieldOptions = view.depthOfFieldOptions.apply {
                enabled = false
            }

            // 以下可选
            view.screenSpaceReflectionsOptions = view.screenSpaceReflectionsOptions.apply {
                enabled = false
            }
            view.temporalAntiAliasingOptions = view.temporalAntiAliasingOptions.apply {
                enabled = false
            }
            view.renderQuality = view.renderQuality.apply {
                hdrColorBuffer = View.QualityLevel.LOW
            }
            // FXAA stays the only antialiasing left on, since MSAA and TAA are disabled above.
            view.antiAliasing = View.AntiAliasing.FXAA
            view.isShadowingEnabled = false //是否开启阴影
            view.isScreenSpaceRefractionEnabled = false //是否开启屏幕空间的折射
        }

        fun setDynamicResolution(view: View, enabled: Boolean) {
            view.dynamicResolutionOptions = view.dynamicResolutionOptions.apply {
                // The blend mode is checked here as well, so calling this directly on a
                // translucent view cannot enable dynamic resolution.
                this.enabled = if (view.blendMode == View.BlendMode.TRANSLUCENT) false else enabled
                quality = View.QualityLevel.LOW
                homogeneousScaling = true
                // With homogeneous scaling, both axes may drop to 30% of full resolution.
                minScale = 0.3f
            }
        }

        fun setTranslucent(view: View, translucent: Boolean) {
            view.blendMode = if (translucent) View.BlendMode.TRANSLUCENT else View.BlendMode.OPAQUE
            if (translucent) {
                // Switching to opaque does not re-enable dynamic resolution; the caller must do
                // that.
                setDynamicResolution(view, false)
            }
        }
    }
}
