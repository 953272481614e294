/*
 * Holds the chat rows in messages and builds each row view from its viewType through layoutOf and
 * createHolder. The holder is cached in the view tag, with its type under R.id.layout_content, so
 * a recycled view is reused only for the same type. A scroll listener keeps atBottom up to date,
 * and insertMessage reads it to choose between scrolling down and showing recentText.
 * playingMessage and each bean's recordState track voice playback, which the holders show through
 * bindRecordAnim.
 */
package com.netease.cc.message.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.ChatView;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.holder.AudioMessageHolder;
import com.netease.cc.message.chat.holder.SendImageMessageHolder;
import com.netease.cc.message.chat.model.ImageChatBean;
import com.netease.cc.message.chat.utils.ChatFileUploader;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.voice.VoiceRecorderEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ChatAdapterBean;
import app.chat.holder.AudioChatViewHolder;
import app.chat.holder.BaseChatViewHolder;
import app.chat.holder.GifChatViewHolder;
import app.chat.holder.PlainTextChatViewHolder;
import app.chat.holder.RetryImageChatViewHolder;
import app.chat.holder.ShareChatViewHolder;
import app.chat.holder.ShareReceiveSimpleViewHolder;
import app.chat.holder.ShareReceiveViewHolder;
import app.chat.holder.ShareRetryTicketViewHolder;
import app.chat.holder.ShareRetryViewHolder;
import app.chat.holder.TextChatViewHolder;
import app.chat.holder.TextRetryViewHolder;
import app.chat6.ChatTipViewHolder;
import app.chat8.ListScrollState;
import app.ixradex.LifecycleProvider;
import app.ui.common.DateUtils2;

/**
 * 单聊消息列表adapter
 *
 * Each row's viewType (set by ChatMessageSplitter and the senders) picks its holder and layout:
 * even types are received rows, odd ones sent rows, 18 and 14 are tips; a type without a holder
 * shows the "not supported" tip. The item actions are left to the subclass.
 */
public abstract class AbstractChatAdapter extends BaseAdapter {

    /**
     * ListView keeps this many recycle pools. getItemViewType maps any type outside 0 to 23 to 23,
     * which has no case of its own, so a type of 30 becomes 23 and shows the tip layout with a
     * type-1 ChatTipViewHolder.
     */
    private static final int VIEW_TYPE_COUNT = 24;

    public Context context;
    public ListView listView;
    public VoiceRecorderEngine voiceRecorder;
    /**
     * Shown when a message arrives while the reader is scrolled away from the bottom. It is hidden
     * by scrollToBottom, and also when a scroll reaches the bottom.
     */
    public TextView recentText;

    // 聊天消息列表
    public final List<ChatAdapterBean> messages = new ArrayList<>();

    // 正在播放的语音消息
    public ChatAdapterBean playingMessage;

    /**
     * Given to each holder only when the holder is created, so holders made before setChatContext
     * keep the older value.
     */
    public LifecycleProvider user;
    private LifecycleOwner lifecycleOwner;
    /**
     * Shared by the image holders and emptied in release.
     */
    private final HashMap<String, Drawable> emojiCache = new HashMap<>();
    private final ChatFileUploader contentHelper;
    private OnScrollBottomListener scrollBottomListener;
    /**
     * Starts true so the first messages scroll into view before any scroll event has arrived.
     */
    private boolean atBottom = true;

    /**
     * Links go to openLink, which opens them only when context is an Activity.
     */
    public final ChatView.LinkClickListener linkClickListener = this::openLink;

    public AbstractChatAdapter(Context context, ListView listView, VoiceRecorderEngine engine, TextView recentTxt) {
        this.context = context;
        this.listView = listView;
        this.voiceRecorder = engine;
        this.recentText = recentTxt;
        this.contentHelper = new ChatFileUploader(this);
        if (recentText != null) {
            recentText.setOnClickListener(v -> scrollToBottom());
        }
        if (listView != null) {
            // Replaces any scroll listener already set on this ListView.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
        }
    }

    public abstract void onItemClick(ChatAdapterBean bean);

    public abstract void onItemLongClick(ChatAdapterBean bean);

    public abstract void onItemAction(ChatAdapterBean bean, String url);

    public abstract void onItemRetry(ChatAdapterBean bean);

    public abstract void onItemStatusAction(ChatAdapterBean bean, String url);

    public abstract void onItemAvatarClick(ChatAdapterBean bean);

    public void setChatContext(LifecycleProvider user, LifecycleOwner owner) {
        this.user = user;
        this.lifecycleOwner = owner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public ChatFileUploader getContentHelper() {
        return contentHelper;
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.scrollBottomListener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Returns null for a position outside the list.
     */
    @Override
    public ChatAdapterBean getItem(int position) {
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when prependMessages adds rows in front.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        ChatAdapterBean item = getItem(position);
        if (item == null) {
            // Only reached for a position outside the list, which getItem turns into null.
            return 1;
        }
        if (item.viewType < 0 || item.viewType >= VIEW_TYPE_COUNT) {
            return VIEW_TYPE_COUNT - 1;
        }
        return item.viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        BaseChatViewHolder holder = null;
        // A recycled view is reused only if it was built for the same type; a convertView built
        // for type 6 and offered for a type 7 row is ignored, and a new view is inflated.
        if (view != null && view.getTag(R.id.layout_content) instanceof Integer
                && (Integer) view.getTag(R.id.layout_content) == viewType) {
            holder = (BaseChatViewHolder) view.getTag();
        }
        if (holder == null) {
            // Inflated with the parent for layout params but not attached; ListView attaches the
            // returned view.
            view = LayoutInflater.from(context).inflate(layoutOf(viewType), parent, false);
            holder = createHolder(view, viewType);
            holder.setUser(user);
            view.setTag(holder);
            view.setTag(R.id.layout_content, viewType);
        }
        // Runs for both reused and new holders, so each row is bound again on every getView.
        holder.bind(position);
        return view;
    }

    /**
     * Must agree with createHolder. Types 12, 13, 15 to 17, 22 and 23 fall to the tip layout here
     * and to a type-1 tip holder there, while 14 and 18 get the tip layout and keep their own
     * type.
     */
    private static int layoutOf(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.list_item_chat_text_left;
            case 1:
                return R.layout.list_item_chat_text_right;
            case 2:
                return R.layout.list_item_chat_image_left;
            case 3:
                return R.layout.list_item_chat_image_right;
            case 4:
            case 8:
                return R.layout.list_item_chat_content_left;
            case 5:
            case 9:
                return R.layout.list_item_chat_content_right;
            case 6:
                return R.layout.list_item_chat_audio_left;
            case 7:
                return R.layout.list_item_chat_audio_right;
            case 10:
                return R.layout.list_item_chat_share_right;
            case 11:
                return R.layout.list_item_chat_share_left;
            case 19:
            case 21:
                return R.layout.list_item_chat_ticket_left;
            case 20:
                return R.layout.list_item_chat_ticket_right;
            default:
                return R.layout.list_item_chat_tip;
        }
    }

    private BaseChatViewHolder createHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new TextChatViewHolder(view, this);
            case 1:
                return new TextRetryViewHolder(view, this);
            case 2:
                // Both image holders share emojiCache and the user set at this moment.
                return new GifChatViewHolder(view, this, user, emojiCache);
            case 3:
                return new SendImageMessageHolder(view, this, user, emojiCache);
            case 4:
            case 8:
                return new PlainTextChatViewHolder(view, this);
            case 5:
            case 9:
                return new RetryImageChatViewHolder(view, this);
            case 6:
                return new AudioChatViewHolder(view, this);
            case 7:
                return new AudioMessageHolder(view, this);
            case 10:
                return new ShareRetryViewHolder(view, this);
            case 11:
                return new ShareChatViewHolder(view, this);
            case 19:
                return new ShareReceiveSimpleViewHolder(view, this);
            case 20:
                return new ShareRetryTicketViewHolder(view, this);
            case 21:
                return new ShareReceiveViewHolder(view, this);
            case 14:
            case 18:
                // The tip holder keeps 14 or 18 as its type.
                return new ChatTipViewHolder(view, this, viewType);
            default:
                // 不支持的消息类型
                return new ChatTipViewHolder(view, this, 1);
        }
    }

    /**
     * Adds a message at the end unless one with the same uuid is already shown, and scrolls to it.
     */
    public void insertMessage(ChatAdapterBean bean) {
        if (bean == null) {
            return;
        }
        // Messages with the same uuid are not added twice; a bean with a null uuid is always
        // added.
        if (bean.uuid != null && findMessageById(bean.uuid) != null) {
            return;
        }
        boolean wasAtBottom = atBottom;
        messages.add(bean);
        notifyDataSetChanged();
        // A received message only pulls the list down when the reader was already at the bottom.
        if (wasAtBottom || bean.sourceType == ChatAdapterBean.SOURCE_TYPE_LOCAL && bean.viewType % 2 == 1) {
            scrollToBottom();
        } else if (recentText != null) {
            recentText.setVisibility(View.VISIBLE);
        }
    }

    public void appendMessages(List<ChatAdapterBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        // Appending always scrolls down, whatever atBottom is.
        messages.addAll(beans);
        notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Puts an older page before the shown messages and keeps the row that was first in view.
     */
    public void prependMessages(List<ChatAdapterBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        boolean first = messages.isEmpty();
        messages.addAll(0, beans);
        notifyDataSetChanged();
        if (listView != null) {
            // On an empty list this jumps to the newest row. Otherwise it selects index
            // beans.size(), where the old first message now sits: 20 older rows in front of 30
            // select row 20.
            listView.setSelection(first ? messages.size() - 1 : beans.size());
        }
    }

    /**
     * Shows a plain text tip row, such as the reason a message was refused.
     */
    public void appendTextMessage(String text) {
        ChatAdapterBean bean = new ChatAdapterBean();
        // Type 18 is built by the tip layout and tip holder. With no uuid, the row is never taken
        // as a duplicate, and it follows insertMessage's scroll rule.
        bean.viewType = 18;
        bean.time = DateUtils2.getNowDateTime();
        bean.message = ChatTextParser.parseMessage(text, 0);
        insertMessage(bean);
    }

    public ChatAdapterBean findMessageById(String uuid) {
        if (uuid == null) {
            return null;
        }
        // Linear scan over the list; the first match wins.
        for (ChatAdapterBean bean : messages) {
            if (uuid.equals(bean.uuid)) {
                return bean;
            }
        }
        return null;
    }

    public void clearAll() {
        // The recorder is stopped only if a voice is playing.
        if (playingMessage != null && voiceRecorder != null) {
            voiceRecorder.stop();
        }
        messages.clear();
        playingMessage = null;
        notifyDataSetChanged();
    }

    /**
     * Brings the image the browser was showing into view.
     */
    public void refreshByImage(ImageChatBean image) {
        if (image == null || image.chatMsgID == null || listView == null) {
            return;
        }
        // Selects the first row whose chatMsgId matches; the list is refreshed even when no row
        // matches.
        for (int i = 0; i < messages.size(); i++) {
            if (image.chatMsgID.equals(messages.get(i).chatMsgId)) {
                listView.setSelection(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds the row of the message with this uuid (its upload progress changed) if it is on
     * screen.
     */
    public void scrollToMessageId(ListView list, String uuid) {
        ChatAdapterBean bean = findMessageById(uuid);
        if (bean == null || list == null) {
            return;
        }
        int position = messages.indexOf(bean);
        // Header views are subtracted so that adapter positions map to child indexes.
        int first = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        View child = list.getChildAt(position - first);
        if (child != null && position >= first) {
            // The on-screen child is passed as convertView, so a holder of the same type binds
            // again in place.
            getView(position, child, list);
        }
    }

    /**
     * Stores each shown image row's place on screen so the image browser can open from it; rows
     * off screen get an empty rect.
     */
    public List<ChatAdapterBean> captureImageRects() {
        // Every message gets a new Rect, so rows off screen are left at (0,0,0,0). The method
        // returns the messages list itself.
        int first = listView == null ? 0 : listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        for (int i = 0; i < messages.size(); i++) {
            ChatAdapterBean bean = messages.get(i);
            bean.locationRect = new Rect();
            View child = listView == null || i < first ? null : listView.getChildAt(i - first);
            View image = child == null ? null : child.findViewById(R.id.layout_content);
            if (image != null) {
                int[] loc = new int[2];
                image.getLocationOnScreen(loc);
                // For a view at (100, 400) with size 200 by 300, the rect is (100, 400, 300, 700).
                bean.locationRect.set(loc[0], loc[1], loc[0] + image.getWidth(), loc[1] + image.getHeight());
            }
        }
        return messages;
    }

    /**
     * Plays a voice message, or stops it when it is the one playing.
     */
    public void playVoice(ChatAdapterBean item) {
        if (item == null || voiceRecorder == null) {
            return;
        }
        // Tapping the playing message stops it and does not restart it, because playing == item.
        // Tapping another message stops the old one and starts the new one from offset 0, with
        // recordState 2 meaning playing and 0 meaning idle.
        ChatAdapterBean playing = playingMessage;
        if (playing != null) {
            playing.recordState = 0;
            playingMessage = null;
            voiceRecorder.stop();
        }
        if (playing != item) {
            playingMessage = item;
            item.recordState = 2;
            voiceRecorder.startPlayback(item.filePath, 0);
        }
        notifyDataSetChanged();
    }

    /**
     * The recorder's state: 2 while playing, 0 once stopped.
     */
    public void updateRecordState(int state) {
        // Recorder updates that arrive while nothing is playing are ignored.
        if (playingMessage == null) {
            return;
        }
        playingMessage.recordState = state;
        if (state == 0) {
            playingMessage = null;
        }
        notifyDataSetChanged();
    }

    public void bindRecordAnim(ChatAdapterBean item, ImageView animView) {
        if (animView == null) {
            return;
        }
        // Uses whichever of the image or the background is an AnimationDrawable; when not playing,
        // it stops the animation and resets it to frame 0.
        Drawable drawable = animView.getDrawable();
        if (!(drawable instanceof AnimationDrawable)) {
            drawable = animView.getBackground();
        }
        if (drawable instanceof AnimationDrawable) {
            if (item != null && item.recordState == 2) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
                ((AnimationDrawable) drawable).selectDrawable(0);
            }
        }
    }

    public void bindAudioAnim(ChatAdapterBean item, ImageView animView) {
        bindRecordAnim(item, animView);
    }

    /**
     * Messages are kept, while playback, uploads, the emoji cache and the bottom listener are
     * dropped.
     */
    public void release() {
        if (playingMessage != null && voiceRecorder != null) {
            voiceRecorder.stop();
        }
        playingMessage = null;
        contentHelper.clearAll();
        emojiCache.clear();
        scrollBottomListener = null;
    }

    private void openLink(String url) {
        // With any other Context the link is ignored.
        if (context instanceof Activity) {
            CcSchemeParseHelper.openScheme((Activity) context, url);
        }
    }

    private void scrollToBottom() {
        if (listView != null && !messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
        if (recentText != null) {
            recentText.setVisibility(View.GONE);
        }
    }

    private void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll event is posted on the default EventBus.
        EventBus.getDefault().post(new ListScrollState(view, firstVisibleItem));
        // With first 20, visible 10 and total 30, 30 >= 30 counts as the bottom; with a total of
        // 31 it does not. An empty list counts as the bottom.
        boolean bottom = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
        if (bottom && recentText != null) {
            recentText.setVisibility(View.GONE);
        }
        // The listener hears only changes, not every scroll.
        if (bottom != atBottom) {
            atBottom = bottom;
            if (scrollBottomListener != null) {
                scrollBottomListener.onScrollBottom(bottom);
            }
        }
    }

    public interface OnScrollBottomListener {
        void onScrollBottom(boolean isBottom);
    }
}
