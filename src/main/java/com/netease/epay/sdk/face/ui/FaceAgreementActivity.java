/*
 * Shows a consent screen before face verification and only hands off to the subclass's
 * startFaceVerify once the agreement checkbox is ticked. It fills a description with the masked
 * name and builds a clickable agreement line, both from intent extras. Back and a refused
 * permission both end the flow through FaceFlowManager.finishWithResult with a fixed result code.
 * The activity registers with FaceFlowManager in initViews and unregisters in onDestroy. Entry,
 * back and start clicks are reported through trackVerifyBegin.
 */
package com.netease.epay.sdk.face.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;
import com.netease.epay.sdk.face.controller.FaceController;

import app.controller.ServiceLocator;
import app.zalrira.DataTracker;
import app.datacollect.CommonDataPoint;
import app.face.FaceFlowManager;
import app.util4.LinkSpan;
import app.util4.ToastUtils;
import epay2.EpayConfig;
import face.res.R;

import java.util.HashMap;
import java.util.Map;

public abstract class FaceAgreementActivity extends SdkActivity implements View.OnClickListener {
    private View beginButton;
    private CheckBox agreementCheckBox;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra becomes an empty string so the formatted description never renders the
        // literal text "null".
        String maskName = getIntent().getStringExtra("maskName");
        if(maskName==null){
            maskName="";
        }
        setContentView(R.layout.np_sdk_face_agreement);
        beginButton = findViewById(R.id.begin);
        beginButton.setOnClickListener(this);
        TextView descView = (TextView) findViewById(R.id.tv_desc);
        // The format result is parsed as HTML, so markup in the string resource is rendered rather
        // than shown as text.
        descView.setText(Html.fromHtml(getString(R.string.face_agreement_desc, maskName)));
        findViewById(R.id.back).setOnClickListener(this);

        agreementCheckBox = findViewById(R.id.cb_agree);
        // The initial checked state comes from the agreementCheckFlag extra and is unticked when
        // the extra is absent.
        agreementCheckBox.setChecked(getIntent().getBooleanExtra("agreementCheckFlag", false));
        setupAgreementText();
        trackVerifyBegin(null, null, "enter", null);
        // This registration is paired with the unregister call in onDestroy.
        FaceFlowManager.register(this);
    }

    /**
     * If the agreementText extra is empty or absent, the TextView keeps its layout content and
     * gets no spans. Otherwise the lead-in span toggles the checkbox when tapped, and the title
     * span opens agreementUrl.
     */
    private void setupAgreementText() {
        TextView agreementTextView = findViewById(R.id.tv_agreement);
        final String agreementAddress = getIntent().getStringExtra("agreementUrl");
        final String agreementTitle = getIntent().getStringExtra("agreementText");

        if (!TextUtils.isEmpty(agreementTitle)) {
            SpannableStringBuilder style = new SpannableStringBuilder();
            SpannableString readText = new SpannableString("我已阅读并同意");
            readText.setSpan(new LinkSpan(false, ContextCompat.getColor(FaceAgreementActivity.this, R.color.agreement_read_text)) {
                @Override
                public void onClick(@NonNull View widget) {
                    agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
                }
            }, 0, readText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(readText);
            // A title without 《 is wrapped, so "Terms" becomes "《Terms》", while a title already
            // containing 《 is used unchanged.
            SpannableString agreementText = new SpannableString(agreementTitle.contains("《") ? agreementTitle : String.format("《%s》", agreementTitle));
            agreementText.setSpan(new LinkSpan(false, ContextCompat.getColor(FaceAgreementActivity.this,
                    R.color.agreement_link_text)) {
                @Override
                public void onClick(@NonNull View widget) {
                    // With no agreementUrl, tapping the title does nothing.
                    if (!TextUtils.isEmpty(agreementAddress))
                        WebViewActivity.launch(FaceAgreementActivity.this, agreementAddress);
                }
            }, 0, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(agreementText);
            agreementTextView.setText(style);
            // Without LinkMovementMethod the spans would never receive clicks, and the transparent
            // highlight hides the tap highlight.
            agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementTextView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void back(View v) {
        super.back(v);
        // Tracking and finishing run after the superclass back handling, ending the flow with code
        // FC0000.
        trackVerifyBegin(null, "back", "click", null);
        FaceFlowManager.finishWithResult(this,
                "FC0000", "用户手动退出该业务");
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.begin) {
            // An unticked box shows a toast and leaves the screen open, so startFaceVerify runs
            // only with consent given.
            if (agreementCheckBox.isChecked()) {
                trackVerifyBegin(null, "beiginButton", "click", null);
                startFaceVerify();
            } else {
                ToastUtils.showToastMessage(this, "请阅读并同意人脸识别授权书");
            }
        } else if (v.getId() == R.id.back) {
            back(v);
        }
    }

    /**
     * Subclasses start the actual verification here; onClick calls it only after the checkbox
     * check passes.
     */
    public abstract void startFaceVerify();

    @Override
    public void onDestroy() {
        super.onDestroy();
        FaceFlowManager.unregister(this);
    }

    @Override
    public String getPermissionDeniedMessage() {
        return getString(R.string.face_permission_denied);
    }

    @Override
    public void notifyPermissionRefused(int requestCode, String permission) {
        super.notifyPermissionRefused(requestCode, permission);
        // The error event is reported with code -201 before the flow is finished with FC0102.
        SoldierEvent.EventBuilder builder = new CommonDataPoint();
        builder.setAction("EPayFaceError")
                .setErrorCode("-201")
                .setErrorDes("未赋予权限");
        SoldierManager.report(builder.build());
        FaceFlowManager.finishWithResult(this, "FC0102", "未赋予权限");
    }

    public void setBeginButtonEnabled(boolean enable) {
        // The null guard covers calls made before initViews has assigned the button.
        if (beginButton != null)
            beginButton.setEnabled(enable);
    }

    /**
     * Sends nothing unless a face controller is registered and its bizType is non-null. A
     * caller-supplied map is modified in place with isRealName and bizType added, and a null map
     * is replaced by a new one.
     */
    public void trackVerifyBegin(String page, String element, String action, Map<String, String> params) {
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        if (controller != null && controller.getBizType() != null) {
            if (params == null) {
                params = new HashMap<>();
            }

            params.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
            params.put("bizType", controller.getBizType());
            DataTracker.trackEvent("faceDetect", "verifyBegin", page, element, action, params);
        }
    }
}
