/*
 * Binds a MsgMain model object to one row of a Realm table with twelve columns whose primary key
 * is the string column id, so every field read or write on a managed instance goes straight to
 * that row through ProxyState and the column keys held in MsgMainColumnInfo. The schema
 * description, the column info and the per-thread object context must agree on those twelve
 * columns. Static helpers bring data in from a JSONObject, from a JsonReader or from unmanaged
 * objects, and the update and insert paths find existing rows by primary key. createDetachedCopy
 * copies data back out into plain unmanaged objects.
 */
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

/**
 * An instance is only usable once realm$injectObjectContext has bound it to a row. The static
 * paths here arrange that by filling the per-thread object context just before calling the
 * constructor and clearing it right after, so injection finds the realm, row and column info it
 * needs.
 */
public class MsgMainRealmProxy extends MsgMain
    implements RealmObjectProxy, ChatMessageRow {

    // Holds the class name used in the schema.
    public static final class ClassNameHolder {
        /**
         * The same literal is used by the column info lookup, the schema builder and
         * getSimpleClassName, so all four must change together or the table will not be found.
         */
        public static final String CLASS_NAME = "MsgMain";
    }

    // Column keys of the MsgMain table.
    public static final class MsgMainColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column; every lookup by id in this class passes it to
         * findFirstString or findFirstNull.
         */
        public long idIndex; // id
        public long msgTypeIndex; // msgType
        public long msgNumIndex; // msgNum
        public long uidIndex; // uid
        public long msgSenderIndex; // msgSender
        public long msgSenderNickIndex; // msgSenderNick
        public long msgSenderPTypeIndex; // msgSenderPType
        public long msgSenderPurlIndex; // msgSenderPurl
        public long msgContentIndex; // msgContent
        public long msgIdIndex; // msgId
        public long msgSendTimeIndex; // msgSendTime
        public long msgIdNewMsgIdsIndex; // msgIdNewMsgIds
        public long maxColumnIndexValue; // highest column key, used by the object builder

        /**
         * Resolves each property's column key from the schema of the opened file rather than from
         * fixed positions, so the keys match the table as it actually exists.
         */
        public MsgMainColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity for the twelve columns registered below; it must match the property count
            // used in createExpectedObjectSchemaInfo().
            super(12);
            // The name asked for here must equal the class name given to the schema builder, or no
            // object schema matches.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MsgMain");
            // Each call returns the key recorded for that column; the first argument is the Java
            // field name and the second the stored column name, and the two are equal for all
            // twelve properties.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.msgTypeIndex = addColumnDetails("msgType", "msgType", objectSchemaInfo);
            this.msgNumIndex = addColumnDetails("msgNum", "msgNum", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.msgSenderIndex = addColumnDetails("msgSender", "msgSender", objectSchemaInfo);
            this.msgSenderNickIndex = addColumnDetails("msgSenderNick", "msgSenderNick", objectSchemaInfo);
            this.msgSenderPTypeIndex = addColumnDetails("msgSenderPType", "msgSenderPType", objectSchemaInfo);
            this.msgSenderPurlIndex = addColumnDetails("msgSenderPurl", "msgSenderPurl", objectSchemaInfo);
            this.msgContentIndex = addColumnDetails("msgContent", "msgContent", objectSchemaInfo);
            this.msgIdIndex = addColumnDetails("msgId", "msgId", objectSchemaInfo);
            this.msgSendTimeIndex = addColumnDetails("msgSendTime", "msgSendTime", objectSchemaInfo);
            this.msgIdNewMsgIdsIndex = addColumnDetails("msgIdNewMsgIds", "msgIdNewMsgIds", objectSchemaInfo);
        }

        /**
         * The base class records the mutable choice, and copy then overwrites every key field with
         * the source's values, so the new instance needs no schema lookup.
         */
        public MsgMainColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Returns a separate instance, so changing the keys of the copy later leaves this one
            // as it was.
            return new MsgMainColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException unless the objects are MsgMainColumnInfo instances. Every key,
            // maxColumnIndexValue included, must be copied, or the destination keeps keys from its own construction.
            final MsgMainColumnInfo src = (MsgMainColumnInfo) rawSrc;
            final MsgMainColumnInfo dst = (MsgMainColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.msgTypeIndex = src.msgTypeIndex;
            dst.msgNumIndex = src.msgNumIndex;
            dst.uidIndex = src.uidIndex;
            dst.msgSenderIndex = src.msgSenderIndex;
            dst.msgSenderNickIndex = src.msgSenderNickIndex;
            dst.msgSenderPTypeIndex = src.msgSenderPTypeIndex;
            dst.msgSenderPurlIndex = src.msgSenderPurlIndex;
            dst.msgContentIndex = src.msgContentIndex;
            dst.msgIdIndex = src.msgIdIndex;
            dst.msgSendTimeIndex = src.msgSendTimeIndex;
            dst.msgIdNewMsgIdsIndex = src.msgIdNewMsgIdsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo() returns this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both columnInfo and proxyState stay null until realm$injectObjectContext runs.
     */
    private MsgMainColumnInfo columnInfo;
    private ProxyState<MsgMain> proxyState;

    /**
     * proxyState must already be set when this body runs, by realm$injectObjectContext reading the
     * per-thread context; if it is not, the call below throws NullPointerException.
     */
    public MsgMainRealmProxy() {
        // Ends the construction phase; from here on the setters validate the realm and write
        // straight to the row instead of taking the default-value branch.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection is idempotent: once proxyState is set, later calls keep the original row and realm
        // binding.
        if (proxyState != null) {
            return;
        }
        // Reads the per-thread context that callers fill with context.set just before new MsgMainRealmProxy()
        // and clear right after; the proxy binds to whatever row is in it now.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds MsgMain column info; every context.set call in this
        // class passes either realm.getSchema().getColumnInfo(MsgMain.class) or the columnInfo
        // argument.
        columnInfo = (MsgMainColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters called during construction write to the row or drop
        // the value; every context.set call in this class passes false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Every context.set call in this class supplies an empty list, so no fields are excluded.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter calls checkIfValid on the realm first, so an invalid realm is reported before
     * the row is read.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // A row created with a null id, which the lookups below allow, reads back as null here.
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // Unlike the other setters, id ignores acceptDefaultValue: during construction the key
        // stays whatever the row was created with.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // Reached on every call made after construction, whatever the value, because the key
        // column is fixed once the row exists.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$msgType() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long and the cast keeps its low 32 bits; a value written through the
        // int setter, such as 7 stored as 7L, reads back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgTypeIndex);
    }

    @Override
    public void realmSet$msgType(int value) {
        // Values set while the object is still under construction are dropped unless the context
        // allowed defaults; every create path in this class passes false for that flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the table with the row's object key, and the trailing true marks the
            // value as a default rather than an ordinary change.
            row.getTable().setLong(columnInfo.msgTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        // Once construction has finished, the realm is validated first and the value is then
        // written straight to the bound row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgTypeIndex, value);
    }

    @Override
    public int realmGet$msgNum() {
        proxyState.getRealm$realm().checkIfValid();
        // Same narrowing cast as msgType; only values written as int are guaranteed to read back
        // exactly.
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgNumIndex);
    }

    @Override
    public void realmSet$msgNum(int value) {
        // Follows the same three cases as the msgType setter: dropped, written as a default, or
        // written directly.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgNumIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgNumIndex, value);
    }

    @Override
    public String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, because uid is declared nullable in createExpectedObjectSchemaInfo.
        return proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(String value) {
        // String setters add a null branch to the int pattern: null goes through setNull instead
        // of setString in both the construction and the normal path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Allowed because the uid column is not required, so clearing it to null during
            // construction is valid.
            if (value == null) {
                row.getTable().setNull(columnInfo.uidIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.uidIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction a null also clears the column rather than storing an empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
    }

    @Override
    public String realmGet$msgSender() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgSenderIndex);
    }

    /**
     * Same nullable string pattern as uid, applied to the msgSender column.
     */
    @Override
    public void realmSet$msgSender(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null sender during construction becomes a null default value on the row.
            if (value == null) {
                row.getTable().setNull(columnInfo.msgSenderIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgSenderIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgSenderIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgSenderIndex, value);
    }

    @Override
    public String realmGet$msgSenderNick() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgSenderNickIndex);
    }

    /**
     * Same nullable string pattern, applied to the msgSenderNick column.
     */
    @Override
    public void realmSet$msgSenderNick(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgSenderNickIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgSenderNickIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgSenderNickIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgSenderNickIndex, value);
    }

    @Override
    public int realmGet$msgSenderPType() {
        proxyState.getRealm$realm().checkIfValid();
        // Required integer column, read with the same narrowing cast as msgType.
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgSenderPTypeIndex);
    }

    @Override
    public void realmSet$msgSenderPType(int value) {
        // Same three cases as the other int setters, here for msgSenderPType.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgSenderPTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgSenderPTypeIndex, value);
    }

    @Override
    public String realmGet$msgSenderPurl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgSenderPurlIndex);
    }

    /**
     * Nullable string column handled like uid; null clears it.
     */
    @Override
    public void realmSet$msgSenderPurl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgSenderPurlIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgSenderPurlIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgSenderPurlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgSenderPurlIndex, value);
    }

    @Override
    public String realmGet$msgContent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgContentIndex);
    }

    /**
     * Nullable string column handled like uid; a null content is stored as null, not as text.
     */
    @Override
    public void realmSet$msgContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgContentIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgContentIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgContentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgContentIndex, value);
    }

    @Override
    public String realmGet$msgId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgIdIndex);
    }

    /**
     * msgId is an ordinary nullable column, unlike id, and may be changed after creation.
     */
    @Override
    public void realmSet$msgId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgIdIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgIdIndex, value);
    }

    @Override
    public long realmGet$msgSendTime() {
        proxyState.getRealm$realm().checkIfValid();
        // No cast here: the full 64-bit value is returned, so times beyond the int range survive a
        // round trip.
        return proxyState.getRow$realm().getLong(columnInfo.msgSendTimeIndex);
    }

    @Override
    public void realmSet$msgSendTime(long value) {
        // The long setter keeps the whole value in both branches, with no narrowing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgSendTimeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgSendTimeIndex, value);
    }

    @Override
    public String realmGet$msgIdNewMsgIds() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.msgIdNewMsgIdsIndex);
    }

    /**
     * Last nullable string column, handled like uid.
     */
    @Override
    public void realmSet$msgIdNewMsgIds(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgIdNewMsgIdsIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgIdNewMsgIdsIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgIdNewMsgIdsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgIdNewMsgIdsIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // The static copy and insert paths read the realm and row from this to tell whether an
        // object is already managed; it is null until injection.
        return proxyState;
    }

    // Builds the expected schema of MsgMain.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Twelve persisted properties and no computed ones; this count must stay equal to
        // super(12) in MsgMainColumnInfo and to the twelve columns registered there.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MsgMain", false, 12, 0);
        // The booleans after the type are primary key, indexed and required; id is the primary key
        // and indexed but not required, which is why the lookups accept a null id.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // Integer columns are required, which is why both JSON readers reject null for msgType,
        // msgNum, msgSenderPType and msgSendTime.
        builder.addPersistedProperty("", "msgType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgNum", RealmFieldType.INTEGER, false, false, true);
        // String columns other than id are neither indexed nor required, so they accept null.
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSender", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSenderNick", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSenderPType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgSenderPurl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSendTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgIdNewMsgIds", RealmFieldType.STRING, false, false, false);
        // Built once through the static field, so the same description is handed out on every
        // call.
        return builder.build();
    }

    // Returns the expected schema of MsgMain.
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    // Creates the column info of MsgMain from the schema.
    public static MsgMainColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Called with the schema of an opened file; the keys it returns are the ones used by every
        // proxy and static path in this class.
        return new MsgMainColumnInfo(schemaInfo);
    }

    // Returns the simple class name of the model.
    public static String getSimpleClassName() {
        // Must stay equal to ClassNameHolder.CLASS_NAME.
        return "MsgMain";
    }

    // Creates or updates an object from a JSONObject.
    public static MsgMain createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Handed to createObjectInternal on the create path; nothing is excluded.
        final List<String> excludeFields = Collections.emptyList();
        MsgMainRealmProxy obj = null;
        // With update set, the row with this JSON id is looked up first, and a match is bound to a
        // proxy and filled in place.
        if (update) {
            Table table = realm.getTable(MsgMain.class);
            long pkColumnIndex = ((MsgMainColumnInfo) realm.getSchema().getColumnInfo(MsgMain.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is also true when the key is absent, so a JSON object without id
            // searches for the row whose id is null rather than failing here.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context must hold the found row before the constructor runs so injection
                // binds to it; finally clears it even if construction throws.
                final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MsgMain.class), false, Collections.<String> emptyList());
                    obj = new MsgMainRealmProxy();
                } finally {
                    context.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here a missing id key is rejected,
        // unlike in the update lookup above, which treated it as null.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else {
                if (json.isNull("id")) {
                    // Creates a new row whose primary key is null; creating a second one would
                    // clash with the first.
                    obj = (MsgMainRealmProxy) realm.createObjectInternal(MsgMain.class, null, true, excludeFields);
                } else {
                    // getString is used even for the key, so a numeric id in the JSON is read as
                    // its text.
                    obj = (MsgMainRealmProxy) realm.createObjectInternal(MsgMain.class, json.getString("id"), true, excludeFields);
                }
            }
        }
        // Fields absent from the JSON are left as they are: stored values on update, defaults on
        // create. A null for an int or long column throws because createExpectedObjectSchemaInfo() marks those columns
        // required.
        if (json.has("msgType")) {
            // A JSON null for a required integer column is rejected before anything is written for
            // this field, though fields set above stay written.
            if (json.isNull("msgType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
            } else {
                // obj has finished construction, so this setter validates the realm and writes
                // straight to the row.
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
                // A JSON null for a nullable string column clears it on the row.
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
                // getLong keeps the full 64-bit time; getInt here would narrow it.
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
        // Returns a proxy bound to the created or updated row, never an unmanaged object.
        return obj;
    }

    // Reads an object from a JSON stream and copies it into the realm.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static MsgMain createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are gathered into a plain unmanaged MsgMain and copied into the realm only after
        // the whole object is read, so a failure part-way adds no row from this call.
        MsgMain obj = new MsgMain();
        // Set only in the id branch; it stays false when the JSON has no id key, which raises the
        // error after the object closes.
        boolean hasField = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek tells a JSON null apart from a value; the null must be consumed with
                // skipValue before the setter records null, or the reader would stay on that
                // token.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                hasField = true;
            } else if (name.equals("msgType")) {
                // For required integer columns a null is consumed and then rejected, so the
                // exception leaves the reader positioned after that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
                } else {
                    // nextInt reads the token as an int; msgSendTime below uses nextLong to keep
                    // its full range.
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
                // Nullable string fields accept a JSON null and store null in the unmanaged
                // object.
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
                // Names that match no field are skipped, so extra keys in the stream are ignored
                // rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasField) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm inserts the gathered object as a new row; this path has no update mode.
        return realm.copyToRealm(obj);
    }

    // Copies an object into the realm; with update set, an existing row with the same primary key is overwritten.
    public static MsgMain copyOrUpdate(Realm realm, MsgMainColumnInfo columnInfo, MsgMain object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed on another thread is rejected, one managed by the same file is
        // returned as it is, and one from a different file on this thread falls through and is
        // copied like an unmanaged object.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies made earlier in the same operation, so an
        // object reached twice yields one row.
        RealmObjectProxy realmObject = cache.get(object);
        if (realmObject != null) {
            return (MsgMain) realmObject;
        }

        MsgMainRealmProxy realmObject2 = null;
        // canUpdate starts as the caller's flag and drops to false when no row has this key,
        // turning the update into a create.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MsgMain.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The key comes from the source object; a null key looks up the row whose id is null.
            String value = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The column info argument, not the schema's, is put in the context, so the
                    // proxy uses the same keys as the caller.
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject2 = new MsgMainRealmProxy();
                    // Cached before update fills the row, so later references to object resolve to this
                    // proxy.
                    cache.put(object, realmObject2);
                } finally {
                    // Cleared in finally so a failed construction does not leave this row in the
                    // per-thread context for the next proxy.
                    context.clear();
                }
            }
        }
        // copy receives the original update flag even on the create path.
        return (canUpdate) ? update(realm, columnInfo, realmObject2, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a proxy bound to the given row.
    private static MsgMainRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Binds the new proxy to row through the per-thread context, which is cleared straight
        // after construction so it does not carry over to the next proxy made on this thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(MsgMain.class), false, Collections.<String> emptyList());
        MsgMainRealmProxy proxy = new MsgMainRealmProxy();
        context.clear();
        return proxy;
    }

    // Copies an unmanaged object into a new row.
    public static MsgMain copy(Realm realm, MsgMainColumnInfo columnInfo, MsgMain newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its existing proxy and creates no
        // second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MsgMain) cachedRealmObject;
        }

        Table table = realm.getTable(MsgMain.class);
        // OsObjectBuilder collects every column value and creates the row in one call; the
        // caller's import flags go with it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        // Integer values are always added; unmanaged int fields have no null state.
        builder.addInteger(columnInfo.msgTypeIndex, newObject.realmGet$msgType());
        builder.addInteger(columnInfo.msgNumIndex, newObject.realmGet$msgNum());
        builder.addString(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addString(columnInfo.msgSenderIndex, newObject.realmGet$msgSender());
        builder.addString(columnInfo.msgSenderNickIndex, newObject.realmGet$msgSenderNick());
        builder.addInteger(columnInfo.msgSenderPTypeIndex, newObject.realmGet$msgSenderPType());
        builder.addString(columnInfo.msgSenderPurlIndex, newObject.realmGet$msgSenderPurl());
        builder.addString(columnInfo.msgContentIndex, newObject.realmGet$msgContent());
        builder.addString(columnInfo.msgIdIndex, newObject.realmGet$msgId());
        builder.addInteger(columnInfo.msgSendTimeIndex, newObject.realmGet$msgSendTime());
        builder.addString(columnInfo.msgIdNewMsgIdsIndex, newObject.realmGet$msgIdNewMsgIds());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy and caches it under the source object, so later references
        // to newObject in the same operation reuse this proxy.
        MsgMainRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    // Inserts an object; an existing row with the same primary key throws.
    public static long insert(Realm realm, MsgMain object, Map<RealmModel, Long> cache) {
        // An object already managed in this same file is not written again; its existing object
        // key is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgMain.class);
        // The native pointer is taken once and the static native setters below write columns
        // directly, without creating any proxy.
        long tableNativePtr = table.getNativePtr();
        MsgMainColumnInfo columnInfo = (MsgMainColumnInfo) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // The search result decides the branch: no match creates a row with this key, and a
            // match is a duplicate.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Any existing row with the same key, null included, ends the insert here before any
            // column is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the columns are filled, keyed by the source object, with the object key
        // from the lookup or creation.
        cache.put(object, Long.valueOf(rowIndex));
        // Integer columns are written unconditionally with the trailing flag false, so they always
        // reflect the source object.
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, object.realmGet$msgType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgNumIndex, rowIndex, object.realmGet$msgNum(), false);
        String realmGet$uid = object.realmGet$uid();
        // Null strings are skipped rather than written; the row was just created, so the column
        // keeps the value it was created with.
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$msgSender = object.realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
        }
        String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
        if (realmGet$msgSenderNick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderNickIndex, rowIndex, realmGet$msgSenderNick, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgSenderPTypeIndex, rowIndex, object.realmGet$msgSenderPType(), false);
        String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
        if (realmGet$msgSenderPurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderPurlIndex, rowIndex, realmGet$msgSenderPurl, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
        }
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, object.realmGet$msgSendTime(), false);
        String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
        if (realmGet$msgIdNewMsgIds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdNewMsgIdsIndex, rowIndex, realmGet$msgIdNewMsgIds, false);
        }
        // Returns the object key of the new row, the same value stored in the cache.
        return rowIndex;
    }

    // Inserts every object not yet in the cache; an existing row with the same primary key throws.
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, pointer and column info are fetched once for the whole batch instead of once per
        // object.
        Table table = realm.getTable(MsgMain.class);
        long tableNativePtr = table.getNativePtr();
        MsgMainColumnInfo columnInfo = (MsgMainColumnInfo) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Each element is cast to MsgMain, so an element of another model type throws
            // ClassCastException.
            ChatMessageRow object = (MsgMain) objects.next();
            // Objects already in the cache are skipped, so the same instance appearing twice
            // yields one row; two different instances with the same id still hit the duplicate
            // check.
            if(!cache.containsKey(object)) {
                // A managed object of this file only records its existing key; no row is written
                // for it.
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
                        // A duplicate key anywhere in the batch throws, leaving rows written for
                        // earlier elements in place.
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    ((Map) cache).put(object, Long.valueOf(rowIndex));
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, object.realmGet$msgType(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgNumIndex, rowIndex, object.realmGet$msgNum(), false);
                    String realmGet$uid = object.realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                    }
                    String realmGet$msgSender = object.realmGet$msgSender();
                    if (realmGet$msgSender != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
                    }
                    String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
                    if (realmGet$msgSenderNick != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgSenderNickIndex, rowIndex, realmGet$msgSenderNick, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgSenderPTypeIndex, rowIndex, object.realmGet$msgSenderPType(), false);
                    String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
                    if (realmGet$msgSenderPurl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgSenderPurlIndex, rowIndex, realmGet$msgSenderPurl, false);
                    }
                    String realmGet$msgContent = object.realmGet$msgContent();
                    if (realmGet$msgContent != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
                    }
                    String realmGet$msgId = object.realmGet$msgId();
                    if (realmGet$msgId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, object.realmGet$msgSendTime(), false);
                    String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
                    if (realmGet$msgIdNewMsgIds != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgIdNewMsgIdsIndex, rowIndex, realmGet$msgIdNewMsgIds, false);
                    }
                }
            }
        }
    }

    // Inserts an object or overwrites the row with the same primary key, writing nulls too.
    public static long insertOrUpdate(Realm realm, MsgMain object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgMain.class);
        // Same native fast path as insert, but an existing row with the key is reused and
        // overwritten instead of rejected.
        long tableNativePtr = table.getNativePtr();
        MsgMainColumnInfo columnInfo = (MsgMainColumnInfo) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; on a match rowIndex already points at the row to
        // overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, object.realmGet$msgType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgNumIndex, rowIndex, object.realmGet$msgNum(), false);
        String realmGet$uid = object.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            // Null is written explicitly here because the row may already hold an older value;
            // skipping it as insert does would leave that stale value.
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$msgSender = object.realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, false);
        }
        String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
        if (realmGet$msgSenderNick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderNickIndex, rowIndex, realmGet$msgSenderNick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderNickIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgSenderPTypeIndex, rowIndex, object.realmGet$msgSenderPType(), false);
        String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
        if (realmGet$msgSenderPurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderPurlIndex, rowIndex, realmGet$msgSenderPurl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderPurlIndex, rowIndex, false);
        }
        String realmGet$msgContent = object.realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgContentIndex, rowIndex, false);
        }
        String realmGet$msgId = object.realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, object.realmGet$msgSendTime(), false);
        String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
        if (realmGet$msgIdNewMsgIds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdNewMsgIdsIndex, rowIndex, realmGet$msgIdNewMsgIds, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgIdNewMsgIdsIndex, rowIndex, false);
        }
        // Returns the key of the created or overwritten row.
        return rowIndex;
    }

    // Inserts or overwrites every object not yet in the cache, writing nulls too.
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Batch form of insertOrUpdate: setup happens once, and each uncached element is written
        // with the same null-clearing rules.
        Table table = realm.getTable(MsgMain.class);
        long tableNativePtr = table.getNativePtr();
        MsgMainColumnInfo columnInfo = (MsgMainColumnInfo) realm.getSchema().getColumnInfo(MsgMain.class);
        long pkColumnIndex = columnInfo.idIndex;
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
                    // Matching rows are reused, so two elements with the same id both write to one
                    // row and the later element's values remain.
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    }
                    ((Map) cache).put(object, Long.valueOf(rowIndex));
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, object.realmGet$msgType(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgNumIndex, rowIndex, object.realmGet$msgNum(), false);
                    String realmGet$uid = object.realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                    } else {
                        // As in the single-object form, null clears the column because the row may
                        // be one that already existed.
                        Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
                    }
                    String realmGet$msgSender = object.realmGet$msgSender();
                    if (realmGet$msgSender != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, false);
                    }
                    String realmGet$msgSenderNick = object.realmGet$msgSenderNick();
                    if (realmGet$msgSenderNick != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgSenderNickIndex, rowIndex, realmGet$msgSenderNick, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderNickIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgSenderPTypeIndex, rowIndex, object.realmGet$msgSenderPType(), false);
                    String realmGet$msgSenderPurl = object.realmGet$msgSenderPurl();
                    if (realmGet$msgSenderPurl != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgSenderPurlIndex, rowIndex, realmGet$msgSenderPurl, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderPurlIndex, rowIndex, false);
                    }
                    String realmGet$msgContent = object.realmGet$msgContent();
                    if (realmGet$msgContent != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.msgContentIndex, rowIndex, false);
                    }
                    String realmGet$msgId = object.realmGet$msgId();
                    if (realmGet$msgId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.msgIdIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, object.realmGet$msgSendTime(), false);
                    String realmGet$msgIdNewMsgIds = object.realmGet$msgIdNewMsgIds();
                    if (realmGet$msgIdNewMsgIds != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.msgIdNewMsgIdsIndex, rowIndex, realmGet$msgIdNewMsgIds, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.msgIdNewMsgIdsIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    // Creates an unmanaged copy, reusing copies already made at the same or a lower depth.
    public static MsgMain createDetachedCopy(MsgMain realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null input; with maxDepth 0, only a call at
        // currentDepth 0 produces a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MsgMain unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MsgMain();
            // Records the depth at which this copy was first made, for comparison on later visits.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A later visit at the same or a greater depth reuses the copy unchanged: made at
                // depth 1, a visit at depth 2 returns it as it is.
                return (MsgMain)cachedObject.object;
            }
            unmanagedObject = (MsgMain)cachedObject.object;
            // A shallower visit refills the same instance and lowers minDepth, for example from 2
            // to 1, so the recorded depth is the shallowest seen.
            cachedObject.minDepth = currentDepth;
        }
        // All twelve fields are plain values, so the copy needs no recursive call at currentDepth
        // + 1.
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
    public static MsgMain update(Realm realm, MsgMainColumnInfo columnInfo, MsgMain realmObject, MsgMain newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(MsgMain.class);
        // Every column is taken from newObject, id included; copyOrUpdate found this row by that
        // same key, so the key is unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.msgTypeIndex, newObject.realmGet$msgType());
        builder.addInteger(columnInfo.msgNumIndex, newObject.realmGet$msgNum());
        builder.addString(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addString(columnInfo.msgSenderIndex, newObject.realmGet$msgSender());
        builder.addString(columnInfo.msgSenderNickIndex, newObject.realmGet$msgSenderNick());
        builder.addInteger(columnInfo.msgSenderPTypeIndex, newObject.realmGet$msgSenderPType());
        builder.addString(columnInfo.msgSenderPurlIndex, newObject.realmGet$msgSenderPurl());
        builder.addString(columnInfo.msgContentIndex, newObject.realmGet$msgContent());
        builder.addString(columnInfo.msgIdIndex, newObject.realmGet$msgId());
        builder.addInteger(columnInfo.msgSendTimeIndex, newObject.realmGet$msgSendTime());
        builder.addString(columnInfo.msgIdNewMsgIdsIndex, newObject.realmGet$msgIdNewMsgIds());
        // Writes the collected values into the existing row instead of creating a new one.
        builder.updateExistingTopLevelObject();
        // realmObject was bound to the row by copyOrUpdate and is returned unchanged.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as a deleted one or one whose realm is closed, prints a fixed
        // text instead of reading columns, which would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For an id of "a" and msgType 3 the output begins MsgMain = proxy[{id:a},{msgType:3}, and
        // each field is wrapped in braces and separated by commas.
        StringBuilder stringBuilder = new StringBuilder("MsgMain = proxy[");
        stringBuilder.append("{id:");
        // A null string prints as the word null; each nullable getter is called twice, once for
        // the check and once for the value.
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
        // Identity is the realm file path, the table name and the row's object key, the same three
        // things equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // With both names null and key 0, the result is 17, then 527, 16337 and finally 506447.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 5 adds 5, and key 4294967296 becomes 4294967297
        // after the XOR, which casts to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only another MsgMainRealmProxy can be equal; an unmanaged
        // MsgMain never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MsgMainRealmProxy aMsgMain = (MsgMainRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMsgMain.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal, and the table name check below follows the same pattern.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMsgMain.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different object key means a different row.
        if (proxyState.getRow$realm().getObjectKey() != aMsgMain.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
