/*
 * Holds game type and audio tag lookup lists as one lazily built instance: the constructor fills
 * them from cached JSON in AppConfig and registers with EventBus. getGameName and getGameNameByTag
 * read those lists and fall back to a fixed name. requestGameClassifyInfo fetches both lists,
 * writes the raw JSON back to AppConfig and swaps in the parsed lists. onEvent calls it on network
 * state changes while the game type list is still null.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.util;

import android.annotation.SuppressLint;

import com.netease.cc.activity.channel.game.plugin.livelist.model.GameClassifyInfoModel;
import com.netease.cc.activity.channel.game.plugin.livelist.model.LiveAudioTagInfo;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.HttpApi;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.log4.Logger2;

/**
 * 直播间类型管理者
 */
public class GameClassifyInfoManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile GameClassifyInfoManager instance = null;

    /**
     * Tracks only the home config request; the audio tag request is not kept, so cancel and
     * isRunning cover the game type list alone.
     */
    private RequestCall request;

    /**
     * Both lists are replaced wholesale, never edited in place; either may be null if the cache is
     * absent or fails to parse.
     */
    private List<GameClassifyInfoModel> gameClassifyInfoList;
    private List<LiveAudioTagInfo> audioTagInfoList;

    private GameClassifyInfoManager() {
        // If the game type parse throws, the audio tag parse is skipped and both end in one log
        // line; registration below still runs.
        try {
            gameClassifyInfoList = JsonModel.parseArray(AppConfig.getGameTypeConfig(), GameClassifyInfoModel.class);
            audioTagInfoList = JsonModel.parseArray(AppConfig.getAudioTagInfo(), LiveAudioTagInfo.class);
        } catch (Exception e) {
            Logger2.log("GameClassifyInfo", "loadGameClassifyInfoList error" + e, true);
        }
        EventBusRegisterUtil.register(this);
    }

    public static String getGameName(int gametype) {
        GameClassifyInfoModel model = GameClassifyInfoManager.getInstance().getGameClassifyInfo(gametype);
        // Falls back to the fixed name when the type is unknown or its gamename is empty.
        return model != null && StringUtils.isNotEmpty(model.gamename) ? model.gamename : "其他";
    }

    /**
     * Starts from the game type name. If tag and subTag are both non-empty, the first audio entry
     * whose tag equals tag replaces it with its own name. A sub-tag matching subTag whose name is
     * not the placeholder is then appended after a full-width colon, so Music and Pop give
     * Music：Pop.
     */
    public static String getGameNameByTag(int gametype, String tag, String subTag) {
        GameClassifyInfoModel model = GameClassifyInfoManager.getInstance().getGameClassifyInfo(gametype);
        String gameName = "其他";
        if (model != null && StringUtils.isNotEmpty(model.gamename)) {
            gameName = model.gamename;
        }
        if (StringUtils.isNotEmpty(tag) && StringUtils.isNotEmpty(subTag)) {
            if (CollectionUtils.isNotEmpty(GameClassifyInfoManager.getInstance().audioTagInfoList)) {
                for (LiveAudioTagInfo tagsBean : GameClassifyInfoManager.getInstance().audioTagInfoList) {
                    if (tag.equals(tagsBean.getTag())) {
                        gameName = tagsBean.getName();
                        if (CollectionUtils.isNotEmpty(tagsBean.getTags())) {
                            for (LiveAudioTagInfo.TagsBean bean : tagsBean.getTags()) {
                                if (subTag.equals(bean.getTag())
                                        && !"暂不选择".equals(bean.getName())) {
                                    gameName = String.format("%s：%s", gameName, bean.getName());
                                    break;
                                }
                            }
                        }
                        // Stops at the first matching tag even if no sub-tag matched, so the
                        // result is then the tag name alone.
                        break;
                    }
                }
            }
        }
        return gameName;
    }

    public static GameClassifyInfoManager getInstance() {
        if (instance == null) {
            synchronized (GameClassifyInfoManager.class) {
                if (instance == null) {
                    instance = new GameClassifyInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取语音直播类型信息
     */
    private void requestAudioTagInfo() {
        // A response counts only when its code equals ok ignoring case. Its data array is cached
        // in AppConfig before parsing, so the next construction starts from it.
        HttpApi.getConfigObservable().subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(JSONObject object) {
                if (object == null || !"ok".equalsIgnoreCase(object.optString("code"))) {
                    Logger.warn("AudioLiveTag", "requestAudioTagInfo data error response=" + object);
                    return;
                }
                JSONArray data = object.optJSONArray("data");
                if (data != null) {
                    String jsonString = data.toString();
                    AppConfig.setAudioTagInfo(jsonString);
                    List<LiveAudioTagInfo> list = JsonModel.parseArray(data, LiveAudioTagInfo.class);
                    GameClassifyInfoManager.getInstance().setAudioTagInfoList(list);
                } else {
                    Logger.warn("AudioLiveTag", "requestAudioTagInfo data error response=" + object);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.warnException("AudioLiveTag", "requestAudioTagInfo error ", throwable);
            }
        });
    }


    /**
     * 获取语音类型列表
     */
    public Set<Integer> getAudioGameTypes() {
        // Builds a new set on each call: the fixed type 95599 plus the parsed gametype of every
        // sub-tag of every audio entry. The loop runs over a copied list, so swapping the field
        // mid-loop does not affect it.
        ArrayList<LiveAudioTagInfo> tagInfos = new ArrayList<>();
        Set<Integer> audioTypeSet = new HashSet<>();
        audioTypeSet.add(95599);
        if (CollectionUtils.isNotEmpty(audioTagInfoList)) {
            tagInfos.addAll(audioTagInfoList);
        }
        if (CollectionUtils.isNotEmpty(tagInfos)) {
            for (LiveAudioTagInfo info : tagInfos) {
                if (CollectionUtils.isNotEmpty(info.getTags())) {
                    for (LiveAudioTagInfo.TagsBean tagInfo : info.getTags()) {
                        audioTypeSet.add(StringUtils.parseInt(tagInfo.getGametype()));
                    }
                }
            }
        }
        return audioTypeSet;
    }

    /**
     * Linear scan returning the first entry whose gametype equals game_type. It returns null if
     * the list is null or empty or nothing matches.
     */
    public GameClassifyInfoModel getGameClassifyInfo(int game_type) {
        GameClassifyInfoModel gameClassifyInfoModel = null;
        if (gameClassifyInfoList == null || gameClassifyInfoList.size() == 0) return gameClassifyInfoModel;
        for (GameClassifyInfoModel data : gameClassifyInfoList) {
            if (data.gametype == game_type) {
                gameClassifyInfoModel = data;
                break;
            }
        }
        return gameClassifyInfoModel;
    }

    /**
     * Cancels any pending home config request, then starts the audio tag request and the home
     * config request. The code check here is a case-sensitive OK. A missing or empty list leaves
     * both the cache and the current list untouched.
     */
    public void requestGameClassifyInfo() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        requestAudioTagInfo();
        request = HttpApi.getHomeConfig(new JsonResponseCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onResponse(JSONObject responseData, int errorCode) {
                if (responseData != null && "OK".equals(responseData.optString("code"))
                        && responseData.optJSONObject("data") != null) {
                    final JSONArray data = responseData.optJSONObject("data").optJSONArray("list");
                    if (data != null && data.length() != 0) {
                        // The raw array is cached before parsing, so a parse failure still stores
                        // it while gameClassifyInfoList keeps its old value.
                        AppConfig.setGameTypeConfig(data.toString());
                        RxUtils.singleOnIo(() -> parseGameClassifyList(data)).subscribe(this::setGameClassifyList,
                                throwable -> Logger.warnException("GameClassifyInfo", "parseGameClassifyList error ", throwable));
                    }
                }
            }

            @Override
            public void onError(Exception ex, int errorNo) {
                Logger2.log("GameClassifyInfo", "getGameClassifyInfoList error" + ex, true);
            }

            private List<GameClassifyInfoModel> parseGameClassifyList(JSONArray data) throws Exception {
                return JsonModel.parseArray(data, GameClassifyInfoModel.class);
            }

            private void setGameClassifyList(List<GameClassifyInfoModel> list) throws Exception {
                gameClassifyInfoList = list;
            }
        });
    }

    public void setAudioTagInfoList(List<LiveAudioTagInfo> audioTagInfoList) {
        this.audioTagInfoList = audioTagInfoList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneNetworkStateEvent event) {
        // Retries only while no game type list has loaded and no home config request is running;
        // states 0 and 1 trigger it, other states are ignored.
        if (gameClassifyInfoList != null) return;
        if (request != null && request.isRunning()) return;
        switch (event.state) {
            case 0:
            case 1:
                requestGameClassifyInfo();
                break;
        }
    }

}
