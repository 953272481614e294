/*
 * Sends a request carrying a user id over the shared TCP client and returns at once, without a
 * result.
 */
package user.tcp;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

public class UserInfoTcp {
    private static final String TAG = "UserInfoTcpUtil";

    /**
     * 从服务器拉取用户IP归属地
     */
    public static void requestUserInfo(int uid){
        try {
            JsonData userInfoData = JsonData.obtain();
            userInfoData.mJsonData.put("uid",uid);
            TCPClient.getInstance(AppContext2.getApplication()).send(3, 56, userInfoData, true, false);
        } catch (Exception e){
            // Any exception from building or sending the request is logged and swallowed, so
            // callers get no failure signal.
            Logger.error(TAG,"fetchUserIpBelong"+e.getMessage(),false);
        }
    }
}
