/*
 * Adapter for a RecyclerView that shows a list of live-stream cards, each holding a cover, the
 * anchor's avatar and name, a viewer count, subscript labels and a panel shown when the stream is
 * not live. bindItem sets every visible element on each bind, because holders are reused, and then
 * calls bindCover. bindCover loads the cover in the background and tags the view with the URL, so
 * that a result arriving after the holder was rebound is dropped. Taps on the cover, the hover
 * view or the not-live panel all go to the single OnItemClickListener.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.activity.live.holder.LiveViewHolderHelper;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

import app.common.ScoreIcons;
import app.imageload.EmptyImageListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LiveAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference and not copied, so any change to it needs a matching
     * notify call on this adapter.
     */
    private final ArrayList<ClassifyLiveModel> items;

    private OnItemClickListener itemClickListener;

    public LiveAdapter(ArrayList<ClassifyLiveModel> children) {
        items = children;
    }

    private Drawable viewerIcon;

    /**
     * Loads the viewer-count icon once per attach; bindItem uses it, so binding happens only after
     * this.
     */
    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        viewerIcon = ScoreIcons.getSecondaryIcon();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        bindItem((LiveViewHolder) holder, position);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new LiveViewHolder(parent);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof LiveViewHolder) {
            ((LiveViewHolder) holder).releaseLabelSvga();
        }
    }

    /**
     * Uses the position as the item id, so ids move when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A model beyond the list hides the card rather than leaving old content in view. The first
     * card has no top margin and each later card gets 10dp.
     */
    private void bindItem(LiveViewHolder holder, int position) {

        ClassifyLiveModel model = getItemAt(position);

        if (model == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        if (position == 0) {
            ViewUtils.setTopMargin(holder.itemView, 0);
        } else {
            ViewUtils.setTopMargin(holder.itemView, DensityUtil.dpIntToPx(10));
        }

        holder.itemView.setVisibility(View.VISIBLE);

        // Nickname and viewer count are made visible again here because the not-live branch below
        // hides them, and a reused holder would otherwise keep them hidden.
        holder.mViewer.setVisibility(View.VISIBLE);
        holder.mViewer.setText(StringUtils.formatNumber(model.getLivingRightDownCornerNumber()));
        holder.mViewer.setCompoundDrawablesWithIntrinsicBounds(viewerIcon, null, null, null);

        holder.mNickname.setVisibility(View.VISIBLE);
        holder.mNickname.setText(model.nickname);
        if (StringUtils.isNotEmpty(model.purl)) {
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), holder.mAnchorHead, model.purl, 2,
                    R.drawable.default_icon);
        } else {
            holder.mAnchorHead.setImageResource(R.drawable.default_icon);
        }

        // When a left subscript is shown, the right subscript's meta is blanked before it is
        // drawn. This changes the model itself, so later binds of the same item also see it blank.
        if (LiveViewHolderHelper.bindGameLeftSubscript(holder.mGameLabel, holder.leftItemLabelSvga,
                model.left_subscript)) {
            model.right_subscript.meta = "";
        }

        LiveViewHolderHelper.setEntRightSubscript(holder.mTag, model.right_subscript);

        // 绑定封面
        holder.mCover.setTag(model);
        bindCover(holder, model);

        if (model.isNeedHighlight) {
            holder.mBorderCover.setVisibility(View.VISIBLE);
        } else {
            holder.mBorderCover.setVisibility(View.GONE);
        }

        // Only a living value of exactly 1 counts as live; any other value shows the not-live
        // panel and its shadow.
        if (model.living == 1) {
            holder.mLayoutNoLive.setVisibility(View.GONE);
            holder.shadowNoLive.setVisibility(View.GONE);
            holder.shadowLive.setVisibility(View.VISIBLE);
        } else {
            holder.mNickname.setVisibility(View.GONE);
            holder.mViewer.setVisibility(View.GONE);
            holder.shadowLive.setVisibility(View.GONE);

            holder.mLayoutNoLive.setVisibility(View.VISIBLE);
            holder.shadowNoLive.setVisibility(View.VISIBLE);
            // The listener is set only in the not-live branch, so a reused holder may still carry
            // one from an earlier bind while its panel is hidden.
            holder.mLayoutNoLive.setOnClickListener(
                    (v) -> {
                        notifyNoLiveClick(position, model, v);
                    });
        }

        // Cover and hover share one listener; both click paths report the same position and model.
        UIHelper.setClickListeners(holder.mCover, holder.mHover, v -> {
            notifyCoverClick(position, model, v);
        });
    }

    private void bindCover(LiveViewHolder holder, ClassifyLiveModel model) {
        // The URL falls back from wide cover to cover to avatar. If all are empty, the cover is
        // cleared.
        String url = model.entWideCover;

        if (StringUtils.isEmpty(url)) {
            url = model.cover;
        }

        if (StringUtils.isEmpty(url)) {
            url = model.purl;
        }

        // The keyed tag is set to "" here, so any load still pending for this holder fails its URL
        // check and cannot draw onto the cleared cover.
        if (StringUtils.isEmpty(url)) {
            holder.mCover.setTag(R.id.side_list_adapter_image_tag, "");
            holder.mCover.setImageDrawable(null);
            return;
        }

        holder.mCover.setTag(R.id.side_list_adapter_image_tag, url);

        // Live covers show a loading drawable and then the plain image. Other covers go through
        // observeDefaultBlur with a random corner placeholder, and null bitmaps are filtered out.
        if (model.living == 1) {

            holder.mCover.setImageResource(R.drawable.bg_mobile_live_loading);

            final String urlFinal = url;
            ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {
                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap bmp) {
                    // Skips the bitmap if the holder has since been bound to a different URL.
                    if (holder.mCover.getTag(R.id.side_list_adapter_image_tag).equals(urlFinal)) {
                        holder.mCover.setImageBitmap(bmp);
                    }
                }
            });

        } else {

            final String urlFinal = url;
            ImageLoaderUtil.observeDefaultBlur(AppContext2.getApplication(), url, 25,
                    ImageLoaderUtil.randomCornerCoverResId()).filter(RxJsonUtils.notNullFilter())
                    .subscribe(new NoErrorConsumer<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            if (holder.mCover.getTag(R.id.side_list_adapter_image_tag).equals(urlFinal)) {
                                holder.mCover.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * Returns null for any position at or past the item count, including when items is null, since
     * getItemCount then returns 0.
     */
    private ClassifyLiveModel getItemAt(int position) {
        if (getItemCount() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    private void notifyNoLiveClick(int position, ClassifyLiveModel model, View clickedView) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, model);
        }
    }

    private void notifyCoverClick(int position, ClassifyLiveModel model, View clickedView) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, model);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, ClassifyLiveModel model);
    }

    public static class LiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.live_game_item_hover)
        public View mHover;

        @BindView(R.id.live_game_item_cover)
        public ImageView mCover;

        @BindView(R.id.copy_live_game_item_cover)
        public ImageView mBorderCover;

        @BindView(R.id.layout_no_live)
        public LinearLayout mLayoutNoLive;

        @BindView(R.id.iv_anchor_head)
        public CircleImageView mAnchorHead;

        @BindView(R.id.live_game_item_viewer)
        public TextView mViewer;

        @BindView(R.id.live_game_item_nickname)
        public TextView mNickname;

        @BindView(R.id.tv_live_game_item_tag)
        public TextView mTag;

        @BindView(R.id.tv_live_game_item_label)
        public TextView mGameLabel;

        @BindView(R.id.left_item_label_svga)
        public LifecycleSVGAImageView leftItemLabelSvga;

        @BindView(R.id.shadow_live)
        public View shadowLive;

        @BindView(R.id.shadow_no_live)
        public View shadowNoLive;

        public LiveViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_side_game_live_card, parent, false));

            ButterKnife.bind(this, itemView);
        }

        /**
         * Called from onViewRecycled so the SVGA label drops its lifecycle binding before the
         * holder is reused.
         */
        public void releaseLabelSvga() {
            if (leftItemLabelSvga != null) {
                leftItemLabelSvga.unbindLifecycle(leftItemLabelSvga.getContext());
            }
        }
    }
}
