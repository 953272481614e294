/*
 * Binds AnchorSubscribeSetting to a Realm table row with three columns: a nullable string primary
 * key id, a required int subscribeState and a nullable string anchorSubIds. A proxy instance reads
 * and writes its row through column indexes held in AnchorSubscribeSettingColumnInfo. It takes its
 * realm, row and column info from BaseRealm.objectContext, which callers set just before new and
 * clear right after. Static helpers move plain objects into a realm. copyOrUpdate chooses between
 * copy and update by a primary-key lookup, the JSON methods find or create a row and then set
 * fields, and insert/insertOrUpdate write straight through native table calls. Each Map argument
 * records source objects already handled, so an object met twice in one call resolves to the same
 * result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.AnchorSubscribeSetting;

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

import app.realm2.SubscriptionRow;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.Row;

public class AnchorSubscribeSettingRealmProxy extends AnchorSubscribeSetting implements RealmObjectProxy, SubscriptionRow {
    /**
     * Built once when the class loads; getExpectedObjectSchema hands out this same instance every
     * time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchema = createExpectedObjectSchema();
    /**
     * Filled in realm$injectObjectContext together with proxyState; every getter and setter finds
     * its column through these indexes.
     */
    private AnchorSubscribeSettingColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this object; it stays null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<AnchorSubscribeSetting> proxyState;

    public static final class Names {
        /**
         * Same string as getTableName() and the class name given to the schema builder, so all
         * three must be changed together.
         */
        public static final String CLASS_NAME = "AnchorSubscribeSetting";
    }

    /**
     * Resolved column indexes for the three fields. Both the copy constructor and copy() must carry
     * every index field, so a new column needs both updated.
     */
    public static final class AnchorSubscribeSettingColumnInfo extends ColumnInfo {
        public long anchorSubIdsIndex;
        public long idIndex;
        /**
         * The schema constructor does not set this; copy carries it over from the source info
         * along with the three column indexes.
         */
        public long maxColumnIndexValue;
        public long subscribeStateIndex;

        public AnchorSubscribeSettingColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The 3 passed to ColumnInfo matches the three addColumnDetails calls that follow.
            super(3);
            OsObjectSchemaInfo schemaInfo = osSchemaInfo.getObjectSchemaInfo("AnchorSubscribeSetting");
            // addColumnDetails looks up each column in the schema info and returns its index; here
            // the Java field name and the stored column name are the same string.
            this.idIndex = addColumnDetails("id", "id", schemaInfo);
            this.subscribeStateIndex = addColumnDetails("subscribeState", "subscribeState", schemaInfo);
            this.anchorSubIdsIndex = addColumnDetails("anchorSubIds", "anchorSubIds", schemaInfo);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Delegates to the copy constructor, which copies the base-class state first and then
            // these index fields.
            return new AnchorSubscribeSettingColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo = (AnchorSubscribeSettingColumnInfo) columnInfo;
            AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo2 = (AnchorSubscribeSettingColumnInfo) columnInfo2;
            anchorSubscribeSettingColumnInfo2.idIndex = anchorSubscribeSettingColumnInfo.idIndex;
            anchorSubscribeSettingColumnInfo2.subscribeStateIndex = anchorSubscribeSettingColumnInfo.subscribeStateIndex;
            anchorSubscribeSettingColumnInfo2.anchorSubIdsIndex = anchorSubscribeSettingColumnInfo.anchorSubIdsIndex;
            anchorSubscribeSettingColumnInfo2.maxColumnIndexValue = anchorSubscribeSettingColumnInfo.maxColumnIndexValue;
        }

        public AnchorSubscribeSettingColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            super(columnInfo, mutable);
            // Runs after super, so the index fields of this object end up equal to the source's.
            copy(columnInfo, this);
        }
    }

    /**
     * proxyState is assigned only in realm$injectObjectContext(), so realm$injectObjectContext() must already have run from BaseRealm.objectContext's context
     * when this line executes, or it throws NullPointerException.
     */
    public AnchorSubscribeSettingRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs once. A later call keeps the first state instead of rebinding to whatever context
        // BaseRealm.objectContext now holds.
        if (this.proxyState != null) {
            return;
        }
        // The caller must have filled this context beforehand; newInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject each do so right before calling the constructor.
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        this.columnInfo = (AnchorSubscribeSettingColumnInfo) realmObjectContext.getColumnInfo();
        // proxyState is assigned to the field before its setters run, and the constructor calls
        // setConstructionFinished on it once this method returns.
        ProxyState<AnchorSubscribeSetting> proxyState = new ProxyState<>(this);
        this.proxyState = proxyState;
        proxyState.setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    @Override
    public String realmGet$anchorSubIds() {
        // checkIfValid runs before each read, so reading through a realm that fails that check
        // throws before the row is touched.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.anchorSubIdsIndex);
    }

    @Override
    public String realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.idIndex);
    }

    @Override
    public int realmGet$subscribeState() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and the cast narrows it to int, so a stored 4294967297 would
        // read back as 1.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.subscribeStateIndex);
    }

    @Override
    public void realmSet$anchorSubIds(String value) {
        // There are two paths. When isUnderConstruction() is true, the write goes through the table and is dropped
        // unless getAcceptDefaultValue$realm() is true; otherwise it goes straight to the row. Null is stored as null, not
        // as an empty string.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.anchorSubIdsIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(this.columnInfo.anchorSubIdsIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.anchorSubIdsIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.anchorSubIdsIndex, value);
            }
        }
    }

    @Override
    public void realmSet$id(String value) {
        // Outside isUnderConstruction() the key can't change, and this always throws. Under isUnderConstruction() it is a no-op: the
        // key is fixed when the row is created, by copy, createObjectInternal or createRowWithPrimaryKey.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$subscribeState(int value) {
        // This follows the same two paths as realmSet$anchorSubIds, but it has no null branch
        // because the field is a primitive int.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setLong(this.columnInfo.subscribeStateIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.subscribeStateIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchema() {
        return expectedObjectSchema;
    }

    public static AnchorSubscribeSetting copyOrUpdate(Realm realm, AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo, AnchorSubscribeSetting anchorSubscribeSetting, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // An object already held by a realm whose getPath() matches is returned as is. One whose realm
        // has a different b is rejected rather than copied.
        if (anchorSubscribeSetting instanceof RealmObjectProxy) {
            RealmObjectProxy existingProxy = (RealmObjectProxy) anchorSubscribeSetting;
            if (existingProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = existingProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from another thread
                // is rejected even when both realms share a path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return anchorSubscribeSetting;
                }
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The map holds results made earlier in this same copy, so a source object reached twice
        // maps to one proxy.
        RealmObjectProxy realmObjectProxy = map.get(anchorSubscribeSetting);
        if (realmObjectProxy != null) {
            return (AnchorSubscribeSetting) realmObjectProxy;
        }
        AnchorSubscribeSettingRealmProxy anchorSubscribeSettingRealmProxy = null;
        if (update) {
            Table table = realm.getTable(AnchorSubscribeSetting.class);
            long pkColumnIndex = anchorSubscribeSettingColumnInfo.idIndex;
            String realmGet$id = anchorSubscribeSetting.realmGet$id();
            // A null id is a legal key and finds the row whose key is null; a result of -1 means
            // that no row has this key.
            long rowIndex = realmGet$id == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, realmGet$id);
            if (rowIndex != -1) {
                try {
                    // A proxy for the existing row is built while the context points at that row.
                    // The map entry is stored before update runs, so a repeat of this source
                    // resolves to it.
                    realmObjectContext.set(realm, table.getUncheckedRow(rowIndex), anchorSubscribeSettingColumnInfo, false, Collections.emptyList());
                    anchorSubscribeSettingRealmProxy = new AnchorSubscribeSettingRealmProxy();
                    map.put(anchorSubscribeSetting, anchorSubscribeSettingRealmProxy);
                } finally {
                    // The finally clears the context even if the constructor throws, so the next
                    // proxy made on this thread can't pick up this row.
                    realmObjectContext.clear();
                }
            } else {
                // With no matching row the call falls back to copy, which creates one; for example
                // update=true with id "x" absent from the table ends in copy.
                update = false;
            }
        }
        return update ? update(realm, anchorSubscribeSettingColumnInfo, anchorSubscribeSettingRealmProxy, anchorSubscribeSetting, map, set) : copy(realm, anchorSubscribeSettingColumnInfo, anchorSubscribeSetting, update, map, set);
    }

    public static AnchorSubscribeSetting copy(Realm realm, AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo, AnchorSubscribeSetting anchorSubscribeSetting, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        RealmObjectProxy realmObjectProxy = map.get(anchorSubscribeSetting);
        if (realmObjectProxy != null) {
            return (AnchorSubscribeSetting) realmObjectProxy;
        }
        // OsObjectBuilder collects all three values and createNewObject creates the row with them
        // in one step; set carries the caller's import flags.
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(AnchorSubscribeSetting.class), set);
        osObjectBuilder.addString(anchorSubscribeSettingColumnInfo.idIndex, anchorSubscribeSetting.realmGet$id());
        osObjectBuilder.addInteger(anchorSubscribeSettingColumnInfo.subscribeStateIndex, Integer.valueOf(anchorSubscribeSetting.realmGet$subscribeState()));
        osObjectBuilder.addString(anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, anchorSubscribeSetting.realmGet$anchorSubIds());
        AnchorSubscribeSettingRealmProxy newInstance = newInstance(realm, osObjectBuilder.createNewObject());
        // The map is filled after the row exists, so later lookups of the same source return this
        // proxy instead of creating a second row.
        map.put(anchorSubscribeSetting, newInstance);
        return newInstance;
    }

    public static AnchorSubscribeSetting createDetachedCopy(AnchorSubscribeSetting anchorSubscribeSetting, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        AnchorSubscribeSetting anchorSubscribeSetting2;
        // Depth cut-off: with maxDepth 0, a call at currentDepth 1 returns null.
        if (currentDepth > maxDepth || anchorSubscribeSetting == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(anchorSubscribeSetting);
        if (cacheData == null) {
            anchorSubscribeSetting2 = new AnchorSubscribeSetting();
            map.put(anchorSubscribeSetting, new RealmObjectProxy.CacheData<>(currentDepth, anchorSubscribeSetting2));
        } else if (currentDepth >= cacheData.minDepth) {
            return (AnchorSubscribeSetting) cacheData.object;
        } else {
            AnchorSubscribeSetting cachedObject = (AnchorSubscribeSetting) cacheData.object;
            cacheData.minDepth = currentDepth;
            anchorSubscribeSetting2 = cachedObject;
        }
        // The values are read from the source object and written onto the new or cached plain
        // object.
        anchorSubscribeSetting2.realmSet$id(anchorSubscribeSetting.realmGet$id());
        anchorSubscribeSetting2.realmSet$subscribeState(anchorSubscribeSetting.realmGet$subscribeState());
        anchorSubscribeSetting2.realmSet$anchorSubIds(anchorSubscribeSetting.realmGet$anchorSubIds());
        return anchorSubscribeSetting2;
    }

    public static String getTableName() {
        return "AnchorSubscribeSetting";
    }

    public static AnchorSubscribeSetting createOrUpdateUsingJsonObject(Realm realm, JSONObject jSONObject, boolean update) throws JSONException {
        // The empty list is passed as the excluded-field list when a new object is created below.
        List emptyList = Collections.emptyList();
        AnchorSubscribeSettingRealmProxy anchorSubscribeSetting;
        if (update) {
            Table table = realm.getTable(AnchorSubscribeSetting.class);
            long pkColumnIndex = ((AnchorSubscribeSettingColumnInfo) realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class)).idIndex;
            long rowIndex;
            // In org.json, isNull is true both for an explicit null and for a missing key, so a
            // JSON object without an id looks up the row whose key is null.
            if (jSONObject.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, jSONObject.getString("id"));
            }
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
                try {
                    // This is the same context set/clear pattern as in copyOrUpdate: the proxy
                    // binds to the found row while the context points at it.
                    realmObjectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class), false, Collections.emptyList());
                    anchorSubscribeSetting = new AnchorSubscribeSettingRealmProxy();
                } finally {
                    realmObjectContext.clear();
                }
            } else {
                anchorSubscribeSetting = null;
            }
        } else {
            anchorSubscribeSetting = null;
        }
        // A new row is made only when update is false or the lookup failed, and it needs "id"
        // present; a null id creates the row with a null key.
        if (anchorSubscribeSetting == null) {
            if (jSONObject.has("id")) {
                if (jSONObject.isNull("id")) {
                    anchorSubscribeSetting = (AnchorSubscribeSettingRealmProxy) realm.createObjectInternal(AnchorSubscribeSetting.class, null, true, emptyList);
                } else {
                    anchorSubscribeSetting = (AnchorSubscribeSettingRealmProxy) realm.createObjectInternal(AnchorSubscribeSetting.class, jSONObject.getString("id"), true, emptyList);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Fields missing from the JSON are not touched, so an existing row keeps its stored values
        // for them.
        if (jSONObject.has("subscribeState")) {
            if (jSONObject.isNull("subscribeState")) {
                // subscribeState is a required column, so an explicit JSON null is rejected
                // instead of being stored.
                throw new IllegalArgumentException("Trying to set non-nullable field 'subscribeState' to null.");
            }
            anchorSubscribeSetting.realmSet$subscribeState(jSONObject.getInt("subscribeState"));
        }
        if (jSONObject.has("anchorSubIds")) {
            if (jSONObject.isNull("anchorSubIds")) {
                anchorSubscribeSetting.realmSet$anchorSubIds(null);
            } else {
                anchorSubscribeSetting.realmSet$anchorSubIds(jSONObject.getString("anchorSubIds"));
            }
        }
        return anchorSubscribeSetting;
    }

    @TargetApi(11)
    public static AnchorSubscribeSetting createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        // The object is filled while the stream is read, and copyToRealm runs only after
        // endObject, so the realm is written only once the whole object has been read.
        AnchorSubscribeSetting anchorSubscribeSetting = new AnchorSubscribeSetting();
        jsonReader.beginObject();
        boolean hasPrimaryKey = false;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (!nextName.equals("id")) {
                if (!nextName.equals("subscribeState")) {
                    if (!nextName.equals("anchorSubIds")) {
                        // Names other than the three columns are skipped along with their values.
                        jsonReader.skipValue();
                    } else if (jsonReader.peek() != JsonToken.NULL) {
                        anchorSubscribeSetting.realmSet$anchorSubIds(jsonReader.nextString());
                    } else {
                        // skipValue consumes the null token before the field is set, so the reader
                        // moves on to the next name.
                        jsonReader.skipValue();
                        anchorSubscribeSetting.realmSet$anchorSubIds(null);
                    }
                } else if (jsonReader.peek() != JsonToken.NULL) {
                    anchorSubscribeSetting.realmSet$subscribeState(jsonReader.nextInt());
                } else {
                    jsonReader.skipValue();
                    // The null is consumed before the throw, leaving the reader past this value.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'subscribeState' to null.");
                }
            } else if (jsonReader.peek() != JsonToken.NULL) {
                anchorSubscribeSetting.realmSet$id(jsonReader.nextString());
                // hasPrimaryKey is set for a null id too; only a missing id makes the method
                // throw.
                hasPrimaryKey = true;
            } else {
                jsonReader.skipValue();
                anchorSubscribeSetting.realmSet$id(null);
                hasPrimaryKey = true;
            }
        }
        jsonReader.endObject();
        if (hasPrimaryKey) {
            return realm.copyToRealm(anchorSubscribeSetting);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }

    public static AnchorSubscribeSettingColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new AnchorSubscribeSettingColumnInfo(osSchemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // The 3 matches the three addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AnchorSubscribeSetting", false, 3, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        // Of the three, only subscribeState sets the last flag, which matches the code that
        // rejects null for subscribeState while id and anchorSubIds accept it.
        builder.addPersistedProperty("", "id", realmFieldType, true, true, false);
        builder.addPersistedProperty("", "subscribeState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "anchorSubIds", realmFieldType, false, false, false);
        return builder.build();
    }

    /**
     * Returns the row index. An object already in a realm with a matching getPath() is not written
     * again. Otherwise the row with the same id is reused or created, and subscribeState is always
     * written. A null anchorSubIds is skipped, so an existing value survives.
     */
    public static long insert(Realm realm, AnchorSubscribeSetting anchorSubscribeSetting, Map<RealmModel, Long> map) {
        long rowIndex;
        if (anchorSubscribeSetting instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) anchorSubscribeSetting;
            // An object that is already managed by a realm with the same path is not written
            // again; its existing row key is returned instead.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AnchorSubscribeSetting.class);
        // Later steps pass this native pointer straight to the static native Table calls.
        long nativePtr = table.getNativePtr();
        AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo = (AnchorSubscribeSettingColumnInfo) realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class);
        long pkColumnIndex = anchorSubscribeSettingColumnInfo.idIndex;
        String realmGet$id = anchorSubscribeSetting.realmGet$id();
        if (realmGet$id == null) {
            rowIndex = Table.nativeFindFirstNull(nativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
        }
        // A new row is created with this key only when no row has it; when one is found, the id is
        // passed to Table.throwDuplicatePrimaryKeyException instead, unlike insertOrUpdate, which
        // reuses the row.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
        } else {
            Table.throwDuplicatePrimaryKeyException(realmGet$id);
        }
        // The source is recorded before its fields are written.
        map.put(anchorSubscribeSetting, Long.valueOf(rowIndex));
        Table.nativeSetLong(nativePtr, anchorSubscribeSettingColumnInfo.subscribeStateIndex, rowIndex, anchorSubscribeSetting.realmGet$subscribeState(), false);
        String realmGet$anchorSubIds = anchorSubscribeSetting.realmGet$anchorSubIds();
        if (realmGet$anchorSubIds != null) {
            Table.nativeSetString(nativePtr, anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, rowIndex, realmGet$anchorSubIds, false);
        }
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are fetched once before the loop and shared by
     * every element.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> map) {
        long rowIndex;
        Table table = realm.getTable(AnchorSubscribeSetting.class);
        long nativePtr = table.getNativePtr();
        AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo = (AnchorSubscribeSettingColumnInfo) realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class);
        long pkColumnIndex = anchorSubscribeSettingColumnInfo.idIndex;
        while (iterator.hasNext()) {
            // Each element is cast to AnchorSubscribeSetting, so any other model type in the
            // iterator throws ClassCastException.
            SubscriptionRow subscriptionRow = (AnchorSubscribeSetting) iterator.next();
            // Elements already in the map are skipped, so an object that appears twice in the
            // iterator is written only once.
            if (!map.containsKey(subscriptionRow)) {
                // A row is written when the element is not a proxy, has no realm, or belongs to a
                // realm with another path; otherwise only its existing row key is recorded.
                if (!(subscriptionRow instanceof RealmObjectProxy) || ((RealmObjectProxy) subscriptionRow).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) subscriptionRow).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    String realmGet$id = subscriptionRow.realmGet$id();
                    if (realmGet$id == null) {
                        rowIndex = Table.nativeFindFirstNull(nativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
                    }
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(realmGet$id);
                    }
                    ((Map) map).put(subscriptionRow, Long.valueOf(rowIndex));
                    Table.nativeSetLong(nativePtr, anchorSubscribeSettingColumnInfo.subscribeStateIndex, rowIndex, subscriptionRow.realmGet$subscribeState(), false);
                    String realmGet$anchorSubIds = subscriptionRow.realmGet$anchorSubIds();
                    if (realmGet$anchorSubIds != null) {
                        Table.nativeSetString(nativePtr, anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, rowIndex, realmGet$anchorSubIds, false);
                    }
                } else {
                    ((Map) map).put(subscriptionRow, Long.valueOf(((RealmObjectProxy) subscriptionRow).realmGet$proxyState().getRow$realm().getObjectKey()));
                }
            }
        }
    }

    /**
     * Unlike insert, a row already holding this id is reused and overwritten, and a null
     * anchorSubIds is stored as null instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, AnchorSubscribeSetting anchorSubscribeSetting, Map<RealmModel, Long> map) {
        if (anchorSubscribeSetting instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) anchorSubscribeSetting;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AnchorSubscribeSetting.class);
        long nativePtr = table.getNativePtr();
        AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo = (AnchorSubscribeSettingColumnInfo) realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class);
        long pkColumnIndex = anchorSubscribeSettingColumnInfo.idIndex;
        String realmGet$id = anchorSubscribeSetting.realmGet$id();
        long nativeFindFirstNull = realmGet$id == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
        // A lookup result of -1 means the row must be created; for example, id "a" with no match
        // creates a new row, while a match at key 7 reuses key 7.
        long createRowWithPrimaryKey = nativeFindFirstNull == -1 ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id) : nativeFindFirstNull;
        map.put(anchorSubscribeSetting, Long.valueOf(createRowWithPrimaryKey));
        Table.nativeSetLong(nativePtr, anchorSubscribeSettingColumnInfo.subscribeStateIndex, createRowWithPrimaryKey, anchorSubscribeSetting.realmGet$subscribeState(), false);
        String realmGet$anchorSubIds = anchorSubscribeSetting.realmGet$anchorSubIds();
        if (realmGet$anchorSubIds != null) {
            Table.nativeSetString(nativePtr, anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, createRowWithPrimaryKey, realmGet$anchorSubIds, false);
        } else {
            // Writing null here clears any earlier anchorSubIds on the reused row, so the row ends
            // up matching the source exactly.
            Table.nativeSetNull(nativePtr, anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, createRowWithPrimaryKey, false);
        }
        return createRowWithPrimaryKey;
    }

    /**
     * This is the bulk form of insertOrUpdate: a found row is reused instead of being rejected,
     * and a null anchorSubIds is written as null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> map) {
        Table table = realm.getTable(AnchorSubscribeSetting.class);
        long nativePtr = table.getNativePtr();
        AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo = (AnchorSubscribeSettingColumnInfo) realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class);
        long pkColumnIndex = anchorSubscribeSettingColumnInfo.idIndex;
        while (iterator.hasNext()) {
            SubscriptionRow subscriptionRow = (AnchorSubscribeSetting) iterator.next();
            if (!map.containsKey(subscriptionRow)) {
                if (!(subscriptionRow instanceof RealmObjectProxy) || ((RealmObjectProxy) subscriptionRow).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) subscriptionRow).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    String realmGet$id = subscriptionRow.realmGet$id();
                    long nativeFindFirstNull = realmGet$id == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
                    if (nativeFindFirstNull == -1) {
                        nativeFindFirstNull = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
                    }
                    ((Map) map).put(subscriptionRow, Long.valueOf(nativeFindFirstNull));
                    Table.nativeSetLong(nativePtr, anchorSubscribeSettingColumnInfo.subscribeStateIndex, nativeFindFirstNull, subscriptionRow.realmGet$subscribeState(), false);
                    String realmGet$anchorSubIds = subscriptionRow.realmGet$anchorSubIds();
                    if (realmGet$anchorSubIds != null) {
                        Table.nativeSetString(nativePtr, anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, nativeFindFirstNull, realmGet$anchorSubIds, false);
                    } else {
                        Table.nativeSetNull(nativePtr, anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, nativeFindFirstNull, false);
                    }
                } else {
                    ((Map) map).put(subscriptionRow, Long.valueOf(((RealmObjectProxy) subscriptionRow).realmGet$proxyState().getRow$realm().getObjectKey()));
                }
            }
        }
    }

    /**
     * The constructor reads from BaseRealm.objectContext's context, so that context must be set before new and
     * cleared after.
     */
    private static AnchorSubscribeSettingRealmProxy newInstance(BaseRealm baseRealm, Row row) {
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The context is filled here and read by the constructor through
        // realm$injectObjectContext.
        realmObjectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(AnchorSubscribeSetting.class), false, Collections.emptyList());
        AnchorSubscribeSettingRealmProxy anchorSubscribeSettingRealmProxy = new AnchorSubscribeSettingRealmProxy();
        realmObjectContext.clear();
        return anchorSubscribeSettingRealmProxy;
    }

    /**
     * anchorSubscribeSetting is the managed proxy found by copyOrUpdate and
     * anchorSubscribeSetting2 is the source; all three values, including a null anchorSubIds, come
     * from the source.
     */
    public static AnchorSubscribeSetting update(Realm realm, AnchorSubscribeSettingColumnInfo anchorSubscribeSettingColumnInfo, AnchorSubscribeSetting anchorSubscribeSetting, AnchorSubscribeSetting anchorSubscribeSetting2, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(AnchorSubscribeSetting.class), set);
        osObjectBuilder.addString(anchorSubscribeSettingColumnInfo.idIndex, anchorSubscribeSetting2.realmGet$id());
        osObjectBuilder.addInteger(anchorSubscribeSettingColumnInfo.subscribeStateIndex, Integer.valueOf(anchorSubscribeSetting2.realmGet$subscribeState()));
        osObjectBuilder.addString(anchorSubscribeSettingColumnInfo.anchorSubIdsIndex, anchorSubscribeSetting2.realmGet$anchorSubIds());
        // The collected values are written over the existing row, and the proxy passed in is
        // returned rather than a new one.
        osObjectBuilder.updateExistingTopLevelObject();
        return anchorSubscribeSetting;
    }

    @Override
    public String toString() {
        // An invalid object gets fixed text, so no row read is attempted.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("AnchorSubscribeSetting = proxy[");
        sb.append("{id:");
        // "null" is the placeholder for both nullable strings; for example, id "a", state 2 and no
        // anchorSubIds give AnchorSubscribeSetting =
        // proxy[{id:a},{subscribeState:2},{anchorSubIds:null}].
        String str = "null";
        sb.append(realmGet$id() != null ? realmGet$id() : str);
        sb.append("}");
        sb.append(",");
        sb.append("{subscribeState:");
        sb.append(realmGet$subscribeState());
        sb.append("}");
        sb.append(",");
        sb.append("{anchorSubIds:");
        if (realmGet$anchorSubIds() != null) {
            str = realmGet$anchorSubIds();
        }
        sb.append(str);
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Built from the realm's getPath(), the table name and the row index: the same three parts
        // equals compares, so equal proxies hash alike. With both strings null and index 5: 527*31
        // = 16337, 16337*31 = 506447, plus 5 gives 506452.
        String realmPath = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getObjectKey();
        int tableNameHash = 0;
        int hashCode = (527 + (realmPath != null ? realmPath.hashCode() : 0)) * 31;
        if (tableName != null) {
            tableNameHash = tableName.hashCode();
        }
        return ((hashCode + tableNameHash) * 31) + ((int) (index ^ (index >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because getClass must match exactly, a plain AnchorSubscribeSetting never equals a
        // proxy, even when its values are the same.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AnchorSubscribeSettingRealmProxy anchorSubscribeSettingRealmProxy = (AnchorSubscribeSettingRealmProxy) obj;
        String realmPath = this.proxyState.getRealm$realm().getPath();
        String otherRealmPath = anchorSubscribeSettingRealmProxy.proxyState.getRealm$realm().getPath();
        // This is a null-safe comparison: two null paths count as equal, and a null against a
        // non-null path does not.
        if (realmPath == null ? otherRealmPath != null : !realmPath.equals(otherRealmPath)) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = anchorSubscribeSettingRealmProxy.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        // The row key is compared last, after the path and the table name have already matched.
        return this.proxyState.getRow$realm().getObjectKey() == anchorSubscribeSettingRealmProxy.proxyState.getRow$realm().getObjectKey();
    }
}
