/*
 * A CursorLoader over external-storage images that keeps only JPEG and PNG files. Each row returns
 * the image's file path, bucket name and id, newest id first.
 */
package media.picker;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.MediaStore;

public class ImageCursorLoader extends CursorLoader {

    private final String[] PROJECTION = new String[]{
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media._ID,
    };

    public ImageCursorLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder("_id DESC");
        // The two values fill the selection's two placeholders, in order.
        String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
        setSelection("mime_type=? or mime_type=?");
        setSelectionArgs(selectionArgs);
    }
}
