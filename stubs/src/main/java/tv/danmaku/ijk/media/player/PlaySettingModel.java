/*
 * Stand-in for the ijk player library's PlaySettingModel (the native player is not available
 * here): the jitter-buffer values that a play URL carries.
 */
package tv.danmaku.ijk.media.player;

public class PlaySettingModel {
    public int fwdnew;
    public int canfwd;
    public int minjitter;
    public int maxjitter;
    public int buffertime;
    public int fwdnexttime;
}
