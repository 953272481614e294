/*
 * Decides whether network calls get a SecurityInterceptor. loadSecurityConfig first checks
 * JsonUtils support and a stored preference, then turns the ids of the "SecurityChannel" switch
 * config into a JSON object. createInterceptor builds and configures the interceptor only when
 * that object exists and its useSecurity flag is true, and returns null otherwise.
 */
package app.security;

import android.app.Application;
import android.text.TextUtils;

import app.config.ListSwitchConfig;
import app.util4.ErrorReporter;
import app.util4.PreferenceUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.Interceptor;
import com.netease.epay.sdk.base.network.security.SecurityInterceptor;
import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.util.JsonUtils;

import java.util.List;

public class SecurityChannelConfig {
  public static final String CHANNEL_NAME = "SecurityChannel";

  private static JsonObject loadSecurityConfig(Application application) {
    boolean isSupported = JsonUtils.isSupported(application);
    if (isSupported) {
      String agreement = PreferenceUtils.getString3(application, "epaysdk_security_channel", "");
      if (!TextUtils.isEmpty(agreement)) {
        // A stored value starting with SecurityInterceptor.VERSION reports "EP0136_P" and disables
        // the channel. Any other non-empty value is reset to empty, so the next call skips this
        // branch and reads the switch config.
        if (agreement.startsWith(SecurityInterceptor.VERSION)) {
          ErrorReporter.report("EP0136_P");
          return null;
        } else {
          PreferenceUtils.putString(application, "epaysdk_security_channel", "");
        }
      }
      ListSwitchConfig switchConfig = ConfigManager.getConfigItem(application, CHANNEL_NAME);
      if (switchConfig == null) {
        return null;
      }
      List<String> ids = switchConfig.ids;
      // With no ids, no config is built, so no interceptor is created.
      if (ids == null || ids.isEmpty()) {
        return null;
      }
      JsonObject locConfig = new JsonObject();
      JsonArray locAry = new JsonArray();
      for (String id : switchConfig.ids) {
        locAry.add(id);
      }
      locConfig.add("security", locAry);
      // useSecurity is always true here, so any object this method returns passes
      // isSecurityEnabled.
      locConfig.addProperty("useSecurity", true);
      return locConfig;
    } else {
      return null;
    }
  }

  private static boolean isSecurityEnabled(JsonObject configObj) {
    if (configObj == null) {
      return false;
    }
    // If useSecurity is absent, getAsJsonPrimitive returns null and this line throws; objects from
    // loadSecurityConfig always set it.
    return configObj.getAsJsonPrimitive("useSecurity").getAsBoolean();
  }

  //根据Application 获取到拦截器
  public static Interceptor createInterceptor(Application application) {
    // Callers must handle a null result; it means no interceptor should be added.
    JsonObject configObj = loadSecurityConfig(application);
    if (configObj == null) {
      return null;
    }
    if (!isSecurityEnabled(configObj)) {
      return null;
    }
    SecurityInterceptor interceptor = new SecurityInterceptor(application);
    interceptor.updateConfig(configObj);
    return interceptor;
  }

}
