package app.chat;

/**
 * 一条记录中的识别链接的信息
 *
 */
public class LinkInfo {
    public boolean clickable = true;// 是否可点击
    public String url; // 跳转链接
    /**
     * Starts at -1, outside any string index, until a position is set.
     */
    public int position = -1;//链接在字符串中的位置
}
