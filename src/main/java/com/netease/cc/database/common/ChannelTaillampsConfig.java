/*
 * Holds one badge configuration as a Realm model: a String id primary key plus fourteen String and
 * nine int data fields. The constructor gives each new instance a random id. Every public getter
 * and setter forwards to a realmGet$/realmSet$ method, and only those methods touch the fields. A
 * subclass overriding them, such as a managed proxy, therefore decides where values live.
 * ChannelTaillampsConfigDao flattens the twenty-three data fields into a map keyed by field name
 * and writes such maps back.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.BadgeRow;

/**
 * Config of one channel tail lamp (badge): its icons, svga variants, texts and expiry.
 */
@CcRealmObject
public class ChannelTaillampsConfig extends RealmObject implements IChannelTaillampsConfig, BadgeRow {

    /**
     * Primary key holding a random UUID from construction. Nothing ties it to type or name, so two
     * configs with equal content but different ids are separate rows.
     */
    @PrimaryKey
    private String id;
    /**
     * type and hasLevel are plain ints, and no constant set or range is enforced here.
     */
    private int type;
    private int hasLevel;
    /**
     * Each URL field is an independent nullable String. A null one is left out of the map by
     * ChannelTaillampsConfigDao.entity2ParamMap.
     */
    private String iconUrl;
    /**
     * The svga* fields sit beside their plain counterparts but are set and read separately, so
     * setting one never changes the other.
     */
    private String svgaIconUrl;
    private String miconUrl;
    private String svgaMiconUrl;
    private String picUrl;
    private String svgaPicUrl;
    /**
     * priority is only stored; nothing in this class orders or compares by it.
     */
    private int priority;
    private String name;
    /**
     * detailColor is kept as text and is not parsed or checked here.
     */
    private String detailColor;
    private String detailText;
    /**
     * deadTime and isPermanent are independent ints, and this class does not make one depend on
     * the other.
     */
    private int deadTime;
    /**
     * The 48 and 210 suffixes are part of the field names, and the same strings are used as map
     * keys in ChannelTaillampsConfigDao.
     */
    private String iconUrl48;
    private String iconUrl210;
    private String achievementUrl;
    private String svgaAchievementUrl;
    private String webUrl;
    private int isPermanent;
    /**
     * The four size fields are ints with no range check, so zero or negative values are stored as
     * given.
     */
    private int miconurlWidth;
    private int miconurlHeight;
    /**
     * The field starts with a lowercase s, but its public accessors are
     * getSMiconurlWidth/setSMiconurlWidth. The map key in ChannelTaillampsConfigDao uses the field
     * spelling.
     */
    private int sMiconurlWidth;
    private int sMiconurlHeight;

    public ChannelTaillampsConfig() {
        // a managed proxy gets its object context before the id is assigned
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The id goes through realmSet$id, not the field, so an overriding subclass receives it as
        // well.
        realmSet$id(RealmUtils.randomUuid());
    }

    /**
     * Getters read only via realmGet$, so an overriding subclass supplies the value returned.
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * setId replaces the constructor's random id. ChannelTaillampsConfigDao's map methods never
     * carry the id, so they cannot change it.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getHasLevel() {
        return realmGet$hasLevel();
    }

    public void setHasLevel(int hasLevel) {
        realmSet$hasLevel(hasLevel);
    }

    public String getIconUrl() {
        return realmGet$iconUrl();
    }

    /**
     * No null or format check is made here; whatever String is passed is stored.
     */
    public void setIconUrl(String iconUrl) {
        realmSet$iconUrl(iconUrl);
    }

    public String getSvgaIconUrl() {
        return realmGet$svgaIconUrl();
    }

    public void setSvgaIconUrl(String svgaIconUrl) {
        realmSet$svgaIconUrl(svgaIconUrl);
    }

    public String getMiconUrl() {
        return realmGet$miconUrl();
    }

    public void setMiconUrl(String miconUrl) {
        realmSet$miconUrl(miconUrl);
    }

    public String getSvgaMiconUrl() {
        return realmGet$svgaMiconUrl();
    }

    public void setSvgaMiconUrl(String svgaMiconUrl) {
        realmSet$svgaMiconUrl(svgaMiconUrl);
    }

    public String getPicUrl() {
        return realmGet$picUrl();
    }

    public void setPicUrl(String picUrl) {
        realmSet$picUrl(picUrl);
    }

    public String getSvgaPicUrl() {
        return realmGet$svgaPicUrl();
    }

    public void setSvgaPicUrl(String svgaPicUrl) {
        realmSet$svgaPicUrl(svgaPicUrl);
    }

    public int getPriority() {
        return realmGet$priority();
    }

    public void setPriority(int priority) {
        realmSet$priority(priority);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDetailColor() {
        return realmGet$detailColor();
    }

    public void setDetailColor(String detailColor) {
        realmSet$detailColor(detailColor);
    }

    public String getDetailText() {
        return realmGet$detailText();
    }

    public void setDetailText(String detailText) {
        realmSet$detailText(detailText);
    }

    /**
     * Returned as stored; no comparison against the current time happens in this class.
     */
    public int getDeadTime() {
        return realmGet$deadTime();
    }

    public void setDeadTime(int deadTime) {
        realmSet$deadTime(deadTime);
    }

    public String getIconUrl48() {
        return realmGet$iconUrl48();
    }

    public void setIconUrl48(String iconUrl48) {
        realmSet$iconUrl48(iconUrl48);
    }

    public String getIconUrl210() {
        return realmGet$iconUrl210();
    }

    public void setIconUrl210(String iconUrl210) {
        realmSet$iconUrl210(iconUrl210);
    }

    public String getAchievementUrl() {
        return realmGet$achievementUrl();
    }

    public void setAchievementUrl(String achievementUrl) {
        realmSet$achievementUrl(achievementUrl);
    }

    public String getSvgaAchievementUrl() {
        return realmGet$svgaAchievementUrl();
    }

    public void setSvgaAchievementUrl(String svgaAchievementUrl) {
        realmSet$svgaAchievementUrl(svgaAchievementUrl);
    }

    public String getWebUrl() {
        return realmGet$webUrl();
    }

    public void setWebUrl(String webUrl) {
        realmSet$webUrl(webUrl);
    }

    /**
     * isPermanent is returned as an int, not a boolean.
     */
    public int getIsPermanent() {
        return realmGet$isPermanent();
    }

    public void setIsPermanent(int isPermanent) {
        realmSet$isPermanent(isPermanent);
    }

    public int getMiconurlWidth() {
        return realmGet$miconurlWidth();
    }

    public void setMiconurlWidth(int miconurlWidth) {
        realmSet$miconurlWidth(miconurlWidth);
    }

    public int getMiconurlHeight() {
        return realmGet$miconurlHeight();
    }

    public void setMiconurlHeight(int miconurlHeight) {
        realmSet$miconurlHeight(miconurlHeight);
    }

    public int getSMiconurlWidth() {
        return realmGet$sMiconurlWidth();
    }

    public void setSMiconurlWidth(int sMiconurlWidth) {
        realmSet$sMiconurlWidth(sMiconurlWidth);
    }

    /**
     * Every getter and setter above follows one shape: a single line forwarding to the same-named
     * realmGet$ or realmSet$ method.
     */
    public int getSMiconurlHeight() {
        return realmGet$sMiconurlHeight();
    }

    public void setSMiconurlHeight(int sMiconurlHeight) {
        realmSet$sMiconurlHeight(sMiconurlHeight);
    }

    /**
     * On an unmanaged instance these bodies are the storage: each one reads or writes exactly one
     * private field.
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
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public int realmGet$hasLevel() {
        return hasLevel;
    }

    @Override
    public void realmSet$hasLevel(int hasLevel) {
        this.hasLevel = hasLevel;
    }

    @Override
    public String realmGet$iconUrl() {
        return iconUrl;
    }

    @Override
    public void realmSet$iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String realmGet$svgaIconUrl() {
        return svgaIconUrl;
    }

    @Override
    public void realmSet$svgaIconUrl(String svgaIconUrl) {
        this.svgaIconUrl = svgaIconUrl;
    }

    @Override
    public String realmGet$miconUrl() {
        return miconUrl;
    }

    @Override
    public void realmSet$miconUrl(String miconUrl) {
        this.miconUrl = miconUrl;
    }

    @Override
    public String realmGet$svgaMiconUrl() {
        return svgaMiconUrl;
    }

    @Override
    public void realmSet$svgaMiconUrl(String svgaMiconUrl) {
        this.svgaMiconUrl = svgaMiconUrl;
    }

    @Override
    public String realmGet$picUrl() {
        return picUrl;
    }

    @Override
    public void realmSet$picUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String realmGet$svgaPicUrl() {
        return svgaPicUrl;
    }

    @Override
    public void realmSet$svgaPicUrl(String svgaPicUrl) {
        this.svgaPicUrl = svgaPicUrl;
    }

    @Override
    public int realmGet$priority() {
        return priority;
    }

    @Override
    public void realmSet$priority(int priority) {
        this.priority = priority;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$detailColor() {
        return detailColor;
    }

    @Override
    public void realmSet$detailColor(String detailColor) {
        this.detailColor = detailColor;
    }

    @Override
    public String realmGet$detailText() {
        return detailText;
    }

    @Override
    public void realmSet$detailText(String detailText) {
        this.detailText = detailText;
    }

    /**
     * deadTime is stored as an int, so any value written must fit in int range.
     */
    @Override
    public int realmGet$deadTime() {
        return deadTime;
    }

    @Override
    public void realmSet$deadTime(int deadTime) {
        this.deadTime = deadTime;
    }

    @Override
    public String realmGet$iconUrl48() {
        return iconUrl48;
    }

    @Override
    public void realmSet$iconUrl48(String iconUrl48) {
        this.iconUrl48 = iconUrl48;
    }

    @Override
    public String realmGet$iconUrl210() {
        return iconUrl210;
    }

    @Override
    public void realmSet$iconUrl210(String iconUrl210) {
        this.iconUrl210 = iconUrl210;
    }

    @Override
    public String realmGet$achievementUrl() {
        return achievementUrl;
    }

    @Override
    public void realmSet$achievementUrl(String achievementUrl) {
        this.achievementUrl = achievementUrl;
    }

    @Override
    public String realmGet$svgaAchievementUrl() {
        return svgaAchievementUrl;
    }

    @Override
    public void realmSet$svgaAchievementUrl(String svgaAchievementUrl) {
        this.svgaAchievementUrl = svgaAchievementUrl;
    }

    @Override
    public String realmGet$webUrl() {
        return webUrl;
    }

    @Override
    public void realmSet$webUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public int realmGet$isPermanent() {
        return isPermanent;
    }

    @Override
    public void realmSet$isPermanent(int isPermanent) {
        this.isPermanent = isPermanent;
    }

    @Override
    public int realmGet$miconurlWidth() {
        return miconurlWidth;
    }

    @Override
    public void realmSet$miconurlWidth(int miconurlWidth) {
        this.miconurlWidth = miconurlWidth;
    }

    @Override
    public int realmGet$miconurlHeight() {
        return miconurlHeight;
    }

    @Override
    public void realmSet$miconurlHeight(int miconurlHeight) {
        this.miconurlHeight = miconurlHeight;
    }

    /**
     * realmGet$sMiconurlWidth keeps the field's lowercase s, unlike the public getter.
     */
    @Override
    public int realmGet$sMiconurlWidth() {
        return sMiconurlWidth;
    }

    @Override
    public void realmSet$sMiconurlWidth(int sMiconurlWidth) {
        this.sMiconurlWidth = sMiconurlWidth;
    }

    @Override
    public int realmGet$sMiconurlHeight() {
        return sMiconurlHeight;
    }

    @Override
    public void realmSet$sMiconurlHeight(int sMiconurlHeight) {
        // A new persisted field needs a private field, both accessor pairs and a matching key in
        // ChannelTaillampsConfigDao, where entity2ParamMap writes it and updateEntity reads it.
        this.sMiconurlHeight = sMiconurlHeight;
    }
}
