/*
 * Holds a flag file name and a shared zero-length String array.
 */
package app.util6;

public class WallpaperConstants {
    public WallpaperConstants() {
    }

    public static final String WALLPAPER_FLAG_FILE = "part_wallpaper_flag.txt";
    public static final String[] EMPTY_STRINGS = new String[0];
}
