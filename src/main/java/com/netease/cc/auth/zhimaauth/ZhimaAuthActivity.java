/*
 * Runs a two-step identity verification screen that hands face recognition to the Alipay app and
 * then polls for the result. onCreate reads the AUTH_SOURCE extra and may leave at once based on
 * the stored auth status. Otherwise it sets the step from the cached bound phone and lets a server
 * check replace it. updateAuthInfo stores the name and ID number, and startZhimaAuth trades them
 * for verification data. Confirming stores the biz number, moves to step 1 and launches Alipay. A
 * new intent or a network event later queries the result with that number, and applyAuthResult
 * shows the completion layout or calls openLive.
 */
package com.netease.cc.auth.zhimaauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.config4.ConfigHelper;
import listener.BooleanResultListener;
import app.log3.TrackingIds;
import rom.RomChecker;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.IntentUtils;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import auth.AuthView;
import auth.MainThreadRunner;
import phonebind.BindPhoneManager;
import realname.RealNameInfoUploader;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import nordetro.AuthStatistics;
import functional.ThrowingConsumer;
import login.tcp2.Router;
import user.session.UserDataManager;
import webbrowser.WebBrowserUtil;

import com.netease.cc.activity.message.ChatPanelHelper;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.auth.RealNameAuthLauncher;
import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.realnameauth.RealNameAuthActivity;
import com.netease.cc.auth.zhimaauth.fragment.AuthFillInfoFragment;
import com.netease.cc.auth.zhimaauth.model.ZhimaAuthResult;
import com.netease.cc.auth.zhimaauth.model.ZhimaVerifyInfo;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.dialog.DialogHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.List;

/**
 * Reached through the router path "zhimaauth". The AuthView callbacks (updateAuthInfo,
 * startZhimaAuth, toStep, showLoading, dismissLoading, startCCAuthActivity) are how callers drive
 * the flow.
 */
@CCRouterPath("zhimaauth")
public class ZhimaAuthActivity extends BaseRxActivity implements AuthView {
    /**
     * launchAlipay fills this with the app id and the URL-encoded verification URL. The URL is
     * encoded because it travels as a query parameter inside this scheme URL.
     */
    private static final String ALIPAY_START_URL_FORMAT = "alipays://platformapi/startapp?appId=%s&url=%s";
    /**
     * onActivityResult never compares the request code, so any RESULT_OK result closes this
     * screen.
     */
    private static final int REQUEST_REAL_NAME = 10;

    @BindView(R2.id.layout_root) public View layoutRoot;
    @BindView(R2.id.layout_auth_complete) public ViewGroup layoutAuthComplete;
    @BindView(R2.id.view_block) public View viewBlock;
    @BindView(R2.id.scrollview_content) public NestedScrollView scrollViewContent;
    @BindView(R2.id.tv_feedback) public TextView feedBackTv;//跳转到意见反馈页面


    /**
     * Holds the current step, 0 or 1 in this file. onCreate, onBindPhoneChecked and toStep write
     * it. Keyboard padding, the give-up tip and the click events read it.
     */
    private SwitchStateHelper switchStateHelper = new SwitchStateHelper();
    private SoftKeyboardWatcher softKeyboardHelper;
    private SoftKeyboardWatcher.KeyboardListener softKeyboardListener;
    /**
     * userName and idCardNo are written only by updateAuthInfo and stay null until it runs.
     * startZhimaAuth checks both before sending any request.
     */
    private String userName;
    /**
     * Copied from every ZhimaAuthResult. Once true, startZhimaAuth shows the limit dialog instead
     * of requesting verification data.
     */
    private boolean failedTooMuch = false;
    private String idCardNo;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds the install prompt so finish can cancel it if it is still showing.
     */
    private AlertDialog alertDialog;
    /**
     * Read once in onCreate from the AUTH_SOURCE extra, with 101 as the default. 102, 103 and 104
     * select the web, wallet and video branches through isWebAuth, isWalletAuth and isVideoAuth.
     */
    private int authSource;


    private boolean isFailedTooMuch() {
        return failedTooMuch;
    }


    /**
     * Queries the outcome for the current uid and this bizNo. A success goes to applyAuthResult. A
     * failure shows a network toast and closes the loading dialog. The subscription is registered
     * through addDisposable.
     */
    private void requestZhimaResult(String bizNo) {
        addDisposable(RealNameInfoUploader.queryZhimaAuthResult(UserDataManager.getUid(), bizNo).subscribe(
                new ThrowingConsumer<ZhimaAuthResult>() {
                    @Override
                    public void accept(ZhimaAuthResult result) throws Exception {
                        applyAuthResult(result);
                    }
                },
                new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(AppContext2.getApplication(), "网络连接异常，请耐心等待认证结果更新哦", Toast.LENGTH_SHORT);
                        dismissLoading();
                    }
                }));
    }


    private void launchAlipay(String appId, String url) {
        if (isAlipayInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.format(ALIPAY_START_URL_FORMAT, appId, URLEncoder.encode(url))));
            startActivity(intent);
        } else {
            dismissLoading();
            alertDialog = new AlertDialog.Builder(ZhimaAuthActivity.this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            IntentUtils.startIntentSafely(action, ZhimaAuthActivity.this);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Initial step taken from the cached phone: blank gives 0, anything else gives 1.
     * checkBindPhone may later replace it with the server's answer.
     */
    private int getBindPhoneStep() {
        return StringUtils.isBlank(UserConfig.getBindPhone()) ? 0 : 1;
    }


    private boolean isAlipayInstalled() {
        PackageManager packageManager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return resolveInfoList != null && resolveInfoList.size() > 0;
    }

    /**
     * Colors the text from index 6 to its end and makes characters 5 to 9 tappable, opening
     * goToFeedBack. setSpan throws if the resource string is shorter than 10 characters, so the
     * text must keep these fixed offsets valid.
     */
    private void setupFeedbackText() {
        String feedbackString = ResHelper.getString4(R.string.text_cc_auth_go_feedback);
        SpannableString spanString = new SpannableString(feedbackString);
        spanString.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_0069ff)), 6, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                goToFeedBack();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResHelper.getColor2(R.color.cc_color_0069ff));
                ds.setUnderlineText(false);
            }
        }, 5, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedBackTv.setText(spanString);
        //使ClickSpan点击有效
        feedBackTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tap on the span from painting a selection background.
        feedBackTv.setHighlightColor(0);
    }

    /**
     * Keeps viewBlock as tall as the keyboard so scrollToBottom can lift the content above it.
     * onDestroy removes the listener.
     */
    private void setupSoftKeyboardListener() {
        softKeyboardHelper = new SoftKeyboardWatcher(layoutRoot);
        softKeyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                updateBlockView(0);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The height passed in by the watcher is discarded and measured again from the
                // window through ChatPanelHelper.
                keyboardHeight = ChatPanelHelper.resolveSoftInputHeight(ZhimaAuthActivity.this,
                        ZhimaAuthActivity.this.getWindow());
                int realKeyboardHeight = keyboardHeight;
                // Step 0 adds 35dp, then every step adds the ROM offset. For example, at step 0 a
                // 800px keyboard on a 3x-density screen gives 800 + 105 plus that offset.
                if (switchStateHelper.getCurrentStep() == 0) {
                    realKeyboardHeight += DensityUtil.dpIntToPx(35);
                }
                realKeyboardHeight += RomChecker.getExtraKeyboardOffset();
                updateBlockView(realKeyboardHeight);

            }
        };
        softKeyboardHelper.addListener(softKeyboardListener);
    }

    /**
     * Logs the give-up choice with the current step title, then closes the dialog and the
     * activity.
     */
    private void onGiveUpConfirm(ActionDialog dialog, ActionDialog.ButtonAction which) {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_55")
                .put("main_info", ReportInfo.create().put("tab_name", "放弃").put("name", switchStateHelper.getStepTitle()).getParams())
                .addLogFrom(TrackingIds.join("N3069", "387237"))
                .send();
        dialog.dismiss();
        finish();
    }

    /**
     * Logs the same click event as onGiveUpConfirm with a different tab name, and only closes the
     * dialog so the user stays on the current step.
     */
    private void onContinueConfirm(ActionDialog dialog, ActionDialog.ButtonAction which) {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_55")
                .put("main_info", ReportInfo.create().put("tab_name", "继续认证").put("name", switchStateHelper.getStepTitle()).getParams())
                .addLogFrom(TrackingIds.join("N3069", "387237"))
                .send();
        dialog.dismiss();
    }

    /**
     * Only a non-empty server mobile that differs from the cached one moves to step 1. A matching
     * value changes nothing, so the step set by initStep stays; an empty one moves to step 0.
     */
    private void onBindPhoneLoaded(String bindPhone, JSONObject data) throws Exception {
        // optString returns an empty string when the field is absent, so a missing mobile is
        // treated as not bound.
        String mobile = data.optString("mobile");
        if (StringUtils.isNotEmpty(mobile) && !mobile.equals(bindPhone)) {
            onBindPhoneChecked(true);
        } else if (StringUtils.isEmpty(mobile)) {
            onBindPhoneChecked(false);
        }
    }

    /**
     * Any failure of the bound-phone request falls back to step 0.
     */
    private void onBindPhoneError(Throwable e) throws Exception {
        onBindPhoneChecked(false);
    }

    /**
     * Cancel in the confirm dialog closes both dialogs and leaves the step unchanged.
     */
    private void onCancelLoading(ActionDialog dialog, ActionDialog.ButtonAction which) {
        dialog.dismiss();
        dismissLoading();
    }

    /**
     * biz_no is saved in UserConfig before Alipay starts, because resumeZhimaAuth and the network
     * event read it from there later. The step moves to 1 before the launch.
     */
    private void onZhimaConfirm(ZhimaVerifyInfo info, ActionDialog dialog, ActionDialog.ButtonAction which) {
        dialog.dismiss();
        Logger.info("ZhimaAuthActivity", "startZhimaAuth:" + info.toString());
        UserConfig.setZhiMaAuthBizNo(info.biz_no);
        AuthStatistics.onZhimaAuthStart();
        toStep(1);
        launchAlipay(info.appid, info.url);
    }

    /**
     * The target offset is the child height minus the viewport height, clamped at 0 when the
     * content is shorter. For example, 1800 − 1200 scrolls to 600, and 900 − 1200 scrolls to 0.
     */
    private void scrollToBottom() {
        int maxLength = scrollViewContent.getChildAt(0).getMeasuredHeight() - scrollViewContent.getHeight();
        if (maxLength < 0) {
            maxLength = 0;
        }
        scrollViewContent.scrollTo(0, maxLength);
    }

    /**
     * Puts no extras on the intent, so the activity it starts runs with the default AUTH_SOURCE of
     * 101.
     */
    public static Intent buildIntent(Activity activity) {
        Intent intent = new Intent(activity, ZhimaAuthActivity.class);
        return intent;
    }

    private void showMessageDialog(String msg) {
        AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(this)
                .setCancelable(true).setCanceledOnTouchOutside(false).setTitleText("提示")
                .setMessageText(msg).setPositiveText("我知道了")
                .build();
        dialog.show();
    }

    /**
     * Shared by the status check in onCreate and by the web-source fetch callback.
     */
    private void finishAccountAlreadyAuthed() {
        ToastUtil.showToastRes(AppContext2.getApplication(), R.string.text_account_has_auth, Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * failedTooMuch is updated whether or not the check passed. On a pass it saves status 2 for
     * the uid and refreshes the auth state. Video and web sources then see the completion layout,
     * which lets the back button finish directly. Every other source goes straight to openLive.
     */
    private void applyAuthResult(ZhimaAuthResult result) {
        failedTooMuch = result.failedTooMuch;
        if (result.passed) {

            AuthStatistics.onZhimaAuthPassed();
            RealNameAuthManager.saveAuthStatus(UserDataManager.getUid(), 2);
            RealNameAuthManager.refreshAuthState();
            if (isVideoAuth() || isWebAuth()) {//视频版认证或网页版认证时，显示认证成功页面
                layoutAuthComplete.setVisibility(View.VISIBLE);
                ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_54")
                        .addLogFrom(TrackingIds.join("N3069", "387237"))
                        .send();
            } else {
                openLive();
            }

        } else {
            AuthStatistics.onZhimaAuthFailed();
        }
    }

    /**
     * The cached phone is captured before the request so onBindPhoneLoaded can compare the server
     * value with it. Both callbacks run after getIoMainTransformer, and either one ends in
     * onBindPhoneChecked.
     */
    private void checkBindPhone() {
        final String bindPhone = UserConfig.getBindPhone();
        addDisposable(TcpRxHelper.broadcastObservable(3, 40).flatMap(RxJsonUtils.dataOrErrorMapper())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(data -> onBindPhoneLoaded(bindPhone, data), (Throwable e) -> onBindPhoneError(e)));
    }

    /**
     * Last confirmation before face recognition. Touches outside do not dismiss it, so one of the
     * two buttons decides whether Alipay is launched.
     */
    private void showConfirmDialog(ZhimaVerifyInfo info) {
        new AlertDialog2.AlertDialogBuilder(this)
                .setMessageText(ResHelper.getString4(R.string.txt_face_recognition_confirm))
                .setPositiveTextRes(R.string.btn_confirm)
                .setNegativeTextRes(R.string.text_cancel)
                .setNegativeDismissListener((dialog, which) -> onCancelLoading(dialog, which))
                .setPositiveDismissListener((dialog, which) -> onZhimaConfirm(info, dialog, which))
                .setCanceledOnTouchOutside(false)
                .build().show();
    }

    /**
     * Records the event first. A wallet source gets only a toast. For other sources, a false
     * result opens the ID upload screen when the source is 101 or video. The web source has no
     * negative button, so it cannot reach that path.
     */
    private void showFaceRecognitionLimitDialog() {
        AuthStatistics.onFailedTooMuch();
        if (isWalletAuth()) {
            ToastUtil.showToastRes(AppContext2.getApplication(), R.string.wallet_zhima_bind_max_times, Toast.LENGTH_SHORT);
            return;
        }
        NiftyDialogBuilder dialog = DialogHelper.showMessageDialog(this,
                "人脸识别次数已经用光了\n试试上传身份证审核吧", new BooleanResultListener() {
                    @Override
                    public void onResult(boolean confirm) {
                        if (!confirm && (authSource == 101
                                || isVideoAuth())) {
                            startCCAuthActivity();
                        }
                    }
                });
        dialog.setButtonTexts(R.string.text_cancel, R.string.text_ok).setNegativeTextColorDefault();
        if (isWebAuth()) {
            dialog.clearNegativeButton();
        }
        dialog.show();
    }

    /**
     * Applies the height in pixels, which is 0 when the keyboard hides. scrollToBottom is posted
     * so it measures after the new layout pass.
     */
    private void updateBlockView(int keyboardHeight) {
        Logger.debug("ZhimaAuthActivity", "updateBlockView keyboardHeight:" + keyboardHeight);
        ViewGroup.LayoutParams params = viewBlock.getLayoutParams();
        params.height = keyboardHeight;
        viewBlock.setLayoutParams(params);
        viewBlock.post(() -> scrollToBottom());
    }

    /**
     * Closes the loading dialog and sets the step: 1 when bound, 0 otherwise.
     */
    private void onBindPhoneChecked(boolean isBound) {
        dismissLoading();
        if (isBound) {
            switchStateHelper.setCurrentStep(1);
        } else {
            switchStateHelper.setCurrentStep(0);
        }
    }

    /**
     * Called from onNewIntent. With no stored biz number it only shows a failure toast and sends
     * no request.
     */
    private void resumeZhimaAuth() {
        String zhimaBizNo = UserConfig.getZhiMaAuthBizNo();
        if (StringUtils.isEmpty(zhimaBizNo)) {
            ToastUtil.showToast(AppContext2.getApplication(), "芝麻认证失败", Toast.LENGTH_SHORT);
        } else {
            requestZhimaResult(zhimaBizNo);
        }
    }

    /**
     * Each check compares authSource, fixed in onCreate, with one value, so at most one of the
     * three checks is true.
     */
    public boolean isWalletAuth() {
        return authSource == 103;
    }

    @Override
    public boolean isWebAuth() {
        return authSource == 102;
    }

    public boolean isVideoAuth() {
        return authSource == 104;
    }


    @Override
    public void dismissLoading() {
        dismissWaitingDialog();
    }

    /**
     * Every touch-down hides the keyboard before normal dispatch. The keyboard listener then
     * shrinks viewBlock back to 0.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SoftKeyboardWatcher.hideKeyboardFromActivity(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After super.finish it clears MainThreadRunner and cancels the install prompt when one was
     * created.
     */
    @Override
    public void finish() {
        super.finish();
        MainThreadRunner.clear();
        if (alertDialog != null) {
            alertDialog.cancel();
        }
    }

    /**
     * Opens the feedback URL in a full-size web dialog with a white background in both
     * orientations and no close button or progress bar.
     */
    public void goToFeedBack() {
        final WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(ApiConstants.feedbackUrl)
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtn(true)
                .setLandscapeBgColor("#ffffff")
                .setPortraitBgColor("#ffffff")
                .setHideProgressBar(true)
                .setHalfSize(false);
        WebBrowserUtil.showDialog(ZhimaAuthActivity.this, bundle);
    }

    /**
     * Finishes whenever any started activity returns RESULT_OK, for any request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * The back button exits at once after success. Otherwise it logs the click and asks whether to
     * give up.
     */
    @OnClick(R2.id.btn_top_back)
    public void onClick() {
        //已显示认证成功页面时，可以直接退出
        if (layoutAuthComplete.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_58")
                    .put("main_info", ReportInfo.create().put("name", switchStateHelper.getStepTitle()).getParams())
                    .addLogFrom(TrackingIds.join("N3069", "387237"))
                    .send();

            // This equals 2 minus the current step: step 0 gives 2 and step 1 gives 1. The value
            // is formatted into the HTML give-up tip.
            int restTime = 1 - switchStateHelper.getCurrentStep() + 1;
            new AlertDialog2.AlertDialogBuilder(this)
                    .setMessageText(Html.fromHtml(ResHelper.getString4(R.string.zhima_auth_scan_giveup_tips, restTime)))
                    .setCancelable(true).setCanceledOnTouchOutside(true)
                    .setNegativeText(ResHelper.getString4(R.string.btn_give_up))
                    .setPositiveText(ResHelper.getString4(R.string.zhima_auth_continue))
                    .positiveFocus(0xff0069ff)
                    .setNegativeDismissListener((dialog, which) -> onGiveUpConfirm(dialog, which))
                    .setPositiveDismissListener((dialog, which) -> onContinueConfirm(dialog, which))
                    .build()
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhima_auth);
        ButterKnife.bind(this);
        // Must be read before the status checks, because isWebAuth and isWalletAuth depend on it.
        authSource = getIntent().getIntExtra("AUTH_SOURCE", 101);

        // Status 2 ends the screen only for web and wallet sources. Status 1 from any source hands
        // off to RealNameAuthLauncher and finishes. Both early returns skip EventBus registration
        // and the keyboard setup.
        int authStatus = RealNameAuthManager.getAuthStatus();
        if ((isWebAuth() || isWalletAuth()) &&
                authStatus == 2) {
            finishAccountAlreadyAuthed();
            return;
        }

        if (authStatus == 1) {
            RealNameAuthLauncher.startRealNameAuthDefault(this);
            finish();
            return;
        }

        // The server check is asynchronous, so the step that initStep takes from the cache shows
        // first and may be replaced later.
        checkBindPhone();

        switchStateHelper.initStep(this, getBindPhoneStep());
        EventBusRegisterUtil.register(this);
        setupFeedbackText();
        BindPhoneManager.getInstance().setEnabled(true);

        // Web sources refetch the auth info and close if the server now reports success.
        // NoErrorConsumer is used, and bindToEnd2 ties the stream to this activity.
        if (isWebAuth() && authStatus != 2) {
            RealNameInfoUploader.fetchAuthInfo()
                    .compose(RxTransformers.getIoMainTransformer())
                    .compose(bindToEnd2()).subscribe(new NoErrorConsumer<JSONObject>() {
                @Override
                public void onNext(JSONObject result) {
                    if (RealNameAuthManager.isRealNameAuthSuccess()) {
                        finishAccountAlreadyAuthed();
                    }
                }
            });
        }
        setupSoftKeyboardListener();
    }

    /**
     * The keyboard listener is removed only if setup ran, which the early returns in onCreate
     * skip.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        if (softKeyboardHelper != null && softKeyboardListener != null) {
            softKeyboardHelper.removeListener(softKeyboardListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    /**
     * A new intent for this activity triggers a result query with the stored biz number.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resumeZhimaAuth();
    }

    /**
     * Every return to the front closes any loading dialog, including the one still open after
     * Alipay was launched.
     */
    @Override
    public void onResume() {
        super.onResume();
        dismissLoading();
    }

    /**
     * Logs the click, runs pending MainThreadRunner work, sets result code 1001 and finishes.
     * runPending must come before finish, because finish calls MainThreadRunner.clear.
     */
    @OnClick(R2.id.start_live)
    public void openLive() {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_53")
                .put("main_info", ReportInfo.create().put("tab_name", "立即开播").getParams())
                .addLogFrom(TrackingIds.join("N3069", "387237"))
                .send();
        MainThreadRunner.runPending();
        setResult(1001);
        finish();

    }

    /**
     * Opens the configured signing URL through Router on the top activity. With an empty config
     * the tap only logs the click.
     */
    @OnClick(R2.id.start_sign)
    public void openSign() {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_53")
                .put("main_info", ReportInfo.create().put("tab_name", "立即签约").getParams())
                .addLogFrom(TrackingIds.join("N3069", "387237"))
                .send();
        String url = ConfigHelper.getMliveSigningEntranceUrl();
        if (StringUtils.isNotEmpty(url)) {
            Router.createForClassName(AppContext2.getTopFragmentActivity(), "bannerweb")
                    .putString("linkurl", url)
                    .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                    .open();
        }
    }

    //接收网络后触发请求芝麻认证结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneNetworkStateEvent event) {
        // In this file the stored biz number is only ever overwritten, never cleared. So every
        // state other than -2 queries the last verification again.
        if (event.state != -2) {
            String zhimaBizNo = UserConfig.getZhiMaAuthBizNo();
            if (StringUtils.isNotEmpty(zhimaBizNo)) {
                requestZhimaResult(zhimaBizNo);
            }
        }
    }


    @Override
    public void optimizeView(View root) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    /**
     * Passes the current auth status. A RESULT_OK from that screen finishes this one through
     * onActivityResult.
     */
    @Override
    public void startCCAuthActivity() {
        Intent intent = RealNameAuthActivity.intentFor(this, RealNameAuthManager.getAuthStatus());
        startActivityForResult(intent, REQUEST_REAL_NAME);
    }


    /**
     * Too many failures show the limit dialog. An invalid name or ID returns silently without a
     * loading dialog. Otherwise the loading dialog shows while the request runs. Success opens the
     * confirm dialog. Failure closes the loading dialog and shows either the server message or a
     * generic network dialog.
     */
    @Override
    public void startZhimaAuth() {
        if (isFailedTooMuch()) {//人脸识别失败次数过多
            showFaceRecognitionLimitDialog();
            return;
        }

        if (!AuthFillInfoFragment.isValidIdentity(idCardNo) || !AuthFillInfoFragment.isValidName(userName)) {
            return;
        }
        addDisposable(RealNameInfoUploader.requestZhimaVerifyInfo(UserDataManager.getUid(), userName, idCardNo).subscribe(
                new ThrowingConsumer<ZhimaVerifyInfo>() {
                    @Override
                    public void accept(ZhimaVerifyInfo result) throws Exception {
                        showConfirmDialog(result);
                    }
                },
                new ThrowingConsumer<Throwable>() {

                    // Only registered from the ResultErrorException branch, so the cast holds.
                    // Error code 104 queries the result of the stored biz number, and other codes
                    // do nothing when the dialog closes.
                    private void retryZhimaResult(Throwable throwable, ActionDialog dialog, ActionDialog.ButtonAction which) {
                        int code = ((ResultErrorException) throwable).getErrorInfo().first;

                        if (code == 104) {
                            String zhimaBizNo = UserConfig.getZhiMaAuthBizNo();
                            if (StringUtils.isNotEmpty(zhimaBizNo)) {
                                requestZhimaResult(zhimaBizNo);
                            }
                        }

                    }

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        Log.e("RealNameInfo", "auth failed", throwable);
                        // The error info pairs a code with a message. The message is shown in the
                        // dialog and reported to AuthStatistics.
                        if (throwable instanceof ResultErrorException) {
                            AlertDialog2.AlertDialogBuilder dialogBuilder = (AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(ZhimaAuthActivity.this)
                                    .setCancelable(true).setCanceledOnTouchOutside(false).setTitleText("提示")
                                    .setMessageText(((ResultErrorException) throwable).getErrorInfo().second)
                                    .setPositiveText("我知道了")
                                    .setPositiveDismissListener((dialog, which) -> retryZhimaResult(throwable, dialog, which));

                            AlertDialog2 dialog = dialogBuilder.build();
                            dialog.show();
                            AuthStatistics.onAuthError(((ResultErrorException) throwable).getErrorInfo().second);
                        } else {
                            showMessageDialog("网络异常，请重试");
                        }
                    }
                })
        );
        showLoading();
    }

    @Override
    public void toStep(int step) {
        switchStateHelper.setCurrentStep(step);
    }

    /**
     * Only stores the values. Validation waits until startZhimaAuth.
     */
    @Override
    public void updateAuthInfo(String name, String idCard) {
        userName = name;
        idCardNo = idCard;
    }
}
