/*
 * Runs a game room's chat input as a bottom dialog. It offers an edit box, a smiley panel, a
 * chat-setting panel and a hot-word panel that ChatPanelHelper swaps inside the bottom layout,
 * along with voice input, a fans badge or member entrance, and a bun-shout entry. Callers open it
 * with show3 and a starting mode; onCreateView builds the views and panel helper, then
 * onViewCreated sets the soft-input mode and applies that mode. Messages go out through the parent
 * room's ChatLimitController. On dismiss the draft is saved to GameRoomChatConfig and handed to
 * ChatInputController. The field inputMode is shared state that panel clicks, keyboard events and
 * icon refreshes all read.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.R;
import com.netease.cc.activity.solnenia.SolneNiaMemberModel;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.chat.interpreter.RoomAdminInterpreter;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.common.model.UserInfoJsonBuilder;
import com.netease.cc.activity.channel.common.view.SolneNiaHotWordView;
import com.netease.cc.activity.channel.common.view.ChatSettingView;
import com.netease.cc.activity.channel.common.view.VoiceChatTipsPopup;
import com.netease.cc.activity.channel.config.DanmakuConfig;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.plugin.bunshout.GameBunShoutController;
import com.netease.cc.activity.channel.manager.DanmuRecommendController;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.RoleBarrageManager;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.RoleBarrageConfigSummary;
import com.netease.cc.activity.message.ChatPanelHelper;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.fans.model.CustomBadgeInfoModel;
import com.netease.cc.fans.view.BadgeView;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.library.chat.ClipEditText;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.UrlFaceModel;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.utils.JsonModel;

import app.room.ui.ItemUpdateListener;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import ranktab.SolneNiaLongClickEvent;

import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;

import dialog.DialogHelper;

import app.stats2.ClickEventJsonBuilder;

import app.log3.TrackingIds;

import app.channel.room.ChatInputController;

import app.game.hotword.HotWordStats;
import app.game.hotword.StateHolder;

import app.roomconfig.GameRoomChatConfig;

import app.services.FaceService;
import app.services.GamePluginService;
import app.services.UserInfoNavigator;

import app.component.ServiceRegistry;

import app.speech.EmptySpeechEventListener;
import app.speech.SpeechConfig;
import app.speech.SpeechViewListener;

import app.chat9.AtNickManager;
import app.chat9.NoCopyEditableFactory;
import app.chat9.SpannableCallback;

import telmevia.SolneNiaView;

import cydelia.ThemeEvent;

import fansclub.FansClubEvent;

import roomsetting.RoomSettingEvent;

import tcp.MemberIconResolver;

import user.session.UserDataManager;

import java.lang.ref.SoftReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SpannableCallback because onCreateView makes this fragment AtNickManager's listener,
 * so at-nick spans come back through onSpanCreated. Implements ThemeChangeListener so the current
 * theme is applied when the view is built and again on each ThemeEvent.
 */
public class RoomMessageDialogFragment extends BaseRxDialogFragment
        implements SpannableCallback, ThemeChangeListener {

    private static final String TAG = "RoomMessageDialogFragment";

    // 输入模式
    public static final int MODE_KEYBOARD = 0;     // 键盘输入
    /**
     * MODE_SMILEY, MODE_CHAT_SETTING and MODE_HOT_WORD double as panel ids in initChatPanel, so
     * their values must match the ids given to addPanelView and bindPanelTrigger. No panel view is
     * registered under MODE_VOICE.
     */
    public static final int MODE_SMILEY = 1;     // 表情
    public static final int MODE_VOICE = 2;     // 语音
    public static final int MODE_CHAT_SETTING = 5;     // 聊天优化设置
    public static final int MODE_HOT_WORD = 6;     // 热词

    /**
     * Created only when both the per-uid recommend switch and shouldShowRecommend allow it.
     * Otherwise it stays null, and the text watcher and onDestroyView check for null before using
     * it.
     */
    private DanmuRecommendController danmuManager;
    // views
    private View rootView;
    private View layoutRoomMessage;
    private View topView;

    private RelativeLayout chatInputLayout;
    private ClipEditText inputContent;
    private ImageView smileyButton;
    private TextView settingButton;
    private ChatSettingView chatSettingView;
    private FrameLayout bottomLayout;
    private TextView bunShoutText;
    private View bunShoutLayoutRedPoint;
    private RelativeLayout bunShoutLayout;
    private View smileyView;
    private ImageView voiceChatButton;
    private SpeechViewListener voiceRecognizer;
    private TextView roleDanmukuNameText;
    private View hotWordLayout;//热词主容器
    private TextView hotWordText;//热词入口
    private View hotWordRedPoint;
    private VoiceChatTipsPopup tipsPopup;
    private BadgeView fansBadgeView;
    private View defaultFansBadge;
    private TextView defaultBadgeText;
    private ImageView defaultBadgeImage;
    private LinearLayout danmuRecommendLayout;
    private ViewStub memberEntranceStub;
    private ImageView memberEntranceIcon;
    private TextView memberEntranceText;

    /**
     * Released in onDestroy by releaseBitmap, which recycles the bitmap only if the soft reference
     * still holds it.
     */
    private SoftReference<BitmapDrawable> bitmapRef;

    private SolneNiaHotWordView hotWordView;
    /**
     * Set after the first full pass of refreshHotWordEntry, so the red-point exposure is reported
     * once per fragment instance and later refreshes skip the report.
     */
    private boolean hotWordsChecked = false;
    private ChatPanelHelper chatPanelHelper;

    /**
     * Set by show3 before the view exists. onViewCreated reads it to pick the soft-input mode and
     * the initial panel, and onChatPanelAction then toggles it on every trigger click.
     */
    private int inputMode = MODE_KEYBOARD;
    /**
     * Delayed nick insertion, delayed dismisses and the voice tips all post here. onDestroyView
     * removes every pending callback, so none of them runs after the view is torn down.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @ColorInt
    private int secondaryTextColor = Color.WHITE;
    /**
     * Passed to ChatInputController.showPopup when speech starts. A click resets the recognizer,
     * if there is one, and then clears the draft in every place that holds it.
     */
    private View.OnClickListener bunShoutClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if(voiceRecognizer != null){
                voiceRecognizer.reset();
            }
            clearInputAndNotify();
        }
    };

    /**
     * Outside special mode, this passes TAB_NOBLE to GlobalService.setLevel and hides the
     * keyboard. The click event is reported in every case, even when the service is missing.
     */
    private View.OnClickListener fansBadgeClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            // In special mode the service call and keyboard hide are skipped, the same
            // special-mode check that hides bun-shout and picks the member entrance.
            if (globalService != null && !ChannelDataController.getInstance().isSpecialMode() ) {
                globalService.setLevel(SolneNiaLongClickEvent.TAB_NOBLE, false);
                SoftKeyboardWatcher.hideKeyboardFromView(inputContent);
            }
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_1_18_1")
                    .addEventClassify("移动端直播间", "聊天栏", "点击")
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
        }
    };

    /**
     * Bound to the bun-shout text in onCreateView. It opens the room's bun-shout play dialog
     * through GameBunShoutController, reports the click, and then fires a click on the plugin
     * red-point view.
     */
    private View.OnClickListener hotWordClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Dismisses before any lookup, so the dialog closes even when the parent or the
            // controller turns out to be missing.
            dismissAllowingStateLoss();
            BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
            if (fragment == null) {
                return;
            }

            GameBunShoutController bunShoutController =
                    (GameBunShoutController) fragment.getControllerByName(GameBunShoutController.class.getName());
            if (bunShoutController == null) {
                return;
            }
            bunShoutController.openPlayDialog();
            BusinessUtil.reportEvent("clk_game_46_1");

            // The red-point view is null when addBunShoutRedPoint found no activity or no
            // GamePluginService, and in that case no click is forwarded.
            if (bunShoutLayoutRedPoint != null) {
                bunShoutLayoutRedPoint.callOnClick();
            }
        }
    };

    /**
     * No arguments bundle is set; the starting mode and the dismiss listener are supplied later
     * through show3.
     */
    public static RoomMessageDialogFragment newInstance() {
        RoomMessageDialogFragment result = new RoomMessageDialogFragment();
        return result;
    }

    /**
     * Shows the keyboard icon while in smiley mode, so the same button switches back, and the face
     * icon in every other mode. The newly set background drawable is then retinted with the theme
     * color.
     */
    private void refreshInputModeIcon() {
        smileyButton.setBackgroundResource(inputMode == MODE_SMILEY ?
                R.drawable.selector_btn_keyboard_small : R.drawable.selector_btn_face);
        updateSecondaryColor();
    }

    /**
     * Does nothing until onThemeChanged has stored a non-null theme.
     */
    private void updateSecondaryColor() {
        if (this.cydeLia != null) {
            CydeLiaHelper.retintBackground(this.smileyButton, this.cydeLia.bottom.secondaryAnnTxtColor);
        }
    }

    /**
     * Stores the mode before showing, so onViewCreated picks it up. If the fragment is already
     * added, only the fields change and the dialog is not shown a second time. Before the first
     * onCreateView bunShoutLayout is still null, so onCreateView calls updateBunShoutVisibility
     * again once the layout exists.
     */
    public void show3(FragmentActivity activity, FragmentManager mgr,
                      int inputMode, DialogInterface.OnDismissListener dismissListener) {
        this.inputMode = inputMode;
        setOnDismissListener2(dismissListener);
        updateBunShoutVisibility();
        Logger.debug(TAG, "RoomMessageDialogFragment show", false);
        if (!isAdded()) {
            DialogHelper.show(activity, mgr, this, RoomMessageDialogFragment.class.getSimpleName());
        }
    }

    // 点击发言人来插入昵称
    public void insertNick(final NickModel nick) {
        // Waits 500 ms before adding the nick to AtNickManager. Because this fragment is
        // AtNickManager's listener, the resulting span arrives at onSpanCreated. If the view is
        // destroyed first, the post is dropped when onDestroyView clears mainHandler.
        mainHandler.postDelayed(() -> sendNickToInput(nick), 500);
    }

    /**
     * Asks FaceService for speaker and business face data. Called when the smiley panel opens,
     * either as the starting mode in initState or through its button in reportSmileyClick.
     */
    private void refreshSmileyData() {
        FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService != null) {
            faceService.getSpeakerFaceData();
            faceService.requestBusinessFaceData();
        }
    }

    /**
     * Clears the draft in three places: this edit box, the room's ChatInputController and
     * AtNickManager's nick records. This keeps old text and nicks from coming back when onDismiss
     * copies the draft to the room input.
     */
    private void clearInputAndNotify() {
        if (inputContent != null) {
            inputContent.setText("");
        }
        BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
        if (fragment != null) {
            ChatInputController mChatInputController =
                    (ChatInputController) fragment.getControllerByName(ChatInputController.class.getName());
            if (mChatInputController != null) {
                mChatInputController.setInputText("");
            }
        }
        AtNickManager.getInstance().clearNicks();
    }

    /**
     * Given to the face view as its send action. It sends the current text through
     * ChatLimitController and clears the box only when sendMessage returns true, so a refused
     * message stays editable. Unlike sendMessage below, it keeps the dialog open.
     */
    private final View.OnClickListener smileyClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
            String content = inputContent.getText().toString();
            ChatLimitController mChatLimitController =
                    (ChatLimitController) fragment.getControllerByName(ChatLimitController.class
                                                                               .getName());
            if (mChatLimitController != null && mChatLimitController.sendMessage(content)) {
                inputContent.setText("");
            }
        }
    };

    /**
     * Handles faces picked in the smiley panel: type 0 carries a CustomFaceModel and type 3 a
     * UrlFaceModel. A null object or any other type is ignored.
     */
    private final ItemUpdateListener smileyCallback = new ItemUpdateListener() {

        @Override
        public void onItemUpdated(int type, Object obj, boolean autoSend) {
            if (obj == null) {
                return;
            }
            switch (type) {
                case 0: // 自定义表情
                    if (!(obj instanceof CustomFaceModel)) {
                        Logger.error("GameSmileyClickListener error! type = 0 when obj not CustomFaceModel", true);
                        return;
                    }
                    // Custom faces need a wealth level of at least 1. Below that, an alert
                    // explains the rule and offers a detail button that opens the wealth level
                    // page.
                    if (UserConfigAccessor.getWealthLevel() < 1) {
                        // The alert needs an attached activity; when detached, nothing is shown
                        // and nothing is sent.
                        if(getActivity() == null){
                            return;
                        }
                        String content = getResources().getString(R.string.text_face_wealth_info);
                        String cancelText = getResources().getString(R.string.text_known);
                        String confirmText = getResources().getString(R.string.text_view_detail);

                        new AlertDialog2.AlertDialogBuilder(getActivity())
                                .setTitleText(null)
                                .setMessageText(content)
                                .setPositiveFocus()
                                .setPositiveText(confirmText)
                                .setPositiveDismissListener(this::onWealthLevelClick)
                                .setNegativeText(cancelText)
                                .setNegativeDismissListener((actionDialog, buttonAction) ->
                                        onDismissClick(actionDialog, buttonAction))
                                .setCancelable3(true)
                                .setCanceledOnTouchOutside2(true)
                                .create()
                                .show();
                    } else {
                        // With enough level, the face goes to the room's
                        // GameChatAndGiftMsgController, and autoSend is passed on unchanged.
                        GameChatAndGiftMsgController mGameChatAndGiftMsgController =
                                (GameChatAndGiftMsgController)
                                        ((GameRoomFragment) getParentFragment())
                                        .getControllerByName(
                                                GameChatAndGiftMsgController.class.getName());
                        if (mGameChatAndGiftMsgController != null) {
                            mGameChatAndGiftMsgController.sendCustomFace((CustomFaceModel) obj, autoSend);
                        }
                    }
                    break;
                // Link faces skip the wealth check and are sent straight away.
                case 3: // 链接表情
                    if (obj instanceof UrlFaceModel) {
                        GameChatAndGiftMsgController mGameChatAndGiftMsgController =
                                (GameChatAndGiftMsgController)
                                        ((GameRoomFragment) getParentFragment())
                                        .getControllerByName(
                                                GameChatAndGiftMsgController.class.getName());
                        if (mGameChatAndGiftMsgController != null) {
                            mGameChatAndGiftMsgController.sendUrlFace((UrlFaceModel) obj);
                        }
                    } else {
                        Logger.error("GameSmileyClickListener error! type = 3 when obj not CustomFaceModel", true);
                    }
                    break;
                default:
                    break;
            }
        }

        // Closes the alert before navigating. getUidStr is given "0" as its default value.
        private void onWealthLevelClick(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
            actionDialog.dismiss();
            UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (navigator != null) {
                navigator.launchWealthLevelActivity(getActivity(), UserDataManager.getUidStr("0"));
            }
        }

        private void onDismissClick(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
            actionDialog.dismiss();
        }
    };

    /**
     * The face view signals which screen to open through the view argument: a null view opens the
     * custom-face editor, and any real view opens the face shop.
     */
    private final View.OnClickListener faceShopClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            FaceService faceService = ServiceRegistry.getService(FaceService.class);
            if (v == null) {
                if (faceService != null) {
                    faceService.startCustomEditActivity(getContext());
                }
            } else {
                if (faceService != null) {
                    faceService.startFaceShopActivity(getContext());
                }
            }
        }
    };

    /**
     * Set on the blank content area above the input. It hides the keyboard first and dismisses 200
     * ms later, so the keyboard starts going down before the dialog closes.
     */
    private final View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SoftKeyboardWatcher.hideKeyboardFromView(inputContent);

            mainHandler.postDelayed(this::dismissSelf, 200);
        }

        private void dismissSelf() {
            dismiss();
        }
    };

    /**
     * Dismisses only when the dialog is showing, its root reaches the screen bottom and no panel
     * sits in bottomLayout. For example, with screen height 2400 and root bottom 2400 the
     * difference is 0 and the dialog closes; with a root bottom of 1500 it stays open. onPause
     * removes any pending run.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {//判断输入框键盘是否隐藏
            Rect rect = new Rect();
            if (rootView == null) {
                return;
            }
            rootView.getGlobalVisibleRect(rect);
            if (getDialog() != null && getDialog().isShowing() &&
                    (ResHelper.getScreenHeight() - rect.bottom == 0) &&
                    bottomLayout.getChildCount() == 0) {
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Also refreshes face data, so every opening of the smiley panel through its button fetches
     * fresh faces before the click event is sent.
     */
    private void reportSmileyClick() {
        refreshSmileyData();
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_18_2")
                .addEventClassify("移动端直播间", "聊天栏", "点击")
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
    }

    /**
     * A switch to landscape closes the dialog; other configuration changes leave it open.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    /**
     * Removes the background view from the activity's decor view and then dismisses while allowing
     * state loss, so a call after onSaveInstanceState does not throw. Direct
     * dismissAllowingStateLoss calls skip this override and leave the removal to removeBgView in
     * onDismiss.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null &&
                getActivity().getWindow() != null) {
            FrameLayout rootLayout = (FrameLayout) getActivity().getWindow().getDecorView();
            View bgView =
                    rootLayout.findViewById(R.id.img_room_message_fixed_switcher_perform_bg);
            rootLayout.removeView(bgView);
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Used by the IME send action and the Enter key. On a successful send it clears the box, hides
     * the keyboard and closes the dialog. If the parent or ChatLimitController is missing, or the
     * send is refused, everything stays as it was.
     */
    private void sendMessage() {
        BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
        if (fragment == null) {
            return;
        }
        String content = inputContent.getText().toString();
        ChatLimitController mChatLimitController =
                (ChatLimitController) fragment.getControllerByName(ChatLimitController.class
                                                                           .getName());
        if (mChatLimitController != null && mChatLimitController.sendMessage(content)) {
            inputContent.setText("");
            SoftKeyboardWatcher.hideKeyboardFromView(inputContent);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriptions last for the whole
        // fragment lifetime, including the times when no view exists.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog window uses the RoomChatDialog style.
        return new Dialog(getActivity(), R.style.RoomChatDialog);
    }

    @Override
    @SuppressLint({"InflateParams", "WrongViewCast"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Turns off RoomAdminInterpreter popups while this dialog has a view; onDestroyView turns
        // them back on.
        RoomAdminInterpreter.popupEnabled = false;
        // Inflated without a parent because the dialog window hosts the root, so no container
        // layout params are applied.
        rootView = inflater.inflate(R.layout.fragment_room_msg_dialog, null);

        layoutRoomMessage = rootView.findViewById(R.id.layout_room_message);
        topView = rootView.findViewById(R.id.layout_room_msg_dialog_top);
        defaultBadgeText = rootView.findViewById(R.id.tv_default_badge);
        defaultBadgeImage = rootView.findViewById(R.id.img_default_badge);

        RelativeLayout contentLayout = rootView.findViewById(R.id.fl_content);
        chatInputLayout = rootView.findViewById(R.id.layout_chat_input);
        inputContent = rootView.findViewById(R.id.input_content);
        // The box's Editable comes from a factory bound to AtNickManager, the same manager that
        // builds the at-nick spans below and adjusts the selection on delete.
        inputContent.setEditableFactory(new NoCopyEditableFactory(AtNickManager.getInstance()));
        inputContent.setSingleLine();
        smileyButton = rootView.findViewById(R.id.btn_chat_smiley);
        hotWordText = rootView.findViewById(R.id.tv_chat_audio_hall_hot_word);
        hotWordLayout = rootView.findViewById(R.id.audio_hall_hot_word_layout);
        hotWordRedPoint = rootView.findViewById(R.id.iv_audio_hall_hot_word_red_point);
        settingButton = rootView.findViewById(R.id.btn_chat_setting);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        bunShoutText = rootView.findViewById(R.id.tv_bun_shout);
        bunShoutLayout = rootView.findViewById(R.id.layout_bun_shout);
        roleDanmukuNameText = rootView.findViewById(R.id.tv_role_danmuku_name);
        voiceChatButton = rootView.findViewById(R.id.iv_voice_chat);
        danmuRecommendLayout = rootView.findViewById(R.id.layout_danmu_recommend);
        memberEntranceStub = rootView.findViewById(R.id.vs_audio_hall_member_entrance);

        // The panel views are created here because initChatPanel, called further down, registers
        // them. The red point has to exist before any bun-shout click can forward to it.
        initSmileyView();
        initChatSettingView();
        initVoiceRecognition();
        initHotWordView();
        initDanmuRecommend();
        addBunShoutRedPoint();
        refreshHotWordEntry();

        bunShoutText.setOnClickListener(hotWordClickListener);
        // Losing the soft keyboard from the edit box is treated as closing the dialog; see
        // onSoftInputHidden.
        inputContent.setOnHideSoftInputListener(this::onSoftInputHidden);
        inputContent.setOnEditorActionListener((v, actionId, event) ->
                onEditorAction(v, actionId, event));
        inputContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change passes the whole current text to the recommend controller so it can
                // pick its hint type.
                String inputString = inputContent.getText().toString();

                if (danmuManager != null) {
                    danmuManager.setHintType(inputString);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Reapplies the theme's secondary color on each change.
                    inputContent.setTextColor(getTextColor(RoomMessageDialogFragment.this));
                }
            }
        });
        // Runs before the edit box handles the key, so AtNickManager can adjust the selection
        // around an at-nick. Returning false lets the normal delete continue.
        inputContent.setOnKeyListener(RoomMessageDialogFragment::onInputKey);
        // 空白区域点击事件
        contentLayout.setOnClickListener(voiceClickListener);

        // Restores the draft that onDismiss saved, rebuilding its at-nick spans, and puts the
        // cursor at the end of the stored string.
        String gameRoomChat = GameRoomChatConfig.getGameRoomChat();
        inputContent.setText(AtNickManager.getInstance().buildSpannable(gameRoomChat));
        inputContent.setSelection(gameRoomChat.length());
        // Needs the dialog window and all the panel views created above.
        initChatPanel();
        refreshRoleBarrage();
        // Posts GameRoomEvent type 136 on EventBus once the view is built.
        EventBus.getDefault().post(new GameRoomEvent(136));

        // From here on, AtNickManager reports new spans to onSpanCreated; onDestroyView clears
        // this listener.
        AtNickManager.getInstance().setListener(this);
        // Applies the channel's current theme before first layout. Bun-shout visibility is then
        // checked again now that bunShoutLayout exists.
        onThemeChanged(ChannelDataController.getCydeLia());
        updateBunShoutVisibility();
        return rootView;
    }

    /**
     * Gets the face panel from FaceService and falls back to an empty View, so the panel helper
     * always receives a non-null view. The view is measured with unspecified specs before it is
     * registered. For a numeric uid it also requests the wealth level; a non-numeric uid skips
     * that request.
     */
    private void initSmileyView() {
        if (getActivity() == null) {
            return;
        }
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService != null) {
            smileyView = faceService.createFaceGameSmileyView(getActivity(), this, inputContent,
                    smileyClickListener, faceShopClickListener, smileyCallback);
        }
        if (smileyView == null) {
            smileyView = new View(getActivity());
        }
        smileyView.measure(measureSpec, measureSpec);
        String uid = UserDataManager.getUidStr();
        if (StringUtils.isNumber(uid)) {
            int uidValue = StringUtils.toInt(uid);
            UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (navigator != null) {
                navigator.fetchWealthLevel(uidValue);
            }
        }
    }

    /**
     * Shows the role-name prefix and a green setting button only when all three conditions hold:
     * roleType is above 0, the live game type equals the manager's game type, and the config
     * contains that role. Otherwise the prefix hides and the setting button gets the grey style.
     * For example, a role whose entry is named X shows "X:".
     */
    private void refreshRoleBarrage() {
        RoleBarrageConfigSummary configSummary = RoleBarrageManager.getInstance().getConfigSummary();
        int role = RoleBarrageManager.getInstance().roleType;
        if (role > 0 &&
            ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType() == RoleBarrageManager.getInstance().gameType
            && RoleBarrageManager.getInstance().containsRoleType(role)) {
            RoleBarrageConfigSummary.RoleDanmakuConfigInfo info = configSummary.infoHashMap.get(role);
            roleDanmukuNameText.setVisibility(View.VISIBLE);
            roleDanmukuNameText.setText(StringUtils.format("%s:", info.name));
            settingButton.setTextColor(ResHelper.getColor2(R.color.white));
            settingButton.setBackgroundResource(R.drawable.bg_green_round_rect);
        } else {
            roleDanmukuNameText.setVisibility(View.GONE);
            settingButton.setTextColor(ResHelper.getColor2(R.color.color_666666));
            settingButton.setBackgroundResource(R.drawable.bg_202020_rounded_rectangle);
        }
    }

    /**
     * Hides bun-shout in special mode and shows it otherwise.
     */
    private void updateBunShoutVisibility() {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            UiTools.setViewVisibility(bunShoutLayout, View.GONE);
        } else {
            UiTools.setViewVisibility(bunShoutLayout, View.VISIBLE);
        }
    }

    /**
     * Recycles the bitmap only when the soft reference still holds it. It then clears and nulls
     * the reference, so a second call does nothing.
     */
    private void releaseBitmap() {
        if (bitmapRef != null) {
            BitmapDrawable bd = bitmapRef.get();
            if (bd != null) {
                Bitmap bitmap = bd.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmapRef.clear();
            bitmapRef = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        releaseBitmap();
    }

    /**
     * Undoes the global effects of onCreateView: re-enables admin popups, releases the recommend
     * controller, cancels every pending handler post, drops the AtNickManager listener and
     * releases the panel helper. These run before the superclass call.
     */
    @Override
    public void onDestroyView() {
        RoomAdminInterpreter.popupEnabled = true;

        if (danmuManager != null) {
            danmuManager.release();
        }

        mainHandler.removeCallbacksAndMessages(null);
        AtNickManager.getInstance().clearListener();

        if (chatPanelHelper != null) {
            chatPanelHelper.release();
            chatPanelHelper = null;
        }
        super.onDestroyView();
    }

    /**
     * Stops voice capture, closes the tips popup and removes the background view. It saves the
     * draft both to GameRoomChatConfig, for the next onCreateView, and to ChatInputController, for
     * the room's own input line.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (voiceRecognizer != null) {
            voiceRecognizer.reset();
            voiceRecognizer.setListening(false);
        }
        dismissTipsPopup();

        String content = inputContent.getText().toString();
        removeBgView();
        GameRoomChatConfig.setGameRoomChat(content);
        // At-nick records are cleared only when the draft is empty or blank. A draft with text
        // keeps them in place.
        if (!StringUtils.hasText(content)) {
            AtNickManager.getInstance().clearNicks();
        }
        BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
        if (fragment != null) {
            ChatInputController mChatInputController =
                    (ChatInputController) fragment.getControllerByName(ChatInputController.class.getName());
            if (mChatInputController != null) {
                mChatInputController.setInputText(content);
            }
        }
        super.onDismiss(dialog);
    }

    /**
     * Falls back to the top activity when this fragment no longer has one, so the background view
     * can still be removed when dismissal happens after detach.
     */
    private void removeBgView() {
        FrameLayout rootLayout = null;
        if (getActivity() != null && getActivity().getWindow() != null) {
            rootLayout = (FrameLayout) getActivity().getWindow().getDecorView();
        } else if (AppContext2.getTopActivity() != null
                && AppContext2.getTopActivity().getWindow() != null) {
            rootLayout = (FrameLayout) AppContext2.getTopActivity().getWindow().getDecorView();
        }

        if (rootLayout != null) {
            View bgView =
                    rootLayout.findViewById(R.id.img_room_message_fixed_switcher_perform_bg);
            rootLayout.removeView(bgView);
        }
    }

    /**
     * Reads the color from the fragment it is given; the text watcher passes the enclosing
     * instance.
     */
    private static int getTextColor(RoomMessageDialogFragment fragment) {
        return fragment.secondaryTextColor;
    }

    /**
     * Uses EventBus's default posting thread mode, so it runs on whichever thread posts the event.
     * Each event clears the draft in the box, ChatInputController and AtNickManager.
     */
    @Subscribe
    public void onEvent(ChatLimitController.ChatSentEvent event) {
        clearInputAndNotify();
    }

    /**
     * The dialog never stays open across a pause: the keyboard is hidden, any pending hide check
     * is cancelled and the dialog closes.
     */
    @Override
    public void onPause() {
        super.onPause();
        SoftKeyboardWatcher.hideKeyboardFromView(inputContent);
        mainHandler.removeCallbacks(hideRunnable);
        dismissAllowingStateLoss();
    }

    /**
     * Keyboard mode asks the window to show the soft keyboard at once. Other modes set resize
     * only, so a panel can appear without the keyboard.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window dialogWindow = getDialog().getWindow();
        if (inputMode == MODE_KEYBOARD) {
            dialogWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has built chatPanelHelper, which focusInput and switchInputMode
        // both need.
        initState();
        initBadgeAndMember(rootView);
    }

    /**
     * MODE_HOT_WORD and unknown values fall to default and do nothing, leaving the panels as
     * initChatPanel set them.
     */
    private void initState() {
        switch (inputMode) {
            case MODE_KEYBOARD:
                focusInput();
                break;
            case MODE_SMILEY:
                // Focus moves to the input layout rather than the edit box before the panel
                // switches.
                chatInputLayout.requestFocus();
                refreshSmileyData();
                switchInputMode(MODE_SMILEY);
                break;
            case MODE_VOICE:
                chatInputLayout.requestFocus();

                switchInputMode(MODE_VOICE);
                break;
            case MODE_CHAT_SETTING:
                chatInputLayout.requestFocus();
                switchInputMode(MODE_CHAT_SETTING);
                break;
            default:
                break;
        }
    }

    /**
     * Posts to the edit box, so the keyboard request runs after the view is attached. Nothing
     * happens when no panel helper exists.
     */
    private void focusInput() {
        if (chatPanelHelper != null) {
            if (inputContent != null) {
                inputContent.post(this::ensureKeyboardShown);
            }
        }
    }

    private void ensureKeyboardShown() {
        if (chatPanelHelper != null) {
            chatPanelHelper.ensureKeyboardShown();
        }
    }

    /**
     * Null until a theme is received; updateSecondaryColor skips tinting while it is null.
     */
    @Nullable
    private CydeLia cydeLia;

    /**
     * A null theme is stored but changes no colors, so the views keep their last look.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.cydeLia = theme;
        if (theme != null) {
            this.secondaryTextColor = theme.bottom.secondaryAnnTxtColor;
            CydeLiaHelper.setFillColorKeepStroke(topView, theme.common.pageBgColor);
            CydeLiaHelper.setFillColorKeepStroke(settingButton, theme.bottom.dividerBlockColor);
            CydeLiaHelper.setFillColorKeepStroke(bunShoutText, theme.bottom.dividerBlockColor);
            CydeLiaHelper.setFillColorKeepStroke(chatInputLayout, theme.bottom.dividerBlockColor);
            CydeLiaHelper.setFillColorKeepStroke(hotWordText, theme.bottom.dividerBlockColor);
            CydeLiaHelper.retintBackground(defaultBadgeImage, this.secondaryTextColor);
            CydeLiaHelper.retintBackground(smileyButton, this.secondaryTextColor);
            CydeLiaHelper.setImageTint(voiceChatButton, this.secondaryTextColor);
            CydeLiaHelper.setTextAndHintColor(settingButton, this.secondaryTextColor);
            CydeLiaHelper.setTextAndHintColor(hotWordText, this.secondaryTextColor);
            CydeLiaHelper.setTextAndHintColor(bunShoutText, this.secondaryTextColor);
            CydeLiaHelper.setTextAndHintColor(defaultBadgeText, this.secondaryTextColor);
            CydeLiaHelper.setTextAndHintColor(inputContent, this.secondaryTextColor);
        }
    }

    /**
     * Registers the smiley, chat-setting and hot-word views under their mode ids, with
     * bottomLayout as their container and the three buttons as their triggers. The helper does not
     * resize the window. The chat-setting view then receives the helper.
     */
    private void initChatPanel() {
        chatPanelHelper = ChatPanelHelper.createWithWindow(getActivity(), getDialog().getWindow())
                .setMode(4)
                .addPanelView(MODE_SMILEY, smileyView)
                .addPanelView(MODE_CHAT_SETTING, this.chatSettingView)
                .addPanelView(MODE_HOT_WORD, hotWordView)
                .setPanelView(layoutRoomMessage)
                .bindToPanelContent2(bottomLayout)
                .bindEditText(inputContent)
                .bindPanelTrigger(MODE_SMILEY, smileyButton)
                .bindPanelTrigger(MODE_CHAT_SETTING, settingButton)
                .bindPanelTrigger(MODE_HOT_WORD, hotWordText)
                .setResizeWindow(false)
                .apply();
        if (this.chatSettingView != null) {
            this.chatSettingView.setChatPanelHelper(this.chatPanelHelper);
        }

        // Every trigger click ends in onChatPanelAction, which keeps inputMode in step with the
        // helper.
        chatPanelHelper.addExclusiveId(MODE_SMILEY);
        chatPanelHelper.setPanelItemListener((v) -> onChatPanelAction(v));
    }

    /**
     * Maps the clicked view id to a new inputMode. The settings and hot-word triggers go to their
     * mode only from keyboard and go back to keyboard from any other mode; the smiley button goes
     * to smiley from every mode except smiley itself. For example, from MODE_SMILEY a hot-word
     * click gives MODE_KEYBOARD. Any other id, including the edit box, means keyboard.
     */
    private void onChatPanelAction(int v) {
        if (v == R.id.input_content) {
            inputMode = MODE_KEYBOARD;
        } else if (v == R.id.btn_chat_smiley) {
            if (inputMode != MODE_SMILEY) {
                inputMode = MODE_SMILEY;
            } else {
                inputMode = MODE_KEYBOARD;
            }
            if (inputMode == MODE_SMILEY) {
                reportSmileyClick();
            }
        } else if (v == R.id.btn_chat_record) {
            if (inputMode == MODE_KEYBOARD) {
                inputMode = MODE_VOICE;
            } else {
                inputMode = MODE_KEYBOARD;
            }
        } else if (v == R.id.btn_chat_setting) {
            if (inputMode == MODE_KEYBOARD) {
                inputMode = MODE_CHAT_SETTING;
            } else {
                inputMode = MODE_KEYBOARD;
            }
        } else if (v == R.id.tv_chat_audio_hall_hot_word) {
            // Reports whether the red point was visible at the moment of the click, before the
            // code below may hide it.
            HotWordStats.INSTANCE.reportRedPointClick(hotWordRedPoint != null &&
                                                              hotWordRedPoint.getVisibility() == View.VISIBLE);
            if (hotWordView.getVisibility() == View.VISIBLE) {
                HotWordStats.INSTANCE.reportTypeClick(true, 3);
            }
            if (inputMode == MODE_KEYBOARD) {
                inputMode = MODE_HOT_WORD;
                // Marks hot words as used for this uid, so refreshHotWordVisibility hides the red
                // point from now on. StateHolder value 2 is then posted.
                AppConfig.setSolneNiaHotWordUsed(UserDataManager.getUidStr(), true);
                refreshHotWordVisibility();
                EventBus.getDefault().post(new StateHolder(2));
            } else {
                inputMode = MODE_KEYBOARD;
            }

        } else {
            inputMode = MODE_KEYBOARD;
        }
        // The icon always follows the final mode.
        refreshInputModeIcon();
    }

    /**
     * Closes the tips and the room's input popup and hides the keyboard. It then dismisses 200 ms
     * later through the overriding dismiss, which also removes the background view.
     */
    private void onSoftInputHidden() {
        dismissTipsPopup();
        BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
        if (fragment != null) {
            ChatInputController mChatInputController =
                    (ChatInputController) fragment.getControllerByName(ChatInputController.class.getName());
            if (mChatInputController != null) {
                mChatInputController.dismissPopup();
            }

        }
        SoftKeyboardWatcher.hideKeyboardFromView(inputContent);
        mainHandler.postDelayed(RoomMessageDialogFragment.this::dismiss, 200);
    }

    /**
     * Sends on the IME send action or on an Enter key event; any other action returns false so
     * default handling continues. A null event with another action id is not treated as a send.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND &&
                (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        sendMessage();
        return true;
    }

    /**
     * Only a key-down of delete or forward delete adjusts the selection; every other key passes
     * through untouched.
     */
    private static boolean onInputKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_FORWARD_DEL || keyCode == KeyEvent.KEYCODE_DEL)) {
            if (v instanceof EditText) {
                AtNickManager.adjustSelection(((EditText) v).getText());
            }
        }
        return false;
    }

    /**
     * When speech recognition is off, the mic button is hidden and voiceRecognizer stays null,
     * which later uses check. Otherwise the recognizer is bound to the mic button and the edit
     * box. While speech runs, the input background changes and ChatInputController shows its
     * popup.
     */
    private void initVoiceRecognition() {
        if (!SpeechConfig.isSpeechRecognizeEnabled()) {
            voiceChatButton.setVisibility(View.GONE);
            return;
        }
        BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
        ChatInputController mChatInputController = null;
        if (fragment != null) {
            mChatInputController =
                    (ChatInputController) fragment.getControllerByName(ChatInputController.class.getName());
        }

        this.voiceRecognizer = SpeechConfig.createListener();
        this.voiceRecognizer.setVisible(true);
        // Final copy for the anonymous listener. It is null when the parent or the controller is
        // missing, and every callback checks for that.
        ChatInputController controllerRef = mChatInputController;
        this.voiceRecognizer.bindViews(
                this, voiceChatButton, inputContent, new EmptySpeechEventListener() {
                    @Override
                    public void onSpeechStart() {
                        chatInputLayout.setBackgroundResource(
                                R.drawable.bg_room_chat_input_voice_recognition_transparent);
                        if (controllerRef != null) {
                            controllerRef
                                    .showPopup(
                                            voiceChatButton,
                                            voiceRecognizer,
                                            bunShoutClickListener);
                        }
                        // Starting speech marks the tips as seen, so later openings skip the
                        // delayed tips popup.
                        AppConfig.setVoiceChatTips(true);
                    }

                    @Override
                    public void onSpeechStop() {
                        chatInputLayout.setBackgroundResource(
                                R.drawable.bg_20p_000000_rectangle);
                        if (controllerRef != null) {
                            controllerRef.dismissPopup();
                        }
                    }

                    @Override
                    public void onPopupCountChanged(int count) {
                        if (controllerRef != null) {
                            controllerRef.setPopupCount(count);
                        }
                    }
                });

        // Users who have not seen the tips get the popup one second after setup. The post is
        // cancelled if the view is destroyed first.
        if (!AppConfig.getVoiceChatTips()) {
            mainHandler.postDelayed(
                    RoomMessageDialogFragment.this::showVoiceTips, 1000);
        }
    }

    /**
     * Static because it only touches the AtNickManager singleton.
     */
    private static void sendNickToInput(NickModel nickModel) {
        AtNickManager.getInstance().addNick(nickModel);
    }

    /**
     * Switches the helper's panel without changing inputMode, which show3 has already set.
     */
    private void switchInputMode(int mode) {
        if (chatPanelHelper != null) {
            chatPanelHelper.switchPanel(mode);

        }

        refreshInputModeIcon();
    }

    /**
     * Closes any earlier popup first, so only one is ever shown, anchors the new one above the mic
     * button and marks the tips seen.
     */
    private void showVoiceTips() {
        dismissTipsPopup();
        tipsPopup = new VoiceChatTipsPopup(getContext());
        tipsPopup.showAbove(voiceChatButton);
        AppConfig.setVoiceChatTips(true);
    }

    private void dismissTipsPopup() {
        if (tipsPopup != null) {
            tipsPopup.dismiss();
            tipsPopup = null;
        }
    }

    /**
     * Moves the cursor to the end before inserting, so a nick is always appended rather than
     * placed at the old cursor. For example, "hi" with the cursor at 0 becomes "hi" followed by
     * the span.
     */
    @Override
    public void onSpanCreated(SpannableString span, String nick) {
        if (inputContent != null) {
            inputContent.setSelection(inputContent.getText().length());
            int cursorPosition = inputContent.getSelectionStart();
            inputContent.getText().insert(cursorPosition, span);
        }
    }


    /**
     * 显示默认徽章
     */
    private void showDefaultBadge() {
        UiTools.setViewVisibility(fansBadgeView, View.GONE);
        UiTools.setViewVisibility(defaultFansBadge, View.VISIBLE);
    }

    /**
     * The entry shows only when isModeSeven is true and the hot-word list is non-empty. Otherwise
     * the whole layout hides and no exposure is reported.
     */
    private void refreshHotWordEntry() {
        if (!ChannelDataController.getInstance().isModeSeven()) {
            UiTools.setViewVisibility(hotWordLayout, View.GONE);
            return;
        }

        List<String> hotWords = GameRamData.mHotWords;
        // A null list and an empty list take the same path.
        if (hotWords == null || hotWords.size() <= 0) {
            UiTools.setViewVisibility(hotWordLayout, View.GONE);
            return;
        }

        UiTools.setViewVisibility(hotWordLayout, View.VISIBLE);

        if (hotWordView != null) {
            hotWordView.refresh();
        }

        refreshHotWordVisibility();

        if (!hotWordsChecked) {
            HotWordStats.INSTANCE.reportRedPointExpose(hotWordRedPoint != null &&
                                                               hotWordRedPoint.getVisibility() == View.VISIBLE);
        }
        hotWordsChecked = true;
    }

    /**
     * 刷新热词红点的显隐
     */
    private void refreshHotWordVisibility() {
        // The red point shows only when hot words exist and this uid, "0" if none, has not used
        // them yet.
        List<String> hotWords = GameRamData.mHotWords;
        if (hotWords == null || hotWords.size() <= 0) {
            UiTools.setViewVisibility(hotWordRedPoint, View.GONE);
        } else {
            boolean used = AppConfig.getSolneNiaHotWordUsed(UserDataManager.getUidStr("0"));
            if (!used) {
                UiTools.setViewVisibility(hotWordRedPoint, View.VISIBLE);
            } else {
                UiTools.setViewVisibility(hotWordRedPoint, View.GONE);
            }
        }
    }

    /**
     * Adds the plugin icon from GamePluginService to the bun-shout layout, sized and placed by
     * dimens and aligned to the right edge of the bun-shout text. Without an activity or the
     * service, bunShoutLayoutRedPoint stays null.
     */
    private void addBunShoutRedPoint() {
        GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
        if (getActivity() != null && service != null) {
            bunShoutLayoutRedPoint = service.createPluginIcon(getActivity());
            if (bunShoutLayout != null &&
                    bunShoutLayoutRedPoint != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ResHelper.getDimensionPixelSize2(
                                R.dimen.play_bun_shout_red_point_view_width),
                        ResHelper.getDimensionPixelSize2(
                                R.dimen.play_bun_shout_red_point_view_height));
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_bun_shout);
                layoutParams.topMargin =
                        ResHelper.getDimensionPixelSize2(
                                R.dimen.play_bun_shout_red_point_view_top_margin);
                layoutParams.rightMargin = ResHelper.getDimensionPixelSize2(
                        R.dimen.play_bun_shout_red_point_view_right_margin);

                bunShoutLayout.addView(bunShoutLayoutRedPoint, layoutParams);
            }
        }
    }

    /**
     * Without an activity the view stays null, and initChatPanel then skips setChatPanelHelper.
     */
    private void initChatSettingView() {
        if (getActivity() == null) {
            return;
        }
        chatSettingView = new ChatSettingView(getActivity());
    }

    /**
     * Needs both an activity and a parent fragment; otherwise hotWordView stays null.
     */
    private void initHotWordView() {
        if (getActivity() != null && getParentFragment() != null) {
            hotWordView = new SolneNiaHotWordView(getParentFragment(), getActivity());
        }
    }

    /**
     * A picked recommendation is sent straight through ChatLimitController. The dialog then clears
     * and closes whether or not the send succeeded, unlike sendMessage, which keeps the text when
     * a send is refused.
     */
    private void initDanmuRecommend() {
        if (!DanmakuConfig.getDanmuRecommendSwitch(UserDataManager.getUidStr()) || !DanmuRecommendController.shouldShowRecommend()) {
            return;
        }

        if (danmuManager == null) {
            danmuManager = new DanmuRecommendController();
        }

        danmuManager.init(danmuRecommendLayout, new DanmuRecommendController.OnRecommendItemClickListener() {
            @Override
            public void onItemClick(String content) {
                BaseRoomFragment fragment = (GameRoomFragment) getParentFragment();
                if (fragment == null) {
                    return;
                }
                ChatLimitController mChatLimitController =
                        (ChatLimitController) fragment.getControllerByName(ChatLimitController.class
                                                                                   .getName());
                if (mChatLimitController != null) {
                    mChatLimitController.sendMessage(content);
                }
                inputContent.setText("");
                SoftKeyboardWatcher.hideKeyboardFromView(inputContent);
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Chooses one of two entries. If SolneNiaView reports followed and the room is in special
     * mode, both badges hide and the member entrance is inflated and observed with this fragment
     * as owner. Otherwise the fans badge is filled in and made clickable.
     */
    private void initBadgeAndMember(View rootView) {

        defaultFansBadge = rootView.findViewById(R.id.iv_default_fans_badge);
        fansBadgeView = rootView.findViewById(R.id.fans_badgeview);

        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null && solneNiaView.isFollowed() && ChannelDataController.getInstance().isSpecialMode()) {
            UiTools.setViewVisibility(defaultFansBadge, View.GONE);
            UiTools.setViewVisibility(fansBadgeView, View.GONE);
            if (memberEntranceStub != null) {
                // A ViewStub can inflate only once. The stub is looked up again in each
                // onCreateView, and this method runs once per created view.
                ViewGroup memberView = (ViewGroup) memberEntranceStub.inflate();
                memberEntranceIcon = memberView.findViewById(R.id.iv_audio_hall_member_entrance);
                memberEntranceText = memberView.findViewById(R.id.tv_audio_hall_member_entrance);
                memberView.setOnClickListener(this::onMemberEntranceClick);
                solneNiaView.observeMembers(
                        this,
                        this::updateMemberEntrance);
            }
        } else {
            LinearLayout fansBadgeLayout = rootView.findViewById(R.id.layout_fans_badge);
            if (fansBadgeLayout != null) {
                fansBadgeLayout.setOnClickListener(fansBadgeClickListener);
            }
            initFansBadge();
        }
    }

    /**
     * A null member changes nothing. A positive icon resource from MemberIconResolver shows that
     * icon with the text hidden; zero or less shows the not-member icon along with its text.
     */
    private void updateMemberEntrance(@Nullable SolneNiaMemberModel member) {
        if (member != null) {
            int iconRes = MemberIconResolver.getMemberIconRes(member.getLevel(), member.rank);
            if (iconRes > 0) {
                if (memberEntranceIcon != null) {
                    memberEntranceIcon.setImageResource(iconRes);
                }
                UiTools.setViewVisibility(memberEntranceText, View.GONE);
            } else {
                if (memberEntranceIcon != null) {
                    memberEntranceIcon.setImageResource(R.drawable.icon_audio_hall_not_member);
                }
                UiTools.setViewVisibility(memberEntranceText, View.VISIBLE);
            }
        }
    }

    private void onMemberEntranceClick(View clicked) {
        closeFansPanel();
    }

    /**
     * Clears SolneNiaView's link list and hides the keyboard; without the service, nothing
     * happens.
     */
    private void closeFansPanel() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.clearLinkList();
            SoftKeyboardWatcher.hideKeyboardFromView(inputContent);
        }
    }

    /**
     * Reads the simplified badge JSON. A badgeInfo object shows the real badge with its name,
     * level and parsed custom data; a missing object or a JSONException shows the default badge.
     * The opt getters return defaults for absent keys instead of throwing. Called again on
     * FansClubEvent type 8.
     */
    private void initFansBadge() {

        try {
            JSONObject fansInfo = UserInfoJsonBuilder.getUserBadgeInfoSimplified();
            if (fansInfo != null) {
                JSONObject badgeInfo = fansInfo.optJSONObject("badgeInfo");
                if (badgeInfo != null) {
                    String badgeName = badgeInfo.optString("badgename");
                    // custom_info is a JSON string stored inside badgeInfo and is parsed
                    // separately into CustomBadgeInfoModel.
                    CustomBadgeInfoModel badgeInfoModel = JsonModel.parseObject(badgeInfo.optString("custom_info"), CustomBadgeInfoModel.class);
                    int level = badgeInfo.optInt("level");

                    UiTools.setViewVisibility(fansBadgeView, View.VISIBLE);
                    UiTools.setViewVisibility(defaultFansBadge, View.GONE);
                    if (fansBadgeView != null) {
                        fansBadgeView.setBadge(badgeName, level, badgeInfoModel);
                    }
                } else {
                    showDefaultBadge();
                }
            } else {
                showDefaultBadge();
            }

        } catch (JSONException e) {
            Logger.error("FansClubController",
                         "initBadgeView error : " + e.toString(),
                         false);
            showDefaultBadge();
        }
    }

    /**
     * Applies the new theme, then redraws the smiley icon, which retints it with the new color.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
        refreshInputModeIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateHolder event) {
        if (event.value == 1) {
            refreshHotWordEntry();
        }
    }

    /**
     * Type 82 closes the dialog through the overriding dismiss. The type 136 that onCreateView
     * posts does not match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        if (event.type == 82) {
            dismiss();
        }
    }

    /**
     * A hidden keyboard closes the dialog only in keyboard mode. With a panel mode active, the
     * keyboard going down leaves the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyBoardStateEvent event) {
        if (!event.isShow() && inputMode == MODE_KEYBOARD) {
            dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FansClubEvent event) {
        // Type 8 reads the badge info again and redraws the fans badge.
        if (event.type == 8) {
            initFansBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSettingEvent event) {
        // Type 1 re-checks the role prefix and the setting-button style.
        if (event.type == 1) {
            refreshRoleBarrage();
        }
    }
}
