/*
 * Builds and shows a popup that describes one gift above the view that was tapped, with its image,
 * name, price, tips, tag, buy or noble button, and optional rows for rankings, bonus points, sale
 * rank, game entry, treasure-hunt entry, skin, link and luxury car. The constructor stores the
 * gift and ranking data, inflates the layout through bindViews, which fills every row and then
 * sizes the content, and registers on EventBus. show turns the anchor's on-screen rectangle into a
 * position and arrow side, then shows the window. Background GameRoomEvents and main-thread lock
 * events re-bind parts of the views while the window is open. dismiss unregisters from EventBus.
 */
package com.netease.cc.gift.detailpopwin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gift.luxurycar.dialog.LuxuryCarDialogFragment;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.model.LockGiftChangedEvent;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;

import cc.netease.com.componentgift.R;

import app.common.GiftSkinHelper;
import app.component.ServiceRegistry;
import feature.FeatureSwitch;
import app.gift5.GiftLimitManager;
import app.log3.TrackingIds;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.services.GamePluginService;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import executor.ThreadUtil;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import game.diamond.DiamondJifenPresenter;
import rank.GiftRankInfo;
import gift.othercontroller.SaleStateController;
import gift.price.GiftPriceUtil;
import webbrowser.WebBrowserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Popup for a single gift that also listens for theme changes. Its size is fixed during
 * construction, so show only positions the window and does not remeasure it.
 */
public class GiftDetailPopWindow extends PopupWindow implements ThemeChangeListener {

    /**
     * Callbacks to the host: a tap on the buy button sends the current gift, and a tap on the
     * bonus-points action asks for more detail.
     */
    public interface GiftDetailListener {

        void onGiftClick(GiftModel gift);

        void onMoreClick();
    }

    private static final String TAG = "GiftDetailInfoPopWin";

    /**
     * Arrow sizes in pixels. They are converted once, when the class loads, and are used to offset
     * both the window position and the arrow margin.
     */
    private static final int ARROW_WIDTH = DensityUtil.dpToPxApp(8.0f);

    private static final int ARROW_HEIGHT = DensityUtil.dpToPxApp(15.0f);

    /**
     * Extra height added under the measured content, so the window ends a little below the
     * container.
     */
    private static final int GAP_SMALL = DensityUtil.dpToPxApp(9.0f);

    /**
     * Vertical gap between the top of the anchor and the bottom of the window.
     */
    private static final int GAP_TINY = DensityUtil.dpToPxApp(4.0f);

    /**
     * Width used for the tag icon when a tag URL exists but no drawn tag width can be read from
     * the anchor.
     */
    private static final int TAG_ICON_WIDTH = DensityUtil.dpToPxApp(23.0f);

    /**
     * Values for arrowSide. computePopX picks one, and positionArrow and applyAnimationStyle read
     * it.
     */
    private static final int ARROW_RIGHT = 0;

    private static final int ARROW_CENTER = 1;

    private static final int ARROW_LEFT = 2;

    @Nullable
    private GiftDetailListener listener;

    private View anchorView;

    private View contentView;

    private LinearLayout popContainer;

    /**
     * Starts at 240dp. updateContentWidth can widen it for long tips or a long name and price
     * line, and it is later passed to setWidth.
     */
    private int contentWidth;

    /**
     * Set by measureContent to the container's measured height plus GAP_SMALL. computePopY and
     * setHeight use it.
     */
    private int contentHeight;

    private int arrowSide;

    /**
     * Left edge of the window in screen pixels from the last computePopX. positionArrow subtracts
     * it to turn the anchor centre into a position inside the window.
     */
    private int popX;

    private GiftModel gift;

    private boolean fromLive; // 从直播间点击，不显示购买礼物按钮

    private ImageView bgImage;

    private ImageView giftImage;

    private TextView nameText;

    private TextView priceText;

    private TextView tipsText;

    private TextView atmosphereText;

    private ImageView tagImage;

    // 礼物选项文案
    private TextView optionText;

    private View dividerLine;

    // 购买按钮
    private TextView buyButton;

    private RelativeLayout nobleLayout;

    // 链接信息
    private RelativeLayout linkLayout;

    private TextView linkDescText, linkText;

    // 游戏入口
    private TextView gameButton, countText;

    // 礼物皮肤
    private TextView skinText;

    private RelativeLayout skinLayout;

    private TextView saleText;

    private RelativeLayout saleLayout;

    // 寻宝入口
    private TextView xunbaoText;

    private RelativeLayout xunbaoLayout;

    private TextView nobleName;

    private TextView nobleValue;

    private CircleImageView nobleIcon;

    private RelativeLayout nobleRow;

    private TextView knightName;

    private TextView knightValue;

    private CircleImageView knightIcon;

    private RelativeLayout knightRow;

    private TextView jifenText;

    private RelativeLayout jifenLayout;

    private TextView jifenAction;

    private Context context;

    /**
     * Set only when showBonusTips parses at least three values. bindRankInfo shows the
     * bonus-points row only when this is true.
     */
    private boolean hasBonus = false;

    private ImageView nobleBadge;

    private ImageView knightBadge;

    /**
     * Divider views that onThemeChanged recolours. It is filled once, at the end of bindViews.
     */
    private List<View> dividers = new ArrayList<>();

    /**
     * noble, rankOne and rankThree all write to the first avatar row, and knight, rankTwo and
     * rankFour all write to the second. When several are set, the later one in bindGiftIcons wins.
     */
    private GiftRankInfo noble, knight, rankOne, rankTwo, rankThree, rankFour;

    // 礼物详情浮窗
    public GiftDetailPopWindow(Context context,
                               GiftModel gift,
                               GiftRankInfo noble,
                               GiftRankInfo knight,
                               GiftRankInfo one,
                               GiftRankInfo two,
                               GiftRankInfo three,
                               GiftRankInfo four,
                               boolean isFromLive,
                               View anchor) {
        // Both gift and fromLive must be assigned before bindViews, because every binding step
        // reads them.
        this.context = context;
        this.gift = gift;
        // Gives the window a non-null background made from an empty bitmap, so the window has a
        // background drawable even though nothing is drawn.
        setBackgroundDrawable(new BitmapDrawable(ResHelper.getResources2(), (Bitmap) null));
        this.noble = noble;
        this.knight = knight;
        rankOne = one;
        rankTwo = two;
        rankThree = three;
        rankFour = four;

        fromLive = isFromLive;
        anchorView = anchor;

        // Base width of 240dp. It must be set before bindViews, because updateContentWidth grows
        // it and measureContent measures at exactly this width.
        contentWidth = DensityUtil.dpToPx(context, 240.0f);
        //测量宽度时，依据礼物tips是否有多行，然后判断是否加宽
        bindViews();

        // The window stays subscribed until dismiss unregisters it, so events can refresh the
        // views the whole time it is open.
        EventBusRegisterUtil.register(this);
    }

    /**
     * Inflates the layout and runs the binding steps in an order that matters. showBonusTips sets
     * hasBonus before bindRankInfo reads it. bindGiftIcons finds the name views before
     * updateContentWidth limits their width. Width is settled before measureContent measures the
     * height, and dividers are collected last, once all views exist.
     */
    private void bindViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_gift_detail_pop_win, null);
        popContainer = contentView.findViewById(R.id.layout_pop_container);
        bgImage = contentView.findViewById(R.id.img_bg);
        giftImage = contentView.findViewById(R.id.img_gift);
        nameText = contentView.findViewById(R.id.tv_gift_name);
        priceText = contentView.findViewById(R.id.tv_gift_price);
        tipsText = contentView.findViewById(R.id.tv_gift_tips);
        atmosphereText = contentView.findViewById(R.id.tv_atmosphere);
        tagImage = contentView.findViewById(R.id.img_gift_tag);
        dividerLine = contentView.findViewById(R.id.divider_option);
        optionText = contentView.findViewById(R.id.tv_gift_option);
        buyButton = contentView.findViewById(R.id.btn_buy);
        nobleBadge = contentView.findViewById(R.id.img_noble_badge);
        knightBadge = contentView.findViewById(R.id.img_knight_badge);
        nobleLayout = contentView.findViewById(R.id.layout_game_entry);
        xunbaoLayout = contentView.findViewById(R.id.layout_xunbao);
        xunbaoText = contentView.findViewById(R.id.btn_xunbao);
        countText = contentView.findViewById(R.id.tv_game_count);
        gameButton = contentView.findViewById(R.id.btn_game);
        saleLayout = contentView.findViewById(R.id.layout_sale);
        saleText = contentView.findViewById(R.id.tv_sale);
        skinLayout = contentView.findViewById(R.id.layout_skin);
        skinText = contentView.findViewById(R.id.tv_skin);
        linkLayout = contentView.findViewById(R.id.layout_link);
        linkDescText = contentView.findViewById(R.id.tv_link_desc);
        linkText = contentView.findViewById(R.id.tv_link);
        // Hides the buy button first for live-room use, so the visibility checks below treat it as
        // hidden.
        if (fromLive) {
            buyButton.setVisibility(View.GONE);
        }
        if (gift != null) {
            loadGiftImage();
            nameText.setText(gift.NAME);
            priceText.setText(GiftPriceUtil.getGiftPriceText(gift));
            // A type 3 gift with bonus data gets the formatted bonus tip. Any other gift gets its
            // own tips text, turned into HTML after formatTips normalises the line breaks.
            if (hasBonusPoints(gift)) {
                showBonusTips(gift, tipsText);
            } else {
                tipsText.setText(Html.fromHtml(formatTips(gift.tips)));
            }
            optionText.setText(getOptionText(gift.options, gift.options_desc));

            // The buy button appears only when there is option text and the popup is not from the
            // live room.
            if (StringUtils.isNotEmpty(optionText.getText().toString()) && !fromLive) {
                buyButton.setVisibility(View.VISIBLE);
            }

            // The option line and its divider are hidden only when there is no option text and the
            // buy button is hidden. A visible buy button alone keeps the row, even with empty
            // text.
            if (StringUtils.isEmpty(optionText.getText().toString()) && buyButton.getVisibility() == View.GONE) {
                optionText.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            } else {
                optionText.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }

            // bindNobleEntry may later replace this listener for noble gifts.
            buyButton.setOnClickListener(GiftDetailPopWindow.this::onGiftClicked);

            updateTag();
            bindLink();
        }
        bindSaleTag();
        bindNobleEntry();
        bindXunbaoEntry();
        bindGiftIcons();
        bindRankInfo();
        bindSaleRank();
        bindSkinEntry();
        bindLuxuryEntry();
        updateContentWidth();
        measureContent();
        collectDividers(contentView);
    }

    /**
     * Finds the two avatar rows and fills them from the ranking objects. A row stays at its layout
     * visibility when none of its three sources is set.
     */
    private void bindGiftIcons() {
        if (contentView == null) {
            return;
        }

        nobleRow = contentView.findViewById(R.id.layout_noble_row);
        nobleIcon = contentView.findViewById(R.id.img_noble_avatar);
        nobleName = contentView.findViewById(R.id.tv_noble_name);
        nobleValue = contentView.findViewById(R.id.tv_noble_value);

        knightRow = contentView.findViewById(R.id.layout_knight_row);
        knightIcon = contentView.findViewById(R.id.img_knight_avatar);
        knightName = contentView.findViewById(R.id.tv_knight_name);
        knightValue = contentView.findViewById(R.id.tv_knight_value);

        if (noble != null) {
            nobleRow.setVisibility(View.VISIBLE);
            nobleIcon.setBorderColor(Color.TRANSPARENT);
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), nobleIcon, noble.avatarUrl, noble.avatarType,
                    R.drawable.default_avatar);
            nobleName.setText(noble.nickname);
            nobleValue.setText(ResHelper.getString4(R.string.text_rank_score, String.valueOf(noble.score)));
            nobleBadge.setImageResource(R.drawable.icon_noble_badge);
        }

        if (knight != null) {
            knightRow.setVisibility(View.VISIBLE);
            knightIcon.setBorderColor(Color.TRANSPARENT);
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), knightIcon, knight.avatarUrl, knight.avatarType,
                    R.drawable.default_avatar);
            knightName.setText(knight.nickname);
            knightValue.setText(ResHelper.getString4(R.string.text_rank_score, String.valueOf(knight.score)));
            knightBadge.setImageResource(R.drawable.icon_knight_badge);
        }

        // The ranking entries reuse the same views as noble and knight. For example, with both
        // noble and rankOne set, the first row ends up with rankOne's name, score and badge.
        if (rankOne != null) {
            nobleRow.setVisibility(View.VISIBLE);
            nobleIcon.setBorderColor(Color.TRANSPARENT);
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), nobleIcon, rankOne.avatarUrl, rankOne.avatarType,
                    R.drawable.default_avatar);
            nobleName.setText(rankOne.nickname);
            nobleValue.setText(ResHelper.getString4(R.string.text_rank_score, String.valueOf(rankOne.score)));
            nobleBadge.setImageResource(R.drawable.icon_rank_one_badge);
        }

        if (rankTwo != null) {
            knightRow.setVisibility(View.VISIBLE);
            knightIcon.setBorderColor(Color.TRANSPARENT);
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), knightIcon, rankTwo.avatarUrl, rankTwo.avatarType,
                    R.drawable.default_avatar);
            knightName.setText(rankTwo.nickname);
            // The second row uses a different score string resource from the first row.
            knightValue.setText(ResHelper.getString4(R.string.text_rank_score_second, String.valueOf(rankTwo.score)));
            knightBadge.setImageResource(R.drawable.icon_rank_two_badge);
        }

        if (rankThree != null) {
            nobleRow.setVisibility(View.VISIBLE);
            nobleIcon.setBorderColor(Color.TRANSPARENT);
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), nobleIcon, rankThree.avatarUrl, rankThree.avatarType,
                    R.drawable.default_avatar);
            nobleName.setText(rankThree.nickname);
            nobleValue.setText(ResHelper.getString4(R.string.text_rank_score, String.valueOf(rankThree.score)));
            nobleBadge.setImageResource(R.drawable.icon_rank_three_badge);
        }

        if (rankFour != null) {
            knightRow.setVisibility(View.VISIBLE);
            knightIcon.setBorderColor(Color.TRANSPARENT);
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), knightIcon, rankFour.avatarUrl, rankFour.avatarType,
                    R.drawable.default_avatar);
            knightName.setText(rankFour.nickname);
            knightValue.setText(ResHelper.getString4(R.string.text_rank_score_second, String.valueOf(rankFour.score)));
            knightBadge.setImageResource(R.drawable.icon_rank_two_badge);
        }
    }

    /**
     * Bonus tips apply only to gifts of type 3 that carry a non-empty bonusPoints string.
     */
    private boolean hasBonusPoints(GiftModel gift) {
        return gift != null && gift.type == 3 && StringUtils.isNotEmpty(gift.bonusPoints);
    }

    /**
     * Sends the gift to the listener when one is set. With no listener the tap does nothing.
     */
    private void onGiftClicked(View v) {
        if (listener != null) {
            listener.onGiftClick(gift);
        }
    }

    public void setListener(@Nullable GiftDetailListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新福利点信息
     */
    private void refreshJifen() {
        // jifenText is set only after bindRankInfo has shown the bonus row, so this does nothing
        // for other gifts. A missing presenter shows 0 points.
        if (jifenText != null) {
            DiamondJifenPresenter presenter = RoomController.getController(DiamondJifenPresenter.class);
            int cdPoint = presenter == null ? 0 : presenter.getJifenNum();
            jifenText.setText(ResHelper.getString4(R.string.text_jifen_count, cdPoint));
        }
    }

    /**
     * Runs after a skin-related event. It reloads the image, which may switch between skin and
     * default art, and updates the skin row, without remeasuring the window.
     */
    private void refreshGiftView() {
        loadGiftImage();
        bindSkinEntry();
    }

    /**
     * A null anchor is ignored. Order matters here: computePopY needs contentHeight from
     * bindViews, computePopX sets arrowSide and popX, and positionArrow and applyAnimationStyle
     * both read those values.
     */
    public void show(View anchor) {
        if (anchor == null) {
            return;
        }

        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        int yOffset = computePopY(anchorRect);
        popX = computePopX(anchorRect, anchor);
        positionArrow(anchor);

        setContentView(contentView);
        setWidth(contentWidth);
        setHeight(contentHeight);

        applyAnimationStyle();

        // Any exception from showAtLocation is logged rather than passed to the caller, so a
        // failed show leaves the window unshown.
        try {
            showAtLocation(anchor, Gravity.NO_GRAVITY, popX, yOffset);
        } catch (Exception e) {
            Logger.warnThrowable(TAG, e);
        }
    }

    /**
     * Chooses the entry and exit animation to match the arrow side. An unknown value falls back to
     * the centre animation.
     */
    private void applyAnimationStyle() {
        if (arrowSide == ARROW_RIGHT) {
            setAnimationStyle(R.style.anim_pop_right);
        } else if (arrowSide == ARROW_CENTER) {
            setAnimationStyle(R.style.anim_pop_center);
        } else if (arrowSide == ARROW_LEFT) {
            setAnimationStyle(R.style.anim_pop_left);
        } else {
            setAnimationStyle(R.style.anim_pop_center);
        }
    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss stops later events from touching views that are no
        // longer shown.
        EventBusRegisterUtil.unregister(this);

        super.dismiss();
    }

    /**
     * Events arrive on a background thread, so each handled case moves its view work onto the UI
     * thread. Case 113 refreshes bonus points only for type 3 gifts, 125 re-binds the sale rank,
     * 139 reloads the image and skin row, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameRoomEvent event) {
        switch (event.type) {
            case 113:
                if (gift != null && gift.type == 3) {
                    ThreadUtil.runOnUiThread(this::refreshJifen);
                }
                break;
            case 125:
                ThreadUtil.runOnUiThread(this::bindSaleRank);
                break;
            case 139:
                ThreadUtil.runOnUiThread(this::refreshGiftView);
                break;
            default:
                break;
        }
    }

    /**
     * Static accessor so the anonymous click listener in bindRankInfo can read the listener field.
     */
    private static GiftDetailListener getListener(GiftDetailPopWindow popWindow) {
        return popWindow.listener;
    }

    /**
     * Dismisses the popup first, then opens the luxury car dialog for this gift's SALE_ID with the
     * fixed argument 2, only when the top activity is a FragmentActivity.
     */
    private static void openLuxuryCar(GiftDetailPopWindow popWindow, View v) {

        popWindow.dismiss();
        if (AppContext2.getTopActivity() instanceof FragmentActivity) {
            LuxuryCarDialogFragment.showLuxuryCarDialog((FragmentActivity) AppContext2.getTopActivity(), popWindow.gift.SALE_ID, 2);
        }
    }

    /**
     * Buy-button handler for noble gifts. It passes the user's configured level to
     * FeatureSwitch.open.
     */
    private static void onNobleClick(View view) {
        FeatureSwitch.open(UserConfigAccessor.getVLevel());
    }

    /**
     * Posts GameRoomEvent 83, then asks the game plugin service about the xunbao plugin when that
     * service is registered.
     */
    private static void onXunbaoClick(View v) {
        EventBus.getDefault().post(new GameRoomEvent(83));
        GamePluginService plugin = ServiceRegistry.getService(GamePluginService.class);
        if (plugin != null) {
            plugin.hasPlugin("xunbao");
        }
    }

    /**
     * Posts the same GameRoomEvent 83 as the xunbao entry, clears the global service's dialogs,
     * and sends a click event.
     */
    private static void openGameEntry(GlobalService service, View v) {
        EventBus.getDefault().post(new GameRoomEvent(83));
        service.clearDialogs();
        BusinessUtil.sendClickEvent("clk_game_46_2");
    }

    /**
     * Opens the skin's web page through the global service. It does nothing when the service is
     * missing or web_url is empty.
     */
    private static void openSkinWeb(GiftSkinInfoModel.GiftSkinInfo info, View v) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            if (StringUtils.isNotEmpty(info.web_url)) {
                OpenWebModel webModel = new OpenWebModel();
                webModel.setUrl(info.web_url);
                service.handleResult(webModel);
            }
        }
    }

    /**
     * Shows either the atmosphere label or the tag image, never both. When the gift is not
     * restricted, noble gifts get a fixed noble tag and others let the gift load its own tag
     * picture. It is re-run on noble binding and on lock-change events.
     */
    private void updateTag() {
        if (gift == null) {
            return;
        }

        if (isAtmosphereRestricted(gift)) {
            UiTools.setViewVisibility(atmosphereText, View.VISIBLE);
            UiTools.setViewVisibility(tagImage, View.GONE);
        } else {
            UiTools.setViewVisibility(atmosphereText, View.GONE);
            if (gift.isNobleGift()) {
                tagImage.setVisibility(View.VISIBLE);
                UiTools.loadImageByRes(tagImage, R.drawable.icon_noble_tag);
            } else {
                gift.loadGiftTagPicture(tagImage);
            }
        }
    }

    /**
     * Java evaluates && before ||, so this is (atmosphere gift and allowed) or contained as a sale
     * item. The second test alone makes it true.
     */
    private boolean isAtmosphereRestricted(GiftModel gift) {
        return gift.isAtmosphereGift() && GiftLimitManager.getInstance().isAtmosphereAllowed(gift) ||
                GiftLimitManager.getInstance().containsSaleItem(gift);
    }

    /**
     * Expects a JSON array of at least three numbers, for example [10,20,40], which are formatted
     * into the bonus tip. optInt turns non-numeric items into 0. Fewer than three items, or bad
     * JSON (which is logged), leaves the tips text and hasBonus unchanged.
     */
    private void showBonusTips(GiftModel gift, TextView tips) {
        try {
            JSONArray array = new JSONArray(gift.bonusPoints);
            if (array.length() >= 3) {
                int sp1 = array.optInt(0);
                int sp2 = array.optInt(1);
                int sp4 = array.optInt(2);
                hasBonus = true;
                tips.setText(ResHelper.getString4(R.string.text_bonus_tips, sp1, sp2, sp4));
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "getSimpleTips diamond point json error : " + e.getMessage());
        }
    }

    /**
     * Shows the link row only when linkdesc is non-empty. The link text is set only when given,
     * and a click is wired only when linkurl is non-empty.
     */
    private void bindLink() {
        if (StringUtils.isNotEmpty(gift.linkdesc)) {
            linkLayout.setVisibility(View.VISIBLE);
            linkDescText.setText(gift.linkdesc);
            if (StringUtils.isNotEmpty(gift.linktext)) {
                linkText.setText(gift.linktext);
            }
            if (StringUtils.isNotEmpty(gift.linkurl)) {
                linkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // App scheme URLs open through the scheme parser. Other URLs open in a
                        // half-size web dialog when the top activity can host one. The click event
                        // is sent in every case.
                        if (CcSchemeHelper.isCcScheme(gift.linkurl)) {
                            CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), gift.linkurl);
                        } else if (AppContext2.getTopActivity() instanceof FragmentActivity) {
                            WebBrowserBundle bundle = new WebBrowserBundle();
                            bundle.setLink(gift.linkurl)
                                    .setIntentPath(IntentPath.REDIRECT_APP)
                                    .setShareEnabled(0)
                                    .setHideCloseBtnOnLandscape(true)
                                    .setHalfSize(true);
                            WebBrowserUtil.showDialog((FragmentActivity) AppContext2.getTopActivity(), bundle);
                        }

                        ClickEventJsonBuilder.newBuilderForEvent("clk_new_1_15_1")
                                .addCommonInfo()
                                .addMainInfoPairs("item_name", gift.NAME)
                                .addLogFromPage("G10321", "261286")
                                .send();
                    }
                });
            }

        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the game entry row first. Only SALE_ID 1014 or 1349 shows it, because 1014 falls
     * through to the 1349 case.
     */
    private void bindSaleTag() {
        if (gift == null) {
            return;
        }
        nobleLayout.setVisibility(View.GONE);
        switch (gift.SALE_ID) {
            case 1014:

            case 1349:
                bindGameEntry();
                break;
        }
    }

    /**
     * Shows the game row with the page count from the global service. When the service is missing,
     * the row stays hidden.
     */
    private void bindGameEntry() {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            nobleLayout.setVisibility(View.VISIBLE);
            countText.setText(ResHelper.getString4(R.string.text_game_count, service.getPageCount()));
            gameButton.setOnClickListener(v -> openGameEntry(service, v));
        }
    }

    /**
     * Shows the skin row only when a skin exists for this SALE_ID and has not expired. The text
     * reflects whether skins are switched on, and a tap opens the skin page. It runs again on
     * event 139.
     */
    private void bindSkinEntry() {
        if (gift == null || skinLayout == null || skinText == null) {
            UiTools.setViewVisibility(skinLayout, View.GONE);
        } else {
            GiftSkinInfoModel.GiftSkinInfo info = GiftSkinHelper.getInstance().getGiftSkinInfo(gift.SALE_ID);
            if (info == null || info.isExpired()) {
                UiTools.setViewVisibility(skinLayout, View.GONE);
            } else {
                UiTools.setViewVisibility(skinLayout, View.VISIBLE);
                if (GiftSkinHelper.getInstance().isGiftSkinOpen()) {
                    skinText.setText(ResHelper.getString4(R.string.text_skin_opened));
                } else {
                    skinText.setText(ResHelper.getString4(R.string.text_skin_closed));
                }
                skinLayout.setOnClickListener(v -> openSkinWeb(info, v));
            }
        }
    }

    /**
     * Only gifts whose carParamInfo is a LuxuryCarModel get the luxury car button. The ViewStub is
     * inflated here, and a ViewStub can be inflated only once, so this must not run twice on the
     * same view.
     */
    private void bindLuxuryEntry() {
        if (!(gift.carParamInfo instanceof LuxuryCarModel)) {
            return;
        }
        ViewStub parking = contentView.findViewById(R.id.stub_luxury_car);
        View rootView = parking.inflate();
        View parkingText = rootView.findViewById(R.id.btn_luxury_car);
        parkingText.setOnClickListener(v -> openLuxuryCar(GiftDetailPopWindow.this, v));
    }

    /**
     * For noble gifts this replaces the buy button set up earlier. It becomes visible even when
     * fromLive is true, gets a fixed 70×26dp size, gets noble text based on FeatureSwitch, and
     * gets onNobleClick as its listener. A click report is sent when the popup is built.
     */
    private void bindNobleEntry() {
        if (gift.isNobleGift()) {
            if (FeatureSwitch.isOpened()) {
                buyButton.setText(ResHelper.getString4(R.string.text_noble_opened));
            } else {
                buyButton.setText(ResHelper.getString4(R.string.text_noble_open));
            }

            buyButton.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams textParams = buyButton.getLayoutParams();
            textParams.width = DensityUtil.dpToPx(buyButton.getContext(), 70.0f);
            textParams.height = DensityUtil.dpToPx(buyButton.getContext(), 26.0f);
            buyButton.setLayoutParams(textParams);

            buyButton.setOnClickListener(GiftDetailPopWindow::onNobleClick);
            updateTag();

            ReportInfo reportInfo = ReportInfo.create()
                    .put("item_id", gift.SALE_ID)
                    .put("item_name", gift.NAME);
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_1_15_16")
                    .addEventClassify(
                            "\u79fb\u52a8\u7aef\u76f4\u64ad\u95f4",
                            "\u793c\u7269\u533a",
                            "\u70b9\u51fb")
                    .addMainInfo(reportInfo)
                    .addOtherInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getContext()) ? "2" : "1")
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
        }
    }

    /**
     * A negative index from getSaleIndex hides the sale row, and any other value is shown in the
     * HTML-formatted text. It remeasures because row visibility changes the content height.
     */
    private void bindSaleRank() {
        if (gift != null) {
            int index = getSaleIndex(gift.SALE_ID);
            if (index < 0) {
                saleLayout.setVisibility(View.GONE);
            } else {
                saleLayout.setVisibility(View.VISIBLE);
                saleText.setText(Html.fromHtml(ResHelper.getString4(R.string.text_sale_index, index)));
            }
        }
        measureContent();
    }

    /**
     * Returns early, leaving the row at its layout visibility, when there is no gift, no row or no
     * sale controller. Otherwise the row is shown only for sale IDs the controller recognises.
     */
    private void bindXunbaoEntry() {
        if (gift == null) {
            return;
        }

        if (xunbaoLayout == null) {
            return;
        }

        SaleStateController saleController = RoomController.getController(SaleStateController.class);
        if (saleController == null) {
            return;
        }

        xunbaoLayout.setVisibility(saleController.isSaleId(gift.SALE_ID) ? View.VISIBLE : View.GONE);
        xunbaoText.setOnClickListener(v -> onXunbaoClick(v));
    }

    /**
     * Uses the skin picture only when the skin exists, has not expired, has a resource and skins
     * are switched on. Otherwise a portrait screen with a non-blank car icon shows that icon at
     * 50×25dp, and in all other cases PIC_URL is shown at 50×50dp. A skin with an empty pic loads
     * nothing.
     */
    private void loadGiftImage() {
        if (gift == null) {
            return;
        }
        GiftSkinInfoModel.GiftSkinInfo mGiftSkinInfo = GiftSkinHelper.getInstance().getGiftSkinInfo(gift.SALE_ID);
        if (mGiftSkinInfo == null || mGiftSkinInfo.isExpired() || mGiftSkinInfo.resource == null
                || !GiftSkinHelper.getInstance().isGiftSkinOpen()) {
            if (DeviceInfo.isPortraitOrientation2(context) && gift.carParamInfo != null
                    && !StringUtils.isBlank(gift.carParamInfo.iconUrl)) {
                displayGiftImage(gift.carParamInfo.iconUrl, DensityUtil.dpToPxApp(50.0f), DensityUtil.dpToPxApp(25.0f));
            } else {
                loadImage(gift.PIC_URL);
            }
        } else {
            GiftSkinInfoModel.GiftSkinResource giftSkinResource = mGiftSkinInfo.resource;
            if (StringUtils.isNotEmpty(giftSkinResource.pic)) {
                loadImage(giftSkinResource.pic);
            }
        }
    }

    private void loadImage(String giftGifUrl) {
        displayGiftImage(giftGifUrl, DensityUtil.dpToPxApp(50.0f), DensityUtil.dpToPxApp(50.0f));
    }

    /**
     * An empty URL leaves the image view unchanged. Otherwise the URL is rewritten to request a
     * forced crop at the given pixel size before it is loaded with the default placeholder.
     */
    private void displayGiftImage(String giftGifUrl, int width, int height) {
        if (StringUtils.isEmpty(giftGifUrl)) {
            return;
        }

        String url = new ImageUrlBuilder()
                .setCropSize(width, height)
                .setForceResize(true)
                .resolveUrl(giftGifUrl);

        Logger.debug(TAG, "displayGiftImage:%s", url);
        giftImage.setVisibility(View.VISIBLE);

        ImgLoadUtils.displayWithDefaultPlaceholder(url, giftImage);
    }

    /**
     * Gathers every divider, including the option divider, so a theme change can recolour them
     * together.
     */
    private void collectDividers(View view) {
        dividers.add(view.findViewById(R.id.divider_noble));
        dividers.add(view.findViewById(R.id.divider_knight));
        dividers.add(view.findViewById(R.id.divider_jifen));
        dividers.add(view.findViewById(R.id.divider_sale));
        dividers.add(view.findViewById(R.id.divider_game));
        dividers.add(view.findViewById(R.id.divider_xunbao));
        dividers.add(view.findViewById(R.id.divider_skin));
        dividers.add(view.findViewById(R.id.divider_link));
        dividers.add(dividerLine);
    }

    /**
     * The bonus-points row appears only for type 3 gifts whose bonus data was parsed, so it needs
     * showBonusTips to have run first. The action button tells the listener through onMoreClick,
     * using a debounced click.
     */
    private void bindRankInfo() {
        if (gift == null || gift.type != 3 || !hasBonus) {
            return;
        }

        if (contentView != null) {
            jifenLayout = contentView.findViewById(R.id.layout_jifen);
            jifenText = contentView.findViewById(R.id.tv_jifen);
            jifenAction = contentView.findViewById(R.id.btn_jifen);

            jifenLayout.setVisibility(View.VISIBLE);

            DiamondJifenPresenter presenter = RoomController.getController(DiamondJifenPresenter.class);
            int cdPoint = presenter == null ? 0 : presenter.getJifenNum();

            jifenText.setText(ResHelper.getString4(R.string.text_jifen_count, cdPoint));
            jifenAction.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (getListener(GiftDetailPopWindow.this) != null) {
                        getListener(GiftDetailPopWindow.this).onMoreClick();
                    }
                }
            });
        }
    }

    /**
     * 格式化从json里取到的tips
     */
    private String formatTips(String tips) {
        // Both null and the literal text "null" give an empty tip.
        if (tips == null || "null".equals(tips)) {
            return "";
        } else {
            // Turns CRLF line breaks into <br> and removes one trailing break. For example,
            // "a\r\nb\r\n" becomes "a<br>b<br>" and then "a<br>b".
            tips = tips.replace("\r\n", "<br>");
            if (tips.endsWith("<br>")) {
                tips = tips.substring(0, tips.lastIndexOf("<br>"));
            } else if (tips.endsWith("<br/>")) {
                tips = tips.substring(0, tips.lastIndexOf("<br/>"));
            }
            return tips;
        }
    }

    /**
     * Measures the container at exactly contentWidth, with no limit on height, then stores that
     * height in the layout params and adds GAP_SMALL. For example, a measured height of 300px at 3
     * px per dp gives contentHeight 300 + 27 = 327.
     */
    private void measureContent() {
        if (popContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
            popContainer.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec
                            .makeMeasureSpec(DeviceInfo.getScreenHeight(AppContext2.getApplication()),
                                    View.MeasureSpec.UNSPECIFIED));
            params.height = popContainer.getMeasuredHeight();
            popContainer.setLayoutParams(params);
            contentHeight = popContainer.getMeasuredHeight() + GAP_SMALL;
        }
    }

    /**
     * 根据礼物名字、价格和tips调整浮窗宽度
     */
    private void updateContentWidth() {

        //若礼物名字的长度加上图标的宽度加上数量选择框，大于原有宽度 ，扩展宽度为扩增的长度
        int tagImageWidth = 0;
        // A tag URL counts toward the width even before its image loads. The drawable width is
        // read from the anchor's tag view, and TAG_ICON_WIDTH is used when that gives 0.
        if (StringUtils.isNotEmpty(gift.tagUrl)) {
            ImageView tagImageView = anchorView.findViewById(R.id.img_gift_tag);
            if (tagImageView != null && tagImageView.getDrawable() != null) {
                tagImageWidth = tagImageView.getDrawable().getIntrinsicWidth();
            }
            if (tagImageWidth == 0) {
                tagImageWidth = TAG_ICON_WIDTH;
            }
        }

        int atmospherTextWidth = 0;
        if (atmosphereText != null) {
            // The atmosphere label's width is added only for atmosphere gifts without a tag. It
            // uses the label's last measured width plus 10dp, which is 0 if the label has not been
            // measured yet.
            if (!gift.isAtmosphereGift() || tagImageWidth != 0) {
                atmospherTextWidth = 0;
            } else {
                atmospherTextWidth = atmosphereText.getMeasuredWidth() + DensityUtil.dpToPxScreen(10f);
            }
        }

        int nameWidth = (int) nameText.getPaint().measureText(nameText.getText().toString());
        int priceWidth = (int) nameText.getPaint().measureText(priceText.getText().toString());

        int countBoxWidth = DensityUtil.dpIntToPx(95);

        // Width the header line needs: name, price, tag, atmosphere label and a fixed 95dp for the
        // count box.
        int currentWidth = nameWidth + priceWidth + tagImageWidth + atmospherTextWidth + countBoxWidth;

        int repAddWidth = 0;
        if (tipsText != null) {

            int defaultTipsWidth = DensityUtil.dpToPx(context, 150.0f);
            int maxTipsWidth = DensityUtil.dpToPx(context, 250.0f);
            String tips = tipsText.getText().toString();
            String[] strs = tips.split("\n");
            int mostTipsLineWidth = 0;
            for (String str : strs) {
                mostTipsLineWidth = Math.max(mostTipsLineWidth, (int) tipsText.getPaint().measureText(str));
            }

            // The widest tip line, capped at 250dp, adds whatever it has beyond 150dp. At 3 px per
            // dp, a 600px line adds 600 − 450 = 150, so 720 becomes 870. A line of 450px or less
            // adds nothing.
            int realTipsLineWidth = mostTipsLineWidth > maxTipsWidth ? maxTipsWidth : mostTipsLineWidth;
            repAddWidth = realTipsLineWidth > defaultTipsWidth ? realTipsLineWidth - defaultTipsWidth : 0;
        }

        if (repAddWidth > 0) {
            contentWidth += repAddWidth;
        }

        // The header width wins when it is larger, so the final width is the larger of the two.
        contentWidth = Math.max(currentWidth, contentWidth);
        if (popContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
            params.width = contentWidth;
            popContainer.setLayoutParams(params);
        }

        // Name labels in the avatar rows get the width left after 140dp. For example, 870 − 420
        // leaves 450px.
        int maxNameWidth = contentWidth - DensityUtil.dpToPx(context, 140.0f);
        if (nobleName != null) {
            nobleName.setMaxWidth(maxNameWidth);
        }
        if (knightName != null) {
            knightName.setMaxWidth(maxNameWidth);
        }
    }

    /**
     * Sets the arrow image's left margin inside the window. For a side arrow, it is the anchor
     * centre minus popX, minus ARROW_WIDTH, minus half of ARROW_HEIGHT. At 3 px per dp, with
     * anchor left 100, width 200 and popX 124, that gives 200 − 124 − 24 − 22 = 30. A centre arrow
     * sits at the middle of contentWidth.
     */
    private void positionArrow(View anchor) {
        int anchorWidth = anchor.getWidth();
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);

        int centerX;

        if (arrowSide == ARROW_RIGHT || arrowSide == ARROW_LEFT) {
            centerX = anchorRect.left + anchorWidth / 2
                    - popX
                    - ARROW_WIDTH
                    - ARROW_HEIGHT / 2;
        } else {
            centerX = contentWidth / 2
                    - ARROW_HEIGHT / 2;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        params.setMargins(centerX, 0, 0, 0);
    }

    /**
     * A null option gives an empty string. In the live room a fixed live text is returned.
     * Otherwise the option and description lists are paired by comma position, and the first
     * option whose description contains the fixed marker text is formatted. For example, options
     * "1,10,99" with that marker in the third description give text built from "99".
     */
    private String getOptionText(String option, String optionDesc) {
        if (option == null) {
            return "";
        }
        if (fromLive) {
            return ResHelper.getString4(R.string.text_option_live);
        } else {
            String[] options = option.split(",");
            //取出当前礼物的options_desc描述信息
            String[] optionsDes = optionDesc.split(",");
            if (options.length > 0) {
                for (int i = 0; i < options.length; i++) {
                    if (i < optionsDes.length) {
                        String oneDes = optionsDes[i];
                        if (oneDes != null && oneDes.contains("横幅")) {
                            return ResHelper.getString4(R.string.text_option_banner, options[i]);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the global service's index for this sale ID, or −1 when the service is missing,
     * which bindSaleRank treats as hidden.
     */
    private int getSaleIndex(int saleId) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            return service.getItemAt(saleId);
        } else {
            return -1;
        }
    }

    /**
     * Sets arrowSide and returns the window's left edge. At 3 px per dp on a 1080px screen with
     * content 720, an anchor at left 100 and width 200 has centre 200, and 200 − 360 < 0 picks the
     * left side, so the result is 100 + 24 = 124. An anchor at left 900 and width 150 overflows on
     * the right, so the result is 1080 − 24 − 720 = 336. An anchor at left 400 and width 200 is
     * centred, so the result is 400 − 260 = 140.
     */
    private int computePopX(Rect anchorRect, View anchor) {
        int screenWidth = DeviceInfo.getScreenWidth(AppContext2.getTopActivity());

        int anchorCenterX = anchorRect.left + anchor.getWidth() / 2;
        if (anchorCenterX - contentWidth / 2 < 0) {
            arrowSide = ARROW_LEFT;
            // show left
            if (anchorRect.left + ARROW_WIDTH + contentWidth > screenWidth) {
                return 0;
            } else {
                return anchorRect.left + ARROW_WIDTH;
            }
        } else if (anchorCenterX + contentWidth / 2 > screenWidth) {
            arrowSide = ARROW_RIGHT;
            return screenWidth - ARROW_WIDTH - contentWidth;
        } else {
            arrowSide = ARROW_CENTER;
            return anchorRect.left - (contentWidth - anchor.getWidth()) / 2;
        }

    }

    /**
     * Places the window's bottom GAP_TINY above the anchor's top. This relies on contentHeight
     * already being measured.
     */
    private int computePopY(Rect anchorRect) {
        return anchorRect.top - contentHeight - GAP_TINY;
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves the colours unchanged. Otherwise the background, arrow, main texts
        // and every collected divider are recoloured.
        if (theme != null) {
            CydeLiaHelper.tintBackground(popContainer, theme.bottom.popWinBgColor);
            CydeLiaHelper.setImageTint(bgImage, theme.bottom.popWinBgColor);
            CydeLiaHelper.setTextAndHintColor(nameText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(optionText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(countText, theme.common.mainTxtColor);

            CydeLiaHelper.setTextAndHintColor(nobleName, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(knightName, theme.common.mainTxtColor);

            CydeLiaHelper.setTextAndHintColor(jifenText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(saleText, theme.common.mainTxtColor);

            for (View v : dividers) {
                CydeLiaHelper.setBackgroundColor(v, theme.common.dividerLineColor);
            }
        }
    }

    /**
     * Lock changes are handled on the main thread and only refresh the tag or atmosphere label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockGiftChangedEvent event) {
        updateTag();
    }
}
