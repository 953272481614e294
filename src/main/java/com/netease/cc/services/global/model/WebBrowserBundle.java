/*
 * Collects settings for an in-app web page screen through chained setters, then copies them into
 * an Android Bundle under fixed string keys in build(). Every field starts with a default, so
 * options that are never set still reach the Bundle with those values. setLink also derives
 * fitKeyboard from the url's query string. A later setFitKeyboard call therefore overrides the
 * derived value, and a later setLink recomputes it. fitKeyboard is read through isFitKeyboard;
 * build() does not put it in the Bundle.
 */
package com.netease.cc.services.global.model;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.ui.common.StringUtils;

import app.common.UrlUtil;

import java.util.Map;

public class WebBrowserBundle {

    /**
     * Stored with putSerializable in build(), so the enum value travels as a Serializable rather
     * than as a string.
     */
    private IntentPath intentPath = IntentPath.REDIRECT_APP;
    private String link = "";
    /**
     * Kept as an int rather than a boolean and passed through as an int under "share_enabled".
     */
    private int shareEnabled = 0;
    private String sharePic = "";
    private String shareTitle = "";
    private String title = "";
    private String description = "";
    private String shareBtnPicUrl = "";
    private String shareBtnPressPicUrl = "";
    private String closeBtnPicUrl = "";
    private String closeBtnPressPicUrl = "";
    private String portraitBgColor = "";
    /**
     * Unlike the portrait colour, which defaults to empty, the landscape colour has a non-empty
     * default written as a hex string with no leading '#'.
     */
    private String landscapeBgColor = "ffffff";
    private boolean hideCloseBtn = false;
    private boolean hideCloseBtnOnLandscape = true;
    /**
     * -1 is the default written to "activity_index" when no index is set.
     */
    private int activityIndex = -1;
    private boolean supportZoom = true;
    private boolean dismissOnLogout = true;
    /**
     * The value must be one of the ActivityInfo screen orientation constants, since it is copied
     * as a raw int.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean halfSize = false;
    private boolean needShowVideoBarWhenDismiss = true;
    /**
     * Packed ARGB colour int, transparent by default.
     */
    private int notchStatusBarColor = Color.TRANSPARENT;
    /**
     * Stays 0.0 unless setBrowserRatio is called; build() writes it as a double.
     */
    private double browserRatio = 0.0D;
    private boolean hideProgressBar = false;
    private boolean dimEnabled = false;
    /**
     * Set only through the setFitKeyboard overloads, including the one setLink calls.
     */
    private boolean fitKeyboard = false;


    /**
     * Makes a new Bundle on each call, so repeated calls give independent Bundles that reflect the
     * fields at that moment. Changing any key string here changes what a receiver must look up.
     */
    @NonNull
    public Bundle build() {

        Bundle bundle = new Bundle();

        bundle.putSerializable("intentpath", this.intentPath);
        bundle.putString("linkurl", this.link);
        bundle.putInt("share_enabled", this.shareEnabled);
        bundle.putString("picurl", this.sharePic);
        // The share title goes under "title", while the page title below goes under "title_text";
        // swapping them would mix up the two texts.
        bundle.putString("title", this.shareTitle);
        bundle.putString("title_text", this.title);
        bundle.putString("description", this.description);
        bundle.putString("share_btn_picurl", this.shareBtnPicUrl);
        bundle.putString("share_btn_press_picurl", this.shareBtnPressPicUrl);
        bundle.putString("close_btn_picurl", this.closeBtnPicUrl);
        bundle.putString("close_btn_press_picurl", this.closeBtnPressPicUrl);
        bundle.putString("portrait_bg_color", this.portraitBgColor);
        bundle.putString("landscape_bg_color", this.landscapeBgColor);
        bundle.putBoolean("hide_close_btn", this.hideCloseBtn);
        bundle.putBoolean("hide_close_btn_on_landscape", this.hideCloseBtnOnLandscape);
        bundle.putInt("activity_index", this.activityIndex);
        bundle.putBoolean("support_zoom", this.supportZoom);
        bundle.putBoolean("dismiss_on_logout", dismissOnLogout);
        bundle.putInt("orientation", this.orientation);
        bundle.putBoolean("half_size", this.halfSize);
        // The key is shorter than the field name but carries needShowVideoBarWhenDismiss.
        bundle.putBoolean("need_show_video_bar", needShowVideoBarWhenDismiss);
        // The key text must stay as written, because a receiver looks the value up by this exact
        // string.
        bundle.putInt("notch_statubar_color", this.notchStatusBarColor);
        bundle.putDouble("browser_aspect_ratio", this.browserRatio);
        bundle.putBoolean("browser_hide_progress", this.hideProgressBar);
        bundle.putBoolean("browser_dim_enabled", this.dimEnabled);

        return bundle;

    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public double getBrowserRatio() {
        return browserRatio;
    }

    public String getCloseBtnPicUrl() {
        return closeBtnPicUrl;
    }

    public String getCloseBtnPressPicUrl() {
        return closeBtnPressPicUrl;
    }

    public String getDescription() {
        return description;
    }

    public IntentPath getIntentPath() {
        return intentPath;
    }

    public String getLandscapeBgColor() {
        return landscapeBgColor;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns a packed ARGB colour int, as the annotation declares.
     */
    @ColorInt
    public int getNotchStatusBarColor() {
        return notchStatusBarColor;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPortraitBgColor() {
        return portraitBgColor;
    }

    public String getShareBtnPicUrl() {
        return shareBtnPicUrl;
    }

    public String getShareBtnPressPicUrl() {
        return shareBtnPressPicUrl;
    }

    public int getShareEnabled() {
        return shareEnabled;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDimEnabled() {
        return dimEnabled;
    }

    public boolean isDismissOnLogout() {
        return dismissOnLogout;
    }

    public boolean isHalfSize() {
        return halfSize;
    }

    public boolean isHideCloseBtn() {
        return hideCloseBtn;
    }

    public boolean isHideCloseBtnOnLandscape() {
        return hideCloseBtnOnLandscape;
    }

    public boolean isHideProgressBar() {
        return hideProgressBar;
    }

    public boolean isNeedShowVideoBarWhenDismiss() {
        return needShowVideoBarWhenDismiss;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    /**
     * Each setter stores its argument unchanged and returns this, so calls can be chained before
     * build().
     */
    public WebBrowserBundle setActivityIndex(int activityIndex) {
        this.activityIndex = activityIndex;
        return this;
    }

    public WebBrowserBundle setBrowserRatio(double browserRatio) {
        this.browserRatio = browserRatio;
        return this;
    }

    public WebBrowserBundle setCloseBtnPicUrl(String closeBtnPicUrl) {
        this.closeBtnPicUrl = closeBtnPicUrl;
        return this;
    }

    public WebBrowserBundle setCloseBtnPressPicUrl(String closeBtnPressPicUrl) {
        this.closeBtnPressPicUrl = closeBtnPressPicUrl;
        return this;
    }

    public WebBrowserBundle setDescription(String description) {
        this.description = description;
        return this;
    }

    public WebBrowserBundle setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    public WebBrowserBundle setDismissOnLogout(boolean dismissOnLogout) {
        this.dismissOnLogout = dismissOnLogout;
        return this;
    }

    public WebBrowserBundle setHalfSize(boolean halfSize) {
        this.halfSize = halfSize;
        return this;
    }

    public WebBrowserBundle setHideCloseBtn(boolean hideCloseBtn) {
        this.hideCloseBtn = hideCloseBtn;
        return this;
    }

    public WebBrowserBundle setHideCloseBtnOnLandscape(boolean hideCloseBtnOnLandscape) {
        this.hideCloseBtnOnLandscape = hideCloseBtnOnLandscape;
        return this;
    }

    public WebBrowserBundle setHideProgressBar(boolean hideProgressBar) {
        this.hideProgressBar = hideProgressBar;
        return this;
    }

    public WebBrowserBundle setIntentPath(IntentPath intentPath) {
        this.intentPath = intentPath;
        return this;
    }

    public WebBrowserBundle setLandscapeBgColor(String landscapeBgColor) {
        this.landscapeBgColor = landscapeBgColor;
        return this;
    }

    /**
     * Besides storing the link, this recomputes fitKeyboard from the url's query. For example,
     * setFitKeyboard(true).setLink("") ends with fitKeyboard false, because the empty url takes
     * the false branch.
     */
    public WebBrowserBundle setLink(String link) {
        this.link = link;
        this.setFitKeyboard(link);
        return this;
    }

    public WebBrowserBundle setNeedShowVideoBarWhenDismiss(boolean needShowVideoBarWhenDismiss) {
        this.needShowVideoBarWhenDismiss = needShowVideoBarWhenDismiss;
        return this;
    }

    public WebBrowserBundle setNotchStatusBarColor(@ColorInt int notchStatusBarColor) {
        this.notchStatusBarColor = notchStatusBarColor;
        return this;
    }

    public WebBrowserBundle setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public WebBrowserBundle setPortraitBgColor(String portraitBgColor) {
        this.portraitBgColor = portraitBgColor;
        return this;
    }

    public WebBrowserBundle setShareBtnPicUrl(String shareBtnPicUrl) {
        this.shareBtnPicUrl = shareBtnPicUrl;
        return this;
    }

    public WebBrowserBundle setShareBtnPressPicUrl(String shareBtnPressPicUrl) {
        this.shareBtnPressPicUrl = shareBtnPressPicUrl;
        return this;
    }

    public WebBrowserBundle setShareEnabled(int shareEnabled) {
        this.shareEnabled = shareEnabled;
        return this;
    }

    public WebBrowserBundle setSharePic(String sharePic) {
        this.sharePic = sharePic;
        return this;
    }

    public WebBrowserBundle setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public WebBrowserBundle setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
        return this;
    }

    public WebBrowserBundle setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Plain overload that overwrites the flag directly. setLink calls the String overload, which
     * comes back through here.
     */
    public WebBrowserBundle setFitKeyboard(boolean fitKeyboard) {
        this.fitKeyboard = fitKeyboard;
        return this;
    }

    public boolean isFitKeyboard() {
        return fitKeyboard;
    }

    // Reads the "fitKeyboard" query parameter of the given url.
    public WebBrowserBundle setFitKeyboard(String url) {
        // A url that StringUtils.isEmpty rejects skips parsing and gives false.
        if (StringUtils.isEmpty(url)) {
            return setFitKeyboard(false);
        }
        // The url's query parameters are parsed into a name-to-value map, and only the
        // "fitKeyboard" entry is consulted.
        Map<String, String> params = UrlUtil.parseParams(url);
        // The null check comes first, so a missing parameter gives false before isTrue is asked. A
        // present value gives true only if StringUtils.isTrue accepts it.
        if (params.get("fitKeyboard") != null && StringUtils.isTrue(params.get("fitKeyboard"))) {
            return setFitKeyboard(true);
        }
        // Any present value that isTrue rejects also ends here as false.
        return setFitKeyboard(false);
    }
}
