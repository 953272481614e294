/*
 * Persists one gift's data as a Realm row under a random-UUID String primary key, with int columns
 * and String columns such as name, tag text and color, picture URL, tips, options and resource
 * strings. Each public getter and setter forwards to its realmGet$/realmSet$ counterpart, and in
 * this class those counterparts read and write the private fields with no checks. The constructor
 * injects the object context when the instance is a RealmObjectProxy, assigns the id, and starts
 * captureConfig, svgaEffect and arResource at the empty string. Every other String starts null and
 * every int starts at 0.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;

import app.realm2.GiftInfoRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * As with ChannelGameGiftConfig, the annotation is used with its default arguments.
 */
@CcRealmObject
public class ChannelGiftConfig extends RealmObject implements IChannelGiftConfig, GiftInfoRow {
    /**
     * The constructor fills this with a random UUID, and setId replaces it; it is independent of
     * giftId.
     */
    @PrimaryKey
    private String id;

    /**
     * giftName, tagName and tagColor have no default and stay null until set.
     */
    private String giftName;
    private String tagName;
    private String tagColor;
    /**
     * This starts as "" rather than null, but setSvgaEffect(null) still stores null, so a reader
     * cannot assume it is non-null.
     */
    private String svgaEffect;
    /**
     * This plain int carries no key annotation here, so nothing in this class stops two rows from
     * sharing a giftId.
     */
    private int giftId;
    private int giftPos;
    private int giftPrice;
    private int maxSend;
    /**
     * picUrl and tips have no default and stay null until set.
     */
    private String picUrl;
    private String tips;
    /**
     * This is an int rather than a boolean, and it keeps whatever int value is set.
     */
    private int isDiyGift;
    /**
     * options and optionsDesc are stored as given; nothing in this class parses them.
     */
    private String options;
    private String optionsDesc;
    /**
     * arResource and captureConfig both start as "" from the constructor.
     */
    private String arResource;
    private String captureConfig;
    /**
     * This is an int too, with no range check, defaulting to 0.
     */
    private int giftIsEntCoin;
    private int giftType;
    private int giftCategory;

    public ChannelGiftConfig() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The id is assigned first; the three string writes below touch separate fields, so their
        // order does not matter.
        realmSet$id(RealmUtils.randomUuid());
        // These three are the only String columns given a non-null start value; all the others
        // begin as null.
        realmSet$captureConfig("");
        realmSet$svgaEffect("");
        realmSet$arResource("");
    }

    public String getId() {
        return realmGet$id();
    }

    public String getArResource() {
        return realmGet$arResource();
    }

    public String getCaptureConfig() {
        return realmGet$captureConfig();
    }

    public int getGiftCategory() {
        return realmGet$giftCategory();
    }

    public int getGiftId() {
        return realmGet$giftId();
    }

    public int getGiftIsEntCoin() {
        return realmGet$giftIsEntCoin();
    }

    public String getGiftName() {
        return realmGet$giftName();
    }

    public int getGiftPos() {
        return realmGet$giftPos();
    }

    public int getGiftPrice() {
        return realmGet$giftPrice();
    }

    public int getGiftType() {
        return realmGet$giftType();
    }

    public int getIsDiyGift() {
        return realmGet$isDiyGift();
    }

    public int getMaxSend() {
        return realmGet$maxSend();
    }

    public String getOptions() {
        return realmGet$options();
    }

    public String getOptionsDesc() {
        return realmGet$optionsDesc();
    }

    public String getPicUrl() {
        return realmGet$picUrl();
    }

    public String getSvgaEffect() {
        return realmGet$svgaEffect();
    }

    public String getTagColor() {
        return realmGet$tagColor();
    }

    public String getTagName() {
        return realmGet$tagName();
    }

    public String getTips() {
        return realmGet$tips();
    }

    /**
     * Passing null replaces the constructor's "" default with null.
     */
    public void setArResource(String arResource) {
        realmSet$arResource(arResource);
    }

    /**
     * Passing null here also overrides the "" start value.
     */
    public void setCaptureConfig(String captureConfig) {
        realmSet$captureConfig(captureConfig);
    }

    public void setGiftCategory(int giftCategory) {
        realmSet$giftCategory(giftCategory);
    }

    public void setGiftId(int giftId) {
        realmSet$giftId(giftId);
    }

    public void setGiftIsEntCoin(int giftIsEntCoin) {
        realmSet$giftIsEntCoin(giftIsEntCoin);
    }

    public void setGiftName(String giftName) {
        realmSet$giftName(giftName);
    }

    /**
     * Position, price, maxSend and the other int setters accept any int, including negatives, with
     * no validation.
     */
    public void setGiftPos(int giftPos) {
        realmSet$giftPos(giftPos);
    }

    public void setGiftPrice(int giftPrice) {
        realmSet$giftPrice(giftPrice);
    }

    public void setGiftType(int giftType) {
        realmSet$giftType(giftType);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setIsDiyGift(int isDiyGift) {
        realmSet$isDiyGift(isDiyGift);
    }

    public void setMaxSend(int maxSend) {
        realmSet$maxSend(maxSend);
    }

    public void setOptions(String options) {
        realmSet$options(options);
    }

    public void setOptionsDesc(String optionsDesc) {
        realmSet$optionsDesc(optionsDesc);
    }

    public void setPicUrl(String picUrl) {
        realmSet$picUrl(picUrl);
    }

    /**
     * Passing null here likewise replaces the "" default.
     */
    public void setSvgaEffect(String svgaEffect) {
        realmSet$svgaEffect(svgaEffect);
    }

    public void setTagColor(String tagColor) {
        realmSet$tagColor(tagColor);
    }

    public void setTagName(String tagName) {
        realmSet$tagName(tagName);
    }

    public void setTips(String tips) {
        realmSet$tips(tips);
    }

    /**
     * The public accessors above call these overrides, and each one returns or assigns its field
     * directly.
     */
    @Override
    public String realmGet$arResource() {
        return arResource;
    }

    @Override
    public String realmGet$captureConfig() {
        return captureConfig;
    }

    @Override
    public int realmGet$giftCategory() {
        return giftCategory;
    }

    @Override
    public int realmGet$giftId() {
        return giftId;
    }

    @Override
    public int realmGet$giftIsEntCoin() {
        return giftIsEntCoin;
    }

    @Override
    public String realmGet$giftName() {
        return giftName;
    }

    @Override
    public int realmGet$giftPos() {
        return giftPos;
    }

    @Override
    public int realmGet$giftPrice() {
        return giftPrice;
    }

    @Override
    public int realmGet$giftType() {
        return giftType;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isDiyGift() {
        return isDiyGift;
    }

    @Override
    public int realmGet$maxSend() {
        return maxSend;
    }

    @Override
    public String realmGet$options() {
        return options;
    }

    @Override
    public String realmGet$optionsDesc() {
        return optionsDesc;
    }

    @Override
    public String realmGet$picUrl() {
        return picUrl;
    }

    @Override
    public String realmGet$svgaEffect() {
        return svgaEffect;
    }

    @Override
    public String realmGet$tagColor() {
        return tagColor;
    }

    @Override
    public String realmGet$tagName() {
        return tagName;
    }

    @Override
    public String realmGet$tips() {
        return tips;
    }

    /**
     * Each setter below assigns its field unchanged, with no null or range check.
     */
    @Override
    public void realmSet$arResource(String arResource) {
        this.arResource = arResource;
    }

    @Override
    public void realmSet$captureConfig(String captureConfig) {
        this.captureConfig = captureConfig;
    }

    @Override
    public void realmSet$giftCategory(int giftCategory) {
        this.giftCategory = giftCategory;
    }

    @Override
    public void realmSet$giftId(int giftId) {
        this.giftId = giftId;
    }

    @Override
    public void realmSet$giftIsEntCoin(int giftIsEntCoin) {
        this.giftIsEntCoin = giftIsEntCoin;
    }

    @Override
    public void realmSet$giftName(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public void realmSet$giftPos(int giftPos) {
        this.giftPos = giftPos;
    }

    @Override
    public void realmSet$giftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    @Override
    public void realmSet$giftType(int giftType) {
        this.giftType = giftType;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isDiyGift(int isDiyGift) {
        this.isDiyGift = isDiyGift;
    }

    @Override
    public void realmSet$maxSend(int maxSend) {
        this.maxSend = maxSend;
    }

    @Override
    public void realmSet$options(String options) {
        this.options = options;
    }

    @Override
    public void realmSet$optionsDesc(String optionsDesc) {
        this.optionsDesc = optionsDesc;
    }

    @Override
    public void realmSet$picUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public void realmSet$svgaEffect(String svgaEffect) {
        this.svgaEffect = svgaEffect;
    }

    @Override
    public void realmSet$tagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    @Override
    public void realmSet$tagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void realmSet$tips(String tips) {
        this.tips = tips;
    }
}
