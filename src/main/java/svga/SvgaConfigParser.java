/*
 * Parses a JSON string, turns each svga_banners entry into a GameSVGAChannelConfig and returns the
 * last one whose num is at most cid. A JSONException, such as malformed text or a missing array,
 * yields null, as does a cid below every num.
 */
package svga;

import com.netease.cc.svga.model.GameSVGAChannelConfig;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SvgaConfigParser {

    private SvgaConfigParser() {
    }

    public static GameSVGAChannelConfig findChannelConfig(String svgaJson, int cid) {
        GameSVGAChannelConfig currentConfig = null;
        try {
            JSONObject jsonObject = new JSONObject(svgaJson);
            List<GameSVGAChannelConfig> svgaConfitList = new ArrayList<>();
            JSONArray svgaArray = jsonObject.getJSONArray("svga_banners");
            int[] numArray = new int[svgaArray.length()];
            for (int i = 0, len = svgaArray.length(); i < len; i++) {
                JSONObject configData = svgaArray.optJSONObject(i);
                GameSVGAChannelConfig gameSVGAConfig = JsonModel.parseObject(configData, GameSVGAChannelConfig.class);
                svgaConfitList.add(gameSVGAConfig);
                numArray[i] = gameSVGAConfig.num;
            }
            // Scanning runs from the end in array order without sorting, so nums 0, 100, 500 with
            // cid 250 pick index 1, and cid 500 picks index 2.
            for (int i = numArray.length - 1; i >= 0; i--) {
                if (cid >= numArray[i]) {
                    currentConfig = svgaConfitList.get(i);
                    break;
                }
            }
        } catch (JSONException e) {
            //no op
        }
        return currentConfig;
    }
}
