/*
 * Base class for chat screens. It wires the input box, the smiley, voice-record and "more" panels,
 * the message list and the bottom bar into one ChatPanelHelper, and turns user actions into empty
 * hook methods that subclasses override. onCreate reads the signed-in user's fields and starts a
 * named worker thread and the mark-read scheduler. onViewCreated binds the views, builds the three
 * panels before the helper that hosts them, restores any saved draft and registers for events;
 * onDestroy releases these resources. Camera and gallery results come back through
 * onActivityResult under request codes 10003 and 10002, and messages passed to postMessage reach
 * onMessageReceived on the worker thread. The bottom bar's resting screen y is measured once after
 * layout and compared with its live position to tell whether a panel or the keyboard has raised
 * it.
 */
package com.netease.cc.message.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.chat.ChatAdapterBean;
import app.component.ServiceRegistry;
import app.config5.AppConfig2;
import app.log3.CameraLauncher;
import app.services.SmileyPanelProvider;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;

import chat.ChatViewCallback;

import com.netease.cc.activity.message.ChatPanelHelper;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.ClipEditText;
import com.netease.cc.library.chat.ScrollToTopLoadMoreListView;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.utils.MarkReadScheduler;
import com.netease.cc.message.chat.utils.PhotoPathCollector;
import com.netease.cc.message.chat.view.IMChatRecordView;
import com.netease.cc.message.tachat.SytaVexBottomChatSingleFragment;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx.BaseRxInjectedFragment;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.utils.AppFileManager;
import com.netease.cc.utils.Md5Util;
import com.netease.cc.voice.VoiceRecorderEngine;

import im.message.MsgListBean;

import picker.AlbumIntentBuilder;

import user.session.UserDataManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractChatFragment extends BaseRxInjectedFragment {
    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 成员变量 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Nullable
    private ChatPanelHelper actionPanel;// 底部功能面板帮助类
    private final int initMode = 1;
    public int chatStatus;

    private View facePanel, morePanel;// smiley panel and "more" panel
    private IMChatRecordView recordView;

    public LinearLayout bottomLayout;// 输入框以下的布局，不包含最上方的遮罩层
    public VoiceRecorderEngine voiceRecorderEngine;
    public EditText inputEditText;
    private ImageView smileyButton, itemButton;
    public ImageView recordButton;

    public ScrollToTopLoadMoreListView messageList;
    private FrameLayout topLayout;
    public TextView unreadText, toHistoryText;
    private FrameLayout chatPanelLayout;// 面板布局

    public String selfUid, selfName, selfAvatar;
    public int selfLevel;
    public boolean hasInputText;// 判断是否有有效的文字输入
    /**
     * Stays 0 until the post from onViewCreated runs measureBottomY. It is compared with the bar's
     * live y to tell whether the bar has moved up.
     */
    private int bottomY;// the show/y-position of {@link #bottomLayout}.

    /**
     * Shared with subclasses and cleared in onDestroy.
     */
    public final Map<String, ChatAdapterBean> pendingMessages = new HashMap<>();

    // worker thread and handler used by postMessage
    private HandlerThread workerThread;
    /**
     * Null before onCreate and after onDestroy, so postMessage can only be used between the two.
     */
    private Handler workerHandler;

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 数据请求 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    private String imagePath = "";// 文件地址
    /**
     * Built with onImagesSelected as its callback. onPhotosSelected feeds it the picked photos and
     * onDestroy cancels it.
     */
    private final PhotoPathCollector imageSender = new PhotoPathCollector(this, this::onImagesSelected);

    /**
     * Started in onCreate and stopped first thing in onDestroy.
     */
    public MarkReadScheduler sessionHelper = new MarkReadScheduler();
    public String chatFrom = "";// 开启聊天入口
    /**
     * The peer uid that getLastDraft uses to look up the stored draft.
     */
    public abstract String getChatUid();
    public abstract String getChatItemId();

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 业务逻辑 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    private final View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Posted rather than checked at once, so the bar's position is read on a later
                    // main-thread pass instead of in the middle of touch dispatch.
                    bottomLayout.post(this::hidePanelIfNeeded);
                    break;
            }
            return false;// don't consume the event
        }

        private void hidePanelIfNeeded() {
            int[] location = new int[2];
            bottomLayout.getLocationOnScreen(location);
            // A smaller y means the bar has moved up. With a resting y of 1800 and a current y of
            // 1200, 1800 > 1200, so the panel is dismissed; at rest the two are equal and nothing
            // happens.
            if (bottomY > location[1]) {
                dismissPanel();
            }
        }
    };// hides the bottom panel when the list is touched while the panel is raised

    private final TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // The trimmed check makes whitespace-only text count as empty. For example, "  " trims
            // to "", so the plus button comes back.
            if (StringUtils.isNotEmpty(editable.toString()) && StringUtils.isNotEmpty(editable.toString().trim())) {// 当有效输入时显示发送按钮
                hasInputText = true;
                // 输入界面底边的加号按钮切换为"发送"按钮
                itemButton.setBackgroundResource(R.drawable.selector_btn_group_chat);
            } else {// 没有有效输入时恢复加号按钮
                hasInputText = false;
                itemButton.setBackgroundResource(R.drawable.selector_btn_chat_item);
            }
        }
    };

    /**
     * Empty hook. FriendChatFragment overrides it to update the conversation-list row.
     */
    public void onSendText(String s) {
    }

    public void onImageReady(String filePath) {
    }// on captured image ready

    public void onRecordStatus(int voiceStatus) {
    }// on audio record processing

    public void onRecordFinished(String localPath, String base64, long duration) {
    }// on audio record finished

    /**
     * Reached only through postMessage and dispatchMessage, off the main thread, so overrides must
     * not touch views directly.
     */
    public void onMessageReceived(ChatAdapterBean cellData) {
    }// runs on the worker thread

    public void onCameraSelected() {
    }

    public void onGallerySelected() {
    }

    public void onImagesSelected(List<String> filePaths) {
    }// on pictures from gallery callback

    public void onEnterPressed() {
    }// on send action from softKeyboard

    /**
     * The back button also lands here through onBackClick, so pressing back runs sendMessage.
     */
    public void onSendClick() {
        sendMessage();
    }// on back button clicked

    private final View.OnClickListener backClickListener = view -> onBackClick(view);
    private void onBackClick(View view) {
        onSendClick();
    }

    private void onCameraClick(View camera) {
        openCamera();
    }// 打开摄像头

    private void onGalleryClick(View gallery) {
        // If the permission is already held this returns true and the picker opens at once.
        // Otherwise the picker opens later from onEvent(PermissionResultEvent), which matches the
        // same hashCode() + 1 code.
        if (PermissionUtil.requestStoragePermission(getActivity(), this.hashCode() + 0x01,
                ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {// 去权限申请
            openPhotoPicker();
        }
    }// 打开相册

    /**
     * Corrects the photo's orientation at imagePath, then hands that same path to onImageReady. It
     * returns a value because onActivityResult runs it through RxUtils.singleBound.
     */
    private Integer rotateImage() throws Exception {
        ImageUtil.revisePictureDegree(getActivity(), imagePath);
        onImageReady(imagePath);
        return 0;// don't care returned value, just need a success;
    }// revise the pic

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is consumed. Any other action returns false, so the editor's
        // default handling still runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                onEnterPressed();
                return true;
            default:
                return false;
        }
    }// send action on the soft keyboard

    /**
     * Called once, posted from onViewCreated, so bottomY holds the bar's resting position after
     * the first layout.
     */
    private void measureBottomY() {
        int[] location = new int[2];
        bottomLayout.getLocationOnScreen(location);
        bottomY = location[1];
    }// calculate the position from screen top

    private void dispatchMessage(ChatAdapterBean cellData) {
        onMessageReceived(cellData);
    }

    public static void indexMessages(List<ChatAdapterBean> messages, Map<String, ChatAdapterBean> indexes) {
        // A null list or map does nothing, and null entries and entries with sendState 10006 are
        // skipped. A repeated uuid keeps the later bean, because put overwrites the earlier one.
        if (messages == null || indexes == null)
            return;

        for (ChatAdapterBean bean : messages) {
            if (bean != null && bean.sendState != 10006)
                indexes.put(bean.uuid, bean);
        }
    }// establish a map for messages

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 子类需重写或调用 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    public void sendMessage() {
    }// hook for sub-classes, called on back click

    public boolean isSytaVexChat() {
        // Checks only the direct parent, not further ancestors. The result decides whether
        // updateParentHeight does anything.
        return getParentFragment() instanceof SytaVexBottomChatSingleFragment;// is for SytaVex chatRoom
    }




    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 初始化 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @SuppressLint("InflateParams")
    private void initRecordView() {
        // Each init method returns early when there is no activity, which leaves its view field
        // null.
        if (getActivity() == null) {
            return;
        }

        recordView = new IMChatRecordView(getActivity());
        // The engine created in onCreate is shared. onDestroy releases both this view and the
        // engine.
        recordView.setRecorderEngine(voiceRecorderEngine);
        recordView.setIMChatRecordCallback(new IMChatRecordView.RecordCallback() {
            @Override
            public void onRecordFinished(String localPath, String base64, long duration) {
                AbstractChatFragment.this.onRecordFinished(localPath, base64, duration);
            }

            @Override
            public void onRecordState(int voiceStatus) {
                AbstractChatFragment.this.onRecordStatus(voiceStatus);
            }

            @Override
            public void onOverlayChanged(boolean show, View overlay) {
                // The overlay sits on topLayout while shown and is removed when hidden; if
                // topLayout is null, both steps are skipped.
                if (topLayout == null) return;
                if (show) {
                    topLayout.addView(overlay);
                } else {
                    topLayout.removeView(overlay);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initFacePanel() {
        if (getActivity() == null) {
            return;
        }

        SmileyPanelProvider smileyService = ServiceRegistry.getService(SmileyPanelProvider.class);
        // If no SmileyPanelProvider is registered, facePanel stays null.
        if (smileyService != null) {
            facePanel = smileyService.createIMChatFacePanel(getActivity());
            // inputEditText must already be bound. onViewCreated ensures this by finding its views
            // before calling the init methods.
            smileyService.initSmileyPanel(getActivity(), getChildFragmentManager(), facePanel, inputEditText);
        }
    }

    @SuppressLint("InflateParams")
    private void initMorePanel() {
        if (getActivity() == null) {
            return;
        }

        morePanel = LayoutInflater.from(getActivity()).inflate(R.layout.view_group_chat_more, null);
        // The camera and gallery rows route to openCamera and to the permission-checked picker
        // flow.
        morePanel.findViewById(R.id.layout_camera).setOnClickListener(this::onCameraClick);
        morePanel.findViewById(R.id.layout_photogallery).setOnClickListener(this::onGalleryClick);
    }

    private void initActionPanel() {
        if (getActivity() == null) {
            return;
        }

        // 功能面板的管理：点击控制键开关面板 <底部功能面板帮忙类>
        ChatPanelHelper.OnChatPanelSwitchListener listener = new ChatPanelHelper.OnChatPanelSwitchListener() {
            @Override
            public void onCustomPanelSwitch(int panelId) {
                // These ids match the addPanelView ids below. An id other than 1, 2 or 3 is
                // ignored.
                switch (panelId) {
                    case 1:
                        switchPanelTab(1);
                        break;
                    case 2:
                        onCameraSelected();
                        break;
                    case 3:
                        onGallerySelected();
                        break;
                }
            }
        };

        // A parent that implements ChatViewCallback is cast to DialogFragment. If its dialog
        // already exists, the helper is tied to that dialog's window; otherwise it uses the
        // activity.
        if (getParentFragment() instanceof ChatViewCallback) {
            // fragment in a dialog should bind to its own window;
            DialogFragment dialogFragment = (DialogFragment) getParentFragment();
            if (dialogFragment.getDialog() != null) {
                actionPanel = ChatPanelHelper.createWithWindow(getActivity(), dialogFragment.getDialog().getWindow());
            } else {
                actionPanel = ChatPanelHelper.newInstance(getActivity());
            }
        } else {
            actionPanel = ChatPanelHelper.newInstance(getActivity());
        }

        // Each panel id is paired with its view and its trigger button: 1 is the smiley panel and
        // button, 2 the record view and record button, 3 the more panel and item button. This must
        // run after the three panel init methods so the views exist.
        actionPanel.setMode(3)
            .addPanelView(1, facePanel)
            .addPanelView(2, recordView)
            .addPanelView(3, morePanel)
            .setPanelChangeListener2(listener)
            .setPanelView(topLayout)
            .bindToPanelContent2(chatPanelLayout)
            .bindEditText(inputEditText)
            .bindPanelTrigger(1, smileyButton)
            .bindPanelTrigger(2, recordButton)
            .bindPanelTrigger(3, itemButton)
            .addExclusiveId(3)
            .apply();
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 用户交互 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    //切换底部功能面板
    public void switchPanelTab(int panelId) {
        // Does nothing before initActionPanel has run or after onDestroy has released the helper.
        if (actionPanel != null) {
            actionPanel.switchPanel(panelId);
            updateParentHeight();
        }
    }

    private void updateParentHeight() {
        if (isSytaVexChat()) {
            // Posted so the panel layout's height is read after the switched panel has been laid
            // out.
            chatPanelLayout.post(AbstractChatFragment.this::adjustParentHeight);// 调整 parent fragment 高度
        }
    }

    // 仅调整 size 需升至实现 ChatViewCallback 的宿主
    private void adjustParentHeight() {
        // A height of 0 means the panel is not laid out yet, so nothing is reported. Every
        // ancestor that implements ChatViewCallback is notified, not only the nearest one.
        if (chatPanelLayout.getHeight() > 0) {
            for (Fragment fragment = getParentFragment(); fragment != null; fragment = fragment.getParentFragment()) {
                if (fragment instanceof ChatViewCallback) {
                    ((ChatViewCallback) fragment).onItemChanged(chatPanelLayout.getHeight(), false);
                }
            }
        }
    }

    //打开摄像头
    public void openCamera() {
        // The file name is the MD5 of the current time in milliseconds, under the camera
        // directory. imagePath is kept in the field so rotateImage can use it when the result
        // arrives.
        imagePath = StringUtils.format("%s/%s", AppConfig2.cameraDir, Md5Util.getStringMd5(String.valueOf(System.currentTimeMillis())));

        // Request code 10003 is matched in onActivityResult. The panel closes only if the camera
        // actually launched.
        if (CameraLauncher.captureImageFromFragment(this, new File(imagePath), 10003)) {
            dismissPanel();// 打开相机后关闭面板
        }
    }

    //打开相册选择
    private void openPhotoPicker() {
        // Allows up to 9 photos. Request code 10002 routes the result to onPhotosSelected.
        Intent albumIntent = new AlbumIntentBuilder(false, ResHelper.getString4(R.string.text_group_send))
            .setSelectedPhotosMax(9)
            .setPreviewWithPosition(false, 0)
            .setFromAllPhoto(true)
            .createAlbumGridIntent(this.getContext());

        if (CameraLauncher.startIntent(this, albumIntent, 10002)) {
            dismissPanel();
        }
    }

    //picked photos callback
    private void onPhotosSelected(Intent data) {
        Serializable serializable = data.getSerializableExtra("selected_photos");

        // Anything other than an ArrayList, including a missing extra, is ignored.
        if (serializable instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<Photo> selectedPhotos = (ArrayList<Photo>) serializable;
            imageSender.loadPaths(selectedPhotos);
        }
    }

    private void dismissPanel() {
        if (actionPanel != null) {
            // Closes the open panel by treating it as a back press on the helper.
            actionPanel.handleBackPressed();
        }
    }

    private String getLastDraft() {
        MsgListBean message = IMDbUtil.getLastMessageByUid(getChatUid());
        // Returns the draft only when the last stored message for getChatUid() has draft == 1;
        // otherwise returns "", never null.
        if (message != null && message.draft == 1) {
            return message.messageContent;
        }
        return "";
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 活动回调 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Any exception below, including one from a null data
        // intent, is logged instead of thrown.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 10002) {
                    onPhotosSelected(data);
                } else if (requestCode == 10003) {
                    // The Integer returned by rotateImage is not used; subscribing only starts the
                    // work.
                    RxUtils.singleBound(this::rotateImage, this).subscribe();
                }
            } catch (Exception e) {
                Logger.error("ChatFragment", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selfUid = UserDataManager.getUidStr();
        selfLevel = UserDataManager.getPType();
        selfName = UserDataManager.getPUrl();
        selfAvatar = UserDataManager.getNickName();

        voiceRecorderEngine = new VoiceRecorderEngine(AppContext2.getApplication());// 语音录制引擎

        // The thread is named after the concrete subclass. It must be started before its looper is
        // read for the handler.
        workerThread = new HandlerThread(this.getClass().getSimpleName());
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        sessionHelper.start();
    }// prepare needed work

    @Override
    public void onDestroy() {
        sessionHelper.stop();
        AppFileManager.getInstance(AppContext2.getApplication()).cleanOldest(AppFileManager.CCFileType.AUDIO, null);// 释放语音资源需在此
        pendingMessages.clear();

        if (workerHandler != null) {
            // Pending dispatches are dropped before the thread quits, so no queued message reaches
            // onMessageReceived after destruction.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }

        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
        }

        if (recordView != null) {
            recordView.release();
            recordView = null;
        }

        IMChatRecordView.releaseEngine(voiceRecorderEngine);
        voiceRecorderEngine = null;

        if (actionPanel != null) {
            actionPanel.release();
            actionPanel = null;
        }

        imageSender.cancel();
        super.onDestroy();
    }// release used resources

    @Override
    public void onDestroyView() {
        // Pairs with the register call at the end of onViewCreated, so events arrive only while
        // the view exists.
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 注册事件 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // 此处需注意 requestCode 唯一性，或单独声明一个变量来避免冲突
        if (event.reqHashCode == (this.hashCode() + 1) && event.isGranted) {
            // The check mirrors onGalleryClick's hashCode() + 0x01. Both sides wrap the same way
            // at Integer.MAX_VALUE, so they still match. A denied result does nothing.
            openPhotoPicker();
        }
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 页面布局 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Override
    public void onPause() {
        SoftKeyboardWatcher.hideKeyboardFromView(inputEditText);
        super.onPause();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getString returns null when the key is absent, so chatFrom can become null
            // instead of "".
            chatFrom = getArguments().getString("chat_from");
        }

        // init part-1
        inputEditText = view.findViewById(R.id.input_content);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEditText.setMaxLines(4);
        // With horizontal scrolling off, long text wraps, with the box capped at 4 lines.
        inputEditText.setHorizontallyScrolling(false);
        inputEditText.setOnEditorActionListener(this::onEditorAction);

        bottomLayout = view.findViewById(R.id.layout_bottom);// 输入框以下的布局，不包含最上方的遮罩层

        ImageView backButton = view.findViewById(R.id.btn_topback);
        smileyButton = view.findViewById(R.id.btn_chat_smiley);
        itemButton = view.findViewById(R.id.btn_chat_item);
        recordButton = view.findViewById(R.id.btn_chat_record);

        messageList = view.findViewById(R.id.list_content);
        topLayout = view.findViewById(R.id.layout_top);

        unreadText = view.findViewById(R.id.tv_unread);
        toHistoryText = view.findViewById(R.id.tv_toHistory);

        chatPanelLayout = view.findViewById(R.id.layout_chat_panel);

        // 记录底部布局的初始位置
        bottomLayout.post(this::measureBottomY);

        // Order matters: the three panels must exist before initActionPanel registers them.
        initFacePanel();
        initMorePanel();
        initRecordView();
        initActionPanel();

        backButton.setOnClickListener(backClickListener);

        // Line breaks in the draft become spaces and emoji tags become spans before the text is
        // set. The watcher is added only afterwards, so restoring the draft does not fire it; the
        // button state is therefore set by hand below.
        ChatTextParser.buildEmojiSpans(ClipEditText.replaceEmojiTags(getLastDraft().replaceAll("\r\n", " "))).apply(inputEditText);
        if (StringUtils.isNotEmpty(getLastDraft())) {
            hasInputText = true;
            itemButton.setBackgroundResource(R.drawable.selector_btn_group_chat);
            // Puts the cursor after the restored draft.
            inputEditText.setSelection(inputEditText.getText().toString().length());
        } else {
            hasInputText = false;
            itemButton.setBackgroundResource(R.drawable.selector_btn_chat_item);
        }
        inputEditText.addTextChangedListener(inputWatcher);
        messageList.setOnTouchListener(listTouchListener);

        messageList.setOnBottomOverScrollListener(new ScrollToTopLoadMoreListView.BottomOverScrollListener() {
            @Override
            public void onBottomOverScroll() {
                bottomLayout.post(this::focusInputIfAtBottom);
            }

            private void focusInputIfAtBottom() {
                int[] location = new int[2];
                bottomLayout.getLocationOnScreen(location);
                // Focuses the input only when the bar is at its resting y, meaning no panel or
                // keyboard has raised it, and the fragment still has an activity.
                if (bottomY == location[1] && AbstractChatFragment.this.getActivity() != null) {
                    inputEditText.requestFocus();
                    SoftKeyboardWatcher.showKeyboardFromView(inputEditText);
                }
            }
        });
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {// 不可见时收起软键盘
            SoftKeyboardWatcher.hideKeyboardFromView(inputEditText);
        }
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 其他方法 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    public void postMessage(ChatAdapterBean cellData) {
        // Messages are handled in the order they are posted, one at a time, on the worker thread.
        workerHandler.post(() -> dispatchMessage(cellData));
    }
}
