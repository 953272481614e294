package app.chat.message2;

import app.ui.common.DensityUtil;

/**
 * An image to be placed over the characters start..end of a chat text. type selects how
 * UrlImageSpannable sizes it (4 chat image, 5 emoji, 18/19 emoticons, 12/13 icons, 17 and 0 use
 * width/height); url is the picture, loaded as SVGA when svga is set.
 */
public class ChatSpan {
    /** Square size of the small inline images ([smallimg] tags). */
    public static final int SMALL_IMAGE_SIZE = DensityUtil.dpIntToPx(16);
    /** Default square size of an [img] picture before its own size is read. */
    public static final int IMAGE_SIZE = DensityUtil.dpIntToPx(100);
    public static final int EMOJI_SIZE = DensityUtil.dpIntToPx(28);
    /** Longest side of a chat picture (type 4). */
    public static final int MAX_SIZE_TYPE_4 = DensityUtil.dpIntToPx(120);
    /** Longest side of a formatted-text image (type 14). */
    public static final int MAX_SIZE_TYPE_14 = DensityUtil.dpIntToPx(20);

    public int start;
    public int end;
    public String url;
    public int type;
    public int width;
    public int height;
    public boolean animated;
    public boolean svga;

    public ChatSpan(int start, int end, String url, int type) {
        this(start, end, url, type, false, false);
    }

    public ChatSpan(int start, int end, String url, int type, boolean animated, boolean svga) {
        this.start = start;
        this.end = end;
        this.url = url;
        this.type = type;
        this.animated = animated;
        this.svga = svga;
    }
}
