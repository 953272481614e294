/*
 * Opens the main screen on a chosen tab and sub-tab, and first schedules an exit from any current
 * room. The public fields only carry two tab indexes. openMainTab checks room state, maps the tab
 * name to a route value and navigates, finishing the calling activity.
 */
package app.audio.event;

import androidx.fragment.app.FragmentActivity;

import app.room.exit.RoomExitManager;
import login.tcp2.Router;
import executor.ThreadUtil;

import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.roomdata.ChannelDataController;

/**
 * 跳转到主界面的 某个指定TAB
 */
public class MainTabNavigator {
    public int tabIndex;
    public int subTabIndex;


    public MainTabNavigator(int tabIndex, int subTabIndex) {
        this.tabIndex = tabIndex;
        this.subTabIndex = subTabIndex;
    }

    private static void resetRoomState() {
        RoomExitManager.getInstance().closeActivityAndShowFloatWindow();
    }

    public static void openMainTab(FragmentActivity activity, String mainTab, int subTabPosition) {
        if (ChannelDataController.getInstance().hasRoomAndChannel()) {
            Logger.info("SelectMainTabEvent", "leave room with showHomeTab");
            // This runs on the UI thread after 1000 ms, so the navigation below is issued before
            // the room activity closes and the float window appears.
            ThreadUtil.runOnUiThreadDelayed(MainTabNavigator::resetRoomState, 1000);
        }

        String tab;
        // A null mainTab throws NullPointerException here. "lorleno" and any unknown name both map
        // to "recommend".
        switch (mainTab) {
            case TAB_MINE:
                tab = "mine";
                break;
            case TAB_MESSAGE:
                tab = "message";
                break;
            case TAB_LORLENO:
            default:
                tab = "recommend";
                break;
        }

        Router.createMain(activity)
                .putString("main_tab", tab)
                .putInt("main_sub_tab", subTabPosition
                ).putSerializable("intentpath", IntentPath.REDIRECT_APP)
                .withFinish(true)
                .navigate();
    }

    private static final String TAB_MESSAGE = "message";
    private static final String TAB_MINE = "mine";
    private static final String TAB_LORLENO = "lorleno";

}
