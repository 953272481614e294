/*
 * Keeps the signed-in user's custom faces and face albums in memory and stores them per uid in
 * CustomFaceConfig as Gson JSON. That copy is kept current from SID69Event results and from an
 * HTTP version check. Commands 61–63 edit single faces and 64–65 edit albums item by item, while
 * any reply flagged expire=1, or a call to syncFaceInfo, replaces the whole model from the server.
 * After albums are added or synced, their face lists are fetched and cached per pack id for
 * getAlbumEmotions. Changes are announced with EmotionEvent codes on the default EventBus. The
 * constructor registers for events, and release unregisters them.
 */
package com.netease.cc.face.customface.manager;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.SID69Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.face.config.CustomFaceConfig;
import com.netease.cc.face.customface.IFaceJwtHttpRequest;
import com.netease.cc.face.customface.center.model.FaceAlbumSortModel;
import com.netease.cc.face.customface.center.model.FaceInfoModel;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.utils.JsonModel;

import emotion.EmotionEvent;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import faceshop.FaceShopApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.log4.Logger2;

import user.session.UserDataManager;

public class CustomFaceManager {

    /**
     * Created in the constructor and set to null by release, so syncFaceInfo can only run between
     * those two calls.
     */
    private IFaceJwtHttpRequest request;

    /**
     * In-memory model, null until loadFaceInfo finds stored data or a sync succeeds; the
     * FaceInfoModel helpers are handed it even while it is null.
     */
    private FaceInfoModel faceInfo = null;


    public CustomFaceManager() {
        request = new IFaceJwtHttpRequest();
        // Lets the two @Subscribe onEvent handlers receive socket results and timeouts; release
        // undoes it.
        EventBusRegisterUtil.register(this);
    }

    /**
     * 将图集中的表情缓存到本地
     */
    private void downloadAlbumFaces(List<String> packIds) {
        // An empty list returns without a network call, for example after a sync in which no album
        // has source_type 0.
        if (packIds == null || packIds.isEmpty()) {
            return;
        }
        FaceShopApi.fetchAlbumDetails(packIds, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Logger2.log("CustomFaceManager", "downloadAlbumFace error" + error.getMessage(), false);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // Successful replies are cached per pack id; errors are only logged, so whatever
                // was stored earlier stays in place for getAlbumEmotions.
                cacheAlbumDetails(response);
            }
        });
    }


    /**
     * When nothing is stored for the current uid, the existing faceInfo is left as it is rather
     * than cleared.
     */
    private void loadFaceInfo() {
        String faceInfoStr = CustomFaceConfig.getFaceInfoData(UserDataManager.getUidStr());
        if (StringUtils.isEmpty(faceInfoStr)) {
            return;
        }
        faceInfo = JsonModel.parseObject(faceInfoStr, FaceInfoModel.class);
    }

    private void cacheAlbumDetails(@Nullable JSONObject data) {
        if (data == null) {
            return;
        }
        // The data object is keyed by pack id, and each value holds an emotions array; packs
        // without an object or without emotions are skipped.
        JSONObject jsonData = data.optJSONObject("data");
        if (jsonData != null) {
            for (Iterator<String> it = jsonData.keys(); it.hasNext(); ) {
                String packId = it.next();
                JSONObject packJson = jsonData.optJSONObject(packId);
                if (packJson == null) {
                    continue;
                }
                JSONArray emotionsJson = packJson.optJSONArray("emotions");
                if (emotionsJson != null) {
                    saveAlbumDetail(packId, emotionsJson);
                }
            }
        }
    }

    /**
     * 表情的增 删 的响应处理
     */
    private void applyEmotionResult(int cmd, JSONObject optData) {
        // result_list and link are parallel arrays: result_list[i] is the outcome for the face URL
        // at link[i].
        JSONArray resultJson = optData.optJSONArray("result_list");
        JSONArray faceUrls = optData.optJSONArray("link");

        if (resultJson == null || resultJson.length() <= 0 || faceUrls == null) {
            return;
        }

        // Walks backwards from the end of the shorter array: with 3 results and 2 links, indices 1
        // then 0 are applied and the third result is ignored.
        for (int index = Math.min(resultJson.length(), faceUrls.length()) - 1; index >= 0; index--) {
            JSONObject resultItem = resultJson.optJSONObject(index);
            String faceUrl = faceUrls.optString(index);
            if (resultItem == null || !StringUtils.isNotEmpty(faceUrl)) {
                continue;
            }
            int itemCode = resultItem.optInt("code");

            // A failed item stops the whole batch before the version update, the save and
            // EmotionEvent(9), so the stored version stays as it was.
            if (itemCode != 0) {
                Logger2.logError("CustomFaceManager", "custom face op error :" + optData.toString(), true);
                // 这一项操作失败了
                return;
            }

            // 61 adds the face described by emo_info, 62 removes the face by URL, and 63 moves the
            // URL ahead.
            if (cmd == 61) {
                FaceInfoModel.addFace(faceInfo, JsonModel.parseObject(resultItem.optJSONObject("emo_info"), CustomFaceModel.class));
            } else if (cmd == 62) {
                FaceInfoModel.removeFace(faceInfo, faceUrl);
            } else if (cmd == 63) {
                FaceInfoModel.moveAhead(faceInfo, faceUrl);
            }
        }
        if (faceInfo != null) {
            // optInt yields 0 when new_version is missing, and that value is what getVersion later
            // sends to the server.
            faceInfo.version = optData.optInt("new_version");
            saveFaceInfo();
        }

        // Posted even when faceInfo is null and nothing was saved.
        EventBus.getDefault().post(new EmotionEvent(9));
    }

    /**
     * Album counterpart of applyEmotionResult: result_list[i] reports on pack_id[i], and items are
     * applied in forward order.
     */
    private void applyAlbumResult(int cmd, JSONObject optData) {
        if (optData == null) {
            return;
        }
        JSONArray resultJson = optData.optJSONArray("result_list");
        JSONArray packIds = optData.optJSONArray("pack_id");

        if (resultJson == null || resultJson.length() <= 0) {
            return;
        }

        for (int index = 0; index < resultJson.length() && index < packIds.length(); index++) {
            JSONObject resultItem = resultJson.optJSONObject(index);
            String packId = packIds.optString(index);
            if (resultItem == null || !StringUtils.isNotEmpty(packId)) {
                continue;
            }

            int itemCode = resultItem.optInt("code");

            // On a failed item, listeners get EmotionEvent(6) carrying the server code, the pack
            // is dropped from the local model, and the method returns before saving or posting any
            // success event.
            if (itemCode != 0) {
                Logger2.logError("CustomFaceManager", "face album op error :" + optData.toString(), true);
                EventBus.getDefault().post(new EmotionEvent(6, itemCode));
                // 这一项操作失败了
                FaceInfoModel.removeFaceAlbum(faceInfo, packId);
                return;
            }

            if (cmd == 64) {
                // 64 adds an album built from emopack_info and wrapped as a FaceAlbumSortModel; 65
                // removes the album by pack id.
                FaceInfoModel.addFaceAlbum(faceInfo, FaceAlbumSortModel.newInstance(JsonModel.parseObject(resultItem.optJSONObject("emopack_info"), FaceAlbumModel.class)));
            } else if (cmd == 65) {
                FaceInfoModel.removeFaceAlbum(faceInfo, packId);
            }
        }
        if (faceInfo != null) {
            faceInfo.version = optData.optInt("new_version");
            saveFaceInfo();
        }

        // After an add, every non-empty id in pack_id is fetched, not only those the loop reached,
        // so their faces get cached for getAlbumEmotions.
        if (cmd == 64) {
            List<String> packIdsReal = new ArrayList<>();
            for (int index = 0; index < packIds.length(); index++) {
                String packId = packIds.optString(index);
                if (StringUtils.isNotEmpty(packId)) {
                    packIdsReal.add(packId);
                }
            }
            downloadAlbumFaces(packIdsReal);
            EventBus.getDefault().post(new EmotionEvent(2));
        } else if (cmd == 65) {
            EventBus.getDefault().post(new EmotionEvent(3));
        }
    }


    /**
     * Stores the raw emotions array as a string under its pack id, replacing any earlier copy;
     * getAlbumEmotions parses it back.
     */
    private void saveAlbumDetail(String packId, JSONArray faceJsons) {
        if (StringUtils.isEmpty(packId) || faceJsons == null) {
            return;
        }
        CustomFaceConfig.setAlbumDetailFaceData(packId, faceJsons.toString());
    }

    /**
     * Writes the whole model under the current uid; with no uid or no model, nothing is written.
     */
    private void saveFaceInfo() {
        String uid2 = UserDataManager.getUidStr();
        if (StringUtils.isEmpty(uid2) || faceInfo == null) {
            return;
        }
        CustomFaceConfig.setFaceInfoData(uid2, new Gson().toJson(faceInfo));
    }

    /**
     * Linear scan for an exact URL match; returns false when no model is loaded, because unlike
     * getEmotions it does not load one.
     */
    public boolean hasEmotion(String faceUrl) {
        if (faceInfo == null || faceInfo.emotions == null || StringUtils.isEmpty(faceUrl)) {
            return false;
        }
        for (CustomFaceModel emotion : faceInfo.emotions) {
            if (emotion.faceUrl.equals(faceUrl)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAlbum(String packId) {
        if (faceInfo == null || faceInfo.pack_tabs == null || StringUtils.isEmpty(packId)) {
            return false;
        }
        for (FaceAlbumSortModel album : faceInfo.pack_tabs) {
            // equals is called on the argument, so tabs whose pack_id is null simply don't match.
            if (packId.equals(album.pack_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 释放：注销事件并销毁请求
     */
    public void release() {
        // After this, syncFaceInfo cannot be used because request is null.
        EventBusRegisterUtil.unregister(this);
        request.onDestroy();
        request = null;
        faceInfo = null;
    }

    /**
     * 返回用户自定义图集
     */
    @Nullable
    public List<FaceAlbumSortModel> getPackTabs() {
        // Does not call loadFaceInfo, so it returns null until getEmotions or a sync has filled
        // the model; the model's own list is returned.
        return faceInfo == null ? null : faceInfo.pack_tabs;
    }

    /**
     * 返回用户自定义单个表情
     */
    @Nullable
    public List<CustomFaceModel> getEmotions() {
        if (faceInfo == null) {
            // Lazily loads the stored model on first use.
            loadFaceInfo();
        }
        return faceInfo == null ? null : faceInfo.emotions;
    }

    /**
     * 返回图集内表情
     */
    @Nullable
    public List<CustomFaceModel> getAlbumEmotions(String packId) {
        if (StringUtils.isNotEmpty(packId)) {
            // Parses the cached string again on every call; returns null for an empty pack id.
            return JsonModel.parseArray(CustomFaceConfig.getAlbumDetailFaceData(packId), CustomFaceModel.class);
        }
        return null;
    }

    public long getVersion() {
        // Returns 0 when there is no model, so a sync with nothing stored reports version 0 to the
        // server.
        return faceInfo == null ? 0 : faceInfo.version;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID69Event event) {
        // Runs on a background thread; in every case a nonzero event.result drops the message
        // without posting any event.
        switch (event.cid) {
            case 60://  自定义表情返回结果
                if (event.result != 0) {
                    return;
                }
                // Carries one face in the success data; it is added in memory and announced, but
                // neither the version nor the stored copy is updated on this path.
                JSONObject optSuccData = event.optSuccData();
                if (optSuccData != null) {
                    CustomFaceModel customFaceModel = JsonModel.parseObject(optSuccData, CustomFaceModel.class);
                    FaceInfoModel.addFace(faceInfo, customFaceModel);
                    EventBus.getDefault().post(new EmotionEvent(9));
                }
                break;
            case 61:
            case 62:
            case 63:
                if (event.result != 0) {
                    return;
                }
                JSONObject editResultData = event.optData();
                if (editResultData != null) {
                    //上报成功后提示有新版本
                    if (editResultData.optInt("expire") == 1) {
                        // expire=1 marks the local model as stale, so the whole model is fetched
                        // again instead of the item list being applied.
                        syncFaceInfo();
                    } else {
                        applyEmotionResult(event.cid, editResultData);
                    }
                }
                break;
            case 64:
            case 65:
                if (event.result != 0) {
                    return;
                }
                JSONObject albumResultData = event.optData();
                if (albumResultData != null) {
                    //上报成功后提示有新版本
                    if (albumResultData.optInt("expire") == 1) {
                        syncFaceInfo();
                    } else {
                        applyAlbumResult(event.cid, albumResultData);
                    }
                }
                break;
            case 66:
                if (event.result != 0) {
                    return;
                }
                JSONObject reportFaceVer = event.optData();
                // Ignored when no model is loaded.
                if (reportFaceVer != null && faceInfo != null) {
                    if (reportFaceVer.optInt("expire") == 1) {
                        syncFaceInfo();
                    } else {
                        faceInfo.version = reportFaceVer.optInt("new_version");
                        List<FaceAlbumSortModel> renewPackTabs = JsonModel.parseArray(reportFaceVer.optJSONArray("new_pack_tabs"), FaceAlbumSortModel.class);
                        // The tab list is replaced in place only when both lists exist; if the
                        // model has no tab list yet, the new tabs are not adopted, although the
                        // version still is.
                        if (renewPackTabs != null && faceInfo.pack_tabs != null) {
                            faceInfo.pack_tabs.clear();
                            faceInfo.pack_tabs.addAll(renewPackTabs);
                        }
                        saveFaceInfo();
                        EventBus.getDefault().post(new EmotionEvent(4));
                    }
                }
                break;
        }
    }

    /**
     * 用当前版本号向服务端同步自定义表情信息，有更新时保存并重新下载图集表情
     */
    public void syncFaceInfo() {
        // Skipped when not logged in over TCP, and nothing is posted in that case.
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        // Reloading first makes getVersion send the stored version rather than the in-memory one.
        loadFaceInfo();
        request.requestFaceVersion(getVersion(), new JwtJsonObjectCallBack() {

            @Override
            public void onFailure(Exception e, int code, JSONObject errorData) {
                Logger2.log("IFaceJwtHttpRequest", "err - >" + e.toString(), false);
            }

            @Override
            public void onJsonSuccess(JSONObject resultJson, int innerCode) {
                // A reply counts only with innerCode 200, code OK and a data object; expire=0
                // means the sent version is current, so nothing changes.
                if (200 != innerCode) {
                    return;
                }
                JSONObject dataJson = resultJson.optJSONObject("data");
                String strResult = resultJson.optString("code");
                if ("OK".equals(strResult) && dataJson != null) {
                    if (dataJson.optInt("expire") == 0) {
                        return;
                    }
                    // Replaces the whole model, then saves it, posts EmotionEvent(9) and caches
                    // the faces of every album whose source_type is 0.
                    faceInfo = JsonModel.parseObject(dataJson, FaceInfoModel.class);

                    saveFaceInfo();
                    EventBus.getDefault().post(new EmotionEvent(9));
                    List<String> packIds = new ArrayList<>();
                    if (faceInfo != null && faceInfo.pack_tabs != null) {
                        for (FaceAlbumSortModel album : faceInfo.pack_tabs) {
                            if (album.source_type != 0) {
                                continue;
                            }
                            if (StringUtils.isNotEmpty(album.pack_id)) {
                                packIds.add(album.pack_id);
                            }
                        }
                    }
                    downloadAlbumFaces(packIds);
                }
            }
        });
    }

    // TCP 超时时发出通知
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts of commands 64–66 are reported, as EmotionEvent(7); timeouts of 60–63 post
        // nothing.
        if (event.sid == 69) {
            switch (event.cid) {
                case 64:
                case 65:
                case 66:
                    EventBus.getDefault().post(new EmotionEvent(7));
                    break;
            }
        }
    }
}
