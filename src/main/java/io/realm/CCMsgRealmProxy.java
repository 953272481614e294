/*
 * Maps the CCMsg model onto a table of fourteen columns keyed by the string column id, and moves
 * data between plain CCMsg objects, JSON and that table. One group of static methods builds rows
 * through OsObjectBuilder and returns proxies. Another writes columns directly by native table
 * pointer and row index and returns row indices. A third reads JSON into rows. Column indices are
 * resolved once per schema into CCMsgColumnInfo and are either passed in or fetched from
 * realm.getSchema(). A proxy is never bound by argument: the caller loads realm, row and column
 * map into BaseRealm.objectContext, constructs the proxy, and then clears the context.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.CCMsg;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.realm2.BannerRow;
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
 * Reads and writes every CCMsg field through a row instead of Java fields. All getters and setters
 * go through proxyState, so an instance is usable only after realm$injectObjectContext() has bound it.
 */
public class CCMsgRealmProxy extends CCMsg implements RealmObjectProxy, BannerRow {
    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo(). It describes the table as this proxy expects to find it, with
     * id as the only primary key.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Index map taken from the context in realm$injectObjectContext(). Every getter and setter
     * reads its column index from here, so it stays null until that binding has happened.
     */
    private CCMsgColumnInfo columnInfo;
    /**
     * Holds the bound realm, row, default-value flag and excluded fields. It is null until
     * realm$injectObjectContext() runs; after that it is never replaced.
     */
    private ProxyState<CCMsg> proxyState;

    /**
     * Holds the column indices of the CCMsg table, looked up by field name. Every index field
     * needs a line in the first constructor and in copy(). A long field that copy() leaves out stays 0
     * in copies and so points at column 0.
     */
    public static final class CCMsgColumnInfo extends ColumnInfo {
        /**
         * Each ...Index field holds the column position that addColumnDetails returned for the
         * field of that name. The values come from the stored schema at runtime, so code must go
         * through these fields rather than literal column numbers.
         */
        public long banner710X400Index;
        public long bannerTypeIndex;
        public long idIndex;
        public long imgUrlIndex;
        public long linkIndex;
        public long maxColumnIndexValue;
        public long msgContentIndex;
        public long msgIdIndex;
        public long msgSendTimeIndex;
        public long msgTitleIndex;
        public long tagColorIndex;
        public long tagContentIndex;
        public long timeContentIndex;
        public long titleColorIndex;
        public long titleContentIndex;

        public CCMsgColumnInfo(OsSchemaInfo osSchemaInfo) {
            // 14 is the column count. It has to match the fourteen addColumnDetails(...) lookups below and the
            // fourteen columns in createExpectedObjectSchemaInfo.
            super(14);
            // The name "CCMsg" has to agree with the builder name in
            // createExpectedObjectSchemaInfo, with getTableName() and with
            // ClassNameHolder.CLASS_NAME. The indices below come from the schema found here, not
            // from the order of these lines.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("CCMsg");
            // Java field name and stored column name are the same string in every call here,
            // because no field is mapped to a different column name.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.msgIdIndex = addColumnDetails("msgId", "msgId", objectSchemaInfo);
            this.msgTitleIndex = addColumnDetails("msgTitle", "msgTitle", objectSchemaInfo);
            this.msgContentIndex = addColumnDetails("msgContent", "msgContent", objectSchemaInfo);
            this.linkIndex = addColumnDetails("link", "link", objectSchemaInfo);
            this.imgUrlIndex = addColumnDetails("imgUrl", "imgUrl", objectSchemaInfo);
            this.msgSendTimeIndex = addColumnDetails("msgSendTime", "msgSendTime", objectSchemaInfo);
            this.tagColorIndex = addColumnDetails("tagColor", "tagColor", objectSchemaInfo);
            this.tagContentIndex = addColumnDetails("tagContent", "tagContent", objectSchemaInfo);
            this.timeContentIndex = addColumnDetails("timeContent", "timeContent", objectSchemaInfo);
            this.titleContentIndex = addColumnDetails("titleContent", "titleContent", objectSchemaInfo);
            this.bannerTypeIndex = addColumnDetails("bannerType", "bannerType", objectSchemaInfo);
            this.titleColorIndex = addColumnDetails("titleColor", "titleColor", objectSchemaInfo);
            this.banner710X400Index = addColumnDetails("banner710X400", "banner710X400", objectSchemaInfo);
        }

        /**
         * Copy constructor: every index is taken from columnInfo through copy().
         */
        public CCMsgColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            // The superclass receives the source and the mutability flag. The next line then fills
            // in this class's own index fields, which the superclass has no knowledge of.
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Produces an independent index map with the requested mutability by routing through
            // the copy constructor, which in turn calls copy(from, to).
            return new CCMsgColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            // Both arguments must be CCMsgColumnInfo instances; any other ColumnInfo fails here
            // with ClassCastException before anything is written. Values flow from the first
            // argument into the second.
            CCMsgColumnInfo cCMsgColumnInfo = (CCMsgColumnInfo) columnInfo;
            CCMsgColumnInfo cCMsgColumnInfo2 = (CCMsgColumnInfo) columnInfo2;
            cCMsgColumnInfo2.idIndex = cCMsgColumnInfo.idIndex;
            cCMsgColumnInfo2.msgIdIndex = cCMsgColumnInfo.msgIdIndex;
            cCMsgColumnInfo2.msgTitleIndex = cCMsgColumnInfo.msgTitleIndex;
            cCMsgColumnInfo2.msgContentIndex = cCMsgColumnInfo.msgContentIndex;
            cCMsgColumnInfo2.linkIndex = cCMsgColumnInfo.linkIndex;
            cCMsgColumnInfo2.imgUrlIndex = cCMsgColumnInfo.imgUrlIndex;
            cCMsgColumnInfo2.msgSendTimeIndex = cCMsgColumnInfo.msgSendTimeIndex;
            cCMsgColumnInfo2.tagColorIndex = cCMsgColumnInfo.tagColorIndex;
            cCMsgColumnInfo2.tagContentIndex = cCMsgColumnInfo.tagContentIndex;
            cCMsgColumnInfo2.timeContentIndex = cCMsgColumnInfo.timeContentIndex;
            cCMsgColumnInfo2.titleContentIndex = cCMsgColumnInfo.titleContentIndex;
            cCMsgColumnInfo2.bannerTypeIndex = cCMsgColumnInfo.bannerTypeIndex;
            cCMsgColumnInfo2.titleColorIndex = cCMsgColumnInfo.titleColorIndex;
            cCMsgColumnInfo2.banner710X400Index = cCMsgColumnInfo.banner710X400Index;
            cCMsgColumnInfo2.maxColumnIndexValue = cCMsgColumnInfo.maxColumnIndexValue;
        }
    }

    /**
     * Holds the model's table name as a compile-time constant. It is the same string that
     * getTableName() returns and that the schema lookups use.
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "CCMsg";
    }

    public CCMsgRealmProxy() {
        // proxyState is assigned only in realm$injectObjectContext(), so realm$injectObjectContext() must already have run on this instance when
        // this line executes; otherwise this line throws NullPointerException. realm$injectObjectContext() binds from the
        // context in BaseRealm.objectContext, which is why every path that builds a proxy calls set(...) on that
        // context first.
        this.proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row from a CCMsg that has no row here yet. All fourteen getter values go into
     * one OsObjectBuilder, the row is created in a single call, and a proxy is wrapped around it.
     * The map acts as a per-operation cache from source object to proxy, so a source already
     * copied in the same operation gets its earlier proxy back and never becomes two rows.
     */
    public static CCMsg copy(Realm realm, CCMsgColumnInfo cCMsgColumnInfo, CCMsg cCMsg, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        RealmObjectProxy cachedProxy = map.get(cCMsg);
        if (cachedProxy != null) {
            return (CCMsg) cachedProxy;
        }
        Table table = realm.getTable(CCMsg.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        // Values are read through the source's getters. A source that is a proxy of another realm
        // is therefore read from its own row, and a null string reaches the builder as null.
        osObjectBuilder.addString(cCMsgColumnInfo.idIndex, cCMsg.realmGet$id());
        osObjectBuilder.addInteger(cCMsgColumnInfo.msgIdIndex, cCMsg.realmGet$msgId());
        osObjectBuilder.addString(cCMsgColumnInfo.msgTitleIndex, cCMsg.realmGet$msgTitle());
        osObjectBuilder.addString(cCMsgColumnInfo.msgContentIndex, cCMsg.realmGet$msgContent());
        osObjectBuilder.addString(cCMsgColumnInfo.linkIndex, cCMsg.realmGet$link());
        osObjectBuilder.addString(cCMsgColumnInfo.imgUrlIndex, cCMsg.realmGet$imgUrl());
        osObjectBuilder.addInteger(cCMsgColumnInfo.msgSendTimeIndex, cCMsg.realmGet$msgSendTime());
        osObjectBuilder.addString(cCMsgColumnInfo.tagColorIndex, cCMsg.realmGet$tagColor());
        osObjectBuilder.addString(cCMsgColumnInfo.tagContentIndex, cCMsg.realmGet$tagContent());
        osObjectBuilder.addString(cCMsgColumnInfo.timeContentIndex, cCMsg.realmGet$timeContent());
        osObjectBuilder.addString(cCMsgColumnInfo.titleContentIndex, cCMsg.realmGet$titleContent());
        osObjectBuilder.addInteger(cCMsgColumnInfo.bannerTypeIndex, cCMsg.realmGet$bannerType());
        osObjectBuilder.addString(cCMsgColumnInfo.titleColorIndex, cCMsg.realmGet$titleColor());
        osObjectBuilder.addString(cCMsgColumnInfo.banner710X400Index, cCMsg.realmGet$banner710X400());
        // createNewObject() yields the new row, and newProxyInstance binds a fresh proxy to it
        // through the shared context.
        CCMsgRealmProxy cCMsgRealmProxy = newProxyInstance(realm, osObjectBuilder.createNewObject());
        // The map is filled only after the row exists. A later lookup of the same source in this
        // operation then returns this proxy instead of creating another row.
        map.put(cCMsg, cCMsgRealmProxy);
        return cCMsgRealmProxy;
    }

    /**
     * Returns cCMsg itself when its realm has the same getPath() value. Otherwise it either rewrites the
     * row with the same id (when update is true and such a row exists) or creates a new row.
     */
    public static CCMsg copyOrUpdate(Realm realm, CCMsgColumnInfo cCMsgColumnInfo, CCMsg cCMsg, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // Only a proxy can already belong to a realm. A plain CCMsg goes straight to the cache
        // check and the id lookup below.
        if (cCMsg instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cCMsg;
            // A proxy whose state has no realm set is handled like a plain object and falls
            // through to the copy or update logic.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // An object whose realm has a different b value is rejected rather than copied. If
                // the getPath() values also match, the object is returned unchanged and nothing is
                // written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return cCMsg;
                }
            }
        }
        // The context is fetched before the cache check, but it is used only when an existing row
        // with the same id is found.
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // This is the same source-to-proxy cache that copy() uses. A hit returns the proxy made
        // earlier in this operation, whether that proxy wraps an existing row or a new one.
        RealmObjectProxy cachedProxy = map.get(cCMsg);
        if (cachedProxy != null) {
            return (CCMsg) cachedProxy;
        }
        CCMsgRealmProxy cCMsgRealmProxy = null;
        boolean canUpdate;
        // The lookup uses the primary key column id. A null id is searched with findFirstNull(), any other id
        // with findFirstString(), and a result of -1 means no row has that id.
        if (update) {
            Table table = realm.getTable(CCMsg.class);
            long pkColumnIndex = cCMsgColumnInfo.idIndex;
            String realmGet$id = cCMsg.realmGet$id();
            long rowIndex;
            if (realmGet$id == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, realmGet$id);
            }
            // Example: with update true and the id of a stored row, the lookup gives an index
            // other than -1, so the proxy wraps that row and update(...) rewrites it. An unknown
            // id gives -1 and falls back to copy(), which creates a row.
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                // set(...) must run before the constructor, because the constructor binds to
                // whatever the context holds. The finally block makes clear() run on the context even
                // when construction throws, so set(...) and clear() always come as a pair.
                try {
                    realmObjectContext.set(realm, table.getUncheckedRow(rowIndex), cCMsgColumnInfo, false, Collections.emptyList());
                    cCMsgRealmProxy = new CCMsgRealmProxy();
                    // The proxy enters the cache at once, keyed by the source. Repeated references
                    // to the same source within one operation then resolve to this proxy.
                    map.put(cCMsg, cCMsgRealmProxy);
                } finally {
                    realmObjectContext.clear();
                }
                // Reached only when update is true, so canUpdate is true here.
                canUpdate = update;
            }
        } else {
            // update is false on this branch, so no lookup is made and the call below always goes
            // to copy().
            canUpdate = update;
        }
        // The update flag decides only whether a lookup happens. The actual choice rests on
        // canUpdate, which is true only when update is true and a row with the id was found.
        return canUpdate ? update(realm, cCMsgColumnInfo, cCMsgRealmProxy, cCMsg, map, set) : copy(realm, cCMsgColumnInfo, cCMsg, update, map, set);
    }

    /**
     * Declares the fourteen persisted columns in the same order the column map looks them up. In
     * the builder call, 14 is the persisted property count and 0 the computed count. For each
     * property the three flags are primary key, indexed and required. id is the only primary-key
     * and indexed column and stays nullable. The three INTEGER columns are required, and the ten
     * other STRING columns are optional.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CCMsg", false, 14, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        builder.addPersistedProperty("", "id", realmFieldType, true, true, false);
        RealmFieldType realmFieldType2 = RealmFieldType.INTEGER;
        builder.addPersistedProperty("", "msgId", realmFieldType2, false, false, true);
        builder.addPersistedProperty("", "msgTitle", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "msgContent", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "link", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "imgUrl", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "msgSendTime", realmFieldType2, false, false, true);
        builder.addPersistedProperty("", "tagColor", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "tagContent", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "timeContent", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "titleContent", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "bannerType", realmFieldType2, false, false, true);
        builder.addPersistedProperty("", "titleColor", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "banner710X400", realmFieldType, false, false, false);
        return builder.build();
    }

    /**
     * Builds a fresh index map by looking up every field of this model in the given schema.
     */
    public static CCMsgColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new CCMsgColumnInfo(osSchemaInfo);
    }

    /**
     * Makes a plain, unmanaged CCMsg that holds the current values of cCMsg. A null source, or a
     * currentDepth above maxDepth, gives null. With maxDepth 0, a call at depth 0 still copies.
     * The map records, per source, the copy made and the smallest depth at which it was reached.
     */
    public static CCMsg createDetachedCopy(CCMsg cCMsg, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        CCMsg cCMsg2;
        if (currentDepth > maxDepth || cCMsg == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(cCMsg);
        // There are three cases. On a first visit, a copy is created and recorded at this depth. A
        // visit at the same or a deeper level returns the cached copy untouched. A visit at a
        // shallower level, for example depth 1 after depth 3 was recorded, lowers minDepth to 1
        // and refills the cached copy.
        if (cacheData == null) {
            cCMsg2 = new CCMsg();
            map.put(cCMsg, new RealmObjectProxy.CacheData<>(currentDepth, cCMsg2));
        } else if (currentDepth >= cacheData.minDepth) {
            return (CCMsg) cacheData.object;
        } else {
            CCMsg cCMsg3 = (CCMsg) cacheData.object;
            cacheData.minDepth = currentDepth;
            cCMsg2 = cCMsg3;
        }
        // All fourteen fields are copied by value through the getters. This model has only string
        // and integer columns, so no nested copies are made, and depth matters only for the cache
        // checks above.
        cCMsg2.realmSet$id(cCMsg.realmGet$id());
        cCMsg2.realmSet$msgId(cCMsg.realmGet$msgId());
        cCMsg2.realmSet$msgTitle(cCMsg.realmGet$msgTitle());
        cCMsg2.realmSet$msgContent(cCMsg.realmGet$msgContent());
        cCMsg2.realmSet$link(cCMsg.realmGet$link());
        cCMsg2.realmSet$imgUrl(cCMsg.realmGet$imgUrl());
        cCMsg2.realmSet$msgSendTime(cCMsg.realmGet$msgSendTime());
        cCMsg2.realmSet$tagColor(cCMsg.realmGet$tagColor());
        cCMsg2.realmSet$tagContent(cCMsg.realmGet$tagContent());
        cCMsg2.realmSet$timeContent(cCMsg.realmGet$timeContent());
        cCMsg2.realmSet$titleContent(cCMsg.realmGet$titleContent());
        cCMsg2.realmSet$bannerType(cCMsg.realmGet$bannerType());
        cCMsg2.realmSet$titleColor(cCMsg.realmGet$titleColor());
        cCMsg2.realmSet$banner710X400(cCMsg.realmGet$banner710X400());
        return cCMsg2;
    }

    /**
     * Applies a JSON object to a row and returns its proxy. With update true, an existing row with
     * the same id is reused; otherwise, or when none is found, a new row is created with the id
     * from the JSON. After that, each field key present in the JSON is written. Absent keys leave
     * the column as it was, and unknown keys are ignored.
     */
    public static CCMsg createOrUpdateUsingJsonObject(Realm realm, JSONObject jSONObject, boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        CCMsgRealmProxy cCMsgRealmProxy = null;
        if (update) {
            Table table = realm.getTable(CCMsg.class);
            CCMsgColumnInfo cCMsgColumnInfo = (CCMsgColumnInfo) realm.getSchema().getColumnInfo(CCMsg.class);
            long pkColumnIndex = cCMsgColumnInfo.idIndex;
            // org.json isNull also answers true for a missing key. So with update true and no "id"
            // key at all, this searches for the row whose id is null.
            long rowIndex = jSONObject.isNull("id") ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, jSONObject.getString("id"));
            // A found row is wrapped without writing id, so the JSON id serves only to find the
            // row.
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
                try {
                    realmObjectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CCMsg.class), false, Collections.emptyList());
                    cCMsgRealmProxy = new CCMsgRealmProxy();
                } finally {
                    realmObjectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched. Here the "id" key must exist; an
        // explicit null creates the row with a null primary key.
        if (cCMsgRealmProxy == null) {
            if (jSONObject.has("id")) {
                if (jSONObject.isNull("id")) {
                    cCMsgRealmProxy = (CCMsgRealmProxy) realm.createObjectInternal(CCMsg.class, null, true, excludeFields);
                } else {
                    cCMsgRealmProxy = (CCMsgRealmProxy) realm.createObjectInternal(CCMsg.class, jSONObject.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, every write goes through the proxy's setters, which store into the bound
        // row as described at realmSet$banner710X400. Earlier writes of this call are not undone
        // if a later key throws.
        BannerRow cCMsgRealmProxyInterface = cCMsgRealmProxy;
        // Integer fields reject an explicit JSON null with IllegalArgumentException because their
        // columns are required, while a missing key leaves the column untouched. getInt also
        // raises JSONException when the value cannot be read as a number.
        if (jSONObject.has("msgId")) {
            if (jSONObject.isNull("msgId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgId' to null.");
            }
            cCMsgRealmProxyInterface.realmSet$msgId(jSONObject.getInt("msgId"));
        }
        // String fields accept null: an explicit JSON null clears the column through the setter's
        // setNull branch.
        if (jSONObject.has("msgTitle")) {
            if (jSONObject.isNull("msgTitle")) {
                cCMsgRealmProxyInterface.realmSet$msgTitle(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$msgTitle(jSONObject.getString("msgTitle"));
            }
        }
        if (jSONObject.has("msgContent")) {
            if (jSONObject.isNull("msgContent")) {
                cCMsgRealmProxyInterface.realmSet$msgContent(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$msgContent(jSONObject.getString("msgContent"));
            }
        }
        if (jSONObject.has("link")) {
            if (jSONObject.isNull("link")) {
                cCMsgRealmProxyInterface.realmSet$link(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$link(jSONObject.getString("link"));
            }
        }
        if (jSONObject.has("imgUrl")) {
            if (jSONObject.isNull("imgUrl")) {
                cCMsgRealmProxyInterface.realmSet$imgUrl(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$imgUrl(jSONObject.getString("imgUrl"));
            }
        }
        // msgSendTime is read with getLong and keeps the full 64-bit range. msgId and bannerType
        // go through getInt instead.
        if (jSONObject.has("msgSendTime")) {
            if (jSONObject.isNull("msgSendTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
            }
            cCMsgRealmProxyInterface.realmSet$msgSendTime(jSONObject.getLong("msgSendTime"));
        }
        if (jSONObject.has("tagColor")) {
            if (jSONObject.isNull("tagColor")) {
                cCMsgRealmProxyInterface.realmSet$tagColor(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$tagColor(jSONObject.getString("tagColor"));
            }
        }
        if (jSONObject.has("tagContent")) {
            if (jSONObject.isNull("tagContent")) {
                cCMsgRealmProxyInterface.realmSet$tagContent(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$tagContent(jSONObject.getString("tagContent"));
            }
        }
        if (jSONObject.has("timeContent")) {
            if (jSONObject.isNull("timeContent")) {
                cCMsgRealmProxyInterface.realmSet$timeContent(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$timeContent(jSONObject.getString("timeContent"));
            }
        }
        if (jSONObject.has("titleContent")) {
            if (jSONObject.isNull("titleContent")) {
                cCMsgRealmProxyInterface.realmSet$titleContent(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$titleContent(jSONObject.getString("titleContent"));
            }
        }
        if (jSONObject.has("bannerType")) {
            if (jSONObject.isNull("bannerType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bannerType' to null.");
            }
            cCMsgRealmProxyInterface.realmSet$bannerType(jSONObject.getInt("bannerType"));
        }
        if (jSONObject.has("titleColor")) {
            if (jSONObject.isNull("titleColor")) {
                cCMsgRealmProxyInterface.realmSet$titleColor(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$titleColor(jSONObject.getString("titleColor"));
            }
        }
        if (jSONObject.has("banner710X400")) {
            if (jSONObject.isNull("banner710X400")) {
                cCMsgRealmProxyInterface.realmSet$banner710X400(null);
            } else {
                cCMsgRealmProxyInterface.realmSet$banner710X400(jSONObject.getString("banner710X400"));
            }
        }
        return cCMsgRealmProxy;
    }

    /**
     * android.util.JsonReader exists from API level 11, and the annotation records that level for
     * lint checks.
     */
    @TargetApi(11)
    public static CCMsg createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        // The object is filled field by field as keys arrive, in any order. It is passed to
        // realm.copyToRealm only after the whole JSON object has been read and an id key was seen.
        CCMsg cCMsg = new CCMsg();
        // cCMsg is a new plain CCMsg, not a proxy, so these setter calls reach no row. Nothing is
        // written to the realm before copyToRealm at the end.
        BannerRow cCMsgRealmProxyInterface = cCMsg;
        jsonReader.beginObject();
        boolean hasPrimaryKey = false;
        // Each key is compared against the field names in turn, and the first match reads its
        // value. A key that matches none is passed to skipValue(), which also consumes nested
        // objects or arrays. A repeated key overwrites the earlier value because the last
        // assignment wins.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (!nextName.equals("id")) {
                if (!nextName.equals("msgId")) {
                    if (!nextName.equals("msgTitle")) {
                        if (!nextName.equals("msgContent")) {
                            if (!nextName.equals("link")) {
                                if (!nextName.equals("imgUrl")) {
                                    if (!nextName.equals("msgSendTime")) {
                                        if (!nextName.equals("tagColor")) {
                                            if (!nextName.equals("tagContent")) {
                                                if (!nextName.equals("timeContent")) {
                                                    if (!nextName.equals("titleContent")) {
                                                        if (!nextName.equals("bannerType")) {
                                                            if (!nextName.equals("titleColor")) {
                                                                if (!nextName.equals("banner710X400")) {
                                                                    jsonReader.skipValue();
                                                                } else if (jsonReader.peek() != JsonToken.NULL) {
                                                                    cCMsgRealmProxyInterface.realmSet$banner710X400(jsonReader.nextString());
                                                                } else {
                                                                    jsonReader.skipValue();
                                                                    cCMsgRealmProxyInterface.realmSet$banner710X400(null);
                                                                }
                                                            } else if (jsonReader.peek() != JsonToken.NULL) {
                                                                cCMsgRealmProxyInterface.realmSet$titleColor(jsonReader.nextString());
                                                            } else {
                                                                jsonReader.skipValue();
                                                                cCMsgRealmProxyInterface.realmSet$titleColor(null);
                                                            }
                                                        } else if (jsonReader.peek() == JsonToken.NULL) {
                                                            // For the required integer fields, the null token is
                                                            // consumed and then IllegalArgumentException is
                                                            // thrown. endObject() is never reached, so the
                                                            // reader is left inside the object.
                                                            jsonReader.skipValue();
                                                            throw new IllegalArgumentException("Trying to set non-nullable field 'bannerType' to null.");
                                                        } else {
                                                            // nextInt() throws NumberFormatException when the
                                                            // number is not integral or does not fit in an int.
                                                            // The nextLong() call for msgSendTime accepts the
                                                            // wider range.
                                                            cCMsgRealmProxyInterface.realmSet$bannerType(jsonReader.nextInt());
                                                        }
                                                    } else if (jsonReader.peek() != JsonToken.NULL) {
                                                        cCMsgRealmProxyInterface.realmSet$titleContent(jsonReader.nextString());
                                                    } else {
                                                        jsonReader.skipValue();
                                                        cCMsgRealmProxyInterface.realmSet$titleContent(null);
                                                    }
                                                } else if (jsonReader.peek() != JsonToken.NULL) {
                                                    cCMsgRealmProxyInterface.realmSet$timeContent(jsonReader.nextString());
                                                } else {
                                                    jsonReader.skipValue();
                                                    cCMsgRealmProxyInterface.realmSet$timeContent(null);
                                                }
                                            } else if (jsonReader.peek() != JsonToken.NULL) {
                                                cCMsgRealmProxyInterface.realmSet$tagContent(jsonReader.nextString());
                                            } else {
                                                jsonReader.skipValue();
                                                cCMsgRealmProxyInterface.realmSet$tagContent(null);
                                            }
                                        } else if (jsonReader.peek() != JsonToken.NULL) {
                                            cCMsgRealmProxyInterface.realmSet$tagColor(jsonReader.nextString());
                                        } else {
                                            jsonReader.skipValue();
                                            cCMsgRealmProxyInterface.realmSet$tagColor(null);
                                        }
                                    } else if (jsonReader.peek() == JsonToken.NULL) {
                                        jsonReader.skipValue();
                                        throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
                                    } else {
                                        cCMsgRealmProxyInterface.realmSet$msgSendTime(jsonReader.nextLong());
                                    }
                                } else if (jsonReader.peek() != JsonToken.NULL) {
                                    cCMsgRealmProxyInterface.realmSet$imgUrl(jsonReader.nextString());
                                } else {
                                    jsonReader.skipValue();
                                    cCMsgRealmProxyInterface.realmSet$imgUrl(null);
                                }
                            } else if (jsonReader.peek() != JsonToken.NULL) {
                                cCMsgRealmProxyInterface.realmSet$link(jsonReader.nextString());
                            } else {
                                jsonReader.skipValue();
                                cCMsgRealmProxyInterface.realmSet$link(null);
                            }
                        } else if (jsonReader.peek() != JsonToken.NULL) {
                            cCMsgRealmProxyInterface.realmSet$msgContent(jsonReader.nextString());
                        } else {
                            jsonReader.skipValue();
                            cCMsgRealmProxyInterface.realmSet$msgContent(null);
                        }
                    } else if (jsonReader.peek() != JsonToken.NULL) {
                        cCMsgRealmProxyInterface.realmSet$msgTitle(jsonReader.nextString());
                    } else {
                        jsonReader.skipValue();
                        cCMsgRealmProxyInterface.realmSet$msgTitle(null);
                    }
                } else if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgId' to null.");
                } else {
                    cCMsgRealmProxyInterface.realmSet$msgId(jsonReader.nextInt());
                }
            } else if (jsonReader.peek() != JsonToken.NULL) {
                cCMsgRealmProxyInterface.realmSet$id(jsonReader.nextString());
                hasPrimaryKey = true;
            } else {
                jsonReader.skipValue();
                cCMsgRealmProxyInterface.realmSet$id(null);
                hasPrimaryKey = true;
            }
        }
        // endObject() closes the beginObject() above and leaves the reader positioned after this
        // object, so a caller can go on reading tokens.
        jsonReader.endObject();
        if (hasPrimaryKey) {
            return realm.copyToRealm(cCMsg);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }

    /**
     * Returns the instance built at class initialisation, not a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static String getTableName() {
        return "CCMsg";
    }

    /**
     * Writes cCMsg as a row through the native table pointer and returns the row index. Unlike
     * copy(), no proxy is made; the map records source-to-row for the caller. The id is looked up
     * first, with findFirstNull for a null id and findFirstString otherwise.
     */
    public static long insert(Realm realm, CCMsg cCMsg, Map<RealmModel, Long> map) {
        // When the object's realm has the same getPath() value, its current row index is returned.
        // Nothing is written and the map gets no entry.
        if ((cCMsg instanceof RealmObjectProxy) && ((RealmObjectProxy) cCMsg).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) cCMsg).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // The bound row's getObjectKey() is the value returned here and recorded by the other
            // branches of this class.
            return ((RealmObjectProxy) cCMsg).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CCMsg.class);
        // The native pointer and column map are fetched once and reused for every column write
        // below.
        long nativePtr = table.getNativePtr();
        CCMsgColumnInfo cCMsgColumnInfo = (CCMsgColumnInfo) realm.getSchema().getColumnInfo(CCMsg.class);
        long pkColumnIndex = cCMsgColumnInfo.idIndex;
        String realmGet$id = cCMsg.realmGet$id();
        long nativeFindFirstNull = realmGet$id == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
        // When no row has this id, a new row is created with the id set at creation. Otherwise the
        // found row is reused, after Table.throwDuplicatePrimaryKeyException is called with the id.
        if (nativeFindFirstNull == -1) {
            nativeFindFirstNull = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
        } else {
            Table.throwDuplicatePrimaryKeyException(realmGet$id);
        }
        long rowIndex = nativeFindFirstNull;
        map.put(cCMsg, rowIndex);
        // Required integer columns are always written. msgId and bannerType widen from int to long
        // for nativeSetLong.
        Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgIdIndex, rowIndex, cCMsg.realmGet$msgId(), false);
        // A null string is not written at all, so that column keeps whatever value the row had
        // when it was created. insertOrUpdate differs by writing an explicit null.
        String realmGet$msgTitle = cCMsg.realmGet$msgTitle();
        if (realmGet$msgTitle != null) {
            // Every native write here passes false as the last argument. The setters pass true on
            // their construction-time path.
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgTitleIndex, rowIndex, realmGet$msgTitle, false);
        }
        String realmGet$msgContent = cCMsg.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
        }
        String realmGet$link = cCMsg.realmGet$link();
        if (realmGet$link != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.linkIndex, rowIndex, realmGet$link, false);
        }
        String realmGet$imgUrl = cCMsg.realmGet$imgUrl();
        if (realmGet$imgUrl != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.imgUrlIndex, rowIndex, realmGet$imgUrl, false);
        }
        // msgSendTime is written unconditionally, like the other primitive columns, since a
        // primitive getter cannot return null.
        Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgSendTimeIndex, rowIndex, cCMsg.realmGet$msgSendTime(), false);
        String realmGet$tagColor = cCMsg.realmGet$tagColor();
        if (realmGet$tagColor != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagColorIndex, rowIndex, realmGet$tagColor, false);
        }
        String realmGet$tagContent = cCMsg.realmGet$tagContent();
        if (realmGet$tagContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagContentIndex, rowIndex, realmGet$tagContent, false);
        }
        String realmGet$timeContent = cCMsg.realmGet$timeContent();
        if (realmGet$timeContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.timeContentIndex, rowIndex, realmGet$timeContent, false);
        }
        String realmGet$titleContent = cCMsg.realmGet$titleContent();
        if (realmGet$titleContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleContentIndex, rowIndex, realmGet$titleContent, false);
        }
        Table.nativeSetLong(nativePtr, cCMsgColumnInfo.bannerTypeIndex, rowIndex, cCMsg.realmGet$bannerType(), false);
        String realmGet$titleColor = cCMsg.realmGet$titleColor();
        if (realmGet$titleColor != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleColorIndex, rowIndex, realmGet$titleColor, false);
        }
        String realmGet$banner710X400 = cCMsg.realmGet$banner710X400();
        if (realmGet$banner710X400 != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.banner710X400Index, rowIndex, realmGet$banner710X400, false);
        }
        return rowIndex;
    }

    /**
     * Applies insert's per-element logic over an iterator, fetching the table, pointer and column
     * map once before the loop. An element already in the map is skipped, whether it was seen
     * earlier in this iteration or added by an earlier call that shared the map, so duplicates in
     * the iterator give one row.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long rowIndex;
        Table table = realm.getTable(CCMsg.class);
        long nativePtr = table.getNativePtr();
        CCMsgColumnInfo cCMsgColumnInfo = (CCMsgColumnInfo) realm.getSchema().getColumnInfo(CCMsg.class);
        long pkColumnIndex = cCMsgColumnInfo.idIndex;
        while (it.hasNext()) {
            // Each element is cast to CCMsg, and any other RealmModel in the iterator fails here
            // with ClassCastException.
            BannerRow cCMsgRealmProxyInterface = (CCMsg) it.next();
            // The containsKey test runs before the realm test, so an element seen before is
            // skipped without any lookup.
            if (!map.containsKey(cCMsgRealmProxyInterface)) {
                // Elements whose realm has the same getPath() value are not rewritten; only their
                // current row index is recorded.
                if (!(cCMsgRealmProxyInterface instanceof RealmObjectProxy) || ((RealmObjectProxy) cCMsgRealmProxyInterface).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) cCMsgRealmProxyInterface).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The id lookup repeats for each element. When two different elements share an
                    // id, the second lookup finds the row created for the first.
                    String realmGet$id = cCMsgRealmProxyInterface.realmGet$id();
                    long nativeFindFirstNull = realmGet$id == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
                    if (nativeFindFirstNull == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(realmGet$id);
                        rowIndex = nativeFindFirstNull;
                    }
                    ((Map) map).put(cCMsgRealmProxyInterface, rowIndex);
                    Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgIdIndex, rowIndex, cCMsgRealmProxyInterface.realmGet$msgId(), false);
                    String realmGet$msgTitle = cCMsgRealmProxyInterface.realmGet$msgTitle();
                    if (realmGet$msgTitle != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgTitleIndex, rowIndex, realmGet$msgTitle, false);
                    }
                    String realmGet$msgContent = cCMsgRealmProxyInterface.realmGet$msgContent();
                    if (realmGet$msgContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
                    }
                    String realmGet$link = cCMsgRealmProxyInterface.realmGet$link();
                    if (realmGet$link != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.linkIndex, rowIndex, realmGet$link, false);
                    }
                    String realmGet$imgUrl = cCMsgRealmProxyInterface.realmGet$imgUrl();
                    if (realmGet$imgUrl != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.imgUrlIndex, rowIndex, realmGet$imgUrl, false);
                    }
                    Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgSendTimeIndex, rowIndex, cCMsgRealmProxyInterface.realmGet$msgSendTime(), false);
                    String realmGet$tagColor = cCMsgRealmProxyInterface.realmGet$tagColor();
                    if (realmGet$tagColor != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagColorIndex, rowIndex, realmGet$tagColor, false);
                    }
                    String realmGet$tagContent = cCMsgRealmProxyInterface.realmGet$tagContent();
                    if (realmGet$tagContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagContentIndex, rowIndex, realmGet$tagContent, false);
                    }
                    String realmGet$timeContent = cCMsgRealmProxyInterface.realmGet$timeContent();
                    if (realmGet$timeContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.timeContentIndex, rowIndex, realmGet$timeContent, false);
                    }
                    String realmGet$titleContent = cCMsgRealmProxyInterface.realmGet$titleContent();
                    if (realmGet$titleContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleContentIndex, rowIndex, realmGet$titleContent, false);
                    }
                    Table.nativeSetLong(nativePtr, cCMsgColumnInfo.bannerTypeIndex, rowIndex, cCMsgRealmProxyInterface.realmGet$bannerType(), false);
                    String realmGet$titleColor = cCMsgRealmProxyInterface.realmGet$titleColor();
                    if (realmGet$titleColor != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleColorIndex, rowIndex, realmGet$titleColor, false);
                    }
                    String realmGet$banner710X400 = cCMsgRealmProxyInterface.realmGet$banner710X400();
                    if (realmGet$banner710X400 != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.banner710X400Index, rowIndex, realmGet$banner710X400, false);
                    }
                } else {
                    ((Map) map).put(cCMsgRealmProxyInterface, ((RealmObjectProxy) cCMsgRealmProxyInterface).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    /**
     * Works like insert, but an existing row with the same id is overwritten and every column is
     * written, nulls included. The row therefore ends up holding exactly the source's values. The
     * row index is returned and recorded in the map.
     */
    public static long insertOrUpdate(Realm realm, CCMsg cCMsg, Map<RealmModel, Long> map) {
        if ((cCMsg instanceof RealmObjectProxy) && ((RealmObjectProxy) cCMsg).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) cCMsg).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) cCMsg).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CCMsg.class);
        long nativePtr = table.getNativePtr();
        CCMsgColumnInfo cCMsgColumnInfo = (CCMsgColumnInfo) realm.getSchema().getColumnInfo(CCMsg.class);
        long pkColumnIndex = cCMsgColumnInfo.idIndex;
        String realmGet$id = cCMsg.realmGet$id();
        long nativeFindFirstNull = realmGet$id == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
        // An existing row is reused directly here, without the Table.throwDuplicatePrimaryKeyException call that insert makes.
        long createRowWithPrimaryKey = nativeFindFirstNull == -1 ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id) : nativeFindFirstNull;
        map.put(cCMsg, createRowWithPrimaryKey);
        Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgIdIndex, createRowWithPrimaryKey, cCMsg.realmGet$msgId(), false);
        String realmGet$msgTitle = cCMsg.realmGet$msgTitle();
        if (realmGet$msgTitle != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgTitleIndex, createRowWithPrimaryKey, realmGet$msgTitle, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.msgTitleIndex, createRowWithPrimaryKey, false);
        }
        String realmGet$msgContent = cCMsg.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgContentIndex, createRowWithPrimaryKey, realmGet$msgContent, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.msgContentIndex, createRowWithPrimaryKey, false);
        }
        String realmGet$link = cCMsg.realmGet$link();
        if (realmGet$link != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.linkIndex, createRowWithPrimaryKey, realmGet$link, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.linkIndex, createRowWithPrimaryKey, false);
        }
        String realmGet$imgUrl = cCMsg.realmGet$imgUrl();
        if (realmGet$imgUrl != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.imgUrlIndex, createRowWithPrimaryKey, realmGet$imgUrl, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.imgUrlIndex, createRowWithPrimaryKey, false);
        }
        // msgSendTime passes its long through unchanged; msgId and bannerType are widened from
        // int.
        Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgSendTimeIndex, createRowWithPrimaryKey, cCMsg.realmGet$msgSendTime(), false);
        String realmGet$tagColor = cCMsg.realmGet$tagColor();
        if (realmGet$tagColor != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagColorIndex, createRowWithPrimaryKey, realmGet$tagColor, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.tagColorIndex, createRowWithPrimaryKey, false);
        }
        String realmGet$tagContent = cCMsg.realmGet$tagContent();
        if (realmGet$tagContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagContentIndex, createRowWithPrimaryKey, realmGet$tagContent, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.tagContentIndex, createRowWithPrimaryKey, false);
        }
        String realmGet$timeContent = cCMsg.realmGet$timeContent();
        if (realmGet$timeContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.timeContentIndex, createRowWithPrimaryKey, realmGet$timeContent, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.timeContentIndex, createRowWithPrimaryKey, false);
        }
        String realmGet$titleContent = cCMsg.realmGet$titleContent();
        if (realmGet$titleContent != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleContentIndex, createRowWithPrimaryKey, realmGet$titleContent, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.titleContentIndex, createRowWithPrimaryKey, false);
        }
        Table.nativeSetLong(nativePtr, cCMsgColumnInfo.bannerTypeIndex, createRowWithPrimaryKey, cCMsg.realmGet$bannerType(), false);
        String realmGet$titleColor = cCMsg.realmGet$titleColor();
        if (realmGet$titleColor != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleColorIndex, createRowWithPrimaryKey, realmGet$titleColor, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.titleColorIndex, createRowWithPrimaryKey, false);
        }
        String realmGet$banner710X400 = cCMsg.realmGet$banner710X400();
        if (realmGet$banner710X400 != null) {
            Table.nativeSetString(nativePtr, cCMsgColumnInfo.banner710X400Index, createRowWithPrimaryKey, realmGet$banner710X400, false);
        } else {
            Table.nativeSetNull(nativePtr, cCMsgColumnInfo.banner710X400Index, createRowWithPrimaryKey, false);
        }
        return createRowWithPrimaryKey;
    }

    /**
     * Per-element form of insertOrUpdate over an iterator, sharing one table pointer and column
     * map. Elements already in the map are skipped, and proxies of this realm only have their row
     * index recorded.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long createRowWithPrimaryKey;
        Table table = realm.getTable(CCMsg.class);
        long nativePtr = table.getNativePtr();
        CCMsgColumnInfo cCMsgColumnInfo = (CCMsgColumnInfo) realm.getSchema().getColumnInfo(CCMsg.class);
        long pkColumnIndex = cCMsgColumnInfo.idIndex;
        while (it.hasNext()) {
            BannerRow cCMsgRealmProxyInterface = (CCMsg) it.next();
            if (!map.containsKey(cCMsgRealmProxyInterface)) {
                // Same realm test as in insertList. Only elements outside this realm get an id
                // lookup and column writes.
                if (!(cCMsgRealmProxyInterface instanceof RealmObjectProxy) || ((RealmObjectProxy) cCMsgRealmProxyInterface).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) cCMsgRealmProxyInterface).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    String realmGet$id = cCMsgRealmProxyInterface.realmGet$id();
                    long nativeFindFirstNull = realmGet$id == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
                    // Example: with two elements with id "x" in one batch, the first creates the
                    // row and the second finds it and overwrites every column. The last element
                    // therefore decides the stored values.
                    if (nativeFindFirstNull == -1) {
                        createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
                    } else {
                        createRowWithPrimaryKey = nativeFindFirstNull;
                    }
                    ((Map) map).put(cCMsgRealmProxyInterface, createRowWithPrimaryKey);
                    Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgIdIndex, createRowWithPrimaryKey, cCMsgRealmProxyInterface.realmGet$msgId(), false);
                    String realmGet$msgTitle = cCMsgRealmProxyInterface.realmGet$msgTitle();
                    if (realmGet$msgTitle != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgTitleIndex, createRowWithPrimaryKey, realmGet$msgTitle, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.msgTitleIndex, createRowWithPrimaryKey, false);
                    }
                    String realmGet$msgContent = cCMsgRealmProxyInterface.realmGet$msgContent();
                    if (realmGet$msgContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.msgContentIndex, createRowWithPrimaryKey, realmGet$msgContent, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.msgContentIndex, createRowWithPrimaryKey, false);
                    }
                    String realmGet$link = cCMsgRealmProxyInterface.realmGet$link();
                    if (realmGet$link != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.linkIndex, createRowWithPrimaryKey, realmGet$link, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.linkIndex, createRowWithPrimaryKey, false);
                    }
                    String realmGet$imgUrl = cCMsgRealmProxyInterface.realmGet$imgUrl();
                    if (realmGet$imgUrl != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.imgUrlIndex, createRowWithPrimaryKey, realmGet$imgUrl, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.imgUrlIndex, createRowWithPrimaryKey, false);
                    }
                    Table.nativeSetLong(nativePtr, cCMsgColumnInfo.msgSendTimeIndex, createRowWithPrimaryKey, cCMsgRealmProxyInterface.realmGet$msgSendTime(), false);
                    String realmGet$tagColor = cCMsgRealmProxyInterface.realmGet$tagColor();
                    if (realmGet$tagColor != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagColorIndex, createRowWithPrimaryKey, realmGet$tagColor, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.tagColorIndex, createRowWithPrimaryKey, false);
                    }
                    String realmGet$tagContent = cCMsgRealmProxyInterface.realmGet$tagContent();
                    if (realmGet$tagContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.tagContentIndex, createRowWithPrimaryKey, realmGet$tagContent, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.tagContentIndex, createRowWithPrimaryKey, false);
                    }
                    String realmGet$timeContent = cCMsgRealmProxyInterface.realmGet$timeContent();
                    if (realmGet$timeContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.timeContentIndex, createRowWithPrimaryKey, realmGet$timeContent, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.timeContentIndex, createRowWithPrimaryKey, false);
                    }
                    String realmGet$titleContent = cCMsgRealmProxyInterface.realmGet$titleContent();
                    if (realmGet$titleContent != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleContentIndex, createRowWithPrimaryKey, realmGet$titleContent, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.titleContentIndex, createRowWithPrimaryKey, false);
                    }
                    Table.nativeSetLong(nativePtr, cCMsgColumnInfo.bannerTypeIndex, createRowWithPrimaryKey, cCMsgRealmProxyInterface.realmGet$bannerType(), false);
                    String realmGet$titleColor = cCMsgRealmProxyInterface.realmGet$titleColor();
                    if (realmGet$titleColor != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.titleColorIndex, createRowWithPrimaryKey, realmGet$titleColor, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.titleColorIndex, createRowWithPrimaryKey, false);
                    }
                    String realmGet$banner710X400 = cCMsgRealmProxyInterface.realmGet$banner710X400();
                    if (realmGet$banner710X400 != null) {
                        Table.nativeSetString(nativePtr, cCMsgColumnInfo.banner710X400Index, createRowWithPrimaryKey, realmGet$banner710X400, false);
                    } else {
                        Table.nativeSetNull(nativePtr, cCMsgColumnInfo.banner710X400Index, createRowWithPrimaryKey, false);
                    }
                } else {
                    ((Map) map).put(cCMsgRealmProxyInterface, ((RealmObjectProxy) cCMsgRealmProxyInterface).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy. The order matters: set(...) loads the row and column map
     * into the context, the constructor binds to it, then clear() is called on the context.
     */
    private static CCMsgRealmProxy newProxyInstance(BaseRealm baseRealm, Row row) {
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The column map comes from the realm's schema rather than from a caller's
        // CCMsgColumnInfo. The default-value flag is false and the excluded-field list is empty.
        realmObjectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(CCMsg.class), false, Collections.emptyList());
        CCMsgRealmProxy cCMsgRealmProxy = new CCMsgRealmProxy();
        realmObjectContext.clear();
        return cCMsgRealmProxy;
    }

    /**
     * Overwrites the existing row behind cCMsg with the values of cCMsg2 in one builder call, and
     * returns cCMsg. In copyOrUpdate, cCMsg is the proxy of the found row and cCMsg2 is the
     * source. All fourteen columns are filled, id included, and that id equals the one the row was
     * found by.
     */
    public static CCMsg update(Realm realm, CCMsgColumnInfo cCMsgColumnInfo, CCMsg cCMsg, CCMsg cCMsg2, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        BannerRow cCMsgRealmProxyInterface2 = cCMsg2;
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(CCMsg.class), set);
        osObjectBuilder.addString(cCMsgColumnInfo.idIndex, cCMsgRealmProxyInterface2.realmGet$id());
        osObjectBuilder.addInteger(cCMsgColumnInfo.msgIdIndex, cCMsgRealmProxyInterface2.realmGet$msgId());
        osObjectBuilder.addString(cCMsgColumnInfo.msgTitleIndex, cCMsgRealmProxyInterface2.realmGet$msgTitle());
        osObjectBuilder.addString(cCMsgColumnInfo.msgContentIndex, cCMsgRealmProxyInterface2.realmGet$msgContent());
        osObjectBuilder.addString(cCMsgColumnInfo.linkIndex, cCMsgRealmProxyInterface2.realmGet$link());
        osObjectBuilder.addString(cCMsgColumnInfo.imgUrlIndex, cCMsgRealmProxyInterface2.realmGet$imgUrl());
        osObjectBuilder.addInteger(cCMsgColumnInfo.msgSendTimeIndex, cCMsgRealmProxyInterface2.realmGet$msgSendTime());
        osObjectBuilder.addString(cCMsgColumnInfo.tagColorIndex, cCMsgRealmProxyInterface2.realmGet$tagColor());
        osObjectBuilder.addString(cCMsgColumnInfo.tagContentIndex, cCMsgRealmProxyInterface2.realmGet$tagContent());
        osObjectBuilder.addString(cCMsgColumnInfo.timeContentIndex, cCMsgRealmProxyInterface2.realmGet$timeContent());
        osObjectBuilder.addString(cCMsgColumnInfo.titleContentIndex, cCMsgRealmProxyInterface2.realmGet$titleContent());
        osObjectBuilder.addInteger(cCMsgColumnInfo.bannerTypeIndex, cCMsgRealmProxyInterface2.realmGet$bannerType());
        osObjectBuilder.addString(cCMsgColumnInfo.titleColorIndex, cCMsgRealmProxyInterface2.realmGet$titleColor());
        osObjectBuilder.addString(cCMsgColumnInfo.banner710X400Index, cCMsgRealmProxyInterface2.realmGet$banner710X400());
        // Applies the collected values to the existing object. The returned proxy holds no cached
        // values, so its getters show the new ones.
        osObjectBuilder.updateExistingTopLevelObject();
        return cCMsg;
    }

    /**
     * Returns null before binding. Static methods such as copyOrUpdate and insert read the realm
     * and row of a proxy through this.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Binds this proxy to the column map and state held by the context from BaseRealm.objectContext at this
     * moment. It takes effect at most once per instance: once proxyState is set, later calls
     * return at once and the first binding is kept. The context must therefore be filled with
     * set(...) before the proxy is constructed.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The cast assumes the context holds a CCMsgColumnInfo. Every set(...) call in this class
        // passes one, taken either from the schema or from the caller.
        this.columnInfo = (CCMsgColumnInfo) realmObjectContext.getColumnInfo();
        ProxyState<CCMsg> proxyState = new ProxyState<>(this);
        this.proxyState = proxyState;
        // Realm, row, default-value flag and excluded fields are copied from the context now, so
        // clearing the context afterwards leaves this proxy bound.
        proxyState.setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CCMsgRealmProxy cCMsgRealmProxy = (CCMsgRealmProxy) obj;
        // Equality is by row: the same getPath() value on the realm, the same table name and the same
        // row index. Field values are never compared, so two proxies of one row are equal. Because
        // getClass() must match, a plain CCMsg never equals a proxy.
        String realmPath = this.proxyState.getRealm$realm().getPath();
        String otherRealmPath = cCMsgRealmProxy.proxyState.getRealm$realm().getPath();
        if (realmPath == null ? otherRealmPath == null : realmPath.equals(otherRealmPath)) {
            String tableName = this.proxyState.getRow$realm().getTable().getName();
            String otherTableName = cCMsgRealmProxy.proxyState.getRow$realm().getTable().getName();
            if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
                return this.proxyState.getRow$realm().getObjectKey() == cCMsgRealmProxy.proxyState.getRow$realm().getObjectKey();
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same three parts as equals, so equal proxies hash alike. 527 is 17 × 31,
        // and each step multiplies by 31. The row index is folded to int by XOR of its high and
        // low halves. With a null path and name, index 5 gives (527·31)·31 + 5 = 506452. Index
        // 4294967297 gives 1 ^ 4294967297 = 4294967296, which casts to 0.
        String realmPath = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getObjectKey();
        return ((((527 + (realmPath != null ? realmPath.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) ((index >>> 32) ^ index));
    }

    @Override
    public String realmGet$banner710X400() {
        // Each getter runs checkIfValid() on the realm first and then reads its column in the
        // bound row by the index from columnInfo. Nothing is cached, so every call sees the row's
        // current value.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.banner710X400Index);
    }

    @Override
    public int realmGet$bannerType() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long, and the cast keeps its low 32 bits, so a stored
        // 4294967297 reads back as 1. Values written through realmSet$bannerType start as int and
        // round-trip unchanged.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.bannerTypeIndex);
    }

    @Override
    public String realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The id column is nullable, so this can return null, for example for a row created from
        // {"id":null}.
        return this.proxyState.getRow$realm().getString(this.columnInfo.idIndex);
    }

    @Override
    public String realmGet$imgUrl() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.imgUrlIndex);
    }

    @Override
    public String realmGet$link() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.linkIndex);
    }

    @Override
    public String realmGet$msgContent() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.msgContentIndex);
    }

    @Override
    public int realmGet$msgId() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Same long-to-int narrowing as realmGet$bannerType.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.msgIdIndex);
    }

    @Override
    public long realmGet$msgSendTime() {
        this.proxyState.getRealm$realm().checkIfValid();
        // msgSendTime keeps the full long with no narrowing.
        return this.proxyState.getRow$realm().getLong(this.columnInfo.msgSendTimeIndex);
    }

    @Override
    public String realmGet$msgTitle() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.msgTitleIndex);
    }

    @Override
    public String realmGet$tagColor() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.tagColorIndex);
    }

    @Override
    public String realmGet$tagContent() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.tagContentIndex);
    }

    @Override
    public String realmGet$timeContent() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.timeContentIndex);
    }

    @Override
    public String realmGet$titleColor() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.titleColorIndex);
    }

    @Override
    public String realmGet$titleContent() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.titleContentIndex);
    }

    @Override
    public void realmSet$banner710X400(String str) {
        // When isUnderConstruction() is false, the value goes straight to this proxy's row after checkIfValid(). When isUnderConstruction() is
        // true, the value is written through the table with a final true argument, and only if getAcceptDefaultValue$realm()
        // is also true; otherwise the value is dropped without error. Every setter below follows
        // the same pattern.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            // null goes through setNull rather than setString because the string columns are
            // optional.
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.banner710X400Index);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.banner710X400Index, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                // On this path the write addresses the row through its table and object key rather
                // than through the row object, and no checkIfValid() call is made.
                row.getTable().setNull(this.columnInfo.banner710X400Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.banner710X400Index, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$bannerType(int value) {
        // Integer setters have no null case; the int widens to long for the column.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.bannerTypeIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.bannerTypeIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public void realmSet$id(String str) {
        // When isUnderConstruction() is true the call is ignored and id stays as it was. Otherwise it always throws
        // after checkIfValid(): id cannot change once the row exists. This is why every creation path passes
        // id at creation, to createObjectInternal or createRowWithPrimaryKey, and never sets it afterwards.
        if (this.proxyState.isUnderConstruction()) {
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$imgUrl(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.imgUrlIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.imgUrlIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.imgUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.imgUrlIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$link(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.linkIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.linkIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.linkIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.linkIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$msgContent(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.msgContentIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.msgContentIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.msgContentIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.msgContentIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$msgId(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.msgIdIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.msgIdIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public void realmSet$msgSendTime(long value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            // The long is stored as is, so its full range round-trips through
            // realmGet$msgSendTime.
            this.proxyState.getRow$realm().setLong(this.columnInfo.msgSendTimeIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.msgSendTimeIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public void realmSet$msgTitle(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.msgTitleIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.msgTitleIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.msgTitleIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.msgTitleIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$tagColor(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.tagColorIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.tagColorIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.tagColorIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.tagColorIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$tagContent(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.tagContentIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.tagContentIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.tagContentIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.tagContentIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$timeContent(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.timeContentIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.timeContentIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.timeContentIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.timeContentIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$titleColor(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.titleColorIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.titleColorIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.titleColorIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.titleColorIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public void realmSet$titleContent(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.titleContentIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.titleContentIndex, str);
                return;
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (str == null) {
                row.getTable().setNull(this.columnInfo.titleContentIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.titleContentIndex, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public String toString() {
        // An invalid object prints fixed text without touching the row, where the getters below
        // would first call checkIfValid().
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The result lists all fourteen fields in schema order as {name:value} pairs joined by
        // commas, for example CCMsg = proxy[{id:a},{msgId:3},...,{banner710X400:null}]. A null
        // string prints as the word null.
        StringBuilder sb = new StringBuilder("CCMsg = proxy[");
        sb.append("{id:");
        // Each string getter is called twice when its value is not null, once for the test and
        // once for the value, so each such field costs two row reads.
        sb.append(realmGet$id() != null ? realmGet$id() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{msgId:");
        sb.append(realmGet$msgId());
        sb.append("}");
        sb.append(",");
        sb.append("{msgTitle:");
        sb.append(realmGet$msgTitle() != null ? realmGet$msgTitle() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{msgContent:");
        sb.append(realmGet$msgContent() != null ? realmGet$msgContent() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{link:");
        sb.append(realmGet$link() != null ? realmGet$link() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{imgUrl:");
        sb.append(realmGet$imgUrl() != null ? realmGet$imgUrl() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{msgSendTime:");
        sb.append(realmGet$msgSendTime());
        sb.append("}");
        sb.append(",");
        sb.append("{tagColor:");
        sb.append(realmGet$tagColor() != null ? realmGet$tagColor() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{tagContent:");
        sb.append(realmGet$tagContent() != null ? realmGet$tagContent() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{timeContent:");
        sb.append(realmGet$timeContent() != null ? realmGet$timeContent() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{titleContent:");
        sb.append(realmGet$titleContent() != null ? realmGet$titleContent() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{bannerType:");
        sb.append(realmGet$bannerType());
        sb.append("}");
        sb.append(",");
        sb.append("{titleColor:");
        sb.append(realmGet$titleColor() != null ? realmGet$titleColor() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{banner710X400:");
        sb.append(realmGet$banner710X400() != null ? realmGet$banner710X400() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }
}
