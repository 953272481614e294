package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.PushMsg;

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

import app.realm2.ExchangeRecordRow;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.internal.Row;

public class e1_2 extends PushMsg
    implements RealmObjectProxy, ExchangeRecordRow {

    /**
     * Built once at class load, and the same instance is returned by m() on every call.
     */
    private static final OsObjectSchemaInfo d = j();

    private static OsObjectSchemaInfo j() {
        // The 10 matches the ten properties added below and the 10 passed to ColumnInfo in b_2.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PushMsg", false, 10, 0);
        // The flags read primary key, indexed, required. id is the indexed primary key and may be
        // null, the int columns are required, and the string columns accept null.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sid", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "cid", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "num", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groupId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groupName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "content", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "result", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static final class a_2 {
        /**
         * The same table name is hard-coded in j(), b_2, n() and toString(); renaming it means
         * changing all of them.
         */
        public static final String a = "PushMsg";
    }

    @Override
    public String realmGet$id() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.f);
    }

    @Override
    public void realmSet$id(String value) {
        // The key never changes through this setter. It either returns without writing or throws,
        // so a different key needs a new object.
        if (c.isUnderConstruction()) {
            return;
        }

        c.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$type() {
        c.getRealm$realm().checkIfValid();
        // The column stores 64-bit values and the int cast keeps only the low 32 bits: a stored
        // 4294967297 reads back as 1.
        return (int) c.getRow$realm().getLong(b.g);
    }

    @Override
    public void realmSet$type(int value) {
        // In the i() state a write happens only when d() also holds. Otherwise the value is
        // dropped without error.
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            row.getTable().setLong(this.b.g, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.g, value);
    }

    @Override
    public int realmGet$sid() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.h);
    }

    @Override
    public void realmSet$sid(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            row.getTable().setLong(this.b.h, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.h, value);
    }

    @Override
    public int realmGet$cid() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.i);
    }

    @Override
    public void realmSet$cid(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            row.getTable().setLong(this.b.i, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.i, value);
    }

    @Override
    public int realmGet$num() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.j);
    }

    @Override
    public void realmSet$num(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            row.getTable().setLong(this.b.j, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.j, value);
    }

    @Override
    public String realmGet$uid() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.k);
    }

    @Override
    public void realmSet$uid(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            // Null goes to the table's null-setting call instead of being passed as a string. The
            // schema marks this column nullable.
            if (value == null) {
                row.getTable().setNull(this.b.k, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.b.k, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.k);
        } else {
            c.getRow$realm().setString(b.k, value);
        }
    }

    @Override
    public String realmGet$groupId() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.l);
    }

    @Override
    public void realmSet$groupId(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.b.l, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.b.l, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.l);
        } else {
            c.getRow$realm().setString(b.l, value);
        }
    }

    @Override
    public String realmGet$groupName() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.m);
    }

    @Override
    public void realmSet$groupName(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.b.m, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.b.m, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.m);
        } else {
            c.getRow$realm().setString(b.m, value);
        }
    }

    @Override
    public String realmGet$content() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.n);
    }

    @Override
    public void realmSet$content(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.b.n, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.b.n, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.n);
        } else {
            c.getRow$realm().setString(b.n, value);
        }
    }

    @Override
    public int realmGet$result() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.o);
    }

    @Override
    public void realmSet$result(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.c.getRow$realm();
            row.getTable().setLong(this.b.o, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.o, value);
    }

    /**
     * Column keys for PushMsg. f through o follow the schema's column order from id to result; e
     * is read from the object schema itself.
     */
    public static final class b_2 extends ColumnInfo {
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;

        public b_2(OsSchemaInfo schemaInfo) {
            // 10 must equal the number of columns resolved below and the property count given in
            // j().
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PushMsg");
            this.f = addColumnDetails("id", "id", objectSchemaInfo);
            this.g = addColumnDetails("type", "type", objectSchemaInfo);
            this.h = addColumnDetails("sid", "sid", objectSchemaInfo);
            this.i = addColumnDetails("cid", "cid", objectSchemaInfo);
            this.j = addColumnDetails("num", "num", objectSchemaInfo);
            this.k = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.l = addColumnDetails("groupId", "groupId", objectSchemaInfo);
            this.m = addColumnDetails("groupName", "groupName", objectSchemaInfo);
            this.n = addColumnDetails("content", "content", objectSchemaInfo);
            this.o = addColumnDetails("result", "result", objectSchemaInfo);
        }

        public b_2(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new b_2(this, mutable);
        }

        /**
         * Every key field must be copied here. A field set in the constructor but left out here
         * keeps its zero default in copies made by c(boolean).
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final b_2 src = (b_2) rawSrc;
            final b_2 dst = (b_2) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.e = src.e;
        }
    }

    private b_2 b;
    private ProxyState<PushMsg> c;

    public e1_2() {
        c.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call sets up state. Later calls keep it, so the column info and Realm
        // bound here stay fixed for this proxy.
        if (c != null) {
            return;
        }
        // The context holds what g(...) placed there just before the proxy was constructed in v(),
        // d() and k(). This must run before those callers call a() on it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        b = (b_2) context.getColumnInfo();
        c = new ProxyState<PushMsg>(this);
        c.setRealm$realm(context.getRealm());
        c.setRow$realm(context.getRow());
        c.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        c.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return c;
    }

    public static PushMsg h(PushMsg realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null source, no copy is made and null is returned. With
        // currentDepth 0 and maxDepth 0 the object is still copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PushMsg unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PushMsg();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PushMsg) cachedObject.object;
            } else {
                unmanagedObject = (PushMsg) cachedObject.object;
                // Example: cached at depth 3 and now reached at depth 1. The same instance is
                // refilled below and its recorded depth becomes 1.
                cachedObject.minDepth = currentDepth;
            }
        }
        // No field here is a link, so depth only decides whether the cached copy is returned or
        // refilled.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$sid(realmObject.realmGet$sid());
        unmanagedObject.realmSet$cid(realmObject.realmGet$cid());
        unmanagedObject.realmSet$num(realmObject.realmGet$num());
        unmanagedObject.realmSet$uid(realmObject.realmGet$uid());
        unmanagedObject.realmSet$groupId(realmObject.realmGet$groupId());
        unmanagedObject.realmSet$groupName(realmObject.realmGet$groupName());
        unmanagedObject.realmSet$content(realmObject.realmGet$content());
        unmanagedObject.realmSet$result(realmObject.realmGet$result());
        return unmanagedObject;
    }

    public static PushMsg c(Realm realm, b_2 columnInfo, PushMsg newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returning the cached proxy keeps one row per source object when the same object is
        // reached more than once in a single copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PushMsg) cachedRealmObject;
        }
        Table table = realm.getTable(PushMsg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addInteger(columnInfo.g, newObject.realmGet$type());
        builder.addInteger(columnInfo.h, newObject.realmGet$sid());
        builder.addInteger(columnInfo.i, newObject.realmGet$cid());
        builder.addInteger(columnInfo.j, newObject.realmGet$num());
        builder.addString(columnInfo.k, newObject.realmGet$uid());
        builder.addString(columnInfo.l, newObject.realmGet$groupId());
        builder.addString(columnInfo.m, newObject.realmGet$groupName());
        builder.addString(columnInfo.n, newObject.realmGet$content());
        builder.addInteger(columnInfo.o, newObject.realmGet$result());
        e1_2 realmObjectCopy = v(realm, builder.createNewObject());
        // Cached only after the row exists, keyed by the source object.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    public static PushMsg d(Realm realm, b_2 columnInfo, PushMsg object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object whose Realm has a different b is rejected rather than copied,
                // as the message states for other threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A managed object from a Realm at the same path is already stored. It is returned
                // unchanged, before the cache or update are consulted.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PushMsg) cachedRealmObject;
        }
        e1_2 realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(PushMsg.class);
            long pkColumnIndex = columnInfo.f;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            // A null key is a valid primary key here, so it is looked up with the null search
            // rather than the string one.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            // -1 means no row has this key. The object is then inserted through c() even though
            // update was requested.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context must be filled before the proxy is constructed, because realm$injectObjectContext() copies
                // its column info and state from it. finally clears it even if construction
                // throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new e1_2();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // When a row matched, w() overwrites every column of that row with the incoming values.
        // Otherwise c() inserts a new row.
        return canUpdate
            ? w(realm, columnInfo, realmObject, object, cache, flags)
            : c(realm, columnInfo, object, update, cache, flags);
    }

    private static e1_2 v(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info is taken from the Realm's schema. The context is filled before construction
        // and cleared right after, as in d().
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PushMsg.class), false, Collections.<String> emptyList());
        e1_2 obj = new e1_2();
        objectContext.clear();
        return obj;
    }

    public static PushMsg w(Realm realm, b_2 columnInfo, PushMsg realmObject, PushMsg newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(PushMsg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All ten columns are written, including the key and null strings, so the matched row
        // takes every value of newObject.
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addInteger(columnInfo.g, newObject.realmGet$type());
        builder.addInteger(columnInfo.h, newObject.realmGet$sid());
        builder.addInteger(columnInfo.i, newObject.realmGet$cid());
        builder.addInteger(columnInfo.j, newObject.realmGet$num());
        builder.addString(columnInfo.k, newObject.realmGet$uid());
        builder.addString(columnInfo.l, newObject.realmGet$groupId());
        builder.addString(columnInfo.m, newObject.realmGet$groupName());
        builder.addString(columnInfo.n, newObject.realmGet$content());
        builder.addInteger(columnInfo.o, newObject.realmGet$result());
        builder.updateExistingTopLevelObject();
        // Returns the proxy already bound to the matched row; no new proxy is made.
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first so that no column is read from an object that is no longer valid. Null
        // strings are printed as the text null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PushMsg = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sid:");
        stringBuilder.append(realmGet$sid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cid:");
        stringBuilder.append(realmGet$cid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num:");
        stringBuilder.append(realmGet$num());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId() != null ? realmGet$groupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupName:");
        stringBuilder.append(realmGet$groupName() != null ? realmGet$groupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{result:");
        stringBuilder.append(realmGet$result());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity rests on Realm path, table name and row index, not on field values. Editing a
        // field leaves the hash unchanged, and two proxies on the same row hash alike.
        String realmName = c.getRealm$realm().getPath();
        String tableName = c.getRow$realm().getTable().getName();
        long rowIndex = c.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded into 32 bits: 0x100000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a plain unmanaged PushMsg with equal fields never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        e1_2 realmToPushMsg = (e1_2) o;

        String path = c.getRealm$realm().getPath();
        String otherPath = realmToPushMsg.c.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.getRow$realm().getTable().getName();
        String otherTableName = realmToPushMsg.c.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, table and row index mean the same stored object.
        if (c.getRow$realm().getObjectKey() != realmToPushMsg.c.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String n() {
        return "PushMsg";
    }

    public static long p(Realm realm, PushMsg object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path is not written again. Its current
        // row index is returned unchanged.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PushMsg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(PushMsg.class);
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
        } else {
            // For an existing key, throwDuplicatePrimaryKeyException is given the key and no row is created. If throwDuplicatePrimaryKeyException returns, the
            // fields below overwrite that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source object maps to its row index whether the row was found or created here.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$sid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$cid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$num(), false);
        // A null string is skipped rather than written, so a reused row keeps its previous string.
        // r() and u() write the null instead.
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$uid, false);
        }
        String realmGet$groupId = object.realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$groupId, false);
        }
        String realmGet$groupName = object.realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$groupName, false);
        }
        String realmGet$content = object.realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$content, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$result(), false);
        return rowIndex;
    }

    public static void q(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PushMsg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(PushMsg.class);
        long pkColumnIndex = columnInfo.f;
        PushMsg object2 = null;
        while (object.hasNext()) {
            object2 = (PushMsg) object.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator is
            // written only once.
            if (!cache.containsKey(object2)) {
                if (object2 instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from a Realm at the same path are only recorded, never
                    // rewritten.
                    cache.put(object2, ((RealmObjectProxy) object2).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object2.realmGet$id();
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
                cache.put(object2, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object2.realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object2.realmGet$sid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object2.realmGet$cid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object2.realmGet$num(), false);
                String realmGet$uid = object2.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$uid, false);
                }
                String realmGet$groupId = object2.realmGet$groupId();
                if (realmGet$groupId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$groupId, false);
                }
                String realmGet$groupName = object2.realmGet$groupName();
                if (realmGet$groupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$groupName, false);
                }
                String realmGet$content = object2.realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$content, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object2.realmGet$result(), false);
            }
        }
    }

    public static long r(Realm realm, PushMsg object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PushMsg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(PushMsg.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike p(), an existing row is reused with no further check, and null strings below are
        // stored as nulls. The row ends up matching the object column for column.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$sid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$cid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$num(), false);
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$groupId = object.realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$groupId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        String realmGet$groupName = object.realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$groupName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        String realmGet$content = object.realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$result(), false);
        return rowIndex;
    }

    public static void u(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PushMsg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(PushMsg.class);
        long pkColumnIndex = columnInfo.f;
        PushMsg object2 = null;
        while (object.hasNext()) {
            object2 = (PushMsg) object.next();
            if (!cache.containsKey(object2)) {
                if (object2 instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object2, ((RealmObjectProxy) object2).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object2.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in r(), a found row is overwritten, and nulls below replace stored strings.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object2, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object2.realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object2.realmGet$sid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object2.realmGet$cid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object2.realmGet$num(), false);
                String realmGet$uid = object2.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                String realmGet$groupId = object2.realmGet$groupId();
                if (realmGet$groupId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$groupId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }
                String realmGet$groupName = object2.realmGet$groupName();
                if (realmGet$groupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$groupName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                }
                String realmGet$content = object2.realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$content, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object2.realmGet$result(), false);
            }
        }
    }

    public static PushMsg k(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        PushMsg obj = null;
        if (update) {
            Table table = realm.getTable(PushMsg.class);
            long pkColumnIndex = ((b_2) realm.getSchema().getColumnInfo(PushMsg.class)).f;
            long rowIndex;
            // org.json's isNull is also true when "id" is absent. So with update set, a JSON
            // object lacking "id" is matched against the row whose key is null, and if that row
            // exists no missing-key error is raised.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PushMsg.class), false, Collections.<String> emptyList());
                    obj = new e1_2();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null here when update is false or no row matched the key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit "id": null creates a row whose key is null.
                    obj = (e1_2) realm.createObjectInternal(PushMsg.class, null, true, excludeFields);
                } else {
                    obj = (e1_2) realm.createObjectInternal(PushMsg.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Reached only when no existing row was matched. Updating an existing null-key row
                // therefore never needs "id" in the JSON.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Fields are applied one by one to a managed object, so a null in a later required field
        // throws after the earlier fields are already written. Keys absent from the JSON leave the
        // stored value unchanged.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                // org.json coerces the value here: the string "7" becomes 7 and the number 7.9
                // becomes 7.
                obj.realmSet$type(json.getInt("type"));
            }
        }
        if (json.has("sid")) {
            if (json.isNull("sid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sid' to null.");
            } else {
                obj.realmSet$sid(json.getInt("sid"));
            }
        }
        if (json.has("cid")) {
            if (json.isNull("cid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cid' to null.");
            } else {
                obj.realmSet$cid(json.getInt("cid"));
            }
        }
        if (json.has("num")) {
            if (json.isNull("num")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num' to null.");
            } else {
                obj.realmSet$num(json.getInt("num"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                obj.realmSet$uid(null);
            } else {
                obj.realmSet$uid(json.getString("uid"));
            }
        }
        if (json.has("groupId")) {
            if (json.isNull("groupId")) {
                obj.realmSet$groupId(null);
            } else {
                obj.realmSet$groupId(json.getString("groupId"));
            }
        }
        if (json.has("groupName")) {
            if (json.isNull("groupName")) {
                obj.realmSet$groupName(null);
            } else {
                obj.realmSet$groupName(json.getString("groupName"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                obj.realmSet$content(null);
            } else {
                obj.realmSet$content(json.getString("content"));
            }
        }
        if (json.has("result")) {
            if (json.isNull("result")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'result' to null.");
            } else {
                obj.realmSet$result(json.getInt("result"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static PushMsg l(Realm realm, JsonReader reader)
        throws IOException {
        // The object is built unmanaged and handed to copyToRealm only after the whole JSON object is read.
        // A throw during parsing happens before anything reaches copyToRealm.
        PushMsg obj = new PushMsg();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // An explicit "id": null counts as present, since a null key is valid.
                jsonHasPrimaryKey = true;
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    obj.realmSet$type(reader.nextInt());
                }
            } else if (name.equals("sid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sid' to null.");
                } else {
                    obj.realmSet$sid(reader.nextInt());
                }
            } else if (name.equals("cid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cid' to null.");
                } else {
                    obj.realmSet$cid(reader.nextInt());
                }
            } else if (name.equals("num")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'num' to null.");
                } else {
                    obj.realmSet$num(reader.nextInt());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$uid(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$uid(null);
                }
            } else if (name.equals("groupId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$groupId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$groupId(null);
                }
            } else if (name.equals("groupName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$groupName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$groupName(null);
                }
            } else if (name.equals("content")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$content(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$content(null);
                }
            } else if (name.equals("result")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'result' to null.");
                } else {
                    obj.realmSet$result(reader.nextInt());
                }
            } else {
                // Unknown names are skipped, and a repeated name overwrites the earlier value.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    public static OsObjectSchemaInfo m() {
        return d;
    }

    public static b_2 e(OsSchemaInfo schemaInfo) {
        return new b_2(schemaInfo);
    }
}
