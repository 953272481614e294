/*
 * Lists the gifts inside one BagModel, one row per gift, showing its icon and description. The
 * count comes from the model's gift number, and each row's data is fetched by index from the
 * model.
 */
package mall.bag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.mall.model.BagGiftModel;
import com.netease.cc.selradex.mall.model.BagModel;

import app.ui.common.ViewHolder2;

public class BagGiftAdapter extends BaseAdapter {

    private BagModel bagModel;

    public BagGiftAdapter(BagModel model) {
        bagModel = model;
    }

    @Override
    public BagGiftModel getItem(int i) {
        // Delegates straight to the model by index.
        return bagModel.getBagGift(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        // A null model reports zero rows.
        return bagModel == null ? 0 : bagModel.getBagGiftNum();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BagGiftModel gift = getItem(position);
        ViewHolder2 holder = ViewHolder2.create(parent.getContext(),
                                                convertView,
                                                parent,
                                                R.layout.list_item_game_mall_purchage_gift);
        // A null gift leaves the row's views as they were, from the recycled view or a fresh
        // inflate.
        if (gift != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(gift.iconUrl,
                                                       (ImageView) holder.getView(R.id.img_gift_pic));
            holder.setTextString(R.id.tv_gift_name_num, gift.getDesc());
        }
        return holder.rootView;
    }
}
