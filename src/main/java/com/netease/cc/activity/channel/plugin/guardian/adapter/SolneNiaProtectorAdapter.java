/*
 * Shows a mixed list of SimpleAdapterItem rows as three kinds of row, picked by the item's type: 0
 * is a week-star banner, 1 is a table header, and 2 is a ranked team row. onCreateViewHolder
 * inflates one layout per type and gives the click callback only to rank rows. onBindViewHolder
 * binds the item's data and then applies the adapter's stored theme to the holder, so a theme
 * change only needs a full refresh to reach every visible row. Tapping the protector count on a
 * rank row passes that row's SolneNiaWeekBillboard to the callback, so setClickListener must be
 * called before rows are created.
 */
package com.netease.cc.activity.channel.plugin.guardian.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.protector.SolneNiaWeekBillboard;
import com.netease.cc.activity.channel.protector.ChiefProtectorModel;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.live.model.SimpleAdapterItem;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.ToastUtil;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import lottie.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SolneNiaProtectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener{

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<SimpleAdapterItem> items = new ArrayList<>();
    /**
     * Each RankItemHolder keeps the value this field has when the holder is created, so a later
     * change only reaches rows created after it.
     */
    private ResultCallback<SolneNiaWeekBillboard> clickListener;

    /**
     * Stays null until onThemeChanged delivers a theme; every holder skips all styling while it is
     * null.
     */
    @Nullable
    private CydeLia theme;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item and must be 0, 1 or 2 to match the holders built
        // in onCreateViewHolder.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built the matching holder class for
        // this same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                WeekStarHolder rankTagHolder = (WeekStarHolder) holder;
                rankTagHolder.bind(items.get(position));
                // Applying the theme on every bind styles holders created after the last theme
                // change, and restyles existing ones when notifyDataSetChanged rebinds them.
                rankTagHolder.onThemeChanged(theme);
                break;
            }
            case 1: {
                TeamRankHeaderHolder teamRankHeaderHolder = (TeamRankHeaderHolder) holder;
                // The header has no data to bind; only its colours follow the theme.
                teamRankHeaderHolder.onThemeChanged(theme);
                break;
            }
            case 2: {
                RankItemHolder rankItemHolder = (RankItemHolder) holder;
                rankItemHolder.bind(items.get(position));
                rankItemHolder.onThemeChanged(theme);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new WeekStarHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_audio_hall_protector_rank_week_star, viewGroup, false));
            case 1:
                return new TeamRankHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_audio_hall_protector_team_rank_table_header, viewGroup, false));
            case 2:
                return new RankItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_audio_hall_protector_rank_item, viewGroup, false), clickListener);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme is still stored but triggers no refresh, so rows keep their current colours
        // until a non-null theme arrives.
        this.theme = theme;
        if (theme != null) {
            notifyDataSetChanged();
        }
    }

    public void setItems(List<SimpleAdapterItem> data) {
        // Stores the given list reference and rebinds every row; data must not be null because
        // getItemCount calls size on it.
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Only RankItemHolders created after this call receive the new callback.
     */
    public void setClickListener(ResultCallback<SolneNiaWeekBillboard> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Banner row that shows the favourite's avatar and the avatar of that favourite's chief
     * protector.
     */
    public static class WeekStarHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        public View bannerView;
        public ImageView favoriteAvatar;
        public ImageView protectorAvatar;

        public WeekStarHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.img_bg);
            favoriteAvatar = itemView.findViewById(R.id.img_favorite_avatar);
            protectorAvatar = itemView.findViewById(R.id.img_protector_avatar);
        }

        public void bind(SimpleAdapterItem item) {
            // Items whose data is not a ChiefProtectorModel leave both images as they are.
            if (item.getData() instanceof ChiefProtectorModel) {
                ChiefProtectorModel model = (ChiefProtectorModel) item.getData();
                ImgLoadUtils.displayWithDefaultPlaceholder(model.head_url, favoriteAvatar);

                // With no chief protector, only the favourite's avatar is loaded.
                if (model.chief_protector != null) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(model.chief_protector.head_url, protectorAvatar);
                }
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.setViewBackgroundColor(itemView, theme.common.pageBgColor);
                // Dark themes use the black banner drawable; every other theme uses the default
                // one.
                bannerView.setBackgroundResource(theme.isDark() ? R.drawable.shape_audio_hall_protector_banner_bg_black : R.drawable.shape_audio_hall_protector_banner_bg);
            }
        }
    }

    /**
     * Column header of the team ranking; it binds no data and only reacts to the theme and to taps
     * on the question icon.
     */
    public static class TeamRankHeaderHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        public ImageView questionIcon;
        public LinearLayout titleLayout;
        public TextView indexView;
        public TextView nickView;
        public TextView expView;

        public TeamRankHeaderHolder(View itemView) {
            super(itemView);
            questionIcon = itemView.findViewById(R.id.img_question);
            titleLayout = itemView.findViewById(R.id.layout_title);
            indexView = itemView.findViewById(R.id.tv_index);
            nickView = itemView.findViewById(R.id.tv_nick);
            expView = itemView.findViewById(R.id.tv_exp);
            // Tapping the question icon shows the contribution tips as a toast.
            questionIcon.setOnClickListener((v)->showContributionTips(itemView, v));
        }

        private static void showContributionTips(View itemView, View v) {
            ToastUtil.show(itemView.getContext(), R.string.text_contribution_question_tips, 0);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.setViewBackgroundColor(titleLayout, theme.common.dividerBlockColor);

                CydeLiaHelper.setTextAndHintColor(indexView, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(nickView, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(expView, theme.common.secondaryTxtColor);
            }
        }
    }

    /**
     * One team in the weekly ranking: rank, team name, join tag, cover, up to three protector
     * avatars, protector count and intimacy value.
     */
    public static class RankItemHolder extends RecyclerView.ViewHolder implements ThemeChangeListener{

        public TextView rankView;
        public TextView userNameView;
        public TextView joinTagView;
        public ImageView coverView;
        public ImageView firstProtectorAvatar;
        public ImageView secondProtectorAvatar;
        public ImageView thirdProtectorAvatar;
        public TextView protectorCountView;
        public TextView intimacyView;
        public View dividerView;
        /**
         * Set at construction and may be null, in which case taps on the protector count do
         * nothing.
         */
        private ResultCallback<SolneNiaWeekBillboard> clickListener;

        public RankItemHolder(View itemView, ResultCallback<SolneNiaWeekBillboard> clickListener) {
            super(itemView);
            rankView = itemView.findViewById(R.id.txt_rank);
            userNameView = itemView.findViewById(R.id.txt_user_name);
            joinTagView = itemView.findViewById(R.id.txt_join_tag);
            coverView = itemView.findViewById(R.id.img_user_cover);
            firstProtectorAvatar = itemView.findViewById(R.id.first_protector_avatar);
            secondProtectorAvatar = itemView.findViewById(R.id.second_protector_avatar);
            thirdProtectorAvatar = itemView.findViewById(R.id.third_protector_avatar);
            protectorCountView = itemView.findViewById(R.id.tv_protector_count);
            intimacyView = itemView.findViewById(R.id.txt_intimacy);
            dividerView = itemView.findViewById(R.id.divider_protector_rank_item);
            this.clickListener = clickListener;
        }

        /**
         * Data that is not an SolneNiaWeekBillboard leaves the row unchanged. rank is zero-based
         * and is shown as rank + 1, so rank 0 displays "1". Rank 0 gets its own colour, ranks 1
         * and 2 share one, and every other rank is #999999.
         */
        public void bind(SimpleAdapterItem item) {
            if (item.getData() instanceof SolneNiaWeekBillboard) {
                SolneNiaWeekBillboard ahwb = (SolneNiaWeekBillboard) item.getData();
                switch (ahwb.rank) {
                    case 0:
                        rankView.setTextColor(0xFFF8AC02);
                        break;
                    case 1:
                    case 2:
                        rankView.setTextColor(0xFF0093FB);
                        break;
                    default:
                        rankView.setTextColor(Color.parseColor("#999999"));
                }
                rankView.setText(String.valueOf(ahwb.rank + 1));
                // The nick is shortened with StringUtils.ellipsize using a limit of 5 before the
                // fixed team suffix is added.
                userNameView.setText(StringUtils.ellipsize(ahwb.nick, 5) + " 的战队");
                // Only a join value of exactly 1 shows the tag; any other value hides it.
                joinTagView.setVisibility(ahwb.join == 1 ? View.VISIBLE : View.GONE);
                ImgLoadUtils.displayWithDefaultPlaceholder(ahwb.head_url, coverView);
                List<SolneNiaWeekBillboard.ProtectorListBean> protector_list = ahwb.protector_list;
                // All three avatars are hidden first, so a recycled row bound to an entry with
                // fewer protectors does not keep avatars from its previous entry.
                firstProtectorAvatar.setVisibility(View.GONE);
                secondProtectorAvatar.setVisibility(View.GONE);
                thirdProtectorAvatar.setVisibility(View.GONE);
                if (protector_list != null && protector_list.size() > 0) {
                    // At most three avatars are filled: for a list of 5 protectors, indices 0 to 2
                    // are shown and the loop breaks at i == 3.
                    for (int i = 0; i < ahwb.protector_list.size(); i++) {
                        SolneNiaWeekBillboard.ProtectorListBean bean = ahwb.protector_list.get(i);
                        if (i == 0) {
                            firstProtectorAvatar.setVisibility(View.VISIBLE);
                            ImgLoadUtils.displayWithDefaultPlaceholder(bean.head_url, firstProtectorAvatar);
                        } else if (i == 1) {
                            secondProtectorAvatar.setVisibility(View.VISIBLE);
                            ImgLoadUtils.displayWithDefaultPlaceholder(bean.head_url, secondProtectorAvatar);
                        } else if (i == 2) {
                            thirdProtectorAvatar.setVisibility(View.VISIBLE);
                            ImgLoadUtils.displayWithDefaultPlaceholder(bean.head_url, thirdProtectorAvatar);
                        } else {
                            break;
                        }
                    }
                }
                // A count above 3 is formatted with the count string resource. For example, 7
                // gives that text, while 3 or fewer shows only " >".
                if (ahwb.protector_count > 3) {
                    protectorCountView.setText(ResHelper.getString4(R.string.text_audio_hall_protector_count, ahwb.protector_count));
                } else {
                    protectorCountView.setText(" >");
                }
                // The listener is replaced on every bind, so a tap reports the entry currently
                // bound to this row rather than an earlier one.
                protectorCountView.setOnClickListener((v)-> dispatchProtectorClick(ahwb, v));
                // The intimacy value is the exp field, formatted with StringUtils.formatNumber.
                intimacyView.setText(StringUtils.formatNumber(ahwb.exp));
            }
        }

        private void dispatchProtectorClick(SolneNiaWeekBillboard ahwb, View v) {
            if (clickListener != null) {
                clickListener.onResult(ahwb);
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            // Only the theme's colour slots are applied; the rank colours set in bind are left
            // alone.
            if (theme != null) {
                CydeLiaHelper.setViewBackgroundColor(itemView, theme.common.pageBgColor);
                CydeLiaHelper.setViewBackgroundColor(dividerView, theme.common.dividerLineColor);

                CydeLiaHelper.setTextAndHintColor(userNameView, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(protectorCountView, theme.common.secondaryTxtColor);
                CydeLiaHelper.setTextAndHintColor(intimacyView, theme.common.secondaryAnnTxtColor);
            }
        }
    }

}
