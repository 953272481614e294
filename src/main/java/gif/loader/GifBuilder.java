/*
 * Binds GifDrawableInit's type parameter to GifBuilder; self() returns this instance.
 */
package gif.loader;

public class GifBuilder extends pl.droidsonroids.gif.GifDrawableInit<GifBuilder> {
    @Override
    public GifBuilder self() {
        return this;
    }
}
