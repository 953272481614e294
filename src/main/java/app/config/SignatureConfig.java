/*
 * Holds two signature flags read from JSON; each defaults to true when its key is missing, but
 * both stay false if parse receives null.
 */
package app.config;

import org.json.JSONObject;

public class SignatureConfig  implements ConfigParser {
    public boolean paramsKaolaSignature;
    public boolean devIdGrayOpen;

    @Override
    public ConfigParser parse(JSONObject obj) {
        if (null != obj) {
            paramsKaolaSignature = obj.optBoolean("paramsKaolaSignature", true);
            devIdGrayOpen = obj.optBoolean("devIdGrayOpen", true);
        }

        return this;
    }
}
