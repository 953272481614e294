/*
 * Stand-in for the ijk player library's OptHelper (the native player is not available here):
 * the player switches read from PlayerOptionVersion, with the feature switches off by default.
 */
package tv.danmaku.ijk.media.player;

public class OptHelper {
    public static int enable_shader_hdr_android =
            PlayerOptionVersion.GetPlayerOptionVersionInt("enable_shader_hdr_android", 0);
    public static int enable_max_quality_abr_android =
            PlayerOptionVersion.GetPlayerOptionVersionInt("enable_max_quality_abr_android", 0);
    public static int enable_abr_ping_method =
            PlayerOptionVersion.GetPlayerOptionVersionInt("enable_abr_ping_method", 0);
    public static int abr_turn_vbr_down_threshold_sec =
            PlayerOptionVersion.GetPlayerOptionVersionInt("abr_turn_vbr_down_threshold_sec", 10);
    public static int abr_limit_max_vbr_duration_sec =
            PlayerOptionVersion.GetPlayerOptionVersionInt("abr_limit_max_vbr_duration_sec", 600);
}
