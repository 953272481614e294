/*
 * A dialog for choosing a one-hour or one-day ban for a target uid and sending it. newInstance
 * puts the uid and nick into the arguments, and onCreate reads back only the uid. onCreateView
 * inflates the layout, routes all four texts to this click listener and draws both options.
 * Tapping an option flips hourSelected and redraws. Confirm sends the chosen seconds through
 * ChannelTcpSender and dismisses, cancel only dismisses, and onStart sizes the window to 300dp
 * wide.
 */
package com.netease.cc.activity.channel.personalinfo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.tcpclient.ChannelTcpSender;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import app.chat.message2.ChannelMessageUtils;

public class BanToPostTimeChooseDialogFragment extends BaseRxDialogFragment implements View.OnClickListener{

    /**
     * 3600 and 86400 seconds; the chosen one is sent as a decimal string.
     */
    public static final int HOUR_IN_SECONDS = 60 * 60;
    public static final int DAY_IN_SECONDS = 24 * HOUR_IN_SECONDS;

    private TextView oneDayText;
    private TextView oneHourText;
    private TextView confirmText;
    private TextView cancelText;

    private int userUid;

    //默认选中1小时
    private boolean hourSelected = true;

    /**
     * The nick is stored but this class never reads it.
     */
    public static BanToPostTimeChooseDialogFragment newInstance(int uid, String name) {
        Bundle arguments = new Bundle();
        arguments.putInt("uid", uid);
        arguments.putString("nick", name);

        BanToPostTimeChooseDialogFragment fragment = new BanToPostTimeChooseDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Rebuilds both spans on each call. Range 0..6 covers the six-character "[icon]" prefix, which
     * becomes the check or uncheck drawable. Exactly one option gets the checked drawable, based
     * on hourSelected.
     */
    private void refreshOptions() {
        UrlImageSpannable oneHourSpan = new UrlImageSpannable("[icon] 1小时");
        UrlImageSpannable oneDaySpan = new UrlImageSpannable("[icon] 1天");
        ChannelMessageUtils.setDrawableSpan(oneHourSpan, 0, 6,
                ResHelper.getDrawable4(hourSelected ? R.drawable.bg_game_role_list_check : R.drawable.bg_game_role_list_uncheck));
        ChannelMessageUtils.setDrawableSpan(oneDaySpan, 0, 6,
                ResHelper.getDrawable4(hourSelected ? R.drawable.bg_game_role_list_uncheck : R.drawable.bg_game_role_list_check));
        oneHourText.setText(oneHourSpan);
        oneDayText.setText(oneDaySpan);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ban_time_1day == id) {
            hourSelected = false;
            refreshOptions();
        } else if (R.id.ban_time_1hour == id) {
            hourSelected = true;
            refreshOptions();
        } else if (R.id.ban_to_post_cancel == id) {
            dismissAllowingStateLoss();
        } else if (R.id.ban_to_post_confirm == id) {
            // Sends "3600" when hourSelected is set and "86400" otherwise.
            ChannelTcpSender.getInstance(AppContext2.getApplication()).sendBanTime(userUid, String.valueOf(hourSelected ? HOUR_IN_SECONDS : DAY_IN_SECONDS));
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Relies on the arguments set by newInstance.
        userUid = arguments.getInt("uid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the content view exists, which Android requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.fragment_ban_to_post_time_choose, container);
        oneDayText = root.findViewById(R.id.ban_time_1day);
        oneHourText = root.findViewById(R.id.ban_time_1hour);
        confirmText = root.findViewById(R.id.ban_to_post_confirm);
        cancelText = root.findViewById(R.id.ban_to_post_cancel);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        oneDayText.setOnClickListener(this);
        oneHourText.setOnClickListener(this);
        refreshOptions();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window sizing is skipped when the dialog or its window is absent.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(DensityUtil.dpIntToPx(300), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_corner);
        }
    }
}
