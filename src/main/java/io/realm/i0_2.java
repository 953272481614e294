package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.FriendBlack;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import model2.FriendBlackRealmProxyInterface;
import app.realm2.Marker2;
import row.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A proxy of FriendBlack whose accessors read and write the row held by proxyState rather than
 * Java fields. The 12 columns must match across b_2, createExpectedObjectSchemaInfo and every
 * copy, insert and JSON method; adding a field means editing all of them.
 */
public class i0_2 extends FriendBlack
    implements RealmObjectProxy, FriendBlackRealmProxyInterface {

    /**
     * The table name here matches getTableName and the schema name built below.
     */
    public static final class a_2 {
        public static final String CLASS_NAME = "FriendBlack";
    }

    /**
     * Holds the column key of each field, resolved by name in the "FriendBlack" schema.
     */
    public static final class b_2 extends ColumnInfo {

        public long idIndex;
        public long portraitTypeIndex;
        public long portraitUrlIndex;
        public long uidIndex;
        public long cuteidIndex;
        public long nickIndex;
        public long stateIndex;
        public long signatureIndex;
        public long noteIndex;
        public long timeIndex;
        public long realRelationIndex;
        public long chatSettingFlagIndex;
        public long maxColumnIndexValue;

        public b_2(OsSchemaInfo schemaInfo) {
            // 12 must equal the number of b(...) calls below and the columns declared in
            // createExpectedObjectSchemaInfo.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("FriendBlack");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.portraitTypeIndex = b("portraitType", "portraitType", objectSchemaInfo);
            this.portraitUrlIndex = b("portraitUrl", "portraitUrl", objectSchemaInfo);
            this.uidIndex = b("uid", "uid", objectSchemaInfo);
            this.cuteidIndex = b("cuteid", "cuteid", objectSchemaInfo);
            this.nickIndex = b("nick", "nick", objectSchemaInfo);
            this.stateIndex = b("state", "state", objectSchemaInfo);
            this.signatureIndex = b("signature", "signature", objectSchemaInfo);
            this.noteIndex = b("note", "note", objectSchemaInfo);
            this.timeIndex = b("time", "time", objectSchemaInfo);
            this.realRelationIndex = b("realRelation", "realRelation", objectSchemaInfo);
            this.chatSettingFlagIndex = b("chatSettingFlag", "chatSettingFlag", objectSchemaInfo);
            // maxColumnIndexValue sizes the OsObjectBuilder in copy and update.
            this.maxColumnIndexValue = objectSchemaInfo.d();
        }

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
            // Both arguments must be b_2, or these casts throw ClassCastException.
            final b_2 src = (b_2) rawSrc;
            final b_2 dst = (b_2) rawDst;
            dst.idIndex = src.idIndex;
            dst.portraitTypeIndex = src.portraitTypeIndex;
            dst.portraitUrlIndex = src.portraitUrlIndex;
            dst.uidIndex = src.uidIndex;
            dst.cuteidIndex = src.cuteidIndex;
            dst.nickIndex = src.nickIndex;
            dst.stateIndex = src.stateIndex;
            dst.signatureIndex = src.signatureIndex;
            dst.noteIndex = src.noteIndex;
            dst.timeIndex = src.timeIndex;
            dst.realRelationIndex = src.realRelationIndex;
            dst.chatSettingFlagIndex = src.chatSettingFlagIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo always returns this same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private b_2 columnInfo;
    private ProxyState<FriendBlack> proxyState;

    public i0_2() {
        // proxyState must already be non-null here, and b() is the only method that assigns it.
        proxyState.p();
    }

    /**
     * Only the first call has any effect; once proxyState is set, later calls return at once. It
     * reads the column info and four values from the context returned by BaseRealm.p.get().
     * Callers fill that context just before new i0_2() and clear it afterwards.
     */
    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.p.get();
        // The context must carry the b_2 for FriendBlack, or this cast throws ClassCastException.
        // Every caller in this class passes realm.H().i(FriendBlack.class).
        this.columnInfo = (b_2) context.c();
        this.proxyState = new ProxyState<FriendBlack>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each getter calls proxyState.f().m() before reading the row; new accessors keep that
        // order.
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // When proxyState.i() is false, this method always throws after f().m(). The key can
        // therefore be given only when the row is created, through E0, createRowWithPrimaryKey or
        // the builder.
        if (proxyState.i()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.f().m();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$portraitType() {
        proxyState.f().m();
        // The column is a 64-bit INTEGER and the cast keeps only the low 32 bits. A stored
        // 4294967297 reads back as 1.
        return (int) proxyState.g().getLong(columnInfo.portraitTypeIndex);
    }

    @Override
    public void realmSet$portraitType(int value) {
        // When i() is true and d() is false, the value is dropped without an error. When both are
        // true, it is written through the row's table with the trailing true flag instead of
        // through the row.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.getTable().m0(columnInfo.portraitTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.f().m();
        proxyState.g().setLong(columnInfo.portraitTypeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$portraitUrl() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.portraitUrlIndex);
    }

    @Override
    public void realmSet$portraitUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // portraitUrl is a nullable string column, so null goes through n0 and any other value
            // through o0.
            if (value == null) {
                row.getTable().n0(columnInfo.portraitUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.portraitUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.portraitUrlIndex);
        } else {
            proxyState.g().setString(columnInfo.portraitUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uid() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.uidIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.uidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.uidIndex);
        } else {
            proxyState.g().setString(columnInfo.uidIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$cuteid() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.cuteidIndex);
    }

    @Override
    public void realmSet$cuteid(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.cuteidIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.cuteidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.cuteidIndex);
        } else {
            proxyState.g().setString(columnInfo.cuteidIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nick() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.nickIndex);
    }

    @Override
    public void realmSet$nick(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.nickIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.nickIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.nickIndex);
        } else {
            proxyState.g().setString(columnInfo.nickIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$state() {
        proxyState.f().m();
        return (int) proxyState.g().getLong(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.getTable().m0(columnInfo.stateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.f().m();
        proxyState.g().setLong(columnInfo.stateIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$signature() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.signatureIndex);
    }

    @Override
    public void realmSet$signature(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.signatureIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.signatureIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.signatureIndex);
        } else {
            proxyState.g().setString(columnInfo.signatureIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$note() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.noteIndex);
    }

    @Override
    public void realmSet$note(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.noteIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.noteIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.noteIndex);
        } else {
            proxyState.g().setString(columnInfo.noteIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$time() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.timeIndex);
    }

    @Override
    public void realmSet$time(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.timeIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.timeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.timeIndex);
        } else {
            proxyState.g().setString(columnInfo.timeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$realRelation() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.realRelationIndex);
    }

    @Override
    public void realmSet$realRelation(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.realRelationIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.realRelationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.f().m();
        if (value == null) {
            proxyState.g().setNull(columnInfo.realRelationIndex);
        } else {
            proxyState.g().setString(columnInfo.realRelationIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$chatSettingFlag() {
        proxyState.f().m();
        return (int) proxyState.g().getLong(columnInfo.chatSettingFlagIndex);
    }

    @Override
    public void realmSet$chatSettingFlag(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.getTable().m0(columnInfo.chatSettingFlagIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.f().m();
        proxyState.g().setLong(columnInfo.chatSettingFlagIndex, (long) value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count of 12 must match the number of c(...) entries below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FriendBlack", 12, 0);
        // id is the only entry with the two middle flags true. Its column is the pkColumnKey used
        // by every lookup in this class.
        builder.c("id", RealmFieldType.STRING, true, true, false);
        // Only the three INTEGER columns have the last flag true. They are exactly the fields for
        // which both JSON readers reject null.
        builder.c("portraitType", RealmFieldType.INTEGER, false, false, true);
        builder.c("portraitUrl", RealmFieldType.STRING, false, false, false);
        builder.c("uid", RealmFieldType.STRING, false, false, false);
        builder.c("cuteid", RealmFieldType.STRING, false, false, false);
        builder.c("nick", RealmFieldType.STRING, false, false, false);
        builder.c("state", RealmFieldType.INTEGER, false, false, true);
        builder.c("signature", RealmFieldType.STRING, false, false, false);
        builder.c("note", RealmFieldType.STRING, false, false, false);
        builder.c("time", RealmFieldType.STRING, false, false, false);
        builder.c("realRelation", RealmFieldType.STRING, false, false, false);
        builder.c("chatSettingFlag", RealmFieldType.INTEGER, false, false, true);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static b_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new b_2(schemaInfo);
    }

    public static String getTableName() {
        return "FriendBlack";
    }

    /**
     * With update set, the row is looked up by "id" before anything is created. JSONObject.isNull
     * is also true when the key is missing, so a JSON without "id" searches for the null-key row.
     * If that row exists it is updated and no exception is thrown. The missing-key exception below
     * is reached only when no row was found or update is false.
     */
    @SuppressWarnings("cast")
    public static FriendBlack createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Empty, so E0 receives every field.
        final List<String> excludeFields = Collections.<String> emptyList();
        i0_2 obj = null;
        if (update) {
            Table table = realm.a1(FriendBlack.class);
            long pkColumnKey = ((b_2) realm.H().i(FriendBlack.class)).idIndex;
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.r(pkColumnKey);
            } else {
                rowIndex = table.s(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != -1L) {
                // The context holds this row only while new i0_2() runs. The finally clears it
                // even if the constructor throws, so a later proxy cannot pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
                try {
                    objectContext.g(realm, table.N(rowIndex), realm.H().i(FriendBlack.class), false, Collections.<String> emptyList());
                    obj = new i0_2();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (i0_2) realm.E0(FriendBlack.class, null, true, excludeFields);
                } else {
                    obj = (i0_2) realm.E0(FriendBlack.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Keys absent from the JSON leave the column as it is: the old value on a found row, the
        // created value on a new one. A null for one of the three int fields throws only after the
        // object was created or found and after the earlier fields were written.
        if (json.has("portraitType")) {
            if (json.isNull("portraitType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'portraitType' to null.");
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$portraitType((int) json.getInt("portraitType"));
            }
        }
        if (json.has("portraitUrl")) {
            if (json.isNull("portraitUrl")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$portraitUrl(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$portraitUrl((String) json.getString("portraitUrl"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$uid(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("cuteid")) {
            if (json.isNull("cuteid")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$cuteid(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$cuteid((String) json.getString("cuteid"));
            }
        }
        if (json.has("nick")) {
            if (json.isNull("nick")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$nick(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$nick((String) json.getString("nick"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'state' to null.");
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$state((int) json.getInt("state"));
            }
        }
        if (json.has("signature")) {
            if (json.isNull("signature")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$signature(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$signature((String) json.getString("signature"));
            }
        }
        if (json.has("note")) {
            if (json.isNull("note")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$note(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$note((String) json.getString("note"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$time(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$time((String) json.getString("time"));
            }
        }
        if (json.has("realRelation")) {
            if (json.isNull("realRelation")) {
                ((FriendBlackRealmProxyInterface) obj).realmSet$realRelation(null);
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$realRelation((String) json.getString("realRelation"));
            }
        }
        if (json.has("chatSettingFlag")) {
            if (json.isNull("chatSettingFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'chatSettingFlag' to null.");
            } else {
                ((FriendBlackRealmProxyInterface) obj).realmSet$chatSettingFlag((int) json.getInt("chatSettingFlag"));
            }
        }
        return obj;
    }

    /**
     * Fills an unmanaged FriendBlack first and hands it to realm.p0 only after the whole JSON
     * object has been read. A missing "id" is detected only after endObject, and an explicit null
     * "id" counts as present. A repeated key is applied each time, in order.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static FriendBlack createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final FriendBlack obj = new FriendBlack();
        final FriendBlackRealmProxyInterface objProxy = (FriendBlackRealmProxyInterface) obj;
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek comes first because nextString on a NULL token throws
                // IllegalStateException. skipValue consumes the null so the reader stays on the
                // next name. A numeric id such as 123 is read as the string "123".
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                hasId = true;
            } else if (name.equals("portraitType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before the throw, so the reader is not left
                    // pointing at the value.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'portraitType' to null.");
                } else {
                    // nextInt throws NumberFormatException for a value that is not an exact int,
                    // such as 1.5.
                    objProxy.realmSet$portraitType((int) reader.nextInt());
                }
            } else if (name.equals("portraitUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$portraitUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$portraitUrl(null);
                }
            } else if (name.equals("uid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$uid(null);
                }
            } else if (name.equals("cuteid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cuteid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cuteid(null);
                }
            } else if (name.equals("nick")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nick((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$nick(null);
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'state' to null.");
                } else {
                    objProxy.realmSet$state((int) reader.nextInt());
                }
            } else if (name.equals("signature")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signature((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signature(null);
                }
            } else if (name.equals("note")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$note((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$note(null);
                }
            } else if (name.equals("time")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$time((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$time(null);
                }
            } else if (name.equals("realRelation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$realRelation((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$realRelation(null);
                }
            } else if (name.equals("chatSettingFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'chatSettingFlag' to null.");
                } else {
                    objProxy.realmSet$chatSettingFlag((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.p0(obj);
    }

    /**
     * If the object is already a proxy tied to a realm with the same G(), nothing is written and
     * its current row index is returned.
     */
    public static long insert(Realm realm, FriendBlack object,
            Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).a().f() != null
            && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) object).a().g().getIndex();
        }
        Table table = realm.a1(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        String primaryKeyValue = ((FriendBlackRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        // A null id is searched as a null key, so at most one row can hold the null key.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created only when no row has this key. The else branch runs only for a
        // duplicate key. insertOrUpdate has no such call and writes into the existing row instead.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.q0(primaryKeyValue);
        }
        // The cache entry is made before the column writes. The bulk variants skip any object
        // already in the cache, so an object repeated in the iterator is written once.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$portraitType(), false);
        String realmGet$portraitUrl = ((FriendBlackRealmProxyInterface) object).realmGet$portraitUrl();
        // insert skips null strings, so the column keeps the value it had when the row was
        // created. insertOrUpdate writes null explicitly, so an existing row's old string is
        // cleared there.
        if (realmGet$portraitUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
        }
        String realmGet$uid = ((FriendBlackRealmProxyInterface) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$cuteid = ((FriendBlackRealmProxyInterface) object).realmGet$cuteid();
        if (realmGet$cuteid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
        }
        String realmGet$nick = ((FriendBlackRealmProxyInterface) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$state(), false);
        String realmGet$signature = ((FriendBlackRealmProxyInterface) object).realmGet$signature();
        if (realmGet$signature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
        }
        String realmGet$note = ((FriendBlackRealmProxyInterface) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        }
        String realmGet$time = ((FriendBlackRealmProxyInterface) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        }
        String realmGet$realRelation = ((FriendBlackRealmProxyInterface) object).realmGet$realRelation();
        if (realmGet$realRelation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$chatSettingFlag(), false);
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are fetched once for all objects, and an empty
     * iterator writes nothing. Each element is cast to FriendBlack, so any other element type
     * throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends Marker2> objects,
            Map<Marker2, Long> cache) {
        Table table = realm.a1(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        Marker2 object = null;
        while (objects.hasNext()) {
            object = (FriendBlack) objects.next();
            // The cache is checked before the proxy test, so objects handled earlier in this call,
            // or supplied in the cache, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).a().f() != null
                && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
                cache.put(object, ((RealmObjectProxy) object).a().g().getIndex());
                continue;
            }
            long rowIndex;
            String primaryKeyValue = ((FriendBlackRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.q0(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$portraitType(), false);
            String realmGet$portraitUrl = ((FriendBlackRealmProxyInterface) object).realmGet$portraitUrl();
            if (realmGet$portraitUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
            }
            String realmGet$uid = ((FriendBlackRealmProxyInterface) object).realmGet$uid();
            if (realmGet$uid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
            }
            String realmGet$cuteid = ((FriendBlackRealmProxyInterface) object).realmGet$cuteid();
            if (realmGet$cuteid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
            }
            String realmGet$nick = ((FriendBlackRealmProxyInterface) object).realmGet$nick();
            if (realmGet$nick != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$state(), false);
            String realmGet$signature = ((FriendBlackRealmProxyInterface) object).realmGet$signature();
            if (realmGet$signature != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
            }
            String realmGet$note = ((FriendBlackRealmProxyInterface) object).realmGet$note();
            if (realmGet$note != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
            }
            String realmGet$time = ((FriendBlackRealmProxyInterface) object).realmGet$time();
            if (realmGet$time != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
            }
            String realmGet$realRelation = ((FriendBlackRealmProxyInterface) object).realmGet$realRelation();
            if (realmGet$realRelation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$chatSettingFlag(), false);
        }
    }

    /**
     * Same lookup as insert, but an existing row with this key is overwritten, with null strings
     * written as null.
     */
    public static long insertOrUpdate(Realm realm, FriendBlack object,
            Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).a().f() != null
            && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) object).a().g().getIndex();
        }
        Table table = realm.a1(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        String primaryKeyValue = ((FriendBlackRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$portraitType(), false);
        String realmGet$portraitUrl = ((FriendBlackRealmProxyInterface) object).realmGet$portraitUrl();
        if (realmGet$portraitUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, false);
        }
        String realmGet$uid = ((FriendBlackRealmProxyInterface) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$cuteid = ((FriendBlackRealmProxyInterface) object).realmGet$cuteid();
        if (realmGet$cuteid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cuteidIndex, rowIndex, false);
        }
        String realmGet$nick = ((FriendBlackRealmProxyInterface) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$state(), false);
        String realmGet$signature = ((FriendBlackRealmProxyInterface) object).realmGet$signature();
        if (realmGet$signature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureIndex, rowIndex, false);
        }
        String realmGet$note = ((FriendBlackRealmProxyInterface) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
        }
        String realmGet$time = ((FriendBlackRealmProxyInterface) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
        }
        String realmGet$realRelation = ((FriendBlackRealmProxyInterface) object).realmGet$realRelation();
        if (realmGet$realRelation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.realRelationIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$chatSettingFlag(), false);
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends Marker2> objects,
            Map<Marker2, Long> cache) {
        Table table = realm.a1(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        b_2 columnInfo = (b_2) realm.H().i(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        Marker2 object = null;
        while (objects.hasNext()) {
            object = (FriendBlack) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).a().f() != null
                && ((RealmObjectProxy) object).a().f().G().equals(realm.G())) {
                cache.put(object, ((RealmObjectProxy) object).a().g().getIndex());
                continue;
            }
            long rowIndex;
            String primaryKeyValue = ((FriendBlackRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$portraitType(), false);
            String realmGet$portraitUrl = ((FriendBlackRealmProxyInterface) object).realmGet$portraitUrl();
            if (realmGet$portraitUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, false);
            }
            String realmGet$uid = ((FriendBlackRealmProxyInterface) object).realmGet$uid();
            if (realmGet$uid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
            }
            String realmGet$cuteid = ((FriendBlackRealmProxyInterface) object).realmGet$cuteid();
            if (realmGet$cuteid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cuteidIndex, rowIndex, false);
            }
            String realmGet$nick = ((FriendBlackRealmProxyInterface) object).realmGet$nick();
            if (realmGet$nick != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$state(), false);
            String realmGet$signature = ((FriendBlackRealmProxyInterface) object).realmGet$signature();
            if (realmGet$signature != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.signatureIndex, rowIndex, false);
            }
            String realmGet$note = ((FriendBlackRealmProxyInterface) object).realmGet$note();
            if (realmGet$note != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
            }
            String realmGet$time = ((FriendBlackRealmProxyInterface) object).realmGet$time();
            if (realmGet$time != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
            }
            String realmGet$realRelation = ((FriendBlackRealmProxyInterface) object).realmGet$realRelation();
            if (realmGet$realRelation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.realRelationIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((FriendBlackRealmProxyInterface) object).realmGet$chatSettingFlag(), false);
        }
    }

    /**
     * Returns null for a null source or when currentDepth is past maxDepth; with maxDepth 0, depth
     * 0 is still copied. The cache is keyed by the source object. A copy cached at the same or a
     * shallower depth is returned as is.
     */
    public static FriendBlack createDetachedCopy(FriendBlack realmObject, int currentDepth,
            int maxDepth, Map<Marker2, RealmObjectProxy.CacheData<Marker2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<Marker2> cachedObject = cache.get(realmObject);
        FriendBlack unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FriendBlack();
            // The entry is cached before the fields are filled, so the same source met again
            // returns this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<Marker2>(currentDepth, unmanagedObject));
        } else {
            // When the object is reached at a shallower depth than before, the old copy is reused,
            // its depth is lowered and its fields are copied again. Seen first at depth 3 and
            // later at 1, the entry becomes 1.
            if (currentDepth >= cachedObject.a) {
                return (FriendBlack) cachedObject.b;
            }
            unmanagedObject = (FriendBlack) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        FriendBlackRealmProxyInterface unmanagedCopy = (FriendBlackRealmProxyInterface) unmanagedObject;
        FriendBlackRealmProxyInterface realmSource = (FriendBlackRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$portraitType(realmSource.realmGet$portraitType());
        unmanagedCopy.realmSet$portraitUrl(realmSource.realmGet$portraitUrl());
        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());
        unmanagedCopy.realmSet$cuteid(realmSource.realmGet$cuteid());
        unmanagedCopy.realmSet$nick(realmSource.realmGet$nick());
        unmanagedCopy.realmSet$state(realmSource.realmGet$state());
        unmanagedCopy.realmSet$signature(realmSource.realmGet$signature());
        unmanagedCopy.realmSet$note(realmSource.realmGet$note());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$realRelation(realmSource.realmGet$realRelation());
        unmanagedCopy.realmSet$chatSettingFlag(realmSource.realmGet$chatSettingFlag());
        return unmanagedObject;
    }

    /**
     * An object already copied during this operation returns its earlier proxy. Otherwise all 12
     * columns go into one builder sized by maxColumnIndexValue, and the resulting row is wrapped
     * by createProxy.
     */
    public static FriendBlack copy(Realm realm, b_2 columnInfo, FriendBlack newObject,
            boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FriendBlack) cachedRealmObject;
        }
        FriendBlackRealmProxyInterface realmObjectSource = (FriendBlackRealmProxyInterface) newObject;
        Table table = realm.a1(FriendBlack.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.V(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.F(columnInfo.portraitTypeIndex, realmObjectSource.realmGet$portraitType());
        builder.V(columnInfo.portraitUrlIndex, realmObjectSource.realmGet$portraitUrl());
        builder.V(columnInfo.uidIndex, realmObjectSource.realmGet$uid());
        builder.V(columnInfo.cuteidIndex, realmObjectSource.realmGet$cuteid());
        builder.V(columnInfo.nickIndex, realmObjectSource.realmGet$nick());
        builder.F(columnInfo.stateIndex, realmObjectSource.realmGet$state());
        builder.V(columnInfo.signatureIndex, realmObjectSource.realmGet$signature());
        builder.V(columnInfo.noteIndex, realmObjectSource.realmGet$note());
        builder.V(columnInfo.timeIndex, realmObjectSource.realmGet$time());
        builder.V(columnInfo.realRelationIndex, realmObjectSource.realmGet$realRelation());
        builder.F(columnInfo.chatSettingFlagIndex, realmObjectSource.realmGet$chatSettingFlag());
        i0_2 managedCopy = createProxy(realm, builder.X());
        // The cache entry is made after the row exists, so later references in this operation
        // reuse the proxy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Throws when the object's realm differs from this realm in field b. Returns the object
     * unchanged when the two G() values are equal. Otherwise, in update mode an existing row with
     * the same id is overwritten, and in every other case copy builds a new row.
     */
    public static FriendBlack copyOrUpdate(Realm realm, b_2 columnInfo, FriendBlack object,
            boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.a().f() != null) {
                final BaseRealm otherRealm = proxy.a().f();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.G().equals(realm.G())) {
                    return object;
                }
            }
        }
        // objectContext is fetched before the cache lookup but is used only in the update branch.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FriendBlack) cachedRealmObject;
        }
        i0_2 realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.a1(FriendBlack.class);
            long pkColumnKey = columnInfo.idIndex;
            String value = ((FriendBlackRealmProxyInterface) object).realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.r(pkColumnKey);
            } else {
                rowIndex = table.s(pkColumnKey, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.N(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new i0_2();
                    // The mapping goes into the cache before update runs, so later references to
                    // the same source object resolve to this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // canUpdate is true only when update was requested and a row with the same id was found.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Wraps the given row in a new managed proxy.
    private static i0_2 createProxy(BaseRealm realm, Row row) {
        // The row and column info placed in the context here are what b() reads into the new
        // proxy.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
        objectContext.g(realm, row, realm.H().i(FriendBlack.class), false, Collections.<String> emptyList());
        i0_2 obj = new i0_2();
        objectContext.a();
        return obj;
    }

    /**
     * Writes all 12 columns from newObject into the found row, including id with its unchanged
     * value. It returns the proxy passed in, not a new one.
     */
    public static FriendBlack update(Realm realm, b_2 columnInfo,
            FriendBlack realmObject, FriendBlack newObject, Map<Marker2, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        FriendBlackRealmProxyInterface realmObjectSource = (FriendBlackRealmProxyInterface) newObject;
        Table table = realm.a1(FriendBlack.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.V(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.F(columnInfo.portraitTypeIndex, realmObjectSource.realmGet$portraitType());
        builder.V(columnInfo.portraitUrlIndex, realmObjectSource.realmGet$portraitUrl());
        builder.V(columnInfo.uidIndex, realmObjectSource.realmGet$uid());
        builder.V(columnInfo.cuteidIndex, realmObjectSource.realmGet$cuteid());
        builder.V(columnInfo.nickIndex, realmObjectSource.realmGet$nick());
        builder.F(columnInfo.stateIndex, realmObjectSource.realmGet$state());
        builder.V(columnInfo.signatureIndex, realmObjectSource.realmGet$signature());
        builder.V(columnInfo.noteIndex, realmObjectSource.realmGet$note());
        builder.V(columnInfo.timeIndex, realmObjectSource.realmGet$time());
        builder.V(columnInfo.realRelationIndex, realmObjectSource.realmGet$realRelation());
        builder.F(columnInfo.chatSettingFlagIndex, realmObjectSource.realmGet$chatSettingFlag());
        builder.a0();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns fixed text without reading any column. Otherwise the output
        // looks like "FriendBlack = proxy[{id:abc},{portraitType:0},...]".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FriendBlack = proxy[");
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
        stringBuilder.append("{note:");
        stringBuilder.append(realmGet$note() != null ? realmGet$note() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realRelation:");
        stringBuilder.append(realmGet$realRelation() != null ? realmGet$realRelation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatSettingFlag:");
        stringBuilder.append(realmGet$chatSettingFlag());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> a() {
        return proxyState;
    }

    /**
     * The hash uses only the realm's G(), the table name and the row index, never the field
     * values, which keeps it in step with equals. A row index of 4294967298 folds to 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().G();
        String tableName = proxyState.g().getTable().I();
        long rowIndex = proxyState.g().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class, the same G(), the same table name
     * and the same row index; field values are not compared. The getClass test means a plain
     * FriendBlack never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        i0_2 aFriendBlack = (i0_2)o;

        String path = proxyState.f().G();
        String otherPath = aFriendBlack.proxyState.f().G();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.g().getTable().I();
        String otherTableName = aFriendBlack.proxyState.g().getTable().I();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().getIndex() != aFriendBlack.proxyState.g().getIndex()) return false;

        return true;
    }
}
