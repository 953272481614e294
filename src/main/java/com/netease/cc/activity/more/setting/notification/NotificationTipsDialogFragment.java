/*
 * Shows a centred tip dialog whose confirm button opens the message notification settings screen
 * through Router and then closes the dialog. The tip text stays as laid out unless the fragment
 * was built with TYPE_RESERVATION via newInstanceWithType. onCreateView reads the inflated root's
 * layout width and height, and onActivityCreated, which runs after it, applies them to the dialog
 * window.
 */
package com.netease.cc.activity.more.setting.notification;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.main.R;

import login.tcp2.Router;

public class NotificationTipsDialogFragment extends BaseDialogFragment {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_RESERVATION = 1;

    private int dialogWidth;
    private int dialogHeight;
    private int type;

    private static final String KEY_TYPE = "type";

    public NotificationTipsDialogFragment() {
        this.type = TYPE_NORMAL;
    }

    public static NotificationTipsDialogFragment newInstance() {
        return new NotificationTipsDialogFragment();
    }

    /**
     * The type goes into the arguments as well as the field because a fragment restored by the
     * system is rebuilt with the no-arg constructor, which resets the field to TYPE_NORMAL.
     */
    public static NotificationTipsDialogFragment newInstanceWithType(int type) {
        NotificationTipsDialogFragment dialogFragment = new NotificationTipsDialogFragment();
        dialogFragment.type = type;
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        // dialogWidth and dialogHeight are only set in onCreateView; they stay 0 if it has not
        // run.
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Passing the decor view as parent without attaching gives the root layout params from its
        // XML, which the next two lines read.
        View rootView = inflater.inflate(R.layout.fragment_notification_tips, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        TextView notificationTv = rootView.findViewById(R.id.notification_tv);
        dialogWidth = rootView.getLayoutParams().width;
        dialogHeight = rootView.getLayoutParams().height;

        rootView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route name matches the @CCRouterPath value of
                // MessageNotificationSettingActivity.
                Router.createForClassName(getContext(), "MessageNotificationSettingActivity").open();
                dismissAllowingStateLoss();
            }
        });

        if (getArguments() != null) {
            // Arguments take precedence over the field; newInstance sets none, so its type stays
            // TYPE_NORMAL.
            type = getArguments().getInt(KEY_TYPE, TYPE_NORMAL);
        }
        if (type == TYPE_RESERVATION) {
            notificationTv.setText(R.string.text_reservation_notification_tips);
        }

        return rootView;
    }
}
