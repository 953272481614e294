/*
 * Maps resource download records and local index records between plain beans and Realm objects in
 * the common Realm, and reads, writes and deletes them by file name, app version or save path. The
 * public methods each get the common Realm from DBManager, return early (with null, false, an
 * empty list or nothing) if it is null, run their work through SafeQuery or SafeTransaction, then
 * close that Realm. A ResourceConfig row is looked up by filename: insertDownloadItemToDB
 * registers it with both state flags false, and updateStateToDB and updateUncompressedStateToDB
 * later set those flags. ResourceLocalIndex rows point back to a ResourceConfig through
 * zipFilename.
 */
package com.netease.cc.common.dbutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.DBManager;
import com.netease.cc.database.common.ResourceConfig;
import com.netease.cc.database.common.ResourceConfigDao;
import com.netease.cc.database.common.ResourceLocalIndex;
import com.netease.cc.database.common.ResourceLocalIndexDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import app.ui.common.StringUtils;

import app.util6.CollectionUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import app.model4.ContactInfo;
import app.model4.ResourceConfigEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResourceConfigDbUtil {

    /**
     * Copies the bean's id, file and state fields into a new unmanaged ResourceConfig; null in
     * gives null out. The id is set only when the bean has one, so a bean read back from the
     * database keeps its stored id, while a fresh bean leaves the object's default id untouched.
     */
    @Nullable
    private static ResourceConfig bean2ResourceConfig(ResourceConfigEntity bean) {
        if (null == bean) {
            return null;
        }
        ResourceConfig data = new ResourceConfig();
        if (null != bean.id) {
            data.setId(bean.id);
        }
        data.setFilename(bean.filename);
        data.setFileVersion(bean.fileVersion);
        data.setAdaptKey(bean.adaptKey);
        data.setDownload(bean.download);
        data.setOs_type(bean.osType);
        data.setMd5(bean.md5);
        data.setSize(bean.size);
        data.setHasDownloaded(bean.hasDownloaded);
        data.setHasUncompressed(bean.hasUncompressed);
        return data;
    }

    /**
     * Builds a ResourceLocalIndex from a ContactInfo whose fields are reused as follows: name
     * becomes the id, url the zip file name, title the save path and code the app version.
     * resourceLocalIndex2Bean applies the reverse mapping. A null name leaves the id unset.
     */
    @Nullable
    private static ResourceLocalIndex bean2ResourceLocalIndex(ContactInfo bean) {
        if (null == bean) {
            return null;
        }
        ResourceLocalIndex data = new ResourceLocalIndex();
        if (null != bean.name) {
            data.setId(bean.name);
        }
        data.setZipFilename(bean.url);
        data.setSavePath(bean.title);
        data.setAppVersion(bean.code);
        return data;
    }

    /**
     * 清除老版本的本地索引数据
     */
    public static void deleteOldResourceLocalIndex(final String oldResAppVersion) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Removes every local index row whose appVersion equals the given value exactly;
                // rows stored under any other version stay.
                RealmQuery<ResourceLocalIndex> realmQuery =
                        realm.where(ResourceLocalIndex.class).equalTo("appVersion", oldResAppVersion);
                new ResourceLocalIndexDao().deleteWithWhere(realmQuery);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * 删除下载项
     */
    public static void deleteResourceConfigByFileName(final String filename) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Matches on filename, the same field getDownloadItemFromDB and updateStateToDB
                // use to find a download record.
                RealmQuery<ResourceConfig> realmQuery =
                        realm.where(ResourceConfig.class).equalTo("filename", filename);
                new ResourceConfigDao().deleteWithWhere(realmQuery);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * 指定file_name删除本地索引
     */
    public static void deleteResourceLocalIndexByFileName(final String filename) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // zipFilename links a local index row to the ResourceConfig with that filename, so
                // this removes the index entries tied to that archive while the download record
                // itself stays.
                RealmQuery<ResourceLocalIndex> realmQuery =
                        realm.where(ResourceLocalIndex.class).equalTo("zipFilename", filename);
                new ResourceLocalIndexDao().deleteWithWhere(realmQuery);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * 根据 file_name 从数据库当中获取对应的下载项
     *
     * @param file_name 压缩包名称
     */
    @Nullable
    public static ResourceConfigEntity getDownloadItemFromDB(final String file_name) {
        // A null or empty name returns null before any Realm is opened.
        if (StringUtils.isEmpty(file_name)) {
            return null;
        }
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return null;
        }
        ResourceConfigEntity item = new SafeQuery<ResourceConfigEntity>() {
            @Nullable
            @Override
            public ResourceConfigEntity querySafely(@NonNull Realm realm) {
                // findFirst yields null when no row matches, and resourceConfig2Bean passes that
                // null on. The conversion runs inside the query, so the caller gets a detached
                // bean that stays readable after the Realm is closed.
                return resourceConfig2Bean(realm.where(ResourceConfig.class).equalTo("filename", file_name).findFirst());
            }
        }.execute(realm);
        DBManager.close(realm);
        return item;
    }

    public static List<ResourceConfigEntity> getResourceConfigs() {
        // Returned unchanged when the Realm cannot be opened, so callers get an empty list instead
        // of null.
        List<ResourceConfigEntity> result = Collections.emptyList();
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return result;
        }
        List<ResourceConfigEntity> list = new SafeQuery<List<ResourceConfigEntity>>() {
            @Nullable
            @Override
            public List<ResourceConfigEntity> querySafely(@NonNull Realm realm) {
                RealmResults<ResourceConfig> results = realm.where(ResourceConfig.class).findAll();
                return resourceConfigs2Beans(results);
            }
        }.execute(realm);
        DBManager.close(realm);
        // nullToEmptyList covers the case where the query yields null.
        return CollectionUtils.nullToEmptyList(list);
    }

    /**
     * Returns the local index entries whose zipFilename equals file_name, converted to ContactInfo
     * with the field mapping described at bean2ResourceLocalIndex. The result is empty when the
     * Realm is unavailable or nothing matches.
     */
    public static List<ContactInfo> getResourceLocalIndexesByFileName(final String file_name) {
        List<ContactInfo> results = Collections.emptyList();
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return results;
        }
        List<ContactInfo> list = new SafeQuery<List<ContactInfo>>() {
            @Nullable
            @Override
            public List<ContactInfo> querySafely(@NonNull Realm realm) {
                RealmResults<ResourceLocalIndex> indexes =
                        realm.where(ResourceLocalIndex.class).equalTo("zipFilename", file_name).findAll();
                return resourceLocalIndexes2Beans(indexes);
            }
        }.execute(realm);
        DBManager.close(realm);
        return CollectionUtils.nullToEmptyList(list);
    }

    /**
     * 记录下载完整项到数据库当中
     *
     * @param file_name      压缩包名称
     * @param url            下载路径
     * @param updateContentX 说明
     * @param net_append     版本号
     * @param file_md5       文件校验md5
     * @param model          设备信息
     */
    public static void insertDownloadItemToDB(
            String file_name, String url, String updateContentX, String model, String net_append, String file_md5,
            String size) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return;
        }
        // Reads any existing record for this file first, so its id carries over into the rewritten
        // object. getDownloadItemFromDB opens and closes its own Realm instance while this one
        // stays open.
        ResourceConfigEntity item = getDownloadItemFromDB(file_name);
        if (null == item) {
            item = new ResourceConfigEntity();
        }
        item.adaptKey = updateContentX;
        item.download = url;
        item.fileVersion = net_append;
        item.filename = file_name;
        item.md5 = file_md5;
        item.osType = model;
        item.size = size;
        // Both flags restart at false. Re-registering a file, for example with a new fileVersion
        // of the same archive, therefore marks it as neither downloaded nor uncompressed until
        // updateStateToDB sets them again.
        item.hasDownloaded = false;
        item.hasUncompressed = false;
        final ResourceConfig data = bean2ResourceConfig(item);
        if (data != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    // copyToRealmOrUpdate updates a stored row with the same primary key rather
                    // than inserting a second one.
                    realm.copyToRealmOrUpdate(data);
                }
            }.execute(realm);
        }
        DBManager.close(realm);
    }

    public static void insertResourceLocalIndex(ContactInfo info) {
        if (null == info) {
            return;
        }
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return;
        }
        final ResourceLocalIndex data = bean2ResourceLocalIndex(info);
        if (data != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    // copyToRealm inserts a new row; unlike the ResourceConfig writes above, it
                    // does not update an existing one.
                    realm.copyToRealm(data);
                }
            }.execute(realm);
        }
        DBManager.close(realm);
    }

    /**
     * Reverse of bean2ResourceConfig. It copies a Realm ResourceConfig into a detached
     * ResourceConfigEntity that stays readable after the Realm is closed; null in gives null out.
     */
    @Nullable
    private static ResourceConfigEntity resourceConfig2Bean(ResourceConfig data) {
        if (null == data) {
            return null;
        }
        ResourceConfigEntity bean = new ResourceConfigEntity();
        bean.id = data.getId();
        bean.filename = data.getFilename();
        bean.fileVersion = data.getFileVersion();
        bean.adaptKey = data.getAdaptKey();
        bean.download = data.getDownload();
        bean.osType = data.getOs_type();
        bean.md5 = data.getMd5();
        bean.size = data.getSize();
        bean.hasDownloaded = data.isHasDownloaded();
        bean.hasUncompressed = data.isHasUncompressed();
        return bean;
    }

    /**
     * Converts a query result element by element and skips null conversions. A null or empty list
     * yields the immutable Collections.emptyList, not a new ArrayList.
     */
    private static List<ResourceConfigEntity> resourceConfigs2Beans(List<ResourceConfig> list) {
        if (null == list || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<ResourceConfigEntity> results = new ArrayList<>();
        for (ResourceConfig i : list) {
            ResourceConfigEntity bean = resourceConfig2Bean(i);
            if (null != bean) {
                results.add(bean);
            }
        }
        return results;
    }

    @Nullable
    private static ContactInfo resourceLocalIndex2Bean(ResourceLocalIndex data) {
        if (null == data) {
            return null;
        }
        ContactInfo bean = new ContactInfo();
        bean.name = data.getId();
        bean.url = data.getZipFilename();
        bean.title = data.getSavePath();
        bean.code = data.getAppVersion();
        return bean;
    }

    /**
     * Same pattern for local index rows: null or empty input gives the immutable empty list, and
     * null conversions are dropped.
     */
    private static List<ContactInfo> resourceLocalIndexes2Beans(List<ResourceLocalIndex> list) {
        if (null == list || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<ContactInfo> results = new ArrayList<>();
        for (ResourceLocalIndex i : list) {
            ContactInfo bean = resourceLocalIndex2Bean(i);
            if (null != bean) {
                results.add(bean);
            }
        }
        return results;
    }

    /**
     * Sets both state flags on the ResourceConfig whose filename equals the file's name; a File at
     * dir/a.zip, for example, updates the row named a.zip. Returns true when such a row exists,
     * and false for a null file, an unavailable Realm or no matching row.
     */
    public static boolean updateStateToDB(File file, boolean isDownload, boolean isUncompressed) {
        if (null == file) {
            return false;
        }
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return false;
        }
        ResourceConfigEntity entity = getDownloadItemFromDB(file.getName());
        boolean result = false;
        if (null != entity) {
            result = true;
            // The entity becomes a new unmanaged object that keeps the stored id, and it is
            // written whole. Every other field is rewritten with the values just read, and only
            // the two flags change.
            final ResourceConfig data = bean2ResourceConfig(entity);
            if (data != null) {
                data.setHasDownloaded(isDownload);
                data.setHasUncompressed(isUncompressed);
                new SafeTransaction() {
                    @Override
                    public void executeSafely(Realm realm) {
                        realm.copyToRealmOrUpdate(data);
                    }
                }.execute(realm);
            }
        }
        DBManager.close(realm);
        return result;
    }

    /**
     * 更新解压更新的状态
     */
    public static void updateUncompressedStateToDB(String pathTmp, String dePathTmp, boolean isUncompressed) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (null == realm) {
            return;
        }
        // For example, pathTmp "res" and dePathTmp "a" give the lookup path "res/a", which must
        // equal the stored savePath exactly.
        final String dir = pathTmp + "/" + dePathTmp;
        ResourceLocalIndex index2 = new SafeQuery<ResourceLocalIndex>() {
            @Nullable
            @Override
            public ResourceLocalIndex querySafely(@NonNull Realm realm) {
                return realm.where(ResourceLocalIndex.class).equalTo("savePath", dir).findFirst();
            }
        }.execute(realm);
        if (null != index2) {
            final ResourceLocalIndex resLocIndex = index2;
            // Follows the index row's zipFilename to the ResourceConfig of that name. If either
            // lookup finds nothing, no flag changes.
            final ResourceConfig resConfig = new SafeQuery<ResourceConfig>() {
                @Nullable
                @Override
                public ResourceConfig querySafely(@NonNull Realm realm) {
                    return realm.where(ResourceConfig.class).equalTo("filename", resLocIndex.getZipFilename()).findFirst();
                }
            }.execute(realm);
            if (null != resConfig) {
                // resConfig is a managed object returned by the query, so its setter must run
                // inside a write transaction on the same open Realm. The change is stored without
                // any copy call.
                new SafeTransaction() {
                    @Override
                    public void executeSafely(Realm realm) {
                        resConfig.setHasUncompressed(isUncompressed);
                    }
                }.execute(realm);
            }
        }
        DBManager.close(realm);
    }
}
