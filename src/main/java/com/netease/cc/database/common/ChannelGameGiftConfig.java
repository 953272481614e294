/*
 * Persists one gift configuration row in Realm under a random-UUID String primary key, holding int
 * and String columns that ChannelGameGiftConfigDao in this package turns into a parameter map and
 * back. Each public getter and setter only forwards to its realmGet$/realmSet$ counterpart, and in
 * this class those counterparts read and write the private fields with no checks. The constructor
 * injects the object context when the instance is a RealmObjectProxy, then assigns the id and sets
 * playback to 0. The other ints start at Java's default 0 and every String column starts null.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;

import app.realm2.GameConfigRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Unlike Cache, the annotation is used here with its default arguments.
 */
@CcRealmObject
public class ChannelGameGiftConfig extends RealmObject implements IChannelGameGiftConfig, GameConfigRow {

    /**
     * Because this key is a String, ChannelGameGiftConfigDao refuses to generate auto-increment
     * ids for this class.
     */
    @PrimaryKey
    private String id;

    /**
     * Kept as an opaque string; nothing in this class parses it, and it stays null until set.
     */
    private String configJson;//礼物配置信息
    private int    type;
    private String coopGameId;
    private String gameTypeAllow;
    private int giftId;
    private int mall;
    private int template;
    private int mallGiftType;
    /**
     * The m prefix appears in the field, in getMWeight/setMWeight, in the realm accessors and in
     * the Dao's "mWeight" map key, so a rename has to change all of them together.
     */
    private int mWeight;
    /**
     * The allow and disallow strings stay null until set, and the Dao leaves a null string out of
     * its parameter map entirely.
     */
    private String subCidAllow;
    private int playback;
    private String subCidDisallow;
    private String topCidAllow;
    private String topCidDisallow;

    public ChannelGameGiftConfig() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
        // Zero is already the int default, so this explicit write only matters to a subclass that
        // overrides realmSet$playback.
        realmSet$playback(0);
    }

    public String getConfigJson() {
        return realmGet$configJson();
    }

    public String getCoopGameId() {
        return realmGet$coopGameId();
    }

    public String getGameTypeAllow() {
        return realmGet$gameTypeAllow();
    }

    public int getGiftId() {
        return realmGet$giftId();
    }

    public String getId() {
        return realmGet$id();
    }

    public int getMWeight() {
        return realmGet$mWeight();
    }

    public int getMall() {
        return realmGet$mall();
    }

    public int getMallGiftType() {
        return realmGet$mallGiftType();
    }

    public int getPlayback() {
        return realmGet$playback();
    }

    public String getSubCidAllow() {
        return realmGet$subCidAllow();
    }

    public String getSubCidDisallow() {
        return realmGet$subCidDisallow();
    }

    public int getTemplate() {
        return realmGet$template();
    }

    public String getTopCidAllow() {
        return realmGet$topCidAllow();
    }

    public String getTopCidDisallow() {
        return realmGet$topCidDisallow();
    }

    public int getType() {
        return realmGet$type();
    }

    public void setConfigJson(String configJson) {
        realmSet$configJson(configJson);
    }

    public void setCoopGameId(String coopGameId) {
        realmSet$coopGameId(coopGameId);
    }

    public void setGameTypeAllow(String gameTypeAllow) {
        realmSet$gameTypeAllow(gameTypeAllow);
    }

    public void setGiftId(int giftId) {
        realmSet$giftId(giftId);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * The parameter is named weight, but the value lands in mWeight.
     */
    public void setMWeight(int weight) {
        realmSet$mWeight(weight);
    }

    public void setMall(int mall) {
        realmSet$mall(mall);
    }

    public void setMallGiftType(int mallGiftType) {
        realmSet$mallGiftType(mallGiftType);
    }

    public void setPlayback(int playback) {
        realmSet$playback(playback);
    }

    /**
     * The parameter spelled subCidAlow is stored in the subCidAllow field.
     */
    public void setSubCidAllow(String subCidAlow) {
        realmSet$subCidAllow(subCidAlow);
    }

    public void setSubCidDisallow(String subCidDisallow) {
        realmSet$subCidDisallow(subCidDisallow);
    }

    public void setTemplate(int template) {
        realmSet$template(template);
    }

    public void setTopCidAllow(String topCidAllow) {
        realmSet$topCidAllow(topCidAllow);
    }

    public void setTopCidDisallow(String topCidDisallow) {
        realmSet$topCidDisallow(topCidDisallow);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * The public accessors above call these overrides; each one returns or assigns its field
     * directly, so null strings and any int value pass straight through.
     */
    @Override
    public String realmGet$configJson() {
        return configJson;
    }

    @Override
    public String realmGet$coopGameId() {
        return coopGameId;
    }

    @Override
    public String realmGet$gameTypeAllow() {
        return gameTypeAllow;
    }

    @Override
    public int realmGet$giftId() {
        return giftId;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$mWeight() {
        return mWeight;
    }

    @Override
    public int realmGet$mall() {
        return mall;
    }

    @Override
    public int realmGet$mallGiftType() {
        return mallGiftType;
    }

    @Override
    public int realmGet$playback() {
        return playback;
    }

    @Override
    public String realmGet$subCidAllow() {
        return subCidAllow;
    }

    @Override
    public String realmGet$subCidDisallow() {
        return subCidDisallow;
    }

    @Override
    public int realmGet$template() {
        return template;
    }

    @Override
    public String realmGet$topCidAllow() {
        return topCidAllow;
    }

    @Override
    public String realmGet$topCidDisallow() {
        return topCidDisallow;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$configJson(String configJson) {
        this.configJson = configJson;
    }

    @Override
    public void realmSet$coopGameId(String coopGameId) {
        this.coopGameId = coopGameId;
    }

    @Override
    public void realmSet$gameTypeAllow(String gameTypeAllow) {
        this.gameTypeAllow = gameTypeAllow;
    }

    @Override
    public void realmSet$giftId(int giftId) {
        this.giftId = giftId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$mWeight(int mWeight) {
        this.mWeight = mWeight;
    }

    @Override
    public void realmSet$mall(int mall) {
        this.mall = mall;
    }

    @Override
    public void realmSet$mallGiftType(int mallGiftType) {
        this.mallGiftType = mallGiftType;
    }

    @Override
    public void realmSet$playback(int playback) {
        this.playback = playback;
    }

    @Override
    public void realmSet$subCidAllow(String subCidAlow) {
        this.subCidAllow = subCidAlow;
    }

    @Override
    public void realmSet$subCidDisallow(String subCidDisallow) {
        this.subCidDisallow = subCidDisallow;
    }

    @Override
    public void realmSet$template(int template) {
        this.template = template;
    }

    @Override
    public void realmSet$topCidAllow(String topCidAllow) {
        this.topCidAllow = topCidAllow;
    }

    @Override
    public void realmSet$topCidDisallow(String topCidDisallow) {
        this.topCidDisallow = topCidDisallow;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
