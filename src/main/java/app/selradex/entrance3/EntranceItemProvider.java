/*
 * Entrance item provider that picks one of three layouts by view type and binds nothing itself.
 */
package app.selradex.entrance3;

import com.netease.cc.selradex.R;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

/**
 * 入口 Item 层
 */
public class EntranceItemProvider extends BaseEntranceItemProvider<BaseEntranceModel> {

    @Override
    public int getLayoutResource(int viewType) {
        // Type 3 is checked before isMoreType, so it always gets the grid layout; types matching
        // neither case fall back to the web-app entry layout.
        if (viewType == 3) {
            return R.layout.view_grid_item_game_room_app;
        } else if (GalteDexView.isMoreType(viewType)) {
            return R.layout.view_grid_item_game_room_app_more_act;
        } else {
            return com.netease.cc.selradex.R.layout.item_enter_web_app;
        }
    }

    @Override
    public void onBindItem(BaseEntranceModel model, int position) {

    }
}
