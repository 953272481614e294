/*
 * Keeps the album picker's shared state in one lazily created, process-wide instance: the current
 * album, a photo list handed over by the launchers, the running selection, the single and
 * video-only flags, and a column count fixed at 4. AlbumUIHelper writes the album or photo list
 * here before starting a screen, so that data does not travel inside the intent. reset() drops the
 * instance, and the next getInstance() builds a fresh one with empty lists. Neither getInstance()
 * nor reset() is synchronized, so both are meant to be called from one thread.
 */
package app.album;

import android.os.Build;

import com.netease.cc.library.albums.model.Album;
import com.netease.cc.library.albums.model.Photo;

import rom.RomChecker;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import java.util.ArrayList;

public class AlbumDataHolder {
    private boolean single;
    private boolean videoOnly;
    private ArrayList<Photo> photos;
    private ArrayList<Photo> selectedPhotos;
    private Album album;
    private int columns;
    private static AlbumDataHolder instance;

    private AlbumDataHolder() {
        this.selectedPhotos = new ArrayList<>();
        this.photos = new ArrayList<>();
        this.columns = 4;
    }

    /**
     * Nulls the old instance's selection before dropping it, so code still holding that instance
     * gets null from getSelectedPhotos(); getSelectedCount() and getLastDateModified() check for
     * that null.
     */
    public static void reset() {
        if (instance != null) {
            instance.selectedPhotos = null;
            instance.album = null;
            instance = null;
        }

    }

    public static AlbumDataHolder getInstance() {
        if (instance == null) {
            instance = new AlbumDataHolder();
        }

        return instance;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Appends without removing duplicates, so adding a photo that is already selected counts it
     * twice; null or empty input is ignored.
     */
    public void addSelectedPhotos(ArrayList<Photo> photos) {
        if (photos != null && photos.size() > 0) {
            this.selectedPhotos.addAll(photos);
        }

    }

    public Album getAlbum() {
        return this.album;
    }

    public ArrayList<Photo> getPhotos() {
        return this.photos;
    }

    public int getColumns() {
        return this.columns;
    }

    /**
     * Reads the date of the most recently appended selection, or -1 when nothing is selected.
     */
    public long getLastDateModified() {
        return this.selectedPhotos != null && this.selectedPhotos.size() > 0 ? ((Photo) this.selectedPhotos.get(this.selectedPhotos.size() - 1)).getDateModified() : -1L;
    }

    /**
     * Returns an item count worth two screen heights of rows. Example: width 1080, a pre-Android P
     * status bar of 72 and a 2dp spacing of 6px give (1008 - 24) / 4 = 246 px per item; a height
     * of 2160 gives 2160 / 246 = 8 rows, so the result is 8 * 2 * 4 = 64. When no full row fits,
     * it falls back to 200.
     */
    public int computeItemSize() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            statusBarHeight = RomChecker.getStatusBarHeight();
        }
        int spacing = DensityUtil.dpToPx(AppContext2.getApplication(), 2.0F);
        int totalWidth = ResHelper.getScreenWidth() - statusBarHeight;
        int itemWidth = (totalWidth - spacing * this.columns) / this.columns;
        int rows = ResHelper.getScreenHeight() / itemWidth;
        return rows <= 0 ? 200 : rows * 2 * this.columns;
    }

    public int getSelectedCount() {
        return this.selectedPhotos != null && this.selectedPhotos.size() > 0 ? this.selectedPhotos.size() : 0;
    }

    public ArrayList<Photo> getSelectedPhotos() {
        return this.selectedPhotos;
    }

    public boolean isVideoOnly() {
        return this.videoOnly;
    }

    public boolean isSingle() {
        return this.single;
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    /**
     * Replaces the selection's contents in place, but null or empty input is ignored, so this
     * cannot clear the selection.
     */
    public void setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            this.selectedPhotos.clear();
            this.selectedPhotos.addAll(selectedPhotos);
        }

    }
}
