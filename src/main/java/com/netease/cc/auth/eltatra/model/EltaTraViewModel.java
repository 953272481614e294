/*
 * Shared state for the multi-step authentication flow, scoped to the activity by its users. It
 * fetches the application config and any earlier application through EltaTraJwtImpl, publishes
 * them on configLive, and turns the server's refuse_points into per-field error flags. Controllers
 * push the chosen grade, the uploaded picture and voice URLs, and the voice length into LiveData
 * fields; submit reads them back, sends the application and publishes the outcome on
 * submitResultLive. authType is stored by getEltaTraConfig and reused by submit, so submit sends
 * the type of the last fetch, or 0 if none has run.
 */
package com.netease.cc.auth.eltatra.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.mine.util.EltaTraJwtImpl;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import org.json.JSONObject;

public class EltaTraViewModel extends ViewModel {
    public static final String UPDATE_INFO_TYPE = "update_info";
    public static final String AUDIT_APPLY_TYPE = "audit_apply";
    public static final String TAG = "EltaTraViewModel";
    /**
     * Step counter; nextStep and prevStep emit the value as it was before they change it.
     */
    private int step = 0;
    private int authType;
    /**
     * Created lazily by getEltaTraConfig or submit, whichever runs first, and destroyed through
     * cancelSubmit.
     */
    private EltaTraJwtImpl jwtImpl;
    private MutableLiveData<Integer> nextStepLive = new MutableLiveData<>();
    private MutableLiveData<Integer> prevStepLive = new MutableLiveData<>();
    private MutableLiveData<AAPowerGradeModel> gradeLive = new MutableLiveData<>();
    private MutableLiveData<AASubmitResultModel> submitResultLive = new MutableLiveData<>();
    private MutableLiveData<String> picUrlLive = new MutableLiveData<>();
    private MutableLiveData<String> voiceUrlLive = new MutableLiveData<>();
    private MutableLiveData<Integer> voiceTimeLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> strengthErrorLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> strengthImgErrorLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> skillErrorLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> audioErrorLive = new MutableLiveData<>();
    private MutableLiveData<AAApplyAndConfigModel> configLive = new MutableLiveData<>();

    public MutableLiveData<AASubmitResultModel> getSubmitResultLive() {
        return submitResultLive;
    }

    public MutableLiveData<AAApplyAndConfigModel> getConfigLive() {
        return configLive;
    }

    public MutableLiveData<AAPowerGradeModel> getGradeLive() {
        return gradeLive;
    }

    public MutableLiveData<Integer> getNextStepLive() {
        return nextStepLive;
    }

    public MutableLiveData<Integer> getPrevStepLive() {
        return prevStepLive;
    }

    public MutableLiveData<String> getPicUrlLive() {
        return picUrlLive;
    }

    public MutableLiveData<String> getVoiceUrlLive() {
        return voiceUrlLive;
    }

    public MutableLiveData<Boolean> getStrengthErrorLive() {
        return strengthErrorLive;
    }

    public MutableLiveData<Boolean> getSkillErrorLive() {
        return skillErrorLive;
    }

    public MutableLiveData<Boolean> getAudioErrorLive() {
        return audioErrorLive;
    }

    public MutableLiveData<Boolean> getStrengthImgErrorLive() {
        return strengthImgErrorLive;
    }

    /**
     * Stores authType for later submits, then fetches config. On a response with code OK and a
     * data object, it parses the data, publishes it and raises error flags for any refused fields.
     * Failures, non-OK codes and a missing data object are only logged, so configLive keeps its
     * previous value.
     */
    public void getEltaTraConfig(int authType) {
        this.authType = authType;
        if (jwtImpl == null) {
            jwtImpl = new EltaTraJwtImpl();
        }
        jwtImpl.fetchSkillInfo(authType, new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int responseCode, JSONObject errorJson) {
                Logger.infoFormat(TAG, "getEltaTraConfig error = %s", e.toString());
            }

            @Override
            public void onJsonSuccess(JSONObject json, int responseCode) {
                if (json != null) {
                    if ("OK".equals(json.optString("code"))) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            Logger.infoFormat(TAG, "getEltaTraConfig json = %s", data.toString());
                            AAApplyAndConfigModel model = JsonModel.parseObject(data, AAApplyAndConfigModel.class);
                            // Published before the error flags are set, so config observers run
                            // before the per-field error observers.
                            configLive.setValue(model);
                            if (model.applyInfo != null) {
                                applyRefusePoints(model.applyInfo.refuse_points);
                            }
                        }

                    } else {
                        Logger.infoFormat(TAG, "getEltaTraConfig error code = %s", json.optString("code"));
                    }
                }
            }
        });
    }

    /**
     * Sets the matching error flag to true for each known field name and ignores unknown names.
     * Flags are never reset to false here, so an earlier error stays raised across calls. A null
     * or empty list does nothing.
     */
    public void applyRefusePoints(List<String> refusePoints) {
        if (refusePoints != null && refusePoints.size() > 0) {
            for (String point : refusePoints) {
                switch (point) {
                    case "strength":
                        strengthErrorLive.setValue(true);
                        break;
                    case "strength_img":
                        strengthImgErrorLive.setValue(true);
                        break;
                    case "skill_introduce":
                        skillErrorLive.setValue(true);
                        break;
                    case "audio_introduce":
                        audioErrorLive.setValue(true);
                        break;
                }
            }
        }
    }

    public void nextStep() {
        // Post-increment emits the old value: from 0, the first call emits 0 and leaves step at 1.
        nextStepLive.setValue(step++);
    }

    public void prevStep() {
        // Post-decrement likewise: with step at 2, the call emits 2 and leaves step at 1, so the
        // emitted value is not the new step.
        prevStepLive.setValue(step--);
    }

    public void setGradeModel(AAPowerGradeModel model) {
        // model must be non-null, since toString is called on it for the log line.
        Logger.infoFormat(TAG, "setGradeModel model = %s", model.toString());
        gradeLive.setValue(model);
    }

    public void setUploadPic(String uploadUrl) {
        Logger.infoFormat(TAG, "setUploadPic url = %s", uploadUrl);
        picUrlLive.setValue(uploadUrl);
    }

    public void setUploadVoice(String uploadUrl) {
        Logger.infoFormat(TAG, "setUploadVoice url = %s", uploadUrl);
        voiceUrlLive.setValue(uploadUrl);
    }

    public void setUploadVoiceTime(int uploadTime) {
        Logger.infoFormat(TAG, "setUploadVoiceTime url = %s", uploadTime);
        voiceTimeLive.setValue(uploadTime);
    }

    /**
     * Returns false without sending when no grade or no voice length has been set; picture and
     * voice URLs are sent as they are, even when null. True only means the request started.
     * submitResultLive later gets null on failure or an empty response, a parsed model marked OK
     * on success with data, or a bare model carrying only the server's code otherwise.
     */
    public boolean submit(String skill) {
        if (jwtImpl == null) {
            jwtImpl = new EltaTraJwtImpl();
        }
        if (gradeLive.getValue() == null) {
            Logger.info(TAG, "grade is null");
            return false;
        }
        if (voiceTimeLive.getValue() == null) {
            Logger.info(TAG, "time is null");
            return false;
        }
        jwtImpl.submitEltaTra(authType, AUDIT_APPLY_TYPE,
                skill, voiceUrlLive.getValue(), picUrlLive.getValue(),
                gradeLive.getValue().name, voiceTimeLive.getValue(), new JwtJsonObjectCallBack() {
                    @Override
                    public void onFailure(Exception e, int responseCode, JSONObject errorJson) {
                        Logger.warn(TAG, "submitEltaTra error : " + e);
                        submitResultLive.setValue(null);
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json, int responseCode) {
                        if (json == null) {
                            Logger.info(TAG, "submitEltaTra empty");
                            submitResultLive.setValue(null);
                            return;
                        }
                        Logger.info(TAG, "submitEltaTra : " + json);
                        String code = json.optString("code");
                        if ("OK".equals(code)) {
                            JSONObject data = json.optJSONObject("data");
                            // An OK response without data publishes nothing, so observers get no
                            // result in that case.
                            if (data != null) {
                                AASubmitResultModel model = JsonModel.parseObject(data, AASubmitResultModel.class);
                                model.code = "OK";
                                submitResultLive.setValue(model);
                            }
                        } else {
                            AASubmitResultModel model = new AASubmitResultModel();
                            model.code = json.optString("code");
                            submitResultLive.setValue(model);
                        }
                    }
                });
        return true;
    }

    public void cancelSubmit() {
        // Does nothing if neither getEltaTraConfig nor submit has run, because jwtImpl is only
        // created there.
        if (jwtImpl != null) {
            Logger.info(TAG, "cancelSubmit");
            jwtImpl.onDestroy();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Runs when the owner's ViewModelStore is cleared; with activity scope, that is when the
        // activity finishes.
        cancelSubmit();
    }
}
