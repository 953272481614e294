/*
 * Host activity for SMS verification. initViews reads the launch extras and picks the display:
 * with isFullPage the fragment is added to the content view, otherwise it is shown as a dialog. A
 * quickPayId shows the page at once with the given mobile. Without one, get_account_info.htm
 * supplies the mobile. An account with no mobile is sent either to NoSmsCbgActivity or reported as
 * FC1203 to the verifySms controller. Fragment display waits while state is saved and resumes in
 * onResumeFragments.
 */
package com.netease.epay.sdk.sms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.controller.ServiceLocator;
import app.controller.request.Result2;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.model.AccountInfoDto;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JsonUtils;

import epay.net.EpayResponse;
import epay2.EpayLogger;
import app.model.CommonParams;
import res.R;
import wallet.WalletRequest;

/**
 * 验证短信
 */
public class VerifySmsActivity extends SdkActivity {

    //聚合支付时，账户无手机号则进入无短信页面
    private boolean cbgCombinePay = true;
    // 是否全屏页面
    private boolean isFullPage = false;
    // 状态已保存时待显示的页面，恢复后再显示
    private Runnable pendingShow;

    /**
     * Static entry used by the account-info callback to reach the private show method.
     */
    public static void showVerify(VerifySmsActivity activity, String mobile, String uuid, String title, String tips, boolean isVoice, String quickPayId) {
        activity.showVerifyFragment(mobile, uuid, title, tips, isVoice, quickPayId);
    }

    private void showVerifyFragment(String mobile, String uuid, String title, String tips, boolean isVoice, String quickPayId) {
        // The account-info response can arrive after the activity is destroyed, and adding a
        // fragment then would fail.
        if (isDestroyed()) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            // Committing a fragment transaction after state is saved throws, so the call is
            // captured with its arguments and replayed once fragments resume.
            pendingShow = () -> showVerifyFragment(mobile, uuid, title, tips, isVoice, quickPayId);
            return;
        }
        if (isFullPage) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, VerifySmsFragment.newInstance(isFullPage, mobile, uuid, title, tips, isVoice, quickPayId)).commit();
        } else {
            // Dialog style: the fragment is shown through JsonUtils.showDialogFragment instead of
            // being added to the content container.
            JsonUtils.showDialogFragment(VerifySmsFragment.newInstance(isFullPage, mobile, uuid, title, tips, isVoice, quickPayId), this);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (pendingShow != null) {
            // pendingShow is cleared before running, so a replay that has to wait again can store
            // itself without being lost.
            Runnable show = pendingShow;
            pendingShow = null;
            show.run();
        }
    }

    public static boolean isCbgCombinePay(VerifySmsActivity activity) {
        return activity.cbgCombinePay;
    }

    @Override
    public boolean isTransparentStatusBar() {
        // Only the dialog style uses a transparent status bar.
        return !isFullPage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            isFullPage = intent.getBooleanExtra("isFullPage", false);
        }
        setContentView(R.layout.activity_verify_sms);
        // On recreation the fragment manager restores the fragment, so no new request is made and
        // no fragment is added twice.
        if (savedInstanceState == null) {
            final String uuid;
            final String title;
            final String tips;
            final boolean isVoice;
            String mobile = null;
            final String quickPayId;
            if (intent != null) {
                uuid = intent.getStringExtra("uuid");
                title = intent.getStringExtra("title");
                tips = intent.getStringExtra("tips");
                isVoice = intent.getBooleanExtra("isVoice", false);
                mobile = intent.getStringExtra("mobile");
                quickPayId = intent.getStringExtra("quickPayId");
                // When an intent exists, this extra decides the field and defaults to false; the
                // field's initial true holds only without an intent.
                cbgCombinePay = intent.getBooleanExtra("isCbgCombinePay", false);
            } else {
                uuid = title = tips = quickPayId = null;
                isVoice = false;
            }

            // Quick pay trusts the mobile from the extras and skips the account lookup.
            if (!TextUtils.isEmpty(quickPayId)) {
                // 聚合支付的短信样式
                showVerifyFragment(mobile, uuid, title, tips, isVoice, quickPayId);
                return;
            }
            HttpClient.sendPost("get_account_info.htm", new CommonParams().build(), false, this, new WalletRequest<AccountInfoDto>() {
                @Override
                public void success(FragmentActivity activity, AccountInfoDto dto) {
                    // A null dto is handled the same as an account without a mobile number.
                    String mobile = dto != null ? dto.getMobile() : null;
                    if (!TextUtils.isEmpty(mobile)) {
                        showVerify(VerifySmsActivity.this, mobile, uuid, title, tips, isVoice, null);
                    } else {
                        if (isCbgCombinePay(VerifySmsActivity.this)) {
                            NoSmsCbgActivity.start(VerifySmsActivity.this, uuid);
                            // The activity finishes after starting the no-SMS screen, so it is not
                            // left under it.
                            finish();
                        } else {
                            final VerifySmsController controller = (VerifySmsController) ServiceLocator.findController("verifySms");
                            if (controller != null) {
                                controller.deal(new Result2("FC1203", getString(R.string.error_no_mobile), VerifySmsActivity.this));
                            } else {
                                EpayLogger.log("FC1204", "SDK内部出现错误退出");
                            }
                        }
                    }
                }

                @Override
                public boolean parseFailureBySelf(EpayResponse error) {
                    final VerifySmsController controller = (VerifySmsController) ServiceLocator.findController("verifySms");
                    if (controller != null) {
                        // The server's operationResp and detailMsg go to the controller along with
                        // this activity, so deal finishes it. With no controller nothing is
                        // reported, and true is returned either way.
                        controller.deal(new Result2(error.operationResp, error.detailMsg, VerifySmsActivity.this));
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // In the dialog style only the default back handling runs. In the full-page style the page
        // is closed or an abort is reported as well.
        super.onBackPressed();
        if (isFullPage) {
            // This looks up the fragment added to android.R.id.content in showVerifyFragment. If
            // it is a VerifySmsFragment, its closeListener does the tracking and reporting;
            // otherwise USER_ABORT goes directly to the controller or the dispatcher.
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof VerifySmsFragment) {
                ((VerifySmsFragment) fragment).closeListener.onClick(null);
            } else {
                final VerifySmsController controller = (VerifySmsController) ServiceLocator.findController("verifySms");
                if (controller != null) {
                    controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, VerifySmsActivity.this));
                } else {
                    ResultDispatcher.notifyFailure("FC0000", "用户手动退出该业务");
                }
            }
        }
    }
}
