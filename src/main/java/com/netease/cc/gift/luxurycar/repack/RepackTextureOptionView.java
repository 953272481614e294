/*
 * Sticker page of the repack pager, built like the sound page. A RecyclerView shows the sticker
 * choices from the host's repack data with selected and locked marks, and a locked tap only
 * forwards unlock info. Selecting an unlocked sticker updates the single selected index, then
 * loads its bitmap through RxUtils and hands the result to the host with onBitmapLoaded.
 * pendingLoad holds one load at a time: a new selection disposes the previous one, and release
 * cancels it when the pager drops the page. Starting and current choices come from initTextureId
 * and the param info picId.
 */
package com.netease.cc.gift.luxurycar.repack;

import gift.databinding.RepackTextureOptionViewBinding;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.luxurycar.LuxuryCarListener;

import com.netease.cc.gift.luxurycar.model.LuxuryCarRepackData;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.RxUtils;

import app.ui.common.StringUtils;

import luxurycar.LuxuryCarStatistics;

import cc.netease.com.componentgift.R;

import widget.holder.SimpleViewHolder;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 贴纸选择列表
 */
public class RepackTextureOptionView extends BaseRepackOptionView<RepackTextureOptionViewBinding> {
    public static class TextureOptionAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        private final LuxuryCarListener host;
        private final LinkedList<LuxuryCarRepackData.TextureData> items = new LinkedList<>();
        /**
         * Subscription for the latest bitmap load. It is disposed on a new selection or on
         * release, so an earlier sticker's result does not reach the host after that.
         */
        private Disposable pendingLoad;
        /**
         * -1 means no row is highlighted until selectTexture matches an item.
         */
        private int selectedIndex = -1;

        public TextureOptionAdapter(LuxuryCarListener host) {
            this.host = host;
            // With no host, no repack data or no texture array, the list stays empty.
            if (host == null || host.getRepackData() == null || host.getRepackData().textureDatas == null) {
                return;
            }
            this.items.addAll(Arrays.asList(host.getRepackData().textureDatas));
        }

        private void onItemClicked(LuxuryCarRepackData.TextureData data, View view) {
            if (!data.isUnlock()) {
                this.host.onSelectedCar(data.unlockExpire, data.unlockTips);
                if (StringUtils.isNotEmpty(data.unlockDesc)) {
                    this.host.onCarNameChanged(data.unlockDesc);
                }
            } else {
                selectTexture(data, true);
            }
        }

        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new SimpleViewHolder(inflater.inflate(R.layout.gift_item_repack_texture_option_item, parent, false));
        }

        /**
         * Called from the page's release to stop any load still running.
         */
        public void cancelPendingLoad() {
            RxUtils.disposeAll(this.pendingLoad);
        }

        public void selectTexture(LuxuryCarRepackData.TextureData data, boolean trackAction) {
            // The click is reported before the null checks, so a tracked call is counted even if
            // nothing is selected.
            if (trackAction) {
                LuxuryCarStatistics.reportClick8();
            }
            if (this.host == null || data == null) {
                return;
            }
            // Id 0 is the no-sticker choice: the host is reset instead of given unlock info, even
            // when the selection does not change.
            if (data.id != 0) {
                this.host.onSelectedCar(data.unlockExpire, data.unlockTips);
            } else {
                this.host.onReset();
            }
            int itemCount = this.getItemCount();
            // Finds the row by id. With ids 0, 3, 7 and data.id 7, selectedIndex becomes 2.
            // Picking the current row again returns here, so no new load starts and any earlier
            // load keeps running.
            for (int k = 0; k < itemCount; ++k) {
                if (data.id != this.items.get(k).id) {
                    continue;
                }
                if (this.selectedIndex == k) {
                    // 未改变
                    return;
                }
                this.selectedIndex = k;
                break;
            }

            this.notifyDataSetChanged();

            // Disposes the previous load before starting another, so a slow earlier sticker cannot
            // arrive after a later choice.
            if (this.pendingLoad != null) {
                RxUtils.disposeAll(this.pendingLoad);
            }

            // No sticker means the host gets a null bitmap at once, and no load starts.
            if (data.id == 0) {
                this.host.onBitmapLoaded(data.id, null);
                return;
            }
            // Load errors are dropped, so the host gets no onBitmapLoaded for this choice.
            this.pendingLoad = RxUtils.subscribeWithError(() -> loadBitmap(data),
                                                          (Bitmap bitmap) -> onBitmapLoaded(data, bitmap),
                                                          (Throwable err) -> { // 忽略错误
                                                          });
        }

        /**
         * Runs inside the Rx callable, so an exception here reaches the error consumer, not the
         * caller of selectTexture.
         */
        private static Bitmap loadBitmap(LuxuryCarRepackData.TextureData data) throws Exception {
            return BaseImgUtils.loadBitmap(data.textureUrl);
        }

        /**
         * Passes the sticker id along with the bitmap so the host knows which choice the image
         * belongs to.
         */
        private void onBitmapLoaded(LuxuryCarRepackData.TextureData data, Bitmap bitmap) throws Exception {
            this.host.onBitmapLoaded(data.id, bitmap);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
            LuxuryCarRepackData.TextureData data = this.items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.text_option_name)).setText(data.name);
            ((ImageView) holder.itemView.findViewById(R.id.image_option_icon)).setSelected(position == this.selectedIndex);
            ((ImageView) holder.itemView.findViewById(R.id.image_option_icon_selected)).setVisibility(
                    holder.itemView.findViewById(R.id.image_option_icon).isSelected() ? View.VISIBLE : View.GONE);
            ((ImageView) holder.itemView.findViewById(R.id.image_option_icon_lock)).setVisibility(
                    data.isUnlock() ? View.GONE : View.VISIBLE);

            // The sticker image itself serves as the row icon. An empty textureUrl clears it, so a
            // recycled row does not keep another sticker.
            ImageView imageView = holder.itemView.findViewById(R.id.image_option_icon);
            if(StringUtils.isNotEmpty(data.textureUrl)){
                ImgLoadUtils.loadImage(data.textureUrl,imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            // The listener is set again on each bind so it holds this position's data.
            holder.itemView.setOnClickListener(v -> this.onItemClicked(data, v));
        }
    }

    private TextureOptionAdapter adapter;

    public RepackTextureOptionView(Context context, LuxuryCarListener host) {
        super(context, host);

        // The adapter copies the host's sticker list once, when the page is built.
        this.adapter = new TextureOptionAdapter(host);
        this.binding.rvTextureOption.setAdapter(this.adapter);
    }

    @Override
    public String getOptionTitle() {
        return "贴纸";
    }

    @Override
    public int getLayoutId() {
        return R.layout.repack_texture_option_view;
    }

    @Override
    public void applyInitialSelection() {
        super.applyInitialSelection();
        // Selects the first sticker whose id equals initTextureId, without tracking, which starts
        // its bitmap load; if none matches, nothing changes.
        if (this.host == null || this.host.getRepackData() == null || this.host.getRepackData().textureDatas == null) {
            return;
        }
        for (LuxuryCarRepackData.TextureData textureData : this.host.getRepackData().textureDatas) {
            if (this.host.getRepackData().initTextureId == textureData.id) {
                this.adapter.selectTexture(textureData, false);
                return;
            }
        }
    }

    @Override
    public void applyCurrentSelection() {
        super.applyCurrentSelection();
        if (this.host == null || this.host.getParamInfo() == null || this.host.getRepackData() == null || this.host.getRepackData().textureDatas == null) {
            return;
        }
        for (LuxuryCarRepackData.TextureData textureData : this.host.getRepackData().textureDatas) {
            // Same lookup against the host param info picId, which restores the sticker already
            // chosen.
            if (this.host.getParamInfo().picId == textureData.id) {
                this.adapter.selectTexture(textureData, false);
                return;
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Cancels the pending bitmap load so it cannot call the host after the pager has dropped
        // this page.
        if (this.adapter != null) {
            this.adapter.cancelPendingLoad();
        }
    }
}
