/*
 * Maps the GameAudioSearchEntry model onto a Realm table with a string primary key "id" and a
 * nullable string "text", and acts as the managed proxy for rows of that table. Static helpers
 * build the expected schema and column info, then move unmanaged objects into a Realm by several
 * routes: raw insert and upsert, copyOrUpdate with copy or update, and two JSON readers. A proxy
 * instance reads and writes its bound row through proxyState and columnInfo. Both are filled from
 * BaseRealm.objectContext, so each construction in this file happens between
 * objectContext.set(...) and clear(). The cache maps passed in let one operation reuse a row or
 * proxy for a source object it has already handled.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.GameAudioSearchEntry;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.realm2.TextRow;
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
 * GameAudioSearchEntryRealmProxy Realm 代理对象
 */
public class GameAudioSearchEntryRealmProxy extends GameAudioSearchEntry
        implements RealmObjectProxy, TextRow {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys used by every getter and setter below; assigned in realm$injectObjectContext
     * from the context's column info.
     */
    private GameAudioSearchEntryColumnInfo columnInfo;
    private ProxyState<GameAudioSearchEntry> proxyState;


    /**
     * Holds the column keys that the "id" and "text" properties resolve to in a live schema, so
     * the accessors don't look columns up by name on each access.
     */
    public static final class GameAudioSearchEntryColumnInfo extends ColumnInfo {

        public long idIndex;
        public long textIndex;
        public long maxColumnIndex;

        public GameAudioSearchEntryColumnInfo(OsSchemaInfo info) {
            // The 2 matches the two addColumnDetails calls that follow.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = info.getObjectSchemaInfo("GameAudioSearchEntry");
            // Each addColumnDetails call resolves the named property in the "GameAudioSearchEntry"
            // object schema and returns its column key.
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.textIndex = this.addColumnDetails("text", "text", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean); the index values are then taken from src by copy(src, this).
         */
        public GameAudioSearchEntryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new GameAudioSearchEntryColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo from, ColumnInfo to) {
            // Both casts throw ClassCastException if either argument is a different ColumnInfo
            // subclass.
            GameAudioSearchEntryColumnInfo src = (GameAudioSearchEntryColumnInfo) from;
            GameAudioSearchEntryColumnInfo dst = (GameAudioSearchEntryColumnInfo) to;
            dst.idIndex = src.idIndex;
            dst.textIndex = src.textIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Each construction in this file happens right after objectContext.set(...), so the proxy
     * binds to the row placed in that context.
     */
    public GameAudioSearchEntryRealmProxy() {
        // proxyState has no initializer, so it must already be set by realm$injectObjectContext() before this line runs.
        this.proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return (ProxyState<?>) proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call keeps the first row and column info.
        if (proxyState != null) {
            return;
        }
        // The realm, row, column info, default-value flag and exclude list are all read from the
        // context the creator filled just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (GameAudioSearchEntryColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<GameAudioSearchEntry>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides in realmSet$text whether writes made while the proxy is under
        // construction reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Validity is checked before the row read, so access through an invalid Realm fails here.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // On a proxy this setter never stores a value. It throws when isUnderConstruction() is false and does
        // nothing when isUnderConstruction() is true.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // Primary Key cannot be changed after object was created.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Same pattern as realmGet$id: validity check, then a read of the text column from the bound
     * row, where a stored null comes back as null.
     */
    @Override
    public String realmGet$text() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        // When isUnderConstruction() is true and getAcceptDefaultValue$realm() is false, the value is dropped without any write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While under construction the write goes through the row's table with the row's
            // object key, instead of the row setters used once construction is finished.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.textIndex, row.getObjectKey(), value, true);
            }
        } else {
            // After construction, writes require a valid Realm; null is stored with setNull rather
            // than passed to setString.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.textIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.textIndex, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Keep the 2 equal to the number of addPersistedProperty(...) calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GameAudioSearchEntry", false, 2, 0);
        // The three flags are primary key, indexed and required, so "id" is the indexed primary
        // key and accepts null, while "text" is a plain nullable string.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "text", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys of both properties against the given schema through the first
     * GameAudioSearchEntryColumnInfo constructor.
     */
    public static GameAudioSearchEntryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GameAudioSearchEntryColumnInfo(schemaInfo);
    }

    public static String getClassName() {
        return "GameAudioSearchEntry";
    }

    /**
     * Writes an unmanaged object as a new row and returns its object key, recording it in cache.
     * The key is looked up first, so an id that is already stored goes to
     * throwDuplicatePrimaryKeyException instead of being overwritten.
     */
    public static long insert(Realm realm, GameAudioSearchEntry object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // A proxy whose Realm has the same getPath() already owns a row here, so its index is
            // returned and nothing is written or cached.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        // Table, native pointer and column info are read once here and used by every native call
        // below.
        Table table = realm.getTable(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.getSchema().getColumnInfo(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue = object.realmGet$id();
        // A null id is searched with nativeFindFirstNull, so null is handled as one more key value
        // that can match an existing row.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        }
        // -1 means no row holds this key, and createRowWithPrimaryKey then adds a row with the key
        // already set.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
        } else {
            // Unlike insertOrUpdate, a key that already has a row is passed to Table.throwDuplicatePrimaryKeyException before the
            // text write.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The mapping is recorded before the text write, pairing the source object with its new
        // row key.
        cache.put(object, Long.valueOf(rowIndex));

        String realmGet$text = object.realmGet$text();
        // A null text is skipped, so the new row keeps its default value in that column;
        // insertOrUpdate writes the null explicitly instead.
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. Table and column info are read once for the whole iterator, and
     * objects are skipped rather than returned when they are already cached or already belong to
     * this Realm.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.getSchema().getColumnInfo(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue;
        while (objects.hasNext()) {
            GameAudioSearchEntry object = (GameAudioSearchEntry) objects.next();
            // An object already in cache, whether seen earlier in this batch or put there by the
            // caller, is skipped without any key lookup, so repeats in the iterator are written
            // once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                // A same-path proxy is cached with its existing object key, so later lookups in
                // cache find it without writing a row.
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, Long.valueOf(rowIndex));

            String realmGet$text = object.realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            }
        }
    }

    /**
     * Upsert: reuses the row holding the key or creates one, then always rewrites text. Example: a
     * stored row with id "a" and text "x", upserted from an object with id "a" and text null,
     * keeps its object key, which is returned, while its text becomes null.
     */
    public static long insertOrUpdate(Realm realm, GameAudioSearchEntry object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        Table table = realm.getTable(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.getSchema().getColumnInfo(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        }
        // With no else branch, an existing key keeps its row, and the text write below updates it
        // in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));

        String realmGet$text = object.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            // Writing null explicitly clears any previous value, which is how an upsert differs
            // from insert for a null text.
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-Realm skipping as insertAll, but
     * no duplicate-key exception.
     */
    public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.getSchema().getColumnInfo(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue;
        while (objects.hasNext()) {
            GameAudioSearchEntry object = (GameAudioSearchEntry) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
            }
            cache.put(object, Long.valueOf(rowIndex));

            String realmGet$text = object.realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
            }
        }
    }

    /**
     * Returns a managed object for a JSON record. With update set, a row already holding the JSON
     * id is wrapped in a new proxy; otherwise, or when no row matches, createObjectInternal makes
     * a new object with that id. "text" is applied last, through the same setter in both cases.
     */
    public static GameAudioSearchEntry createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        GameAudioSearchEntry obj = null;
        if (update) {
            Table table = realm.getTable(GameAudioSearchEntry.class);
            long pkColumnIndex = ((GameAudioSearchEntryColumnInfo) realm.getSchema().getColumnInfo(GameAudioSearchEntry.class)).idIndex;
            long rowIndex;
            // org.json's isNull is true both for an explicit null and for a missing key, so a
            // missing "id" here searches for the row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally makes objectContext.clear() run even if constructing the proxy throws.
                try {
                    // The proxy is built with acceptDefaultValue false and no excluded fields, and
                    // construction finishes inside its constructor, so the later realmSet$text
                    // call writes through the normal setter path.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(GameAudioSearchEntry.class), false, Collections.<String>emptyList());
                    obj = new GameAudioSearchEntryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched; here a missing "id" is rejected,
            // while an explicit null creates an object with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (GameAudioSearchEntryRealmProxy) realm.createObjectInternal(GameAudioSearchEntry.class, null, true, excludeFields);
                } else {
                    obj = (GameAudioSearchEntryRealmProxy) realm.createObjectInternal(GameAudioSearchEntry.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // obj is either the wrapped existing row or a freshly created managed object, so the
        // setters below write straight to the Realm.
        final TextRow objProxy = (TextRow) obj;
        // If the JSON has no "text" key the stored value stays unchanged; an explicit null clears
        // it.
        if (json.has("text")) {
            if (json.isNull("text")) {
                objProxy.realmSet$text(null);
            } else {
                objProxy.realmSet$text((String) json.getString("text"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static GameAudioSearchEntry createFromJsonStream(Realm realm, JsonReader reader) throws IOException {
        GameAudioSearchEntry obj = new GameAudioSearchEntry();
        final TextRow objProxy = (TextRow) obj;
        boolean isPrimaryKeyFound = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // For a null token, skipValue consumes it and null is set by hand, because
                // nextString does not accept a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
                isPrimaryKeyFound = true;
            } else if (name.equals("text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$text(null);
                } else {
                    objProxy.realmSet$text((String) reader.nextString());
                }
            } else {
                // Names other than "id" and "text" are consumed with skipValue, so extra JSON
                // fields don't stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the whole object is consumed first; an explicit "id": null
        // still counts as found.
        if (!isPrimaryKeyFound) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for object: the object itself if it already lives in this Realm,
     * the cached result if one exists, the existing row rewritten when update is set and the id is
     * found, and otherwise a new copy.
     */
    public static GameAudioSearchEntry copyOrUpdate(Realm realm, GameAudioSearchEntryColumnInfo columnInfo, GameAudioSearchEntry object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (((RealmObjectProxy) proxy).realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm baseRealm = ((RealmObjectProxy) proxy).realmGet$proxyState().getRealm$realm();
                // A proxy whose Realm differs in threadId from this one is rejected before the getPath()
                // comparison. A match on getPath() returns the object itself, uncopied.
                if (baseRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check because the update branch below fills and clears it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Within one copy operation, cache maps each source object to its managed result, so a
        // source met twice yields the same proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GameAudioSearchEntry) cachedRealmObject;
        }
        GameAudioSearchEntry realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GameAudioSearchEntry.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            String value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                // With no matching row, control falls through to copy, which creates a new row.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new GameAudioSearchEntryRealmProxy();
                    // Cached before update runs, so later references to the same source during
                    // this operation get this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding both fields through OsObjectBuilder and wraps it in a proxy; a
     * source already in cache returns its earlier result without writing.
     */
    public static GameAudioSearchEntry copy(Realm realm, GameAudioSearchEntryColumnInfo columnInfo, GameAudioSearchEntry newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GameAudioSearchEntry) cachedRealmObject;
        }

        Table table = realm.getTable(GameAudioSearchEntry.class);
        // The import flags are handed to the builder unchanged and govern how it writes the values
        // added below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.textIndex, newObject.realmGet$text());

        GameAudioSearchEntryRealmProxy realmObject = createProxyFromRow(realm, builder.createNewObject());
        // The new proxy is cached under the source object so repeated references reuse this row.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Wraps an existing row in a new proxy with acceptDefaultValue false and no excluded fields.
     */
    private static GameAudioSearchEntryRealmProxy createProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The proxy built next reads its column info and state in realm$injectObjectContext() from this same context
        // object. It must be constructed after set and before clear.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(GameAudioSearchEntry.class), false, Collections.<String>emptyList());
        GameAudioSearchEntryRealmProxy obj = new GameAudioSearchEntryRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Rewrites the existing row from newObject through updateExistingTopLevelObject and returns
     * realmObject, the proxy already bound to that row, so the caller reads the new values through
     * it.
     */
    public static GameAudioSearchEntry update(Realm realm, GameAudioSearchEntryColumnInfo columnInfo, GameAudioSearchEntry realmObject, GameAudioSearchEntry newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(GameAudioSearchEntry.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is written too; it equals the key copyOrUpdate used to find this row, so the
        // row's key is unchanged.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.textIndex, newObject.realmGet$text());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Copies a managed object into a new plain GameAudioSearchEntry, returning null past maxDepth
     * or for a null input. cache keeps the shallowest depth at which each object was copied.
     * Example: copied first at depth 2 and met again at depth 1, 1 is below 2, so the cached copy
     * is refilled and minDepth becomes 1; met later at depth 3, the cached copy is returned as is.
     */
    public static GameAudioSearchEntry createDetachedCopy(GameAudioSearchEntry realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>) cache.get(realmObject);
        GameAudioSearchEntry unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GameAudioSearchEntry();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object first reached at the same or a shallower depth is already filled, so the
            // cached copy is returned without reading the row again.
            if (currentDepth >= cachedObject.minDepth) {
                return (GameAudioSearchEntry) cachedObject.object;
            } else {
                unmanagedObject = (GameAudioSearchEntry) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }

        // Both values come through the source getters, so a managed source must be valid at this
        // point.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$text(realmObject.realmGet$text());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed string instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id "a" and null text give "GameAudioSearchEntry = proxy[{id:a},{text:null}]".
        StringBuilder sb = new StringBuilder("GameAudioSearchEntry = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id() != null ? realmGet$id() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{text:");
        sb.append(realmGet$text() != null ? realmGet$text() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from the Realm path, the table name and the object key, the same three
        // values equals compares, so equal proxies hash alike whatever their field values.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into an int by xoring its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a proxy never equals an unmanaged GameAudioSearchEntry,
        // even one with identical field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GameAudioSearchEntryRealmProxy aGameAudioSearchEntry = (GameAudioSearchEntryRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGameAudioSearchEntry.proxyState.getRealm$realm().getPath();
        if ((path != null) ? !path.equals(otherPath) : (otherPath != null)) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGameAudioSearchEntry.proxyState.getRow$realm().getTable().getName();
        if ((tableName != null) ? !tableName.equals(otherTableName) : (otherTableName != null)) {
            return false;
        }

        // Two proxies obtained separately for the same row of the same Realm file compare equal.
        return proxyState.getRow$realm().getObjectKey() == aGameAudioSearchEntry.proxyState.getRow$realm().getObjectKey();
    }

    public static final class ClassName {

        /**
         * Holds the same table name that getClassName returns, as a compile-time constant.
         */
        public static final String className = "GameAudioSearchEntry";
    }
}
