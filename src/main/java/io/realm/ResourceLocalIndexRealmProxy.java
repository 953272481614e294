/*
 * Bridges ResourceLocalIndex objects and a Realm table of four string columns: id as the primary
 * key, plus zipFilename, savePath and appVersion. ResourceLocalIndexColumnInfo resolves the column
 * keys from the schema. The static helpers copy plain objects in by id, either inserting or
 * updating. They also build objects from JSON and copy managed rows back out as plain objects. A
 * proxy instance is bound to one row through the thread's BaseRealm.objectContext: callers fill
 * the context, construct the proxy and then clear the context, and realm$injectObjectContext
 * copies the realm, row and column info from it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.ResourceLocalIndex;

import app.realm2.ZipPackageRow;
import io.realm.internal.Row;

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

/**
 * Realm proxy for {@link ResourceLocalIndex}, keyed by its "id" field.
 */
public class ResourceLocalIndexRealmProxy extends ResourceLocalIndex
    implements RealmObjectProxy, ZipPackageRow {

    /**
     * Holds the table name in its own class; the same literal also appears in getTableName,
     * buildSchemaInfo and the column-info constructor.
     */
    public static final class NameHolder {
        public static final String TABLE_NAME = "ResourceLocalIndex";
    }

    /**
     * Maps each field to the column key the schema assigns it, so getters and setters can address
     * the row without looking up names. Every index field must also be copied in copy(src, dst),
     * or a copied info would keep Java's default 0 for it.
     */
    public static final class ResourceLocalIndexColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long zipFilenameColumnIndex;
        public long savePathColumnIndex;
        public long appVersionColumnIndex;
        /**
         * Largest of the four column keys, found by comparing pairs: for keys 0, 1, 2 and 3 it is
         * max(max(0,1), max(2,3)) = 3.
         */
        public long maxColumnIndex;

        public ResourceLocalIndexColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 passed to the base class matches the four columns registered below and the
            // property count given in buildSchemaInfo.
            super(4);
            // Looks up the object schema by table name; each addColumnDetails call registers a
            // field name and a column name (identical here) and returns that column's key.
            OsObjectSchemaInfo info = schemaInfo.getObjectSchemaInfo("ResourceLocalIndex");
            this.idColumnIndex = this.addColumnDetails("id", "id", info);
            this.zipFilenameColumnIndex = this.addColumnDetails("zipFilename", "zipFilename", info);
            this.savePathColumnIndex = this.addColumnDetails("savePath", "savePath", info);
            this.appVersionColumnIndex = this.addColumnDetails("appVersion", "appVersion", info);
            this.maxColumnIndex = Math.max(Math.max(this.idColumnIndex, this.zipFilenameColumnIndex),
                    Math.max(this.savePathColumnIndex, this.appVersionColumnIndex));
        }

        /**
         * Copies src's indices into the new instance through copy(src, dst).
         */
        public ResourceLocalIndexColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance whose indices match this one, passing the mutable flag
            // through to ColumnInfo.
            return new ResourceLocalIndexColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both casts throw ClassCastException if either argument is another model's
            // ColumnInfo, so this only works between two ResourceLocalIndexColumnInfo instances.
            final ResourceLocalIndexColumnInfo srcInfo = (ResourceLocalIndexColumnInfo) src;
            final ResourceLocalIndexColumnInfo dstInfo = (ResourceLocalIndexColumnInfo) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.zipFilenameColumnIndex = srcInfo.zipFilenameColumnIndex;
            dstInfo.savePathColumnIndex = srcInfo.savePathColumnIndex;
            dstInfo.appVersionColumnIndex = srcInfo.appVersionColumnIndex;
            // maxColumnIndex is copied rather than recomputed, so it stays consistent with the
            // four indices it was derived from.
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * Built once at class load by buildSchemaInfo and handed out unchanged by getSchemaInfo.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();
    /**
     * JSON field names read by the two JSON builders; the key constant names the primary-key field
     * id.
     */
    private static final String field_ResourceLocalIndex_Key = "id";
    private static final String field_ResourceLocalIndex_zipFilename = "zipFilename";
    private static final String field_ResourceLocalIndex_savePath = "savePath";
    private static final String field_ResourceLocalIndex_appVersion = "appVersion";
    /**
     * Both fields stay null until realm$injectObjectContext sets them from the thread's object
     * context. Accessors dereference them without null checks, so a proxy is usable only after
     * injection.
     */
    private ResourceLocalIndexColumnInfo columnInfo;
    private ProxyState<ResourceLocalIndex> proxyState;

    /**
     * Marks construction as finished, after which setters take their checked row path instead of
     * the construction path; proxyState must already be set when this line runs, since it is
     * dereferenced directly.
     */
    public ResourceLocalIndexRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row from an unmanaged object. All four values are buffered in one
     * OsObjectBuilder and written together. The proxy for the new row is then cached against the
     * source object, so a second reference to the same object in this copy gets the same proxy.
     */
    public static ResourceLocalIndex insertObject(Realm realm,
                                                  ResourceLocalIndexColumnInfo columnInfo,
                                                  ResourceLocalIndex object,
                                                  boolean flush,
                                                  Map<RealmModel, RealmObjectProxy> cache,
                                                  Set<ImportFlag> importFlags) {
        // A hit means this exact object was already copied earlier in the current operation.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (ResourceLocalIndex) cachedProxy;
        }

        Table table = realm.getTable(ResourceLocalIndex.class);
        // importFlags go to the builder, which applies them when it writes the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.addString(columnInfo.idColumnIndex, object.realmGet$id());
        builder.addString(columnInfo.zipFilenameColumnIndex, object.realmGet$zipFilename());
        builder.addString(columnInfo.savePathColumnIndex, object.realmGet$savePath());
        builder.addString(columnInfo.appVersionColumnIndex, object.realmGet$appVersion());


        // createNewObject turns the buffered values into a row, which newProxyFromRow wraps in a
        // bound proxy.
        ResourceLocalIndexRealmProxy proxy = newProxyFromRow(realm, builder.createNewObject());
        cache.put(object, proxy);

        return proxy;
    }

    /**
     * Returns a managed object for the given one. With flush true and a row holding the same id,
     * that row is updated; otherwise a new row is inserted. The cache makes repeated references
     * within one copy resolve to a single proxy.
     */
    public static ResourceLocalIndex copyOrUpdateObject(Realm realm,
                                                        ResourceLocalIndexColumnInfo columnInfo,
                                                        ResourceLocalIndex object,
                                                        boolean flush,
                                                        Map<RealmModel, RealmObjectProxy> cache,
                                                        Set<ImportFlag> importFlags) {
        // Objects already managed by a Realm are never copied. One whose realm's b differs is
        // rejected; one whose realm has the same getPath() is returned unchanged.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException(
                        "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The per-thread object context is fetched here but filled only if a row with the same id
        // is found below.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (ResourceLocalIndex) cachedProxy;
        }

        ResourceLocalIndexRealmProxy realmObject = null;
        // canUpdate starts as flush and drops to false when no row has this id, so an update
        // request for a new key falls back to insertObject. Example: flush true and id "a" absent,
        // so findFirstString returns -1 and the insert branch runs.
        boolean canUpdate = flush;
        if (flush) {
            Table table = realm.getTable(ResourceLocalIndex.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            String value = object.realmGet$id();
            long rowIndex;
            // The id column is nullable, so a null id is a real key value and is searched with
            // findFirstNull rather than a string match.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                try {
                    // The proxy constructor reads the realm, row and column info from this
                    // context, so it is set just before new and cleared in finally, even if
                    // construction throws.
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new io.realm.ResourceLocalIndexRealmProxy();
                    // Cached before updateObject runs, so later references to the same source
                    // object resolve to this proxy.
                    cache.put(object, realmObject);
                } finally {
                    context.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return updateObject(realm, columnInfo, realmObject, object, cache, importFlags);
        } else {
            return insertObject(realm, columnInfo, object, flush, cache, importFlags);
        }
    }

    /**
     * Builds fresh column info from the given schema; the helpers below obtain it again through
     * realm.getSchema().getColumnInfo and cast it back to this type.
     */
    public static ResourceLocalIndexColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ResourceLocalIndexColumnInfo(schemaInfo);
    }

    /**
     * Copies a managed object into a plain ResourceLocalIndex, returning null past maxDepth or for
     * null input. The cache records each copy with the shallowest depth it was reached at.
     * Example: reached first at depth 2 and then at depth 1, the second visit refills the same
     * instance and lowers minDepth to 1. A later visit at depth 1 or deeper returns the cached
     * copy untouched.
     */
    public static ResourceLocalIndex createDetachedCopy(ResourceLocalIndex realmObject,
                                                        int currentDepth,
                                                        int maxDepth,
                                                        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        ResourceLocalIndex unmanagedObject;
        if (cachedObject == null) {

            // The copy is cached before its fields are set, together with the depth at which it
            // was first reached.
            unmanagedObject = new ResourceLocalIndex();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ResourceLocalIndex) cachedObject.object;
            }
            unmanagedObject = (ResourceLocalIndex) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        // All four fields are plain strings with no links, so the depth limit never cuts this
        // object's own values.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        unmanagedObject.realmSet$zipFilename(realmObject.realmGet$zipFilename());

        unmanagedObject.realmSet$savePath(realmObject.realmGet$savePath());

        unmanagedObject.realmSet$appVersion(realmObject.realmGet$appVersion());

        return unmanagedObject;
    }

    /**
     * Declares the object schema as not embedded, with four persisted properties and no computed
     * ones. Only id is flagged as primary key and indexed. None of the four is required, which is
     * why a null id is a valid key that other methods search with findFirstNull.
     */
    private static OsObjectSchemaInfo buildSchemaInfo() {
        OsObjectSchemaInfo.Builder builder =
                new OsObjectSchemaInfo.Builder("ResourceLocalIndex", false, 4, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "zipFilename", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "savePath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "appVersion", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update true, an existing row with
     * the same id is reused. Otherwise, or when no such row exists, a new row is created from the
     * JSON id, and JSON with no id key is rejected. The other fields are set only when their key
     * is present; an explicit JSON null writes null.
     */
    public static ResourceLocalIndex createOrUpdateFromJson(Realm realm,
                                                            JSONObject json,
                                                            boolean update)
        throws JSONException {
        // Passed to createObjectInternal; an empty list excludes no field.
        List<String> excludeFields = Collections.emptyList();
        ResourceLocalIndexRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ResourceLocalIndex.class);
            long pkColumnIndex = ((ResourceLocalIndexColumnInfo) realm.getSchema().getColumnInfo(ResourceLocalIndex.class)).idColumnIndex;
            long rowIndex;
            // org.json's isNull is true both for an explicit null and for a missing key. So JSON
            // without an id, with update true, looks for a row whose id is null and reuses it if
            // one exists, before the missing-key check below is reached.
            if (json.isNull(field_ResourceLocalIndex_Key)) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString(field_ResourceLocalIndex_Key));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Here the column info comes from the realm's schema rather than a parameter.
                    // The same set-then-clear pattern as in copyOrUpdateObject binds the new proxy
                    // to the found row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ResourceLocalIndex.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ResourceLocalIndexRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has(field_ResourceLocalIndex_Key)) {
                if (json.isNull(field_ResourceLocalIndex_Key)) {
                    // The key is given to createObjectInternal up front because, once the row
                    // exists, the id setter refuses to change it.
                    obj = (ResourceLocalIndexRealmProxy) realm.createObjectInternal(ResourceLocalIndex.class, null, true, excludeFields);
                } else {
                    obj = (ResourceLocalIndexRealmProxy) realm.createObjectInternal(ResourceLocalIndex.class, json.getString(field_ResourceLocalIndex_Key), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each optional field follows the same three cases: an absent key leaves the column as it
        // is, a JSON null writes null, and any other value is read with getString.
        if (json.has(field_ResourceLocalIndex_zipFilename)) {
            if (json.isNull(field_ResourceLocalIndex_zipFilename)) {
                obj.realmSet$zipFilename(null);
            } else {
                obj.realmSet$zipFilename(json.getString(field_ResourceLocalIndex_zipFilename));
            }
        }
        if (json.has(field_ResourceLocalIndex_savePath)) {
            if (json.isNull(field_ResourceLocalIndex_savePath)) {
                obj.realmSet$savePath(null);
            } else {
                obj.realmSet$savePath(json.getString(field_ResourceLocalIndex_savePath));
            }
        }
        if (json.has(field_ResourceLocalIndex_appVersion)) {
            if (json.isNull(field_ResourceLocalIndex_appVersion)) {
                obj.realmSet$appVersion(null);
            } else {
                obj.realmSet$appVersion(json.getString(field_ResourceLocalIndex_appVersion));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged ResourceLocalIndex and then hands it to
     * copyToRealm, which returns the managed result. The id check runs only after the whole object
     * is read, so JSON with no id is consumed up to endObject before the exception is thrown.
     */
    @TargetApi(11)
    public static ResourceLocalIndex createFromJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ResourceLocalIndex obj = new ResourceLocalIndex();
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals(field_ResourceLocalIndex_Key)) {
                // The token is peeked first because android.util.JsonReader's nextString throws on
                // a null token; a null is consumed with skipValue instead.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // An explicit null id still counts as a present key.
                foundPrimaryKey = true;
            } else if (name.equals(field_ResourceLocalIndex_zipFilename)) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$zipFilename(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$zipFilename(null);
                }
            } else if (name.equals(field_ResourceLocalIndex_savePath)) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$savePath(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$savePath(null);
                }
            } else if (name.equals(field_ResourceLocalIndex_appVersion)) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$appVersion(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$appVersion(null);
                }
            } else {
                // A value under an unknown name is skipped whole, including nested objects or
                // arrays, so the loop stays aligned on names.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the instance built at class load rather than building a schema per call.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Writes a plain object into the table through native calls, without creating a proxy, and
     * returns the new object key. An id already in the table raises the duplicate-key error. After
     * the row is created, only non-null fields are written; null fields stay as the new row has
     * them.
     */
    public static long insertRow(Realm realm, ResourceLocalIndex object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with the same getPath() is not rewritten. Its current row
        // index is returned as is, and the cache is not updated.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ResourceLocalIndex.class);
        // The native table pointer is read once and reused for every search and write below.
        long tableNativePtr = table.getNativePtr();
        // The cast relies on the schema holding column info of this class for ResourceLocalIndex.
        ResourceLocalIndexColumnInfo columnInfo = (ResourceLocalIndexColumnInfo) realm.getSchema().getColumnInfo(ResourceLocalIndex.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // The row is created with its key in one step, and the returned key is what the
            // nativeSetString calls below address.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Raises the duplicate-key error for an id already present, so the cache entry and
            // field writes below are reached only for a new row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the source object to its key; insertAll checks the same kind of map to skip objects
        // it has already written.
        cache.put(object, rowIndex);
        String realmGet$zipFilename = object.realmGet$zipFilename();
        if (realmGet$zipFilename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipFilenameColumnIndex, rowIndex, realmGet$zipFilename, false);
        }
        String realmGet$savePath = object.realmGet$savePath();
        if (realmGet$savePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.savePathColumnIndex, rowIndex, realmGet$savePath, false);
        }
        String realmGet$appVersion = object.realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumnIndex, rowIndex, realmGet$appVersion, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertRow that looks up the table pointer and column info once for the whole
     * iterator. Objects already in the cache are skipped, and objects managed by a realm with this
     * path are only recorded with their existing key. A duplicate id ends the loop with the
     * duplicate-key error after the earlier objects have already been written.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ResourceLocalIndex.class);
        long tableNativePtr = table.getNativePtr();
        ResourceLocalIndexColumnInfo columnInfo = (ResourceLocalIndexColumnInfo) realm.getSchema().getColumnInfo(ResourceLocalIndex.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        ResourceLocalIndex object = null;
        while (objects.hasNext()) {
            // The cast requires every element to be a ResourceLocalIndex; any other model throws
            // ClassCastException.
            object = (ResourceLocalIndex) objects.next();
            // If the same instance appears twice in the iterator, it is written only once, because
            // the second occurrence is found in the cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$zipFilename = object.realmGet$zipFilename();
                if (realmGet$zipFilename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zipFilenameColumnIndex, rowIndex, realmGet$zipFilename, false);
                }
                String realmGet$savePath = object.realmGet$savePath();
                if (realmGet$savePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.savePathColumnIndex, rowIndex, realmGet$savePath, false);
                }
                String realmGet$appVersion = object.realmGet$appVersion();
                if (realmGet$appVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumnIndex, rowIndex, realmGet$appVersion, false);
                }
            }
        }
    }

    /**
     * Upsert form of insertRow: an existing row with the same id is reused instead of rejected.
     * Every field is written, with nulls going through nativeSetNull, so the row ends up matching
     * the object. Example: a row with id "a" and savePath "/x", given an object with id "a" and a
     * null savePath, has its savePath cleared.
     */
    public static long insertOrUpdateRow(Realm realm, ResourceLocalIndex object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ResourceLocalIndex.class);
        long tableNativePtr = table.getNativePtr();
        ResourceLocalIndexColumnInfo columnInfo = (ResourceLocalIndexColumnInfo) realm.getSchema().getColumnInfo(ResourceLocalIndex.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only an id not yet in the table creates a row; a found row is overwritten in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$zipFilename = object.realmGet$zipFilename();
        if (realmGet$zipFilename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipFilenameColumnIndex, rowIndex, realmGet$zipFilename, false);
        } else {
            // Unlike insertRow, nulls are written explicitly because a reused row may still hold
            // older values.
            Table.nativeSetNull(tableNativePtr, columnInfo.zipFilenameColumnIndex, rowIndex, false);
        }
        String realmGet$savePath = object.realmGet$savePath();
        if (realmGet$savePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.savePathColumnIndex, rowIndex, realmGet$savePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.savePathColumnIndex, rowIndex, false);
        }
        String realmGet$appVersion = object.realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumnIndex, rowIndex, realmGet$appVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdateRow, with the same once-per-call lookups and cache skipping as
     * insertAll. A duplicate id updates the existing row instead of throwing. When two different
     * objects in the iterator share an id, the later one's values are left in the row.
     */
    public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ResourceLocalIndex.class);
        long tableNativePtr = table.getNativePtr();
        ResourceLocalIndexColumnInfo columnInfo = (ResourceLocalIndexColumnInfo) realm.getSchema().getColumnInfo(ResourceLocalIndex.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        ResourceLocalIndex object = null;
        while (objects.hasNext()) {
            object = (ResourceLocalIndex) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$zipFilename = object.realmGet$zipFilename();
                if (realmGet$zipFilename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zipFilenameColumnIndex, rowIndex, realmGet$zipFilename, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.zipFilenameColumnIndex, rowIndex, false);
                }
                String realmGet$savePath = object.realmGet$savePath();
                if (realmGet$savePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.savePathColumnIndex, rowIndex, realmGet$savePath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.savePathColumnIndex, rowIndex, false);
                }
                String realmGet$appVersion = object.realmGet$appVersion();
                if (realmGet$appVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumnIndex, rowIndex, realmGet$appVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * The context is filled with the row before the proxy is built and reset with clear() afterwards.
     */
    private static ResourceLocalIndexRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // acceptDefaultValue is false here, so field setters called while the proxy is under
        // construction return without writing.
        realmContext.set(realm, row, realm.getSchema().getColumnInfo(ResourceLocalIndex.class), false, Collections.emptyList());
        ResourceLocalIndexRealmProxy obj = new io.realm.ResourceLocalIndexRealmProxy();
        realmContext.clear();
        return obj;
    }

    /**
     * Overwrites the row that matches newObject's id with all four of newObject's values, nulls
     * included. It returns realmObject, the proxy copyOrUpdateObject already bound to that row.
     */
    public static ResourceLocalIndex updateObject(Realm realm, ResourceLocalIndexColumnInfo columnInfo, ResourceLocalIndex realmObject, ResourceLocalIndex newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> importFlags) {
        Table table = realm.getTable(ResourceLocalIndex.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.addString(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.addString(columnInfo.zipFilenameColumnIndex, newObject.realmGet$zipFilename());
        builder.addString(columnInfo.savePathColumnIndex, newObject.realmGet$savePath());
        builder.addString(columnInfo.appVersionColumnIndex, newObject.realmGet$appVersion());
        // Applies the buffered values to the existing row identified by the id added above,
        // instead of creating a row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ResourceLocalIndexColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ResourceLocalIndex>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public boolean equals(Object o) {
        // Proxies are equal when they point at the same row: same realm getPath(), same table name and
        // same row index. Field values are not compared. Because of the getClass check, an
        // unmanaged ResourceLocalIndex is never equal to a proxy.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceLocalIndexRealmProxy aResourceLocalIndex = (ResourceLocalIndexRealmProxy)o;
        BaseRealm realm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = aResourceLocalIndex.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aResourceLocalIndex.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        if (proxyState.getRow$realm().getObjectKey() != aResourceLocalIndex.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, so equal proxies get equal hashes.
        // The long key is folded to an int by XOR-ing its two halves: key 5 gives 5, and key 2^32
        // gives 1.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String realmGet$appVersion() {
        // Each getter first checks that the realm is still valid, then reads straight from the
        // row, so it returns the value stored at call time rather than a cached copy.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.appVersionColumnIndex);
    }

    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColumnIndex);
    }

    @Override
    public String realmGet$savePath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.savePathColumnIndex);
    }

    @Override
    public String realmGet$zipFilename() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.zipFilenameColumnIndex);
    }

    @Override
    public void realmSet$appVersion(String value) {
        // When isUnderConstruction() is true and getAcceptDefaultValue$realm() is false, the value is dropped without error. In both branches
        // a null goes through the separate null write rather than setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the table, with the row's key and a final
            // true flag, instead of through the row accessor used afterwards.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appVersionColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.appVersionColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        // After construction, every write first checks that the realm is still valid.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appVersionColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.appVersionColumnIndex, value);
    }

    /**
     * When isUnderConstruction() is true, the new id is ignored without error. Otherwise any call throws, even with
     * the current value, since the key is fixed once the row exists.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return ;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$savePath(String value) {
        // Same rules as realmSet$appVersion: dropped during construction unless default values are
        // accepted, and null is written with setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.savePathColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.savePathColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.savePathColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.savePathColumnIndex, value);
    }

    @Override
    public void realmSet$zipFilename(String value) {
        // Follows the same construction and null rules as the other two nullable setters, writing
        // to the zipFilename column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.zipFilenameColumnIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.zipFilenameColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.zipFilenameColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.zipFilenameColumnIndex, value);
    }

    @Override
    public String toString() {
        // An invalid proxy prints a fixed message before any getter is called.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: an object with id "a" and all other fields null prints ResourceLocalIndex =
        // proxy[{id:a},{zipFilename:null},{savePath:null},{appVersion:null}].
        StringBuilder stringBuilder = new StringBuilder("ResourceLocalIndex = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("zipFilename");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$zipFilename() != null ? realmGet$zipFilename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("savePath");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$savePath() != null ? realmGet$savePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("appVersion");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$appVersion() != null ? realmGet$appVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the same literal used as NameHolder.TABLE_NAME and as the schema's class name in
     * buildSchemaInfo.
     */
    public static String getTableName() {
        return "ResourceLocalIndex";
    }
}
