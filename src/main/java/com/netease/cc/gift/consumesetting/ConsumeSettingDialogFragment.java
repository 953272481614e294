/*
 * Shows a dialog with three consumption toggles, a toggleAutoCTicket2Gold switch and an optional
 * gift-limit description. onCreateDialog snapshots the limit data and sizes the dialog, and
 * onCreateView finds the views. onViewCreated then fills the toggles from GiftConfig before
 * attaching listeners, so the initial values are not sent. After that, any toggle change sends all
 * values through GiftTcpManager. An EmptyEvent reloads the toggles under isLoadingSettings, so the
 * reload is not echoed back.
 */
package com.netease.cc.gift.consumesetting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.DeviceInfo;

import app.audio.event.EmptyEvent;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import rom.RomChecker;

import cc.netease.com.componentgift.R;

import gift.limit.GiftLimitManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumeSettingDialogFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {
    private static final String LOG_TAG = "ConsumeSettingDialogFra";
    private static final String ROOM_ORIENTATION_KEY = "room_orientation";
    private View rootView;

    private RelativeLayout layoutOption1;
    private RelativeLayout layoutOption2;
    private RelativeLayout layoutOption3;
    private LinearLayout descContainer;
    private TextView descText;
    private ToggleButton toggleOption1;
    private ToggleButton toggleOption2;
    private ToggleButton toggleOption3;
    private ToggleButton toggleAutoCTicket2Gold;
    private UserSendGiftLimitData giftLimitData;
    /**
     * True only while onEvent reloads the toggles.
     */
    private boolean isLoadingSettings;
    private Handler mainHandler = new Handler( Looper.getMainLooper() );

    /**
     * Hidden when data is null, is_open is 0 or desc is null. Entries are joined by a newline in
     * portrait and four spaces in landscape, so ["A", "B"] gives "A\nB" or "A    B". Exceptions
     * are logged instead of propagating.
     */
    private void showGiftLimitDesc(UserSendGiftLimitData data) {
        try {
            if (data == null || data.getIs_open() == 0 || data.getDesc() == null) {
                this.descContainer.setVisibility(8);
                return;
            }
            this.descText.setText("");
            if (DeviceInfo.isPortraitOrientation2(getContext())) {
                for (int i = 0; i < data.getDesc().size(); i++) {
                    if (i > 0) {
                        this.descText.append("\n");
                    }
                    this.descText.append(data.getDesc().get(i));
                }
            } else {
                for (int i2 = 0; i2 < data.getDesc().size(); i2++) {
                    if (i2 > 0) {
                        this.descText.append("    ");
                    }
                    this.descText.append(data.getDesc().get(i2));
                }
            }
            this.descContainer.setVisibility(0);
        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }

    /**
     * Indexes 0 to 2 drive options 1 to 3, with 1 meaning on and any other value off, so the array
     * needs at least three entries.
     */
    private void loadConsumeSettings() {
        int[] gameConsumeSettings = GiftConfig.getGameConsumeSettings();
        boolean autoTicket2Gold = GiftConfig.getGameConsumeAutoCTicket2Gold();
        // From onEvent the listeners are already attached, but onCheckedChanged ignores the state
        // changes made here, so the reloaded settings are not sent again.
        this.toggleOption1.setChecked(gameConsumeSettings[0] == 1);
        this.toggleOption2.setChecked(gameConsumeSettings[1] == 1);
        this.toggleOption3.setChecked(gameConsumeSettings[2] == 1);
        this.toggleAutoCTicket2Gold.setChecked(autoTicket2Gold);
    }

    /**
     * Uses the same order and 1/0 encoding that loadConsumeSettings reads.
     */
    private int[] collectConsumeSettings() {
        return new int[]{this.toggleOption1.isChecked() ? 1 : 0, this.toggleOption2.isChecked() ? 1 : 0, this
                .toggleOption3.isChecked() ? 1 : 0};
    }

    private void initSettingsUi() {
        loadConsumeSettings();
        int dimensionPixelOffset2 = ResHelper.getDimensionPixelOffset2(R.dimen.consume_setting_item_height);
        UiTools.setViewHeight(this.layoutOption1, dimensionPixelOffset2);
        UiTools.setViewHeight(this.layoutOption2, dimensionPixelOffset2);
        UiTools.setViewHeight(this.layoutOption3, dimensionPixelOffset2);
    }

    /**
     * With no description entries the height is the 260dp base. Portrait adds 25dp per entry plus
     * 10dp, so 3 entries give 260 + 75 + 10 = 345dp in pixels. Landscape adds a fixed 50dp, since
     * entries share one line there.
     */
    private int calcDialogHeight() {
        int descHeight;
        int base = DensityUtil.dpIntToPx(260);
        UserSendGiftLimitData userSendGiftLimitData = this.giftLimitData;
        if (userSendGiftLimitData == null || userSendGiftLimitData.getDesc() == null || this.giftLimitData.getDesc().size() == 0) {
            return base + 0;
        }
        if (DeviceInfo.isPortraitOrientation2(getContext())) {
            descHeight = (this.giftLimitData.getDesc().size() * DensityUtil.dpIntToPx(25)) + DensityUtil.dpIntToPx(10);
        } else {
            descHeight = DensityUtil.dpIntToPx(25) * 2;
        }
        return descHeight + base;
    }

    public static ConsumeSettingDialogFragment newInstance(boolean roomOrientation) {
        ConsumeSettingDialogFragment fragment = new ConsumeSettingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("room_orientation", roomOrientation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (this.isLoadingSettings) {
            return;
        }
        GiftTcpManager.getInstance().setGiftAutoSettings(DeviceInfo.getVersionCode(AppContext2.getApplication()), collectConsumeSettings(), this.toggleAutoCTicket2Gold.isChecked() ? 1 : 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        this.giftLimitData = GiftLimitManager.getInstance().getLimitData();
        return new DialogHelper.Builder().setActivity(getActivity()).setWidth(DeviceInfo.getScreenWidth(AppContext2.getTopActivity())).setHeight(calcDialogHeight()).setGravity(8388693).setImmersiveStatusBar().setWidenForNotch().create();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_consume_setting, viewGroup, false);
        this.layoutOption1 = (RelativeLayout) this.rootView.findViewById(R.id.layout_consume_option_1);
        this.layoutOption2 = (RelativeLayout) this.rootView.findViewById(R.id.layout_consume_option_2);
        this.layoutOption3 = (RelativeLayout) this.rootView.findViewById(R.id.layout_consume_option_3);
        this.descContainer = (LinearLayout) this.rootView.findViewById(R.id.layout_gift_limit_desc);
        this.descText = (TextView) this.rootView.findViewById(R.id.tv_gift_limit_desc);
        View layoutPropsOption = this.rootView.findViewById(R.id.layout_props_option);
        TextView titleView = (TextView) this.rootView.findViewById(R.id.tv_consume_setting_title);
        boolean portrait = !AppConfig.getCurrentPlayLiveGift();
        titleView.setText(portrait ? R.string.consume_setting_title_default : R.string.consume_setting_title_live_gift);
        this.layoutOption1.setVisibility(portrait ? 0 : 8);
        layoutPropsOption.setVisibility(portrait ? 0 : 8);
        this.toggleOption1 = (ToggleButton) this.rootView.findViewById(R.id.toggle_consume_option_1);
        this.toggleOption2 = (ToggleButton) this.rootView.findViewById(R.id.toggle_consume_option_2);
        this.toggleOption3 = (ToggleButton) this.rootView.findViewById(R.id.toggle_consume_option_3);
        this.toggleAutoCTicket2Gold = (ToggleButton) this.rootView.findViewById(R.id.toggle_auto_c_ticket_to_gold);
        View wraped = RomChecker.findView(getActivity(), this.rootView);
        return wraped;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        this.mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyEvent event) {
        this.isLoadingSettings = true;
        loadConsumeSettings();
        this.isLoadingSettings = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initSettingsUi();
        GiftTcpManager.getInstance().setGiftClientVersion(DeviceInfo.getVersionCode(AppContext2.getApplication()));
        this.toggleOption1.setOnCheckedChangeListener(this);
        this.toggleOption2.setOnCheckedChangeListener(this);
        this.toggleOption3.setOnCheckedChangeListener(this);
        this.toggleAutoCTicket2Gold.setOnCheckedChangeListener(this);
        showGiftLimitDesc(this.giftLimitData);
    }
}
