package io.realm;

import io.realm.internal.RealmObjectProxy;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.StrangerList;

import app.realm2.ItemRealmProxy;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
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
 * Proxy for StrangerList bound to one row of the "StrangerList" table. Its getters and setters
 * read and write that row through c, never the superclass fields.
 */
public class r0_2 extends StrangerList
        implements RealmObjectProxy, ItemRealmProxy {

    /**
     * Built once when the class loads. j() must list the same twelve columns that b_2 looks up.
     */
    private static final OsObjectSchemaInfo d = j();

    /** Internal class name of the model. */
    public static final class a_2 {
        /**
         * Must match the name used in j(), in b_2 and in n().
         */
        public static final String a = "StrangerList";
    }

    private b_2 b;
    private ProxyState<StrangerList> c;

    /** Column indices of the StrangerList table. */
    public static final class b_2 extends io.realm.internal.ColumnInfo {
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
        public long e;

        public b_2(OsSchemaInfo schemaInfo) {
            // 12 is the column count. It must equal the number of b(...) lookups below and the
            // count passed to the builder in j().
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StrangerList");
            this.f = addColumnDetails("id", "id", objectSchemaInfo);
            this.g = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.h = addColumnDetails("nick", "nick", objectSchemaInfo);
            this.i = addColumnDetails("ptype", "ptype", objectSchemaInfo);
            this.j = addColumnDetails("purl", "purl", objectSchemaInfo);
            this.k = addColumnDetails("time", "time", objectSchemaInfo);
            this.l = addColumnDetails("unreadCount", "unreadCount", objectSchemaInfo);
            this.m = addColumnDetails("content", "content", objectSchemaInfo);
            this.n = addColumnDetails("care", "care", objectSchemaInfo);
            this.o = addColumnDetails("itemUuid", "itemUuid", objectSchemaInfo);
            this.p = addColumnDetails("msgTalkerUid", "msgTalkerUid", objectSchemaInfo);
            this.q = addColumnDetails("msgStatus", "msgStatus", objectSchemaInfo);
            // e comes from the schema itself, not from a column. c() and w() pass it to
            // OsObjectBuilder.
        }

        public b_2(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new r0_2.b_2(this, mutable);
        }

        @Override
        public final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final r0_2.b_2 src = (r0_2.b_2) rawSrc;
            final r0_2.b_2 dst = (r0_2.b_2) rawDst;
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
            dst.e = src.e;
        }
    }

    public r0_2() {
        c.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.c != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.b = (b_2) context.getColumnInfo();
        this.c = new ProxyState<StrangerList>(this);
        c.setRealm$realm(context.getRealm());
        c.setRow$realm(context.getRow());
        c.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        c.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every read and write in this class calls c.f().m() before touching the row. New
        // accessors should keep that order.
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.f);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uid() {
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.g);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nick() {
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.h);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$ptype() {
        c.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps only the low 32 bits, so a stored 4294967301
        // (2^32 + 5) reads as 5. The other int getters behave the same.
        return (int) c.getRow$realm().getLong(b.i);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$purl() {
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.j);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$time() {
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.k);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$unreadCount() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.l);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$content() {
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.m);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$care() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.n);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$itemUuid() {
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.o);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgTalkerUid() {
        c.getRealm$realm().checkIfValid();
        return (java.lang.String) c.getRow$realm().getString(b.p);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgStatus() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.q);
    }

    /**
     * id has no write path here. It is set only when the row is created, through createObjectInternal,
     * createRowWithPrimaryKey or the builder.
     */
    @Override
    public void realmSet$id(String value) {
        if (c.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key field can't be changed after it is set.
        c.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$uid(String value) {
        // When c.i() is true, the value goes through the table (n0 for null, o0 otherwise), and
        // only if c.d() holds. Otherwise the value is dropped without error.
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.g, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.g, row.getObjectKey(), value, true);
            return;
        }

        // On the direct path, null becomes setNull; setString is never given null.
        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.g);
            return;
        }
        c.getRow$realm().setString(b.g, value);
    }

    @Override
    public void realmSet$nick(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.h, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.h, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.h);
            return;
        }
        c.getRow$realm().setString(b.h, value);
    }

    @Override
    public void realmSet$ptype(int value) {
        // int setters have no null branch. On this path m0 writes the value through the table.
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            row.getTable().setLong(b.i, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.i, value);
    }

    @Override
    public void realmSet$purl(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.j, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.j, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.j);
            return;
        }
        c.getRow$realm().setString(b.j, value);
    }

    @Override
    public void realmSet$time(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.k, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.k, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.k);
            return;
        }
        c.getRow$realm().setString(b.k, value);
    }

    @Override
    public void realmSet$unreadCount(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            row.getTable().setLong(b.l, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.l, value);
    }

    @Override
    public void realmSet$content(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.m, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.m, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.m);
            return;
        }
        c.getRow$realm().setString(b.m, value);
    }

    @Override
    public void realmSet$care(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            row.getTable().setLong(b.n, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.n, value);
    }

    @Override
    public void realmSet$itemUuid(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.o, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.o, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.o);
            return;
        }
        c.getRow$realm().setString(b.o, value);
    }

    @Override
    public void realmSet$msgTalkerUid(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.p, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.p, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.p);
            return;
        }
        c.getRow$realm().setString(b.p, value);
    }

    @Override
    public void realmSet$msgStatus(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            row.getTable().setLong(b.q, row.getObjectKey(), value, true);
            return;
        }

        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.q, value);
    }

    private static OsObjectSchemaInfo j() {
        // The 12 passed here must equal the number of c(...) calls below. id is primary key and
        // indexed but not required, so a null id is a valid key. The four int columns are
        // required, which is why both JSON readers reject null for them.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StrangerList", false, 12, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        // arguments after the type: primary key, indexed, required
        builder.addPersistedProperty("", "id", stringType, true, true, false);
        builder.addPersistedProperty("", "uid", stringType, false, false, false);
        builder.addPersistedProperty("", "nick", stringType, false, false, false);
        RealmFieldType integerType = RealmFieldType.INTEGER;
        builder.addPersistedProperty("", "ptype", integerType, false, false, true);
        builder.addPersistedProperty("", "purl", stringType, false, false, false);
        builder.addPersistedProperty("", "time", stringType, false, false, false);
        builder.addPersistedProperty("", "unreadCount", integerType, false, false, true);
        builder.addPersistedProperty("", "content", stringType, false, false, false);
        builder.addPersistedProperty("", "care", integerType, false, false, true);
        builder.addPersistedProperty("", "itemUuid", stringType, false, false, false);
        builder.addPersistedProperty("", "msgTalkerUid", stringType, false, false, false);
        builder.addPersistedProperty("", "msgStatus", integerType, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo m() {
        return d;
    }

    public static b_2 e(OsSchemaInfo schemaInfo) {
        return new b_2(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static StrangerList k(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        r0_2 obj = null;
        if (update) {
            Table table = realm.getTable(StrangerList.class);
            final b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(StrangerList.class);
            long pkColumnIndex = columnInfo.f;
            long rowIndex;
            // json.isNull is also true when "id" is absent. With update set, an object lacking
            // "id" is therefore matched against the row whose id is null. Only when no such row
            // exists does the missing-key check below throw.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row has this id. obj then stays null and a new row is created below.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // a() runs in finally, so it is paired with g(...) even when the constructor
                // throws.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StrangerList.class), false, Collections.<String> emptyList());
                    obj = new r0_2();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed on as a null key, which the schema allows.
                    obj = (r0_2) realm.createObjectInternal(StrangerList.class, null, true, excludeFields);
                } else {
                    obj = (r0_2) realm.createObjectInternal(StrangerList.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Only keys present in the JSON are written. Absent keys keep the row's current or default
        // value.
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((ItemRealmProxy) obj).realmSet$uid(null);
            } else {
                ((ItemRealmProxy) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("nick")) {
            if (json.isNull("nick")) {
                ((ItemRealmProxy) obj).realmSet$nick(null);
            } else {
                ((ItemRealmProxy) obj).realmSet$nick((String) json.getString("nick"));
            }
        }
        // JSON null for a required int throws, but fields applied earlier in this method stay
        // written on obj.
        if (json.has("ptype")) {
            if (json.isNull("ptype")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ptype' to null.");
            } else {
                ((ItemRealmProxy) obj).realmSet$ptype((int) json.getInt("ptype"));
            }
        }
        if (json.has("purl")) {
            if (json.isNull("purl")) {
                ((ItemRealmProxy) obj).realmSet$purl(null);
            } else {
                ((ItemRealmProxy) obj).realmSet$purl((String) json.getString("purl"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                ((ItemRealmProxy) obj).realmSet$time(null);
            } else {
                ((ItemRealmProxy) obj).realmSet$time((String) json.getString("time"));
            }
        }
        if (json.has("unreadCount")) {
            if (json.isNull("unreadCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unreadCount' to null.");
            } else {
                ((ItemRealmProxy) obj).realmSet$unreadCount((int) json.getInt("unreadCount"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                ((ItemRealmProxy) obj).realmSet$content(null);
            } else {
                ((ItemRealmProxy) obj).realmSet$content((String) json.getString("content"));
            }
        }
        if (json.has("care")) {
            if (json.isNull("care")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'care' to null.");
            } else {
                ((ItemRealmProxy) obj).realmSet$care((int) json.getInt("care"));
            }
        }
        if (json.has("itemUuid")) {
            if (json.isNull("itemUuid")) {
                ((ItemRealmProxy) obj).realmSet$itemUuid(null);
            } else {
                ((ItemRealmProxy) obj).realmSet$itemUuid((String) json.getString("itemUuid"));
            }
        }
        if (json.has("msgTalkerUid")) {
            if (json.isNull("msgTalkerUid")) {
                ((ItemRealmProxy) obj).realmSet$msgTalkerUid(null);
            } else {
                ((ItemRealmProxy) obj).realmSet$msgTalkerUid((String) json.getString("msgTalkerUid"));
            }
        }
        if (json.has("msgStatus")) {
            if (json.isNull("msgStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgStatus' to null.");
            } else {
                ((ItemRealmProxy) obj).realmSet$msgStatus((int) json.getInt("msgStatus"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static StrangerList l(Realm realm, JsonReader reader)
        throws IOException {
        StrangerList obj = new StrangerList();
        boolean jsonHasPrimaryKey = false;
        // Builds an unmanaged StrangerList from the stream. The object reaches realm.copyToRealm only after
        // the whole JSON object has been read.
        reader.beginObject();
        while (true) {
            if (!reader.hasNext()) {
                break;
            }
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$id((String) reader.nextString());
                } else {
                    // The null token is consumed with skipValue before moving on; without it the
                    // next nextName would fail on that token.
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$id(null);
                }
                // A null id still counts as present; only a missing key fails below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("uid")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$uid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$uid(null);
                }
            } else if (name.equals("nick")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$nick((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$nick(null);
                }
            } else if (name.equals("ptype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ptype' to null.");
                } else {
                    ((ItemRealmProxy) obj).realmSet$ptype((int) reader.nextInt());
                }
            } else if (name.equals("purl")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$purl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$purl(null);
                }
            } else if (name.equals("time")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$time((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$time(null);
                }
            } else if (name.equals("unreadCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unreadCount' to null.");
                } else {
                    ((ItemRealmProxy) obj).realmSet$unreadCount((int) reader.nextInt());
                }
            } else if (name.equals("content")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$content((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$content(null);
                }
            } else if (name.equals("care")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'care' to null.");
                } else {
                    ((ItemRealmProxy) obj).realmSet$care((int) reader.nextInt());
                }
            } else if (name.equals("itemUuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$itemUuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$itemUuid(null);
                }
            } else if (name.equals("msgTalkerUid")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((ItemRealmProxy) obj).realmSet$msgTalkerUid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$msgTalkerUid(null);
                }
            } else if (name.equals("msgStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgStatus' to null.");
                } else {
                    ((ItemRealmProxy) obj).realmSet$msgStatus((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so a missing id is reported only once the whole object has been
        // consumed. If "id" appears twice, the last value wins.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    // Returns the object itself when it is already managed by this Realm; otherwise updates
    // the row with the same id (when update is set and such a row exists) or copies it in.
    public static StrangerList d(Realm realm, b_2 columnInfo, StrangerList object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Unmanaged objects, and proxies whose f() is null, skip this block and are copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching getPath() means the object already lives in this Realm, so it is returned
                // without a copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy, so an object reached twice within
        // one operation is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StrangerList) cachedRealmObject;
        }

        r0_2 realmObject = null;
        boolean canUpdate;
        // Rows are looked up by id; a null id is matched against the row whose id is null.
        if (update) {
            Table table = realm.getTable(StrangerList.class);
            long pkColumnIndex = columnInfo.f;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new r0_2();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                // canUpdate ends true only when update is set and a row with this id exists. Every
                // other case inserts a new row through c().
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        return canUpdate ? w(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row holding all twelve fields of newObject and returns a proxy bound to it.
     * The cache entry is added only after the row is built.
     */
    public static StrangerList c(Realm realm, b_2 columnInfo, StrangerList newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StrangerList) cachedRealmObject;
        }

        Table table = realm.getTable(StrangerList.class);
        // columnInfo.e is the value b_2 took from the schema, not a column index.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addString(columnInfo.g, newObject.realmGet$uid());
        builder.addString(columnInfo.h, newObject.realmGet$nick());
        builder.addInteger(columnInfo.i, newObject.realmGet$ptype());
        builder.addString(columnInfo.j, newObject.realmGet$purl());
        builder.addString(columnInfo.k, newObject.realmGet$time());
        builder.addInteger(columnInfo.l, newObject.realmGet$unreadCount());
        builder.addString(columnInfo.m, newObject.realmGet$content());
        builder.addInteger(columnInfo.n, newObject.realmGet$care());
        builder.addString(columnInfo.o, newObject.realmGet$itemUuid());
        builder.addString(columnInfo.p, newObject.realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.q, newObject.realmGet$msgStatus());

        r0_2 managedCopy = v(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Insert variant. An object already managed by this Realm just returns its row index.
     * Otherwise the row is found by id or created, and then the fields are written. Null strings
     * are skipped, so on a matched row the old value stays. The int fields are always written.
     */
    public static long p(Realm realm, StrangerList object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = ((ItemRealmProxy) object).realmGet$id();
        long rowIndex;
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
        // The cache entry is made before the fields are written and is keyed by the source object.
        cache.put(object, rowIndex);
        // A null value leaves the column untouched rather than clearing it. r() and u() write null
        // instead.
        String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$uid, false);
        }
        String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$nick, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
        String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
        if (realmGet$purl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$purl, false);
        }
        String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$time, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
        String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$content, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
        String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
        if (realmGet$itemUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$itemUuid, false);
        }
        String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$msgTalkerUid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.q, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
        return rowIndex;
    }

    /**
     * Batch form of p(). Objects already in cache are skipped, so a repeat in the iterator is
     * written once. Each element is cast to StrangerList, and any other type throws
     * ClassCastException.
     */
    public static void q(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.f;
        StrangerList object = null;
        while (objects.hasNext()) {
            object = (StrangerList) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object managed by this Realm only records its existing row; none of its
                    // fields are written.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((ItemRealmProxy) object).realmGet$id();
                long rowIndex;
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
                cache.put(object, rowIndex);
                String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$uid, false);
                }
                String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
                if (realmGet$nick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$nick, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
                String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
                if (realmGet$purl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$purl, false);
                }
                String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$time, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
                String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$content, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
                String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
                if (realmGet$itemUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$itemUuid, false);
                }
                String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$msgTalkerUid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.q, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Same lookup as p(), but every column is overwritten. Null strings are written as null, so a
     * matched row ends up with exactly the object's values.
     */
    public static long r(Realm realm, StrangerList object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = ((ItemRealmProxy) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike p() and q(), a matched row is reused without calling Table.throwDuplicatePrimaryKeyException.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$nick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
        String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
        if (realmGet$purl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$purl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
        String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
        String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
        if (realmGet$itemUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$itemUuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
        }
        String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$msgTalkerUid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.q, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
        return rowIndex;
    }

    /**
     * Batch form of r(), with the same cache skipping as q(). Null strings clear the column here.
     */
    public static void u(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.f;
        StrangerList object = null;
        while (objects.hasNext()) {
            object = (StrangerList) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((ItemRealmProxy) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }
                String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
                if (realmGet$nick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$nick, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
                String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
                if (realmGet$purl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$purl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
                }
                String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
                String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$content, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
                String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
                if (realmGet$itemUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$itemUuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
                }
                String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$msgTalkerUid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.q, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Makes an unmanaged copy. It returns null for null input or when currentDepth exceeds
     * maxDepth. The cache keeps the shallowest depth each source was copied at. A later visit at
     * the same or a greater depth returns the cached copy. A shallower visit refills that same
     * copy and lowers the stored depth. Example: with maxDepth 1, a source seen first at depth 1
     * and then at 0 is refilled at 0, and a call at depth 2 returns null.
     */
    public static StrangerList h(StrangerList realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StrangerList unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StrangerList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (StrangerList) cachedObject.object;
            }
            unmanagedObject = (StrangerList) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((ItemRealmProxy) unmanagedObject).realmSet$id(((ItemRealmProxy) realmObject).realmGet$id());
        ((ItemRealmProxy) unmanagedObject).realmSet$uid(((ItemRealmProxy) realmObject).realmGet$uid());
        ((ItemRealmProxy) unmanagedObject).realmSet$nick(((ItemRealmProxy) realmObject).realmGet$nick());
        ((ItemRealmProxy) unmanagedObject).realmSet$ptype(((ItemRealmProxy) realmObject).realmGet$ptype());
        ((ItemRealmProxy) unmanagedObject).realmSet$purl(((ItemRealmProxy) realmObject).realmGet$purl());
        ((ItemRealmProxy) unmanagedObject).realmSet$time(((ItemRealmProxy) realmObject).realmGet$time());
        ((ItemRealmProxy) unmanagedObject).realmSet$unreadCount(((ItemRealmProxy) realmObject).realmGet$unreadCount());
        ((ItemRealmProxy) unmanagedObject).realmSet$content(((ItemRealmProxy) realmObject).realmGet$content());
        ((ItemRealmProxy) unmanagedObject).realmSet$care(((ItemRealmProxy) realmObject).realmGet$care());
        ((ItemRealmProxy) unmanagedObject).realmSet$itemUuid(((ItemRealmProxy) realmObject).realmGet$itemUuid());
        ((ItemRealmProxy) unmanagedObject).realmSet$msgTalkerUid(((ItemRealmProxy) realmObject).realmGet$msgTalkerUid());
        ((ItemRealmProxy) unmanagedObject).realmSet$msgStatus(((ItemRealmProxy) realmObject).realmGet$msgStatus());
        return unmanagedObject;
    }

    // Creates a proxy bound to the given row.
    private static r0_2 v(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // g(...) precedes the constructor and a() follows it. This is the same pairing k() and copy()
        // use inside try/finally.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StrangerList.class), false, Collections.emptyList());
        r0_2 proxy = new r0_2();
        objectContext.clear();
        return proxy;
    }

    /**
     * Overwrites every column of the row found in d(), id included, with newObject's values; null
     * strings are written as null. updateExistingTopLevelObject() applies the builder to the existing row, where c() uses
     * createNewObject() to create one. The returned object is the proxy already bound to that row.
     */
    public static StrangerList w(Realm realm, b_2 columnInfo, StrangerList realmObject, StrangerList newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(StrangerList.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.f, ((ItemRealmProxy) newObject).realmGet$id());
        builder.addString(columnInfo.g, ((ItemRealmProxy) newObject).realmGet$uid());
        builder.addString(columnInfo.h, ((ItemRealmProxy) newObject).realmGet$nick());
        builder.addInteger(columnInfo.i, ((ItemRealmProxy) newObject).realmGet$ptype());
        builder.addString(columnInfo.j, ((ItemRealmProxy) newObject).realmGet$purl());
        builder.addString(columnInfo.k, ((ItemRealmProxy) newObject).realmGet$time());
        builder.addInteger(columnInfo.l, ((ItemRealmProxy) newObject).realmGet$unreadCount());
        builder.addString(columnInfo.m, ((ItemRealmProxy) newObject).realmGet$content());
        builder.addInteger(columnInfo.n, ((ItemRealmProxy) newObject).realmGet$care());
        builder.addString(columnInfo.o, ((ItemRealmProxy) newObject).realmGet$itemUuid());
        builder.addString(columnInfo.p, ((ItemRealmProxy) newObject).realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.q, ((ItemRealmProxy) newObject).realmGet$msgStatus());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return c;
    }

    /**
     * Two proxies are equal when they share getPath(), table name and row index. Field values are not
     * compared, and objects of any other class never match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        r0_2 aStrangerList = (r0_2)o;

        String path = c.getRealm$realm().getPath();
        String otherPath = aStrangerList.c.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.getRow$realm().getTable().getName();
        String otherTableName = aStrangerList.c.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (c.getRow$realm().getObjectKey() != aStrangerList.c.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Built from the same three parts equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = c.getRealm$realm().getPath();
        String tableName = c.getRow$realm().getTable().getName();
        long rowIndex = c.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Index 0x100000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Checked first so the getters below are never called on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id "a", ptype 0 and all other strings null gives StrangerList =
        // proxy[{id:a},{uid:null},{nick:null},{ptype:0},...].
        StringBuilder stringBuilder = new StringBuilder("StrangerList = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nick:");
        stringBuilder.append(realmGet$nick() != null ? realmGet$nick() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ptype:");
        stringBuilder.append(realmGet$ptype());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purl:");
        stringBuilder.append(realmGet$purl() != null ? realmGet$purl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unreadCount:");
        stringBuilder.append(realmGet$unreadCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{care:");
        stringBuilder.append(realmGet$care());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemUuid:");
        stringBuilder.append(realmGet$itemUuid() != null ? realmGet$itemUuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgTalkerUid:");
        stringBuilder.append(realmGet$msgTalkerUid() != null ? realmGet$msgTalkerUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgStatus:");
        stringBuilder.append(realmGet$msgStatus());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the table name. It must match a_2.a and the name used in j() and b_2.
     */
    public static String n() {
        return "StrangerList";
    }
}
