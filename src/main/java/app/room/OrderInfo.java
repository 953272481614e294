/*
 * Plain data holder for an order or room entry with public mutable fields. Several strings default
 * to "" and locked defaults to false, while the remaining fields start null or zero until set.
 */
package app.room;

/**
 *  订单信息
 */
public class OrderInfo {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_VIP = 5;
    public static final int STATUS_OK = 1;

    public int roomType;
    public String title;
    public String channel;
    public String url;
    public boolean locked = false;

    public String source;

    public String desc = "";

    public String avatar;
    public String name;
    public String nickname;

    public String cover;
    public int count;

    public String extra = "";
    public String remark = "";
    public String tag = "";
    public int level;

    public long timestamp;
    public String label;
    public String icon;

}
