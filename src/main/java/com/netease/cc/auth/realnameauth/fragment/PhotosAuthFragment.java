/*
 * Collects a real-name identity submission: a name, an ID card number and three ID-card photos,
 * each photo taken with the camera or picked from an album. A photo is copied or captured into its
 * upload view's temp file, size- and type-checked, and then handed to that view to preview and
 * upload. Clicking next validates all input and sends a pre-check through RealNameInfoUploader,
 * and the reply comes back as an EventBus SID6144Event. On that reply the host step view is
 * advanced, or an error toast or dialog is shown, and some dialogs start a ticket request that
 * opens a browser page. Input is restored from the saved draft or the last commit when the view is
 * created, and saved as a draft on stop.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.auth.realnameauth.views.RnaIDCardPhotoUploadView;
import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.WebTicket;

import app.room.ui.GridPositionListener;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.LoginConfig;
import app.util6.ResHelper;
import app.common.AesUtil;
import app.log3.CameraLauncher;
import picker.AlbumIntentBuilder;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.login3.LoginInfo;
import user.session.UserDataManager;
import login.tcp2.Router;
import nordetro.AuthStatistics;
import realname.RealNameInfoUploader;
import listener.BooleanResultListener;
import urs.UrsCallbackDefaults;
import authstep.AuthStepView;

import java.io.File;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PhotosAuthFragment extends BaseLoadingFragment implements GridPositionListener, URSAPICallback {

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes; isValidPhotoFile rejects only files strictly larger, so a
     * file of exactly this size passes.
     */
    private static final int MAX_PHOTO_SIZE = 4 * 1024 * 1024;

    @BindView(R2.id.view_upload_id_card_font)
    public RnaIDCardPhotoUploadView mUploadPhotoFront;
    @BindView(R2.id.view_upload_id_card_reverse)
    public RnaIDCardPhotoUploadView mUploadPhotoReverse;
    @BindView(R2.id.view_upload_id_card_with_self)
    public RnaIDCardPhotoUploadView mUploadPhotoWithSelf;
    @BindView(R2.id.edit_real_name)
    public EditText mEditRealName;
    @BindView(R2.id.edit_identical_card)
    public EditText mEditIdCardNo;
    @BindView(R2.id.auth_scroll_view)
    public ScrollView mScrollView;

    private Unbinder unbinder;
    /**
     * Photo slot (1 front, 2 reverse, 3 with-self, as mapped in getUploadView) that is set before
     * the camera or album is launched; the activity result has no slot of its own and reads this
     * field to pick the target view.
     */
    private int currentUploadType;
    /**
     * Host activity when it implements AuthStepView, set in onAttach and cleared in onDestroyView;
     * switchState(2) on it moves to the next step.
     */
    private AuthStepView pageSwitcher;

    /**
     * Created lazily and reused, so each buildRealNameInfo call updates the same object instead of
     * allocating a new one.
     */
    private RealNameInfo realNameInfo;

    /* 正面照片 */
    private static final short PHOTO_TYPE_FRONT = 1;
    /* 反面照片 */
    private static final short PHOTO_TYPE_REVERSE = 2;


    /**
     * Handles an album pick: copies the picked image into the current slot's temp file, then runs
     * the same validation and upload as a camera capture.
     */
    private void saveSelectedPhoto(Uri imageUri) {
        RnaIDCardPhotoUploadView tempUploadPhotoView = getUploadView(currentUploadType);
        if (tempUploadPhotoView == null) {
            return;
        }
        File tempFile = tempUploadPhotoView.getTempFile();
        if (tempFile == null) {
            return;
        }
        String tempPath = tempFile.getPath();
        // The directory is the temp path cut before the file name, e.g. "/cache/rna/front.jpg"
        // with name "front.jpg" gives "/cache/rna/", so the copy overwrites exactly the temp file.
        int end = tempPath.indexOf(tempUploadPhotoView.getTempPhotoFileName());
        String dirPath = tempPath.substring(0, end);
        BitmapFileUtils.saveUriToFile(AppContext2.getContext(), dirPath,
                tempUploadPhotoView.getTempPhotoFileName(), imageUri);

        // Runs only after the copy call returns, so the upload reads the freshly written file.
        uploadSelectedPhoto();
    }

    /**
     * Shared by both photo sources; nothing is uploaded when the slot is unknown or the temp file
     * fails validation.
     */
    private void uploadSelectedPhoto() {
        RnaIDCardPhotoUploadView tempUploadPhotoView = getUploadView(currentUploadType);
        if (tempUploadPhotoView == null) {
            return;
        }

        final File tempFile = tempUploadPhotoView.getTempFile();
        if (!isValidPhotoFile(tempFile)) return;

        tempUploadPhotoView.showPreviewAndUpload();
    }

    /**
     * A missing file returns false silently, while an oversized or wrongly typed file also shows a
     * toast explaining the rejection.
     */
    private boolean isValidPhotoFile(File file) {
        if (file == null || !file.exists()) return false;

        if (file.length() > MAX_PHOTO_SIZE) {
            showToastResId(R.string.rna_choose_photo_out_of_max_size_toast);
            return false;
        }

        String imgType = ImageUtil.getImageType(file);
        // The type comes from ImageUtil reading the file, not from its extension; only "png" and
        // "jpg" are accepted, so a null or empty result is rejected as well.
        if (StringUtils.isEmpty(imgType) || !("png".equals(imgType) || "jpg".equals(imgType))) {
            showToastResId(R.string.rna_choose_photo_type_not_suitable_toast);
            return false;
        }
        return true;
    }

    /**
     * Maps a slot number to its view; any value other than 1, 2 or 3 yields null, and every caller
     * then does nothing.
     */
    private RnaIDCardPhotoUploadView getUploadView(int type) {
        if (type == PHOTO_TYPE_FRONT) {
            return mUploadPhotoFront;
        } else if (type == PHOTO_TYPE_REVERSE) {
            return mUploadPhotoReverse;
        } else if (type == 3) {
            return mUploadPhotoWithSelf;
        }
        return null;
    }


    @Override
    public void onLoadFinished() {
        //nothing to do
    }

    @Override
    public void onNetworkStateChanged(int connectState) {
        //nothing to do
    }


    /**
     * Sends the pre-check only when validateInput passes; the reply is handled in
     * onEvent(SID6144Event) for cid 88.
     */
    private void onNextStepClick() {
        AuthStatistics.reportNextStepClick();
        if (validateInput()) {
            try {
                String realName = mEditRealName.getText().toString().trim();
                // The ID number is sent untrimmed, matching validateInput, whose pattern check
                // already rejects any surrounding whitespace.
                String idCardNo = mEditIdCardNo.getText().toString();
                RealNameInfoUploader.getInstance().requestPreCheck(realName, idCardNo);
                // The dialog is hidden again by the cid 88 reply or by a sid 6144 timeout for cid
                // 88.
                showWaitingDialog();
            } catch (Exception e) {
                Logger.error("handleNextStepClick", e);
            }
        } else {
            return;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees one toast at a time:
     * name, then ID number, then its format, then photos.
     */
    private boolean validateInput() {
        String realName = mEditRealName.getText().toString();
        if (StringUtils.isEmpty(realName) || realName.trim().length() <= 0) {
            showToastResId(R.string.rna_real_name_empty_toast);
            return false;
        }
        String idCard = mEditIdCardNo.getText().toString();
        if (StringUtils.isEmpty(idCard) || idCard.trim().length() <= 0) {
            showToastResId(R.string.rna_id_card_empty_toast);
            return false;
        }
        // Pattern.matches must match the whole string: 14 digits plus one digit or letter (15
        // characters), or 17 digits plus one (18 characters); "12345678901234X" passes, while a
        // 16-character value or one with a space fails.
        if (!Pattern.matches("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])", idCard)) {
            showToastResId(R.string.rna_id_card_not_validate_toast);
            return false;
        }
        // Every one of the three photos needs a URL from a finished upload; a photo that is still
        // uploading has no such URL yet and fails here.
        if (StringUtils.isEmpty(mUploadPhotoFront.getUploadSuccessPhotoUrl()) ||
                StringUtils.isEmpty(mUploadPhotoReverse.getUploadSuccessPhotoUrl()) ||
                StringUtils.isEmpty(mUploadPhotoWithSelf.getUploadSuccessPhotoUrl())) {
            showToastResId(R.string.rna_photo_count_not_suit);
            return false;
        }
        return true;
    }

    /**
     * Only shows the waiting dialog; each ticket route in showPreCheckError later hides it in its
     * success or error callback.
     */
    private void advanceToNextStep() {
        showWaitingDialog();
    }

    /**
     * Asks the URS SDK for a web ticket with this fragment as the callback; the result arrives in
     * the three-argument onSuccess or the six-argument onError.
     */
    private void requestWebTicket() {
        try {
            URSdk.customize("URS_PRODUCT_ID", this).setProgress(null).build().aquireWebTicket("", "", "");
        } catch (Exception e) {
            Logger.errorWithMessage("PhoneSmsLoginFragment", "handleGuideSetPassword", e, Boolean.TRUE);
        }
    }

    /**
     * The seven-argument error overload is not handled here and goes to UrsCallbackDefaults.
     */
    @Override
    public void onError(URSAPI ursapi, int i, int i1, int i2, String s, Object o, Object o1) {
        UrsCallbackDefaults.onError(this, ursapi, i, i1, i2, s, o, o1);
    }

    /**
     * The four-argument success overload likewise goes to UrsCallbackDefaults.
     */
    @Override
    public void onSuccess(URSAPI ursapi, int i, Object o, Object o1) {
        UrsCallbackDefaults.onSuccess(this, ursapi, i, o, o1);
    }

    /**
     * A failed web-ticket request ends the waiting dialog started in advanceToNextStep and shows
     * the generic failure toast.
     */
    @Override
    public void onError(URSAPI ursapi, int i, int i1, String s, Object o, Object o1) {
        hideWaitingDialog();
        showToastResId(R.string.feed_back_send_fail_tip);
    }

    @Override
    public void onSuccess(URSAPI usrapi, Object o, Object o1) {
        try {
            // Only the web-ticket result is handled; it opens the browser page with the ticket
            // appended to the page URL as a query value.
            if (usrapi == URSAPI.AQUIRE_WEB_TICKET) {
                hideWaitingDialog();
                WebTicket webTicket = (WebTicket) o;
                final String url = "https://reg.163.com/services/ticketlogin?ticket="
                        + webTicket.getTicket()
                        + "&url=https://epay.163.com/wap/h5/accountInfo/view.htm&product=cc&noRedirect=1";
                BaseBrowserActivity.lanuch(getActivity(), "", url, true);
            }
        } catch (Exception e) {
            hideWaitingDialog();
            Logger.errorWithMessage("PhoneSmsLoginFragment", "onSuccess CallBack Error", e, Boolean.TRUE);
        }
    }

    /**
     * 预检查错误码对应的 UI 展示
     */
    private void showPreCheckError(String errorCode, String id, String id2) {
        // An empty code or a detached fragment shows nothing, since every branch needs an activity
        // for its toast or dialog.
        if (StringUtils.isEmpty(errorCode) || getActivity() == null) {
            return;
        }

        // Error codes are compared as exact strings; any code not listed here falls to the generic
        // commit-info toast at the end.
        if ("DUP_ID_CARD".equals(errorCode)) {
            showToastResId(R.string.rna_pre_check_id_card_has_auth);

        } else if ("EPAY_NOT_ACTIVATE".equals(errorCode)) {

            // On the positive button this dialog starts the waiting dialog and then fetches a
            // ticket by one of three routes, each of which ends by opening a browser page.
            DialogHelper
                    .showMessageDialog(getActivity(), ResHelper.getString4(R.string.rna_pre_check_epay_not_activate_message),
                            new BooleanResultListener() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        // The route is chosen by login type: type 5 uses the URS
                                        // SDK web ticket, otherwise isFromCcBridge decides between
                                        // the uploader's login-URL request and requestTicket.
                                        advanceToNextStep();
                                        //根据不同loginType来进行操作
                                        if (LoginInfo.getInstance().getLoginType() == 5) {
                                            requestWebTicket();
                                        } else {

                                            if (isFromCcBridge(LoginInfo.getInstance().getUserName())) {
                                                // No callback is passed here; the cid 95 branch of
                                                // onEvent(SID6144Event) hides the waiting dialog and
                                                // opens any "login_url" it receives.
                                                RealNameInfoUploader.getInstance().requestEpayLoginUrl();
                                            } else {
                                                // The stored password is sent as the token;
                                                // requestTicket encrypts this whole string before
                                                // sending it.
                                                String params = "token=" + UserConfig.getPassword();
                                                requestTicket(AppContext2.getContext(), params,
                                                        new JsonResponseCallback() {
                                                            @Override
                                                            public void onResponse(JSONObject jSONObject, int i) {
                                                                hideWaitingDialog();
                                                                // Any retCode other than 200 is treated as failure
                                                                // with the generic toast.
                                                                if (jSONObject.optInt("retCode") == 200) {
                                                                    // The ticket comes back encrypted and is decrypted
                                                                    // with the same key that requestTicket used to
                                                                    // encrypt the request.
                                                                    final String url = "https://reg.163.com/services/ticketlogin?ticket="
                                                                            + AesUtil.decrypt(jSONObject.optString("ticket"),
                                                                            LoginConfig.getKey2()) +
                                                                            "&url=https://epay.163.com/wap/h5/accountInfo/view.htm&product=cc&noRedirect=1";
                                                                    BaseBrowserActivity.lanuch(getActivity(), "", url, true);
                                                                } else {
                                                                    showToastResId(R.string.feed_back_send_fail_tip);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Exception e, int reason) {
                                                                hideWaitingDialog();
                                                                showToastResId(R.string.feed_back_send_fail_tip);
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                }
                            })

                    .setPositiveText(ResHelper.getString4(R.string.rna_pre_check_epay_not_activate_positive))
                    .setNegativeText(ResHelper.getString4(R.string.rna_pre_check_epay_not_activate_negative))
                    .show();
        } else if ("EPAY_VERIFY_FAILED".equals(errorCode) ||
                "IDCARD_NOT_BIND_EPAY".equals(errorCode)) {
            // Both codes share one dialog, whose positive button opens the route registered as
            // "customservice" and whose negative button only closes it.
            DialogHelper.showMessageDialog(getActivity(),
                    ResHelper.getString4(R.string.rna_pre_check_epay_verify_failed_message),
                    new BooleanResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                Router.createForClassName(getActivity(), "customservice").open();
                            }
                        }
                    }
            ).setPositiveText(ResHelper.getString4(R.string.rna_pre_check_epay_verify_failed_positive))
                    .setNegativeText(ResHelper.getString4(R.string.rna_pre_check_epay_verify_failed_negative))
                    .show();
        } else if ("BIND_ANOTHER_ACCOUNT".equals(errorCode)) {
            // The message is formatted with the two masked identifiers and the positive button's
            // own label, so the text can name the button; the smaller text size is set for this
            // longer message.
            DialogHelper.showMessageDialog(getActivity(),
                    ResHelper.getString4(R.string.rna_pre_check_bind_another_account_message,
                            maskString(id2, false),
                            maskString(id, true),
                            ResHelper.getString4(R.string.rna_pre_check_bind_another_account_positive)
                    ),
                    new BooleanResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                Router.createForClassName(getActivity(), "customservice").open();
                            } else {
                                // Declining customer service still advances to the next step.
                                pageSwitcher.switchState(2);
                            }
                        }
                    }
            ).setPositiveText(ResHelper.getString4(R.string.rna_pre_check_bind_another_account_positive))
                    .setNegativeText(ResHelper.getString4(R.string.rna_pre_check_bind_another_account_negative))
                    .setMessageTextSize(12)
                    .show();
        } else {
            // Also reached by a cid 88 reply that failed or had no data, whose reason is then the
            // default failure text rather than a code.
            showToastResId(R.string.rna_pre_check_commit_info_error);
        }
    }

    private String maskString(String srcStr, boolean isBackward) {
        String destStr = srcStr;
        try {
            StringBuilder sb = new StringBuilder();
            if (isBackward) {
                for (int i = 0; i < srcStr.length() - 4; i++) {
                    sb.append("*");
                }
                sb.append(srcStr.substring(srcStr.length() - 4));
            } else {
                int atPos = srcStr.indexOf("@");
                // Both conditions must hold, otherwise the builder stays empty and the source is
                // returned unmasked.
                if (atPos > 0 && srcStr.length() > 5) {
                    sb.append(srcStr.substring(0, 5));
                    for (int i = 5; i < atPos; i++) {
                        sb.append("*");
                    }
                    sb.append(srcStr.substring(atPos));
                }
            }
            // An empty builder means no masking applied, so the original string is kept.
            if (StringUtils.isNotEmpty(sb.toString())) {
                destStr = sb.toString();
            }
        } catch (Exception e) {
        }
        return destStr;
    }

    /**
     * 是否从cc通行证登录的
     */
    private boolean isFromCcBridge(String userName) {
        // Looks up the account service at call time; when none is registered the result defaults
        // to true, which sends the flow to the uploader's login-URL request.
        AccountManager accountService = ServiceRegistry.getService(AccountManager.class);
        if (accountService != null) {
            return accountService.isFromCC(userName);
        } else {
            return true;
        }
    }

    private void focusRealName() {
        mEditRealName.requestFocus();
    }

    /**
     * Camera path: records the slot, then captures straight into that slot's temp file with
     * request code 2, which onActivityResult routes to uploadSelectedPhoto.
     */
    @Override
    public void onColumnChanged(int columnIdx) {
        if (getActivity() == null) {
            return;
        }
        currentUploadType = columnIdx;
        RnaIDCardPhotoUploadView tempUploadPhotoView = getUploadView(columnIdx);
        if (tempUploadPhotoView == null) {
            return;
        }
        // No copy step follows this call, because the captured image already lands in the temp
        // file that uploadSelectedPhoto reads.
        CameraLauncher.captureImageFromFragment(this, tempUploadPhotoView.getTempFile(), 2);
    }

    /**
     * Album path: records the slot, then uses this fragment's hashCode as the permission request
     * id, which onEvent(PermissionResultEvent) matches to open the album after a later grant.
     */
    @Override
    public void onRowChanged(int type) {
        if (getActivity() == null) {
            return;
        }
        currentUploadType = type;
        // opens the album right away only when the storage permission is already granted
        if (PermissionUtil.requestStoragePermission(getActivity(), hashCode(),
                ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
            CameraLauncher.launchFromFragment(this, new AlbumIntentBuilder(true), 1);
        }
    }

    /**
     * Photo URLs are always overwritten, even with empty values, but name and ID number are only
     * replaced when non-empty, so clearing a field keeps its previous value in the result.
     */
    public RealNameInfo buildRealNameInfo() {
        if (realNameInfo == null) {
            realNameInfo = new RealNameInfo();
        }
        realNameInfo.frontpic = mUploadPhotoFront.getUploadSuccessPhotoUrl();
        realNameInfo.backpic = mUploadPhotoReverse.getUploadSuccessPhotoUrl();
        realNameInfo.handpic = mUploadPhotoWithSelf.getUploadSuccessPhotoUrl();
        //从edittext中获取
        String tempRealName = mEditRealName.getText().toString();
        // The name is trimmed here as in onNextStepClick; the ID number below is stored untrimmed.
        if (StringUtils.isNotEmpty(tempRealName)) {
            realNameInfo.realname = tempRealName.trim();
        }
        String tempIdCardNo = mEditIdCardNo.getText().toString();
        if (StringUtils.isNotEmpty(tempIdCardNo)) {
            realNameInfo.idcard = tempIdCardNo;
        }
        return realNameInfo;
    }

    /**
     * Non-OK results, such as a cancelled capture or pick, are ignored, so the slot's previous
     * photo stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Request code 2 is the camera capture started in onColumnChanged.
                    uploadSelectedPhoto();
                    break;
                case 1:
                    try {
                        // Request code 1 is the album pick; a missing extra or failed cast is
                        // caught and logged instead of crashing.
                        Photo selectedPhoto = (Photo) data.getSerializableExtra("selected_photo");
                        if (selectedPhoto != null) {
                            saveSelectedPhoto(selectedPhoto.getUri());
                        }
                    } catch (Exception e) {
                        Logger.error("PhotosAuthFragment", e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // pageSwitcher stays null when the host is not an AuthStepView.
        if (context instanceof AuthStepView) {
            pageSwitcher = (AuthStepView) context;
        }
    }

    @OnClick(R2.id.btn_next_step)
    public void onClick(View v) {
        // The id check keeps other views that reach this handler from triggering the submission.
        if (v.getId() == R.id.btn_next_step) {
            onNextStepClick();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rna_upload_identity_photos, null);
        unbinder = ButterKnife.bind(this, rootView);
        initPhotoViews();

        fillSavedInfo();

        // The focus request is posted 100 ms later so the view is attached first; a disabled name
        // field gets no focus.
        if (mEditRealName.isEnabled()) {
            mEditRealName.postDelayed(() -> focusRealName(), 100);
        }

        // onCreateView can run again for the same fragment while unregistration happens only in
        // onDestroy, and EventBus throws when an already registered subscriber is registered
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    /**
     * The view types 1–3 match getUploadView, and each view gets this fragment as its listener for
     * the camera and album callbacks.
     */
    private void initPhotoViews() {
        mUploadPhotoFront.setType(1);
        mUploadPhotoReverse.setType(2);
        mUploadPhotoWithSelf.setType(3);

        mUploadPhotoFront.setAuthMediaPopWindowListener(this);
        mUploadPhotoReverse.setAuthMediaPopWindowListener(this);
        mUploadPhotoWithSelf.setAuthMediaPopWindowListener(this);


        // The Done key only hides the keyboard and reports the action as handled; other actions
        // fall through to the default handling.
        mEditIdCardNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                boolean handled = false;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
                }
                return handled;
            }
        });

        // Any scroll hides the keyboard, so the form is never left half covered while scrolling.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
            }
        });
    }

    /**
     * Each field is filled independently, with the saved draft taking precedence over the last
     * commit: an empty draft name and a committed name "A" shows "A".
     */
    private void fillSavedInfo() {
        RealNameInfo inputAuth = RealNameAuthManager.getLastInputAuth();
        RealNameInfo lastCommitAuth = RealNameAuthManager.getRealNameInfo();

        fillEditText(mEditRealName, inputAuth != null ? inputAuth.realname : null,
                lastCommitAuth != null ? lastCommitAuth.realname : null);
        fillEditText(mEditIdCardNo, inputAuth != null ? inputAuth.idcard : null,
                lastCommitAuth != null ? lastCommitAuth.idcard : null);
        fillUploadPhoto(mUploadPhotoFront, inputAuth != null ? inputAuth.frontpic : null,
                lastCommitAuth != null ? lastCommitAuth.frontpic : null);
        fillUploadPhoto(mUploadPhotoReverse, inputAuth != null ? inputAuth.backpic : null,
                lastCommitAuth != null ? lastCommitAuth.backpic : null);
        fillUploadPhoto(mUploadPhotoWithSelf, inputAuth != null ? inputAuth.handpic : null,
                lastCommitAuth != null ? lastCommitAuth.handpic : null);
    }

    /**
     * When both values are empty the field keeps whatever text it already has.
     */
    private void fillEditText(EditText editText, String firstValue, String secondValue) {
        if (StringUtils.isNotEmpty(firstValue)) {
            editText.setText(firstValue);
        } else if (StringUtils.isNotEmpty(secondValue)) {
            editText.setText(secondValue);
        }
    }

    private void fillUploadPhoto(RnaIDCardPhotoUploadView uploadView, String firstValue,
                                 String secondValue) {
        if (StringUtils.isNotEmpty(firstValue)) {
            uploadView.setUploadImageByUrl(firstValue);
        } else if (StringUtils.isNotEmpty(secondValue)) {
            uploadView.setUploadImageByUrl(secondValue);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded registration in onCreateView, which keeps the subscriber
        // registered across view recreation until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException when the bindings are already cleared, and that case
        // is ignored here.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            // do nothing
        }

        // Cleared so that no callbacks step the host after the view is gone; the step-advancing
        // code in onEvent checks it for null.
        pageSwitcher = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Permission results for other requesters carry another hash code and are ignored.
        if (event.reqHashCode != hashCode()) {
            return;
        }

        if (event.isGranted) {
            AlbumIntentBuilder builder = new AlbumIntentBuilder(true);
            CameraLauncher.launchFromFragment(this, builder, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent timeoutEvent) {
        // Any sid 6144 timeout shows the failure toast, but only cid 88 and 95, the two replies
        // this fragment waits for, close the waiting dialog.
        if (timeoutEvent.sid == 6144) {
            if (timeoutEvent.cid == 88 || timeoutEvent.cid == 95) {
                hideWaitingDialog();
            }
            showToastResId(R.string.feed_back_send_fail_tip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event sid6144Event) {
        // The cid 88 reply starts with failure defaults, status -1 and the generic failure text,
        // which the parsed "data" object overrides only when result is 0 and data is present.
        if (sid6144Event.cid == 88) {
            hideWaitingDialog();

            int status = -1;
            String reason = ResHelper.getString4(R.string.feed_back_send_fail_tip);
            String epay = "";
            String id = "";
            if (sid6144Event.result == 0 && sid6144Event.mData != null && sid6144Event.mData.mJsonData != null) {
                JSONObject dataObj = sid6144Event.mData.mJsonData.optJSONObject("data");
                if (dataObj != null) {
                    status = dataObj.optInt("status");
                    // The "msg" field is reused as an error code for showPreCheckError, defaulting
                    // to the failure text when it is absent.
                    reason = dataObj.optString("msg", ResHelper.getString4(R.string.feed_back_send_fail_tip));
                    epay = dataObj.optString("epay");
                    id = dataObj.optString("id");
                }
            }

            // Status 1 advances to the next step unless the message is "BIND_ANOTHER_ACCOUNT"; any
            // other status sends the message to showPreCheckError, e.g. status 0 with
            // "DUP_ID_CARD" shows the already-authenticated toast.
            if (status == 1) {
                if ("BIND_ANOTHER_ACCOUNT".equals(reason)) {
                    showPreCheckError(reason, id, epay);
                } else {
                    if (pageSwitcher != null) {
                        pageSwitcher.switchState(2);
                    }
                }
            } else {
                // Like the status-1 branch above, this passes id before epay. showPreCheckError shows
                // its second argument with all but the last four characters starred, and its third
                // with the middle before '@' starred. Swapping these swaps which value gets which
                // mask.
                showPreCheckError(reason, id, epay);
            }
        } else if (sid6144Event.cid == 95) {
            // The cid 95 reply opens its "login_url" when one is present and shows the
            // login-failure toast when the result is not 0 or data is missing.
            hideWaitingDialog();
            if (sid6144Event.result == 0 && sid6144Event.mData != null && sid6144Event.mData.mJsonData != null) {
                String loginUrl = sid6144Event.mData.mJsonData.optString("login_url");
                if (StringUtils.isNotEmpty(loginUrl)) {
                    BaseBrowserActivity.lanuch(getActivity(), "", loginUrl, true);
                }
            } else {
                showToastResId(R.string.feed_back_login_fail_tip);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The draft is saved only when the user id is above zero; onStop runs before
        // onDestroyView, so the bound views are still available here.
        if (UserDataManager.getUid(0) > 0) {
            RealNameAuthManager.saveLastInputAuth(buildRealNameInfo());
        }
    }

    /**
     * False whenever any view is null, as after unbind, and otherwise true if at least one of the
     * three is still uploading.
     */
    public boolean hasUploadingPhoto() {
        return mUploadPhotoFront != null && mUploadPhotoReverse != null &&
                mUploadPhotoWithSelf != null && (mUploadPhotoFront.isUploading() ||
                mUploadPhotoReverse.isUploading() ||
                mUploadPhotoWithSelf.isUploading());
    }

    //临时请求一次ticket
    public static void requestTicket(Context context, String params,
                                     JsonResponseCallback callback) {
        // The whole params string is encrypted with the second key and sent with the matching
        // second id; the callback runs with the response JSON or the exception.
        HttpClient2.getInstance().newRequest(ApiConstants.ticketExchangeUrl)
                .addParam("id", LoginConfig.getId2())
                .addParam("params", AesUtil.encrypt(params, LoginConfig.getKey2()))
                .build().execute(callback);
    }

}
