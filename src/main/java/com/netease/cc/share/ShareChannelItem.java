/*
 * Keeps one shared ShareChannelItem per ShareTools.Channel, each pairing an icon resource with a
 * display title, and builds the ordered lists a share panel shows. The static block fills
 * ALL_ITEMS once, when the class is initialized. Every builder and lookup goes through
 * findByChannel, so the lists hold those same instances rather than copies. The int TYPE_
 * constants are a second key: typeOf turns a Channel into one, and getShareItemsByType turns a
 * list of them back into items through findByType. Titles are fetched with ResHelper.getString4 at
 * initialization and kept as plain strings.
 */
package com.netease.cc.share;

import androidx.annotation.Nullable;

import com.netease.cc.services.R;
import com.netease.cc.share.ShareTools.Channel;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;

public class ShareChannelItem {

    /**
     * Int codes for channels. They are not contiguous, and CC_ANCHOR and SAVE_LOCAL have no code,
     * so typeOf gives -1 for those two.
     */
    public static final int TYPE_WEIXIN = 0;
    
    public static final int TYPE_WEIXIN_TIMELINE = 1;

    public static final int TYPE_QQ = 2;

    public static final int TYPE_QZONE = 3;

    public static final int TYPE_WEIBO = 4;

    public static final int TYPE_CC = 7;

    public static final int TYPE_COPY_LINK = 9;

    public static final int TYPE_DASHEN = 12;
    
    public static final int TYPE_DASHEN_CIRCLE = 13;

    /**
     * Each channel appears in exactly one entry, so the order here does not affect lookups.
     * Display order comes from the builder methods instead.
     */
    private static ArrayList<ShareChannelItem> ALL_ITEMS = new ArrayList<ShareChannelItem>();

    static {
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_weixin_session, ResHelper.getString4(R.string.weixin_session), Channel.WEIXIN));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_weixin_timeline, ResHelper.getString4(R.string.weixin_timeline), Channel.WEIXINTL));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_qq, ResHelper.getString4(R.string.qq), Channel.QQ));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_qzone, ResHelper.getString4(R.string.qzone), Channel.QZONE));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_da_shen_friend, ResHelper.getString4(R.string.str_dashen), Channel.DASHEN));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_da_shen_circle, ResHelper.getString4(R.string.str_dashen_circle), Channel.DASHEN_CIRCLE));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_weibo, ResHelper.getString4(R.string.weibo), Channel.WEIBO));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_share_cc, ResHelper.getString4(R.string.cc_session), Channel.CC));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_copy_link, ResHelper.getString4(R.string.copy_link), Channel.COPY_LINK));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.icon_share_anchor_card, ResHelper.getString4(R.string.share_anchor_card), Channel.CC_ANCHOR));
        ALL_ITEMS.add(new ShareChannelItem(R.drawable.share_save_file_icon, ResHelper.getString4(R.string.save_photo_album), Channel.SAVE_LOCAL));
    }

    /**
     * Fields are public and every list built here shares these instances, so changing one field
     * (for example tag) changes it wherever that channel's item appears.
     */
    public int iconRes;
    public String title = "";
    public Channel channel = null;
    /**
     * Not assigned anywhere in this class, so it stays null unless a caller sets it.
     */
    @Nullable
    public String tag;

    public ShareChannelItem(int iconRes, String title, Channel channel) {
        this.iconRes = iconRes;
        this.title = title;
        this.channel = channel;
    }

    /**
     * Returns "" when no entry matches, including for a null channel, because equals on an enum
     * constant is false for null.
     */
    public static String titleOf(Channel channel) {
        ShareChannelItem item = findByChannel(channel);
        return item != null ? item.title : "";
    }

    /**
     * Linear scan over the 11 entries. Returns the first item whose channel equals ch, or null
     * when none does.
     */
    private static ShareChannelItem findByChannel(Channel ch) {
        for (ShareChannelItem item : ALL_ITEMS) {
            if (item.channel.equals(ch)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Inverse of typeOf for the nine TYPE_ constants. Any other int returns null.
     */
    private static ShareChannelItem findByType(int type) {
        switch (type) {
        case TYPE_WEIXIN:
            return findByChannel(Channel.WEIXIN);
        case TYPE_WEIXIN_TIMELINE:
            return findByChannel(Channel.WEIXINTL);
        case TYPE_QQ:
            return findByChannel(Channel.QQ);
        case TYPE_QZONE:
            return findByChannel(Channel.QZONE);
        case TYPE_WEIBO:
            return findByChannel(Channel.WEIBO);
        case TYPE_CC:
            return findByChannel(Channel.CC);
        case TYPE_COPY_LINK:
            return findByChannel(Channel.COPY_LINK);
        case TYPE_DASHEN:
            return findByChannel(Channel.DASHEN);
        case TYPE_DASHEN_CIRCLE:
            return findByChannel(Channel.DASHEN_CIRCLE);
        }
        return null;
    }

    /**
     * A null channel throws NullPointerException at the switch. Channels without a case, such as
     * CC_ANCHOR and SAVE_LOCAL, return -1.
     */
    public static int typeOf(Channel channel) {
        switch (channel) {
        case WEIXIN:
            return TYPE_WEIXIN;
        case WEIXINTL:
            return TYPE_WEIXIN_TIMELINE;
        case QQ:
            return TYPE_QQ;
        case QZONE:
            return TYPE_QZONE;
        case WEIBO:
            return TYPE_WEIBO;
        case CC:
            return TYPE_CC;
        case COPY_LINK:
            return TYPE_COPY_LINK;
        case DASHEN:
            return TYPE_DASHEN;
        case DASHEN_CIRCLE:
            return TYPE_DASHEN_CIRCLE;
        }
        return -1;
    }

    /**
     * Anchor card first, then session, timeline, QQ, DASHEN and copy link, for six items.
     */
    public static ArrayList<ShareChannelItem> getAnchorShareItems() {
        ArrayList<ShareChannelItem> items = new ArrayList<ShareChannelItem>();
        items.add(findByChannel(Channel.CC_ANCHOR));
        items.add(findByChannel(Channel.WEIXIN));
        items.add(findByChannel(Channel.WEIXINTL));
        items.add(findByChannel(Channel.QQ));
        items.add(findByChannel(Channel.DASHEN));
        items.add(findByChannel(Channel.COPY_LINK));
        return items;
    }

    /**
     * Same six channels, in the same order, as getLinkShareItems.
     */
    public static ArrayList<ShareChannelItem> getDefaultShareItems(boolean isAuth) {
        ArrayList<ShareChannelItem> items = new ArrayList<ShareChannelItem>();
        items.add(findByChannel(Channel.WEIXIN));
        items.add(findByChannel(Channel.WEIXINTL));
        items.add(findByChannel(Channel.QQ));
        items.add(findByChannel(Channel.QZONE));
        items.add(findByChannel(Channel.WEIBO));
        items.add(findByChannel(Channel.COPY_LINK));
        return items;
    }

    /**
     * Save-to-album comes first, followed by the five social channels; there is no copy-link
     * entry.
     */
    public static ArrayList<ShareChannelItem> getSaveLocalShareItems() {
        ArrayList<ShareChannelItem> items = new ArrayList<ShareChannelItem>();
        items.add(findByChannel(Channel.SAVE_LOCAL));
        items.add(findByChannel(Channel.WEIXIN));
        items.add(findByChannel(Channel.WEIXINTL));
        items.add(findByChannel(Channel.QQ));
        items.add(findByChannel(Channel.QZONE));
        items.add(findByChannel(Channel.WEIBO));
        return items;
    }

    /**
     * Always includes the copy-link entry. For example, getShareItems(false, false, false, false)
     * reaches buildShareItems(false, true, true, false, false, false, false) and yields CC,
     * WEIXIN, WEIXINTL, QQ, QZONE, WEIBO, COPY_LINK.
     */
    public static ArrayList<ShareChannelItem> getShareItems(boolean isAnchor, boolean showAnchorCard, boolean isAuth, boolean showSaveLocal) {
        return getShareItemsWithOptions(isAnchor, true, showAnchorCard, isAuth, showSaveLocal);
    }

    /**
     * Fixes showCC to true and showDashen to false, so this path never adds the two DASHEN
     * entries.
     */
    public static ArrayList<ShareChannelItem> getShareItemsWithOptions(boolean isAnchor, boolean showCopyLink, boolean showAnchorCard, boolean isAuth, boolean showSaveLocal) {
        return buildShareItems(isAnchor, true, showCopyLink, showAnchorCard, isAuth, showSaveLocal, false);
    }

    /**
     * Optional entries go into fixed slots: CC, SAVE_LOCAL and CC_ANCHOR lead, the DASHEN pair
     * sits between QZONE and WEIBO, and COPY_LINK ends the list. WEIXIN, WEIXINTL, QQ, QZONE and
     * WEIBO are always present. With every flag true the list has 11 items.
     */
    public static ArrayList<ShareChannelItem> buildShareItems(boolean isAnchor, boolean showCC, boolean showCopyLink, boolean showAnchorCard, boolean isAuth, boolean showSaveLocal, boolean showDashen) {
        ArrayList<ShareChannelItem> items = new ArrayList<ShareChannelItem>();
        if (showCC) {
            items.add(findByChannel(Channel.CC));
        }
        if (showSaveLocal) {
            items.add(findByChannel(Channel.SAVE_LOCAL));
        }
        if (showAnchorCard) {
            items.add(findByChannel(Channel.CC_ANCHOR));
        }
        items.add(findByChannel(Channel.WEIXIN));
        items.add(findByChannel(Channel.WEIXINTL));
        items.add(findByChannel(Channel.QQ));
        items.add(findByChannel(Channel.QZONE));
        if (showDashen) {
            items.add(findByChannel(Channel.DASHEN));
            items.add(findByChannel(Channel.DASHEN_CIRCLE));
        }
        items.add(findByChannel(Channel.WEIBO));
        if (showCopyLink) {
            items.add(findByChannel(Channel.COPY_LINK));
        }
        return items;
    }

    /**
     * Keeps input order and duplicates. Each non-negative entry adds one element, whatever
     * findByType returns for it.
     */
    public static ArrayList<ShareChannelItem> getShareItemsByType(List<Integer> shareType) {
        ArrayList<ShareChannelItem> checkedShareList = new ArrayList<ShareChannelItem>();
        int max = shareType.size();

        for (int i = 0; i < max; i++) {
            int channel = shareType.get(i);
            // Negative codes, such as the -1 that typeOf returns for unmapped channels, are
            // dropped here.
            if (channel < 0) {
                continue;
            }
            ShareChannelItem item = findByType(channel);
            checkedShareList.add(item);
        }
        
        return checkedShareList;
    }

    public static ArrayList<ShareChannelItem> getLinkShareItems() {
        ArrayList<ShareChannelItem> items = new ArrayList<ShareChannelItem>();
        items.add(findByChannel(Channel.WEIXIN));
        items.add(findByChannel(Channel.WEIXINTL));
        items.add(findByChannel(Channel.QQ));
        items.add(findByChannel(Channel.QZONE));
        items.add(findByChannel(Channel.WEIBO));
        items.add(findByChannel(Channel.COPY_LINK));
        return items;
    }

    /**
     * Returns the same list as getLinkShareItems.
     */
    public static ArrayList<ShareChannelItem> getLinkShareItemsWithFlag(boolean isAuth) {
        ArrayList<ShareChannelItem> items = new ArrayList<ShareChannelItem>();
        items.add(findByChannel(Channel.WEIXIN));
        items.add(findByChannel(Channel.WEIXINTL));
        items.add(findByChannel(Channel.QQ));
        items.add(findByChannel(Channel.QZONE));
        items.add(findByChannel(Channel.WEIBO));
        items.add(findByChannel(Channel.COPY_LINK));
        return items;
    }
}
