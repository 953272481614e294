/*
 * Realm model that links a saved zip package to an app version and a storage path, under a string
 * primary key. Its getters and setters pass through realmGet$/realmSet$. A managed proxy overrides
 * these to use the database; on an unmanaged object they touch only the plain fields.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.ZipPackageRow;

@CcRealmObject
public class ResourceLocalIndex extends RealmObject implements IResourceLocalIndex, ZipPackageRow {

    /**
     * Gets a generated value in the constructor; appVersion, savePath and zipFilename stay null
     * until set.
     */
    @PrimaryKey
    private String id;
    private String appVersion;
    private String savePath; //包存储路径
    private String zipFilename;

    /**
     * Context injection has to come before realmSet$id, since on a proxy that setter writes
     * through the context.
     */
    public ResourceLocalIndex() {
        // prepare the proxy before default values are written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getAppVersion() {
        return realmGet$appVersion();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getSavePath() {
        return realmGet$savePath();
    }

    public String getZipFilename() {
        return realmGet$zipFilename();
    }

    public void setAppVersion(String appVersion) {
        realmSet$appVersion(appVersion);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setSavePath(String savePath) {
        realmSet$savePath(savePath);
    }

    public void setZipFilename(String zipFilename) {
        realmSet$zipFilename(zipFilename);
    }

    @Override
    public String realmGet$appVersion() {
        return appVersion;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$savePath() {
        return savePath;
    }

    @Override
    public String realmGet$zipFilename() {
        return zipFilename;
    }

    @Override
    public void realmSet$appVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$savePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public void realmSet$zipFilename(String zipFilename) {
        this.zipFilename = zipFilename;
    }
}
