/*
 * Writes a one-entry zip into the cache folder and runs an UnzipTask for version "9.9" on the
 * calling thread. It checks that the entry lands under resourceDir/9.9/skin and that the temporary
 * folder is gone. It then runs a task on a file that is not a zip and checks that nothing is
 * placed under 9.9/wall. The target folder name is the zip's file name without ".zip", as the
 * checked paths show.
 */
package com.netease.cc.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util6.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Applying a downloaded resource package: the zip is unpacked through a temporary folder into the
 * resource folder of its app version under the package's name, and the temporary folder goes; a
 * broken zip puts nothing in place.
 */
@RunWith(RobolectricTestRunner.class)
public class UnzipTaskTest {

    @Test
    public void packageIsUnpackedIntoItsVersionFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StaticResourceManager manager = StaticResourceManager.getInstance(app);
        File zip = new File(app.getCacheDir(), "skin.zip");
        byte[] image = "png-bytes".getBytes(StandardCharsets.UTF_8);
        // try-with-resources closes the stream so the zip's central directory is written before
        // the task reads the file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("images/bg.png"));
            out.write(image);
            out.closeEntry();
        }
        // run() is called directly, so all of the unpacking is done before the next line.
        new UnzipTask(manager, zip, "9.9").run();
        File placed = new File(ResourceHelper.resourceDir + "/9.9/skin/images/bg.png");
        assertArrayEquals(image, Files.readAllBytes(placed.toPath()));
        // The temporary folder is named from the version and the file name without its dot, for
        // example "9.9_skinzip_temp" for skin.zip.
        assertFalse(new File(ResourceHelper.resourceDir + "/9.9_skinzip_temp").exists());

        File broken = new File(app.getCacheDir(), "wall.zip");
        // These are plain text bytes with a .zip name, so unpacking them cannot succeed.
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        new UnzipTask(manager, broken, "9.9").run();
        String[] placedFromBroken = new File(ResourceHelper.resourceDir + "/9.9/wall").list();
        // File.list() returns null when the folder does not exist, so a missing folder and an
        // empty one both pass.
        assertTrue(placedFromBroken == null || placedFromBroken.length == 0);
    }
}
