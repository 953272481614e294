/*
 * Supplies a RecyclerView with cards of recommended live rooms, one ClassifyLiveModel per card.
 * Callers replace or extend the adapter's own list through setItems and appendItems, which send
 * range notifications that match the change. bindItem then fills a LiveViewHolder from the model
 * at its position, reports an exposure, loads the cover asynchronously and sends taps on the cover
 * and on the not-live layout to a single OnItemClickListener. The viewer icon is fetched when the
 * adapter is attached, and recycled holders stop their animated label.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.exit.adapter;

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
import com.netease.cc.R2;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.activity.live.holder.LiveViewHolderHelper;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.common.ScoreIcons;

import java.util.ArrayList;

import app.imageload.EmptyImageListener;

import report.LiveReporter;

public class LiveRecommendAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list; elements from callers' lists are copied in with addAll, and the
     * callers' lists themselves are not kept.
     */
    private final ArrayList<ClassifyLiveModel> models = new ArrayList<>();

    /**
     * Icon drawn to the left of the viewer count; it is assigned in onAttachedToRecyclerView and
     * reused for every bound card.
     */
    private Drawable viewerIcon;

    /**
     * Receives both cover taps and not-live taps; while it is null, taps do nothing.
     */
    private LiveRecommendAdapter.OnItemClickListener listener;

    public static class LiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.live_game_item_hover) public View mHover;
        @BindView(R2.id.live_game_item_cover) public ImageView mCover;
        @BindView(R2.id.copy_live_game_item_cover) public ImageView mBorderCover;
        @BindView(R2.id.layout_no_live) public LinearLayout mLayoutNoLive;

        @BindView(R2.id.iv_anchor_head) public CircleImageView mAnchorHead;
        @BindView(R2.id.live_game_item_viewer) public TextView mViewer;
        @BindView(R2.id.live_game_item_nickname) public TextView mNickname;
        @BindView(R2.id.tv_live_game_item_tag) public TextView mTag;
        @BindView(R2.id.tv_live_game_item_label) public TextView mGameLabel;
        @BindView(R2.id.left_item_label_svga) public LifecycleSVGAImageView leftItemLabelSvga;

        @BindView(R2.id.shadow_live) public View shadowLive;
        @BindView(R2.id.shadow_no_live) public View shadowNoLive;

        public LiveViewHolder(ViewGroup parent){
            // The card is inflated with attachToRoot false because the RecyclerView attaches item
            // views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_side_game_live_card_exit_room, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called from onViewRecycled, so a reused holder does not keep playing the previous item's
         * SVGA animation.
         */
        public void release(){
            if(leftItemLabelSvga != null) {
                leftItemLabelSvga.stopAndClear();
            }
        }
    }

    public ClassifyLiveModel getItem(int position) {
        // Returns null instead of throwing at or past the end, e.g. position 5 with 5 items; a
        // negative position still reaches models.get and throws.
        return getItemCount() > position ? models.get(position) : null;
    }

    /**
     * Replaces every item. Removal of the old range is notified before insertion of the new one,
     * e.g. 3 old and 4 new items give notifyItemRangeRemoved(0, 3) and then
     * notifyItemRangeInserted(0, 4). Null or empty input just empties the list.
     */
    public void setItems(ArrayList<ClassifyLiveModel> models) {
        // The old size has to be read before clear, or the removed range would be empty.
        int size = this.models.size();
        this.models.clear();
        if (size > 0) {
            notifyItemRangeRemoved(0, size);
        }
        if (models != null && models.size() > 0) {
            this.models.addAll(models);
            notifyItemRangeInserted(0, models.size());
        }
    }

    public void appendItems(ArrayList<ClassifyLiveModel> models) {
        // Adds at the end and notifies only the new range, e.g. 4 existing plus 2 new items give
        // notifyItemRangeInserted(4, 2). Null or empty input changes nothing.
        if (models != null && models.size() > 0) {
            int start = this.models.size();
            this.models.addAll(models);
            notifyItemRangeInserted(start, models.size());
        }
    }

    public void setOnItemClickListener(LiveRecommendAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one card type, so viewType is ignored.
        return new LiveViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates LiveViewHolder.
        LiveViewHolder viewHolder = (LiveViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        viewerIcon = ScoreIcons.getSecondaryIcon();
    }

    private void bindItem(@NonNull LiveViewHolder holder, final int position) {
        final ClassifyLiveModel model = getItem(position);
        // A missing model hides the card but keeps its space, since INVISIBLE is used rather than
        // GONE.
        if (model == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // The exposure is reported on every bind, so an item scrolled back into view is reported
        // again.
        LiveReporter.INSTANCE.reportItemExposure(1,position,model.gametype,"-2",model.channel_id, model.room_id, model.uid);
        holder.itemView.setVisibility(View.VISIBLE);
        // Nickname and viewer are made visible first because the not-live branch below hides them,
        // and holders are reused.
        holder.mViewer.setVisibility(View.VISIBLE);
        holder.mViewer.setText(StringUtils.formatNumber(model.getLivingRightDownCornerNumber()));
        holder.mViewer.setCompoundDrawablesWithIntrinsicBounds(viewerIcon, null, null, null);

        holder.mNickname.setVisibility(View.VISIBLE);
        holder.mNickname.setText(model.nickname);
        if (StringUtils.isNotEmpty(model.purl)) {
            ImageLoaderUtil.loadAvatarWithFallback(AppContext.getApplication(), holder.mAnchorHead,model.purl,2, R.drawable.default_icon);
        }

        // A shown left subscript clears the meta text of the right one
        if (LiveViewHolderHelper.bindGameLeftSubscript(holder.mGameLabel, holder.leftItemLabelSvga, model.left_subscript)) {
            // Clearing meta changes the model object itself, so later binds of the same item also
            // see the empty meta.
            if (model.right_subscript != null) {
                model.right_subscript.meta = "";
            }
        }
        LiveViewHolderHelper.setEntRightSubscript(holder.mTag, model.right_subscript);
        // The unkeyed tag holds the model; the cover URL goes in a separate keyed tag in
        // loadCover.
        holder.mCover.setTag(model);
        loadCover(holder, model);

        // The border is set in both directions so a recycled holder does not keep a highlight from
        // an earlier item.
        if(model.isNeedHighlight){
            holder.mBorderCover.setVisibility(View.VISIBLE);
        }else{
            holder.mBorderCover.setVisibility(View.GONE);
        }

        // Only living == 1 selects the live layout. Any other value shows the not-live layout and
        // shadow and hides the nickname and viewer count.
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
            // A tap on the not-live layout reaches the same listener as a cover tap.
            holder.mLayoutNoLive.setOnClickListener(v -> {
                onNoLiveClick(position, model, v);
            });
        }
        // One click handler serves both the cover and the hover view.
        UIHelper.setClickListeners(holder.mCover, holder.mHover, v -> {
            onCoverClick(position, model, v);
        });
    }

    /**
     * Uses the first non-empty value of entWideCover, cover and purl, in that order. When all
     * three are empty it returns without touching the image or the keyed tag.
     */
    private void loadCover(LiveViewHolder holder, ClassifyLiveModel model) {
        String cover = model.entWideCover;
        if (StringUtils.isEmpty(cover)) {
            cover = model.cover;
        }
        if (StringUtils.isEmpty(cover)) {
            cover = model.purl;
        }
        if (StringUtils.isEmpty(cover)){
            return;
        }
        final String coverUrl = cover;
        // The keyed tag lets late loads detect that the view was rebound to another cover
        holder.mCover.setTag(R.id.side_list_adapter_image_tag, coverUrl);
        // Live cards show a loading placeholder and then the loaded bitmap; other cards go through
        // observeDefaultBlur with the value 25 and a resource id from randomCornerCoverResId.
        if (model.living == 1) {
            holder.mCover.setImageResource(R.drawable.bg_mobile_live_loading);
            ImgLoadUtils.loadImage(coverUrl, new EmptyImageListener(){
                @Override
                public void onLoadComplete(String imageURI, View view, Bitmap loadedImage) {
                    // The bitmap is applied only if the keyed tag still equals this URL; a holder
                    // that was rebound in the meantime carries another URL and ignores this
                    // result.
                    if(holder.mCover.getTag(R.id.side_list_adapter_image_tag).equals(coverUrl)){
                        holder.mCover.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            ImageLoaderUtil.observeDefaultBlur(AppContext.getApplication(),coverUrl,25, ImageLoaderUtil.randomCornerCoverResId())
                    .filter(RxJsonUtils.notNullFilter())
                    .subscribe(new NoErrorConsumer<Bitmap>() {
                        @Override
                        public void onNext(final Bitmap bitmap) {
                            // Null bitmaps are filtered out before this point, and the same URL
                            // check as in the live branch drops results that arrive after a
                            // rebind.
                            if(holder.mCover.getTag(R.id.side_list_adapter_image_tag).equals(coverUrl)){
                                holder.mCover.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * Passes the position and model captured at bind time to the listener; v is not used.
     */
    private void onNoLiveClick(int position, ClassifyLiveModel model, View v) {
        if (listener != null) {
            listener.onItemClick(position, model);
        }
    }

    /**
     * Does the same as onNoLiveClick; v is not used here either.
     */
    private void onCoverClick(int position, ClassifyLiveModel model, View v) {
        if (listener != null) {
            listener.onItemClick(position, model);
        }
    }

    @Override
    public int getItemCount() {
            return models.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an item when setItems or appendItems changes
        // the list.
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only LiveViewHolder has an animation to release.
        if(holder instanceof LiveViewHolder) {
            ((LiveViewHolder) holder).release();
        }
    }

    /**
     * Implementations receive the position and model captured when the tapped card was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ClassifyLiveModel model);
    }
}
