/*
 * Stand-in for the ijk player library's JitterBufferSetting (the native player is not available
 * here): the jitter-buffer values handed to the player.
 */
package tv.danmaku.ijk.media.player;

public class JitterBufferSetting {
    public int fwdnew;
    public int canfwd;
    public int minjitter;
    public int maxjitter;
    public int buffertime;
    public int fwdexttime;
}
