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
 * Realm proxy for MsgList. Every accessor goes through the ProxyState in c and the column keys in
 * b, so both must be set by realm$injectObjectContext() before any getter or setter runs.
 */
public class m0_2 extends MsgList
    implements RealmObjectProxy, MessageRealmProxy {

    /**
     * Built once when the class loads. m() hands out this same instance, so it has to describe all
     * 14 properties declared in j().
     */
    private static final OsObjectSchemaInfo d = j();

    /**
     * Holds the column key of each MsgList property, one field per column: f is "id", g to s
     * follow the order in the constructor, and e is the value given to OsObjectBuilder in c and w.
     * Adding a property means updating the constructor, copy(), and j() together.
     */
    public static final class b_2 extends ColumnInfo {
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;
        public long q;
        public long r;
        public long s;
        public long e;

        public b_2(OsSchemaInfo schemaInfo) {
            // The 14 must match the number of addColumnDetails calls below and the property count
            // in j().
            super(14);
            // The schema name must match a_2.a and the name used in j(); otherwise the lookup has
            // no object to read columns from.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MsgList");
            f = addColumnDetails("id", "id", objectSchemaInfo);
            g = addColumnDetails("msgId", "msgId", objectSchemaInfo);
            h = addColumnDetails("msgContent", "msgContent", objectSchemaInfo);
            i = addColumnDetails("msgTalker", "msgTalker", objectSchemaInfo);
            j = addColumnDetails("groupID", "groupID", objectSchemaInfo);
            k = addColumnDetails("msgTime", "msgTime", objectSchemaInfo);
            l = addColumnDetails("msgUnreadCount", "msgUnreadCount", objectSchemaInfo);
            m = addColumnDetails("msgType", "msgType", objectSchemaInfo);
            n = addColumnDetails("msgTitle", "msgTitle", objectSchemaInfo);
            o = addColumnDetails("msgTalkerUid", "msgTalkerUid", objectSchemaInfo);
            p = addColumnDetails("gameType", "gameType", objectSchemaInfo);
            q = addColumnDetails("draft", "draft", objectSchemaInfo);
            r = addColumnDetails("msgExtraInfo", "msgExtraInfo", objectSchemaInfo);
            s = addColumnDetails("msgStatus", "msgStatus", objectSchemaInfo);
        }

        /**
         * Starts from src's state and then copies every key through copy(), so the new instance
         * never keeps a key that src lacks.
         */
        public b_2(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new b_2(this, mutable);
        }

        /**
         * Every field, e included, must be copied here. A field left out would keep its default 0
         * in the copy and address the wrong column.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final b_2 src = (b_2) rawSrc;
            final b_2 dst = (b_2) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.p = src.p;
            dst.q = src.q;
            dst.r = src.r;
            dst.s = src.s;
            dst.e = src.e;
        }
    }

    private b_2 b;
    private ProxyState<MsgList> c;

    public m0_2() {
        c.setConstructionFinished();
    }

    /**
     * Runs the setup only once. A second call returns at once, so the first context's row and
     * column keys stay in use.
     */
    @Override
    public void realm$injectObjectContext() {
        if (c != null) {
            return;
        }
        // Reads the context that v, d and k fill just before constructing the proxy. Called
        // outside that window, b and c would be built from whatever the context holds at the time.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        b = (b_2) context.getColumnInfo();
        c = new ProxyState<>(this);
        c.setRealm$realm(context.getRealm());
        c.setRow$realm(context.getRow());
        c.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        c.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return c;
    }

    /**
     * Each getter calls c.f().m() before reading the row. A string column may hold null; it is
     * read back as null.
     */
    @Override
    public String realmGet$id() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.f);
    }

    /**
     * The primary key can never be changed through a managed proxy. When c.i() holds the value is
     * silently dropped; otherwise the call always throws.
     */
    @Override
    public void realmSet$id(String value) {
        if (c.isUnderConstruction()) {
            // Primary Key
            return;
        }

        c.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$msgId() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.g);
    }

    /**
     * The same two paths are used by every setter below. When c.i() holds, the value is written
     * through the row's table with true as the last argument, or not at all if c.d() is false.
     * Otherwise the row is written directly after c.f().m(). A null string is stored as null, not
     * as an empty string.
     */
    @Override
    public void realmSet$msgId(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.g, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.g, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.g);
        } else {
            c.getRow$realm().setString(b.g, value);
        }
    }

    @Override
    public String realmGet$msgContent() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.h);
    }

    @Override
    public void realmSet$msgContent(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.h, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.h, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.h);
        } else {
            c.getRow$realm().setString(b.h, value);
        }
    }

    @Override
    public String realmGet$msgTalker() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.i);
    }

    @Override
    public void realmSet$msgTalker(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.i, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.i, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.i);
        } else {
            c.getRow$realm().setString(b.i, value);
        }
    }

    @Override
    public String realmGet$groupID() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.j);
    }

    @Override
    public void realmSet$groupID(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.j, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.j, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.j);
        } else {
            c.getRow$realm().setString(b.j, value);
        }
    }

    @Override
    public long realmGet$msgTime() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getLong(b.k);
    }

    /**
     * A long column, so the full 64-bit range is kept with no narrowing.
     */
    @Override
    public void realmSet$msgTime(long value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            row.getTable().setLong(b.k, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.k, value);
    }

    /**
     * The int properties are stored as long and cast on the way out. A stored value above the int
     * range comes back truncated, e.g. 4294967301 reads as 5.
     */
    @Override
    public int realmGet$msgUnreadCount() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.l);
    }

    /**
     * The int is widened to long when stored, so any int round-trips exactly through this setter.
     */
    @Override
    public void realmSet$msgUnreadCount(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            row.getTable().setLong(b.l, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.l, value);
    }

    @Override
    public int realmGet$msgType() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.m);
    }

    @Override
    public void realmSet$msgType(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            row.getTable().setLong(b.m, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.m, value);
    }

    @Override
    public String realmGet$msgTitle() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.n);
    }

    @Override
    public void realmSet$msgTitle(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.n, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.n, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.n);
        } else {
            c.getRow$realm().setString(b.n, value);
        }
    }

    @Override
    public String realmGet$msgTalkerUid() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.o);
    }

    @Override
    public void realmSet$msgTalkerUid(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.o, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.o, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.o);
        } else {
            c.getRow$realm().setString(b.o, value);
        }
    }

    @Override
    public int realmGet$gameType() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.p);
    }

    @Override
    public void realmSet$gameType(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            row.getTable().setLong(b.p, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.p, value);
    }

    @Override
    public int realmGet$draft() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.q);
    }

    @Override
    public void realmSet$draft(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            row.getTable().setLong(b.q, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.q, value);
    }

    @Override
    public String realmGet$msgExtraInfo() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.r);
    }

    @Override
    public void realmSet$msgExtraInfo(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.r, row.getObjectKey(), true);
            } else {
                row.getTable().setString(b.r, row.getObjectKey(), value, true);
            }
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.r);
        } else {
            c.getRow$realm().setString(b.r, value);
        }
    }

    @Override
    public int realmGet$msgStatus() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.s);
    }

    @Override
    public void realmSet$msgStatus(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = c.getRow$realm();
            row.getTable().setLong(b.s, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.s, value);
    }

    /**
     * Declares the table layout. Only "id" has true in the two middle flags, and only the INTEGER
     * properties have true in the last flag. The JSON readers reject null for exactly those
     * INTEGER properties.
     */
    private static OsObjectSchemaInfo j() {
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

    public static OsObjectSchemaInfo m() {
        return d;
    }

    /**
     * Builds a fresh b_2 on every call, reading the keys from the given schema.
     */
    public static b_2 e(OsSchemaInfo schemaInfo) {
        return new b_2(schemaInfo);
    }

    /**
     * Returns the class name from a_2, which must stay equal to the schema name in j() and b_2.
     */
    public static String n() {
        return a_2.a;
    }

    // 生成不受Realm管理的副本，超过最大深度时返回null
    public static MsgList h(MsgList realmObject, int currentDepth, int maxDepth,
                            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The depth check comes before the cache lookup, so a source seen only below maxDepth is
        // never cached.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the source object, so a source reached twice yields one copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MsgList detachedObject;
        if (cachedObject == null) {
            detachedObject = new MsgList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, detachedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (MsgList) cachedObject.object;
        } else {
            // The object was reached again at a shallower depth, e.g. first at depth 3 and now at
            // depth 1. The depth is lowered and the fields below are copied again.
            detachedObject = (MsgList) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All 14 fields are copied, the primary key included.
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
     * Inserts newObject as a new row. The map check makes a second call with the same source
     * return the first proxy instead of adding another row.
     */
    public static MsgList c(Realm realm, b_2 columnInfo, MsgList newObject, boolean update,
                            Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> importFlags) {
        RealmObjectProxy cachedRealmObject = map.get(newObject);
        if (cachedRealmObject != null) {
            return (MsgList) cachedRealmObject;
        }
        Table table = realm.getTable(MsgList.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        // All 14 values, id included, go into the builder. Strings use V, msgTime (a long) uses G,
        // and the int columns use F.
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addString(columnInfo.g, newObject.realmGet$msgId());
        builder.addString(columnInfo.h, newObject.realmGet$msgContent());
        builder.addString(columnInfo.i, newObject.realmGet$msgTalker());
        builder.addString(columnInfo.j, newObject.realmGet$groupID());
        builder.addInteger(columnInfo.k, newObject.realmGet$msgTime());
        builder.addInteger(columnInfo.l, newObject.realmGet$msgUnreadCount());
        builder.addInteger(columnInfo.m, newObject.realmGet$msgType());
        builder.addString(columnInfo.n, newObject.realmGet$msgTitle());
        builder.addString(columnInfo.o, newObject.realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.p, newObject.realmGet$gameType());
        builder.addInteger(columnInfo.q, newObject.realmGet$draft());
        builder.addString(columnInfo.r, newObject.realmGet$msgExtraInfo());
        builder.addInteger(columnInfo.s, newObject.realmGet$msgStatus());
        // The map entry is written only after the row exists, so a failed build leaves no entry.
        m0_2 realmObject = v(realm, builder.createNewObject());
        map.put(newObject, realmObject);
        return realmObject;
    }

    // 按主键查找已有行：找到则更新，否则新建
    public static MsgList d(Realm realm, b_2 columnInfo, MsgList object, boolean update,
                            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> importFlags) {
        // Decides between returning the object as it is, updating the row that has the same id, or
        // inserting a new row.
        BaseRealm otherRealm;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // A proxy whose Realm differs in b is rejected outright and never copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // An object met earlier in the same operation returns its earlier proxy, so it is written
        // only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MsgList) cachedRealmObject;
        }
        m0_2 msgListRealmProxy = null;
        if (update) {
            Table table = realm.getTable(MsgList.class);
            long pkColumnIndex = columnInfo.f;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id is looked up with table.r; any other id is looked up with table.s.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context is filled before new m0_2(), because realm$injectObjectContext() reads from it.
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    msgListRealmProxy = new m0_2();
                    cache.put(object, msgListRealmProxy);
                } finally {
                    // Always runs, even if building the proxy throws, so the context is not left
                    // holding this row.
                    context.clear();
                }
            } else {
                // No row has this id, so the call falls through to a plain insert.
                update = false;
            }
        }
        // With update, w overwrites every column of the existing row, nulls included. Otherwise c
        // adds a new row.
        return update ? w(realm, columnInfo, msgListRealmProxy, object, cache, importFlags)
                : c(realm, columnInfo, object, update, cache, importFlags);
    }

    /**
     * Wraps an existing row in a proxy. The context is filled before the constructor and released
     * right after; the order must stay as it is.
     */
    private static m0_2 v(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(MsgList.class), false, Collections.emptyList());
        m0_2 proxy = new m0_2();
        context.clear();
        return proxy;
    }

    /**
     * Writes one object and returns its row key. It does not build a proxy.
     */
    public static long p(Realm realm, MsgList object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm with the same getPath() value is not written again; only
        // its row index is returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long objKey;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No row has this id, so a row is created with it. A null id is looked up and created like
        // any other value.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written, so a failure partway still leaves the
        // key recorded.
        cache.put(object, objKey);
        // In this method and in q, a null string is skipped rather than written. An existing row
        // keeps its old value in that column, while r and u write the null.
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$msgId, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$msgContent, false);
        }
        String realmGet$msgTalker = object.realmGet$msgTalker();
        if (realmGet$msgTalker != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$msgTalker, false);
        }
        String realmGet$groupID = object.realmGet$groupID();
        if (realmGet$groupID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$groupID, false);
        }
        // Integer columns have no null case and are always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.k, objKey, object.realmGet$msgTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.l, objKey, object.realmGet$msgUnreadCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.m, objKey, object.realmGet$msgType(), false);
        String realmGet$msgTitle = object.realmGet$msgTitle();
        if (realmGet$msgTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, objKey, realmGet$msgTitle, false);
        }
        String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, realmGet$msgTalkerUid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.p, objKey, object.realmGet$gameType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.q, objKey, object.realmGet$draft(), false);
        String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
        if (realmGet$msgExtraInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, objKey, realmGet$msgExtraInfo, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.s, objKey, object.realmGet$msgStatus(), false);
        return objKey;
    }

    /**
     * Batch form of p over the iterator. The map doubles as a record of objects already handled.
     */
    public static void q(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(MsgList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.f;
        while (it.hasNext()) {
            MessageRealmProxy object = (MsgList) it.next();
            // An object already in the map is skipped, so duplicates in the iterator are written
            // once.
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
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                ((Map) map).put(object, Long.valueOf(objKey));
                String realmGet$msgId = object.realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$msgId, false);
                }
                String realmGet$msgContent = object.realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$msgContent, false);
                }
                String realmGet$msgTalker = object.realmGet$msgTalker();
                if (realmGet$msgTalker != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$msgTalker, false);
                }
                String realmGet$groupID = object.realmGet$groupID();
                if (realmGet$groupID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$groupID, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.k, objKey, object.realmGet$msgTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.l, objKey, object.realmGet$msgUnreadCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.m, objKey, object.realmGet$msgType(), false);
                String realmGet$msgTitle = object.realmGet$msgTitle();
                if (realmGet$msgTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, objKey, realmGet$msgTitle, false);
                }
                String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, realmGet$msgTalkerUid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.p, objKey, object.realmGet$gameType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.q, objKey, object.realmGet$draft(), false);
                String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
                if (realmGet$msgExtraInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.r, objKey, realmGet$msgExtraInfo, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.s, objKey, object.realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Like p, but every string column is written even when null. An existing row ends up matching
     * the object exactly.
     */
    public static long r(Realm realm, MsgList object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long objKey;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // On a match the existing row is reused as it is, and Table.throwDuplicatePrimaryKeyException is not called, unlike in p.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, objKey);
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$msgId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$msgContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        String realmGet$msgTalker = object.realmGet$msgTalker();
        if (realmGet$msgTalker != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$msgTalker, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        String realmGet$groupID = object.realmGet$groupID();
        if (realmGet$groupID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$groupID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.k, objKey, object.realmGet$msgTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.l, objKey, object.realmGet$msgUnreadCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.m, objKey, object.realmGet$msgType(), false);
        String realmGet$msgTitle = object.realmGet$msgTitle();
        if (realmGet$msgTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, objKey, realmGet$msgTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, objKey, false);
        }
        String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, realmGet$msgTalkerUid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.p, objKey, object.realmGet$gameType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.q, objKey, object.realmGet$draft(), false);
        String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
        if (realmGet$msgExtraInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, objKey, realmGet$msgExtraInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.r, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.s, objKey, object.realmGet$msgStatus(), false);
        return objKey;
    }

    /**
     * Batch form of r, with the same skip rules as q for objects already in the map or already
     * managed by this Realm.
     */
    public static void u(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(MsgList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgList.class);
        long pkColumnIndex = columnInfo.f;
        while (it.hasNext()) {
            MessageRealmProxy object = (MsgList) it.next();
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
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                ((Map) map).put(object, Long.valueOf(objKey));
                String realmGet$msgId = object.realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$msgId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
                }
                String realmGet$msgContent = object.realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$msgContent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
                }
                String realmGet$msgTalker = object.realmGet$msgTalker();
                if (realmGet$msgTalker != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$msgTalker, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
                }
                String realmGet$groupID = object.realmGet$groupID();
                if (realmGet$groupID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$groupID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.k, objKey, object.realmGet$msgTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.l, objKey, object.realmGet$msgUnreadCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.m, objKey, object.realmGet$msgType(), false);
                String realmGet$msgTitle = object.realmGet$msgTitle();
                if (realmGet$msgTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, objKey, realmGet$msgTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.n, objKey, false);
                }
                String realmGet$msgTalkerUid = object.realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, realmGet$msgTalkerUid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.p, objKey, object.realmGet$gameType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.q, objKey, object.realmGet$draft(), false);
                String realmGet$msgExtraInfo = object.realmGet$msgExtraInfo();
                if (realmGet$msgExtraInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.r, objKey, realmGet$msgExtraInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.r, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.s, objKey, object.realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Reads one JSON object into a new standalone MsgList and passes it to realm.copyToRealm. Properties
     * missing from the JSON keep whatever the new MsgList had.
     */
    @TargetApi(11)
    public static MsgList l(Realm realm, JsonReader reader) throws IOException {
        MsgList obj = new MsgList();
        reader.beginObject();
        // Tracks whether "id" appeared at all. A JSON null counts as present and sets a null id.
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
                // The null token is consumed before throwing, although the whole parse is
                // abandoned anyway.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgTime(reader.nextLong());
                } else {
                    reader.skipValue();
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
        // Checked only after the whole object is read, so a missing "id" is reported even when
        // every other field parsed.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Builds or updates a managed MsgList from a JSONObject. Only keys present in the JSON are
     * written; the rest keep their stored values.
     */
    public static MsgList k(Realm realm, JSONObject json, boolean update) throws JSONException {
        m0_2 realmObject = null;
        List excludeFields = Collections.emptyList();
        if (update) {
            Table table = realm.getTable(MsgList.class);
            b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgList.class);
            long pkColumnIndex = columnInfo.f;
            long rowIndex;
            // org.json isNull is also true when the key is absent. With update and no "id" key,
            // this searches for a row with a null id.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // An existing row is reused only in update mode; with update false a new object is
            // always created below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MsgList.class), false, Collections.emptyList());
                    realmObject = new m0_2();
                } finally {
                    context.clear();
                }
            }
        }
        if (realmObject == null) {
            // Reached when no row was reused. A missing "id" throws here, but an explicit null id
            // creates a row with a null key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else if (json.isNull("id")) {
                realmObject = (m0_2) realm.createObjectInternal(MsgList.class, null, true, excludeFields);
            } else {
                realmObject = (m0_2) realm.createObjectInternal(MsgList.class, json.getString("id"), true, excludeFields);
            }
        }

        // A key with a JSON null clears a string field, while an absent key leaves it untouched.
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

        // The integer fields accept no null. The exception is thrown after the earlier fields were
        // already set on the managed object.
        if (json.has("msgTime")) {
            if (json.isNull("msgTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgTime' to null.");
            } else {
                realmObject.realmSet$msgTime(json.getLong("msgTime"));
            }
        }

        if (json.has("msgUnreadCount")) {
            if (json.isNull("msgUnreadCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgUnreadCount' to null.");
            } else {
                // getInt also accepts numeric strings such as "7", and it truncates fractions, so
                // 3.9 becomes 3.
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

        return realmObject;
    }

    /**
     * Overwrites every column of an existing row from newObject, including id and any null
     * strings.
     */
    public static MsgList w(Realm realm, b_2 columnInfo, MsgList realmObject,
                            MsgList newObject, Map<RealmModel, RealmObjectProxy> map,
                            Set<ImportFlag> importFlags) {
        Table table = realm.getTable(MsgList.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addString(columnInfo.g, newObject.realmGet$msgId());
        builder.addString(columnInfo.h, newObject.realmGet$msgContent());
        builder.addString(columnInfo.i, newObject.realmGet$msgTalker());
        builder.addString(columnInfo.j, newObject.realmGet$groupID());
        builder.addInteger(columnInfo.k, newObject.realmGet$msgTime());
        builder.addInteger(columnInfo.l, newObject.realmGet$msgUnreadCount());
        builder.addInteger(columnInfo.m, newObject.realmGet$msgType());
        builder.addString(columnInfo.n, newObject.realmGet$msgTitle());
        builder.addString(columnInfo.o, newObject.realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.p, newObject.realmGet$gameType());
        builder.addInteger(columnInfo.q, newObject.realmGet$draft());
        builder.addString(columnInfo.r, newObject.realmGet$msgExtraInfo());
        builder.addInteger(columnInfo.s, newObject.realmGet$msgStatus());
        builder.updateExistingTopLevelObject();
        // Returns the proxy passed in, not a new one. The caller keeps the instance that was
        // already cached.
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
        // An exact class match is required, so a standalone MsgList is never equal to a proxy.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        m0_2 other = (m0_2) obj;

        String path = c.getRealm$realm().getPath();
        String otherPath = other.c.getRealm$realm().getPath();
        // Both values may be null; two nulls count as a match.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;

        String tableName = c.getRow$realm().getTable().getName();
        String otherTableName = other.c.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName))
            return false;

        if (c.getRow$realm().getObjectKey() != other.c.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Uses the same three values as equals, so equal proxies always hash alike.
     */
    @Override
    public int hashCode() {
        String path = c.getRealm$realm().getPath();
        String tableName = c.getRow$realm().getTable().getName();
        long objIndex = c.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. Index 5 adds 5, and index 4294967296 adds 1.
        result = 31 * result + (int) (objIndex ^ (objIndex >>> 32));
        return result;
    }

    /**
     * Holds the class name used by n(), which must equal the schema name "MsgList".
     */
    public static final class a_2 {
        public static final String a = "MsgList";
    }
}
