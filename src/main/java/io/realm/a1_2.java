package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.MsgMain;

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

import app.realm2.ChatMessageRow;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.internal.Row;

public class a1_2 extends MsgMain
    implements RealmObjectProxy, ChatMessageRow {

    // Holds the class name used in the schema.
    public static final class a_2 {
        public static final String a = "MsgMain";
    }

    // Column keys of the MsgMain table.
    public static final class b_2 extends ColumnInfo {
        public long f; // id
        public long g; // msgType
        public long h; // msgNum
        public long i; // uid
        public long j; // msgSender
        public long k; // msgSenderNick
        public long l; // msgSenderPType
        public long m; // msgSenderPurl
        public long n; // msgContent
        public long o; // msgId
        public long p; // msgSendTime
        public long q; // msgIdNewMsgIds
        public long e; // highest column key, used by the object builder

        public b_2(OsSchemaInfo schemaInfo) {
            // Capacity for the twelve columns registered below; it must match the property count
            // used in j().
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MsgMain");
            this.f = addColumnDetails("id", "id", objectSchemaInfo);
            this.g = addColumnDetails("msgType", "msgType", objectSchemaInfo);
            this.h = addColumnDetails("msgNum", "msgNum", objectSchemaInfo);
            this.i = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.j = addColumnDetails("msgSender", "msgSender", objectSchemaInfo);
            this.k = addColumnDetails("msgSenderNick", "msgSenderNick", objectSchemaInfo);
            this.l = addColumnDetails("msgSenderPType", "msgSenderPType", objectSchemaInfo);
            this.m = addColumnDetails("msgSenderPurl", "msgSenderPurl", objectSchemaInfo);
            this.n = addColumnDetails("msgContent", "msgContent", objectSchemaInfo);
            this.o = addColumnDetails("msgId", "msgId", objectSchemaInfo);
            this.p = addColumnDetails("msgSendTime", "msgSendTime", objectSchemaInfo);
            this.q = addColumnDetails("msgIdNewMsgIds", "msgIdNewMsgIds", objectSchemaInfo);
        }

        /**
         * The superclass copies the shared column details, then copy() fills the keys declared
         * here, which would otherwise stay 0.
         */
        public b_2(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new b_2(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException unless the objects are b_2 instances. Every key,
            // e included, must be copied, or the destination keeps keys from its own construction.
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
            dst.e = src.e;
        }
    }

    /**
     * Built once when the class loads; m() returns this same instance on every call.
     */
    private static final OsObjectSchemaInfo d = j();
    /**
     * Both b and c stay null until realm$injectObjectContext runs.
     */
    private b_2 b;
    private ProxyState<MsgMain> c;

    public a1_2() {
        // From here on, setters write straight to the row instead of going through the
        // default-value path.
        c.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection is idempotent: once c is set, later calls keep the original row and realm
        // binding.
        if (c != null) {
            return;
        }
        // Reads the per-thread context that callers fill with context.set just before new a1_2()
        // and clear right after; the proxy binds to whatever row is in it now.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        b = (b_2) context.getColumnInfo();
        c = new ProxyState<>(this);
        c.setRealm$realm(context.getRealm());
        c.setRow$realm(context.getRow());
        // With acceptDefaultValue false, setter calls made while the object is under construction
        // are dropped, so defaults never overwrite an existing row.
        c.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        c.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.f);
    }

    @Override
    public void realmSet$id(String value) {
        // id is never written here. During construction the key comes from the row, and afterwards
        // every call throws, even one passing the current value.
        if (c.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        c.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$msgType() {
        c.getRealm$realm().checkIfValid();
        // Stored as a 64-bit long; the int cast keeps only the low 32 bits, so 4294967301 reads
        // back as 5.
        return (int) c.getRow$realm().getLong(b.g);
    }

    @Override
    public void realmSet$msgType(int value) {
        // During construction the value counts as a default. It is dropped when defaults are not
        // accepted; otherwise it is written, with the final true flag marking it as a default
        // write.
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            row.getTable().setLong(b.g, row.getObjectKey(), value, true);
            return;
        }
        // checkIfValid fails first if the realm is closed or used from the wrong thread, so no
        // write reaches it.
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.g, value);
    }

    @Override
    public int realmGet$msgNum() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.h);
    }

    @Override
    public void realmSet$msgNum(int value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            row.getTable().setLong(b.h, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.h, value);
    }

    @Override
    public String realmGet$uid() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.i);
    }

    @Override
    public void realmSet$uid(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            // Nullable string columns take an explicit setNull; a null is never passed to
            // setString.
            if (value == null) {
                row.getTable().setNull(b.i, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.i, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.i);
            return;
        }
        c.getRow$realm().setString(b.i, value);
    }

    @Override
    public String realmGet$msgSender() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.j);
    }

    @Override
    public void realmSet$msgSender(String value) {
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
    public String realmGet$msgSenderNick() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.k);
    }

    @Override
    public void realmSet$msgSenderNick(String value) {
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
    public int realmGet$msgSenderPType() {
        c.getRealm$realm().checkIfValid();
        return (int) c.getRow$realm().getLong(b.l);
    }

    @Override
    public void realmSet$msgSenderPType(int value) {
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
    public String realmGet$msgSenderPurl() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.m);
    }

    @Override
    public void realmSet$msgSenderPurl(String value) {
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
    public String realmGet$msgContent() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.n);
    }

    @Override
    public void realmSet$msgContent(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.n, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.n, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.n);
            return;
        }
        c.getRow$realm().setString(b.n, value);
    }

    @Override
    public String realmGet$msgId() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.o);
    }

    @Override
    public void realmSet$msgId(String value) {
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
    public long realmGet$msgSendTime() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getLong(b.p);
    }

    @Override
    public void realmSet$msgSendTime(long value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            row.getTable().setLong(b.p, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        c.getRow$realm().setLong(b.p, value);
    }

    @Override
    public String realmGet$msgIdNewMsgIds() {
        c.getRealm$realm().checkIfValid();
        return c.getRow$realm().getString(b.q);
    }

    @Override
    public void realmSet$msgIdNewMsgIds(String value) {
        if (c.isUnderConstruction()) {
            if (!c.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = c.getRow$realm();
            if (value == null) {
                row.getTable().setNull(b.q, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(b.q, row.getObjectKey(), value, true);
            return;
        }
        c.getRealm$realm().checkIfValid();
        if (value == null) {
            c.getRow$realm().setNull(b.q);
            return;
        }
        c.getRow$realm().setString(b.q, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run.
        return c;
    }

    // Builds the expected schema of MsgMain.
    private static OsObjectSchemaInfo j() {
        // Twelve persisted properties and no computed ones; this count must stay equal to
        // super(12) in b_2 and to the twelve columns registered there.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MsgMain", false, 12, 0);
        // The flags after the type are primary key, indexed and required. So id is the indexed
        // primary key and may be null, every int and long column is required, and every other
        // string column is nullable.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "msgType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgNum", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSender", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSenderNick", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSenderPType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgSenderPurl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSendTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgIdNewMsgIds", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    // Returns the expected schema of MsgMain.
    public static OsObjectSchemaInfo m() {
        return d;
    }

    // Creates the column info of MsgMain from the schema.
    public static b_2 e(OsSchemaInfo schemaInfo) {
        return new b_2(schemaInfo);
    }

    // Returns the simple class name of the model.
    public static String n() {
        return "MsgMain";
    }

    // Creates or updates an object from a JSONObject.
    public static MsgMain k(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when creating from JSON.
        final List<String> excludeFields = Collections.emptyList();
        a1_2 obj = null;
        // With update set, the id in the JSON selects an existing row to modify in place.
        if (update) {
            Table table = realm.getTable(MsgMain.class);
            long pkColumnIndex = ((b_2) realm.getSchema().getColumnInfo(MsgMain.class)).f;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for an absent key, so JSON without an id looks up the
            // row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false so the row's stored values are not replaced by
                    // defaults. clear() runs in finally so a failed construction does not leave
                    // this row in the thread's context.
                    context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MsgMain.class), false, Collections.<String> emptyList());
                    obj = new a1_2();
                } finally {
                    context.clear();
                }
            }
        }
        // Reached when update is false or no row had this key. Creating requires an id entry,
        // though a JSON null is accepted because the key column is nullable.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else {
                if (json.isNull("id")) {
                    // The key must go in at creation, since realmSet$id throws once construction
                    // has finished.
                    obj = (a1_2) realm.createObjectInternal(MsgMain.class, null, true, excludeFields);
                } else {
                    obj = (a1_2) realm.createObjectInternal(MsgMain.class, json.getString("id"), true, excludeFields);
                }
            }
        }
        // Fields absent from the JSON are left as they are: stored values on update, defaults on
        // create. A null for an int or long column throws because j() marks those columns
        // required.
        if (json.has("msgType")) {
            if (json.isNull("msgType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
            } else {
                // getInt throws JSONException when the value is neither a number nor a numeric
                // string.
                obj.realmSet$msgType(json.getInt("msgType"));
            }
        }
        if (json.has("msgNum")) {
            if (json.isNull("msgNum")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgNum' to null.");
            } else {
                obj.realmSet$msgNum(json.getInt("msgNum"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                obj.realmSet$uid(null);
            } else {
                obj.realmSet$uid(json.getString("uid"));
            }
        }
        if (json.has("msgSender")) {
            if (json.isNull("msgSender")) {
                obj.realmSet$msgSender(null);
            } else {
                obj.realmSet$msgSender(json.getString("msgSender"));
            }
        }
        if (json.has("msgSenderNick")) {
            if (json.isNull("msgSenderNick")) {
                obj.realmSet$msgSenderNick(null);
            } else {
                obj.realmSet$msgSenderNick(json.getString("msgSenderNick"));
            }
        }
        if (json.has("msgSenderPType")) {
            if (json.isNull("msgSenderPType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgSenderPType' to null.");
            } else {
                obj.realmSet$msgSenderPType(json.getInt("msgSenderPType"));
            }
        }
        if (json.has("msgSenderPurl")) {
            if (json.isNull("msgSenderPurl")) {
                obj.realmSet$msgSenderPurl(null);
            } else {
                obj.realmSet$msgSenderPurl(json.getString("msgSenderPurl"));
            }
        }
        if (json.has("msgContent")) {
            if (json.isNull("msgContent")) {
                obj.realmSet$msgContent(null);
            } else {
                obj.realmSet$msgContent(json.getString("msgContent"));
            }
        }
        if (json.has("msgId")) {
            if (json.isNull("msgId")) {
                obj.realmSet$msgId(null);
            } else {
                obj.realmSet$msgId(json.getString("msgId"));
            }
        }
        if (json.has("msgSendTime")) {
            if (json.isNull("msgSendTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
            } else {
                obj.realmSet$msgSendTime(json.getLong("msgSendTime"));
            }
        }
        if (json.has("msgIdNewMsgIds")) {
            if (json.isNull("msgIdNewMsgIds")) {
                obj.realmSet$msgIdNewMsgIds(null);
            } else {
                obj.realmSet$msgIdNewMsgIds(json.getString("msgIdNewMsgIds"));
            }
        }
        return obj;
    }

    // Reads an object from a JSON stream and copies it into the realm.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static MsgMain l(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are collected on an unmanaged object and copied into the realm only after the
        // whole JSON object has been read.
        MsgMain obj = new MsgMain();
        // Records whether an id entry was seen; an explicit null id still counts.
        boolean hasField = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek comes first because nextString throws on a JSON null; the null token is
                // then skipped so the reader moves past it.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                hasField = true;
            } else if (name.equals("msgType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
                } else {
                    obj.realmSet$msgType(reader.nextInt());
                }
            } else if (name.equals("msgNum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgNum' to null.");
                } else {
                    obj.realmSet$msgNum(reader.nextInt());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$uid(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$uid(null);
                }
            } else if (name.equals("msgSender")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgSender(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgSender(null);
                }
            } else if (name.equals("msgSenderNick")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgSenderNick(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgSenderNick(null);
                }
            } else if (name.equals("msgSenderPType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgSenderPType' to null.");
                } else {
                    obj.realmSet$msgSenderPType(reader.nextInt());
                }
            } else if (name.equals("msgSenderPurl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgSenderPurl(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgSenderPurl(null);
                }
            } else if (name.equals("msgContent")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgContent(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgContent(null);
                }
            } else if (name.equals("msgId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgId(null);
                }
            } else if (name.equals("msgSendTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
                } else {
                    obj.realmSet$msgSendTime(reader.nextLong());
                }
            } else if (name.equals("msgIdNewMsgIds")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$msgIdNewMsgIds(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$msgIdNewMsgIds(null);
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON properties
                // are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing id is detected only after the whole object is read, so id may appear anywhere
        // among the properties.
        if (!hasField) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Plain copyToRealm; no update is requested here.
        return realm.copyToRealm(obj);
    }

    // Copies an object into the realm; with update set, an existing row with the same primary key is overwritten.
    public static MsgMain d(Realm realm, b_2 columnInfo, MsgMain object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // Only a managed object has a realm here; an unmanaged one falls through and is
            // copied.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // Managed objects from another thread are rejected before any lookup.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already stored in this realm file is returned as is. One managed by a
                // different file falls through and is copied like an unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps each source object to its copy, so an object reached twice in one copy
        // yields a single row.
        RealmObjectProxy realmObject = cache.get(object);
        if (realmObject != null) {
            return (MsgMain) realmObject;
        }

        a1_2 realmObject2 = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MsgMain.class);
            long pkColumnIndex = columnInfo.f;
            String value = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row has this key, so the object is created instead; with update set this acts as
            // insert-or-update.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject2 = new a1_2();
                    // Cached before w fills the row, so later references to object resolve to this
                    // proxy.
                    cache.put(object, realmObject2);
                } finally {
                    context.clear();
                }
            }
        }
        // c receives the original update flag even on the create path.
        return (canUpdate) ? w(realm, columnInfo, realmObject2, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a proxy bound to the given row.
    private static a1_2 v(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // acceptDefaultValue false keeps construction-time setter calls from touching the fresh
        // row; clear afterwards so the next construction on this thread does not reuse it.
        context.set(realm, row, realm.getSchema().getColumnInfo(MsgMain.class), false, Collections.<String> emptyList());
        a1_2 proxy = new a1_2();
        context.clear();
        return proxy;
    }

    // Copies an unmanaged object into a new row.
    public static MsgMain c(Realm realm, b_2 columnInfo, MsgMain newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already copied in this pass returns its earlier copy instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MsgMain) cachedRealmObject;
        }

        Table table = realm.getTable(MsgMain.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Add all non-"object reference" fields
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addInteger(columnInfo.g, newObject.realmGet$msgType());
        builder.addInteger(columnInfo.h, newObject.realmGet$msgNum());
        builder.addString(columnInfo.i, newObject.realmGet$uid());
        builder.addString(columnInfo.j, newObject.realmGet$msgSender());
        builder.addString(columnInfo.k, newObject.realmGet$msgSenderNick());
        builder.addInteger(columnInfo.l, newObject.realmGet$msgSenderPType());
        builder.addString(columnInfo.m, newObject.realmGet$msgSenderPurl());
        builder.addString(columnInfo.n, newObject.realmGet$msgContent());
        builder.addString(columnInfo.o, newObject.realmGet$msgId());
        builder.addInteger(columnInfo.p, newObject.realmGet$msgSendTime());
        builder.addString(columnInfo.q, newObject.realmGet$msgIdNewMsgIds());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        a1_2 realmObjectCopy = v(realm, row);
        // Cached after creation so later references to newObject reuse this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    // Inserts an object; an existing row with the same primary key throws.
    public static long p(Realm realm, MsgMain object, Map<RealmModel, Long> cache) {
        // A proxy already stored in this realm file is not written again; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgMain.class);
        // Writes go straight through the native table pointer; no proxy object is created.
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Insert-only: a row with the same key, a null key included, throws instead of being
        // overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is recorded as soon as the row exists, before the column writes.
        cache.put(object, Long.valueOf(rowIndex));
        // The final false marks these as ordinary writes, not defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$msgType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$msgNum(), false);
        // Null strings are skipped; the row was just created, so the column keeps its initial
        // value.
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
        }
        String realmGet$msgSender = object.realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgSender, false);
        }
        String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
        if (realmGet$msgSenderNick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSenderNick, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$msgSenderPType(), false);
        String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
        if (realmGet$msgSenderPurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgSenderPurl, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$msgContent, false);
        }
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$msgId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$msgSendTime(), false);
        String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
        if (realmGet$msgIdNewMsgIds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$msgIdNewMsgIds, false);
        }
        return rowIndex;
    }

    // Inserts every object not yet in the cache; an existing row with the same primary key throws.
    public static void q(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MsgMain.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.f;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields anything other than a
            // MsgMain.
            ChatMessageRow object = (MsgMain) objects.next();
            // Objects already in the cache were handled earlier and are skipped, so an object
            // repeated in the iterator is written once.
            if(!cache.containsKey(object)) {
                // Objects already stored in this realm only have their row index recorded.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    String primaryKeyValue = object.realmGet$id();
                    long rowIndex = Table.NO_MATCH;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    } else {
                        // A key already in the table throws, also when a different object in this
                        // same loop inserted it earlier.
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    ((Map) cache).put(object, Long.valueOf(rowIndex));
                    Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$msgType(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$msgNum(), false);
                    String realmGet$uid = object.realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
                    }
                    String realmGet$msgSender = object.realmGet$msgSender();
                    if (realmGet$msgSender != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgSender, false);
                    }
                    String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
                    if (realmGet$msgSenderNick != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSenderNick, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$msgSenderPType(), false);
                    String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
                    if (realmGet$msgSenderPurl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgSenderPurl, false);
                    }
                    String realmGet$msgContent = object.realmGet$msgContent();
                    if (realmGet$msgContent != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$msgContent, false);
                    }
                    String realmGet$msgId = object.realmGet$msgId();
                    if (realmGet$msgId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$msgId, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$msgSendTime(), false);
                    String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
                    if (realmGet$msgIdNewMsgIds != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$msgIdNewMsgIds, false);
                    }
                }
            }
        }
    }

    // Inserts an object or overwrites the row with the same primary key, writing nulls too.
    public static long r(Realm realm, MsgMain object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgMain.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Upsert: a missing key creates the row, and an existing row is reused and overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$msgType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$msgNum(), false);
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
        } else {
            // Nulls are written explicitly because a reused row may hold an older value that must
            // be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$msgSender = object.realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgSender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
        if (realmGet$msgSenderNick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSenderNick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$msgSenderPType(), false);
        String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
        if (realmGet$msgSenderPurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgSenderPurl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$msgContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
        }
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$msgId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$msgSendTime(), false);
        String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
        if (realmGet$msgIdNewMsgIds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$msgIdNewMsgIds, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
        }
        return rowIndex;
    }

    // Inserts or overwrites every object not yet in the cache, writing nulls too.
    public static void u(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MsgMain.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.f;
        while (objects.hasNext()) {
            ChatMessageRow object = (MsgMain) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    String primaryKeyValue = object.realmGet$id();
                    long rowIndex = Table.NO_MATCH;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    }
                    ((Map) cache).put(object, Long.valueOf(rowIndex));
                    Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$msgType(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$msgNum(), false);
                    String realmGet$uid = object.realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$uid, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                    }
                    String realmGet$msgSender = object.realmGet$msgSender();
                    if (realmGet$msgSender != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$msgSender, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
                    }
                    String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
                    if (realmGet$msgSenderNick != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$msgSenderNick, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$msgSenderPType(), false);
                    String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
                    if (realmGet$msgSenderPurl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$msgSenderPurl, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                    }
                    String realmGet$msgContent = object.realmGet$msgContent();
                    if (realmGet$msgContent != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$msgContent, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
                    }
                    String realmGet$msgId = object.realmGet$msgId();
                    if (realmGet$msgId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, realmGet$msgId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$msgSendTime(), false);
                    String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
                    if (realmGet$msgIdNewMsgIds != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$msgIdNewMsgIds, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
                    }
                }
            }
        }
    }

    // Creates an unmanaged copy, reusing copies already made at the same or a lower depth.
    public static MsgMain h(MsgMain realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for null input, no copy is made and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MsgMain unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MsgMain();
            // Recorded with its depth before the fields are copied.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MsgMain)cachedObject.object;
            }
            // Example: an object first copied at depth 2 and met again at depth 3 returns the
            // depth-2 copy. Met at depth 1 instead, the same object is refilled and minDepth
            // becomes 1.
            unmanagedObject = (MsgMain)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All of these are plain columns, so every field is copied whatever the depth.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$msgType(realmObject.realmGet$msgType());
        unmanagedObject.realmSet$msgNum(realmObject.realmGet$msgNum());
        unmanagedObject.realmSet$uid(realmObject.realmGet$uid());
        unmanagedObject.realmSet$msgSender(realmObject.realmGet$msgSender());
        unmanagedObject.realmSet$msgSenderNick(realmObject.realmGet$msgSenderNick());
        unmanagedObject.realmSet$msgSenderPType(realmObject.realmGet$msgSenderPType());
        unmanagedObject.realmSet$msgSenderPurl(realmObject.realmGet$msgSenderPurl());
        unmanagedObject.realmSet$msgContent(realmObject.realmGet$msgContent());
        unmanagedObject.realmSet$msgId(realmObject.realmGet$msgId());
        unmanagedObject.realmSet$msgSendTime(realmObject.realmGet$msgSendTime());
        unmanagedObject.realmSet$msgIdNewMsgIds(realmObject.realmGet$msgIdNewMsgIds());
        return unmanagedObject;
    }

    // Overwrites the existing row with the values of newObject.
    public static MsgMain w(Realm realm, b_2 columnInfo, MsgMain realmObject, MsgMain newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(MsgMain.class);
        // Every column is rewritten from newObject, not only the ones that changed.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.f, newObject.realmGet$id());
        builder.addInteger(columnInfo.g, newObject.realmGet$msgType());
        builder.addInteger(columnInfo.h, newObject.realmGet$msgNum());
        builder.addString(columnInfo.i, newObject.realmGet$uid());
        builder.addString(columnInfo.j, newObject.realmGet$msgSender());
        builder.addString(columnInfo.k, newObject.realmGet$msgSenderNick());
        builder.addInteger(columnInfo.l, newObject.realmGet$msgSenderPType());
        builder.addString(columnInfo.m, newObject.realmGet$msgSenderPurl());
        builder.addString(columnInfo.n, newObject.realmGet$msgContent());
        builder.addString(columnInfo.o, newObject.realmGet$msgId());
        builder.addInteger(columnInfo.p, newObject.realmGet$msgSendTime());
        builder.addString(columnInfo.q, newObject.realmGet$msgIdNewMsgIds());
        builder.updateExistingTopLevelObject();
        // realmObject was bound to the row by d and is returned unchanged.
        return realmObject;
    }

    @Override
    public String toString() {
        // The getters call checkIfValid, which would throw on a deleted row or closed realm; this
        // guard returns fixed text instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MsgMain = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgType:");
        stringBuilder.append(realmGet$msgType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgNum:");
        stringBuilder.append(realmGet$msgNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgSender:");
        stringBuilder.append(realmGet$msgSender() != null ? realmGet$msgSender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgSenderNick:");
        stringBuilder.append(realmGet$msgSenderNick() != null ? realmGet$msgSenderNick() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgSenderPType:");
        stringBuilder.append(realmGet$msgSenderPType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgSenderPurl:");
        stringBuilder.append(realmGet$msgSenderPurl() != null ? realmGet$msgSenderPurl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgContent:");
        stringBuilder.append(realmGet$msgContent() != null ? realmGet$msgContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgId:");
        stringBuilder.append(realmGet$msgId() != null ? realmGet$msgId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgSendTime:");
        stringBuilder.append(realmGet$msgSendTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgIdNewMsgIds:");
        stringBuilder.append(realmGet$msgIdNewMsgIds() != null ? realmGet$msgIdNewMsgIds() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = c.getRealm$realm().getPath();
        String tableName = c.getRow$realm().getTable().getName();
        long rowIndex = c.getRow$realm().getObjectKey();

        // The hash is built from the realm path, table name and row index, the same three values
        // equals compares, so two proxies of one row hash alike.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits. For 4294967301 (2^32 + 5), the high half 1 is
        // XORed into the low half 5, which gives 4 after the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an unmanaged MsgMain never equals a proxy, even when
        // every field value is the same.
        if (o == null || getClass() != o.getClass()) return false;

        a1_2 aMsgMain = (a1_2)o;

        String path = c.getRealm$realm().getPath();
        String otherPath = aMsgMain.c.getRealm$realm().getPath();
        // Two null paths count as equal; a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.getRow$realm().getTable().getName();
        String otherTableName = aMsgMain.c.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // File and table already match here, so the row index alone decides.
        if (c.getRow$realm().getObjectKey() != aMsgMain.c.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
