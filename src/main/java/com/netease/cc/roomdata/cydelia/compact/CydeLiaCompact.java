/*
 * Returns a fresh light CydeLia on each call in compact rooms, otherwise the one
 * ChannelDataController.getCydeLia returns.
 */
package com.netease.cc.roomdata.cydelia.compact;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

public class CydeLiaCompact extends CydeLiaCompactBase {

    public static CydeLia getCompactTheme() {
        return isCompactEnabled() ? createLightTheme() : ChannelDataController.getCydeLia();
    }
}
