package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.AppConfig;

import app.realm2.KeyValueRealmProxy;
import app.realm2.Marker2;
import rows.Row;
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

public class t0_2 extends AppConfig
    implements RealmObjectProxy, KeyValueRealmProxy {

    /**
     * The schema is built once, when the class loads.
     */
    private static final OsObjectSchemaInfo d = j();

    private a_2 b;
    private ProxyState<AppConfig> c;

    /**
     * Column keys for the four AppConfig fields, resolved by name from the schema. super(4) must
     * match the number of fields. A new field has to be added here, in d and in j.
     */
    public static final class a_2 extends ColumnInfo {
        public long f;
        public long g;
        public long h;
        public long i;
        public long e;

        public a_2(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AppConfig");
            
            this.f = b("id", "id", objectSchemaInfo);
            this.g = b("key", "key", objectSchemaInfo);
            this.h = b("value", "value", objectSchemaInfo);
            this.i = b("updateTime", "updateTime", objectSchemaInfo);
            
            this.e = objectSchemaInfo.d();
        }

        public a_2(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new a_2(this, mutable);
        }

        /**
         * Every key field must be copied here, or a copied ColumnInfo keeps stale keys.
         */
        @Override
        public final void d(ColumnInfo rawSrcColumnInfo, ColumnInfo rawDstColumnInfo) {
            final a_2 src = (a_2) rawSrcColumnInfo;
            final a_2 dst = (a_2) rawDstColumnInfo;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.e = src.e;
        }
    }

    public t0_2() {
        c.p();
    }

    /**
     * Copies a standalone object into the realm, or with update overwrites the row that has the
     * same id. An object from another realm instance whose field b differs is rejected. One whose
     * realm G() matches is returned unchanged. The cache makes an object reached twice map to one
     * copy.
     */
    public static AppConfig d(Realm realm, a_2 columnInfo, AppConfig object, boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.a().f() != null) {
                BaseRealm otherRealm = proxy.a().f();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.G().equals(realm.G())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppConfig) cachedRealmObject;
        }

        t0_2 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a1(AppConfig.class);
            long pkColumnIndex = columnInfo.f;
            String value = object.realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context must be set before the proxy is built, since b() reads it. a()
                    // sits in finally so it runs even if construction throws.
                    objectContext.g(realm, table.N(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new t0_2();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // No row with this id means there is nothing to update, so the object is created instead.
        return (canUpdate) ? w(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all four values. It is cached right away, so later references in the
     * same copy reuse it.
     */
    public static AppConfig c(Realm realm, a_2 columnInfo, AppConfig newObject, boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppConfig) cachedRealmObject;
        }

        Table table = realm.a1(AppConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
        builder.V(columnInfo.f, newObject.realmGet$id());
        builder.V(columnInfo.g, newObject.realmGet$key());
        builder.V(columnInfo.h, newObject.realmGet$value());
        builder.G(columnInfo.i, newObject.realmGet$updateTime());
        t0_2 realmObject = v(realm, builder.X());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    // Wraps an existing row in a new proxy through the thread's object context.
    private static t0_2 v(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
        objectContext.g(realm, row, realm.H().i(AppConfig.class), false, Collections.<String> emptyList());
        t0_2 proxy = new t0_2();
        objectContext.a();
        return proxy;
    }

    /**
     * Inserts one object and returns its row index. An object already managed by this realm
     * returns its own index and writes nothing. A null key or value is skipped, not written as
     * null. When a row with the same id already exists, Table.q0 is called with the id instead of
     * creating a row.
     */
    public static long p(Realm realm, AppConfig object, Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).a().f() != null && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) object).a().g().getIndex();
        }
        Table table = realm.a1(AppConfig.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.H().i(AppConfig.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 means no row has this id yet.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.q0(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$key, false);
        }
        String realmGet$value = object.realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$value, false);
        }
        // updateTime is a primitive long, so it is always written; there is no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of p. Objects already in the cache are skipped, so an instance that appears twice
     * is written once.
     */
    public static void q(Realm realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(AppConfig.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.H().i(AppConfig.class);
        long pkColumnIndex = columnInfo.f;
        AppConfig object = null;
        while (objects.hasNext()) {
            object = (AppConfig) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).a().f() != null && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
                cache.put(object, ((RealmObjectProxy) object).a().g().getIndex());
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
                Table.q0(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$key, false);
            }
            String realmGet$value = object.realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$value, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$updateTime(), false);
        }
    }

    /**
     * Differs from p: a null key or value is written as null, and an existing row with the same id
     * is reused without calling Table.q0. An object with cleared fields therefore clears those
     * columns in the stored row.
     */
    public static long r(Realm realm, AppConfig object, Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).a().f() != null && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) object).a().g().getIndex();
        }
        Table table = realm.a1(AppConfig.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.H().i(AppConfig.class);
        long pkColumnIndex = columnInfo.f;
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
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String realmGet$value = object.realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of r, with the same cache skip as q.
     */
    public static void u(Realm realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(AppConfig.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.H().i(AppConfig.class);
        long pkColumnIndex = columnInfo.f;
        AppConfig object = null;
        while (objects.hasNext()) {
            object = (AppConfig) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).a().f() != null && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
                cache.put(object, ((RealmObjectProxy) object).a().g().getIndex());
                continue;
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
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            String realmGet$value = object.realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$value, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$updateTime(), false);
        }
    }

    /**
     * Returns null past maxDepth or for null input. The cache records the depth at which each copy
     * was made; a copy made at the same or a shallower depth is reused as is. One made deeper is
     * refilled and its depth lowered: first seen at depth 3, then reached at depth 1, the fields
     * are copied again and the depth becomes 1.
     */
    public static AppConfig h(AppConfig realmObject, int currentDepth, int maxDepth, Map<Marker2, RealmObjectProxy.CacheData<Marker2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<Marker2> cachedObject = cache.get(realmObject);
        AppConfig unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<Marker2>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (AppConfig) cachedObject.b;
            }
            unmanagedObject = (AppConfig) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        AppConfig realmSource = realmObject;
        AppConfig realmTarget = unmanagedObject;
        realmTarget.realmSet$id(realmSource.realmGet$id());
        realmTarget.realmSet$key(realmSource.realmGet$key());
        realmTarget.realmSet$value(realmSource.realmGet$value());
        realmTarget.realmSet$updateTime(realmSource.realmGet$updateTime());
        return unmanagedObject;
    }

    /**
     * Writes all four values from newObject over the existing row and returns the existing proxy,
     * not a new one.
     */
    public static AppConfig w(Realm realm, a_2 columnInfo, AppConfig realmObject, AppConfig newObject, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.a1(AppConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
        builder.V(columnInfo.f, newObject.realmGet$id());
        builder.V(columnInfo.g, newObject.realmGet$key());
        builder.V(columnInfo.h, newObject.realmGet$value());
        builder.G(columnInfo.i, newObject.realmGet$updateTime());
        builder.a0();
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid must not read its fields, so it returns a fixed
        // text instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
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
    public ProxyState<?> a() {
        return c;
    }

    /**
     * Built from the same realm path, table name and row index that equals compares, so equal
     * proxies hash alike. The index is folded to an int: row 4294967297 gives 1 ^ 4294967296,
     * whose low 32 bits are 0.
     */
    @Override
    public int hashCode() {
        String realmName = c.f().G();
        String tableName = c.g().getTable().I();
        long rowIndex = c.g().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same realm
     * path, even if they are different instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        t0_2 aAppConfig = (t0_2)o;

        String path = c.f().G();
        String otherPath = aAppConfig.c.f().G();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.g().getTable().I();
        String otherTableName = aAppConfig.c.g().getTable().I();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return c.g().getIndex() == aAppConfig.c.g().getIndex();
    }

    @Override
    public String realmGet$id() {
        c.f().m();
        return c.g().getString(b.f);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key cannot be changed once the object exists.
        if (!c.i()) {
            // Reached only when c.i() is false. When it is true the call does nothing, so the id
            // given at creation stays.
            c.f().m();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$key() {
        c.f().m();
        return c.g().getString(b.g);
    }

    @Override
    public void realmSet$key(String value) {
        // While c.i() is true the value goes straight to the table, and only if c.d() is true;
        // otherwise it is dropped.
        if (c.i()) {
            if (!c.d()) {
                return;
            }
            Row row = c.g();
            if (value == null) {
                row.getTable().n0(b.g, row.getIndex(), true);
                return;
            }
            row.getTable().o0(b.g, row.getIndex(), value, true);
            return;
        }

        c.f().m();
        if (value == null) {
            c.g().setNull(b.g);
            return;
        }
        c.g().setString(b.g, value);
    }

    @Override
    public String realmGet$value() {
        c.f().m();
        return c.g().getString(b.h);
    }

    @Override
    public void realmSet$value(String value) {
        if (c.i()) {
            if (!c.d()) {
                return;
            }
            Row row = c.g();
            if (value == null) {
                row.getTable().n0(b.h, row.getIndex(), true);
                return;
            }
            row.getTable().o0(b.h, row.getIndex(), value, true);
            return;
        }

        c.f().m();
        if (value == null) {
            c.g().setNull(b.h);
            return;
        }
        c.g().setString(b.h, value);
    }

    @Override
    public long realmGet$updateTime() {
        c.f().m();
        return c.g().getLong(b.i);
    }

    @Override
    public void realmSet$updateTime(long value) {
        if (c.i()) {
            if (!c.d()) {
                return;
            }
            Row row = c.g();
            row.getTable().m0(b.i, row.getIndex(), value, true);
            return;
        }

        c.f().m();
        c.g().setLong(b.i, value);
    }

    /**
     * Runs once per proxy; later calls return early. It takes column info, realm, row and flags
     * from the thread's object context, so callers must call g on that context before new t0_2().
     */
    @Override
    public void b() {
        if (this.c != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.p.get();
        this.b = (a_2) context.c();
        this.c = new ProxyState<AppConfig>(this);
        this.c.r(context.e());
        this.c.s(context.f());
        this.c.o(context.b());
        this.c.q(context.d());
    }

    public static OsObjectSchemaInfo m() {
        return d;
    }

    public static a_2 e(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static String n() {
        return "AppConfig";
    }

    public static final class b_2 {
        public static final String a = "AppConfig";
    }

    /**
     * The 4 here must match the field count in a_2. id is the only field that callers here look up
     * rows by.
     */
    private static OsObjectSchemaInfo j() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppConfig", 4, 0);
        builder.c("id", RealmFieldType.STRING, true, true, false);
        builder.c("key", RealmFieldType.STRING, false, false, false);
        builder.c("value", RealmFieldType.STRING, false, false, false);
        builder.c("updateTime", RealmFieldType.INTEGER, false, false, true);
        return builder.e();
    }

    /**
     * With update and a row found by id, that row is filled. Otherwise a row is created with the
     * JSON id. Because org.json isNull is also true for a missing key, an update with no "id"
     * looks up the null-id row and, if one exists, fills it without throwing.
     */
    public static AppConfig k(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        t0_2 obj = null;
        if (update) {
            Table table = realm.a1(AppConfig.class);
            a_2 columnInfo = (a_2) realm.H().i(AppConfig.class);
            long pkColumnIndex = columnInfo.f;
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
                try {
                    objectContext.g(realm, table.N(rowIndex), realm.H().i(AppConfig.class), false, Collections.<String> emptyList());
                    obj = new t0_2();
                } finally {
                    objectContext.a();
                }
            }
        }
        // A JSON object without an "id" key cannot create a row and is rejected.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (t0_2) realm.E0(AppConfig.class, null, true, excludeFields);
                } else {
                    obj = (t0_2) realm.E0(AppConfig.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A field absent from the JSON leaves the column unchanged. An explicit null clears key
        // and value, but updateTime rejects null.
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
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
            } else {
                obj.realmSet$updateTime(json.getLong("updateTime"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged object from the stream, then hands it to p0. Names it does not know are
     * skipped. A repeated name overwrites the earlier value. The missing-id error is raised only
     * after the whole object has been read.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AppConfig l(Realm realm, JsonReader reader)
        throws IOException {
        final AppConfig obj = new AppConfig();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token must still be consumed, or the next nextName call would find a
                // value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(reader.nextString());
                }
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
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
                } else {
                    obj.realmSet$updateTime(reader.nextLong());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.p0(obj);
    }
}
