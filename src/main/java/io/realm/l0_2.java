package io.realm;

import io.realm.internal.RealmObjectProxy;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.InBlacklist;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm2.BlacklistRow;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.internal.Row;

/**
 * Realm proxy of {@link InBlacklist}, backed by a row with the columns id, inBlacklistId and inBlacklistUid.
 */
public class l0_2 extends InBlacklist
    implements RealmObjectProxy, BlacklistRow {

    /**
     * Column keys of the three InBlacklist properties, looked up by name in the schema. The copy
     * constructor and d keep all four fields in step.
     */
    public static final class b_2 extends io.realm.internal.ColumnInfo {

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
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InBlacklist");
            this.f = addColumnDetails("id", "id", objectSchemaInfo);
            this.g = addColumnDetails("inBlacklistId", "inBlacklistId", objectSchemaInfo);
            this.h = addColumnDetails("inBlacklistUid", "inBlacklistUid", objectSchemaInfo);
        }

        public b_2(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new b_2(this, mutable);
        }

        @Override
        public final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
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
    private ProxyState<InBlacklist> c;

    public l0_2() {
        c.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call sets up the state. Later calls return at once, so b and c stay bound
        // to the row they were first given.
        if (this.c != null) {
            return;
        }
        // Reads the context that k, d and v fill with g just before they construct a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.b = (b_2) context.getColumnInfo();
        this.c = new ProxyState<InBlacklist>(this);
        c.setRealm$realm(context.getRealm());
        c.setRow$realm(context.getRow());
        c.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        c.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.f);
    }

    @Override
    public void realmSet$id(String value) {
        if (c.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        c.getRealm$realm().checkIfValid();
        // Any change to a stored object ends here, even one that sets the same id again.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$inBlacklistId() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.g);
    }

    @Override
    public void realmSet$inBlacklistId(String value) {
        // While c.i() holds, the value is kept only if c.d() also holds, and it is then written
        // with the trailing flag true. Otherwise it is dropped without error.
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.g, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.g, row.getObjectKey(), value, true);
            }
            return;
        }

        // A null value clears the column instead of storing a string.
        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.g);
            return;
        }
        c.getRow$realm().setString(b.g, value);
    }

    @Override
    public String realmGet$inBlacklistUid() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.h);
    }

    @Override
    public void realmSet$inBlacklistUid(String value) {
        // Same rules as the inBlacklistId setter, applied to column h.
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.h, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.h, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.h);
            return;
        }
        c.getRow$realm().setString(b.h, value);
    }

    private static OsObjectSchemaInfo j() {
        // Property order and flags must match the names read by b_2. Only id is declared with the
        // first two flags set.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InBlacklist", false, 3, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "inBlacklistId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "inBlacklistUid", RealmFieldType.STRING, false, false, false);
        return builder.build();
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
    public static InBlacklist k(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        l0_2 obj = null;
        if (update) {
            Table table = realm.getTable(InBlacklist.class);
            long pkColumnIndex = ((b_2) realm.getSchema().getColumnInfo(InBlacklist.class)).f;
            long rowIndex;
            // org.json also reports a missing key as null here. So with update set, an object
            // without "id" can still bind to the row whose id is null instead of failing below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row has that id. obj then stays null and a new object is created below.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // a() sits in finally so it pairs with g even when constructing the proxy throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(InBlacklist.class), false, Collections.<String> emptyList());
                    obj = new l0_2();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Without update, or when no row matched, "id" must be present. An explicit null
            // passes null as the key to createObjectInternal.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (l0_2) realm.createObjectInternal(InBlacklist.class, null, true, excludeFields);
                } else {
                    obj = (l0_2) realm.createObjectInternal(InBlacklist.class, json.getString("id"), true, excludeFields);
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
    public static InBlacklist l(Realm realm, JsonReader reader)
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
        // The whole object is read into an unmanaged InBlacklist first and only handed to copyToRealm after
        // the key check.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies object into realm, reusing the matching row when update is true. An object already
     * stored in a Realm with the same getPath() is returned unchanged.
     */
    public static InBlacklist d(Realm realm, b_2 columnInfo, InBlacklist object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a realm whose b differs are rejected before any lookup.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its copy, so an object reached twice yields one
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InBlacklist) cachedRealmObject;
        }

        l0_2 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(InBlacklist.class);
            long pkColumnIndex = columnInfo.f;
            long rowIndex;
            String value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // With no matching row the copy falls back to c, which still receives the original
            // update flag.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new l0_2();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Existing rows are overwritten through w; otherwise c inserts a new row.
        return (canUpdate) ? w(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * All three values, id included, go into one builder before createNewObject() creates the row. The cache
     * entry is added right after so later references reuse this copy.
     */
    public static InBlacklist c(Realm realm, b_2 columnInfo, InBlacklist newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InBlacklist) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(InBlacklist.class), flags);
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addString(columnInfo.g, newObject.realmGet$inBlacklistId());
        builder.addString(columnInfo.h, newObject.realmGet$inBlacklistUid());

        Row uncheckedRow = builder.createNewObject();
        l0_2 realmObjectCopy = v(realm, uncheckedRow);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes every column of newObject, id included, over the row behind realmObject and returns
     * that same proxy.
     */
    public static InBlacklist w(Realm realm, b_2 columnInfo, InBlacklist realmObject, InBlacklist newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(InBlacklist.class), flags);
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addString(columnInfo.g, newObject.realmGet$inBlacklistId());
        builder.addString(columnInfo.h, newObject.realmGet$inBlacklistUid());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Wraps the given row in a new proxy bound to the given realm.
     */
    private static l0_2 v(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(InBlacklist.class), false, Collections.<String> emptyList());
        l0_2 proxy = new l0_2();
        objectContext.clear();
        return proxy;
    }

    /**
     * Copies the object into a new unmanaged instance; returns {@code null} once the depth exceeds {@code maxDepth}.
     */
    public static InBlacklist h(InBlacklist realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth 0 is the starting object. With maxDepth 0 only that object is copied, and anything
        // deeper returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the shallowest depth each object was copied at. Example: an object
        // first reached at depth 3 and later at depth 1 reuses the same instance, its depth drops
        // to 1 and its fields are copied again. Reached once more at depth 3, it is returned as
        // is.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InBlacklist unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InBlacklist();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (InBlacklist) cachedObject.object;
            }
            unmanagedObject = (InBlacklist) cachedObject.object;
            cachedObject.minDepth = currentDepth;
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
    public static long p(Realm realm, InBlacklist object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(InBlacklist.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing id creates a row. A matching row is passed to Table.throwDuplicatePrimaryKeyException with the key
        // before any field is written.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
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
    public static void q(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(InBlacklist.class);
        long pkColumnIndex = columnInfo.f;
        while (objects.hasNext()) {
            InBlacklist object = (InBlacklist) objects.next();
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
    public static long r(Realm realm, InBlacklist object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(InBlacklist.class);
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
    public static void u(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(InBlacklist.class);
        long pkColumnIndex = columnInfo.f;
        while (objects.hasNext()) {
            InBlacklist object = (InBlacklist) objects.next();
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
        if (!RealmObject.isValid(this)) {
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
    public ProxyState<?> realmGet$proxyState() {
        return c;
    }

    /**
     * The hash comes from the Realm path, table name and row index, not from field values, which
     * matches equals. Two proxies of one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = c.getRealm$realm().getPath();
        String tableName = c.getRow$realm().getTable().getName();
        long rowIndex = c.getRow$realm().getObjectKey();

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

        String path = c.getRealm$realm().getPath();
        String otherPath = aInBlacklist.c.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.getRow$realm().getTable().getName();
        String otherTableName = aInBlacklist.c.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm path and table but a different row means a different object, even with
        // identical field values.
        if (c.getRow$realm().getObjectKey() != aInBlacklist.c.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
