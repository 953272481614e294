/*
 * Sound-effect page of the repack pager. A RecyclerView lists the sound choices copied from the
 * host's repack data, marks the selected one and shows a lock on locked ones. Tapping a locked
 * item only sends its unlock expiry and tips to the host, plus its unlock description as the car
 * name; tapping an unlocked one selects it. selectSound keeps one selected index and passes the
 * effect id and audio URL to the host. The starting choice comes from initSoundId, and the current
 * choice from the param info audioId.
 */
package com.netease.cc.gift.luxurycar.repack;

import gift.databinding.RepackSoundOptionViewBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.luxurycar.LuxuryCarListener;

import com.netease.cc.gift.luxurycar.model.LuxuryCarRepackData;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.StringUtils;

import cc.netease.com.componentgift.R;

import widget.holder.SimpleViewHolder;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 音效列表
 */
public class RepackSoundOptionView extends BaseRepackOptionView<RepackSoundOptionViewBinding> {
    public static class SoundOptionAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        private final LuxuryCarListener host;
        private final LinkedList<LuxuryCarRepackData.SoundData> items = new LinkedList<>();
        /**
         * -1 means no row is highlighted until selectSound matches an item.
         */
        private int selectedIndex = -1;

        public SoundOptionAdapter(LuxuryCarListener host) {
            this.host = host;
            // With no host, no repack data or no sound array, the list stays empty and
            // getItemCount is zero.
            if (host == null || host.getRepackData() == null || host.getRepackData().soundData == null) {
                return;
            }
            this.items.addAll(Arrays.asList(host.getRepackData().soundData));
        }

        private void onItemClicked(LuxuryCarRepackData.SoundData data, View view) {
            if (!data.isUnlock()) {
                this.host.onSelectedCar(data.unlockExpire, data.unlockTips);
                if (StringUtils.isNotEmpty(data.unlockDesc)) {
                    this.host.onCarNameChanged(data.unlockDesc);
                }
            } else {
                selectSound(data, true);
            }
        }

        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new SimpleViewHolder(inflater.inflate(R.layout.gift_item_repack_sound_option_item, parent, false));
        }

        /**
         * trackAction goes through to onEffectUpdated; taps pass true, and selections restored by
         * the page pass false.
         */
        public void selectSound(LuxuryCarRepackData.SoundData data, boolean trackAction) {
            if (this.host == null || data == null) {
                return;
            }
            // Id 0 is the no-sound choice, so the host is reset instead of given unlock info. This
            // host call happens even when the selection turns out to be unchanged.
            if (data.id != 0) {
                this.host.onSelectedCar(data.unlockExpire, data.unlockTips);
            } else {
                this.host.onReset();
            }
            int itemCount = this.getItemCount();
            // Linear search by id. With item ids 0, 5, 9 and data.id 9, selectedIndex becomes 2.
            // Choosing the same index again returns early, with no refresh and no onEffectUpdated.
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

            // Rebinds every row so the previous row loses its highlight.
            this.notifyDataSetChanged();
            this.host.onEffectUpdated(data.id, data.audioUrl, trackAction);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
            LuxuryCarRepackData.SoundData data = this.items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.text_option_name)).setText(data.name);
            ((RepackOptionItemImageView) holder.itemView.findViewById(R.id.image_option_icon)).setSelected(position == this.selectedIndex);
            ((ImageView) holder.itemView.findViewById(R.id.image_option_icon_selected)).setVisibility(
                    holder.itemView.findViewById(R.id.image_option_icon).isSelected() ? View.VISIBLE : View.GONE);
            ((ImageView) holder.itemView.findViewById(R.id.image_option_icon_lock)).setVisibility(
                    data.isUnlock() ? View.GONE : View.VISIBLE);
            // An empty icon URL clears the drawable, so a recycled row does not keep another
            // item's icon.
            ImageView imageView = holder.itemView.findViewById(R.id.image_option_icon);
            if(StringUtils.isNotEmpty(data.iconUrl)){
                ImgLoadUtils.loadImage(data.iconUrl,imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            // The listener is set again on each bind so it holds this position's data, not the
            // data of the row's earlier use.
            holder.itemView.setOnClickListener(v -> this.onItemClicked(data, v));
        }
    }

    private SoundOptionAdapter adapter;

    public RepackSoundOptionView(Context context, LuxuryCarListener host) {
        super(context, host);
        // The adapter copies the host's sound list once, so later changes to the repack data need
        // a new page.
        this.adapter = new SoundOptionAdapter(host);
        this.binding.rvSoundOption.setAdapter(this.adapter);
    }

    @Override
    public String getOptionTitle() {
        return "音效";
    }

    @Override
    public int getLayoutId() {
        return R.layout.repack_sound_option_view;
    }

    @Override
    public void applyInitialSelection() {
        super.applyInitialSelection();
        // Selects the first sound whose id equals initSoundId, without tracking; if none matches,
        // the selection is left as it was.
        if (this.host == null || this.host.getRepackData() == null || this.host.getRepackData().soundData == null) {
            return;
        }
        for (LuxuryCarRepackData.SoundData soundData : this.host.getRepackData().soundData) {
            if (this.host.getRepackData().initSoundId == soundData.id) {
                this.adapter.selectSound(soundData, false);
                return;
            }
        }
    }

    @Override
    public void applyCurrentSelection() {
        super.applyCurrentSelection();
        if (this.host == null || this.host.getParamInfo() == null || this.host.getRepackData() == null || this.host.getRepackData().soundData == null) {
            return;
        }
        for (LuxuryCarRepackData.SoundData soundData : this.host.getRepackData().soundData) {
            // Same lookup against the host param info audioId, which restores the choice already
            // applied.
            if (this.host.getParamInfo().audioId == soundData.id) {
                this.adapter.selectSound(soundData, false);
                return;
            }
        }
    }
}
