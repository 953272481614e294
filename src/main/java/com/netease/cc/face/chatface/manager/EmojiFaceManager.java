/*
 * Keeps an emoji configuration and two lookup tables built from it, one keyed by emoji id and one
 * by show tag. The constructor restores the configuration from a locally saved JSON string.
 * requestConfig later fetches it from the server and, when the reported version differs from the
 * held one, replaces the configuration, rebuilds both tables and saves the new config back as
 * JSON. The requestCall field holds the pending request so that cancelRequest can stop it.
 */
package com.netease.cc.face.chatface.manager;

import com.google.gson.Gson;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.face.chatface.model.EmojiFaceConfig;
import com.netease.cc.face.config.CustomFaceConfig;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.utils.JsonModel;

import app.config5.ApiUrls;
import app.ui.common.StringUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class EmojiFaceManager {

    private static final String TAG = "EmojiFaceManager";

    private EmojiFaceConfig config;
    /**
     * Keyed by Emoji.id. An id that appears in more than one list keeps the entry from the list
     * indexed last.
     */
    private ConcurrentHashMap<String, Emoji> emojisById = new ConcurrentHashMap();
    /**
     * Keyed by the showTag that each Emoji computes in initShowTag during indexing.
     */
    private ConcurrentHashMap<String, Emoji> emojisByShowTag = new ConcurrentHashMap();
    /**
     * Set once a server response carries code "OK". After that, further requestConfig calls send
     * no request for the life of this instance.
     */
    private boolean configLoaded = false;
    public RequestCall requestCall;

    public EmojiFaceManager() {
        loadLocalConfig();
    }

    /**
     * Rebuilds both maps from the sys, xiyou and vip lists in that order, tagging them type 2, 1
     * and 5. Later puts overwrite earlier ones, so a shared id or show tag resolves to vip over
     * xiyou, and xiyou over sys.
     */
    private void indexEmojis() {
        if (this.config == null) {
            return;
        }
        // Clearing first drops emojis that the new config no longer contains, instead of leaving
        // them findable.
        this.emojisById.clear();
        this.emojisByShowTag.clear();
        List<Emoji> sys = this.config.sys;
        if (sys != null) {
            for (Emoji emoji : sys) {
                emoji.type = 2;
                emoji.initShowTag();
                this.emojisById.put(emoji.id, emoji);
                this.emojisByShowTag.put(emoji.showTag, emoji);
            }
        }
        List<Emoji> list2 = this.config.xiyou;
        if (list2 != null) {
            for (Emoji emoji2 : list2) {
                emoji2.type = 1;
                emoji2.initShowTag();
                this.emojisById.put(emoji2.id, emoji2);
                this.emojisByShowTag.put(emoji2.showTag, emoji2);
            }
        }
        List<Emoji> list3 = this.config.vip;
        if (list3 != null) {
            for (Emoji emoji3 : list3) {
                emoji3.type = 5;
                emoji3.initShowTag();
                this.emojisById.put(emoji3.id, emoji3);
                this.emojisByShowTag.put(emoji3.showTag, emoji3);

            }
        }
    }

    /**
     * True when no config is held or its version differs from the one given. For example, held 3
     * with response 4 gives true, but 3 with 3 gives false and the response is ignored. A lower
     * version also counts as stale.
     */
    private boolean isVersionStale(long version) {
        EmojiFaceConfig config2 = this.config;
        if (config2 != null && config2.version == version) {
            return false;
        }
        return true;
    }

    /**
     * Leaves config null when nothing is saved, and then both maps stay empty until a server
     * response arrives. Running from the constructor lets lookups work before any network call.
     */
    private void loadLocalConfig() {
        Logger.debug(TAG, "loadEmojiData");
        String emojiFaceData = CustomFaceConfig.getEmojiFaceData();
        if (StringUtils.isEmpty(emojiFaceData)) {
            return;
        }
        this.config = JsonModel.parseObject(emojiFaceData, EmojiFaceConfig.class);
        indexEmojis();
        Logger.debug(TAG, "loadEmojiData : " + emojiFaceData);
    }

    /**
     * Cancels the pending request and forgets it. With no pending request the call does nothing.
     */
    public void cancelRequest() {
        RequestCall requestCall = this.requestCall;
        if (requestCall != null) {
            requestCall.cancel();
            this.requestCall = null;
        }
    }

    public Emoji getEmojiById(String str) {
        return this.emojisById.get(str);
    }

    public Emoji getEmojiByShowTag(String str) {
        return this.emojisByShowTag.get(str);
    }

    public EmojiFaceConfig getConfig() {
        return this.config;
    }

    /**
     * Builds and executes a GET on the emotions config path. The callback replaces config and the
     * maps, which lookups read directly.
     */
    public void requestConfig() {
        if (!this.configLoaded) {
            this.requestCall = HttpClient2.getInstance().get(ApiUrls.apiUrl(ApiConstants.emotionsConfPath)).build();
            String str = TAG;
            Logger.debug(str, "requestEmojiFaceConfigData");
            this.requestCall.execute(new JsonResponseCallback() {

                @Override
                public void onError(Exception exc, int i) {
                    // Only logged. configLoaded stays false, so a later requestConfig call sends
                    // the request again.
                    Logger.error(EmojiFaceManager.TAG, "requestEmojiFaceConfigData onError:" + exc);
                }

                @Override
                public void onResponse(JSONObject jSONObject, int id) {
                    Logger.debug(EmojiFaceManager.TAG, "requestEmojiFaceConfigData onResponse");
                    if (jSONObject != null && "OK".equals(jSONObject.optString("code"))) {
                        EmojiFaceManager.this.configLoaded = true;
                        // optInt yields 0 when the version field is missing, so a held config with
                        // version 0 would treat such a response as current.
                        if (EmojiFaceManager.this.isVersionStale((long) jSONObject.optInt("version"))) {
                            EmojiFaceManager.this.config = JsonModel.parseObject(jSONObject.optJSONObject("data"), EmojiFaceConfig.class);
                            // The version comes from the response envelope, not from data, so it
                            // is written onto the parsed config. The saved copy then carries it,
                            // and isVersionStale can compare against it after loadLocalConfig.
                            EmojiFaceManager.this.config.version = (long) jSONObject.optInt("version");
                            EmojiFaceManager.this.indexEmojis();
                            // Persisting here is what the constructor's loadLocalConfig reads on
                            // the next start.
                            CustomFaceConfig.setEmojiFaceData(new Gson().toJson(EmojiFaceManager.this.config));
                        }
                    }
                }
            });
        }
    }
}
