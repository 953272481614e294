/*
 * Binds a banner chat message. The first segment of the adapter item is parsed into key=value
 * pairs; its "img" value is loaded into the icon, and its "href" value becomes the link of a
 * "bannerweb" page opened on click with the title hidden.
 */
package com.netease.cc.message.share;

import android.view.View;
import android.widget.ImageView;

import app.chat.ChatAdapterBean;
import app.chat.MessageContent;
import app.chat.MessageSegment;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import login.tcp2.Router;

import com.netease.cc.constants.IntentPath;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class ShareBannerHelper {
    private AbstractChatAdapter adapter;


    public ShareBannerHelper(AbstractChatAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Uses only the first match of shareLinkPattern and its group 1, which is split on commas into
     * pieces and each piece on its first "=". For example, "img=a.png,href=b?x=1" maps img to
     * a.png and href to b?x=1. A piece with no "=" is dropped, a later duplicate key replaces an
     * earlier one, and no match gives an empty map.
     */
    private Map<String, String> parseParams(String content) {
        Map<String, String> result = new HashMap<>();
        Matcher matcher = ChatTextParser.shareLinkPattern.matcher(content);
        if (matcher.find()) {
            String temps = matcher.group(1);
            if (StringUtils.isNotEmpty(temps)) {
                String[] array = temps.split(",");
                for (String tmp : array) {
                    String[] array1 = tmp.split("=", 2);
                    if (array1.length > 1) {
                        result.put(array1[0], array1[1]);
                    }
                }
            }
        }
        return result;
    }

    public void bindBanner(View itemView, ImageView iconView, int position) {
        ChatAdapterBean item= adapter.getItem(position);
        MessageContent message = item.message;
        // Expects the message to have at least one segment; the banner data is read from the first
        // one.
        MessageSegment mes = message.emojiList.get(0);
        String content = mes.getContent();
        Map<String, String> params = parseParams(content);
        String img = params.get("img");
        String href = params.get("href");
        ImgLoadUtils.displayWithDefaultPlaceholder(img, iconView);
        itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // A missing or empty href leaves the click with no effect.
                if (StringUtils.isNotEmpty(href)) {
                    Router.createForClassName(adapter.context,"bannerweb")
                            .putString("linkurl", href)
                            .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                            .putBoolean("title_visibility", false)
                            .navigate();
                }

            }
        });
    }


}
