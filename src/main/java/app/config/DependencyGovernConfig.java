/*
 * Reads per-dependency protection switches from the NEPDependencyGovernConfig remote config and
 * answers whether each guarded feature is switched on for this SDK build. getInstance builds a
 * candidate and hands it to ConfigManager. It caches the candidate only if parse marked it loaded;
 * otherwise it returns the unloaded copy and builds a new one on the next call. parse reads five
 * ProtectRule objects under the AOS section. Each is* method tests one rule through isRuleActive,
 * and the two desc getters fall back to fixed values when the rule carries no text.
 */
package app.config;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.qconfig.ConfigManager;

import app.util4.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DependencyGovernConfig implements ConfigParser {
    /**
     * Set only once a candidate has loaded; until then every getInstance call builds and fetches a
     * new one.
     */
    private static DependencyGovernConfig instance;

    private boolean loaded;

    private static final String URS_LOGIN_PROTECTED_KEY = "urs_login_protected";
    private static final String URS_LOGIN_DEMOTION_KEY = "urs_login_demotion";
    private static final String HKE_VERIFY_PROTECTED_KEY = "hke_verify_protected";
    private static final String UNION_PAY_PROTECTED_KEY = "union_pay_protected";
    private static final String WEIXIN_PAY_PROTECTED_KEY = "weixin_pay_protected";

    private static final String AOS_KEY = "AOS";

    private ProtectRule ursLoginRule;
    private ProtectRule ursLoginDemotionRule;
    private ProtectRule hkeVerifyRule;
    private ProtectRule unionPayRule;
    private ProtectRule weixinPayRule;

    public static DependencyGovernConfig getInstance() {
        if(instance != null){
            return instance;
        }

        DependencyGovernConfig temp = new DependencyGovernConfig();
        ConfigManager.getInstance().getConfigAs("NEPDependencyGovernConfig", temp);
        if(temp.loaded){
            instance = temp;
        }
        return temp;
    }

    @Override
    public ConfigParser parse(JSONObject json) {
        if(json != null){
            try {
                JSONObject dataSub = json.optJSONObject(AOS_KEY);
                if(dataSub != null) {
                    ursLoginRule = new ProtectRule(dataSub.optJSONObject(URS_LOGIN_PROTECTED_KEY));
                    ursLoginDemotionRule = new ProtectRule(dataSub.optJSONObject(URS_LOGIN_DEMOTION_KEY));
                    hkeVerifyRule = new ProtectRule(dataSub.optJSONObject(HKE_VERIFY_PROTECTED_KEY));
                    unionPayRule = new ProtectRule(dataSub.optJSONObject(UNION_PAY_PROTECTED_KEY));
                    weixinPayRule = new ProtectRule(dataSub.optJSONObject(WEIXIN_PAY_PROTECTED_KEY));
                }
                // Set even when the AOS section is absent, so such a config is cached with all
                // rules null and therefore inactive; an exception while building rules skips this
                // line and leaves loaded false.
                loaded = true;
            } catch (Exception e) {
                ErrorReporter.report(e,"EP01F2");
            }
        }
        return this;
    }

    public boolean isUrsLoginProtected(){
        return isRuleActive(ursLoginRule);
    }

    public boolean isUrsLoginDemoted(){
        return isRuleActive(ursLoginDemotionRule);
    }

    public String getUrsLoginDesc(){
        // Returns the demotion rule's url, not its desc; a missing key gives an empty string from
        // optString, which selects the fallback.
        if((ursLoginDemotionRule != null) && !TextUtils.isEmpty(ProtectRule.getUrl(ursLoginDemotionRule))){
            return ProtectRule.getUrl(ursLoginDemotionRule);
        } else {
            return BaseConstants.h5CheckLoginUrl;
        }
    }

    public boolean isHkeVerifyProtected(){
        return isRuleActive(hkeVerifyRule);
    }

    public String getHkeVerifyDesc(){
        if((hkeVerifyRule != null) && !TextUtils.isEmpty(ProtectRule.getDesc(hkeVerifyRule))){
            return ProtectRule.getDesc(hkeVerifyRule);
        } else {
            return "当日额度超限";
        }
    }

    public boolean isUnionPayProtected(){
        return isRuleActive(unionPayRule);
    }

    public boolean isWeixinPayProtected(){
        return isRuleActive(weixinPayRule);
    }

    /**
     * Active only when status is exactly 1 and sdkVersionList contains the wildcard or this
     * build's hard-coded version string: status 1 with ["*"] is active, while status 0 or a rule
     * with no sdkVersionList (null list) is not.
     */
    public boolean isRuleActive(ProtectRule rule){
        return rule != null && ProtectRule.getStatus(rule) == 1 && ProtectRule.getSdkVersions(rule) != null
                && (ProtectRule.getSdkVersions(rule).contains("*") || ProtectRule.getSdkVersions(rule).contains("android7.9.5"));
    }

    public static class ProtectRule {
        private int status;
        private List<String> sdkVersions;
        private String url;
        private String desc;

        /**
         * A null json leaves status 0 and every other field null; a missing status key also reads
         * as 0, which isRuleActive treats as inactive.
         */
        public ProtectRule(JSONObject json) {
            if (json != null) {
                status = json.optInt("status");
                JSONArray sdk = json.optJSONArray("sdkVersionList");
                if(sdk != null){
                    sdkVersions = new ArrayList<>();
                    for(int i = 0; i < sdk.length(); i++){
                        sdkVersions.add(sdk.optString(i));
                    }
                }
                url = json.optString("url");
                desc = json.optString("desc");
            }
        }

        /**
         * These static accessors dereference rule directly, so callers null-check first as the
         * outer class does.
         */
        public static String getUrl(ProtectRule rule){
            return rule.url;
        }

        public static String getDesc(ProtectRule rule){
            return rule.desc;
        }

        public static int getStatus(ProtectRule rule){
            return rule.status;
        }

        public static List getSdkVersions(ProtectRule rule){
            return rule.sdkVersions;
        }
    }
}
