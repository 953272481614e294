/*
 * Drives the back and submit buttons of the personal-info step. A submit click is refused while
 * recording or when validation fails (a voice recording is needed and the skill text must have at
 * least 10 characters); otherwise a confirm dialog opens. On confirm, a waiting dialog shows, and
 * the picture upload (uploadViewModel) and voice upload (applyViewModel) start only for whichever
 * URL is not yet stored in authViewModel. Each upload result stores its URL and calls
 * submitInformation, which submits only once both URLs exist. The submit-result observer closes
 * the waiting dialog, then either advances the step or shows a toast or feedback dialog for known
 * error codes. parentController must be an AAPersonalSkillViewController because several methods
 * cast to it to read the skill text.
 */
package com.netease.cc.auth.eltatra.controller;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.model.AAApplyAndConfigModel;
import com.netease.cc.auth.eltatra.model.AASubmitResultModel;
import com.netease.cc.auth.eltatra.model.VoiceUploadViewModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.dialog.CWaitingDialog;
import com.netease.cc.main.R;
import com.netease.cc.util.ToastUtil;

import app.eltatra.EltaTraStats;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import login.tcp2.Router;

import org.greenrobot.eventbus.EventBus;

import zalrebex.ui.NamedItem;

import power.PowerViewModel;

public class AAPersonalBottomViewController extends BaseAAViewController {

    private TextView preStepText;
    private TextView submitText;

    /**
     * Both are fetched from the activity scope, so fragments asking with the same activity share
     * these instances and their stored results.
     */
    private PowerViewModel uploadViewModel;
    private VoiceUploadViewModel applyViewModel;

    /**
     * Built lazily on first use and reused for later submit attempts.
     */
    private CWaitingDialog waitingDialog;

    //判断是否失败再toast显示了
    private boolean uploadFailToastShown;

    public AAPersonalBottomViewController(Fragment fragment, View view,
                                          AAPersonalSkillViewController parentController) {
        super(fragment, view, parentController);
    }

    /**
     * 先上传还没有地址的图片或语音，两者都有地址时直接提交表单
     */
    private boolean onAuditConfirm(ActionDialog dialog, ActionDialog.ButtonAction action) {
        // The cast assumes the parent type that onSubmitClick checks with instanceof before this
        // dialog can open.
        AAPersonalSkillViewController adapter = (AAPersonalSkillViewController) parentController;
        String skillDes = adapter.getSkillDes();
        Logger.info(TAG, "showAuditDialog skillDes = %s", skillDes);
        // Reset on each confirm, so a new attempt can show one failure toast even if both uploads
        // fail.
        uploadFailToastShown = false;
        showWaitingDialog();
        // URLs kept from an earlier attempt are reused, so a retry only uploads what is missing.
        // If the picture succeeded before and the voice failed, only the voice upload starts now.
        String uploadPicUrl = authViewModel.getPicUrlLive().getValue();
        String uploadVoiceUrl = authViewModel.getVoiceUrlLive().getValue();
        if (StringUtils.isEmpty(uploadPicUrl)) {
            Logger.log(TAG, "uploadPictureUrl");
            if (uploadViewModel != null) {
                uploadViewModel.startUpload();
            }
        }
        if (StringUtils.isEmpty(uploadVoiceUrl)) {
            Logger.log(TAG, "uploadVoiceUrl");
            if (applyViewModel != null) {
                // A false result means the voice upload did not start, so the waiting dialog is
                // closed here; started uploads report back through the observers.
                boolean already = applyViewModel.uploadRecord();
                if (!already) {
                    dismissWaitingDialog();
                }
            }
        }
        // When both URLs already exist, nothing is uploaded and the form is submitted straight
        // away; otherwise submission waits for the upload observers.
        if (StringUtils.isNotEmpty(uploadPicUrl) && StringUtils.isNotEmpty(uploadVoiceUrl)) {
            submitInformation();
        }
        EltaTraStats.reportTypeThree(ResHelper.getString4(R.string.text_confirm));
        return false;
    }

    private static boolean onAuditCancel(ActionDialog dialog, ActionDialog.ButtonAction action) {
        EltaTraStats.reportTypeThree(ResHelper.getString4(R.string.text_cancel));
        return false;
    }

    /**
     * Opens the customer-service page on the top activity and reports which refusal type led the
     * user there.
     */
    private static boolean onFeedbackConfirm(String text, ActionDialog dialog, ActionDialog.ButtonAction action) {
        //打开客服页面
        Router.createForClassName(AppContext2.getTopFragmentActivity(),
                "customservice").open();
        EltaTraStats.reportSource(text);
        return false;
    }

    private void showUploadFailure() {
        // Guards against two toasts when the picture and voice uploads both fail in the same
        // attempt.
        if (!uploadFailToastShown) {
            ToastUtil.show(AppContext2.getContext(), ResHelper.getString4(R.string.txt_a_a_upload_fail), Toast.LENGTH_SHORT);
            uploadFailToastShown = true;
        }
    }

    private void showWaitingDialog() {
        // Without a context, for example after the fragment is detached, no dialog is shown; the
        // dialog is tied to the fragment lifecycle through withLifecycleOwner.
        if (fragment.getContext() == null) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = (CWaitingDialog) new CWaitingDialog.Builder(fragment.getContext()).withLifecycleOwner(fragment)
                    .withMessage(ResHelper.getFormattedString(R.string.txt_submit_uploading))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        waitingDialog.show();
    }

    private boolean isRecording() {
        if (applyViewModel == null) {
            return false;
        }
        // A record state of 1 counts as recording in progress; that state blocks submission.
        return applyViewModel.getRecordState() == 1;
    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    private void showUploadError(String message) {
        // An empty error message is ignored, so the waiting dialog stays open in that case.
        if (StringUtils.isNotEmpty(message)) {
            //如果有错误信息，toast
            ToastUtil.show(AppContext2.getContext(), message, Toast.LENGTH_SHORT);
            //搞完后取消waitingDialog
            dismissWaitingDialog();
        }
    }

    /**
     * 图片上传完成后保存地址并尝试提交
     */
    private void onPictureUrlReady(String url) {
        // An empty URL counts as a failed upload: one toast is shown and the waiting dialog
        // closes.
        if (StringUtils.isNotEmpty(url)) {
            if (authViewModel != null) {
                //设置uploadPicUrl
                authViewModel.setUploadPic(url);
            }
            submitInformation();
        } else {
            showUploadFailure();
            dismissWaitingDialog();
        }
    }

    private void onVoiceUrlReady(String url) {
        if (StringUtils.isNotEmpty(url)) {
            if (authViewModel != null) {
                //设置uploadVoiceUrl
                authViewModel.setUploadVoice(url);
            }
            submitInformation();
        } else {
            showUploadFailure();
            dismissWaitingDialog();
        }
    }

    /**
     * The waiting dialog closes for every result, including null. Codes other than the four
     * handled here give no feedback.
     */
    private void onSubmitResult(AASubmitResultModel model) {
        dismissWaitingDialog();
        if (model == null) {
            return;
        }
        if ("OK".equals(model.code)) {
            // The event is posted before the flow advances to the next step.
            EventBus.getDefault().post(new NamedItem("activity_zalrebex"));
            if (authViewModel != null) {
                authViewModel.nextStep();
            }
        } else if ("HIT_WORDFILTER".equals(model.code)) {
            ToastUtil.show(AppContext2.getContext(), ResHelper.getString4(R.string.txt_a_a_hit_wordfilter),
                    Toast.LENGTH_SHORT);
        } else if ("NOT_IN_ROOM_WHITELIST".equals(model.code)) {
            showFeedbackDialog(R.string.txt_a_a_room_whitelist, "非白名单工会");
            EltaTraStats.reportPowerClose();
        } else if ("IN_BLACKLIST".equals(model.code)) {
            showFeedbackDialog(R.string.txt_a_a_blacklist, "黑名单用户");
            EltaTraStats.reportBack();
        }
    }

    private void bindUploadViewModel() {
        // Returns early when detached, leaving uploadViewModel null; onAuditConfirm checks for
        // that.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        AAPersonalBottomViewController controller = this;

        Fragment fg = fragment;
        uploadViewModel = ViewModelProviders.of(fragment.getActivity()).get(PowerViewModel.class);
        //将不同状态的绑定放在对应的函数中
        uploadViewModel.getPicUrlLive().observe(fg, controller::onPictureUrlReady);
        uploadViewModel.getErrorLive().observe(fg, controller::showUploadError);
    }

    private void bindViews() {
        preStepText = view.findViewById(R.id.a_a_personal_pre_step_tv);
        submitText = view.findViewById(R.id.a_a_personal_submit_tv);
        preStepText.setOnClickListener(this::onPreStepClick);
        submitText.setOnClickListener(this::onSubmitClick);
    }

    private void bindApplyViewModel() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        AAPersonalBottomViewController controller = this;
        Fragment fg = fragment;
        applyViewModel = ViewModelProviders.of(fragment.getActivity()).get(VoiceUploadViewModel.class);
        // Prepares the recorder when binding, so the voice recorder is ready before the user
        // reaches submit.
        applyViewModel.initRecorder();
        applyViewModel.getUploadUrlLive().observe(fg, controller::onVoiceUrlReady);
    }

    private void onPreStepClick(View v) {
        //上一步的代码
        if (authViewModel != null) {
            authViewModel.prevStep();
        }
    }

    private void onSubmitClick(View v) {
        if (parentController instanceof AAPersonalSkillViewController) {
            AAPersonalSkillViewController adapter = (AAPersonalSkillViewController) parentController;
            String skillDes = adapter.getSkillDes();
            Logger.info(TAG, "skillDes = %s", skillDes);
            // Checks run in this order: recording in progress, then validation, then the confirm
            // dialog; each failed check shows its own toast and stops.
            if (isRecording()) {
                ToastUtil.show(AppContext2.getContext(), ResHelper.getString4(R.string.txt_a_a_recoding), Toast.LENGTH_SHORT);
                return;
            }
            if (validateSubmission(skillDes)) {
                EltaTraStats.reportPageInfo(ResHelper.getString4(R.string.txt_person_info));
                showAuditDialog();
            }
        }
    }

    public void showAuditDialog() {
        AAPersonalBottomViewController controller = this;
        AlertDialog2 dialog = (AlertDialog2) new AlertDialog2.AlertDialogBuilder(fragment.getContext())
                .setMessageRes(R.string.txt_a_a_audit)
                .setPositiveTextRes(R.string.text_confirm)
                .setNegativeTextRes(R.string.text_cancel)
                .setPositiveClickListener(controller::onAuditConfirm)
                .setNegativeClickListener(AAPersonalBottomViewController::onAuditCancel)
                .create();
        dialog.show();
    }

    /**
     * The type text is passed through to the stats report when the user chooses feedback; the
     * negative button only closes the dialog.
     */
    public void showFeedbackDialog(int resId, String type) {
        AlertDialog2 dialog = (AlertDialog2) new AlertDialog2.AlertDialogBuilder(fragment.getContext())
                .setMessageRes(resId)
                .setPositiveTextRes(R.string.txt_a_a_feedback)
                .setNegativeTextRes(R.string.text_cancel)
                .setPositiveClickListener((action, buttonAction) -> onFeedbackConfirm(type, action, buttonAction))
                .create();
        dialog.show();
    }

    //上传完Picture、Voice后，提交Form形式
    public void submitInformation() {
        // Called after each upload finishes. If the picture URL arrives while the voice URL is
        // still empty, this returns without submitting; when the voice URL then arrives, both are
        // set and the form goes out.
        if (authViewModel == null) {
            return;
        }
        String uploadPicUrl = authViewModel.getPicUrlLive().getValue();
        String uploadVoiceUrl = authViewModel.getVoiceUrlLive().getValue();
        if (StringUtils.isEmpty(uploadPicUrl) || StringUtils.isEmpty(uploadVoiceUrl)) {
            return;
        }
        AAPersonalSkillViewController skillController = (AAPersonalSkillViewController) parentController;
        String skillDes = skillController.getSkillDes();
        Logger.info(TAG, "submitInformation skillDes = %s", skillDes);
        if (authViewModel != null) {
            // A false result means the submit did not start, so the dialog is closed here;
            // otherwise the outcome arrives in onSubmitResult.
            boolean already = authViewModel.submit(skillDes);
            if (!already) {
                //viewmodel失败了关闭等待窗口
                dismissWaitingDialog();
            }
        }
    }

    //对submitResult事件进行监听
    @Override
    public void observeViewModel() {
        super.observeViewModel();
        AAPersonalBottomViewController controller = this;
        // The submit result is observed on the view lifecycle, so no result is delivered after the
        // fragment's view is destroyed.
        authViewModel.getSubmitResultLive().observe(fragment.getViewLifecycleOwner(), controller::onSubmitResult);
    }

    @Override
    public void onConfigLoaded(AAApplyAndConfigModel model) {

    }

    @Override
    public void init() {
        // Views must be bound before the observers, since the callbacks use the dialog context and
        // the buttons.
        bindViews();
        //绑定数据
        observeViewModel();

        //上传图片
        bindUploadViewModel();
        //传语音
        bindApplyViewModel();
    }

    /**
     * 校验数据的有效性：需要已录制语音，技能介绍至少10个字
     */
    public boolean validateSubmission(String skillDes) {
        // Without a voice view model, submission is refused silently.
        if (applyViewModel == null) {
            return false;
        }
        // Messages in priority order: both parts missing, voice missing, skill text too short. A
        // recorded voice with skill text "abc" gets the third message.
        if (!applyViewModel.hasRecord() && StringUtils.isEmpty(skillDes)) {
            ToastUtil.show(fragment.getContext(), ResHelper.getString4(R.string.txt_a_a_fail_no_skill_and_voice),
                    Toast.LENGTH_SHORT);
            return false;
        } else if (!applyViewModel.hasRecord()) {
            ToastUtil.show(fragment.getContext(), ResHelper.getString4(R.string.txt_a_a_fail_no_voice), Toast.LENGTH_SHORT);
            return false;
        } else if (!isSkillValid(skillDes)) {
            ToastUtil.show(fragment.getContext(), ResHelper.getString4(R.string.txt_a_a_fail_no_skill),
                    Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public boolean isSkillValid(String skillDes) {
        // Length is counted in Java chars, so ten Chinese characters pass and six fail.
        return !StringUtils.isEmpty(skillDes) && skillDes.length() >= 10;
    }

    /**
     * 当前Fragment destroy之后，我们立即关闭等待框
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        dismissWaitingDialog();
    }
}
