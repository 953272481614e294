/*
 * Drives a feedback form where the user picks a type, writes content, gives a ccid or urs, a time
 * and an optional phone, and attaches up to three photos before submitting. applyIntentArgs sets
 * the type, login mode, urs and sub type, and starts a type-list request whose reply can complete
 * or correct the chosen type. onViewCreated reads those fields to prefill the views, so they
 * appear in the form only if applyIntentArgs ran first. A logged-in submit gets its reply as
 * SID40Event or TCPTimeoutEvent over the event bus, while a logged-out submit gets an HTTP
 * callback. Both paths post MSG_SEND_SUCCEED or MSG_SEND_FAILED to one main-looper handler, which
 * updates the UI.
 */
package com.netease.cc.activity.more.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.activity.more.feedback.adapter.PhotoGridAdapter;
import com.netease.cc.activity.more.feedback.model.FeedBackTypeModel;
import com.netease.cc.activity.user.view.PhotoSelectPopup;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.SID40Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.main.R;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.picker.DateTimePickerPopup;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.LeakFixHelper;
import app.ui.common.StringUtils;

import picker.AlbumIntentBuilder;
import model.PhotoItem;
import app.api.FeedBackApi;
import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;
import app.album.AlbumUIHelper;
import user.session.UserDataManager;
import app.log3.CameraLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户反馈
 */
public class FeedBackUploadFragment extends FeedBackUploadBaseFragment implements OnClickListener {

    /**
     * What the handler does with each message; posted by the HTTP callback, the SID40Event handler
     * and the timeout handler.
     */
    private static final int MSG_SEND_SUCCEED = 0;
    private static final int MSG_SEND_FAILED = 1;

    /**
     * Request code for FeedBackTypeActivity, matched again in onActivityResult.
     */
    public static final int REQUEST_SELECT_TYPE = 0;

    /**
     * Built on the first tap of the time row and reused after that; onDestroyView dismisses and
     * clears it only when it is showing.
     */
    private DateTimePickerPopup datePicker;

    private LinearLayout layoutMain;
    private RelativeLayout layoutChooseType;
    private TextView typeText;
    private RelativeLayout layoutContent;
    private EditText contentEdit;
    private RelativeLayout layoutCcidOrUrs;
    private TextView ccidOrUrsTagText;
    private EditText ccidOrUrsEdit;
    private TextView timeText;
    private RelativeLayout layoutPhone;
    private EditText phoneEdit;
    private TextView commitButton;

    private PhotoGridAdapter photoAdapter;

    /**
     * Read once in onCreate; used to prefill the id field and to show the tag when the field
     * matches it.
     */
    private String ccid;
    /**
     * Comes from the intent and prefills the id field only in logged-out mode.
     */
    private String urs;
    /**
     * Chooses the submit path, the id label and prefill, and whether the record screen opens after
     * success; stays true when the intent has no isLogin extra.
     */
    private boolean isLogin = true;         // 用户是否处于登录状态
    /**
     * Null until a type arrives from the intent or the type picker; isFormValid rejects a null
     * type, so submit stays disabled until then.
     */
    private FeedBackTypeModel typeModel;
    /**
     * Blocks a second submit while one is in flight; set just before sending and cleared only on
     * failure, since on success the activity finishes.
     */
    private boolean committing = false;

    /**
     * isFixType, or isSecond equal to 1, locks the type row; isSecond 1 also sends subType and
     * keeps the template out of the content box.
     */
    private boolean isFixType = false;
    private int isSecond = 0;
    private String subType;

    /**
     * Always holds the three slots made in onCreate; a slot counts as filled only while its
     * selected flag is true.
     */
    private List<PhotoItem> photoItems = new ArrayList<>();

    //default is 0
    private int photoIndex = 0;

    /**
     * At most one uploader runs; uploadPhotos cancels the earlier one before starting a new one.
     */
    private PhotoUploader photoUploader;
    private RequestCall typeCall;
    private RequestCall submitCall;

    /**
     * Bound to the main looper because the SID40Event and timeout handlers run on a background
     * thread, while toasts and views must be touched on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_SUCCEED:
                    dismissLoadingDialog();
                    ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.feed_back_send_succeed_tip),
                            Toast.LENGTH_SHORT);

                    // The 1000 ms delay leaves the success toast visible before the screen closes;
                    // onDestroyView removes pending callbacks, so the runnable is dropped if the
                    // view goes first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLogin) {
                                UiTools.startActivityByClass(getActivity(), FeedBackRecordActivity.class);
                            }
                            getActivity().finish();
                        }
                    }, 1000);
                    break;
                case MSG_SEND_FAILED:
                    dismissLoadingDialog();
                    // Clearing the flag lets the user fix the form and submit again.
                    committing = false;
                    // obj is null for a timeout or an HTTP error, and may be empty from a reply;
                    // both cases fall back to the default failure text.
                    String error = (String) msg.obj;
                    if (StringUtils.isNotEmpty(error)) {
                        ToastUtil.show(AppContext2.getApplication(), error, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.feed_back_commit_fail_tip), Toast.LENGTH_SHORT);
                    }
                    break;
            }
            return false;
        }
    });

    // 用于记录用户是否修改了输入
    private SimpleTextWatcher ccidWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String editString = s.toString();
            if (StringUtils.isNotEmpty(ccid) && ccid.equals(editString)) {
                ccidOrUrsTagText.setVisibility(View.VISIBLE);
            } else {
                ccidOrUrsTagText.setVisibility(View.GONE);
            }

            updateCommitButton();
        }
    };
    /**
     * Recomputes the commit state on every edit, so a template left unchanged keeps the button
     * disabled.
     */
    private SimpleTextWatcher contentWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateCommitButton();
        }
    };

    private PhotoGridAdapter.PhotoActionListener photoActionListener = new PhotoGridAdapter.PhotoActionListener() {
        @Override
        public void onAddClick(int index1) {
            // Remembers which slot was tapped, so onPhotosSelected knows where to write the
            // result.
            photoIndex = index1;
            // Camera results use request code 2 and gallery picks use 1; the size cap is 10485760
            // bytes, which is 10 MiB.
            new PhotoSelectPopup(getActivity(), photoSelectCallback)
                    .setFileName("temp_feedback_photo.png")
                    .setCameraRequestCode(2)
                    .setPickRequestCode(1)
                    .setMaxSize(10485760L)
                    .setFragment(FeedBackUploadFragment.this)
                    .show();
        }

        @Override
        public void onPhotoClick(PhotoItem item) {
            // Opens a preview of this one photo; if the slot has no photo, the list passed on is
            // empty.
            if (item == null) {
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            Photo photo = item.photo;
            if (photo != null) {
                photos.add(photo);
            }
            AlbumUIHelper.startAlbumPhotoBrowser(AppContext2.getTopActivity(),
                    new AlbumIntentBuilder().setPreviewWithPosition(false, 0)
                            .setPhotos(photos)
                            .setMode(1)
                            .createAlbumListIntent(AppContext2.getTopActivity()));
        }

        @Override
        public void onDeleteClick(int index1) {
            // Deleting only clears the flag, so all three slots stay in place and slot indexes
            // remain valid; an index past the list is ignored.
            if (index1 < photoItems.size()) {
                photoItems.get(index1).selected = false;
                if (photoAdapter != null) {
                    photoAdapter.setPhotos(photoItems);
                }
            }
        }
    };

    private OnClickListener timePickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // The popup is built once, so its starting value is the time text at the first tap.
            if (datePicker == null) {
                String currentText = timeText.getText().toString();
                datePicker = new DateTimePickerPopup(getContext(), currentText, new DateTimePickerPopup.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(int year, int month, int day, int hour, int minute, String timeString) {
                        timeText.setText(timeString);
                        updateCommitButton();
                    }
                });
            }
            datePicker.showAnimated(getActivity());
        }
    };

    private OnClickListener submitListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Rechecked here because the button state can lag behind the fields and a tap can come
            // during a send.
            if (!isFormValid() || committing) {
                return;
            }

            String content = contentEdit.getText().toString();
            String id = typeModel == null ? "" : typeModel.id;
            String name = typeModel == null ? "" : typeModel.name;
            String ccidOrUrsString = ccidOrUrsEdit.getText().toString();
            String time = timeText.getText().toString();
            String phone = phoneEdit.getText().toString();
            List<String> photoPaths = new ArrayList<>();
            // Reads at most three slots and keeps only selected ones with a non-empty uploadUrl,
            // so a photo without an upload URL is left out.
            for (int i = 0; i < photoItems.size() && i < 3; i ++) {
                PhotoItem photoItem = photoItems.get(i);
                if (photoItem != null && photoItem.selected && StringUtils.isNotEmpty(photoItem.uploadUrl)) {
                    photoPaths.add(photoItem.uploadUrl);
                }
            }

            // The phone is optional, but a non-empty phone must pass isMobileNumber; the check
            // runs before committing is set, so a rejected phone leaves the form ready to submit
            // again.
            if (StringUtils.isNotEmpty(phone) && !StringUtils.isMobileNumber(phone)) {
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_feedback_phone_wrong),
                        Toast.LENGTH_SHORT);
                return;
            }

            committing = true;

            // getText().toString() does not return null, so the phone is always saved; an empty
            // phone saves "", and fillPhone then falls back to the bound phone next time.
            if (phone != null) {
                AppConfig.setFeedBackPhone(phone);
            }
            // A sub type is sent only for isSecond 1 and is an empty string otherwise.
            String subTypeStr = (isSecond == 1 ? subType : "");

            if (isLogin) {
                // No call handle or loading dialog is used here; the reply comes back as
                // SID40Event or TCPTimeoutEvent.
                FeedBackApi.submitFeedback(content, id, name, subTypeStr, photoPaths, ccidOrUrsString, time, phone);
            } else {
                if (getActivity() != null) {
                    // The handle is kept so onDestroyView can cancel the request.
                    submitCall = FeedBackApi.submitFeedbackWithoutLogin(getActivity(), ccidOrUrsString, content, name, subTypeStr, photoPaths, phone, new JsonResponseCallback() {
                        @Override
                        public void onError(Exception error, int platform) {
                            // Sends no text, so the handler shows the default failure message.
                            Message.obtain(handler, MSG_SEND_FAILED).sendToTarget();
                        }

                        @Override
                        public void onResponse(JSONObject jsonData, int statusCode) {
                            // Code 0 means success. optString returns an empty string, not null,
                            // when error_inst is absent, so MSG_SEND_FAILED falls back to the
                            // default failure text when the message is null or empty.
                            int code = jsonData.optInt("code");
                            if (code == 0) {
                                Message.obtain(handler, MSG_SEND_SUCCEED).sendToTarget();
                            } else {
                                String message = jsonData.optString("error_inst");
                                Message.obtain(handler, MSG_SEND_FAILED, message).sendToTarget();
                            }
                        }
                    });

                    // Shown after the request starts and dismissed by either handler message.
                    showLoadingDialog(ResHelper.getString4(R.string.text_feedback_committing));
                }
            }
        }
    };

    /**
     * Picking and shooting a photo both store the file in the photoFile field that this class
     * inherits.
     */
    public PhotoSelectPopup.PhotoSelectCallback photoSelectCallback = new PhotoSelectPopup.PhotoSelectCallback() {
        @Override
        public void onPhotoPicked(File file) {
            photoFile = file;
        }

        @Override
        public void onPhotoTaken(File file) {
            photoFile = file;
        }
    };

    /**
     * Requires a type, content other than the template, a non-empty ccid or urs, and a non-empty
     * time; the phone is checked only at submit.
     */
    private boolean isFormValid() {
        if (typeModel == null) {
            return false;
        }
        if (!isContentFilled()) {
            return false;
        }
        if (StringUtils.isEmpty(ccidOrUrsEdit.getText().toString())) {
            return false;
        }
        if (StringUtils.isEmpty(timeText.getText().toString())) {
            return false;
        }
        return true;
    }

    // 内容非空且不等于类型模板时才算已填写
    private boolean isContentFilled() {
        // With template "Describe:", the content "Describe:" counts as empty; with no type, any
        // non-empty text counts as filled.
        String content = contentEdit.getText().toString();
        if (!StringUtils.isEmpty(content)) {
            if (typeModel == null || !content.equals(typeModel.template)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clickable and enabled are always set together so the button looks and acts the same.
     */
    private void updateCommitButton() {
        if (isFormValid()) {
            commitButton.setClickable(true);
            commitButton.setEnabled(true);
        } else {
            commitButton.setClickable(false);
            commitButton.setEnabled(false);
        }
    }

    /**
     * Each photo becomes a selected item written to slot photoIndex, so when several arrive, only
     * the last stays in photoItems, while all of them are uploaded.
     */
    @Override
    public void onPhotosSelected(List<Photo> photos) {
        super.onPhotosSelected(photos);

        List<PhotoItem> items = new ArrayList<>();
        for (Photo photo : photos) {
            PhotoItem item = new PhotoItem();
            item.photo = photo;
            item.selected = true;
            items.add(item);

            if (photoIndex < photoItems.size()) {
                photoItems.set(photoIndex, item);
            }
        }

        if (photoAdapter != null) {
            photoAdapter.setPhotos(photoItems);
        }

        uploadPhotos(items);
    }

    /**
     * An empty or null list returns before any dialog appears; otherwise the dialog stays up until
     * the listener reports complete or failure.
     */
    private void uploadPhotos(List<PhotoItem> photos) {
        if (photos == null || photos.size() == 0) {
            return;
        }

        if (photoUploader != null) {
            photoUploader.cancel();
        }

        showLoadingDialog(ResHelper.getString4(R.string.text_feedback_photo_uploading));

        photoUploader = new PhotoUploader();
        photoUploader.enqueuePhotos(photos, uploadListener);
    }

    /**
     * Only closes the dialog; progress is ignored, and what happens to each item is up to
     * PhotoUploader.
     */
    private PhotoUploader.UploadListener uploadListener = new PhotoUploader.UploadListener() {
        @Override
        public void onProgress() {
        }

        @Override
        public void onComplete() {
            dismissLoadingDialog();
        }

        @Override
        public void onFailure() {
            dismissLoadingDialog();
        }
    };

    /**
     * Prefers the phone saved at the last submit and uses the account's bound phone only when that
     * is empty.
     */
    private void fillPhone() {
        if (phoneEdit == null) {
            return;
        }
        String feedbackPhone = AppConfig.getFeedBackPhone();
        if (StringUtils.isNotEmpty(feedbackPhone)) {
            phoneEdit.setText(feedbackPhone);
        } else {
            phoneEdit.setText(UserConfig.getBindPhone());
        }

    }

    /**
     * Runs only when a type is already set; the first entry whose non-empty id or name matches
     * replaces the type's name, id and template. If the intent gave only name "X" and the server
     * lists name "X" with id "7", the id becomes "7"; the content box is then overwritten with the
     * template unless isSecond is 1.
     */
    private void applyTypeFromResponse(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        JSONArray dataArray = jsonData.optJSONArray("data");
        if (dataArray == null) {
            return;
        }
        for (int i = 0; i < dataArray.length(); i ++) {
            JSONObject data = dataArray.optJSONObject(i);
            if (data == null) {
                continue;
            }
            String name = data.optString("report_name");
            String id = data.optString("report_identity");
            if (typeModel != null &&
                    ((StringUtils.isNotEmpty(id) && id.equals(typeModel.id)) || (StringUtils.isNotEmpty(name) && name.equals(typeModel.name)))) {
                typeModel.name = name;
                typeModel.id = id;
                typeModel.template = data.optString("template_text");
                if (typeText != null && StringUtils.isNotEmpty(typeModel.name)) {
                    typeText.setText(typeModel.name);
                }
                if (contentEdit != null && isSecond != 1 && StringUtils.isNotEmpty(typeModel.template)) {
                    contentEdit.setText(typeModel.template);
                }
                break;
            }
        }
    }

    /**
     * Asks the input method to show the keyboard for a field that has just been given focus.
     */
    private void showKeyboard(final EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Counts a selected photo or filled content as unsaved; the id, time and phone fields are not
     * counted.
     */
    public boolean hasUnsavedInput() {
        for (PhotoItem item : photoItems) {
            if (item != null && item.selected) {
                return true;
            }
        }
        return isContentFilled();
    }

    /**
     * isContentFilled is read before typeModel is replaced, so content equal to the old template
     * counts as empty and gets the new template, while text the user typed is kept; a null result
     * returns before the button is updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_TYPE) {
            if (data == null) {
                return;
            }
            FeedBackTypeModel model = (FeedBackTypeModel) data.getSerializableExtra("typeModel");
            if (model != null) {
                boolean contentFilled = isContentFilled();
                typeModel = model;
                if (typeModel.name != null) {
                    typeText.setText(typeModel.name);
                }
                if (typeModel.template != null && !contentFilled) {
                    contentEdit.setText(typeModel.template);
                }
            }
            updateCommitButton();
        }
    }

    /**
     * Tapping a row focuses its field, puts the cursor at the end and opens the keyboard; the main
     * layout hides it. The type row does nothing when locked, and otherwise passes the current id
     * to the picker.
     */
    @Override
    public void onClick(View v) {
        if (v == layoutMain) {
            SoftKeyboardWatcher.hideKeyboardFromView(ccidOrUrsEdit);
        } else if (v == layoutChooseType) {
            if (isSecond == 1 || isFixType) {
                return;
            }
            Intent intent = new Intent(getActivity(), FeedBackTypeActivity.class);
            if (typeModel != null && StringUtils.isNotEmpty(typeModel.id)) {
                intent.putExtra("curTypeId", typeModel.id);
            }
            startActivityForResult(intent, REQUEST_SELECT_TYPE);
        } else if (v == layoutContent) {
            contentEdit.requestFocus();
            contentEdit.setSelection(contentEdit.length());
            showKeyboard(contentEdit);
        } else if (v == layoutCcidOrUrs) {
            ccidOrUrsEdit.requestFocus();
            ccidOrUrsEdit.setSelection(ccidOrUrsEdit.length());
            showKeyboard(ccidOrUrsEdit);

        } else if (v == layoutPhone) {
            phoneEdit.requestFocus();
            phoneEdit.setSelection(phoneEdit.length());
            showKeyboard(phoneEdit);
        }
    }


    /**
     * The three empty slots are made here, before any view exists, so the grid and slot indexes
     * always see three items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ccid = UserDataManager.getCuteIdString();

        for (int i = 0; i < 3; i++) {
            photoItems.add(new PhotoItem());
        }

    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, which is why InflateParams is suppressed.
        View view = inflater.inflate(R.layout.fragment_feedback_upload, null);
        return view;
    }

    /**
     * The event bus is unregistered and handler messages are removed before requests are
     * cancelled, so no late reply can reach views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
            datePicker = null;
        }
        LeakFixHelper.fixInputMethodManagerLeak(getContext());
        EventBusRegisterUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (typeCall != null) {
            typeCall.cancel();
            typeCall = null;
        }
        if (submitCall != null) {
            submitCall.cancel();
            submitCall = null;
        }
        if (photoUploader != null) {
            photoUploader.cancel();
            photoUploader = null;
        }
        ccidOrUrsEdit.removeTextChangedListener(ccidWatcher);
        contentEdit.removeTextChangedListener(contentWatcher);
        ccidWatcher = null;
        contentWatcher = null;
        super.onDestroyView();
    }

    /**
     * Runs on a background thread; cid 1 is the feedback reply and result 0 means success.
     * Otherwise the text comes from data.error_inst and stays null when data is absent, which
     * gives the default failure text.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40Event event) {
        if (event.cid == 1) {
            if (event.result == 0) {
                Message.obtain(handler, MSG_SEND_SUCCEED).sendToTarget();
            } else {
                JSONObject jsonData = event.mData.mJsonData;
                String message = null;
                if (jsonData != null) {
                    JSONObject content = jsonData.optJSONObject("data");
                    if (content != null) {
                        message = content.optString("error_inst");
                    }
                }
                Message.obtain(handler, MSG_SEND_FAILED, message).sendToTarget();
            }
        }
    }

    /**
     * Views are bound and prefilled before the text watchers are attached, so prefilling does not
     * call updateCommitButton midway; one explicit call at the end then sets the button state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
        layoutChooseType = (RelativeLayout) view.findViewById(R.id.layout_feedback_choose_type);
        typeText = (TextView) view.findViewById(R.id.tv_feedback_type);
        layoutContent = (RelativeLayout) view.findViewById(R.id.layout_feedback_content);
        contentEdit = (EditText) view.findViewById(R.id.et_feedback_content);
        layoutCcidOrUrs = (RelativeLayout) view.findViewById(R.id.layout_feedback_ccid_or_urs);
        TextView tagText = (TextView) view.findViewById(R.id.tv_feedback_current_ccid_or_urs_hint);
        ccidOrUrsTagText = (TextView) view.findViewById(R.id.tv_feedback_current_ccid_or_urs_tag);
        ccidOrUrsEdit = (EditText) view.findViewById(R.id.et_feedback_ccid_or_urs);
        RelativeLayout timeLayout = (RelativeLayout) view.findViewById(R.id.layout_choose_time);
        timeText = (TextView) view.findViewById(R.id.tv_feedback_time);
        layoutPhone = (RelativeLayout) view.findViewById(R.id.layout_feedback_phone);
        phoneEdit = (EditText) view.findViewById(R.id.et_feedback_phone);
        commitButton = (TextView) view.findViewById(R.id.tv_feedback_commit);
        GridView photoGridView = (GridView) view.findViewById(R.id.gv_feedback_photo);

        photoAdapter = new PhotoGridAdapter(getContext());
        photoAdapter.setListener(photoActionListener);
        photoGridView.setAdapter(photoAdapter);

        // The template is shown unless isSecond is 1, the case where a sub type is sent instead.
        if (typeModel != null && StringUtils.isNotEmpty(typeModel.name)) {
            typeText.setText(typeModel.name);
        }
        if (typeModel != null && StringUtils.isNotEmpty(typeModel.template)) {
            if (isSecond != 1) {
                contentEdit.setText(typeModel.template);
            }
        }

        // Logged in, the field takes the ccid with its label; logged out, it takes the urs with
        // the urs label.
        if (isLogin) {
            if (StringUtils.isNotEmpty(ccid)) {
                ccidOrUrsEdit.setText(ccid);
            }
            tagText.setText(ResHelper.getText3(R.string.text_feedback_ccid));
        } else {
            if (StringUtils.isNotEmpty(urs)) {
                ccidOrUrsEdit.setText(urs);
            }
            tagText.setText(ResHelper.getText3(R.string.text_feedback_urs));
        }

        // Starts at the current time as "yyyy-MM-dd HH:mm", so the time check in isFormValid
        // passes from the start.
        timeText.setText(DateUtils2.format2(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm"));

        fillPhone();

        ccidOrUrsEdit.addTextChangedListener(ccidWatcher);
        contentEdit.addTextChangedListener(contentWatcher);

        layoutMain.setOnClickListener(this);
        layoutChooseType.setOnClickListener(this);
        layoutContent.setOnClickListener(this);
        layoutCcidOrUrs.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
        timeLayout.setOnClickListener(timePickListener);
        commitButton.setOnClickListener(submitListener);

        updateCommitButton();
        // Registered last, so an event can arrive only after every view is bound.
        EventBusRegisterUtil.register(this);
    }

    /**
     * Either a screenshot path or a type can arrive by intent; a screenshot goes through the
     * inherited createPhotoFile and handleSelectedUri in that order.
     */
    public void applyIntentArgs(Intent data) {
        // 处理外部传入的参数
        if (data == null) {
            return;
        }
        // 处理截图的附加数据
        String screenShotPath = data.getStringExtra("screenshot");
        if (StringUtils.isNotEmpty(screenShotPath)) {
            createPhotoFile();
            handleSelectedUri(Uri.fromFile(new File(screenShotPath)));
        }
        String reportType = data.getStringExtra("type");
        String reportTypeId = data.getStringExtra("report_id");
        // A name or an id is enough to set the type; applyTypeFromResponse can fill in the missing
        // part.
        if (StringUtils.isNotEmpty(reportType) || StringUtils.isNotEmpty(reportTypeId)) {
            typeModel = new FeedBackTypeModel();
            typeModel.name = reportType;
            typeModel.id = reportTypeId;
        }

        // Missing extras default to isSecond 0, isFixType false, a null urs and isLogin true.
        isSecond = data.getIntExtra("isSecond", 0);
        subType = data.getStringExtra("sub_type");
        isFixType = data.getBooleanExtra("isFixType", false);

        urs = data.getStringExtra("urs");
        isLogin = data.getBooleanExtra("isLogin", true);

        // The handle is kept so onDestroyView can cancel the type-list request; an error is only
        // logged.
        typeCall = FeedBackApi.getFeedBackTypes(new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int platform) {
                Logger.error("FeedBackUploadFragment", "getFeedBackType error : " + error.getMessage(), Boolean.FALSE);
            }

            @Override
            public void onResponse(JSONObject jsonData, int statusCode) {
                applyTypeFromResponse(jsonData);
            }
        }, true);
    }

    /**
     * Matches the hash code, so only permission requests made by this fragment instance are
     * handled; on a grant, the camera opens with request code 1 and the same 10 MiB cap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        if (event.reqHashCode != hashCode()) return;
        if (event.isGranted) {
            AlbumIntentBuilder albumIntentBuilder = new AlbumIntentBuilder(true);
            albumIntentBuilder.setMaxPhotoSize(10485760L);
            CameraLauncher.launchFromFragment(this, albumIntentBuilder, 1);
        }
    }

    /**
     * Sid 40 and cid 1 mark a feedback submit; a timeout posts a failure without text, so the
     * default message shows and committing is cleared.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 40 && event.cid == 1) {
            Message.obtain(handler, MSG_SEND_FAILED).sendToTarget();
        }
    }
}
