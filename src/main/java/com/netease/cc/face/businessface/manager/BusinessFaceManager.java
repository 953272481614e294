/*
 * Holds two pieces of state for business faces: configInfo, a per-pack map of face configs fetched
 * over HTTP and cached in AppConfig as a fallback, and userBusinessFaceInfo, the user's packs
 * received over TCP service 41666. requestConfigIfMissing starts the HTTP fetch; configCallback
 * parses the response off the main thread and configInfo is assigned on the main thread.
 * sendBusinessFaceRequest sends the TCP request, and its reply arrives through EventBus in
 * onEvent. getUrlFaceModels and getFaceAlbums combine this state and return empty lists until it
 * has arrived. The constructor registers with EventBus and unregister undoes that.
 */
package com.netease.cc.face.businessface.manager;

import com.google.gson.JsonParseException;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41666BusinessFaceEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.face.businessface.model.BusinessFaceModel;
import com.netease.cc.face.businessface.model.UserBusinessFaceInfo;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.room.model.BusinessFaceConfigModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.services.room.model.UrlFaceModel;
import com.netease.cc.utils.JsonModel;

import app.config5.ApiUrls;
import app.face3.FaceConfigRepository;
import app.model2.IntHolder;
import app.timesync.ServerTimeSync;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import user.session.UserDataManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFaceManager {

    private static final String TAG = "TAG_DEBUG_BUSINESS_FACE";

    /**
     * Null until the first successful cid 1 reply; after that it is replaced as a whole by each
     * new reply on an EventBus background thread.
     */
    private UserBusinessFaceInfo userBusinessFaceInfo;

    /**
     * Null until a config has been parsed; requestConfigIfMissing treats null as "not loaded".
     */
    private FaceConfigRepository configInfo;

    public BusinessFaceManager() {
        // Registration is what routes the TCP reply and timeout events to the onEvent methods
        // below.
        EventBusRegisterUtil.register(this);
    }

    public void unregister(){//取消事件的订阅
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * 解析业务表情的配置命令
     * 以facePackId为数据的第一层
     */
    private void parseBusinessFaceConfig(final JSONObject config) {
        // Parsing runs on an IO thread through the transformer, and the result is assigned on the
        // main thread, so this method returns before configInfo changes.
        Observable.fromCallable(new Callable<HashMap<String, HashMap<Integer, BusinessFaceConfigModel>>>() {
            @Override
            public HashMap<String, HashMap<Integer, BusinessFaceConfigModel>> call() throws Exception {
                HashMap<String, HashMap<Integer, BusinessFaceConfigModel>> configDataMap = new HashMap<>();
                //解析表情的文件配置
                JSONObject jsonObject = config.optJSONObject("data");
                // emoji_packet_list is a comma-separated list of pack ids, and each id is also a
                // key for that pack's array. Example: "a,b" reads the arrays "a" and "b" and
                // yields {a: {faceId: model}, b: {...}}.
                String packIdString = jsonObject.optString("emoji_packet_list");
                if (StringUtils.isNotEmpty(packIdString)) {
                    String[] packIds = packIdString.split(",");
                    //解析表情包中不同表情的配置文件
                    for (String packId : packIds) {
                        JSONArray array = jsonObject.optJSONArray(packId);
                        List<BusinessFaceConfigModel> fileConfigInfoModels = JsonModel.parseArray(array, BusinessFaceConfigModel.class);

                        HashMap<Integer, BusinessFaceConfigModel> idHashMap = new HashMap<>();
                        // A pack whose list is empty still gets an empty inner map, so its id is
                        // present in the result.
                        if (!CollectionUtils.isListEmpty(fileConfigInfoModels)) {
                            for (BusinessFaceConfigModel model : fileConfigInfoModels) {
                                // Each model is stamped with its pack id in facePackName; if two
                                // entries share a faceId, the later one wins.
                                model.facePackName = packId;
                                idHashMap.put(model.faceId, model);
                            }
                        }
                        configDataMap.put(packId, idHashMap);
                    }

                }
                return configDataMap;
            }
        }).compose(RxTransformers.getIoMainTransformer()).subscribe(new NoErrorConsumer<HashMap<String, HashMap<Integer, BusinessFaceConfigModel>>>() {
            @Override
            public void onNext(HashMap<String, HashMap<Integer, BusinessFaceConfigModel>> stringHashMapHashMap) {
                // A new repository is built instead of the old one being changed, so readers
                // holding the previous configInfo keep a complete map.
                configInfo = new FaceConfigRepository();
                configInfo.faceConfigMap = stringHashMapHashMap;
            }
        });
    }

    /**
     * 加载配置缓存的业务表情信息
     */
    private void loadCachedConfig() {
        // The cache holds the raw JSON last stored by configCallback after a successful response.
        String configString = AppConfig.getBusinessFaceConfig();
        if (StringUtils.isNotEmpty(configString)) {
            try {
                JSONObject configObj = new JSONObject(configString);
                parseBusinessFaceConfig(configObj);
            } catch (JSONException e) {
                Logger.warn(TAG, "parseCacheBusinessFaceConfig Cache error", e);
            } catch (JsonParseException e) {
                Logger.warn(TAG, "parseCacheBusinessFaceConfig Cache error", e);
            }
        }
    }

    /**
     * 请求业务表情的配置命令
     */
    private void requestBusinessFaceConfig() {
        // Asynchronous; the result is handled by configCallback.
        HttpClient2.getInstance()
                .url(ApiUrls.gameFuncUrl(ApiConstants.emojiResourcePath))
                .build()
                .execute(configCallback);
    }

    /**
     * 包含产品特定的表情数据
     */
    public FaceConfigRepository getConfigInfo() {
        return configInfo;
    }

    public ArrayList<UrlFaceModel> getUrlFaceModels(String packId, Map<String, FaceAlbumModel.ExtInfo> extInfoMap) {
        // Always returns a list, which is empty when either piece of state is missing or the pack
        // is unknown.
        ArrayList<UrlFaceModel> urlFaceModels = new ArrayList<>();
        UserBusinessFaceInfo info = getUserBusinessFaceInfo();
        FaceConfigRepository config = getConfigInfo();
        if (info != null && config != null) {
            BusinessFaceModel businessFaceModel = info.getBusinessFaceModelByPackId(packId);
            if (businessFaceModel != null && !CollectionUtils.isListEmpty(businessFaceModel.faceSubId)) {
                // Order follows faceSubId; null ids and ids with no config entry are skipped.
                for (String subId : businessFaceModel.faceSubId) {
                    if (subId == null) {
                        continue;
                    }
                    FaceAlbumModel.ExtInfo extInfo = null;
                    if (extInfoMap != null) {
                        extInfo = extInfoMap.get(subId);
                    }
                    //根据packId和子id从配置中找到对应的配置model。
                    UrlFaceModel faceModel = config.findUrlFace(packId, subId);
                    if (faceModel != null) {
                        // extInfo stays null when no map is given or the map has no entry for this
                        // subId; danmu is taken from the pack.
                        faceModel.extInfo = extInfo;
                        faceModel.danmu = businessFaceModel.danmu;
                        urlFaceModels.add(faceModel);
                    }
                }
            }
        }
        return urlFaceModels;
    }

    /**
     * 返回对应业务表情包名和facePackId，同时加上表情包的小图
     */
    public List<FaceAlbumModel> getFaceAlbums() {
        List<FaceAlbumModel> albums = new ArrayList<>();
        // The field is read once into a local, so a replacement made by onEvent cannot swap the
        // list during the loop.
        UserBusinessFaceInfo info = userBusinessFaceInfo;
        if (info != null && !CollectionUtils.isListEmpty(info.businessFaceModels)) {
            for (BusinessFaceModel i : info.businessFaceModels) {
                if (i == null) {
                    continue;
                }
                // Each business album is built with the fixed value 7 as its fourth argument and
                // carries the pack's extInfos and danmu.
                albums.add(new FaceAlbumModel(i.facePackId, i.facePackName, i.facePackSmall, 7, i.extInfos, i.danmu));
            }
        }
        return albums;
    }

    /**
     * 用户对应的业务表情包的信息
     */
    public UserBusinessFaceInfo getUserBusinessFaceInfo() {
        return userBusinessFaceInfo;
    }

    private JsonResponseCallback configCallback = new JsonResponseCallback() {
        @Override
        public void onResponse(JSONObject json, int headerCode) {
            // Treated as a failure: a null body, a code that is missing or non-zero (defaulting to
            // -1), or no "data" object. Each of these falls back to the cached config.
            if (json == null || json.optInt("code", -1) != 0 || json.optJSONObject("data") == null) {
                loadCachedConfig();
                String errMsg = json != null ? json.toString() : "null";
                Logger.warn(TAG, "requestBusinessFaceConfig onResponse error response=" + errMsg);
                return;
            }
            try {
                parseBusinessFaceConfig(json);
                // The raw response is cached once parsing has been started, so a later fallback
                // uses this response.
                AppConfig.setBusinessFaceConfig(json.toString());
            } catch (JsonParseException e) {
                Logger.warn(TAG, "parseBusinessFaceConfig error", e);
            }
        }

        @Override
        public void onError(Exception error, int headerCode) {
            // A network error also falls back to the cache, so configInfo can still be filled
            // offline.
            loadCachedConfig();
            Logger.warn(TAG, "requestBusinessFaceConfig onError ", error);
        }
    };

    public void requestConfigIfMissing() {
        // Once configInfo is set, no further HTTP requests are made through this method.
        if (configInfo == null) {
            requestBusinessFaceConfig();
        }
    }

    public void sendBusinessFaceRequest() {
        // Returns without sending when the TCP connection is not logged in; this method does not
        // retry.
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        if (StringUtils.isNotEmpty(UserDataManager.getUidStr())) {
            String uid = UserDataManager.getUidStr();
            JsonData mJsonData = new JsonData();
            try {
                mJsonData.mJsonData.put("uid", uid);
                // Sent on service 41666 with cid 1, which is the cid onEvent handles and the
                // service the timeout handler filters on.
                TCPClient.getInstance(AppContext2.getApplication())
                        .send(41666, 1, 41666, 1, mJsonData, true, false);
            } catch (JSONException e) {
                Logger.warn(TAG, "requestBusinessFaceData error", e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41666BusinessFaceEvent event) {
        // Replies that are not successful are ignored and leave the current state unchanged.
        if (event.success()) {
            Logger.debug(TAG, "onEvent(SID41666BusinessFaceEvent event) cid:" + event.cid
                    + " data:" + (event.mData.mJsonData != null ? event.mData.mJsonData.toString() : ""));
            switch (event.cid) {
                case 1: {
                    JSONObject data = event.mData.mJsonData.optJSONObject("data");
                    JSONArray emojiList = data.optJSONArray("emoji_list");
                    // A reply without "emoji_list" keeps the previous userBusinessFaceInfo.
                    if (emojiList != null) {
                        // The local time is recorded on receipt and paired with svr_time, which is
                        // -1 when absent, so ServerTimeSync can relate the two clocks.
                        ServerTimeSync.setLocalTime(System.currentTimeMillis());//同步发送的时间，以函数执行的时间近似
                        ServerTimeSync.setServerTime(data.optLong("svr_time", -1));
                        // The whole data object is parsed, not only emoji_list.
                        userBusinessFaceInfo = JsonModel.parseObject(data, UserBusinessFaceInfo.class);
                        // Posts IntHolder(1) so subscribers know the user's business faces have
                        // changed.
                        EventBus.getDefault().post(new IntHolder(1));
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts for this service are logged; other services' timeouts are ignored.
        if (event.sid == 41666) {
            Logger.error(TAG, "TCPTimeoutEvent cid= " + event.cid, true);
        }
    }


}
