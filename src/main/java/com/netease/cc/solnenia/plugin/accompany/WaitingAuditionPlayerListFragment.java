/*
 * Player-side waiting list that makes the audition request depend on the user's accompany skills.
 * After the view is created, and again on each login success event, the user's skills are fetched
 * into skillModels. The apply button is shown only when that list is non-empty and the user is not
 * in a seat. When reportInviteState(false) runs while an order demand is being sent, the demand's
 * game type is checked against skillModels. A skill that accepts orders lets the request through,
 * a skill with orders off opens a dialog offering to turn it on, and no matching skill opens a
 * notice dialog. Confirming updates the skill on the server and, on a matching reply, marks it
 * locally and sends the audio-link request.
 */
package com.netease.cc.solnenia.plugin.accompany;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.tcp.SolneNiaRequests;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.util.AuthHallAccompanySkillJwtImp;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.model.AccompanySkillModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

public class WaitingAuditionPlayerListFragment extends SolneNiaInvitationFragment {

    /**
     * Created lazily by whichever request runs first and shared by the skill fetch and the skill
     * update. Released in onDestroyView.
     */
    private AuthHallAccompanySkillJwtImp skillRequest;

    /**
     * Null until the first reply with a non-empty skill_info array. Later replies with an empty or
     * missing array leave the previous list in place.
     */
    private List<AccompanySkillModel> skillModels;

    private void requestUpdateSkill(int type) {
        if (skillRequest == null) {
            skillRequest = new AuthHallAccompanySkillJwtImp();
        }
        // Asks the server to set acceptOrder to 1 for the given game type. A failure only shows a
        // toast, and only while the fragment is attached to an activity.
        skillRequest.updateAcceptOrder(type, 1, new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(final Exception e, int errorCode, JSONObject errorBody) {
                if (WaitingAuditionPlayerListFragment.this.getActivity() != null) {
                    ToastUtil.showToast(WaitingAuditionPlayerListFragment.this.getActivity(), R.string.text_mine_network_error, 0);
                }
            }

            @Override
            public void onJsonSuccess(JSONObject data, int code) {
                if (data != null) {
                    // The reply's nested data object is what gets checked. A null reply is dropped
                    // without any toast.
                    handleSkillUpdateResult(data.optJSONObject("data"), type);
                }
            }
        });
    }

    /**
     * Success requires the first entry of the result array to name the requested game type. For a
     * request with type 5, a first entry with gametype 5 marks the skill accepted. Gametype 7, an
     * empty array or a missing object all fall through to the error toast and log line. Entries
     * after the first are not examined.
     */
    private void handleSkillUpdateResult(JSONObject object, int type) {
        if (object != null) {
            JSONArray array = object.optJSONArray("succceed");
            if (array != null && array.length() > 0) {
                JSONObject item = array.optJSONObject(0);
                if (item != null) {
                    int result = item.optInt("gametype");
                    if (result == type) {
                        markSkillAccepted(result);
                        return;
                    }
                }
            }
        }

        showNetworkError();
        Logger.info(TAG, "getUpdateSkillResponse error");
    }

    /**
     * True only if a skill for the demand's game type exists with acceptOrder 1. Both lookups
     * iterate skillModels directly, so they rely on the skill list having been loaded.
     */
    private boolean hasAcceptedSkill(AccompanySendOrderDemandModel model) {
        for (AccompanySkillModel m : skillModels) {
            if (m.gameType == model.gameType && m.acceptOrder == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on game type alone, whatever acceptOrder is.
     */
    private boolean hasSkill(AccompanySendOrderDemandModel model) {
        for (AccompanySkillModel m : skillModels) {
            if (m.gameType == model.gameType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getApplyButtonText(boolean isInWaitAccompanyQueue) {
        return ResHelper.getString4(isInWaitAccompanyQueue
                ? R.string.text_accompany_has_invitation_seat_audition
                : R.string.text_accompany_invitation_seat_audition);
    }

    /**
     * true passes straight to the base class. For false, the skill checks apply only while a
     * demand is being sent; otherwise the base handling runs unchanged.
     */
    @Override
    public void reportInviteState(boolean isInvite) {
        if (isInvite) {
            super.reportInviteState(true);
        } else {
            SolneNiaDataManager solneNiaDataManager = SolneNiaDataManager.INSTANCE;
            AccompanySendOrderDemandModel demand = solneNiaDataManager.getAccompanySendOrderDemandModel();
            if (demand == null || !demand.isOrderSending()) {
                super.reportInviteState(false);
                return;
            }

            // A skill for the game with orders off gets the open-skill dialog, whose confirm path
            // ends in markSkillAccepted. No skill at all gets a notice dialog, and nothing is
            // sent.
            if (hasSkill(demand)) {
                if (hasAcceptedSkill(demand)) {
                    super.reportInviteState(false);
                } else {
                    showOpenSkillDialog(demand);
                }
            } else {
                showNoAuthDialog(demand);
            }
        }
    }

    @Override
    public void updateViews() {
        super.updateViews();
        // Overrides whatever visibility the base call set. With no loaded skills the button stays
        // hidden, and with skills it is hidden only while in a seat.
        if (CollectionUtils.isNotEmpty(skillModels)) {
            applyButton.setVisibility(SolneNiaDataManager.INSTANCE.isInSeat() ? View.GONE : View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; the log lines in this class use this tag.
        TAG = "WaitingAuditionPlayerListFragment";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a TCP login, the fetch waits for LoginSuccessEvent.
        if (UserConfig.isTcpLogin()) {
            requestSkillInfo();
        }
        // The button stays hidden until handleSkillInfo finds at least one skill.
        applyButton.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        requestSkillInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (skillRequest != null) {
            skillRequest.onDestroy();
        }
    }

    /**
     * Hides the button for a null reply or a reply without a data object. When skill_info has
     * entries they replace skillModels. The button is then shown if any skills are known,
     * including ones kept from an earlier reply.
     */
    private void handleSkillInfo(JSONObject data) {
        if (data == null) {
            applyButton.setVisibility(View.GONE);
            return;
        }
        JSONObject json = data.optJSONObject("data");
        if (json == null) {
            applyButton.setVisibility(View.GONE);
            return;
        }
        JSONArray skillInfo = json.optJSONArray("skill_info");
        if (skillInfo != null && skillInfo.length() > 0) {
            skillModels = JsonModel.parseArray(skillInfo, AccompanySkillModel.class);
        }

        if (CollectionUtils.isNotEmpty(skillModels)) {
            applyButton.setVisibility(View.VISIBLE);
        }
    }

    private void requestSkillInfo() {
        if (skillRequest == null) {
            skillRequest = new AuthHallAccompanySkillJwtImp();
        }
        // Fetches the skills for the current user id. A failure shows a toast while attached and
        // logs the exception message, or a fixed text when there is none.
        skillRequest.fetchSkillByUid(UserDataManager.getUidStr(), new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(final Exception e, int errorCode, JSONObject errorBody) {
                if (WaitingAuditionPlayerListFragment.this.getActivity() != null) {
                    ToastUtil.showToast(WaitingAuditionPlayerListFragment.this.getActivity(), R.string.text_mine_network_error, 0);
                }
                Logger.info(TAG, e != null ? e.getMessage() : "requestAccompanySkillInfo error");
            }

            @Override
            public void onJsonSuccess(JSONObject data, int code) {
                handleSkillInfo(data);
            }
        });
    }

    private void showNetworkError() {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), R.string.text_mine_network_error, 0);
        }
    }

    private void showNoAuthDialog(AccompanySendOrderDemandModel demand) {
        if (getActivity() != null) {
            AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(getActivity()).setMessageText(
                    ResHelper.getString4(R.string.text_accompany_has_not_auth_this_order_skill, demand.skill)).setPositiveTextRes(
                    R.string.txt_order_know).positiveFocus(0xFF0096FB).setPositiveDismissListener((dialog1, action) -> dismissDialog(dialog1, action)).build();
            dialog.show();
        }
    }

    private void showOpenSkillDialog(AccompanySendOrderDemandModel demand) {
        if (getActivity() != null) {
            AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(getActivity()).setMessageText(
                    ResHelper.getString4(R.string.text_accompany_open_skill_req_mic)).setPositiveTextRes(
                    R.string.text_accompany_open_order_skill).positiveFocus(0xFF0096FB).setPositiveDismissListener((dialog1, action) -> onConfirmOpenSkill(demand, dialog1, action)).setNegativeTextRes(
                    R.string.text_accompany_cancel_goto_open_skill).setNegativeClickListener((dialog1, action) -> onCancelOpenSkill(dialog1, action)).build();
            dialog.show();
        }
    }

    /**
     * Updates every local model with this game type, so later hasAcceptedSkill checks pass without
     * a refetch. It then sends the audio-link request with the apply button's current selected
     * state and seq.
     */
    private void markSkillAccepted(int gameType) {
        for (AccompanySkillModel skillModel : skillModels) {
            if (skillModel.gameType == gameType) {
                skillModel.acceptOrder = 1;
            }
        }

        SolneNiaRequests.requestAudioLink(applyButton.isSelected(), getSeq());
    }

    /**
     * Positive listener of the no-auth notice; it only closes the dialog.
     */
    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed right after the request starts, and the result arrives later in
     * handleSkillUpdateResult.
     */
    private void onConfirmOpenSkill(AccompanySendOrderDemandModel demand, ActionDialog dialog, ActionDialog.ButtonAction action) {
        requestUpdateSkill(demand.gameType);
        dialog.dismiss();
    }

    /**
     * Negative button handler that does nothing but return true.
     */
    private static boolean onCancelOpenSkill(ActionDialog dialog, ActionDialog.ButtonAction action) {
        return true;
    }
}
