/*
 * Binds one sent-image row: it shows a static or GIF image loaded asynchronously, attaches image
 * taps, and handles the send status with upload and retry. Each bind creates a ChatImageLoader
 * under a fresh random key, which is also set on the holder's single ChatImageViewCallback, so
 * every load is paired with the callback by that key. The caller supplies the drawable cache map,
 * which is passed to every loader, and the LifecycleProvider, which is stored through setUser
 * before any load.
 */
package com.netease.cc.message.chat.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.chat.ChatAdapterBean;
import app.chat.holder.RetryTipsViewHolder;
import app.ui.common.DebouncedOnClickListener;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.loader.ChatImageLoader;
import com.netease.cc.message.chat.loader.ChatImageViewCallback;
import com.netease.cc.message.chat.utils.ImageHolderHelper;
import com.netease.cc.message.chat.utils.SingleChatUtil;

import app.ixradex.LifecycleProvider;

import java.util.HashMap;
import java.util.UUID;

import pl.droidsonroids.gif.GifImageView;

public class SendImageMessageHolder extends RetryTipsViewHolder {

    private static final String TAG = "SendImageMessageHolder";

    private ImageView imageView;

    private GifImageView gifImageView;

    private View contentLayout2;

    /**
     * One callback per holder, bound to the three views once in the constructor and reused across
     * binds; only its key changes.
     */
    private ChatImageViewCallback imageLoader;

    /**
     * The same map instance from the constructor is handed to every loader this holder creates.
     */
    private HashMap<String, Drawable> imageCache;

    public SendImageMessageHolder(View view, AbstractChatAdapter adapter, @NonNull LifecycleProvider user, HashMap<String, Drawable> cache) {
        super(view,adapter);
        setUser(user);
        imageView = view.findViewById(R.id.iv_image);
        gifImageView = view.findViewById(R.id.iv_image_gif);
        contentLayout2 = view.findViewById(R.id.layout_content);

        imageLoader = new ChatImageViewCallback();
        imageLoader.bindViews(imageView,gifImageView,contentLayout2);
        imageCache = cache;
    }

    /**
     * load image
     */
    private void loadImage(ChatAdapterBean chatAdapterBean) {
        // A new random key for each call tags this load; it is set on the callback before display
        // starts, so the loader and the callback share the key of the latest bind.
        String key = UUID.randomUUID().toString();
        imageLoader.setKey(key);
        ChatImageLoader loader = new ChatImageLoader(key, contentLayout2, imageCache, user);
        loader.setCallback(imageLoader);
        loader.display(chatAdapterBean);
    }

    @Override
    public void bind(final int position) {
        super.bind( position);

        final ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Both image views are set visible on every bind before loading starts.
        gifImageView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        bindClickAction(item, position);
        loadImage(item);

        // Tap handlers are attached to both views with the current position.
        ImageHolderHelper.bindImageClick(gifImageView,adapter,position);
        ImageHolderHelper.bindImageClick(imageView,adapter,position);
    }

    /**
     * Sets the status indicator through bindSendStatus first, then reacts to sendState: a pending
     * item is uploaded with type 0 and a failed one gets a confirmed retry.
     */
    public void bindClickAction(final ChatAdapterBean item, final int position) {
        SingleChatUtil.bindSendStatus(adapter, retryButton, item.sendState, position);

        // Same state handling as voice messages, but uploads go through upload with 0. Case
        // 10005 falls through to default, which only breaks.
        switch (item.sendState){
            case 10003:
                retryButton.setOnClickListener(new DebouncedOnClickListener() {
                    private void retryMessage() {
                        ChatAdapterBean messageItem = SingleChatUtil.getChatItem(adapter, retryButton);
                        // The item is fetched from retryButton at click time, so a recycled row
                        // acts on the message it currently shows; items in state 10006 are left
                        // alone.
                        if (messageItem == null || messageItem.sendState == 10006) {
                            return;
                        }

                        // 上传图片重传
                        messageItem.sendState = 10002;
                        adapter.getContentHelper().upload(messageItem, 0);
                    }

                    @Override
                    public void onViewClick(View v) {
                        SingleChatUtil.showResendTip(adapter, retryButton, this::retryMessage);
                    }
                });
                break;
            case 10001:
                item.sendState = 10002;
                adapter.getContentHelper().upload(item, 0);
                break;
            // For 10005 the adapter's onItemAvatarClick runs as part of binding the row, not in
            // response to a tap.
            case 10005:
                adapter.onItemAvatarClick(item);
            default:
                break;
        }
    }

    /**
     * This holder reports that it is not a single-chat row.
     */
    @Override
    public boolean isSingleChat() {
        return false;
    }
}
