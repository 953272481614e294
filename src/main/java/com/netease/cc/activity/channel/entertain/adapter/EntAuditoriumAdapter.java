/*
 * Feeds a RecyclerView of audience avatars that can start with one protector row at adapter
 * position 0. The user list source pushes changes through the UserListCallback methods, which edit
 * items and then notify the view. When hasProtector is set, each index taken from items is shifted
 * up by one to match adapter rows, and onBindViewHolder shifts it back. AuditoriumVH draws the
 * avatar, the noble badge and a contribution count whose outline colour depends on rank, while
 * ProtectorViewHolder draws the protector or a placeholder border. Clicks go to the two listeners
 * given to the constructor.
 */
package com.netease.cc.activity.channel.entertain.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.fans.model.AnchorExclisiveProtectorInfo;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.userlist.UserListHelper;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.userlist.EmptyUserListCallback;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import feature.FeatureSwitch;
import userlist.UserListCallback;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EntAuditoriumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements UserListCallback {

    /**
     * The protector type is used only for position 0, and only while hasProtector is set; every
     * other row is an audience row.
     */
    private static final int TYPE_PROTECTOR = 1;
    private static final int TYPE_AUDITORIUM = 2;
    /**
     * Audience users in display order, as placed by the UserListHelper sort and insert calls
     * below. The adapter position is this index plus one when hasProtector is set.
     */
    private List<UserListItemModel> items = new ArrayList<>();

    /**
     * Changes the row count, the view type of row 0, and every index conversion between items and
     * adapter positions.
     */
    private boolean hasProtector = false;
    private AnchorExclisiveProtectorInfo protectorInfo;
    private ImageUrlBuilder imageOptions;
    private AuditoriumListener listener;
    private ProtectorClickListener protectorClickListener;
    /**
     * Half a dp in pixels, computed once when the class loads, and used as the outline width of
     * the contribution badge.
     */
    private static int STROKE_WIDTH = DensityUtil.dpToPx(AppContext2.getApplication(), .5f);

    public static int getStrokeWidth() {
        return STROKE_WIDTH;
    }

    /**
     * 保留最多 num 位小数（HALF_DOWN 舍入）
     */
    public static String formatDecimal(@IntRange(from = 1, to = 10) int num, float digit) {
        // getNumberInstance follows the default locale for separators and grouping. With no
        // minimum and at most num fraction digits, 12.0 prints as 12, and 1.25 with num 1 prints
        // as 1.2 under HALF_DOWN.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // 设置保留多少位小数
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(num);
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        String result = formatter.format(digit);
        return result;
    }

    public static String formatCount(long count) {
        if (count < 10000) {
            return StringUtils.formatNumber(count);
        } else {
            // For 123456 this formats 12.3456 with one decimal, giving 12.3w, and 10000 gives 1w
            // because trailing zeros are dropped.
            return formatDecimal(1, count / 10000f) + "w";
        }
    }


    /**
     * Takes an adapter position and removes the protector offset to get a rank. Ranks 0 to 2 get a
     * colour and any other rank returns -1, which bind treats as no colour; with a protector,
     * adapter position 1 is rank 0.
     */
    public static int getContributeColorRes(int position, boolean hasProtector) {
        if (hasProtector) {
            position--;
        }
        if (position == 0) {
            return R.color.color_ffe484;
        } else if (position == 1) {
            return R.color.color_ffffff;
        } else if (position == 2) {
            return R.color.color_f1ad81;
        }
        return -1;
    }

    public EntAuditoriumAdapter(AuditoriumListener listener, ProtectorClickListener clickListener) {
        // Avatar URLs are requested fitted to a 32 dp square at quality 80.
        imageOptions = new ImageUrlBuilder()
                .setFitSize(DensityUtil.dpToPx(AppContext2.getApplication(), 32), DensityUtil.dpToPx(AppContext2.getApplication(), 32))
                .setQuality(80);
        this.listener = listener;
        this.protectorClickListener = clickListener;
    }

    public void setProtectorInfo(AnchorExclisiveProtectorInfo protectorInfo) {
        this.protectorInfo = protectorInfo;
        // Redraws every row, because the protector info is shown only in row 0 and a full refresh
        // is the simplest way to reach it.
        notifyDataSetChanged();
    }

    public void setHasProtector(boolean hasProtector) {
        // A full refresh is needed because this flag shifts the row count and every adapter
        // position.
        this.hasProtector = hasProtector;
        notifyDataSetChanged();
    }

    @Override
    public void onUsersInserted(List<UserListItemModel> inserted, int page) {
        UserListHelper.logUidList(items, "notifyPageItemRefresh start");
        // Refreshes one page of users. For a page above 0, any item already tagged with that page
        // is removed first, so reloading the same page does not duplicate rows.
        if (page > 0 && CollectionUtils.isNotEmpty(items)) {
            for (Iterator<UserListItemModel> iterator = items.iterator(); iterator.hasNext(); ) {
                if (iterator.next().page == page) {
                    iterator.remove();
                }
            }
        }

        if (inserted != null && !inserted.isEmpty()) {
            // Equal models are removed before re-inserting, so each inserted user ends up in the
            // list once, at the position findInsertPos picks.
            items.removeAll(inserted);
            for (UserListItemModel model : inserted) {
                // On an empty list the search range is 0 to -1. A result outside 0 to size is
                // ignored, so that model is not added.
                int originalPos = UserListHelper.findInsertPos(items, 0, items.size() - 1, model, 3);
                if (originalPos > -1 && originalPos <= items.size()) {
                    items.add(originalPos, model);
                }
            }
        }
        UserListHelper.logUidList(items, "notifyPageItemRefresh end");
        notifyDataSetChanged();
    }

    @Override
    public List<UserListItemModel> getUsers() {
        // Returns the live list itself, so anything the caller changes here changes the adapter's
        // data.
        return items;
    }

    @Override
    public int getItemCount() {
        if (!hasProtector) {
            return items.size();
        }
        // The extra row is the protector at position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasProtector) {
            return TYPE_PROTECTOR;
        }
        return TYPE_AUDITORIUM;
    }

    @Override
    public void onUsersRemoved(List<UserListItemModel> origins) {
        if (origins != null && !origins.isEmpty()) {
            UserListHelper.logUidList(items, "addData start");
            // Changes the caller's list in place, leaving only users not already shown for the
            // merge.
            origins.removeAll(items);

            UserListHelper.mergeUserItems(
                    items, origins, new EmptyUserListCallback() {
                        @Override
                        public void onSelectionChanged(int position) {
                            // Merge callbacks report indices in items. With a protector they move
                            // one down to match adapter rows, while the shifted index stays within
                            // the adapter's row count.
                            if (hasProtector) {
                                //守护
                                int pos = position + 1;
                                if (pos <= items.size()) {
                                    position = pos;
                                }
                            }
                            super.onSelectionChanged(position);
                            // Notifies the changed row at the adapter position, after the shift.
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onCountChanged(int position) {
                            if (hasProtector) {
                                // Unlike onSelectionChanged, this shift has no bound check.
                                position = position + 1;
                            }
                            super.onCountChanged(position);
                            notifyItemInserted(position);
                            // space is true when the inserted row is the first audience row:
                            // adapter 0 without a protector, or 1 with one. The listener then gets
                            // onSlotFilled with that adapter position.
                            boolean space = (position == 0 && !hasProtector) ||
                                    (position == 1 && hasProtector);
                            if (space && listener != null) {
                                listener.onSlotFilled(position);
                            }
                        }
                    }, (short) 3
            );
        }
        // Logs even when origins is null or empty, with no matching start log.
        UserListHelper.logUidList(items, "addData end");
    }

    @Override
    public void onUsersChanged(List<UserListItemModel> replaces) {
        // A null or empty replacement is ignored, so this method never clears the audience.
        if (replaces != null && !replaces.isEmpty()) {
            UserListHelper.logUidList(items, "updateData start");
            items.clear();
            items.addAll(replaces);
            UserListHelper.sortByWeight(items, (short) 3);
            UserListHelper.logUidList(items, "updateData end");
            notifyDataSetChanged();
        }
    }

    @Override
    public void onNamesUpdated(List<String> childKeys) {
        // Nothing to remove from an empty list or with no keys.
        if (items.size() == 0 || childKeys == null || childKeys.isEmpty()) {
            return;
        }
        UserListHelper.logUidList(items, "removeViewers start");
        // Removes the items whose eid is in childKeys. Each removal index the helper reports is
        // passed to this adapter's onCountChanged, which adds the protector offset and notifies
        // the removal.
        UserListHelper.removeItemsByEid(items, childKeys, new EmptyUserListCallback() {
            @Override
            public void onPositionChanged(int position) {
                super.onPositionChanged(position);
                EntAuditoriumAdapter.this.onCountChanged(position);
            }
        });
        UserListHelper.logUidList(items, "removeViewers end");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_AUDITORIUM) {
            AuditoriumVH auditoriumVH = (AuditoriumVH) holder;
            //当有守护的时候，位置需要减去守护占用的一位
            int newPosition = position;
            if (hasProtector) {
                int realPosition = position - 1;
                if (realPosition >= 0) {
                    newPosition = realPosition;
                }
            }
            // A position with no matching item leaves the holder's views as they were last bound.
            if (newPosition >= 0 && items.size() > 0 && newPosition < items.size()) {
                auditoriumVH.bind(items.get(newPosition), position, imageOptions, listener, hasProtector);
            }
        } else if (type == TYPE_PROTECTOR) {
            ProtectorViewHolder protectorViewHolder = (ProtectorViewHolder) holder;
            protectorViewHolder.bind(protectorInfo, protectorClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row 0 with a protector gets its own layout; all other rows use the audience item layout.
        if (viewType == TYPE_PROTECTOR) {
            return new ProtectorViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_ent_room_auditorium_protecter, parent, false));
        }
        return new AuditoriumVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_ent_room_auditorium, parent, false));
    }

    @Override
    public void onCountChanged(int position) {
        // This applies the protector offset to the removed index, which can equal items.size()
        // once the item is already gone from the list.
        if (hasProtector) {
            int pos = position + 1;
            if (pos <= items.size() + 1) {
                position = pos;
            }
        }
        // Notifies the removal at the adapter position, after the offset.
        notifyItemRemoved(position);
    }

    /**
     * Holds the views of one audience row; its fields are filled by the binding class when the
     * holder is created.
     */
    public static class AuditoriumVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_viewer_avatar)
        public CircleImageView imgViewerAvatar;
        @BindView(R2.id.iv_room_auditorium_noble_border)
        public ImageView imgViewerNobility;
        @BindView(R2.id.iv_room_auditorium_contribute_value)
        public TextView imgViewerContributeValue;

        public void bind(UserListItemModel itemModel, int position
                , ImageUrlBuilder imageOptions, AuditoriumListener listener, boolean hasProtector) {
            // Stealth users get a fixed icon instead of their purl, and the badge and count below
            // are hidden for them as well.
            if (itemModel.isStealth()) {
                UiTools.loadImageByRes(imgViewerAvatar, R.drawable.icon_stealth);
            } else {
                BaseImgUtils.loadWithError(imgViewerAvatar, imageOptions.resolveUrl(itemModel.purl), R.drawable.default_icon);
            }
            // The click listener is set again on each bind, so it always uses this row's current
            // itemModel.
            imgViewerAvatar.setOnClickListener(view -> {
                onAvatarClick(itemModel, listener, view);
            });

            if (FeatureSwitch.isValidNoble(itemModel.noble) && !itemModel.isStealth()) {
                UiTools.loadImageById(imgViewerNobility, FeatureSwitch.getNobleBadgeRes(itemModel.noble));
                imgViewerNobility.setVisibility(View.VISIBLE);
            } else {
                imgViewerNobility.setVisibility(View.GONE);
            }

            if (itemModel.contribute > 0 && !itemModel.isStealth()) {
                imgViewerContributeValue.setText(formatCount(itemModel.contribute));
                imgViewerContributeValue.setVisibility(View.VISIBLE);
                // mutate gives this row its own drawable state, so the stroke set here does not
                // change other views that use the same resource.
                GradientDrawable drawable = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_item_auditorium_contribute_value).mutate();
                int strokeColor = ResHelper.getColor2(R.color.color_transparent);
                int textColor = ResHelper.getColor2(R.color.color_ffffff);
                // position is the adapter position, and getContributeColorRes removes the
                // protector offset itself. Ranks past the third keep a transparent outline and
                // white text.
                int colorResId = getContributeColorRes(position, hasProtector);
                if (colorResId > 0) {
                    strokeColor = ResHelper.getColor2(colorResId);
                    textColor = ResHelper.getColor2(colorResId);
                }
                drawable.setStroke(getStrokeWidth(), strokeColor);
                imgViewerContributeValue.setBackground(drawable);
                imgViewerContributeValue.setTextColor(textColor);
            } else {
                imgViewerContributeValue.setVisibility(View.GONE);
            }
        }

        private static void onAvatarClick(UserListItemModel itemModel, AuditoriumListener listener, View view) {
            // A stealth avatar click only stores the uid in the global service with the user-list
            // origin, and the listener is not called. Other avatars report their uid through
            // onSlotCleared.
            if (itemModel.isStealth()) {
                GlobalService service = ServiceRegistry.getService(GlobalService.class);
                if (service != null) {
                    service.putExtra(String.valueOf(itemModel.uid), HoreStealthModeFrom.USER_LIST);
                }
            } else {
                if (listener != null) listener.onSlotCleared(itemModel.uid);
            }

        }


        private AuditoriumVH(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView through the binding class.
            ButterKnife.bind(this, itemView);
        }

    }

    public static class ProtectorViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are found by hand in the constructor, using the same avatar and border ids as
         * audience rows.
         */
        public View rootView;
        public CircleImageView avatarView;
        public ImageView borderView;

        public void bind(AnchorExclisiveProtectorInfo info, ProtectorClickListener clickListener) {
            rootView.setOnClickListener((v) -> {
                dispatchClick(clickListener, info, v);
            });
            // This local flag is true only in special mode and only when the protector has a
            // non-zero uid; it is separate from the adapter field of the same name.
            boolean hasProtector = ChannelDataController.getInstance().isSpecialMode() && null != info && null != info.pinfo && info.pinfo.getUid() != 0;
            // The protector is drawn when its anchor uid matches the current top uid (parsed, -1
            // if it cannot be parsed) or the local flag holds. It also needs a non-empty head URL;
            // otherwise the placeholder below is used.
            if (info != null && (info.anchor_uid == StringUtils.parseInt(ChannelDataController.getInstance().getSessionManager().getTopUid(), -1) || hasProtector)) {

                if (null != info.pinfo && StringUtils.isNotEmpty(info.pinfo.getHead_url())) {
                    ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), avatarView, info.pinfo.getHead_url(),
                            0, R.drawable.default_icon);
                    int borderRes = R.drawable.icon_ent_room_protector_border_normal;
                    // Border choice: type 1 gets the normal border, type 3 the favourite border,
                    // and any other value the chief border.
                    if (info.type == 1) {
                        borderRes = R.drawable.icon_ent_room_protector_border_normal;
                    } else {
                        borderRes = R.drawable.icon_ent_room_protector_border_chief;
                    }
                    if (info.type == 3) {
                        borderRes = R.drawable.icon_audio_hall_favorite_protector_border;
                    }
                    borderView.setImageResource(borderRes);
                    borderView.setVisibility(View.VISIBLE);
                    // Returning here skips the placeholder reset below.
                    return;
                }

            }
            // Clearing the avatar stops a recycled holder from still showing a previous protector.
            avatarView.setImageDrawable(null);
            borderView.setImageResource(R.drawable.icon_ent_room_protector_border_beg);
            borderView.setVisibility(View.VISIBLE);
        }

        private static void dispatchClick(ProtectorClickListener protectorClickListener,
                                          AnchorExclisiveProtectorInfo protectorInfo,
                                          View v) {
            // With no click listener, a click does nothing.
            if (null != protectorClickListener) {
                protectorClickListener.onProtectorClick(v, protectorInfo);
            }
        }

        private ProtectorViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (CircleImageView) itemView.findViewById(R.id.img_viewer_avatar);
            borderView = (ImageView) rootView.findViewById(R.id.iv_room_auditorium_noble_border);
            // Both views start visible, and every bind shows the border again, whether it shows a
            // protector or the placeholder.
            borderView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public interface ProtectorClickListener {
        void onProtectorClick(View view, AnchorExclisiveProtectorInfo protectorInfo);
    }

    public interface AuditoriumListener {
        /**
         * Gets the adapter position of a newly inserted first audience row.
         */
        void onSlotFilled(int position);

        /**
         * Gets the uid of a clicked avatar that is not in stealth mode.
         */
        void onSlotCleared(int uid);
    }
}
