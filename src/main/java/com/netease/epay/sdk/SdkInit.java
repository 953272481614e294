/*
 * Collects the SDK's startup settings through a fluent Builder and, in init, pushes them into
 * static holders and registries before installing plugins. Each Builder setter stores one value
 * and returns the builder. build copies them into a new SdkInit, and the private constructor means
 * build is the only way to obtain one. Nothing takes effect until init runs. It works in a fixed
 * order: JSON utilities, globals, default setup, registration, extra params, the suggestion
 * fragment class, the optional interceptor, and finally the plugins.
 */
package com.netease.epay.sdk;

import android.content.Context;

import com.netease.epay.sdk.base.model.EpayScenes;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SuggestActionFragment;

import builtin.BuiltinPlugin;

import com.netease.epay.sdk.base.network.HttpCallback2;
import common.SdkDefaults;
import common.SdkRegistry;

import controller.ControllerManager;

import core.SdkGlobals;
import core.SdkSetup;

import listener.PayResultListener;

import java.util.ArrayList;
import java.util.Map;

import net.HttpRequestException;

import netconfig.HttpConfig;

import plugin.Plugin;
import plugin.PluginManager;

import com.netease.epay.sdk.base.util.JsonUtils;

public class SdkInit {

    public HttpConfig config;
    public PayResultListener loader;
    public Class<? extends SuggestActionFragment> suggestFragmentClass;
    public Map<String, String> extraParams;
    public HttpRequestException interceptor;
    public EpayScenes scenes;

    public void init(Context context) {

        JsonUtils.init();

        SdkGlobals.httpConfig = config;
        SdkGlobals.scenes = scenes;

        // The setup applied here is a fixed default, not a builder value, and it runs after the
        // globals are set and before registration.
        SdkSetup.apply(SdkDefaults.DEFAULT_SETUP);

        SdkRegistry.register(config, loader);

        ControllerManager.setExtraParams(extraParams);

        HttpCallback2.clazzSuggestionFragment = suggestFragmentClass;

        // Only a non-null interceptor is installed, so leaving it unset on the builder makes no
        // call to the HTTP client at all.
        if (interceptor != null) {
            HttpClient.setInterceptor(interceptor);
        }

        // The list is built through an anonymous ArrayList subclass initialiser and always holds
        // exactly one plugin, the built-in one.
        ArrayList<Plugin> plugins = new ArrayList<Plugin>() {
            {
                add(new BuiltinPlugin());
            }
        };
        // Plugin installation runs last, after every global and registry step above has been done.
        PluginManager.install(context, plugins);
    }

    /**
     * Every field starts as null, and any setter left uncalled leaves the matching SdkInit field
     * null, which init then passes on as is.
     */
    public static class Builder {

        public HttpConfig config;
        public PayResultListener loader;
        public Class<? extends SuggestActionFragment> suggestFragmentClass;
        public Map<String, String> extraParams;
        public HttpRequestException interceptor;
        public EpayScenes scenes;

        public Builder setConfig(HttpConfig config) {
            this.config = config;
            return this;
        }

        public Builder setLoader(PayResultListener loader) {
            this.loader = loader;
            return this;
        }

        public Builder setSuggestFragmentClass(Class<? extends SuggestActionFragment> clazz) {
            this.suggestFragmentClass = clazz;
            return this;
        }

        public Builder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setInterceptor(HttpRequestException interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setScenes(EpayScenes scenes) {
            this.scenes = scenes;
            return this;
        }

        public SdkInit build() {
            return new SdkInit(this);
        }
    }

    /**
     * Fields are copied by reference, so later changes to the extraParams map given to the builder
     * are visible through this instance as well.
     */
    private SdkInit(Builder builder) {
        this.config = builder.config;
        this.scenes = builder.scenes;
        this.suggestFragmentClass = builder.suggestFragmentClass;
        this.loader = builder.loader;
        this.extraParams = builder.extraParams;
        this.interceptor = builder.interceptor;
    }
}
