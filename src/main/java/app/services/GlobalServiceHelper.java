package app.services;

import android.content.Context;

import com.netease.cc.services.global.GlobalService;

public final class GlobalServiceHelper {

    /**
     * Default overload: topSid is ignored and an empty string is passed on.
     */
    public static void openRoom(GlobalService service,Context context, int roomId, int roomType, int topSid) {
        // Only showToastTip is called; roomId and roomType pass through unchanged.
        service.showToastTip(context,roomId,roomType,"");
    }

}
