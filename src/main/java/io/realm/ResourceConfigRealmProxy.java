/*
 * Maps the ResourceConfig model onto a Realm table of ten columns: a string primary key id, seven
 * further strings and two booleans. Static entry points move data in: insert and insertOrUpdate
 * write straight through native table pointers, copyOrUpdate chooses between copy (a new row built
 * with OsObjectBuilder) and update (an existing row overwritten), and the two JSON readers feed
 * the same setters. Each managed proxy reads and writes its row through a ProxyState filled from
 * the thread-local BaseRealm.objectContext, which callers set just before constructing a proxy and
 * clear right after. ResourceConfigColumnInfo resolves column keys by property name from the live
 * schema, and every read and write path takes its column keys from it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.ResourceConfig;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.realm2.DownloadFileRow;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one ResourceConfig row: every getter and setter goes to the underlying Row
 * instead of a Java field, and the static helpers create, copy, update and describe rows of the
 * ResourceConfig table. It implements DownloadFileRow so that all code here can reach the
 * realmGet$ and realmSet$ accessors through one interface on both managed and unmanaged objects.
 */
public class ResourceConfigRealmProxy extends ResourceConfig
        implements RealmObjectProxy, DownloadFileRow {

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * all callers see the same schema description instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Writes one object as a new row and returns its object key. An object already managed by a
     * Realm at the same path is not written again; its existing key is returned. An id already
     * present in the table is passed to throwDuplicatePrimaryKeyException instead of being
     * overwritten, which is the main difference from insertOrUpdate.
     */
    public static long insert(Realm realm, ResourceConfig object, Map<RealmModel, Long> cache) {
        // Same-path check compares file paths, so a proxy from another Realm instance opened on
        // the same file counts as already stored.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // Table pointer and column info are fetched per call; the iterator overload fetches them
        // once for the whole batch.
        Table table = realm.getTable(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.getSchema().getColumnInfo(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((DownloadFileRow) object).realmGet$id();
        long rowIndex;
        // A null id is a legal key value, so it is searched as a null cell rather than by string
        // comparison.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 is the not-found result from both find calls; only then is a row created, with the
        // key filled in at creation so it is never left empty.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached before its fields are written so that callers sharing this map see
        // it as handled even for the rest of the batch.
        cache.put(object, rowIndex);
        String realmGet$filename = ((DownloadFileRow) object).realmGet$filename();
        // Only non-null strings are written because the row is brand new and its unset nullable
        // columns already hold their default; the final false argument marks the write as not a
        // default value.
        if (realmGet$filename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
        }
        String realmGet$fileVersion = ((DownloadFileRow) object).realmGet$fileVersion();
        if (realmGet$fileVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
        }
        String realmGet$adaptKey = ((DownloadFileRow) object).realmGet$adaptKey();
        if (realmGet$adaptKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
        }
        String realmGet$download = ((DownloadFileRow) object).realmGet$download();
        if (realmGet$download != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
        }
        String realmGet$os_type = ((DownloadFileRow) object).realmGet$os_type();
        if (realmGet$os_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
        }
        String realmGet$md5 = ((DownloadFileRow) object).realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
        }
        String realmGet$size = ((DownloadFileRow) object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        }
        // The two booleans are primitives and cannot be null, so they are written unconditionally.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasDownloaded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasUncompressed(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: walks the iterator, skipping any object already present in the cache
     * map, so the same instance listed twice is written once rather than raising a duplicate-key
     * error for its own id.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.getSchema().getColumnInfo(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Declared outside the loop and reassigned per element; each element is cast to
        // ResourceConfig, so the iterator must yield only this model type.
        com.netease.cc.database.common.ResourceConfig object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.ResourceConfig) objects.next();
            if(!cache.containsKey(object)) {
                // Objects already managed in this Realm file are recorded with their existing key
                // and skipped with continue, so none of the column writes below run for them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                // From here on each element follows the same steps as the single-object insert:
                // find by key, create or report a duplicate, cache, then write non-null columns.
                String primaryKeyValue = ((DownloadFileRow) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$filename = ((DownloadFileRow) object).realmGet$filename();
                if (realmGet$filename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
                }
                String realmGet$fileVersion = ((DownloadFileRow) object).realmGet$fileVersion();
                if (realmGet$fileVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
                }
                String realmGet$adaptKey = ((DownloadFileRow) object).realmGet$adaptKey();
                if (realmGet$adaptKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
                }
                String realmGet$download = ((DownloadFileRow) object).realmGet$download();
                if (realmGet$download != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
                }
                String realmGet$os_type = ((DownloadFileRow) object).realmGet$os_type();
                if (realmGet$os_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
                }
                String realmGet$md5 = ((DownloadFileRow) object).realmGet$md5();
                if (realmGet$md5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
                }
                String realmGet$size = ((DownloadFileRow) object).realmGet$size();
                if (realmGet$size != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasDownloaded(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasUncompressed(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * reported, so the call is idempotent for a given id. For example, inserting id "a" twice,
     * first with md5 "x" and then with md5 null, leaves one row whose md5 is null.
     */
    public static long insertOrUpdate(Realm realm, ResourceConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.getSchema().getColumnInfo(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((DownloadFileRow) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No else branch: a found row is simply reused, which is what makes repeated calls with
        // the same id update rather than fail.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$filename = ((DownloadFileRow) object).realmGet$filename();
        // Unlike insert, a null value is written explicitly with nativeSetNull, because the row
        // may already exist and an old value must be cleared to match the object.
        if (realmGet$filename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filenameIndex, rowIndex, false);
        }
        String realmGet$fileVersion = ((DownloadFileRow) object).realmGet$fileVersion();
        if (realmGet$fileVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, false);
        }
        String realmGet$adaptKey = ((DownloadFileRow) object).realmGet$adaptKey();
        if (realmGet$adaptKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, false);
        }
        String realmGet$download = ((DownloadFileRow) object).realmGet$download();
        if (realmGet$download != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadIndex, rowIndex, false);
        }
        String realmGet$os_type = ((DownloadFileRow) object).realmGet$os_type();
        if (realmGet$os_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.osTypeIndex, rowIndex, false);
        }
        String realmGet$md5 = ((DownloadFileRow) object).realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.md5Index, rowIndex, false);
        }
        String realmGet$size = ((DownloadFileRow) object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
        }
        // Booleans are always overwritten, so an object whose flags are false resets flags that
        // were true in the stored row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasDownloaded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasUncompressed(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skip as the batch insert; a later object in
     * the batch with an id already written by an earlier one updates that row instead of failing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.getSchema().getColumnInfo(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.netease.cc.database.common.ResourceConfig object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.ResourceConfig) objects.next();
            if(!cache.containsKey(object)) {
                // An object already managed in this file is only recorded in the cache; none of
                // its columns are rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((DownloadFileRow) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Missing id creates the row; an existing id keeps its row and every column below
                // is overwritten, with nulls written explicitly.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$filename = ((DownloadFileRow) object).realmGet$filename();
                if (realmGet$filename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.filenameIndex, rowIndex, false);
                }
                String realmGet$fileVersion = ((DownloadFileRow) object).realmGet$fileVersion();
                if (realmGet$fileVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, false);
                }
                String realmGet$adaptKey = ((DownloadFileRow) object).realmGet$adaptKey();
                if (realmGet$adaptKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, false);
                }
                String realmGet$download = ((DownloadFileRow) object).realmGet$download();
                if (realmGet$download != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.downloadIndex, rowIndex, false);
                }
                String realmGet$os_type = ((DownloadFileRow) object).realmGet$os_type();
                if (realmGet$os_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.osTypeIndex, rowIndex, false);
                }
                String realmGet$md5 = ((DownloadFileRow) object).realmGet$md5();
                if (realmGet$md5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.md5Index, rowIndex, false);
                }
                String realmGet$size = ((DownloadFileRow) object).realmGet$size();
                if (realmGet$size != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasDownloaded(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((DownloadFileRow) object).realmGet$hasUncompressed(), false);
            }
        }
    }

    /**
     * Builds an unmanaged ResourceConfig holding the current values of a managed one. Depth limits
     * come from the caller: anything deeper than maxDepth, or a null input, yields null. The cache
     * maps each source object to its copy plus the shallowest depth it was copied at.
     */
    public static ResourceConfig createDetachedCopy(ResourceConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // For example, with maxDepth 0 a call at depth 0 copies the object, while a call at depth
        // 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ResourceConfig unmanagedObject;
        // First visit: the empty copy is registered before its fields are filled, so a cycle back
        // to the same source finds it in the cache instead of recursing.
        if (cachedObject == null) {
            unmanagedObject = new ResourceConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is reused as is; e.g. cached
            // with minDepth 1 and asked at depth 3, the cached object comes back untouched.
            if (currentDepth >= cachedObject.minDepth) {
                return ( ResourceConfig) cachedObject.object;
            }
            // A copy made deeper than now (say minDepth 2, asked at depth 1) is refilled below and
            // its minDepth lowered to 1, so later visits compare against the shallower depth.
            unmanagedObject = ( ResourceConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((DownloadFileRow) unmanagedObject).realmSet$id(((DownloadFileRow) realmObject).realmGet$id());
        ((DownloadFileRow) unmanagedObject).realmSet$filename(((DownloadFileRow) realmObject).realmGet$filename());
        ((DownloadFileRow) unmanagedObject).realmSet$fileVersion(((DownloadFileRow) realmObject).realmGet$fileVersion());
        ((DownloadFileRow) unmanagedObject).realmSet$adaptKey(((DownloadFileRow) realmObject).realmGet$adaptKey());
        ((DownloadFileRow) unmanagedObject).realmSet$download(((DownloadFileRow) realmObject).realmGet$download());
        ((DownloadFileRow) unmanagedObject).realmSet$os_type(((DownloadFileRow) realmObject).realmGet$os_type());
        ((DownloadFileRow) unmanagedObject).realmSet$md5(((DownloadFileRow) realmObject).realmGet$md5());
        ((DownloadFileRow) unmanagedObject).realmSet$size(((DownloadFileRow) realmObject).realmGet$size());
        ((DownloadFileRow) unmanagedObject).realmSet$hasDownloaded(((DownloadFileRow) realmObject).realmGet$hasDownloaded());
        ((DownloadFileRow) unmanagedObject).realmSet$hasUncompressed(((DownloadFileRow) realmObject).realmGet$hasUncompressed());
        // All ten values, the id included, were copied through the setters; the returned object
        // shares no row with the source, so later changes to the source do not reach it.
        return unmanagedObject;
    }

    /**
     * Column keys for this proxy's table, taken from the object context at injection time; null
     * until realm$injectObjectContext has run.
     */
    private ResourceConfigColumnInfo columnInfo;
    /**
     * Holds the Realm, the Row and the construction flags for this proxy; every accessor depends
     * on it being set by realm$injectObjectContext before use.
     */
    private ProxyState<ResourceConfig> proxyState;

    /**
     * Marks construction finished, after which every setter takes its managed branch and id can no
     * longer be set. proxyState must already be set by realm$injectObjectContext when this line
     * runs.
     */
    public ResourceConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when already injected, so a second call cannot rebind the proxy to a
        // different row.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that copyOrUpdate, newProxyInstance and
        // createOrUpdateUsingJsonObject set immediately before constructing a proxy; injection
        // outside that window would see whatever that context holds at the time.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ResourceConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ResourceConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag decides whether setters called during construction write to the
        // row or are dropped; the creation paths here pass false, and createObjectInternal is
        // called with true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every getter first checks that the owning Realm instance is still usable before touching
        // the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // During construction the id setter does nothing, because the key was already fixed when
        // the row was created; writing it here would try to change a primary key.
        if (proxyState.isUnderConstruction()) {
            // Primary Key
            return;
        } else {
            // After construction any call fails, even with the unchanged value; the validity check
            // runs first, so an unusable Realm is reported ahead of the primary-key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$filename() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.filenameIndex);
    }

    /**
     * String setter pattern shared by filename, fileVersion, adaptKey, download, os_type, md5 and
     * size: during construction write through the Table only when defaults are accepted; otherwise
     * check validity and write through the Row, using setNull for null.
     */
    @Override
    public void realmSet$filename(String value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults not accepted, values assigned while the object is being constructed
            // are dropped, so the stored row keeps its current contents.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write, distinguishing it from a
                // value set by the caller after construction.
                row.getTable().setNull(columnInfo.filenameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.filenameIndex, row.getObjectKey(), value, true);
            }
        } else {
            // Managed branch: validity is checked before writing, and null goes through setNull
            // rather than setString.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.filenameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.filenameIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fileVersionIndex);
    }

    /**
     * Same construction and managed branches as realmSet$filename, applied to the fileVersion
     * column.
     */
    @Override
    public void realmSet$fileVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileVersionIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fileVersionIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.fileVersionIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.fileVersionIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$adaptKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.adaptKeyIndex);
    }

    /**
     * Same construction and managed branches as realmSet$filename, applied to the adaptKey column.
     */
    @Override
    public void realmSet$adaptKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.adaptKeyIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.adaptKeyIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.adaptKeyIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.adaptKeyIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$download() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.downloadIndex);
    }

    /**
     * Same construction and managed branches as realmSet$filename, applied to the download column.
     */
    @Override
    public void realmSet$download(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.downloadIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.downloadIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.downloadIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.downloadIndex, value);
            }
        }
    }

    /**
     * Property name is os_type while the column key field is osTypeIndex; both refer to the same
     * column resolved in ResourceConfigColumnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$os_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.osTypeIndex);
    }

    /**
     * Same construction and managed branches as realmSet$filename, applied to the os_type column.
     */
    @Override
    public void realmSet$os_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.osTypeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.osTypeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.osTypeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.osTypeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$md5() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.md5Index);
    }

    /**
     * Same construction and managed branches as realmSet$filename, applied to the md5 column.
     */
    @Override
    public void realmSet$md5(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.md5Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.md5Index, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.md5Index);
            } else {
                proxyState.getRow$realm().setString(columnInfo.md5Index, value);
            }
        }
    }

    /**
     * size is stored and returned as a string, not a number; no conversion happens here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$size() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sizeIndex);
    }

    /**
     * Same construction and managed branches as realmSet$filename, applied to the size column.
     */
    @Override
    public void realmSet$size(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sizeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sizeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sizeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.sizeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hasDownloaded() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasDownloadedIndex);
    }

    /**
     * Boolean setters have no null branch because the parameter is a primitive; otherwise they
     * follow the string setter pattern.
     */
    @Override
    public void realmSet$hasDownloaded(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Default-value write during construction, used only when the context accepted
            // defaults.
            row.getTable().setBoolean(columnInfo.hasDownloadedIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.hasDownloadedIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hasUncompressed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasUncompressedIndex);
    }

    /**
     * Same boolean setter pattern as realmSet$hasDownloaded, applied to the hasUncompressed
     * column.
     */
    @Override
    public void realmSet$hasUncompressed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasUncompressedIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.hasUncompressedIndex, value);
        }
    }

    /**
     * Exposes the proxy state to the static helpers, which use it to tell whether an object is
     * already managed and by which Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * CLASS_NAME must match the name used in createExpectedObjectSchemaInfo, in the column-info
     * lookup and in getTableName; all four spell "ResourceConfig".
     */
    public static final class SchemaNames {
        public static final String CLASS_NAME = "ResourceConfig";
    }

    /**
     * Holds one column key per persisted property. Keys are looked up by name in the actual
     * schema, so they stay correct whatever order the columns have in the file.
     */
    public static final class ResourceConfigColumnInfo extends ColumnInfo {
        public long idIndex;
        public long filenameIndex;
        public long fileVersionIndex;
        public long adaptKeyIndex;
        public long downloadIndex;
        public long osTypeIndex;
        public long md5Index;
        public long sizeIndex;
        public long hasDownloadedIndex;
        public long hasUncompressedIndex;
        /**
         * Copied by copy(ColumnInfo, ColumnInfo) but not assigned by the schema constructor, so in
         * a freshly built instance it holds 0.
         */
        public long maxColumnIndex;

        public ResourceConfigColumnInfo(OsSchemaInfo schemaInfo) {
            // 10 is the number of columns registered below; changing the property count means
            // changing this value and createExpectedObjectSchemaInfo together.
            super(10);
            // Fetches this class's entry from the schema by its table name; each addColumnDetails
            // call then returns the key of the named property from it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ResourceConfig");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.filenameIndex = this.addColumnDetails("filename", "filename", objectSchemaInfo);
            this.fileVersionIndex = this.addColumnDetails("fileVersion", "fileVersion", objectSchemaInfo);
            this.adaptKeyIndex = this.addColumnDetails("adaptKey", "adaptKey", objectSchemaInfo);
            this.downloadIndex = this.addColumnDetails("download", "download", objectSchemaInfo);
            this.osTypeIndex = this.addColumnDetails("os_type", "os_type", objectSchemaInfo);
            this.md5Index = this.addColumnDetails("md5", "md5", objectSchemaInfo);
            this.sizeIndex = this.addColumnDetails("size", "size", objectSchemaInfo);
            this.hasDownloadedIndex = this.addColumnDetails("hasDownloaded", "hasDownloaded", objectSchemaInfo);
            this.hasUncompressedIndex = this.addColumnDetails("hasUncompressed", "hasUncompressed", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own state, then
         * copy(src, this) transfers every column key field.
         */
        public ResourceConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Lets callers take a snapshot that is mutable or not, as the flag requests, with the
            // same column keys.
            return new ResourceConfigColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ResourceConfigColumnInfo src = (ResourceConfigColumnInfo) rawSrc;
            final ResourceConfigColumnInfo dst = (ResourceConfigColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.filenameIndex = src.filenameIndex;
            dst.fileVersionIndex = src.fileVersionIndex;
            dst.adaptKeyIndex = src.adaptKeyIndex;
            dst.downloadIndex = src.downloadIndex;
            dst.osTypeIndex = src.osTypeIndex;
            dst.md5Index = src.md5Index;
            dst.sizeIndex = src.sizeIndex;
            dst.hasDownloadedIndex = src.hasDownloadedIndex;
            dst.hasUncompressedIndex = src.hasUncompressedIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Describes the schema this model requires: 10 persisted properties and 0 computed ones. id is
     * the string primary key and indexed, the seven other strings are optional, and the two
     * booleans are required, which matches the JSON readers rejecting null for them.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ResourceConfig", false, 10, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "filename", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fileVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "adaptKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "download", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "os_type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "md5", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "size", RealmFieldType.STRING, false, false, false);
        // Required is true only for the two booleans, so they are the only columns that cannot
        // hold null.
        builder.addPersistedProperty("", "hasDownloaded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "hasUncompressed", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-info object from the given schema, resolving all ten column
     * keys.
     */
    public static ResourceConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ResourceConfigColumnInfo(schemaInfo);
    }

    /**
     * Must match SchemaNames.CLASS_NAME and the name passed to the schema builder.
     */
    public static String getTableName() {
        return "ResourceConfig";
    }

    /**
     * Creates or updates a managed object from a JSONObject. With update true, an existing row
     * whose id matches is reused; otherwise a new row is created with the JSON id. Only keys
     * present in the JSON are written, so absent keys leave existing values untouched. A missing
     * id key is rejected only when no existing row is reused.
     */
    @SuppressWarnings("cast")
    public static com.netease.cc.database.common.ResourceConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed to createObjectInternal when a new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.netease.cc.database.common.ResourceConfig obj = null;
        if (update) {
            Table table = realm.getTable(com.netease.cc.database.common.ResourceConfig.class);
            ResourceConfigColumnInfo columnInfo = (ResourceConfigColumnInfo) realm.getSchema().getColumnInfo(com.netease.cc.database.common.ResourceConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            // isNull is also true when the key is absent, so with update true and no id key, the
            // lookup searches for a row whose id is null; if one exists it is updated without the
            // missing-key error below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                // The thread-local context is set just long enough to construct a proxy bound to
                // the found row, then cleared in finally so it does not leak into later proxy
                // creation on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false here means setters called while the proxy is being constructed are
                    // ignored, so the existing row is not overwritten before the JSON values are
                    // applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.netease.cc.database.common.ResourceConfig.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ResourceConfigRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no matching row exists; a new row is created with the
        // JSON id, and a JSON null id creates a row with a null key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.ResourceConfigRealmProxy) realm.createObjectInternal(com.netease.cc.database.common.ResourceConfig.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ResourceConfigRealmProxy) realm.createObjectInternal(com.netease.cc.database.common.ResourceConfig.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Thrown only when a new object has to be created and the JSON has no id key at
                // all.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Both branches leave obj as a managed proxy, so the setters below write straight to the
        // row.
        final DownloadFileRow objProxy = (DownloadFileRow) obj;
        // Pattern for each string field: absent key leaves the column unchanged, JSON null clears
        // it, any other value is written.
        if (json.has("filename")) {
            if (json.isNull("filename")) {
                objProxy.realmSet$filename(null);
            } else {
                objProxy.realmSet$filename((String) json.getString("filename"));
            }
        }
        if (json.has("fileVersion")) {
            if (json.isNull("fileVersion")) {
                objProxy.realmSet$fileVersion(null);
            } else {
                objProxy.realmSet$fileVersion((String) json.getString("fileVersion"));
            }
        }
        if (json.has("adaptKey")) {
            if (json.isNull("adaptKey")) {
                objProxy.realmSet$adaptKey(null);
            } else {
                objProxy.realmSet$adaptKey((String) json.getString("adaptKey"));
            }
        }
        if (json.has("download")) {
            if (json.isNull("download")) {
                objProxy.realmSet$download(null);
            } else {
                objProxy.realmSet$download((String) json.getString("download"));
            }
        }
        if (json.has("os_type")) {
            if (json.isNull("os_type")) {
                objProxy.realmSet$os_type(null);
            } else {
                objProxy.realmSet$os_type((String) json.getString("os_type"));
            }
        }
        if (json.has("md5")) {
            if (json.isNull("md5")) {
                objProxy.realmSet$md5(null);
            } else {
                objProxy.realmSet$md5((String) json.getString("md5"));
            }
        }
        if (json.has("size")) {
            if (json.isNull("size")) {
                objProxy.realmSet$size(null);
            } else {
                objProxy.realmSet$size((String) json.getString("size"));
            }
        }
        // Booleans are non-nullable columns, so an explicit JSON null fails with
        // IllegalArgumentException rather than storing false; earlier fields in this method have
        // already been written by then.
        if (json.has("hasDownloaded")) {
            if (json.isNull("hasDownloaded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasDownloaded' to null.");
            } else {
                objProxy.realmSet$hasDownloaded((boolean) json.getBoolean("hasDownloaded"));
            }
        }
        if (json.has("hasUncompressed")) {
            if (json.isNull("hasUncompressed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasUncompressed' to null.");
            } else {
                objProxy.realmSet$hasUncompressed((boolean) json.getBoolean("hasUncompressed"));
            }
        }
        // Returns a managed object, whether newly created or reused from an existing row.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged ResourceConfig, then copies it into the Realm.
     * Unknown keys are skipped and the id key must appear, although its value may be null. Unlike
     * the JSONObject path it never looks up an existing row itself; the final copyToRealm call
     * stores it.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static com.netease.cc.database.common.ResourceConfig createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.netease.cc.database.common.ResourceConfig obj = new com.netease.cc.database.common.ResourceConfig();
        final DownloadFileRow objProxy = (DownloadFileRow) obj;
        // Tracks whether the id key was seen, separately from its value, because a JSON null id is
        // still accepted as present.
        boolean hasJsonPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peeking before reading lets a JSON null be consumed with skipValue and stored as
                // null instead of making nextString fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // The null must be consumed from the reader before storing, otherwise the next
                    // nextName call would find a value where it expects a name.
                    objProxy.realmSet$id(null);
                }
                hasJsonPrimaryKey = true;
            } else if (name.equals("filename")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$filename((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$filename(null);
                }
            } else if (name.equals("fileVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fileVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fileVersion(null);
                }
            } else if (name.equals("adaptKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$adaptKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$adaptKey(null);
                }
            } else if (name.equals("download")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$download((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$download(null);
                }
            } else if (name.equals("os_type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$os_type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$os_type(null);
                }
            } else if (name.equals("md5")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$md5((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$md5(null);
                }
            } else if (name.equals("size")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$size((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$size(null);
                }
            } else if (name.equals("hasDownloaded")) {
                // A null boolean is consumed first so the reader is positioned correctly, then
                // rejected because the column is required.
                if (reader.peek() == JsonToken.NULL) {
                  reader.skipValue();
                  throw new IllegalArgumentException("Trying to set non-nullable field 'hasDownloaded' to null.");
                } else {
                    objProxy.realmSet$hasDownloaded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("hasUncompressed")) {
                if (reader.peek() == JsonToken.NULL) {
                  reader.skipValue();
                  throw new IllegalArgumentException("Trying to set non-nullable field 'hasUncompressed' to null.");
                } else {
                    objProxy.realmSet$hasUncompressed((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that do not name a property are skipped together with their whole value,
                // nested objects included.
                reader.skipValue();
            }
        }
        // The object must be closed before the primary-key check so the reader is left after this
        // object even when the check then throws.
        reader.endObject();
        if (!hasJsonPrimaryKey) {
            // For example, {"md5":"x"} reaches this point without id and fails, while {"id":null}
            // passes and is stored with a null key.
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Only after the whole JSON has been read is anything written to the Realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed ResourceConfig for the given object. Objects managed on another thread are
     * rejected; objects already in this Realm file come back unchanged; otherwise the cache is
     * consulted, then, with update true, a row with the same id is overwritten, and in every other
     * case a new row is created by copy.
     */
    public static com.netease.cc.database.common.ResourceConfig copyOrUpdate(Realm realm, ResourceConfigColumnInfo columnInfo, com.netease.cc.database.common.ResourceConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects are confined to their Realm's thread, so mixing threads is
                // refused before anything else is examined.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                // Same file means the object is already stored here, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so repeated references within one copy
        // operation resolve to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.ResourceConfig) cachedRealmObject;
        }
        com.netease.cc.database.common.ResourceConfig realmObject = null;
        // Starts as the caller's update flag and drops to false when no row with the id exists,
        // which sends the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.netease.cc.database.common.ResourceConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((DownloadFileRow) object).realmGet$id();
            long rowIndex;
            // As in the other lookups, a null id is searched for as a null cell.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Context set, proxy constructed, context cleared in finally: this order binds
                    // the new proxy to the found row and keeps the thread-local empty afterwards.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.ResourceConfigRealmProxy();
                    // The existing proxy is cached before update runs, so the source object maps
                    // to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Existing row: update rewrites all its columns and returns the cached proxy. No row: copy
        // creates a new one, with the update flag passed through.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Wraps a freshly created row in a managed proxy bound to the given realm.
    private static ResourceConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context has to be set before the constructor runs, because the proxy picks up its
        // Realm, row and column info from it during construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.netease.cc.database.common.ResourceConfig.class), false, Collections.<String> emptyList());
        ResourceConfigRealmProxy proxyObject = new ResourceConfigRealmProxy();
        // Cleared right away so the next proxy created on this thread does not pick up this row.
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Creates a new row holding every field of newObject and returns a managed proxy for it. A
     * source already present in the cache returns its earlier copy instead, so the same source is
     * never copied into two rows by one operation.
     */
    public static com.netease.cc.database.common.ResourceConfig copy(Realm realm, ResourceConfigColumnInfo columnInfo, com.netease.cc.database.common.ResourceConfig newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.ResourceConfig) cachedRealmObject;
        }
        Table table = realm.getTable(com.netease.cc.database.common.ResourceConfig.class);
        // All ten values are collected in the builder first and written in one createNewObject
        // call; the flags are passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is supplied together with the other columns, so the row is created already
        // holding its primary key.
        builder.addString(columnInfo.idIndex, ((DownloadFileRow) newObject).realmGet$id());
        builder.addString(columnInfo.filenameIndex, ((DownloadFileRow) newObject).realmGet$filename());
        builder.addString(columnInfo.fileVersionIndex, ((DownloadFileRow) newObject).realmGet$fileVersion());
        builder.addString(columnInfo.adaptKeyIndex, ((DownloadFileRow) newObject).realmGet$adaptKey());
        builder.addString(columnInfo.downloadIndex, ((DownloadFileRow) newObject).realmGet$download());
        builder.addString(columnInfo.osTypeIndex, ((DownloadFileRow) newObject).realmGet$os_type());
        builder.addString(columnInfo.md5Index, ((DownloadFileRow) newObject).realmGet$md5());
        builder.addString(columnInfo.sizeIndex, ((DownloadFileRow) newObject).realmGet$size());
        builder.addBoolean(columnInfo.hasDownloadedIndex, ((DownloadFileRow) newObject).realmGet$hasDownloaded());
        builder.addBoolean(columnInfo.hasUncompressedIndex, ((DownloadFileRow) newObject).realmGet$hasUncompressed());
        // The new row is wrapped through newProxyInstance so the returned object reads and writes
        // the stored row.
        ResourceConfigRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached after creation so later references to the same source object during this
        // operation return this copy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Overwrites the existing row behind realmObject with every value from newObject, id included,
     * and returns realmObject itself rather than a new proxy. Null strings in newObject are passed
     * to the builder like any other value.
     */
    public static com.netease.cc.database.common.ResourceConfig update(Realm realm, ResourceConfigColumnInfo columnInfo, com.netease.cc.database.common.ResourceConfig realmObject, com.netease.cc.database.common.ResourceConfig newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.netease.cc.database.common.ResourceConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, ((DownloadFileRow) newObject).realmGet$id());
        builder.addString(columnInfo.filenameIndex, ((DownloadFileRow) newObject).realmGet$filename());
        builder.addString(columnInfo.fileVersionIndex, ((DownloadFileRow) newObject).realmGet$fileVersion());
        builder.addString(columnInfo.adaptKeyIndex, ((DownloadFileRow) newObject).realmGet$adaptKey());
        builder.addString(columnInfo.downloadIndex, ((DownloadFileRow) newObject).realmGet$download());
        builder.addString(columnInfo.osTypeIndex, ((DownloadFileRow) newObject).realmGet$os_type());
        builder.addString(columnInfo.md5Index, ((DownloadFileRow) newObject).realmGet$md5());
        builder.addString(columnInfo.sizeIndex, ((DownloadFileRow) newObject).realmGet$size());
        builder.addBoolean(columnInfo.hasDownloadedIndex, ((DownloadFileRow) newObject).realmGet$hasDownloaded());
        builder.addBoolean(columnInfo.hasUncompressedIndex, ((DownloadFileRow) newObject).realmGet$hasUncompressed());
        // Writes the collected values onto the row already matched by id instead of creating a new
        // row; the flags given to the builder are passed on unchanged.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // A deleted or closed object prints a fixed marker instead of reading columns that may no
        // longer be readable.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces, for example, ResourceConfig =
        // proxy[{id:a},{filename:null},...,{hasUncompressed:false}] with fields in schema order.
        StringBuilder stringBuilder = new StringBuilder("ResourceConfig = proxy[");
        stringBuilder.append("{id:");
        // Null strings print as the text null; non-null getters are called twice, once for the
        // test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filename:");
        stringBuilder.append(realmGet$filename() != null ? realmGet$filename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileVersion:");
        stringBuilder.append(realmGet$fileVersion() != null ? realmGet$fileVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adaptKey:");
        stringBuilder.append(realmGet$adaptKey() != null ? realmGet$adaptKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{download:");
        stringBuilder.append(realmGet$download() != null ? realmGet$download() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{os_type:");
        stringBuilder.append(realmGet$os_type() != null ? realmGet$os_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{md5:");
        stringBuilder.append(realmGet$md5() != null ? realmGet$md5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size() != null ? realmGet$size() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasDownloaded:");
        // Booleans print as true or false, since they can never be null.
        stringBuilder.append(realmGet$hasDownloaded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasUncompressed:");
        stringBuilder.append(realmGet$hasUncompressed());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares, Realm path, table name and object key, so
     * two proxies for the same row hash alike even if they are different Java objects.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Usual 17 and 31 combination; each step multiplies the running value by 31 before adding
        // the next part, so the order of the parts changes the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 4294967298 (2^32 + 2) gives 1 from the upper
        // half, XOR yields 4294967299, and the int cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same class, same Realm file path,
     * same table name and same object key. Field values are not compared, so an unmanaged
     * ResourceConfig with equal values is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceConfigRealmProxy aResourceConfig = (ResourceConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aResourceConfig.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aResourceConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, once path and table match, since an object key only identifies a row
        // within one table.
        return proxyState.getRow$realm().getObjectKey() == aResourceConfig.proxyState.getRow$realm().getObjectKey();

    }
}
