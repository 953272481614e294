/*
 * Binds a Cache object to one row of the "Cache" table, which has four columns: id, key, value and
 * updateTime. A proxy is built only after a caller fills the shared object context with a Realm, a
 * row and column info; realm$injectObjectContext moves these into proxyState, and the accessors
 * then read and write that row through the column keys held in CacheColumnInfo. The static helpers
 * bring data in from a JSONObject, a JsonReader or an unmanaged Cache, either through proxies
 * (copyOrUpdate, copy, update) or through direct native table writes (insert and insertOrUpdate
 * and their list forms). createDetachedCopy copies a managed object back into a plain Cache. Every
 * lookup uses the id column as the primary key, and a search result of -1 means no row has that
 * id.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.Cache;

import io.realm.exceptions.RealmException;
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

import app.realm2.KeyValueRow;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.Row;

/**
 * Managed form of Cache: each getter and setter goes to the bound row instead of to Java fields.
 * equals and hashCode use row identity, not column values.
 */
public class CacheRealmProxy extends Cache
    implements RealmObjectProxy, KeyValueRow {

    /**
     * Holds the table name that getTableName returns. It matches the "Cache" literal used by
     * CacheColumnInfo and createExpectedObjectSchema, so a rename has to change all three places
     * together.
     */
    public static final class TableName2 {
        public static final String name = "Cache";
    }

    /**
     * Column keys for the four properties, resolved against one schema. A proxy keeps them in its
     * columnInfo field, and the static helpers receive them as an argument. A key is valid only
     * for the schema it was resolved from.
     */
    public static final class CacheColumnInfo extends io.realm.internal.ColumnInfo {

        public long idIndex;
        public long keyIndex;
        public long valueIndex;
        public long updateTimeIndex;
        public long maxColumnIndexValue;

        /**
         * Looks up each property by name in the "Cache" object schema and stores the key that
         * addColumnDetails returns. super(4) sizes the info for four columns. maxColumnIndexValue
         * is not assigned here, so it stays 0 unless copy() fills it from another info.
         */
        public CacheColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Cache");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
            this.updateTimeIndex = addColumnDetails("updateTime", "updateTime", objectSchemaInfo);
        }

        /**
         * The base constructor takes care of the shared state and the mutable flag, and copy(src,
         * this) then copies the five long fields. src must be a CacheColumnInfo, or the cast in
         * copy throws ClassCastException.
         */
        public CacheColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new CacheColumnInfo(this, mutable);
        }

        /**
         * Copies the four column keys and maxColumnIndexValue field by field. Both arguments are
         * cast to CacheColumnInfo, so passing the info of another model throws ClassCastException.
         */
        @Override
        public final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final CacheColumnInfo srcInfo = (CacheColumnInfo) src;
            final CacheColumnInfo dstInfo = (CacheColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.keyIndex = srcInfo.keyIndex;
            dstInfo.valueIndex = srcInfo.valueIndex;
            dstInfo.updateTimeIndex = srcInfo.updateTimeIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo returns the same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor, toString, equals
     * and hashCode dereferences them.
     */
    private CacheColumnInfo columnInfo;
    private ProxyState<Cache> proxyState;

    /**
     * By the time this body runs, proxyState must already have been set by
     * realm$injectObjectContext, or this line throws NullPointerException. Once construction is
     * marked finished, the setters below write to the row, and realmSet$id starts throwing.
     */
    public CacheRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return stops a second call from rebinding a proxy that already has its state.
        if (proxyState != null) {
            return;
        }
        // The context must already hold this object's data when the proxy is built. Callers call
        // set() on it before the constructor and clear() after it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Everything the proxy needs is taken from the context at this point: the Realm, the row,
        // the column info, the default-value flag and the list of excluded fields. The context can
        // be cleared right after construction because later access goes only through proxyState.
        columnInfo = (CacheColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<Cache>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // checkIfValid on the owning Realm runs before every read. A null in this nullable column
        // comes back as a Java null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // While the object is under construction, the value passed in is dropped, because the row
        // already got its id from whoever created it. After construction, every call throws
        // RealmException once checkIfValid passes, even when the value equals the current id.
        if (proxyState.isUnderConstruction()) {
            // the primary key may only be set while the object is being constructed
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        // During construction, the value is written only if the context accepted default values.
        // It goes through the Table with the trailing true flag and is addressed by the row's
        // object key; otherwise it is discarded. After construction, the value is written straight
        // to the row, and null becomes setNull. For example, realmSet$key(null) on a finished
        // proxy clears the column.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.keyIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.keyIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.valueIndex);
    }

    @Override
    public void realmSet$value(String value) {
        // Follows the same two-phase rule as realmSet$key, applied to the value column.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.valueIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.valueIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.valueIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.valueIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$updateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updateTimeIndex);
    }

    @Override
    public void realmSet$updateTime(long value) {
        // The column is a primitive long, so there is no null branch. During construction, the
        // value is kept only when default values are accepted; afterwards it is written directly.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.updateTimeIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updateTimeIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // The builder declares four persisted properties and no computed ones. The three booleans
        // mark id as primary key and indexed, and mark only updateTime as required. This matches
        // the code below, which looks up null ids with findFirstNull and rejects a null
        // updateTime.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Cache", false, 4, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "value", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "updateTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new info on every call, with the column keys taken from whichever schema is passed
     * in.
     */
    public static CacheColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CacheColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return TableName2.name;
    }

    /**
     * When update is true, the method first tries to bind a proxy to an existing row with the JSON
     * id. If that finds nothing, or update is false, it creates a new row with that id. It then
     * applies whichever of key, value and updateTime the JSON contains, through the proxy setters,
     * so those writes go straight to the row.
     */
    public static Cache createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                      boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        CacheRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Cache.class);
            long pkColumnIndex = ((CacheColumnInfo) realm.getSchema().getColumnInfo(Cache.class))
                .idIndex;
            long rowIndex;
            // org.json's isNull is also true when the key is absent. So with update set and no
            // "id" in the JSON, the lookup searches for a row with a null id, and if one exists
            // the missing-id exception below is never reached.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Cache.class), false, Collections.<String> emptyList());
                    obj = new CacheRealmProxy();
                } finally {
                    // This runs even when the constructor throws, so clear() is always paired with the
                    // set() call above.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // This creation path needs "id" to be present. A JSON null creates a row whose primary
            // key is null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CacheRealmProxy) realm.createObjectInternal(Cache.class, null, true, excludeFields);
                } else {
                    obj = (CacheRealmProxy) realm.createObjectInternal(Cache.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Fields missing from the JSON are left untouched. An existing row keeps its old values,
        // and a new row keeps its column defaults. For example, {"id":"a","value":"v"} applied
        // with update to an existing row "a" changes only value.
        if (json.has("key")) {
            if (json.isNull("key")) {
                ((KeyValueRow) obj).realmSet$key(null);
            } else {
                ((KeyValueRow) obj).realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                ((KeyValueRow) obj).realmSet$value(null);
            } else {
                ((KeyValueRow) obj).realmSet$value((String) json.getString("value"));
            }
        }
        // The throw comes after key and value have already been written to the row. Nothing in
        // this method undoes those writes.
        if (json.has("updateTime")) {
            if (json.isNull("updateTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
            } else {
                ((KeyValueRow) obj).realmSet$updateTime((long) json.getLong("updateTime"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static Cache createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Cache obj = new Cache();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KeyValueRow) obj).realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token, so the reader is positioned on the next
                    // name before the setter runs.
                    reader.skipValue();
                    ((KeyValueRow) obj).realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KeyValueRow) obj).realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KeyValueRow) obj).realmSet$key(null);
                }
            } else if (name.equals("value")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KeyValueRow) obj).realmSet$value((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((KeyValueRow) obj).realmSet$value(null);
                }
            } else if (name.equals("updateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((KeyValueRow) obj).realmSet$updateTime((long) reader.nextLong());
                } else {
                    // The null token is consumed first, which leaves the reader past the value
                    // when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object is read, so "id" may appear anywhere in it. A
        // stream without it throws before anything reaches the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object is built unmanaged first and handed to realm.copyToRealm only after the whole JSON
        // object has been read and the id checked.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy through the object context. The row must belong to the
     * Cache table, because the column info used here is the one for Cache.
     */
    private static CacheRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Cache.class), false, Collections.<String> emptyList());
        CacheRealmProxy proxyObject = new CacheRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Flow: a managed source that passes the Realm checks below comes back as is; an object
     * already in cache returns its earlier result. Otherwise, with update set, a row found by id
     * is overwritten through update(). In every other case copy() makes a new row.
     */
    public static Cache copyOrUpdate(Realm realm, CacheColumnInfo columnInfo, Cache object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // A managed source whose Realm differs from this one in threadId is rejected outright.
                // One whose getPath() equals this Realm's is returned as is, without a copy.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // cache is keyed by source object, so an object reached twice in one operation yields the
        // same managed result instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Cache) cachedRealmObject;
        } else {
            CacheRealmProxy realmObject = null;
            boolean canUpdate = update;
            // A null id is searched with findFirstNull, so an unmanaged object with no id can
            // match a stored row whose id is null.
            if (canUpdate) {
                Table table = realm.getTable(Cache.class);
                long pkColumnIndex = columnInfo.idIndex;
                String value = ((KeyValueRow) object).realmGet$id();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != -1L) {
                    try {
                        realmObjectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new CacheRealmProxy();
                        // The proxy is registered before update() runs, so a repeat reference to
                        // the same source object during this operation returns this proxy.
                        cache.put(object, realmObject);
                    } finally {
                        realmObjectContext.clear();
                    }
                } else {
                    // No row has this id, so the call falls back to copy() and creates a new row,
                    // still passing the original update flag along.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Collects all four source values in one OsObjectBuilder and creates the row in a single step.
     * The import flags are passed through to the builder unchanged.
     */
    public static Cache copy(Realm realm, CacheColumnInfo columnInfo, Cache newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Cache) cachedRealmObject;
        }

        Table table = realm.getTable(Cache.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, ((KeyValueRow) newObject).realmGet$id());
        builder.addString(columnInfo.keyIndex, ((KeyValueRow) newObject).realmGet$key());
        builder.addString(columnInfo.valueIndex, ((KeyValueRow) newObject).realmGet$value());
        builder.addInteger(columnInfo.updateTimeIndex, ((KeyValueRow) newObject).realmGet$updateTime());

        CacheRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Registers the new proxy under the source object, so later references to it within the
        // same cache reuse this row.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes straight into the native table without building a proxy, and returns the row's object
     * key. A managed object from a Realm with the same path is not written again; its existing key
     * is returned.
     */
    public static long insert(Realm realm, Cache object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.getSchema().getColumnInfo(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((KeyValueRow) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A lookup result of -1 means no row holds this id, so a new row is created with the
        // primary key set. Any other result belongs to an existing row and goes to the duplicate
        // branch.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Here an existing id is passed to Table.throwDuplicatePrimaryKeyException, whereas insertOrUpdate reuses the found
            // row without that call.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source object is recorded against its row key in cache, so batch callers can tell
        // which objects have already been written.
        cache.put(object, Long.valueOf(rowIndex));
        // Null strings are skipped because the row was just created and its nullable columns
        // already hold their default. updateTime is always written.
        String realmGet$key = ((KeyValueRow) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$value = ((KeyValueRow) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((KeyValueRow) object).realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Resolves the table and column info once for the whole batch. Objects already in cache are
     * skipped, so an object listed twice is written once. Two distinct objects with the same id
     * still go through the duplicate check on the second one.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.getSchema().getColumnInfo(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (object.hasNext()) {
            Cache row = (Cache) object.next();
            if(!cache.containsKey(row)) {
                if (row instanceof RealmObjectProxy && ((RealmObjectProxy) row).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) row).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(row, ((RealmObjectProxy) row).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((KeyValueRow) row).realmGet$id();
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
                cache.put(row, Long.valueOf(rowIndex));
                String realmGet$key = ((KeyValueRow) row).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                String realmGet$value = ((KeyValueRow) row).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((KeyValueRow) row).realmGet$updateTime(), false);
            }
        }
    }

    /**
     * Works like insert, except that a row found by id is reused and overwritten instead of
     * rejected.
     */
    public static long insertOrUpdate(Realm realm, Cache object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.getSchema().getColumnInfo(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((KeyValueRow) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$key = ((KeyValueRow) object).realmGet$key();
        // Null is written explicitly because a reused row may still hold an old value. For
        // example, a stored key "k" with an incoming null key ends up null, where insert would
        // have left "k".
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$value = ((KeyValueRow) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((KeyValueRow) object).realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip-if-cached and same-path shortcuts as
     * insertList and the same overwrite-with-null rule as insertOrUpdate.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.getSchema().getColumnInfo(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (object.hasNext()) {
            Cache row = (Cache) object.next();
            if(!cache.containsKey(row)) {
                if (row instanceof RealmObjectProxy && ((RealmObjectProxy) row).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) row).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(row, ((RealmObjectProxy) row).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((KeyValueRow) row).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(row, Long.valueOf(rowIndex));
                String realmGet$key = ((KeyValueRow) row).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                String realmGet$value = ((KeyValueRow) row).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((KeyValueRow) row).realmGet$updateTime(), false);
            }
        }
    }

    /**
     * Makes an unmanaged Cache from a managed one. cache maps each source to its copy and to the
     * smallest depth at which that source has been reached.
     */
    public static Cache createDetachedCopy(Cache realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth beyond the limit gives null. For example, maxDepth 0 with currentDepth 1 returns
        // null without touching cache.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Cache unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Cache();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A source first reached at depth 2 and now reached at depth 1 is filled in again and
            // its minDepth drops to 1. Reaching it again at depth 2 or deeper returns the cached
            // copy as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (Cache) cachedObject.object;
            } else {
                unmanagedObject = (Cache) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        KeyValueRow unmanagedCopy = (KeyValueRow) unmanagedObject;
        KeyValueRow realmSource = (KeyValueRow) realmObject;
        // The four values are copied whatever the depth, because this model has no link fields for
        // the depth to cut off.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());
        unmanagedCopy.realmSet$updateTime(realmSource.realmGet$updateTime());
        return unmanagedObject;
    }

    /**
     * Collects newObject's four values, id included, and writes them over the existing object
     * through updateExistingTopLevelObject. The return value is the realmObject passed in, which
     * copyOrUpdate has already bound to that row.
     */
    public static Cache update(Realm realm, CacheColumnInfo columnInfo, Cache realmObject, Cache newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Cache.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, ((KeyValueRow) newObject).realmGet$id());
        builder.addString(columnInfo.keyIndex, ((KeyValueRow) newObject).realmGet$key());
        builder.addString(columnInfo.valueIndex, ((KeyValueRow) newObject).realmGet$value());
        builder.addInteger(columnInfo.updateTimeIndex, ((KeyValueRow) newObject).realmGet$updateTime());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // The validity test comes first because each getter calls checkIfValid and would throw on
        // an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, id "a", key null, value "v" and updateTime 5 produce: Cache =
        // proxy[{id:a},{key:null},{value:v},{updateTime:5}].
        StringBuilder stringBuilder = new StringBuilder("Cache = proxy[");
        stringBuilder.append("{").append("id").append(":");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("key").append(":");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("value").append(":");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("updateTime").append(":");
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
    public boolean equals(Object o) {
        // Two proxies are equal when they share the Realm's getPath(), the table name and the row index.
        // Column values are not compared, so two rows with identical content are not equal.
        if (this == o) return true;
        // Because the comparison uses getClass, a plain Cache or any subclass is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CacheRealmProxy aCache = (CacheRealmProxy)o;

        // Both proxies must already be bound, since this reads each side's Realm, table and row.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCache.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCache.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aCache.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same three values as equals, so equal proxies always produce equal
        // hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long index = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long key into an int by XORing its high and low halves. For example, key
        // 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which truncates to 3.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }
}
