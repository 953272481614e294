package gif.loader;

public class GifBuilder extends pl.droidsonroids.gif.d_2<GifBuilder> {
    @Override
    public GifBuilder t() {
        return this;
    }
}
