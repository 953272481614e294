/*
 * Shows a full-screen popup with a message and an OK button over a dimmed background. The
 * constructor inflates and configures the window once. showMessage fills in the text and shows the
 * window on the parent's window, and tapping OK dismisses it.
 */
package com.netease.cc.activity.channel.mlive.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.channel.R;

import app.util6.ResHelper;

public class RoleManagementResultPopup extends PopupWindow {

    private TextView messageContent;
    private TextView okButton;

    public RoleManagementResultPopup(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Runs from the constructor. The popup is neither focusable nor closed by outside touches, so
     * the OK button is the only control here that dismisses it.
     */
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.layout_game_room_viewer_role_management_result, null);
        messageContent = (TextView) menuView.findViewById(R.id.msg_content);
        okButton = (TextView) menuView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(okClickListener);

        setContentView(menuView);
        setBackgroundDrawable(new ColorDrawable( ResHelper.getColor2(R.color.color_B4000000)));

        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.FadePopWin);
    }

    /**
     * initView sets the width and height to MATCH_PARENT, so the bottom-right gravity with zero
     * offsets places the window over the whole parent window.
     */
    public void showMessage(String message, View parent) {
        messageContent.setText(message);
        showAtLocation(parent, Gravity.BOTTOM|Gravity.RIGHT, 0 ,0);
    }

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == okButton) {
                dismiss();
            }
        }
    };
}
