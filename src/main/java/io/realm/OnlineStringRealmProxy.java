/*
 * Binds OnlineString objects to a four-column table and moves data between plain objects, JSON and
 * that table: a string id primary key, nullable key and value strings, and a required long
 * updateTime. A proxy is only built while the thread-local BaseRealm.objectContext holds a realm,
 * row and column info. realm$injectObjectContext copies these into proxyState, and from then on
 * every accessor works through that row. Data reaches the table three ways: the JSON readers,
 * copyOrUpdate through OsObjectBuilder, and insert/insertOrUpdate writing columns directly through
 * native Table calls. createDetachedCopy goes the other way, filling a plain object from a managed
 * one.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.OnlineString;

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

import app.realm2.KeyValueEntryRow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy of OnlineString: its accessors read and write the row of the "OnlineString" table that the
 * object context hands in, in the form of the other generated proxies of this package.
 */
public class OnlineStringRealmProxy extends OnlineString
    implements RealmObjectProxy, KeyValueEntryRow {

    /**
     * Holds the table name that getTableName returns; it must equal the name used in
     * createExpectedObjectSchema and OnlineStringColumnInfo.
     */
    public static final class TableName2 {
        public static final String name = "OnlineString";
    }

    /**
     * Maps each field to the column key found in the schema. The accessors and the static writers
     * all address columns through these four values.
     */
    public static final class OnlineStringColumnInfo extends io.realm.internal.ColumnInfo {

        public long idIndex;
        public long keyIndex;
        public long valueIndex;
        public long updateTimeIndex;

        public OnlineStringColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 is the number of columns registered below and must change with them.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OnlineString");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
            this.updateTimeIndex = addColumnDetails("updateTime", "updateTime", objectSchemaInfo);
        }

        /**
         * The copy gets its column keys through copy(src, this), so a field added only there also
         * reaches copies.
         */
        public OnlineStringColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new OnlineStringColumnInfo(this, mutable);
        }

        @Override
        public final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            // Both arguments must be OnlineStringColumnInfo, or these casts throw
            // ClassCastException.
            final OnlineStringColumnInfo srcInfo = (OnlineStringColumnInfo) src;
            final OnlineStringColumnInfo dstInfo = (OnlineStringColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.keyIndex = srcInfo.keyIndex;
            dstInfo.valueIndex = srcInfo.valueIndex;
            dstInfo.updateTimeIndex = srcInfo.updateTimeIndex;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands out the same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Both this and proxyState stay null until realm$injectObjectContext runs, and every accessor
     * dereferences them.
     */
    private OnlineStringColumnInfo columnInfo;
    private ProxyState<OnlineString> proxyState;

    public OnlineStringRealmProxy() {
        // proxyState is never assigned in this constructor, so realm$injectObjectContext must
        // already have run from the thread-local context. That is why callers call
        // objectContext.set before new and clear after it.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call does not re-read a context that
        // may already be cleared.
        if (proxyState != null) {
            return;
        }
        // Reads the values the caller put in the thread-local context just before constructing
        // this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (OnlineStringColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<OnlineString>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each getter calls checkIfValid on the Realm before touching the row; the cast to String
        // changes nothing.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // During construction the call does nothing, because the key is given to the row when the
        // row is created. Afterward any call throws, even one with the current value.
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
        // Under construction a write goes straight to the table with the last flag true, and only
        // when acceptDefaultValue is set; otherwise it is dropped without error. Every context set
        // in this file passes false for that flag. Outside construction the Realm is checked and
        // the row is written, and a null stores null rather than an empty string.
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
        // Same two-path rule as realmSet$key, for the value column.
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
        // Same rule as realmSet$key, but with no null branch because the column holds a primitive
        // long.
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
        // The 4 must match the four properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OnlineString", false, 4, 0);
        // id is the only property with the first two flags set. updateTime is the only one with
        // the last flag set, and both JSON readers refuse a null for it.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "value", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "updateTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static OnlineStringColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OnlineStringColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return TableName2.name;
    }

    /**
     * With update true, the row is first looked up by id and reused if found. Otherwise a new row
     * is created and an id is required. After that, only the fields present in json are written.
     */
    public static OnlineString createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        OnlineStringRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(OnlineString.class);
            long pkColumnIndex = ((OnlineStringColumnInfo) realm.getSchema().getColumnInfo(OnlineString.class)).idIndex;
            long rowIndex;
            // org.json isNull is also true for an absent key. So in update mode a JSON with no
            // "id" is matched against a row whose id is null, and if one exists the missing-key
            // check below is skipped.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is filled just before the constructor that reads it, and is cleared
                // in finally even when construction throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(OnlineString.class), false, Collections.<String> emptyList());
                    obj = new OnlineStringRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A present but null id is accepted and stored as a null key; only an absent id
            // throws.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (OnlineStringRealmProxy) realm.createObjectInternal(OnlineString.class, null, true, excludeFields);
                } else {
                    obj = (OnlineStringRealmProxy) realm.createObjectInternal(OnlineString.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final KeyValueEntryRow objProxy = (KeyValueEntryRow) obj;
        // has() tells an absent field, which is left untouched, from an explicit null, which is
        // written as null. For example, {"id":"a","value":null} keeps key as it was on an updated
        // row and clears value.
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                objProxy.realmSet$value(null);
            } else {
                objProxy.realmSet$value((String) json.getString("value"));
            }
        }
        // updateTime cannot hold null, so an explicit null throws. By then the row may already be
        // created or found, with key and value written.
        if (json.has("updateTime")) {
            if (json.isNull("updateTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
            } else {
                objProxy.realmSet$updateTime((long) json.getLong("updateTime"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static OnlineString createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values are gathered into a plain unmanaged object first, and nothing touches the Realm
        // until copyToRealm at the end.
        final OnlineString obj = new OnlineString();
        final KeyValueEntryRow objProxy = (KeyValueEntryRow) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must still be consumed with skipValue, or the next nextName call
                // would fail on it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set even for an explicit null, so only a missing id throws below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
            } else if (name.equals("value")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$value((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$value(null);
                }
            } else if (name.equals("updateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updateTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
                }
            } else {
                // Unknown names are skipped together with their value, so extra JSON fields are
                // ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Reached only with an id present; copyToRealm then stores the gathered values as a
        // managed object.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy by setting the thread-local context around the constructor,
     * with acceptDefaultValue false and no excluded fields.
     */
    private static OnlineStringRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(OnlineString.class), false, Collections.<String> emptyList());
        OnlineStringRealmProxy proxyObject = new OnlineStringRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    public static OnlineString copyOrUpdate(Realm realm, OnlineStringColumnInfo columnInfo, OnlineString object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy managed by a Realm whose threadId differs is refused. One from a Realm with the
        // same path is already stored here and is returned as is.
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
        // The cache maps source objects to their managed proxies, so an object seen twice within
        // one call chain yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OnlineString) cachedRealmObject;
        }
        OnlineStringRealmProxy realmObject = null;
        boolean canUpdate = update;
        // If update is asked for but no row has this id, canUpdate turns false and the call falls
        // through to copy, which creates the row.
        if (canUpdate) {
            Table table = realm.getTable(OnlineString.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((KeyValueEntryRow) object).realmGet$id();
            long rowIndex = value == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex != -1L) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new OnlineStringRealmProxy();
                    // Cached before update writes the fields, just as copy caches right after
                    // creating the row.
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

    /**
     * Collects all four columns from the source, id included. copy turns the builder into a new
     * row, and update applies it to the row with the same key.
     */
    private static OsObjectBuilder newBuilder(Realm realm, OnlineStringColumnInfo columnInfo, OnlineString object, Set<ImportFlag> flags) {
        final KeyValueEntryRow source = (KeyValueEntryRow) object;
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(OnlineString.class), flags);
        builder.addString(columnInfo.idIndex, source.realmGet$id());
        builder.addString(columnInfo.keyIndex, source.realmGet$key());
        builder.addString(columnInfo.valueIndex, source.realmGet$value());
        builder.addInteger(columnInfo.updateTimeIndex, source.realmGet$updateTime());
        return builder;
    }

    public static OnlineString copy(Realm realm, OnlineStringColumnInfo columnInfo, OnlineString newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OnlineString) cachedRealmObject;
        }
        // newBuilder creates the row first, then newProxyInstance wraps it in a proxy.
        OnlineStringRealmProxy realmObject = newProxyInstance(realm, newBuilder(realm, columnInfo, newObject, flags).createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static OnlineString update(Realm realm, OnlineStringColumnInfo columnInfo, OnlineString realmObject, OnlineString newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // realmObject is returned as it was. Its row changes in place, so its getters now read
        // newObject's values.
        newBuilder(realm, columnInfo, newObject, flags).updateExistingTopLevelObject();
        return realmObject;
    }

    public static long insert(Realm realm, OnlineString object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm with this path is not written again. Its row key is
        // returned, and it is not added to cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(OnlineString.class);
        long tableNativePtr = table.getNativePtr();
        OnlineStringColumnInfo columnInfo = (OnlineStringColumnInfo) realm.getSchema().getColumnInfo(OnlineString.class);
        // With update false, findOrCreateRow throws on an id that already exists.
        long rowIndex = findOrCreateRow(table, columnInfo, object, false);
        // Cached before the fields are written, so the iterator version skips this object if it
        // appears again.
        cache.put(object, rowIndex);
        String realmGet$key = ((KeyValueEntryRow) object).realmGet$key();
        // Null fields are skipped, so the new row's column keeps the value it was created with.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$value = ((KeyValueEntryRow) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((KeyValueEntryRow) object).realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Objects already in cache are skipped. Every other object goes through the single insert, and
     * a duplicate id throws there and ends the loop with earlier rows already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            OnlineString object = (OnlineString) objects.next();
            if (!cache.containsKey(object)) {
                insert(realm, object, cache);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, OnlineString object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(OnlineString.class);
        long tableNativePtr = table.getNativePtr();
        OnlineStringColumnInfo columnInfo = (OnlineStringColumnInfo) realm.getSchema().getColumnInfo(OnlineString.class);
        // With update true, an existing row with the same id is reused instead of throwing.
        long rowIndex = findOrCreateRow(table, columnInfo, object, true);
        cache.put(object, rowIndex);
        String realmGet$key = ((KeyValueEntryRow) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$value = ((KeyValueEntryRow) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((KeyValueEntryRow) object).realmGet$updateTime(), false);
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            OnlineString object = (OnlineString) objects.next();
            if (!cache.containsKey(object)) {
                insertOrUpdate(realm, object, cache);
            }
        }
    }

    /**
     * Looks up the id, null included, where -1 means not found. Returns the matching row key or a
     * newly created row. With update false, an existing match throws as a duplicate key.
     */
    private static long findOrCreateRow(Table table, OnlineStringColumnInfo columnInfo, OnlineString object, boolean update) {
        long tableNativePtr = table.getNativePtr();
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((KeyValueEntryRow) object).realmGet$id();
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

    public static OnlineString createDetachedCopy(OnlineString realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // For example, with maxDepth 0 the top object at depth 0 is copied, and a call at depth 1
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        OnlineString unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new OnlineString();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Suppose an object was cached at depth 2. Met again at depth 3, its cached copy is
            // returned as is. Met at depth 1, the same copy is refilled and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (OnlineString) cachedObject.object;
            }
            unmanagedObject = (OnlineString) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        KeyValueEntryRow unmanagedCopy = (KeyValueEntryRow) unmanagedObject;
        KeyValueEntryRow realmSource = (KeyValueEntryRow) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());
        unmanagedCopy.realmSet$updateTime(realmSource.realmGet$updateTime());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object yields fixed text without reading any column. Otherwise id "a", key
        // null, value "v" and updateTime 7 give OnlineString =
        // proxy[{id:a},{key:null},{value:v},{updateTime:7}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OnlineString = proxy[");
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
        if (this == o) return true;
        // Compares getClass, so an unmanaged OnlineString never equals a proxy, even with equal
        // field values. Two proxies match on Realm path, table name and object key.
        if (o == null || getClass() != o.getClass()) return false;
        OnlineStringRealmProxy other = (OnlineStringRealmProxy) o;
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
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Uses the same three values as equals, so equal proxies hash alike. The key is folded to
        // 32 bits: 2^32+2 XOR 1 gives 2^32+3, which the cast turns into 3.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }
}
