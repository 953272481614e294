/*
 * Shows a centered loading dialog that cannot be closed by an outside touch while a share's title
 * and content are worked out, then hands them to ShareTools and dismisses itself. onViewCreated
 * registers on the event bus and reads the arguments. onActivityCreated then picks one of three
 * paths. The first asks for anchor broadcast text, answered by SID40962Event or TCPTimeoutEvent.
 * The second shares image sources at once through shareWithModel. The third sends an HTTP share
 * info request that races a 10-second timeout message. onDismiss cancels the request and any
 * queued timeout. Text and image sources also record their url and channel in RoomState.
 */
package com.netease.cc.message.share.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.share.ChannelShareModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.HttpApi;

import app.ui.common.StringUtils;

import app.config4.ConfigHelper;

import app.util6.ResHelper;

import ui.immersion.ImmersionHelper;

import shareimage.ShareImageUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.state3.RoomState;

import app.services.UserInfoNavigator;

import app.component.ServiceRegistry;

public class LoadingShareDialogFragment extends BaseDialogFragment {

    /**
     * Log tag for failed broadcast text replies.
     */
    public static final String SHARE_TEXT_TAG = "ShareText";

    /**
     * Delay of 10 seconds; after it, the share goes out with whatever title and content are held.
     */
    private static final int TIMEOUT_MS = 10 * 1000;
    private static final int MSG_TIMEOUT = 0;

    /**
     * Values passed to shareNow. init sets them first; readArguments may overwrite them later.
     */
    private ShareTools.Channel channel;
    private String videoUrl;
    private String title;
    private String content;
    private String thumbPath;

    /**
     * Fill the format arguments of the resource strings that shareWithModel builds.
     */
    private int ccid = 0;
    private int roomId = 0;
    private String nickname = "";
    private String coverUrl = "";
    private int source;

    /**
     * Kept so onDismiss can cancel the request.
     */
    private RequestCall requestCall;

    /**
     * Codes sent to HttpApi.getShareInfo; requestShareInfoForChannel maps Channel values to them.
     * The RESULT_MODE values are what getShareMode returns.
     */
    private static final int CHANNEL_WEIBO = 1;
    private static final int RESULT_MODE_1 = 1;
    private static final int RESULT_MODE_3 = 3;
    private static final int RESULT_MODE_8 = 8;
    private static final int CHANNEL_WEIXIN = 4;
    private static final int CHANNEL_WEIXIN_TL = 5;
    private static final int CODE_QQ = 6;
    private static final int CODE_QZONE = 7;

    /**
     * Set by init, then replaced with getActivity() in onViewCreated.
     */
    private Activity activity;

    /**
     * When title, content and icon are all non-null, it overrides the share texts and icon; a
     * non-null model also rules out the B test path.
     */
    private ChannelShareModel shareModel;

    // Shares with the current texts when the share info request does not answer in time
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                shareNow(activity, channel, videoUrl, title, content, thumbPath, source);
            }
        }
    };

    public static String appendShareId(String url, String id) {
        String retUrl = "";
        if (StringUtils.isNotEmpty(url)) {
            retUrl = url;
            if (StringUtils.isNotEmpty(id)) {
                if (url.contains("?")) {
                    retUrl = String.format("%s&shareid=%s", url, id);
                } else {
                    retUrl = String.format("%s?shareid=%s", url, id);
                }
            }
        }
        return retUrl;
    }

    public static String appendShareTestType(String url, boolean isBTest) {
        String retUrl = "";
        if (StringUtils.isNotEmpty(url)) {
            String type = isBTest ? "B" : "A";
            if (url.contains("?")) {
                retUrl = String.format("%s&shareTestType=%s", url, type);
            } else {
                retUrl = String.format("%s?shareTestType=%s", url, type);
            }
        }
        return retUrl;
    }

    /**
     * Shared end point of the timeout, HTTP and event paths: it shares, records state for text and
     * image sources, and closes the dialog.
     */
    private void shareNow(Activity activity, ShareTools.Channel channel, String videoUrl, String title, String content, String thumbPath, int source) {
        ShareTools.getInstance().shareVideo(activity, channel, videoUrl, title, content, thumbPath, source);
        saveShareState(videoUrl, channel);
        dismiss();
    }

    /**
     * Runs in onViewCreated, before onActivityCreated picks a share path. With arguments present,
     * channel, videoUrl and title replace the values from init, even when the argument is missing.
     * content comes only from init.
     */
    private void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }

        // Missing int keys read as 0 and missing string keys as null.
        source = arguments.getInt("source");
        videoUrl = arguments.getString("videoUrl");
        coverUrl = arguments.getString("coverUrl");
        ccid = arguments.getInt("ccid");
        title = arguments.getString("title");
        nickname = arguments.getString("nickname");
        roomId = arguments.getInt("roomId");
        channel = (ShareTools.Channel) arguments.getSerializable("channel");
        // Derived from coverUrl, so it replaces any thumbPath given to init.
        thumbPath = ShareImageUtil.getLocalImagePath(getActivity(), coverUrl);
    }

    /**
     * Draws 0..99 and compares it to the configured percentage. A ratio of 30 gives B about 30% of
     * the time; 0 never gives B, and 100 or more always does.
     */
    public static boolean shouldUseShareBTest() {
        int shareBRatio = ConfigHelper.getWechatShareBTestRatio();
        return new Random().nextInt(100) < shareBRatio;
    }

    /**
     * Its keys must match the ones readArguments reads back; the channel travels as a
     * Serializable.
     */
    public static LoadingShareDialogFragment newInstance(ShareTools.Channel channel, String videoUrl, String nickname, int roomId, int ccid, String title, String coverUrl, int source) {
        LoadingShareDialogFragment instance = new LoadingShareDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        bundle.putString("videoUrl", videoUrl);
        bundle.putString("nickname", nickname);
        bundle.putInt("roomId", roomId);
        bundle.putInt("ccid", ccid);
        bundle.putString("title", title);
        bundle.putString("coverUrl", coverUrl);
        bundle.putInt("source", source);

        instance.setArguments(bundle);

        return instance;
    }

    /**
     * An error shares with the held texts. Only a result of 0 removes the timeout and swaps in
     * server title and content where they are non-empty; the thumbnail is always kept.
     */
    private void requestShareInfo(int channelCode, boolean isBTest) {
        requestCall = HttpApi.getShareInfo(channelCode, isBTest, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int requestId) {
                shareNow(activity, channel, videoUrl, title, content, thumbPath, source);
            }

            @Override
            public void onResponse(JSONObject json, int requestId) {
                // optInt gives 0 when "result" is absent, so a reply without it counts as success.
                if (json.optInt("result") == 0) {
                    handler.removeMessages(MSG_TIMEOUT);

                    String realTitle = TextUtils.isEmpty(json.optString("title")) ? title : json.optString("title");
                    String realContent = TextUtils.isEmpty(json.optString("content")) ? content : json.optString("content");
                    String realThumbPath = thumbPath;
                    shareNow(activity, channel, videoUrl, realTitle, realContent, realThumbPath, source);
                } else {
                    shareNow(activity, channel, videoUrl, title, content, thumbPath, source);
                }
            }
        });
    }

    /**
     * Channels that are not listed keep the code -1, and the request is still sent.
     */
    private void requestShareInfoForChannel(ShareTools.Channel channel, int source) {
        // With no channel, no request is made; only the timeout queued in onActivityCreated can
        // trigger the share.
        if (channel == null) {
            return;
        }
        int realChannel = -1;
        if (channel == ShareTools.Channel.WEIBO) {
            realChannel = CHANNEL_WEIBO;
        } else if (channel == ShareTools.Channel.WEIXIN) {
            realChannel = CHANNEL_WEIXIN;
        } else if (channel == ShareTools.Channel.WEIXINTL) {
            realChannel = CHANNEL_WEIXIN_TL;
        } else if (channel == ShareTools.Channel.QQ) {
            realChannel = CODE_QQ;
        } else if (channel == ShareTools.Channel.QZONE) {
            realChannel = CODE_QZONE;
        }

        // Here the flag is true for any text or image source, not the random draw. For WEIXIN the
        // url then gets shareTestType=A.
        boolean isBTest = isSharePayload();
        if (isBTest && isWeixinChannel()) {
            videoUrl = appendShareTestType(videoUrl, false);
        }

        requestShareInfo(realChannel, isBTest);
    }

    public boolean isTextShare() {
        return ShareTools.codeQqText == source;
    }

    public boolean isImageOrTextShare() {
        return ShareTools.codeQzoneImage == source || ShareTools.codeQqImage == source;
    }

    /**
     * Only text and image sources write RoomState.
     */
    private void saveShareState(String videoUrl, ShareTools.Channel channel) {
        if (isImageOrTextShare() || isTextShare()) {
            RoomState.getInstance().setRoomKey(videoUrl);
            RoomState.getInstance().setShareChannel(channel);
        }
    }

    /**
     * These static accessors expose the private state and shareNow to code that holds an instance.
     */
    public static Activity getActivityOf(LoadingShareDialogFragment fragment) {
        return fragment.activity;
    }

    public static ShareTools.Channel getChannelOf(LoadingShareDialogFragment fragment) {
        return fragment.channel;
    }

    public static String getVideoUrlOf(LoadingShareDialogFragment fragment) {
        return fragment.videoUrl;
    }

    public static String getTitleOf(LoadingShareDialogFragment fragment) {
        return fragment.title;
    }

    public static String getContentOf(LoadingShareDialogFragment fragment) {
        return fragment.content;
    }

    public static String getThumbPathOf(LoadingShareDialogFragment fragment) {
        return fragment.thumbPath;
    }

    public static int getSourceOf(LoadingShareDialogFragment fragment) {
        return fragment.source;
    }

    public static void shareWithParams(LoadingShareDialogFragment fragment, Activity activity, ShareTools.Channel channel, String videoUrl, String title, String content, String thumbPath, int source) {
        fragment.shareNow(activity, channel, videoUrl, title, content, thumbPath, source);
    }

    public static Handler getHandlerOf(LoadingShareDialogFragment fragment) {
        return fragment.handler;
    }

    public boolean isWeixinChannel() {
        return channel == ShareTools.Channel.WEIXIN;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    /**
     * Must run before the fragment is shown; arguments present at onViewCreated overwrite channel,
     * videoUrl, title and thumbPath.
     */
    public void init(Activity activity, ShareTools.Channel channel, String videoUrl, String title, String content, String thumbPath, int source) {
        this.activity = activity;
        this.channel = channel;
        this.videoUrl = videoUrl;
        this.title = title;
        this.content = content;
        this.thumbPath = thumbPath;
        // An http thumbPath is copied into coverUrl, which shareWithModel turns into a local image
        // path when no arguments replace it.
        if (thumbPath != null && thumbPath.startsWith("http")) {
            this.coverUrl = thumbPath;
            Logger.error("ShareRoom", "invalid thumbpath!!");
        }
        this.source = source;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShareModel(ChannelShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public boolean isNineMode() {
        return ChannelDataController.getInstance().isModeNine();
    }

    public boolean isSpecialRoom() {
        return ChannelDataController.getInstance().isSpecialMode();
    }

    /**
     * A text source gives 8, a codeQqImage source 3, and anything else 1; the value goes to
     * getAnchorBroadcastText.
     */
    public int getShareMode() {
        return isTextShare() ? RESULT_MODE_8 : source == ShareTools.codeQqImage ? RESULT_MODE_3 : RESULT_MODE_1;
    }

    public boolean isSharePayload() {
        return isTextShare() || isImageOrTextShare();
    }

    /**
     * Chooses texts in this order: a complete shareModel, then resource strings per channel unless
     * isBTest, then the texts already held (as set by onEvent for B). The codeQqImage branch
     * shares as video with shareTestType and shareid; other sources share as a webpage with
     * shareid only.
     */
    public void shareWithModel(ShareTools.Channel channel, int source, boolean isBTest) {
        // This local shadows the field, so the field thumbPath is not used here.
        String thumbPath = ShareImageUtil.getLocalImagePath(getActivity(), coverUrl);
        String url;
        if (source == ShareTools.codeQqImage) {
            if (shareModel != null && shareModel.title != null && shareModel.content != null && shareModel.icon != null) {
                switch (channel) {
                    case WEIXINTL:case WEIBO:
                        // Timeline and Weibo get a single line. Example: title "Live" and content
                        // "Join" give "Live - Join" with content " ".
                        title = shareModel.title + " - " + shareModel.content;
                        content = " ";
                        break;
                    default:
                        title = shareModel.title;
                        content = shareModel.content;
                        break;
                }
                thumbPath = ShareImageUtil.getLocalImagePath(getActivity(), shareModel.icon);
            } else if (!isBTest) {
                // Channels not listed keep their current title and content.
                switch (channel) {
                    case WEIXINTL:case WEIBO:case QZONE:
                        if (isNineMode()) {
                            title = ResHelper.getFormattedString(R.string.txt_game_team_audio_share_content, roomId);
                        } else {
                            title = ResHelper.getFormattedString(R.string.text_share_channel_entertainment_2, nickname);
                        }
                        content = " ";
                        break;
                    case WEIXIN:case QQ:
                        title = ResHelper.getFormattedString(R.string.text_share_channel_title_entertainment);
                        if (isNineMode()) {
                            content = ResHelper.getFormattedString(R.string.txt_game_team_audio_share_content, roomId);
                        } else {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_entertainment, nickname);
                        }
                        break;
                }
            }
            url = appendShareTestType(videoUrl, isBTest);
            if (shareModel != null) {
                url = appendShareId(url, shareModel.id);
            }
            // Entertainment rooms go through shareVideo with the source. Other rooms use
            // shareWebpage, which has no source.
            ShareTools.getInstance().shareVideo(getActivity(), channel, url, title, content, thumbPath, source);
        } else {
            if (shareModel != null && shareModel.title != null && shareModel.content != null && shareModel.icon != null) {
                switch (channel) {
                    case WEIXINTL:case WEIBO:
                        title = shareModel.title + " - " + shareModel.content;
                        content = " ";
                        break;
                    default:
                        title = shareModel.title;
                        content = shareModel.content;
                        break;
                }
                thumbPath = ShareImageUtil.getLocalImagePath(getActivity(), shareModel.icon);
            } else if (!isBTest) {
                switch (channel) {
                    case WEIXINTL:
                        if (isSpecialRoom()) {
                            title = ResHelper.getFormattedString(R.string.text_share_channel_audio_hall, nickname, roomId);
                        } else if (isNineMode()) {
                            title = ResHelper.getFormattedString(R.string.txt_game_team_audio_share_content, roomId);
                        } else {
                            // The current title is used as a format argument before it is
                            // replaced.
                            title = ResHelper.getFormattedString(R.string.text_share_channel_game_title2, title, nickname);
                        }
                        content = " ";
                        break;
                    case WEIBO:
                        if (isSpecialRoom()) {
                            title = ResHelper.getFormattedString(R.string.text_share_channel_audio_hall, nickname, roomId);
                        } else if (isNineMode()) {
                            title = ResHelper.getFormattedString(R.string.txt_game_team_audio_share_content, roomId);
                        } else {
                            title = ResHelper.getFormattedString(R.string.text_share_channel_game_title2, title, nickname);
                        }
                        // Unlike WEIXINTL, Weibo keeps its existing content.
                        break;
                    case WEIXIN:
                        if (isSpecialRoom()) {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_audio_hall, nickname, roomId);
                        } else if (isNineMode()) {
                            content = ResHelper.getFormattedString(R.string.txt_game_team_audio_share_content, roomId);
                        } else {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_game_des, nickname);
                        }
                        break;
                    case QQ:
                    case QZONE:
                        title = ResHelper.getFormattedString(R.string.text_share_channel_title_entertainment);
                        if (isSpecialRoom()) {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_audio_hall, nickname, roomId);
                        } else if (isNineMode()) {
                            content = ResHelper.getFormattedString(R.string.txt_game_team_audio_share_content, roomId);
                        } else {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_entertainment, nickname);
                        }
                        break;
                    case DASHEN_CIRCLE:
                        if (isSpecialRoom()) {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_audio_hall, nickname, roomId);
                        } else if (isNineMode()) {
                            // Only DASHEN_CIRCLE uses the game audio string with nickname and
                            // roomId in nine mode.
                            content = ResHelper.getFormattedString(R.string.text_share_channel_game_audio, nickname, roomId);
                        } else {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_game_des, nickname);
                        }
                        break;
                    case DASHEN:
                        if (isSpecialRoom()) {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_audio_hall, nickname, roomId);
                        } else if (isNineMode()) {
                            content = ResHelper.getFormattedString(R.string.txt_game_team_audio_share_content, roomId);
                        } else {
                            content = ResHelper.getFormattedString(R.string.text_share_channel_game_des, nickname);
                        }
                        break;
                }
            }
            // No shareTestType is appended on this branch.
            url = videoUrl;
            if (shareModel != null) {
                url = appendShareId(url, shareModel.id);
            }
            ShareTools.getInstance().shareWebpage(getActivity(), channel, url, title, content, thumbPath);
        }
        // Records the final url, including any appended parameters.
        saveShareState(url, channel);
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Centers the dialog and sizes it to its content.
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(false);

        // All four conditions must hold. No timeout message is queued here; the 40962/21 reply or
        // its TCP timeout drives the share.
        if (isSharePayload() && isWeixinChannel() && shareModel == null && shouldUseShareBTest()) {
            UserInfoNavigator service = ServiceRegistry.getService(UserInfoNavigator.class);
            if (service != null) {
                service.getAnchorBroadcastText(ccid, getShareMode(), 0);
            }
        } else if (source == ShareTools.codeQzoneImage || source == ShareTools.codeQqImage) {
            shareWithModel(channel, source, false);
        } else {
            requestShareInfoForChannel(channel, source);
            // Queued after the request starts; whichever of the two finishes first calls shareNow.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.LoadingShareDialog);
    }

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the dialog window sets its size.
        View view = inflater.inflate(R.layout.fragment_loading_share_text, null);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated.
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels the share info request and drops any queued timeout message once the dialog
        // closes.
        HttpClient2.cancel(requestCall);
        handler.removeMessages(MSG_TIMEOUT);
    }

    // Reply to the anchor broadcast text request (sid 40962, cid 21)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40962Event event) {
        // Replies with other cids are ignored.
        if (event.cid == 21) {
            JSONObject json = event.optSuccData();
            if (json != null) {
                // On success the title is cleared and content comes from share_msg, defaulting to
                // ""; on failure the held texts stay and the result is logged.
                title = "";
                content = json.optString("share_msg", "");
            } else {
                Logger.info(SHARE_TEXT_TAG, "share b text error:" + event.result);
            }

            // Text sources share directly with shareTestType=B; image sources go through
            // shareWithModel with isBTest true, which skips the resource strings.
            if (isTextShare()) {
                String url = appendShareTestType(videoUrl, true);
                shareNow(activity, channel, url, title, content, thumbPath, source);
            } else {
                shareWithModel(channel, source, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTimeout(TCPTimeoutEvent event) {
        // Only timeouts for sid 40962, cid 21 count. Image sources fall back to resource texts;
        // text sources go through the handler's timeout message to shareNow.
        if (event.checkEvent(40962, 21)) {
            if (isImageOrTextShare()) {
                shareWithModel(channel, source, false);
            } else {
                handler.sendEmptyMessage(MSG_TIMEOUT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBusRegisterUtil.register(this);

        // Replaces any activity given to init before the arguments are read, so onActivityCreated
        // sees the final values.
        activity = getActivity();
        readArguments(getArguments());

        ImmersionHelper.setFragmentLightStatusBar(this, false);
    }
}
