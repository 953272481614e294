/*
 * Hosts a game room's chat tab: a message area whose bottom bar holds the chat input, an emoji
 * button, a gift button and a plugin entrance. Tapping the input or emoji button opens the login
 * screen when the user is logged out. When logged in, it stores the typed text and goes through
 * the inherited sendWithoutNick, while sendWithNick opens a RoomMessageDialogFragment. While that
 * dialog is up, a captured store-entrance bitmap decides whether the bottom input and scroll
 * buttons are hidden, and dismissing the dialog brings them back. View setup runs once per
 * instance, guarded by hasInitRoomMsg, and the fragment takes EventBus theme, keyboard and store
 * events between onViewCreated and onDestroyView.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.chat.interpreter.RoomAdminInterpreter;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.event.ChannelStateEvent;
import com.netease.cc.activity.channel.event.SoftKeyboardEvent;
import com.netease.cc.activity.channel.game.fragment.mainfragment.RoomMessageDialogFragment;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;
import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;
import com.netease.cc.activity.channel.game.view.GameEffectPopWin;
import com.netease.cc.activity.channel.roomcontrollers.RoomMineController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.RxUtils;

import androidx.core.view.ViewCompat;

import app.component.ServiceRegistry;
import app.log3.TrackingIds;
import app.roomconfig.GameRoomChatConfig;
import app.services.AccountManager;
import app.services.GamePluginService;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.StringUtils;

import cydelia.ThemeEvent;

import dialog.DialogHelper;

import entranceevent.EntranceThemeEvent;

import giftservice.GiftPanelService;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.StoreEntranceController;

import storeevent.StoreEvent;

import app.chat9.ClickTracker;

import common.OnSingleClickListener;

/**
 * Inherits sendWithoutNick and addDisposable, both used below without being defined here.
 */
public class RoomMessageFragment extends BaseMessageFragment {

    /**
     * Cached across view re-creation: onCreateView inflates only while this is null and otherwise
     * returns the same view.
     */
    private RelativeLayout rootView;
    private ImageView faceButton;
    private TextView inputText;
    private View inputLayout;
    private RoomMsgViewModel msgViewModel;
    /**
     * An instance-level flag, not a view-level one, so once setup has run, every later
     * onViewCreated on this instance skips it; this matches the cached rootView.
     */
    private AtomicBoolean hasInitRoomMsg = new AtomicBoolean(false);
    /**
     * Main-thread handler handed to the plugin entrance view; onDestroy drops anything still
     * queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by the input bar and the emoji button; each branch tells them apart by view id.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override public void onSingleClick(View view) {
            GameRoomFragment gameRoomFragment = (GameRoomFragment) getParentFragment();
            // Logged in: the current input text is saved to GameRoomChatConfig before the dialog
            // opens, with position 0 for the input bar and 1 for the emoji button.
            if (UserConfig.isTcpLogin()) {
                int id2 = view.getId();
                if (id2 == R.id.layout_input_chat) {
                    GameRoomChatConfig.setGameRoomChat(inputText != null ? inputText.getText().toString() : "");
                    sendWithoutNick(gameRoomFragment, 0);
                } else if (id2 == R.id.iv_face) {
                    GameRoomChatConfig.setGameRoomChat(inputText != null ? inputText.getText().toString() : "");
                    sendWithoutNick(gameRoomFragment, 1);
                    // Only the emoji button sends a click tracking event; the input bar does not.
                    ClickEventJsonBuilder.newBuilder()
                            .setEventIdAndCommon("clk_new_1_18_2")
                            .addEventClassify("移动端直播间", "聊天栏", "点击")
                            .addLogFrom(TrackingIds.join("N22117", "280027"))
                            .send();
                }
            } else {
                // Logged out: the login screen is shown with a page name naming the tapped button,
                // and any other view id passes an empty name.
                if (getActivity() == null) {
                    return;
                }
                AccountManager roomLiveControl = ServiceRegistry.getService(AccountManager.class);
                if (roomLiveControl != null) {
                    String pageName = "";
                    int id2 = view.getId();
                    if (id2 == R.id.iv_face) {
                        pageName = "mob_room_expression";
                    } else if (id2 == R.id.layout_input_chat) {
                        pageName = "mob_room_msg_input";
                    }
                    roomLiveControl.showRoomLoginFragment(getActivity(), pageName);
                }
            }
        }
    };

    @Override
    public void sendWithNick(GameRoomFragment gameRoomFragment, int position, NickModel nickModel) {
        // captureStoreEntrance feeds its pair to onEntranceCaptured; the subscription is
        // registered through addDisposable.
        Callable<Pair> callable = () -> captureStoreEntrance(gameRoomFragment);
        io.reactivex.functions.Consumer<Pair> onSubscribe = pair -> onEntranceCaptured(gameRoomFragment, pair);
        DialogInterface.OnDismissListener onDismiss = dialog -> onInputDialogDismiss(gameRoomFragment, dialog);
        addDisposable(RxUtils.subscribeSingle(callable, onSubscribe::accept));
        RoomMessageDialogFragment roomMessageDialogFragment = RoomMessageDialogFragment.newInstance();
        // position is passed on to the dialog, and the dismiss listener restores the bottom bar
        // and posts the closing ChannelStateEvent.
        roomMessageDialogFragment.show3(getActivity(), getFragmentManager(), position, onDismiss);
        // A nick is inserted only when nick and uid are both non-empty and type is not -1; a null
        // nickModel opens the dialog with no nick.
        if (nickModel != null && StringUtils.isNotEmpty(nickModel.nick) && StringUtils.isNotEmpty(nickModel.uid) && nickModel.type != -1) {
            roomMessageDialogFragment.insertNick(nickModel);
            ClickTracker.INSTANCE.reportThird();
        }
        // Registers the open dialog with GameEffectPopWin; the dismiss handler resets it to null.
        GameEffectPopWin.setFragment(roomMessageDialogFragment, true);
        // Paired with ChannelStateEvent(1, false) posted on dismiss.
        EventBus.getDefault().post(new ChannelStateEvent(1, true));
    }

    /**
     * The gift button is bound only when both the layout view and GiftPanelService are present.
     */
    private void initViews(View view) {
        faceButton = view.findViewById(R.id.iv_face);
        inputText = view.findViewById(R.id.input_chat);
        ViewGroup mBtnGiftLogo = view.findViewById(R.id.btn_gift_logo);
        GiftPanelService giftPannelControl = ServiceRegistry.getService(GiftPanelService.class);
        if (mBtnGiftLogo != null && giftPannelControl != null) {
            giftPannelControl.bindGiftButton(mBtnGiftLogo, false);
        }
    }

    /**
     * Inflates the bottom bar with no parent, fills its plugin slot, then appends it to the bottom
     * frame of the message layout.
     */
    private void addBottomLayout(LayoutInflater inflater, View root) {
        View bottomContainer = inflater.inflate(R.layout.layout_room_msg_bottom, null);
        addGalteDex(bottomContainer);
        FrameLayout container = root.findViewById(R.id.layout_channel_game_message_bottom);
        container.addView(bottomContainer);
    }

    /**
     * Adds the plugin entrance view only when the layout has the slot and GamePluginService is
     * registered; otherwise the slot stays empty.
     */
    private void addGalteDex(View bottomContainer) {
        ViewGroup placedContainer = bottomContainer.findViewById(R.id.play_more_act_entrance_in_portrait_container);
        GamePluginService entranceService = ServiceRegistry.getService(GamePluginService.class);
        if (placedContainer != null && entranceService != null) {
            View entrance = entranceService.createPluginView(placedContainer.getContext(), true, handler);
            placedContainer.addView(entrance);
        }
    }

    /**
     * Must run after inputLayout is assigned in onViewCreated, because it is dereferenced without
     * a check, while faceButton may be missing from the layout.
     */
    public void initListeners() {
        inputLayout.setOnClickListener(clickListener);
        if (faceButton != null) {
            faceButton.setOnClickListener(clickListener);
        }

        // The view model is scoped to the parent GameRoomFragment, so it is the same instance the
        // parent and its other children get; onDestroy clears it.
        if (getParentFragment() instanceof GameRoomFragment) {
            msgViewModel = ViewModelProviders.of(getParentFragment()).get(RoomMsgViewModel.class);
        }
    }

    /**
     * With no room fragment or no store controller, view stays null and the null is still passed
     * to captureViewBitmap.
     */
    private static Pair captureStoreEntrance(GameRoomFragment gameRoomFragment) throws Exception {
        String tag = StoreEntranceController.class.getName();
        StoreEntranceController storeEntranceController = gameRoomFragment != null ? (StoreEntranceController) gameRoomFragment.getControllerByName(tag) : null;
        View view = null;
        if (storeEntranceController != null) {
            view = storeEntranceController.getEntranceView(gameRoomFragment.getContainerView());
        }
        // The first element is always true; only the bitmap in second is read by
        // onEntranceCaptured.
        return Pair.create(true, UiTools.captureViewBitmap(view));
    }

    private void onEntranceCaptured(GameRoomFragment gameRoomFragment, Pair p) throws Exception {
        // Nothing is hidden unless a bitmap was produced.
        if ((Bitmap) p.second != null) {
            // INVISIBLE rather than GONE keeps the input bar's layout space while the dialog
            // covers it.
            inputLayout.setVisibility(View.INVISIBLE);

            if (gameRoomFragment != null) {
                ChatScrollButtonsFragment fragment = gameRoomFragment.getController(ChatScrollButtonsFragment.class);
                if (fragment != null) {
                    // Saved here so the dismiss handler's restoreButtons can bring back the same
                    // state.
                    fragment.saveButtonState();
                }
                RoomMineController closeScrollButtonEntrance = gameRoomFragment.getController(RoomMineController.class);
                if (closeScrollButtonEntrance != null) {
                    closeScrollButtonEntrance.setContainerVisible(false);
                }
            }
        }
    }

    /**
     * Runs whether or not onEntranceCaptured hid anything, so every step here is an unconditional
     * reset.
     */
    private void onInputDialogDismiss(GameRoomFragment gameRoomFragment, DialogInterface dialog) {
        inputLayout.setVisibility(View.VISIBLE);
        if (gameRoomFragment != null) {
            // Clears the RoomMsgViewModel scoped to the room fragment each time the dialog closes.
            ViewModelProviders.of(gameRoomFragment).get(RoomMsgViewModel.class).onCleared();
            RoomMineController showScrollButtonEntrance = gameRoomFragment.getController(RoomMineController.class);
            if (showScrollButtonEntrance != null) {
                showScrollButtonEntrance.setContainerVisible(true);
            }
            ChatScrollButtonsFragment fragment = gameRoomFragment.getController(ChatScrollButtonsFragment.class);
            if (fragment != null) {
                fragment.restoreButtons();
            }
        }
        GameEffectPopWin.setFragment(null, false);
        EventBus.getDefault().post(new ChannelStateEvent(1, false));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and bottom-bar setup happen only for the first view; later calls return the
        // cached rootView.
        if (rootView == null) {
            View root = inflater.inflate(R.layout.fragment_game_room_message, null);
            // Returns the inner root_view, not the inflated top-level view.
            rootView = root.findViewById(R.id.root_view);
            addBottomLayout(inflater, root);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared RoomMsgViewModel when this fragment is destroyed, not just when its
        // view is.
        if (msgViewModel != null) {
            msgViewModel.onCleared();
        }
        if (handler != null) {
            // Drops work the plugin entrance may still have queued on the handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call at the start of onViewCreated.
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreEvent event) {
        // Only type 7 is handled; other StoreEvent types are ignored.
        if (event.type == 7) {
            if (getParentFragment() instanceof GameRoomFragment) {
                StoreEntranceController storeEntranceController = (StoreEntranceController) ((GameRoomFragment) getParentFragment()).getControllerByName(StoreEntranceController.class.getName());
                if (storeEntranceController != null) {
                    storeEntranceController.refresh();
                }
            }
        }
    }

    @SuppressLint({"InflateParams", "WrongViewCast"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before the once-only guard, so a re-created view registers again and
        // onDestroyView's unregister keeps the pair balanced.
        EventBusRegisterUtil.register(this);

        // A second onViewCreated on the same instance stops here; views, listeners and the room
        // controller were already set up for the cached rootView.
        if (hasInitRoomMsg.get()) {
            Logger.info("RoomMessageFragment", "hasInitRoomMsg:true");
            return;
        }

        hasInitRoomMsg.set(true);
        // Asks for window insets to be dispatched to the new view hierarchy.
        ViewCompat.requestApplyInsets(view);

        rootView = view.findViewById(R.id.root_view);
        // Let children draw outside the root's bounds
        rootView.setClipChildren(false);
        // Record the root's window position once, before its first draw
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes this a one-shot listener, so later frames skip the
                // lookup.
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                rootView.getLocationInWindow(location);
                // location holds the x and y window coordinates of the root, shared through
                // RoomAdminInterpreter's static field.
                RoomAdminInterpreter.popupOffset = location;
                return true;
            }
        });
        // Must be found before initListeners, which sets its click listener without a null check.
        inputLayout = view.findViewById(R.id.layout_input_chat);

        initViews(view);
        initListeners();

        // Lets the room controller finish its own setup on this view; skipped when the parent is
        // not a GameRoomFragment.
        if (getParentFragment() instanceof GameRoomFragment) {
            ((GameRoomFragment) getParentFragment()).getRoomController().onRoomMsgViewCreated(view, savedInstanceState);
        }

        // Applies the theme current at creation; later themes arrive through the ThemeEvent
        // handler.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves the input colors and the plugin entrance as they are.
        if (null != theme) {
            inputText.setTextColor(theme.inputBottom.inputTextColor);
            inputText.setHintTextColor(theme.inputBottom.inputHintTextColor);

            GamePluginService entranceService = ServiceRegistry.getService(GamePluginService.class);
            if (entranceService != null) {
                entranceService.setPluginVisible(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(SoftKeyboardEvent event) {
        // Only a shown keyboard counts; a hide event does nothing.
        if (event.show) {
            // Re-uses the input bar's click path, with its login check, but only when no input
            // dialog is already open, so a second dialog is never stacked.
            if (DialogHelper.findDialogFragment(getFragmentManager(), RoomMessageDialogFragment.class) == null) {
                inputLayout.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(EntranceThemeEvent event) {
        // Makes the plugin entrance visible whenever the entrance theme changes.
        GamePluginService entranceService = ServiceRegistry.getService(GamePluginService.class);
        if (entranceService != null) {
            entranceService.setPluginVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(ThemeEvent event) {
        // Same handling as the initial theme applied in onViewCreated.
        onThemeChanged(event.theme);
    }
}
