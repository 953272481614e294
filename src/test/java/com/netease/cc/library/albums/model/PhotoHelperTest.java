/*
 * The tests cover a picked photo that has to be converted to another format. A file with the new
 * extension is created, and the photo is pointed at it with its album and size cleared. Restoring
 * brings back the original path, album and size and empties the stored original path. A path
 * without an extension, or one without a directory, gets no converted file.
 */
package com.netease.cc.library.albums.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoHelperTest {

    @Test
    public void aConvertedPickedPhotoPointsAtItsCopyAndCanBeRestored() {
        Photo photo = new Photo("Camera", "/sdcard/DCIM/Camera/IMG_1.heic", 42L);

        File converted = PhotoHelper.createConvertedFile(photo.getPath(), ".png");
        assertNotNull(converted);
        assertTrue(converted.exists());
        // Only the extension changes: IMG_1.heic becomes IMG_1.png.
        assertEquals("IMG_1.png", converted.getName());

        PhotoHelper.updateWithConvertedFile(photo, converted);
        assertEquals(converted.getAbsolutePath(), photo.getPath());
        assertEquals("", photo.getAlbum());
        assertEquals(0L, photo.getSize());

        PhotoHelper.restoreOriginal(photo);
        assertEquals("/sdcard/DCIM/Camera/IMG_1.heic", photo.getPath());
        assertEquals("Camera", photo.getAlbum());
        assertEquals(42L, photo.getSize());
        // After restoring, the photo no longer holds a separate original path.
        assertEquals("", photo.getOriginalPath());
    }

    @Test
    public void aPathWithoutAnExtensionGetsNoConvertedFile() {
        assertNull(PhotoHelper.createConvertedFile("/sdcard/DCIM/Camera/IMG_1", ".png"));
        // A bare file name with no directory also yields null, even though it has an extension.
        assertNull(PhotoHelper.createConvertedFile("IMG_1.heic", ".png"));
    }
}
