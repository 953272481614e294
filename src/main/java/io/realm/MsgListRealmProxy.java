/*
 * Maps the MsgList model onto a Realm table of 14 columns whose primary key is the string property
 * id. MsgListColumnInfo resolves each property's column key from the schema, and each proxy
 * instance reads and writes its row through those keys and a ProxyState taken from the
 * thread-local BaseRealm.objectContext. The static methods move data between standalone MsgList
 * objects, JSON and the table. copy and update go through OsObjectBuilder, insert and
 * insertOrUpdate write native columns by object key, and createDetachedCopy reads a managed row
 * back into a plain MsgList. Each place here that builds a proxy sets the context, constructs the
 * proxy, then clears the context.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.MsgList;

import app.realm2.MessageRealmProxy;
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
 * Realm proxy for MsgList. Every accessor goes through the ProxyState in proxyState and the column keys in
 * columnInfo, so both must be set by realm$injectObjectContext() before any getter or setter runs.
 */
public class MsgListRealmProxy extends MsgList
    implements RealmObjectProxy, MessageRealmProxy {

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo() hands out this same instance, so it has to describe all
     * 14 properties declared in createExpectedObjectSchemaInfo().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column key of each MsgList property, one field per column: idIndex is "id", msgIdIndex to msgStatusIndex
     * follow the order in the constructor, and maxColumnIndexValue is the value given to OsObjectBuilder in copy and update.
     * Adding a property means updating the constructor, copy(), and createExpectedObjectSchemaInfo() together.
     */
    public static final class MsgListColumnInfo extends ColumnInfo {
        public long idIndex;
        public long msgIdIndex;
        public long msgContentIndex;
        public long msgTalkerIndex;
        public long groupIDIndex;
        public long msgTimeIndex;
        public long msgUnreadCountIndex;
        public long msgTypeIndex;
        public long msgTitleIndex;
        public long msgTalkerUidIndex;
        public long gameTypeIndex;
        public long draftIndex;
        public long msgExtraInfoIndex;
        public long msgStatusIndex;
        public long maxColumnIndexValue;

        /**
         * Looks up the MsgList object schema once and then resolves each property by name. Each
         * addColumnDetails call returns the key that the base ColumnInfo registers for that name,
         * so after the constructor every field from idIndex to msgStatusIndex holds the key of
         * exactly one property.
         */
        public MsgListColumnInfo(OsSchemaInfo schemaInfo) {
            // The 14 must match the number of addColumnDetails calls below and the property count
            // in createExpectedObjectSchemaInfo().
            super(14);
            // The schema name must match ClassNameHolder.CLASS_NAME and the name used in createExpectedObjectSchemaInfo(); otherwise the lookup has
            // no object to read columns from.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MsgList");
            // The Java field name and the column name are passed as the same string for every
            // property, so no property is stored under a different name than the model uses.
            idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            msgIdIndex = addColumnDetails("msgId", "msgId", objectSchemaInfo);
            msgContentIndex = addColumnDetails("msgContent", "msgContent", objectSchemaInfo);
            msgTalkerIndex = addColumnDetails("msgTalker", "msgTalker", objectSchemaInfo);
            groupIDIndex = addColumnDetails("groupID", "groupID", objectSchemaInfo);
            msgTimeIndex = addColumnDetails("msgTime", "msgTime", objectSchemaInfo);
            msgUnreadCountIndex = addColumnDetails("msgUnreadCount", "msgUnreadCount", objectSchemaInfo);
            msgTypeIndex = addColumnDetails("msgType", "msgType", objectSchemaInfo);
            msgTitleIndex = addColumnDetails("msgTitle", "msgTitle", objectSchemaInfo);
            msgTalkerUidIndex = addColumnDetails("msgTalkerUid", "msgTalkerUid", objectSchemaInfo);
            gameTypeIndex = addColumnDetails("gameType", "gameType", objectSchemaInfo);
            draftIndex = addColumnDetails("draft", "draft", objectSchemaInfo);
            msgExtraInfoIndex = addColumnDetails("msgExtraInfo", "msgExtraInfo", objectSchemaInfo);
            msgStatusIndex = addColumnDetails("msgStatus", "msgStatus", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The per-property keys are filled by copy(src, this) from src, so
         * src must be a MsgListColumnInfo or the cast inside copy fails.
         */
        public MsgListColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance whose keys equal this one's; the mutable flag goes to the base
         * constructor unchanged.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new MsgListColumnInfo(this, mutable);
        }

        /**
         * Every field, maxColumnIndexValue included, must be copied here. A field left out would keep its default 0
         * in the copy and address the wrong column.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be MsgListColumnInfo. Any other ColumnInfo subclass fails here
            // with ClassCastException before a single key is copied.
            final MsgListColumnInfo src = (MsgListColumnInfo) rawSrc;
            final MsgListColumnInfo dst = (MsgListColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.msgIdIndex = src.msgIdIndex;
            dst.msgContentIndex = src.msgContentIndex;
            dst.msgTalkerIndex = src.msgTalkerIndex;
            dst.groupIDIndex = src.groupIDIndex;
            dst.msgTimeIndex = src.msgTimeIndex;
            dst.msgUnreadCountIndex = src.msgUnreadCountIndex;
            dst.msgTypeIndex = src.msgTypeIndex;
            dst.msgTitleIndex = src.msgTitleIndex;
            dst.msgTalkerUidIndex = src.msgTalkerUidIndex;
            dst.gameTypeIndex = src.gameTypeIndex;
            dst.draftIndex = src.draftIndex;
            dst.msgExtraInfoIndex = src.msgExtraInfoIndex;
            dst.msgStatusIndex = src.msgStatusIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Filled once by realm$injectObjectContext() and only read afterwards; every getter and setter
     * takes its column key from here.
     */
    private MsgListColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext() runs. Its non-null value is what makes later calls to
     * that method return early.
     */
    private ProxyState<MsgList> proxyState;

    /**
     * The body dereferences proxyState, so the context must already have been injected when it
     * runs. Setter calls made before this line still see isUnderConstruction() as true and take
     * the default-value path.
     */
    public MsgListRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * After the first call the early return keeps columnInfo and proxyState bound to the row they
     * were first given, even if the thread-local context is later set for another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // Reads the context that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject fill just before constructing the proxy. Called
        // outside that window, columnInfo and proxyState would be built from whatever the context holds at the time.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast needs the context to hold a MsgListColumnInfo. Each context.set in this class
        // passes either the columnInfo argument or the schema's column info for MsgList.
        columnInfo = (MsgListColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every context.set in this class passes false and an empty list. With false here, a
        // setter called while the proxy is under construction returns without writing anything.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null before realm$injectObjectContext() has run. copyOrUpdate, insert,
     * insertOrUpdate and equals read the Realm and the row of another proxy through this method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each getter calls proxyState.getRealm$realm().checkIfValid() before reading the row. A string column may hold null; it is
     * read back as null.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The primary key can never be changed through a managed proxy. When proxyState.isUnderConstruction() holds the value is
     * silently dropped; otherwise the call always throws.
     */
    @Override
    public void realmSet$id(String value) {
        // The key is given to the row when the row is created: through OsObjectBuilder in copy, or
        // through createObjectInternal in createOrUpdateUsingJsonObject. Dropping the value here
        // therefore loses nothing.
        if (proxyState.isUnderConstruction()) {
            // Primary Key
            return;
        }

        // checkIfValid runs first, so a closed Realm or one used from the wrong thread raises its
        // own exception in place of the RealmException below.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$msgId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgIdIndex);
    }

    /**
     * The same two paths are used by every setter below. When proxyState.isUnderConstruction() holds, the value is written
     * through the row's table with true as the last argument, or not at all if proxyState.getAcceptDefaultValue$realm() is false.
     * Otherwise the row is written directly after proxyState.getRealm$realm().checkIfValid(). A null string is stored as null, not
     * as an empty string.
     */
    @Override
    public void realmSet$msgId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value. That is the form used
                // while the proxy is still under construction, before setConstructionFinished().
                row.getTable().setNull(columnInfo.msgIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Row.setNull and setString write straight into the row, so this path runs only inside
            // an open write transaction on the Realm's own thread.
            proxyState.getRow$realm().setNull(columnInfo.msgIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgIdIndex, value);
        }
    }

    @Override
    public String realmGet$msgContent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgContentIndex);
    }

    @Override
    public void realmSet$msgContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgContentIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgContentIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgContentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgContentIndex, value);
        }
    }

    @Override
    public String realmGet$msgTalker() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgTalkerIndex);
    }

    @Override
    public void realmSet$msgTalker(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgTalkerIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgTalkerIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgTalkerIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgTalkerIndex, value);
        }
    }

    @Override
    public String realmGet$groupID() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupIDIndex);
    }

    @Override
    public void realmSet$groupID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupIDIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.groupIDIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupIDIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.groupIDIndex, value);
        }
    }

    @Override
    public long realmGet$msgTime() {
        proxyState.getRealm$realm().checkIfValid();
        // msgTime is the only integer property kept as long from end to end, so unlike the other
        // integer getters it is returned without narrowing.
        return proxyState.getRow$realm().getLong(columnInfo.msgTimeIndex);
    }

    @Override
    public void realmSet$msgTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Integer columns have no null branch. The schema marks them required and the
            // parameter is a primitive, so a value is always written.
            row.getTable().setLong(columnInfo.msgTimeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgTimeIndex, value);
    }

    @Override
    public int realmGet$msgUnreadCount() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores 64 bits and the value is narrowed with (int). A stored 2147483648
        // written outside this class would read back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgUnreadCountIndex);
    }

    @Override
    public void realmSet$msgUnreadCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int widens to long without loss, so any int written here reads back unchanged
            // through realmGet$msgUnreadCount.
            row.getTable().setLong(columnInfo.msgUnreadCountIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgUnreadCountIndex, value);
    }

    @Override
    public int realmGet$msgType() {
        proxyState.getRealm$realm().checkIfValid();
        // Same narrowing as msgUnreadCount: only the low 32 bits of the stored long are returned.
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
    public String realmGet$msgTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgTitleIndex);
    }

    @Override
    public void realmSet$msgTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgTitleIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgTitleIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgTitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgTitleIndex, value);
        }
    }

    @Override
    public String realmGet$msgTalkerUid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgTalkerUidIndex);
    }

    @Override
    public void realmSet$msgTalkerUid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgTalkerUidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgTalkerUidIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgTalkerUidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgTalkerUidIndex, value);
        }
    }

    @Override
    public int realmGet$gameType() {
        proxyState.getRealm$realm().checkIfValid();
        // gameType is read like the other int properties, and values from insert or JSON that
        // passed through int are never out of range.
        return (int) proxyState.getRow$realm().getLong(columnInfo.gameTypeIndex);
    }

    @Override
    public void realmSet$gameType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.gameTypeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.gameTypeIndex, value);
    }

    @Override
    public int realmGet$draft() {
        proxyState.getRealm$realm().checkIfValid();
        // draft is an int column, not a boolean. Any int is stored as it is, and 0 is both the
        // schema default for a required integer and a valid value.
        return (int) proxyState.getRow$realm().getLong(columnInfo.draftIndex);
    }

    @Override
    public void realmSet$draft(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.draftIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.draftIndex, value);
    }

    @Override
    public String realmGet$msgExtraInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgExtraInfoIndex);
    }

    @Override
    public void realmSet$msgExtraInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgExtraInfoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgExtraInfoIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgExtraInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgExtraInfoIndex, value);
        }
    }

    @Override
    public int realmGet$msgStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // msgStatus is the last column registered, and its index field is the last one
        // copy(ColumnInfo, ColumnInfo) copies before maxColumnIndexValue.
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgStatusIndex);
    }

    @Override
    public void realmSet$msgStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgStatusIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgStatusIndex, value);
    }

    /**
     * Lists the 14 persisted properties in the same order MsgListColumnInfo registers them. In
     * each addPersistedProperty call the three flags are primary key, indexed and required. id is
     * the indexed, nullable primary key, the six integer columns are required, and the seven other
     * strings are nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MsgList", false, 14, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "msgId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgTalker", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groupID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgUnreadCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgTalkerUid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "gameType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "draft", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgExtraInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgStatus", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load. All callers share it rather than rebuilding the
     * schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh MsgListColumnInfo on every call, reading the keys from the given schema.
     */
    public static MsgListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MsgListColumnInfo(schemaInfo);
    }

    /**
     * Returns the class name from ClassNameHolder, which must stay equal to the schema name in createExpectedObjectSchemaInfo() and MsgListColumnInfo.
     */
    public static String getSimpleClassName() {
        return ClassNameHolder.CLASS_NAME;
    }

    // 生成不受Realm管理的副本，超过最大深度时返回null
    public static MsgList createDetachedCopy(MsgList realmObject, int currentDepth, int maxDepth,
                            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth is checked before the cache. With maxDepth 0, a call at currentDepth 1 returns
        // null even for an object copied earlier at depth 0.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the shallowest depth at which each source was copied. A first visit at
        // depth 3 stores minDepth 3. A later visit at depth 1 reuses the same detached object,
        // lowers minDepth to 1 and refills its fields, while a visit at depth 4 returns the cached
        // copy untouched.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MsgList detachedObject;
        if (cachedObject == null) {
            detachedObject = new MsgList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, detachedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (MsgList) cachedObject.object;
        } else {
            detachedObject = (MsgList) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each value is read through realmObject's getters, so when it is a managed proxy every
        // read runs checkIfValid. The target is a fresh plain MsgList, not an instance of this
        // proxy class.
        detachedObject.realmSet$id(realmObject.realmGet$id());
        detachedObject.realmSet$msgId(realmObject.realmGet$msgId());
        detachedObject.realmSet$msgContent(realmObject.realmGet$msgContent());
        detachedObject.realmSet$msgTalker(realmObject.realmGet$msgTalker());
        detachedObject.realmSet$groupID(realmObject.realmGet$groupID());
        detachedObject.realmSet$msgTime(realmObject.realmGet$msgTime());
        detachedObject.realmSet$msgUnreadCount(realmObject.realmGet$msgUnreadCount());
        detachedObject.realmSet$msgType(realmObject.realmGet$msgType());
        detachedObject.realmSet$msgTitle(realmObject.realmGet$msgTitle());
        detachedObject.realmSet$msgTalkerUid(realmObject.realmGet$msgTalkerUid());
        detachedObject.realmSet$gameType(realmObject.realmGet$gameType());
        detachedObject.realmSet$draft(realmObject.realmGet$draft());
        detachedObject.realmSet$msgExtraInfo(realmObject.realmGet$msgExtraInfo());
        detachedObject.realmSet$msgStatus(realmObject.realmGet$msgStatus());
        return detachedObject;
    }

    /**
     * Creates one new row from all 14 values of newObject. The map is checked first, so a source
     * object met twice in one operation yields one row. After createNewObject, the new proxy is
     * recorded under newObject.
     */
    public static MsgList copy(Realm realm, MsgListColumnInfo columnInfo, MsgList newObject, boolean update,
                            Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> importFlags) {
        RealmObjectProxy cachedRealmObject = map.get(newObject);
        if (cachedRealmObject != null) {
            return (MsgList) cachedRealmObject;
        }
        Table table = realm.getTable(MsgList.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.msgIdIndex, newObject.realmGet$msgId());
        builder.addString(columnInfo.msgContentIndex, newObject.realmGet$msgContent());
        builder.addString(columnInfo.msgTalkerIndex, newObject.realmGet$msgTalker());
        builder.addString(columnInfo.groupIDIndex, newObject.realmGet$groupID());
        builder.addInteger(columnInfo.msgTimeIndex, newObject.realmGet$msgTime());
        builder.addInteger(columnInfo.msgUnreadCountIndex, newObject.realmGet$msgUnreadCount());
        builder.addInteger(columnInfo.msgTypeIndex, newObject.realmGet$msgType());
        builder.addString(columnInfo.msgTitleIndex, newObject.realmGet$msgTitle());
        builder.addString(columnInfo.msgTalkerUidIndex, newObject.realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.gameTypeIndex, newObject.realmGet$gameType());
        builder.addInteger(columnInfo.draftIndex, newObject.realmGet$draft());
        builder.addString(columnInfo.msgExtraInfoIndex, newObject.realmGet$msgExtraInfo());
        builder.addInteger(columnInfo.msgStatusIndex, newObject.realmGet$msgStatus());
        // newProxyInstance builds its proxy with the schema's column info for MsgList, not with
        // the columnInfo argument passed to this method.
        MsgListRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        map.put(newObject, realmObject);
        return realmObject;
    }

    // 按主键查找已有行：找到则更新，否则新建
    public static MsgList copyOrUpdate(Realm realm, MsgListColumnInfo columnInfo, MsgList object, boolean update,
                            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> importFlags) {
        BaseRealm otherRealm;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An unmanaged object, whose getRealm$realm() is null, skips this block and is copied.
            // Only a proxy from the same thread and the same path is returned as it is; a proxy
            // from another path on the same thread falls through and is copied.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // A proxy whose Realm differs in threadId is rejected outright and never copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Objects already handled earlier in the same operation resolve to the proxy created for
        // them, so the row is neither looked up nor written again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MsgList) cachedRealmObject;
        }
        MsgListRealmProxy msgListRealmProxy = null;
        // With update, the id decides the path. An id matching an existing row builds a proxy on
        // that row and hands it to update(). An id with no match sets update to false, so the
        // object goes to copy() and becomes a new row.
        if (update) {
            Table table = realm.getTable(MsgList.class);
            long pkColumnIndex = columnInfo.idIndex;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id is looked up with table.findFirstNull; any other id is looked up with table.findFirstString.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context is filled before new MsgListRealmProxy(), because realm$injectObjectContext() reads from it.
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    msgListRealmProxy = new MsgListRealmProxy();
                    cache.put(object, msgListRealmProxy);
                } finally {
                    // Cleared in finally so that a failure during construction does not leave this
                    // row in the thread's context for the next proxy built on the thread.
                    context.clear();
                }
            } else {
                update = false;
            }
        }
        // With update, update overwrites every column of the existing row, nulls included. Otherwise copy
        // adds a new row.
        return update ? update(realm, columnInfo, msgListRealmProxy, object, cache, importFlags)
                : copy(realm, columnInfo, object, update, cache, importFlags);
    }

    /**
     * Uses the thread's shared context as a hand-off: set it, construct, clear it. The proxy built
     * in between takes its Realm, row and column info from the context. false and an empty list
     * mean no default values are written and no field is excluded.
     */
    private static MsgListRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(MsgList.class), false, Collections.emptyList());
        MsgListRealmProxy proxy = new MsgListRealmProxy();
        context.clear();
        return proxy;
    }

    /**
     * Returns the object key of the row written. The id lookup decides the outcome. No match
     * creates the row with that key. A match raises the duplicate primary key exception before any
     * other column is written.
     */
    public static long insert(Realm realm, MsgList object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm with the same getPath() value is not written again; only
        // its row index is returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgList.class);
        // The native table pointer is fetched once and passed to each Table.nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        MsgListColumnInfo columnInfo = (MsgListColumnInfo) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long objKey;
        if (primaryKeyValue == null) {
            // A null id is looked up as a key like any other, so a single row with a null primary
            // key can be inserted, and a second one hits the duplicate branch.
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded in the cache before the columns are filled; the method returns this
        // same objKey.
        cache.put(object, objKey);
        // In this method and in insert(Iterator), a null string is skipped rather than written. An existing row
        // keeps its old value in that column, while insertOrUpdate and insertOrUpdate(Iterator) write the null.
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, objKey, realmGet$msgId, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, objKey, realmGet$msgContent, false);
        }
        String realmGet$msgTalker = object.realmGet$msgTalker();
        if (realmGet$msgTalker != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerIndex, objKey, realmGet$msgTalker, false);
        }
        String realmGet$groupID = object.realmGet$groupID();
        if (realmGet$groupID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, objKey, realmGet$groupID, false);
        }
        // The three integer getters return primitives, so these columns are written
        // unconditionally, with 0 for a value never set on a plain object.
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTimeIndex, objKey, object.realmGet$msgTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgUnreadCountIndex, objKey, object.realmGet$msgUnreadCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, objKey, object.realmGet$msgType(), false);
        String realmGet$msgTitle = object.realmGet$msgTitle();
        if (realmGet$msgTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTitleIndex, objKey, realmGet$msgTitle, false);
        }
        String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, objKey, realmGet$msgTalkerUid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.gameTypeIndex, objKey, object.realmGet$gameType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.draftIndex, objKey, object.realmGet$draft(), false);
        String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
        if (realmGet$msgExtraInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgExtraInfoIndex, objKey, realmGet$msgExtraInfo, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, objKey, object.realmGet$msgStatus(), false);
        return objKey;
    }

    /**
     * Batch form of insert over the iterator. The map doubles as a record of objects already handled.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        // Table, pointer and column info are resolved once for the whole loop. Each element must
        // be a MsgList, or the cast below throws ClassCastException.
        Table table = realm.getTable(MsgList.class);
        long tableNativePtr = table.getNativePtr();
        MsgListColumnInfo columnInfo = (MsgListColumnInfo) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (it.hasNext()) {
            MessageRealmProxy object = (MsgList) it.next();
            // An element already in the map is skipped entirely. The same object listed twice
            // writes one row, and its second pass never reaches the duplicate key check.
            if (!map.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // A proxy with the same getPath() value as this Realm only has its row index
                    // recorded; its fields are not rewritten.
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        ((Map) map).put(object, Long.valueOf(objectProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$id();
                long objKey;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Throwing here stops the loop part-way. Earlier elements keep the rows
                    // created for them and their map entries.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                ((Map) map).put(object, Long.valueOf(objKey));
                String realmGet$msgId = object.realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, objKey, realmGet$msgId, false);
                }
                String realmGet$msgContent = object.realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, objKey, realmGet$msgContent, false);
                }
                String realmGet$msgTalker = object.realmGet$msgTalker();
                if (realmGet$msgTalker != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerIndex, objKey, realmGet$msgTalker, false);
                }
                String realmGet$groupID = object.realmGet$groupID();
                if (realmGet$groupID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, objKey, realmGet$groupID, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTimeIndex, objKey, object.realmGet$msgTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgUnreadCountIndex, objKey, object.realmGet$msgUnreadCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, objKey, object.realmGet$msgType(), false);
                String realmGet$msgTitle = object.realmGet$msgTitle();
                if (realmGet$msgTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTitleIndex, objKey, realmGet$msgTitle, false);
                }
                String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, objKey, realmGet$msgTalkerUid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.gameTypeIndex, objKey, object.realmGet$gameType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.draftIndex, objKey, object.realmGet$draft(), false);
                String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
                if (realmGet$msgExtraInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgExtraInfoIndex, objKey, realmGet$msgExtraInfo, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, objKey, object.realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Like insert, but every string column is written even when null. An existing row ends up matching
     * the object exactly.
     */
    public static long insertOrUpdate(Realm realm, MsgList object, Map<RealmModel, Long> cache) {
        // Same fast path as insert: a proxy already managed by a Realm at this path returns its
        // own key, and nothing is written.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgList.class);
        long tableNativePtr = table.getNativePtr();
        MsgListColumnInfo columnInfo = (MsgListColumnInfo) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long objKey;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // On a match the existing row is reused as it is, and Table.throwDuplicatePrimaryKeyException is not called, unlike in insert.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, every column of a reused row is overwritten. A stored msgTitle "a"
        // becomes null when the object's msgTitle is null.
        cache.put(object, objKey);
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, objKey, realmGet$msgId, false);
        } else {
            // nativeSetNull clears a column that may hold a value from an earlier write; in insert
            // a null is simply skipped.
            Table.nativeSetNull(tableNativePtr, columnInfo.msgIdIndex, objKey, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, objKey, realmGet$msgContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgContentIndex, objKey, false);
        }
        String realmGet$msgTalker = object.realmGet$msgTalker();
        if (realmGet$msgTalker != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerIndex, objKey, realmGet$msgTalker, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgTalkerIndex, objKey, false);
        }
        String realmGet$groupID = object.realmGet$groupID();
        if (realmGet$groupID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, objKey, realmGet$groupID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupIDIndex, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTimeIndex, objKey, object.realmGet$msgTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgUnreadCountIndex, objKey, object.realmGet$msgUnreadCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, objKey, object.realmGet$msgType(), false);
        String realmGet$msgTitle = object.realmGet$msgTitle();
        if (realmGet$msgTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTitleIndex, objKey, realmGet$msgTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgTitleIndex, objKey, false);
        }
        String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, objKey, realmGet$msgTalkerUid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgTalkerUidIndex, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.gameTypeIndex, objKey, object.realmGet$gameType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.draftIndex, objKey, object.realmGet$draft(), false);
        String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
        if (realmGet$msgExtraInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgExtraInfoIndex, objKey, realmGet$msgExtraInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgExtraInfoIndex, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, objKey, object.realmGet$msgStatus(), false);
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as insert(Iterator) for objects already in the map or already
     * managed by this Realm.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        // Per element the logic matches insertOrUpdate(Realm, MsgList, Map), except that keys are
        // stored boxed through a raw Map cast.
        Table table = realm.getTable(MsgList.class);
        long tableNativePtr = table.getNativePtr();
        MsgListColumnInfo columnInfo = (MsgListColumnInfo) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (it.hasNext()) {
            MessageRealmProxy object = (MsgList) it.next();
            // Map membership is checked before the managed test, so an element already handled by
            // this call is never rewritten.
            if (!map.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        ((Map) map).put(object, Long.valueOf(objectProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$id();
                long objKey;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // No duplicate check: two different elements with the same id both write to that
                // one row, the later values win, and both map to the same key.
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                ((Map) map).put(object, Long.valueOf(objKey));
                String realmGet$msgId = object.realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, objKey, realmGet$msgId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgIdIndex, objKey, false);
                }
                String realmGet$msgContent = object.realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, objKey, realmGet$msgContent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgContentIndex, objKey, false);
                }
                String realmGet$msgTalker = object.realmGet$msgTalker();
                if (realmGet$msgTalker != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerIndex, objKey, realmGet$msgTalker, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgTalkerIndex, objKey, false);
                }
                String realmGet$groupID = object.realmGet$groupID();
                if (realmGet$groupID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, objKey, realmGet$groupID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.groupIDIndex, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTimeIndex, objKey, object.realmGet$msgTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgUnreadCountIndex, objKey, object.realmGet$msgUnreadCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, objKey, object.realmGet$msgType(), false);
                String realmGet$msgTitle = object.realmGet$msgTitle();
                if (realmGet$msgTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTitleIndex, objKey, realmGet$msgTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgTitleIndex, objKey, false);
                }
                String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, objKey, realmGet$msgTalkerUid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgTalkerUidIndex, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.gameTypeIndex, objKey, object.realmGet$gameType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.draftIndex, objKey, object.realmGet$draft(), false);
                String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
                if (realmGet$msgExtraInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgExtraInfoIndex, objKey, realmGet$msgExtraInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgExtraInfoIndex, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, objKey, object.realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Reads one JSON object into a new standalone MsgList and passes it to realm.copyToRealm. Properties
     * missing from the JSON keep whatever the new MsgList had.
     */
    @TargetApi(11)
    public static MsgList createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // All parsing happens on a standalone MsgList; the Realm first sees it at copyToRealm.
        MsgList obj = new MsgList();
        reader.beginObject();
        // Set whether id holds a string or a JSON null, so only a missing "id" key fails the check
        // after endObject.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                hasPrimaryKey = true;
            } else if (name.equals("msgId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgId(null);
                }
            } else if (name.equals("msgContent")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgContent(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgContent(null);
                }
            } else if (name.equals("msgTalker")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgTalker(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgTalker(null);
                }
            } else if (name.equals("groupID")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$groupID(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$groupID(null);
                }
            } else if (name.equals("msgTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgTime(reader.nextLong());
                } else {
                    reader.skipValue();
                    // Integer properties reject JSON null because their columns are required,
                    // while string properties accept null and store it.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgTime' to null.");
                }
            } else if (name.equals("msgUnreadCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgUnreadCount(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgUnreadCount' to null.");
                }
            } else if (name.equals("msgType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgType(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
                }
            } else if (name.equals("msgTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgTitle(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgTitle(null);
                }
            } else if (name.equals("msgTalkerUid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgTalkerUid(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgTalkerUid(null);
                }
            } else if (name.equals("gameType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$gameType(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gameType' to null.");
                }
            } else if (name.equals("draft")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$draft(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'draft' to null.");
                }
            } else if (name.equals("msgExtraInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgExtraInfo(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgExtraInfo(null);
                }
            } else if (!name.equals("msgStatus")) {
                reader.skipValue();
            } else if (reader.peek() != JsonToken.NULL) {
                obj.realmSet$msgStatus(reader.nextInt());
            } else {
                reader.skipValue();
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgStatus' to null.");
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so a bad value later in the object raises
        // its parse error before the missing-id error can.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm is asked to add the object as given, without the lookup of an existing row
        // that createOrUpdateUsingJsonObject does with update.
        return realm.copyToRealm(obj);
    }

    /**
     * With update, a row whose id matches is wrapped and then changed field by field; otherwise a
     * new row is created with the JSON id. Only keys present in the JSON are written, so absent
     * keys keep the row's current or default values.
     */
    public static MsgList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MsgListRealmProxy realmObject = null;
        // Passed to createObjectInternal below; being empty, no field is excluded from default
        // values.
        List excludeFields = Collections.emptyList();
        if (update) {
            Table table = realm.getTable(MsgList.class);
            MsgListColumnInfo columnInfo = (MsgListColumnInfo) realm.getSchema().getColumnInfo(MsgList.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            // JSONObject.isNull is true both for JSON null and for a missing key. So with update,
            // {"msgId":"x"} without any id looks up the row whose id is null, and if such a row
            // exists it is updated rather than rejected.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                try {
                    // The context carries false for default values, but the setters below run
                    // after construction has finished, so they take the normal write path.
                    context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MsgList.class), false, Collections.emptyList());
                    realmObject = new MsgListRealmProxy();
                } finally {
                    context.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A missing id key is an error only on
        // this path, since the lookup above already treated it as null.
        if (realmObject == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else if (json.isNull("id")) {
                // Creates the row with a null key. true lets the model's default values be written
                // through the setters' construction path.
                realmObject = (MsgListRealmProxy) realm.createObjectInternal(MsgList.class, null, true, excludeFields);
            } else {
                realmObject = (MsgListRealmProxy) realm.createObjectInternal(MsgList.class, json.getString("id"), true, excludeFields);
            }
        }

        // From here on each setter call takes the managed path on realmObject, so each one writes
        // to the row immediately inside the caller's write transaction.
        if (json.has("msgId")) {
            if (json.isNull("msgId")) {
                realmObject.realmSet$msgId(null);
            } else {
                realmObject.realmSet$msgId(json.getString("msgId"));
            }
        }

        if (json.has("msgContent")) {
            if (json.isNull("msgContent")) {
                realmObject.realmSet$msgContent(null);
            } else {
                realmObject.realmSet$msgContent(json.getString("msgContent"));
            }
        }

        if (json.has("msgTalker")) {
            if (json.isNull("msgTalker")) {
                realmObject.realmSet$msgTalker(null);
            } else {
                realmObject.realmSet$msgTalker(json.getString("msgTalker"));
            }
        }

        if (json.has("groupID")) {
            if (json.isNull("groupID")) {
                realmObject.realmSet$groupID(null);
            } else {
                realmObject.realmSet$groupID(json.getString("groupID"));
            }
        }

        // JSON null for an integer key throws IllegalArgumentException. By then the row may
        // already exist, with the earlier string fields written.
        if (json.has("msgTime")) {
            if (json.isNull("msgTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgTime' to null.");
            } else {
                // JSONObject.getLong also converts numeric strings, so "123" is accepted as 123.
                realmObject.realmSet$msgTime(json.getLong("msgTime"));
            }
        }

        if (json.has("msgUnreadCount")) {
            if (json.isNull("msgUnreadCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgUnreadCount' to null.");
            } else {
                // getInt truncates a fractional number, so a JSON 2.9 is stored as 2.
                realmObject.realmSet$msgUnreadCount(json.getInt("msgUnreadCount"));
            }
        }

        if (json.has("msgType")) {
            if (json.isNull("msgType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
            } else {
                realmObject.realmSet$msgType(json.getInt("msgType"));
            }
        }

        if (json.has("msgTitle")) {
            if (json.isNull("msgTitle")) {
                realmObject.realmSet$msgTitle(null);
            } else {
                realmObject.realmSet$msgTitle(json.getString("msgTitle"));
            }
        }

        if (json.has("msgTalkerUid")) {
            if (json.isNull("msgTalkerUid")) {
                realmObject.realmSet$msgTalkerUid(null);
            } else {
                realmObject.realmSet$msgTalkerUid(json.getString("msgTalkerUid"));
            }
        }

        if (json.has("gameType")) {
            if (json.isNull("gameType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gameType' to null.");
            } else {
                realmObject.realmSet$gameType(json.getInt("gameType"));
            }
        }

        if (json.has("draft")) {
            if (json.isNull("draft")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'draft' to null.");
            } else {
                realmObject.realmSet$draft(json.getInt("draft"));
            }
        }

        if (json.has("msgExtraInfo")) {
            if (json.isNull("msgExtraInfo")) {
                realmObject.realmSet$msgExtraInfo(null);
            } else {
                realmObject.realmSet$msgExtraInfo(json.getString("msgExtraInfo"));
            }
        }

        if (json.has("msgStatus")) {
            if (json.isNull("msgStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgStatus' to null.");
            } else {
                realmObject.realmSet$msgStatus(json.getInt("msgStatus"));
            }
        }

        // Returns the managed proxy, either the wrapped existing row or the newly created one.
        return realmObject;
    }

    /**
     * Rewrites every column of the row whose id equals newObject's id. The builder finds that row
     * through the id added below, and realmObject is returned unchanged.
     */
    public static MsgList update(Realm realm, MsgListColumnInfo columnInfo, MsgList realmObject,
                            MsgList newObject, Map<RealmModel, RealmObjectProxy> map,
                            Set<ImportFlag> importFlags) {
        Table table = realm.getTable(MsgList.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.msgIdIndex, newObject.realmGet$msgId());
        builder.addString(columnInfo.msgContentIndex, newObject.realmGet$msgContent());
        builder.addString(columnInfo.msgTalkerIndex, newObject.realmGet$msgTalker());
        builder.addString(columnInfo.groupIDIndex, newObject.realmGet$groupID());
        builder.addInteger(columnInfo.msgTimeIndex, newObject.realmGet$msgTime());
        builder.addInteger(columnInfo.msgUnreadCountIndex, newObject.realmGet$msgUnreadCount());
        builder.addInteger(columnInfo.msgTypeIndex, newObject.realmGet$msgType());
        builder.addString(columnInfo.msgTitleIndex, newObject.realmGet$msgTitle());
        builder.addString(columnInfo.msgTalkerUidIndex, newObject.realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.gameTypeIndex, newObject.realmGet$gameType());
        builder.addInteger(columnInfo.draftIndex, newObject.realmGet$draft());
        builder.addString(columnInfo.msgExtraInfoIndex, newObject.realmGet$msgExtraInfo());
        builder.addInteger(columnInfo.msgStatusIndex, newObject.realmGet$msgStatus());
        // Null strings in newObject are written as null, so the whole row is replaced rather than
        // merged with its old values.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Two proxies are equal when they share the getPath() value, the table name and the row index. Field
     * contents are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MsgListRealmProxy other = (MsgListRealmProxy) obj;

        // Both proxies must be managed, since the path and the row are read through proxyState
        // without a null check.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = other.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; a null and a non-null path do not.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName))
            return false;

        if (proxyState.getRow$realm().getObjectKey() != other.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Built from the same three values equals compares, so equal proxies hash alike. Starting from
     * 17, each step is 31 * result + part, and the 64-bit key folds to 32 bits as key ^ (key >>>
     * 32); a key of 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String path = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // For keys below 2^32 the high half is zero, so the XOR leaves the low half unchanged
        // before the int cast.
        result = 31 * result + (int) (objIndex ^ (objIndex >>> 32));
        return result;
    }

    /**
     * Holds the class name used by getSimpleClassName(), which must equal the schema name "MsgList".
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "MsgList";
    }
}
