/*
 * Stand-in for the ijk player library's FullFrameRect (the native player is not available here):
 * the full-frame quad the player renders into; only held by its callers.
 */
package tv.danmaku.ijk.media.player;

public class FullFrameRect {
}
