/*
 * Holds the custom face data key, which is one of the names KvDataTransfer migrates.
 */
package app.config.keys;

public class CustomFaceKeys {
    public static final String CUSTOM_FACE_DATA = "custom_face_data";
}
