/*
 * Maps the FriendMsg model onto a Realm table of 14 columns keyed by id. Static methods write
 * unmanaged objects into rows, either through OsObjectBuilder (copy, update) or by native table
 * calls (insert, insertOrUpdate). Others build rows from JSONObject or JsonReader input, or read
 * rows back into plain FriendMsg objects. Instances are managed proxies whose accessors read and
 * write one row through proxyState and the column indices resolved by FriendMsgColumnInfo. Each
 * proxy built here is made by filling BaseRealm.objectContext, calling the no-argument
 * constructor, then clearing the context, and a lookup by id decides between creating and updating
 * a row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.FriendMsg;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.realm2.MessageRow;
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
 * Managed form of FriendMsg: its accessors don't use the fields it inherits but go through a
 * ProxyState that points at one row, so every read and write reaches the database and is checked
 * against the Realm first.
 */
public class FriendMsgRealmProxy extends FriendMsg implements RealmObjectProxy, MessageRow {

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo; it
     * is the schema this model expects, as opposed to the column positions FriendMsgColumnInfo
     * reads back from an opened file.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Resolved column indices for the file this proxy's row lives in; set only in
     * realm$injectObjectContext and read by every accessor, so no accessor can run before
     * injection.
     */
    private FriendMsgColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields of this proxy; null until
     * realm$injectObjectContext runs, and set at most once per instance because of that method's
     * early return.
     */
    private ProxyState<FriendMsg> proxyState;

    public FriendMsgRealmProxy() {
        // proxyState has no initializer, so it must already be set by realm$injectObjectContext
        // when this body runs; marking construction finished makes later setter calls take the
        // checked write path instead of the under-construction branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row from an unmanaged object and returns a proxy on it; copyOrUpdate sends
     * objects here when no existing row is to be updated, and the cache maps the source object to
     * the new proxy.
     */
    public static FriendMsg copy(Realm realm, FriendMsgColumnInfo columnInfo, FriendMsg newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied during this operation returns its earlier proxy, so no second
        // row is made for it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FriendMsg) cachedRealmObject;
        }

        Table table = realm.getTable(FriendMsg.class);
        // The builder is sized from maxColumnIndexValue, which FriendMsgColumnInfo reads from the file's schema.
        // The values that follow are keyed by the resolved column indices, so they don't depend on
        // field order.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.chatMsgIdIndex, newObject.realmGet$chatMsgId());
        builder.addString(columnInfo.msgIndex, newObject.realmGet$msg());
        builder.addString(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addInteger(columnInfo.timeIndex, newObject.realmGet$time());
        builder.addString(columnInfo.ridIndex, newObject.realmGet$rid());
        builder.addString(columnInfo.msgUuidIndex, newObject.realmGet$msgUuid());
        builder.addString(columnInfo.itemUuidIndex, newObject.realmGet$itemUuid());
        builder.addInteger(columnInfo.msgTypeIndex, newObject.realmGet$msgType());
        builder.addInteger(columnInfo.msgStateIndex, newObject.realmGet$msgState());
        builder.addInteger(columnInfo.msgResultCodeIndex, newObject.realmGet$msgResultCode());
        builder.addString(columnInfo.msgResultReasonIndex, newObject.realmGet$msgResultReason());
        builder.addInteger(columnInfo.terminalIndex, newObject.realmGet$terminal());
        builder.addBoolean(columnInfo.isStrangerMsgIndex, newObject.realmGet$isStrangerMsg());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Caching after creation maps this source object to the new row for the rest of the
        // operation; e.g. a list holding the same instance twice gets one row, and the second
        // visit returns the cached proxy.
        FriendMsgRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns a managed FriendMsg for object. A proxy already in this Realm's file on the same
     * thread comes back unchanged, and one from another thread is rejected. Anything else goes
     * through the cache, then into update if update is true and a row with the same id exists,
     * otherwise into copy.
     */
    public static FriendMsg copyOrUpdate(Realm realm, FriendMsgColumnInfo columnInfo, FriendMsg object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path test, so a proxy from another thread is refused even
                // when it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file means the object is already stored here; a proxy from a different file
                // falls through and is copied like an unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched up front but only filled in the update branch below, where a proxy on an
        // existing row is constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FriendMsg) cachedRealmObject;
        }

        FriendMsg realmObject = null;
        boolean canUpdate = update;
        // With update false there is no id lookup, and the object always goes to copy.
        if (canUpdate) {
            Table table = realm.getTable(FriendMsg.class);
            long pkColumnIndex = columnInfo.idIndex;
            // findFirstLong returns -1 when no row holds this id; e.g. id 42 absent gives -1,
            // canUpdate becomes false and the call falls back to copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context must hold the target row and column info while the constructor
                    // runs, because realm$injectObjectContext reads them from there; the finally
                    // clears it even if construction throws, so a stale row is not picked up by
                    // the next proxy built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new FriendMsgRealmProxy();
                    // The proxy for the existing row is cached before update writes into it, so
                    // repeated references to the same source resolve to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites every column of the found row with values from object and returns that
        // proxy; copy creates a new row instead.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Column indices depend on the opened file's schema, so a FriendMsgColumnInfo is built from
     * that file's OsSchemaInfo rather than from the expected schema.
     */
    public static FriendMsgColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FriendMsgColumnInfo(schemaInfo);
    }

    /**
     * Copies a managed row into a new unmanaged FriendMsg, field by field. maxDepth limits how
     * deep the copy goes, and cache records each object already copied with the smallest depth it
     * was reached at, so an object met several times is copied once.
     */
    public static FriendMsg createDetachedCopy(FriendMsg realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit or on null the result is null; e.g. with maxDepth 0, currentDepth 0
        // copies the object and currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FriendMsg unmanagedObject;
        // First visit: the unmanaged object is registered before its fields are filled, so any
        // later visit of the same row finds it in the cache.
        if (cachedObject == null) {
            unmanagedObject = new FriendMsg();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (FriendMsg) cachedObject.object;
            }
            // Reached at a shallower depth than before, e.g. first at depth 2 and now at 1: the
            // same unmanaged instance is refilled and minDepth drops to 1, so a later visit at
            // depth 1 or 2 returns it at once.
            unmanagedObject = (FriendMsg) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Deep copy of all fields
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$chatMsgId(realmObject.realmGet$chatMsgId());
        unmanagedObject.realmSet$msg(realmObject.realmGet$msg());
        unmanagedObject.realmSet$uid(realmObject.realmGet$uid());
        unmanagedObject.realmSet$time(realmObject.realmGet$time());
        unmanagedObject.realmSet$rid(realmObject.realmGet$rid());
        unmanagedObject.realmSet$msgUuid(realmObject.realmGet$msgUuid());
        unmanagedObject.realmSet$itemUuid(realmObject.realmGet$itemUuid());
        unmanagedObject.realmSet$msgType(realmObject.realmGet$msgType());
        unmanagedObject.realmSet$msgState(realmObject.realmGet$msgState());
        unmanagedObject.realmSet$msgResultCode(realmObject.realmGet$msgResultCode());
        unmanagedObject.realmSet$msgResultReason(realmObject.realmGet$msgResultReason());
        unmanagedObject.realmSet$terminal(realmObject.realmGet$terminal());
        unmanagedObject.realmSet$isStrangerMsg(realmObject.realmGet$isStrangerMsg());
        // Every column is copied, id included; the result is a plain object, so changing it
        // afterwards does not touch the database.
        return unmanagedObject;
    }

    /**
     * Describes the expected FriendMsg table: 14 properties and no computed ones. The count must
     * equal super(14) in FriendMsgColumnInfo. id is the only INTEGER declared with all flags true. The last flag
     * is true for exactly the fields the JSON readers refuse to set to null, so keep both in step
     * when adding a field.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FriendMsg", false, 14, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("", "chatMsgId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msg", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "rid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgUuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "itemUuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgResultCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgResultReason", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "terminal", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isStrangerMsg", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh copy, so callers see the same
     * object on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Writes one JSONObject into a managed FriendMsg. With update true and a matching id the
     * existing row is reused and only keys present in the JSON change; otherwise a row is created
     * with that id. Keys not handled below are ignored.
     */
    public static FriendMsg createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when objects are created below.
        final List<String> excludeFields = Collections.emptyList();
        FriendMsg obj = null;
        if (update) {
            Table table = realm.getTable(FriendMsg.class);
            // Column info comes from the Realm's schema here, since this method is not handed one.
            long pkColumnIndex = ((FriendMsgColumnInfo) realm.getSchema().getColumnInfo(FriendMsg.class)).idIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is true both for a JSON null and for a missing key, so either case
            // skips the lookup and leaves rowIndex at -1.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // Only a found row reuses a proxy; a null, missing or unknown id falls through to
            // creation below even when update is true.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FriendMsg.class), false, Collections.<String> emptyList());
                    // The new proxy reads the row and column info from the context during
                    // construction; the finally clears the context whether or not that succeeds.
                    obj = new FriendMsgRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Creation needs the key present but allows it to be null: a null id passes null as
            // the primary key value, while a missing key throws below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (FriendMsgRealmProxy) realm.createObjectInternal(FriendMsg.class, null, true, excludeFields);
                } else {
                    obj = (FriendMsgRealmProxy) realm.createObjectInternal(FriendMsg.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each nullable string follows the same rule: a missing key leaves the stored value, a
        // JSON null clears it, any other value is read with getString; e.g. {"id":5,"msg":null} on
        // existing row 5 clears msg and keeps uid.
        if (json.has("chatMsgId")) {
            if (json.isNull("chatMsgId")) {
                ((MessageRow) obj).realmSet$chatMsgId(null);
            } else {
                ((MessageRow) obj).realmSet$chatMsgId((String) json.getString("chatMsgId"));
            }
        }
        if (json.has("msg")) {
            if (json.isNull("msg")) {
                ((MessageRow) obj).realmSet$msg(null);
            } else {
                ((MessageRow) obj).realmSet$msg((String) json.getString("msg"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((MessageRow) obj).realmSet$uid(null);
            } else {
                ((MessageRow) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        // Numeric and boolean columns reject JSON null with IllegalArgumentException; the check
        // runs when the key is reached, after the row has been found or created and earlier keys
        // have been applied.
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                ((MessageRow) obj).realmSet$time((long) json.getLong("time"));
            }
        }
        if (json.has("rid")) {
            if (json.isNull("rid")) {
                ((MessageRow) obj).realmSet$rid(null);
            } else {
                ((MessageRow) obj).realmSet$rid((String) json.getString("rid"));
            }
        }
        if (json.has("msgUuid")) {
            if (json.isNull("msgUuid")) {
                ((MessageRow) obj).realmSet$msgUuid(null);
            } else {
                ((MessageRow) obj).realmSet$msgUuid((String) json.getString("msgUuid"));
            }
        }
        if (json.has("itemUuid")) {
            if (json.isNull("itemUuid")) {
                ((MessageRow) obj).realmSet$itemUuid(null);
            } else {
                ((MessageRow) obj).realmSet$itemUuid((String) json.getString("itemUuid"));
            }
        }
        if (json.has("msgType")) {
            if (json.isNull("msgType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
            } else {
                ((MessageRow) obj).realmSet$msgType((int) json.getInt("msgType"));
            }
        }
        if (json.has("msgState")) {
            if (json.isNull("msgState")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgState' to null.");
            } else {
                ((MessageRow) obj).realmSet$msgState((int) json.getInt("msgState"));
            }
        }
        if (json.has("msgResultCode")) {
            if (json.isNull("msgResultCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgResultCode' to null.");
            } else {
                ((MessageRow) obj).realmSet$msgResultCode((int) json.getInt("msgResultCode"));
            }
        }
        if (json.has("msgResultReason")) {
            if (json.isNull("msgResultReason")) {
                ((MessageRow) obj).realmSet$msgResultReason(null);
            } else {
                ((MessageRow) obj).realmSet$msgResultReason((String) json.getString("msgResultReason"));
            }
        }
        if (json.has("terminal")) {
            if (json.isNull("terminal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'terminal' to null.");
            } else {
                ((MessageRow) obj).realmSet$terminal((int) json.getInt("terminal"));
            }
        }
        // Same rule as the numeric keys: a missing key leaves the stored flag, a null throws.
        if (json.has("isStrangerMsg")) {
            if (json.isNull("isStrangerMsg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isStrangerMsg' to null.");
            } else {
                ((MessageRow) obj).realmSet$isStrangerMsg((boolean) json.getBoolean("isStrangerMsg"));
            }
        }
        // obj is a managed proxy on either the found row or the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged FriendMsg, then passes it to
     * realm.copyToRealm only after the whole object has been consumed and the id check has passed. Keys may
     * come in any order, and a key given twice keeps its last value.
     */
    @TargetApi(11)
    public static FriendMsg createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj stays unmanaged while the stream is read, so this method writes nothing if reading
        // fails part way.
        FriendMsg obj = new FriendMsg();
        reader.beginObject();
        // Tracks whether an id key appeared anywhere in the object, since keys may arrive in any
        // order.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, leaving the reader past the value;
                // unlike the JSONObject path, a null id is refused here.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((MessageRow) obj).realmSet$id((long) reader.nextLong());
                }
                // Reached only after a non-null id was read, because the null branch has already
                // thrown.
                hasPrimaryKey = true;
            } else if (name.equals("chatMsgId")) {
                // Nullable strings accept JSON null: skipValue consumes the null token and the
                // field is cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRow) obj).realmSet$chatMsgId(null);
                } else {
                    ((MessageRow) obj).realmSet$chatMsgId((String) reader.nextString());
                }
            } else if (name.equals("msg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRow) obj).realmSet$msg(null);
                } else {
                    ((MessageRow) obj).realmSet$msg((String) reader.nextString());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRow) obj).realmSet$uid(null);
                } else {
                    ((MessageRow) obj).realmSet$uid((String) reader.nextString());
                }
            } else if (name.equals("time")) {
                // Non-nullable numbers and the boolean throw on null after consuming the token,
                // before any row has been written.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    ((MessageRow) obj).realmSet$time((long) reader.nextLong());
                }
            } else if (name.equals("rid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRow) obj).realmSet$rid(null);
                } else {
                    ((MessageRow) obj).realmSet$rid((String) reader.nextString());
                }
            } else if (name.equals("msgUuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRow) obj).realmSet$msgUuid(null);
                } else {
                    ((MessageRow) obj).realmSet$msgUuid((String) reader.nextString());
                }
            } else if (name.equals("itemUuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRow) obj).realmSet$itemUuid(null);
                } else {
                    ((MessageRow) obj).realmSet$itemUuid((String) reader.nextString());
                }
            } else if (name.equals("msgType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
                } else {
                    ((MessageRow) obj).realmSet$msgType((int) reader.nextInt());
                }
            } else if (name.equals("msgState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgState' to null.");
                } else {
                    ((MessageRow) obj).realmSet$msgState((int) reader.nextInt());
                }
            } else if (name.equals("msgResultCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgResultCode' to null.");
                } else {
                    ((MessageRow) obj).realmSet$msgResultCode((int) reader.nextInt());
                }
            } else if (name.equals("msgResultReason")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRow) obj).realmSet$msgResultReason(null);
                } else {
                    ((MessageRow) obj).realmSet$msgResultReason((String) reader.nextString());
                }
            } else if (name.equals("terminal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'terminal' to null.");
                } else {
                    ((MessageRow) obj).realmSet$terminal((int) reader.nextInt());
                }
            } else if (name.equals("isStrangerMsg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isStrangerMsg' to null.");
                } else {
                    ((MessageRow) obj).realmSet$isStrangerMsg((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra keys don't break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the caller's reader just after this object.
        reader.endObject();
        // A missing id is refused only now, after all keys are read; e.g. {"msg":"hi"} reads msg,
        // then throws here.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm stores the finished object and returns its managed proxy; this is the only
        // write this method performs.
        return realm.copyToRealm(obj);
    }

    /**
     * Inserts a row for object without creating a proxy and returns its object key. A proxy
     * already stored in this file returns its own key and nothing is written. Otherwise a row is
     * created for the id, and an id that already exists raises the duplicate primary key
     * exception.
     */
    public static long insert(Realm realm, FriendMsg object, Map<RealmModel, Long> cache) {
        // Same file is checked by path only; a managed proxy from another file is inserted as a
        // new row like an unmanaged object.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(FriendMsg.class);
        long tableNativePtr = table.getNativePtr();
        FriendMsgColumnInfo columnInfo = (FriendMsgColumnInfo) realm.getSchema().getColumnInfo(FriendMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = object.realmGet$id();
        // nativeFindFirstInt returns -1 when no row has this id; e.g. inserting id 9 into a table
        // without 9 creates a new row, and the boxed primaryKeyValue above is only used for the
        // error.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache is filled before the columns are written, so the caller can map this object to
        // its row.
        cache.put(object, rowIndex);
        String realmGet$chatMsgId = object.realmGet$chatMsgId();
        // The row is new, so a null string is simply not written and the column keeps the value
        // row creation gave it.
        if (realmGet$chatMsgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chatMsgIdIndex, rowIndex, realmGet$chatMsgId, false);
        }
        String realmGet$msg = object.realmGet$msg();
        if (realmGet$msg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIndex, rowIndex, realmGet$msg, false);
        }
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        // Primitive columns are written unconditionally, since they cannot hold null.
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, object.realmGet$time(), false);
        String realmGet$rid = object.realmGet$rid();
        if (realmGet$rid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ridIndex, rowIndex, realmGet$rid, false);
        }
        String realmGet$msgUuid = object.realmGet$msgUuid();
        if (realmGet$msgUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgUuidIndex, rowIndex, realmGet$msgUuid, false);
        }
        String realmGet$itemUuid = object.realmGet$itemUuid();
        if (realmGet$itemUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, object.realmGet$msgType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStateIndex, rowIndex, object.realmGet$msgState(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgResultCodeIndex, rowIndex, object.realmGet$msgResultCode(), false);
        String realmGet$msgResultReason = object.realmGet$msgResultReason();
        if (realmGet$msgResultReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgResultReasonIndex, rowIndex, realmGet$msgResultReason, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.terminalIndex, rowIndex, object.realmGet$terminal(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerMsgIndex, rowIndex, object.realmGet$isStrangerMsg(), false);
        // Returns the object key of the row, the same kind of value returned for an already stored
        // proxy above.
        return rowIndex;
    }

    /**
     * Inserts each FriendMsg from the iterator by the same rules as insert, reusing one table
     * pointer and one column info for the whole batch; each object's row key goes into the cache.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FriendMsg.class);
        long tableNativePtr = table.getNativePtr();
        FriendMsgColumnInfo columnInfo = (FriendMsgColumnInfo) realm.getSchema().getColumnInfo(FriendMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        FriendMsg object = null;
        while (objects.hasNext()) {
            object = (FriendMsg) objects.next();
            // Objects already in the cache have been handled, e.g. the same instance listed twice
            // is inserted once.
            if(cache.containsKey(object)) {
                continue;
            }
            // Proxies stored in this file only record their existing key; no columns are
            // rewritten.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
            } else {
                Object primaryKeyValue = ((MessageRow) object).realmGet$id();
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageRow) object).realmGet$id());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((MessageRow) object).realmGet$id());
                } else {
                    // Two different objects with the same id make the second one throw, after the
                    // first has already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$chatMsgId = ((MessageRow) object).realmGet$chatMsgId();
                if (realmGet$chatMsgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chatMsgIdIndex, rowIndex, realmGet$chatMsgId, false);
                }
                String realmGet$msg = ((MessageRow) object).realmGet$msg();
                if (realmGet$msg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgIndex, rowIndex, realmGet$msg, false);
                }
                String realmGet$uid = ((MessageRow) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((MessageRow) object).realmGet$time(), false);
                String realmGet$rid = ((MessageRow) object).realmGet$rid();
                if (realmGet$rid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ridIndex, rowIndex, realmGet$rid, false);
                }
                String realmGet$msgUuid = ((MessageRow) object).realmGet$msgUuid();
                if (realmGet$msgUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgUuidIndex, rowIndex, realmGet$msgUuid, false);
                }
                String realmGet$itemUuid = ((MessageRow) object).realmGet$itemUuid();
                if (realmGet$itemUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, ((MessageRow) object).realmGet$msgType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgStateIndex, rowIndex, ((MessageRow) object).realmGet$msgState(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgResultCodeIndex, rowIndex, ((MessageRow) object).realmGet$msgResultCode(), false);
                String realmGet$msgResultReason = ((MessageRow) object).realmGet$msgResultReason();
                if (realmGet$msgResultReason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgResultReasonIndex, rowIndex, realmGet$msgResultReason, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.terminalIndex, rowIndex, ((MessageRow) object).realmGet$terminal(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerMsgIndex, rowIndex, ((MessageRow) object).realmGet$isStrangerMsg(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of raising an
     * error; returns the row's object key.
     */
    public static long insertOrUpdate(Realm realm, FriendMsg object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(FriendMsg.class);
        long tableNativePtr = table.getNativePtr();
        FriendMsgColumnInfo columnInfo = (FriendMsgColumnInfo) realm.getSchema().getColumnInfo(FriendMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        // No duplicate check: a found row is reused, e.g. id 9 already present means every column
        // of that row is replaced by this object's values.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$chatMsgId = object.realmGet$chatMsgId();
        if (realmGet$chatMsgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chatMsgIdIndex, rowIndex, realmGet$chatMsgId, false);
        } else {
            // An existing row may hold an old string, so a null value must clear it explicitly;
            // insert can skip this step because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.chatMsgIdIndex, rowIndex, false);
        }
        String realmGet$msg = object.realmGet$msg();
        if (realmGet$msg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIndex, rowIndex, realmGet$msg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgIndex, rowIndex, false);
        }
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, object.realmGet$time(), false);
        String realmGet$rid = object.realmGet$rid();
        if (realmGet$rid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ridIndex, rowIndex, realmGet$rid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ridIndex, rowIndex, false);
        }
        String realmGet$msgUuid = object.realmGet$msgUuid();
        if (realmGet$msgUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgUuidIndex, rowIndex, realmGet$msgUuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgUuidIndex, rowIndex, false);
        }
        String realmGet$itemUuid = object.realmGet$itemUuid();
        if (realmGet$itemUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, object.realmGet$msgType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStateIndex, rowIndex, object.realmGet$msgState(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgResultCodeIndex, rowIndex, object.realmGet$msgResultCode(), false);
        String realmGet$msgResultReason = object.realmGet$msgResultReason();
        if (realmGet$msgResultReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgResultReasonIndex, rowIndex, realmGet$msgResultReason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgResultReasonIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.terminalIndex, rowIndex, object.realmGet$terminal(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerMsgIndex, rowIndex, object.realmGet$isStrangerMsg(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: cached objects are skipped, proxies in this file only record
     * their key, and every other object creates or overwrites the row with its id.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FriendMsg.class);
        long tableNativePtr = table.getNativePtr();
        FriendMsgColumnInfo columnInfo = (FriendMsgColumnInfo) realm.getSchema().getColumnInfo(FriendMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        FriendMsg object = null;
        while (objects.hasNext()) {
            object = (FriendMsg) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
            } else {
                // Found rows are overwritten in full, so two objects with the same id in one batch
                // leave the later object's values.
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((MessageRow) object).realmGet$id());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((MessageRow) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$chatMsgId = ((MessageRow) object).realmGet$chatMsgId();
                if (realmGet$chatMsgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chatMsgIdIndex, rowIndex, realmGet$chatMsgId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chatMsgIdIndex, rowIndex, false);
                }
                String realmGet$msg = ((MessageRow) object).realmGet$msg();
                if (realmGet$msg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgIndex, rowIndex, realmGet$msg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgIndex, rowIndex, false);
                }
                String realmGet$uid = ((MessageRow) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((MessageRow) object).realmGet$time(), false);
                String realmGet$rid = ((MessageRow) object).realmGet$rid();
                if (realmGet$rid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ridIndex, rowIndex, realmGet$rid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ridIndex, rowIndex, false);
                }
                String realmGet$msgUuid = ((MessageRow) object).realmGet$msgUuid();
                if (realmGet$msgUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgUuidIndex, rowIndex, realmGet$msgUuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgUuidIndex, rowIndex, false);
                }
                String realmGet$itemUuid = ((MessageRow) object).realmGet$itemUuid();
                if (realmGet$itemUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, ((MessageRow) object).realmGet$msgType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgStateIndex, rowIndex, ((MessageRow) object).realmGet$msgState(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgResultCodeIndex, rowIndex, ((MessageRow) object).realmGet$msgResultCode(), false);
                String realmGet$msgResultReason = ((MessageRow) object).realmGet$msgResultReason();
                if (realmGet$msgResultReason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgResultReasonIndex, rowIndex, realmGet$msgResultReason, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgResultReasonIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.terminalIndex, rowIndex, ((MessageRow) object).realmGet$terminal(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isStrangerMsgIndex, rowIndex, ((MessageRow) object).realmGet$isStrangerMsg(), false);
            }
        }
    }

    /**
     * Builds a proxy on row with the column info registered for FriendMsg in this Realm's schema;
     * the context is set just for the constructor and cleared right after.
     */
    private static FriendMsgRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FriendMsg.class), false, Collections.<String> emptyList());
        FriendMsgRealmProxy realmObjectProxy = new FriendMsgRealmProxy();
        objectContext.clear();
        return realmObjectProxy;
    }

    /**
     * Writes every field of newObject into the existing row and returns realmObject, the proxy
     * copyOrUpdate built on the row whose id matched newObject's id.
     */
    public static FriendMsg update(Realm realm, FriendMsgColumnInfo columnInfo, FriendMsg realmObject, FriendMsg newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(FriendMsg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.chatMsgIdIndex, newObject.realmGet$chatMsgId());
        builder.addString(columnInfo.msgIndex, newObject.realmGet$msg());
        builder.addString(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addInteger(columnInfo.timeIndex, newObject.realmGet$time());
        builder.addString(columnInfo.ridIndex, newObject.realmGet$rid());
        builder.addString(columnInfo.msgUuidIndex, newObject.realmGet$msgUuid());
        builder.addString(columnInfo.itemUuidIndex, newObject.realmGet$itemUuid());
        builder.addInteger(columnInfo.msgTypeIndex, newObject.realmGet$msgType());
        builder.addInteger(columnInfo.msgStateIndex, newObject.realmGet$msgState());
        builder.addInteger(columnInfo.msgResultCodeIndex, newObject.realmGet$msgResultCode());
        builder.addString(columnInfo.msgResultReasonIndex, newObject.realmGet$msgResultReason());
        builder.addInteger(columnInfo.terminalIndex, newObject.realmGet$terminal());
        builder.addBoolean(columnInfo.isStrangerMsgIndex, newObject.realmGet$isStrangerMsg());
        // All values collected above are written in this single call; nothing reaches the row
        // before it.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Describes the row on one line, reading each column live; e.g. id 7 with msg "hi" gives
     * FriendMsg = proxy[{id:7},{chatMsgId:null},{msg:hi},...] through to isStrangerMsg.
     */
    @Override
    public String toString() {
        // A deleted row or closed Realm gives this fixed text instead of letting the getters below
        // throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FriendMsg = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatMsgId:");
        // Null strings print as the word null, so a null field and the text "null" look the same
        // here.
        stringBuilder.append(realmGet$chatMsgId() != null ? realmGet$chatMsgId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msg:");
        stringBuilder.append(realmGet$msg() != null ? realmGet$msg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rid:");
        stringBuilder.append(realmGet$rid() != null ? realmGet$rid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgUuid:");
        stringBuilder.append(realmGet$msgUuid() != null ? realmGet$msgUuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemUuid:");
        stringBuilder.append(realmGet$itemUuid() != null ? realmGet$itemUuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgType:");
        stringBuilder.append(realmGet$msgType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgState:");
        stringBuilder.append(realmGet$msgState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgResultCode:");
        stringBuilder.append(realmGet$msgResultCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgResultReason:");
        stringBuilder.append(realmGet$msgResultReason() != null ? realmGet$msgResultReason() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{terminal:");
        stringBuilder.append(realmGet$terminal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStrangerMsg:");
        stringBuilder.append(realmGet$isStrangerMsg());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * copyOrUpdate, insert and the batch methods read this to find a proxy's Realm and row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the current
     * object context into this proxy; only the first call has an effect, so a proxy keeps the row
     * it was built for.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        columnInfo = (FriendMsgColumnInfo) objectContext.getColumnInfo();
        proxyState = new ProxyState<FriendMsg>(this);
        proxyState.setRealm$realm(objectContext.getRealm());
        proxyState.setRow$realm(objectContext.getRow());
        proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    /**
     * Two proxies are equal when they share the Realm file path, the table name and the object
     * key, even if they are different Java instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain FriendMsg or any other class never equals a proxy, since the classes differ.
        if (o == null || getClass() != o.getClass()) return false;

        FriendMsgRealmProxy aFriendMsg = (FriendMsgRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aFriendMsg.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFriendMsg.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.getRow$realm().getObjectKey() == aFriendMsg.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Combines the same three values equals compares, so equal proxies give equal hashes.
     */
    @Override
    public int hashCode() {
        BaseRealm realm = proxyState.getRealm$realm();
        String realmName = realm.getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded by XOR of its halves; e.g. key 5 gives 5, and key 4294967297
        // (2^32+1) gives (2^32+1)^1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Getters first check that the Realm is still usable, then read the column through the
     * resolved index; string columns come back null when they hold null.
     */
    @Override
    public String realmGet$chatMsgId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.chatMsgIdIndex);
    }

    @Override
    public void realmSet$chatMsgId(String value) {
        // While construction is unfinished, setter calls can only come from the superclass
        // constructor; they are written only when the context allowed default values, and dropped
        // otherwise.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes go through the Table with the trailing argument true, unlike the false
                // passed by the insert paths.
                row.getTable().setNull(columnInfo.chatMsgIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.chatMsgIdIndex, row.getObjectKey(), value, true);
            }

            return;
        }
        // After construction each write checks the Realm first, then null clears the column and
        // any other value replaces it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.chatMsgIdIndex);

        } else {
            proxyState.getRow$realm().setString(columnInfo.chatMsgIdIndex, value);
        }
    }

    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // Any id set while constructing is dropped whatever the default-value flag says, because
        // the row already carries its id.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }
        // This is a primary key property and we can't change the value
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid runs first, so a closed Realm reports that problem instead; on an open one
        // this always throws, even when the value equals the stored id.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public boolean realmGet$isStrangerMsg() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isStrangerMsgIndex);
    }

    @Override
    public void realmSet$isStrangerMsg(boolean value) {
        // Booleans have no null case, so both branches write the value directly.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isStrangerMsgIndex, row.getObjectKey(), value, true);

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isStrangerMsgIndex, value);
    }

    @Override
    public String realmGet$itemUuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemUuidIndex);
    }

    @Override
    public void realmSet$itemUuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemUuidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemUuidIndex, row.getObjectKey(), value, true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.itemUuidIndex);

        } else {
            proxyState.getRow$realm().setString(columnInfo.itemUuidIndex, value);
        }
    }

    @Override
    public String realmGet$msg() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgIndex);
    }

    @Override
    public void realmSet$msg(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgIndex, row.getObjectKey(), value, true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.msgIndex);

        } else {
            proxyState.getRow$realm().setString(columnInfo.msgIndex, value);
        }
    }

    /**
     * Stored as a 64-bit integer and narrowed to int; every writer in this class passes an int, so
     * values written here survive the cast unchanged.
     */
    @Override
    public int realmGet$msgResultCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgResultCodeIndex);
    }

    @Override
    public void realmSet$msgResultCode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int widens to long on its way into the column, matching the long read back by
            // the getter.
            row.getTable().setLong(columnInfo.msgResultCodeIndex, row.getObjectKey(), value, true);

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgResultCodeIndex, value);
    }

    @Override
    public String realmGet$msgResultReason() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgResultReasonIndex);
    }

    @Override
    public void realmSet$msgResultReason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgResultReasonIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgResultReasonIndex, row.getObjectKey(), value, true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.msgResultReasonIndex);

        } else {
            proxyState.getRow$realm().setString(columnInfo.msgResultReasonIndex, value);
        }
    }

    @Override
    public int realmGet$msgState() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgStateIndex);
    }

    @Override
    public void realmSet$msgState(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgStateIndex, row.getObjectKey(), value, true);

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgStateIndex, value);
    }

    @Override
    public int realmGet$msgType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgTypeIndex);
    }

    @Override
    public void realmSet$msgType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgTypeIndex, row.getObjectKey(), value, true);

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgTypeIndex, value);
    }

    @Override
    public String realmGet$msgUuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgUuidIndex);
    }

    @Override
    public void realmSet$msgUuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgUuidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgUuidIndex, row.getObjectKey(), value, true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.msgUuidIndex);

        } else {
            proxyState.getRow$realm().setString(columnInfo.msgUuidIndex, value);
        }
    }

    @Override
    public String realmGet$rid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ridIndex);
    }

    @Override
    public void realmSet$rid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ridIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.ridIndex, row.getObjectKey(), value, true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ridIndex);

        } else {
            proxyState.getRow$realm().setString(columnInfo.ridIndex, value);
        }
    }

    @Override
    public int realmGet$terminal() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.terminalIndex);
    }

    @Override
    public void realmSet$terminal(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.terminalIndex, row.getObjectKey(), value, true);

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.terminalIndex, value);
    }

    /**
     * time is read as a full long with no narrowing, unlike the int columns.
     */
    @Override
    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.timeIndex);
    }

    @Override
    public void realmSet$time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeIndex, row.getObjectKey(), value, true);

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeIndex, value);
    }

    @Override
    public String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.uidIndex, row.getObjectKey(), value, true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.uidIndex);

        } else {
            proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
        }
    }

    /**
     * Must match the name passed to OsObjectSchemaInfo.Builder, the one FriendMsgColumnInfo uses to find the table,
     * and ClassNameHolder.TABLE_NAME.
     */
    public static String getTableName() {
        return "FriendMsg";
    }

    /**
     * Holds the table name as a compile-time constant, the same text getTableName returns.
     */
    public static final class ClassNameHolder {
        public static final String TABLE_NAME = "FriendMsg";
    }

    /**
     * Column indices of FriendMsg for one opened file; accessors, builders and native writers all
     * address columns through these fields, so each must be resolved before use.
     */
    public static final class FriendMsgColumnInfo extends ColumnInfo {
        public long maxColumnIndexValue;
        public long idIndex;
        public long chatMsgIdIndex;
        public long msgIndex;
        public long uidIndex;
        public long timeIndex;
        public long ridIndex;
        public long msgUuidIndex;
        public long itemUuidIndex;
        public long msgTypeIndex;
        public long msgStateIndex;
        public long msgResultCodeIndex;
        public long msgResultReasonIndex;
        public long terminalIndex;
        public long isStrangerMsgIndex;

        public FriendMsgColumnInfo(OsSchemaInfo schemaInfo) {
            // 14 is the number of columns registered below and must change with them.
            super(14);
            // The table is looked up by name, which must match getTableName and the expected
            // schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FriendMsg");
            // addColumnDetails finds each column by name in the file's schema and returns its
            // index; both name arguments are identical for every column here.
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.chatMsgIdIndex = this.addColumnDetails("chatMsgId", "chatMsgId", objectSchemaInfo);
            this.msgIndex = this.addColumnDetails("msg", "msg", objectSchemaInfo);
            this.uidIndex = this.addColumnDetails("uid", "uid", objectSchemaInfo);
            this.timeIndex = this.addColumnDetails("time", "time", objectSchemaInfo);
            this.ridIndex = this.addColumnDetails("rid", "rid", objectSchemaInfo);
            this.msgUuidIndex = this.addColumnDetails("msgUuid", "msgUuid", objectSchemaInfo);
            this.itemUuidIndex = this.addColumnDetails("itemUuid", "itemUuid", objectSchemaInfo);
            this.msgTypeIndex = this.addColumnDetails("msgType", "msgType", objectSchemaInfo);
            this.msgStateIndex = this.addColumnDetails("msgState", "msgState", objectSchemaInfo);
            this.msgResultCodeIndex = this.addColumnDetails("msgResultCode", "msgResultCode", objectSchemaInfo);
            this.msgResultReasonIndex = this.addColumnDetails("msgResultReason", "msgResultReason", objectSchemaInfo);
            this.terminalIndex = this.addColumnDetails("terminal", "terminal", objectSchemaInfo);
            this.isStrangerMsgIndex = this.addColumnDetails("isStrangerMsg", "isStrangerMsg", objectSchemaInfo);
        }

        /**
         * Returns a copy carrying the same indices, mutable or not as requested.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new FriendMsgColumnInfo(this, mutable);
        }

        /**
         * Must list every index field: a field left out keeps 0 in a new copy and would point
         * accessors at the wrong column.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FriendMsgColumnInfo src = (FriendMsgColumnInfo) rawSrc;
            final FriendMsgColumnInfo dst = (FriendMsgColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.chatMsgIdIndex = src.chatMsgIdIndex;
            dst.msgIndex = src.msgIndex;
            dst.uidIndex = src.uidIndex;
            dst.timeIndex = src.timeIndex;
            dst.ridIndex = src.ridIndex;
            dst.msgUuidIndex = src.msgUuidIndex;
            dst.itemUuidIndex = src.itemUuidIndex;
            dst.msgTypeIndex = src.msgTypeIndex;
            dst.msgStateIndex = src.msgStateIndex;
            dst.msgResultCodeIndex = src.msgResultCodeIndex;
            dst.msgResultReasonIndex = src.msgResultReasonIndex;
            dst.terminalIndex = src.terminalIndex;
            dst.isStrangerMsgIndex = src.isStrangerMsgIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }

        /**
         * super copies the base state first, then copy fills this class's fields from src, which
         * must be a FriendMsgColumnInfo or the cast in copy throws ClassCastException.
         */
        public FriendMsgColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }
    }
}
