/*
 * Stand-in for the ijk player library's HttpCallback (the native player is not available here):
 * the result of one HTTP GET made for the player.
 */
package tv.danmaku.ijk.media.player;

public interface HttpCallback {
    void callback(int code, String detail);
}
