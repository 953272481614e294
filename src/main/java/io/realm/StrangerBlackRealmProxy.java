/*
 * Binds a StrangerBlack model to one row of the StrangerBlack table. The model has a string
 * primary key id and a nullable strangerUid. A proxy gets its Realm, row and column indices from
 * BaseRealm.objectContext, which callers fill with set(...) just before the constructor runs and
 * empty with clear() right after. The static methods move data into the table three ways: from
 * JSON (an object or a stream); through copyOrUpdate, which looks up the id and then calls update
 * or copy; and through insert and insertOrUpdate, which write with native table calls.
 * createDetachedCopy goes the other way and builds an unmanaged StrangerBlack.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.StrangerBlack;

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

import app.realm2.StrangerRealmProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy of StrangerBlack: its accessors read and write the row of the "StrangerBlack" table that the
 * object context hands in, in the form of the other generated proxies of this package.
 */
public class StrangerBlackRealmProxy extends StrangerBlack
    implements RealmObjectProxy, StrangerRealmProxy {

    /**
     * Holds the table name that getTableName returns. It must stay equal to the name given to the
     * schema builder and to getObjectSchemaInfo in StrangerBlackColumnInfo.
     */
    public static final class TableName2 {
        public static final String name = "StrangerBlack";
    }

    /**
     * Column indices for the two StrangerBlack columns, resolved by name against the schema.
     * Accessors and the static writers reach cells only through idIndex and strangerUidIndex,
     * never through fixed positions.
     */
    public static final class StrangerBlackColumnInfo extends io.realm.internal.ColumnInfo {

        public long idIndex;
        public long strangerUidIndex;

        public StrangerBlackColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 is the column count and matches the two addColumnDetails lookups that follow.
            // Adding a field means raising it and adding a lookup, a line in copy(src, dst) and a
            // schema property.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StrangerBlack");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.strangerUidIndex = addColumnDetails("strangerUid", "strangerUid", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base constructor takes the shared state, then
         * copy(src, this) fills both index fields.
         */
        public StrangerBlackColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new StrangerBlackColumnInfo(this, mutable);
        }

        @Override
        public final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            // Both casts assume the arguments are StrangerBlackColumnInfo. Any other ColumnInfo
            // throws ClassCastException.
            final StrangerBlackColumnInfo srcInfo = (StrangerBlackColumnInfo) src;
            final StrangerBlackColumnInfo dstInfo = (StrangerBlackColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.strangerUidIndex = srcInfo.strangerUidIndex;
        }
    }

    /**
     * Computed once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Both stay null until realm$injectObjectContext runs. Every accessor dereferences them, so a
     * proxy is usable only after that injection.
     */
    private StrangerBlackColumnInfo columnInfo;
    private ProxyState<StrangerBlack> proxyState;

    public StrangerBlackRealmProxy() {
        // proxyState must already be non-null here, so the object context has to be injected
        // before this body runs. Marking construction finished moves the setters from the
        // under-construction branch to direct row writes.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy is bound once. A second call keeps the existing state instead of rebinding to
        // whatever the context now holds.
        if (proxyState != null) {
            return;
        }
        // Reads the realm, row and column info that the caller stored with objectContext.set(...)
        // just before constructing this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (StrangerBlackColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<StrangerBlack>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // checkIfValid runs first, so a read on a Realm that fails that check throws before the
        // row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key may only be set while the object is being constructed
            return;
        }
        // Once construction is finished, every call throws, even one whose value equals the stored
        // id, after first confirming the Realm is valid.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$strangerUid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.strangerUidIndex);
    }

    @Override
    public void realmSet$strangerUid(String value) {
        // While construction is unfinished, the value is written through the table only when the
        // context accepted default values. Otherwise it is dropped and the row keeps what it has.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.strangerUidIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.strangerUidIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        // On the direct path a null becomes setNull, which the nullable strangerUid column allows.
        // Non-null strings go to setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.strangerUidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.strangerUidIndex, value);
        }
    }

    /**
     * Declares the expected table. id is primary key and indexed but not required, so null is a
     * legal key. strangerUid is a plain nullable string. The 2 passed to the builder equals the
     * two properties added.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StrangerBlack", false, 2, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "strangerUid", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static StrangerBlackColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StrangerBlackColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return TableName2.name;
    }

    /**
     * Creates or updates a managed StrangerBlack from a JSONObject. With update set, an existing
     * row with the same id is reused. Otherwise a new row is created with the JSON id, and JSON
     * without an "id" key throws IllegalArgumentException. Only strangerUid is then copied, and
     * only when its key exists.
     */
    public static StrangerBlack createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        StrangerBlackRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(StrangerBlack.class);
            long pkColumnIndex = ((StrangerBlackColumnInfo) realm.getSchema().getColumnInfo(StrangerBlack.class)).idIndex;
            long rowIndex;
            // isNull is true both for a JSON null and for a missing key. So with update set, an
            // object without "id" is matched against the row whose id is null before the
            // missing-key check further down is reached.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // clear() sits in finally, so the context is emptied even if the constructor
                    // throws. The proxy has already taken the realm and row into its proxyState by
                    // then.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StrangerBlack.class), false, Collections.<String> emptyList());
                    obj = new StrangerBlackRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is off or no row matched. An "id" mapped to JSON null creates a
            // row with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (StrangerBlackRealmProxy) realm.createObjectInternal(StrangerBlack.class, null, true, excludeFields);
                } else {
                    obj = (StrangerBlackRealmProxy) realm.createObjectInternal(StrangerBlack.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj's constructor has finished, so this setter takes the direct path through the row. id
        // is not written here because it was fixed when the row was found or created.
        final StrangerRealmProxy objProxy = (StrangerRealmProxy) obj;
        if (json.has("strangerUid")) {
            if (json.isNull("strangerUid")) {
                objProxy.realmSet$strangerUid(null);
            } else {
                objProxy.realmSet$strangerUid((String) json.getString("strangerUid"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged StrangerBlack, then copies it into the
     * Realm. Fields may come in any order. Unknown names are skipped with their values, and a
     * missing "id" throws only after endObject.
     */
    @TargetApi(11)
    public static StrangerBlack createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final StrangerBlack obj = new StrangerBlack();
        final StrangerRealmProxy objProxy = (StrangerRealmProxy) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null is consumed with skipValue before the setter gets null, which leaves
                // the reader at the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for a null id too, so only an absent key fails the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("strangerUid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$strangerUid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$strangerUid(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // obj stays unmanaged until this call. copyToRealm returns the managed object that the
        // caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy for the row that copy has just created, using the same set, construct, clear
     * sequence as the lookup paths.
     */
    private static StrangerBlackRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StrangerBlack.class), false, Collections.<String> emptyList());
        StrangerBlackRealmProxy proxyObject = new StrangerBlackRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed StrangerBlack for object. An object already managed by this Realm comes
     * back as it is, and a source already in cache returns its earlier result. With update set and
     * a row holding the same id, that row is overwritten through update. Every other case inserts
     * a new row through copy.
     */
    public static StrangerBlack copyOrUpdate(Realm realm, StrangerBlackColumnInfo columnInfo, StrangerBlack object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object from another thread is rejected before any path comparison.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result in this operation, so a source
        // met twice is copied or updated once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StrangerBlack) cachedRealmObject;
        }
        StrangerBlackRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StrangerBlack.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((StrangerRealmProxy) object).realmGet$id();
            // A null id is looked up with findFirstNull, which matches the row whose key is null.
            // -1 means no row matched.
            long rowIndex = value == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex != -1L) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new StrangerBlackRealmProxy();
                    // The cache entry is made before update writes the fields.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row carries this id, so the object is inserted as new even though update was
                // requested.
                canUpdate = false;
            }
        }
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Shared by copy and update. It loads both columns, id included, from the source's getters,
     * read through StrangerRealmProxy.
     */
    private static OsObjectBuilder newBuilder(Realm realm, StrangerBlackColumnInfo columnInfo, StrangerBlack object, Set<ImportFlag> flags) {
        final StrangerRealmProxy source = (StrangerRealmProxy) object;
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(StrangerBlack.class), flags);
        builder.addString(columnInfo.idIndex, source.realmGet$id());
        builder.addString(columnInfo.strangerUidIndex, source.realmGet$strangerUid());
        return builder;
    }

    /**
     * Inserts a new row from newObject with createNewObject and binds a proxy to it. The cache
     * check makes a second call with the same source return the first copy.
     */
    public static StrangerBlack copy(Realm realm, StrangerBlackColumnInfo columnInfo, StrangerBlack newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StrangerBlack) cachedRealmObject;
        }
        StrangerBlackRealmProxy realmObject = newProxyInstance(realm, newBuilder(realm, columnInfo, newObject, flags).createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Rewrites the matched row from newObject with updateExistingTopLevelObject. It returns the
     * proxy that copyOrUpdate already bound to that row and does not touch cache.
     */
    public static StrangerBlack update(Realm realm, StrangerBlackColumnInfo columnInfo, StrangerBlack realmObject, StrangerBlack newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        newBuilder(realm, columnInfo, newObject, flags).updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Writes object without creating a proxy and returns its row key. An object already managed by
     * this Realm returns its existing key. Otherwise findOrCreateRow runs with update false, so a
     * row that already has the id goes to the duplicate-key path.
     */
    public static long insert(Realm realm, StrangerBlack object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StrangerBlack.class);
        long tableNativePtr = table.getNativePtr();
        StrangerBlackColumnInfo columnInfo = (StrangerBlackColumnInfo) realm.getSchema().getColumnInfo(StrangerBlack.class);
        long rowIndex = findOrCreateRow(table, columnInfo, object, false);
        cache.put(object, rowIndex);
        // A null strangerUid is not written, so the column keeps the value the row already holds.
        String realmGet$strangerUid = ((StrangerRealmProxy) object).realmGet$strangerUid();
        if (realmGet$strangerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.strangerUidIndex, rowIndex, realmGet$strangerUid, false);
        }
        return rowIndex;
    }

    /**
     * Objects already in cache are skipped, so an object repeated in the iterator is written once.
     * Each element is cast to StrangerBlack.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            StrangerBlack object = (StrangerBlack) objects.next();
            if (!cache.containsKey(object)) {
                insert(realm, object, cache);
            }
        }
    }

    /**
     * Works like insert, but a row with the same id is reused instead of going to the
     * duplicate-key path.
     */
    public static long insertOrUpdate(Realm realm, StrangerBlack object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StrangerBlack.class);
        long tableNativePtr = table.getNativePtr();
        StrangerBlackColumnInfo columnInfo = (StrangerBlackColumnInfo) realm.getSchema().getColumnInfo(StrangerBlack.class);
        long rowIndex = findOrCreateRow(table, columnInfo, object, true);
        cache.put(object, rowIndex);
        String realmGet$strangerUid = ((StrangerRealmProxy) object).realmGet$strangerUid();
        if (realmGet$strangerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.strangerUidIndex, rowIndex, realmGet$strangerUid, false);
        } else {
            // Null is written explicitly because the row may be an existing one whose old
            // strangerUid must not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.strangerUidIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            StrangerBlack object = (StrangerBlack) objects.next();
            if (!cache.containsKey(object)) {
                insertOrUpdate(realm, object, cache);
            }
        }
    }

    /**
     * Finds the row keyed by object's id, using findFirstNull for a null id. A miss creates a row
     * with that key. A hit returns the found row when update is set and otherwise goes to
     * throwDuplicatePrimaryKeyException.
     */
    private static long findOrCreateRow(Table table, StrangerBlackColumnInfo columnInfo, StrangerBlack object, boolean update) {
        long tableNativePtr = table.getNativePtr();
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((StrangerRealmProxy) object).realmGet$id();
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
     * Copies id and strangerUid into a plain StrangerBlack. With maxDepth 0, a call at depth 0
     * copies and a call at depth 1 returns null. A second call at depth 0 for the same source
     * returns the cached copy without copying again.
     */
    public static StrangerBlack createDetachedCopy(StrangerBlack realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StrangerBlack unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StrangerBlack();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (StrangerBlack) cachedObject.object;
            }
            unmanagedObject = (StrangerBlack) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        StrangerRealmProxy unmanagedCopy = (StrangerRealmProxy) unmanagedObject;
        StrangerRealmProxy realmSource = (StrangerRealmProxy) realmObject;
        // The target is a plain StrangerBlack, not this proxy, so setting id here does not reach
        // the primary-key guard of this class's realmSet$id.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$strangerUid(realmSource.realmGet$strangerUid());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Validity is checked first, so the getters below run only on a valid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StrangerBlack = proxy[");
        stringBuilder.append("{").append("id").append(":");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("strangerUid").append(":");
        stringBuilder.append(realmGet$strangerUid() != null ? realmGet$strangerUid() : "null");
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
        // Equality uses only Realm path, table name and row key. Field values are not compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StrangerBlackRealmProxy other = (StrangerBlackRealmProxy) o;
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
        // Combines path, table name and row key, the same three parts equals uses. The row key
        // folds its high half into its low half: 0x300000001 gives 3 ^ 1 = 2.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }
}
