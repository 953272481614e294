/*
 * Builds and shows a popup of details for a gift above an anchor view, with a small arrow pointing
 * back at the anchor. The constructor inflates the layout, binds the image, name, price, tips,
 * hypertext or options row, link row, corner tag, expiry line and lucky-star sections, then
 * measures the height and computes the width. `show` uses those sizes to place the window, and it
 * must call computeX before layoutArrow and applyAnimationStyle because computeX sets the
 * arrowPosition they read. The popup registers with the event bus on construction, unregisters in
 * dismiss, and refreshes its tag on lock changes. Clicks are forwarded to an optional
 * PackageDetailListener.
 */
package com.netease.cc.gift.detailpopwin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.common.model.GiftExpireInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gift.detailpopwin.model.GameLuckyStarRankModel;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.model.LockGiftChangedEvent;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import cc.netease.com.componentgift.R;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import cydelia.ThemeEvent;
import gift.price.GiftPriceUtil;
import app.gift5.GiftLimitManager;
import app.stats2.ClickEventJsonBuilder;
import game.diamond.DiamondJifenPresenter;
import user.session.UserDataManager;
import webbrowser.WebBrowserUtil;
import app.log4.Logger2;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.config5.ApiUrls;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A PopupWindow whose size is computed once at construction (popupWidth, popupHeight) and whose
 * arrow side is chosen at each show. It also listens for theme changes to recolor its background,
 * text and dividers.
 */
public class PackageDetailInfoPopWin extends PopupWindow implements ThemeChangeListener {

    private static final String TAG = "PackageDetailInfoPopWin";
    /**
     * Arrow side codes set by computeX and read by layoutArrow and applyAnimationStyle.
     */
    private static final int ARROW_RIGHT = 0;
    private static final int ARROW_CENTER = 1;
    private static final int ARROW_LEFT = 2;
    /**
     * Horizontal inset kept between the popup edge and the screen or anchor when the popup is
     * pushed to one side.
     */
    private static final int ARROW_OFFSET = DensityUtil.dpToPxApp(8.0f);
    private static final int ARROW_WIDTH = DensityUtil.dpToPxApp(15.0f);
    /**
     * 礼包详情窗EXTRA_HEIGHT,主要用来补正确定礼包详情窗高度；
     */
    private static final int EXTRA_HEIGHT = DensityUtil.dpToPxApp(9.0f);
    /**
     * Vertical space left between the bottom of the popup and the top of the anchor in computeY.
     */
    private static final int GAP = DensityUtil.dpToPxApp(4.0f);
    /**
     * 未获取到角标大小时候，礼包详情页默认角标大小为DEFAULT_TAG_WIDTH
     */
    private static final int DEFAULT_TAG_WIDTH = DensityUtil.dpToPxApp(23.0f);
    private View contentView;
    private LinearLayout contentLayout;
    private ImageView arrowView;
    private ImageView giftImage;
    private TextView nameText;
    private TextView priceText;
    private TextView tipsText;
    private ImageView tagImage;
    private RelativeLayout hypertextLayout;
    private RelativeLayout linkLayout;
    private TextView hypertextView;
    private TextView linkDescText;
    private TextView linkTextView;
    private TextView optionsView;
    private ConstraintLayout anchorLayout;
    private ConstraintLayout playerLayout;
    @Nullable
    private RelativeLayout luckyStarLayout;
    @Nullable
    private TextView luckyStarCountText;
    @Nullable
    private Button luckyStarButton;
    private GiftModel gift;
    /**
     * One of ARROW_RIGHT, ARROW_CENTER or ARROW_LEFT, and only valid after computeX has run for
     * the current anchor.
     */
    private int arrowPosition;
    /**
     * Starts at 240dp in the constructor, may grow in updateWidth, and is used for both the window
     * width and the arrow position.
     */
    private int popupWidth;
    /**
     * Measured content height plus EXTRA_HEIGHT, set in measureContentHeight and then used as the
     * window height and to place the window above the anchor.
     */
    private int popupHeight;
    /**
     * In preview mode the options entry is hidden and buildOptionsText returns the fixed preview
     * text.
     */
    private boolean isPreview;

    /**
     * Set by buildTips when the gift carries a valid bonus-points array, and read afterwards by
     * bindLuckyStarSection, so buildTips must run first.
     */
    private boolean showsBonusPoints = false;

    /**
     * Filled by collectDividers and recolored by onThemeChanged.
     */
    private List<View> dividerViews = new ArrayList<>();

    private PackageDetailListener listener;

    private Context context;

    @Nullable
    private RelativeLayout expireLayout;
    @Nullable
    private TextView expireTimeText;
    @Nullable
    private TextView atmosphereTagText;

    /**
     * Everything is bound and sized here, so the gift must be given up front. A later change to
     * the gift is only reflected through the tag refresh in the LockGiftChangedEvent handler.
     */
    public PackageDetailInfoPopWin(Context context, GiftModel gift, boolean isPreview) {
        this.context = context;
        this.gift = gift;
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        this.isPreview = isPreview;
        popupWidth = DensityUtil.dpToPx(this.context, 240.0f);
        initViews();
        showLuckyStarIfNeeded();
        // Paired with the unregister in dismiss. A popup that is built but never dismissed stays
        // registered.
        EventBusRegisterUtil.register(this);
    }

    /**
     * Each side is filled independently, so a null model leaves that side as it was inflated. The
     * intimacy line is revealed only when a model is present.
     */
    private void showLuckyStarRank(GameLuckyStarRankModel playerModel, GameLuckyStarRankModel anchorModel) {
        if (playerModel != null) {
            ImageView playerIcon = (ImageView) playerLayout.findViewById(R.id.icon_player_lucky_star);
            TextView playerName = (TextView) playerLayout.findViewById(R.id.txt_player_lucky_star_name);
            TextView playerIntimacy = (TextView) playerLayout.findViewById(R.id.txt_player_lucky_star_intimacy);
            ImgLoadUtils.displayWithDefaultPlaceholder(playerModel.purl, playerIcon);
            playerName.setText(playerModel.nickname);
            playerIntimacy.setText(ResHelper.getString4(R.string.txt_player_lucky_star_intimacy, playerModel.caishen_num));
            playerIntimacy.setVisibility(View.VISIBLE);
        }
        if (anchorModel != null) {
            ImageView anchorIcon = (ImageView) anchorLayout.findViewById(R.id.icon_anchor_lucky_star);
            TextView anchorName = (TextView) anchorLayout.findViewById(R.id.txt_anchor_lucky_star_name);
            TextView anchorIntimacy = (TextView) anchorLayout.findViewById(R.id.txt_anchor_lucky_star_intimacy);
            ImgLoadUtils.displayWithDefaultPlaceholder(anchorModel.purl, anchorIcon);
            anchorName.setText(anchorModel.nickname);
            anchorIntimacy.setText(ResHelper.getString4(R.string.txt_anchor_lucky_star_intimacy, anchorModel.caishen_num));
            anchorIntimacy.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The width is fixed to the current popupWidth and the height is left unbounded, so the
     * measured height is the full natural height of the content. The result is pinned into the
     * layout params so the layout does not shrink inside the window.
     */
    private void measureContentHeight() {
        if (contentLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // This runs before updateWidth in initViews, so the height is measured at the width
            // popupWidth has at that moment.
            contentLayout.measure(View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(DeviceInfo.getScreenHeight(
                            AppContext2.getApplication()), View.MeasureSpec.UNSPECIFIED));
            params.height = contentLayout.getMeasuredHeight();
            contentLayout.setLayoutParams(params);
            popupHeight = contentLayout.getMeasuredHeight() + EXTRA_HEIGHT;
        }
    }

    /**
     * Widens the popup so the title row and the tips fit, never narrowing it below its current
     * value.
     */
    private void updateWidth() {
        int tagWidth = 0;
        // A tag URL reserves room for the corner tag. It uses the loaded drawable's width, or
        // DEFAULT_TAG_WIDTH if nothing has loaded yet.
        if (StringUtils.isNotEmpty(gift.tagUrl)) {
            if (tagImage != null && tagImage.getDrawable() != null) {
                tagWidth = tagImage.getDrawable().getIntrinsicWidth();
            }
            // 没有拿到角标大小时仍预留默认宽度
            if (tagWidth == 0) {
                tagWidth = DEFAULT_TAG_WIDTH;
            }
        }
        // The atmosphere label's width plus 10dp is added only when no tag width was reserved,
        // because updateTagImage shows either the label or the tag image.
        int atmosphereWidth = (atmosphereTagText != null && gift.isAtmosphereGift() && tagWidth == 0) ?
                atmosphereTagText.getMeasuredWidth() + DensityUtil.dpToPxScreen(10) : 0;
        // The title row needs room for the name, the price, the tag or label, and a fixed 100dp
        // for the image and padding.
        int w = (int) nameText.getPaint().measureText(nameText.getText().toString()) + (int) priceText.getPaint()
                .measureText(priceText.getText().toString())+tagWidth + atmosphereWidth + DensityUtil.dpIntToPx(100);
        if (tipsText != null) {
            // The tips grow the popup by how far their widest line exceeds 150dp, counting at most
            // up to 250dp. For example, a widest line of 200dp adds 50dp, giving 290dp from the
            // initial 240dp, and a 300dp line is capped and adds 100dp.
            int originalWidth = DensityUtil.dpToPx(this.context, 150);
            int targetWidth = DensityUtil.dpToPx(this.context, 250);
            int myWidth = 0;
            String[] tips = tipsText.getText().toString().split("\n");

            for (String str : tips) {
                myWidth = Math.max(myWidth, (int) tipsText.getPaint().measureText(str));
            }
            if (myWidth > targetWidth) {
                myWidth = targetWidth;
            }

            int diffWidth = myWidth > originalWidth ? myWidth - originalWidth : 0;
            if (diffWidth > 0) {
                popupWidth += diffWidth;
            }
        }
        // The larger of the title-row width and the tips-adjusted width wins.
        popupWidth = Math.max(w, popupWidth);
        if (contentLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.width = popupWidth;
            contentLayout.setLayoutParams(params);
        }
    }

    /**
     * Places the arrow with a left margin inside the popup so that it points at the anchor's
     * horizontal center. It relies on arrowPosition and popupWidth already being set.
     */
    private void layoutArrow(View anchor) {
        int anchorWidth = anchor.getWidth();
        int marginLeft;
        // Right case: the popup's right edge sits ARROW_OFFSET past the anchor's right edge, so
        // the anchor center is popupWidth - anchorWidth/2 + ARROW_OFFSET from the popup's left.
        // Half the arrow width is subtracted to center the arrow there.
        if (arrowPosition == ARROW_RIGHT) {
            marginLeft = popupWidth - anchorWidth / 2 + ARROW_OFFSET - ARROW_WIDTH / 2;
        } else if (arrowPosition == ARROW_LEFT) {
            // Left case: the popup starts ARROW_OFFSET right of the anchor's left edge. For
            // example, with a 120px anchor, 8dp as 24px and 15dp as 45px, the margin is 60 - 24 -
            // 22 = 14px.
            marginLeft = anchorWidth / 2 - ARROW_OFFSET - ARROW_WIDTH / 2;
        } else {
            marginLeft = popupWidth / 2 - ARROW_WIDTH / 2;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        layoutParams.setMargins(marginLeft, 0, 0, 0);
    }

    /**
     * The image view is made visible only when there is a URL, and otherwise keeps its layout
     * default.
     */
    private void loadGiftImage(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        giftImage.setVisibility(View.VISIBLE);
        ImgLoadUtils.displayWithDefaultPlaceholder(url, giftImage);
    }

    /**
     * Pairs the comma-separated express and desp lists by index, checking only up to the shorter
     * length. It returns the options text built from the first express entry whose matching desp
     * entry contains the marker text, or an empty string if none matches. For example, express
     * "x,y" and desp "p,<marker>" gives the text built from "y".
     */
    private String buildOptionsText(String express, String desp) {
        if (express == null) {
            return "";
        }

        // Preview mode shows fixed text whatever the lists contain, but only when express is
        // non-null.
        if (isPreview) {
            return ResHelper.getString4(R.string.txt_options_preview);
        }

        String[] exStrings = express.split(",");
        String[] strings = desp.split(",");
        int length = exStrings.length;
        if (length > 0) {
            length = length > strings.length ? strings.length : length;
            for (int i = 0; i < length; i++) {
                String son = strings[i];
                if (son != null && son.contains("横幅")) {
                    return ResHelper.getString4(R.string.txt_options, exStrings[i]);
                }
            }
        }
        return "";
    }

    /**
     * Centers the popup over the anchor when it fits on screen, and otherwise pins it inside the
     * nearer screen edge and records which side the arrow should favour. For example, with a
     * 1080px screen, a 720px popup and an anchor at left 60 and width 120, the anchor center is
     * 120, and 120 - 360 < 0, so the arrow goes left and x = 60 + ARROW_OFFSET.
     */
    private int computeX(Rect location, View anchor) {
        int screenWidth = DeviceInfo.getScreenWidth(AppContext2.getTopActivity());
        int anchorC = location.left + anchor.getWidth() / 2;
        int x;
        if (anchorC - popupWidth / 2 < 0) {
            arrowPosition = ARROW_LEFT;
            x = location.left + ARROW_OFFSET;
        } else if (anchorC + popupWidth / 2 > screenWidth) {
            arrowPosition = ARROW_RIGHT;
            x = screenWidth - ARROW_OFFSET - popupWidth;
        } else {
            arrowPosition = ARROW_CENTER;
            x = location.left - (popupWidth - anchor.getWidth()) / 2;
        }
        return x;
    }

    /**
     * location.top comes from the anchor's global visible rect, so the popup's bottom ends GAP
     * above the visible top of the anchor.
     */
    private int computeY(Rect location) {
        return location.top - popupHeight - GAP;
    }

    /**
     * Produces the HTML source for the tips line. A valid bonus-points array takes priority over
     * the plain tips.
     */
    private String buildTips(String tips, int cmd) {
        if (gift != null && StringUtils.isNotEmpty(gift.bonusPoints)) {
            JSONArray array;
            try {
                // The array needs at least three numbers, used in order as the format arguments.
                // For example, "[10,20,30]" passes 10, 20 and 30, and a shorter array falls
                // through to the plain tips.
                array = new JSONArray(gift.bonusPoints);
                if (array.length() >= 3) {
                    int normal = array.optInt(0);
                    int activity = array.optInt(1);
                    int giftID = array.optInt(2);
                    showsBonusPoints = true;
                    return ResHelper.getString4(R.string.txt_gift_bonus_points, normal, activity, giftID);
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and the method falls back to the plain tips.
                Logger2.error("GiftDetailInfoPopWin", "getSimpleTips diamond point json error : " + e.getMessage(), false);
            }
        }
        // The literal text "null" is treated like a missing value, so no "null" is shown.
        if (tips == null || "null".equals(tips)) {
            return "";
        }
        // 这两种礼物显示固定提示，点击交给监听者处理
        if (cmd == 1173 || cmd == 1167) {
            if (tipsText != null) {
                tipsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTipsClick();
                        }
                    }
                });

            }
            return ResHelper.getString4(R.string.txt_diamond_or_point_vote_tips);
        }

        // Line breaks become HTML breaks because the result goes through Html.fromHtml. Only one
        // trailing break is then removed, so "a\r\nb\r\n" becomes "a<br>b".
        tips = tips.replace("\r\n", "<br>");
        if (tips.endsWith("<br>")) {
            tips = tips.substring(0, tips.lastIndexOf("<br>"));
        } else if (tips.endsWith("<br/>")) {
            tips = tips.substring(0, tips.lastIndexOf("<br/>"));
        }
        return tips;
    }

    /**
     * For one specific SALE_ID, both rank rows are shown at once and filled in later when
     * requestLuckyStarRank answers.
     */
    private void showLuckyStarIfNeeded() {
        if (gift == null) {
            return;
        }
        if (gift.SALE_ID == 1019) {
            playerLayout.setVisibility(View.VISIBLE);
            anchorLayout.setVisibility(View.VISIBLE);
            requestLuckyStarRank();
        }
    }

    /**
     * The layout is expected to hold six dividers, and each lookup result is added as returned, so
     * a missing id adds a null entry.
     */
    private void collectDividers(View v) {
        dividerViews.add(v.findViewById(R.id.view_divider1));
        dividerViews.add(v.findViewById(R.id.view_divider2));
        dividerViews.add(v.findViewById(R.id.view_divider3));
        dividerViews.add(v.findViewById(R.id.view_divider4));
        dividerViews.add(v.findViewById(R.id.view_divider5));
        dividerViews.add(v.findViewById(R.id.view_divider6));
    }

    /**
     * Shows the first expiry entry only. Its expireTime is divided by 60 and by 1440, which treats
     * it as minutes. For example, 3000 gives 2 days, 90 gives 1 hour, and 30 gives neither, so the
     * alternate text is used.
     */
    private void bindExpireTime() {
        expireLayout = contentView.findViewById(R.id.layout_gift_expire_time);
        expireTimeText = contentView.findViewById(R.id.txt_gift_expire_time);
        if (gift != null && CollectionUtils.isNotEmpty(gift.expireTimeArray)) {
            GiftExpireInfo expireInfo = gift.expireTimeArray.get(0);
            if (expireInfo == null) {
                return;
            }
            int num = expireInfo.giftNum;
            expireLayout.setVisibility(View.VISIBLE);
            expireTimeText.setVisibility(View.VISIBLE);
            String timeTextForDays = "";
            int allTime = expireInfo.expireTime;
            // Days take precedence over hours. A value of 1440 or more never shows hours.
            int expireTime = allTime / (60 * 24);
            int expireHours =allTime/60;
            if (expireTime > 0) {
                timeTextForDays = "" + expireTime + "天";
            } else if (expireHours > 0) {
                timeTextForDays = "" + expireHours + "小时";
            }
            SpannableString stringBuilder;
            if (expireHours > 0) {
                // The highlight span starts a fixed offset after the time text, which has variable
                // length, and runs to the end of the string.
                stringBuilder = new SpannableString(ResHelper.getString4(R.string.gift_expire_time_text, timeTextForDays,
                        num));
                stringBuilder.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_ff6ede)),
                        timeTextForDays.length() + 5, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                // With less than one hour left, the alternate text is used and highlighted from a
                // fixed offset.
                stringBuilder = new SpannableString(ResHelper.getString4(R.string.not_return_gift_text, num));
                stringBuilder.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_ff6ede)), 7,
                        stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            expireTimeText.setText(stringBuilder);
        }
    }

    /**
     * Shown only when buildTips accepted a bonus-points array. It displays the current count from
     * DiamondJifenPresenter, or 0 when no such controller is registered.
     */
    private void bindLuckyStarSection() {
        if (gift != null && showsBonusPoints && contentView != null) {
            luckyStarLayout = contentView.findViewById(R.id.rl_lucky_star);
            luckyStarCountText = contentView.findViewById(R.id.txt_lucky_star_bonus_num);
            luckyStarButton = contentView.findViewById(R.id.bt_obtain_lucky_star);
            luckyStarLayout.setVisibility(View.VISIBLE);
            DiamondJifenPresenter jifenPresenter = RoomController.getController(DiamondJifenPresenter.class);
            int jifenNum = (jifenPresenter == null) ? 0 : jifenPresenter.getJifenNum();
            luckyStarCountText.setText(ResHelper.getString4(R.string.txt_lucky_star_bonus_num, jifenNum));
            // A debounced click keeps repeated taps from firing onLuckyStarClick several times.
            luckyStarButton.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        listener.onLuckyStarClick();
                    }
                }
            });
        }
    }

    /**
     * Binding order matters. buildTips sets showsBonusPoints before bindLuckyStarSection reads it,
     * and every section is bound before measuring so the measured height includes it.
     */
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_package_detail_info_popwin, null);
        contentLayout = contentView.findViewById(R.id.layout_gift_detail_summary);
        arrowView = contentView.findViewById(R.id.v_arrow);
        giftImage = contentView.findViewById(R.id.img_gift_show);
        nameText = contentView.findViewById(R.id.txt_gift_name);
        priceText = contentView.findViewById(R.id.txt_gift_price);
        tipsText = contentView.findViewById(R.id.txt_gift_tips);
        tagImage = contentView.findViewById(R.id.img_gift_tag);
        hypertextLayout = contentView.findViewById(R.id.layout_gift_option);
        hypertextView = contentView.findViewById(R.id.txt_gift_hypertext);
        optionsView = contentView.findViewById(R.id.txt_gift_option);
        anchorLayout = contentView.findViewById(R.id.rl_anchor_lucky_star);
        playerLayout = contentView.findViewById(R.id.rl_player_lucky_star);
        linkLayout = contentView.findViewById(R.id.layout_gift_link);
        linkDescText = contentView.findViewById(R.id.txt_gift_linkdesc);
        linkTextView = contentView.findViewById(R.id.txt_gift_link);
        atmosphereTagText = contentView.findViewById(R.id.txt_atmosphere_gift_tag);
        // Preview mode hides the options entry up front, and bindHypertext never shows it again
        // while isPreview is set.
        if (isPreview) {
            optionsView.setVisibility(View.GONE);
        }

        if (gift != null) {
            loadGiftImage(gift.PIC_URL);
            nameText.setText(gift.NAME);
            priceText.setText(GiftPriceUtil.getGiftPriceText(gift));
            tipsText.setText(Html.fromHtml(buildTips(gift.tips, gift.SALE_ID)));
            bindHypertext();
            bindLink();
            updateTagImage();
        }
        bindLuckyStarSection();
        bindExpireTime();
        collectDividers(contentView);
        measureContentHeight();
        updateWidth();
    }

    @Override
    public void dismiss() {
        EventBusRegisterUtil.unregister(this);
        super.dismiss();
    }

    /**
     * Tag state may change while the popup is open, so only the tag area is refreshed. The popup
     * size is not recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockGiftChangedEvent changeEvent) {
        updateTagImage();
    }

    /**
     * 更新角标
     */
    private void updateTagImage() {
        if (gift == null) {
            return;
        }
        if (shouldShowAtmosphereTag(gift)) {
            UiTools.setViewVisibility(atmosphereTagText, View.VISIBLE);
            UiTools.setViewVisibility(tagImage, View.GONE);
        } else {
            UiTools.setViewVisibility(atmosphereTagText, View.GONE);
            gift.loadGiftTagPicture(tagImage);
        }
    }

    /**
     * 是否展示氛围礼物角标
     *
     * @return true or false
     */
    private boolean shouldShowAtmosphereTag(GiftModel gift) {
        return (gift.isAtmosphereGift() && GiftLimitManager.getInstance().isAtmosphereAllowed(gift))
                || GiftLimitManager.getInstance().containsSaleItem(gift);
    }

    /**
     * Asks for a single top entry of each rank list for the current user. Errors are only logged,
     * which leaves the rows as inflated.
     */
    private void requestLuckyStarRank() {
        HttpClient2.getInstance().url(ApiUrls.apiUrl(ApiConstants.LUCKY_STAR_RANK))
                .addParam("uid", UserDataManager.getUid())
                .addParam("size", 1)
                .build()
                .execute(new JsonResponseCallback() {
                    @Override
                    public void onError(Exception e, int id) {
                        Logger2.error(TAG, "requestLuckyStarRank error:" + e, true);
                    }

                    @Override
                    public void onResponse(JSONObject object, int id) {
                        Logger2.info(TAG, "requestLuckyStarRank response:" + object);
                        JSONArray userArray = object.optJSONArray("player_rank");
                        JSONArray anchorArray = object.optJSONArray("anchor_rank");
                        // Both lists must be non-empty. If either is missing, neither row is
                        // filled.
                        if (userArray != null && anchorArray != null && anchorArray.length() > 0 && userArray.length() > 0) {
                            GameLuckyStarRankModel playerModel = JsonModel.parseObject(userArray.optJSONObject(0), GameLuckyStarRankModel.class);
                            GameLuckyStarRankModel anchorModel = JsonModel.parseObject(anchorArray.optJSONObject(0), GameLuckyStarRankModel.class);
                            PackageDetailInfoPopWin.this.showLuckyStarRank(playerModel, anchorModel);
                        }
                    }
                });
    }

    /**
     * Picks the enter and exit animation that matches the arrow side chosen by computeX, and falls
     * back to the bottom style for any unknown value.
     */
    private void applyAnimationStyle() {
        switch (arrowPosition) {
            case ARROW_CENTER:
                setAnimationStyle(R.style.AnimBottom);
                break;
            case ARROW_RIGHT:
                setAnimationStyle(R.style.AnimRightBottom);
                break;
            case ARROW_LEFT:
                setAnimationStyle(R.style.AnimLeftBottom);
                break;
            default:
                setAnimationStyle(R.style.AnimBottom);
                break;
        }
    }

    /**
     * The link row is shown only when linkdesc is present. Link text and a click handler are added
     * only when their own fields are present.
     */
    private void bindLink() {
        if (StringUtils.isNotEmpty(gift.linkdesc)) {
            linkLayout.setVisibility(View.VISIBLE);
            linkDescText.setText(gift.linkdesc);
            if (StringUtils.isNotEmpty(gift.linktext)) {
                linkTextView.setText(gift.linktext);
            }
            if (StringUtils.isNotEmpty(gift.linkurl)) {
                linkTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // CC scheme URLs are opened by the scheme parser. Other URLs open in a
                        // half-size web dialog only when the top activity is a FragmentActivity,
                        // and otherwise nothing opens. The click statistic is sent in every case.
                        if (CcSchemeHelper.isCcScheme(gift.linkurl)) {
                            CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), gift.linkurl);
                        } else if (AppContext2.getTopActivity() instanceof FragmentActivity) {
                            WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
                            webBrowserBundle.setLink(gift.linkurl).setIntentPath(IntentPath.REDIRECT_APP)
                                    .setShareEnabled(0).setHideCloseBtnOnLandscape(true).setHalfSize(true);
                            WebBrowserUtil.showDialog((FragmentActivity) AppContext2.getTopActivity(), webBrowserBundle);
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
     * A hypertext entry replaces the options entry and calls onHypertextClick. Without it, the
     * same view shows the options text from buildOptionsText and the options entry calls
     * onOptionsClick.
     */
    private void bindHypertext() {

        if (StringUtils.isNotEmpty(gift.hypertext)) {
            String tipsExpress = "<u>" + gift.hypertext + "></u>";
            hypertextView.setText(Html.fromHtml(tipsExpress));
            hypertextLayout.setVisibility(View.VISIBLE);
            optionsView.setVisibility(View.GONE);
            hypertextView.setTextColor(ResHelper.getColor2(R.color.color_ff6ede));
            hypertextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHypertextClick(gift);
                    }
                }
            });
        } else {
            hypertextView.setText(buildOptionsText(gift.options, gift.options_desc));
            // The row and the options entry appear only when buildOptionsText returned non-empty
            // text, and the options entry stays hidden in preview mode.
            if (StringUtils.isNotEmpty(hypertextView.getText().toString())) {
                hypertextLayout.setVisibility(View.VISIBLE);
                if (!isPreview) {
                    optionsView.setVisibility(View.VISIBLE);
                }
            }
            optionsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onOptionsClick(gift);
                    }
                }
            });
        }
    }

    /**
     * Click handlers check for null on every click, so the listener may be set after construction
     * or left unset.
     */
    public void setListener(PackageDetailListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent themeEvent) {
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {

        if (theme != null) {
            CydeLiaHelper.setFillColorKeepStroke(contentLayout, theme.bottom.popWinBgColor);
            CydeLiaHelper.retintBackground(arrowView, theme.bottom.popWinBgColor);

            CydeLiaHelper.setTextAndHintColor(nameText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(hypertextView, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(linkDescText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(luckyStarCountText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(expireTimeText, theme.common.mainTxtColor);

            TextView txtAnchorName = anchorLayout.findViewById(R.id.txt_anchor_lucky_star_name);
            CydeLiaHelper.setTextAndHintColor(txtAnchorName, theme.common.mainTxtColor);

            TextView txtPlayerName = playerLayout.findViewById(R.id.txt_player_lucky_star_name);
            CydeLiaHelper.setTextAndHintColor(txtPlayerName, theme.common.mainTxtColor);

            for (View view : dividerViews) {
                CydeLiaHelper.setViewBackgroundColor(view, theme.common.dividerLineColor);
            }
        }
    }

    /**
     * Does nothing for a null anchor. The position and arrow side are recomputed on every call,
     * from the anchor's current visible rect and the sizes fixed at construction.
     */
    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        Rect location = new Rect();
        anchor.getGlobalVisibleRect(location);
        int y = computeY(location);
        int x = computeX(location, anchor);
        layoutArrow(anchor);
        setContentView(contentView);
        setWidth(popupWidth);
        setHeight(popupHeight);
        applyAnimationStyle();
        // If showing the window throws, the exception is logged here instead of reaching the
        // caller.
        try {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    /**
     * Callbacks for the tappable parts of the popup. Each is called only when a listener is set.
     */
    public interface PackageDetailListener {
        void onHypertextClick(GiftModel gift);

        void onOptionsClick(GiftModel gift);

        void onTipsClick();

        void onLuckyStarClick();
    }
}
