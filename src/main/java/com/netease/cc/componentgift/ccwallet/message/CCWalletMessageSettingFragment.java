/*
 * Shows the wallet message settings page, with a back button and a clear-all button. Clearing
 * deletes every stored wallet message, posts a MessageReadEvent and returns to the list page with
 * a refresh. Back returns to the list without a refresh.
 */
package com.netease.cc.componentgift.ccwallet.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.netease.com.componentgift.R;

import com.netease.cc.base.BaseFragment;

import events.MessageReadEvent;

import app.util6.ResHelper;

import picker2.WalletRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class CCWalletMessageSettingFragment extends BaseFragment {

    private ImageView backButton;
    private TextView titleView;

    private void initViews(View container) {
        backButton = container.findViewById(R.id.btn_back);
        titleView = container.findViewById(R.id.tv_title);

        titleView.setText(ResHelper.getString4(R.string.cc_wallet_message_setting_title));
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                exitSettings(CCWalletMessageSettingFragment.this, false);
            }
        });

        container.findViewById(R.id.btn_clear_message).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The rows are deleted before the events are posted, so the list fragment that
                // clears its adapter on refresh will not find them again when it reloads.
                CCWalletMessageDBUtil.clearAllWalletMessage();

                MessageReadEvent messageReadEvent = new MessageReadEvent(false);
                EventBus.getDefault().post(messageReadEvent);
                exitSettings(CCWalletMessageSettingFragment.this, true);
            }
        });
    }

    /**
     * Does nothing once the fragment is detached; otherwise it casts the host to
     * CCWalletMessageListActivity, which must be the host.
     */
    private void returnToList(boolean refresh) {
        if (getActivity() == null) {
            return;
        }
        CCWalletMessageListActivity activity = (CCWalletMessageListActivity) getActivity();
        // Posted before the page switch, so the list fragment's refresh subscriber empties the
        // adapter as the list page comes back.
        if (refresh) {
            EventBus.getDefault().post(new WalletRefreshEvent());
        }

        activity.scrollFragment(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_wallet_message_setting, null);

        initViews(view);
        return view;
    }

    public static void exitSettings(CCWalletMessageSettingFragment instance, boolean refresh) {
        instance.returnToList(refresh);
    }
}
