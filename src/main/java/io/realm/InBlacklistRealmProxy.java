/*
 * Maps the InBlacklist model onto a Realm table with a string primary key id and two other string
 * columns, inBlacklistId and inBlacklistUid. InBlacklistColumnInfo resolves the column keys by
 * name from the schema. A proxy gets its realm, row and column info from the thread's
 * BaseRealm.objectContext, which callers in this file set just before calling new
 * InBlacklistRealmProxy() and clear right after. The proxy's getters and setters then read and
 * write that row. The static methods bring data in from JSON objects and streams, through
 * copyOrUpdate, copy and update, and through the native insert and insertOrUpdate paths, and
 * createDetachedCopy brings it back out. copyOrUpdate, the JSON-object path and the insert methods
 * first search the id column for an existing row, then decide whether to update it, create a new
 * row or throw.
 */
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
public class InBlacklistRealmProxy extends InBlacklist
    implements RealmObjectProxy, BlacklistRow {

    /**
     * Column keys of the three InBlacklist properties, looked up by name in the schema. The copy
     * constructor and copy(src, dst) keep all four fields in step.
     */
    public static final class InBlacklistColumnInfo extends io.realm.internal.ColumnInfo {

        /**
         * Key of the id column. Every primary-key lookup in the static methods uses it as
         * pkColumnIndex.
         */
        public long idIndex;
        public long inBlacklistIdIndex;
        public long inBlacklistUidIndex;
        public long maxColumnIndexValue;

        /**
         * super(3) matches the three properties declared in createExpectedObjectSchemaInfo. A new property needs a field here,
         * a lookup below and a line in copy(src, dst).
         */
        public InBlacklistColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            // Looks the class up as "InBlacklist", the same name given to the builder in
            // createExpectedObjectSchemaInfo and held by ClassNameHolder, so the two must stay
            // identical.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InBlacklist");
            // The two name arguments are identical for all three properties, so the field name and
            // the column name are the same for each.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.inBlacklistIdIndex = addColumnDetails("inBlacklistId", "inBlacklistId", objectSchemaInfo);
            this.inBlacklistUidIndex = addColumnDetails("inBlacklistUid", "inBlacklistUid", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info. super copies the base part with the given
         * mutability, then copy(src, this) fills the four fields of this class. src must really be
         * an InBlacklistColumnInfo, because copy casts it.
         */
        public InBlacklistColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new InBlacklistColumnInfo(this, mutable);
        }

        @Override
        public final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            // Both casts throw ClassCastException if a ColumnInfo of another model class is passed
            // in.
            final InBlacklistColumnInfo src = (InBlacklistColumnInfo) rawSrc;
            final InBlacklistColumnInfo dst = (InBlacklistColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.inBlacklistIdIndex = src.inBlacklistIdIndex;
            dst.inBlacklistUidIndex = src.inBlacklistUidIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Holds the Realm class name of {@link InBlacklist}.
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "InBlacklist";
    }

    /**
     * Built once when the class loads and shared by every call to getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields are null until realm$injectObjectContext runs. Every getter, setter, hashCode
     * and equals dereferences them without a null check.
     */
    private InBlacklistColumnInfo columnInfo;
    private ProxyState<InBlacklist> proxyState;

    public InBlacklistRealmProxy() {
        // Ends the construction phase. From here on the string setters write through the checked
        // row path instead of the default-value path, and realmSet$id throws.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call sets up the state. Later calls return at once, so columnInfo and proxyState stay bound
        // to the row they were first given.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that createOrUpdateUsingJsonObject, copyOrUpdate and newProxyInstance fill with set just before they construct a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds an InBlacklistColumnInfo. Each set call in this file
        // passes the InBlacklist column info, either from realm.getSchema() or from the
        // copyOrUpdate argument.
        this.columnInfo = (InBlacklistColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InBlacklist>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The string setters consult this flag while the proxy is under construction. Each set
        // call in this file passes false, so any value a setter receives during construction is
        // dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // The realm is checked before the row is touched, so a realm that fails checkIfValid makes
        // the getter throw instead of reading the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid runs first, so on an invalid realm its error reaches the caller instead of
        // this RealmException.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$inBlacklistId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.inBlacklistIdIndex);
    }

    @Override
    public void realmSet$inBlacklistId(String value) {
        // While proxyState.isUnderConstruction() holds, the value is kept only if proxyState.getAcceptDefaultValue$realm() also holds, and it is then written
        // with the trailing flag true. Otherwise it is dropped without error.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes go through the table, with the row's object key and the
            // trailing default flag set to true, not through the row setters used after
            // construction.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inBlacklistIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.inBlacklistIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction the realm is validated first. A null value clears the column and any
        // other string replaces the stored one.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inBlacklistIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.inBlacklistIdIndex, value);
    }

    @Override
    public String realmGet$inBlacklistUid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.inBlacklistUidIndex);
    }

    @Override
    public void realmSet$inBlacklistUid(String value) {
        // Same rules as the inBlacklistId setter, applied to inBlacklistUidIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inBlacklistUidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.inBlacklistUidIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inBlacklistUidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.inBlacklistUidIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Property order and flags must match the names read by InBlacklistColumnInfo. Only id is declared with the
        // first two flags set.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InBlacklist", false, 3, 0);
        // The 3 passed to the builder above equals the number of addPersistedProperty calls here,
        // and each property is a STRING.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "inBlacklistId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "inBlacklistUid", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh InBlacklistColumnInfo whose keys come from looking each property up
     * by name in the given schema.
     */
    public static InBlacklistColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InBlacklistColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "InBlacklist";
    }

    /**
     * Creates or updates a managed InBlacklist from json. With update true, an existing row whose
     * id matches is wrapped in a proxy. Otherwise a new object is created with json's id.
     * Afterwards inBlacklistId and inBlacklistUid are written only when json has those keys.
     */
    public static InBlacklist createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        InBlacklistRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(InBlacklist.class);
            long pkColumnIndex = ((InBlacklistColumnInfo) realm.getSchema().getColumnInfo(InBlacklist.class)).idIndex;
            long rowIndex;
            // JSONObject.isNull is also true when the key is missing. So with update true and json
            // {"inBlacklistId":"a"}, the lookup looks for a row whose id is null and updates it if
            // one exists. If none exists, the create branch below throws because "id" is absent.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row matched. obj then stays null and the creation branch below runs.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // clear() sits in finally so it pairs with set even when constructing the proxy throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(InBlacklist.class), false, Collections.<String> emptyList());
                    obj = new InBlacklistRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is non-null here only when update was true and the lookup found a row.
        if (obj == null) {
            // Without update, or when no row matched, "id" must be present. An explicit null
            // passes null as the key to createObjectInternal.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (InBlacklistRealmProxy) realm.createObjectInternal(InBlacklist.class, null, true, excludeFields);
                } else {
                    obj = (InBlacklistRealmProxy) realm.createObjectInternal(InBlacklist.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Only keys present in json are written. A key mapped to JSON null clears the column,
        // while a missing key leaves the column as it is.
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

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static InBlacklist createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set as soon as the id key is seen, even with a null value. So {"id": null} passes the
        // check below, while an object with no id key throws.
        boolean jsonHasPrimaryKey = false;
        // A plain InBlacklist, filled in memory while the stream is read and only stored when
        // copyToRealm runs at the end.
        final InBlacklist obj = new InBlacklist();

        // The reader must be positioned at the start of an object. beginObject throws for any
        // other token.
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
                // Unknown names are skipped with their whole value, nested objects and arrays
                // included, so extra JSON fields are tolerated.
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
    public static InBlacklist copyOrUpdate(Realm realm, InBlacklistColumnInfo columnInfo, InBlacklist object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy with no realm falls through and is copied like an unmanaged object.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a realm whose threadId differs are rejected before any lookup.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched up front but used only when an existing row is wrapped below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // If this object was already copied through the same cache, its earlier copy is returned
        // and no second copy or lookup happens.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InBlacklist) cachedRealmObject;
        }

        InBlacklistRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(InBlacklist.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            // A null id is matched against rows whose id is null through findFirstNull, so null is
            // a usable key value here.
            String value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // With no matching row the copy falls back to copy, which still receives the original
            // update flag.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new InBlacklistRealmProxy();
                    // The cache entry is made before update writes the fields, and it points at
                    // the proxy for the existing row.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Existing rows are overwritten through update; otherwise copy inserts a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * All three values, id included, go into one builder before createNewObject() creates the row. The cache
     * entry is added right after so later references reuse this copy.
     */
    public static InBlacklist copy(Realm realm, InBlacklistColumnInfo columnInfo, InBlacklist newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InBlacklist) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(InBlacklist.class), flags);
        // Values are read through the source's getters. If newObject is a proxy of another realm,
        // each read goes to that realm's row and needs that realm to be valid.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.inBlacklistIdIndex, newObject.realmGet$inBlacklistId());
        builder.addString(columnInfo.inBlacklistUidIndex, newObject.realmGet$inBlacklistUid());

        // The row is created with all three values in one step, so the id is set as the row comes
        // into being rather than assigned afterwards.
        Row uncheckedRow = builder.createNewObject();
        // newProxyInstance sets and clears the thread's object context around constructing the
        // proxy for the new row.
        InBlacklistRealmProxy realmObjectCopy = newProxyInstance(realm, uncheckedRow);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes all three values, id included, onto the row already bound to realmObject, then
     * returns that same proxy. In copyOrUpdate the row was found by newObject's own id, so the id
     * written matches the stored one.
     */
    public static InBlacklist update(Realm realm, InBlacklistColumnInfo columnInfo, InBlacklist realmObject, InBlacklist newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(InBlacklist.class), flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.inBlacklistIdIndex, newObject.realmGet$inBlacklistId());
        builder.addString(columnInfo.inBlacklistUidIndex, newObject.realmGet$inBlacklistUid());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Wraps the given row in a new proxy bound to the given realm.
     */
    private static InBlacklistRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(InBlacklist.class), false, Collections.<String> emptyList());
        // Constructed while the context holds this realm, row and column info, which
        // realm$injectObjectContext reads.
        InBlacklistRealmProxy proxy = new InBlacklistRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Copies the object into a new unmanaged instance; returns {@code null} once the depth exceeds {@code maxDepth}.
     */
    public static InBlacklist createDetachedCopy(InBlacklist realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source also yields null, as does any call deeper than maxDepth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Per source object, the cache records the unmanaged copy and the shallowest depth at
        // which it was reached.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InBlacklist unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InBlacklist();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: if the object was cached at minDepth 1, a visit at depth 2 returns the
            // cached copy unchanged. A visit at depth 0 falls through, refills the same copy and
            // lowers minDepth to 0.
            if (currentDepth >= cachedObject.minDepth) {
                return (InBlacklist) cachedObject.object;
            }
            unmanagedObject = (InBlacklist) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each value is read through the source's getter, so a proxy source needs a valid realm
        // here.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$inBlacklistId(realmObject.realmGet$inBlacklistId());
        unmanagedObject.realmSet$inBlacklistUid(realmObject.realmGet$inBlacklistUid());
        return unmanagedObject;
    }

    /**
     * Adds one new row for object through native table calls and returns its object key. An object
     * already managed by a realm with the same path returns its existing key without any write.
     */
    public static long insert(Realm realm, InBlacklist object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        InBlacklistColumnInfo columnInfo = (InBlacklistColumnInfo) realm.getSchema().getColumnInfo(InBlacklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        // A null id is looked up with nativeFindFirstNull, so at most one null-id row can be
        // inserted before the duplicate check throws.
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
        // Recorded before the other columns are written, so the cache holds the key even if a
        // later write throws.
        cache.put(object, rowIndex);
        // Null fields are skipped, so the new row keeps whatever those columns hold right after
        // createRowWithPrimaryKey.
        String inBlacklistId = object.realmGet$inBlacklistId();
        if (inBlacklistId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistIdIndex, rowIndex, inBlacklistId, false);
        }
        String inBlacklistUid = object.realmGet$inBlacklistUid();
        if (inBlacklistUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistUidIndex, rowIndex, inBlacklistUid, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in cache, for example ones repeated in the iterator, are
     * skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        InBlacklistColumnInfo columnInfo = (InBlacklistColumnInfo) realm.getSchema().getColumnInfo(InBlacklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // The cast throws ClassCastException for any element that is not an InBlacklist.
            InBlacklist object = (InBlacklist) objects.next();
            // Skipping cached objects also covers one that appears twice in the iterator. Without
            // the skip, its second pass would find its own new row and throw the duplicate-key
            // exception.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm is only recorded under its existing key and
                    // is not written again.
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
                // Any existing row with this id aborts the batch. Objects handled earlier in the
                // loop keep their rows.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String inBlacklistId = object.realmGet$inBlacklistId();
            if (inBlacklistId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistIdIndex, rowIndex, inBlacklistId, false);
            }
            String inBlacklistUid = object.realmGet$inBlacklistUid();
            if (inBlacklistUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistUidIndex, rowIndex, inBlacklistUid, false);
            }
        }
    }

    /**
     * Insert-or-update: an existing row with the same id is reused. Unlike insert, null fields are
     * written as null, so every column ends up matching object.
     */
    public static long insertOrUpdate(Realm realm, InBlacklist object, Map<RealmModel, Long> cache) {
        // Same early return as insert: an object already in a realm with this path yields its key
        // and nothing is written.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        InBlacklistColumnInfo columnInfo = (InBlacklistColumnInfo) realm.getSchema().getColumnInfo(InBlacklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long foundIndex;
        if (primaryKeyValue == null) {
            foundIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            foundIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Example: with a row already holding id "a", an object with id "a" reuses that row's key
        // and overwrites both other columns. An id not yet stored gets a new row.
        long rowIndex = foundIndex == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue) : foundIndex;
        cache.put(object, rowIndex);
        String inBlacklistId = object.realmGet$inBlacklistId();
        if (inBlacklistId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistIdIndex, rowIndex, inBlacklistId, false);
        } else {
            // Clearing the column on null makes the row mirror the object even when an older value
            // was stored there.
            Table.nativeSetNull(tableNativePtr, columnInfo.inBlacklistIdIndex, rowIndex, false);
        }
        String inBlacklistUid = object.realmGet$inBlacklistUid();
        if (inBlacklistUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistUidIndex, rowIndex, inBlacklistUid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inBlacklistUidIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and null rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InBlacklist.class);
        long tableNativePtr = table.getNativePtr();
        InBlacklistColumnInfo columnInfo = (InBlacklistColumnInfo) realm.getSchema().getColumnInfo(InBlacklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            InBlacklist object = (InBlacklist) objects.next();
            // A repeated object would not throw here, since a found row is reused, but skipping it
            // avoids writing the same row twice.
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
            // Unlike the batch insert, a found row is reused rather than rejected.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String inBlacklistId = object.realmGet$inBlacklistId();
            if (inBlacklistId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistIdIndex, rowIndex, inBlacklistId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inBlacklistIdIndex, rowIndex, false);
            }
            String inBlacklistUid = object.realmGet$inBlacklistUid();
            if (inBlacklistUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inBlacklistUidIndex, rowIndex, inBlacklistUid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inBlacklistUidIndex, rowIndex, false);
            }
        }
    }

    @Override
    public String toString() {
        // The getters read the row, so they are only called once RealmObject.isValid passes.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InBlacklist = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice, once for the null test and once for the value. A null field
        // prints as the text null.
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
        // Null until realm$injectObjectContext has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Combines the realm path, the table name and the object key with the usual 31 multiplier.
        // The key is folded to 32 bits by XOR of its high and low halves: key 5 contributes 5,
        // while key 4294967297 (2^32 + 1) gives 4294967296, whose int cast contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they share realm path, table name and object key. Field
        // values are not compared, so two proxy instances for one row are equal.
        if (this == o) return true;
        // Comparing getClass() means an unmanaged InBlacklist never equals a proxy, even when it
        // holds the same values.
        if (o == null || getClass() != o.getClass()) return false;
        InBlacklistRealmProxy aInBlacklist = (InBlacklistRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInBlacklist.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInBlacklist.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Checked last, after the string comparisons, because only the same key within the same
        // table and realm path identifies the same row.
        if (proxyState.getRow$realm().getObjectKey() != aInBlacklist.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
