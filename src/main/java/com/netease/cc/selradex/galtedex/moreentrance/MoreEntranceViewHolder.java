/*
 * Binds the list item for the "more" entrance: the red point follows the model, and the icon comes
 * from a skin directory or a default selector. A debounced click reloads the game plugins and
 * dismisses all play guides. When a new query arrives, onQueryChanged reapplies the default
 * selector as the background and, if the query is non-empty, a skin built from it.
 */
package com.netease.cc.selradex.galtedex.moreentrance;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.log.Logger;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.component.ServiceRegistry;
import app.gameroom.skin.GameQuavoNoHelper;
import app.guide.PlayGuideViewModel;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.services.GamePluginService;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import javax.inject.Inject;

public class MoreEntranceViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    @Inject
    public MoreEntranceViewHolder() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_icon_more_app;
    }

    @Override
    public void onBindItem(final BaseEntranceModel iModel, int pos) {
        final View itemView = getViewHolder().itemView;
        final MoreEntranceModel model = (MoreEntranceModel) iModel;
        final ImageView redPoint = itemView.findViewById(R.id.sred_point);
        if (redPoint != null) {
            redPoint.setVisibility(model.showRedPoint ? View.VISIBLE : View.GONE);
        }
        final ImageView iv = itemView.findViewById(R.id.iv_more_app);
        if (StringUtils.isNotEmpty(model.skinResDir)) {
            // In the skin path the image is cleared so only the skinned background, with normal
            // and pressed files, is visible.
            iv.setImageDrawable(null);
            iv.setBackgroundResource(R.drawable.selector_btn_game_room_more_app);
            GameQuavoNoHelper.setSkinBackground(model.skinResDir, "but_more_app_normal.png", "but_more_app_press.png", iv);
        } else {
            // In the default path the selector is set as the image, and the background is left as
            // it was.
            iv.setImageResource(R.drawable.selector_btn_game_room_more_app);
        }

        // Item views are reused, so the listener is attached only once. It captures the view, not
        // the model, and needs no rebinding.
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
                    if (pluginService != null) {
                        pluginService.reloadPlugins();
                    }
                    if (itemView.getContext() instanceof FragmentActivity) {
                        ViewModelProviders.of(((FragmentActivity) itemView.getContext())).get(PlayGuideViewModel.class).postEvent(2, "dismiss_all_play_guide");
                    }
                }
            });
        }
    }

    @Override
    public void onQueryChanged(String query) {
        Logger.debug("GameSkinController", "MoreEntranceVH onChangeQuavoNo: " + query);
        ImageView iv = getViewHolder().itemView.findViewById(R.id.iv_more_app);
        // The default selector background is always restored first; with an empty query the image
        // is left unchanged.
        iv.setBackgroundResource(R.drawable.selector_btn_game_room_more_app);
        if (StringUtils.isNotEmpty(query)) {
            iv.setImageDrawable(null);
            GameQuavoNoHelper.setSkinBackground(query, "but_more_app_normal.png", "but_more_app_press.png", iv);
        }
    }
}
