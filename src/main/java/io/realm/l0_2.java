package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.InBlacklist;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.f_2;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm2.BlacklistRow;
import app.realm2.Marker2;
import org.json.JSONException;
import org.json.JSONObject;
import row.Row;

/**
 * Realm proxy of {@link InBlacklist}, backed by a row with the columns id, inBlacklistId and inBlacklistUid.
 */
public class l0_2 extends InBlacklist
    implements f_2, BlacklistRow {

    /**
     * Column keys of the three InBlacklist properties, looked up by name in the schema. The copy
     * constructor and d keep all four fields in step.
     */
    public static final class b_2 extends io.realm.internal.a_2 {

        public long f;
        public long g;
        public long h;
        public long e;

        /**
         * super(3) matches the three properties declared in j. A new property needs a field here,
         * a lookup below and a line in d.
         */
        public b_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("InBlacklist");
            this.f = b("id", "id", objectSchemaInfo);
            this.g = b("inBlacklistId", "inBlacklistId", objectSchemaInfo);
            this.h = b("inBlacklistUid", "inBlacklistUid", objectSchemaInfo);
            this.e = objectSchemaInfo.d();
        }

        public b_2(io.realm.internal.a_2 src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final io.realm.internal.a_2 c(boolean mutable) {
            return new b_2(this, mutable);
        }

        @Override
        public final void d(io.realm.internal.a_2 rawSrc, io.realm.internal.a_2 rawDst) {
            final b_2 src = (b_2) rawSrc;
            final b_2 dst = (b_2) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.e = src.e;
        }
    }

    /**
     * Holds the Realm class name of {@link InBlacklist}.
     */
    public static final class a_2 {
        public static final String a = "InBlacklist";
    }

    /**
     * Built once when the class loads and shared by every call to m.
     */
    private static final OsObjectSchemaInfo d = j();

    private b_2 b;
    private r_2<InBlacklist> c;

    public l0_2() {
        c.p();
    }

    @Override
    public void b() {
        // Only the first call sets up the state. Later calls return at once, so b and c stay bound
        // to the row they were first given.
        if (this.c != null) {
            return;
        }
        // Reads the context that k, d and v fill with g just before they construct a proxy.
        final io.realm.a_2.h context = io.realm.a_2.p.get();
        this.b = (b_2) context.c();
        this.c = new r_2<InBlacklist>(this);
        c.r(context.e());
        c.s(context.f());
        c.o(context.b());
        c.q(context.d());
    }

    @Override
    public String realmGet$id() {
        c.f().m();
        return c.g().getString(b.f);
    }

    @Override
    public void realmSet$id(String value) {
        if (c.i()) {
            // default value of the primary key field is ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        c.f().m();
        // Any change to a stored object ends here, even one that sets the same id again.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$inBlacklistId() {
        c.f().m();
        return c.g().getString(b.g);
    }

    @Override
    public void realmSet$inBlacklistId(String value) {
        // While c.i() holds, the value is kept only if c.d() also holds, and it is then written
        // with the trailing flag true. Otherwise it is dropped without error.
        if (c.i()) {
            if (!c.d()) {
                return;
            }
            final Row row = c.g();
            if (value == null) {
                row.getTable().n0(b.g, row.getIndex(), true);
            } else {
                row.getTable().o0(b.g, row.getIndex(), value, true);
            }
            return;
        }

        // A null value clears the column instead of storing a string.
        c.f().m();
        if (value == null) {
            c.g().setNull(b.g);
            return;
        }
        c.g().setString(b.g, value);
    }

    @Override
    public String realmGet$inBlacklistUid() {
        c.f().m();
        return c.g().getString(b.h);
    }

    @Override
    public void realmSet$inBlacklistUid(String value) {
        // Same rules as the inBlacklistId setter, applied to column h.
        if (c.i()) {
            if (!c.d()) {
                return;
            }
            final Row row = c.g();
            if (value == null) {
                row.getTable().n0(b.h, row.getIndex(), true);
            } else {
                row.getTable().o0(b.h, row.getIndex(), value, true);
            }
            return;
        }

        c.f().m();
        if (value == null) {
            c.g().setNull(b.h);
            return;
        }
        c.g().setString(b.h, value);
    }

    private static OsObjectSchemaInfo j() {
        // Property order and flags must match the names read by b_2. Only id is declared with the
        // first two flags set.
        OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("InBlacklist", 3, 0);
        builder.c("id", RealmFieldType.STRING, true, true, false);
        builder.c("inBlacklistId", RealmFieldType.STRING, false, false, false);
        builder.c("inBlacklistUid", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo m() {
        return d;
    }

    public static b_2 e(OsSchemaInfo schemaInfo) {
        return new b_2(schemaInfo);
    }

    public static String n() {
        return "InBlacklist";
    }

    /**
     * When update is true, this updates the row whose id matches; otherwise it creates one. Fields
     * absent from json keep their value, and explicit nulls clear them.
     */
    public static InBlacklist k(t_2 realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        l0_2 obj = null;
        if (update) {
            Table table = realm.a1(InBlacklist.class);
            long pkColumnIndex = ((b_2) realm.H().i(InBlacklist.class)).f;
            long rowIndex;
            // org.json also reports a missing key as null here. So with update set, an object
            // without "id" can still bind to the row whose id is null instead of failing below.
            if (json.isNull("id")) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row has that id. obj then stays null and a new object is created below.
            if (rowIndex != -1L) {
                final io.realm.a_2.h objectContext = io.realm.a_2.p.get();
                // a() sits in finally so it pairs with g even when constructing the proxy throws.
                try {
                    objectContext.g(realm, table.N(rowIndex), realm.H().i(InBlacklist.class), false, Collections.<String> emptyList());
                    obj = new l0_2();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Without update, or when no row matched, "id" must be present. An explicit null
            // passes null as the key to E0.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (l0_2) realm.E0(InBlacklist.class, null, true, excludeFields);
                } else {
                    obj = (l0_2) realm.E0(InBlacklist.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("inBlacklistId")) {
            if (json.isNull("inBlacklistId")) {
                obj.realmSet$inBlacklistId(null);
            } else {
                obj.realmSet$inBlacklistId(json.getString("inBlacklistId"));
            }
        }
        if (json.has("inBlacklistUid")) {
            if (json.isNull("inBlacklistUid")) {
                obj.realmSet$inBlacklistUid(null);
            } else {
                obj.realmSet$inBlacklistUid(json.getString("inBlacklistUid"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream. Fields may come in any order and each may be null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static InBlacklist l(t_2 realm, JsonReader reader)
        throws IOException {
        // Set for an explicit null too. Only a missing "id" key is rejected.
        boolean jsonHasPrimaryKey = false;
        final InBlacklist obj = new InBlacklist();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token still has to be consumed with skipValue, or the next nextName would
                // fail on it.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("inBlacklistId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inBlacklistId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$inBlacklistId(null);
                }
            } else if (name.equals("inBlacklistUid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inBlacklistUid(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$inBlacklistUid(null);
                }
            } else {
                // Unknown names are skipped together with their value, so extra JSON fields are
                // tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The whole object is read into an unmanaged InBlacklist first and only handed to p0 after
        // the key check.
        return realm.p0(obj);
    }

    /**
     * Copies object into realm, reusing the matching row when update is true. An object already
     * stored in a Realm with the same G() is returned unchanged.
     */
    public static InBlacklist d(t_2 realm, b_2 columnInfo, InBlacklist object, boolean update, Map<Marker2, f_2> cache, Set<ImportFlag> flags) {
        if (object instanceof f_2) {
            f_2 proxy = (f_2) object;
            if (proxy.a().f() != null) {
                io.realm.a_2 otherRealm = proxy.a().f();
                // Objects from a realm whose b differs are rejected before any lookup.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.G().equals(realm.G())) {
                    return object;
                }
            }
        }
        final io.realm.a_2.h objectContext = io.realm.a_2.p.get();
        // The cache maps each source object to its copy, so an object reached twice yields one
        // row.
        f_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InBlacklist) cachedRealmObject;
        }

        l0_2 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a1(InBlacklist.class);
            long pkColumnIndex = columnInfo.f;
            long rowIndex;
            String value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, value);
            }
            // With no matching row the copy falls back to c, which still receives the original
            // update flag.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.N(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new l0_2();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        // Existing rows are overwritten through w; otherwise c inserts a new row.
        return (canUpdate) ? w(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * All three values, id included, go into one builder before X() creates the row. The cache
     * entry is added right after so later references reuse this copy.
     */
    public static InBlacklist c(t_2 realm, b_2 columnInfo, InBlacklist newObject, boolean update, Map<Marker2, f_2> cache, Set<ImportFlag> flags) {
        f_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InBlacklist) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.a1(InBlacklist.class), columnInfo.e, flags);
        builder.V(columnInfo.f, newObject.realmGet$id());
        builder.V(columnInfo.g, newObject.realmGet$inBlacklistId());
        builder.V(columnInfo.h, newObject.realmGet$inBlacklistUid());

        Row uncheckedRow = builder.X();
        l0_2 realmObjectCopy = v(realm, uncheckedRow);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes every column of newObject, id included, over the row behind realmObject and returns
     * that same proxy.
     */
    public static InBlacklist w(t_2 realm, b_2 columnInfo, InBlacklist realmObject, InBlacklist newObject, Map<Marker2, f_2> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.a1(InBlacklist.class), columnInfo.e, flags);
        builder.V(columnInfo.f, newObject.realmGet$id());
        builder.V(columnInfo.g, newObject.realmGet$inBlacklistId());
        builder.V(columnInfo.h, newObject.realmGet$inBlacklistUid());

        builder.a0();
        return realmObject;
    }

    /**
     * Wraps the given row in a new proxy bound to the given realm.
     */
    private static l0_2 v(io.realm.a_2 realm, Row row) {
        final io.realm.a_2.h objectContext = io.realm.a_2.p.get();
        objectContext.g(realm, row, realm.H().i(InBlacklist.class), false, Collections.<String> emptyList());
        l0_2 proxy = new l0_2();
        objectContext.a();
        return proxy;
    }

    /**
     * Copies the object into a new unmanaged instance; returns {@code null} once the depth exceeds {@code maxDepth}.
     */
    public static InBlacklist h(InBlacklist realmObject, int currentDepth, int maxDepth, Map<Marker2, f_2.a_2<Marker2>> cache) {
        // Depth 0 is the starting object. With maxDepth 0 only that object is copied, and anything
        // deeper returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the shallowest depth each object was copied at. Example: an object
        // first reached at depth 3 and later at depth 1 reuses the same instance, its depth drops
        // to 1 and its fields are copied again. Reached once more at depth 3, it is returned as
        // is.
        f_2.a_2<Marker2> cachedObject = cache.get(realmObject);
        InBlacklist unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InBlacklist();
            cache.put(realmObject, new f_2.a_2<Marker2>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (InBlacklist) cachedObject.b;
            }
            unmanagedObject = (InBlacklist) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$inBlacklistId(realmObject.realmGet$inBlacklistId());
        unmanagedObject.realmSet$inBlacklistUid(realmObject.realmGet$inBlacklistUid());
        return unmanagedObject;
    }

    /**
     * Inserts object and returns its row index. An object already stored in the same Realm returns
     * its own row without writing anything.
     */
    public static long p(t_2 realm, InBlacklist object, Map<Marker2, Long> cache) {
        if (object instanceof f_2) {
            f_2 proxy = (f_2) object;
            if (proxy.a().f() != null && proxy.a().f().G().equals(realm.G())) {
                return proxy.a().g().getIndex();
            }
        }
        Table table = realm.a1(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(InBlacklist.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing id creates a row. A matching row is passed to Table.q0 with the key
        // before any field is written.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.q0(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Null fields are not written, so the row keeps whatever value it already held.
        String inBlacklistId = object.realmGet$inBlacklistId();
        if (inBlacklistId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, inBlacklistId, false);
        }
        String inBlacklistUid = object.realmGet$inBlacklistUid();
        if (inBlacklistUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, inBlacklistUid, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of p. Objects already in cache, for example ones repeated in the iterator, are
     * skipped.
     */
    public static void q(t_2 realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(InBlacklist.class);
        long pkColumnIndex = columnInfo.f;
        while (objects.hasNext()) {
            InBlacklist object = (InBlacklist) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof f_2) {
                f_2 proxy = (f_2) object;
                if (proxy.a().f() != null && proxy.a().f().G().equals(realm.G())) {
                    cache.put(object, proxy.a().g().getIndex());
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
                Table.q0(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String inBlacklistId = object.realmGet$inBlacklistId();
            if (inBlacklistId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, inBlacklistId, false);
            }
            String inBlacklistUid = object.realmGet$inBlacklistUid();
            if (inBlacklistUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, inBlacklistUid, false);
            }
        }
    }

    /**
     * Insert-or-update: an existing row with the same id is reused. Unlike p, null fields are
     * written as null, so every column ends up matching object.
     */
    public static long r(t_2 realm, InBlacklist object, Map<Marker2, Long> cache) {
        if (object instanceof f_2) {
            f_2 proxy = (f_2) object;
            if (proxy.a().f() != null && proxy.a().f().G().equals(realm.G())) {
                return proxy.a().g().getIndex();
            }
        }
        Table table = realm.a1(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(InBlacklist.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long foundIndex;
        if (primaryKeyValue == null) {
            foundIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            foundIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        long rowIndex = foundIndex == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue) : foundIndex;
        cache.put(object, rowIndex);
        String inBlacklistId = object.realmGet$inBlacklistId();
        if (inBlacklistId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, inBlacklistId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String inBlacklistUid = object.realmGet$inBlacklistUid();
        if (inBlacklistUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, inBlacklistUid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of r, with the same cache and null rules.
     */
    public static void u(t_2 realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(InBlacklist.class);
        long pkColumnIndex = columnInfo.f;
        while (objects.hasNext()) {
            InBlacklist object = (InBlacklist) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof f_2) {
                f_2 proxy = (f_2) object;
                if (proxy.a().f() != null && proxy.a().f().G().equals(realm.G())) {
                    cache.put(object, proxy.a().g().getIndex());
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
            cache.put(object, rowIndex);
            String inBlacklistId = object.realmGet$inBlacklistId();
            if (inBlacklistId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, inBlacklistId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            String inBlacklistUid = object.realmGet$inBlacklistUid();
            if (inBlacklistUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, inBlacklistUid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }
        }
    }

    @Override
    public String toString() {
        // The getters read the row, so they are only called once y_2.isValid passes.
        if (!y_2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InBlacklist = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inBlacklistId:");
        stringBuilder.append(realmGet$inBlacklistId() != null ? realmGet$inBlacklistId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inBlacklistUid:");
        stringBuilder.append(realmGet$inBlacklistUid() != null ? realmGet$inBlacklistUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public r_2<?> a() {
        return c;
    }

    /**
     * The hash comes from the Realm path, table name and row index, not from field values, which
     * matches equals. Two proxies of one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = c.f().G();
        String tableName = c.g().getTable().I();
        long rowIndex = c.g().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index to 32 bits. For 0x1_0000_0001 the low halves cancel to
        // 0x1_0000_0000, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only two proxies of this exact class can be equal. An unmanaged InBlacklist is never
        // equal to one.
        if (o == null || getClass() != o.getClass()) return false;
        l0_2 aInBlacklist = (l0_2)o;

        String path = c.f().G();
        String otherPath = aInBlacklist.c.f().G();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.g().getTable().I();
        String otherTableName = aInBlacklist.c.g().getTable().I();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm path and table but a different row means a different object, even with
        // identical field values.
        if (c.g().getIndex() != aInBlacklist.c.g().getIndex()) return false;

        return true;
    }

}
