/*
 * Feeds a RecyclerView with a charm ranking from a flat list of FascinateRankItemModel rows, each
 * tagged with a viewType. The list is built once in the constructor and then drives both holder
 * creation and binding. Row 0 is the title and row 1 is a header row whose topList holds the first
 * three entries. Entries four to fifteen follow as plain rows, and a footer row is added when
 * fifteen entries are shown. The loveRankSwitch flag on the rows sets nickname length, score
 * format and whether the love-rank widgets appear, and taps open a user card or a half-size web
 * page for the tapped uid.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.solnenia.fascinate.FascinateRankItemModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.user.model.OpenUserCardModel;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import webbrowser.WebBrowserUtil;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

import rank.ui.LoveRankViewHolder;
import rank.ui.RankViewHolder;
import rank.ui.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Title and footer rows share TitleViewHolder and one layout, while header and plain rows use
 * LoveRankViewHolder and RankViewHolder. A row's viewType must match the holder built for it,
 * because onBindViewHolder casts by that value.
 */
public class FascinateRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //标题
    public static final int TYPE_TITLE = 0;
    //魅力榜top前三展示
    public static final int TYPE_TOP = 1;
    //排行榜内容
    public static final int TYPE_ITEM = 2;
    //底部文字
    public static final int TYPE_FOOTER = 3;
    /**
     * Rows in display order. Caller models are added directly, and buildItems overwrites their
     * viewType field.
     */
    private List<FascinateRankItemModel> itemList = new ArrayList<>();

    /**
     * Rows are built only here, since no other method in this class calls buildItems, so a new
     * data set needs a new adapter.
     */
    public FascinateRankAdapter(List<FascinateRankItemModel> dataList, String rankDesc) {
        buildItems(dataList, rankDesc);
    }

    /**
     * The footer text is a fixed string resource, and the row model supplies nothing to it.
     */
    private void bindFooterHolder(TitleViewHolder holder, final FascinateRankItemModel model) {
        holder.titleDesc.setText(ResHelper.getString4(R.string.text_fascinate_rank_footer));
    }

    /**
     * Binds a plain row. Gender 0 shows the female icon, 1 the male icon, and any other value
     * hides it. The icon is made visible first because a recycled holder may still have it hidden
     * from an earlier row.
     */
    private void bindItemHolder(RankViewHolder holder, final FascinateRankItemModel model) {
        holder.rankNo.setText(model.rank + "");
        ImgLoadUtils.displayWithDefaultPlaceholder(model.purl, holder.avatar);
        holder.genderIcon.setVisibility(View.VISIBLE);
        if (model.gender == 0) {
            holder.genderIcon.setImageResource(R.drawable.icon_gender_female);
        } else if (model.gender == 1) {
            holder.genderIcon.setImageResource(R.drawable.icon_gender_male);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
        // With the love-rank column on, names are cut to 6 characters instead of 8. The same flag
        // switches the score between formatCount and formatNumber.
        holder.nickname.setText(StringUtils.truncate(model.nickname, model.loveRankSwitch ? 6 : 8));
        String charmingScore;
        if (model.loveRankSwitch) {
            charmingScore = StringUtils.formatCount(model.charmingScore);
        } else {
            charmingScore = StringUtils.formatNumber(Long.valueOf(model.charmingScore));
        }
        holder.rankValue.setText(charmingScore);
        // One listener serves nickname, score and avatar, and each opens the user card for this
        // row's uid.
        UserCardClickListener userCardClickListener = new UserCardClickListener(model.uid);
        holder.nickname.setOnClickListener(userCardClickListener);
        holder.rankValue.setOnClickListener(userCardClickListener);
        holder.avatar.setOnClickListener(userCardClickListener);
        if (model.loveRankSwitch) {
            UiTools.setViewVisibility(holder.loveRank, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(holder.loveRank, View.GONE);
        }
        // The love-rank view opens the web profile, not the user card. Its click handler is set
        // even when the view is hidden.
        holder.loveRank.setOnClickListener(v -> FascinateRankAdapter.this.onProfileClick(model, v));
    }

    private void bindTitleHolder(TitleViewHolder holder, FascinateRankItemModel model) {
        String rankDesc = model.rankDesc;
        holder.titleDesc.setText(rankDesc);
    }

    /**
     * Fills the three header slots from topList by index: 0 goes to first place, 1 to second, and
     * the next index to the third slot. An entry whose purl is empty is skipped, except that in
     * the first slot its tag is hidden. The empty-data list holds only two entries, so the third
     * slot is then left untouched.
     */
    private void bindTopHolder(LoveRankViewHolder holder, FascinateRankItemModel model) {
        List<FascinateRankItemModel> topList = model.topList;
        for (int i = 0; i < topList.size(); i++) {
            FascinateRankItemModel item = topList.get(i);
            if (!StringUtils.isEmpty(item.purl)) {
                if (i == 0) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(item.purl, holder.top1Avatar);
                    if (item.gender == 0) {
                        holder.top1Gender.setImageResource(R.drawable.icon_gender_female);

                    } else if (item.gender == 1) {
                        holder.top1Gender.setImageResource(R.drawable.icon_gender_male);

                    } else holder.top1Gender.setVisibility(View.GONE);
                    holder.top1Rank.setText(StringUtils.formatNumber(Long.valueOf(item.charmingScore)));
                    // 魅力值达到阈值时显示标签
                    if (item.charmingScore < item.top1Thres) {
                        holder.top1Tag.setVisibility(View.GONE);
                    } else {
                        holder.top1Tag.setVisibility(View.VISIBLE);
                    }

                    // The avatar block opens the user card, and the love block opens the web
                    // profile for the same uid.
                    holder.top1Layout.setOnClickListener(new UserCardClickListener(item.uid));
                    holder.top1LoveLayout.setOnClickListener(v -> FascinateRankAdapter.this.onTopFirstClick(item, v));

                    // The love block needs both the switch and a loveRankModel. The background
                    // view follows the switch alone, so with the switch on and no loveRankModel
                    // the background shows without the block.
                    if (model.loveRankSwitch && item.loveRankModel != null) {
                        UiTools.setViewVisibility(holder.top1LoveLayout, View.VISIBLE);
                        UiTools.setViewVisibility(holder.loveRankBgView1, View.VISIBLE);
                        ImageLoader.loadPath(item.loveRankModel.purl).into(holder.top1LoveUserIcon);
                        holder.top1LoveNum.setText(StringUtils.formatCount(item.loveRankModel.favor_value));
                        setNickname(holder.top1Name, true, item.nickname);
                    } else {
                        holder.loveRankBgView1.setVisibility(model.loveRankSwitch ? View.VISIBLE : View.GONE);
                        UiTools.setViewVisibility(holder.top1LoveLayout, View.GONE);
                        setNickname(holder.top1Name, false, item.nickname);
                    }
                } else if (i == 1) {
                    // The second slot follows the first slot's steps, without the threshold tag.
                    ImgLoadUtils.displayWithDefaultPlaceholder(item.purl, holder.top2Avatar);
                    if (item.gender == 0) {
                        holder.top2Gender.setImageResource(R.drawable.icon_gender_female);
                    } else if (item.gender == 1) {
                        holder.top2Gender.setImageResource(R.drawable.icon_gender_male);
                    } else holder.top2Gender.setVisibility(View.GONE);
                    holder.top2Rank.setText(StringUtils.formatNumber(Long.valueOf(item.charmingScore)));

                    holder.top2Layout.setOnClickListener(new UserCardClickListener(item.uid));
                    holder.top2LoveLayout.setOnClickListener(v -> FascinateRankAdapter.this.onTopSecondClick(item, v));

                    if (model.loveRankSwitch && item.loveRankModel != null) {
                        UiTools.setViewVisibility(holder.top2LoveLayout, View.VISIBLE);
                        UiTools.setViewVisibility(holder.loveRankBgView2, View.VISIBLE);
                        ImageLoader.loadPath(item.loveRankModel.purl).into(holder.top2LoveUserIcon);
                        holder.top2LoveNum.setText(StringUtils.formatCount(item.loveRankModel.favor_value));
                        setNickname(holder.top2Name, true, item.nickname);
                    } else {
                        holder.loveRankBgView2.setVisibility(model.loveRankSwitch ? View.VISIBLE : View.GONE);
                        UiTools.setViewVisibility(holder.top2LoveLayout, View.GONE);
                        setNickname(holder.top2Name, false, item.nickname);
                    }
                } else {
                    // The third slot follows the same steps, with the gender icon made visible
                    // before the image is chosen.
                    ImgLoadUtils.displayWithDefaultPlaceholder(item.purl, holder.top3Avatar);
                    holder.top3Gender.setVisibility(View.VISIBLE);
                    if (item.gender == 0) {
                        holder.top3Gender.setImageResource(R.drawable.icon_gender_female);
                    } else if (item.gender == 1) {
                        holder.top3Gender.setImageResource(R.drawable.icon_gender_male);
                    } else holder.top3Gender.setVisibility(View.GONE);
                    holder.top3Rank.setText(StringUtils.formatNumber(Long.valueOf(item.charmingScore)));

                    holder.top3Layout.setOnClickListener(new UserCardClickListener(item.uid));
                    holder.top3LoveLayout.setOnClickListener(v -> FascinateRankAdapter.this.onTopThirdClick(item, v));

                    if (model.loveRankSwitch && item.loveRankModel != null) {
                        UiTools.setViewVisibility(holder.top3LoveLayout, View.VISIBLE);
                        UiTools.setViewVisibility(holder.loveRankBgView3, View.VISIBLE);
                        ImageLoader.loadPath(item.loveRankModel.purl).into(holder.top3LoveUserIcon);
                        holder.top3LoveNum.setText(StringUtils.formatCount(item.loveRankModel.favor_value));
                        setNickname(holder.top3Name, true, item.nickname);
                    } else {
                        holder.loveRankBgView3.setVisibility(model.loveRankSwitch ? View.VISIBLE : View.GONE);
                        UiTools.setViewVisibility(holder.top3LoveLayout, View.GONE);
                        setNickname(holder.top3Name, false, item.nickname);
                    }
                }
            } else {
                // For an entry without an avatar URL, only the first slot is changed, so a rebound
                // header does not keep an earlier tag.
                if (i == 0) {
                    holder.top1Tag.setVisibility(View.GONE);
                }
            }


        }


    }

    /**
     * Opens a half-size web dialog at loveRankUrl with the id as anchor_uid, and its close button
     * is hidden. For example, id 12345 gives loveRankUrl?anchor_uid=12345. An id of "0" or an
     * empty id returns at once, so a uid of 0 opens nothing. Nothing opens either when the top
     * activity is not a FragmentActivity.
     */
    private void openWebProfile(String uidOrYY) {
        if ("0".equals(uidOrYY) || !StringUtils.isNotEmpty(uidOrYY)) {
            return;
        }
        Activity activity = AppContext2.getTopActivity();
        if (activity instanceof FragmentActivity) {
            WebBrowserBundle bundle = new WebBrowserBundle()
                    .setLink(String.format(Locale.getDefault(), "%s?anchor_uid=%s", ApiConstants.loveRankUrl, uidOrYY))
                    .setHideCloseBtn(true).setHalfSize(true);

            WebBrowserUtil.showDialogWithFlag((FragmentActivity) activity, bundle, false);
        }
    }

    /**
     * The four click handlers share this body. Each passes the uid of the row or top entry it was
     * bound with.
     */
    private void onProfileClick(FascinateRankItemModel model, View v) {
        openWebProfile(String.valueOf(model.uid));
    }

    private void onTopFirstClick(FascinateRankItemModel model, View v) {
        openWebProfile(String.valueOf(model.uid));
    }

    private void onTopSecondClick(FascinateRankItemModel model, View v) {
        openWebProfile(String.valueOf(model.uid));
    }

    private void onTopThirdClick(FascinateRankItemModel model, View v) {
        openWebProfile(String.valueOf(model.uid));

    }

    /**
     * Example with 20 entries: they are cut to 15, entries 0 to 2 go into the header's topList and
     * 3 to 14 become 12 plain rows. That gives title, header, 12 rows and footer, 15 rows in all.
     * With 5 entries the result is title, header holding 3, then 2 rows and no footer.
     */
    private void buildItems(List<FascinateRankItemModel> dataList, String rankDesc) {
        itemList.clear();
        FascinateRankItemModel titleModel = new FascinateRankItemModel();
        titleModel.viewType = TYPE_TITLE;
        titleModel.rankDesc = rankDesc;
        itemList.add(titleModel);

        List<FascinateRankItemModel> topList = new ArrayList<>();
        // Null or empty data still yields a title and a header row, and the header's topList holds
        // two blank models so the header is still bound.
        if (dataList == null || dataList.size() == 0) {
            for (int i = 0; i < 2; i++) {
                FascinateRankItemModel topModule = new FascinateRankItemModel();
                topModule.viewType = TYPE_TOP;
                topList.add(topModule);
            }
            FascinateRankItemModel topModel = new FascinateRankItemModel();
            topModel.topList = topList;
            topModel.viewType = TYPE_TOP;
            itemList.add(topModel);
            return;
        }
        // subList returns a view backed by the caller's list, not a copy.
        if (dataList.size() > 15) {
            dataList = dataList.subList(0, 15);
        }
        for (int i = 0; i < dataList.size(); i++) {
            FascinateRankItemModel item = dataList.get(i);
            // The top-three entries are marked TYPE_TOP but live only inside the header's topList,
            // not in itemList itself.
            if (i <= 2) {
                item.viewType = TYPE_TOP;
                topList.add(item);
            } else {
                item.viewType = TYPE_ITEM;
                itemList.add(item);
            }
        }

        FascinateRankItemModel topModel = new FascinateRankItemModel();
        topModel.topList = topList;
        topModel.viewType = TYPE_TOP;

        // Plain rows were appended right after the title, so the header is inserted at index 1 to
        // sit directly under the title.
        itemList.add(1, topModel);

        // Checked after capping, so the footer appears exactly when the input had 15 or more
        // entries.
        if (dataList.size() >= 15) {
            FascinateRankItemModel footerModel = new FascinateRankItemModel();
            footerModel.viewType = TYPE_FOOTER;
            itemList.add(footerModel);
        }
    }

    /**
     * Cuts the name to 6 characters only when the love block shows beside it. Otherwise the full
     * nickname is set.
     */
    private void setNickname(TextView tv, boolean isLoveRankOn, String nickname) {
        if (isLoveRankOn) {
            tv.setText(StringUtils.truncate(nickname, 6));
        } else {
            tv.setText(nickname);
        }
    }

    /**
     * Returns the header row, which is the first itemList entry of TYPE_TOP. buildItems places it
     * at index 1 in both of its branches, and its topList carries the top-three models.
     */
    public FascinateRankItemModel getTopListItem() {
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        for (FascinateRankItemModel item : itemList) {
            if (item != null && item.viewType == TYPE_TOP) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sets the flag on every row, including the header, whose flag bindTopHolder reads. Models
     * inside the header's topList are not changed. Views show the new value only once rows are
     * bound again, because this method does not notify the adapter.
     */
    public void setLoveRankSwitch(boolean loveRankSwitch) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        for (FascinateRankItemModel item : itemList) {
            item.loveRankSwitch = loveRankSwitch;
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to TYPE_TITLE.
        return position >= 0 && position < itemList.size() ? itemList.get(position).viewType : TYPE_TITLE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each case casts the holder to the class that onCreateViewHolder built for the same
        // viewType. A mismatch would throw ClassCastException.
        int type = itemList.get(position).viewType;


        switch (type) {
            case TYPE_TITLE:
                bindTitleHolder((TitleViewHolder) holder, itemList.get(position));
                break;
            case TYPE_TOP:
                bindTopHolder((LoveRankViewHolder) holder, itemList.get(position));
                break;
            case TYPE_ITEM:
                bindItemHolder((RankViewHolder) holder, itemList.get(position));
                break;
            case TYPE_FOOTER:
                bindFooterHolder((TitleViewHolder) holder, itemList.get(position));
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Unknown view types fall back to the title layout, which matches the fallback in
        // getItemViewType.
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fascinate_center_text, parent, false));
            case TYPE_TOP:
                return new LoveRankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fascinate_top_header_layout, parent, false));
            case TYPE_ITEM:
                return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fascinate_item_layout, parent, false));
            case TYPE_FOOTER:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fascinate_center_text, parent, false));
            default:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fascinate_center_text, parent, false));
        }
    }

    /**
     * Opens the user card for a fixed uid that is captured when the row is bound.
     */
    public static class UserCardClickListener implements View.OnClickListener {
        private int uid;

        public UserCardClickListener(int uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View view) {
            // Does nothing unless the top activity is a FragmentActivity, the type showUserCard
            // takes. The current room session's anchor uid is passed as the join token. The card
            // shows only if a GlobalService is registered.
            if (AppContext2.getTopActivity() instanceof FragmentActivity) {
                String joinToken = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
                OpenUserCardModel openUserCardModel =
                        OpenUserCardModel.newDefaultUserCardModel(String.valueOf(uid), joinToken, false);
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService != null) {
                    globalService.showUserCard((FragmentActivity) AppContext2.getTopActivity(), openUserCardModel);
                }
            }
        }
    }
}
