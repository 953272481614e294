/*
 * Maps OverSeasCTCodeConfig objects onto a table of four string columns (id, pinyin, cnm, num)
 * keyed by id. The column-info class resolves the column keys from the schema. The instance
 * getters and setters read and write through the row held in ProxyState, which
 * realm$injectObjectContext fills from the thread-local object context. The static factories set
 * that context just before they construct a proxy and clear it afterwards. Rows can come from a
 * JSON object, a JSON stream, an unmanaged object (copyOrUpdate, which hands off to copy or
 * update) or bulk inserts, and each of these looks up an existing row by its id value first.
 * createDetachedCopy goes the other way and builds unmanaged objects from managed ones.
 */
package io.realm;

import io.realm.internal.Row;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.OverSeasCTCodeConfig;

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

import app.realm2.PinyinRow;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for {@link OverSeasCTCodeConfig}.
 */
public class OverSeasCTCodeConfigRealmProxy extends OverSeasCTCodeConfig
    implements RealmObjectProxy, PinyinRow {

    /**
     * Column info of the OverSeasCTCodeConfig table.
     */
    public static final class OverSeasCTCodeConfigColumnInfo extends ColumnInfo {
        // column of "id"
        public long idIndex;
        // column of "pinyin"
        public long pinyinIndex;
        // column of "cnm"
        public long cnmIndex;
        // column of "num"
        public long numIndex;
        /**
         * Taken from objectSchemaInfo.d(); copy and update pass it to every OsObjectBuilder they create.
         */
        public long maxColumnIndexValue;

        /**
         * super(4) sizes the info for four columns. Each addColumnDetails call looks up one
         * property in the "OverSeasCTCodeConfig" schema and returns its column key, which is then
         * kept in the matching field. The Java name and the stored name are the same for all four
         * columns.
         */
        public OverSeasCTCodeConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OverSeasCTCodeConfig");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.pinyinIndex = this.addColumnDetails("pinyin", "pinyin", objectSchemaInfo);
            this.cnmIndex = this.addColumnDetails("cnm", "cnm", objectSchemaInfo);
            this.numIndex = this.addColumnDetails("num", "num", objectSchemaInfo);
        }

        public OverSeasCTCodeConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The copy gets its column keys through copy(src, this), so a new field added only there also
            // reaches copies.
            copy(src, this);
        }

        /**
         * Builds the result through the copying constructor, so it holds the same column keys as
         * this instance but with the requested mutability.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new OverSeasCTCodeConfigColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be OverSeasCTCodeConfigColumnInfo, or the casts throw
         * ClassCastException. All five long fields are copied, maxColumnIndexValue included.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OverSeasCTCodeConfigColumnInfo src = (OverSeasCTCodeConfigColumnInfo) rawSrc;
            final OverSeasCTCodeConfigColumnInfo dst = (OverSeasCTCodeConfigColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.pinyinIndex = src.pinyinIndex;
            dst.cnmIndex = src.cnmIndex;
            dst.numIndex = src.numIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Holds the internal class name of the model.
     */
    public static final class ClassNameHolder {
        /**
         * Must match the name used in createExpectedObjectSchemaInfo, OverSeasCTCodeConfigColumnInfo and getSimpleClassName().
         */
        public static final String CLASS_NAME = "OverSeasCTCodeConfig";
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo() returns this same instance every time.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs. The getters, setters, equals and
     * hashCode all dereference them.
     */
    private OverSeasCTCodeConfigColumnInfo columnInfo;
    private ProxyState<OverSeasCTCodeConfig> proxyState;

    /**
     * proxyState must already be set when this body runs, or setConstructionFinished throws
     * NullPointerException. In this file proxies are built only while an object context is filled.
     */
    public OverSeasCTCodeConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs only once per proxy. It reads the thread-local context that callers fill with
     * objectContext.set just before constructing a proxy, so it must run while that context is still
     * set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context carries what the last objectContext.set call stored: realm, row, column
        // info, acceptDefaultValue flag and exclude list. The column-info cast assumes that info
        // was made for this class.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (OverSeasCTCodeConfigColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<OverSeasCTCodeConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each getter calls checkIfValid before touching the row, so an invalid realm fails before any
     * column is read.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * When isUnderConstruction() reports true this setter does nothing. Otherwise it throws, so the key never
     * changes through the proxy.
     */
    @Override
    public void realmSet$id(String value) {
        if (!proxyState.isUnderConstruction()) {
            // Primary Key
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }

    }

    @Override
    public String realmGet$pinyin() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pinyinIndex);
    }

    /**
     * The same two-path rule holds for cnm and num. When isUnderConstruction() is true the write goes straight to
     * the table, and is dropped without error when getAcceptDefaultValue$realm() is false. Otherwise it goes through the
     * row, after getRealm$realm().checkIfValid() runs. A null value stores null and never an empty string.
     */
    @Override
    public void realmSet$pinyin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While under construction the value is written through the row's table using its
            // object key, not through the row setters used in the other branch.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pinyinIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.pinyinIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pinyinIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.pinyinIndex, value);
            }
        }
    }

    @Override
    public String realmGet$cnm() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cnmIndex);
    }

    @Override
    public void realmSet$cnm(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cnmIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cnmIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cnmIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.cnmIndex, value);
            }
        }
    }

    @Override
    public String realmGet$num() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.numIndex);
    }

    @Override
    public void realmSet$num(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.numIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.numIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.numIndex, value);
            }
        }
    }

    /**
     * Per the builder's property flags, id is the primary key and is indexed. None of the four
     * columns is required, so all of them, id included, accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 matches the four persisted properties added below, and the 0 means there are no
        // computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OverSeasCTCodeConfig", false, 4, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "pinyin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cnm", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "num", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the expected schema of the table.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Creates the column info for the given schema.
     */
    public static OverSeasCTCodeConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OverSeasCTCodeConfigColumnInfo(schemaInfo);
    }

    /**
     * Returns the table name.
     */
    public static String getSimpleClassName() {
        return "OverSeasCTCodeConfig";
    }

    /**
     * Creates or, when update is set, updates an object from a JSON object.
     */
    public static OverSeasCTCodeConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded, so the proxies built here see every column.
        List<String> excludeFields = Collections.emptyList();
        OverSeasCTCodeConfigRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(OverSeasCTCodeConfig.class);
            long pkColumnIndex = ((OverSeasCTCodeConfigColumnInfo) realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class)).idIndex;
            long rowIndex;
            // A JSON null id looks for the first row whose key is null. Either lookup returns -1
            // when no row matches, which leaves obj null and falls through to creation.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context must be filled before the constructor, because realm$injectObjectContext() reads it. clear()
                // runs in finally so the context is cleared even when construction throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class), false, Collections.emptyList());
                    obj = new OverSeasCTCodeConfigRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update is false or no row matched. A JSON object with no "id" key
        // throws, while an explicit null id creates a row with a null key.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else {
                if (json.isNull("id")) {
                    obj = (OverSeasCTCodeConfigRealmProxy) realm.createObjectInternal(OverSeasCTCodeConfig.class, null, true, excludeFields);
                } else {
                    obj = (OverSeasCTCodeConfigRealmProxy) realm.createObjectInternal(OverSeasCTCodeConfig.class, json.getString("id"), true, excludeFields);
                }
            }
        }
        // Only keys present in the JSON are written. An absent key leaves an existing row's value
        // unchanged, and a JSON null stores null. For example, {"id":"a","cnm":null} applied to
        // row "a" keeps pinyin and num and clears cnm.
        if (json.has("pinyin")) {
            if (json.isNull("pinyin")) {
                obj.realmSet$pinyin(null);
            } else {
                obj.realmSet$pinyin(json.getString("pinyin"));
            }
        }
        if (json.has("cnm")) {
            if (json.isNull("cnm")) {
                obj.realmSet$cnm(null);
            } else {
                obj.realmSet$cnm(json.getString("cnm"));
            }
        }
        if (json.has("num")) {
            if (json.isNull("num")) {
                obj.realmSet$num(null);
            } else {
                obj.realmSet$num(json.getString("num"));
            }
        }
        return obj;
    }

    /**
     * Reads an object from a JSON stream and copies it into the Realm.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static OverSeasCTCodeConfig createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values first go into an unmanaged object, so the Realm is not touched until copyToRealm
        // at the end. A stream that fails midway therefore adds no row.
        OverSeasCTCodeConfig obj = new OverSeasCTCodeConfig();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // JsonReader.nextString cannot read a null token, so a null is consumed with
                // skipValue and the field is set to null explicitly.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // The flag is set even for a null id, so {"id":null} passes the check below and is
                // stored with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("pinyin")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pinyin(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$pinyin(null);
                }
            } else if (name.equals("cnm")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$cnm(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$cnm(null);
                }
            } else if (name.equals("num")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$num(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$num(null);
                }
            } else {
                // Unknown names are skipped along with their whole value, nested objects included.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Copies the object into the Realm; with update set, an existing row with the same primary key is overwritten.
     */
    public static OverSeasCTCodeConfig copyOrUpdate(Realm realm, OverSeasCTCodeConfigColumnInfo columnInfo, OverSeasCTCodeConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A proxy from a Realm whose threadId differs is refused. One with the same path getPath() is
                // already stored here and is returned as is.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // If this object was already handled earlier in the same copy run, the proxy made then is
        // returned and no second row is created.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OverSeasCTCodeConfig) cachedRealmObject;
        }
        OverSeasCTCodeConfigRealmProxy realmObject = null;
        // Looks up the target row by the object's id, where a null id matches the first row with a
        // null key.
        if (update) {
            Table table = realm.getTable(OverSeasCTCodeConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            String primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex != -1L) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new OverSeasCTCodeConfigRealmProxy();
                    // The proxy for the existing row is registered in the cache before update
                    // runs.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // With no matching row the update turns into a plain create through copy.
                update = false;
            }
        }

        // For example, with update set, an id "a" that already has a row is overwritten through
        // update, while an id "b" with no row reaches this point with update false and is created
        // through copy.
        if (update) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from the object and returns its managed proxy.
     */
    public static OverSeasCTCodeConfig copy(Realm realm, OverSeasCTCodeConfigColumnInfo columnInfo, OverSeasCTCodeConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeated copies of one object within the same cache return the proxy built the first
        // time.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OverSeasCTCodeConfig) cachedRealmObject;
        }

        Table table = realm.getTable(OverSeasCTCodeConfig.class);
        // The builder collects all four values, nulls included, and createNewObject inserts them
        // as one row. The new row is then wrapped and cached under the source object.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.pinyinIndex, object.realmGet$pinyin());
        builder.addString(columnInfo.cnmIndex, object.realmGet$cnm());
        builder.addString(columnInfo.numIndex, object.realmGet$num());
        OverSeasCTCodeConfigRealmProxy realmObject = newInstanceFromRow(realm, builder.createNewObject());
        cache.put(object, realmObject);
        return realmObject;
    }

    /**
     * Overwrites the stored row with the values of newObject.
     */
    public static OverSeasCTCodeConfig update(Realm realm, OverSeasCTCodeConfigColumnInfo columnInfo, OverSeasCTCodeConfig realmObject, OverSeasCTCodeConfig newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

        // Every column of newObject is passed to the builder, including id and any null values.
        // The method returns the realmObject argument, not newObject.
        Table table = realm.getTable(OverSeasCTCodeConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.pinyinIndex, newObject.realmGet$pinyin());
        builder.addString(columnInfo.cnmIndex, newObject.realmGet$cnm());
        builder.addString(columnInfo.numIndex, newObject.realmGet$num());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Inserts the object and returns its row index.
     */
    public static long insert(Realm realm, OverSeasCTCodeConfig object, Map<RealmModel, Long> cache) {
        // A managed object whose realm has the same path is not written again, and its existing
        // key is returned.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(OverSeasCTCodeConfig.class);
        // The native pointer lets the column writes below go straight to the native table calls.
        long tableNativePtr = table.getNativePtr();
        OverSeasCTCodeConfigColumnInfo columnInfo = (OverSeasCTCodeConfigColumnInfo) realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // insert never overwrites. For example, inserting id "a" when a row "a" exists throws a
        // duplicate-primary-key exception, while a new id gets a fresh row created with that key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written, so insert(Iterator) skips this object if it appears again.
        cache.put(object, rowIndex);
        // Null fields are skipped, so those columns keep whatever the freshly created row holds.
        String pinyinValue = object.realmGet$pinyin();
        if (pinyinValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinyinIndex, rowIndex, pinyinValue, false);
        }
        String cnmValue = object.realmGet$cnm();
        if (cnmValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cnmIndex, rowIndex, cnmValue, false);
        }
        String numValue = object.realmGet$num();
        if (numValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numIndex, rowIndex, numValue, false);
        }
        return rowIndex;
    }

    /**
     * Inserts all objects of the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column info are looked up once and reused for
        // every object in the loop.
        Table table = realm.getTable(OverSeasCTCodeConfig.class);
        long tableNativePtr = table.getNativePtr();
        OverSeasCTCodeConfigColumnInfo columnInfo = (OverSeasCTCodeConfigColumnInfo) realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            OverSeasCTCodeConfig object = (OverSeasCTCodeConfig) objects.next();
            // The same object appearing twice is written once. Two distinct objects with the same
            // id still reach the lookup below, and the second one throws a duplicate-primary-key
            // exception.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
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
            String pinyinValue = object.realmGet$pinyin();
            if (pinyinValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinyinIndex, rowIndex, pinyinValue, false);
            }
            String cnmValue = object.realmGet$cnm();
            if (cnmValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cnmIndex, rowIndex, cnmValue, false);
            }
            String numValue = object.realmGet$num();
            if (numValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numIndex, rowIndex, numValue, false);
            }
        }
    }

    /**
     * Inserts the object or overwrites the row with the same primary key; returns its row index.
     */
    public static long insertOrUpdate(Realm realm, OverSeasCTCodeConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(OverSeasCTCodeConfig.class);
        long tableNativePtr = table.getNativePtr();
        OverSeasCTCodeConfigColumnInfo columnInfo = (OverSeasCTCodeConfigColumnInfo) realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, an existing row with this id is reused rather than rejected, and its
        // columns are overwritten below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // A null field writes null, so a stored value is cleared. For example, updating row "a"
        // with pinyin null removes its old pinyin, whereas insert would leave the column
        // untouched.
        String pinyinValue = object.realmGet$pinyin();
        if (pinyinValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinyinIndex, rowIndex, pinyinValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pinyinIndex, rowIndex, false);
        }
        String cnmValue = object.realmGet$cnm();
        if (cnmValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cnmIndex, rowIndex, cnmValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cnmIndex, rowIndex, false);
        }
        String numValue = object.realmGet$num();
        if (numValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numIndex, rowIndex, numValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Inserts or overwrites all objects of the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(OverSeasCTCodeConfig.class);
        long tableNativePtr = table.getNativePtr();
        OverSeasCTCodeConfigColumnInfo columnInfo = (OverSeasCTCodeConfigColumnInfo) realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            OverSeasCTCodeConfig object = (OverSeasCTCodeConfig) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // With distinct objects that share an id, each one finds the same row in turn, so the
            // values of the last such object remain.
            cache.put(object, rowIndex);
            String pinyinValue = object.realmGet$pinyin();
            if (pinyinValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinyinIndex, rowIndex, pinyinValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pinyinIndex, rowIndex, false);
            }
            String cnmValue = object.realmGet$cnm();
            if (cnmValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cnmIndex, rowIndex, cnmValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cnmIndex, rowIndex, false);
            }
            String numValue = object.realmGet$num();
            if (numValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numIndex, rowIndex, numValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numIndex, rowIndex, false);
            }
        }
    }

    /**
     * The context must be set before the constructor runs, because realm$injectObjectContext() reads it there.
     */
    private static OverSeasCTCodeConfigRealmProxy newInstanceFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class), false, Collections.<String>emptyList());
        OverSeasCTCodeConfigRealmProxy realmObject = new OverSeasCTCodeConfigRealmProxy();
        // Clearing right after construction keeps this row and realm from being read by a later
        // proxy construction on the same thread.
        objectContext.clear();
        return realmObject;
    }

    /**
     * Creates an unmanaged copy of the object, down to maxDepth.
     */
    public static OverSeasCTCodeConfig createDetachedCopy(OverSeasCTCodeConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null input, the result is null. For example, a call with
        // currentDepth 3 and maxDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        OverSeasCTCodeConfig unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new OverSeasCTCodeConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is reused as is. If the cached
            // copy was made deeper, for example with minDepth 3 when the current call is at depth
            // 2, it is refilled below and its minDepth is lowered to 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (OverSeasCTCodeConfig) cachedObject.object;
            }
            unmanagedObject = (OverSeasCTCodeConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$pinyin(realmObject.realmGet$pinyin());
        unmanagedObject.realmSet$cnm(realmObject.realmGet$cnm());
        unmanagedObject.realmSet$num(realmObject.realmGet$num());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object is described without reading any column, since the getters would fail
        // their validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, id "a" with only cnm set to "x" gives OverSeasCTCodeConfig =
        // proxy[{id:a},{pinyin:null},{cnm:x},{num:null}].
        StringBuilder stringBuilder = new StringBuilder("OverSeasCTCodeConfig = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pinyin:");
        stringBuilder.append(realmGet$pinyin() != null ? realmGet$pinyin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cnm:");
        stringBuilder.append(realmGet$cnm() != null ? realmGet$cnm() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num:");
        stringBuilder.append(realmGet$num() != null ? realmGet$num() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three parts that equals compares (realm path, table name and
        // object key), so proxies that are equal hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long currentRow = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded by XOR-ing its high half into its low half. For example, key 5
        // contributes 5, and key 4294967297 (high half 1, low half 1) contributes 0.
        result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an unmanaged OverSeasCTCodeConfig never equals a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        OverSeasCTCodeConfigRealmProxy aOverSeasCTCodeConfig = (OverSeasCTCodeConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOverSeasCTCodeConfig.proxyState.getRealm$realm().getPath();
        // This compares the paths null-safely: two null paths count as equal, and a null path
        // against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOverSeasCTCodeConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies on the same row key in the same realm file and table are equal, even when they
        // come from different Realm instances.
        if (proxyState.getRow$realm().getObjectKey() != aOverSeasCTCodeConfig.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
