/*
 * Fills share card rows in a chat list through the ShareItemBinder methods. bindShareItem and
 * bindTicketItem take everything from a ShareTicketInfo and open its url as a scheme on click.
 * bindInviteItem classifies the first message segment: a roomLinkPattern match makes a new-style
 * room card, with ids and a PcShareFlyBean taken from the item's JSON. Otherwise the keywords
 * cshareroom, csharevideo and csharereplayroom are checked in that order. roomId, channelId,
 * flyBean and videoBean are fields kept between binds, while click handlers capture final copies
 * of the ids.
 */
package com.netease.cc.message.share;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.ChatAdapterBean;
import app.chat.MessageContent;
import app.chat.MessageSegment;
import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ActivityStack;
import app.util6.ResHelper;
import chat.share.ui.ShareItemBinder;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.share.MobileShareRoomBean;
import com.netease.cc.share.PcShareFlyBean;
import com.netease.cc.share.ShareVideoBean;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import java.util.regex.Matcher;

public class ShareCardBinder implements ShareItemBinder {

    private AbstractChatAdapter adapter;
    /**
     * Set only in the csharevideo branch of bindInviteItem, and it keeps the last parsed value.
     */
    public ShareVideoBean videoBean;

    public ShareCardBinder(AbstractChatAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Assigned only by a successful new-style room-link parse in bindInviteItem, and it keeps that
     * value for later binds on this binder.
     */
    private PcShareFlyBean flyBean;

    /**
     * Room and channel ids of the card being bound; bindInviteItem writes them and copies them
     * into finals before the click handler uses them.
     */
    private String roomId = "";

    private String channelId = "";

    /**
     * Returns the text between the first '(' and the last ')', split on commas. For example,
     * "f(a,b)" gives ["a", "b"] and "f()" gives one empty string. With no ')' the end index is -1
     * and substring throws StringIndexOutOfBoundsException.
     */
    public static String[] parseArgs(String content) {
        int first = content.indexOf('(');
        int last = content.lastIndexOf(')');
        String args = content.substring(first + 1, last);
        String[] argArray = args.split(",");
        return argArray;
    }

    /**
     * Shows its fixed text on the top activity; the view argument is not read.
     */
    private static void showUnsupportedToast(final View itemView) {
        ToastUtil.show(AppContext2.getTopActivity(), "不支持的类型", Toast.LENGTH_SHORT);
    }


    /**
     * The title comes from ticket.content and the subtitle from ticket.from. The click opens
     * ticket.url only when the adapter's context is an Activity and the url is not empty.
     */
    @Override
    public void bindShareItem(View itemView, TextView titleView, ImageView iconView, TextView contentView, int position, ShareTicketInfo ticket) {
        if (ticket == null) {
            return;
        }
        titleView.setText(ticket.content);
        contentView.setText(ticket.from);
        ImgLoadUtils.displayWithDefaultPlaceholder(ticket.picUrl, iconView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.context instanceof Activity) {
                    if (StringUtils.isNotEmpty(ticket.url)) {
                        CcSchemeParseHelper.openScheme((Activity) adapter.context, ticket.url);
                    }
                }
            }
        });

    }

    @Override
    public void bindInviteItem(View itemView, TextView titleView, ImageView iconView, TextView contentView, ImageView mark, int position) {
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        MessageContent message = item.message;
        MessageSegment mes = message.emojiList.get(0);
        Matcher roomMatcher = ChatTextParser.roomLinkPattern.matcher(mes.getContent());
        boolean isNewStyle = false;
        // Every match is tried, and the last one that parses wins; a match whose group is
        // "123/456" sets roomId 123 and channelId 456. A JSON parse error leaves all fields
        // untouched. A group without "/" sets roomId from ids[0] before ids[1] throws, so only
        // channelId keeps its old value. Either way, the exception just moves the loop to the next
        // match.
        while (roomMatcher.find()) {
            try {
                String text = roomMatcher.group(1);
                if(text==null){
                    continue;
                }
                String[] ids = text.split("/");
                PcShareFlyBean parsedBean = JsonModel.parseObject(item.jsonInfo, PcShareFlyBean.class);
                roomId = ids[0];
                channelId = ids[1];
                isNewStyle = true;
                flyBean = parsedBean;

            } catch (Exception ex) {
                continue;
            }
        }

        MobileShareRoomBean bean = null;
        String shareType = "";
        // Without a room link, the first keyword found decides the type. Only cshareroom parses a
        // MobileShareRoomBean and takes its ids. Any exception here returns without touching the
        // views, so they keep whatever an earlier bind set.
        if (!isNewStyle) {
            try {
                if (mes.getContent().contains("cshareroom")) {
                    bean = JsonModel.parseObject(StringUtils.extractJson(mes.getContent()), MobileShareRoomBean.class);
                    if (bean != null) {
                        shareType = "cshareroom";
                        roomId = bean.getRoomid();
                        channelId = bean.getChannelid();
                    }
                } else if (mes.getContent().contains("csharevideo")) {
                    shareType = "csharevideo";

                } else if (mes.getContent().contains("csharereplayroom")) {
                    shareType = "csharereplayroom";
                }
            } catch (Exception ex) {
                return;
            }

        }

        // New-style cards are filled from flyBean and cshareroom cards from bean; both get the
        // live mark and a join-room click.
        if (isNewStyle || shareType.equals("cshareroom")) {
            if (flyBean != null) {

                // Title precedence is the info nickname, then flyBean.title, then the item's
                // nickname.
                if (flyBean.getInfo() != null && !StringUtils.isEmpty(flyBean.getInfo().nickname)) {
                    if (titleView != null) {
                        titleView.setText(flyBean.getInfo().nickname);
                    }

                } else {
                    if (titleView != null) {
                        titleView.setText(StringUtils.isNotEmpty(flyBean.title) ? flyBean.title : item.nickname);
                    }

                }

                if (contentView != null) {
                    String content = mes.getContent();

                    // Each full room-link match is replaced by roomId; for example, "see M" with M
                    // matched and roomId 123 becomes "see 123".
                    Matcher matcher = ChatTextParser.roomLinkPattern.matcher(content);
                    while (matcher.find()) {
                        content = content.replace(matcher.group(), roomId);
                    }
                    // With a cover the text is shown plain. Without one, the digits inside "[123]"
                    // are colored, with the span running from just after "[" to just before "]".
                    // If "[123]" is absent, indexOf gives -1 and the span covers characters 0 to
                    // 3.
                    if (flyBean != null && flyBean.getInfo() != null && StringUtils.isNotEmpty(flyBean.getInfo().getCover())) {
                        contentView.setText(content);
                    } else {
                        String formatRoomId = "[" + roomId + "]";
                        SpannableString sps = new SpannableString(content);
                        sps.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_0069ff)), content.indexOf(formatRoomId) + 1, content.indexOf(formatRoomId) + formatRoomId.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentView.setText(sps);
                    }

                }

                if (iconView != null) {
                    // A cover URL is loaded into the icon; otherwise the icon gets the
                    // shape_gray_5dp background and a transparent image.
                    if (flyBean != null && flyBean.getInfo() != null && flyBean.getInfo().getCover() != null) {
                        iconView.setVisibility(View.VISIBLE);
                        ImgLoadUtils.displayWithDefaultPlaceholder(flyBean.getInfo().getCover(), iconView);
                    } else {
                        iconView.setBackgroundResource(R.drawable.shape_gray_5dp);
                        iconView.setImageResource(R.drawable.default_transparent_icon);
                    }

                }
            }

            if (bean != null) {

                if (titleView != null) {
                    titleView.setText(bean.getTitle());
                }

                if (contentView != null) {
                    contentView.setText(bean.getContent());
                }

                ImgLoadUtils.displayWithDefaultPlaceholder(bean.getPicurl(), iconView);
            }
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(R.drawable.icon_share_card_live);
            // Final copies fix the ids for this row, because the fields are overwritten by the
            // next bind.
            final String clickRoomId = roomId;
            final String clickChannelId = channelId;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter.context instanceof Activity) {
                        String content = "cc://join-room/" + clickRoomId + "/" + clickChannelId;
                        GlobalService service = ServiceRegistry.getService(GlobalService.class);
                        // already in this room: just close the chat page
                        if (service != null && ActivityStack.getInstance().hasActivityNamed(service.getDeviceId())) {
                            // The ids are compared as strings, so the current room's numbers are
                            // converted with String.valueOf first.
                            String dataRoomId = String.valueOf(ChannelDataController.getInstance().getRoomId());
                            String dataChannelId = String.valueOf(ChannelDataController.getInstance().getChannelId());
                            if (dataRoomId.equals(clickRoomId) && dataChannelId.equals(clickChannelId)) {
                                ((Activity) adapter.context).finish();
                            } else {
                                CcSchemeParseHelper.openScheme((Activity) adapter.context, content);
                            }
                        } else {
                            CcSchemeParseHelper.openScheme((Activity) adapter.context, content);
                        }
                    }
                }
            });
        } else if (shareType.equals("csharevideo")) {
            // The video JSON is parsed here rather than in the classification step. A parse error
            // or a null result leaves the views as previously bound, and a click only shows the
            // unsupported toast.
            String json = StringUtils.extractJson(mes.getContent());
            try {
                videoBean = JsonModel.parseObject(json, ShareVideoBean.class);
            } catch (Exception ex) {
                return;
            }
            if (videoBean != null) {
                if (titleView != null) {
                    titleView.setText(videoBean.title);
                }
                if (contentView != null) {
                    contentView.setText(videoBean.content);
                }

                ImgLoadUtils.displayWithDefaultPlaceholder(videoBean.picurl, iconView);
                mark.setVisibility(View.VISIBLE);
                mark.setImageResource(R.drawable.icon_share_card_video);
                itemView.setOnClickListener(view -> showUnsupportedToast(view));
            }
        } else {
            // Replay-room and unrecognized messages get empty texts, a transparent icon, no mark
            // and the unsupported toast on click.
            if (titleView != null) {
                titleView.setText("");
            }
            if (contentView != null) {
                contentView.setText("");
            }
            if (iconView != null) {
                iconView.setImageResource(R.drawable.default_transparent_icon);
            }
            mark.setVisibility(View.GONE);
            itemView.setOnClickListener(view -> showUnsupportedToast(view));
        }


    }

    /**
     * contentType 1 shows the live mark, 2 shows the video mark, and any other value hides it. An
     * empty picUrl gets the gray background with a transparent image instead of an image load.
     */
    @Override
    public void bindTicketItem(View itemView, TextView titleView, ImageView iconView, TextView contentView, ImageView mark, int position, ShareTicketInfo ticket) {
        if (ticket == null) {
            return;
        }
        titleView.setText(ticket.title);
        contentView.setText(ticket.content);

        if (StringUtils.isEmpty(ticket.picUrl)) {
            iconView.setBackgroundResource(R.drawable.shape_gray_5dp);
            iconView.setImageResource(R.drawable.default_transparent_icon);
        } else {
            ImgLoadUtils.displayWithDefaultPlaceholder(ticket.picUrl, iconView);
        }
        int type = ticket.contentType;
        if (1 == type) {
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(R.drawable.icon_share_card_live);
        } else if (2 == type) {
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(R.drawable.icon_share_card_video);
        } else {
            mark.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (adapter.context instanceof Activity) {
                    if (StringUtils.isNotEmpty(ticket.url)) {
                        CcSchemeParseHelper.openScheme((Activity) adapter.context, ticket.url);
                    }
                }
            }
        });
    }


    /**
     * Follows the same keyword order as bindInviteItem's fallback but skips its room-link check,
     * so a new-style room card gives "" unless its text also contains a keyword. A null item, a
     * null message or segment list, or no keyword also gives "".
     */
    public String getShareType(int position) {
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return "";
        }
        String shareType = "";
        MessageContent message = item.message;
        if (message != null && message.emojiList != null) {
            MessageSegment mes = message.emojiList.get(0);
            if (mes.getContent().contains("cshareroom")) {
                shareType = "cshareroom";
            } else if (mes.getContent().contains("csharevideo")) {
                shareType = "csharevideo";
            } else if (mes.getContent().contains("csharereplayroom")) {
                shareType = "csharereplayroom";
            }
        }
        return shareType;
    }

}
