/*
 * Adapter for a row of business entry icons on the gift shelf. Each item shows an entrance image;
 * a tap opens the item's plugin page through the GlobalService web browser and sends a click
 * report. Data enters through setBusinessInfos, which copies the given list into the adapter's
 * own.
 */
package com.netease.cc.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import cc.netease.com.componentgift.R;
import app.component.ServiceRegistry;
import app.gift2.GiftUtils;
import app.gift.di.GiftConstants;

import com.netease.cc.gift.model.GiftShelfBusinessViewModel;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftShelfBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class BusinessItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        public BusinessItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

        /**
         * The click listener is created on each bind so a recycled holder captures its current
         * info. browserStyle 1 asks for a half-size browser; any other value gives full size.
         */
        private void bindBusinessInfo(GiftShelfBusinessViewModel.BusinessInfo info) {
            ImgLoadUtils.displayWithDefaultPlaceholder(info.entranceUrl, iconView);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBrowserBundle bundle = new WebBrowserBundle()
                            .setLink(info.pluginUrl)
                            .setHalfSize(info.browserStyle == 1);
                    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                    // With no GlobalService registered, a tap does nothing, not even the report.
                    if (globalService != null) {
                        globalService.openWebBrowserDirect(AppContext2.getTopActivity(), bundle);
                        // The JSON payload carries the entry id and a status of 1 in portrait or 0
                        // in landscape.
                        GiftUtils.showWarning(GiftConstants.MOB_GAME_CLICK_141,
                                StringUtils.format("{\"id\":\"%s\",\"status\":%d}",
                                        info.id,
                                        (!DeviceInfo.isLandscapeOrientation2(iconView.getContext()) ? 1 : 0)
                                ));
                    }
                }
            });
        }

        /**
         * Static wrappers give code outside the holder access to the private bind method and the
         * icon view.
         */
        public static void bindInfo(BusinessItemViewHolder holder, GiftShelfBusinessViewModel.BusinessInfo info) {
            holder.bindBusinessInfo(info);
        }

        public static ImageView getIconView(BusinessItemViewHolder holder){
            return holder.iconView;
        }
    }

    private List<GiftShelfBusinessViewModel.BusinessInfo> businessInfos = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        return new BusinessItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gift_shelf_business, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BusinessItemViewHolder.bindInfo((BusinessItemViewHolder) holder,
                businessInfos.get(position));
    }

    @Override
    public int getItemCount(){
        return businessInfos.size();
    }

    /**
     * infos must be non-null; its items are copied, so later edits to the caller's list do not
     * reach the adapter.
     */
    public void setBusinessInfos(List<GiftShelfBusinessViewModel.BusinessInfo> infos) {
        businessInfos.clear();
        businessInfos.addAll(infos);
    }
}
