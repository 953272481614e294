/*
 * Gives an empty, no-op body to each of the four ImageLoadListener callbacks. Subclasses can then
 * override only the events they care about.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.view.View;

public class EmptyImageListener implements ImageLoadListener {
    @Override
    public void onLoadStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadError(String imageUri, View view, Throwable error) {

    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadCancelled(String imageUri, View view) {

    }
}
