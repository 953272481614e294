package addressbook.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.utils.SingleChatUtil;
import com.netease.cc.services.global.chat.UserState;
import com.netease.cc.share.MobileShareRoomBean;
import com.netease.cc.share.ShareVideoBean;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.lordanor.UserStateViews;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;

import im.message.MsgCenterListBean;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心适配器，已启用ViewHolder模式。
 */
public class MessageCenterAdapter extends BaseAdapter {

    /**
     * The adapter owns this list. setItems copies entries into it, and getItems returns it as is.
     * Changes made through getItems need notifyDataSetChanged before rows refresh.
     */
    private final List<MsgCenterListBean> items = new ArrayList();

    /**
     * The markers are checked in the order video, room, replay, and the first one found wins. The
     * text after its first occurrence is parsed as JSON. Any parse failure, or no marker at all,
     * returns the argument unchanged.
     */
    public static UrlImageSpannable resolveShareLink(UrlImageSpannable urlImageSpannable) {
        boolean isNewVideoShare = urlImageSpannable.toString().contains("csharevideo");
        ShareVideoBean bean = null;
        if (isNewVideoShare) {
            String videoContent = StringUtils.substringAfter(urlImageSpannable.toString(), "csharevideo");
            try {
                bean = JsonModel.parseObject(videoContent, ShareVideoBean.class);
            } catch (Exception e) {
                Logger.warn(e.getMessage(), Boolean.FALSE);
                ReportUtil.reportHttpFormatError(AppContext2.getApplication(), videoContent, ShareVideoBean.class);
            }
            if (bean != null) {
                urlImageSpannable = new UrlImageSpannable(bean.content);
            }
        } else if (urlImageSpannable.toString().contains("cshareroom")) {
            String roomContent = StringUtils.substringAfter(urlImageSpannable.toString(), "cshareroom");
            MobileShareRoomBean roomBean = null;
            try {
                roomBean = JsonModel.parseObject(roomContent, MobileShareRoomBean.class);
            } catch (Exception e) {
                Logger.warn(e.getMessage(), Boolean.FALSE);
                ReportUtil.reportHttpFormatError(AppContext2.getApplication(), roomContent, MobileShareRoomBean.class);
            }
            if (roomBean != null) {
                urlImageSpannable = new UrlImageSpannable(roomBean.getContent());
            }
        } else if (urlImageSpannable.toString().contains("csharereplayroom")) {
            // A replay share is parsed with the same ShareVideoBean model as a video share.
            String roomPlaybackContent = StringUtils.substringAfter(urlImageSpannable.toString(), "csharereplayroom");
            try {
                bean = JsonModel.parseObject(roomPlaybackContent, ShareVideoBean.class);
            } catch (Exception e) {
                Logger.warn(e.getMessage(), Boolean.FALSE);
                ReportUtil.reportHttpFormatError(AppContext2.getApplication(), roomPlaybackContent, ShareVideoBean.class);
            }
            if (bean != null) {
                urlImageSpannable = new UrlImageSpannable(bean.content);
            }
        }
        return urlImageSpannable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    @Nullable
    public MsgCenterListBean getItem(int i) {
        // A position outside the list yields null instead of throwing, and getView then binds
        // nothing.
        return i >= 0 && i < getCount() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across setItems.
        return i;
    }

    @Override
    public View getView(int i, View recyclerView, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // Row views are recycled, so every binding below must set or hide each child it touches.
        // If bean is null, the recycled row keeps its old content.
        ViewHolder2 holder = ViewHolder2.create(context, recyclerView, viewGroup, R.layout.list_item_message_center);
        MsgCenterListBean bean = getItem(i);
        if (bean != null) {
            holder.setTextString(R.id.text_msg_time, DateUtils2.formatChatDate(bean.contentTime));
            this.bindIcon(holder, bean);
            // An empty title falls back to "消息". For avatar types bindUserState may later replace
            // it with the nickname, so that call must stay after this one.
            holder.setTextString(R.id.item_title, StringUtils.isNotEmpty(bean.truncatedTitle()) ? bean.truncatedTitle() : "消息");
            final UrlImageSpannable us = bean.spannContent;
            if (us != null) {
                resolveShareLink(us).apply((TextView) holder.getView(R.id.item_content));
            } else {
                holder.setTextString(R.id.item_content, bean.content == null ? "" : bean.content);
            }

            // This reads back the content TextView, so it must run after the content is set above.
            this.bindMsgTime(holder);

            this.bindUnreadCount(holder, bean);

            // This runs after bindIcon so that, for avatar types, the userState avatar can fill in
            // a missing pUrl.
            this.bindUserState(holder, bean, bean.userState);

            String curUser = UserDataManager.getUidStr();
            // The send-status icon shows only when the message talker is the current user.
            if (curUser.equals(bean.messageTalkerUid)) {
                holder.getView(R.id.btn_mas_status).setVisibility(View.VISIBLE);
                SingleChatUtil.updateSendStatusIcon((ImageView) holder.getView(R.id.btn_mas_status), bean.msgStatus);
            } else {
                holder.getView(R.id.btn_mas_status).setVisibility(View.GONE);
            }
        }
        return holder.getRootView();
    }

    private void bindMsgTime(ViewHolder2 holder) {
        CharSequence chatContent = ((TextView) holder.getView(R.id.item_content)).getText();
        // The time is hidden whenever the content text is empty.
        holder.setVisible(R.id.text_msg_time, chatContent != null && chatContent.length() != 0);
    }

    private void bindUnreadCount(ViewHolder2 holder, MsgCenterListBean bean) {
        int count = bean.count;
        // A count of zero or less hides the badge.
        if (count > 0) {
            holder.setTextString(R.id.text_msg_count, StringUtils.formatCount(count));
            holder.setVisible(R.id.text_msg_count, true);
        } else {
            holder.setVisible(R.id.text_msg_count, false);
        }
    }

    private void bindIcon(ViewHolder2 holder, MsgCenterListBean bean) {
        ImageView icon = (ImageView) holder.getView(R.id.img_icon);
        // view types 6 and 23 show a user avatar, 15 a public account icon
        if (bean.viewType != 6 && bean.viewType != 23) {
            if (bean.viewType == 15) {
                if (StringUtils.isNotEmpty(bean.pUrl)) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(bean.pUrl, icon);
                } else {
                    UiTools.loadImageByRes(icon, R.drawable.icon_public_account_default);
                }
            }
        } else if (StringUtils.isNotEmpty(bean.pUrl)) {
            ImageLoaderUtil.loadCurrentUserAvatar(icon, bean.pUrl, bean.pType);
        } else {
            icon.setImageResource(R.drawable.default_icon);
        }
    }

    private void bindOnlineState(TextView onlineStateView, UserState userState) {
        // This stays null, which hides the tag, when the logout time is empty, fails to parse, or
        // lies in the future.
        String onlineState = null;
        String tagColor = "#09D31D";
        if (userState.atRoom()) {
            onlineState = userState.is_personal() == 1 ? "个人房间中" : "公开房间中";
        } else if (userState.isOnline()) {
            onlineState = "在线";
        } else {
            String logoutTime = userState.getLast_logout_time();
            if (!StringUtils.isEmpty(logoutTime)) {
                try {
                    // The logout time must match yyyy-MM-dd HH:mm:ss and is read with the
                    // formatter from createGmt8Format.
                    Date date = DateUtils2.createGmt8Format("yyyy-MM-dd HH:mm:ss").parse(logoutTime);
                    if (date != null) {
                        long diff = System.currentTimeMillis() - date.getTime();

                        if (diff >= 0) {
                            // Minutes round up, so 90000 ms gives 2 and 0 ms gives 0. Hours and
                            // days round down, so 150 minutes gives 2 hours and 1500 minutes gives
                            // 1 day. From 7 days on, the fixed text is shown.
                            long minutes = diff / 60000;
                            if (diff % 60000 > 0) {
                                minutes += 1;
                            }
                            if (minutes < 60) {
                                onlineState = StringUtils.format("%d分钟前在线", minutes);
                            } else if (minutes < 60 * 24) {
                                onlineState = StringUtils.format("%d小时前在线", minutes / 60);
                            } else if (minutes < 60 * 24 * 7) {
                                onlineState = StringUtils.format("%d天前在线", minutes / 60 / 24);
                            } else {
                                onlineState = "离线请留言";
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
            // Every offline case uses grey, even when no tag text ends up shown.
            tagColor = "#666666";
        }
        if (onlineState != null) {
            onlineStateView.setText(StringUtils.format("[%s]", onlineState));
            onlineStateView.setTextColor(StringUtils.parseColor(tagColor));
            onlineStateView.setVisibility(View.VISIBLE);
        } else {
            onlineStateView.setVisibility(View.GONE);
        }
    }

    private void bindUserState(ViewHolder2 holder, MsgCenterListBean bean, UserState userState) {
        final CCSVGAImageView defaultSVGAImageView = (CCSVGAImageView) holder.getView(R.id.msg_live_svga);
        // A null userState hides every status widget and stops the SVGA animation, so a recycled
        // row shows nothing stale.
        if (userState != null) {
            UserStateViews.bindGenderFrame(holder.getView(R.id.msg_avatar_frame), userState.getGender());
            UserStateViews.bindUserStateSvga(defaultSVGAImageView, userState.getGender(), userState.atRoom());
            UserStateViews.bindSource((TextView) holder.getView(R.id.msg_source), userState.getChat_source_desc());
            this.bindOnlineState((TextView) holder.getView(R.id.msg_online_state), userState);
            ImageView icon = (ImageView) holder.getView(R.id.img_icon);
            // For avatar types, userState fills only what the bean lacks: the avatar when pUrl is
            // empty, and the title when truncatedTitle is empty.
            if (bean.viewType == 6 || bean.viewType == 23) {
                if (StringUtils.isEmpty(bean.pUrl) && StringUtils.isNotEmpty(userState.getPurl())) {
                    ImageLoaderUtil.loadCurrentUserAvatar(icon, userState.getPurl(), 2);
                }
                if (StringUtils.isEmpty(bean.truncatedTitle()) && StringUtils.isNotEmpty(userState.getNickname())) {
                    holder.setTextString(R.id.item_title, userState.getNickname());
                }
                holder.setVisible(R.id.iv_kol_authen, userState.isOfficialCertified());
            }
        } else {
            holder.setVisible(R.id.msg_avatar_frame, false);
            defaultSVGAImageView.stopAnimation();
            defaultSVGAImageView.setVisibility(View.GONE);
            holder.setVisible(R.id.msg_source, false);
            holder.setVisible(R.id.msg_online_state, false);
            holder.setVisible(R.id.iv_kol_authen, false);
        }
    }

    public List<MsgCenterListBean> getItems() {
        return items;
    }

    public void setItems(List<MsgCenterListBean> items) {
        this.items.clear();
        // This copies entries, so later changes to the caller's list stay out of the adapter until
        // setItems is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
