/*
 * Shows a dialog-style screen for editing the note on another user: it reads the uid and current
 * note from the intent, limits input to 30 characters, sends the note through UserInfoTcpRequests
 * and waits for the TCP reply on EventBus. Replies arrive on a background thread and are relayed
 * through a main-looper Handler, which dismisses the progress dialog and shows a toast or, for
 * error code 16, an alert. A successful reply also finishes the activity, and the EventBus
 * registration spans onCreate to onDestroy.
 */
package com.netease.cc.userinfo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cc.netease.com.userinfo.R;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedDialogButtonListener;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.log4.Logger2;
import userinfo.UserInfoTcpRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyNoteDialogActivity extends BaseActivity {
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;
    private String targetUid = "";
    private EditText noteInput;
    private Button cancelButton;
    private Button confirmButton;
    private String note = "";
    private NiftyProgressDialogBuilder loadingDialog;

    /**
     * Moves results from background EventBus callbacks onto the main thread; MSG_SAVE_FAILED
     * carries the error code in arg1 and the reason in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    showSaveSuccess();
                    break;
                case MSG_SAVE_FAILED:
                    showSaveError(msg.arg1, (String) msg.obj);
                    break;
            }
        }
    };

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the reference makes save build a new progress dialog the next time.
            loadingDialog = null;
        }
    }

    private void setupViews() {
        RelativeLayout rlInput = (RelativeLayout) findViewById(R.id.layout_modify_note);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlInput.getLayoutParams();
        // Width is the shorter screen side minus 50dp, so it is the same in both orientations; for
        // a 1080 by 2340 px screen where 50dp is 150 px it comes to 930 px.
        params.width = Math.min(DeviceInfo.getScreenWidth(this), DeviceInfo.getScreenHeight(this)) - DensityUtil.dpToPx(this, 50.0F);
        params.gravity = Gravity.CENTER;
        rlInput.setLayoutParams(params);

        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                // Input over 30 characters is cut to the first 30 and the cursor is moved to the
                // end; setText fires this watcher again, but the text is then exactly 30 long, so
                // it stops.
                if (s.length() > 30) {
                    value = value.substring(0, 30);
                    noteInput.setText(value);
                    noteInput.setSelection(value.length());
                    ToastUtil.showToast(AppContext2.getContext(), "最多30个字", 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // clickListener is a field initialiser, so it already exists here even though it is
        // declared at the end of the class.
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    private void showKeyboard() {
        SoftKeyboardWatcher.showKeyboardFromView(noteInput);
    }

    private void showSaveError(int errorCode, String reason) {
        dismissLoading();
        // Code 16 gets an alert with its own title and message, while any other code shows the
        // server reason, or the generic failure string when the reason is null or empty.
        if (errorCode == 16) {
            ((AlertDialog2) ((AlertDialog2.AlertDialogBuilder) ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(this)
                    .setTitleText(getString(R.string.modify_note_error_title))
                    .setMessageText(getString(R.string.modify_note_error_message))
                    .setPositiveText(getString(R.string.modify_note_error_confirm))
                    .setPositiveFocus()
                    .setPositiveClickListener(new DebouncedDialogButtonListener() {
                        @Override
                        public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable3(true))
                    .setCanceledOnTouchOutside2(true))
                    .build()).show();
        } else {
            ToastUtil.showToast(this, TextUtils.isEmpty(reason) ? getString(R.string.modify_note_failed) : reason, 0);
        }
    }

    private void showSaveSuccess() {
        dismissLoading();
        ToastUtil.showToast(this, getString(R.string.modify_note_success), 0);
    }

    private void save() {
        String noteValue = noteInput.getText().toString();
        SoftKeyboardWatcher.hideKeyboardFromView(this.noteInput);
        // An empty note is refused with a toast and no request is sent, and the keyboard is hidden
        // in both cases.
        if (!TextUtils.isEmpty(noteValue)) {
            if (loadingDialog == null) {
                loadingDialog = new NiftyProgressDialogBuilder(this);
            }
            UiTools.showMessageDialog(loadingDialog, getString(R.string.modify_note_saving), true);
            // targetUid has to be a decimal integer string, since Integer.valueOf throws
            // NumberFormatException otherwise.
            UserInfoTcpRequests.updateUserNote(Integer.valueOf(targetUid), noteValue);
        } else {
            ToastUtil.showToast(this, getString(R.string.modify_note_empty), 0);
        }
    }

    public static void lanuch(Context context, String uid, String note) {
        Intent intent = new Intent(context, ModifyNoteDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtra("uid", uid);
        intent.putExtra("note", note);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_modify_note_dialog);
        this.noteInput = (EditText) findViewById(R.id.et_note);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.confirmButton = (Button) findViewById(R.id.btn_confirm);
        // Registered here and unregistered in onDestroy, so replies are handled only while this
        // screen exists.
        EventBus.getDefault().register(this);

        try {
            if (getIntent() != null) {
                this.targetUid = getIntent().getStringExtra("uid");
                // Missing extras leave targetUid and note null, and the input then shows empty
                // text and skips the selection step.
                this.note = getIntent().getStringExtra("note");
                this.noteInput.setText(this.note);
                if (StringUtils.isNotEmpty(this.note)) {
                    this.noteInput.setSelection(this.note.length());
                }
                // Posted to the input view so the keyboard request runs after the view is
                // attached.
                this.noteInput.post(this::showKeyboard);
            }
        } catch (Exception e) {
            // Any exception while reading the extras is only logged, and setupViews still runs.
            Logger2.i("ModifyNoteDialogActivity", e, false);
        }
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the progress dialog from outliving the activity.
        dismissLoading();
    }

    // cid 7 carries the result of the note update request
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID11Event event) {
        if (event.cid == 7) {
            if (event.result == 0) {
                // A result of 0 queues the success toast and finishes the screen from this
                // background thread, and the queued message still runs on the main looper.
                this.handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                finish();
            } else {
                String reason = event.reason;
                Handler handler = this.handler;
                // Any non-zero result becomes a failure message carrying the result as error code
                // and the server reason.
                handler.sendMessage(handler.obtainMessage(MSG_SAVE_FAILED, event.result, 0, reason));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.cid == 7) {
            Handler handler = this.handler;
            // obtainMessage with only an object leaves arg1 at 0 and obj null, so a timeout shows
            // the generic failure toast and never the code-16 alert.
            handler.sendMessage(handler.obtainMessage(MSG_SAVE_FAILED, null));
        }
    }

    public View.OnClickListener clickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Cancel hides the keyboard and closes without saving, while confirm runs save and
            // leaves the screen open until a reply arrives.
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                SoftKeyboardWatcher.hideKeyboardFromView(noteInput);
                finish();
            } else if (id == R.id.btn_confirm) {
                save();
            }
        }
    };
}
