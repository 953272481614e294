/*
 * Binds FriendList objects to rows of the "FriendList" table and moves their seventeen fields
 * between Java objects, JSON input and that table. FriendListColumnInfo resolves every column key
 * once from the schema. The instance getters and setters then read and write the bound row through
 * columnInfo and proxyState, which realm$injectObjectContext() fills from the shared object
 * context while a proxy is constructed. The static copyOrUpdate, insert and insertOrUpdate paths
 * find rows by the string id column, using findFirstNull for a null id, and create a row only when
 * no match exists. insert() refuses an id that is already present, while copyOrUpdate with update
 * set and insertOrUpdate overwrite the matching row. The two JSON readers and createDetachedCopy
 * move values into or out of unmanaged FriendList objects.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.FriendList;

import app.realm2.FriendRow;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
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
 * Managed form of FriendList: each realmGet$ and realmSet$ override below goes to the row held in
 * proxyState, at the key stored in columnInfo, so an instance is usable only once
 * realm$injectObjectContext() has filled both fields.
 */
public class FriendListRealmProxy extends FriendList
    implements RealmObjectProxy, FriendRow {

    // Column keys of the "FriendList" table, one field per column; maxColumnIndexValue is passed to OsObjectBuilder.
    public static final class FriendListColumnInfo extends ColumnInfo {
        /**
         * Fields idIndex to sourceIndex follow the column order of createExpectedObjectSchemaInfo(), id first; each one holds the key read by
         * name in the constructor.
         */
        public long idIndex;
        public long portraitTypeIndex;
        public long portraitUrlIndex;
        public long timeIndex;
        public long uidIndex;
        public long cuteidIndex;
        public long nickIndex;
        public long stateIndex;
        public long signatureIndex;
        public long onlineStateSettingIndex;
        public long onlineStateIndex;
        public long noteIndex;
        public long chatSettingFlagIndex;
        public long joinStateIndex;
        public long followFriendIndex;
        public long giftFriendIndex;
        public long sourceIndex;
        public long maxColumnIndexValue;

        /**
         * Resolves each column key by name from the "FriendList" entry of the given schema;
         * addColumnDetails gets the same string for both names and returns the key kept in the
         * matching field. Every accessor, copy and insert path later addresses rows with these
         * keys, so they must come from the schema of the Realm that owns those rows.
         */
        public FriendListColumnInfo(OsSchemaInfo schemaInfo) {
            // 17 is the number of columns read below; maxColumnIndexValue is not counted.
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FriendList");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.portraitTypeIndex = addColumnDetails("portraitType", "portraitType", objectSchemaInfo);
            this.portraitUrlIndex = addColumnDetails("portraitUrl", "portraitUrl", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", "time", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.cuteidIndex = addColumnDetails("cuteid", "cuteid", objectSchemaInfo);
            this.nickIndex = addColumnDetails("nick", "nick", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", "state", objectSchemaInfo);
            this.signatureIndex = addColumnDetails("signature", "signature", objectSchemaInfo);
            this.onlineStateSettingIndex = addColumnDetails("onlineStateSetting", "onlineStateSetting", objectSchemaInfo);
            this.onlineStateIndex = addColumnDetails("onlineState", "onlineState", objectSchemaInfo);
            this.noteIndex = addColumnDetails("note", "note", objectSchemaInfo);
            this.chatSettingFlagIndex = addColumnDetails("chatSettingFlag", "chatSettingFlag", objectSchemaInfo);
            this.joinStateIndex = addColumnDetails("joinState", "joinState", objectSchemaInfo);
            this.followFriendIndex = addColumnDetails("followFriend", "followFriend", objectSchemaInfo);
            this.giftFriendIndex = addColumnDetails("giftFriend", "giftFriend", objectSchemaInfo);
            this.sourceIndex = addColumnDetails("source", "source", objectSchemaInfo);
            // maxColumnIndexValue is taken from the schema object itself, not from a column name.
        }

        public FriendListColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The copy relies on copy(src, dst) copying every field; a field left out of copy(src, dst) would stay 0 in
            // the copy.
            copy(src, this);
        }

        /**
         * Returns a new FriendListColumnInfo carrying the same keys; mutable is handed unchanged
         * to the base constructor, and the field values arrive through copy(src, dst) called
         * inside that constructor.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new FriendListColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException when given a ColumnInfo of another class, so src
            // and dst must both be FriendListColumnInfo instances.
            final FriendListColumnInfo src = (FriendListColumnInfo) rawSrc;
            final FriendListColumnInfo dst = (FriendListColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.portraitTypeIndex = src.portraitTypeIndex;
            dst.portraitUrlIndex = src.portraitUrlIndex;
            dst.timeIndex = src.timeIndex;
            dst.uidIndex = src.uidIndex;
            dst.cuteidIndex = src.cuteidIndex;
            dst.nickIndex = src.nickIndex;
            dst.stateIndex = src.stateIndex;
            dst.signatureIndex = src.signatureIndex;
            dst.onlineStateSettingIndex = src.onlineStateSettingIndex;
            dst.onlineStateIndex = src.onlineStateIndex;
            dst.noteIndex = src.noteIndex;
            dst.chatSettingFlagIndex = src.chatSettingFlagIndex;
            dst.joinStateIndex = src.joinStateIndex;
            dst.followFriendIndex = src.followFriendIndex;
            dst.giftFriendIndex = src.giftFriendIndex;
            dst.sourceIndex = src.sourceIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * The schema is built once when the class loads, and getExpectedObjectSchemaInfo() always returns this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys used by every accessor of this instance; assigned only in
     * realm$injectObjectContext(), together with proxyState, and never replaced, because that
     * method returns early once proxyState is set.
     */
    private FriendListColumnInfo columnInfo;
    /**
     * Holds the Realm, the bound row, the accept-default flag and the exclude list; its
     * isUnderConstruction() state decides which branch each realmSet$ method takes.
     */
    private ProxyState<FriendList> proxyState;

    // proxyState is set by realm$injectObjectContext() while the superclass is being constructed.
    public FriendListRealmProxy() {
        // Every construction in this file happens between realmContext.set(...) and
        // realmContext.clear(), because realm$injectObjectContext() copies column info and proxy state from that context while
        // this object is being built.
        proxyState.setConstructionFinished();
    }

    // Creates a new managed row holding the values of the given object.
    public static FriendList copy(Realm realm, FriendListColumnInfo columnInfo, FriendList object, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> importFlags) {
        // A source object already copied during this call returns the proxy made for it, so an
        // object reached twice ends up as one row, not two.
        RealmObjectProxy realmObjectProxy = map.get(object);
        if (realmObjectProxy != null) {
            return (FriendList) realmObjectProxy;
        }
        // The table is looked up by class; the OsObjectBuilder below needs it to create the row.
        Table table = realm.getTable(FriendList.class);
        // Every column of createExpectedObjectSchemaInfo() is collected here, id first. A column added to the schema also needs
        // a line here, in update(), in createDetachedCopy(), in insert(), insertOrUpdate() and their Iterator forms and in both JSON readers.
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.addString(columnInfo.idIndex, object.realmGet$id());
        builder.addInteger(columnInfo.portraitTypeIndex, object.realmGet$portraitType());
        builder.addString(columnInfo.portraitUrlIndex, object.realmGet$portraitUrl());
        builder.addString(columnInfo.timeIndex, object.realmGet$time());
        builder.addString(columnInfo.uidIndex, object.realmGet$uid());
        builder.addString(columnInfo.cuteidIndex, object.realmGet$cuteid());
        builder.addString(columnInfo.nickIndex, object.realmGet$nick());
        builder.addInteger(columnInfo.stateIndex, object.realmGet$state());
        builder.addString(columnInfo.signatureIndex, object.realmGet$signature());
        builder.addInteger(columnInfo.onlineStateSettingIndex, object.realmGet$onlineStateSetting());
        builder.addInteger(columnInfo.onlineStateIndex, object.realmGet$onlineState());
        builder.addString(columnInfo.noteIndex, object.realmGet$note());
        builder.addInteger(columnInfo.chatSettingFlagIndex, object.realmGet$chatSettingFlag());
        builder.addInteger(columnInfo.joinStateIndex, object.realmGet$joinState());
        builder.addInteger(columnInfo.followFriendIndex, object.realmGet$followFriend());
        builder.addInteger(columnInfo.giftFriendIndex, object.realmGet$giftFriend());
        builder.addString(columnInfo.sourceIndex, object.realmGet$source());
        // The row returned by builder.createNewObject() is bound to a new proxy through newProxyInstance().
        Row row = builder.createNewObject();
        // The proxy is bound to the row just created, so its getters read exactly what the builder
        // collected above.
        FriendListRealmProxy obj = newProxyInstance(realm, row);
        // The mapping is recorded after the row exists, so a later lookup in the same copy finds
        // this proxy through the check at the top.
        map.put(object, obj);
        return obj;
    }

    // Copies the object into the Realm, updating the row with the same id when update is set and such a row exists.
    public static FriendList copyOrUpdate(Realm realm, FriendListColumnInfo columnInfo, FriendList object, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> importFlags) {
        FriendListRealmProxy obj;
        boolean isExisting;
        // Set to true only after a proxy for the found row has been built and mapped.
        boolean objectWitthPrimaryKey = false;
        // Only a proxy can already belong to a Realm; an unmanaged FriendList skips these checks
        // and goes straight to the map lookup.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy whose realm is null is handled like an unmanaged object and gets copied.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm2 = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // When the threadId fields of the two instances differ, the copy is refused with
                // IllegalArgumentException before any row is touched.
                if (realm2.threadId != realm.threadId) {
                    // Raised for any proxy whose Realm has a different threadId, even when both
                    // instances point at the same file.
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (realm2.getPath().equals(realm.getPath())) {
                    // Reached when the thread ids match and both paths are equal: the object
                    // already lives in this Realm, so it is returned as it is and nothing is
                    // written, whatever update says. A proxy from another file on the same thread
                    // falls through and is copied.
                    return object;
                }
            }
        }
        // The context is fetched before the branch but used only when a row with the same id turns
        // up below.
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // A source object handled earlier in this call returns its existing proxy, as in copy().
        RealmObjectProxy obj1 = map.get(object);
        if (obj1 != null) {
            return (FriendList) obj1;
        }
        obj = null;
        // With update false the lookup is skipped entirely and copy() builds a new row.
        isExisting = update;
        if (isExisting) {
            // Column keys here come from the columnInfo passed by the caller, whereas the JSON
            // path reads them from the Realm's schema.
            Table table = realm.getTable(FriendList.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The lookup uses the source object's id as it is now; for a null id the first row
            // whose id is null counts as the match.
            String value = object.realmGet$id();
            // A null id is matched with table.findFirstNull and a non-null one with table.findFirstString. Both give -1 when
            // no row matches, and then isExisting falls back to false so that copy() inserts a new
            // row.
            long rowIndex = value == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            // Example: update true and id "a" with no row holding "a": rowIndex is -1, obj stays
            // null, objectWitthPrimaryKey stays false, and copy() runs.
            if (rowIndex != -1) {
                try {
                    // The context must be set before new FriendListRealmProxy() so that the proxy binds to the
                    // found row. The finally block clears it even if construction throws.
                    realmContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    obj = new FriendListRealmProxy();
                    // Mapping before update() runs means another reference to the same source
                    // object, met later in this call, resolves to this proxy without a second
                    // lookup.
                    map.put(object, obj);
                    objectWitthPrimaryKey = true;
                } finally {
                    realmContext.clear();
                }
            }
            // Only a lookup that found a row keeps the update path; update being true is not enough on
            // its own.
            isExisting = objectWitthPrimaryKey;
        }
            // update() overwrites the found row field by field; copy() builds a new row. On the update
            // path the map already holds obj.
            return isExisting ? update(realm, columnInfo, obj, object, map, importFlags) : copy(realm, columnInfo, object, update, map, importFlags);
    }

    /**
     * Builds new column keys from the given schema on every call; nothing is cached in this class.
     */
    public static FriendListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FriendListColumnInfo(schemaInfo);
    }

    // Returns an unmanaged copy of the object, or null when currentDepth exceeds maxDepth.
    public static FriendList createDetachedCopy(FriendList realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        RealmObjectProxy.CacheData<RealmModel> cacheData;
        FriendList unmanagedObject;
        // A null input or a depth beyond maxDepth yields null. Example: with maxDepth 0, the
        // object passed at depth 0 is copied, while any call made with currentDepth 1 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        cacheData = cache.get(realmObject);

        // On a first visit the unmanaged object is cached with its depth before its fields are
        // filled, so later calls for the same managed object find it.
        if (cacheData == null) {
            unmanagedObject = new FriendList();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is reused without refilling.
            // Example: cached with minDepth 2, a call at depth 3 returns it unchanged, while a
            // call at depth 1 refills it below and lowers minDepth to 1.
            if (currentDepth >= cacheData.minDepth) {
                return (FriendList) cacheData.object;
            }

            unmanagedObject = (FriendList) cacheData.object;
            cacheData.minDepth = currentDepth;
        }

        // Every field is a String or an int, so values are assigned directly and nothing here
        // recurses or raises currentDepth.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$portraitType(realmObject.realmGet$portraitType());
        unmanagedObject.realmSet$portraitUrl(realmObject.realmGet$portraitUrl());
        unmanagedObject.realmSet$time(realmObject.realmGet$time());
        unmanagedObject.realmSet$uid(realmObject.realmGet$uid());
        unmanagedObject.realmSet$cuteid(realmObject.realmGet$cuteid());
        unmanagedObject.realmSet$nick(realmObject.realmGet$nick());
        unmanagedObject.realmSet$state(realmObject.realmGet$state());
        unmanagedObject.realmSet$signature(realmObject.realmGet$signature());
        unmanagedObject.realmSet$onlineStateSetting(realmObject.realmGet$onlineStateSetting());
        unmanagedObject.realmSet$onlineState(realmObject.realmGet$onlineState());
        unmanagedObject.realmSet$note(realmObject.realmGet$note());
        unmanagedObject.realmSet$chatSettingFlag(realmObject.realmGet$chatSettingFlag());
        unmanagedObject.realmSet$joinState(realmObject.realmGet$joinState());
        unmanagedObject.realmSet$followFriend(realmObject.realmGet$followFriend());
        unmanagedObject.realmSet$giftFriend(realmObject.realmGet$giftFriend());
        unmanagedObject.realmSet$source(realmObject.realmGet$source());
        // Returns the same unmanaged object the cache holds, so callers sharing one cache share
        // this instance.
        return unmanagedObject;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 17 must equal the number of columns added below and the count passed to super(17) in
        // FriendListColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FriendList", false, 17, 0);
        // The booleans after the type mark primary key, indexed and required: id is the primary
        // key, indexed and nullable, which is why every lookup in this class handles a null id
        // with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // Int columns are required, matching the JSON readers that throw on a null int and the
        // insert paths that always write every int.
        builder.addPersistedProperty("", "portraitType", RealmFieldType.INTEGER, false, false, true);
        // String columns are neither keyed nor required, so null is a valid value and the setters
        // clear them with setNull.
        builder.addPersistedProperty("", "portraitUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cuteid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nick", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "state", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "signature", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "onlineStateSetting", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "onlineState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "note", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "chatSettingFlag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "joinState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "followFriend", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "giftFriend", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "source", RealmFieldType.STRING, false, false, false);
        // build() yields the schema that getExpectedObjectSchemaInfo() hands out.
        return builder.build();
    }


    // Creates or updates a managed object from a JSONObject.
    public static FriendList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when a new row is created from JSON.
        final List<String> excludeFields = Collections.emptyList();
        FriendListRealmProxy obj = null;
        // With update false the id lookup is skipped and a new row is always requested below.
        if (update) {
            Table table = realm.getTable(FriendList.class);
            // The column keys here come from the Realm's own schema, not from a
            // FriendListColumnInfo passed in by the caller.
            long pkColumnIndex = ((FriendListColumnInfo) realm.getSchema().getColumnInfo(FriendList.class)).idIndex;
            long rowIndex;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so on
            // this path a JSON object without "id" looks up the row whose id is null.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            } else {
                rowIndex = table.findFirstNull(pkColumnIndex);
            }
            // -1 means no such row; obj stays null and the creation branch below runs instead.
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
                try {
                    // This is the same sequence as in copyOrUpdate(): set the context, construct, and clear
                    // the context in finally.
                    realmContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FriendList.class), false, Collections.emptyList());
                    obj = new FriendListRealmProxy();
                } finally {
                    realmContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here json.has is checked before isNull,
        // so a missing "id" throws IllegalArgumentException instead of being read as null.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The new row gets its id at creation; it cannot be set afterwards, because
                    // realmSet$id throws once the proxy is no longer under construction.
                    obj = (FriendListRealmProxy) realm.createObjectInternal(FriendList.class, null, true, excludeFields);
                } else {
                    obj = (FriendListRealmProxy) realm.createObjectInternal(FriendList.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Every field below follows one rule: a missing key leaves the column untouched, an
        // explicit null clears a string column but throws for an int column, and any other value
        // goes through the proxy setter.
        if (json.has("portraitType")) {
            if (json.isNull("portraitType")) {
                // Fields handled earlier in this method have already been written to obj's row by
                // the time this throws.
                throw new IllegalArgumentException("Trying to set non-nullable field 'portraitType' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as an int; the method
                // declares that exception.
                obj.realmSet$portraitType(((int) json.getInt("portraitType")));
            }
        }
        if (json.has("portraitUrl")) {
            if (json.isNull("portraitUrl")) {
                obj.realmSet$portraitUrl(null);
            } else {
                // The setter writes straight to the row, because the proxy finished construction
                // before this method received it.
                obj.realmSet$portraitUrl(((String) json.getString("portraitUrl")));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                obj.realmSet$time(null);
            } else {
                obj.realmSet$time(((String) json.getString("time")));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                obj.realmSet$uid(null);
            } else {
                obj.realmSet$uid(((String) json.getString("uid")));
            }
        }
        if (json.has("cuteid")) {
            if (json.isNull("cuteid")) {
                obj.realmSet$cuteid(null);
            } else {
                obj.realmSet$cuteid(((String) json.getString("cuteid")));
            }
        }
        if (json.has("nick")) {
            if (json.isNull("nick")) {
                obj.realmSet$nick(null);
            } else {
                obj.realmSet$nick(((String) json.getString("nick")));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'state' to null.");
            } else {
                obj.realmSet$state(((int) json.getInt("state")));
            }
        }
        if (json.has("signature")) {
            if (json.isNull("signature")) {
                obj.realmSet$signature(null);
            } else {
                obj.realmSet$signature(((String) json.getString("signature")));
            }
        }
        if (json.has("onlineStateSetting")) {
            if (json.isNull("onlineStateSetting")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'onlineStateSetting' to null.");
            } else {
                obj.realmSet$onlineStateSetting(((int) json.getInt("onlineStateSetting")));
            }
        }
        if (json.has("onlineState")) {
            if (json.isNull("onlineState")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'onlineState' to null.");
            } else {
                obj.realmSet$onlineState(((int) json.getInt("onlineState")));
            }
        }
        if (json.has("note")) {
            if (json.isNull("note")) {
                obj.realmSet$note(null);
            } else {
                obj.realmSet$note(((String) json.getString("note")));
            }
        }
        if (json.has("chatSettingFlag")) {
            if (json.isNull("chatSettingFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'chatSettingFlag' to null.");
            } else {
                obj.realmSet$chatSettingFlag(((int) json.getInt("chatSettingFlag")));
            }
        }
        if (json.has("joinState")) {
            if (json.isNull("joinState")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'joinState' to null.");
            } else {
                obj.realmSet$joinState(((int) json.getInt("joinState")));
            }
        }
        if (json.has("followFriend")) {
            if (json.isNull("followFriend")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'followFriend' to null.");
            } else {
                obj.realmSet$followFriend(((int) json.getInt("followFriend")));
            }
        }
        if (json.has("giftFriend")) {
            if (json.isNull("giftFriend")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'giftFriend' to null.");
            } else {
                obj.realmSet$giftFriend(((int) json.getInt("giftFriend")));
            }
        }
        if (json.has("source")) {
            if (json.isNull("source")) {
                obj.realmSet$source(null);
            } else {
                obj.realmSet$source(((String) json.getString("source")));
            }
        }
        // Returns obj itself, the managed proxy for the found or newly created row, with every key
        // present in the JSON applied.
        return obj;
    }

    // Reads an object from a JSON stream and copies it into the Realm.
    @TargetApi(11)
    public static FriendList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Becomes true for any "id" key, whether its value is null or a string; only an absent key
        // is rejected, once the whole object has been read.
        boolean foundPrimaryKey = false;
        // Values are gathered in an unmanaged object and handed to realm.copyToRealm only after the whole
        // object has been read, so an exception while reading never reaches copyToRealm.
        final FriendList obj = new FriendList();

        // The reader must be at the start of an object; endObject() below leaves it just past that
        // object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may come in any order, and a repeated key overwrites the earlier value because
            // its branch simply calls the setter again.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(((String) reader.nextString()));
                }
                foundPrimaryKey = true;
            } else if (name.equals("portraitType")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, but the rest of the object
                    // stays unread in the reader.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'portraitType' to null.");
                }
                // nextInt throws NumberFormatException when the value cannot be read exactly as an
                // int, for example 1.5.
                obj.realmSet$portraitType(((int) reader.nextInt()));
            } else if (name.equals("portraitUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$portraitUrl(null);
                } else {
                    obj.realmSet$portraitUrl(((String) reader.nextString()));
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$time(null);
                } else {
                    obj.realmSet$time(((String) reader.nextString()));
                }
            } else if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$uid(null);
                } else {
                    obj.realmSet$uid(((String) reader.nextString()));
                }
            } else if (name.equals("cuteid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$cuteid(null);
                } else {
                    obj.realmSet$cuteid(((String) reader.nextString()));
                }
            } else if (name.equals("nick")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$nick(null);
                } else {
                    obj.realmSet$nick(((String) reader.nextString()));
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'state' to null.");
                } else {
                    obj.realmSet$state(((int) reader.nextInt()));
                }
            } else if (name.equals("signature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$signature(null);
                } else {
                    obj.realmSet$signature(((String) reader.nextString()));
                }
            } else if (name.equals("onlineStateSetting")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'onlineStateSetting' to null.");
                } else {
                    obj.realmSet$onlineStateSetting(((int) reader.nextInt()));
                }
            } else if (name.equals("onlineState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'onlineState' to null.");
                } else {
                    obj.realmSet$onlineState(((int) reader.nextInt()));
                }
            } else if (name.equals("note")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$note(null);
                } else {
                    obj.realmSet$note(((String) reader.nextString()));
                }
            } else if (name.equals("chatSettingFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'chatSettingFlag' to null.");
                } else {
                    obj.realmSet$chatSettingFlag(((int) reader.nextInt()));
                }
            } else if (name.equals("joinState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'joinState' to null.");
                } else {
                    obj.realmSet$joinState(((int) reader.nextInt()));
                }
            } else if (name.equals("followFriend")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'followFriend' to null.");
                } else {
                    obj.realmSet$followFriend(((int) reader.nextInt()));
                }
            } else if (name.equals("giftFriend")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftFriend' to null.");
                } else {
                    obj.realmSet$giftFriend(((int) reader.nextInt()));
                }
            } else if (name.equals("source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$source(null);
                } else {
                    obj.realmSet$source(((String) reader.nextString()));
                }
            } else {
                // An unknown name is skipped together with its whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject(), so a missing id surfaces only after the entire object
        // has been consumed.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // obj itself is never returned; the caller gets the managed object that copyToRealm
        // produces from it.
        return realm.copyToRealm(obj);

    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    // Inserts the object as a row (reusing the row with the same id) and returns its index; null fields are left untouched.
    public static long insert(Realm realm, FriendList object, Map<RealmModel, Long> map) {
        long row;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // An object already managed under the same getPath() is not written again; its current row
            // index is returned.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // The row's object key is returned as the index, and map is not updated in this
                // case.
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FriendList.class);
        // The native pointer is read once and passed to every native setter below.
        long tableNativePtr = table.getNativePtr();
        FriendListColumnInfo columnInfo = (FriendListColumnInfo) realm.getSchema().getColumnInfo(FriendList.class);
        long pkColumnIndex = columnInfo.idIndex;
        String value = object.realmGet$id();
        // The lookup mirrors copyOrUpdate(): a null id matches the first row whose id is null.
        if (value == null) {
            // A null id matches the first row whose id column is null.
            row = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            row = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // No row holds this id, so a new row is created with the id already set.
        if (row == -1) {
            // The id is passed as it is, null included; a later object with a null id then finds
            // this row and reaches the duplicate check.
            row = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        } else {
            // A row with this id already exists, and insert() throws the duplicate key exception
            // instead of writing over that row.
            Table.throwDuplicatePrimaryKeyException(value);
        }
        long rowIndex = row;
        // The object is recorded against its row before any column is written.
        map.put(object, rowIndex);
        // Int columns are always written, since they cannot hold null.
        Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, (long) object.realmGet$portraitType(), false);
        String realmGet$portraitUrl = object.realmGet$portraitUrl();
        // A null string is skipped rather than cleared, so the column of the new row keeps
        // whatever it held right after createRowWithPrimaryKey.
        if (realmGet$portraitUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
        }
        String realmGet$time = object.realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        }
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$cuteid = object.realmGet$cuteid();
        if (realmGet$cuteid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
        }
        String realmGet$nick = object.realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, (long) object.realmGet$state(), false);
        String realmGet$signature = object.realmGet$signature();
        if (realmGet$signature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateSettingIndex, rowIndex, (long) object.realmGet$onlineStateSetting(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateIndex, rowIndex, (long) object.realmGet$onlineState(), false);
        String realmGet$note = object.realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, (long) object.realmGet$chatSettingFlag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.joinStateIndex, rowIndex, (long) object.realmGet$joinState(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.followFriendIndex, rowIndex, (long) object.realmGet$followFriend(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftFriendIndex, rowIndex, (long) object.realmGet$giftFriend(), false);
        String realmGet$source = object.realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
        }
        // Returns the row index, the same value now stored in map for object.
        return rowIndex;
    }

    // Same as insert() for every object of the iterator not yet in the map.
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long tableNativePtr;
        String realmGet$id;
        // Table, native pointer and column keys are resolved once for the whole iterator instead
        // of once per element.
        Table table = realm.getTable(FriendList.class);
        tableNativePtr = table.getNativePtr();
        FriendListColumnInfo columnInfo = (FriendListColumnInfo) realm.getSchema().getColumnInfo(FriendList.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (it.hasNext()) {
            long rowIndex;
            long rowIndex2;
            // Every element must be a FriendList; any other RealmModel throws ClassCastException
            // here.
            FriendRow friendRow = (FriendList) it.next();
            // Elements already in map, from earlier in this batch or from the caller, are skipped,
            // so an object that appears twice is written once.
            if (!map.containsKey(friendRow)) {
                if (friendRow instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) friendRow;
                    // An object already managed under the same getPath() only has its index recorded;
                    // nothing is written for it.
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        ((Map) map).put(friendRow, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                        continue;
                    }
                }
                // From here each element goes through the same lookup, create and write steps as
                // the single-object insert().
                realmGet$id = friendRow.realmGet$id();
                if (realmGet$id == null) {
                    rowIndex2 = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex2 = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$id);
                }
                if (rowIndex2 == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
                } else {
                    // As in insert(), an existing id throws; rows already written for earlier
                    // elements of this iterator remain written.
                    Table.throwDuplicatePrimaryKeyException(realmGet$id);
                    rowIndex = rowIndex2;
                }
                ((Map) map).put(friendRow, Long.valueOf(rowIndex));
                // The element was mapped to its row just before this first column write, as in
                // insert().
                Table.nativeSetLong(tableNativePtr, (long) columnInfo.portraitTypeIndex, rowIndex, (long) ((FriendRow) friendRow).realmGet$portraitType(), false);
                String realmGet$portraitUrl = friendRow.realmGet$portraitUrl();
                // Null strings are skipped, leaving the column of the new row as it was created.
                if (realmGet$portraitUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
                }
                String realmGet$time = friendRow.realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
                }
                String realmGet$uid = friendRow.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                }
                String realmGet$cuteid = friendRow.realmGet$cuteid();
                if (realmGet$cuteid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
                }
                String realmGet$nick = friendRow.realmGet$nick();
                if (realmGet$nick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, (long) friendRow.realmGet$state(), false);
                String realmGet$signature = friendRow.realmGet$signature();
                if (realmGet$signature != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateSettingIndex, rowIndex, (long) friendRow.realmGet$onlineStateSetting(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateIndex, rowIndex, (long) friendRow.realmGet$onlineState(), false);
                String realmGet$note = friendRow.realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, (long) friendRow.realmGet$chatSettingFlag(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.joinStateIndex, rowIndex, (long) friendRow.realmGet$joinState(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.followFriendIndex, rowIndex, (long) friendRow.realmGet$followFriend(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.giftFriendIndex, rowIndex, (long) friendRow.realmGet$giftFriend(), false);
                String realmGet$source = friendRow.realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
                }
            }
        }
    }

    // Inserts or updates the object's row and returns its index; null fields are written as null.
    public static long insertOrUpdate(Realm realm, FriendList object, Map<RealmModel, Long> map) {
        long rowIndex;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FriendList.class);
        long tableNativePtr = table.getNativePtr();
        FriendListColumnInfo columnInfo = (FriendListColumnInfo) realm.getSchema().getColumnInfo(FriendList.class);
        long pkColumnIndex = columnInfo.idIndex;
        String value = object.realmGet$id();
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // Unlike insert(), a found row is reused and overwritten; only an id with no row gets a
        // new one.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        }
        // Mapped before any column is written, as in insert().
        map.put(object, Long.valueOf(rowIndex));
        // Each int column is written whether or not the row was just created.
        Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, (long) object.realmGet$portraitType(), false);
        String realmGet$portraitUrl = object.realmGet$portraitUrl();
        if (realmGet$portraitUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
        } else {
            // Here a null string is written as null, so after insertOrUpdate() every column matches the object.
            // In insert() a null string leaves the old value instead.
            Table.nativeSetNull(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, false);
        }
        String realmGet$time = object.realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
        }
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$cuteid = object.realmGet$cuteid();
        if (realmGet$cuteid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cuteidIndex, rowIndex, false);
        }
        String realmGet$nick = object.realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, (long) object.realmGet$state(), false);
        String realmGet$signature = object.realmGet$signature();
        if (realmGet$signature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateSettingIndex, rowIndex, (long) object.realmGet$onlineStateSetting(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateIndex, rowIndex, (long) object.realmGet$onlineState(), false);
        String realmGet$note = object.realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, (long) object.realmGet$chatSettingFlag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.joinStateIndex, rowIndex, (long) object.realmGet$joinState(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.followFriendIndex, rowIndex, (long) object.realmGet$followFriend(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftFriendIndex, rowIndex, (long) object.realmGet$giftFriend(), false);
        String realmGet$source = object.realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
        }
        // Returns the index of the found or created row, the same value now stored in map.
        return rowIndex;
    }

    // Same as insertOrUpdate() for every object of the iterator not yet in the map.
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long foundRowIndex;
        String realmGet$id;
        Table table = realm.getTable(FriendList.class);
        long tableNativePtr = table.getNativePtr();
        FriendListColumnInfo columnInfo = (FriendListColumnInfo) realm.getSchema().getColumnInfo(FriendList.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (it.hasNext()) {
            // Every element must be a FriendList; any other RealmModel throws ClassCastException
            // here.
            FriendRow friendRow = (FriendList) it.next();
            if (!map.containsKey(friendRow)) {
                if (friendRow instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) friendRow;
                    // An object already managed under this Realm's path only has its row key
                    // recorded; none of its columns are rewritten.
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        ((Map) map).put(friendRow, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                        continue;
                    }
                }
                long rowIndex2;
                realmGet$id = friendRow.realmGet$id();
                if (realmGet$id == null) {
                    foundRowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    foundRowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$id);
                }
                // No row has this id, so one is created; otherwise the found row is reused and
                // overwritten below, unlike the iterator form of insert().
                if (foundRowIndex == -1) {
                    rowIndex2 = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
                } else {
                    rowIndex2 = foundRowIndex;
                }
                ((Map) map).put(friendRow, Long.valueOf(rowIndex2));
                // Every column is written from here on, strings included, so the row ends up
                // matching the element field for field.
                Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex2, (long) friendRow.realmGet$portraitType(), false);
                String realmGet$portraitUrl = friendRow.realmGet$portraitUrl();
                if (realmGet$portraitUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex2, realmGet$portraitUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex2, false);
                }
                String realmGet$time = friendRow.realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex2, realmGet$time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex2, false);
                }
                String realmGet$uid = friendRow.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex2, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex2, false);
                }
                String realmGet$cuteid = friendRow.realmGet$cuteid();
                if (realmGet$cuteid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex2, realmGet$cuteid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cuteidIndex, rowIndex2, false);
                }
                String realmGet$nick = friendRow.realmGet$nick();
                if (realmGet$nick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex2, realmGet$nick, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex2, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex2, (long) friendRow.realmGet$state(), false);
                String realmGet$signature = friendRow.realmGet$signature();
                if (realmGet$signature != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex2, realmGet$signature, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.signatureIndex, rowIndex2, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateSettingIndex, rowIndex2, (long) friendRow.realmGet$onlineStateSetting(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.onlineStateIndex, rowIndex2, (long) friendRow.realmGet$onlineState(), false);
                String realmGet$note = friendRow.realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex2, realmGet$note, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex2, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex2, (long) friendRow.realmGet$chatSettingFlag(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.joinStateIndex, rowIndex2, (long) friendRow.realmGet$joinState(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.followFriendIndex, rowIndex2, (long) friendRow.realmGet$followFriend(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.giftFriendIndex, rowIndex2, (long) friendRow.realmGet$giftFriend(), false);
                String realmGet$source = friendRow.realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex2, realmGet$source, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex2, false);
                }
            }
        }
    }

    // Creates a proxy bound to the given row.
    private static FriendListRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context comes from BaseRealm.objectContext and is loaded with the row before
        // construction.
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // The context carries the row, so the new proxy binds to it in realm$injectObjectContext() during construction.
        realmContext.set(realm, row, realm.getSchema().getColumnInfo(FriendList.class), false, Collections.emptyList());
        FriendListRealmProxy obj = new FriendListRealmProxy();
        // Cleared after construction so that a later proxy built from the same context does not
        // pick up this row.
        realmContext.clear();
        return obj;
    }

    // Writes all fields of item into the existing row and returns that row's object.
    public static FriendList update(Realm realm, FriendListColumnInfo columnInfo, FriendList row, FriendList item, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> importFlags) {
        // The builder targets the table of the row found by copyOrUpdate(); every column, the
        // unchanged id included, is collected from item.
        Table table = realm.getTable(FriendList.class);
        // The id collected here is the one copyOrUpdate() used to find row, so the update leaves the row's id
        // as it was.
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.addString(columnInfo.idIndex, item.realmGet$id());
        builder.addInteger(columnInfo.portraitTypeIndex, item.realmGet$portraitType());
        builder.addString(columnInfo.portraitUrlIndex, item.realmGet$portraitUrl());
        builder.addString(columnInfo.timeIndex, item.realmGet$time());
        builder.addString(columnInfo.uidIndex, item.realmGet$uid());
        builder.addString(columnInfo.cuteidIndex, item.realmGet$cuteid());
        builder.addString(columnInfo.nickIndex, item.realmGet$nick());
        builder.addInteger(columnInfo.stateIndex, item.realmGet$state());
        builder.addString(columnInfo.signatureIndex, item.realmGet$signature());
        builder.addInteger(columnInfo.onlineStateSettingIndex, item.realmGet$onlineStateSetting());
        builder.addInteger(columnInfo.onlineStateIndex, item.realmGet$onlineState());
        builder.addString(columnInfo.noteIndex, item.realmGet$note());
        builder.addInteger(columnInfo.chatSettingFlagIndex, item.realmGet$chatSettingFlag());
        builder.addInteger(columnInfo.joinStateIndex, item.realmGet$joinState());
        builder.addInteger(columnInfo.followFriendIndex, item.realmGet$followFriend());
        builder.addInteger(columnInfo.giftFriendIndex, item.realmGet$giftFriend());
        builder.addString(columnInfo.sourceIndex, item.realmGet$source());
        // row is returned as given; the map is not touched here because copyOrUpdate() has already put obj in
        // it.
        builder.updateExistingTopLevelObject();
        // The proxy passed in as row is returned; after the builder call it reads the values just
        // taken from item.
        return row;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    // Takes column info and proxy state from the current object context, once.
    @Override
    public void realm$injectObjectContext() {
        // Returns at once when already injected, so a second call keeps the first row and column
        // keys.
        if (proxyState != null) {
            return;
        }

        // Reads the context that the caller loaded just before constructing this proxy.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // columnInfo and proxyState are filled from one context object in one call, so the column keys and the proxy
        // state come from the same read.
        columnInfo = (FriendListColumnInfo) context.getColumnInfo();
        // The ProxyState is tied to this proxy and then filled with the Realm, row, accept-default
        // flag and exclude list taken from the context.
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag is what every realmSet$ method consults while isUnderConstruction() is true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() test means a proxy never equals a plain FriendList, even one holding the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;

        // Both proxies are expected to be managed, since getRealm$realm() is dereferenced here
        // without a null check.
        String realmName = realmGet$proxyState().getRealm$realm().getPath();
        String otherRealmName = ((FriendListRealmProxy) o).realmGet$proxyState().getRealm$realm().getPath();
        // Two proxies are equal when getPath(), the table name and the row index all match, even if they
        // are different instances.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = realmGet$proxyState().getRow$realm().getTable().getName();
        String otherTableName = ((FriendListRealmProxy) o).realmGet$proxyState().getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared last, only after the path and table name match.
        return realmGet$proxyState().getRow$realm().getObjectKey() == ((FriendListRealmProxy) o).realmGet$proxyState().getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = realmGet$proxyState().getRealm$realm().getPath();
        String tableName = realmGet$proxyState().getRow$realm().getTable().getName();
        long index = realmGet$proxyState().getRow$realm().getObjectKey();

        // Hashes the same three values that equals() compares, so equal proxies get equal hashes.
        // The key folds its high half into its low half: key 0x100000001 gives 0x100000001 ^ 0x1 =
        // 0x100000000, which casts to int 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override
    public int realmGet$chatSettingFlag() {
        // Each getter checks the Realm before reading by column key. Int columns are read as long
        // and narrowed to the low 32 bits, so a stored 4294967303 would read as 7; values written
        // by these setters always fit an int.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.chatSettingFlagIndex);
    }

    @Override
    public String realmGet$cuteid() {
        proxyState.getRealm$realm().checkIfValid();
        // String getters return the stored string, or null for a cleared column.
        return proxyState.getRow$realm().getString(columnInfo.cuteidIndex);
    }

    @Override
    public int realmGet$followFriend() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.followFriendIndex);
    }

    @Override
    public int realmGet$giftFriend() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftFriendIndex);
    }

    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the primary key column; no setter path in this class changes it after
        // construction.
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public int realmGet$joinState() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.joinStateIndex);
    }

    @Override
    public String realmGet$nick() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nickIndex);
    }

    @Override
    public String realmGet$note() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.noteIndex);
    }

    @Override
    public int realmGet$onlineState() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.onlineStateIndex);
    }

    @Override
    public int realmGet$onlineStateSetting() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.onlineStateSettingIndex);
    }

    @Override
    public int realmGet$portraitType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.portraitTypeIndex);
    }

    @Override
    public String realmGet$portraitUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.portraitUrlIndex);
    }

    @Override
    public String realmGet$signature() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.signatureIndex);
    }

    @Override
    public String realmGet$source() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sourceIndex);
    }

    @Override
    public int realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.stateIndex);
    }

    @Override
    public String realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timeIndex);
    }

    @Override
    public String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$chatSettingFlag(int value) {
        // There are two paths. When proxyState.isUnderConstruction() is false, the value is written through the row at once.
        // When proxyState.isUnderConstruction() is true, it is written through the table only if proxyState.getAcceptDefaultValue$realm() holds, and otherwise
        // the call has no effect.
        if (!proxyState.isUnderConstruction()) {
            // The normal path checks the Realm before writing; the construction path below writes
            // without that check.
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.chatSettingFlagIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            // During construction the write goes through the table by object key, passing true as
            // the last argument, unlike the plain row setter above.
            row.getTable().setLong(columnInfo.chatSettingFlagIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$cuteid(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // null clears the column through setNull; string columns accept null according to createExpectedObjectSchemaInfo().
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cuteidIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.cuteidIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // During construction a null string goes to table.setNull, with true as the last
                // argument, mirroring the row branch above.
                row.getTable().setNull(columnInfo.cuteidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cuteidIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public void realmSet$followFriend(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // The int is widened to long, which keeps its value exactly, so realmGet$followFriend
            // returns it unchanged.
            proxyState.getRow$realm().setLong(columnInfo.followFriendIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.followFriendIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$giftFriend(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.giftFriendIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.giftFriendIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$id(String value) {
        // The id is never written through this setter. With proxyState.isUnderConstruction() false the call throws; otherwise
        // it returns without effect. A different id needs a new row, made through copy() or createOrUpdateUsingJsonObject().
        if (!proxyState.isUnderConstruction()) {
            // checkIfValid runs before the throw, so an invalid Realm fails there before the
            // RealmException is reached.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$joinState(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.joinStateIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.joinStateIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$nick(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // Same null handling as the other string setters: null calls setNull and any other
                // value setString, on the row or, during construction, on the table.
                proxyState.getRow$realm().setNull(columnInfo.nickIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nickIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nickIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nickIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public void realmSet$note(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.noteIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.noteIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noteIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.noteIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public void realmSet$onlineState(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.onlineStateIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.onlineStateIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$onlineStateSetting(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.onlineStateSettingIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.onlineStateSettingIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$portraitType(int value) {
        // createUsingJsonStream calls this setter on a plain FriendList created with new
        // FriendList(), not on a proxy, so that reader never reaches this code.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.portraitTypeIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.portraitTypeIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$portraitUrl(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.portraitUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.portraitUrlIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.portraitUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.portraitUrlIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public void realmSet$signature(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.signatureIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.signatureIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signatureIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.signatureIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public void realmSet$source(String value) {
        // createDetachedCopy reads through these proxy getters but writes through an unmanaged
        // FriendList, so detaching never calls this setter.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sourceIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.sourceIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sourceIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public void realmSet$state(int value) {
        // createOrUpdateUsingJsonObject calls this after the proxy has finished construction, so
        // its values take the row branch.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.stateIndex, (long) value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.stateIndex, row.getObjectKey(), (long) value, true);
        }
    }

    @Override
    public void realmSet$time(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.timeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.timeIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timeIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public void realmSet$uid(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.uidIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
            }
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.uidIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String toString() {
        // RealmObject.isValid is false for a deleted row or a closed Realm; such an object is
        // described without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like FriendList = proxy[{id:x},{portraitType:0},...], where a null string
        // prints as null. Each string getter is called twice, and each call checks the Realm
        // again.
        StringBuilder stringBuilder = new StringBuilder("FriendList = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{portraitType:");
        stringBuilder.append(realmGet$portraitType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{portraitUrl:");
        stringBuilder.append(realmGet$portraitUrl() != null ? realmGet$portraitUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cuteid:");
        stringBuilder.append(realmGet$cuteid() != null ? realmGet$cuteid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nick:");
        stringBuilder.append(realmGet$nick() != null ? realmGet$nick() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signature:");
        stringBuilder.append(realmGet$signature() != null ? realmGet$signature() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onlineStateSetting:");
        stringBuilder.append(realmGet$onlineStateSetting());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onlineState:");
        stringBuilder.append(realmGet$onlineState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{note:");
        stringBuilder.append(realmGet$note() != null ? realmGet$note() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatSettingFlag:");
        stringBuilder.append(realmGet$chatSettingFlag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{joinState:");
        stringBuilder.append(realmGet$joinState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{followFriend:");
        stringBuilder.append(realmGet$followFriend());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{giftFriend:");
        stringBuilder.append(realmGet$giftFriend());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(realmGet$source() != null ? realmGet$source() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static String getSimpleClassName() {
        // This must match the table name used in FriendListColumnInfo, in createExpectedObjectSchemaInfo() and in ClassNameHolder; the strings are separate
        // literals.
        return "FriendList";
    }

    /**
     * Holds the same literal as getSimpleClassName(), but as a compile-time constant.
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "FriendList";
    }
}
