/*
 * Message list adapter that keeps OrderInfo rows in ascending timestamp order, sorting in place on
 * construction, setItems and addItems. getView binds each row of list_item_cc_message: title,
 * date, an optional picture sized from the screen width, content text, and a styled banner for
 * level-1 items via bindBanner.
 */
package app.list2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.message.R;
import com.netease.cc.utils.DeviceInfo;

import app.room.OrderInfo;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends AbstractItemAdapter {

    public static final float imageAspectRatio = 0.5633803F;

    public MessageListAdapter(List<OrderInfo> items) {
        // The parent stores the caller's list and sortItems then reorders that same list.
        super(items);
        // 排序
        sortItems();
    }


    private static int compareByTime(OrderInfo o1, OrderInfo o2) {
        return Long.compare(o1.timestamp, o2.timestamp);
    }

    private void bindBanner(ViewHolder2 holder, OrderInfo item) {
        View bannerLayout = holder.getView(R.id.banner_text_info_layout);

        // Levels other than 1 hide the banner, so visibility is set on every bind.
        if (item.level == 1) {
            bannerLayout.setVisibility(View.VISIBLE);

            TextView tvTag = (TextView) holder.getView(R.id.tv_banner_tag);
            // Banner fields reuse OrderInfo: avatar is the tag text, icon the title, label the
            // subtitle, nickname the tag colour, source the text colour.
            tvTag.setText(item.avatar);

            int titleId = R.id.tv_banner_title;
            holder.setTextString(titleId, item.icon);

            int descId = R.id.tv_banner_vice_title;
            holder.setTextString(descId, item.label);

            // Any exception here is swallowed; texts set above remain, and steps after the failing
            // one are skipped.
            try {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // bgColor
                gradientDrawable.setColor(StringUtils.parseColor(item.nickname));
                // cornerRadius
                gradientDrawable.setCornerRadius(DensityUtil.dpToPx(AppContext2.getApplication(), 8.0F));
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                tvTag.setBackground(gradientDrawable);
                TextView  tvTitle = (TextView) holder.getView(titleId);
                tvTitle.getPaint().setFakeBoldText(true);
                holder.setTextColor4(titleId, StringUtils.parseColor(item.source));
                holder.setTextColor4(descId, StringUtils.parseColor(item.source));
            } catch (Exception ignore) {
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    private void adjustPicHeight(ImageView imageView) {
        // The cast requires RelativeLayout.LayoutParams on the image.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width is screen width less dpIntToPx(20), and height rounds width times the ratio: with
        // 1080 and 60, width is 1020 and height is (int)(574.65 + 0.5) = 575.
        params.width = DeviceInfo.getScreenWidth() - DensityUtil.dpIntToPx(12 + 8);
        params.height = (int) (params.width * imageAspectRatio + 0.5f);
        imageView.setLayoutParams(params);
    }

    private void sortItems() {
        if (items != null) {
            // Collections.sort is stable, so equal timestamps keep their current order.
            Collections.sort(items, (o1, o2) -> compareByTime(o1, o2));
        }
    }


    @Override
    public void addItems(List<OrderInfo> items) {
        // Unlike the parent, re-sorts after appending, so new rows land by timestamp rather than
        // at the end.
        if (items != null && items.size() > 0) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            sortItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public void setItems(List<OrderInfo> items) {
        this.items = items;
        sortItems();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder = ViewHolder2.create(parent.getContext(),
                convertView,
                parent,
                R.layout.list_item_cc_message);

        OrderInfo item = getItem(position);


        int titleId = R.id.title_textVew;
        holder.setTextString(titleId, item.remark);

        int dateId = R.id.datetime_textVew;
        holder.setTextString(dateId, item.name);

        int picId = R.id.pic_imageView;
        ImageView imageView = (ImageView) holder.getView(picId);
        adjustPicHeight(imageView);

        String url = item.channel;
        // A non-empty channel URL shows the picture; otherwise it is hidden.
        if (StringUtils.isNotEmpty(url)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(url, imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }


        int contentId = R.id.content_textView;
        holder.setTextString(contentId, item.url);

        bindBanner(holder, item);
        return holder.getRootView();
    }
}
