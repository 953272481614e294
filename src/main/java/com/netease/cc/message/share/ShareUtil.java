/*
 * Static helpers behind the share flows: copying text to the clipboard, copying bundled share
 * images to storage once per app version, building ShareItemModel objects, and showing the share
 * panels. A channel picked in the panel goes to shareToChannel, which copies a link or opens the
 * loading share dialog; an in-app target goes to shareGameRoom, which either opens CCShareActivity
 * or hands the item to IxtaRiaService2. The static sharedChannelModel template is set through
 * setSharedChannelModel and read when models, copied links, loading dialogs and room JSON are
 * built. startShareActivity clears it after launching, so a template must be set before the share
 * flow that should use it.
 */
package com.netease.cc.message.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.chat.ShareTarget;
import app.common.UrlUtil;
import app.component.ServiceRegistry;
import app.config5.ApiUrls;
import app.config5.AppConfig2;
import dialog.DialogHelper;
import app.log3.TrackingIds;
import app.log4.Logger2;
import app.room.ui.ShareCallback;
import app.services.IxtaRiaService2;
import shareimage.ShareImageUtil;
import share.ShareActionListener;
import share.ShareResultCallback;
import app.state3.RoomState;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.ClipboardUtils;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import login.tcp2.Router;

import com.netease.cc.activity.channel.game.model.GameShareContentModel;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.message.share.fragment.LoadingShareDialogFragment;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.share.ChannelShareModel;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

    private static final String TAG = "ShareUtil";

    // 分享指定模板使用
    private static ChannelShareModel sharedChannelModel;

    /**
     * 复制内容到剪贴板
     *
     * @param content .
     */
    public static void copyText(String content) {
        // Null or empty content is ignored, so the clipboard is never overwritten with nothing;
        // the clip label is empty.
        if (StringUtils.isNotEmpty(content)) {
            ClipboardUtils.copyToClipboard("", content);
        }
    }

    /**
     * 将分享图片从本地assets中复制到存储目录下
     *
     * @param context
     */
    public static void copyShareImages(Context context) {
        AssetManager am = context.getAssets();

        String[] children = null;
        try {
            // If the asset folder cannot be listed, the method returns before the version is
            // stored, so the whole copy is tried again on the next call.
            children = am.list("share_images");
        } catch (IOException e) {
            Logger.info(TAG, "copyShareImage fail to get asset " + e);
            return;
        }

        String versionName = DeviceInfo.getVersionName(AppContext2.getApplication());
        // When the stored version differs from the current version name, every image is rewritten
        // even if the file already exists.
        boolean needUpdate = !AppConfig.getShareImgVersion().equals(versionName);

        if (children != null && children.length > 0) {
            for (String c : children) {
                File f = ShareImageUtil.getStorageFile("/images", ShareImageUtil.toStorageName(c));
                // When the version matches, only files missing from storage are copied.
                if (!needUpdate && f.exists()) {
                    continue;
                }
                try {
                    // A failure here is only logged; the FileOutputStream below still tries to
                    // create and write the file.
                    f.createNewFile();
                } catch (IOException e) {
                    Logger.info(TAG, "copyShareImage catch " + e);
                }

                // Both streams are closed by try-with-resources, and the data is copied in
                // 8192-byte (1024 * 8) chunks until read returns -1.
                try (InputStream in = am.open("share_images/" + c);
                     OutputStream out = new FileOutputStream(f)) {
                    byte[] buffer = new byte[1024 * 8];
                    int read = 0;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                } catch (IOException e) {
                    Logger.info(TAG, "copyShareImage catch " + e);
                    // A partial file is deleted, so f.exists() is false next time and the file is
                    // copied again even when the version already matches.
                    f.delete();
                }
            }
        }

        // The version is stored even if some files failed, and also when the folder is empty;
        // failed files are recovered through the deletion above.
        AppConfig.setShareImgVersion(versionName);
        Logger2.log(TAG, "copyShareImage finished", false);
    }

    /**
     * 截取中心正方形图片。
     *
     * @param path 原图路径
     * @return 截取后的图片路径，如果为空返回原图路径
     */
    private static String cropToSquarePath(String path) {
        if (StringUtils.isEmpty(path)) {
            // Null or empty input is returned unchanged.
            return path;
        }
        Bitmap orgBitmap = null;
        try {
            orgBitmap = BitmapFactory.decodeFile(path);
            // An undecodable file, or a failed crop below, returns the original path, so the
            // caller still has an image to share.
            if (orgBitmap == null) {
                return path;
            }
            Bitmap bitmap = ImageUtil.cropToSquareImage(orgBitmap, true);
            if (bitmap == null) {
                return path;
            }
            String tempPath = getTempSharePath();
            // Each call writes to a new timestamped temp file from getTempSharePath.
            ImageUtil.saveBitmap(bitmap, tempPath);
            return tempPath;
        } catch (Exception e) {

        }
        // Any exception during decoding, cropping or saving ends here and yields an empty string,
        // not the original path.
        return "";
    }

    /**
     * 获取不同分享渠道名字
     */
    private static String getChannelName(ShareTools.Channel shareChannel) {
        String channelName = "";
        // Channels without a case here, such as COPY_LINK, give an empty name.
        switch (shareChannel) {
            case WEIBO:
                channelName = ResHelper.getString4(R.string.txt_share_weibo);
                break;

            case QQ:
                channelName = ResHelper.getString4(R.string.txt_share_qq);
                break;

            case QZONE:
                channelName = ResHelper.getString4(R.string.txt_share_qzone);
                break;

            case WEIXIN:
                channelName = ResHelper.getString4(R.string.txt_share_weixin);
                break;

            case WEIXINTL:
                channelName = ResHelper.getString4(R.string.txt_share_weixintl);
                break;

            case CC:
                channelName = ResHelper.getString4(R.string.txt_share_cc);
                break;

            default: break;
        }
        return channelName;
    }

    public static String getTempSharePath() {
        // The directory is created when missing. With a clock of 12345 ms the result is
        // rootPath/temp/12345temp_share.png, so two calls in the same millisecond get the same
        // name.
        String cacheDir = AppConfig2.rootPath + File.separator + "temp";
        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.isDirectory() || !cacheFileDir.exists()) {
            cacheFileDir.mkdirs();
        }
        String fileName = cacheDir + File.separator + System.currentTimeMillis() + "temp_share.png";
        return fileName;
    }

    private static void clearPendingShare() {
        // Resets the RoomState room key to an empty value before a new share screen starts.
        RoomState.getInstance().setRoomKey("");
    }

    public static void setSharedChannelModel(ChannelShareModel channelModel) {
        sharedChannelModel = channelModel;
    }

    /**
     * Opens the share screen for the local image at imagePath (a type 1 share).
     */
    public static void shareImage(FragmentActivity activity, String title, String imagePath) {
        // A null title becomes an empty string; the URL and image URL are empty and the share type
        // is 1.
        startShareActivity(activity, new ShareItemModel(title == null ? "" : title, "", imagePath, "", 1, ""));
    }

    public static void startShareActivity(FragmentActivity activity, ShareItemModel share) {
        if (activity == null || share == null) {
            return;
        }
        // The pending room key is cleared before launching, and the template is cleared after; an
        // item built earlier keeps the template reference it already holds.
        clearPendingShare();

        Intent intent = new Intent(activity, CCShareActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra("share", share);
        activity.startActivity(intent);

        // Later shares do not reuse this template unless setSharedChannelModel is called again.
        sharedChannelModel = null;
    }

    /**
     * 构建分享数据，分享链接会附加 source 参数
     */
    public static ShareItemModel createShareItemModel(String title, String content, String localImagePath,
                                                      String shareUrl, int shareType, int shareCode,
                                                      String imageUrl, int roomId, int channelId,
                                                      String ownerId, String ownerName) {
        // The share URL gets a source parameter with value 1 through UrlUtil.buildUrl before it is
        // stored.
        ShareItemModel share = new ShareItemModel(title, content, localImagePath,
                UrlUtil.buildUrl(shareUrl, "source", 1), shareType, imageUrl);
        share.roomId = roomId;
        share.channelId = channelId;
        share.recordId = ownerId;
        share.nickName = ownerName;
        share.source = shareCode;
        share.setTitle(title);
        share.setDesc(content);
        // May be null when no template is set; the model keeps whatever template is current at
        // build time.
        share.shareModel = sharedChannelModel;
        return share;
    }

    /**
     * 平台分享通用入口
     *
     * @param activity        activity
     * @param title           标题
     * @param channelId       频道号
     * @param roomId          房间号
     * @param anchorId        主播id
     * @param cover           封面
     * @param content         分享内容
     * @param shareTypeForLog 分享类型统计
     * @param imageUrl        分享图片
     * @param sharePath       分享原页面链接
     * @param shareChannel    分享渠道
     */
    public static void shareToChannel(final FragmentActivity activity, String title,
                                      int channelId, int roomId, int anchorId,
                                      String cover, String content,
                                      int shareTypeForLog, String imageUrl, String sharePath,
                                      ShareTools.Channel shareChannel) {
        if (shareChannel == ShareTools.Channel.COPY_LINK) {
            // The suffix is appended with '&', so sharePath is expected to contain a query
            // already. For example "…?a=1" with template id "t9" is copied as
            // "…?a=1&from=4392&shareid=t9".
            StringBuilder shareUrl = new StringBuilder(sharePath);
            shareUrl.append("&from=4392");
            // shareid is added only when a template with a non-empty id is set.
            if (sharedChannelModel != null && StringUtils.isNotEmpty(sharedChannelModel.id)) {
                shareUrl.append("&shareid=").append(sharedChannelModel.id);
            }
            copyText(shareUrl.toString());
            ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_copy_link_success), Toast.LENGTH_SHORT);
        } else {
            // 防止重复
            LoadingShareDialogFragment share = (LoadingShareDialogFragment) DialogHelper.findFragment(activity.getSupportFragmentManager(),
                    LoadingShareDialogFragment.class);
            // A new loading dialog is shown only if none is attached to the fragment manager, so a
            // double tap does not start two shares.
            if (share == null) {
                LoadingShareDialogFragment shareDialogFragment = LoadingShareDialogFragment.newInstance(shareChannel, sharePath,
                        title, roomId, anchorId, cover, imageUrl, shareTypeForLog);
                shareDialogFragment.setShareModel(sharedChannelModel);
                DialogHelper.showDialog(activity, activity.getSupportFragmentManager(), shareDialogFragment);
            }
        }

        // The click event is sent only for the QQ-image and Qzone-image codes, on both the
        // copy-link and the dialog paths.
        if (shareTypeForLog == ShareTools.codeQqImage || shareTypeForLog == ShareTools.codeQzoneImage) {
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_2_13")
                    .addEventClassify("移动端直播间", "视频区", "点击")
                    .put("channel", String.valueOf(shareChannel))
                    .addOtherInfoPairs("status", DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) ? "1" : "2")
                    .addLogFrom(TrackingIds.join("N7133", "280027"))
                    .send();
        }
    }

    public static void shareGameRoom(final FragmentActivity activity, String title,
                                     int channelId, int roomId,
                                     String cover, String content,
                                     int shareTypeForLog, String imageUrl, GameShareContentModel gameModel,
                                     boolean isSolneNia,
                                     String localImagePath, String shareUrl, ShareTarget shareTarget) {
        if (shareTarget == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // The "title" key holds the cover argument; it and content and picurl can be replaced
            // by the template below.
            json.put("title", cover);
            json.put("content", content);
            json.put("picurl", imageUrl);
            json.put("channelid", channelId);
            json.put("roomid", roomId);
            // Game name and config are added only for the Qzone-image code when a game model is
            // given.
            if (shareTypeForLog == ShareTools.codeQzoneImage && gameModel != null) {
                json.put("game_name", gameModel.gameName);
                json.put("config", gameModel.config);
            }

            if (sharedChannelModel != null) {
                // The template replaces the three fields only when its title, content and icon are
                // all non-null, so a partial template changes nothing.
                if (sharedChannelModel.title != null && sharedChannelModel.content != null &&
                        sharedChannelModel.icon != null) {
                    json.put("title", sharedChannelModel.title);
                    json.put("content", sharedChannelModel.content);
                    json.put("picurl", sharedChannelModel.icon);
                }
            }
        } catch (JSONException e) {
            // On a JSON error the object built so far is still used below.
            Logger.error(TAG, e.toString());
        }

        String ownerName = title;
        // The JSON is wrapped as cshareroom(...) and becomes the item's content, with share type
        // 2.
        String shareRoomInfo = "cshareroom(" + json + ")";
        String shareTitle = ResHelper.getString4(R.string.text_share_title, ownerName);
        ShareItemModel share = createShareItemModel(shareTitle, shareRoomInfo, localImagePath,
                shareUrl, 2,
                shareTypeForLog, imageUrl, roomId, channelId, "", ownerName);

        String joinUrl = String.format("cc://join-room/%s/%s", roomId, channelId);
        // The ticket reads back the final JSON values, so any template override also shows in the
        // ticket.
        String companyName = json.optString("title");
        String matchName = json.optString("content");
        String matchIcon = json.optString("picurl");
        ShareTicketInfo shareTicketInfo = ShareTicketInfo.createTicketWithTitle(companyName, matchName, joinUrl, matchIcon,
                1);
        // The audio hall input text is used only when isSolneNia is set; otherwise the text is
        // empty.
        shareTicketInfo.fixedInputText = isSolneNia ?
                ResHelper.getString4(R.string.text_share_channel_audio_hall_fixed_input_text) :
                "";
        share.shareTicketInfo = shareTicketInfo;

        IxtaRiaService2 hallService = ServiceRegistry.getService(IxtaRiaService2.class);
        // Type 2 targets open CCShareActivity, which also clears the template; other types need
        // the hall service, and without it nothing happens.
        if (shareTarget.type == 2) {
            startShareActivity(activity, share);
        } else if (hallService != null) {
            hallService.openIxtaRia(activity, shareTarget, share, new ShareActionListener() {

                @Override
                public void onCancel() {
                    ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_cancel), Toast.LENGTH_SHORT);
                }

                @Override
                public void onConfirm(ShareTarget shareTarget, ShareItemModel shareItemModel, String successMsg) {
                    ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_success), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * 弹出分享弹框入口
     *
     * @param activity        activity
     * @param title           分享标题
     * @param channelId       频道号
     * @param roomId          房间号
     * @param anchorId        主播 id
     * @param cover           封面
     * @param shareTypeForLog 分享类型
     * @param imageUrl        分享图片 url
     * @param gameModel       游戏分享的相关配置
     */
    public static long showShareDialog(FragmentActivity activity, String title,
                                       int channelId, int roomId, int anchorId,
                                       String cover, int shareTypeForLog, String imageUrl,
                                       GameShareContentModel gameModel, boolean in1v1) {
        // Same as showChannelShareDialog with outView and isSolneNia both false.
        return showChannelShareDialog(activity, title, channelId, roomId, anchorId, cover, shareTypeForLog,
                imageUrl, gameModel, in1v1, false, false);
    }

    /**
     * 弹出分享弹框入口
     *
     * @param activity        activity
     * @param title           分享标题
     * @param channelId       频道号
     * @param roomId          房间号
     * @param anchorId        主播 id
     * @param cover           封面
     * @param shareTypeForLog 分享类型
     * @param imageUrl        分享图片 url
     * @param gameModel       游戏分享的相关配置
     * @param isSolneNia     是否使用语音厅的分享文案
     */
    public static long showChannelShareDialog(final FragmentActivity activity, String title,
                                       int channelId, int roomId, int anchorId,
                                       String cover, int shareTypeForLog, String imageUrl,
                                       GameShareContentModel gameModel, boolean in1v1,
                                       boolean outView, boolean isSolneNia) {
        if (activity == null) {
            // -1 means no dialog was shown because there is no activity.
            return -1L;
        }

        final String ownerName = title;
        // The local image path is resolved once here and shared by every later in-app share from
        // this dialog.
        final String localImagePath = ShareImageUtil.getLocalImagePath(AppContext2.getApplication(), imageUrl);

        final String shareUrl;
        // The Qzone-image code uses the h5 room path and all other codes the default web path;
        // both formats get anchorId, roomId and channelId in that order.
        if (shareTypeForLog == ShareTools.codeQzoneImage) {
            shareUrl = String.format(ApiUrls.h5Url(ApiConstants.roomSharePathFormat),
                    anchorId, roomId, channelId);
        } else {
            shareUrl = String.format(ApiUrls.webUrl(ApiConstants.defaultSharePathFormat),
                    anchorId, roomId, channelId);
        }

        final ShareChannelDialogFragment shareDialogFragment = new ShareChannelDialogFragment();
        // Returns whatever showWithFilterFlags returns; in1v1 and outView are passed on to it
        // unchanged.
        return shareDialogFragment.showWithFilterFlags(activity, activity.getSupportFragmentManager(),
                new ShareCallback() {

                    @Override
                    public void onChannelPicked(ShareTools.Channel shareChannel) {
                        // Text is built when a channel is picked, from the owner name and room id,
                        // with the audio hall wording when isSolneNia is set.
                        String content = ResHelper.getString4(isSolneNia ? R.string.text_share_channel_audio_hall :
                                        R.string.text_share_channel_default, ownerName, roomId);
                        ShareUtil.shareToChannel(activity, ownerName,
                                channelId, roomId, anchorId, cover, content,
                                shareTypeForLog, imageUrl, shareUrl, shareChannel);

                    }

                    @Override
                    public void onContentReady(ShareTarget shareTarget) {
                        // In-app targets get the same text as external channels, together with the
                        // precomputed image path and URL.
                        String content = ResHelper.getString4(isSolneNia ? R.string.text_share_channel_audio_hall :
                                        R.string.text_share_channel_default, ownerName, roomId);
                        ShareUtil.shareGameRoom(activity, ownerName,
                                channelId, roomId, cover, content,
                                shareTypeForLog, imageUrl, gameModel, isSolneNia,
                                localImagePath, shareUrl, shareTarget);
                    }
                }, true, true, in1v1, outView);
    }

    /**
     * 将房间分享给多个分享目标
     */
    public static void shareRoomToPlatforms(String title,
                                       int channelId, int roomId,
                                       String cover, String content,
                                       int shareTypeForLog, String imageUrl,
                                       boolean isSolneNia,
                                       String localImagePath, String shareUrl,
                                       List<ShareTarget> shareTargetList, ShareResultCallback roomResult) {
        // A null list returns at once; roomResult is passed on only to showAnchorList, so it is
        // never called if the hall service is absent.
        if (shareTargetList == null) {
            return;
        }

        // Built like shareGameRoom's JSON but without game fields or template overrides; the
        // template still reaches the item through createShareItemModel.
        JSONObject json = new JSONObject();
        try {
            json.put("title", cover);
            json.put("content", content);
            json.put("picurl", imageUrl);
            json.put("channelid", channelId);
            json.put("roomid", roomId);
        } catch (JSONException e) {
            Logger.error(TAG, e.toString());
        }

        String ownerName = title;
        String shareRoomInfo = "cshareroom(" + json + ")";
        String shareTitle = ResHelper.getString4(R.string.text_share_title, ownerName);
        ShareItemModel share = createShareItemModel(shareTitle, shareRoomInfo, localImagePath,
                shareUrl,
                2,
                shareTypeForLog, imageUrl, roomId, channelId, "", ownerName);

        String joinUrl = String.format("cc://join-room/%s/%s", roomId, channelId);
        String companyName = json.optString("title");
        String matchName = json.optString("content");
        String matchIcon = json.optString("picurl");
        ShareTicketInfo shareTicketInfo = ShareTicketInfo.createTicketWithTitle(companyName, matchName, joinUrl, matchIcon,
                1);
        shareTicketInfo.fixedInputText = isSolneNia ?
                ResHelper.getString4(R.string.text_share_channel_audio_hall_fixed_input_text) :
                "";
        share.shareTicketInfo = shareTicketInfo;

        IxtaRiaService2 hallService = ServiceRegistry.getService(IxtaRiaService2.class);
        if (hallService != null) {
            // Every target in the list is handed to the hall service in one call with the same
            // item.
            hallService.showAnchorList(shareTargetList, share, roomResult);
        }
    }

    /**
     * 弹出链接与图片的分享面板
     *
     * @param activity .
     * @param content  复制链接时使用的内容
     * @param cover    分享的图片
     */
    public static void showShareLinkDialog(final FragmentActivity activity, final String content, final String cover) {
        // Whether content is non-empty is passed in, so the offered items can depend on having
        // text to copy; the orientation comes from the activity.
        ArrayList<ShareChannelItem> otherItems = ShareChannelItem.getShareItemsWithOptions(DeviceInfo.isLandscapeOrientation2(activity),
                !TextUtils.isEmpty(content), false, true, false);

        ShareChannelDialogFragment shareDialogFragment = new ShareChannelDialogFragment();
        shareDialogFragment.showWithChannels(activity, activity.getSupportFragmentManager(),
                new ShareCallback() {

                    @Override
                    public void onChannelPicked(ShareTools.Channel channel) {
                        // Copy-link copies the given content; every other channel shares the cover
                        // image with an empty title through ShareTools.
                        if (channel == ShareTools.Channel.COPY_LINK) {
                            copyText(content);
                            ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_copy_link_success), Toast.LENGTH_SHORT);
                        } else {
                            ShareTools.getInstance().shareImage(activity, channel, "", cover);
                        }
                    }

                    @Override
                    public void onContentReady(ShareTarget shareTarget) {
                        ShareItemModel shareItemModel =
                                new ShareItemModel("", "", cover, "", 1, "");
                        IxtaRiaService2 hallService = ServiceRegistry.getService(IxtaRiaService2.class);
                        if (hallService == null) {
                            // Without the hall service the pick is dropped with no toast.
                            return;
                        }
                        hallService.openIxtaRia(activity, shareTarget, shareItemModel, new ShareActionListener() {

                            @Override
                            public void onCancel() {
                                ToastUtil.showRes(activity, R.string.text_share_cancel, Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onConfirm(ShareTarget shareTarget, ShareItemModel shareItemModel, String successMsg) {
                                ToastUtil.showRes(activity, R.string.text_share_success, Toast.LENGTH_LONG);
                                // After a type 0 target confirms, the chat with that target's
                                // friend is opened.
                                if (shareTarget.type == 0) {
                                    Router.openFriendChat(activity, shareTarget.friend.getUid(), "");
                                }
                            }
                        });
                    }
                }, otherItems);
    }
}
