/*
 * Holds one Realm-persisted history row: a String primary key plus room, channel, visitor and
 * anchor fields. Each public getter and setter goes through a realmGet$/realmSet$ pair that reads
 * or writes the plain field, so a subclass overriding those pairs takes over every read and write.
 * The constructor gives each new object an id and a false panorama flag, and HistoryDao converts
 * the remaining fields to and from param maps under the names IHistory lists.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.AnchorRoomRow;

/**
 * Implements IHistory, so its column constants can be used here unqualified; each field name below
 * equals one of them.
 */
@CcRealmObject()
public class History extends RealmObject implements IHistory, AnchorRoomRow {

    /**
     * Primary key, filled by the constructor from RealmUtils.randomUuid(); HistoryDao never puts
     * it into or reads it from a param map, so copying through a map keeps the target's own id.
     */
    @PrimaryKey()
    private String  id;

    private int  roomId;

    private int  channelId;

    private String  visitorUid;

    private String  roomTitle;

    private String  channelTitle;

    private int  anchorPType;

    private String  anchorPUrl;

    private long  anchorTimeLine;

    private String  liveType;

    private String  anchorUid;

    private String  anchorCCId;

    private String  anchorNickname;

    private String  anchorSignature;

    private boolean  isPanorama;

    /**
     * The other primitives keep the Java default of 0 and the strings stay null until set.
     */
    public History() {
        // The object context is injected before the two setters below run, so when the instance is
        // a RealmObjectProxy those realmSet$ calls already have it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Assigned here so a new object carries an id without the caller setting one; setId can
        // still replace it.
        setId(RealmUtils.randomUuid());
        // False is already the boolean default, but this routes the value through
        // realmSet$isPanorama like every other write.
        setPanorama(false);
    }

    /**
     * Accessors only delegate to the realmGet$/realmSet$ pair of the same field; keep that
     * indirection for new fields, because writing a field directly would bypass any subclass
     * override of the pair.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getRoomId() {
        return realmGet$roomId();
    }

    public void setRoomId(int roomId) {
        realmSet$roomId(roomId);
    }

    public int getChannelId() {
        return realmGet$channelId();
    }

    public void setChannelId(int channelId) {
        realmSet$channelId(channelId);
    }

    public String getVisitorUid() {
        return realmGet$visitorUid();
    }

    public void setVisitorUid(String visitorUid) {
        realmSet$visitorUid(visitorUid);
    }

    public String getRoomTitle() {
        return realmGet$roomTitle();
    }

    public void setRoomTitle(String roomTitle) {
        realmSet$roomTitle(roomTitle);
    }

    public String getChannelTitle() {
        return realmGet$channelTitle();
    }

    public void setChannelTitle(String channelTitle) {
        realmSet$channelTitle(channelTitle);
    }

    public int getAnchorPType() {
        return realmGet$anchorPType();
    }

    public void setAnchorPType(int anchorPType) {
        realmSet$anchorPType(anchorPType);
    }

    public String getAnchorPUrl() {
        return realmGet$anchorPUrl();
    }

    public void setAnchorPUrl(String anchorPUrl) {
        realmSet$anchorPUrl(anchorPUrl);
    }

    /**
     * Held as a long; HistoryDao.updateEntity casts the map value to Long, so an Integer under
     * this key throws ClassCastException.
     */
    public long getAnchorTimeLine() {
        return realmGet$anchorTimeLine();
    }

    public void setAnchorTimeLine(long anchorTimeLine) {
        realmSet$anchorTimeLine(anchorTimeLine);
    }

    public String getLiveType() {
        return realmGet$liveType();
    }

    public void setLiveType(String liveType) {
        realmSet$liveType(liveType);
    }

    public String getAnchorUid() {
        return realmGet$anchorUid();
    }

    public void setAnchorUid(String anchorUid) {
        realmSet$anchorUid(anchorUid);
    }

    public String getAnchorCCId() {
        return realmGet$anchorCCId();
    }

    public void setAnchorCCId(String anchorCCId) {
        realmSet$anchorCCId(anchorCCId);
    }

    public String getAnchorNickname() {
        return realmGet$anchorNickname();
    }

    public void setAnchorNickname(String anchorNickname) {
        realmSet$anchorNickname(anchorNickname);
    }

    public String getAnchorSignature() {
        return realmGet$anchorSignature();
    }

    public void setAnchorSignature(String anchorSignature) {
        realmSet$anchorSignature(anchorSignature);
    }

    /**
     * The getter is isPanorama() and the setter setPanorama(), but the stored field and the map
     * key both keep the name "isPanorama".
     */
    public boolean isPanorama() {
        return realmGet$isPanorama();
    }

    public void setPanorama(boolean panorama) {
        realmSet$isPanorama(panorama);
    }

    /**
     * These pairs are the only code that touches the fields directly, with no checks, so null
     * strings are stored as given.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public int realmGet$roomId() {
        return this.roomId;
    }

    @Override
    public void realmSet$roomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public int realmGet$channelId() {
        return this.channelId;
    }

    @Override
    public void realmSet$channelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public String realmGet$visitorUid() {
        return this.visitorUid;
    }

    @Override
    public void realmSet$visitorUid(String visitorUid) {
        this.visitorUid = visitorUid;
    }

    @Override
    public String realmGet$roomTitle() {
        return this.roomTitle;
    }

    @Override
    public void realmSet$roomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    @Override
    public String realmGet$channelTitle() {
        return this.channelTitle;
    }

    @Override
    public void realmSet$channelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    @Override
    public int realmGet$anchorPType() {
        return this.anchorPType;
    }

    @Override
    public void realmSet$anchorPType(int anchorPType) {
        this.anchorPType = anchorPType;
    }

    @Override
    public String realmGet$anchorPUrl() {
        return this.anchorPUrl;
    }

    @Override
    public void realmSet$anchorPUrl(String anchorPUrl) {
        this.anchorPUrl = anchorPUrl;
    }

    @Override
    public long realmGet$anchorTimeLine() {
        return this.anchorTimeLine;
    }

    @Override
    public void realmSet$anchorTimeLine(long anchorTimeLine) {
        this.anchorTimeLine = anchorTimeLine;
    }

    @Override
    public String realmGet$liveType() {
        return this.liveType;
    }

    @Override
    public void realmSet$liveType(String liveType) {
        this.liveType = liveType;
    }

    @Override
    public String realmGet$anchorUid() {
        return this.anchorUid;
    }

    @Override
    public void realmSet$anchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    @Override
    public String realmGet$anchorCCId() {
        return this.anchorCCId;
    }

    @Override
    public void realmSet$anchorCCId(String anchorCCId) {
        this.anchorCCId = anchorCCId;
    }

    @Override
    public String realmGet$anchorNickname() {
        return this.anchorNickname;
    }

    @Override
    public void realmSet$anchorNickname(String anchorNickname) {
        this.anchorNickname = anchorNickname;
    }

    @Override
    public String realmGet$anchorSignature() {
        return this.anchorSignature;
    }

    @Override
    public void realmSet$anchorSignature(String anchorSignature) {
        this.anchorSignature = anchorSignature;
    }

    @Override
    public boolean realmGet$isPanorama() {
        return this.isPanorama;
    }

    @Override
    public void realmSet$isPanorama(boolean isPanorama) {
        this.isPanorama = isPanorama;
    }
}
