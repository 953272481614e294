/*
 * Lists a room's noble users, with a footer row at the end when more pages exist. setData clears
 * the list on a pull refresh, or removes the old footer entry before appending a page. It adds a
 * default-constructed entry as the new footer when hasMore is true. Rows whose uid is 0 are
 * footers (view type 0); the rest are user rows (type 1). bindNobleUser decides which badges and
 * decorations a row shows, and hides identity details for stealth users. Theme changes recolor the
 * cached footer text and rebind every row.
 */
package com.netease.cc.activity.channel.game.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.honornum.utils.BeautifulIdUtil;
import com.netease.cc.activity.noble.GameRoomNobleUserList;
import com.netease.cc.channel.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.fans.model.CustomBadgeInfoModel;
import com.netease.cc.fans.view.BadgeView;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.wealth.WealthIconView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.component.ServiceRegistry;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import user.session.UserDataManager;

import feature.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 贵族用户列表
 *
 */
public class NobleListAdapter extends RecyclerView.Adapter implements ThemeChangeListener {
    /**
     * Real users in page order, followed by at most one footer entry that the code recognises by
     * uid 0.
     */
    private final List<GameRoomNobleUserList.GameRoomNobleUserInfo> nobleUsers = new ArrayList<>();
    /**
     * ownerId and fansBadgeInfo come with each setData call and are used only to draw fans badges.
     */
    private String ownerId;
    private CustomBadgeInfoModel fansBadgeInfo;
    private RoomAdminController adminManager;
    private View.OnClickListener clickListener;
    @Nullable
    private CydeLia cydeLia;
    /**
     * The text view from the last footer bound, kept so onThemeChanged can recolor it; it is null
     * until a footer has been bound.
     */
    private TextView footTextView;

    public NobleListAdapter(RoomAdminController manager, View.OnClickListener listener, @Nullable CydeLia cydeLia) {
        this.adminManager = manager;
        this.clickListener = listener;
        this.cydeLia = cydeLia;
    }

    @Override
    public int getItemCount() {
        return nobleUsers.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not follow a user when rows move.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer entry from setData is identified by uid 0.
        if (nobleUsers.get(position).uid != 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new NobleUserViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_game_room_noble_fan, viewGroup, false));
        }
        // ViewHolder is abstract, so the footer uses an empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listitem_live_footer_last_item, viewGroup, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) != 0) {
            bindNobleUser(position, viewHolder);
        } else {
            footTextView = (TextView) viewHolder.itemView.findViewById(R.id.foot_tv);
            // Drawables, padding and text are reset on every bind, so the footer layout shows only
            // the tip text with 11 dp vertical padding.
            footTextView.setCompoundDrawablePadding(0);
            footTextView.setCompoundDrawables(null, null, null, null);
            footTextView.setPadding(0, DensityUtil.dpIntToPx(11), 0, DensityUtil.dpIntToPx(11));
            footTextView.setText(R.string.list_item_footer_last_tips);
        }
    }

    private void bindNobleUser(int position, RecyclerView.ViewHolder viewHolder) {
        // Guards against a position that outlives the list between a data change and the bind.
        if (nobleUsers.isEmpty() || position >= nobleUsers.size()) {
            return;
        }
        GameRoomNobleUserList.GameRoomNobleUserInfo userInfo = nobleUsers.get(position);
        if (userInfo == null || !(viewHolder instanceof NobleUserViewHolder)) {
            return;
        }
        NobleUserViewHolder noblerHolder = (NobleUserViewHolder) viewHolder;
        noblerHolder.position = position;
        // The holder's click handling reads uid and stealth state, so both must be updated on
        // every bind.
        noblerHolder.setUid(userInfo.uid);
        noblerHolder.setStealth(userInfo.isStealth());
        // 头像
        if (userInfo.isStealth()) {
            UiTools.loadImageByRes(noblerHolder.avatarImage, R.drawable.icon_stealth);
            noblerHolder.nameText.setText(R.string.text_stealth);
            // The stealth mark appears only on the viewer's own row; its clicks go to the
            // adapter's clickListener.
            noblerHolder.stealthMark.setVisibility(UserDataManager.isCurrentUser(userInfo.uid) ? View.VISIBLE : View.GONE);
            noblerHolder.layoutIcon.setVisibility(View.GONE);
        } else {
            ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), noblerHolder.avatarImage, userInfo.purl, userInfo.ptype);
            noblerHolder.nameText.setText(userInfo.nick);
            noblerHolder.stealthMark.setVisibility(View.GONE);
            noblerHolder.layoutIcon.setVisibility(View.VISIBLE);
        }
        // 贵族
        if (FeatureSwitch.isNobleLevel(userInfo.nobleLevel) && !userInfo.isStealth()) {
            // A level without a gif just hides the icon while the border is still shown.
            GifDrawable drawable = FeatureSwitch.getNobleGifDrawable(userInfo.nobleLevel);
            if (null != drawable) {
                noblerHolder.nobleIcon.setImageDrawable(drawable);
                noblerHolder.nobleIcon.setVisibility(View.VISIBLE);
            } else {
                noblerHolder.nobleIcon.setVisibility(View.GONE);
            }
            UiTools.loadImageByRes(noblerHolder.nobleBorder, FeatureSwitch.getNobleBorderRes(userInfo.nobleLevel));
            noblerHolder.nobleBorder.setVisibility(View.VISIBLE);
            noblerHolder.decorationView.setVisibility(View.GONE);
        } else {
            noblerHolder.nobleIcon.setVisibility(View.GONE);
            noblerHolder.nobleBorder.setVisibility(View.GONE);
            if (!userInfo.isStealth() && userInfo.pendant != null && userInfo.pendant.isAvailable()) {
                //这里按照优先级来匹配，先匹配到哪一个就设置那一个
                if (StringUtils.isNotEmpty(userInfo.pendant.android_url)) {
                    noblerHolder.decorationView.setVisibility(View.VISIBLE);
                    // The old drawable is cleared before the SVGA loads, so a recycled row does
                    // not flash another user's decoration.
                    noblerHolder.decorationView.setImageDrawable(null);
                    noblerHolder.decorationView.setSvgaUrl(userInfo.pendant.android_url);
                    noblerHolder.decorationView.startAnimation();
                } else if (StringUtils.isNotEmpty(userInfo.pendant.mobile_png_url)) {
                    noblerHolder.decorationView.setVisibility(View.VISIBLE);
                    // Any running SVGA is stopped and the loading tag is cleared before the static
                    // PNG is loaded into the same view.
                    noblerHolder.decorationView.stopAnimation();
                    noblerHolder.decorationView.setTag(R.id.picasso_loading_tag_id, null);
                    ImgLoadUtils.displayWithDefaultPlaceholder(userInfo.pendant.mobile_png_url, noblerHolder.decorationView);
                } else {
                    noblerHolder.decorationView.setVisibility(View.GONE);
                }
            } else {
                noblerHolder.decorationView.setVisibility(View.GONE);
            }
        }
        // 靓号
        Drawable honor = BeautifulIdUtil.getBeautifulIdDrawable(String.valueOf(userInfo.uid), userInfo.beautifulIdGrade, false, true);
        // The drawable alone is not enough; the user must also be noble or at wealth level 20 or
        // higher. For example, a non-noble user at level 19 is hidden even when a drawable exists.
        if (honor != null && (FeatureSwitch.isNobleLevel(userInfo.nobleLevel) || userInfo.weathLevel >= 20)) {
            noblerHolder.beautifulIdIcon.setImageDrawable(honor);
            noblerHolder.beautifulIdIcon.setVisibility(View.VISIBLE);
        } else {
            noblerHolder.beautifulIdIcon.setVisibility(View.GONE);
        }
        // 主持人
        noblerHolder.presidentIcon.setVisibility(View.GONE);

        // 房管
        if ((null != adminManager && adminManager.isRoomAdmin(userInfo.uid)) || userInfo.isAdmin()) {
            noblerHolder.adminIcon.setVisibility(View.VISIBLE);
        } else {
            noblerHolder.adminIcon.setVisibility(View.GONE);
        }
        // 粉丝勋章
        if (userInfo.fansBadgeLevel > 0 && !StringUtils.isEmpty(ownerId)) {
            noblerHolder.fansBadge.setBadge(ownerId, userInfo.fansBadgeLevel, fansBadgeInfo);
            noblerHolder.fansBadge.setVisibility(View.VISIBLE);
        } else {
            noblerHolder.fansBadge.setVisibility(View.GONE);
        }
        // 财富等级
        if (userInfo.weathLevel <= 0) {
            noblerHolder.wealthIcon.setVisibility(View.GONE);
        } else {
            noblerHolder.wealthIcon.loadWealthIcon(userInfo.weathLevel);
            noblerHolder.wealthIcon.setVisibility(View.VISIBLE);
        }
        // 守护等级信息
        if (userInfo.pri_lv <= 0) {
            noblerHolder.protectorIcon.setVisibility(View.GONE);
        } else {
            noblerHolder.protectorIcon.setVisibility(View.VISIBLE);
            // Only levels 1, 2 and 6 have icons. Any other positive level, such as 3, hides the
            // icon again after it was made visible above.
            switch (userInfo.pri_lv) {
                case 1:
                    //月守
                    noblerHolder.protectorIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_protector_month));
                    break;
                case 2:
                    //年守
                    noblerHolder.protectorIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_protector_year));
                    break;
                case 6:
                    //王守
                    noblerHolder.protectorIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_protector_king));
                    break;
                default:
                    noblerHolder.protectorIcon.setVisibility(View.GONE);
                    break;
            }
        }
        // Applies the current theme on every bind, which is how the notifyDataSetChanged in
        // onThemeChanged recolors all rows.
        noblerHolder.onThemeChanged(cydeLia);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        // The theme is stored even when null, but a null theme neither recolors nor refreshes the
        // list.
        this.cydeLia = cydeLia;
        if (null != cydeLia) {
            CydeLiaHelper.setTextAndHintColor(footTextView, cydeLia.common.secondaryAnnTxtColor);
            this.notifyDataSetChanged();
        }
    }

    public void setData(String ownerId, List<GameRoomNobleUserList.GameRoomNobleUserInfo> list, boolean
            isPullRefresh, boolean hasMore, CustomBadgeInfoModel fansBadgeInfo) {
        this.ownerId = ownerId;
        this.fansBadgeInfo = fansBadgeInfo;
        // Any other call removes the trailing footer entry before appending, e.g. [A, B, footer]
        // plus [C] with hasMore false gives [A, B, C].
        if (isPullRefresh) {
            this.nobleUsers.clear();
        } else if (!nobleUsers.isEmpty() && nobleUsers.get(nobleUsers.size() - 1).uid == 0) {
            nobleUsers.remove(nobleUsers.size() - 1);
        }
        this.nobleUsers.addAll(list);
        if (hasMore) {
            // The footer entry is re-added after the new page, so it stays last.
            nobleUsers.add(new GameRoomNobleUserList.GameRoomNobleUserInfo());
        }
        this.notifyDataSetChanged();
    }

    /**
     * An inner class, so the constructor can hand the adapter's clickListener to the stealth mark.
     */
    public class NobleUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ThemeChangeListener {
        private ImageView avatarImage;
        private ImageView adminIcon;
        private ImageView presidentIcon;
        private TextView nameText;
        private BadgeView fansBadge;
        private ImageView nobleBorder;
        private GifImageView nobleIcon;
        private WealthIconView wealthIcon;
        private ImageView beautifulIdIcon;
        private ImageView protectorIcon;
        private View stealthMark;
        private View layoutIcon;
        private View nobleDivider;
        private CCSVGAImageView decorationView;
        /**
         * -1 until the first bind calls setUid.
         */
        private int userId = -1;
        private int position;
        private boolean isStealth;

        public NobleUserViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            avatarImage = (ImageView) itemView.findViewById(R.id.img_avatar);
            nobleBorder = (ImageView) itemView.findViewById(R.id.iv_avatar_noble_border);
            nobleIcon = (GifImageView) itemView.findViewById(R.id.icon_noble);
            adminIcon = (ImageView) itemView.findViewById(R.id.icon_room_admin);
            presidentIcon = (ImageView) itemView.findViewById(R.id.icon_president);
            fansBadge = (BadgeView) itemView.findViewById(R.id.badge_view);
            wealthIcon = (WealthIconView) itemView.findViewById(R.id.icon_wealth_level);
            beautifulIdIcon = (ImageView) itemView.findViewById(R.id.icon_beautiful_id);
            protectorIcon = (ImageView) itemView.findViewById(R.id.icon_protector);
            stealthMark = itemView.findViewById(R.id.iv_stealth_mark);
            // Clicks on the stealth mark go to the adapter's listener, not to this holder's
            // onClick.
            stealthMark.setOnClickListener(clickListener);
            layoutIcon = itemView.findViewById(R.id.layout_icon);
            nobleDivider = itemView.findViewById(R.id.divider_noble);
            decorationView = (CCSVGAImageView) itemView.findViewById(R.id.iv_decoration);
            // Clicks anywhere else on the row are handled by onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without GlobalService a click does nothing. A stealth row stores its uid with the
            // NOBLE_LIST origin, and a normal row opens the uid through openUrlInBrowser only when
            // the context is an Activity.
            final GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                if (isStealth) {
                    globalService.putExtra(String.valueOf(userId), HoreStealthModeFrom.NOBLE_LIST);
                } else if (v.getContext() instanceof Activity) {
                    globalService.openUrlInBrowser((Activity) (v.getContext()), String.valueOf(userId));
                }
            }
        }

        public void setUid(int uid) {
            this.userId = uid;
        }

        public void setStealth(boolean isStealth) {
            this.isStealth = isStealth;
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia cydeLia) {
            // A null theme leaves the current colors in place.
            if (null != cydeLia) {
                CydeLiaHelper.setTextAndHintColor(nameText, cydeLia.common.mainTxtColor);
                CydeLiaHelper.setViewBackgroundColor(nobleDivider, cydeLia.common.dividerLineColor);
            }
        }
    }
}
