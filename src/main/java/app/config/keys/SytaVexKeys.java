/*
 * Key names for the anchor wish, team audio play and ad configurations.
 */
package app.config.keys;

public class SytaVexKeys {
    public static final String ANCHOR_WISH_CONFIG = "anchor_wish_config";
    public static final String TEAM_AUDIO_PLAY_CONFIG = "team_audio_play_config";
    public static final String AD_CONFIG = "com.netease.cc.config.ad";
}
