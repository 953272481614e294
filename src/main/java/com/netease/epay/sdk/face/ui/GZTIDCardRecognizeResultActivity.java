/*
 * Shows a captured ID card side with the fields read from it, and moves the flow on. On first
 * creation it sends the cached image, Base64-encoded inside common params, to the front or back
 * OCR endpoint, and decodes the same bytes on a pool thread for display. OCR fields fill the form
 * inflated for that side. A failure opens a retry dialog that goes back. Re-shoot and back return
 * RESULT_CANCELED so the capture activity starts again. Next either launches back capture, for the
 * front in "default" mode, or reports success to the "gztIdcard" controller. imageCache is static
 * and is written by the capture activity before it starts this screen.
 */
package com.netease.epay.sdk.face.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController;
import com.netease.epay.brick.ocrkit.id.IDCardCaptureView;

import app.controller.ServiceLocator;

import app.controller.request.Result2;

import java.util.HashMap;
import java.util.Map;

import com.netease.cc.R;
import com.netease.epay.sdk.base.network.HttpCallback2;

import com.netease.epay.sdk.face.mmodel.IdCardBackResult;
import com.netease.epay.sdk.face.mmodel.IdCardFrontResult;

import epay.net.EpayResponse;
import epay.net.JsonSource;

import org.json.JSONObject;

import app.model.CommonParams;

import app.image2.ThreadPoolManager;
import app.util4.Base64Codec;
import app.util4.IntentHelper;
import app.util4.MainThreadCallbacks;
import com.netease.epay.sdk.base.util.JsonUtils;

/**
 * <pre>
 * note   IDCard识别结果的Activity，各种识别结果在这里会显示
 * </pre>
 */

public class GZTIDCardRecognizeResultActivity extends SdkActivity implements View.OnClickListener {
    /**
     * Side shown on this screen and the key used to read imageCache.
     */
    public String idcardType;

    /**
     * Static and shared with the capture activity, keyed by side, so it holds at most one image
     * per side; entries are overwritten, not removed, here.
     */
    public static Map<String, byte[]> imageCache = new HashMap<>();

    public IDCardCaptureView captureView;

    private String getCaptureType() {
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ServiceLocator.getController("gztIdcard");
        return controller != null ? controller.mode : null;
    }

    @Override
    public void back(View view) {
        // RESULT_CANCELED makes the capture activity, waiting on request code 11, restart capture;
        // the retry dialog's button also comes through here.
        setResult(RESULT_CANCELED);
        super.back(view);
    }

    @Override
    public void onClick(View v) {
        // Re-shoot ends the same way as back, with RESULT_CANCELED.
        if (v.getId() == R.id.btnRephotograph) {
            // 重拍
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btnNext) {
            // 下一步
            switch (idcardType) {
                case "FRONT":
                    // 默认模式下正面之后继续拍背面
                    if (TextUtils.equals(getCaptureType(), "default")){
                        Bundle bundle = new Bundle();
                        bundle.putString("idcard_type", "BACK");
                        IntentHelper.startActivityFromContext((GZTIDCardRecognizeResultActivity.this), GZTIDCardRecognizeActivity.class, bundle);
                    } else {
                        reportResult(new Result2("000000", "\u8bc6\u522b\u6210\u529f"));
                    }
                    break;
                case "BACK":
                    // The back side ends the flow with code "000000" whatever the mode.
                    reportResult(new Result2("000000", "\u8bc6\u522b\u6210\u529f"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            idcardType = savedInstanceState.getString("idcard_type");
        } else if (getIntent().hasExtra("idcard_type")) {
            idcardType = getIntent().getStringExtra("idcard_type");
        }

        // An empty side is reported with code -107 before any layout is set.
        if (TextUtils.isEmpty(idcardType)) {
            reportResult(new Result2("-107", "\u53c2\u6570\u975e\u6cd5"));
            return;
        }
        setContentView(R.layout.epaysdk_actv_idcard_result);

        findViewById(R.id.btnRephotograph).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        captureView = (IDCardCaptureView) findViewById(R.id.ivIdPic);

        // Only the ViewStub for the current side is inflated, so the field ids used by
        // fillPersonFields and fillAuthorityFields exist only for that side.
        if (TextUtils.equals(idcardType, "FRONT")) {
            ((ViewStub) findViewById(R.id.vsFront)).inflate();
            String title = getString(R.string.epaysdk_gztocr_front_result_title);
            ((ActivityTitleBar) findViewById(R.id.atb)).setTitle(title);
        } else if (TextUtils.equals(idcardType, "BACK")) {
            ((ViewStub) findViewById(R.id.vsBack)).inflate();
            String title = getString(R.string.epaysdk_gztocr_back_result_title);
            ((ActivityTitleBar) findViewById(R.id.atb)).setTitle(title);
        }

        // After recreation neither the OCR request nor the image decode runs again.
        if (savedInstanceState == null) {
            uploadImage();
            showCapturedImage();
        }
    }


    private void showCapturedImage() {
        // The bitmap is decoded on a pool thread and posted back, because views may only be
        // touched on the main thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Reads the cache when the task runs, so it gets the latest capture for this side.
                final byte[] bytes = imageCache.get(idcardType);

                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                MainThreadCallbacks.postToMainThread(GZTIDCardRecognizeResultActivity.this, new Runnable() {
                    @Override
                    public void run() {

                        //Nexus5X拍的图片是倒着的，手动转一下
                        if (TextUtils.equals(Build.MODEL, "Nexus 5X")) {
                            captureView.setRotation(180f);
                        }

                        captureView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private void uploadImage() {
        if (TextUtils.equals("BACK", idcardType)) {// 背面识别
            // The client calls toJson to build the body: common params plus the Base64 image under
            // "backImg".
            HttpClient.sendEntity("id_card_ocr_back.data", new JsonSource() {

                @Override
                public JSONObject toJson() {
                    JSONObject object = new CommonParams().build();
                    byte[] image = imageCache.get(idcardType);
                    JsonUtils.put(object, "backImg", Base64Codec.encode(image));
                    return object;
                }
            }, false, GZTIDCardRecognizeResultActivity.this, new HttpCallback2<Object>() {

                // Not an override; it is reached only through success, which casts the untyped
                // response to IdCardBackResult.
                public void onResponse(FragmentActivity activity, IdCardBackResult response) {
                    fillAuthorityFields(response);
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, EpayResponse errorResult) {
                    showRetryDialog(activity);
                }

                @Override
                public void success(FragmentActivity activity, Object response) {
                    onResponse(activity, (IdCardBackResult) response);
                }
            });

        } else if (TextUtils.equals("FRONT", idcardType)) {// 正面识别
            // Same as the back request, with the image under "frontImg" and the response read as
            // IdCardFrontResult.
            HttpClient.sendEntity("id_card_ocr_front.data", new JsonSource() {

                @Override
                public JSONObject toJson() {
                    JSONObject object = new CommonParams().build();
                    byte[] image = imageCache.get(idcardType);
                    JsonUtils.put(object, "frontImg", Base64Codec.encode(image));
                    return object;
                }
            }, false, GZTIDCardRecognizeResultActivity.this, new HttpCallback2<Object>() {

                public void onResponse(FragmentActivity activity, IdCardFrontResult response) {
                    fillPersonFields(response);
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, EpayResponse errorResult) {
                    showRetryDialog(activity);
                }

                @Override
                public void success(FragmentActivity activity, Object response) {
                    onResponse(activity, (IdCardFrontResult) response);
                }
            });
        }
    }

    // 身份证号第7到14位为出生日期
    private String getBirthday(String idCardNumber) {
        // Returns the eight characters at indexes 6 to 13, or null below 14 characters; for
        // example "110105199001011234" gives "19900101".
        if (TextUtils.isEmpty(idCardNumber) || idCardNumber.length() < 14) {
            return null;
        }
        return idCardNumber.substring(6, 6 + 8);
    }

    private void fillField(EditText editText, Map<String, String> fields, String key) {
        // A missing key hides the field's whole parent row instead of leaving an empty box.
        if (!fields.containsKey(key)) {
            ((ViewGroup) editText.getParent()).setVisibility(View.GONE);
        } else {
            editText.setText(fields.get(key));
        }
    }

    private void fillAuthorityFields(IdCardBackResult result) {
        Map<String, String> fields = result.fields;

        EditText etAuthority = (EditText) findViewById(R.id.etAuthority);
        EditText etValidity = (EditText) findViewById(R.id.etValidity);

        // Back-side keys: "issueAuthority" and "validPeriod".
        fillField(etAuthority, fields, "issueAuthority");
        fillField(etValidity, fields, "validPeriod");
    }

    private void fillPersonFields(IdCardFrontResult result) {
        Map<String, String> fields = result.fields;
        EditText etName = (EditText) findViewById(R.id.etName);
        EditText etSex = (EditText) findViewById(R.id.etGender);
        EditText etNationality = (EditText) findViewById(R.id.etNation);
        EditText etBirthday = (EditText) findViewById(R.id.etBirthday);
        EditText etIDCardNo = (EditText) findViewById(R.id.etIdNo);
        EditText etAddress = (EditText) findViewById(R.id.etAddress);

        fillField(etName, fields, "realName");
        fillField(etSex, fields, "gender");
        fillField(etNationality, fields, "ethnic");
        fillField(etIDCardNo, fields, "identityNo");
        // The birthday is taken from whatever text the ID field now holds, not from the response;
        // too short or empty text hides the birthday row.
        String birthday = getBirthday(etIDCardNo.getText().toString());
        if (TextUtils.isEmpty(birthday)) {

            ((ViewGroup) etBirthday.getParent()).setVisibility(View.GONE);
        } else {

            etBirthday.setText(birthday);
        }

        fillField(etAddress, fields, "addr");
    }

    private void showRetryDialog(FragmentActivity activity) {
        TitleMessageFragment.Builder builder = new TitleMessageFragment.Builder();
        String msg = getString(R.string.epaysdk_idocr_retry);
        String btnContent = getString(R.string.epaysdk_re_capture);
        // The dialog is shown on the activity that the HTTP callback passed in.
        builder.setMsg(msg).setBtnContent(btnContent).setCallback(new TitleMessageFragment.Callback2() {
            @Override
            public void onButtonClick() {
                // back(null) sets RESULT_CANCELED and finishes, so the capture activity starts a
                // new capture.
                back(null);
            }

        }).show(activity);
    }


    /**
     * Carries both success and failure results to the controller, with this activity attached.
     */
    private void reportResult(Result2 errorResponse) {
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ServiceLocator.getController("gztIdcard");
        if(controller != null) {
            errorResponse.activity = GZTIDCardRecognizeResultActivity.this;
            controller.onResult(errorResponse);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets initViews restore the side when the activity is recreated.
        outState.putString("idcard_type", idcardType);
    }
}
