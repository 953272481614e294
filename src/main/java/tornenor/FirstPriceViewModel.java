/*
 * ViewModel that requests first-pay data over TCP and exposes the replies as LiveData. It
 * registers with EventBus when created and unregisters in onCleared. Requests go out with sid
 * 41927 and cid 25 or 27, and the matching SID41927Event reaches onEvent on the main thread, which
 * sends cid 25 to the web url parser and cid 27 to the model parser. The parsers post their
 * results, and the model is also stored in RoomState. Because requestFirstPriceInfo is static, any
 * caller can trigger it, and every registered instance receives the reply.
 */
package tornenor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.ixtaria.PayHallFirstPayModel;
import com.netease.cc.utils.JsonModel;

import app.state3.RoomState;
import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FirstPriceViewModel extends ViewModel {
    public final static String TAG = "IxtaRiaFirstPriceViewModel";
    private MutableLiveData<PayHallFirstPayModel> firstPayLiveData = new MutableLiveData<>();
    private MutableLiveData<String> webUrlLiveData = new MutableLiveData<>();


    public FirstPriceViewModel() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * 请求玩法大厅首充弹窗信息
     */
    public static void requestFirstPriceInfo() {
        JsonData obtain = JsonData.obtain();
        try {
            // The request body is empty JsonData; a send failure is only logged, so no reply and
            // no LiveData update follow.
            TCPClient.getInstance(AppContext2.getApplication()).send(41927, 25, 41927, 25, obtain, true, true);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }

    }

    /**
     * 解析首充弹窗的地址
     */
    private void parseDialogUrl(SID41927Event event) {
        try {

            JSONObject jsonData = event.optSuccData();
            if (jsonData != null) {
                // Only code 0 posts the url; any other code, or missing data, posts nothing.
                if (jsonData.optInt("code") == 0) {
                    String act_url = jsonData.optString("weburl");
                    // postValue, so observers see the url on a later main-thread pass.
                    webUrlLiveData.postValue(act_url);
                }
            }

        } catch (Exception e) {
            Logger.warn(TAG, "parsePatHallFirstDialog e = %s", e.toString());
        }

    }

    private void parseFirstPayModel(SID41927Event event) {
        try {

            if (event.optSuccData() != null) {
                // The whole success payload is mapped onto PayHallFirstPayModel; any parse error
                // is caught and logged.
                PayHallFirstPayModel firstPayModel = JsonModel.parseObject(event.optSuccData(), PayHallFirstPayModel.class);
                firstPayLiveData.postValue(firstPayModel);
                // Also stored in RoomState, so code without this ViewModel can read the latest
                // model.
                RoomState.getInstance().setFirstPayModel(firstPayModel);
            }

        } catch (Exception e) {
            Logger.warn(TAG, "parsePatHallFirstPayMode e = %s", e.toString());
        }
    }

    /**
     * 首充服务获取首充信息
     */
    public void requestFirstPayModel() {
        JsonData obtain = JsonData.obtain();
        try {
            TCPClient.getInstance(AppContext2.getApplication()).send(41927, 27, 41927, 27, obtain, true, true);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }

    }

    public MutableLiveData<PayHallFirstPayModel> getFirstPayLiveData() {
        return firstPayLiveData;
    }

    public MutableLiveData<String> getWebUrlLiveData() {
        return webUrlLiveData;
    }


    /**
     * 首充弹窗是否今天已显示
     */
    public boolean isFirstPayDialogShownToday() {
        boolean showed = false;
        // Compares the show date stored for this user's uid with today's date from DateUtils2;
        // only an exact string match counts as shown.
        String showTime = AppConfig.getFirstPayDialogShowTime(UserConfig.getUserUID(""));
        String nowDate = DateUtils2.formatNow("");
        if (showTime.equals(nowDate)) {
            showed = true;
        }
        return showed;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Unregistering here stops events from reaching a cleared ViewModel.
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        // Any other cid is ignored.
        switch (event.cid) {
            case 25:
                Logger.info(TAG, "", event.toString());
                parseDialogUrl(event);
                break;
            case 27:
                Logger.info(TAG, "", event.toString());
                parseFirstPayModel(event);
                break;
            default:
        }
    }
}
