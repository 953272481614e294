/*
 * Base RecyclerView adapter for one page of a gift shelf. It holds the page's gifts, the current
 * selection and the tab and category it belongs to, and renders each gift as a static picture
 * plus, when selected, an animated SVGA or GIF on top. Selection flows from onSelectedGift to
 * applySelectedInfo, which rebinds the previously selected cell as unselected, lets the subclass's
 * bindSelectedItem draw the new one, and only then stores the new GiftSelectedInfo. Animated media
 * loads asynchronously, SVGA first with GIF as fallback, and each callback re-checks the cell's
 * selected state or tag before showing anything, since the cell may have been deselected or
 * recycled meanwhile.
 */
package com.netease.cc.gift.adapter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import cc.netease.com.componentgift.R;
import app.gift2.GiftUtils;
import app.gift.di.GiftShelfEvent;
import app.common.GiftSkinHelper;
import app.gift.GiftTabStore;
import app.imageload.EmptyImageListener;
import app.room.ui.ItemSource;
import app.ixradex.LifecycleProvider;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.stats2.ReportInfo;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gif.GifUtil;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.selectgifteffect.SelectGiftEffectAnimator;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public abstract class BaseGiftShelfItemAdapter<V extends BaseGiftShelfItemAdapter.GiftItemViewHolder>
        extends RecyclerView.Adapter<V> implements ItemSource {

    private static final String TAG = "BaseGiftShelfItemAdapter";

    /**
     * Compared with ImageUtil.getImageType in showGiftImage to choose between an animated
     * GifDrawable and a still bitmap.
     */
    public static final String GIF_TYPE = "gif";

    /**
     * Tab kind: 0, 1 and other values lead to different selection matching in isGiftSelected and
     * different popups in toggleDetailPopup.
     */
    public final int tabType;
    public final int categoryTab;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LifecycleProvider lifecycleProvider;

    /**
     * Page index of this adapter within its category; set by setData, used to match selections and
     * to compute the absolute index in reportGiftShown.
     */
    public int page;
    @Nullable
    public CydeLia cydeLia;
    /**
     * May describe a gift on another page or category, so each use compares its tab, category,
     * page and position with this adapter's own.
     */
    public GiftSelectedInfo selectedInfo;

    @NonNull
    public final ArrayList<GiftModel> gifts = new ArrayList<>();
    @NonNull
    public final SvgaRxLoader svgaLoader = SvgaImageUtil.createLoader(AppContext2.getApplication());
    @NonNull
    public final SelectGiftEffectAnimator<V> selectEffectHelper;

    /**
     * effectTag goes only to the selection effect animator; the gift list stays empty until
     * setData or setGifts fills it.
     */
    public BaseGiftShelfItemAdapter(@NonNull RecyclerView recyclerView, int tabType, int category, String effectTag,
                                    @NonNull LifecycleProvider lifecycleProvider) {
        this.recyclerView = recyclerView;
        this.tabType = tabType;
        this.categoryTab = category;
        this.lifecycleProvider = lifecycleProvider;
        this.selectEffectHelper = new SelectGiftEffectAnimator<>(effectTag);
    }

    /**
     * 刷新上个被选中的礼物
     */
    private void refreshPreviousSelection(@NonNull GiftSelectedInfo selectedInfo) {
        // The old cell is reset only when the new selection differs, the new one carries a gift,
        // and the old one lies on this same category and page at a position inside the current
        // list; otherwise the old cell is elsewhere or gone and there is nothing here to redraw.
        if (this.selectedInfo != null && !this.selectedInfo.isSameSelectedGift(selectedInfo)
                && selectedInfo.giftModel != null && categoryTab == this.selectedInfo.selectedCategoryTab
                && page == this.selectedInfo.selectedPage && this.selectedInfo.selectedPos >= 0
                && this.selectedInfo.selectedPos < gifts.size()) {

            // The detail popup manager is told the old gift was removed before its cell is
            // redrawn.
            DetailInfoPopWinManager.getInstance().onGiftRemoved(this.selectedInfo.giftModel);

            int selectedPos = this.selectedInfo.selectedPos;
            // The holder is null when the position is not laid out; onItemBound still runs then
            // and receives the null holder.
            V holder = getViewHolderAt(selectedPos);
            GiftModel previousGift = gifts.get(selectedPos);
            onItemBound(holder, previousGift, selectedPos);
            if (holder != null && previousGift != null) {
                // 重置选中效果
                holder.container.setSelected(false);
                // Rebinding as unselected reloads the picture only if its URL changed and hides
                // the SVGA and GIF views through hideGiftLoading; the theme is re-applied
                // afterwards because the subtitle colour depends on the container's selected
                // state.
                bindGiftView(holder, previousGift, false);
                selectEffectHelper.hide(holder);
                holder.onThemeChanged(cydeLia);
            }
        }
    }

    /**
     * Prefers SVGA: an empty SVGA URL goes straight to the GIF path, and an SVGA load error also
     * falls back to GIF. Results arrive on the main thread and are composed with the lifecycle
     * provider's binding.
     */
    private void loadSvgaOrGif(V holder, String svgaUrl, String gifUrl) {
        if (holder == null) { return; }

        if (StringUtils.isEmpty(svgaUrl)) {
            // 没有SVGA地址，尝试加载Gif
            loadGifFromUrl(holder, gifUrl);
            return;
        }

        // 加载SVGA
        svgaLoader.loadFromUrl(svgaUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycle().bindToEnd2()).subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
            @Override
            public void onNext(@NonNull SVGAVideoEntity videoEntity) {
                // The cell may have been deselected while SVGA was downloading, so the animation
                // is shown only if the container is still selected; otherwise the static picture
                // is restored and both animated views are hidden.
                if (holder.container.isSelected()) {
                    SVGADrawable drawable = new SVGADrawable(videoEntity);
                    holder.svgaView.setVisibility(View.VISIBLE);
                    holder.svgaView.setImageDrawable(drawable);
                    holder.svgaView.startAnimation();
                    // INVISIBLE rather than GONE keeps the picture's layout space while the SVGA
                    // covers it.
                    holder.pictureView.setVisibility(View.INVISIBLE);
                    holder.gifView.setVisibility(View.INVISIBLE);
                    selectEffectHelper.animateInGiftView(holder, true);
                    } else {
                    holder.pictureView.clearAnimation();
                    holder.pictureView.setVisibility(View.VISIBLE);
                    holder.gifView.setVisibility(View.GONE);
                    holder.svgaView.setVisibility(View.GONE);
                    }
                    }

            @Override
            public void onError(Throwable e) {
                // SVGA加载失败，尝试加载Gif
                loadGifFromUrl(holder, gifUrl);
                }
                });
    }

    /**
     * Downloads the GIF to a file on an IO thread and shows it on the main thread; a blank URL
     * does nothing. On download error the URL is handed to GifUtil through displayGiftGif as a
     * second attempt.
     */
    private void loadGifFromUrl(V holder, String gifUrl) {
        if (holder == null || StringUtils.isBlank(gifUrl)) { return; }

        BaseImgUtils.downloadObservable(gifUrl)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(getLifecycle().bindToEnd2())
                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                    @Override
                    public void onNext(@NonNull Pair<String, File> stringFilePair) {
                        showGiftImage(holder, stringFilePair.second, gifUrl);
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        Logger.debug(TAG, "load gift gif error url=" + gifUrl);
                        displayGiftGif(holder, gifUrl);
                    }
                });
    }

    /**
     * The static picture is always bound. A selected gift with neither SVGA nor GIF URL gets the
     * select effect directly, since no animation will arrive to trigger it; unselected cells get
     * their animated views hidden and effects reset.
     */
    private void bindGiftItem(@NonNull V holder, GiftModel model, boolean selected, String picUrl, String svgaUrl,
                              String gifUrl) {
        loadGiftPic(holder, model, picUrl);
        if (selected) {
            if (StringUtils.isEmpty(svgaUrl) && StringUtils.isEmpty(gifUrl)) {
                selectEffectHelper.select(holder, true);
            }
            loadSvgaOrGif(holder, svgaUrl, gifUrl);
        } else {
            hideGiftLoading(holder);
        }
    }

    /**
     * Last GIF path through GifUtil; errors are only logged, and a loaded drawable still passes
     * showGifDrawable's selection check.
     */
    private void displayGiftGif(V holder, String gifUrl) {
        GifUtil.loadGif(holder.gifView, gifUrl, false, true, new GifUtil.LoadListener() {
            @Override
            public void onError(Exception e) {
                Logger.exception("displayGiftGif error", e);
            }

            @Override
            public void onLoaded(GifDrawable gifDrawable, File file, String s) {
                showGifDrawable(holder, gifDrawable);
            }
        }, null);
    }

    /**
     * Linear search by SALE_ID returning the first match, or -1 with a debug log for a null model
     * or no match. Example: SALE_IDs 5, 9, 9 and a model with 9 give 1.
     */
    private int findGiftPosition(GiftModel model) {
        if (model != null) {
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).SALE_ID == model.SALE_ID) {
                    return i;
                }
            }
        }
        Logger.debug(TAG, "getGiftModelPos null");
        return -1;
    }

    private void showGiftImage(V holder, File file, String gifUrl) {
        if (holder == null) { return; }

        // A missing file falls back to loading the URL directly through GifUtil.
        if (file == null) {
            displayGiftGif(holder, gifUrl);
            return;
        }

        try {
                // The GIF view is hidden first and stays hidden unless the cell still matches the
                // selection.
                holder.gifView.setVisibility(View.GONE);
            String type = ImageUtil.getImageType(file);
            // The item view's tag must be null or an Integer SALE_ID; the image is shown only if
            // it equals the selected gift's SALE_ID, so a recycled or deselected cell ignores a
            // late download.
            Object url = holder.itemView.getTag();
            boolean isSelected =
                    url != null && selectedInfo != null && selectedInfo.giftModel != null
                            && (Integer) url == selectedInfo.giftModel.SALE_ID;
            if (isSelected && type != null) {
                // GIF files become an animated GifDrawable; any other detected type is decoded as
                // a still bitmap, and a null type shows nothing.
                if (type.equals(GIF_TYPE)) {
                    GifDrawable gifDrawable = new GifDrawable(file);
                    holder.gifView.setImageDrawable(gifDrawable);
                } else {
                    Bitmap bitmap = ImageUtil.loadFromFile(file);
                    holder.gifView.setImageBitmap(bitmap);
                }
                holder.gifView.setVisibility(View.VISIBLE);
                holder.pictureView.setVisibility(View.INVISIBLE);
                selectEffectHelper.animateInGifView(holder, true);
            }
        } catch (IOException e) {
            // A decoding IOException is logged and leaves the GIF view hidden.
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Same recycled-cell guard as showGiftImage, for a drawable already decoded by GifUtil.
     */
    private void showGifDrawable(V holder, GifDrawable gifDrawable) {
        if (holder == null) { return; }

        holder.gifView.setVisibility(View.GONE);
        Object url = holder.itemView
                .getTag();
        boolean isSelected =
                url != null && selectedInfo != null && selectedInfo.giftModel != null
                        && (Integer) url == selectedInfo.giftModel.SALE_ID;
        if (isSelected) {
            holder.gifView.setImageDrawable(gifDrawable);
            holder.gifView.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.INVISIBLE);
            selectEffectHelper.animateInGifView(holder, true);
        }
    }

    /**
     * Null holder or gift does nothing. The picture view is forced visible first because an
     * earlier selected state may have left it INVISIBLE.
     */
    public void bindGiftView(V holder, GiftModel giftModel, boolean selected) {
        if (holder == null || giftModel == null) {return;}

        holder.pictureView.setVisibility(View.VISIBLE);
        // 用于加载图片的url，若未在换肤中，gif，svga、pic图片设置为礼物本身三个参数
        String picUrl = giftModel.PIC_URL;
        String svgaUrl = giftModel.SVGA_URL;
        String gifUrl = giftModel.GIF_URL;

        // 礼物皮肤开启，且皮肤没过期，且资源不为空
        GiftSkinInfoModel.GiftSkinInfo giftSkinInfo = GiftSkinHelper.getInstance().getGiftSkinInfo(giftModel.SALE_ID);
        // Skin URLs replace all three gift URLs only when a skin exists for this SALE_ID, is not
        // expired, has resources and skins are switched on; an empty skin URL then skips that
        // media type instead of falling back to the gift's own URL.
        if (giftSkinInfo != null && !giftSkinInfo.isExpired() && giftSkinInfo.resource != null
                && GiftSkinHelper.getInstance().isGiftSkinOpen()) {
            picUrl = giftSkinInfo.resource.pic;
            svgaUrl = giftSkinInfo.resource.icon_svga;
            gifUrl = giftSkinInfo.resource.icon_gif;
        }
        bindGiftItem(holder, giftModel, selected, picUrl, svgaUrl, gifUrl);
    }

    /**
     * The picture view's tag holds the last requested URL, so rebinding the same URL skips a
     * reload and an empty URL leaves the view untouched. onGiftImageLoaded fires on both success
     * and error.
     */
    public void loadGiftPic(@NonNull V holder, GiftModel giftModel, String picUrl) {
        if (StringUtils.isNotEmpty(picUrl)) {
            if (!picUrl.equals(holder.pictureView.getTag())) {
                holder.pictureView.setTag(picUrl);
                ImgLoadUtils.displayWithSizeAndCallback(picUrl, holder.pictureView,
                        R.drawable.img_gift_default, R.drawable.img_gift_default,
                        new EmptyImageListener() {

                            @Override
                            public void onLoadError(String imageUri, View view, Throwable th) {
                                onGiftImageLoaded(holder, giftModel);
                            }

                            @Override
                            public void onLoadComplete(String s, View view, Bitmap bitmap) {
                                onGiftImageLoaded(holder, giftModel);
                            }
                        });
            }
        }
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    public void onGiftImageLoaded(V holder, GiftModel giftModel) {}

    public void reportGiftClick(@NonNull GiftModel gift) {
        // The status value is 2 in landscape and 1 in portrait.
        GiftUtils.trackClickWithParams("clk_new_1_15_12",
                ReportInfo.create().put("item_id", gift.SALE_ID)
                        .put("item_name", gift.NAME)
                        .put("tab_name", GiftTabStore.getTabName(tabType))
                        .put("item_price", gift.PRICE),
                ReportInfo.create().put("status", DeviceInfo.isLandscapeOrientation2(recyclerView.getContext()) ? 2 : 1),
                "点击");
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * The unchecked cast requires every holder in this RecyclerView to be of type V; a lookup
     * exception is logged and yields null, as does a position that is not laid out.
     */
    public V getViewHolderAt(int position) {
        try {
            return (V) recyclerView.findViewHolderForAdapterPosition(position);
        } catch (Exception e) {
            Logger.error(TAG, "findViewHolder " + position + " error: " + e);
            return null;
        }
    }

    public int getPage() {
        return page;
    }

    public int getCategoryTab() {
        return categoryTab;
    }

    public GiftSelectedInfo getSelectedInfo() {
        return selectedInfo;
    }

    @NonNull
    public LifecycleProvider getLifecycle() {
        return lifecycleProvider;
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @NonNull
    public SvgaRxLoader getSvgaLoader() {
        return svgaLoader;
    }

    @NonNull
    public SelectGiftEffectAnimator<V> getSelectEffectHelper() {
        return selectEffectHelper;
    }

    public boolean isTabOne() {
        return tabType == 1;
    }

    /**
     * giftModel must be non-null since its SALE_ID is read. Tab 0 and tabs other than 1 require
     * category, page, position and SALE_ID all to match. Tab 1 matches on SALE_ID alone and
     * rewrites the stored selection to this cell, so the selection follows the gift. Example:
     * selection SALE_ID 7 at page 0, pos 2; tab 1 asked about pos 4 on page 1 with SALE_ID 7
     * returns true and stores page 1, pos 4.
     */
    public boolean isGiftSelected(int pos, GiftModel giftModel) {
        if (selectedInfo != null && selectedInfo.giftModel != null) {
            if (tabType == 0) {
                return selectedInfo.selectedCategoryTab == categoryTab
                        && selectedInfo.selectedPage == page
                        && selectedInfo.selectedPos == pos
                        && selectedInfo.giftModel.SALE_ID == giftModel.SALE_ID;
            } else if (isTabOne()) {
                if (selectedInfo.giftModel.SALE_ID == giftModel.SALE_ID) {
                    selectedInfo.selectedTab = tabType;
                    selectedInfo.selectedPage = page;
                    selectedInfo.selectedCategoryTab = categoryTab;
                    selectedInfo.selectedPos = pos;
                    return true;
                }
            } else {
                return selectedInfo.selectedPage == page
                        && selectedInfo.selectedCategoryTab == categoryTab
                        && selectedInfo.selectedPos == pos
                        && selectedInfo.giftModel.SALE_ID == giftModel.SALE_ID;
            }
        }

        return false;
    }

    public void trackSelectedGift(@NonNull GiftSelectedInfo selectedInfo) {
        boolean isGiftCar = selectedInfo.giftModel != null && selectedInfo.giftModel.carParamInfo != null;
        // A gift with car parameters asks for a refresh in the posted shelf event.
        GiftShelfEvent.forData(selectedInfo).withRefresh(isGiftCar).post3();
    }

    public void onSelectedGift(@NonNull GiftModel gift, @NonNull V holder, int pos) {
        GiftSelectedInfo info = new GiftSelectedInfo(tabType, categoryTab, page, pos, gift);
        // Computed before applySelectedInfo replaces selectedInfo, so tracking fires only on a
        // real change; reselecting the same gift rebinds but posts no event.
        boolean sameGift = selectedInfo != null && selectedInfo.isSameSelectedGift(info);
        applySelectedInfo(holder, info, true);
        if (!sameGift) {
            trackSelectedGift(info);
        }
        Logger.info(TAG, "onSelectedGift tab:%s, category:%s, page:%s, position:%s, name:%s",
                new Object[]{tabType, categoryTab, page, pos,
                        selectedInfo != null ? selectedInfo.giftModel.NAME : ""});
    }

    public void applySelectedInfo(V holder, GiftSelectedInfo info, boolean selected) {
        // 只处理属于当前tab的选中信息
        if (info != null && info.selectedTab == tabType) {
            refreshPreviousSelection(info);
            bindSelectedItem(holder, info, selected);
            this.selectedInfo = info;
        }
    }

    /**
     * Stops and hides the SVGA, hides the GIF and resets the select effect, leaving the static
     * picture as the only content.
     */
    public void hideGiftLoading(@NonNull V holder) {
        holder.svgaView.setVisibility(View.GONE);
        holder.svgaView.stopAnimation(true);
        holder.gifView.setVisibility(View.GONE);
        selectEffectHelper.reset(holder);
    }

    public void setSelectedInfo(GiftSelectedInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    @Nullable
    public CydeLia getCydeLia() {
        return cydeLia;
    }

    public int getTabType() {
        return tabType;
    }

    @NonNull
    public ArrayList<GiftModel> getGiftList() {
        return gifts;
    }

    public void release() {}

    /**
     * Copies the given list into the adapter's own, so later changes to the caller's list do not
     * reach it; the whole list is redrawn.
     */
    public void setData(@NonNull ArrayList<GiftModel> gifts, int page, GiftSelectedInfo selectedGiftInfo) {
        this.page = page;
        this.selectedInfo = selectedGiftInfo;

        this.gifts.clear();
        this.gifts.addAll(gifts);

        notifyDataSetChanged();
    }

    /**
     * Replaces the gifts but keeps page and selection.
     */
    public void setGifts(ArrayList<GiftModel> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public void reportGiftShown(boolean isClick, GiftModel gift, int pos) {
        if (!isClick) {return;}

        // Absolute index across pages. Example: grid span 4, page 2, pos 1 gives 1 + 2 * 4 = 9.
        int index = pos + page * GiftUtils.getGridSpan();
        GiftUtils.trackGiftSelect(GiftTabStore.getTabName(tabType), gift, index,
                DeviceInfo.isLandscapeOrientation2(recyclerView.getContext()), 1);
        onSaleIdChanged(gift.SALE_ID);
    }

    public void onSaleIdChanged(int saleId) {}

    /**
     * 选中礼物后执行的操作
     */
    public abstract void bindSelectedItem(V holder, GiftSelectedInfo info, boolean selected);

    /**
     * Views are looked up by id once at construction; a missing id leaves its field null.
     */
    public abstract static class GiftItemViewHolder extends RecyclerView.ViewHolder
            implements ThemeChangeListener {
        public ConstraintLayout container;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView pictureView;
        public GifImageView gifView;
        public SVGAImageView svgaView;
        public View bottomView;

        /**
         * When true, onThemeChanged leaves the subtitle colour as it is.
         */
        public boolean skipSecondaryTint;

        public GiftItemViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.gift_container);
            titleView = itemView.findViewById(R.id.name);
            subtitleView = itemView.findViewById(R.id.price);
            pictureView = itemView.findViewById(R.id.gift_img);
            gifView = itemView.findViewById(R.id.gif);
            svgaView = itemView.findViewById(R.id.svga);
            bottomView = itemView.findViewById(R.id.bottom);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            // A null theme changes nothing. The subtitle takes the highlighted colour while the
            // container is selected, so this must run after the selected state is set.
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(titleView, theme.common.mainTxtColor);
                if (!skipSecondaryTint) {
                    CydeLiaHelper.setTextAndHintColor(subtitleView, container.isSelected() ? theme.bottom.secondaryAnnTxtColor
                            : theme.bottom.secondaryTxtColor);
                }
            }
        }
    }

    @Override
    public Object getItem(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            return gifts.get(pos);
        }
        return null;
    }

    public void onItemBound(@Nullable V holder, @Nullable GiftModel gift, int pos) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public void showGiftDetailPopup(GiftModel gift) {
        // Only tab 0 shows the detail popup. The cell must be laid out and its visible rect must
        // not start at negative coordinates, so cells cut off at the top or left get none;
        // selectedInfo changes only when a new popup is shown.
        if (tabType != 0) {
            return;
        }

        int pos = findGiftPosition(gift);
        if (pos > -1) {
            RecyclerView.ViewHolder holder = getViewHolderAt(pos);
            if (holder != null) {
                Rect rect = new Rect();
                holder.itemView.getGlobalVisibleRect(rect);
                if (rect.left < 0 || rect.top < 0) {
                    return;
                }
                GiftSelectedInfo info = new GiftSelectedInfo(tabType, categoryTab, page, pos, gift);
                if (!DetailInfoPopWinManager.getInstance().isDetailPopWinShowing(gift)) {
                    DetailInfoPopWinManager.getInstance().showGiftDetailPopWin(holder.itemView, gift);
                    selectedInfo = info;
                }
            }
        }
    }

    public void toggleDetailPopup(GiftSelectedInfo info) {
        // Tabs 0 and 1 toggle their detail or preview popup, tab 2 always shows the prop popup;
        // other tabs, negative positions and cells not laid out do nothing.
        if (info.selectedPos >= 0) {
            RecyclerView.ViewHolder holder = getViewHolderAt(info.selectedPos);
            if (holder != null) {
                switch (tabType) {
                    case 0:
                        if (DetailInfoPopWinManager.getInstance().isDetailPopWinShowing(info.giftModel)) {
                            DetailInfoPopWinManager.getInstance().dismissTopPopWin();
                        } else {
                            DetailInfoPopWinManager.getInstance().showGiftDetailPopWin(holder.itemView, info.giftModel);
                        }
                        break;
                    case 1:
                        if (DetailInfoPopWinManager.getInstance().isPreviewPopWinShowing(info.giftModel)) {
                            DetailInfoPopWinManager.getInstance().dismissTopPopWin();
                        } else {
                            DetailInfoPopWinManager.getInstance().showGiftPreviewPopWin(holder.itemView, info.giftModel);
                        }
                        break;
                    case 2:
                        DetailInfoPopWinManager.getInstance().showPropPopWin(info.giftModel);
                        break;
                }
            }
        }
    }
}
