/*
 * Backs a list of bag items held in a mutable list. setBags replaces the list, appendBags adds to
 * it, and setBagAtPosition2 swaps one entry, each notifying the list view. getView binds price,
 * consume icon, name and remaining count. It then sets a mask label from stock and discount. Last,
 * it picks one of two lazily inflated ViewStub layouts by gift count, loading gift images into
 * their slots.
 */
package mall.bag;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.mall.model.BagGiftModel;
import com.netease.cc.selradex.mall.model.BagModel;

import app.log4.Logger2;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class BagAdapter extends BaseAdapter {

    /**
     * Null until the first setBags; getCount treats null as an empty list.
     */
    private List<BagModel> bagModels;

    /**
     * Exactly one gift shows the single-image layout. More than one shows the four-slot layout
     * filled from gifts 0 to 3. With zero gifts neither layout is touched.
     */
    private void bindPropLayout(ViewHolder2 holder, BagModel bag) {
        if (bag.getBagGiftNum() == 1) {
            View layoutProp1 = holder.getView(R.id.layout_prop1);
            View layoutProp2 = holder.getView(R.id.layout_prop2);
            // A null layout means its stub has not been inflated in this row yet, so it is
            // inflated once here and found directly on later binds.
            if (layoutProp1 == null) {
                layoutProp1 = ((ViewStub) holder.getView(R.id.stub_prop1)).inflate();
            }
            ImageView imgPic = (ImageView) holder.getView(R.id.img_gift_pic);
            loadGiftImage(imgPic, bag.getBagGift(0));
            layoutProp1.setVisibility(View.VISIBLE);
            // A recycled row may still show the other layout, so it is hidden.
            if (layoutProp2 != null) {
                layoutProp2.setVisibility(View.GONE);
            }
        } else if (bag.getBagGiftNum() > 1) {
            View layoutProp1 = holder.getView(R.id.layout_prop1);
            View layoutProp2 = holder.getView(R.id.layout_prop2);
            if (layoutProp2 == null) {
                layoutProp2 = ((ViewStub) holder.getView(R.id.stub_prop2)).inflate();
            }
            // loadGiftImage hides any slot whose gift is null, so the four slots cover bags with
            // two, three or more gifts.
            ImageView imgPic1 = (ImageView) holder.getView(R.id.img_gift_pic1);
            loadGiftImage(imgPic1, bag.getBagGift(0));
            ImageView imgPic2 = (ImageView) holder.getView(R.id.img_gift_pic2);
            loadGiftImage(imgPic2, bag.getBagGift(1));
            ImageView imgPic3 = (ImageView) holder.getView(R.id.img_gift_pic3);
            loadGiftImage(imgPic3, bag.getBagGift(2));
            ImageView imgPic4 = (ImageView) holder.getView(R.id.img_gift_pic4);
            loadGiftImage(imgPic4, bag.getBagGift(3));
            layoutProp2.setVisibility(View.VISIBLE);
            if (layoutProp1 != null) {
                layoutProp1.setVisibility(View.GONE);
            }
        }
    }

    private void bindMaskView(ViewHolder2 holder, BagModel bag) {
        TextView tvMask = (TextView) holder.getView(R.id.tv_mask);
        // Sold out takes priority over a discount: remain 0 shows the grey sold-out label even if
        // a discount is set.
        if (bag.getRemainNum() == 0) {

            tvMask.setText(R.string.txt_bag_mask_sold_out);
            tvMask.setBackgroundColor(ResHelper.getColor2(R.color.color_999999));
            tvMask.setVisibility(View.VISIBLE);

        } else if (StringUtils.isNotEmpty(bag.discount)) {

            tvMask.setText(bag.discount);
            tvMask.setBackgroundColor(ResHelper.getColor2(R.color.color_ff7272));
            tvMask.setVisibility(View.VISIBLE);

        } else {

            // Neither case applies, so the mask is hidden, clearing any label left by a recycled
            // row.
            tvMask.setVisibility(View.GONE);
        }

    }

    private void loadGiftImage(ImageView imgGiftPic, BagGiftModel gift) {
        if (gift == null) {
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            imgGiftPic.setVisibility(View.INVISIBLE);
            return;
        }
        imgGiftPic.setVisibility(View.VISIBLE);
        ImgLoadUtils.displayWithDefaultPlaceholder(gift.iconUrl, imgGiftPic);
    }


    public void appendBags(List<BagModel> bags) {
        // A null list is ignored and triggers no refresh.
        if (bags != null) {
            bagModels.addAll(bags);
            notifyDataSetChanged();
        }
    }

    @Override
    public BagModel getItem(int i) {
        // Out-of-range positions return null, which getView treats as nothing to bind.
        return i >= 0 && i < getCount() ? bagModels.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the existing list when there is one. A null argument leaves it empty, and the view is
     * notified in both cases.
     */
    public void setBags(List<BagModel> bags) {
        if (bagModels == null) {
            bagModels = new ArrayList<>();
        } else {
            bagModels.clear();
        }
        if (bags != null) {
            bagModels.addAll(bags);
        }
        notifyDataSetChanged();
    }

    public void setBagAtPosition2(int currentPosition, BagModel bag) {
        // Positions outside the list are ignored silently; the log records the new bag's num and
        // numLimit.
        if (currentPosition >= 0 && currentPosition < getCount()) {
            Logger2.log("Game Mall",
                        "setBagAtPosition(" + currentPosition + ")"
                                    + "   num: " + bag.num
                                    + ", numLimit: " + bag.numLimit, false);

            bagModels.set(currentPosition, bag);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return bagModels == null ? 0 : bagModels.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BagModel bag = getItem(i);
        ViewHolder2 holder = ViewHolder2.create(viewGroup.getContext(),
                                                view,
                                                viewGroup,
                                                R.layout.list_item_game_mall_bag);
        if (bag != null) {
            holder.setTextString(R.id.tv_bag_price,
                                 StringUtils.formatPrice(bag.getBagPrice()));
            ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
            if (iconView != null) {
                // The icon is hidden when consumeIcon is empty, but the image call is still made
                // with it.
                iconView.setVisibility(StringUtils.isEmpty(bag.consumeIcon) ? View.GONE : View.VISIBLE);
                ImgLoadUtils.displayWithDefaultPlaceholder(bag.consumeIcon, iconView);
            }
            holder.setTextString(R.id.tv_bag_name, bag.bagName);
            holder.setTextString(R.id.tv_bag_num, bag.getRemainDesc(false));

            // The mask is bound before the gift layout; neither depends on the other.
            bindMaskView(holder, bag);
            bindPropLayout(holder, bag);
        }

        return holder.rootView;
    }
}
