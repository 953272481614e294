/*
 * Shows a treasure-shop icon in a room when the server pushes gift data, and opens a detail dialog
 * when the icon is tapped. After onRegister puts the controller on the event bus, a SID41816Event
 * with the matching command id stores the first gift's count and a web address. It then either
 * creates the icon or, if one exists, moves it to the front and shakes it again. A tap on a
 * shaking icon shows the dialog and removes the icon, so the next push creates a new one. A logout
 * event also removes it. Both adding and tapping the icon send click statistics.
 */
package ent.treasureshop;

import android.view.View;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41816Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.selradex.treasureshop.TreasureShopDetailDialogFragment;
import com.netease.cc.selradex.treasureshop.TreasureShopIconView;
import com.netease.cc.utils.DeviceInfo;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import cyrelor.CyreLorController;
import app.ui.common.AppContext2;
import dialog.DialogHelper;
import stats.keys.StatKeys;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@FragmentScope
public class TreasureShopController extends RxRoomController implements View.OnClickListener {

    public static final String TAG = "EntTreasureShopController";

    /**
     * Set by the members injector after construction, so it is not available inside the
     * constructor; every use checks it for null.
     */
    @Inject
    public CyreLorController treasureShopManager;

    /**
     * Null whenever no icon is shown; onEvent uses this to choose between creating and refreshing
     * the icon.
     */
    private TreasureShopIconView iconView;
    /**
     * Taken from the latest accepted push and handed to the dialog on tap, together with giftNum.
     */
    private String webUrl;
    private int giftNum = 0;

    @Inject
    public TreasureShopController(ControllerRegistry mContext) {
        super(mContext);
    }

    /**
     * Returns false only for a null view. With a null treasureShopManager it still returns true,
     * though the view is not added and no statistic is sent.
     */
    private boolean attachIcon(TreasureShopIconView treasureShopIconView) {
        if (treasureShopIconView == null) {
            return false;
        }
        if (treasureShopManager != null) {
            treasureShopManager.addBoxView(treasureShopIconView);
            treasureShopIconView.startShake();
            // Landscape orientation reports clkNew193, portrait clkNew191.
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? StatKeys.clkNew193 : StatKeys.clkNew191)
                    .addMainInfo(new ReportInfo().put("name", "宝藏坊"))
                    .addLogFromPage("N1213", "245105")
                    .send();
        }
        return true;
    }

    private void createIcon() {
        // Without an activity no icon is built and iconView stays null, so the next push tries
        // again.
        if (getActivity3() == null) {
            return;
        }
        iconView = new TreasureShopIconView(getActivity3());
        iconView.setOnClickListener(this);
        if (!attachIcon(iconView)) {
            iconView = null;
        }
    }

    private void refreshIcon(TreasureShopIconView treasureShopIconView) {
        if (treasureShopManager != null && treasureShopIconView != null) {
            // Moves the existing box view to the front by its priority instead of adding a second
            // view.
            treasureShopManager.moveBoxViewToHead(treasureShopIconView.getPriority());
            treasureShopIconView.startShake();
        }
    }

    private void removeIcon() {
        if (iconView == null) {
            return;
        }
        // When treasureShopManager is null the reference is kept, so the controller still treats
        // the icon as shown.
        if (treasureShopManager != null) {
            treasureShopManager.removeBoxView(iconView);
            iconView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Pairs with the unregister in onDestroy; without it neither onEvent handler is called.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onClick(View v) {
        if (iconView != null) {
            // A tap on an icon that is not shaking returns early, so it neither opens the dialog
            // nor sends the click statistic.
            if (!iconView.isShaking()) {
                return;
            }
            if (getActivity3() != null) {
                TreasureShopDetailDialogFragment dialogFragment = TreasureShopDetailDialogFragment.newInstance(webUrl, giftNum);
                DialogHelper.show(getActivity3(), getChildFragmentManager(), dialogFragment);
                // Clearing iconView here means the next push creates a new icon instead of
                // refreshing this one.
                removeIcon();
            }
        }
        // Reached when no icon is held, or after the dialog branch even if no activity was
        // available; landscape and portrait use different event ids.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "clk_new_1_9_4" :
                        "clk_new_1_9_2")
                .addMainInfo(new ReportInfo().put("name", "宝藏坊"))
                .addLogFromPage("N1213", "245105")
                .send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41816Event event) {
        // Other command ids of this event are ignored.
        if (event.cid == TreasureShopSid.CID) {
            Logger.info(TAG, event.toString());
            JSONObject data = event.optData();
            if (data == null) {
                return;
            }
            JSONArray gifts = data.optJSONArray("gifts");
            // A missing or empty gifts array leaves the stored count, address and icon unchanged.
            if (gifts != null && gifts.length() > 0) {
                // Only the first gift's num is kept; optInt yields 0 when the key is absent.
                giftNum = gifts.optJSONObject(0).optInt("num");
                // optString yields an empty string when web_url is absent, and that empty value
                // replaces the previous address.
                webUrl = data.optString("web_url");
                if (iconView == null) {
                    createIcon();
                } else {
                    refreshIcon(iconView);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logout removes the icon but keeps webUrl and giftNum.
        removeIcon();
    }
}
