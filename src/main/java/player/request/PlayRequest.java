package player.request;

import android.content.Context;

import com.netease.cc.ccplayerwrapper.Constants;
import com.netease.cc.ccplayerwrapper.VideoConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.PlayUrlModel;
import tv.danmaku.ijk.media.player.PlayerConfig;

/**
 * 一次播放请求: its config, its state and the bitrate / CDN choices of the current play URL.
 */
public class PlayRequest {

    /**
     * The quick-play address and what is needed to rebuild it.
     */
    public static class PlayParams {
        private PlayUrlModel playUrlModel;
        private String updateSource = "";
        private JSONObject updateConfig = new JSONObject();

        public PlayUrlModel getPlayUrlModel() {
            return playUrlModel;
        }

        public String getUpdateSource() {
            return updateSource;
        }

        public JSONObject getUpdateConfig() {
            return updateConfig;
        }
    }

    /**
     * Holds the play URL chosen for the current CDN and bitrate.
     */
    public static class UrlSelector {
        private PlayUrlModel current;

        public PlayUrlModel getCurrentPlayUrl() {
            return current;
        }
    }

    public Context context;
    public VideoConfig config = new VideoConfig();
    public int taskId;
    public Constants.PLAY_STATE state = Constants.PLAY_STATE.IDLE;
    public JSONObject playerOptions;
    public String playSession = "";
    public String url;

    public final PlayParams playParams = new PlayParams();
    public final UrlSelector urlSelector = new UrlSelector();
    public final PlayerConfig playerConfig = new PlayerConfig();

    public String vbr = "";
    public String currentVbr;
    public int vbrValue;
    public String cdn = "";
    public List<String> vbrList = new ArrayList<>();
    public List<String> cdns = new ArrayList<>();
}
