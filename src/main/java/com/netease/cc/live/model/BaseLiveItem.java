/*
 * BaseLiveItem is one mutable class for every row of a live list. Its viewType tag decides which
 * of its many payload fields matters. Each static factory goes through create, sets the tag and
 * fills the matching payload; for example, createEntRank sets 25 and mEntRankList. Callers may
 * then set the public fields directly. The DiffItem methods drive list diffing: getItemType
 * returns viewType, and areItemsTheSame applies per-type identity rules. areContentsTheSame falls
 * back to the field-by-field equals.
 */
package com.netease.cc.live.model;

import androidx.annotation.Nullable;

import com.netease.cc.banner.EntActivityBannerInfo;
import com.netease.cc.banner.GBannerInfo;
import com.netease.cc.main.model.EntWebModuleData;
import com.netease.cc.main.model.OfficeRecommendModel;
import com.netease.cc.services.global.model.LiveProgramReservation;

import app.recycler2.DiffItem;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播条目
 */
public class BaseLiveItem implements DiffItem {

    public static final int TITLE_TYPE_GENERAL_NO_CLICK = 0;//无点击更多

    public static final int TITLE_TYPE_GENERAL_CLICK_MORE = 1;//可点击更多

    /**
     * Starts at 1 and is compared in equals, so a change marks the row's contents as changed.
     */
    public int insert_position = 1;

    /**
     * 直播间封面尺寸比例
     */
    public String liveCoverSizeRatio = "";

    /**
     * title 类型是否带更多
     */
    public int mTitleType;

    /**
     * Defaults to an empty string, not null. The factories fill it from tabType, from the second
     * navigator tab's en_name (which may be null) or from moreInfo.tabId.
     */
    public String tabId = "";

    /**
     * The live-room payload for live rows. For viewType 41, areItemsTheSame matches rows by its
     * uid.
     */
    public GLiveInfoModel gLiveInfo;
    public String title;
    public String titleCoverUrl; // 动态标签图标 url
    /**
     * createEntTitle resets this to 0, so title rows built there carry only the URL icon.
     */
    public int titleCoverResId; // 动态标签图标 res id
    public String url;

    /**
     * 标签
     */
    public String label;

    /**
     * Set only by createLiveList when addIndex is true, and always by
     * createEntLiveListWithGameType. In both it is offset by initIndex; otherwise it stays 0.
     */
    public int index;

    /**
     * Defaults to 3; createEntLive overwrites it with the caller's value.
     */
    public int liveItemType = 3;

    public int followAllNum = 0;
    public int followLivingNum = 0;

    /**
     * Not compared in equals, so changing only this value does not mark the contents as changed.
     */
    public int rollingSize = 0;

    public int curEntSecondNavigatorPosition;

    /**
     * 直播间封面宽高比
     */
    public float coverHWRatio;

    /**
     * 游戏分类直播间类型
     */
    public String gametype;


    /**
     * 所在的Tab 名称
     */
    public String tabName = "";

    /**
     * 所在的二级Tab 名称
     */
    public String secondNavigatorTabName = "";

    /**
     * 直播频道榜
     */
    public List<EntRankModel> mEntRankList;

    public List<Ent20RankModel> mEnt20RankList;

    public String liveModuleName = "";

    /**
     * E播预约
     */
    public ReservationInfo mReservationInfo;

    /**
     * Builds a viewType 6 row whose only payload is the reservation info.
     */
    public static BaseLiveItem createELiveReservations(ReservationInfo info) {
        BaseLiveItem item = new BaseLiveItem();
        item.viewType = 6;
        item.mReservationInfo = info;
        return item;
    }

    public List<GBannerInfo> mBanners;

    /**
     * 自定义横幅
     */
    public final List<EntActivityBannerInfo> entActivityBannerInfos = new ArrayList<>();

    /**
     * Filled only by createEntLiveMoreItem in this class.
     */
    public EntRecLiveModuleMoreInfo mEntRecLiveModuleMoreInfo;

    public NewsInformationRecInfo mNewsInformationRecInfo;

    /**
     * Not compared in equals, so rows differing only in this payload count as equal contents.
     */
    public EntWebModuleData mEntWebModuleData;

    public List<EntMainNavigatorModel> mEntMainNavigatorList;

    public List<LiveProgramReservation> mGameLiveProgramReservations;

    public OnlineProgramReservationModel mOnlineProgramReservationModel;

    /**
     * createEntTitle copies the view type in here, so for title rows it equals viewType.
     */
    public int operateType;

    public List<OfficeRecommendModel> officeRecommendList;

    /**
     * Opaque extra payload behind getData and setData. equals compares it with the payload's own
     * equals.
     */
    private Object data;




    /**
     * @param viewType 直播间条目类型
     */
    public static BaseLiveItem create(int viewType) {
        // Every factory in this class goes through this method, so viewType is always set before
        // any payload.
        BaseLiveItem item = new BaseLiveItem();
        item.viewType = viewType;
        return item;
    }

    /**
     * The tag returned by getItemType. Both diff methods branch on it.
     */
    public int viewType;

    /**
     * Nine distinct codes, 1 to 9; TYPE_CATEGORY = 3 is declared last.
     */
    public interface LiveType{
        /**
         * 活动
         */
        int TYPE_ACT = 1;
        /**
         * 猜你喜欢
         */
        int TYPE_GUESS = 2;
        /**
         * 精彩推荐
         */
        int TYPE_WONDERFUL_RECOMMEND = 4;
        /**
         * 推荐明星
         */
        int TYPE_STAR_RECOMMEND = 5;
        int TYPE_HOT_REC = 6;
        /**
         * 我的关注
         */
        int TYPE_MY_FOLLOW = 7;
        int TYPE_MY_FOLLOW_PLAYBACK = 8;
        /**
         * 频道推荐模块 type
         */
        int TYPE_ENT_REC = 9;

        /**
         * 游戏分类直播间
         */
        int TYPE_CATEGORY = 3;
    }


    /**
     * 频道title
     *
     * @param tabType 频道类型
     * @param title   title
     * @param viewType
     */
    public static BaseLiveItem createEntTitle(String tabType, String title, String url, String imageUrl, int viewType, int titleType) {
        // The same viewType is also stored in operateType.
        BaseLiveItem item = BaseLiveItem.create(viewType);
        item.tabId = tabType;
        item.title = title;
        item.url = url;
        item.mTitleType = titleType;
        item.operateType = viewType;
        item.titleCoverResId = 0;
        item.titleCoverUrl = imageUrl;
        return item;
    }

    /**
     * A null list gives the immutable Collections.emptyList(), which callers cannot add to. Each
     * element becomes one row of the same viewType, in order. For example, with addIndex true,
     * initIndex 10 and three infos, the indexes are 10, 11 and 12.
     */
    public static List<BaseLiveItem> createLiveList(List<GLiveInfoModel> liveInfos, int viewType, boolean addIndex, int initIndex) {
        if (liveInfos == null) {
            return Collections.emptyList();
        }
        // Pre-sized to the input, since the output is exactly one row per input element.
        List<BaseLiveItem> list = new ArrayList<>(liveInfos.size());
        for (int i = 0; i < liveInfos.size(); i++) {
            BaseLiveItem item = BaseLiveItem.create(viewType);
            item.gLiveInfo = liveInfos.get(i);
            if (addIndex) {
                item.index = i + initIndex;
            }
            list.add(item);
        }
        return list;
    }

    public static BaseLiveItem createEntLive(GLiveInfoModel liveInfo, String liveCoverSizeRatio, String tabType, String tabName,
                                             String liveModuleName, int viewType, int liveItemType) {
        // Unlike the list factories, a null input here gives null, not an empty result.
        if (liveInfo == null) {
            return null;
        }
        BaseLiveItem item = BaseLiveItem.create(viewType);
        item.liveCoverSizeRatio = liveCoverSizeRatio;
        item.tabId = tabType;
        item.tabName = tabName;
        item.liveModuleName = liveModuleName;
        item.gLiveInfo = liveInfo;
        item.liveItemType = liveItemType;
        return item;
    }

    /**
     * secondNavigationTab and every list element are dereferenced for each element, so both must
     * be non-null. With an empty list the tab is never touched.
     */
    public static List<BaseLiveItem> createEntLiveListWithGameType(List<GLiveInfoModel> liveInfos, EntMainNavigatorModel secondNavigationTab,
                                                                   String secondNavigatorTabName, int initIndex) {
        if (liveInfos == null) {
            return Collections.emptyList();
        }
        List<BaseLiveItem> list = new ArrayList<>(liveInfos.size());
        for (int i = 0; i < liveInfos.size(); i++) {
            GLiveInfoModel liveInfo = liveInfos.get(i);
            int viewType;
            // The row type depends only on videoid: empty or null gives 41, anything else gives
            // 47. Only 41 rows get uid-based identity in areItemsTheSame.
            if(StringUtils.isEmpty(liveInfo.videoid)){
                viewType = 41;
            }else{
                viewType = 47;
            }
            BaseLiveItem item = BaseLiveItem.create(viewType);
            item.gLiveInfo = liveInfos.get(i);
            // Stored as text, so equals compares gametype as strings.
            item.gametype = String.valueOf(liveInfos.get(i).gametype);
            item.index = i + initIndex;
            // en_name may be null, which would replace the empty-string default of tabId with
            // null.
            item.tabId = secondNavigationTab.en_name;
            item.tabName = secondNavigationTab.cn_name;
            item.secondNavigatorTabName = secondNavigatorTabName;
            list.add(item);
        }
        return list;
    }

    /**
     * Builds a type 25 row holding the rank list.
     */
    public static BaseLiveItem createEntRank(List<EntRankModel> entRankList) {
        BaseLiveItem item = BaseLiveItem.create(25);
        item.mEntRankList = entRankList;
        return item;
    }

    /**
     * Builds a type 36 row holding the rank list.
     */
    public static BaseLiveItem createEnt20Rank(List<Ent20RankModel> entRankList) {
        BaseLiveItem item = BaseLiveItem.create(36);
        item.mEnt20RankList = entRankList;
        return item;
    }

    /**
     * Builds a type 9 row holding the banners.
     */
    public static BaseLiveItem createEntBanner(List<GBannerInfo> bannerInfos) {
        BaseLiveItem item = BaseLiveItem.create(9);
        item.mBanners = bannerInfos;
        return item;
    }

    /**
     * moreInfo must be non-null because its tabId is read at once. The caller's title is stored as
     * tabName, not as title.
     */
    public static BaseLiveItem createEntLiveMoreItem(EntRecLiveModuleMoreInfo moreInfo, String title) {
        final BaseLiveItem item = BaseLiveItem.create(48);
        item.tabId = moreInfo.tabId;
        item.tabName = title;
        item.mEntRecLiveModuleMoreInfo = moreInfo;
        return item;
    }

    /**
     * Builds a type 37 row. Its payload is ignored by equals.
     */
    public static BaseLiveItem createEntWebItem(EntWebModuleData data) {
        BaseLiveItem item = BaseLiveItem.create(37);
        item.mEntWebModuleData = data;
        return item;
    }

    /**
     * Builds a type 4 row with no payload. The diff methods treat any two type 4 rows as the same
     * row with the same contents.
     */
    public static BaseLiveItem createLastItem() {
        return BaseLiveItem.create(4);

    }

    /**
     * Two rows of type 26, 4 or 27 match whenever both have that type. Type 41 rows match when
     * their gLiveInfo uids are equal. All other rows match only when they are the same instance.
     * For example, a rebuilt type 9 banner row never matches the old one, so it is replaced rather
     * than updated.
     */
    @Override
    public boolean areItemsTheSame(DiffItem newItem) {
        // Items of any other DiffItem class never match.
        if (!(newItem instanceof BaseLiveItem)) {
            return false;
        }
        int newType = newItem.getItemType();
        if (viewType == 26 && viewType == newType) {
            return true;
        }
        if (viewType == 41 && viewType == newType) {
            return gLiveInfo.uid == ((BaseLiveItem) newItem).gLiveInfo.uid;
        }
        if (viewType == 4 && viewType == newType) {
            return true;
        }
        if (viewType == 27 && viewType == newType) {
            return true;
        }
        return this == newItem;
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        // Types 4 and 27 always report unchanged contents. Type 26 has no such shortcut and goes
        // through equals like all other types.
        int newType = newItem.getItemType();
        if (viewType == 4 && viewType == newType) {
            return true;
        }
        if (viewType == 27 && viewType == newType) {
            return true;
        }
        // equals rejects a different class, so a newItem of another DiffItem type yields false.
        return equals(newItem);
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the tag, the scalars and every payload except rollingSize and
        // mEntWebModuleData.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseLiveItem that = (BaseLiveItem) o;

        if (mTitleType != that.mTitleType) return false;
        if (viewType != that.viewType) return false;
        if (titleCoverResId != that.titleCoverResId) return false;
        if (insert_position != that.insert_position) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.coverHWRatio, coverHWRatio) != 0) return false;
        if (curEntSecondNavigatorPosition != that.curEntSecondNavigatorPosition) return false;
        if (operateType != that.operateType) return false;
        if (liveItemType != that.liveItemType) return false;
        if (index != that.index) return false;
        if (followAllNum != that.followAllNum) return false;
        if (followLivingNum != that.followLivingNum) return false;
        if (titleCoverUrl != null ? !titleCoverUrl.equals(that.titleCoverUrl) : that.titleCoverUrl != null)
            return false;
        if (gLiveInfo != null ? !gLiveInfo.equals(that.gLiveInfo) : that.gLiveInfo != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (liveCoverSizeRatio != null ? !liveCoverSizeRatio.equals(that.liveCoverSizeRatio) : that.liveCoverSizeRatio != null)
            return false;
        if (tabName != null ? !tabName.equals(that.tabName) : that.tabName != null) return false;
        if (secondNavigatorTabName != null ? !secondNavigatorTabName.equals(that.secondNavigatorTabName) : that.secondNavigatorTabName != null)
            return false;
        if (liveModuleName != null ? !liveModuleName.equals(that.liveModuleName) : that.liveModuleName != null)
            return false;
        // List equality here is element by element and sensitive to order.
        if (mEntRankList != null ? !mEntRankList.equals(that.mEntRankList) : that.mEntRankList != null)
            return false;
        if (mEnt20RankList != null ? !mEnt20RankList.equals(that.mEnt20RankList) : that.mEnt20RankList != null)
            return false;
        if (mReservationInfo != null ? !mReservationInfo.equals(that.mReservationInfo) : that.mReservationInfo != null)
            return false;
        if (mBanners != null ? !mBanners.equals(that.mBanners) : that.mBanners != null)
            return false;
        if (mNewsInformationRecInfo != null ? !mNewsInformationRecInfo.equals(that.mNewsInformationRecInfo) : that.mNewsInformationRecInfo != null)
            return false;
        if (mEntMainNavigatorList != null ? !mEntMainNavigatorList.equals(that.mEntMainNavigatorList) : that.mEntMainNavigatorList != null)
            return false;
        if (mGameLiveProgramReservations != null ? !mGameLiveProgramReservations.equals(that.mGameLiveProgramReservations) : that.mGameLiveProgramReservations != null)
            return false;
        if (mOnlineProgramReservationModel != null ? !mOnlineProgramReservationModel.equals(that.mOnlineProgramReservationModel) : that.mOnlineProgramReservationModel != null)
            return false;
        if (entActivityBannerInfos != null ? !entActivityBannerInfos.equals(that.entActivityBannerInfos) : that.entActivityBannerInfos != null)
            return false;
        if (officeRecommendList != null ? !officeRecommendList.equals(that.officeRecommendList) : that.officeRecommendList != null)
            return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        if (mEntRecLiveModuleMoreInfo != null ? !mEntRecLiveModuleMoreInfo.equals(that.mEntRecLiveModuleMoreInfo) : that.mEntRecLiveModuleMoreInfo != null)
            return false;
        if (tabId != null ? !tabId.equals(that.tabId) : that.tabId != null) return false;
        return gametype != null ? gametype.equals(that.gametype) : that.gametype == null;

    }

    /**
     * Null until setData is called with a value.
     */
    @Nullable
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
