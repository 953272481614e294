/*
 * Maps ReadRecord objects onto rows of the "ReadRecord" table, whose string primary key "id" and
 * nullable "recordId" columns are found through ReadRecordColumnInfo. A proxy gets its realm, row
 * and column indices from the thread's object context in realm$injectObjectContext. Its accessors
 * then read and write that row, and refuse id changes once construction ends. The static methods
 * bring data in from JSON objects, JSON streams or unmanaged ReadRecord objects, looking rows up
 * by id to choose between updating and creating. createDetachedCopy copies a managed row back out
 * into a plain ReadRecord, and proxy identity is the realm path, table name and object key.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.ReadRecord;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm2.RecordIdRow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy of ReadRecord: its accessors read and write the row of the "ReadRecord" table that the
 * object context hands in, in the form of the other generated proxies of this package.
 */
public class ReadRecordRealmProxy extends ReadRecord
    implements RealmObjectProxy, RecordIdRow {

    /**
     * Holds the table name that getTableName returns.
     */
    public static final class TableName2 {
        public static final String name = "ReadRecord";
    }

    /**
     * Column indices of the two persisted fields, resolved against the live schema so the
     * accessors and builders can address cells by index.
     */
    public static final class ReadRecordColumnInfo extends io.realm.internal.ColumnInfo {

        public long idIndex;
        public long recordIdIndex;

        public ReadRecordColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for two columns; each addColumnDetails call looks the field up in the
            // "ReadRecord" object schema and returns its column index.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ReadRecord");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.recordIdIndex = addColumnDetails("recordId", "recordId", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean); copy(src, this) transfers both indices so the new info matches
         * src.
         */
        public ReadRecordColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new ReadRecordColumnInfo(this, mutable);
        }

        @Override
        public final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            // Both casts assume ReadRecordColumnInfo; any other ColumnInfo subtype throws
            // ClassCastException here.
            final ReadRecordColumnInfo srcInfo = (ReadRecordColumnInfo) src;
            final ReadRecordColumnInfo dstInfo = (ReadRecordColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.recordIdIndex = srcInfo.recordIdIndex;
        }
    }

    /**
     * Built once at class load and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private ReadRecordColumnInfo columnInfo;
    private ProxyState<ReadRecord> proxyState;

    public ReadRecordRealmProxy() {
        // Ends construction, after which realmSet$id rejects calls and realmSet$recordId writes
        // straight to the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // An already injected proxy keeps its first realm and row, so repeated calls are harmless.
        if (proxyState != null) {
            return;
        }
        // Callers fill this thread-local context with objectContext.set just before constructing a
        // proxy and clear it right after, so the values read here belong to that one construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ReadRecordColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ReadRecord>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Fails before reading if the realm can no longer be used.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // While under construction the call is ignored, so the key is only ever stored by the
        // creation path (createObjectInternal or the builder).
        if (proxyState.isUnderConstruction()) {
            // the primary key may only be set while the object is being constructed
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction every call throws, even one that passes the current id.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$recordId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.recordIdIndex);
    }

    @Override
    public void realmSet$recordId(String value) {
        if (proxyState.isUnderConstruction()) {
            // During construction a value is written only when the context accepts default values;
            // the trailing true marks the write as a default, and otherwise the value is dropped.
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.recordIdIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.recordIdIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction null clears the cell and any other value overwrites it.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.recordIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.recordIdIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // Two persisted and no computed properties; id is marked primary key and indexed, recordId
        // neither, and neither is required, which is why the setters and key lookups handle null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ReadRecord", false, 2, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "recordId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ReadRecordColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ReadRecordColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return TableName2.name;
    }

    /**
     * With update true it first searches for a row whose id equals the JSON id and wraps a hit in
     * a proxy. Otherwise it creates a new object with the JSON id as primary key. recordId is
     * written only when its key is present, so an absent key leaves the existing or default value.
     */
    public static ReadRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        ReadRecordRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ReadRecord.class);
            long pkColumnIndex = ((ReadRecordColumnInfo) realm.getSchema().getColumnInfo(ReadRecord.class)).idIndex;
            long rowIndex;
            // org.json treats a missing "id" as null here, so an update call without "id" searches
            // for a row with a null key.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row holds this key, and creation below takes over.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ReadRecord.class), false, Collections.<String> emptyList());
                    obj = new ReadRecordRealmProxy();
                } finally {
                    // Clearing in finally means a failed construction cannot leave this row in the
                    // context for the next proxy on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Example: with update false, {"recordId":"x"} throws here, while {"id":null} creates
            // a row with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (ReadRecordRealmProxy) realm.createObjectInternal(ReadRecord.class, null, true, excludeFields);
                } else {
                    obj = (ReadRecordRealmProxy) realm.createObjectInternal(ReadRecord.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final RecordIdRow objProxy = (RecordIdRow) obj;
        if (json.has("recordId")) {
            if (json.isNull("recordId")) {
                objProxy.realmSet$recordId(null);
            } else {
                objProxy.realmSet$recordId((String) json.getString("recordId"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static ReadRecord createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final ReadRecord obj = new ReadRecord();
        final RecordIdRow objProxy = (RecordIdRow) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set even for an explicit JSON null, so {"id":null} counts as having the key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("recordId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recordId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recordId(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy by filling the thread's context around the constructor,
     * with no excluded fields and default values not accepted.
     */
    private static ReadRecordRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ReadRecord.class), false, Collections.<String> emptyList());
        ReadRecordRealmProxy proxyObject = new ReadRecordRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    public static ReadRecord copyOrUpdate(Realm realm, ReadRecordColumnInfo columnInfo, ReadRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that is already managed is rejected if it belongs to another thread's realm.
        // It is returned unchanged if its realm has the same path. A managed object from a
        // different path falls through and is copied like an unmanaged one.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies produced earlier in the same operation, so one
        // source yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ReadRecord) cachedRealmObject;
        }
        ReadRecordRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update, the source id picks the row. A hit is cached as a proxy before update
        // overwrites its fields, and a miss switches to copy, which creates a new row.
        if (canUpdate) {
            Table table = realm.getTable(ReadRecord.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((RecordIdRow) object).realmGet$id();
            long rowIndex = value == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex != -1L) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ReadRecordRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    private static OsObjectBuilder newBuilder(Realm realm, ReadRecordColumnInfo columnInfo, ReadRecord object, Set<ImportFlag> flags) {
        // Collects both field values from the source by column index; the caller either creates a
        // row from the builder or updates the row whose primary key matches.
        final RecordIdRow source = (RecordIdRow) object;
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(ReadRecord.class), flags);
        builder.addString(columnInfo.idIndex, source.realmGet$id());
        builder.addString(columnInfo.recordIdIndex, source.realmGet$recordId());
        return builder;
    }

    public static ReadRecord copy(Realm realm, ReadRecordColumnInfo columnInfo, ReadRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ReadRecord) cachedRealmObject;
        }
        // createNewObject inserts the row and newProxyInstance wraps it; caching afterwards makes
        // later references to newObject return this same proxy.
        ReadRecordRealmProxy realmObject = newProxyInstance(realm, newBuilder(realm, columnInfo, newObject, flags).createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static ReadRecord update(Realm realm, ReadRecordColumnInfo columnInfo, ReadRecord realmObject, ReadRecord newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Writes both fields of newObject onto the row matching its id and returns the proxy the
        // caller already built for that row.
        newBuilder(realm, columnInfo, newObject, flags).updateExistingTopLevelObject();
        return realmObject;
    }

    public static long insert(Realm realm, ReadRecord object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm at this path is not written again; its object key
        // is returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ReadRecord.class);
        long tableNativePtr = table.getNativePtr();
        ReadRecordColumnInfo columnInfo = (ReadRecordColumnInfo) realm.getSchema().getColumnInfo(ReadRecord.class);
        // With update false, an existing row with the same id makes findOrCreateRow throw.
        long rowIndex = findOrCreateRow(table, columnInfo, object, false);
        // Recording the key before writing fields lets the iterator overload skip any reference
        // already handled.
        cache.put(object, rowIndex);
        String realmGet$recordId = ((RecordIdRow) object).realmGet$recordId();
        // A null recordId is not written, so the new row keeps its column default.
        if (realmGet$recordId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordIdIndex, rowIndex, realmGet$recordId, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ReadRecord object = (ReadRecord) objects.next();
            // A source reference that appears twice in the iterator is inserted only once.
            if (!cache.containsKey(object)) {
                insert(realm, object, cache);
            }
        }
    }

    /**
     * Like insert, except that a row with the same id is reused rather than rejected, and a null
     * recordId is written as null so an update clears the old value.
     */
    public static long insertOrUpdate(Realm realm, ReadRecord object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ReadRecord.class);
        long tableNativePtr = table.getNativePtr();
        ReadRecordColumnInfo columnInfo = (ReadRecordColumnInfo) realm.getSchema().getColumnInfo(ReadRecord.class);
        long rowIndex = findOrCreateRow(table, columnInfo, object, true);
        cache.put(object, rowIndex);
        String realmGet$recordId = ((RecordIdRow) object).realmGet$recordId();
        if (realmGet$recordId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordIdIndex, rowIndex, realmGet$recordId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recordIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ReadRecord object = (ReadRecord) objects.next();
            if (!cache.containsKey(object)) {
                insertOrUpdate(realm, object, cache);
            }
        }
    }

    /**
     * Example: id "a" with no matching row creates a row keyed "a"; a matching row with update
     * false throws a duplicate key error; with update true that row is returned. A null id
     * searches for a null key cell.
     */
    private static long findOrCreateRow(Table table, ReadRecordColumnInfo columnInfo, ReadRecord object, boolean update) {
        long tableNativePtr = table.getNativePtr();
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((RecordIdRow) object).realmGet$id();
        long rowIndex = primaryKeyValue == null
                ? Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex)
                : Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else if (!update) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        return rowIndex;
    }

    /**
     * Copies a managed record into an unmanaged ReadRecord, using the cache and depth limit shared
     * with the caller's traversal. Example: first reached at depth 3 and cached with minDepth 3,
     * then reached at depth 1, it is filled again and minDepth drops to 1; a later visit at depth
     * 2 returns the cached copy unchanged.
     */
    public static ReadRecord createDetachedCopy(ReadRecord realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth or for a null input, null is returned instead of a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ReadRecord unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ReadRecord();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ReadRecord) cachedObject.object;
            }
            unmanagedObject = (ReadRecord) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        RecordIdRow unmanagedCopy = (RecordIdRow) unmanagedObject;
        RecordIdRow realmSource = (RecordIdRow) realmObject;
        // The target is a plain ReadRecord, so these setters store values on the object rather
        // than writing to a row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$recordId(realmSource.realmGet$recordId());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy prints a fixed string without touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id "a" and recordId null give ReadRecord = proxy[{id:a},{recordId:null}].
        StringBuilder stringBuilder = new StringBuilder("ReadRecord = proxy[");
        stringBuilder.append("{").append("id").append(":");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("recordId").append(":");
        stringBuilder.append(realmGet$recordId() != null ? realmGet$recordId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equal only for the same proxy class on the same realm path, same table name and same
        // object key, so two proxies of one row obtained separately compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        ReadRecordRealmProxy other = (ReadRecordRealmProxy) o;
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = other.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long index = proxyState.getRow$realm().getObjectKey();
        // Combines the same three values as equals so equal proxies hash alike; the XOR with the
        // upper 32 bits folds the 64-bit key, so a key of 5 contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }
}
