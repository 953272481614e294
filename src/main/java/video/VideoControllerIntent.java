package video;

/**
 * A room plugin's request to open its video controller, handed to GamePluginService.onPluginClick.
 */
public class VideoControllerIntent {
}
