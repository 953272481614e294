/*
 * Fills the share dialog's horizontal list with link-share channels and shares the current room
 * when a channel is tapped. onBindingCreated loads the channel items and passes that same list to
 * a ShareAdapter. The callback reads each row's icon, title and image URL from that list by
 * position, so the adapter's positions match shareChannels. A tap on a visible channel needs room
 * info from SytaVexDataManager. It builds a share URL from the room cover and room id, calls
 * ShareUtil.shareToChannel, and then sends a click statistic whose share_type comes from
 * channelTypeIndex.
 */
package com.netease.cc.sytavex.roomcontroller.share;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.cc.arch.ViController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareTools;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexRoomInfo;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.config5.ApiUrls;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import sytavex.databinding.ShareRoomDialogBinding;
import share.inject.ShareChannelModule;

import com.netease.cc.constants.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SytaVexShareChannelViController extends ViController<ShareRoomDialogBinding, SytaVexShareRoomFragment> {
    /**
     * The adapter and the callback both use this list; onBindingCreated replaces it before either
     * one is created.
     */
    private List<ShareChannelItem> shareChannels = new ArrayList<>();

    @Inject
    public SytaVexShareChannelViController(SytaVexShareRoomFragment host) {
        super(host);
    }

    @Override
    public void onBindingCreated(ShareRoomDialogBinding binding) {
        super.onBindingCreated(binding);
        shareChannels = ShareChannelItem.getLinkShareItems();
        binding.shareRoomList.setLayoutManager(new LinearLayoutManager(host.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Raw adapter type; it is given the same list instance that the callback indexes into.
        ShareAdapter adapter = new ShareAdapter(shareChannels);
        binding.shareRoomList.setAdapter(adapter);
        // The callback must be set before the adapter binds any row, because onBindViewHolder
        // calls it without checking.
        adapter.setItemCallback(new ShareAdapter.AdapterCallback<ShareChannelItem>() {
            @Override
            public boolean isItemEnabled(int position) {
                // Rows are never enabled or checked here, and setItemChecked below does nothing,
                // so the adapter's toggle on tap has no effect.
                return false;
            }

            @Override
            public int getItemIcon(int position) {
                return shareChannels.get(position).iconRes;
            }

            @Override
            public String getItemTitle(int position) {
                return shareChannels.get(position).title;
            }

            @Override
            public String getItemUrl(int position) {
                // The channel tag is used as the image URL; when it is empty, the adapter shows
                // iconRes instead.
                return shareChannels.get(position).tag;
            }

            @Override
            public boolean isItemChecked(int position) {
                return false;
            }

            @Override
            public void setItemChecked(int position, boolean checked) {

            }

            @Override
            public void onItemClicked(int position, ShareChannelItem item) {
                // Returns before the share and the statistic, so a tap on such an item does
                // nothing.
                if (item.iconRes == 0) {
                    return;// 隐藏的空状态
                }
                //启动分享到指定channel
                SytaVexRoomInfo roomInfo = SytaVexDataManager.INSTANCE.getRoomInfo();
                // Without room info, nothing is shared and no statistic is sent.
                if (roomInfo == null) {
                    return;
                }
                // The format needs two values, the cover and then the room id, in the order the
                // next statement passes them.
                String url = ApiUrls.rootUrl(ApiConstants.dailyVoiceSharePathFormat);
                //房间封面 + 直播间号
                url = String.format(url, roomInfo.cover, ChannelDataController.getInstance().getRoomId());

                // The shared title is filled from a string resource with the user's nickname and
                // the room id.
                String channelTitle = ResHelper.getString4(R.string.text_share_channel_game_audio, UserConfig.getUserNickName(), ChannelDataController.getInstance().getRoomId());
                // Sends a link share: the room name and the formatted title are the text, the
                // cover is the image, url is the link and item.channel is the target.
                ShareUtil.shareToChannel(host.getActivity(),
                        UserConfig.getUserNickName(),
                        ChannelDataController.getInstance().getChannelId(),
                        ChannelDataController.getInstance().getRoomId(),
                        StringUtils.toInt(UserConfig.getUserCCID()),
                        roomInfo.name,
                        channelTitle,
                        ShareTools.SHARE_TYPE_LINK, roomInfo.cover, url, item.channel);
                // The statistic is sent only after shareToChannel returns, and only when room info
                // was present.
                ClickEventJsonBuilder.newBuilder()
                        .setEventId("clk_new_11_17_2")
                        .addEventClassify("三端通用直播间", "直播间顶部栏", "点击")
                        .addCommonInfo()
                        .addLogFromPage("N4593", "406560")
                        .addMainInfo(ReportInfo.create()
                                .put("room_id", ChannelDataController.getInstance().getRoomId())
                                .put("channel_id", ChannelDataController.getInstance().getChannelId())
                                .put("share_type", channelTypeIndex(item.channel)))
                        .send();
            }

            @Override
            public int getSpanSize(int position) {
                // Span size is not computed here; resolveGravity is given this callback and the
                // position.
                return ShareChannelModule.resolveGravity(this, position);
            }

            @Override
            public ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams lp) {
                // Sets every row to 63dp wide, which replaces the 75dp set in ShareViewHolder.
                lp.width = DensityUtil.dpIntToPx(63);
                return lp;
            }
        });


    }

    /**
     * Maps a channel to the report code: WEIXIN 0, WEIXINTL 1, QQ 2, QZONE 3, WEIBO 4, COPY_LINK
     * 5, and any other channel -2; a null channel throws NullPointerException at the switch.
     */
    private int channelTypeIndex(ShareTools.Channel channel) {
        switch (channel) {
            case WEIXIN:
                return 0;
            case QQ:
                return 2;
            case QZONE:
                return 3;
            case WEIBO:
                return 4;
            case WEIXINTL:
                return 1;
            case COPY_LINK:
                return 5;
        }
        return -2;
    }
}
