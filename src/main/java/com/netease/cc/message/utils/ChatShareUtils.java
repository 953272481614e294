/*
 * Static helpers for sharing content into one-to-one chats. getRecentChatList turns message-list
 * rows into conversation entries, keeping only type 6 rows whose uid resolves to a blacklisted
 * user or a friend. loadShareTargets merges those entries with the friend table into a capped list
 * of ShareTarget items without duplicate uids. share fills a preview view from the ShareItemModel,
 * either as a card or as rich text, and shows a confirm dialog. On confirm, sendShareMessage picks
 * message content by the model's source code and sends it through FriendMessageSender.
 * sendShareToFriends is the batch form for several targets and reports progress through a
 * ShareResultCallback.
 */
package com.netease.cc.message.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ShareTarget;

import com.google.gson.Gson;
import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.CustomViewDialog;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.ChatView;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.FriendMessageSender;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.services.global.chat.SingleChatUserBean;
import com.netease.cc.share.ChannelShareModel;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.share.ShareVideoBean;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import config.ShareLogTag;

import app.util6.ResHelper;

import im.message.MsgCenterListBean;
import im.message.MsgListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import share.ShareActionListener;
import share.ShareResultCallback;
import share.ShareSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import user.session.UserDataManager;

import io.reactivex.ObservableEmitter;

public class ChatShareUtils {

    /**
     * Reads every message-list row (both filter arguments null) and copies its fields; messageTime
     * is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into epoch milliseconds for contentTime.
     */
    public static List<MsgCenterListBean> getRecentChatList() {
        List<MsgCenterListBean> mData = new ArrayList<>();
        List<MsgListBean> oriData = MsgListDbUtil.getMessageList(null, null);
        for (MsgListBean oriBean : oriData) {
            MsgCenterListBean msgCenterListBean = new MsgCenterListBean();
            msgCenterListBean.messageId = oriBean.messageId;
            msgCenterListBean.viewType = oriBean.messageType;
            msgCenterListBean.contentTime = DateUtils2.parseDateOrEpoch(oriBean.messageTime, "yyyy-MM-dd HH:mm:ss").getTime();
            msgCenterListBean.count = oriBean.unreadCount;
            msgCenterListBean.title = oriBean.messageTitle;
            msgCenterListBean.groupID = oriBean.groupID;
            msgCenterListBean.messageTalkerUid = oriBean.messageTalkerUid;


            // Only rows of view type 6 are added, so every other type is dropped. The blacklist is
            // checked first: a blacklisted uid whose BlackBean lookup returns null is dropped, and
            // continue skips the friend lookup for it.
            if (msgCenterListBean.viewType == 6) {
                if (FriendUtil.containBlack(msgCenterListBean.groupID)) {
                    BlackBean blackBean = FriendUtil.getBlackByUid(msgCenterListBean.groupID);
                    if (blackBean != null) {
                        msgCenterListBean.title = blackBean.getNote();
                        msgCenterListBean.pType = blackBean.getPortrait_type();
                        msgCenterListBean.pUrl = blackBean.getPortrait_url();
                        // The BlackBean is converted to a FriendBean so that loadShareTargets,
                        // which only accepts FriendBean share objects, can offer it as a target.
                        msgCenterListBean.shareObject = BlackBean.blackBean2FriendBean(blackBean);
                        mData.add(msgCenterListBean);
                    }
                    continue;
                }

                // A uid that is not blacklisted is kept only when the friend lookup finds it.
                // loadShareTargets still skips the entry unless this SingleChatUserBean is also a
                // FriendBean.
                SingleChatUserBean userBean = FriendUtil.getFriendByUid(msgCenterListBean.groupID);
                if (null != userBean) {
                    msgCenterListBean.title = userBean.getNote();
                    msgCenterListBean.pType = userBean.getPortrait_type();
                    msgCenterListBean.pUrl = userBean.getPortrait_url();
                    msgCenterListBean.shareObject = userBean;
                    mData.add(msgCenterListBean);
                }
            }
        }

        // Collections.sort uses MsgCenterListBean's own compareTo, so the order of the result is
        // decided there.
        Collections.sort(mData);

        return mData;
    }

    /**
     * Recent chats come first, then the friend table fills the list until maxResultLimit is
     * reached; when showMore is set, a type 2 entry follows. Example: with a limit of 5, three
     * recent friends and a friend table that supplies two new uids give 5 friend targets, and
     * showMore makes it 6 entries. All of the work runs inside subscribe, so the databases are
     * read only when someone subscribes.
     */
    public static Observable<List<ShareTarget>> loadShareTargets(final int maxResultLimit, final boolean showMore) {

        return Observable.create(new ObservableOnSubscribe<List<ShareTarget>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ShareTarget>> emitter) throws Exception {
                List<ShareTarget> targets = new ArrayList<>();

                Set<String> availableUids = new HashSet<>();
                Set<String> uidSets = new HashSet<>();

                List<MsgCenterListBean> recentMsg = getRecentChatList();
                for (MsgCenterListBean chatBean : recentMsg) {
                    if (chatBean.shareObject instanceof FriendBean) {
                        // Uids are deduplicated across recent chats. Empty uids are never recorded
                        // in uidSets, so they never block a later entry.
                        if (!uidSets.contains(((FriendBean) chatBean.shareObject).getUid())) {
                            ShareTarget shareTarget = new ShareTarget();
                            shareTarget.type = 0;
                            shareTarget.friend = (FriendBean) chatBean.shareObject;

                            targets.add(shareTarget);

                            String uid = shareTarget.friend.getUid();
                            if (StringUtils.isNotEmpty(uid)) {
                                uidSets.add(uid);
                            }
                        }
                    }

                    // The cap is checked after every row, including rows that were skipped or were
                    // not FriendBean instances.
                    if (targets.size() >= maxResultLimit) {
                        break;
                    }
                }

                // Friends added here are not put into uidSets, so the table is deduplicated only
                // against uids taken from recent chats.
                if (targets.size() < maxResultLimit) {
                    List<FriendBean> friendBeans = FriendMsgDbUtil.getFriends();
                    for (FriendBean friendBean : friendBeans) {

                        if (!uidSets.contains(friendBean.getUid())) {
                            ShareTarget shareTarget = new ShareTarget();
                            shareTarget.type = 0;
                            shareTarget.friend = friendBean;

                            targets.add(shareTarget);
                        }

                        if (targets.size() >= maxResultLimit) {
                            break;
                        }
                    }
                }

                // The "more" marker is added only when the cap was actually hit. A shorter list
                // means every candidate is already shown.
                if (targets.size() >= maxResultLimit && showMore) {
                    ShareTarget shareTarget = new ShareTarget();
                    shareTarget.type = 2;
                    targets.add(shareTarget);
                }

                emitter.onNext(targets);
                emitter.onComplete();
            }
        }).compose(RxTransformers.<List<ShareTarget>>getIoMainTransformer());
    }

    /**
     * A null title is shown as empty text, which happens when the target is not a friend.
     */
    private static void bindShareTitle(SpannableString title, CustomViewDialog dialog, View customView) {
        TextView tvShareTitle = customView.findViewById(R.id.tv_share_common_title);
        tvShareTitle.setText(title == null ? "" : title);
    }

    /**
     * Steps run in a fixed order: a ShareSuccessEvent is posted for friend targets, the listener
     * receives the typed text, the messages are sent, and result code 0 is broadcast on the CC
     * channel.
     */
    private static boolean onShareConfirm(ShareTarget target, EditText etText,
                                          ShareActionListener listener,
                                          ShareItemModel shareModel, ActionDialog dialog, ActionDialog.ButtonAction which) {
        if (null != target && target.type == 0) {
            if (null != target.friend) {
                EventBus.getDefault().post(ShareSuccessEvent.of(target.friend.getUid()));
            }
        }


        String shareText = etText.getText().toString();


        if (null != listener) {
            listener.onConfirm(target, shareModel, shareText);
        }

        sendShareMessage(target, shareModel, shareText);

        ShareTools.sendResultBroadcast(AppContext2.getApplication(), ShareTools.Channel.CC, 0);

        return false;
    }

    private static boolean onShareCancel(ShareActionListener listener, ActionDialog dialog, ActionDialog.ButtonAction which) {
        if (null != listener) {
            listener.onCancel();
        }
        return false;
    }

    /**
     * Nothing is sent unless both the model and the target are non-null. The content is built
     * first, then the main message is sent, and any typed text follows as a separate message. Each
     * send is made only for type 0 targets.
     */
    private static void sendShareMessage(ShareTarget target, ShareItemModel shareModel, String text) {

        if (null != shareModel && null != target) {

            String msgContent;
            String msgTitle = "";
            String msgDesc = "";
            boolean isLiveLink = false;

            // The source code chooses the format: codeQqText fills a string template,
            // MODE_ADD_SOURCE and MODE_PLAIN wrap a Gson-serialised ShareVideoBean in
            // "csharevideo(...)" or "csharereplayroom(...)", codeCc sends the description as is,
            // and any other source falls through to the generic branch.
            if (shareModel.getSource() == ShareTools.codeQqText) {
                msgContent = ResHelper.getString4(R.string.text_share_c_show, shareModel.getShareUrl(), shareModel.getImgUrl(), shareModel.getTitle());
            } else if (shareModel.getSource() == ShareTools.MODE_ADD_SOURCE) {
                Logger.i(ShareLogTag.SHARE, "", Boolean.FALSE);
                // A null title becomes empty before truncateText is applied with a limit of 15.
                // The nickname in the description uses a limit of 8.
                String title = StringUtils.truncateText(shareModel.getTitle() != null ? shareModel.getTitle() : "", 15);
                msgTitle = title;
                msgDesc = ResHelper.getString4(R.string.text_share_record_video, StringUtils.truncateText(UserDataManager.getNickName(), 8));
                ShareVideoBean shareVideoBean = ShareVideoBean.createVideoShare(msgTitle, msgDesc, shareModel.getImgUrl(), shareModel.getShareUrl(), shareModel.recordId);
                msgContent = String.format("csharevideo(%s)", new Gson().toJson(shareVideoBean));

                if (shareModel.shareTicketInfo != null) {
                    // The ticket info gets the same title and description as the video card, so
                    // the two match.
                    shareModel.shareTicketInfo.changeTitleAndDesc(msgTitle, msgDesc);
                }

            } else if (shareModel.getSource() == ShareTools.MODE_PLAIN) {
                Logger.i(ShareLogTag.SHARE, "", Boolean.FALSE);
                String title = StringUtils.truncateText(shareModel.getTitle() != null ? shareModel.getTitle() : "", 15);
                msgTitle = title;
                msgDesc = shareModel.getDesc();
                // 回放分享
                ShareVideoBean shareVideoBean = ShareVideoBean.createPlaybackShare(msgTitle, msgDesc,
                        shareModel.getImgUrl(), shareModel.getShareUrl(), shareModel.recordId);
                msgContent = String.format("csharereplayroom(%s)", new Gson().toJson(shareVideoBean));

                if (shareModel.shareTicketInfo != null) {
                    shareModel.shareTicketInfo.changeTitleAndDesc(msgTitle, msgDesc);
                }

            } else if (shareModel.getSource() == ShareTools.codeCc) {
                msgContent = shareModel.getDesc();
            } else {
                // A non-empty chat message from the model takes priority. Otherwise the content is
                // built from the title and description.
                if (!StringUtils.isEmpty(shareModel.getShareChatMsg())) {
                    msgContent = shareModel.getShareChatMsg();
                } else {
                    String title = StringUtils.truncateText(shareModel.getTitle() == null ? "" : shareModel.getTitle(), 15);
                    msgTitle = title;
                    msgDesc = shareModel.getDesc() != null ? shareModel.getDesc() : "";
                    // QQ and Qzone image sources set isLiveLink, so the description alone is sent
                    // through sendMessageWithParams, together with room, channel, title and image.
                    if (shareModel.source == ShareTools.codeQqImage
                            || shareModel.source == ShareTools.codeQzoneImage){
                        Logger.i(ShareLogTag.SHARE, "", Boolean.FALSE);
                        isLiveLink = true;
                        msgContent = msgDesc;
                    }else if (ChatView.LIVE_LINK_PATTERN.matcher(msgDesc).find()) {
                        //分享外链地址的统一使用的是webview方式，格式为：房间链接 +" " +房间号（用于展示分享卡片）
                        msgContent = msgDesc;
                    } else {
                        Logger.i(ShareLogTag.SHARE, "", Boolean.FALSE);
                        // Example: description "Come watch" and share URL U give "Come watch U".
                        msgContent = msgDesc + " " + shareModel.getShareUrl();
                    }
                }
            }

            // The conversation item uuid is looked up only for a friend target. It is null
            // otherwise, and the follow-up text reuses the same value.
            String itemUuid = target.type == 0 && null != target.friend
                    ? FriendMessageSender.getItemUuid(target.friend.getUid()) : null;

            // text && image
            if (isLiveLink) {
                if (target.type == 0) {
                    FriendMessageSender.sendMessageWithParams(itemUuid,
                            target.friend, msgContent, true, String.valueOf(shareModel.roomId),
                            String.valueOf(shareModel.channelId), msgTitle, msgDesc, shareModel.getImgUrl(), shareModel.shareTicketInfo);
                }
            } else {
                // A type 1 model with an image path is sent as an image message; msgContent is
                // ignored in that case.
                if ((shareModel.getType() == 1)
                        && StringUtils.isNotEmpty(shareModel.getImgPath())) {
                    if (target.type == 0) {
                        FriendMessageSender.sendImageMessage(itemUuid,
                                target.friend, shareModel.getImgPath());
                    }

                } else {
                    if (target.type == 0) {
                        FriendMessageSender.sendMessageToFriend(itemUuid,
                                target.friend, msgContent, true, shareModel.shareTicketInfo);

                    }
                }
            }

            // Typed text goes out after the main message, in the same conversation, with no ticket
            // info.
            if (!StringUtils.isEmpty(text)) {
                if (target.type == 0) {
                    FriendMessageSender.sendMessageToFriend(itemUuid,
                            target.friend, text, true, null);
                }
            }

        }

    }

    /**
     * Builds content the same way as the generic branch of sendShareMessage, without the
     * source-specific formats, then sends one batch to every type 0 target. If the model is null
     * or the list is null or empty, nothing happens and the callback is never called.
     */
    public static void sendShareToFriends(List<ShareTarget> targets, ShareItemModel shareModel, final ShareResultCallback callback) {
        if (null != shareModel && null != targets && targets.size() > 0) {

            String msgContent;
            String msgTitle = "";
            String msgDesc = "";

            if (!StringUtils.isEmpty(shareModel.getShareChatMsg())) {
                msgContent = shareModel.getShareChatMsg();
            } else {
                String title = StringUtils.truncateText(shareModel.getTitle() == null ? "" : shareModel.getTitle(), 15);
                msgTitle = title;
                msgDesc = shareModel.getDesc() != null ? shareModel.getDesc() : "";
                if (shareModel.source == ShareTools.codeQqImage
                        || shareModel.source == ShareTools.codeQzoneImage){
                    Logger.i(ShareLogTag.SHARE, "", Boolean.FALSE);
                    msgContent = msgDesc;
                } else if (ChatView.LIVE_LINK_PATTERN.matcher(msgDesc).find()) {
                    //分享外链地址的统一使用的是webview方式，格式为：房间链接 +" " +房间号（用于展示分享卡片）
                    msgContent = msgDesc;
                } else {
                    Logger.i(ShareLogTag.SHARE, "", Boolean.FALSE);
                    msgContent = msgDesc + " " + shareModel.getShareUrl();
                }
            }

            // Targets that are not type 0, such as the type 2 "more" marker, are skipped.
            List<FriendBean> friendBeans = new ArrayList<>();
            for (ShareTarget shareTarget : targets) {
                if (shareTarget.type == 0) {
                    friendBeans.add(shareTarget.friend);
                }
            }

            // onSharing fires before it is known whether any friend target exists, so a caller can
            // receive onSharing followed by onNoTarget.
            if (null != callback) {
                callback.onSharing();
            }

            if (friendBeans.size() > 0) {
                FriendMessageSender.sendMessagesToFriends(friendBeans, msgContent, true, String.valueOf(shareModel.roomId),
                        String.valueOf(shareModel.channelId), msgTitle, msgDesc, shareModel.getImgUrl(), shareModel.shareTicketInfo, callback);
            } else {
                if (null != callback) {
                    callback.onNoTarget();
                }
            }
        }
    }

    private static void bindShareCardView(View parentView,
                                          ShareItemModel shareModel) {
        View anchorChannelLayout = parentView.findViewById(R.id.ll_share_anchor_channel);
        View richTextLayout = parentView.findViewById(R.id.ll_share_richtext);
        anchorChannelLayout.setVisibility(View.VISIBLE);
        richTextLayout.setVisibility(View.GONE);
        ChannelShareModel model = shareModel.shareModel;
        ImageView icon = parentView.findViewById(R.id.iv_anchor_channel);
        TextView title = parentView.findViewById(R.id.tv_anchor_channel_title);
        TextView desc = parentView.findViewById(R.id.tv_anchor_channel_id);

        if (null == model || null == model.title || null == model.content || null == model.icon) {
            //没有model
            String name = "";
            String roomId = "";
            if (shareModel.source == ShareTools.codeQqImage ||
                    shareModel.source == ShareTools.codeQzoneImage) {
                // For QQ and Qzone image shares, the description holds JSON with "content" and
                // "roomid" keys. A parse failure leaves both empty and only prints the stack
                // trace. The room id is shown followed by "]".
                String jsonStr = StringUtils.normalizeDesc(shareModel.getDesc());
                String content = "";
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    content = jsonObject.optString("content", "");
                    roomId = jsonObject.optString("roomid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                title.setText(content);
                desc.setText((new StringBuilder().append(roomId).append("]")).toString());

            } else if (shareModel.source == ShareTools.codeCc) {
                title.setText(shareModel.getTitle());
            } else {
                if (shareModel.getDesc() != null && ChatView.LIVE_LINK_PATTERN.matcher(shareModel.getDesc()).find()) {
                    int ind = shareModel.getDesc().indexOf("");
                    name = shareModel.getDesc().substring(0, ind);
                    // For a description that matches the live-link pattern, the room argument is
                    // taken with ChatTextParser.extractShowArgument and shown as the card's
                    // description.
                    roomId = "" + ChatTextParser.extractShowArgument(shareModel.getDesc());
                    title.setText(name);
                    desc.setText(roomId);
                } else if (shareModel.getType() == 1
                        && TextUtils.isEmpty(shareModel.getTitle())) {
                    title.setText("");
                    View wrap = parentView.findViewById(R.id.iconWithTextBucket);
                    if (wrap != null) {
                        wrap.setVisibility(View.GONE);
                    }
                    icon = parentView.findViewById(R.id.singleImageDisplay);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    name = shareModel.getTitle();
                    roomId = shareModel.getDesc();
                    title.setText(name);
                    desc.setText(roomId);

                }
            }
        } else {
            title.setText(model.title);
            desc.setText(model.content);
            ImgLoadUtils.displayWithPlaceholder(model.icon, icon, R.drawable.img_discovery_default_cover);
            return;
        }
        String imgPath = "file://" + shareModel.getImgPath();
        ImgLoadUtils.displayWithPlaceholder(imgPath, icon, R.drawable.img_discovery_default_cover);
    }

    /**
     * The caller invokes this only when the chat message is non-empty. It depends on the child
     * order of the rich-text layout: index 0 is an ImageView and index 1 is a ChatView.
     */
    private static void bindRichTextShare(View parentView,
                                          ShareItemModel shareModel) {
        View anchorChannelLayout = parentView.findViewById(R.id.ll_share_anchor_channel);
        LinearLayout richTextLayout = parentView.findViewById(R.id.ll_share_richtext);
        anchorChannelLayout.setVisibility(View.GONE);
        richTextLayout.setVisibility(View.VISIBLE);

        String content = shareModel.getShareChatMsg();
        if (content.contains("[/img]")) {
            String imgUrl = content.substring(content.indexOf("]") + 1,
                    content.indexOf("[/img]"));
            richTextLayout.getChildAt(1).setVisibility(View.GONE);
            ImageView imageView = (ImageView) richTextLayout.getChildAt(0);

            ImgLoadUtils.displayWithDefaultPlaceholder(imgUrl, imageView);
        } else {
            richTextLayout.getChildAt(0).setVisibility(View.GONE);
            ChatView chatView = (ChatView) richTextLayout.getChildAt(1);
            chatView.setHtmlText(content, "");
        }
    }

    private static void showShareDialog(final ShareTarget target,
                                        ShareItemModel shareModel,
                                        final EditText etShareText,
                                        ActionDialog.ActionDialogBuilder builder,
                                        View customView,
                                        final ShareActionListener listener) {

        // Fixed input text from the ticket info locks the edit box with that text. Otherwise the
        // box is editable and keeps whatever text it already had.
        if (null != shareModel && null != shareModel.shareTicketInfo && StringUtils.isNotEmpty(shareModel.shareTicketInfo.fixedInputText)) {
            etShareText.setEnabled(false);
            etShareText.setText(shareModel.shareTicketInfo.fixedInputText);
        } else {
            etShareText.setEnabled(true);
        }

        SpannableString title = null;
        if (null != target && target.type == 0) {
            if (null != target.friend) {
                String targetName = target.friend.getNote();
                targetName = StringUtils.truncateNote(targetName, 7);
                String titleText = ResHelper.getString4(R.string.text_share_prefix, targetName);
                title = new SpannableString(titleText);
                // The colour span covers everything from character index 5 to the end of the
                // formatted title, so the first five characters keep the default colour.
                title.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_0093fb)),
                        5, title.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        final SpannableString shareTitle = title;

        // The title is bound once the custom view is added to the dialog. The positive button runs
        // the confirm path and the negative button runs the cancel path, each receiving the same
        // listener.
        ActionDialog dialog = builder.setCustomView(customView)
                .setCustomViewAddedListener((dlg, view) -> bindShareTitle(shareTitle, dlg, view))
                .setPositiveTextRes(R.string.text_share)
                .setNegativeTextRes(R.string.btn_cancel)
                .setPositiveClickListener((dlg, which) ->
                        onShareConfirm(target, etShareText, listener, shareModel, dlg, which))
                .setNegativeClickListener((dlg, which) ->
                        onShareCancel(listener, dlg, which))
                .build();
        dialog.show();

    }

    /**
     * Shows no dialog when the target or the model is null. An empty chat message selects the card
     * preview, otherwise the rich-text preview; the view is bound before the dialog is built.
     */
    public static void share(Context context, final ShareTarget target,
                             ShareItemModel shareModel,
                             final ShareActionListener listener) {
        if (null == target || null == shareModel) {
            return;
        }

        View customView = LayoutInflater.from(context).inflate(R.layout.view_share_cc, null);
        final EditText etShareText = customView.findViewById(R.id.et_share_channel_text);

        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(context);

        if (StringUtils.isEmpty(shareModel.getShareChatMsg())) {
            bindShareCardView(customView, shareModel);
        } else {
            bindRichTextShare(customView, shareModel);
        }

        showShareDialog(target, shareModel, etShareText, builder, customView, listener);

    }


}
