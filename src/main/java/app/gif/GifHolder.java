/*
 * Pairs a name and file with a weakly held GifDrawable, so the drawable can be reused while alive
 * and reclaimed by garbage collection otherwise.
 */
package app.gif;

import java.io.File;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;

//GIF 文件及其复用对象的弱引用
public class GifHolder {
    public String name;
    public File file;
    private WeakReference<GifDrawable> gifRef;

    public GifDrawable getGif() {
        if (gifRef != null && gifRef.get() != null)
            return gifRef.get();
        return null;
    }

    public void setGif(GifDrawable gif) {
        gifRef = new WeakReference<>(gif);
    }
}
