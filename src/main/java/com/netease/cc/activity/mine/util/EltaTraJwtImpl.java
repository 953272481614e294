/*
 * Builds and sends JWT-authenticated requests for skill checks, skill info, accompany config,
 * skill applications and accept-order mode. Each request method prepares its parameters or JSON
 * body first. It then hands a RequestTask plus the caller's callback to the inherited start(), and
 * the task's run() queues an HttpClient2 request through addRequest. The instance registers on the
 * event bus in its constructor and unregisters in onDestroy, so onDestroy must be called to stop
 * event delivery. When the auth banner page closes, it clears the pending real-name check and, for
 * TCP-logged-in users, re-runs the skill check, which writes its answer into UserConfig.
 */
package com.netease.cc.activity.mine.util;

import android.text.TextUtils;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.event.BannerActDestroyEvent;

import app.ui.common.StringUtils;
import app.config5.ApiUrls;
import task.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EltaTraJwtImpl extends NetBase {

    private static final String TAG = "EltaTraJwtImpl";

    /**
     * Query parameter name used only by fetchSkillInfo; the JSON bodies in submitEltaTra and
     * updateAcceptOrder write the literal "gametype" key themselves.
     */
    private static final String GAME_TYPE_KEY = "gametype";

    public EltaTraJwtImpl() {
        // Registration lets onEvent receive BannerActDestroyEvent; it stays in force until
        // onDestroy unregisters.
        EventBusRegisterUtil.register(this);
    }

    /**
     * Each of these five static accessors returns the same inherited tokenCallback field of the
     * given instance, so every request here is signed through one token callback.
     */
    public static JwtHelper.TokenCallback getCheckSkillJwt(EltaTraJwtImpl impl) {
        return impl.tokenCallback;
    }

    public static JwtHelper.TokenCallback getFetchSkillInfoJwt(EltaTraJwtImpl impl) {
        return impl.tokenCallback;
    }

    public static JwtHelper.TokenCallback getSubmitAuthJwt(EltaTraJwtImpl impl) {
        return impl.tokenCallback;
    }

    public static JwtHelper.TokenCallback getUpdateOrderJwt(EltaTraJwtImpl impl) {
        return impl.tokenCallback;
    }

    public static JwtHelper.TokenCallback getAccompanyConfigJwt(EltaTraJwtImpl impl) {
        return impl.tokenCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering runs after the base teardown; without it the bus would keep delivering
        // events to this destroyed instance.
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * BACKGROUND mode runs the handler off the posting thread, so the skill check below is started
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(BannerActDestroyEvent actDestroyEvent) {
        // Null events and banners with any other URL are ignored; only the accompany-auth banner
        // closing triggers the reset and recheck.
        if (actDestroyEvent != null && TextUtils.equals(ApiConstants.ACCOMPANY_AUTH_BANNER_URL, actDestroyEvent.getUrl())) {
            RealNameAuthManager.setAuthCheckPending(false);
            if (UserConfig.isTcpLogin()) {
                checkMoreThanOneSkill();
            }
        }
    }


    /**
     * Sends an empty-parameter request and stores whether the user has skills in UserConfig; it
     * returns nothing to the caller.
     */
    public void checkMoreThanOneSkill() {
        final JwtJsonObjectCallBack jwtJsonObjectCallBack = new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int i, JSONObject errorMsg) {
                Logger.error(TAG, "checkIfMoreThanOneSkill error : " + e);
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, int i) {
                // Only responses with code 0 are acted on; other codes and null bodies are ignored
                // without logging, leaving the stored flag unchanged.
                if (jsonObject != null && jsonObject.optInt("code") == 0) {
                    JSONObject result = jsonObject.optJSONObject("data");
                    Logger.info(TAG, "checkIfMoreThanOneSkill : " + result);
                    if (result != null) {
                        // optInt yields 0 when "exists" is missing, so a missing field counts as
                        // false; for example exists = 2 stores true and exists = 0 stores false.
                        boolean pSkill = result.optInt("exists") > 0;
                        if (pSkill) {
                            UserConfig.setZalrebexDs(true);
                        } else {
                            UserConfig.setZalrebexDs(false);
                        }
                    }
                }
            }
        };
        // The same callback object goes both to start and to the request itself.
        start(new RequestTask() {
            @Override
            public void run() {
                addRequest(HttpClient2.requestWithJwt(ApiUrls.apiUrl(ApiConstants.CHECK_MORE_THAN_ONE_SKILL), new HashMap<String, String>(), new HashMap<String, String>(), jwtJsonObjectCallBack, getCheckSkillJwt(EltaTraJwtImpl.this)));
            }
        }, jwtJsonObjectCallBack);
    }

    public void fetchSkillInfo(final int gameType, final JwtJsonObjectCallBack jwtJsonObjectCallBack) {
        final Map<String, String> params = new HashMap<>();
        // The int is sent as text, e.g. gameType 5 becomes "gametype" = "5" in the parameter map.
        params.put(GAME_TYPE_KEY, String.valueOf(gameType));
        start(new RequestTask() {
            @Override
            public void run() {
                addRequest(HttpClient2.requestWithJwt(ApiUrls.apiUrl(ApiConstants.GET_SKILL_INFO), new HashMap<String, String>(), params, jwtJsonObjectCallBack, getFetchSkillInfoJwt(EltaTraJwtImpl.this)));
            }
        }, jwtJsonObjectCallBack);
    }

    /**
     * 获取陪玩配置
     */
    public void fetchAccompanyConfig(final JwtJsonObjectCallBack jwtJsonObjectCallBack) {
        start(new RequestTask() {
            @Override
            public void run() {
                addRequest(HttpClient2.requestWithJwt(ApiUrls.apiUrl(ApiConstants.GET_ACCOMPANY_CONFIG), new HashMap<String, String>(), new HashMap<String, String>(), jwtJsonObjectCallBack, getAccompanyConfigJwt(EltaTraJwtImpl.this)));
            }
        }, jwtJsonObjectCallBack);
    }

    /**
     * Builds a JSON body of the application fields and POSTs it. The uid comes from
     * UserConfigAccessor.getUid() parsed to an int. With org.json, a null string argument removes
     * that key, so null fields are left out of the body.
     */
    public void submitEltaTra(final int gameType, final String applyOp, final String skillIntroduce, final String audioIntroduce, final String strenthImg, final String strength, final int audioDuration, final JwtJsonObjectCallBack jwtJsonObjectCallBack) {
        final JSONObject json = new JSONObject();
        try {
            json.put("uid", StringUtils.parseInt(UserConfigAccessor.getUid()));
            json.put("gametype", gameType);
            json.put("apply_op", applyOp);
            json.put("skill_introduce", skillIntroduce);
            json.put("audio_introduce", audioIntroduce);
            json.put("strength_img", strenthImg);
            json.put("strength", strength);
            json.put("audio_duration", audioDuration);
        } catch (JSONException e) {
            Logger.warn(TAG, "submitEltaTra json err = %s", e.toString());
            // On a JSON error the method returns before start(), so the callback is never invoked.
            return;
        }
        // The whole body, including the introductions and image value, is written to the info log.
        Logger.infoFormat(TAG, "submitEltaTra json param = %s", json.toString());

        start(new RequestTask() {
            @Override
            public void run() {
                addRequest(HttpClient2.postJson(ApiUrls.apiUrl(ApiConstants.SUBMIT_ACCOMPANY_AUTH), new HashMap<String, String>(), json.toString(), jwtJsonObjectCallBack, getSubmitAuthJwt(EltaTraJwtImpl.this)));
            }
        }, jwtJsonObjectCallBack);
    }

    /**
     * 更新接单模式
     *
     * @param gameType              游戏type
     */
    public void updateAcceptOrder(final int gameType, final int accept_order_priority, final JwtJsonObjectCallBack jwtJsonObjectCallBack) {
        // Unlike submitEltaTra, the uid here comes from UserConfig.getUserUID(). The priority
        // argument is sent under the key "accept_order".
        final JSONObject json = new JSONObject();
        try {
            json.put("uid", StringUtils.parseInt(UserConfig.getUserUID()));
            json.put("gametype", gameType);
            json.put("accept_order", accept_order_priority);
        } catch (JSONException e) {
            Logger.warn(TAG, "updateAcceptOrder json err = %s", e.toString());
            return;
        }
        Logger.infoFormat(TAG, "updateAcceptOrder json param = %s", json.toString());

        start(new RequestTask() {
            @Override
            public void run() {
                addRequest(HttpClient2.postJson(ApiUrls.apiUrl(ApiConstants.UPDATE_ACCEPT_ORDER), new HashMap<String, String>(), json.toString(), jwtJsonObjectCallBack, getUpdateOrderJwt(EltaTraJwtImpl.this)));
            }
        }, jwtJsonObjectCallBack);
    }
}
