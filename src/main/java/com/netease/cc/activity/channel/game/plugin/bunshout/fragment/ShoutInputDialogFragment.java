/*
 * Shows a keyboard-driven dialog where the user types shout text for one face resource and sends
 * it. The arguments carry the starting text and the resource. loadArguments fills the field and
 * attaches a keyboard watcher that closes the dialog when the keyboard hides. Sending from the
 * editor passes the text and the resource fields to GameBunShoutSender and clears the field. On
 * dismiss it posts the current text as a type 2 event and then a type 7 event, and a type 3 event
 * closes it.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.game.plugin.bunshout.model.GameBunShoutPlayInfoModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.library.chat.ClipEditText;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.SoftKeyboardWatcher;

import app.ui.common.StringUtils;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import app.tcp.shout.GameBunShoutSender;

import cydelia.ThemeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.MessageEvent;

public class ShoutInputDialogFragment extends BaseDialogFragment implements ThemeChangeListener {

    private ClipEditText inputContent;
    /**
     * Resource picked in the parent dialog; when it is null, sendShout does nothing.
     */
    private GameBunShoutPlayInfoModel.ShoutResourceModel resourceModel;
    private SoftKeyboardWatcher keyboardHelper;
    private SoftKeyboardWatcher.KeyboardListener keyboardCallback;
    private View layoutInput;
    private View inputDivider;

    /**
     * Must run after inputContent is found and the dialog exists, since it writes to the field and
     * reads the dialog window. Preset text puts the cursor at its end, so "abc" selects index 3.
     * The watcher and its listener are created once and kept until onDestroy.
     */
    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }
        resourceModel = (GameBunShoutPlayInfoModel.ShoutResourceModel) getArguments().getSerializable("resource_model");

        String preContent = getArguments().getString("precontent");
        if (StringUtils.isNotEmpty(preContent)) {
            inputContent.setText(preContent);
            inputContent.setSelection(preContent.length());
        }

        if (keyboardHelper == null) {
            keyboardHelper =
                    new SoftKeyboardWatcher(getDialog().getWindow().getDecorView());
        }

        if (keyboardCallback == null) {
            keyboardCallback = new SoftKeyboardWatcher.KeyboardListener() {
                @Override
                public void onKeyboardHidden() {
                    // Hiding the keyboard closes the whole dialog, so dismissing the keyboard is
                    // one way out.
                    dismissAllowingStateLoss();
                }

                @Override
                public void onKeyboardShown(int height) {

                }
            };
        }

        keyboardHelper.addListener(keyboardCallback);
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    public static ShoutInputDialogFragment newInstance(String preContent, GameBunShoutPlayInfoModel.ShoutResourceModel resourceModel) {
        ShoutInputDialogFragment f = new ShoutInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("precontent", preContent);
        args.putSerializable("resource_model", resourceModel);
        f.setArguments(args);
        return f;
    }

    /**
     * Empty text returns early. After a send the field is cleared, so the type 2 event on dismiss
     * carries an empty string back to the parent.
     */
    private void sendShout() {
        if (resourceModel == null || inputContent == null) {
            return;
        }

        if (StringUtils.isEmpty(inputContent.getText().toString())) {
            return;
        }

        GameBunShoutSender.getInstance().sendGameBunShoutContent(resourceModel.id,
                inputContent.getText().toString(),
                resourceModel.icon_active,
                resourceModel.mobile_face,
                resourceModel.web_face, resourceModel.pc_face);
        inputContent.setText("");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.RoomChatDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_game_bun_shout_input_dialog, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardCallback);
            keyboardCallback = null;
            keyboardHelper = null;
        }

        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The text event is posted before type 7. The null check covers a dismiss before
        // onViewCreated has found the field.
        super.onDismiss(dialog);
        if (inputContent != null) {
            EventBus.getDefault().post(new MessageEvent(
                    2,
                    inputContent.getText().toString()));
        }
        EventBus.getDefault().post(new MessageEvent(7));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == 3) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Forces the keyboard open and resizes the window, keeping the input row above the
            // keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Tapping the outer content area closes the dialog.
        view.findViewById(R.id.fl_content).setOnClickListener(v -> onCloseClick(v));
        layoutInput = view.findViewById(R.id.layout_input);
        inputDivider = view.findViewById(R.id.view_bun_shout_input_divider);
        inputContent = view.findViewById(R.id.input_content);
        inputContent.requestFocus();
        // The send action or the Enter key triggers a send. Returning true consumes every editor
        // action, including ones that do not send.
        inputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendFromEditor(ShoutInputDialogFragment.this);
                }
                return true;
            }
        });

        // Arguments load after inputContent is found because they write into it; bus registration
        // and the theme follow.
        loadArguments();
        EventBusRegisterUtil.register(this);
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    /**
     * Static entry point used by the editor action listener.
     */
    public static void sendFromEditor(ShoutInputDialogFragment shoutInputDialogFragment) {
        shoutInputDialogFragment.sendShout();
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        // A null theme leaves the current colours in place.
        if (cydeLia != null) {
            CydeLiaHelper.setViewBackgroundColor(layoutInput, cydeLia.common.pageBgColor);
            CydeLiaHelper.setViewBackgroundColor(inputDivider, cydeLia.bottom.dividerColor);
            CydeLiaHelper.setFillColor(inputContent, cydeLia.bottom.shoutFaceBgColor, true);
            CydeLiaHelper.setTextAndHintColor(inputContent, cydeLia.bottom.secondaryAnnTxtColor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }
}
