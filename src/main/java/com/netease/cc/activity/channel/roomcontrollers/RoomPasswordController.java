/*
 * Asks for the room and channel passwords when entering a room that needs them. It is registered
 * on the event bus only between onViewCreated and onDetach. An enter-room reply with result 770
 * records which passwords are needed, and result 0 clears the prompt flag. A GameRoomEvent of type
 * 124 opens one prompt at a time. In mode eleven that prompt is RoomPasswordDialogFragment;
 * otherwise it is a built dialog with one field per required password. Confirming stores the MD5
 * digest of each entry and asks to enter the channel again, and cancelling leaves the room.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.fragment.RoomPasswordDialogFragment;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.Md5Util;

import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.room.exit.RoomExitManager;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import dialog.DialogHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class RoomPasswordController extends ViewRoomController {

    /**
     * Each is 1 when the last 770 reply asked for that password; any other value leaves that field
     * out of the dialog and out of the confirm checks.
     */
    private int needRoomPassword = 0;
    private int needChannelPassword = 0;
    /**
     * True while a prompt is open, so repeated 124 events do not stack prompts.
     */
    private boolean dialogShowing;

    @Inject
    public RoomPasswordController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EnterRoomCallBackEvent event) {
        // A timed-out reply is dropped before event.data is read.
        if (event.timeout) {
            return;
        }

        JsonData jsonData = event.data;
        // A missing result reads as -1 and matches neither branch, leaving state unchanged; on 770
        // a missing pass_word or join_channel_need_pwd reads as 0, so that password counts as not
        // required.
        int result = jsonData.mJsonData.optInt("result", -1);
        if (770 == result) {
            needRoomPassword = jsonData.mJsonData.optInt("pass_word");
            needChannelPassword = jsonData.mJsonData.optInt("join_channel_need_pwd");
            ChannelDataController.getInstance().setPasswordRequired(needRoomPassword == 1);
            ChannelDataController.getInstance().setChannelNeedsPassword(needChannelPassword == 1);
        } else if (0 == result) {
            // The mode-eleven password fragment closes itself on this reply without clearing
            // dialogShowing, so it is cleared here for a later prompt.
            dialogShowing = false;
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        // Paired with the unregister in onDetach; events are delivered only between the two.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset so a later attach does not reuse the last room's password needs.
        needRoomPassword = 0;
        needChannelPassword = 0;

        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameRoomEvent event) {
        if (event.type == 124) {
            // The prompt is deferred with postIdle instead of being opened from the background
            // event thread; the flag is checked and set inside the task, so queued 124 events open
            // one prompt.
            postIdle(new Runnable() {
                @Override
                public void run() {
                    if (dialogShowing) {
                        return;
                    }
                    triggerShowPassword(RoomPasswordController.this);
                    dialogShowing = true;
                }
            });
        }
    }

    public static void triggerShowPassword(RoomPasswordController controller){
         controller.showPasswordDialog();
    }

    /**
     * Lets code outside this class set the prompt flag, and returns the value it was given.
     */
    public static boolean setDialogShowing(RoomPasswordController controller, boolean isShow) {
        controller.dialogShowing = isShow;
        return isShow;
    }


    /**
     * The checks run room first, then channel, and an empty field returns early with a toast,
     * leaving the dialog open and dialogShowing true. Example: with needRoomPassword 1 and
     * needChannelPassword 0, only the tag-1 field is read, its digest goes to setOmData, and then
     * the enter request is sent. With both flags 0 the request is sent at once.
     */
    private void onPasswordConfirmed(LinearLayout ll, NiftyDialogBuilder dialog, View v) {
        if (needRoomPassword == 1) {
            // Tags are boxed Integers set in showPasswordInputDialog; findViewWithTag compares
            // with equals, so 1 and 2 find those fields.
            EditText etRoomPassword = (EditText) ll.findViewWithTag(1);
            String roomPassword = etRoomPassword.getText().toString();
            if (StringUtils.isEmpty(roomPassword)) {
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.channel_tip_enterpassword_room),
                        Toast.LENGTH_SHORT);
                return;
            }
            // Only the MD5 digest of the entry is passed on, not the typed text.
            ChannelDataController.getInstance().setOmData(Md5Util.getStringMd5(roomPassword));
        }
        if (needChannelPassword == 1) {
            EditText etChannelPassword = (EditText) ll.findViewWithTag(2);
            String channelPassword = etChannelPassword.getText().toString();
            if (StringUtils.isEmpty(channelPassword)) {
                ToastUtil.show(AppContext2.getApplication(),
                        ResHelper.getString4(R.string.channel_tip_enterpassword_channel), Toast.LENGTH_SHORT);
                return;
            }
            ChannelDataController.getInstance().setJoinToken(Md5Util.getStringMd5(channelPassword));
        }
        ChannelDataController.getInstance().requestEnterChannel();
        dialog.dismiss();
        dialogShowing = false;
    }

    private void showPasswordInputDialog() {
        String title = ResHelper.getString4(R.string.channel_tip_enterpassword);
        LinearLayout ll = new LinearLayout(AppContext2.getApplication());
        ll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ll.setPadding(10, 0, 10, 0);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Fields follow the flags as they stand when the prompt opens; with both set, the room
        // field comes first, then the channel field.
        if (needRoomPassword == 1) {
            EditText etRoomPassword = new EditText(AppContext2.getApplication());
            etRoomPassword.setTag(1);
            etRoomPassword.setHint(R.string.channel_tip_enterpassword_room);
            etRoomPassword.setHintTextColor(ResHelper.getColor2(R.color.color_999999));
            etRoomPassword.setTextColor(ResHelper.getColor2(R.color.black));
            etRoomPassword.setWidth((int) ResHelper.getDimension2(R.dimen.channel_pwddialog_width));
            ll.addView(etRoomPassword);
        }
        if (needChannelPassword == 1) {
            EditText etChannelPassword = new EditText(AppContext2.getApplication());
            etChannelPassword.setTag(2);
            etChannelPassword.setHint(R.string.channel_tip_enterpassword_channel);
            etChannelPassword.setHintTextColor(ResHelper.getColor2(R.color.color_999999));
            etChannelPassword.setTextColor(ResHelper.getColor2(R.color.black));
            etChannelPassword.setWidth((int) ResHelper.getDimension2(R.dimen.channel_pwddialog_width));
            ll.addView(etChannelPassword);
        }

        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(getHostActivity());
        UiTools.showTitleViewDialog(
                dialog, title, ll, ResHelper.getString4(R.string.btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialogShowing = false;
                        // Cancelling clears the flag before closing the room activity and its
                        // float window.
                        RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
                    }
                }, ResHelper.getString4(R.string.btn_confirm), v -> this.onPasswordConfirmed(ll, dialog, v), false
        );
        // With cancel disabled, back presses and outside taps cannot close it; it closes only
        // through confirm or cancel, which are the paths that clear dialogShowing.
        dialog.setCancelable(false);
    }

    private void showPasswordDialog() {
        // In mode eleven RoomPasswordDialogFragment takes the input itself, and the flags and
        // fields built here are not used.
        if (ChannelDataController.getInstance().isModeEleven()) {
            RoomPasswordDialogFragment fragment = new RoomPasswordDialogFragment();
            DialogHelper.show(
                    getHostActivity(), fragment
            );
        } else {
            showPasswordInputDialog();
        }
    }
}
