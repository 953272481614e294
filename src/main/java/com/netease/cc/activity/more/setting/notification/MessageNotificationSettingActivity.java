/*
 * Shows and edits message notification preferences: a master on/off text plus a list of switch
 * items for sound and vibration. onCreate copies the stored values from SettingConfig into fields.
 * rebuildItems then fills the shared items list and hands it to a lazily made
 * AnchorNotificationAdapter. Toggles land in checkListener, which updates the matching field and
 * rebuilds the list, while a click on the master text writes through at once. onDestroy writes all
 * four fields back and calls requestPushSync when UserConfig reports a TCP login.
 */
package com.netease.cc.activity.more.setting.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.SettingConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.main.R;

import java.util.ArrayList;

import anchor.notification.AnchorNotificationAdapter;

import item.SettingItem;

import app.services.IxtaRiaService2;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

@CCRouterPath("MessageNotificationSettingActivity")
public class MessageNotificationSettingActivity extends BaseActivity {
    private static final String TAG = "MessageNotificationSettingActivity";

    private ListView listView;
    private TextView stateText;

    // main switch status
    private boolean settingEnabled;
    //each setting switch status
    private volatile boolean voiceEnabled;
    private volatile boolean vibrateEnabled;
    private volatile boolean atEnabled;
    //the setting list items
    private final ArrayList<SettingItem> items = new ArrayList<>();

    private AnchorNotificationAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound, vibration and @ flags changed through checkListener reach SettingConfig only
        // here, while the master flag is already written on each click of the state text.
        saveSettings();
        syncIfTcpLogin();
    }

    private void saveSettings() {
        SettingConfig.setMsgNtSettingState(settingEnabled);
        SettingConfig.setMsgNtVoiceState(voiceEnabled);
        SettingConfig.setMsgNtVibrateState(vibrateEnabled);
        SettingConfig.setMsgNtAtState(atEnabled);
    }

    private void syncIfTcpLogin() {
        if (UserConfig.isTcpLogin()) {
            requestPushSync();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification_setting);
        listView = (ListView) findViewById(R.id.list_messagenotificationsetting);
        this.stateText = findViewById(R.id.tv_msg_setting_state);
        this.stateText.setOnClickListener((v -> onStateClick(v)));

        initTitle(ResHelper.getString4(R.string.message_notification_setting));
        // Fields must be loaded before rebuildItems, which reads them to set each item's initial
        // check state; passing true makes it attach the adapter to the list view.
        loadSettings();
        rebuildItems(true);
    }

    private void loadSettings() {
        settingEnabled = SettingConfig.getMsgNtSettingState();
        voiceEnabled = SettingConfig.getMsgNtVoiceState();
        vibrateEnabled = SettingConfig.getMsgNtVibrateState();
        atEnabled = SettingConfig.getMsgNtAtState();
    }

    private void onStateClick(View view) {
        settingEnabled = !settingEnabled;
        SettingConfig.setMsgNtSettingState(settingEnabled);
        // Shows one of two fixed texts chosen by the new value; rebuildItems uses the same pair.
        stateText.setText(settingEnabled ? "\u5df2\u5f00\u542f" : "\u5df2\u5173\u95ed");
        // Reports 1 when the switch is now on and 2 when it is off.
        BusinessUtil.reportClick("clk_mob_4_7", settingEnabled ? 1 : 2);
    }

    private void rebuildItems(boolean forceUpdate) {
        // Reads the stored master flag rather than the field; the two agree because onStateClick
        // writes both together.
        stateText.setText(SettingConfig.getMsgNtSettingState() ? "\u5df2\u5f00\u542f" : "\u5df2\u5173\u95ed");
        CompoundButton.OnCheckedChangeListener listener = checkListener;
        items.clear();
        // Ids 1 and 2 are the values checkListener expects in the toggled button's tag to pick
        // voice or vibration.
        items.add(new SettingItem(1, ResHelper.getString4(R.string.message_notification_audio), listener, voiceEnabled,
                true));
        items.add(new SettingItem(2, ResHelper.getString4(R.string.message_notification_vibrate), listener,
                vibrateEnabled, true));

        // Created once; later rebuilds push fresh items into the same adapter.
        if (this.adapter == null) {
            this.adapter = new AnchorNotificationAdapter(this);
        }
        // Only the build from onCreate attaches the adapter; calls from checkListener pass false
        // and just refresh the items.
        if (forceUpdate) {
            listView.setAdapter(this.adapter );
        }
        this.adapter.setItems(items);
    }

    private void requestPushSync() {
        IxtaRiaService2 tpService = ServiceRegistry.getService(IxtaRiaService2.class);
        if (null != tpService) {
            tpService.hideIxtaRia();
        }
    }

    public CompoundButton.OnCheckedChangeListener checkListener = (buttonView, isChecked) -> {
        if (buttonView.getTag() != null) {
            // The tag must be an Integer, or this cast throws.
            int id = (int) buttonView.getTag();
            switch (id) {
                case 1:
                    voiceEnabled = isChecked;
                    break;
                case 2:
                    vibrateEnabled = isChecked;
                    break;
                case 3:
                    atEnabled = isChecked;
                    // falls through to the warning
                default:
                    Logger.warn(TAG, "onCheckedChanged error no tag match");
            }
        }

        // Runs even when the tag is null, so the list is redrawn from the fields after every
        // toggle.
        rebuildItems(false);
    };
}
