/*
 * Declares only a private constructor, so no instance can be made outside the class.
 */
package nativelib;

public final class NativeLibHelper {

    private NativeLibHelper() {

    }
}
