package com.netease.cc.library.albums.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.library.albums.model.Photo;

import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumPhotoGridAdapterTest {

    private static final Photo FIRST = new Photo("Camera", "/sdcard/DCIM/1.jpg", 1L);
    private static final Photo SECOND = new Photo("Camera", "/sdcard/DCIM/2.jpg", 1L);

    private final int[] inserted = new int[2];

    /** A grid showing the first photo, whose observer records the last inserted range. */
    private AlbumPhotoGridAdapter gridOfOnePhoto() {
        TestContextProvider.install();
        AlbumPhotoGridAdapter adapter = new AlbumPhotoGridAdapter(null, false, 9, "完成", new ArrayList<>(),
                false, false, -1, null, true, false);
        adapter.setPhotos(Arrays.asList(FIRST));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        return adapter;
    }

    /** A further page of photos reaches the grid as items inserted after the ones it already shows. */
    @Test
    public void furtherPageIsInsertedAfterTheGrid() {
        gridOfOnePhoto().addPhotos(Arrays.asList(SECOND));

        assertEquals(1, inserted[0]);
        assertEquals(1, inserted[1]);
    }

    /** Pages the browser loaded reach the grid, on its return, as items inserted after the ones it shows. */
    @Test
    public void pagesLoadedInTheBrowserAreInsertedAfterTheGrid() {
        gridOfOnePhoto().replacePhotos(Arrays.asList(FIRST, SECOND));

        assertEquals(1, inserted[0]);
        assertEquals(1, inserted[1]);
    }
}
