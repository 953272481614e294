/*
 * Renders each JsonPairParser as a cell of item_gift_grid. Its extra value becomes the name text
 * and its parsedValue the count text. The type given at construction picks the suffix, the count
 * format and the cell background for the two coupon kinds.
 */
package gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.pay2.JsonPairParser;

import app.ui.common.ViewHolder2;

import cc.netease.com.componentgift.R;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
    private Context context;
    private List<JsonPairParser> gifts;
    private int type;
    public static final int TYPE_COUPON = 6;
    public static final int TYPE_FREE_COUPON = 7;

    public GiftGridAdapter(Context context, List<JsonPairParser> gifts, int type) {
        this.context = context;
        this.gifts = gifts;
        this.type = type;
    }

    /**
     * Uses integer division, so values truncate. For example, 9999 gives "9999", 25000 gives "2万"
     * and 123456789 gives "1亿". Negative counts take the first branch and print as is.
     */
    public static String formatCount(int count) {
        String resutStr = "";
        if (count < 10000) {
            resutStr = String.valueOf(count);
        } else if (count >= 10000 && count < 100000000) {
            resutStr = count / 10000 + "万";
        } else if (count >= 100000000) {
            resutStr = count / 100000000 + "亿";
        }
        return resutStr;
    }

    public int getType() {
        return type;
    }

    /**
     * Replaces the list reference and refreshes the grid. The list must not be null, because
     * getCount calls size() on it.
     */
    public void setGifts(List<JsonPairParser> gifts) {
        this.gifts = gifts;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonPairParser gift = gifts.get(position);

        ViewHolder2 holder = ViewHolder2.create(context, convertView, parent, R.layout.item_gift_grid);
        // Every type starts from the formatted extra. For a type that is neither coupon kind, the
        // name has no suffix, the count stays empty and no background is set here.
        String giftNameShow = formatCount(gift.extra);
        String giftCountShow = "";
        if (type == TYPE_COUPON) {
            giftNameShow = giftNameShow + "C券";
            // Plain coupons show parsedValue unformatted, while free coupons pass it through
            // formatCount.
            giftCountShow = gift.parsedValue + "";
            holder.setViewBackgroundResource(R.id.layout_item_bg, R.drawable.bg_coupon_item);
        } else if (type == TYPE_FREE_COUPON) {
            giftNameShow = giftNameShow + "免费C券";
            giftCountShow = formatCount(gift.parsedValue);
            holder.setViewBackgroundResource(R.id.layout_item_bg, R.drawable.bg_free_coupon_item);
        }
        holder.setTextString(R.id.tv_gift_name, giftNameShow);
        holder.setTextString(R.id.tv_gift_count, giftCountShow);
        return holder.getRootView();
    }

}
