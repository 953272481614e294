/*
 * Shows an image or GIF message, with both a plain ImageView and a GifImageView in the layout.
 * Each bind makes both views visible and starts a ChatImageLoader that reports to a
 * ChatImageViewCallback holding the two views. It also wires both views to open the image for the
 * bound position. The emoji drawable map comes from the caller and is passed to every loader.
 */
package app.chat.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.loader.ChatImageViewCallback;
import com.netease.cc.message.chat.loader.ChatImageLoader;
import com.netease.cc.message.chat.utils.ImageHolderHelper;
import com.netease.cc.common.ui.UiTools;

import app.chat.ChatAdapterBean;
import app.ixradex.LifecycleProvider;

import java.util.HashMap;
import java.util.UUID;

import pl.droidsonroids.gif.GifImageView;

public class GifChatViewHolder extends TipsChatViewHolder {

    private ImageView imageView;
    private GifImageView gifImageView;

    /**
     * Looked up by the same id as the base class's contentLayout.
     */
    private View imageContent;

    private ChatImageViewCallback imageLoader;
    private HashMap<String, Drawable> emojiCache;

    /**
     * user is applied through setUser before any bind, since loadImage passes it to each loader.
     */
    public GifChatViewHolder(View itemView, AbstractChatAdapter adapter, @NonNull LifecycleProvider user, HashMap<String, Drawable> emojiCache) {
        super(itemView, adapter);
        setUser(user);
        imageView = itemView.findViewById(R.id.iv_image);
        gifImageView = itemView.findViewById(R.id.iv_image_gif);
        imageContent = itemView.findViewById(R.id.layout_content);
        imageLoader = new ChatImageViewCallback();
        imageLoader.bindViews(imageView, gifImageView, imageContent);
        this.emojiCache = emojiCache;
    }


    @Override
    public void bind(int position) {
        super.bind(position);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        UiTools.setViewVisibility(gifImageView, View.VISIBLE);
        UiTools.setViewVisibility(imageView, View.VISIBLE);

        loadImage(item);
        ImageHolderHelper.bindImageClick(gifImageView, adapter, position);
        ImageHolderHelper.bindImageClick(imageView, adapter, position);
    }

    private void loadImage(ChatAdapterBean item) {
        // Each bind makes a new random key and gives it to both the callback and the new loader,
        // pairing the two for that bind only.
        String key = UUID.randomUUID().toString();
        imageLoader.setKey(key);
        ChatImageLoader loader = new ChatImageLoader(key, imageContent, emojiCache, user);
        loader.setCallback(imageLoader);
        loader.display(item);
    }

    /**
     * Returning false skips the bubble background that TipsChatViewHolder applies to single-chat
     * holders.
     */
    @Override
    public boolean isSingleChat() {
        return false;
    }
}
