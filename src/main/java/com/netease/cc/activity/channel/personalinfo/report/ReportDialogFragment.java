/*
 * Shows a report form as a dialog: the reported user or chat message at the top, a multi-select
 * grid of reasons, and a description capped at 200 characters, then sends the report over TCP.
 * onCreateDialog reads the ReportModel from the arguments. onViewCreated then binds views with
 * ButterKnife, wires listeners, fills the header according to the report type and registers on the
 * event bus. Sending sets the submitting flag and shows a blocking loading dialog. The result
 * arrives as either a successful SID40 event or a TCP timeout, and both are handled by
 * onReportResult. Logging out or leaving the channel closes the dialog, and onDestroy undoes the
 * listener, event bus, handler and binding setup.
 */
package com.netease.cc.activity.channel.personalinfo.report;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import app.chat.MessageFormat;
import app.chat.message2.ChannelMessageUtils;
import app.chat.message2.ChatSpan;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;
import ui.decor.SpacingItemDecoration;
import ui.immersion.ImmersionHelper;
import webbrowser.WebBrowserUtil;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.personalinfo.report.view.CustomRecyclerView;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.LoginStateChangeEvent;
import com.netease.cc.common.tcp.event.SID40Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.user.model.ReportModel;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ActivityViewUtils;

public class ReportDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "ReportDialogFragment";
    /**
     * Event id for the click statistic sent when the external government report page is opened.
     */
    private static final String EVENT_ID = "clk_new_4_10_1";

    /**
     * Only the counter text uses this constant; onTextChange truncates with its own literal 200,
     * so a changed limit has to be changed in both places.
     */
    private static final int EDITTEXT_MAX_LENGTH = 200;


    /**
     * Grid of report reasons; its action-up callback clears the description focus, which in turn
     * hides the keyboard.
     */
    @BindView(R.id.reason_list)
    public CustomRecyclerView reasonList;

    @BindView(R.id.activity_frame)
    public LinearLayout activityFrame;
    @BindView(R.id.activity_report_root)
    public LinearLayout activityReportRoot;
    @BindView(R.id.report_content)
    public FrameLayout reportContent;
    /**
     * Created in onViewCreated in multi-select mode. submitReport reads its selected reasons, and
     * a null result from getSelectedReasons means no reason is chosen.
     */
    private ReportReasonAdapter reasonAdapter;
    @BindView(R.id.report_to_12318)
    public TextView reportTo12318;
    @BindView(R.id.report_send)
    public TextView reportSend;
    @BindView(R.id.layout_report_loading)
    public FrameLayout layoutReportLoading;
    /**
     * Built lazily by showLoading; dismissed on any report result and again in onDestroy.
     */
    private NiftyProgressDialogBuilder loadingDialog;
    @BindView(R.id.report_activity_relative)
    public RelativeLayout reportActivityRelative;
    @BindView(R.id.btn_close)
    public ImageView btnClose;
    @BindView(R.id.btn_topback)
    public ImageView btnBack;
    @BindView(R.id.report_description)
    public EditText reportDescription;
    @BindView(R.id.report_description_length)
    public TextView reportDescriptionLength;
    @BindView(R.id.report_activity_scroll)
    public ScrollView reportActivityScroll;
    @BindView(R.id.layout_topview)
    public View layoutTopView;
    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreateDialog and dereferenced without a null check afterwards,
     * so newInstance must have been given a model. Its reportType picks the header view and
     * decides which fields are sent.
     */
    private ReportModel reportModel;
    /**
     * Guards against double submission. It is set when a send starts, and cleared on a validation
     * failure, on a failed result, or when dismissing after a success.
     */
    private Boolean submitting = Boolean.valueOf(false);
    /**
     * Main-thread handler for the delayed dismiss after a success; onDestroy removes all its
     * callbacks and nulls it, so a pending dismiss cannot run after destruction.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final String REPORT_DATA = "report_data";
    /**
     * Set through setFullScreen before the dialog is created. It is only applied in the landscape
     * branch of onCreateDialog, where it stretches the window to match parent.
     */
    private boolean fullScreen = false;
    @BindView(R.id.tv_report_loading)
    public CCSVGAImageView ivReportLoading;
    /**
     * Watches the dialog's decor view for the soft keyboard; created once in bindListeners and
     * released together with its listener in onDestroy.
     */
    private SoftKeyboardWatcher keyboardHelper;
    private SoftKeyboardWatcher.KeyboardListener keyboardListener;

    /**
     * Shared URL builder for emoji images in chat messages; the fit size and quality are set again
     * on each use, so earlier settings do not leak into later calls.
     */
    private final ImageUrlBuilder spanConfig = new ImageUrlBuilder()
            .setQuality(80);

    public ReportDialogFragment() {
    }

    /**
     * The null check covers calls made after unbind has nulled the field. Losing focus triggers
     * onDescriptionFocusChange, which hides the keyboard.
     */
    private void clearDescriptionFocus() {
        if (this.reportDescription != null) {
            this.reportDescription.clearFocus();
        }
    }

    /**
     * Colors only the last two characters of the hint red; for example, a 10-character hint gets
     * the span over 8..10. The resource must therefore hold at least two characters, or the span
     * start becomes negative.
     */
    private SpannableString buildHintText() {
        String hintText = ResHelper.getString4(R.string.text_report_description_hint);
        SpannableString spannableString = new SpannableString(hintText);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF4340), hintText.length() - 2, hintText.length(), 0);
        return spannableString;
    }

    /**
     * Stores the model in the arguments Bundle under REPORT_DATA, which readArguments reads back
     * under the same key when the dialog is created or re-created.
     */
    public static ReportDialogFragment newInstance(ReportModel reportModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(REPORT_DATA, reportModel);
        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Leaves reportModel null when no arguments were set.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            reportModel = (ReportModel) bundle.getSerializable(REPORT_DATA);
        }
    }

    /**
     * Any exception while resizing is logged and swallowed, so dialog creation still returns a
     * dialog.
     */
    private void setFullWindow(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Builds the header for a chat-message report, showing the sender name followed by the message
     * rendered as spans.
     */
    private void addCommentView() {
        // Inflated without a parent, so the match-width, wrap-height params are supplied when the
        // view is added to reportContent below.
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_report_comment, null);
        TextView reportComnent = commentView.findViewById(R.id.reported_comment_user_name);
        TextView reportCommentContent = commentView.findViewById(R.id.reported_comment_content);
        if (StringUtils.isNotEmpty(reportModel.reportedUserName)) {
            reportComnent.setText(reportModel.reportedUserName);
        }
        if (StringUtils.isNotEmpty(reportModel.reportedChatMsg)) {
            // Type 7 messages are shown as a single kind-5 image span covering the whole text,
            // from 0 to its length.
            if (reportModel.chatMsgType == 7) {
                UrlImageSpannable urlSpannable = new UrlImageSpannable(reportModel.reportedChatMsg);
                urlSpannable.addImageSpan(new ChatSpan(0, reportModel.reportedChatMsg.length(), reportModel.reportedChatMsg, 5));
                urlSpannable.apply(reportCommentContent);
            } else {
                // Other messages are parsed first. When parsing yields a UrlImageSpannable with a
                // non-empty link URL, that URL is resized to emoji size at quality 80 and placed
                // as a kind-4 span over spanStart..spanEnd. In every other case the parsed
                // spannable is shown as plain text.
                MessageFormat format = ChannelMessageUtils.buildChatMessage(reportModel.reportedChatMsg);
                if (format.spannable instanceof UrlImageSpannable) {
                    if (format.link != null && StringUtils.isNotEmpty(format.link.url)) {
                        UrlImageSpannable urlSpannable = (UrlImageSpannable) format.spannable;
                        String url = spanConfig.setFitSize(ChatSpan.EMOJI_SIZE, ChatSpan.EMOJI_SIZE).setQuality(80).resolveUrl(format.link.url);
                        urlSpannable.addImageSpan(new ChatSpan(format.spanStart, format.spanEnd, url, 4));
                        urlSpannable.apply(reportCommentContent);
                    } else {
                        reportCommentContent.setText(format.spannable);
                    }
                } else {
                    reportCommentContent.setText(format.spannable);
                }
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        reportContent.addView(commentView, layoutParams);
    }

    private void addReportContent() {
        // reportType 2 shows the chat message and 1 shows the user card. Type 0, and any other
        // value, adds no header.
        switch (reportModel.reportType) {
            case 2:
                addCommentView();
                break;
            case 1:
                addUserView();
                break;
            case 0:
                addPlaceholder();
                break;
        }
    }

    private void addPlaceholder() {

    }

    /**
     * Builds the header for a user report. The avatar loads only when a URL is present and the
     * name is set only when it is non-empty, but the ID line is always set through a formatted
     * string resource.
     */
    private void addUserView() {
        View userView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_report_user, null);
        CircleImageView reportUserAvatar = userView.findViewById(R.id.reported_user_avatar);
        TextView reportUserName = userView.findViewById(R.id.reported_user_name);
        TextView reportUserID = userView.findViewById(R.id.reported_user_cc_id);
        if (StringUtils.isNotEmpty(reportModel.reportedUserPurl)) {
            ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), reportUserAvatar, reportModel.reportedUserPurl, reportModel.reportedUserPtype);
        }
        if (StringUtils.isNotEmpty(reportModel.reportedUserName)) {
            reportUserName.setText(reportModel.reportedUserName);
        }
        reportUserID.setText(ResHelper.getString4(R.string.text_anchor_audio_cuteid, reportModel.reportedUserCCID));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        reportContent.addView(userView, layoutParams);
    }

    /**
     * Runs 1500 ms after a successful result. It resets submitting before closing, and allows
     * state loss because the delayed call may land after the activity state has been saved.
     */
    private void dismissAfterSuccess() {
        submitting = false;
        dismissAllowingStateLoss();
    }

    /**
     * A drag on the scroll view drops the description focus, which hides the keyboard; returning
     * false lets the ScrollView keep scrolling normally.
     */
    private boolean onScrollTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            clearDescriptionFocus();
        }
        return false;
    }

    /**
     * Hides the keyboard whenever the description loses focus, whether that comes from a tap
     * outside, a drag or the reason grid.
     */
    private void onDescriptionFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Asks the outer ScrollView not to intercept this gesture so the touches reach the
     * description; returning false keeps the normal EditText touch handling.
     */
    private boolean onDescriptionTouch(View view, MotionEvent motionEvent) {
        reportActivityScroll.requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * The flag is set before validation, so repeat taps are ignored both during the checks and
     * while waiting for the server. A description made only of whitespace is rejected, but the
     * untrimmed text is what gets sent.
     */
    private void submitReport() {
        if (submitting) {
            return;
        }
        submitting = true;
        if (reasonAdapter.getSelectedReasons() == null) {
            ToastUtil.show(AppContext2.getApplication(), R.string.text_choose_report_reason, Toast.LENGTH_SHORT);
            submitting = false;
            return;
        }
        if ("".equals(reportDescription.getText().toString().trim())) {
            ToastUtil.show(AppContext2.getApplication(), R.string.text_choose_report_detail, Toast.LENGTH_SHORT);
            submitting = false;
            return;
        }
        showLoading();

        // Every branch sends the same request with the same fields, except that type 2 also passes
        // the reported chat message.
        switch (reportModel.reportType) {
            case 1:
                ChannelTcpSender.getInstance(AppContext2.getApplication()).sendUserCardReport(reportModel.reportedUserCCID, reportModel.reportSource,
                        reasonAdapter.getSelectedReasons(), reportDescription.getText().toString(), "", "", "", reportModel.contentType);
                break;
            case 2:
                ChannelTcpSender.getInstance(AppContext2.getApplication()).sendUserCardReport(reportModel.reportedUserCCID, reportModel.reportSource,
                        reasonAdapter.getSelectedReasons(), reportDescription.getText().toString(), "", "", reportModel.reportedChatMsg, reportModel.contentType);
                break;
            case 0:
                ChannelTcpSender.getInstance(AppContext2.getApplication()).sendUserCardReport(reportModel.reportedUserCCID, reportModel.reportSource,
                        reasonAdapter.getSelectedReasons(), reportDescription.getText().toString(), "", "", "", reportModel.contentType);
                break;
        }
    }

    /**
     * On success it shows a toast and schedules the close 1500 ms later, and submitting stays true
     * so no resend can start in between. On failure it clears submitting so the user can retry,
     * and shows an error toast.
     */
    private void onReportResult(boolean success) {
        dismissLoading();
        if (success) {
            ToastUtil.show(AppContext2.getApplication(), R.string.report_successful_tips, Toast.LENGTH_SHORT);
            // handler is null once onDestroy has run, so no dismiss is posted after destruction.
            if (handler != null) {
                handler.postDelayed(() -> dismissAfterSuccess(), 1500);
            }
        } else {
            submitting = false;
            ToastUtil.show(AppContext2.getApplication(), R.string.tip_circle_post_sensitive_word_net_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the external report page full size in a web dialog tagged "12138Gov", then sends a
     * click statistic under EVENT_ID.
     */
    private void openGovReport() {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink("https://jbts.mct.gov.cn")
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setPortraitBgColor("ffffff")
                .setHalfSize(false);
        WebBrowserUtil.showDialogWithTag(getActivity(), bundle, false, "12138Gov");
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(EVENT_ID).addLogFromPage("N3069", "245351").send();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void bindListeners() {
        btnClose.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        reportTo12318.setOnClickListener(this);
        reportSend.setOnClickListener(this);
        activityReportRoot.setOnClickListener(this);
        activityFrame.setOnClickListener(this);
        reportActivityRelative.setOnClickListener(this);
        reportActivityScroll.setOnTouchListener((view, motionEvent) -> onScrollTouch(view, motionEvent));
        // Refreshes the "length/200" counter on every change, including the truncation done in
        // onTextChange.
        reportDescription.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (reportDescriptionLength != null && reportDescription != null) {
                    // For example, 37 characters produce "37/200"; after a truncation the counter
                    // reads "200/200".
                    reportDescriptionLength.setText(String.format(Locale.getDefault(), "%d/" + ReportDialogFragment.EDITTEXT_MAX_LENGTH, s.length()));
                }
            }
        });
        reportDescription.setOnFocusChangeListener((view, hasFocus) -> onDescriptionFocusChange(view, hasFocus));
        reportDescription.setOnTouchListener((view, motionEvent) -> onDescriptionTouch(view, motionEvent));

        if (keyboardHelper == null) {
            // Needs the dialog window, so this can only run once the dialog exists, which is why
            // it is called from onViewCreated.
            keyboardHelper = new SoftKeyboardWatcher(getDialog().getWindow().getDecorView());
        }

        if (keyboardListener == null) {
            keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {

                private void restoreSelection(int start) {
                    reportDescription.setSelection(start);
                }

                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    // Moves the cursor to the text length or 50, whichever is smaller, then
                    // restores the original position on the next message-loop pass via post. For
                    // example, with 120 characters and the cursor at 110, it jumps to 50 and then
                    // back to 110.
                    int start = reportDescription.getSelectionStart();
                    reportDescription.setSelection(Math.min(reportDescription.getText().length(), 50));
                    reportDescription.post(() -> restoreSelection(start));
                }

                @Override
                public void onKeyboardHidden() {
                }
            };
        }

        keyboardHelper.addListener(keyboardListener);
    }

    /**
     * The dialog is built once with cancel and outside-touch cancel both turned off, so only a
     * report result or onDestroy closes it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new NiftyProgressDialogBuilder(getContext());
            loadingDialog.setCanceledOnTouchOutsideFlag(false);
            loadingDialog.setCancelableFlag(false);
            loadingDialog.setMessage("");
        }
        loadingDialog.show();
    }

    /**
     * Must be called before the dialog is created, since only onCreateDialog reads the flag.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close || id == R.id.activity_frame || id == R.id.btn_topback) {
            this.dismiss();
        } else if (id == R.id.report_send) {
            submitReport();
        } else if (id == R.id.report_to_12318) {
            openGovReport();
        } else if (id == R.id.report_activity_relative || id == R.id.activity_report_root) {
            clearDescriptionFocus();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        readArguments();

        if (DeviceInfo.isLandscapeRotation(getActivity().getRequestedOrientation())) {
            int style = DialogHelper.BOTTOM_THEME;
            if (reportModel.bReportFromUserPage.booleanValue()) {
                style = R.style.ActLandscapeNotFullDialog;
            }
            Dialog dialog = new DialogHelper.Builder().setActivity(getActivity())
                    .setWidth(-1)
                    .setHeight(-1)
                    .setStyle(style)
                    .setGravity(Gravity.BOTTOM)
                    .create();

            if (fullScreen) {
                setFullWindow(dialog);
            }
            return dialog;
        }

        return new DialogHelper.Builder().setActivity(getActivity())
                .setOrientation(0)
                .setNavigationBarInset(DeviceInfo.hasSoftNavigationBar(getActivity()))
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_report, container);
        return ActivityViewUtils.findViewForActivity(getActivity(), view);
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardListener);
            keyboardListener = null;
            keyboardHelper = null;
        }
        EventBusRegisterUtil.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            unbinder.unbind();
        } catch (IllegalStateException ex) {

        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40Event event) {
        if (event.isSuccessful() && event.cid == 0x0a) {
            onReportResult(true);
        }
    }

    @OnTextChanged({R.id.report_description})
    public void onTextChange(CharSequence charSequence) {
        String content = charSequence.toString();
        if (content.length() > 200) {
            String newText = content.substring(0, 200);
            reportDescription.setText(newText);
            reportDescription.setSelection(newText.length());
            ToastUtil.show(AppContext2.getApplication(), R.string.text_report_description_too_long, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        unbinder = ButterKnife.bind(this, view);
        reasonAdapter = new ReportReasonAdapter();
        reasonAdapter.setMultiSelect(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Each reason's width, counted in columns out of 3, comes from the adapter's length type
        // at that position.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ReportDialogFragment.this.reasonAdapter.getReasonLengthType(position);
            }
        });
        reasonList.setLayoutManager(layoutManager);
        reasonList.setAdapter(reasonAdapter);
        reasonList.addItemDecoration(new SpacingItemDecoration());
        reasonList.setOnActionUpEventListener(new CustomRecyclerView.OnActionUpListener() {
            @Override
            public void onActionUp() {
                ReportDialogFragment.this.clearDescriptionFocus();
            }
        });

        reportDescription.setHint(buildHintText());
        bindListeners();
        addReportContent();
        EventBusRegisterUtil.register(this);
        if (ImmersionHelper.isImmersionSupported()) {
            ImmersionHelper.setViewLightModeFlags(layoutTopView, getContext(), false, false);
            ImmersionHelper.setFragmentLightStatusBar(this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent tCPTimeoutEvent) {
        if (tCPTimeoutEvent.sid == 0x28 && tCPTimeoutEvent.cid == 10) {
            onReportResult(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateChangeEvent loginStateChangeEvent) {
        if (!loginStateChangeEvent.isLogin) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitChannelEvent exitChannelEvent) {
        dismiss();
    }
}
