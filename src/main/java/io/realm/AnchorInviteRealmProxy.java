/*
 * Maps the AnchorInvite model onto a Realm table keyed by the string column id. A nested
 * column-info class records the key of each of the seven columns. Static methods create, copy,
 * import from JSON and bulk-insert rows, and the instance accessors read and write the one row a
 * proxy is bound to. A proxy is bound through BaseRealm.objectContext: a caller fills the context,
 * constructs the proxy, then clears the context, and realm$injectObjectContext takes the realm,
 * row and column info from it. copyOrUpdate either overwrites a row that already has the same id
 * or creates a new one, while the insert methods write directly through the native table pointer.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.AnchorInvite;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.realm2.ChatRecordRow;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorInviteRealmProxy extends AnchorInvite
        implements RealmObjectProxy, ChatRecordRow {

    /**
     * Holds the column index of each AnchorInvite field, looked up by name in the schema. The
     * count 7 passed to super, the seven lookups, the copies in copy(src, dst) and the 7 given to the schema
     * builder must all change together when a field is added.
     */
    public static final class AnchorInviteColumnInfo extends ColumnInfo {
        /**
         * Each index is the column key that addColumnDetails returned for the field of the same
         * name; accessors, the builders and the native insert calls pass these values unchanged.
         */
        public long idIndex;
        public long contentIndex;
        public long senderIndex;
        public long isMobileLiveIndex;
        public long senderCCIdIndex;
        public long sendTimeIndex;
        public long msgDetailJsonDataIndex;
        public long maxColumnIndex;

        /**
         * The schema must contain an object schema named AnchorInvite. Each lookup uses the same
         * string as both the Java field name and the stored column name.
         */
        public AnchorInviteColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AnchorInvite");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.contentIndex = addColumnDetails("content", "content", objectSchemaInfo);
            this.senderIndex = addColumnDetails("sender", "sender", objectSchemaInfo);
            this.isMobileLiveIndex = addColumnDetails("isMobileLive", "isMobileLive", objectSchemaInfo);
            this.senderCCIdIndex = addColumnDetails("senderCCId", "senderCCId", objectSchemaInfo);
            this.sendTimeIndex = addColumnDetails("sendTime", "sendTime", objectSchemaInfo);
            this.msgDetailJsonDataIndex = addColumnDetails("msgDetailJsonData", "msgDetailJsonData", objectSchemaInfo);
        }

        /**
         * Field copying is delegated to copy(src, dst), so any index field missing from copy(src, dst) keeps its default of
         * 0 in the copy.
         */
        public AnchorInviteColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Returns a new instance rather than this, so changing the copy leaves this instance's
            // index values untouched.
            return new AnchorInviteColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be AnchorInviteColumnInfo instances; any other ColumnInfo
            // subclass fails these casts with ClassCastException.
            final AnchorInviteColumnInfo src = (AnchorInviteColumnInfo) rawSrc;
            final AnchorInviteColumnInfo dst = (AnchorInviteColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.contentIndex = src.contentIndex;
            dst.senderIndex = src.senderIndex;
            dst.isMobileLiveIndex = src.isMobileLiveIndex;
            dst.senderCCIdIndex = src.senderCCIdIndex;
            dst.sendTimeIndex = src.sendTimeIndex;
            dst.msgDetailJsonDataIndex = src.msgDetailJsonDataIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Supplies the column keys for every accessor. It stays null until realm$injectObjectContext
     * assigns it from the context.
     */
    private AnchorInviteColumnInfo columnInfo;
    /**
     * Holds the realm, the bound row and the under-construction and accept-default flags that
     * every setter consults.
     */
    private ProxyState<AnchorInvite> proxyState;

    public AnchorInviteRealmProxy() {
        // Once construction is marked finished, setters stop taking their under-construction
        // branch: realmSet$id then throws, and the other setters write through the row after a
        // validity check.
        proxyState.setConstructionFinished();
    }

    /**
     * Runs once per proxy; later calls return at the first check. The column info and the proxy
     * state are taken from the context held in BaseRealm.objectContext. Every accessor dereferences columnInfo
     * and proxyState, so this must have run before any of them.
     */
    @Override
    public void realm$injectObjectContext() {
        // Without this guard, a second call would replace the state and rebind the proxy to
        // whatever the context holds at that moment.
        if (proxyState != null) {
            return;
        }
        // The context is read through get(), so it must have been filled on this same thread just
        // before the proxy was built, as newProxyFromRow and copyOrUpdate do.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (AnchorInviteColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<AnchorInvite>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether a setter called during construction writes to the row or
        // returns without writing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null if realm$injectObjectContext has not yet assigned the state.
        return proxyState;
    }



    /////////////工具类方法/////////////
    public static String getTableName() {
        // Returns the same name given to the schema builder and held in TableNames.CLASS_NAME.
        return "AnchorInvite";
    }
    /////////////工具类方法/////////////



    public static AnchorInvite copy(Realm realm, AnchorInviteColumnInfo columnInfo, AnchorInvite newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache maps each source object to the proxy already made for it in this operation. An
        // object met twice therefore yields one managed row rather than a second row with the same
        // id.
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (AnchorInvite) realmObject;
        }
        Table table = realm.getTable(AnchorInvite.class);
        // The builder collects all seven values and creates the row in a single call, so the
        // primary key is stored together with the other columns.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.contentIndex, newObject.realmGet$content());
        builder.addString(columnInfo.senderIndex, newObject.realmGet$sender());
        builder.addBoolean(columnInfo.isMobileLiveIndex, newObject.realmGet$isMobileLive());
        builder.addInteger(columnInfo.senderCCIdIndex, newObject.realmGet$senderCCId());
        builder.addInteger(columnInfo.sendTimeIndex, newObject.realmGet$sendTime());
        builder.addString(columnInfo.msgDetailJsonDataIndex, newObject.realmGet$msgDetailJsonData());
        // createNewObject returns the new row, and newProxyFromRow wraps it in a proxy bound to
        // that row.
        AnchorInviteRealmProxy row = newProxyFromRow(realm, builder.createNewObject());
        // The entry is added only after the row exists, so if createNewObject throws, the cache is
        // left unchanged.
        cache.put(newObject, row);
        return row;
    }

    /**
     * The context is filled with set before construction and released with clear after it, so the new
     * proxy can pick up this row.
     */
    private static AnchorInviteRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // acceptDefaultValue is false, so any setter called while the proxy is under construction
        // returns without writing. The values the builder stored stay as they are.
        context.set(realm, row, realm.getSchema().getColumnInfo(AnchorInvite.class), false, Collections.emptyList());
        AnchorInviteRealmProxy obj = new AnchorInviteRealmProxy();
        context.clear();
        return obj;
    }




    /////////////下面是table方法/////////////

    public static AnchorInviteColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // Resolves the seven column keys from the live schema. getExpectedObjectSchemaInfo, by
        // contrast, describes the shape this class expects.
        return new AnchorInviteColumnInfo(osSchemaInfo);
    }

    /**
     * Built once when the class is initialised and shared by every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 7 matches the number of addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AnchorInvite", false, 7, 0);
        // The booleans are primary key, indexed and required. id is the indexed primary key and is
        // not required, so it may be null. Only the boolean column and the two integer columns are
        // marked required.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "content", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sender", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isMobileLive", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "senderCCId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sendTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgDetailJsonData", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Builds an unmanaged AnchorInvite holding the row's values, or returns null past maxDepth or
     * for a null row. Example: a row first met at depth 2 is cached with minDepth 2. Met again at
     * depth 1, the same object is refilled and minDepth becomes 1. Met at depth 3, the cached
     * object is returned as it is.
     */
    public static AnchorInvite createDetachedCopy(final AnchorInvite row, final int curDepth, final int maxDepth, final Map<RealmModel, CacheData<RealmModel>> cache) {
        if (curDepth > maxDepth || row == null) {
            return null;
        }
        final CacheData<RealmModel> cachedObject = cache.get(row);
        final AnchorInvite obj;
        if (cachedObject == null) {
            obj = new AnchorInvite();
            cache.put(row, new CacheData<>(curDepth, obj));
        } else {
            // A visit at the same depth or deeper than the cached one adds nothing, so the earlier
            // copy is returned without being refilled.
            if (curDepth >= cachedObject.minDepth) {
                return (AnchorInvite) cachedObject.object;
            }
            obj = (AnchorInvite) cachedObject.object;
            cachedObject.minDepth = curDepth;
        }

        // Every field, id included, is read from the managed row into the plain object, so the
        // result keeps no link to the realm.
        obj.realmSet$id(row.realmGet$id());
        obj.realmSet$content(row.realmGet$content());
        obj.realmSet$sender(row.realmGet$sender());
        obj.realmSet$isMobileLive(row.realmGet$isMobileLive());
        obj.realmSet$senderCCId(row.realmGet$senderCCId());
        obj.realmSet$sendTime(row.realmGet$sendTime());
        obj.realmSet$msgDetailJsonData(row.realmGet$msgDetailJsonData());
        return obj;
    }

    /**
     * A proxy whose realm has a different threadId value than this realm is rejected. One with the same
     * getPath() value is returned unchanged without copying. Anything else is looked up in the cache
     * first, so an object met twice in one operation maps to a single row.
     */
    public static AnchorInvite copyOrUpdate(final Realm realm, final AnchorInviteColumnInfo columnInfo, final AnchorInvite object, final boolean update, final Map<RealmModel,RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmRowObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = realmRowObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // This runs before the path test, so an object from another thread is rejected
                // even when it uses the same realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // The object is already managed by this realm file, so it is returned before the
                // cache is consulted and neither update nor copy runs.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRow = cache.get(object);
        if (cachedRow != null) {
            return (AnchorInvite) cachedRow;
        }
        AnchorInviteRealmProxy realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row holds the id. That
        // sends the object to copy, which creates a new row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AnchorInvite.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
            // A null id is a valid key here; it is searched with table.findFirstNull, while a non-null id is
            // searched with table.findFirstString.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // -1 is the not-found result of both find calls.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // context.set must run before the proxy is constructed and context.a after it.
                    // The finally keeps context.a running even if construction throws.
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AnchorInviteRealmProxy();
                    // The proxy is cached before update runs, so the same source object met again
                    // later maps to this proxy.
                    cache.put(object, realmObject);
                } finally {
                    context.clear();
                }
            }
        }
        // Example: with update true and a row whose id is "a", update overwrites that row and
        // returns its proxy. With update true and no such row, copy inserts one. With update
        // false, copy runs without any lookup.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * With update set, a row whose id matches the JSON id is bound to a proxy and its fields
     * overwritten; otherwise a new row is created with that id. Fields are then applied one key at
     * a time, in the order shown below.
     */
    public static AnchorInvite createOrUpdateUsingJsonObject(final Realm realm, final JSONObject json, final boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        AnchorInviteRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(AnchorInvite.class);
            long pkColumnIndex = ((AnchorInviteColumnInfo) realm.getSchema().getColumnInfo(AnchorInvite.class)).idIndex;
            long rowIndex;
            // isNull is also true when the key is absent. A JSON object without an id therefore
            // searches for the row whose id is null, and only if none exists does the has check
            // below throw.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                try {
                    // Binding with accept-default false means nothing is written during
                    // construction. All field values come from the JSON steps that follow.
                    context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AnchorInvite.class), false, Collections.<String> emptyList());
                    obj = new AnchorInviteRealmProxy();
                } finally {
                    context.clear();
                }
            }
        }
        // Reached when update is false or no row matched the id.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (AnchorInviteRealmProxy) realm.createObjectInternal(AnchorInvite.class, null, true, excludeFields);
                } else {
                    obj = (AnchorInviteRealmProxy) realm.createObjectInternal(AnchorInvite.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // content and sender are nullable, so a JSON null stores null, while a missing key leaves
        // the column as it is.
        if (json.has("content")) {
            if (json.isNull("content")) {
                obj.realmSet$content(null);
            } else {
                obj.realmSet$content(json.getString("content"));
            }
        }
        if (json.has("sender")) {
            if (json.isNull("sender")) {
                obj.realmSet$sender(null);
            } else {
                obj.realmSet$sender(json.getString("sender"));
            }
        }
        // A JSON null for a primitive field throws. Fields handled before it, and the row created
        // by createObjectInternal, are already written by then. Keys that are absent leave the current value
        // unchanged.
        if (json.has("isMobileLive")) {
            if (json.isNull("isMobileLive")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMobileLive' to null.");
            } else {
                obj.realmSet$isMobileLive((boolean) json.getBoolean("isMobileLive"));
            }
        }
        if (json.has("senderCCId")) {
            if (json.isNull("senderCCId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'senderCCId' to null.");
            } else {
                // getInt throws JSONException when the value cannot be coerced to an int.
                obj.realmSet$senderCCId((int) json.getInt("senderCCId"));
            }
        }
        if (json.has("sendTime")) {
            if (json.isNull("sendTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sendTime' to null.");
            } else {
                obj.realmSet$sendTime((int) json.getInt("sendTime"));
            }
        }
        if (json.has("msgDetailJsonData")) {
            if (json.isNull("msgDetailJsonData")) {
                obj.realmSet$msgDetailJsonData(null);
            } else {
                obj.realmSet$msgDetailJsonData(json.getString("msgDetailJsonData"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged AnchorInvite and passes it to realm.copyToRealm only after
     * endObject. Unknown keys are skipped. A repeated key keeps its last value. An "id" key that
     * holds null still counts as a primary key.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AnchorInvite createUsingJsonStream(final Realm realm, final JsonReader reader) throws IOException {
        final AnchorInvite obj = new AnchorInvite();
        boolean hasFoundPrimaryKeyData = false;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a string and consuming a null token. The null must
                // still be consumed with skipValue so the reader stays positioned on the next
                // name.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                hasFoundPrimaryKeyData = true;
            } else if (name.equals("content")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$content((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$content(null);
                }
            } else if (name.equals("sender")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sender((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sender(null);
                }
            } else if (name.equals("isMobileLive")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, and the partly filled object is
                    // discarded because the method exits.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isMobileLive' to null.");
                } else {
                    obj.realmSet$isMobileLive((boolean) reader.nextBoolean());
                }
            } else if (name.equals("senderCCId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'senderCCId' to null.");
                } else {
                    // nextInt throws NumberFormatException for a number that is not an exact int,
                    // such as 1.5 or 3000000000.
                    obj.realmSet$senderCCId((int) reader.nextInt());
                }
            } else if (name.equals("sendTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sendTime' to null.");
                } else {
                    obj.realmSet$sendTime((int) reader.nextInt());
                }
            } else if (name.equals("msgDetailJsonData")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgDetailJsonData((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgDetailJsonData(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object has been read, so id may appear anywhere among the
        // keys.
        if (!hasFoundPrimaryKeyData) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The managed copy is what the caller gets back; obj itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * A proxy already managed by a realm with the same getPath() value is not written again; its
     * existing row index is returned.
     */
    public static long insert(Realm realm, AnchorInvite object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(AnchorInvite.class);
        // Values are written with static native calls on this raw table pointer rather than
        // through a Row.
        long tableNativePtr = table.getNativePtr();
        AnchorInviteColumnInfo columnInfo = (AnchorInviteColumnInfo) realm.getSchema().getColumnInfo(AnchorInvite.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row is created only when no row holds the key. An existing key, including an existing
        // null key, raises the duplicate-key exception instead.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached as soon as its row exists, mapping it to that row key.
        cache.put(object, rowIndex);
        String realmGet$content = object.realmGet$content();
        // A null string is not written, which leaves that column as the newly created row has it.
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        }
        String realmGet$sender = object.realmGet$sender();
        if (realmGet$sender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, realmGet$sender, false);
        }
        // Primitive fields have no null case and are written on every call.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileLiveIndex, rowIndex, object.realmGet$isMobileLive(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.senderCCIdIndex, rowIndex, object.realmGet$senderCCId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sendTimeIndex, rowIndex, object.realmGet$sendTime(), false);
        String realmGet$msgDetailJsonData = object.realmGet$msgDetailJsonData();
        if (realmGet$msgDetailJsonData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
        }
        return rowIndex;
    }

    /**
     * Performs the same writes as insert for each element, with the table, pointer and column info
     * fetched once before the loop. Objects already in the cache are skipped, so one that appears
     * twice in the iterator is written once.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AnchorInvite.class);
        long tableNativePtr = table.getNativePtr();
        AnchorInviteColumnInfo columnInfo = (AnchorInviteColumnInfo) realm.getSchema().getColumnInfo(AnchorInvite.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Every element must be an AnchorInvite; anything else fails this cast with
            // ClassCastException.
            ChatRecordRow object = (AnchorInvite) objects.next();
            if (!cache.containsKey(object)) {
                // A managed object of this realm only records its existing row key in the cache,
                // and nothing is written for it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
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
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    ((Map) cache).put(object, rowIndex);

                    String realmGet$content = object.realmGet$content();
                    if (realmGet$content != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                    }

                    String realmGet$sender = object.realmGet$sender();
                    if (realmGet$sender != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, realmGet$sender, false);
                    }

                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileLiveIndex, rowIndex, object.realmGet$isMobileLive(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.senderCCIdIndex, rowIndex, object.realmGet$senderCCId(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.sendTimeIndex, rowIndex, object.realmGet$sendTime(), false);

                    String realmGet$msgDetailJsonData = object.realmGet$msgDetailJsonData();
                    if (realmGet$msgDetailJsonData != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
                    }
                }
            }
        }
    }

    /**
     * Differs from insert in two ways: a row with the same id is reused instead of rejected, and
     * null strings are written as null. Example: an existing row has id "x" and content "hi".
     * Inserting id "x" with content null returns that same row key, and its content becomes null.
     */
    public static long insertOrUpdate(Realm realm, AnchorInvite object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(AnchorInvite.class);
        long tableNativePtr = table.getNativePtr();
        AnchorInviteColumnInfo columnInfo = (AnchorInviteColumnInfo) realm.getSchema().getColumnInfo(AnchorInvite.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; a found row is overwritten in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$content = object.realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        } else {
            // The explicit null is needed because a reused row may still hold an older string that
            // would otherwise remain.
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
        }
        String realmGet$sender = object.realmGet$sender();
        if (realmGet$sender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, realmGet$sender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.senderIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileLiveIndex, rowIndex, object.realmGet$isMobileLive(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.senderCCIdIndex, rowIndex, object.realmGet$senderCCId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sendTimeIndex, rowIndex, object.realmGet$sendTime(), false);
        String realmGet$msgDetailJsonData = object.realmGet$msgDetailJsonData();
        if (realmGet$msgDetailJsonData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate's rules to each element, with the table, pointer and column info
     * fetched once. Elements already in the cache are skipped, so a repeated object is written
     * only once.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AnchorInvite.class);
        long tableNativePtr = table.getNativePtr();
        AnchorInviteColumnInfo columnInfo = (AnchorInviteColumnInfo) realm.getSchema().getColumnInfo(AnchorInvite.class);
        long pkColumnIndex = columnInfo.idIndex;

        while (objects.hasNext()) {
            ChatRecordRow object = (AnchorInvite) objects.next();
            // A managed object of this realm only has its existing row key recorded in the cache.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    long rowIndex;
                    String primaryKeyValue = object.realmGet$id();

                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }

                    if (rowIndex == -1L) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    }
                    ((Map) cache).put(object, rowIndex);

                    String realmGet$content = object.realmGet$content();
                    if (realmGet$content != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
                    }

                    String realmGet$sender = object.realmGet$sender();
                    if (realmGet$sender != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, realmGet$sender, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.senderIndex, rowIndex, false);
                    }

                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileLiveIndex, rowIndex, object.realmGet$isMobileLive(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.senderCCIdIndex, rowIndex, object.realmGet$senderCCId(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.sendTimeIndex, rowIndex, object.realmGet$sendTime(), false);

                    String realmGet$msgDetailJsonData = object.realmGet$msgDetailJsonData();
                    if (realmGet$msgDetailJsonData != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Overwrites every field of the row behind realmObject, including id, from newObject through
     * the builder and updateExistingTopLevelObject(). It returns the realmObject that was passed in, not a new proxy.
     */
    public static AnchorInvite update(Realm realm, AnchorInviteColumnInfo columnInfo, AnchorInvite realmObject, AnchorInvite newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(AnchorInvite.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // When called from copyOrUpdate, this id equals the key the row was found by, so the key
        // does not change.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.contentIndex, newObject.realmGet$content());
        builder.addString(columnInfo.senderIndex, newObject.realmGet$sender());
        builder.addBoolean(columnInfo.isMobileLiveIndex, newObject.realmGet$isMobileLive());
        builder.addInteger(columnInfo.senderCCIdIndex, newObject.realmGet$senderCCId());
        builder.addInteger(columnInfo.sendTimeIndex, newObject.realmGet$sendTime());
        builder.addString(columnInfo.msgDetailJsonDataIndex, newObject.realmGet$msgDetailJsonData());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Two proxies are equal when their getRealm$realm().getPath() values, table names and row indexes all match,
     * whatever their field values. Objects of any other class, including an unmanaged
     * AnchorInvite, are never equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (object == null || getClass() != object.getClass()) { return false; }

        AnchorInviteRealmProxy aObject = (AnchorInviteRealmProxy) object;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aObject.proxyState.getRealm$realm().getPath();
        // This comparison is null-aware: two null paths count as equal, and a null path never
        // equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) { return false; }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) { return false; }

        // Row keys are compared as raw longs.
        return proxyState.getRow$realm().getObjectKey() == aObject.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal proxies give equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // For a row key k, this term is (int)(k ^ (k >>> 32)). For k = 5 it is 5; for larger keys
        // the high 32 bits are folded into the low word. The whole result is int arithmetic that
        // wraps on overflow.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Checked first so that the getters below, each of which calls checkIfValid, are reached
        // only for a valid object.
        if (!RealmObject.isValid(this)){
            return "Invalid object";
        }
        // Produces text such as AnchorInvite = proxy[{id:a},{content:null},...], with each null
        // string shown as null.
        StringBuilder stringBuilder = new StringBuilder("AnchorInvite = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sender:");
        stringBuilder.append(realmGet$sender() != null ? realmGet$sender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMobileLive:");
        stringBuilder.append(realmGet$isMobileLive());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{senderCCId:");
        stringBuilder.append(realmGet$senderCCId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendTime:");
        stringBuilder.append(realmGet$sendTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgDetailJsonData:");
        stringBuilder.append(realmGet$msgDetailJsonData() != null ? realmGet$msgDetailJsonData() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static final class TableNames {
        public static final String CLASS_NAME = "AnchorInvite";
    }


    /////////////table方法/////////////
    /////////////对象成员方法/////////////
    @Override
    public String realmGet$id() {
        // Every getter checks the realm before touching the row, so reading from a closed realm
        // throws instead of returning stale data.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // While the proxy is under construction the call returns without writing, because the row
        // already holds its key from creation. After construction every call throws, once the
        // realm has been checked.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    @Override
    public void realmSet$content(String value) {
        // During construction the write goes through Table with the default flag true, and only if
        // the context accepted default values. After construction it goes through the row,
        // following the validity check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // content is a nullable column, so null is stored with setNull rather than as a
            // string.
            if (value == null) {
                row.getTable().setNull(columnInfo.contentIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.contentIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentIndex, (java.lang.String) value);
    }

    @Override
    public String realmGet$sender() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.senderIndex);
    }

    @Override
    public void realmSet$sender(String value) {
        // Follows the same two-branch rule as realmSet$content: during construction, Table writes
        // gated by the accept-default flag; afterwards, checked writes through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.senderIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.senderIndex, row.getObjectKey(), value, true);
            return;
        } proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.senderIndex);
            return;
        } proxyState.getRow$realm().setString(columnInfo.senderIndex, (java.lang.String) value);
    }

    @Override
    public boolean realmGet$isMobileLive() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMobileLiveIndex);
    }

    @Override
    public void realmSet$isMobileLive(boolean value) {
        // A boolean has no null case, so each branch has exactly one write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) { return; }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMobileLiveIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMobileLiveIndex, (boolean) value);
    }

    @Override
    public int realmGet$senderCCId() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long, and the cast keeps only its low 32 bits. A value of
        // 4294967297 written by other means would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.senderCCIdIndex);
    }

    @Override
    public void realmSet$senderCCId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.senderCCIdIndex, row.getObjectKey(), value, true);
            return;
        } proxyState.getRealm$realm().checkIfValid();
        // Widening the int to long is exact, so every value written here reads back unchanged.
        proxyState.getRow$realm().setLong(columnInfo.senderCCIdIndex, (long) value);
    }

    @Override
    public int realmGet$sendTime() {
        proxyState.getRealm$realm().checkIfValid();
        // Same long-to-int narrowing as realmGet$senderCCId.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sendTimeIndex);
    }

    @Override
    public void realmSet$sendTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sendTimeIndex, row.getObjectKey(), value, true);
            return;
        } proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sendTimeIndex, (long) value);
    }

    @Override
    public String realmGet$msgDetailJsonData() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.msgDetailJsonDataIndex);
    }

    @Override
    public void realmSet$msgDetailJsonData(String value) {
        // Follows the same nullable-string rule as realmSet$content: null becomes setNull, and
        // writes during construction depend on the accept-default flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgDetailJsonDataIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgDetailJsonDataIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgDetailJsonDataIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgDetailJsonDataIndex, (java.lang.String) value);
    }
    /////////////对象成员方法/////////////

}
