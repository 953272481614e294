package filament.gltfio;

import com.google.android.filament.d_2;

public class GltfioLoader {
    public static void loadNativeLibraries() {
        d_2.a();
        System.loadLibrary("gltfio-jni");
    }
}
