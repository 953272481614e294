package com.netease.cc.selradex.galtedex.moreentrance;

import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

/**
 * The model of the "more" entrance (entrance type 0): the room skin it is drawn with and the
 * activity icon it flickers with, with the delays, in seconds, of that flicker.
 */
public class MoreEntranceModel extends BaseEntranceModel {
    public String skinResDir;

    public String showActiveId;

    public String showActiveIcon;

    public int flickerDelay;

    public int resetDelay;

    public MoreEntranceModel() {
        // 0 is the "more" entrance's type in the entrance controller and view holder maps.
        super(0);
    }
}
