/*
 * Feeds an image picker grid. When showHeader is set, position 0 is an add cell inflated from a
 * camera layout, and every later position shows items[position - 1] in a PPImageView. showHeader
 * starts true and nothing in this class changes it. getItemViewType and getViewTypeCount keep the
 * two cell kinds apart, so a recycled add cell is never cast to PPImageView.
 */
package app.tormefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.util.AndroidUtil;

import com.netease.epay.brick.picpick.PPImageView;
import com.netease.epay.brick.tormefen.ImageItem;
import com.netease.cc.R;

import java.util.List;

/**
 * 图片选择器列表适配器。
 */
public class TormeFenAdapter extends BaseAdapter {

    private boolean showHeader = true;

    // 当前图片列表。
    private List<ImageItem> items;

    // 布局加载器。
    private LayoutInflater inflater;

    private int columnWidth;
    private int cellWidth;

    public TormeFenAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
        // The screen width less 20dp is split into four columns; at 1080px wide and density 3,
        // (1080 - 60) / 4 = 255px per photo.
        columnWidth = (AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 20)) / 4;
        cellWidth = columnWidth;
    }

    private View getAddView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated with a null parent, so the grid's layout parameters are not
            // applied at inflate time.
            convertView = inflater.inflate(R.layout.epaypp_item_grid_camera, null, false);
        }
        return convertView;
    }

    private View getPhotoView(int position, View convertView, ViewGroup parent) {
        final PPImageView imageView;
        if (convertView == null) {
            convertView = imageView = (PPImageView) inflater.inflate(R.layout.epaypp_item_grid_photo, null, false);
        } else {
            imageView = (PPImageView) convertView;
        }

        int index = position;
        if (showHeader) {
            index = position - 1;
        }
        bindPhoto(imageView, items.get(index));
        return convertView;
    }

    public void bindPhoto(final PPImageView imageView, final ImageItem item) {
        imageView.bind(item, columnWidth);
    }

    public void setItems(final List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, header included, so getView never reaches items while it
        // is null.
        if (items == null) {
            return 0;
        } else if (showHeader) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (showHeader) {
            // With three items and the header, positions 1 to 3 map to items 0 to 2, and positions
            // 0 and 4 give null.
            return items == null || position <= 0 || position > items.size() ? null : items.get(position - 1);
        } else {
            return items == null || position < 0 || position > items.size() - 1 ? null : items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && showHeader ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return showHeader ? 2 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return getAddView(position, convertView, parent);
        } else {
            return getPhotoView(position, convertView, parent);
        }
    }
}
