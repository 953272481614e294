/*
 * Renders a message made of segments into contentLayout as a run of views created at runtime. Text
 * segments become ChatView rows with linked emails and web URLs, and image segments become
 * size-capped ImageViews that open a zoom view when tapped. The type given at construction
 * switches the styling: type 5 gives images no margin and text a different color. setMessages
 * removes all children before adding new ones, so it can be called again on each rebind.
 */
package com.netease.cc.message.chat.holder;

import android.app.Activity;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.MessageSegment;
import app.chat.holder.BaseChatViewHolder;
import app.util6.ResHelper;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.chat.ChatView;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;

import imagezoom.ImageZoomLauncher;

import java.util.List;

public class ContentHolder extends BaseChatViewHolder {

    /**
     * Styling switch read by addImageView and addTextView; the value 5 selects the alternate
     * margins and color.
     */
    public int type;

    public ContentHolder(View view, int type, AbstractChatAdapter adapter) {
        super(view,adapter);
        this.type = type;
    }

    private void addImageView(String imageUrl){
        // One new ImageView per image segment; the click handler casts adapter.context to Activity
        // for the zoom launcher.
        ImageView imageView = new ImageView(adapter.context);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(type == 5){
            mLayoutParams.setMargins(0, 0, 0, 0);
        }else{
            mLayoutParams.setMargins(15, 15, 15, 15);
        }
        imageView.setAdjustViewBounds(true);// 设置高度自适应，
        // Max height and max width use the same dimension, so with adjustViewBounds the image
        // keeps its aspect ratio inside a square of that size.
        int size = ResHelper.getDimensionPixelOffset2(R.dimen.chat_image_w_h);
        imageView.setMaxHeight(size);
        imageView.setMaxWidth(size);
        imageView.setPadding(1,1,1,1);
        imageView.setLayoutParams(mLayoutParams);
        contentLayout.addView(imageView);
        // Shows the loading drawable until the image is ready; size is also passed to the loader.
        ImgLoadUtils.displayWithSizeAndCallback(imageUrl, imageView, R.drawable.image_loading, size, null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imageUrl is captured per view, so each image opens its own URL.
                ImageZoomLauncher.openZoomImageFromView((Activity)adapter.context, imageUrl,(ImageView)view);
            }
        });

    }

    private void addTextView(String text){
        ChatView textView = new ChatView(adapter.context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ResHelper.getDimension2(R.dimen.chat_text_size));
        // Only email addresses and web URLs become links, and taps on them go to the adapter's
        // linkClickListener.
        textView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
        textView.setLinkClickListener(adapter.linkClickListener);

        if(type == 5){
            textView.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
        }else{
            textView.setTextColor(ResHelper.getColor2(R.color.color_333330));
        }

        // The segment text is rendered as HTML, with an empty string as the second argument.
        textView.setHtmlText(text, "");
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(15, 5, 15, 5);
        textView.setLayoutParams(mLayoutParams);
        contentLayout.addView(textView);
    }

    private void clearViews(){
        contentLayout.removeAllViews();
    }

    /**
     * Rebuilds the content from scratch on each call. Types 0, 6 and 8 become text and type 1
     * becomes an image; any other type adds nothing, and an empty list leaves the layout empty.
     */
    public void setMessages(List<MessageSegment> segments){

        clearViews();

        for(MessageSegment segment : segments){
            if(segment.getType() == 0){
                addTextView(segment.getContent());
            }else if(segment.getType() == 1){
                addImageView(segment.getContent());
            }else if(segment.getType() == 6){
                addTextView(segment.getContent());
            }else if(segment.getType() == 8){
                addTextView(segment.getContent());
            }
        }
    }
}
