package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.Msg;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.MsgRealmProxyInterface;
import model.RealmModel;
import row.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class b1_2 extends com.netease.cc.database.common.Msg
        implements RealmObjectProxy, MsgRealmProxyInterface {

    /**
     * Built once when the class loads; m() hands out this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until b() runs, and every accessor dereferences them.
     */
    private b_2 columnInfo;
    private ProxyState<com.netease.cc.database.common.Msg> proxyState;

    public static final class a_2 {
        /**
         * The literal "Msg" also appears in n(), in the schema builder and in the column lookup. A
         * rename must change all of them.
         */
        public static final String a = "Msg";
    }

    /**
     * One column index per persisted field: f id, g msgType, h msgId, i uid, j msgContent, k
     * msgSender, l msgSendTime, m msgDetailJsonData. A field added to Msg needs an entry here, in
     * the schema constructor and in d.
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
        // highest column index of the table, handed to OsObjectBuilder
        public long e;

        /**
         * Indices are resolved by name against the live "Msg" schema. They therefore follow the
         * actual table, not declaration order.
         */
        public b_2(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Msg");
            this.f = b("id", "id", objectSchemaInfo);
            this.g = b("msgType", "msgType", objectSchemaInfo);
            this.h = b("msgId", "msgId", objectSchemaInfo);
            this.i = b("uid", "uid", objectSchemaInfo);
            this.j = b("msgContent", "msgContent", objectSchemaInfo);
            this.k = b("msgSender", "msgSender", objectSchemaInfo);
            this.l = b("msgSendTime", "msgSendTime", objectSchemaInfo);
            this.m = b("msgDetailJsonData", "msgDetailJsonData", objectSchemaInfo);
            this.e = objectSchemaInfo.d();
        }

        /**
         * Copy constructor used by c(mutable). d fills all indices from src.
         */
        public b_2(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new b_2(this, mutable);
        }

        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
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
            dst.e = src.e;
        }
    }

    public b1_2() {
        proxyState.p();
    }

    /**
     * Runs once per proxy; a second call returns early. Column info and state come from
     * BaseRealm.p.get(). Callers such as newProxyInstance fill that context with objectContext.g
     * just before constructing a proxy and clear it with a() right after.
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.h objectContext = BaseRealm.p.get();
        this.columnInfo = (b_2) objectContext.c();
        this.proxyState = new ProxyState<com.netease.cc.database.common.Msg>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.f);
    }

    /**
     * Only when proxyState.i() holds does this return quietly. Every other call reaches the throw
     * below, so the id of an existing proxy can never be changed through this setter. Copies and
     * imports set the key through E0, OsObjectBuilder or createRowWithPrimaryKey instead.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key, and it can only be set once.
        proxyState.f().m();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgType() {
        proxyState.f().m();
        return (int) proxyState.g().getLong(columnInfo.g);
    }

    @Override
    public void realmSet$msgType(int value) {
        // With proxyState.i() set, the value goes straight to the table at this row, and only when
        // proxyState.d() also holds; otherwise the call is dropped without error. Outside that
        // state, proxyState.f().m() runs before every write, as it does before every read.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.getTable().m0(columnInfo.g, row.getIndex(), value, true);
            return;
        }

        proxyState.f().m();
        proxyState.g().setLong(columnInfo.g, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgId() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.h);
    }

    @Override
    public void realmSet$msgId(String value) {
        // Same two-path pattern as msgType. Null is routed to its own call on both paths, and the
        // other string setters follow the same rule.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.h, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.h, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.h);
        } else {
            proxyState.g().setString(columnInfo.h, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uid() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.i);
    }

    @Override
    public void realmSet$uid(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.i, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.i, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.i);
        } else {
            proxyState.g().setString(columnInfo.i, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgContent() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.j);
    }

    @Override
    public void realmSet$msgContent(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.j, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.j, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.j);
        } else {
            proxyState.g().setString(columnInfo.j, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgSender() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.k);
    }

    @Override
    public void realmSet$msgSender(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.k, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.k, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.k);
        } else {
            proxyState.g().setString(columnInfo.k, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgSendTime() {
        proxyState.f().m();
        // The column holds a long and is read back as int. Values written through the int setter
        // always fit; anything larger stored in the column would be truncated by this cast.
        return (int) proxyState.g().getLong(columnInfo.l);
    }

    @Override
    public void realmSet$msgSendTime(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.getTable().m0(columnInfo.l, row.getIndex(), value, true);
            return;
        }

        proxyState.f().m();
        proxyState.g().setLong(columnInfo.l, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgDetailJsonData() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.m);
    }

    @Override
    public void realmSet$msgDetailJsonData(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.m, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.m, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.m);
        } else {
            proxyState.g().setString(columnInfo.m, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The column order and the count of eight must match b_2 and its super(8). The flags
        // differ only for id, which sets the first two, and for msgType and msgSendTime, which set
        // the last. Those are the two fields the JSON imports refuse to set to null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Msg", 8, 0);
        builder.c("id", RealmFieldType.STRING, true, true, false);
        builder.c("msgType", RealmFieldType.INTEGER, false, false, true);
        builder.c("msgId", RealmFieldType.STRING, false, false, false);
        builder.c("uid", RealmFieldType.STRING, false, false, false);
        builder.c("msgContent", RealmFieldType.STRING, false, false, false);
        builder.c("msgSender", RealmFieldType.STRING, false, false, false);
        builder.c("msgSendTime", RealmFieldType.INTEGER, false, false, true);
        builder.c("msgDetailJsonData", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo m() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column indices for the given schema on every call.
     */
    public static b_2 e(OsSchemaInfo schemaInfo) {
        return new b_2(schemaInfo);
    }

    public static String n() {
        return "Msg";
    }

    public static Msg k(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.netease.cc.database.common.Msg obj = null;
        if (update) {
            Table table = realm.a1(com.netease.cc.database.common.Msg.class);
            b_2 columnInfo = (b_2) realm.H().i(com.netease.cc.database.common.Msg.class);
            long pkColumnIndex = columnInfo.f;
            long rowIndex = -1L;
            // JSONObject.isNull is also true when "id" is absent. An update import without an id
            // therefore looks the row up with a null key through table.r. Only if no row is found
            // does the missing key reach the exception below.
            if (json.isNull("id")) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.h objectContext = BaseRealm.p.get();
                try {
                    // The context is filled only around the proxy constructor and cleared in
                    // finally. An exception therefore cannot leave it filled for the next proxy.
                    objectContext.g(realm, table.N(rowIndex), realm.H().i(com.netease.cc.database.common.Msg.class), false, Collections.<String> emptyList());
                    obj = new io.realm.b1_2();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.b1_2) realm.E0(com.netease.cc.database.common.Msg.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.b1_2) realm.E0(com.netease.cc.database.common.Msg.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Absent keys leave the field unchanged. Fields are applied in this order to an object E0
        // has already created. A null msgType therefore throws after that object exists, and every
        // field after it stays unset.
        if (json.has("msgType")) {
            if (json.isNull("msgType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
            } else {
                ((MsgRealmProxyInterface) obj).realmSet$msgType((int) json.getInt("msgType"));
            }
        }
        if (json.has("msgId")) {
            if (json.isNull("msgId")) {
                ((MsgRealmProxyInterface) obj).realmSet$msgId(null);
            } else {
                ((MsgRealmProxyInterface) obj).realmSet$msgId((String) json.getString("msgId"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((MsgRealmProxyInterface) obj).realmSet$uid(null);
            } else {
                ((MsgRealmProxyInterface) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("msgContent")) {
            if (json.isNull("msgContent")) {
                ((MsgRealmProxyInterface) obj).realmSet$msgContent(null);
            } else {
                ((MsgRealmProxyInterface) obj).realmSet$msgContent((String) json.getString("msgContent"));
            }
        }
        if (json.has("msgSender")) {
            if (json.isNull("msgSender")) {
                ((MsgRealmProxyInterface) obj).realmSet$msgSender(null);
            } else {
                ((MsgRealmProxyInterface) obj).realmSet$msgSender((String) json.getString("msgSender"));
            }
        }
        if (json.has("msgSendTime")) {
            if (json.isNull("msgSendTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
            } else {
                ((MsgRealmProxyInterface) obj).realmSet$msgSendTime((int) json.getInt("msgSendTime"));
            }
        }
        if (json.has("msgDetailJsonData")) {
            if (json.isNull("msgDetailJsonData")) {
                ((MsgRealmProxyInterface) obj).realmSet$msgDetailJsonData(null);
            } else {
                ((MsgRealmProxyInterface) obj).realmSet$msgDetailJsonData((String) json.getString("msgDetailJsonData"));
            }
        }
        return obj;
    }

    /**
     * Unlike k, this builds an unmanaged Msg first and hands it to realm.p0 only after the whole
     * object is read. A rejected null or a missing id stops before realm is touched.
     */
    @TargetApi(11)
    public static Msg l(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        final com.netease.cc.database.common.Msg obj = new com.netease.cc.database.common.Msg();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null must still be consumed with skipValue so the reader moves on to the
                // next name. An explicit null id counts as having the key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MsgRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("msgType")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, as in every other null branch.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$msgType((int) reader.nextInt());
                }
            } else if (name.equals("msgId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MsgRealmProxyInterface) obj).realmSet$msgId(null);
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$msgId((String) reader.nextString());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MsgRealmProxyInterface) obj).realmSet$uid(null);
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$uid((String) reader.nextString());
                }
            } else if (name.equals("msgContent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MsgRealmProxyInterface) obj).realmSet$msgContent(null);
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$msgContent((String) reader.nextString());
                }
            } else if (name.equals("msgSender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MsgRealmProxyInterface) obj).realmSet$msgSender(null);
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$msgSender((String) reader.nextString());
                }
            } else if (name.equals("msgSendTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$msgSendTime((int) reader.nextInt());
                }
            } else if (name.equals("msgDetailJsonData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MsgRealmProxyInterface) obj).realmSet$msgDetailJsonData(null);
                } else {
                    ((MsgRealmProxyInterface) obj).realmSet$msgDetailJsonData((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested structures
                // included. A known key that appears twice is applied twice, and the later value
                // wins.
                reader.skipValue();
            }
        }
        reader.endObject();
        // This is checked only after the closing brace, since id may come after other keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.p0(obj);
    }

    /**
     * The context is filled for exactly one proxy construction and cleared right after it.
     */
    private static b1_2 newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.h objectContext = BaseRealm.p.get();
        objectContext.g(realm, row, realm.H().i(com.netease.cc.database.common.Msg.class), false, Collections.<String> emptyList());
        io.realm.b1_2 proxyObject = new io.realm.b1_2();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Returns a proxy for object in this realm, either the object itself, a cached copy, the found
     * row updated through w, or a new row from c.
     */
    public static com.netease.cc.database.common.Msg d(Realm realm, b_2 columnInfo, com.netease.cc.database.common.Msg object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.a().f() != null) {
                BaseRealm otherRealm = (BaseRealm) objectProxy.a().f();
                // A proxy whose realm differs in field b is rejected before the path comparison.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy whose realm has the same G() is already stored here. It is returned as
                // is, not copied, and the cache is not consulted.
                if (otherRealm.G().equals(realm.G())) {
                    return object;
                }
            }
        }
        final BaseRealm.h objectContext = BaseRealm.p.get();
        // The cache maps each source object to the proxy made for it during this copy, so an
        // object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.Msg) cachedRealmObject;
        }

        com.netease.cc.database.common.Msg realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a1(com.netease.cc.database.common.Msg.class);
            long pkColumnIndex = columnInfo.f;
            long rowIndex = -1L;
            String value = ((MsgRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, value);
            }
            // When no row has this id, control falls through to c, which creates one. The original
            // update flag is still passed on to c.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.N(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.b1_2();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return (canUpdate) ? w(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all eight fields of newObject, including its id, unless the cache
     * already has a copy.
     */
    public static com.netease.cc.database.common.Msg c(Realm realm, b_2 columnInfo, com.netease.cc.database.common.Msg newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.Msg) cachedRealmObject;
        }

        Table table = realm.a1(com.netease.cc.database.common.Msg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

        builder.V(columnInfo.f, ((MsgRealmProxyInterface) newObject).realmGet$id());
        builder.F(columnInfo.g, ((MsgRealmProxyInterface) newObject).realmGet$msgType());
        builder.V(columnInfo.h, ((MsgRealmProxyInterface) newObject).realmGet$msgId());
        builder.V(columnInfo.i, ((MsgRealmProxyInterface) newObject).realmGet$uid());
        builder.V(columnInfo.j, ((MsgRealmProxyInterface) newObject).realmGet$msgContent());
        builder.V(columnInfo.k, ((MsgRealmProxyInterface) newObject).realmGet$msgSender());
        builder.F(columnInfo.l, ((MsgRealmProxyInterface) newObject).realmGet$msgSendTime());
        builder.V(columnInfo.m, ((MsgRealmProxyInterface) newObject).realmGet$msgDetailJsonData());

        // Create the new row and wrap it in a managed proxy
        Row row = builder.X();
        io.realm.b1_2 realmObjectCopy = newProxyInstance(realm, row);
        // Registering the copy lets a second reference to the same unmanaged object return this
        // proxy instead of creating another row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts without returning a proxy. An object already managed by this realm, with the same
     * G(), just yields its row index.
     */
    public static long p(Realm realm, com.netease.cc.database.common.Msg object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy)object).a().g().getIndex();
        }
        Table table = realm.a1(com.netease.cc.database.common.Msg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.f;
        long rowIndex = -1L;
        String primaryKeyValue = ((MsgRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            // A null id matches the first row whose key is null.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // A missing row is created with its key already set; the other columns are written
            // next.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // This runs only when a row with the same id already exists. r and u have no such call
            // and simply overwrite the found row, so p and q handle an existing key differently
            // from the update variants.
            Table.q0(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The cache already holds the row index before any field is written.
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgType(), false);
        String realmGet$msgId = ((MsgRealmProxyInterface)object).realmGet$msgId();
        // Null strings are skipped rather than written, so a new row keeps its initial value and
        // an existing row keeps its old one. r and u write null explicitly instead.
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$msgId, false);
        }
        String realmGet$uid = ((MsgRealmProxyInterface)object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
        }
        String realmGet$msgContent = ((MsgRealmProxyInterface)object).realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgContent, false);
        }
        String realmGet$msgSender = ((MsgRealmProxyInterface)object).realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSender, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgSendTime(), false);
        String realmGet$msgDetailJsonData = ((MsgRealmProxyInterface)object).realmGet$msgDetailJsonData();
        if (realmGet$msgDetailJsonData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgDetailJsonData, false);
        }
        return rowIndex;
    }

    /**
     * Applies the steps of p to each object. Objects already in the cache are skipped, so an
     * object repeated in the iterator is written once.
     */
    public static void q(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a1(com.netease.cc.database.common.Msg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.f;
        com.netease.cc.database.common.Msg object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.Msg) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
                    cache.put(object, ((RealmObjectProxy)object).a().g().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((MsgRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.q0(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgType(), false);
                String realmGet$msgId = ((MsgRealmProxyInterface)object).realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$msgId, false);
                }
                String realmGet$uid = ((MsgRealmProxyInterface)object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
                }
                String realmGet$msgContent = ((MsgRealmProxyInterface)object).realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgContent, false);
                }
                String realmGet$msgSender = ((MsgRealmProxyInterface)object).realmGet$msgSender();
                if (realmGet$msgSender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSender, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgSendTime(), false);
                String realmGet$msgDetailJsonData = ((MsgRealmProxyInterface)object).realmGet$msgDetailJsonData();
                if (realmGet$msgDetailJsonData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgDetailJsonData, false);
                }
            }
        }
    }

    /**
     * Same lookup as p, but an existing row is overwritten and null strings clear their columns.
     * Afterwards the row matches the object field for field.
     */
    public static long r(Realm realm, com.netease.cc.database.common.Msg object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy)object).a().g().getIndex();
        }
        Table table = realm.a1(com.netease.cc.database.common.Msg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.f;
        long rowIndex = -1L;
        String primaryKeyValue = ((MsgRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgType(), false);
        String realmGet$msgId = ((MsgRealmProxyInterface)object).realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$msgId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        String realmGet$uid = ((MsgRealmProxyInterface)object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$msgContent = ((MsgRealmProxyInterface)object).realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$msgSender = ((MsgRealmProxyInterface)object).realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgSendTime(), false);
        String realmGet$msgDetailJsonData = ((MsgRealmProxyInterface)object).realmGet$msgDetailJsonData();
        if (realmGet$msgDetailJsonData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgDetailJsonData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of r, with the same cache skipping as q.
     */
    public static void u(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a1(com.netease.cc.database.common.Msg.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.f;
        com.netease.cc.database.common.Msg object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.Msg) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
                    cache.put(object, ((RealmObjectProxy)object).a().g().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((MsgRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgType(), false);
                String realmGet$msgId = ((MsgRealmProxyInterface)object).realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$msgId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                }
                String realmGet$uid = ((MsgRealmProxyInterface)object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                }
                String realmGet$msgContent = ((MsgRealmProxyInterface)object).realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgContent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
                }
                String realmGet$msgSender = ((MsgRealmProxyInterface)object).realmGet$msgSender();
                if (realmGet$msgSender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSender, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((MsgRealmProxyInterface)object).realmGet$msgSendTime(), false);
                String realmGet$msgDetailJsonData = ((MsgRealmProxyInterface)object).realmGet$msgDetailJsonData();
                if (realmGet$msgDetailJsonData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgDetailJsonData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                }
            }
        }
    }

    public static com.netease.cc.database.common.Msg h(com.netease.cc.database.common.Msg realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth counts from the caller's starting object. With maxDepth 1, an object reached at
        // depth 2 comes back as null. Msg has no link fields, so depth here only decides this
        // cutoff and the cache reuse below.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.netease.cc.database.common.Msg unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.netease.cc.database.common.Msg();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (com.netease.cc.database.common.Msg)cachedObject.b;
            }
            // Example: an object cached at depth 3 and met again at depth 1 has its same unmanaged
            // instance refilled and its recorded depth lowered to 1. Later visits at depth 1 or
            // deeper then reuse it unchanged.
            unmanagedObject = (com.netease.cc.database.common.Msg) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$id(((MsgRealmProxyInterface) realmObject).realmGet$id());
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$msgType(((MsgRealmProxyInterface) realmObject).realmGet$msgType());
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$msgId(((MsgRealmProxyInterface) realmObject).realmGet$msgId());
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$uid(((MsgRealmProxyInterface) realmObject).realmGet$uid());
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$msgContent(((MsgRealmProxyInterface) realmObject).realmGet$msgContent());
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$msgSender(((MsgRealmProxyInterface) realmObject).realmGet$msgSender());
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$msgSendTime(((MsgRealmProxyInterface) realmObject).realmGet$msgSendTime());
        ((MsgRealmProxyInterface) unmanagedObject).realmSet$msgDetailJsonData(((MsgRealmProxyInterface) realmObject).realmGet$msgDetailJsonData());
        return unmanagedObject;
    }

    /**
     * Writes every field of newObject, id included, for the row of realmObject. c ends with
     * builder.X() and wraps a new row; this ends with builder.a0() and returns the proxy it was
     * given.
     */
    public static com.netease.cc.database.common.Msg w(Realm realm, b_2 columnInfo, com.netease.cc.database.common.Msg realmObject, com.netease.cc.database.common.Msg newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.a1(com.netease.cc.database.common.Msg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

        // Add all non-"object reference" fields
        builder.V(columnInfo.f, ((MsgRealmProxyInterface) newObject).realmGet$id());
        builder.F(columnInfo.g, ((MsgRealmProxyInterface) newObject).realmGet$msgType());
        builder.V(columnInfo.h, ((MsgRealmProxyInterface) newObject).realmGet$msgId());
        builder.V(columnInfo.i, ((MsgRealmProxyInterface) newObject).realmGet$uid());
        builder.V(columnInfo.j, ((MsgRealmProxyInterface) newObject).realmGet$msgContent());
        builder.V(columnInfo.k, ((MsgRealmProxyInterface) newObject).realmGet$msgSender());
        builder.F(columnInfo.l, ((MsgRealmProxyInterface) newObject).realmGet$msgSendTime());
        builder.V(columnInfo.m, ((MsgRealmProxyInterface) newObject).realmGet$msgDetailJsonData());

        builder.a0();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter below reads through the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Msg = proxy[");
        stringBuilder.append("{id:");
        // Null strings print as "null". Each string getter is called twice here.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgType:");
        stringBuilder.append(realmGet$msgType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgId:");
        stringBuilder.append(realmGet$msgId() != null ? realmGet$msgId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgContent:");
        stringBuilder.append(realmGet$msgContent() != null ? realmGet$msgContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgSender:");
        stringBuilder.append(realmGet$msgSender() != null ? realmGet$msgSender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgSendTime:");
        stringBuilder.append(realmGet$msgSendTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgDetailJsonData:");
        stringBuilder.append(realmGet$msgDetailJsonData() != null ? realmGet$msgDetailJsonData() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> a() {
        return proxyState;
    }

    /**
     * Built from realm name, table name and row index, the same three values equals compares, so
     * equal proxies hash alike. Two separate proxy instances for one row are equal.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().G();
        String tableName = proxyState.g().getTable().I();
        long rowIndex = proxyState.g().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. Index 5 gives 5; index 4294967296, which is 2^32,
        // gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of this exact class can be equal. A plain Msg with identical fields
        // never is.
        if (o == null || getClass() != o.getClass()) return false;

        b1_2 aMsg = (b1_2)o;

        String path = proxyState.f().G();
        String otherPath = aMsg.proxyState.f().G();
        // Two null names count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.g().getTable().I();
        String otherTableName = aMsg.proxyState.g().getTable().I();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().getIndex() != aMsg.proxyState.g().getIndex()) return false;

        return true;
    }
}
