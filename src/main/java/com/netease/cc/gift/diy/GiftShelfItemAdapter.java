/*
 * Binds a list of GiftModel entries into fixed-size RecyclerView cells and keeps one of them drawn
 * as selected. The adapter holds its own copy of the gifts and the current GiftSelectedInfo.
 * During binding, syncSelection decides which cell is selected. On a click, selectGift first
 * restores the previously selected cell through clearPreviousSelection, then highlights the new
 * one through applySelection, and only then stores the new info. A selected cell tries an SVGA
 * animation, then a downloaded GIF or bitmap file, then GifUtil, while unselected cells show the
 * static picture; theme colours are reapplied after each state change.
 */
package com.netease.cc.gift.diy;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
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

import com.netease.cc.activity.channel.common.model.GiftExpireInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.RoomPacketEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gif.GifUtil;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.newgift.NewGiftManager;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.common.GiftSkinHelper;
import app.common.HtmlUtil;

import app.gift.di.GiftShelfEvent;

import app.imageload.EmptyImageListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.gift5.GiftLimitManager;

import app.room.ui.ItemSource;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import gift.price.GiftPriceUtil;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import app.gift.model.GiftTracker;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

/**
 * Also serves as an ItemSource, so callers can look up a gift by index through getItem.
 */
public class GiftShelfItemAdapter extends RecyclerView.Adapter<GiftShelfItemAdapter.GiftViewHolder> implements ItemSource {

    private static final String TAG = "GiftShelfItemAdapter";

    private static final String GIF_TYPE = "gif";

    /**
     * Compared with tabType in isListTab; when they match, cells show expire text and a count
     * instead of a price, and onThemeChanged leaves the tag text colour alone.
     */
    private static final int VIEW_TYPE_LIST = 1;

    private final RecyclerView recyclerView;

    private final int tabType;

    private final int categoryTab;

    /**
     * Page this adapter currently shows, set only by setGiftsWithSelection; it is compared with
     * GiftSelectedInfo.selectedPage so that a selection made on another page is not drawn here.
     */
    private int selectedPage;

    /**
     * Owned by the adapter: both setters clear it and copy the caller's items in, so later edits
     * to the caller's list are not seen until the next set call.
     */
    private final ArrayList<GiftModel> gifts = new ArrayList<>();

    /**
     * Selection last stored by selectGift or setGiftsWithSelection. It may describe a gift on
     * another page or category, so those fields are checked before its position is used.
     */
    private GiftSelectedInfo selectedInfo;

    /**
     * One animation is shared by all cells; starting a new one cancels the running one, so at most
     * one cell pulses at a time.
     */
    private ScaleAnimation redPacketAnimation;

    /**
     * Tips bound to cells on attach or selection; release cancels all of them.
     */
    private final GiftHoverTips longPressTips = new GiftHoverTips();

    /**
     * 展示策略类
     */
    private final GiftDiyItemStateCallback itemHelper;

    /**
     * 房间主题
     **/
    @Nullable
    private final CydeLia cydeLia;

    /**
     * SVGA object loader
     */
    private final SvgaRxLoader svgaLoader;

    /**
     * The theme is read once and kept in a final field, so this instance keeps the theme it was
     * built with. name only reaches GiftDiyItemAnimator, which receives the per-cell state
     * callbacks.
     */
    public GiftShelfItemAdapter(RecyclerView recyclerView, int tabType, int categoryTab, String name) {
        svgaLoader = SvgaImageUtil.createLoader(AppContext2.getApplication());
        this.recyclerView = recyclerView;
        this.tabType = tabType;
        this.categoryTab = categoryTab;
        cydeLia = ChannelDataController.getCydeLia();
        itemHelper = new GiftDiyItemAnimator(name);
    }

    /**
     * 判断点击的礼物与选中的礼物进行比较 相同则返回，不相同则进行下一步
     * 判断选中的礼物属于哪一个控件 并获取到相应的控件 对该控件的布局进行修改
     */
    private void clearPreviousSelection(GiftSelectedInfo selectedInfo) {
        // There is nothing to restore when no gift was stored before, when the new selection is
        // the same gift (applySelection then toggles the popup instead), or when the new info has
        // no model.
        if (this.selectedInfo == null || this.selectedInfo.isSameSelectedGift(selectedInfo)
                || selectedInfo.giftModel == null) {
            return;
        }

        // Both category tab and page must match, otherwise the stored position does not index this
        // adapter's current gifts.
        if (categoryTab != this.selectedInfo.selectedCategoryTab || selectedPage != this.selectedInfo.selectedPage) {
            // not on the same page
            return;
        }

        // 处在选中状态的item恢复默认
        final int position = this.selectedInfo.selectedPos;
        // Guards against a stored position that no longer fits after the gift list shrank.
        if (position < 0 || position >= gifts.size()) {
            return;
        }

        // The popup manager is told about the removal before the holder lookup, so it is notified
        // even when the old cell is off screen and has no holder.
        DetailInfoPopWinManager.getInstance().onGiftRemoved(this.selectedInfo.giftModel);
        GiftViewHolder holder = findViewHolder(position);
        GiftModel model = gifts.get(position);
        // An off-screen cell has no holder; it is redrawn later by onBindViewHolder against the
        // new selection.
        if (holder == null || model == null) {
            return;
        }

        // The selected flag is cleared first so that the image binding and onThemeChanged below
        // treat the cell as unselected and pick the unselected text colour.
        holder.itemContainer.setSelected(false);
        bindTagPicture(holder, model);
        bindGiftImages(holder, model, false);
        itemHelper.onClearState(holder);
        holder.onThemeChanged(cydeLia);
    }

    /**
     * Without an SVGA url, the GIF path is used directly; otherwise the SVGA entity is fetched,
     * and any error falls back to the GIF url. The result arrives asynchronously, so the callback
     * checks itemContainer.isSelected() and plays the animation only if the cell is still selected
     * when it lands.
     */
    private void loadSvgaOrFallback(GiftViewHolder holder, final String sgvaUrl, final String gifUrl) {
        if (holder == null) {
            return;
        }
        if (StringUtils.isEmpty(sgvaUrl)) {
            loadGifImage(holder, gifUrl);
        } else {
            svgaLoader.loadFromUrl(sgvaUrl).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
                        @Override
                        public void onNext(@NonNull SVGAVideoEntity videoItem) {
                            if (holder.itemContainer.isSelected()) {
                                holder.svgaView.setVisibility(View.VISIBLE);
                                holder.svgaView.setImageDrawable(new SVGADrawable(videoItem));
                                holder.svgaView.startAnimation();
                                // INVISIBLE instead of GONE keeps the static image's space in the
                                // layout while the SVGA plays over it.
                                holder.giftImage.setVisibility(View.INVISIBLE);
                                holder.gifView.setVisibility(View.INVISIBLE);
                                itemHelper.onShowFooter(holder, true);
                            } else {
                                holder.giftImage.clearAnimation();
                                holder.giftImage.setVisibility(View.VISIBLE);
                                holder.gifView.setVisibility(View.GONE);
                                holder.svgaView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadGifImage(holder, gifUrl);
                        }
                    });
        }
    }

    /**
     * Blank urls are ignored, and the cell keeps its static picture. The file is downloaded off
     * the main thread and applied on it; a download error is logged and handed to retryGifLoad,
     * which loads through GifUtil instead.
     */
    private void loadGifImage(final GiftViewHolder holder, final String gifUrl) {
        if (holder == null || StringUtils.isBlank(gifUrl)) {
            return;
        }
        BaseImgUtils.downloadObservable(gifUrl)
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                    @Override
                    public void onNext(@NonNull Pair<String, File> bitmapPair) {
                        applyImageFile(holder, bitmapPair.second, gifUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.debug(TAG, "load gift gif error url=" + gifUrl);
                        retryGifLoad(holder, gifUrl);
                    }
                });
    }

    /**
     * withGif true means the cell is being drawn selected and should animate. The model's picture,
     * SVGA and GIF urls are replaced as a set by the skin resource when a skin exists for SALE_ID,
     * is not expired, has a resource, and skins are switched on. Any skin url that is empty then
     * replaces a non-empty model url.
     */
    private void bindGiftImages(GiftViewHolder holder, GiftModel model, boolean withGif) {
        if (holder == null || model == null) {
            return;
        }
        holder.giftImage.setVisibility(View.VISIBLE);
        String picUrl = model.PIC_URL;
        String svgaUrl = model.SVGA_URL;
        String gifUrl = model.GIF_URL;

        GiftSkinInfoModel.GiftSkinInfo skinInfo = GiftSkinHelper.getInstance().getGiftSkinInfo(model.SALE_ID);
        if (skinInfo != null && !skinInfo.isExpired() && skinInfo.resource != null && GiftSkinHelper.getInstance().isGiftSkinOpen()) {
            // display skin res
            picUrl = skinInfo.resource.pic;
            svgaUrl = skinInfo.resource.icon_svga;
            gifUrl = skinInfo.resource.icon_gif;
        }

        bindImageUrls(holder, model, withGif, picUrl, svgaUrl, gifUrl);
    }

    private void bindImageUrls(@NonNull final GiftViewHolder holder, final GiftModel model, boolean withGif, final String picUrl,
                               final String svgaUrl, final String gifUrl) {
        // The picture url is kept in the image view's tag so that rebinding the same url does not
        // reload it. Both a finished and a failed load start the red packet pulse, which returns
        // at once for non-gold packets.
        if (StringUtils.isNotEmpty(picUrl) && !picUrl.equals(holder.giftImage.getTag())) {
            holder.giftImage.setTag(picUrl);
            // load picture
            ImgLoadUtils.displayWithSizeAndCallback(
                    picUrl,
                    holder.giftImage,
                    R.drawable.gift_default, R.drawable.gift_default,
                    new EmptyImageListener() {
                        @Override
                        public void onLoadError(String imageUri, View view, Throwable failReason) {
                            playRedPacketAnimation(holder, model);
                        }

                        @Override
                        public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                            playRedPacketAnimation(holder, model);
                        }
                    }
            );
        }

        if (withGif) {
            // With neither animated url, the helper is told the gift is selected without
            // animation; loadSvgaOrFallback then reaches loadGifImage, which returns on the blank
            // url.
            if (StringUtils.isEmpty(svgaUrl) && StringUtils.isEmpty(gifUrl)) {
                itemHelper.onSelectGift(holder, true);
            }
            loadSvgaOrFallback(holder, svgaUrl, gifUrl);
        } else {
            // Unselected cells hide both animated views and stop the SVGA before the helper
            // restores the default look.
            holder.svgaView.setVisibility(View.GONE);
            holder.svgaView.stopAnimation(true);
            holder.gifView.setVisibility(View.GONE);
            itemHelper.onRestoreDefault(holder);
        }
    }

    /**
     * Packet entries are always drawn with the static picture and no animation; a null tagName or
     * NAME becomes an empty string before HTML parsing.
     */
    private void bindPacketItem(GiftViewHolder holder, GiftModel model) {
        if (holder == null || model == null) {
            return;
        }

        holder.itemView.setSelected(false);
        bindGiftImages(holder, model, false);
        if (holder.tagNameText != null) {
            String tagName = model.tagName != null ? model.tagName : "";
            holder.tagNameText.setText(HtmlUtil.fromHtml(tagName));
        }
        if (holder.nameText != null) {
            String gNmae = model.NAME != null ? model.NAME : "";
            holder.nameText.setText(HtmlUtil.fromHtml(gNmae));
        }
    }

    /**
     * Fallback route for animated images, used after a failed download or a missing file. A loaded
     * drawable goes through applyGifDrawable, which checks that the cell still carries the
     * selected gift; errors are only logged.
     */
    private void retryGifLoad(GiftViewHolder holder, String gifUrl) {
        GifUtil.loadGif(
                holder.gifView, gifUrl, false, true,
                new GifUtil.LoadListener() {
                    @Override
                    public void onError(Exception e) {
                        Logger.error("displayGiftGif error", e);
                    }

                    @Override
                    public void onLoaded(GifDrawable gifDrawable, File file, String s) {
                        applyGifDrawable(holder, gifDrawable);
                    }
                }, null);
    }

    /**
     * Returns null when no holder is bound at that position; any exception from the lookup or the
     * cast is logged and also turned into null, so callers only need a null check.
     */
    private GiftViewHolder findViewHolder(final int adapterPosition) {
        try {
            return (GiftViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        } catch (Exception e) {
            Logger.error(TAG, "findViewHolder " + adapterPosition + " error: " + e);
            return null;
        }
    }

    private boolean isListTab() {
        return tabType == VIEW_TYPE_LIST;
    }

    /**
     * Decides at bind time whether the cell at position is the selected one. When it is, the
     * stored selection is rewritten to this adapter's category, page and position so later clears
     * find it here. Matching is by SALE_ID and happens only when tabType is 3; other tabs return
     * false, so a rebind there draws every cell unselected. Example: the selected SALE_ID moves
     * from position 5 to 2 after a refresh; binding position 2 sets selectedPos to 2. If two cells
     * share the SALE_ID, the one bound last owns selectedPos.
     */
    private boolean syncSelection(final int position, GiftModel model) {
        if (selectedInfo == null || selectedInfo.giftModel == null) {
            return false;
        }

        if (tabType != 3 || selectedInfo.giftModel.SALE_ID != model.SALE_ID) {
            return false;
        }

        selectedInfo.selectedCategoryTab = categoryTab;
        selectedInfo.selectedPage = selectedPage;
        selectedInfo.selectedPos = position;
        return true;
    }

    private void onGiftClicked(final GiftViewHolder holder, final GiftModel model, final int position, View view) {
        // Uses the holder's live adapter position rather than the bound position, since items may
        // have moved since binding. selectGift always stores this info, because its tab is this
        // adapter's tabType, so the log below reads the new gift's name.
        GiftSelectedInfo giftSelectedInfo = new GiftSelectedInfo(tabType, categoryTab, selectedPage, holder.getAdapterPosition(), model);
        selectGift(holder, giftSelectedInfo, true);

        // The event is posted after the local selection is applied, so listeners see this adapter
        // already updated.
        GiftShelfEvent.forData(giftSelectedInfo).post3();
        Logger.info(TAG,
                "onSelectedGift tab:%s, category:%s, page:%s, position:%s, name:%s", tabType, categoryTab, selectedPage, position, selectedInfo.giftModel.NAME);
    }

    /**
     * Runs only for gold packets when the config allows it. The pulse scales the static image from
     * 1.0 to 1.2 about its centre in 300 ms legs with REVERSE mode. A repeat count of 3 gives four
     * legs (grow, shrink, grow, shrink), about 1200 ms in total, ending at normal size.
     */
    private void playRedPacketAnimation(GiftViewHolder holder, GiftModel model) {
        if (!RoomPacketEvent.isGoldPacket(model.packetType) || !GiftConfig.getNeedShowRedPacketAnimation()) {
            return;
        }

        if (redPacketAnimation != null) {
            redPacketAnimation.cancel();
        }
        redPacketAnimation = new ScaleAnimation(
                1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        redPacketAnimation.setDuration(300);
        redPacketAnimation.setInterpolator(new LinearInterpolator());
        redPacketAnimation.setRepeatMode(Animation.REVERSE);
        redPacketAnimation.setRepeatCount(3);
        holder.giftImage.startAnimation(redPacketAnimation);
    }

    /**
     * Returns before any drawing or event when nothing was stored before, the page differs, or the
     * position is negative. this.selectedInfo still holds the previous selection here, so a second
     * click on the same gift toggles the popup instead of highlighting again.
     */
    private void applySelection(GiftViewHolder holder, GiftSelectedInfo selectedInfo, boolean clicked) {
        GiftModel giftModel = selectedInfo.giftModel;
        final int position = selectedInfo.selectedPos;
        if (this.selectedInfo == null || selectedPage != selectedInfo.selectedPage || position < 0) {
            // 已经切换page了
            return;
        }

        // 对该控件的布局进行修改
        if (this.selectedInfo.isSameSelectedGift(selectedInfo)) {
            // 相同礼物
            showDetailPopup(selectedInfo);
        } else {
            // The cell to highlight is looked up by the new position. The holder passed in is used
            // only for the voice gift tip.
            GiftViewHolder selectedHolder = findViewHolder(position);
            // 选中礼物
            if (selectedHolder != null) {
                selectedHolder.itemContainer.setSelected(true);
                selectedHolder.tagImage.setVisibility(View.GONE);
                UiTools.setViewVisibility(selectedHolder.priceText, View.GONE);
                bindGiftImages(selectedHolder, giftModel, true);
                itemHelper.onResetState(selectedHolder, true);
                if (giftModel.isVoiceGift() && holder != null) {
                    longPressTips.bindSecondaryTip(holder, giftModel);
                }
                selectedHolder.onThemeChanged(cydeLia);
            }
        }

        // notify and track the selected gift
        GiftDiyEvent.DISPATCHER.post(giftModel);
        if (giftModel != null) {
            GiftTracker.trackGiftSelect(giftModel.NAME, String.valueOf(giftModel.SALE_ID));
        }
    }

    /**
     * Hides the tag image and price first, so a recycled cell does not keep the previous gift's
     * badge. The price is then shown only for atmosphere gifts that GiftLimitManager allows.
     * Otherwise, the model loads its own tag picture, and noble gifts overwrite it with the noble
     * icon. holder must not be null.
     */
    private void bindTagPicture(GiftViewHolder holder, GiftModel model) {
        if (model == null) {
            return;
        }
        holder.tagImage.setVisibility(View.GONE);
        UiTools.setViewVisibility(holder.priceText, View.GONE);
        if (model.isAtmosphereGift() && GiftLimitManager.getInstance().isAtmosphereAllowed(model)) {
            UiTools.setViewVisibility(holder.priceText, View.VISIBLE);
        } else {
            model.loadGiftTagPicture(holder.tagImage);
            if (model.isNobleGift()) {
                UiTools.loadImageByRes(holder.tagImage, R.drawable.icon_noble_tag);
                holder.tagImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Anchored on the selected cell's view. Tabs 0 and 3 toggle the detail popup, tab 1 toggles
     * the preview popup, tab 2 always shows the prop popup without toggling, and other tabs do
     * nothing.
     */
    private void showDetailPopup(GiftSelectedInfo selectedInfo) {
        int position = selectedInfo.selectedPos;
        if (position < 0) {
            return;
        }

        RecyclerView.ViewHolder holder = findViewHolder(position);
        if (holder == null) {
            return;
        }
        switch (tabType) {
            case 0:
            case 3:
                if (DetailInfoPopWinManager.getInstance().isDetailPopWinShowing(selectedInfo.giftModel)) {
                    DetailInfoPopWinManager.getInstance().dismissTopPopWin();
                } else {
                    DetailInfoPopWinManager.getInstance().showGiftDetailPopWin(holder.itemView, selectedInfo.giftModel);
                }
                break;
            case 1:
                if (DetailInfoPopWinManager.getInstance().isPreviewPopWinShowing(selectedInfo.giftModel)) {
                    DetailInfoPopWinManager.getInstance().dismissTopPopWin();
                } else {
                    DetailInfoPopWinManager.getInstance().showGiftPreviewPopWin(holder.itemView, selectedInfo.giftModel);
                }
                break;
            case 2:
                DetailInfoPopWinManager.getInstance().showPropPopWin(selectedInfo.giftModel);
                break;
            default:
                break;
        }
    }

    /**
     * A null file means nothing usable was downloaded, so GifUtil is tried instead. Otherwise, the
     * gif view is hidden first and shown again only if the cell's tag SALE_ID still equals the
     * selected gift's, since the download can finish after the selection changed or the holder was
     * rebound. GIF files become a GifDrawable and other types a bitmap; an unknown type or a read
     * error leaves the gif view hidden.
     */
    private void applyImageFile(GiftViewHolder holder, File file, final String resUrl) {
        if (holder == null) {
            return;
        }

        if (file == null) {
            this.retryGifLoad(holder, resUrl);
        } else {
            try {
                holder.gifView.setVisibility(View.GONE);
                String ext = ImageUtil.getImageType(file);
                boolean isSameGift = holder.itemView.getTag() != null && (selectedInfo != null
                        && selectedInfo.giftModel != null
                        && (Integer) holder.itemView.getTag() == selectedInfo.giftModel.SALE_ID);

                if (isSameGift && ext != null) {
                    if (ext.equals(GIF_TYPE)) {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        holder.gifView.setImageDrawable(gifDrawable);
                    } else {
                        holder.gifView.setImageBitmap(ImageUtil.loadFromFile(file));
                    }
                    holder.gifView.setVisibility(View.VISIBLE);
                    holder.giftImage.setVisibility(View.INVISIBLE);

                    itemHelper.onShowHeader(holder, true);
                }
            } catch (IOException e1) {
                Logger.error(TAG, e1.toString());
            }
        }
    }

    /**
     * Same stale-result check as applyImageFile for drawables loaded through GifUtil: hidden
     * first, and shown over the static image only while the cell still carries the selected gift's
     * SALE_ID.
     */
    private void applyGifDrawable(GiftViewHolder holder, final GifDrawable gifDrawable) {
        if (holder == null) {
            return;
        }

        holder.gifView.setVisibility(View.GONE);
        boolean isSameGift = holder.itemView.getTag() != null && (selectedInfo != null && selectedInfo.giftModel != null
                && (Integer) holder.itemView.getTag() == selectedInfo.giftModel.SALE_ID);

        if (isSameGift) {
            holder.gifView.setImageDrawable(gifDrawable);
            holder.gifView.setVisibility(View.VISIBLE);
            holder.giftImage.setVisibility(View.INVISIBLE);
            itemHelper.onShowHeader(holder, true);
        }
    }

    @Override
    public void onViewRecycled(@NonNull GiftViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Stops the shared red packet animation and every tip bound through longPressTips; the gift
     * list and the selection are left unchanged.
     */
    public void release() {
        if (this.redPacketAnimation != null) {
            redPacketAnimation.cancel();
        }

        longPressTips.cancelAll();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot, not a gift.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        GiftModel model = gifts.get(position);
        // May also rewrite selectedInfo's page and position as a side effect.
        boolean isSelected = syncSelection(position, model);
        holder.itemContainer.setSelected(isSelected);
        holder.listMode = isListTab();

        if (isSelected) {
            holder.tagImage.setVisibility(View.GONE);
            UiTools.setViewVisibility(holder.priceText, View.GONE);
            itemHelper.onResetState(holder, false);
            if (model.isVoiceGift()) {
                this.longPressTips.bindSecondaryTip(holder, model);
            }
        } else {
            bindTagPicture(holder, model);
            itemHelper.onClearState(holder);
        }

        // Packet entries are drawn by bindPacketItem, which always draws the static picture
        // without animation.
        if (model != null && RoomPacketEvent.isPacketType(model.packetType)) {
            // handle hongbo and packet
            this.bindPacketItem(holder, model);
        } else {
            // This SALE_ID tag is what applyImageFile and applyGifDrawable compare with the
            // selection when an async image arrives.
            holder.itemView.setTag(model.SALE_ID);
            holder.nameText.setText(String.valueOf(model.NAME));
            if (isListTab()) {
                String timeText = "";
                // Only the first expire entry is used, and only when its expireTime is positive;
                // otherwise the text is cleared so a recycled cell shows nothing.
                if (CollectionUtils.isNotEmpty(model.expireTimeArray)) {
                    GiftExpireInfo exp = model.expireTimeArray.get(0);
                    if (exp != null && exp.expireTime > 0) {
                        timeText = GiftPriceUtil.getExpireText(exp.expireTime);
                    }
                }
                holder.tagNameText.setText(timeText);
                holder.tagNameText.setTextColor(ResHelper.getColor2(R.color.gift_expire_text));
                int number = model.cn;
                // The value is shown formatted when positive; otherwise countText is hidden.
                if (number > 0) {
                    holder.countText.setText(StringUtils.formatCount(number));
                    UiTools.setViewVisibility(holder.countText, View.VISIBLE);
                } else {
                    UiTools.setViewVisibility(holder.countText, View.GONE);
                }
            } else {
                holder.tagNameText.setText(GiftPriceUtil.getGiftPriceText(model));
                UiTools.setViewVisibility(holder.countText, View.GONE);
            }
            bindGiftImages(holder, model, isSelected);
        }
        // The bound position is captured only for logging; onGiftClicked takes the selection
        // position from the holder itself.
        holder.itemView.setOnClickListener(v -> {
            onGiftClicked(holder, model, position, v);
        });

        // Only tab 0 sets the badge; on other tabs it keeps the visibility it already has.
        if (tabType == 0) {
            if (NewGiftManager.getInstance().hasUnshownGift(model.SALE_ID)) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
        }
        holder.onThemeChanged(cydeLia);
        if (isSelected) {
            GiftDiyEvent.DISPATCHER.post(model);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls back to the full bind through the base class. Otherwise,
        // only the first payload is read and it must be an Integer: 1 refreshes just the tag image
        // and price against the current selection, leaving images and texts untouched, and any
        // other value does nothing.
        if (CollectionUtils.isNullOrEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            int refreshToCancelSelected = (Integer) payloads.get(0);
            if (refreshToCancelSelected == 1) {
                if (position < 0 || position >= gifts.size()) {
                    return;
                }
                final GiftModel model = gifts.get(position);
                boolean isSelected = syncSelection(position, model);
                if (isSelected) {
                    UiTools.setViewVisibility(holder.tagImage, View.GONE);
                    UiTools.setViewVisibility(holder.priceText, View.GONE);
                } else {
                    bindTagPicture(holder, model);
                }
            }
        }
    }

    @Override
    @NonNull
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the holder sets its own size.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_shelf, parent, false);
        return new GiftViewHolder(view);
    }

    /**
     * Ignores info for another tab. Both helpers compare against the previous selection, so info
     * is stored only after them. Storing it first would make every click look like a repeat:
     * nothing would be cleared and the popup would toggle.
     */
    public void selectGift(GiftViewHolder viewHolder, GiftSelectedInfo info, boolean clicked) {
        if (info == null || info.selectedTab != tabType) {
            return;
        }

        clearPreviousSelection(info);
        applySelection(viewHolder, info, clicked);
        selectedInfo = info;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GiftViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // 横屏下删除选中状态
        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity());
        // Reverts only cells that still show as selected but are not at selectedPos, since a
        // recycled view can keep the flag from an earlier bind.
        if (holder.itemContainer.isSelected() && isLandscape && selectedInfo != null
                && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && selectedInfo.selectedPos != holder.getAdapterPosition()) {
            GiftModel model = gifts.get(holder.getAdapterPosition());
            if (model != null) {
                holder.itemContainer.setSelected(false);
                bindTagPicture(holder, model);
                bindGiftImages(holder, model, false);
            }
        }

        // Runs on every attach; with NO_POSITION, gifts.get(-1) throws, and the catch logs the
        // exception and skips the tip.
        try {
            GiftModel model = gifts.get(holder.getAdapterPosition());
            longPressTips.bindHoverTip(holder, model);
        } catch (Exception e) {
            Logger.warn(TAG, "onViewAttachedToWindow setLongPressTips exception!", e);
        }
    }

    /**
     * Replaces the data but keeps selectedPage and selectedInfo, then redraws every cell.
     */
    public void setGifts(ArrayList<GiftModel> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public void setGiftsWithSelection(ArrayList<GiftModel> gifts, int page, GiftSelectedInfo selectedInfo) {
        // Page and selection are set before notifyDataSetChanged so that the rebind's
        // syncSelection works against them.
        this.selectedPage = page;
        this.selectedInfo = selectedInfo;
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    /**
     * Finds every child view once and sizes the cell from the current orientation at creation
     * time: a fixed width in landscape, and in portrait a quarter of the screen width after
     * removing the shelf padding on both sides. Example: a 1080 px screen with 24 px padding gives
     * (1080 - 48) / 4 = 258 px.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        /**
         * Set on each bind; when true, onThemeChanged leaves the tag text colour as the list bind
         * set it.
         */
        public boolean listMode;
        public ConstraintLayout itemContainer;
        public TextView nameText;
        public ImageView tagImage;
        public TextView priceText;
        public TextView tagNameText;
        public ImageView giftImage;
        public GifImageView gifView;
        public SVGAImageView svgaView;
        public View badgeView;
        public TextView countText;
        public TextView labelText;
        public TextView extraText;
        public View dividerView;
        public View squareView;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            nameText = itemView.findViewById(R.id.name_text);
            tagImage = itemView.findViewById(R.id.tag_image);
            priceText = itemView.findViewById(R.id.price_text);
            tagNameText = itemView.findViewById(R.id.tag_name_text);
            giftImage = itemView.findViewById(R.id.gift_image);
            gifView = itemView.findViewById(R.id.gif_view);
            svgaView = itemView.findViewById(R.id.svga_view);
            badgeView = itemView.findViewById(R.id.badge_view);
            countText = itemView.findViewById(R.id.count_text);
            labelText = itemView.findViewById(R.id.label_text);
            extraText = itemView.findViewById(R.id.extra_text);
            dividerView = itemView.findViewById(R.id.divider_view);
            squareView = itemView.findViewById(R.id.square_view);
            int width;
            int hight;
            if (DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity())) {
                hight = ResHelper.getDimensionPixelOffset2(R.dimen.gift_item_height);
                width = ResHelper.getDimensionPixelOffset2(R.dimen.gift_item_width_landscape);
            } else {
                width = (DeviceInfo.getScreenWidth(AppContext2.getTopActivity()) -
                        ResHelper.getDimensionPixelOffset2(R.dimen.gift_shelf_padding) * 2) / 4;
                hight = ResHelper.getDimensionPixelOffset2(R.dimen.gift_item_height);
            }

            ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(width, hight);
            itemView.setLayoutParams(params);
            if (squareView != null) {
                // The smaller side keeps the square background square, e.g. 258 by 300 gives 258
                // by 258.
                int size = Math.min(width, hight);
                squareView.getLayoutParams().width = size;
                squareView.getLayoutParams().height = size;
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            // With no theme, the layout's own colours stay. The tag text colour depends on the
            // selected flag, so callers set the flag before calling this.
            if (theme == null) {
                return;
            }
            CydeLiaHelper.setTextAndHintColor(nameText, theme.common.mainTxtColor);
            if (!listMode) {
                CydeLiaHelper.setTextAndHintColor(tagNameText, itemContainer.isSelected() ? theme.bottom.secondaryAnnTxtColor : theme.bottom.secondaryTxtColor);
            }
            CydeLiaHelper.setFillColorKeepStroke(countText, theme.bottom.giftNumBgColor);
            CydeLiaHelper.setBackgroundRes(squareView, theme.isDark() ? R.drawable.bg_gift_square_dark : R.drawable.bg_gift_square_light);
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes, negative ones included, give null instead of throwing.
        return index >= 0 && index < getItemCount() ? gifts.get(index) : null;
    }
}
