/*
 * Holds album-picking limits and query settings: at most 5 images per pick, 20,971,520 bytes (20 ×
 * 1024 × 1024) per file, an action string for selected photos, and a MediaStore sort clause that
 * puts the most recently taken images first.
 */
package album.constants;

import android.provider.MediaStore;

public class AlbumConstants {
    /**
     * 单次可选的最大图片数量
     */
    public static final int PICK_MAX_COUNT = 5;

    /**
     * 图片文件的最大尺寸
     */
    public static final long MAX_FILE_SIZE = 20 * 1024 * 1024; // 20m

    /**
     * The value is a fixed string, so any sender and receiver of this action must use this same
     * constant.
     */
    public static final String ACTION_PHOTO_SELECTED = "com.netease.cc.library.albums.ACTION_ALBUM_PHOTO_SELECTED";

    /**
     * 查询指令：按拍摄时间降序排列
     */
    public static final String ORDER_BY_DATE_TAKEN = String.format("%s DESC", MediaStore.Images.Media.DATE_TAKEN);

}
