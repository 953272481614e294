/*
 * Initializes Filament first, then loads the gltfio-jni native library, in that order.
 */
package filament.gltfio;

import com.google.android.filament.Filament;

public class GltfioLoader {
    public static void loadNativeLibraries() {
        Filament.init();
        System.loadLibrary("gltfio-jni");
    }
}
