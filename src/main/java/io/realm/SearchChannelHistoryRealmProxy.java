/*
 * Binds a SearchChannelHistory model to a row of its table, which has a string primary key id and
 * a string text that may be null. Every construction site in this class first fills
 * BaseRealm.objectContext with a realm, row and column info. realm$injectObjectContext() copies
 * these into proxyState, and the accessors then read and write that row through columnInfo's
 * indexes. The static methods bring data in from JSON, from other objects, or in bulk through
 * native table calls; createDetachedCopy copies data out into plain objects. A lookup by id
 * decides whether a row is reused, rejected as a duplicate, or created.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.SearchChannelHistory;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.realm2.TextItemRow;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides each realmGet$/realmSet$ accessor of the model class, so a managed object reads and
 * writes its bound row.
 */
public class SearchChannelHistoryRealmProxy extends SearchChannelHistory implements RealmObjectProxy,
        TextItemRow {

    /**
     * Holds the table name used when the expected schema is built.
     */
    public static final class SearchChannelHistoryNames {
        public static final String CLASS_NAME = "SearchChannelHistory";

    }

    /**
     * Set together with proxyState in realm$injectObjectContext(). It supplies the column indexes
     * that every accessor uses.
     */
    private SearchChannelHistoryColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext() runs. It then holds this proxy's realm, row and
     * construction state.
     */
    private ProxyState<SearchChannelHistory> proxyState;

    /**
     * Built once, when the class is initialized, and returned unchanged by
     * getExpectedObjectSchemaInfo().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for id and text, looked up by name in the "SearchChannelHistory" schema. It
     * uses the same copy pattern as the two top-level column-info classes.
     */
    public static final class SearchChannelHistoryColumnInfo extends ColumnInfo {
        public long maxColumnIndexValue;
        public long idIndex;
        public long textIndex;

        public SearchChannelHistoryColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SearchChannelHistory");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.textIndex = addColumnDetails("text", "text", objectSchemaInfo);
        }

        public SearchChannelHistoryColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new SearchChannelHistoryColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            SearchChannelHistoryColumnInfo src = (SearchChannelHistoryColumnInfo) rawSrc;
            SearchChannelHistoryColumnInfo dst = (SearchChannelHistoryColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.textIndex = src.textIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * proxyState must already be set when this body runs. Each construction in this class fills
     * BaseRealm.objectContext just before it and clears it just after.
     */
    public SearchChannelHistoryRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first binding, so the context is read only once for each proxy.
        if (proxyState != null) {
            return;
        }
        // Reads the context that the creating code filled just before construction.
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        columnInfo = (SearchChannelHistoryColumnInfo) realmContext.getColumnInfo();
        proxyState = new ProxyState<SearchChannelHistory>(this);
        proxyState.setRealm$realm(realmContext.getRealm());
        proxyState.setRow$realm(realmContext.getRow());
        proxyState.setAcceptDefaultValue$realm(realmContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(realmContext.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Each accessor validates the realm before it touches the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // During construction the call is accepted and ignored, because the key is written when
        // the row is created. Afterward any call throws, even one that passes the current value.
        if (!proxyState.isUnderConstruction()) {
            // Primary Key
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$text() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        // In the isUnderConstruction() branch nothing is written unless proxyState.getAcceptDefaultValue$realm() holds. A null value is stored
        // as null through setNull, and any other value is stored through setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textIndex,row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.textIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.textIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.textIndex, value);
            }
        }
    }

    public static SearchChannelHistoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SearchChannelHistoryColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Fills a plain SearchChannelHistory from the stream and then copies it with
     * realm.copyToRealm. Unknown names are skipped, and a repeated name overwrites the earlier
     * value. Example: {"id":"a","text":null,"x":1} gives id "a" and text null, and x is skipped.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SearchChannelHistory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // This flag is set even when id is JSON null, so {"id":null} passes the check below. An
        // object with no id fails only after the whole object has been read.
        boolean jsonHasPrimaryKey = false;
        final SearchChannelHistory obj = new SearchChannelHistory();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    // The null token must still be consumed before the next name can be read.
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("text")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$text(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$text(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Only the plain object is built here; copyToRealm creates the row.
        return realm.copyToRealm(obj);
    }

    /**
     * With update set, a row whose id matches is bound and only its text is changed. Otherwise a
     * new object is created with the id from json.
     */
    public static SearchChannelHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        SearchChannelHistory obj = null;
        if (update) {
            Table table = realm.getTable(SearchChannelHistory.class);
            long pkColumnIndex = ((SearchChannelHistoryColumnInfo) realm.getSchema().getColumnInfo(SearchChannelHistory.class)).idIndex;
            long rowIndex;
            // JSONObject.isNull is true both for an absent key and for an explicit null, so a
            // missing id searches for a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 means no match. The object is then created below, just as when update is false.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled only around the constructor and cleared in finally, so
                    // an exception leaves no stale row for later proxies.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SearchChannelHistory.class), false, Collections.<String> emptyList());
                    obj = new SearchChannelHistoryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. A missing id throws only here, so
            // with update set, a row with a null id found above lets a json without id through.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (SearchChannelHistoryRealmProxy) realm.createObjectInternal(SearchChannelHistory.class, null, true, excludeFields);
                } else {
                    obj = (SearchChannelHistoryRealmProxy) realm.createObjectInternal(SearchChannelHistory.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // An absent text key leaves the stored value as it is; an explicit null writes null.
        if (json.has("text")) {
            if (json.isNull("text")) {
                obj.realmSet$text(null);
            } else {
                obj.realmSet$text(json.getString("text"));
            }
        }
        return obj;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 2 must match the number of addPersistedProperty(...) calls below. Only "id" sets the first two
        // flags.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(SearchChannelHistoryNames.CLASS_NAME, false, 2, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "text", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns an object managed by realm for the given object. That is the object itself if it is
     * already managed there, or a copy already in the cache. Otherwise it is an update of the row
     * with the same id, or a new insert.
     */
    public static SearchChannelHistory copyOrUpdate(Realm realm, SearchChannelHistoryColumnInfo columnInfo,
            SearchChannelHistory object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A managed object from another instance with a different b is rejected. One with the
            // same getPath() is returned as is, with nothing copied.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from another thread
                // throws even when its path matches.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy, so a source reached twice in one
        // import yields one row.
        RealmObjectProxy obj = cache.get(object);
        if (obj != null) {
            return (SearchChannelHistory) obj;
        }
        SearchChannelHistoryRealmProxy realmCopy = null;
        // canUpdate turns false when no row has the id, so an update request for a new key becomes
        // an insert. insert still receives the original update flag.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SearchChannelHistory.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmCopy = new SearchChannelHistoryRealmProxy();
                    // Cached as soon as the proxy exists, so a repeat of the same source in this
                    // cache reuses it.
                    cache.put(object, realmCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: with update true and no row with id "k", rowIndex is -1 and canUpdate false, so
        // insert creates row "k". If such a row exists, the proxy is bound to it and update
        // overwrites its fields.
        return canUpdate ? update(realm, columnInfo, realmCopy, object, cache, flags) : insert(realm, columnInfo, object, update, cache, flags);
    }

    public static SearchChannelHistory insert(Realm realm, SearchChannelHistoryColumnInfo columnInfo,
            SearchChannelHistory object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // This repeats copyOrUpdate's cache check, so a direct caller also gets a single copy per
        // source.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SearchChannelHistory) cachedRealmObject;
        }
        Table table = realm.getTable(SearchChannelHistory.class);
        // Every field is set on the builder, and builder.createNewObject() creates the row. The proxy is then
        // bound to that new row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.textIndex, object.realmGet$text());
        SearchChannelHistoryRealmProxy realmCopy = newProxyInstance(realm,
                builder.createNewObject());
        cache.put(object, realmCopy);
        return realmCopy;
    }

    /**
     * Returns null past maxDepth or for a null input; otherwise returns a plain object holding id
     * and text. The cache keeps one plain copy per managed object, tagged with the shallowest
     * depth at which it was reached.
     */
    public static SearchChannelHistory createDetachedCopy(SearchChannelHistory realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, depth 0 is copied and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final SearchChannelHistory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SearchChannelHistory();
            cache.put(realmObject, new CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a shallower depth is returned unchanged; a deeper one
            // is refilled and its minDepth lowered. Example: cached at minDepth 2, a visit at
            // depth 1 refills it and sets minDepth to 1, while a visit at depth 3 returns it as
            // is.
            if (currentDepth >= cachedObject.minDepth) {
                return (SearchChannelHistory) cachedObject.object;
            }
            unmanagedObject = (SearchChannelHistory) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$text(realmObject.realmGet$text());
        return unmanagedObject;
    }

    /**
     * Writes object into a newly created row keyed by its id and returns the row key. No proxy is
     * bound; the key is only recorded in cache.
     */
    public static long insertObject(Realm realm, SearchChannelHistory object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // An object already managed by a realm with the same getPath() keeps its row. Its index is
            // returned, and nothing is written.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SearchChannelHistory.class);
        long tableNativePtr = table.getNativePtr();
        SearchChannelHistoryColumnInfo columnInfo = (SearchChannelHistoryColumnInfo) realm.getSchema().getColumnInfo(SearchChannelHistory.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        // A null id is looked up as a null key, so a second object whose id is null also counts as
        // a duplicate.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // An existing row with the same id makes this throw instead of being overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // primary key already present
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached under the object as supplied, before text is written.
        cache.put(object, rowIndex);
        String textValue = object.realmGet$text();
        // A null text is not written, so the new row keeps whatever the column holds when the row
        // is created.
        if (textValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, textValue, false);
        }
        return rowIndex;
    }

    /**
     * Runs insertObject's steps for each element. The table, column info and key index are fetched
     * once before the loop, and elements already in cache are skipped.
     */
    public static void insertObjects(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SearchChannelHistory.class);
        long tableNativePtr = table.getNativePtr();
        SearchChannelHistoryColumnInfo columnInfo = (SearchChannelHistoryColumnInfo) realm.getSchema().getColumnInfo(SearchChannelHistory.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // The cast throws ClassCastException for any element that is not a
            // SearchChannelHistory.
            SearchChannelHistory object = (SearchChannelHistory) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                // An object already managed by this realm is only recorded under its existing key.
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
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
            // A duplicate id throws partway through, after the rows for earlier elements have
            // already been created.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // primary key already present
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String textValue = object.realmGet$text();
            if (textValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, textValue, false);
            }
        }
    }

    /**
     * Upserts by id: it reuses the first row with the same id or creates one, sets text and
     * returns the row key.
     */
    public static long insertOrUpdate(Realm realm, SearchChannelHistory object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SearchChannelHistory.class);
        long tableNativePtr = table.getNativePtr();
        SearchChannelHistoryColumnInfo columnInfo = (SearchChannelHistoryColumnInfo) realm.getSchema().getColumnInfo(SearchChannelHistory.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long foundIndex;
        if (primaryKeyValue == null) {
            foundIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            foundIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Example: if id "k" is found at key 7, key 7 is reused; if not, a new row keyed "k" is
        // created.
        long rowIndex = foundIndex == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue) : foundIndex;
        cache.put(object, rowIndex);
        String textValue = object.realmGet$text();
        // Unlike insertObject, a null text is written explicitly, so an existing row's old text is
        // cleared.
        if (textValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, textValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the table lookups done once; a duplicate id is updated
     * rather than rejected.
     */
    public static void insertOrUpdateObjects(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SearchChannelHistory.class);
        long tableNativePtr = table.getNativePtr();
        SearchChannelHistoryColumnInfo columnInfo = (SearchChannelHistoryColumnInfo) realm.getSchema().getColumnInfo(SearchChannelHistory.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            SearchChannelHistory object = (SearchChannelHistory) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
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
            String textValue = object.realmGet$text();
            if (textValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, textValue, false);
                // continue skips the setNull below; together they act as the if/else in
                // insertOrUpdate.
                continue;
            }
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
    }

    private static SearchChannelHistoryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context must be filled before the constructor, because realm$injectObjectContext() reads the row and realm
        // from it. It is cleared right after, so later proxies do not see this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SearchChannelHistory.class), false, Collections.<String> emptyList());
        SearchChannelHistoryRealmProxy proxy = new SearchChannelHistoryRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Writes newObject's fields into the row that realmObject is bound to. The key column is
     * rewritten with newObject's id, which equals the row's id when copyOrUpdate is the caller,
     * since it found the row by that id.
     */
    public static SearchChannelHistory update(Realm realm, SearchChannelHistoryColumnInfo columnInfo,
            SearchChannelHistory realmObject, SearchChannelHistory newObject, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        Table table = realm.getTable(SearchChannelHistory.class);
        // Both fields, the key included, are taken from newObject. builder.updateExistingTopLevelObject() then writes them
        // into the existing row, and realmObject is returned bound to that row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex,
                newObject.realmGet$id());
        builder.addString(columnInfo.textIndex,
                newObject.realmGet$text());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text instead of touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id "a" with text null gives SearchChannelHistory = proxy[{id:a},{text:null}].
        StringBuilder stringBuilder = new StringBuilder("SearchChannelHistory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same path, table name and row key that equals() compares, so equal proxies hash
        // alike; no field value is used.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded by xor of its two halves. Example: key 5 gives (int)(5 ^ 0) =
        // 5, and key 2^32 gives (int)(2^32 ^ 1) = 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when getPath(), the table name and the row index all match. Field values
        // are not compared.
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means only proxies of exactly this
        // class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        SearchChannelHistoryRealmProxy aSearchChannelHistory = (SearchChannelHistoryRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSearchChannelHistory.proxyState.getRealm$realm().getPath();
        // A null path on both sides counts as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSearchChannelHistory.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aSearchChannelHistory.proxyState.getRow$realm().getObjectKey())
            return false;

        return true;
    }

    /**
     * Returns the model name, which matches the table name constant above.
     */
    public static String getSimpleClassName() {
        return "SearchChannelHistory";
    }
}
