/*
 * Models one chat entry: messageType holds one of the TYPE_ codes, and each constructor fills only
 * the payload that matches its arguments, leaving every other field null or zero.
 */
package app.chat8;

import android.util.Pair;

import com.netease.cc.message.chat.model.ImageChatBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 每条消息
 */
public class ChatMessage {

    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_PAY = 3;
    public final static int TYPE_GIFT = 4;
    public final static int TYPE_LIST = 5;
    public final static int TYPE_PAIR = 6;
    public final static int TYPE_TAGS = 7;
    public final static int TYPE_EXTRA = 8;

    /**
     * Not checked against the TYPE_ constants; any int passed to a constructor is stored as is.
     */
    public int messageType;

    // 文字
    public String text;

    // 图片
    public ImageChatBean image;

    // 多图
    public List<ImageChatBean> images;

    public Pair<Boolean, JSONObject> payResult;

    // 标签
    public List<String> tags;

    // 子类型
    public int subType;

    // 标签数量
    public int tagCount;


    public ChatMessage(int messageType){
        this.messageType = messageType;
    }

    /**
     * A bare null second argument matches several two-argument constructors and will not compile;
     * cast it to pick one.
     */
    public ChatMessage(int messageType, String text){
        this.messageType = messageType;
        this.text = text;
    }

    public ChatMessage(int messageType, int subType){
        this.messageType = messageType;
        this.subType = subType;
    }
    public ChatMessage(int messageType, ImageChatBean image){
        this.messageType = messageType;
        this.image = image;
    }
    public ChatMessage(int messageType, List<ImageChatBean> images){
        this.messageType = messageType;
        this.images = images;
    }

    public ChatMessage(int messageType, Pair<Boolean, JSONObject> payResult){
        this.messageType = messageType;
        this.payResult = payResult;
    }

    /**
     * tagCount is stored separately and is not derived from tags.size(), so the two can differ.
     */
    public ChatMessage(int messageType, List<String> tags, int tagCount){
        this.messageType = messageType;
        this.tags = tags;
        this.tagCount = tagCount;
    }
}
