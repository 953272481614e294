/*
 * Chat-bar fragment for a game room. It inflates its layout once and adds a bottom bar. When its
 * view is created it registers for EventBus events, wires the chat input to a click handler and
 * passes the view to the parent GameRoomFragment's room controller. A tap on the input, or a
 * soft-keyboard event that replays that tap, saves the current input text to GameRoomChatConfig
 * and sends through the base class. Without a TCP login it opens the login screen instead. The
 * EventBus registration made in onViewCreated is released in onDestroyView.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.event.SoftKeyboardEvent;
import com.netease.cc.activity.channel.game.fragment.mainfragment.RoomMessageDialogFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.SytaVexInputDialogFragment;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.ui.common.DebouncedOnClickListener;

import app.roomconfig.GameRoomChatConfig;

import app.log3.TrackingIds;

import app.component.ServiceRegistry;

import app.services.AccountManager;

import room.controller.RoomPanelController;

import dialog.DialogHelper;

import cydelia.ThemeEvent;

import app.stats2.ClickEventJsonBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SytaVexMessageFragment extends BaseMessageFragment {

    private RelativeLayout rootView;
    private TextView inputText;
    private RoomMsgViewModel messageHelper;
    private AtomicBoolean isProcessing = new AtomicBoolean(false);
    private View inputChatView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static accessor for the chat input view, which is null until onViewCreated has run.
     */
    public static TextView getInputText(SytaVexMessageFragment messageFragment) {
        return messageFragment.inputText;
    }

    /**
     * inputText and the view given the click listener are the same layout_input_chat view.
     * RoomPanelController fills the gift-logo container only when both the container and the
     * service exist.
     */
    private void initInputViews(View view) {
        inputText = view.findViewById(R.id.layout_input_chat);
        ViewGroup btnGiftLogo = view.findViewById(R.id.btn_gift_logo);

        RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
        if (btnGiftLogo != null && roomPanelController != null) {
            roomPanelController.showInContainer(btnGiftLogo, false);
        }
    }

    /**
     * The bottom bar is inflated without a parent and then added into the
     * layout_channel_game_message_bottom frame.
     */
    private void addBottomMessageView(LayoutInflater inflater, View view) {
        View bottomView = inflater.inflate(R.layout.layout_team_game_msg_bottom, null);
        FrameLayout container = view.findViewById(R.id.layout_channel_game_message_bottom);
        container.addView(bottomView);
    }

    @Override
    public void sendWithNick(GameRoomFragment parentFragment, int status, NickModel nickModel) {
        // Opens the input dialog, and the parent fragment, status and nick arguments are not used
        // here.
        SytaVexInputDialogFragment.Launcher.show(getActivity(), getFragmentManager());
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {

    }

    /**
     * ThemeEvent is delivered on the main thread and passed on to onThemeChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    /**
     * The view id picks the action. The chat input sends with mode 0, and the face icon sends with
     * mode 1 plus a click tracking event. In both cases the current input text is stored first.
     */
    private DebouncedOnClickListener clickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // The cast fails for a parent fragment of another type, while a null parent passes
            // through as null.
            final GameRoomFragment parentFragment = ((GameRoomFragment) getParentFragment());
            if (UserConfig.isTcpLogin()) {
                if (view.getId() == R.id.layout_input_chat) {
                    GameRoomChatConfig.setGameRoomChat(inputText != null ? inputText.getText().toString() : "");
                    sendWithoutNick(parentFragment, 0);
                } else if (view.getId() == R.id.iv_face) {
                    GameRoomChatConfig.setGameRoomChat(inputText != null ? inputText.getText().toString() : "");
                    sendWithoutNick(parentFragment, 1);
                    ClickEventJsonBuilder.newBuilder()
                            .setEventIdAndCommon("clk_new_1_18_2")
                            .addEventClassify("移动端直播间", "聊天栏", "点击")
                            .addLogFrom(TrackingIds.join("N22117", "280027"))
                            .send();
                }
            } else {
                // Without a TCP login, the login screen opens with a source tag for the tapped
                // view. Any other view id passes an empty source.
                if (getActivity() != null) {
                    AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                    if (accountManager != null) {
                        String loginSource = "";
                        if (view.getId() == R.id.iv_face) {
                            loginSource = "mob_room_expression";
                        } else if (view.getId() == R.id.layout_input_chat) {
                            loginSource = "mob_room_msg_input";
                        }
                        accountManager.showRoomLoginFragment(getActivity(), loginSource);
                    }
                }
            }
        }
    };

    /**
     * Needs inputChatView to be set, so it runs after the findViewById in onViewCreated.
     */
    public void setupClickListeners() {
        inputChatView.setOnClickListener(clickListener);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused on later calls, so the layout and
        // bottom bar are built once per fragment instance. The view returned is the one with the
        // root_view id.
        if (rootView == null) {

            View view = inflater.inflate(R.layout.fragment_team_audio_message, null);
            rootView = view.findViewById(R.id.root_view);
            addBottomMessageView(inflater, view);

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop reaching this fragment
        // once its view is gone.
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardEvent event) {
        // When the keyboard shows, a tap on the chat input is replayed and goes through the same
        // login check and send path. It is skipped when a RoomMessageDialogFragment is already
        // open, so a second input does not open.
        if (event.show) {
            if (DialogHelper.findDialogFragment(getFragmentManager(), RoomMessageDialogFragment.class) != null) {
                return;
            }
            inputChatView.performClick();
        }
    }

    @SuppressLint({"InflateParams", "WrongViewCast"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusRegisterUtil.register(this);
        // setupClickListeners uses inputChatView, so the view must be found before it runs.
        inputChatView = view.findViewById(R.id.layout_input_chat);
        initInputViews(view);
        setupClickListeners();

        // Only a GameRoomFragment parent receives the created view through its room controller.
        if(getParentFragment() instanceof GameRoomFragment){
            ((GameRoomFragment) getParentFragment()).getRoomController().onRoomMsgViewCreated(view, savedInstanceState);
        }

    }
}
