/*
 * Receives a badge lock flag and requests to play an SVGA animation with a title and duration.
 */
package app.badge;

import com.netease.cc.svgaplayer.SVGAParser;

public interface BadgeCallback {

    void setBadgeLock(boolean lock);

    void playSvga(SVGAParser svgaParser, String title, long duration);
}
