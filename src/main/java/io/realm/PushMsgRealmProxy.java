/*
 * Binds PushMsg objects to rows of a Realm table and moves their data between those rows, plain
 * PushMsg instances and JSON. A proxy is bound by realm$injectObjectContext(), which copies the
 * Realm, row and column keys out of the thread's BaseRealm.objectContext. Each of the three places
 * that construct a proxy fills that context just before and clears it just after. The
 * realmGet$/realmSet$ accessors then read and write single columns through the PushMsgColumnInfo
 * keys. copy(), update(), insert() and insertOrUpdate() write whole rows, finding existing ones by
 * the string id key, and the two JSON readers feed these same paths.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.PushMsg;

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

import app.realm2.ExchangeRecordRow;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.internal.Row;

/**
 * Each instance stands for one stored row: the accessors override the PushMsg ones so reads and
 * writes go to the row held in proxyState. hashCode() and equals() compare row identity, not field
 * values.
 */
public class PushMsgRealmProxy extends PushMsg
    implements RealmObjectProxy, ExchangeRecordRow {

    /**
     * Built once at class load, and the same instance is returned by getExpectedObjectSchemaInfo() on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Declares the ten persisted columns in the same order as the PushMsgColumnInfo key fields.
     * The three booleans match how the rest of the class treats each column. Only id has the first
     * two set, and it is the key every lookup uses. The int columns, whose null the JSON readers
     * reject, end in true. The string columns, which accept null, have all three false.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 10 matches the ten properties added below and the 10 passed to ColumnInfo in PushMsgColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PushMsg", false, 10, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sid", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "cid", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "num", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groupId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groupName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "content", RealmFieldType.STRING, false, false, false);
        // A new property also needs a key field in PushMsgColumnInfo, a line in its
        // copy(ColumnInfo, ColumnInfo), and a case in createDetachedCopy(), copy(), update(), each
        // insert method, toString() and both JSON readers.
        builder.addPersistedProperty("", "result", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static final class ClassNameHolder {
        /**
         * The same table name is hard-coded in createExpectedObjectSchemaInfo(), PushMsgColumnInfo, getSimpleClassName() and toString(); renaming it means
         * changing all of them.
         */
        public static final String CLASS_NAME = "PushMsg";
    }

    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // While under construction the call returns without writing. The key is passed to
        // whichever call creates the row (createRowWithPrimaryKey, createObjectInternal or the
        // OsObjectBuilder), not written through this setter.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // Outside construction every call throws, even one passing the current value. checkIfValid
        // runs first, so an invalid Realm reports that failure instead of the RealmException.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps its low 32 bits, so a stored 2147483648 would
        // read back as -2147483648. Every write in this class starts from an int, so values
        // written here stay in range.
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(int value) {
        // In the isUnderConstruction() state a write happens only when getAcceptDefaultValue$realm() also holds. Otherwise the value is
        // dropped without error.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction-time write goes through the row's Table by object key with true as
            // the final argument. The normal path below writes through the Row itself.
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.typeIndex, row.getObjectKey(), value, true);
            return;
        }
        // Past construction the write is guarded by checkIfValid and goes straight to the bound
        // row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeIndex, value);
    }

    @Override
    public int realmGet$sid() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 32-bit cast as realmGet$type().
        return (int) proxyState.getRow$realm().getLong(columnInfo.sidIndex);
    }

    @Override
    public void realmSet$sid(int value) {
        // Same three outcomes as realmSet$type(): dropped, written through the Table, or written
        // through the Row after checkIfValid.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.sidIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sidIndex, value);
    }

    @Override
    public int realmGet$cid() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 32-bit cast as realmGet$type().
        return (int) proxyState.getRow$realm().getLong(columnInfo.cidIndex);
    }

    @Override
    public void realmSet$cid(int value) {
        // Same construction-time handling as realmSet$type().
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.cidIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.cidIndex, value);
    }

    @Override
    public int realmGet$num() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 32-bit cast as realmGet$type().
        return (int) proxyState.getRow$realm().getLong(columnInfo.numIndex);
    }

    @Override
    public void realmSet$num(int value) {
        // Same construction-time handling as realmSet$type().
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.numIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.numIndex, value);
    }

    @Override
    public String realmGet$uid() {
        // Returns null for a null cell. toString() and the insert methods test for that case.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(String value) {
        // Nullable column: a null value becomes an explicit setNull rather than a setString, in
        // both the construction-time path and the normal path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // Under construction, null takes its own Table.setNull call with the same object key
            // and true flag as the string write.
            if (value == null) {
                row.getTable().setNull(this.columnInfo.uidIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.uidIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
        }
    }

    @Override
    public String realmGet$groupId() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, like realmGet$uid().
        return proxyState.getRow$realm().getString(columnInfo.groupIdIndex);
    }

    @Override
    public void realmSet$groupId(String value) {
        // Same null handling as realmSet$uid(), applied to the groupId key.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.groupIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.groupIdIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.groupIdIndex, value);
        }
    }

    @Override
    public String realmGet$groupName() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, like realmGet$uid().
        return proxyState.getRow$realm().getString(columnInfo.groupNameIndex);
    }

    @Override
    public void realmSet$groupName(String value) {
        // Same null handling as realmSet$uid(), applied to the groupName key.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.groupNameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.groupNameIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.groupNameIndex, value);
        }
    }

    @Override
    public String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, like realmGet$uid().
        return proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    @Override
    public void realmSet$content(String value) {
        // Same null handling as realmSet$uid(), applied to the content key.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.contentIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.contentIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentIndex, value);
        }
    }

    @Override
    public int realmGet$result() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 32-bit cast as realmGet$type().
        return (int) proxyState.getRow$realm().getLong(columnInfo.resultIndex);
    }

    @Override
    public void realmSet$result(int value) {
        // Same construction-time handling as realmSet$type().
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.resultIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.resultIndex, value);
    }

    /**
     * Column keys for PushMsg. idIndex through resultIndex follow the schema's column order from id to result; maxColumnIndexValue
     * is read from the object schema itself.
     */
    public static final class PushMsgColumnInfo extends ColumnInfo {
        public long maxColumnIndexValue;
        public long idIndex;
        public long typeIndex;
        public long sidIndex;
        public long cidIndex;
        public long numIndex;
        public long uidIndex;
        public long groupIdIndex;
        public long groupNameIndex;
        public long contentIndex;
        public long resultIndex;

        /**
         * Each key is looked up by property name in the PushMsg entry of the schemaInfo passed in.
         * For every column here the two name arguments are identical.
         */
        public PushMsgColumnInfo(OsSchemaInfo schemaInfo) {
            // 10 must equal the number of columns resolved below and the property count given in
            // createExpectedObjectSchemaInfo().
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PushMsg");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.sidIndex = addColumnDetails("sid", "sid", objectSchemaInfo);
            this.cidIndex = addColumnDetails("cid", "cid", objectSchemaInfo);
            this.numIndex = addColumnDetails("num", "num", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.groupIdIndex = addColumnDetails("groupId", "groupId", objectSchemaInfo);
            this.groupNameIndex = addColumnDetails("groupName", "groupName", objectSchemaInfo);
            this.contentIndex = addColumnDetails("content", "content", objectSchemaInfo);
            this.resultIndex = addColumnDetails("result", "result", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base constructor takes src and mutable, then copy(src, this)
         * fills in the ten keys and maxColumnIndexValue.
         */
        public PushMsgColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new PushMsgColumnInfo(this, mutable);
        }

        /**
         * Every key field must be copied here. A field set in the constructor but left out here
         * keeps its zero default in copies made by copy(boolean).
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast, so passing any other ColumnInfo subclass throws
            // ClassCastException.
            final PushMsgColumnInfo src = (PushMsgColumnInfo) rawSrc;
            final PushMsgColumnInfo dst = (PushMsgColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.typeIndex = src.typeIndex;
            dst.sidIndex = src.sidIndex;
            dst.cidIndex = src.cidIndex;
            dst.numIndex = src.numIndex;
            dst.uidIndex = src.uidIndex;
            dst.groupIdIndex = src.groupIdIndex;
            dst.groupNameIndex = src.groupNameIndex;
            dst.contentIndex = src.contentIndex;
            dst.resultIndex = src.resultIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext() runs. Every accessor,
     * toString(), hashCode() and equals() dereferences them.
     */
    private PushMsgColumnInfo columnInfo;
    private ProxyState<PushMsg> proxyState;

    public PushMsgRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once when already bound, so a second call cannot rebind the proxy to whatever
        // the context holds later.
        if (proxyState != null) {
            return;
        }
        // The context holds what set(...) placed there just before the proxy was constructed in newProxyInstance(),
        // copyOrUpdate() and createOrUpdateUsingJsonObject(). This must run before those callers call clear() on it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects column info built for PushMsg. Each construction site here passes
        // either the caller's PushMsgColumnInfo or the schema's entry for PushMsg.class.
        columnInfo = (PushMsgColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<PushMsg>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every construction site in this class passes false and an empty list. The setters'
        // construction-time branches therefore drop any value given to them on these proxies.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // copyOrUpdate() and the insert methods read the Realm and row of incoming objects through
        // this accessor.
        return proxyState;
    }

    /**
     * Depth counts from the caller's starting level; a null object, or any call past maxDepth,
     * yields null. For example, with maxDepth 0 a call at depth 0 copies and a call at depth 1
     * returns null. The cache maps each managed object to one plain copy plus the smallest depth
     * it was copied at.
     */
    public static PushMsg createDetachedCopy(PushMsg realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PushMsg unmanagedObject;
        // First visit: the new copy is registered with the current depth before its fields are
        // filled.
        if (cachedObject == null) {
            unmanagedObject = new PushMsg();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PushMsg) cachedObject.object;
            } else {
                // Seen before at a deeper level, for example minDepth 3 now reached at depth 1.
                // The same instance is refilled and minDepth drops to 1, so later visits at depth
                // 1 or more return it directly.
                unmanagedObject = (PushMsg) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        // All ten values, id included, are read through the source's getters and written through
        // the copy's setters.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$sid(realmObject.realmGet$sid());
        unmanagedObject.realmSet$cid(realmObject.realmGet$cid());
        unmanagedObject.realmSet$num(realmObject.realmGet$num());
        unmanagedObject.realmSet$uid(realmObject.realmGet$uid());
        unmanagedObject.realmSet$groupId(realmObject.realmGet$groupId());
        unmanagedObject.realmSet$groupName(realmObject.realmGet$groupName());
        unmanagedObject.realmSet$content(realmObject.realmGet$content());
        unmanagedObject.realmSet$result(realmObject.realmGet$result());
        return unmanagedObject;
    }

    public static PushMsg copy(Realm realm, PushMsgColumnInfo columnInfo, PushMsg newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A hit means this object was already copied in the current operation. Its existing
        // managed proxy is returned instead of a second row being created.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PushMsg) cachedRealmObject;
        }
        Table table = realm.getTable(PushMsg.class);
        // All values, the id among them, are staged in the builder. createNewObject() then creates
        // the row in one step, and newProxyInstance() wraps it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addInteger(columnInfo.sidIndex, newObject.realmGet$sid());
        builder.addInteger(columnInfo.cidIndex, newObject.realmGet$cid());
        builder.addInteger(columnInfo.numIndex, newObject.realmGet$num());
        builder.addString(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addString(columnInfo.groupIdIndex, newObject.realmGet$groupId());
        builder.addString(columnInfo.groupNameIndex, newObject.realmGet$groupName());
        builder.addString(columnInfo.contentIndex, newObject.realmGet$content());
        builder.addInteger(columnInfo.resultIndex, newObject.realmGet$result());
        PushMsgRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching the result lets later references to the same object in this operation reuse the
        // row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    public static PushMsg copyOrUpdate(Realm realm, PushMsgColumnInfo columnInfo, PushMsg object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by a Realm with the same file path is returned as is. A
        // managed object from a different path on the same thread falls through and is copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object whose Realm has a different threadId is rejected rather than copied,
                // as the message states for other threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched here but used only when an existing row is found below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PushMsg) cachedRealmObject;
        }
        PushMsgRealmProxy realmObject = null;
        boolean canUpdate;
        // With update set, look for a row whose id equals the object's id; a null id is looked up
        // as a null key cell.
        if (update) {
            Table table = realm.getTable(PushMsg.class);
            long pkColumnIndex = columnInfo.idIndex;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            // -1 means no row has this key. The object is then inserted through copy() even though
            // update was requested.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context must be filled before the proxy is constructed, because realm$injectObjectContext() copies
                // its column info and state from it. finally clears it even if construction
                // throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new PushMsgRealmProxy();
                    // The cache entry points at the proxy for the found row, so later references
                    // to the same object reuse it.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            // update is false on this branch, so canUpdate is false and copy() runs.
            canUpdate = update;
        }
        // When a row matched, update() overwrites every column of that row with the incoming values.
        // Otherwise copy() inserts a new row.
        return canUpdate
            ? update(realm, columnInfo, realmObject, object, cache, flags)
            : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Called by copy() to wrap a freshly created row.
     */
    private static PushMsgRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info is taken from the Realm's schema. The context is filled before construction
        // and cleared right after, as in copyOrUpdate().
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PushMsg.class), false, Collections.<String> emptyList());
        PushMsgRealmProxy obj = new PushMsgRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Stages all ten incoming values, the unchanged id too, and writes them onto the row that
     * already holds that key. The object returned is the proxy built in copyOrUpdate(), already
     * bound to that row, so nothing new is constructed.
     */
    public static PushMsg update(Realm realm, PushMsgColumnInfo columnInfo, PushMsg realmObject, PushMsg newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(PushMsg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addInteger(columnInfo.sidIndex, newObject.realmGet$sid());
        builder.addInteger(columnInfo.cidIndex, newObject.realmGet$cid());
        builder.addInteger(columnInfo.numIndex, newObject.realmGet$num());
        builder.addString(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addString(columnInfo.groupIdIndex, newObject.realmGet$groupId());
        builder.addString(columnInfo.groupNameIndex, newObject.realmGet$groupName());
        builder.addString(columnInfo.contentIndex, newObject.realmGet$content());
        builder.addInteger(columnInfo.resultIndex, newObject.realmGet$result());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid, so an invalid object prints
        // a fixed text instead of throwing.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With id "a", type 1, every other int 0 and every string null, the result is PushMsg =
        // proxy[{id:a},{type:1},{sid:0},{cid:0},{num:0},{uid:null},{groupId:null},{groupName:null},{content:null},{result:0}].
        StringBuilder stringBuilder = new StringBuilder("PushMsg = proxy[");
        stringBuilder.append("{id:");
        // Each nullable getter is called twice, once for the test and once for the value, and a
        // null prints as the word null.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sid:");
        stringBuilder.append(realmGet$sid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cid:");
        stringBuilder.append(realmGet$cid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num:");
        stringBuilder.append(realmGet$num());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId() != null ? realmGet$groupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupName:");
        stringBuilder.append(realmGet$groupName() != null ? realmGet$groupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{result:");
        stringBuilder.append(realmGet$result());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from identity, not content: the file path, table name and row object
        // key. Two proxies of one row therefore hash alike whatever their field values.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The key is folded into 32 bits by XOR of its halves. Key 5 contributes 5. Key 4294967297
        // (2^32+1) becomes 4294967296 after the XOR, and the int cast turns that into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() test means only another PushMsgRealmProxy can be equal, never a plain
        // PushMsg holding the same values.
        if (o == null || getClass() != o.getClass()) return false;
        PushMsgRealmProxy realmToPushMsg = (PushMsgRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = realmToPushMsg.proxyState.getRealm$realm().getPath();
        // Path and table name are compared null-safely, and two nulls count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = realmToPushMsg.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object keys must also match. These three tests use the same inputs as hashCode(), so
        // equal proxies hash alike.
        if (proxyState.getRow$realm().getObjectKey() != realmToPushMsg.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        return "PushMsg";
    }

    /**
     * Returns the row key for object, creating the row from its id. An object already managed
     * under the same Realm path is not written again; its own key is returned.
     */
    public static long insert(Realm realm, PushMsg object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PushMsg.class);
        // The native pointer and the column keys are read once and reused for every raw write
        // below.
        long tableNativePtr = table.getNativePtr();
        PushMsgColumnInfo columnInfo = (PushMsgColumnInfo) realm.getSchema().getColumnInfo(PushMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        // A null id is looked up as a null key cell rather than as a string.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // For an existing key, throwDuplicatePrimaryKeyException is given the key and no row is created. If throwDuplicatePrimaryKeyException returns, the
            // fields below overwrite that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, so the entry exists even if a later write throws.
        cache.put(object, rowIndex);
        // The four ints and result are written unconditionally: their columns are marked required
        // and the getters return primitives.
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sidIndex, rowIndex, object.realmGet$sid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cidIndex, rowIndex, object.realmGet$cid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.numIndex, rowIndex, object.realmGet$num(), false);
        // A null string is skipped rather than written, so a reused row keeps its previous string.
        // insertOrUpdate() and insertOrUpdate(Iterator) write the null instead.
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$groupId = object.realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
        }
        String realmGet$groupName = object.realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
        }
        String realmGet$content = object.realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.resultIndex, rowIndex, object.realmGet$result(), false);
        return rowIndex;
    }

    /**
     * Runs the per-object steps of insert(Realm, PushMsg, Map) for every element not already in
     * the cache. Each element is cast to PushMsg, so an element of another model class throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PushMsg.class);
        long tableNativePtr = table.getNativePtr();
        PushMsgColumnInfo columnInfo = (PushMsgColumnInfo) realm.getSchema().getColumnInfo(PushMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        PushMsg object2 = null;
        while (object.hasNext()) {
            object2 = (PushMsg) object.next();
            // Skipping cached objects means an object repeated in the iterator, or already handled
            // by an earlier call with the same map, is written once.
            if (!cache.containsKey(object2)) {
                if (object2 instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same path is only recorded with its existing key,
                    // and nothing is written.
                    cache.put(object2, ((RealmObjectProxy) object2).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object2.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Same duplicate-key handling as the single-object insert().
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object2, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object2.realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sidIndex, rowIndex, object2.realmGet$sid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cidIndex, rowIndex, object2.realmGet$cid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.numIndex, rowIndex, object2.realmGet$num(), false);
                String realmGet$uid = object2.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                }
                String realmGet$groupId = object2.realmGet$groupId();
                if (realmGet$groupId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
                }
                String realmGet$groupName = object2.realmGet$groupName();
                if (realmGet$groupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
                }
                String realmGet$content = object2.realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.resultIndex, rowIndex, object2.realmGet$result(), false);
            }
        }
    }

    /**
     * Returns the row key, inserting a row when the id is new and otherwise overwriting the row
     * that holds it.
     */
    public static long insertOrUpdate(Realm realm, PushMsg object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PushMsg.class);
        long tableNativePtr = table.getNativePtr();
        PushMsgColumnInfo columnInfo = (PushMsgColumnInfo) realm.getSchema().getColumnInfo(PushMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert(), an existing row is reused with no further check, and null strings below are
        // stored as nulls. The row ends up matching the object column for column.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // As in insert(), the cache entry is made before any column is written.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sidIndex, rowIndex, object.realmGet$sid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cidIndex, rowIndex, object.realmGet$cid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.numIndex, rowIndex, object.realmGet$num(), false);
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            // Explicit nulls: a stored uid "u1" with an incoming null uid ends up null, where
            // insert() skips the write.
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$groupId = object.realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupIdIndex, rowIndex, false);
        }
        String realmGet$groupName = object.realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupNameIndex, rowIndex, false);
        }
        String realmGet$content = object.realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.resultIndex, rowIndex, object.realmGet$result(), false);
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate() steps to each element not yet in the cache. The
     * native pointer and column keys are fetched once for the whole loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PushMsg.class);
        long tableNativePtr = table.getNativePtr();
        PushMsgColumnInfo columnInfo = (PushMsgColumnInfo) realm.getSchema().getColumnInfo(PushMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        PushMsg object2 = null;
        while (object.hasNext()) {
            object2 = (PushMsg) object.next();
            // Cached elements, including repeats within the same iterator, are skipped.
            if (!cache.containsKey(object2)) {
                if (object2 instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object2).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object2, ((RealmObjectProxy) object2).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object2.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in insertOrUpdate(), a found row is overwritten, and nulls below replace stored strings.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object2, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object2.realmGet$type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sidIndex, rowIndex, object2.realmGet$sid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cidIndex, rowIndex, object2.realmGet$cid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.numIndex, rowIndex, object2.realmGet$num(), false);
                String realmGet$uid = object2.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
                }
                String realmGet$groupId = object2.realmGet$groupId();
                if (realmGet$groupId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.groupIdIndex, rowIndex, false);
                }
                String realmGet$groupName = object2.realmGet$groupName();
                if (realmGet$groupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.groupNameIndex, rowIndex, false);
                }
                String realmGet$content = object2.realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.resultIndex, rowIndex, object2.realmGet$result(), false);
            }
        }
    }

    /**
     * Only keys present in json are written. Absent keys leave an updated row's values as they
     * were, and leave a newly created row with whatever createObjectInternal gave it.
     */
    public static PushMsg createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        PushMsg obj = null;
        if (update) {
            Table table = realm.getTable(PushMsg.class);
            long pkColumnIndex = ((PushMsgColumnInfo) realm.getSchema().getColumnInfo(PushMsg.class)).idIndex;
            long rowIndex;
            // JSONObject.isNull() is true both for a JSON null and for a missing "id". With update
            // set, a json lacking id is therefore looked up as a null key. If such a row exists it
            // is updated; otherwise the missing key is rejected below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getString coerces a non-string id, so {"id": 7} is looked up as "7".
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PushMsg.class), false, Collections.<String> emptyList());
                    obj = new PushMsgRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A row is created with the id as its key,
        // null for a JSON null.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (PushMsgRealmProxy) realm.createObjectInternal(PushMsg.class, null, true, excludeFields);
                } else {
                    obj = (PushMsgRealmProxy) realm.createObjectInternal(PushMsg.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Thrown only when "id" is absent; an explicit null id is accepted as a null key.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Non-nullable ints: a JSON null throws after the object has been found or created, so the
        // fields set so far stay written. A missing key leaves the column alone, and getInt throws
        // JSONException for a value it cannot read as an int.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                obj.realmSet$type(json.getInt("type"));
            }
        }
        if (json.has("sid")) {
            if (json.isNull("sid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sid' to null.");
            } else {
                obj.realmSet$sid(json.getInt("sid"));
            }
        }
        if (json.has("cid")) {
            if (json.isNull("cid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cid' to null.");
            } else {
                obj.realmSet$cid(json.getInt("cid"));
            }
        }
        if (json.has("num")) {
            if (json.isNull("num")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num' to null.");
            } else {
                obj.realmSet$num(json.getInt("num"));
            }
        }
        // Nullable strings: a JSON null writes null, and any other value is coerced by getString,
        // so "uid": 12 stores "12".
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                obj.realmSet$uid(null);
            } else {
                obj.realmSet$uid(json.getString("uid"));
            }
        }
        if (json.has("groupId")) {
            if (json.isNull("groupId")) {
                obj.realmSet$groupId(null);
            } else {
                obj.realmSet$groupId(json.getString("groupId"));
            }
        }
        if (json.has("groupName")) {
            if (json.isNull("groupName")) {
                obj.realmSet$groupName(null);
            } else {
                obj.realmSet$groupName(json.getString("groupName"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                obj.realmSet$content(null);
            } else {
                obj.realmSet$content(json.getString("content"));
            }
        }
        // Same null rule as type.
        if (json.has("result")) {
            if (json.isNull("result")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'result' to null.");
            } else {
                obj.realmSet$result(json.getInt("result"));
            }
        }
        // Returns the managed proxy, whether it was found or created.
        return obj;
    }

    /**
     * Unlike createOrUpdateUsingJsonObject(), this never looks up an existing row: the parsed
     * object always goes to copyToRealm.
     */
    @TargetApi(11)
    public static PushMsg createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is built unmanaged and handed to copyToRealm only after the whole JSON object is read.
        // A throw during parsing happens before anything reaches copyToRealm.
        PushMsg obj = new PushMsg();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // If a name appears twice the later value wins, since each occurrence just calls the
            // setter again.
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek() chooses between reading a string and consuming the null token. The null
                // token must be consumed with skipValue() to keep the reader positioned.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // Set for a null id too, so {"id": null} passes the check after endObject() while
                // {} does not.
                jsonHasPrimaryKey = true;
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, and the exception leaves the
                    // reader inside the object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    // nextInt() throws when the token is not an int, for example 2.5 or a value
                    // above 2147483647.
                    obj.realmSet$type(reader.nextInt());
                }
            } else if (name.equals("sid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sid' to null.");
                } else {
                    obj.realmSet$sid(reader.nextInt());
                }
            } else if (name.equals("cid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cid' to null.");
                } else {
                    obj.realmSet$cid(reader.nextInt());
                }
            } else if (name.equals("num")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'num' to null.");
                } else {
                    obj.realmSet$num(reader.nextInt());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() != JsonToken.NULL) {
                    // A string or numeric token is read as text; a null token is consumed and
                    // stored as null.
                    obj.realmSet$uid(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$uid(null);
                }
            } else if (name.equals("groupId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$groupId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$groupId(null);
                }
            } else if (name.equals("groupName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$groupName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$groupName(null);
                }
            } else if (name.equals("content")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$content(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$content(null);
                }
            } else if (name.equals("result")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'result' to null.");
                } else {
                    // Same nextInt() limits as type.
                    obj.realmSet$result(reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included, so extra keys do not fail parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check runs only after the whole object is consumed, so a missing id is
        // reported after endObject().
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm receives the plain PushMsg built above and returns the managed object for
        // it.
        return realm.copyToRealm(obj);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh PushMsgColumnInfo on every call, resolving the keys from the given
     * schemaInfo.
     */
    public static PushMsgColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PushMsgColumnInfo(schemaInfo);
    }
}
