/*
 * Feeds a RecyclerView from one flat list of RoomDetailItem rows: anchors, section titles, a room
 * header row, channel groups, their child channels, an empty-state row and an optional header
 * view, choosing the holder by each item's viewType. Expanding or collapsing a group splices its
 * child rows directly into that same list, so the list is the one shared state behind both binding
 * and positions. Row clicks go to the registered listener, if any, and always send a click
 * statistics event. The id set through setLoadingState makes the matching row show the highlight
 * colour and a shared animated icon on its next bind.
 */
package com.netease.cc.activity.channel.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.search.model.AnchorItem;
import com.netease.cc.search.model.ChannelGroupItem;
import com.netease.cc.search.model.ChannelItem;
import com.netease.cc.search.model.RoomDetailItem;
import com.netease.cc.search.model.RoomItem;
import com.netease.cc.util.ImageLoaderUtil;

import app.room.ui.ItemSource;

import app.ui.common.StringUtils;

import java.util.List;

import app.util6.CollectionUtils;

import app.util6.ResHelper;

import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.stats2.ReportInfo;

import app.stats2.ClickEventJsonBuilder;

import app.search.ui.SearchResultAdapter;

import anchor.AnchorAdapterConfig;

import app.selradex.playtype.PlayTypeChecks;

import login.tcp2.Router;

public class SubChannelAdapter extends SearchResultAdapter implements ItemSource {

    /**
     * Recommendation source sent in every report built here, both in the join-type JSON and in the
     * click event.
     */
    private static final String DEFAULT_REC_FROM = "other";

    /**
     * The adapter inserts and removes rows in this list in place (header insert, group expand and
     * collapse), so any list passed in must be mutable.
     */
    private List<RoomDetailItem> items;
    private OnTagClickListener clickListener;
    private OnRoomClickListener groupListener;
    private OnAnchorClickListener anchorListener;
    private AnchorAdapterConfig anchorConfig;
    /**
     * Set by addFooterView; wrapped by the holder created for view type 1024.
     */
    private View headerView = null;
    // 0 disables highlighting
    private int highlightedRoomId = 0;
    /**
     * Position of the most recently bound type-64 (room header) row; buildRoomReportJson numbers
     * channel rows relative to it, so the value depends on bind order.
     */
    private int lastBoundPosition = 0;
    private Context context;
    /**
     * Created lazily on the first highlighted bind and then reused by every highlighted row,
     * whether it is bound in bindChannelTop or bindHighlightState.
     */
    private GifDrawable inRoomGif;
    /**
     * Both are set only by setTabInfo and sent as-is in reportClick, so they are null until it is
     * called.
     */
    private String tabFrom;
    private String contentSource;


    /**
     * The list is kept by reference, not copied, so later in-place edits here are visible to the
     * caller.
     */
    public SubChannelAdapter(Context context, List<RoomDetailItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void setHeaderData(AnchorAdapterConfig config) {
        this.anchorConfig = config;
    }

    @Override
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.groupListener = listener;
    }

    @Override
    public void setOnAnchorClickListener(OnAnchorClickListener listener) {
        this.anchorListener = listener;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a position or type in that
        // state.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the list without a null check; it relies on RecyclerView only asking for positions
        // below getItemCount.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomDetailItem item = items.get(position);
        // Stores the adapter position on the item itself, so it reflects the most recent bind.
        item.position = position;
        switch (item.viewType) {
            case 2:
                bindLiveAnchor((SearchViewType.LiveAnchorHolder) holder, item, position, anchorListener, anchorConfig);
                break;
            case 8:
                bindSectionTitle((SearchViewType.SectionTitleHolder) holder, item);
                break;
            case 64:
                // Remembered before binding so buildRoomReportJson can turn absolute positions
                // into positions under this header.
                lastBoundPosition = position;
                bindChannelTop((SearchViewType.ChannelTopHolder) holder, item, position);
                break;
            case 128:
                bindChannelGroup((SearchViewType.ChannelGroupHolder) holder, item, position);
                break;
            case 256:
                bindChannelChild((SearchViewType.ChannelChildHolder) holder, item, position);
                break;
            // Types not listed here, including the 1024 header row, get no binding; the header
            // holder just wraps headerView.
            case 512:
                ((SearchViewType.EmptyViewHolder) holder).setEmptyTitle(item.content);
                break;
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Type 1024 is the row addFooterView inserts; it reuses the single headerView instead of
        // inflating a new layout.
        if (viewType == 1024) {
            return new SearchViewType.BannerViewHolder(headerView);
        } else {
            return SearchViewType.createViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only live-channel holders hold an SVGA animation that has to be released when the view
        // is recycled.
        if (holder instanceof SearchViewType.LiveChannelViewHolder) {
            ((SearchViewType.LiveChannelViewHolder) holder).releaseSvga();
        }
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        } else {
            return items.get(position);
        }
    }


    @Override
    public void addFooterView(View view) {
        // Despite the name, the view becomes a header: a type-1024 row goes in at index 0, which
        // shifts every existing row down by one.
        headerView = view;
        if (headerView != null && items != null) {
            items.add(0, new RoomDetailItem(1024));
        }
        notifyDataSetChanged();
    }

    @Override
    public void showRoom(RoomDetailItem item) {
        // The item must already be in the list and carry a ChannelGroupItem; the cast throws
        // otherwise, and indexOf gives -1 for a missing item.
        int position = items.indexOf(item);
        ChannelGroupItem groupItem = (ChannelGroupItem) item.channelItem;
        groupItem.isExpanded = true;
        // Child rows go right after the group row, e.g. a group at 4 with 3 children fills 5..7;
        // the group row is refreshed so its expand icon picks up the new state.
        items.addAll(position + 1, RoomDetailItem.convertToChildItems(groupItem.childs));
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, groupItem.childs.size());
    }


    private void bindLiveAnchor(SearchViewType.LiveAnchorHolder holder, RoomDetailItem item, int position, OnAnchorClickListener anchorListener, AnchorAdapterConfig anchorConfig) {
        AnchorItem anchorItem = item.anchorItem;
        // fromType, not the row's viewType, is what bindFollow receives.
        int viewType = item.fromType;
        // A null anchor leaves the holder exactly as its previous bind left it.
        if (anchorItem == null) return;

        holder.bindLiveState(anchorItem);
        holder.bindFollow(anchorItem, viewType, anchorConfig);

        holder.mTvAnchorName.setText(anchorItem.nickname);

        // Runs after bindLiveState, so the check reads the live-info text as that call left it;
        // the flag tells formatFansCount whether a visible, non-empty live info is shown next to
        // the count.
        holder.mTvFollowNumber.setText(SearchViewType.LiveAnchorHolder
                .formatFansCount(anchorItem.followNumber,
                        holder.mTvLiveInfo != null && holder.mTvLiveInfo.getVisibility() == View.VISIBLE && StringUtils.isNotEmpty(holder.mTvLiveInfo.getText().toString())));

        if (StringUtils.isNotEmpty(anchorItem.personalLabel)) {
            holder.mTvAnchorLabel.setVisibility(View.VISIBLE);
            holder.mTvAnchorLabel.setText(anchorItem.personalLabel);
        } else {
            holder.mTvAnchorLabel.setVisibility(View.GONE);
        }
        ImageLoaderUtil.loadAvatarBySize(holder.mImgAnchorAvatar.getContext(), holder.mImgAnchorAvatar, anchorItem.purl, anchorItem.ptype);

        // bind高亮信息
        bindHighlightState(holder.mGifImageView, holder.mTvAnchorName, anchorItem.channel_id, false);
        // A highlighted anchor hides its live-state badge, so only the in-room icon set by
        // bindHighlightState is shown.
        if (highlightedRoomId != 0 && anchorItem.channel_id == highlightedRoomId) {
            holder.mImgLiveState.setVisibility(View.GONE);
        } else {
            holder.mImgLiveState.setVisibility(View.VISIBLE);
        }

        // The click handler captures the listener and position from this bind, not the fields at
        // click time.
        holder.itemView.setOnClickListener(v -> onAnchorClick(anchorListener, anchorItem, position, v));
    }


    private void bindSectionTitle(SearchViewType.SectionTitleHolder holder, RoomDetailItem item) {
        holder.mTvSectionAction.setVisibility(View.GONE);
        holder.mTvSearchSectionTitle.setText(item.content);
    }

    private void bindChannelTop(@NonNull SearchViewType.ChannelTopHolder holder, RoomDetailItem item, int position) {
        RoomItem roomItem = item.roomItem;
        holder.mTvSearchChannelTitle.setText(roomItem.chname);
        holder.mTvChannelRoomId.setText(String.valueOf(roomItem.roomid));
        // mode is inherited from the superclass. In these modes a mode-3 room shows occupied seats
        // over total, e.g. 3 of 8 shows "3/8"; any other room shows its pnum.
        if (PlayTypeChecks.isTypeSevenEightOrTen(mode)) {
            holder.mTvHotScore.setVisibility(View.VISIBLE);
            holder.mTvHotScore.setText(roomItem.mode == 3 ? roomItem.seats + "/" + roomItem.seat_num : String.valueOf(roomItem.pnum));
        } else {
            holder.mTvHotScore.setVisibility(View.GONE);
        }

        // Same highlight rule as bindHighlightState, matched on channelid; when not highlighted,
        // reception rooms get their own text colour.
        if (highlightedRoomId != 0 && roomItem.channelid == highlightedRoomId) {
            holder.mTvSearchChannelTitle.setTextColor(ResHelper.getColor2(R.color.color_fb9216));
            try {
                if (inRoomGif == null && context != null) {
                    inRoomGif = new GifDrawable(context.getResources(), R.drawable.icon_in_room);
                }
                holder.mGifImageView.setImageDrawable(inRoomGif);
                holder.mGifImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.error("SubChannelAdapter", e.getMessage(), e, false);
            }
        } else {
            if (roomItem.isReception) {
                holder.mTvSearchChannelTitle.setTextColor(ResHelper.getColor2(R.color.color_d5434a));
            } else {
                holder.mTvSearchChannelTitle.setTextColor(ResHelper.getColor2(R.color.color_333333));
            }
            holder.mGifImageView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onRoomClick(roomItem, item, position, v));
    }

    private void bindChannelGroup(SearchViewType.ChannelGroupHolder holder, RoomDetailItem item, int position) {
        ChannelGroupItem groupItem = (ChannelGroupItem) item.channelItem;
        // INVISIBLE rather than GONE keeps the lock's space, so names line up whether or not a
        // group has a password.
        holder.mImgLock.setVisibility(groupItem.hasPass()
                ? View.VISIBLE
                : View.INVISIBLE);
        // The expand arrow appears only for groups with sub-channels; a tap on it still reaches
        // onGroupExpandClick.
        holder.mImgExpand.setVisibility(!groupItem.hasSub()
                ? View.INVISIBLE
                : View.VISIBLE);
        holder.mTvChannelName.setText(groupItem.chname);
        // Viewer icon with a seat or head count in these modes, heat icon with hotScore otherwise;
        // the drawable is reset on every bind because holders are reused.
        if (PlayTypeChecks.isTypeSevenEightOrTen(mode)) {
            holder.mTvHotScore.setCompoundDrawablesWithIntrinsicBounds(
                    ResHelper.getDrawable4(R.drawable.icon_viewer), null, null, null
            );
            holder.mTvHotScore.setText(groupItem.mode == 3 ? groupItem.seats + "/" + groupItem.seat_num : String.valueOf(groupItem.pnum));
        } else {
            holder.mTvHotScore.setCompoundDrawablesWithIntrinsicBounds(
                    ResHelper.getDrawable4(R.drawable.icon_heat), null, null, null
            );
            holder.mTvHotScore.setText(String.valueOf(groupItem.hotScore));
        }
        // The arrow is re-derived from isExpanded on each bind so recycled holders never keep
        // another group's state.
        holder.mImgExpand.setImageResource(groupItem.isExpanded
                ? R.drawable.icon_expand_channel
                : R.drawable.icon_friend_group);
        bindHighlightState(holder.mGifImageView, holder.mTvChannelName, groupItem.cid, item.channelItem.isReception);
        holder.mImgExpand.setOnClickListener(v -> onGroupExpandClick(groupItem, item, holder, v));
        holder.itemView.setOnClickListener(v -> onChannelGroupClick(groupItem, item, position, v));
    }

    private void bindChannelChild(@NonNull SearchViewType.ChannelChildHolder holder, RoomDetailItem item, int position) {
        ChannelItem channelItem = item.channelItem;
        holder.mImgLock.setVisibility(channelItem.hasPass()
                ? View.VISIBLE
                : View.INVISIBLE);
        if (PlayTypeChecks.isTypeSevenEightOrTen(mode)) {
            holder.mTvHotScore.setCompoundDrawablesWithIntrinsicBounds(
                    ResHelper.getDrawable4(R.drawable.icon_viewer), null, null, null
            );
            holder.mTvHotScore.setText(channelItem.mode == 3 ? channelItem.seats + "/" + channelItem.seat_num : String.valueOf(channelItem.pnum));
        } else {
            holder.mTvHotScore.setCompoundDrawablesWithIntrinsicBounds(
                    ResHelper.getDrawable4(R.drawable.icon_heat), null, null, null
            );
            holder.mTvHotScore.setText(String.valueOf(channelItem.hotScore));
        }
        // Overwritten right away by bindHighlightState, which applies the same reception colour
        // when the row is not highlighted.
        holder.mTvChannelName.setTextColor(channelItem.isReception
                ? ResHelper.getColor2(R.color.color_d5434a)
                : ResHelper.getColor2(R.color.color_333333));
        // Child channels are matched against the highlighted id by subid, groups by cid and room
        // headers by channelid.
        bindHighlightState(holder.mGifImageView, holder.mTvChannelName, channelItem.subid, channelItem.isReception);
        holder.mTvChannelName.setText(channelItem.chname);
        holder.itemView.setOnClickListener(v -> onChannelClick(channelItem, item, position, v));
    }

    private void onChannelClick(ChannelItem channelItem, RoomDetailItem item, int position, View v) {
        if (clickListener != null) {
            // The tag listener is told the sub-channel id along with the join-type JSON for the
            // row.
            clickListener.onTagClick(channelItem.subid, buildRoomReportJson(item, position));
        }
        // Channel rows have no room id here; -2 is reported in its place.
        reportClick(-2,
                channelItem.subid,
                position,
                true,
                item.anchorItem != null ? item.anchorItem.getRecomToken() : "-2");
    }

    private void onGroupExpandClick(ChannelGroupItem groupItem, RoomDetailItem item, SearchViewType.ChannelGroupHolder holder, View v) {
        // Only groups with children toggle in place; a group without children behaves like a room
        // click through groupListener.
        if (CollectionUtils.isNotEmpty(groupItem.childs)) {
            if (groupItem.isExpanded) {
                int removedCount = groupItem.childs.size();
                // removeAll matches by equals, so collapsing relies on freshly converted child
                // items comparing equal to the ones inserted on expand.
                items.removeAll(RoomDetailItem.convertToChildItems(groupItem.childs));
                // The index is taken after removal; since the children sat after the group, its
                // index is unchanged, e.g. group at 4 with 3 children notifies rows 5..7 as
                // removed.
                notifyItemRangeRemoved(items.indexOf(item) + 1, removedCount);
            } else {
                int position = items.indexOf(item);
                items.addAll(position + 1, RoomDetailItem.convertToChildItems(groupItem.childs));
                notifyItemRangeInserted(position + 1, groupItem.childs.size());
            }
            // Flipped only after the list change, so both branches read the state from before the
            // tap.
            groupItem.isExpanded = !groupItem.isExpanded;
            // The icon is set on the holder directly because the group row itself is not rebound.
            holder.mImgExpand.setImageResource(groupItem.isExpanded
                    ? R.drawable.icon_expand_channel
                    : R.drawable.icon_friend_group);
        } else {
            if (groupListener != null) {
                groupListener.onRoomClick(item, groupItem.cid);
            }
        }
    }

    private void onChannelGroupClick(ChannelGroupItem groupItem, RoomDetailItem item, int position, View v) {
        if (clickListener != null) {
            clickListener.onTagClick(groupItem.cid, buildRoomReportJson(item, position));
        }
        reportClick(-2,
                groupItem.cid,
                position,
                true,
                item.anchorItem != null ? item.anchorItem.getRecomToken() : "-2");
    }

    // 大神行为
    private void onAnchorClick(OnAnchorClickListener clickListener, AnchorItem anchorItem, int pos, View v) {
        // A supplied listener replaces the default navigation entirely, but the click is still
        // reported below.
        if (clickListener != null) {
            clickListener.onAnchorClick(anchorItem);
        } else {
            // Live anchors are taken into their room and channel; anchors not live open the user
            // profile instead.
            if (anchorItem.live()) {
                try {
                    EnterRoomBuilder builder = new EnterRoomBuilder(v.getContext());
                    builder.setRoomIds(anchorItem.room_id, anchorItem.channel_id)
                            .setCcid(anchorItem.ccid)
                            .setAnchorUid(anchorItem.uid)
                            .setJoinType(buildAnchorReportJson(anchorItem, pos))
                            .setCoverUrl(anchorItem.cover)
                            .setRecTokenValue(anchorItem.getRecomToken())
                            .setGameType(anchorItem.gametype)
                            .enter();
                } catch (Exception ignore) {
                    // Any failure while entering the room is only logged, and the click report
                    // below still goes out.
                    Logger.info("RoomDetailAdapter", ignore);
                }
            } else {
                Router.openUserInfo(anchorItem.uid, -2);
            }
        }

        // isRoom is false here, so reportClick sends the position without the one-row shift used
        // for room rows.
        reportClick(anchorItem.room_id, anchorItem.channel_id, pos, false, anchorItem.getRecomToken());
    }

    private void onRoomClick(RoomItem roomItem, RoomDetailItem item, int position, View v) {
        if (clickListener != null) {
            clickListener.onTagClick(roomItem.channelid, buildRoomReportJson(item, position));
        }
        reportClick(roomItem.roomid,
                roomItem.channelid,
                position,
                true,
                item.anchorItem != null ? item.anchorItem.getRecomToken() : "-2");
    }

    /**
     * Returns an empty string for a null anchor; otherwise the recommendation source and token
     * fall back to the default source and "-2" when the anchor has none.
     */
    public String buildAnchorReportJson(AnchorItem anchorItem, int pos) {
        if (anchorItem != null) {
            SearchJoinTypeModel.Info info = new SearchJoinTypeModel.Info(ResHelper.getString4(com.netease.cc.businessutil.R.string.text_cur_room_live),
                    pos,
                    anchorItem.getRecFrom(DEFAULT_REC_FROM),
                    anchorItem.getRecomToken("-2"));
            SearchJoinTypeModel typeModel = new SearchJoinTypeModel("mob-search-room", info);
            return typeModel.toJson();
        } else {
            return "";
        }
    }

    /**
     * Position is one-based under the last bound room header, e.g. header bound at 3 and a click
     * at 5 gives 5 - 3 + 1 = 3.
     */
    public String buildRoomReportJson(RoomDetailItem item, int pos) {
        if (item != null) {
            SearchJoinTypeModel.Info info = new SearchJoinTypeModel.Info(ResHelper.getString4(com.netease.cc.businessutil.R.string.text_room_channel_list), pos - lastBoundPosition + 1, DEFAULT_REC_FROM,
                    "-2");
            SearchJoinTypeModel typeModel = new SearchJoinTypeModel("mob-search-room", info);
            return typeModel.toJson();
        } else {
            return "";
        }
    }

    /**
     * Non-positive room or channel ids are sent as -2. Room rows report pos - 1, e.g. 5 becomes 4,
     * while anchor rows report pos unchanged.
     */
    public void reportClick(int roomId, int channelId, int pos, boolean isRoom, String recToken) {
        ClickEventJsonBuilder.newBuilderForEvent("clk_new_4_47_9")
                .addCommonInfo()
                .addRoomInfo(roomId <= 0 ? -2 : roomId,
                        channelId <= 0 ? -2 : channelId)
                .addMainInfo(new ReportInfo().put("tag_name", isRoom
                        ? ResHelper.getString4(com.netease.cc.businessutil.R.string.text_room_channel_list)
                        : ResHelper.getString4(com.netease.cc.businessutil.R.string.text_cur_room_live))
                        .put("position", isRoom
                                ? pos - 1
                                : pos))
                .addOtherInfo(new ReportInfo()
                        .put("rec_from", DEFAULT_REC_FROM)
                        .put("source", "result_page")
                        .put("content", contentSource)
                        .put("tab_from", tabFrom)
                        .put("recom_token", recToken))
                .addLogFromPage("N4593", "302787")
                .send();
    }

    public void bindHighlightState(GifImageView gifImageView, TextView textView, int id, boolean isReception) {
        // A highlightedRoomId of 0 never matches, so no row is highlighted until setLoadingState
        // passes a non-zero id.
        if (highlightedRoomId != 0
                && id == highlightedRoomId) {
            textView.setTextColor(ResHelper.getColor2(R.color.color_fb9216));
            try {
                // With a null context the GIF is never created, and the view is shown with a null
                // drawable.
                if (inRoomGif == null && context != null) {
                    inRoomGif = new GifDrawable(context.getResources(), R.drawable.icon_in_room);
                }
                gifImageView.setImageDrawable(inRoomGif);
                gifImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.error("SubChannelAdapter", e.getMessage(), e, false);
            }
        } else {
            // Both colour and icon visibility are reset here, so a recycled holder drops any
            // earlier highlight.
            textView.setTextColor(isReception
                    ? ResHelper.getColor2(R.color.color_d5434a)
                    : ResHelper.getColor2(R.color.color_333333));
            gifImageView.setVisibility(View.GONE);
        }
    }

    public void setItems(List<RoomDetailItem> data) {
        // Replaces the list reference rather than copying it, and the whole list is redrawn.
        items = data;
        notifyDataSetChanged();
    }

    public void setTabInfo(String tabFrom, String contentSource) {
        this.tabFrom = tabFrom;
        this.contentSource = contentSource;
    }

    /**
     * Only stores the id and does not notify, so the highlight shows up when rows are next bound.
     */
    @Override
    public void setLoadingState(int roomId) {
        this.highlightedRoomId = roomId;
    }

}
