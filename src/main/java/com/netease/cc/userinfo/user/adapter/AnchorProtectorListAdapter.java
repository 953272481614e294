/*
 * Shows a protector list as one flat run of typed rows: toolbar, protector bar, week star, title
 * header, ranked protector rows, entrance and total footer. showInfo resets all state and builds
 * the rows from an AnchorProtectorInfo, then hands them to appendProtectors. That method drops
 * repeated uids and adds a total footer once the ranked rows reach the reported total, and because
 * it is public it can add more rows later. Each model's view type picks the holder in
 * onCreateViewHolder and the binding in onBindViewHolder. The nullable theme is set at
 * construction and by onThemeChanged, and every bind reapplies it to its holder.
 */
package com.netease.cc.userinfo.user.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.netease.com.userinfo.R;

import com.netease.cc.activity.channel.protector.AnchorProtectorInfo;
import com.netease.cc.activity.channel.protector.AnchrorProtectorModel;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import login.tcp2.Router;
import app.room.ui.ProtectorView;
import app.util6.ResHelper;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AnchorProtectorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ProtectorView, ThemeChangeListener {

    /**
     * Holds every row in display order, and each model's view type picks its holder. getRankAt,
     * countProtectors and containsWeekStar all scan this list.
     */
    private final List<AnchrorProtectorModel> models = new ArrayList<>();

    /**
     * The entrance row uses this anchor uid to choose between anchor and user text; 0 never
     * matches the current user.
     */
    private int anchorUid;

    /**
     * Set through setRetryListener. It is attached to whole week star rows and ranked rows only
     * when those rows are created, so it must be set before those holders exist to reach them.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener returnClickListener;
    private View.OnClickListener entranceClickListener;
    /**
     * Holds the uids of rows already added, except week star rows and uids of 0 or less, and
     * appendProtectors skips any later model whose uid is here. Example: if uid 42 comes in two
     * batches, it is shown once.
     */
    private final List<Integer> uids = new ArrayList<>();

    /**
     * The total reported by the last showInfo. When the count of ranked rows equals it,
     * appendProtectors adds the total footer row.
     */
    private int totalProtectors = 0;
    private FragmentActivity activity;
    private boolean isHostView;

    /**
     * Null for host views and whenever no theme is set; the holders then keep the colors from
     * their layouts.
     */
    @Nullable
    private CydeLia theme;

    public AnchorProtectorListAdapter(FragmentActivity activity, boolean isHostView) {
        this.activity = activity;
        this.isHostView = isHostView;
        // Host views start without a theme; other views take the current room theme.
        theme = isHostView ? null : ChannelDataController.getCydeLia();
    }

    /**
     * Shared by ranked rows and week star rows. Any level other than 6, 1 or 2 leaves res at 0,
     * which clears the end drawable so a reused row does not keep an old icon.
     */
    private void setPrivilegeIcon(TextView nickTv, int privilegeLv) {
        int res = 0;
        switch (privilegeLv) {
            case 6:
                res = R.drawable.icon_privilege_level_6;
                break;
            case 1:
                res = R.drawable.icon_privilege_level_1;
                break;
            case 2:
                res = R.drawable.icon_privilege_level_2;
                break;
        }
        nickTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }


    /**
     * Header row for both type 2 and type 8, which differ only in their layout and in the tip
     * handler bound in onBindViewHolder.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        @BindView(R.id.tv_index)
        public TextView indexTv;
        @BindView(R.id.tv_nick)
        public TextView nickTv;
        @BindView(R.id.tv_day)
        public TextView dayTv;
        @BindView(R.id.tv_exp)
        public TextView expTv;

        @BindView(R.id.layout_title)
        public LinearLayout layoutTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The background is chosen once, from the models present when the holder is created;
            // later rebinds do not revisit it.
            if (containsWeekStar()) {
                layoutTitle.setBackground(new ColorDrawable(ResHelper.getColor2(R.color.protector_title_bg)));
            } else {
                layoutTitle.setBackground(ResHelper.getDrawable4(R.drawable.bg_protector_title));
            }
        }

        /**
         * Only a non-null theme recolors the views; with null, the colors from the layout or from
         * an earlier theme stay.
         */
        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.setViewBackgroundColor(layoutTitle, theme.common.dividerBlockColor);
                CydeLiaHelper.setTextAndHintColor(indexTv, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(nickTv, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(dayTv, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(expTv, theme.common.secondaryTxtColor);
            }
        }
    }

    /**
     * Ranked protector row, created for type 3.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        @BindView(R.id.img_cover)
        public ImageView mImgCover;
        @BindView(R.id.txt_user_name)
        public TextView mTxtUserName;
        @BindView(R.id.txt_rank)
        public TextView mTxtRank;
        @BindView(R.id.txt_day)
        public TextView mTxtDay;
        @BindView(R.id.txt_intimacy)
        public TextView mTxtIntimacy;
        @BindView(R.id.divider_view)
        public View dividerView;

        /**
         * Captured before any bind changes the rank color, so it holds the layout's own colors. It
         * restores them when a holder that showed rank 1 to 3 is reused for a lower rank with no
         * theme set.
         */
        private final ColorStateList defaultRankColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultRankColors = mTxtRank.getTextColors();
        }

        /**
         * When leftOrRight is true the left margin is set, otherwise the right. Views whose layout
         * params have no margins are left unchanged.
         */
        private void setMargin(View view, boolean leftOrRight, int margin) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
                if (leftOrRight) {
                    lp.leftMargin = margin;
                } else {
                    lp.rightMargin = margin;
                }
            }
        }

        /**
         * In portrait the margins from the layout are kept. In landscape the margins scale with
         * the usable width, which is the screen's smaller side minus the navigation bar height.
         * Example: a width of 750 gives (int)(26.5*750/375)=53, then 53, 70 and 37 pixels.
         */
        private void applyMargins() {
            if (DeviceInfo.isPortraitOrientation2(itemView.getContext())) {
                return;
            }
            final int width = ResHelper.getScreenSmallerSide() - DeviceInfo.getNavigationBarHeightForced(itemView.getContext());
            //标准375宽度,按比例缩放
            setMargin(mTxtIntimacy, false, (int) (26.5 * width / 375));
            setMargin(mTxtRank, true, (int) (26.5 * width / 375));
            setMargin(mTxtDay, false, (int) (35F * width / 375));
            setMargin(mImgCover, true, (int) (18.5 * width / 375));
        }

        /**
         * onBindViewHolder runs this after onThemeChanged, so the fixed colors for ranks 1 to 3
         * override the theme color. Lower ranks keep the theme color, or go back to
         * defaultRankColors when there is no theme.
         */
        public void bind(int position, AnchrorProtectorModel model) {
            // The rank counts from the first ranked row, not from the adapter position.
            int rank = getRankAt(position);
            switch (rank) {
                case 1:
                    mTxtRank.setTextColor(0xFFF8AC02);
                    break;
                case 2:
                case 3:
                    mTxtRank.setTextColor(0xFF0093FB);
                    break;
                default:
                    if (theme == null) {
                        mTxtRank.setTextColor(defaultRankColors);
                    }
                    break;
            }
            mTxtRank.setText(String.valueOf(rank));
            mTxtUserName.setText(StringUtils.truncate(model.nick, 6));
            ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), mImgCover, model.headUrl, model.ptype);
            mTxtIntimacy.setText(StringUtils.formatNumber(model.exp));
            mTxtIntimacy.setVisibility(View.VISIBLE);
            mTxtDay.setText(ResHelper.getString4(R.string.protector_days_format, model.day));
            mTxtDay.setVisibility(View.VISIBLE);
            setPrivilegeIcon(mTxtUserName, model.privilegeLv);
            applyMargins();
        }


        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (null != theme) {
                CydeLiaHelper.setViewBackgroundColor(itemView, theme.common.pageBgColor);
                CydeLiaHelper.setViewBackgroundColor(dividerView, theme.common.dividerLineColor);
                CydeLiaHelper.setTextAndHintColor(mTxtRank, theme.common.secondaryAnnTxtColor);
                CydeLiaHelper.setTextAndHintColor(mTxtUserName, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(mTxtDay, theme.common.secondaryAnnTxtColor);
                CydeLiaHelper.setTextAndHintColor(mTxtIntimacy, theme.common.secondaryAnnTxtColor);
            }
        }
    }

    /**
     * Rank is the position relative to the first type 3 row, plus one, which assumes the ranked
     * rows sit together. Example: rows [toolbar, title, item, item] give the item at position 3
     * the rank 3 - 2 + 1 = 2. It is called only while binding a type 3 row, so the loop always
     * finds one before the fallback.
     */
    private int getRankAt(int position) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getViewType() == 3) {
                return position - i + 1;
            }
        }
        return position;
    }

    /**
     * True when any row is a week star (type 1); null entries are skipped. Title headers and the
     * protector bar use it to pick their look.
     */
    private boolean containsWeekStar() {
        for (AnchrorProtectorModel protectorModel : models) {
            if (protectorModel != null && (protectorModel.getViewType() == 1)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Static because it reads no adapter state; the return click is wired in onBindViewHolder.
     */
    public static class ToolbarViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        @BindView(R.id.iv_return)
        public ImageView returnIv;

        @BindView(R.id.tv_team_name)
        public TextView teamNameTv;

        public ToolbarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (null != theme) {
                CydeLiaHelper.setViewBackgroundColor(itemView, theme.common.pageBgColor);
                CydeLiaHelper.setTextAndHintColor(teamNameTv, theme.common.mainTxtColor);
                returnIv.setImageResource(theme.isChatDark() ? R.drawable.icon_return_dark : R.drawable.icon_return);
            }
        }
    }

    /**
     * Entrance row, created for type 4. Its text and click come from the adapter's anchorUid and
     * entranceClickListener at bind time.
     */
    public static class EntranceViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        @BindView(R.id.tv_show_user_guardians_bottom)
        public TextView tvShowUserGuardiansBottom;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindEntrance(int anchorUid, View.OnClickListener entranceClickListener) {
            if (null == tvShowUserGuardiansBottom) {
                return;
            }
            // Example: anchorUid 0 always gives the user text, as does any uid that differs from
            // the logged-in uid parsed to an int.
            boolean isAnchor = anchorUid != 0
                    && anchorUid == StringUtils.toIntValue(UserConfigAccessor.getUid());
            tvShowUserGuardiansBottom.setText(isAnchor ? R.string.guardians_entrance_anchor : R.string.guardians_entrance_user);

            // A null listener leaves any listener from an earlier bind in place.
            if (null != entranceClickListener) {
                tvShowUserGuardiansBottom.setOnClickListener(entranceClickListener);
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (null != theme) {
                CydeLiaHelper.setViewBackgroundColor(itemView, theme.common.pageBgColor);
                CydeLiaHelper.setTextAndHintColor(tvShowUserGuardiansBottom, theme.common.secondaryAnnTxtColor);
            }
        }
    }

    /**
     * An inner class, so the avatar click can read the adapter's isHostView and activity.
     */
    public class WeekStarViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        @BindView(R.id.img_avatar)
        public ImageView imgAvatar;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_contribution_exp)
        public TextView tvContributionExp;
        @BindView(R.id.tv_protect_day)
        public TextView tvProtectDay;
        @BindView(R.id.img_bg)
        public ImageView bgImg;
        @BindView(R.id.tv_title)
        public TextView titleTv;

        public WeekStarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null model blanks the name and its icon and hides the avatar, contribution and days
         * views. A non-null model fills the title, name, icon, avatar, contribution and days, and
         * wires the avatar click.
         */
        public void bind(AnchrorProtectorModel model) {
            if (model != null) {
                if (ChannelDataController.getInstance().isSpecialMode()) {
                    titleTv.setText(ResHelper.getString4(R.string.week_star_title_special));
                } else {
                    titleTv.setText(ResHelper.getString4(R.string.week_star_title));
                }
                tvUserName.setText(StringUtils.truncate(model.nick, 9));
                setPrivilegeIcon(tvUserName, model.privilegeLv);
                ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), imgAvatar, model.headUrl, model.ptype);
                tvContributionExp.setText(ResHelper.getString4(R.string.week_star_contribution_format, StringUtils.formatAmount(Long.valueOf(model.exp))));
                tvProtectDay.setText(ResHelper.getString4(R.string.week_star_protect_days_format, model.day));

                // Host views open the user info page for the week star. Other views build a user
                // card with the room's anchor uid, parsed from the session string, and show
                // nothing when GlobalService is not registered.
                imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isHostView) {
                            Router.openUserInfo(model.uid, -2);
                        } else {
                            String uid = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
                            OpenUserCardModel userCardModel = new OpenUserCardModel(model.uid, StringUtils.toIntValue(uid)
                                    , true, false, 1
                            );
                            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                            if (null != globalService) {
                                globalService.showUserCard(activity, userCardModel);
                            }
                        }
                    }
                });
            } else {
                tvUserName.setText("");
                tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                UiTools.setViewVisibility(tvContributionExp, View.INVISIBLE);
                UiTools.setViewVisibility(tvProtectDay, View.INVISIBLE);
                UiTools.setViewVisibility(imgAvatar, View.INVISIBLE);
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (null != theme) {
                CydeLiaHelper.setViewBackgroundColor(itemView, theme.common.pageBgColor);
                bgImg.setBackgroundResource(theme.isDark()?R.drawable.bg_week_star_dark:R.drawable.bg_week_star);
                CydeLiaHelper.setTextAndHintColor(tvUserName, theme.common.mainTxtColor);
                CydeLiaHelper.setTextAndHintColor(tvContributionExp, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(tvProtectDay, theme.common.secondaryTxtColor);
            }
        }
    }


    /**
     * Total footer, created for type 5. onBindViewHolder sets its text from totalProtectors.
     */
    public static class TotalViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        @BindView(R.id.tv_total_protectors)
        public TextView tvTotalProtectors;

        public TotalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (null != theme) {
                CydeLiaHelper.setViewBackgroundColor(tvTotalProtectors, theme.common.pageBgColor);
                CydeLiaHelper.setTextAndHintColor(tvTotalProtectors, theme.common.secondaryAnnTxtColor);
            }
        }
    }

    /**
     * Rows of type 6 are always added; every other row is added only if its uid is not already in
     * uids. Week star rows are not recorded, so the same user can also appear as a ranked row.
     * When isLoading is false and the ranked row count equals totalProtectors, a type 5 footer is
     * appended. Example: totalProtectors 3 with three ranked rows loaded adds the footer.
     */
    public void appendProtectors(List<AnchrorProtectorModel> protectors, boolean isLoading) {
        // A null list changes nothing and triggers no refresh.
        if (protectors == null) {
            return;
        }
        for (AnchrorProtectorModel model : protectors) {
            if (model.getViewType() == 6) {
                //守护条
                models.add(model);
                continue;
            }

            if (uids.contains(model.uid)) {
                continue;
            }
            models.add(model);
            // Rows with a uid of 0 or less, such as headers and the toolbar, are never recorded,
            // so they are never skipped as duplicates.
            if (model.uid > 0 && model.getViewType() != 1) {
                uids.add(model.uid);
            }
        }
        if (!isLoading && countProtectors() == totalProtectors) {
            models.add(new AnchrorProtectorModel(5));
        }
        notifyDataSetChanged();
    }

    public int getTotalProtectors() {
        return totalProtectors;
    }

    /**
     * Counts only ranked rows (type 3), so the headers, bar, week star and footer never count
     * toward the total check.
     */
    public int countProtectors() {
        int cnt = 0;
        for (AnchrorProtectorModel model : models) {
            if (model.getViewType() == 3) {
                cnt++;
            }
        }
        return cnt;
    }

    public void setEntranceClickListener(View.OnClickListener listener) {
        entranceClickListener = listener;
    }

    public void setEntranceUid(int uid) {
        this.anchorUid = uid;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * The model's own view type is the holder type, so onCreateViewHolder and onBindViewHolder
     * must handle every value the models carry.
     */
    @Override
    public int getItemViewType(int position) {
        return models.get(position).getViewType();
    }

    @Override
    public void setCloseListener(View.OnClickListener listener) {
        returnClickListener = listener;
    }

    /**
     * The retry listener becomes the click listener of week star rows and ranked rows.
     */
    @Override
    public void setRetryListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces every row. State is cleared, then rows are built in the order toolbar, protector
     * bar, week star, title header and protectors, and passed to appendProtectors. The view types
     * of the bar, week star and chief protector objects inside info are overwritten in place.
     */
    @Override
    public void showInfo(@NonNull AnchorProtectorInfo info, boolean showBottomBar) {
        models.clear();
        uids.clear();
        totalProtectors = info.totalProtector;
        List<AnchrorProtectorModel> items = new ArrayList<>();

        if (info.fromSolneNia && StringUtils.isNotEmpty(info.anchorNick)) {
            AnchrorProtectorModel toolBar = new AnchrorProtectorModel(7);
            toolBar.nick = info.anchorNick;
            items.add(toolBar);
        }

        // The bar row is added whenever info asks for it, even when showBottomBar hides the rest
        // of the list.
        if (info.isShowProtectorBar()) {
            info.protectorBar.viewType = 6;
            items.add(info.protectorBar);
        }

        // When showBottomBar is true only the toolbar and bar remain. It is also passed as
        // isLoading, so no total footer is added.
        if (!showBottomBar) {
            //周星
            if (null != info.weekStar && info.weekStar.uid > 0) {
                info.weekStar.viewType = 1;
                items.add(info.weekStar);
            } else if (info.fromSolneNia) {//乐玩厅的周星
                if (null != info.chiefProtector && info.chiefProtector.uid > 0) {
                    info.chiefProtector.viewType = 1;
                    items.add(info.chiefProtector);
                }
            }

            // With fromSolneNia the type 8 header is used, and its tip button calls
            // showProtectorTip; otherwise the type 2 header calls showTitleTip.
            if(info.fromSolneNia){
                items.add(items.size(), new AnchrorProtectorModel(8));
            }else {
                items.add(items.size(), new AnchrorProtectorModel(2));
            }


            items.addAll(info.protectors);
        }
        appendProtectors(items, showBottomBar);
    }

    /**
     * Each case casts the holder that onCreateViewHolder made for the same type. The current theme
     * is reapplied on every bind, so reused rows pick up theme changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                WeekStarViewHolder weekStarViewHolder = (WeekStarViewHolder) holder;
                weekStarViewHolder.bind(models.get(position));
                weekStarViewHolder.onThemeChanged(theme);
                break;
            case 2:
                // The tip button has no holder field, so it is looked up by id and its listener is
                // set again on each bind.
                holder.itemView.findViewById(R.id.btn_title_tip).setOnClickListener(v -> {
                    showTitleTip(v);
                });
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.onThemeChanged(theme);
                break;
            case 3:
                AnchrorProtectorModel data = models.get(position);
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // The theme is applied first and then the row is bound, so the colors for the top
                // three ranks win over the theme.
                itemViewHolder.onThemeChanged(theme);
                itemViewHolder.bind(position, data);
                // Tags the row view with the protector uid.
                holder.itemView.setTag(data.uid);
                break;
            case 4:
                EntranceViewHolder entranceViewHolder = (EntranceViewHolder) holder;
                entranceViewHolder.bindEntrance(this.anchorUid, this.entranceClickListener);
                entranceViewHolder.onThemeChanged(theme);
                break;
            case 5:
                TotalViewHolder totalViewHolder = (TotalViewHolder) holder;
                totalViewHolder.tvTotalProtectors.setText(ResHelper.getString4(R.string.total_protectors_format, totalProtectors));
                totalViewHolder.onThemeChanged(theme);
                break;
            case 6:
                ProtectorViewHolder bar = (ProtectorViewHolder) holder;
                // Tells the bar whether a week star row is present.
                bar.bind(models.get(position), containsWeekStar());
                break;
            case 7:
                ToolbarViewHolder toolbarViewHolder = (ToolbarViewHolder) holder;
                // The listener reads returnClickListener at click time, so a later
                // setCloseListener still takes effect; while it is null the click does nothing.
                toolbarViewHolder.returnIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (returnClickListener != null) {
                            returnClickListener.onClick(v);
                        }
                    }
                });
                toolbarViewHolder.teamNameTv.setText(ResHelper.getString4(R.string.team_name_format, StringUtils.limitLength(models.get(position).nick, 5)));
                toolbarViewHolder.onThemeChanged(theme);
                break;
            case 8:
                holder.itemView.findViewById(R.id.btn_title_tip).setOnClickListener(v -> {
                    showProtectorTip(v);
                });
                TitleViewHolder titleViewHolder1 = (TitleViewHolder) holder;
                titleViewHolder1.onThemeChanged(theme);
                break;
            default:
                break;
        }
    }

    private void showTitleTip(View v) {
        ToastUtil.showToast(activity, R.string.protector_tip, Toast.LENGTH_SHORT);
    }

    private void showProtectorTip(View v){
        ToastUtil.showToast(activity, R.string.protector_tip, Toast.LENGTH_SHORT);
    }


    /**
     * Views are inflated with attachToRoot false, because RecyclerView adds them itself. Week star
     * rows and ranked rows get itemClickListener only here, so changing it later does not reach
     * holders that already exist.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                WeekStarViewHolder weekStarViewHolder;
                View weekStar = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_star, parent, false);
                if (itemClickListener != null) {
                    weekStar.setOnClickListener(itemClickListener);
                }
                weekStarViewHolder = new WeekStarViewHolder(weekStar);
                return weekStarViewHolder;
            case 2:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protector_title, parent, false));
            case 3:
                RecyclerView.ViewHolder itemViewHolder;
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protector, parent, false);
                if (itemClickListener != null) {
                    item.setOnClickListener(itemClickListener);
                }
                itemViewHolder = new ItemViewHolder(item);
                return itemViewHolder;
            case 4:
                View entrance = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protector_entrance, parent, false);
                EntranceViewHolder entranceViewHolder = new EntranceViewHolder(entrance);
                return entranceViewHolder;
            case 5:
                View totalProtectors = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protector_total, parent, false);
                TotalViewHolder totalViewHolder = new TotalViewHolder(totalProtectors);
                return totalViewHolder;
            case 6:
                View bar = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protector_bar, parent, false);
                ProtectorViewHolder protectorViewHolder = new ProtectorViewHolder(bar);
                return protectorViewHolder;
            case 7:
                View toolbar = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protector_toolbar, parent, false);
                ToolbarViewHolder toolbarViewHolder = new ToolbarViewHolder(toolbar);
                return toolbarViewHolder;
            case 8:
                // Type 8 reuses TitleViewHolder, so this layout must contain every id that holder
                // binds.
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_hall_protector_title, parent, false));
        }
        return null;
    }

    /**
     * Removes the first protector bar row and refreshes the list; with no bar row nothing changes
     * and nothing is notified.
     */
    @Override
    public void hide() {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getViewType() == 6) {
                models.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Stores any theme, including null, but only a non-null theme triggers a rebind; each row
     * reads it on its next bind.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        if (null != theme) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns this adapter to callers that hold it through the ProtectorView interface.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    @Override
    public void setExpanded(boolean expand) {

    }
}
