/*
 * Shows live-room cards in a RecyclerView and reports taps on them to an optional listener.
 * onCreateViewHolder inflates a LiveViewHolder, and onBindViewHolder hands it to bindItem.
 * bindItem writes the text, avatar, labels, margins, highlight and seat avatars, then starts the
 * cover load through loadCover. A blurred cover can arrive after the holder has been reused for
 * another row. To handle this, bindItem stores the model as the cover view's tag, and the callback
 * draws only while that tag still matches. onViewRecycled releases the SVGA label's lifecycle
 * binding.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.activity.live.holder.LiveViewHolderHelper;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.services.global.model.LiveSeatModel;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;

import app.common.ScoreIcons;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;

/**
 * 分类页面适配器
 */
public class LiveAdapter extends RecyclerView.Adapter {

    /**
     * May be null, so every click path checks it before calling.
     */
    private OnItemClickListener clickListener;

    /**
     * Quality 80 is set in the constructor, and these options are passed for every live cover
     * load.
     */
    public ImageUrlBuilder imageOptions;

    /**
     * Null until the adapter attaches to a RecyclerView. Attaching happens before any bind, so
     * bindItem normally sees the icon.
     */
    private Drawable viewerIcon;

    private ArrayList<ClassifyLiveModel> models = new ArrayList<>();

    private BlurBitmapTask blurTask;

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show up
     * here after the usual notify calls.
     */
    public LiveAdapter(ArrayList<ClassifyLiveModel> modelParam) {
        models = modelParam;
        imageOptions = new ImageUrlBuilder().setQuality(80);
    }

    private ClassifyLiveModel getItem(int position) {
        // Positions at or past the end give null, for example size 3 and position 3. bindItem
        // turns that null into an invisible card.
        return getItemCount() > position ? models.get(position) : null;
    }

    /**
     * Gives one side the small horizontal margin and the other side the bigger live-item margin.
     * It casts the layout params, so the view's parent must supply MarginLayoutParams.
     */
    public static void setCardMargins(View view, boolean smallMarginIsLeft) {
        int bigM = LiveViewHolderHelper.GAME_MAIN_ITEM_LIVE_MARGIN;
        int smallM = LiveViewHolderHelper.GAME_MAIN_MARGIN_HORIZONTAL;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (smallMarginIsLeft) {
            params.setMargins(smallM, 0, bigM, 0);
        } else {
            params.setMargins(bigM, 0, smallM, 0);
        }

        // Setting the params back triggers a new layout with the changed margins.
        view.setLayoutParams(params);
    }


    /**
     * Static accessor that the anonymous click handlers in bindItem use to read the current
     * listener at click time.
     */
    public static OnItemClickListener getClickListener(LiveAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * The cover falls back from entWideCover to cover to purl. If all three are empty it clears
     * mCover and returns. Live rooms load the image directly; other rooms get a blurred copy
     * at radius 25.
     */
    private void loadCover(final LiveViewHolder holder, final ClassifyLiveModel model) {
        String cover = model.entWideCover;
        if (StringUtils.isEmpty(cover)) {
            cover = model.cover;
        }
        if (StringUtils.isEmpty(cover)) {
            cover = model.purl; // 依赖主播头像字段, 也就是purl
        }
        if (StringUtils.isEmpty(cover)) {
            // Clearing the drawable keeps a reused holder from showing the previous room's cover.
            holder.mCover.setImageDrawable(null);
            return;
        }
        if (1 == model.living) {
            LiveViewHolderHelper.loadLiveCover(cover, holder.mCover, imageOptions);
        } else {
            // 未开播时显示模糊处理后的封面
            ImageLoaderUtil.observeDefaultBlur(AppContext2.getApplication(), cover, 25, ImageLoaderUtil.randomCornerCoverResId()).filter(RxJsonUtils.notNullFilter()).subscribe(new NoErrorConsumer<Bitmap>() {
                @Override
                public void onNext(Bitmap obj) {
                    // Ignores a late bitmap when the holder has since been bound to a different
                    // model.
                    if (holder.mCover.getTag() == model) {
                        holder.mCover.setImageBitmap(obj);
                    }
                }
            });
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (null == models) ? 0 : models.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Fetched on every attach, so the icon is refreshed if the adapter is attached again.
        viewerIcon = ScoreIcons.getSecondaryIcon();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LiveViewHolder.
        bindItem((LiveViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot rather than the room once the list
        // shifts.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveViewHolder holder = new LiveViewHolder(parent);
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the recycled holder's SVGA label from staying bound to its context's lifecycle.
        if (holder instanceof LiveViewHolder) {
            ((LiveViewHolder) holder).releaseResources();
        }
    }

    /**
     * Blurs a bitmap off the main thread and shows the result, darkened by a tint, in an
     * ImageView.
     */
    public static class BlurBitmapTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * Held weakly, so a pending task does not keep the view alive; if the view is gone by
         * onPostExecute, nothing is drawn.
         */
        private WeakReference<ImageView> targetView;

        private Bitmap source;

        private int blurRadius;

        public BlurBitmapTask(Bitmap sourceBitmap, ImageView target, int blurRadius) {
            source = sourceBitmap;
            targetView = new WeakReference<>(target);
            this.blurRadius = blurRadius;
            // A radius of zero or less falls back to 10; for example, 0 becomes 10.
            if (blurRadius <= 0) {
                this.blurRadius = 10;
            }
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            // Scales to a quarter in each dimension before blurring, so 1080x608 becomes 270x152.
            // A source under 4 px wide or high gives a zero dimension, which createScaledBitmap
            // rejects.
            Bitmap blurInCache = Bitmap.createScaledBitmap(source, source.getWidth() / 4, source.getHeight() / 4, true);
            return ImageUtil.fastRSBlur(AppContext2.getApplication(), blurInCache, blurRadius);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A failed or null blur leaves the view unchanged.
            if (null == targetView || null == result) {
                return;
            }
            ImageView target = targetView.get();
            if (null != target) {
                target.setImageBitmap(result);
                target.setColorFilter(Color.parseColor("#331D2339"));
            }

        }

    }


    /**
     * Binds every view of a card for one position. Each visibility and listener that one branch
     * changes is reset in the other branch, because holders are reused across rows.
     */
    public void bindItem(final LiveViewHolder holder, final int position) {
        final ClassifyLiveModel model = getItem(position);

        // INVISIBLE rather than GONE keeps the card's space in the grid.
        if (model == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // 14 dp in pixels is split evenly into top and bottom padding, 7 dp each.
            int paddingTop = DensityUtil.dpToPx(AppContext2.getApplication(), 14.0F);
            holder.itemView.setPadding(0, paddingTop / 2, 0, paddingTop / 2);
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // The viewer count and nickname are shown first because the non-live branch below hides
        // them on the same, possibly reused, holder.
        holder.mViewer.setVisibility(View.VISIBLE);
        holder.mViewer.setText(StringUtils.formatNumber(model.getLivingRightDownCornerNumber()));
        holder.mViewer.setCompoundDrawablesWithIntrinsicBounds(viewerIcon, null, null, null);

        holder.mNickname.setVisibility(View.VISIBLE);
        holder.mNickname.setText(model.nickname);


        // Title fallback without a title: inside ChannelActivity it uses the nickname, or the game
        // name if the nickname is empty; elsewhere it uses a fixed string resource.
        if (StringUtils.isNotEmpty((model.title))) {
            holder.mLiveTitle.setText(model.title);
        } else {
            if (holder.mLiveTitle.getContext() instanceof ChannelActivity && StringUtils.isNotEmpty(model.nickname)) {
                holder.mLiveTitle.setText(model.nickname);
            } else if (!(holder.mLiveTitle.getContext() instanceof ChannelActivity)) {
                holder.mLiveTitle.setText(ResHelper.getString4(R.string.text_open_userpage));
            } else {
                holder.mLiveTitle.setText(model.gamename);
            }
        }
        if (StringUtils.isNotEmpty(model.purl)) {
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), holder.mAnchorHead, model.purl, 2, R.drawable.default_icon);
        } else {
            holder.mAnchorHead.setImageResource(R.drawable.default_icon);
        }

        LiveViewHolderHelper.bindGameLeftSubscript(holder.mGameLabel, holder.leftItemLabelSvga, model.left_subscript);
        LiveViewHolderHelper.setEntRightSubscript(holder.mTag, model.right_subscript);
        LiveViewHolderHelper.setLiveItemLabel(holder.mTvAnchorLabel, model, false);

        // This tag is what loadCover's blurred-image callback compares against.
        holder.mCover.setTag(model);

        // Even positions get the small margin on the left, so position 4 gets left small and right
        // big, and position 5 the reverse.
        setCardMargins(holder.mCover, position % 2 == 0);
        loadCover(holder, model);
        if (model.isNeedHighlight) {
            holder.mBorderCover.setVisibility(View.VISIBLE);//需要高亮显示 画一道边线
            holder.mLiveTitle.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
        } else {
            holder.mBorderCover.setVisibility(View.GONE);
            holder.mLiveTitle.setTextColor(ResHelper.getColor2(R.color.color_333333));
        }
        // living == 1 marks a live room. Other rooms hide the viewer count and nickname and show a
        // clickable no-live layout instead.
        if (model.living == 1) {
            holder.mLayoutNoLive.setVisibility(View.GONE);
        } else {
            holder.mNickname.setVisibility(View.GONE);
            holder.mViewer.setVisibility(View.GONE);
            holder.mLayoutNoLive.setVisibility(View.VISIBLE);
            // The handler captures position at bind time, so the reported position is the one from
            // the latest bind.
            holder.mLayoutNoLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getClickListener(LiveAdapter.this) != null) {
                        getClickListener(LiveAdapter.this).onItemClick(position, model);
                    }
                }
            });
        }

        // Cover and hover views share one handler that reports the same position and model.
        UIHelper.setClickListeners(holder.mCover, holder.mHover, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getClickListener(LiveAdapter.this) != null) {
                    getClickListener(LiveAdapter.this).onItemClick(position, model);
                }
            }
        });

        // All three seats are hidden first, so a reused holder shows none left over from its
        // earlier row.
        if (holder.seat1 != null && holder.seat2 != null && holder.seat3 != null) {
            holder.seat1.setVisibility(View.GONE);
            holder.seat2.setVisibility(View.GONE);
            holder.seat3.setVisibility(View.GONE);
        }
        List<LiveSeatModel> seats = model.seats;

        if (seats != null && seats.size() > 0 && holder.seat1 != null && holder.seat2 != null && holder.seat3 != null) {
            // Seats fill in reverse: seat 0 goes to seat3, 1 to seat2, 2 to seat1, and any beyond
            // three are ignored. With two seats, seat3 and seat2 show and seat1 stays hidden.
            for (int i = 0; i < model.seats.size(); i++) {
                if (i == 0) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(model.seats.get(i).purl, holder.seat3);
                    holder.seat3.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(model.seats.get(i).purl, holder.seat2);
                    holder.seat2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(model.seats.get(i).purl, holder.seat1);
                    holder.seat1.setVisibility(View.VISIBLE);
                }

            }
        }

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

        @BindView(R.id.live_game_item_title)
        public TextView mLiveTitle;
        @BindView(R.id.tv_live_game_item_tag)
        public TextView mTag; //右下角标签

        @BindView(R.id.tv_live_game_item_label)
        public TextView mGameLabel; //左上角脚标
        @BindView(R.id.left_item_label_svga)
        public LifecycleSVGAImageView leftItemLabelSvga;
        @BindView(R.id.tv_live_game_item_anchor_label)
        public TextView mTvAnchorLabel; //左下角标签 主播标签

        /**
         * Nullable because the inflated layout may not contain the seat views.
         */
        @Nullable
        @BindView(R.id.civ_live_seat1)
        public ImageView seat1;
        @Nullable
        @BindView(R.id.civ_live_seat2)
        public ImageView seat2;
        @Nullable
        @BindView(R.id.civ_live_seat3)
        public ImageView seat3;

        public LiveViewHolder(ViewGroup parent) {
            // Inflates against the parent for correct layout params, but does not attach, since
            // RecyclerView adds the view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_main_game_live_card, parent, false));
            // Binding must come before the resize, because mCover is null until ButterKnife fills
            // it.
            ButterKnife.bind(this, itemView);
            LiveViewHolderHelper.resizeToCoverSize(mCover);
        }

        /**
         * Unbinds the SVGA label from the lifecycle of its own context; called from
         * onViewRecycled.
         */
        public void releaseResources() {
            if (this.leftItemLabelSvga != null) {
                LifecycleSVGAImageView leftItemLabelSvga = this.leftItemLabelSvga;
                Context context = leftItemLabelSvga.getContext();
                leftItemLabelSvga.unbindLifecycle(context);
            }
        }

    }


    /**
     * Receives the bound position and model from taps on the cover, hover, or no-live layout.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ClassifyLiveModel model);
    }

}
