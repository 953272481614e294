/*
 * Process-wide static state for the device-info module: the cached device-info JSON and the
 * configuration set through ConfigBuilder's chainable setters. DeviceIdRequester is supplied by
 * the host app. It receives a relative path, a ParamsBuilder that produces the request body, and a
 * RequestCallback for the parsed result.
 */
package com.netease.epay.brick.dfs;

import android.content.Context;

import device.match.DebugLog;

import org.json.JSONObject;

public class DfsConfig {

    /**
     * Written once by DeviceInfoManager.buildDeviceInfo and then returned as the cache.
     */
    public static JSONObject deviceInfo;

    public static ConfigBuilder config;

    /**
     * When config is unset, each call returns a new, unstored builder with enabled false and a
     * null requester.
     */
    public static ConfigBuilder getConfig() {
        return config == null ? (new ConfigBuilder()) : config;
    }

    public static void setConfig(ConfigBuilder configBuilder) {
        config = configBuilder;
        // This only turns logging on; passing a builder with enabled false does not turn it off
        // again.
        if (config != null && config.enabled) {
            DebugLog.enable();
        }
    }

    public static class ConfigBuilder {
        public boolean enabled;
        public String tag;
        public DeviceIdRequester requester;

        public ConfigBuilder() {
        }

        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return ConfigBuilder.this;
        }

        public ConfigBuilder setRequester(DeviceIdRequester requester) {
            this.requester = requester;
            return ConfigBuilder.this;
        }

        public ConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    public interface ReplaceDeviceIdConstants {
        /**
         * Relative path given to the requester by DeviceInfoManager.replaceDeviceId.
         */
        String replaceDeviceIdPath = "replace_device_id.htm";
    }

    public interface DeviceIdRequester {
        <T> void request(Context context, String path, ParamsBuilder paramsBuilder, RequestCallback<T> requestCallback);

        interface ParamsBuilder {
            JSONObject build();
        }

        interface RequestCallback<T> {
            void onError(String str, String str2);

            void onSuccess(T t);
        }
    }
}
