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

import model.CacheRealmProxyInterface;
import app.realm2.Marker2;

import org.json.JSONException;
import org.json.JSONObject;

import storage.Row;

public class CacheRealmProxy extends Cache
    implements RealmObjectProxy, CacheRealmProxyInterface {

    /**
     * getTableName returns this, and it must match the "Cache" used when building and reading the
     * schema.
     */
    public static final class TableName2 {
        public static final String name = "Cache";
    }

    /**
     * Column indexes are looked up by name from the schema, so the code here never depends on
     * column positions. super(4) matches the four fields.
     */
    public static final class CacheColumnInfo extends io.realm.internal.ColumnInfo {

        public long idIndex;
        public long keyIndex;
        public long valueIndex;
        public long updateTimeIndex;
        public long maxColumnIndexValue;

        public CacheColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Cache");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
            this.updateTimeIndex = addColumnDetails("updateTime", "updateTime", objectSchemaInfo);
            // Passed as the column count to OsObjectBuilder in copy and update.
            this.maxColumnIndexValue = objectSchemaInfo.d();
        }

        public CacheColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo c(boolean mutable) {
            return new CacheColumnInfo(this, mutable);
        }

        @Override
        public final void d(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final CacheColumnInfo srcInfo = (CacheColumnInfo) src;
            final CacheColumnInfo dstInfo = (CacheColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.keyIndex = srcInfo.keyIndex;
            dstInfo.valueIndex = srcInfo.valueIndex;
            dstInfo.updateTimeIndex = srcInfo.updateTimeIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    private CacheColumnInfo columnInfo;
    private ProxyState<Cache> proxyState;

    public CacheRealmProxy() {
        proxyState.p();
    }

    @Override
    public void b() {
        // Initialisation runs once. Later calls keep the existing state and column info.
        if (proxyState != null) {
            return;
        }
        // The context must already hold this object's data when the proxy is built. Callers call
        // g() on it before the constructor and a() after it.
        final BaseRealm.RealmObjectContext context = BaseRealm.p.get();
        columnInfo = (CacheColumnInfo) context.c();
        proxyState = new ProxyState<Cache>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // Outside that phase every call throws, even when the value equals the current id.
        if (proxyState.i()) {
            // the primary key may only be set while the object is being constructed
            return;
        }
        proxyState.f().m();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.getTable().n0(columnInfo.keyIndex, row.getIndex(), true);
                } else {
                    row.getTable().o0(columnInfo.keyIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.keyIndex);
        } else {
            proxyState.g().setString(columnInfo.keyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.valueIndex);
    }

    @Override
    public void realmSet$value(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.getTable().n0(columnInfo.valueIndex, row.getIndex(), true);
                } else {
                    row.getTable().o0(columnInfo.valueIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.valueIndex);
        } else {
            proxyState.g().setString(columnInfo.valueIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$updateTime() {
        proxyState.f().m();
        return (long) proxyState.g().getLong(columnInfo.updateTimeIndex);
    }

    @Override
    public void realmSet$updateTime(long value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                row.getTable().m0(columnInfo.updateTimeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.f().m();
        proxyState.g().setLong(columnInfo.updateTimeIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // Column names and the count of 4 must agree with CacheColumnInfo, which looks columns up
        // by these names, and with TableName2.name.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Cache", 4, 0);
        builder.c("id", RealmFieldType.STRING, true, true, false);
        builder.c("key", RealmFieldType.STRING, false, false, false);
        builder.c("value", RealmFieldType.STRING, false, false, false);
        builder.c("updateTime", RealmFieldType.INTEGER, false, false, true);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static CacheColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CacheColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return TableName2.name;
    }

    public static Cache createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                      boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        CacheRealmProxy obj = null;
        if (update) {
            Table table = realm.a1(Cache.class);
            long pkColumnIndex = ((CacheColumnInfo) realm.H().i(Cache.class))
                .idIndex;
            long rowIndex;
            // org.json's isNull is also true when "id" is absent. So with update set, a JSON
            // object lacking "id" looks up the row whose id is null and, if one exists, updates it
            // instead of throwing.
            if (json.isNull("id")) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, json.getString("id"));
            }
            // A result of -1 means no row has this id, and the object is then created below.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
                try {
                    objectContext.g(realm, table.N(rowIndex), realm.H().i(Cache.class), false, Collections.<String> emptyList());
                    obj = new CacheRealmProxy();
                } finally {
                    // This runs even when the constructor throws, so a() is always paired with the
                    // g() call above.
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CacheRealmProxy) realm.E0(Cache.class, null, true, excludeFields);
                } else {
                    obj = (CacheRealmProxy) realm.E0(Cache.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // This is reached only when no existing row was reused. A missing "id" is rejected
                // here, while an explicit null id creates an object with a null primary key.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Fields absent from the JSON are left as they are. An explicit null clears key or value.
        if (json.has("key")) {
            if (json.isNull("key")) {
                ((CacheRealmProxyInterface) obj).realmSet$key(null);
            } else {
                ((CacheRealmProxyInterface) obj).realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                ((CacheRealmProxyInterface) obj).realmSet$value(null);
            } else {
                ((CacheRealmProxyInterface) obj).realmSet$value((String) json.getString("value"));
            }
        }
        if (json.has("updateTime")) {
            if (json.isNull("updateTime")) {
                // The object has already been created or fetched at this point, and key and value
                // may already be set, so this throw comes after those writes.
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
            } else {
                ((CacheRealmProxyInterface) obj).realmSet$updateTime((long) json.getLong("updateTime"));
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
            // A JSON null id still counts as present. Only a missing "id" fails the check after
            // the loop.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CacheRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    // The null token is consumed before the setter so the reader moves on to the
                    // next name.
                    reader.skipValue();
                    ((CacheRealmProxyInterface) obj).realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CacheRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CacheRealmProxyInterface) obj).realmSet$key(null);
                }
            } else if (name.equals("value")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CacheRealmProxyInterface) obj).realmSet$value((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CacheRealmProxyInterface) obj).realmSet$value(null);
                }
            } else if (name.equals("updateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CacheRealmProxyInterface) obj).realmSet$updateTime((long) reader.nextLong());
                } else {
                    // The null token is consumed before throwing, so the reader is positioned past
                    // it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
                }
            } else {
                // Unknown names are skipped, so extra fields in the stream are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object is built unmanaged first and handed to realm.p0 only after the whole JSON
        // object has been read and the id checked.
        return realm.p0(obj);
    }

    private static CacheRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
        objectContext.g(realm, row, realm.H().i(Cache.class), false, Collections.<String> emptyList());
        CacheRealmProxy proxyObject = new CacheRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    public static Cache copyOrUpdate(Realm realm, CacheColumnInfo columnInfo, Cache object, boolean update, Map<Marker2,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.a().f() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).a().f();
                // A managed source whose Realm differs from this one in b is rejected outright.
                // One whose G() equals this Realm's is returned as is, without a copy.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.G().equals(realm.G())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.p.get();
        // cache maps each source object to the proxy already made for it during this operation. An
        // object reached twice yields the same managed object rather than a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Cache) cachedRealmObject;
        } else {
            CacheRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.a1(Cache.class);
                long pkColumnIndex = columnInfo.idIndex;
                String value = ((CacheRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.r(pkColumnIndex);
                } else {
                    rowIndex = table.s(pkColumnIndex, value);
                }
                // The found row is recorded in cache before update runs, so later references to
                // the same source resolve to it.
                if (rowIndex != -1L) {
                    try {
                        realmObjectContext.g(realm, table.N(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new CacheRealmProxy();
                        cache.put(object, realmObject);
                    } finally {
                        realmObjectContext.a();
                    }
                } else {
                    // No row holds this id, so the update request falls back to creating one. copy
                    // still receives the caller's original update flag.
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

    public static Cache copy(Realm realm, CacheColumnInfo columnInfo, Cache newObject, boolean update, Map<Marker2,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Cache) cachedRealmObject;
        }

        Table table = realm.a1(Cache.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.V(columnInfo.idIndex, ((CacheRealmProxyInterface) newObject).realmGet$id());
        builder.V(columnInfo.keyIndex, ((CacheRealmProxyInterface) newObject).realmGet$key());
        builder.V(columnInfo.valueIndex, ((CacheRealmProxyInterface) newObject).realmGet$value());
        builder.G(columnInfo.updateTimeIndex, ((CacheRealmProxyInterface) newObject).realmGet$updateTime());

        CacheRealmProxy realmObject = newProxyInstance(realm, builder.X());
        // Recorded only after the row exists, so a failed build leaves no entry.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static long insert(Realm realm, Cache object, Map<Marker2,Long> cache) {
        // An object already managed by this Realm is not written again; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).a().f() != null && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) object).a().g().getIndex();
        }
        Table table = realm.a1(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.H().i(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((CacheRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Here an existing id is passed to Table.q0, whereas insertOrUpdate reuses the found
            // row without that call.
            Table.q0(primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$key = ((CacheRealmProxyInterface) object).realmGet$key();
        // A null key or value is left unwritten here. insertOrUpdate instead writes null
        // explicitly.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$value = ((CacheRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((CacheRealmProxyInterface) object).realmGet$updateTime(), false);
        return rowIndex;
    }

    public static void insertList(Realm realm, Iterator<? extends Marker2> object, Map<Marker2,Long> cache) {
        Table table = realm.a1(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.H().i(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (object.hasNext()) {
            Cache row = (Cache) object.next();
            // Objects already in cache are skipped, so an object appearing twice in the iterator
            // is written once. Objects managed by this Realm are recorded with their current row
            // index and not rewritten.
            if(!cache.containsKey(row)) {
                if (row instanceof RealmObjectProxy && ((RealmObjectProxy) row).a().f() != null && ((RealmObjectProxy) row).a().f().G().equals(realm.G())) {
                    cache.put(row, ((RealmObjectProxy) row).a().g().getIndex());
                    continue;
                }
                String primaryKeyValue = ((CacheRealmProxyInterface) row).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.q0(primaryKeyValue);
                }
                cache.put(row, Long.valueOf(rowIndex));
                String realmGet$key = ((CacheRealmProxyInterface) row).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                String realmGet$value = ((CacheRealmProxyInterface) row).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((CacheRealmProxyInterface) row).realmGet$updateTime(), false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, Cache object, Map<Marker2,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).a().f() != null && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) object).a().g().getIndex();
        }
        Table table = realm.a1(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.H().i(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((CacheRealmProxyInterface) object).realmGet$id();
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
        String realmGet$key = ((CacheRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Null is written explicitly because the row may be an existing one, and its old key
            // must not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$value = ((CacheRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
        } else {
            // Same as for key: a reused row must not keep its previous value.
            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((CacheRealmProxyInterface) object).realmGet$updateTime(), false);
        return rowIndex;
    }

    public static void insertOrUpdateList(Realm realm, Iterator<? extends Marker2> object, Map<Marker2,Long> cache) {
        Table table = realm.a1(Cache.class);
        long tableNativePtr = table.getNativePtr();
        CacheColumnInfo columnInfo = (CacheColumnInfo) realm.H().i(Cache.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (object.hasNext()) {
            Cache row = (Cache) object.next();
            // Same duplicate and managed-object handling as insertList, but an existing id reuses
            // its row.
            if(!cache.containsKey(row)) {
                if (row instanceof RealmObjectProxy && ((RealmObjectProxy) row).a().f() != null && ((RealmObjectProxy) row).a().f().G().equals(realm.G())) {
                    cache.put(row, ((RealmObjectProxy) row).a().g().getIndex());
                    continue;
                }
                String primaryKeyValue = ((CacheRealmProxyInterface) row).realmGet$id();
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
                String realmGet$key = ((CacheRealmProxyInterface) row).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                String realmGet$value = ((CacheRealmProxyInterface) row).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, ((CacheRealmProxyInterface) row).realmGet$updateTime(), false);
            }
        }
    }

    public static Cache createDetachedCopy(Cache realmObject, int currentDepth, int maxDepth, Map<Marker2, RealmObjectProxy.CacheData<Marker2>> cache) {
        // Past maxDepth, or for a null source, the result is null, not an empty Cache.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<Marker2> cachedObject = cache.get(realmObject);
        Cache unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Cache();
            cache.put(realmObject, new RealmObjectProxy.CacheData<Marker2>(currentDepth, unmanagedObject));
        } else {
            // The earlier copy is reused when it was made at this depth or a shallower one. A copy
            // first made deeper is refreshed and its depth lowered. For example, first seen at
            // depth 3 and again at depth 1: 1 < 3, so the fields are copied again and the recorded
            // depth becomes 1.
            if (currentDepth >= cachedObject.a) {
                return (Cache) cachedObject.b;
            } else {
                unmanagedObject = (Cache) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        CacheRealmProxyInterface unmanagedCopy = (CacheRealmProxyInterface) unmanagedObject;
        CacheRealmProxyInterface realmSource = (CacheRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());
        unmanagedCopy.realmSet$updateTime(realmSource.realmGet$updateTime());
        return unmanagedObject;
    }

    public static Cache update(Realm realm, CacheColumnInfo columnInfo, Cache realmObject, Cache newObject, Map<Marker2,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.a1(Cache.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // All four columns are sent, including the id that located the row.
        builder.V(columnInfo.idIndex, ((CacheRealmProxyInterface) newObject).realmGet$id());
        builder.V(columnInfo.keyIndex, ((CacheRealmProxyInterface) newObject).realmGet$key());
        builder.V(columnInfo.valueIndex, ((CacheRealmProxyInterface) newObject).realmGet$value());
        builder.G(columnInfo.updateTimeIndex, ((CacheRealmProxyInterface) newObject).realmGet$updateTime());
        builder.a0();
        // The proxy passed in is returned; no new proxy is made.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Deleted or otherwise invalid objects print this instead of reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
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
    public ProxyState<?> a() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they share the Realm's G(), the table name and the row index.
        // Column values are not compared, so two rows with identical content are not equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheRealmProxy aCache = (CacheRealmProxy)o;

        String path = proxyState.f().G();
        String otherPath = aCache.proxyState.f().G();
        // Two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.g().getTable().I();
        String otherTableName = aCache.proxyState.g().getTable().I();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().getIndex() != aCache.proxyState.g().getIndex()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().G();
        String tableName = proxyState.g().getTable().I();
        long index = proxyState.g().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For example, index 5 gives 5, and index 2^32
        // gives 1.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }
}
