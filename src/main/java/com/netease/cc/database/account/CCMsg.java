/*
 * Each public getter and setter goes through the matching realmGet$/realmSet$ method. On a plain
 * object that method reads or writes the field; a managed Realm proxy subclass overrides it to
 * reach the stored row instead. Every new instance gets a random String primary key when it is
 * built, so a row needs no auto-increment id. The id is the only key field; the others are plain
 * values that a repository can copy between objects.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.BannerRow;

/**
 * Official message shown in the CC message list: a title, content, link and banner pictures, keyed by a random String id.
 */
@CcRealmObject
public class CCMsg extends RealmObject implements ICCMsg, BannerRow {

    /**
     * Primary key, filled in the constructor from RealmUtils.randomUuid and replaceable through
     * setId.
     */
    @PrimaryKey
    private String id;
    /**
     * Not a key, so several rows may hold the same msgId while their id values differ.
     */
    private int msgId;
    private String msgTitle;
    private String msgContent;
    private String link;
    private String imgUrl;
    /**
     * A primitive long, so it reads 0 until set, while the String fields read null until set.
     */
    private long msgSendTime;
    /**
     * Colour kept as a String; nothing in this class parses or checks it.
     */
    private String tagColor;
    private String tagContent;
    private String timeContent;
    private String titleContent;
    /**
     * A primitive int, so an unset banner type reads 0.
     */
    private int bannerType;
    private String titleColor;
    private String banner710X400;

    /**
     * Each call makes a new random id. Copying an existing row into a fresh object therefore needs
     * setId afterwards, or the copy gets its own key.
     */
    public CCMsg() {
        // a managed proxy gets its object context before the id is assigned
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through realmSet$ rather than the field, so a proxy that overrides it stores the id
        // in its row.
        realmSet$id(RealmUtils.randomUuid());
    }

    /**
     * The public accessors never touch the fields directly, which lets the same calls work on both
     * plain and managed objects.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getMsgId() {
        return realmGet$msgId();
    }

    public void setMsgId(int msgId) {
        realmSet$msgId(msgId);
    }

    public String getMsgTitle() {
        return realmGet$msgTitle();
    }

    public void setMsgTitle(String msgTitle) {
        realmSet$msgTitle(msgTitle);
    }

    public String getMsgContent() {
        return realmGet$msgContent();
    }

    public void setMsgContent(String msgContent) {
        realmSet$msgContent(msgContent);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public String getImgUrl() {
        return realmGet$imgUrl();
    }

    public void setImgUrl(String imgUrl) {
        realmSet$imgUrl(imgUrl);
    }

    public long getMsgSendTime() {
        return realmGet$msgSendTime();
    }

    public void setMsgSendTime(long msgSendTime) {
        realmSet$msgSendTime(msgSendTime);
    }

    public String getTagColor() {
        return realmGet$tagColor();
    }

    public void setTagColor(String tagColor) {
        realmSet$tagColor(tagColor);
    }

    public String getTagContent() {
        return realmGet$tagContent();
    }

    public void setTagContent(String tagContent) {
        realmSet$tagContent(tagContent);
    }

    public String getTimeContent() {
        return realmGet$timeContent();
    }

    public void setTimeContent(String timeContent) {
        realmSet$timeContent(timeContent);
    }

    public String getTitleContent() {
        return realmGet$titleContent();
    }

    public void setTitleContent(String titleContent) {
        realmSet$titleContent(titleContent);
    }

    public int getBannerType() {
        return realmGet$bannerType();
    }

    public void setBannerType(int bannerType) {
        realmSet$bannerType(bannerType);
    }

    public String getTitleColor() {
        return realmGet$titleColor();
    }

    public void setTitleColor(String titleColor) {
        realmSet$titleColor(titleColor);
    }

    public String getBanner710X400() {
        return realmGet$banner710X400();
    }

    public void setBanner710X400(String banner710X400) {
        realmSet$banner710X400(banner710X400);
    }

    /**
     * Here the realmGet$/realmSet$ pairs read and write the fields directly. Code that touched the
     * fields without them would bypass a managed row.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public int realmGet$msgId() {
        return msgId;
    }

    @Override
    public void realmSet$msgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public String realmGet$msgTitle() {
        return msgTitle;
    }

    @Override
    public void realmSet$msgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    @Override
    public String realmGet$msgContent() {
        return msgContent;
    }

    @Override
    public void realmSet$msgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public String realmGet$imgUrl() {
        return imgUrl;
    }

    @Override
    public void realmSet$imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public long realmGet$msgSendTime() {
        return msgSendTime;
    }

    @Override
    public void realmSet$msgSendTime(long msgSendTime) {
        this.msgSendTime = msgSendTime;
    }

    @Override
    public String realmGet$tagColor() {
        return tagColor;
    }

    @Override
    public void realmSet$tagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    @Override
    public String realmGet$tagContent() {
        return tagContent;
    }

    @Override
    public void realmSet$tagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    @Override
    public String realmGet$timeContent() {
        return timeContent;
    }

    @Override
    public void realmSet$timeContent(String timeContent) {
        this.timeContent = timeContent;
    }

    @Override
    public String realmGet$titleContent() {
        return titleContent;
    }

    @Override
    public void realmSet$titleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    @Override
    public int realmGet$bannerType() {
        return bannerType;
    }

    @Override
    public void realmSet$bannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    @Override
    public String realmGet$titleColor() {
        return titleColor;
    }

    @Override
    public void realmSet$titleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public String realmGet$banner710X400() {
        return banner710X400;
    }

    /**
     * Adding a stored value means adding its field, a public pair and a realmGet$/realmSet$ pair.
     * The key in CCMsgDao's two map methods is needed as well, or the value is not copied.
     */
    @Override
    public void realmSet$banner710X400(String banner710X400) {
        this.banner710X400 = banner710X400;
    }
}
