package eh;

import android.app.Activity;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 主播开启扫雷：结果弹窗的“再来一局”向服务器请求在本房间开启新一局（42203/1）。
 * SolneNiaSweepActivityController 处理回包：成功提示“扫雷已开启”，失败提示原因。
 */
public class HostRouter {

    private static final String TAG = "HostRouter";
    public static final int SID_SWEEP = 42203;
    public static final int CID_START = 1;

    /**
     * The room page the sweep runs on, kept weakly so it does not outlive the room.
     */
    private static WeakReference<Activity> roomPage = new WeakReference<>(null);

    public static void prepare(Activity activity) {
        roomPage = new WeakReference<>(activity);
    }

    /**
     * A dialog that lost its activity falls back to the prepared room page; without either, or
     * when the page is finishing, nothing is sent.
     */
    public static void open(Activity activity, JSONObject roomInfo) {
        Activity page = activity != null ? activity : roomPage.get();
        if (page == null || page.isFinishing()) {
            Logger.info(TAG, "no room page, sweep start not sent");
            return;
        }
        TCPClient.getInstance(page).send(SID_SWEEP, CID_START, SID_SWEEP, CID_START,
                new JsonData(roomInfo), true, false);
    }
}
