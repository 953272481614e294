/*
 * Realm model describing a downloadable resource file: its name, version, download location, OS
 * type, checksum, size and two progress flags, keyed by a string id. Public getters and setters
 * delegate to the realmGet$/realmSet$ pairs, which hold values in plain fields on an unmanaged
 * object. A managed proxy overrides that pair, so the same calls go to the database. The
 * constructor fills in the id and both flags and leaves every other field null until set.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.DownloadFileRow;

@CcRealmObject
public class ResourceConfig extends RealmObject implements IResourceConfig, DownloadFileRow {


    private String filename; //文件名
    private String fileVersion; //文件版本号
    /**
     * Kept as free text; nothing here gives it a format.
     */
    private String adaptKey;
    private String download; //下载地址
    private String os_type;

    /**
     * Defaults to a generated value, so a new object has a key before it is copied into Realm.
     * setId replaces that value, and two rows with the same id clash as primary keys.
     */
    @PrimaryKey
    private String id;

    /**
     * Stored as text, not bytes.
     */
    private String md5;
    /**
     * Size is a String, so callers must parse it before any numeric use.
     */
    private String size;
    private boolean hasDownloaded; //是否已经下载
    private boolean hasUncompressed; //是否已经解压

    /**
     * On a proxy, the object context is injected first because the realmSet$ calls below write
     * through it. Both flags start false, so a fresh record reads as neither downloaded nor
     * uncompressed.
     */
    public ResourceConfig() {
        // prepare the proxy before default values are written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
        realmSet$hasDownloaded(false);
        realmSet$hasUncompressed(false);
    }

    public String getAdaptKey() {
        return realmGet$adaptKey();
    }

    public String getDownload() {
        return realmGet$download();
    }

    public String getFileVersion() {
        return realmGet$fileVersion();
    }

    public String getFilename() {
        return realmGet$filename();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getMd5() {
        return realmGet$md5();
    }

    public String getOs_type() {
        return realmGet$os_type();
    }

    public String getSize() {
        return realmGet$size();
    }

    /**
     * The boolean getters use the is prefix, and ResourceConfigDao reads the flags through these
     * names.
     */
    public boolean isHasDownloaded() {
        return realmGet$hasDownloaded();
    }

    public boolean isHasUncompressed() {
        return realmGet$hasUncompressed();
    }

    public void setAdaptKey(String adaptKey) {
        realmSet$adaptKey(adaptKey);
    }

    public void setDownload(String download) {
        realmSet$download(download);
    }

    public void setFileVersion(String fileVersion) {
        realmSet$fileVersion(fileVersion);
    }

    public void setFilename(String filename) {
        realmSet$filename(filename);
    }

    public void setHasDownloaded(boolean hasDownloaded) {
        realmSet$hasDownloaded(hasDownloaded);
    }

    public void setHasUncompressed(boolean hasUncompressed) {
        realmSet$hasUncompressed(hasUncompressed);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setMd5(String md5) {
        realmSet$md5(md5);
    }

    public void setOs_type(String os_type) {
        realmSet$os_type(os_type);
    }

    public void setSize(String size) {
        realmSet$size(size);
    }

    /**
     * Plain field access. A managed proxy overrides this accessor and each one below to read and
     * write the stored row instead.
     */
    @Override
    public String realmGet$adaptKey() {
        return adaptKey;
    }

    @Override
    public String realmGet$download() {
        return download;
    }

    @Override
    public String realmGet$fileVersion() {
        return fileVersion;
    }

    @Override
    public String realmGet$filename() {
        return filename;
    }

    @Override
    public boolean realmGet$hasDownloaded() {
        return hasDownloaded;
    }

    @Override
    public boolean realmGet$hasUncompressed() {
        return hasUncompressed;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$md5() {
        return md5;
    }

    @Override
    public String realmGet$os_type() {
        return os_type;
    }

    @Override
    public String realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$adaptKey(String adaptKey) {
        this.adaptKey = adaptKey;
    }

    @Override
    public void realmSet$download(String download) {
        this.download = download;
    }

    @Override
    public void realmSet$fileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    @Override
    public void realmSet$filename(String filename) {
        this.filename = filename;
    }

    @Override
    public void realmSet$hasDownloaded(boolean hasDownloaded) {
        this.hasDownloaded = hasDownloaded;
    }

    @Override
    public void realmSet$hasUncompressed(boolean hasUncompressed) {
        this.hasUncompressed = hasUncompressed;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$md5(String md5) {
        this.md5 = md5;
    }

    @Override
    public void realmSet$os_type(String os_type) {
        this.os_type = os_type;
    }

    @Override
    public void realmSet$size(String size) {
        this.size = size;
    }
}
