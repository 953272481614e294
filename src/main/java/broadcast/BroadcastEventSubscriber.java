package broadcast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.adpopup.AdPopupFragment;
import com.netease.cc.common.adpop.AdPopupItemModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.common.AppContext2;
import executor.ThreadUtil;

/**
 * Listens, while the main page has it subscribed, for the sid 41253 broadcasts meant for the main
 * page: cid 8193 carries one popup ad, which is shown on the top activity through AdPopupFragment,
 * added under its simple class name (the tag AdPopupComponent and AdPopupController find it by).
 * reportAction sends back what the user did with an ad on cid 8194.
 */
public class BroadcastEventSubscriber {

    private static final String TAG = "BroadcastEventSubscriber";

    private static final int SID_BROADCAST = 41253;
    private static final int CID_AD_POPUP = 8193;
    private static final int CID_AD_ACTION = 8194;

    private static final BroadcastEventSubscriber INSTANCE = new BroadcastEventSubscriber();

    private BroadcastEventSubscriber() {
    }

    public static BroadcastEventSubscriber getInstance() {
        return INSTANCE;
    }

    /**
     * Repeated calls keep one registration.
     */
    public void subscribe() {
        EventBusRegisterUtil.register(this);
    }

    public void unsubscribe() {
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41253Event event) {
        if (event.cid != CID_AD_POPUP) {
            return;
        }
        final AdPopupItemModel adItem = JsonModel.parseObject(event.optData(), AdPopupItemModel.class);
        if (adItem == null) {
            return;
        }
        Logger.info(TAG, "receive ad popup %s", adItem.name);
        ThreadUtil.runOnUiThread(() -> showAdPopup(adItem));
    }

    /**
     * The popup is added hidden once and reused; showAd shows it when the ad is ready.
     */
    private static void showAdPopup(AdPopupItemModel adItem) {
        FragmentActivity activity = AppContext2.getTopFragmentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String tag = AdPopupFragment.class.getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        AdPopupFragment popup;
        if (fragment instanceof AdPopupFragment) {
            popup = (AdPopupFragment) fragment;
        } else {
            popup = new AdPopupFragment();
            fragmentManager.beginTransaction()
                    .add(android.R.id.content, popup, tag)
                    .hide(popup)
                    .commitAllowingStateLoss();
        }
        popup.showAd(fragmentManager, adItem);
    }

    /**
     * action: 1 shown, 2 clicked, 3 closed (the codes AdPopupFragment passes).
     */
    public static void reportAction(String actId, int action) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("act_id", actId);
            jsonData.mJsonData.put("action", action);
        } catch (JSONException e) {
            Logger.warn(TAG, "reportAction " + e);
            return;
        }
        TCPClient.getInstance(AppContext2.getApplication())
                .send(SID_BROADCAST, CID_AD_ACTION, SID_BROADCAST, CID_AD_ACTION, jsonData, true, false);
    }
}
