/*
 * Maps AppConfig objects onto rows of the "AppConfig" table of a Realm database. Each object has a
 * string id used as primary key, a string key, a string value and a long updateTime. The proxy
 * subclass reads and writes its row through columnInfo and proxyState, which
 * realm$injectObjectContext takes from the thread's object context, so each path here that calls
 * the constructor first fills that context and then clears it. Static helpers move data in:
 * copyOrUpdate chooses between copy and update by looking up the id, insert and insertOrUpdate
 * write straight to native table columns, and the two JSON readers build or find a row and then
 * set its fields. createDetachedCopy moves data back out into plain AppConfig objects.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.AppConfig;

import app.realm2.KeyValueRealmProxy;
import io.realm.internal.Row;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one AppConfig row: the getters and setters override the plain model's to go to
 * the row instead of fields, and equals and hashCode compare row identity, not field values.
 */
public class AppConfigRealmProxy extends AppConfig
    implements RealmObjectProxy, KeyValueRealmProxy {

    /**
     * Built once when the class is initialised and returned to every caller of
     * getExpectedObjectSchemaInfo; it describes the table shape this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys used by every getter and setter; assigned only in realm$injectObjectContext from
     * the context's column info, so it is null until that has run.
     */
    private AppConfigColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields of this proxy; null until
     * realm$injectObjectContext, and every accessor below dereferences it.
     */
    private ProxyState<AppConfig> proxyState;

    /**
     * Column keys for the four AppConfig fields, resolved by name from the schema. super(4) must
     * match the number of fields. A new field has to be added here, in copy(src, dst) and in createExpectedObjectSchemaInfo.
     */
    public static final class AppConfigColumnInfo extends ColumnInfo {
        /**
         * Each index field holds the column key that addColumnDetails returned for the column of
         * the same name; accessors pass it to Row and Table calls.
         */
        public long idIndex;
        public long keyIndex;
        public long valueIndex;
        public long updateTimeIndex;
        public long maxColumnIndexValue;

        public AppConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            // Column keys come from the schema passed in, looked up by the class name "AppConfig".
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppConfig");
            
            // The Java field name and the column name are the same for each of the four fields
            // here.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
            this.updateTimeIndex = addColumnDetails("updateTime", "updateTime", objectSchemaInfo);
            
        }

        /**
         * Clone constructor used by copy(boolean): super records the mutability flag, then
         * copy(src, this) transfers all five long fields.
         */
        public AppConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new AppConfigColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrcColumnInfo, ColumnInfo rawDstColumnInfo) {
            // Both casts throw ClassCastException if either argument is another class's
            // ColumnInfo, so callers must pass AppConfigColumnInfo instances.
            final AppConfigColumnInfo src = (AppConfigColumnInfo) rawSrcColumnInfo;
            final AppConfigColumnInfo dst = (AppConfigColumnInfo) rawDstColumnInfo;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.valueIndex = src.valueIndex;
            dst.updateTimeIndex = src.updateTimeIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * The body needs proxyState to be set by realm$injectObjectContext before it runs. Marking
     * construction finished switches the setters from direct table writes to checked row writes.
     */
    public AppConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies a standalone object into the realm, or with update overwrites the row that has the
     * same id. An object from another realm instance whose threadId differs is rejected. One whose
     * realm getPath() matches is returned unchanged. The cache makes an object reached twice map to one
     * copy.
     */
    public static AppConfig copyOrUpdate(Realm realm, AppConfigColumnInfo columnInfo, AppConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy already attached to a realm is either rejected or returned as is; an unmanaged
        // object, or a proxy with no realm, falls through and is copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared first, so a realm at the same path but on another thread
                // still throws instead of returning the object.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same path and same thread means the object already lives in this realm, so
                // nothing is copied and the cache is not touched.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check but used only when an existing row is found.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Keyed by the source object, so a graph that reaches the same instance twice gets the
        // first proxy back.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppConfig) cachedRealmObject;
        }

        AppConfigRealmProxy realmObject = null;
        // canUpdate starts as the caller's flag and is turned off when no row has this id, which
        // sends the object to copy instead of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AppConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
            // A null id is a valid primary key here and is found with findFirstNull; for example,
            // an object with a null id resolves to a stored row whose id is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context must be set before the proxy is built, since realm$injectObjectContext() reads it. clear()
                    // sits in finally so it runs even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AppConfigRealmProxy();
                    // Cached before update runs, so the same source met again during this
                    // operation maps to this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update is true and id "a" is already stored, so update rewrites that row;
        // update is true and "a" is absent, or update is false, so copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static AppConfig copy(Realm realm, AppConfigColumnInfo columnInfo, AppConfig newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied during this operation returns the same proxy, so no second row
        // is built for it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppConfig) cachedRealmObject;
        }

        Table table = realm.getTable(AppConfig.class);
        // All four values are staged in the builder and the row is made in one createNewObject
        // call; flags are passed through to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
        builder.addString(columnInfo.valueIndex, newObject.realmGet$value());
        builder.addInteger(columnInfo.updateTimeIndex, newObject.realmGet$updateTime());
        // The new row is wrapped with the schema's column info, not with the columnInfo argument.
        AppConfigRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Cached after creation so that later references to newObject in the same operation reuse
        // this proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    // Wraps an existing row in a new proxy through the thread's object context.
    private static AppConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AppConfig.class), false, Collections.<String> emptyList());
        // The constructor reads the context set on the line above, so the two lines must stay in
        // this order; clearing it afterward keeps the next proxy built on this thread from picking
        // up this row.
        AppConfigRealmProxy proxy = new AppConfigRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Inserts one object and returns its row index. An object already managed by this realm
     * returns its own index and writes nothing. A null key or value is skipped, not written as
     * null. When a row with the same id already exists, Table.throwDuplicatePrimaryKeyException is called with the id instead of
     * creating a row.
     */
    public static long insert(Realm realm, AppConfig object, Map<RealmModel, Long> cache) {
        // An object managed by a realm at the same path returns its object key, and the cache is
        // not updated.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(AppConfig.class);
        // Native pointer used by the static Table calls below, which write columns directly by
        // object key.
        long tableNativePtr = table.getNativePtr();
        AppConfigColumnInfo columnInfo = (AppConfigColumnInfo) realm.getSchema().getColumnInfo(AppConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // The new row is given its id when it is created; the other columns are filled in
            // after.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // This overload does not read cache before writing; it only records the resulting key.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$value = object.realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        }
        // updateTime is a primitive long, so it has no null case and is always written, including
        // 0 if that is what the object holds.
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, object.realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in the cache are skipped, so an instance that appears twice
     * is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, pointer and column info are fetched once and reused for every object in the
        // loop.
        Table table = realm.getTable(AppConfig.class);
        long tableNativePtr = table.getNativePtr();
        AppConfigColumnInfo columnInfo = (AppConfigColumnInfo) realm.getSchema().getColumnInfo(AppConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        AppConfig object = null;
        while (objects.hasNext()) {
            object = (AppConfig) objects.next();
            // Skips instances already handled, whether written earlier in this batch or put in the
            // cache by the caller.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Managed objects from the same realm are recorded with their existing key and are
                // not rewritten.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex;
            String primaryKeyValue = object.realmGet$id();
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
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            String realmGet$value = object.realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, object.realmGet$updateTime(), false);
        }
    }

    /**
     * Differs from insert: a null key or value is written as null, and an existing row with the same id
     * is reused without calling Table.throwDuplicatePrimaryKeyException. An object with cleared fields therefore clears those
     * columns in the stored row.
     */
    public static long insertOrUpdate(Realm realm, AppConfig object, Map<RealmModel, Long> cache) {
        // As in insert, an object already in this realm returns its key and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(AppConfig.class);
        long tableNativePtr = table.getNativePtr();
        AppConfigColumnInfo columnInfo = (AppConfigColumnInfo) realm.getSchema().getColumnInfo(AppConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, a found row is kept and its columns are overwritten below; only a missing
        // id creates a row.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Example: the stored row with id "a" has key "k"; passing id "a" with a null key
            // leaves the key column null in that row.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$value = object.realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
        }
        // updateTime is overwritten every time, since a long has no null value that could mean
        // "leave as is".
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, object.realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip as insert(Iterator).
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AppConfig.class);
        long tableNativePtr = table.getNativePtr();
        AppConfigColumnInfo columnInfo = (AppConfigColumnInfo) realm.getSchema().getColumnInfo(AppConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        AppConfig object = null;
        while (objects.hasNext()) {
            object = (AppConfig) objects.next();
            // Same skip rule as insert(Iterator): a cached instance is not written again in this
            // batch.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            // Row creation happens only when the id is not found; otherwise the found row's
            // columns are overwritten.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            String realmGet$value = object.realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, object.realmGet$updateTime(), false);
        }
    }

    /**
     * Copies a managed object into a new plain AppConfig down to maxDepth, reusing cache entries
     * so that each source instance yields one copy.
     */
    public static AppConfig createDetachedCopy(AppConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, the top object at depth 0 is copied, and a call at depth 1
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppConfig unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an entry cached at minDepth 2 and met again at depth 3 is returned as is;
            // met at depth 1, the same copy is refilled and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (AppConfig) cachedObject.object;
            }
            unmanagedObject = (AppConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        AppConfig realmSource = realmObject;
        AppConfig realmTarget = unmanagedObject;
        // The target is a plain AppConfig, so these setters are the model's own, not the proxy's.
        realmTarget.realmSet$id(realmSource.realmGet$id());
        realmTarget.realmSet$key(realmSource.realmGet$key());
        realmTarget.realmSet$value(realmSource.realmGet$value());
        realmTarget.realmSet$updateTime(realmSource.realmGet$updateTime());
        return unmanagedObject;
    }

    /**
     * Stages all four values, id included, and applies them to the existing object with
     * updateExistingTopLevelObject; realmObject already wraps that row from copyOrUpdate and is
     * returned as given.
     */
    public static AppConfig update(Realm realm, AppConfigColumnInfo columnInfo, AppConfig realmObject, AppConfig newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(AppConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
        builder.addString(columnInfo.valueIndex, newObject.realmGet$value());
        builder.addInteger(columnInfo.updateTimeIndex, newObject.realmGet$updateTime());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first so that an invalid object prints fixed text instead of reaching getters
        // that call checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: AppConfig = proxy[{id:a},{key:null},{value:x},{updateTime:5}].
        StringBuilder stringBuilder = new StringBuilder("AppConfig = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateTime:");
        stringBuilder.append(realmGet$updateTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the realm path, table name and object key, the same three things
        // equals compares, so two proxies on one row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // With both names null the result is ((17*31)*31)*31 plus the folded key, for example
        // 506447 + 5 = 506452 for key 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits; key 5 gives 5, and key (1L<<32)|1 gives 0 because the
        // high and low halves cancel.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs an exact class match, so a plain AppConfig never equals a proxy even with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        AppConfigRealmProxy aAppConfig = (AppConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAppConfig.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAppConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when path, table name and object key all match; field values are not
        // compared.
        return proxyState.getRow$realm().getObjectKey() == aAppConfig.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public String realmGet$id() {
        // checkIfValid runs before the row is read, so a read on a realm that is not usable fails
        // in the realm's own check rather than at the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key cannot be changed once the object exists.
        if (!proxyState.isUnderConstruction()) {
            // Reached only when proxyState.isUnderConstruction() is false. When it is true the call does nothing, so the id
            // given at creation stays.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        // While proxyState.isUnderConstruction() is true the value goes straight to the table, and only if proxyState.getAcceptDefaultValue$realm() is true;
        // otherwise it is dropped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyIndex, row.getObjectKey(), value, true);
            return;
        }

        // After construction, each write first validates the realm and then goes through the Row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }

    @Override
    public String realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.valueIndex);
    }

    @Override
    public void realmSet$value(String value) {
        // Same two modes as realmSet$key: table writes during construction when default values are
        // accepted, and checked row writes after.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.valueIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.valueIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.valueIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.valueIndex, value);
    }

    @Override
    public long realmGet$updateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.updateTimeIndex);
    }

    @Override
    public void realmSet$updateTime(long value) {
        // No null branch here, because updateTime is a primitive long.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updateTimeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updateTimeIndex, value);
    }

    /**
     * Runs once per proxy; later calls return early. It takes column info, realm, row and flags
     * from the thread's object context, so callers must call set on that context before new AppConfigRealmProxy().
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first context, so a later context set on this thread cannot
        // repoint an existing proxy.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AppConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AppConfig>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters called while under construction write their value or
        // do nothing.
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static AppConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppConfigColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The name "AppConfig" is repeated in the column info constructor, the schema builder and
        // ClassNameHolder, and all of them have to agree.
        return "AppConfig";
    }

    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "AppConfig";
    }

    /**
     * The 4 here must match the field count in AppConfigColumnInfo. id is the only field that callers here look up
     * rows by.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppConfig", false, 4, 0);
        // By the order of addPersistedProperty's flags, id is primary key and indexed but not
        // required, which is why a null id is stored and looked up with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "value", RealmFieldType.STRING, false, false, false);
        // updateTime is the only required column, matching the JSON readers that reject a null
        // updateTime.
        builder.addPersistedProperty("", "updateTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Finds or creates the row for the JSON id, then sets only the fields that are present in the
     * JSON.
     */
    public static AppConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        AppConfigRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(AppConfig.class);
            AppConfigColumnInfo columnInfo = (AppConfigColumnInfo) realm.getSchema().getColumnInfo(AppConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            // isNull is also true when "id" is absent, so with update a missing id is looked up as
            // a null id; the missing-key error below is reached only when no such row exists.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AppConfig.class), false, Collections.<String> emptyList());
                    obj = new AppConfigRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row has this id.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // createObjectInternal is given the id as the primary key value, so the row
                    // exists with that id before the other fields are set.
                    obj = (AppConfigRealmProxy) realm.createObjectInternal(AppConfig.class, null, true, excludeFields);
                } else {
                    obj = (AppConfigRealmProxy) realm.createObjectInternal(AppConfig.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A name absent from the JSON leaves the column as it was: an updated row keeps its old
        // value, and a new row keeps what creation gave it.
        if (json.has("key")) {
            if (json.isNull("key")) {
                obj.realmSet$key(null);
            } else {
                obj.realmSet$key(json.getString("key"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                obj.realmSet$value(null);
            } else {
                obj.realmSet$value(json.getString("value"));
            }
        }
        if (json.has("updateTime")) {
            if (json.isNull("updateTime")) {
                // Thrown after the row has been found or created and after key and value are
                // already written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
            } else {
                obj.realmSet$updateTime(json.getLong("updateTime"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged object from the stream, then hands it to copyToRealm. Names it does not know are
     * skipped. A repeated name overwrites the earlier value. The missing-id error is raised only
     * after the whole object has been read.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AppConfig createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain AppConfig, so these setters are the model's own, and the realm is touched only
        // by copyToRealm at the end.
        final AppConfig obj = new AppConfig();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null token so the reader stays aligned for the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(reader.nextString());
                }
                // Set even for a null id; only a missing "id" name fails below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$key(null);
                } else {
                    obj.realmSet$key(reader.nextString());
                }
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$value(null);
                } else {
                    obj.realmSet$value(reader.nextString());
                }
            } else if (name.equals("updateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Thrown with the reader still inside the object.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
                } else {
                    obj.realmSet$updateTime(reader.nextLong());
                }
            } else {
                // Unknown names have their value skipped whatever its type, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The row is created here in one call, with all the values that were read.
        return realm.copyToRealm(obj);
    }
}
