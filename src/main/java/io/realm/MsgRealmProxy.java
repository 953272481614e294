/*
 * Persists Msg objects in a Realm table of eight columns keyed by a string id, and gives managed
 * instances accessors that read and write that table row instead of Java fields. MsgColumnInfo
 * resolves each column's index from the schema, and a proxy receives those indices, its realm and
 * its row from the shared object context. Objects enter the realm in three ways. JSON import is
 * one. copyOrUpdate is another: it looks up the id and then either overwrites the found row with
 * update or builds a new one with copy. The insert methods write columns directly through the
 * native table pointer. createDetachedCopy goes the other way and fills a plain Msg from a managed
 * one, and the copy paths share a cache map so that one source object yields one row within a
 * single operation.
 */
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
import app.realm2.MessageDetailRow;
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
 * Each realmGet$/realmSet$ override redirects a Msg field to a column of the proxy's row, so field
 * values of a managed object live only in the table; equals and hashCode compare realm path, table
 * name and object key, never field values.
 */
public class MsgRealmProxy extends com.netease.cc.database.common.Msg
        implements RealmObjectProxy, MessageDetailRow {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo() hands out this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext() runs, and every accessor dereferences them.
     */
    private MsgColumnInfo columnInfo;
    private ProxyState<com.netease.cc.database.common.Msg> proxyState;

    public static final class ClassNameHolder {
        /**
         * The literal "Msg" also appears in getSimpleClassName(), in the schema builder and in the column lookup. A
         * rename must change all of them.
         */
        public static final String CLASS_NAME = "Msg";
    }

    /**
     * One column index per persisted field: idIndex, msgTypeIndex, msgIdIndex, uidIndex,
     * msgContentIndex, msgSenderIndex, msgSendTimeIndex, msgDetailJsonDataIndex. A field added to
     * Msg needs an entry here, in the schema constructor and in copy.
     */
    public static final class MsgColumnInfo extends ColumnInfo {
        /**
         * Filled by the schema constructor or copied from another MsgColumnInfo; every accessor
         * and import passes these values as column keys, so each must address the column whose
         * name it carries.
         */
        public long idIndex;
        public long msgTypeIndex;
        public long msgIdIndex;
        public long uidIndex;
        public long msgContentIndex;
        public long msgSenderIndex;
        public long msgSendTimeIndex;
        public long msgDetailJsonDataIndex;
        // highest column index of the table, handed to OsObjectBuilder
        public long maxColumnIndexValue;

        public MsgColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 matches the eight addColumnDetails calls below.
            super(8);
            // Each following call takes a column's index from this schema entry by column name, so
            // the order of the calls here need not follow the table's column order.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Msg");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.msgTypeIndex = addColumnDetails("msgType", "msgType", objectSchemaInfo);
            this.msgIdIndex = addColumnDetails("msgId", "msgId", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.msgContentIndex = addColumnDetails("msgContent", "msgContent", objectSchemaInfo);
            this.msgSenderIndex = addColumnDetails("msgSender", "msgSender", objectSchemaInfo);
            this.msgSendTimeIndex = addColumnDetails("msgSendTime", "msgSendTime", objectSchemaInfo);
            this.msgDetailJsonDataIndex = addColumnDetails("msgDetailJsonData", "msgDetailJsonData", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(mutable). copy(src, dst) fills all indices from src.
         */
        public MsgColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // The new instance holds its own copies of the primitive index fields, so later
            // changes to either instance do not reach the other.
            return new MsgColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be MsgColumnInfo; any other ColumnInfo fails these casts with
            // ClassCastException before a field is touched.
            final MsgColumnInfo src = (MsgColumnInfo) rawSrc;
            final MsgColumnInfo dst = (MsgColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.msgTypeIndex = src.msgTypeIndex;
            dst.msgIdIndex = src.msgIdIndex;
            dst.uidIndex = src.uidIndex;
            dst.msgContentIndex = src.msgContentIndex;
            dst.msgSenderIndex = src.msgSenderIndex;
            dst.msgSendTimeIndex = src.msgSendTimeIndex;
            dst.msgDetailJsonDataIndex = src.msgDetailJsonDataIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * proxyState must be non-null by this line, and realm$injectObjectContext is the only code
     * here that sets it.
     */
    public MsgRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs once per proxy; a second call returns early. Column info and state come from
     * BaseRealm.objectContext.get(). Callers such as newProxyInstance fill that context with objectContext.set
     * just before constructing a proxy and clear it with clear() right after.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cast requires the context to carry a MsgColumnInfo; every caller in this class
        // passes the column info registered for Msg.class.
        this.columnInfo = (MsgColumnInfo) objectContext.getColumnInfo();
        this.proxyState = new ProxyState<com.netease.cc.database.common.Msg>(this);
        // Realm and row are stored first because every getter and setter below dereferences both
        // through proxyState.
        proxyState.setRealm$realm(objectContext.getRealm());
        proxyState.setRow$realm(objectContext.getRow());
        // This is the flag the setters consult while isUnderConstruction() holds. Every caller in
        // this class passes false, so values assigned during construction never reach the row.
        proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // checkIfValid runs before each read, so an unusable realm throws here instead of reading
        // the row.
        proxyState.getRealm$realm().checkIfValid();
        // Reads the key column directly; a row stored with a null key reads back as null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Only when proxyState.isUnderConstruction() holds does this return quietly. Every other call reaches the throw
     * below, so the id of an existing proxy can never be changed through this setter. Copies and
     * imports set the key through createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey instead.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key, and it can only be set once.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgType() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer that is narrowed here, so only the low 32 bits
        // survive: a stored 4294967297 reads back as 1. Values written through the int setter
        // always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgTypeIndex);
    }

    @Override
    public void realmSet$msgType(int value) {
        // With proxyState.isUnderConstruction() set, the value goes straight to the table at this row, and only when
        // proxyState.getAcceptDefaultValue$realm() also holds; otherwise the call is dropped without error. Outside that
        // state, proxyState.getRealm$realm().checkIfValid() runs before every write, as it does before every read.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this write as a default value, unlike the plain row.setLong
            // used outside construction.
            row.getTable().setLong(columnInfo.msgTypeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Widening int to long loses nothing, so any int written here reads back unchanged through
        // realmGet$msgType.
        proxyState.getRow$realm().setLong(columnInfo.msgTypeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgId() {
        proxyState.getRealm$realm().checkIfValid();
        // Same read pattern as the id getter, for the nullable msgId column.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.msgIdIndex);
    }

    @Override
    public void realmSet$msgId(String value) {
        // Same construction handling as realmSet$msgType. A null value goes to setNull, which the
        // column allows because its schema entry leaves the required flag false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clears the column rather than storing an empty string, so a later read returns null.
            proxyState.getRow$realm().setNull(columnInfo.msgIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgIdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(String value) {
        // Same branches as realmSet$msgId, applied to the uid column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.uidIndex, row.getObjectKey(), value, true);
            }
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
    @SuppressWarnings("cast")
    public String realmGet$msgContent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.msgContentIndex);
    }

    @Override
    public void realmSet$msgContent(String value) {
        // Same branches as realmSet$msgId, applied to the msgContent column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The null test must come first because the two table calls differ: setNull clears the
            // cell, while setString writes text.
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
    @SuppressWarnings("cast")
    public String realmGet$msgSender() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.msgSenderIndex);
    }

    @Override
    public void realmSet$msgSender(String value) {
        // Same branches as realmSet$msgId, applied to the msgSender column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgSenderIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgSenderIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgSenderIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgSenderIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgSendTime() {
        proxyState.getRealm$realm().checkIfValid();
        // Same narrowing as realmGet$msgType: a stored 2147483648 reads back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgSendTimeIndex);
    }

    @Override
    public void realmSet$msgSendTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int widens implicitly into setLong's long parameter, with the default-value flag
            // set as for msgType.
            row.getTable().setLong(columnInfo.msgSendTimeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.msgSendTimeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgDetailJsonData() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.msgDetailJsonDataIndex);
    }

    @Override
    public void realmSet$msgDetailJsonData(String value) {
        // Same branches as realmSet$msgId, applied to the msgDetailJsonData column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgDetailJsonDataIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.msgDetailJsonDataIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgDetailJsonDataIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.msgDetailJsonDataIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The column order and the count of eight must match MsgColumnInfo and its super(8). The flags
        // differ only for id, which sets the first two, and for msgType and msgSendTime, which set
        // the last. Those are the two fields the JSON imports refuse to set to null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Msg", false, 8, 0);
        // id is the only column carrying the primary-key flag, and it is the column searched by
        // copyOrUpdate, the JSON import and every insert method.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // The required flag on this INTEGER column matches the primitive int field, which has no
        // way to represent null.
        builder.addPersistedProperty("", "msgType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSender", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "msgSendTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "msgDetailJsonData", RealmFieldType.STRING, false, false, false);
        // Runs once from the static initializer, and the result is shared from then on.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static MsgColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds a fresh MsgColumnInfo from the given schema, resolving all eight
        // indices anew.
        return new MsgColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Msg";
    }

    public static Msg createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Passed to createObjectInternal below; an empty list excludes no field.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.netease.cc.database.common.Msg obj = null;
        // Only update mode searches for an existing row; otherwise control goes straight to
        // creating one.
        if (update) {
            Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
            MsgColumnInfo columnInfo = (MsgColumnInfo) realm.getSchema().getColumnInfo(com.netease.cc.database.common.Msg.class);
            // The key column index comes from this realm's own schema, so it matches the table
            // just fetched.
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is also true when "id" is absent. An update import without an id
            // therefore looks the row up with a null key through table.findFirstNull. Only if no row is found
            // does the missing key reach the exception below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // Example: {"id":"a1"} searches the id column for "a1"; a hit yields that row's
                // index and a miss yields -1.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so any setter run while Msg is being
                    // constructed returns early and cannot overwrite the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.netease.cc.database.common.Msg.class), false, Collections.<String> emptyList());
                    obj = new io.realm.MsgRealmProxy();
                } finally {
                    // The finally clears the context even if construction throws, so the next
                    // proxy built from it does not pick up this row.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row is created keyed by the JSON
        // id, or the method throws if the key is absent.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id creates a row whose key is null.
                    obj = (io.realm.MsgRealmProxy) realm.createObjectInternal(com.netease.cc.database.common.Msg.class, null, true, excludeFields);
                } else {
                    // The true lets construction-time setter calls write into the new row, the
                    // opposite of the false used above for a found row.
                    obj = (io.realm.MsgRealmProxy) realm.createObjectInternal(com.netease.cc.database.common.Msg.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Absent keys leave the field unchanged. Fields are applied in this order to an object createObjectInternal
        // has already created. A null msgType therefore throws after that object exists, and every
        // field after it stays unset.
        if (json.has("msgType")) {
            // getInt in the else branch throws JSONException for a value that is not a number, and
            // by then the row lookup or creation above has already happened.
            if (json.isNull("msgType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
            } else {
                ((MessageDetailRow) obj).realmSet$msgType((int) json.getInt("msgType"));
            }
        }
        // Example: {"id":"a1","msgId":null} with update true and a stored row "a1" clears msgId on
        // that row and leaves every other column as it was.
        if (json.has("msgId")) {
            if (json.isNull("msgId")) {
                ((MessageDetailRow) obj).realmSet$msgId(null);
            } else {
                ((MessageDetailRow) obj).realmSet$msgId((String) json.getString("msgId"));
            }
        }
        // String values go through the proxy setters, so each write passes checkIfValid and
        // targets the row chosen above.
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((MessageDetailRow) obj).realmSet$uid(null);
            } else {
                ((MessageDetailRow) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("msgContent")) {
            if (json.isNull("msgContent")) {
                ((MessageDetailRow) obj).realmSet$msgContent(null);
            } else {
                ((MessageDetailRow) obj).realmSet$msgContent((String) json.getString("msgContent"));
            }
        }
        if (json.has("msgSender")) {
            if (json.isNull("msgSender")) {
                ((MessageDetailRow) obj).realmSet$msgSender(null);
            } else {
                ((MessageDetailRow) obj).realmSet$msgSender((String) json.getString("msgSender"));
            }
        }
        // By this check, msgType through msgSender have already been written, and they stay
        // written when this throws.
        if (json.has("msgSendTime")) {
            if (json.isNull("msgSendTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
            } else {
                ((MessageDetailRow) obj).realmSet$msgSendTime((int) json.getInt("msgSendTime"));
            }
        }
        if (json.has("msgDetailJsonData")) {
            if (json.isNull("msgDetailJsonData")) {
                ((MessageDetailRow) obj).realmSet$msgDetailJsonData(null);
            } else {
                ((MessageDetailRow) obj).realmSet$msgDetailJsonData((String) json.getString("msgDetailJsonData"));
            }
        }
        // Returns the proxy found or created above, typed as Msg.
        return obj;
    }

    /**
     * Unlike createOrUpdateUsingJsonObject, this builds an unmanaged Msg first and hands it to realm.copyToRealm only after the whole
     * object is read. A rejected null or a missing id stops before realm is touched.
     */
    @TargetApi(11)
    public static Msg createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Set whenever the key appears, even with a null value, so {"id":null} passes the check
        // after the loop.
        boolean jsonHasPrimaryKey = false;
        // A plain Msg, not a proxy, so the setters below store into its own fields and nothing
        // reaches the realm until the final copy.
        final com.netease.cc.database.common.Msg obj = new com.netease.cc.database.common.Msg();
        // beginObject throws IllegalStateException if the stream is not positioned at an object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A repeated key is applied each time it appears, so the last value wins:
            // {"id":"a","id":"b"} leaves id "b".
            if (name.equals("id")) {
                // A JSON null must be consumed with skipValue before the next nextName call, or
                // the reader would still be positioned on the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageDetailRow) obj).realmSet$id(null);
                } else {
                    ((MessageDetailRow) obj).realmSet$id((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("msgType")) {
                // nextInt throws NumberFormatException for a value that is not a whole number
                // within int range, such as 1.5.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgType' to null.");
                } else {
                    ((MessageDetailRow) obj).realmSet$msgType((int) reader.nextInt());
                }
            } else if (name.equals("msgId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageDetailRow) obj).realmSet$msgId(null);
                } else {
                    ((MessageDetailRow) obj).realmSet$msgId((String) reader.nextString());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageDetailRow) obj).realmSet$uid(null);
                } else {
                    ((MessageDetailRow) obj).realmSet$uid((String) reader.nextString());
                }
            } else if (name.equals("msgContent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageDetailRow) obj).realmSet$msgContent(null);
                } else {
                    ((MessageDetailRow) obj).realmSet$msgContent((String) reader.nextString());
                }
            } else if (name.equals("msgSender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageDetailRow) obj).realmSet$msgSender(null);
                } else {
                    ((MessageDetailRow) obj).realmSet$msgSender((String) reader.nextString());
                }
            } else if (name.equals("msgSendTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgSendTime' to null.");
                } else {
                    ((MessageDetailRow) obj).realmSet$msgSendTime((int) reader.nextInt());
                }
            } else if (name.equals("msgDetailJsonData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageDetailRow) obj).realmSet$msgDetailJsonData(null);
                } else {
                    ((MessageDetailRow) obj).realmSet$msgDetailJsonData((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped whole, nested objects and arrays included, so extra
                // JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing id is reported after the entire object has
        // been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm returns the managed copy, and obj itself stays an unmanaged Msg.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps a freshly created row with acceptDefaultValue false, so Msg's construction cannot
     * overwrite the values copy just wrote through the builder; the context is cleared right
     * after.
     */
    private static MsgRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.netease.cc.database.common.Msg.class), false, Collections.<String> emptyList());
        io.realm.MsgRealmProxy proxyObject = new io.realm.MsgRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a proxy for object in this realm, either the object itself, a cached copy, the found
     * row updated through update, or a new row from copy.
     */
    public static com.netease.cc.database.common.Msg copyOrUpdate(Realm realm, MsgColumnInfo columnInfo, com.netease.cc.database.common.Msg object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only a proxy can already belong to a realm; a plain Msg goes straight to the cache
        // check.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // A proxy with no realm is treated like an unmanaged object.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = (BaseRealm) objectProxy.realmGet$proxyState().getRealm$realm();
                // A proxy whose realm differs in threadId is rejected before the path comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy whose realm has the same getPath() is already stored here. It is returned as
                // is, not copied, and the cache is not consulted.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the lookup but used only when an existing row is found.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied in this same operation returns the proxy made for it the first
        // time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.Msg) cachedRealmObject;
        }

        com.netease.cc.database.common.Msg realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            // The key comes from the incoming object; a null id searches for the row whose key is
            // null.
            String value = ((MessageDetailRow) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // When no row has this id, control falls through to copy, which creates one. The original
            // update flag is still passed on to copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    // Cached before update runs, so a later occurrence of the same source object
                    // in this operation gets this proxy from the cache instead of updating the row
                    // again.
                    realmObject = new io.realm.MsgRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update true with a stored row "m1" takes the update branch; update false, or no
        // row "m1", takes copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from all eight fields of newObject, id included, and returns a managed
     * proxy over it.
     */
    public static com.netease.cc.database.common.Msg copy(Realm realm, MsgColumnInfo columnInfo, com.netease.cc.database.common.Msg newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The same cache map as copyOrUpdate, so a repeated source object maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.Msg) cachedRealmObject;
        }

        Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
        // The builder collects values by column index and writes them in one step, under the given
        // import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is added with the other values, so the new row is created with its key in place.
        builder.addString(columnInfo.idIndex, ((MessageDetailRow) newObject).realmGet$id());
        builder.addInteger(columnInfo.msgTypeIndex, ((MessageDetailRow) newObject).realmGet$msgType());
        builder.addString(columnInfo.msgIdIndex, ((MessageDetailRow) newObject).realmGet$msgId());
        builder.addString(columnInfo.uidIndex, ((MessageDetailRow) newObject).realmGet$uid());
        builder.addString(columnInfo.msgContentIndex, ((MessageDetailRow) newObject).realmGet$msgContent());
        builder.addString(columnInfo.msgSenderIndex, ((MessageDetailRow) newObject).realmGet$msgSender());
        builder.addInteger(columnInfo.msgSendTimeIndex, ((MessageDetailRow) newObject).realmGet$msgSendTime());
        builder.addString(columnInfo.msgDetailJsonDataIndex, ((MessageDetailRow) newObject).realmGet$msgDetailJsonData());

        // Create the new row and wrap it in a managed proxy
        Row row = builder.createNewObject();
        // newProxyInstance wraps the row just created without letting Msg's construction change
        // its values.
        io.realm.MsgRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object so later lookups in this operation reuse this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts without returning a proxy. An object already managed by this realm, with the same
     * getPath(), just yields its row index.
     */
    public static long insert(Realm realm, com.netease.cc.database.common.Msg object, Map<RealmModel,Long> cache) {
        // A managed object from a realm with the same path is already stored, so only its object
        // key is returned and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
        // The native calls below take the table's raw pointer and column indices instead of going
        // through a Row.
        long tableNativePtr = table.getNativePtr();
        MsgColumnInfo columnInfo = (MsgColumnInfo) realm.getSchema().getColumnInfo(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        String primaryKeyValue = ((MessageDetailRow) object).realmGet$id();
        if (primaryKeyValue == null) {
            // A null id is looked up as a null key, so at most one row with a null key can be
            // inserted before the duplicate check throws.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // A new row starts with only its key set; the writes below fill the remaining columns.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // This runs only when a row with the same id already exists. insertOrUpdate and insertOrUpdate(Iterator) have no such call
            // and simply overwrite the found row, so insert and insert(Iterator) handle an existing key differently
            // from the update variants.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the column writes, so it is recorded even if a later
        // write throws.
        cache.put(object, rowIndex);
        // The final false on each native write marks it as a regular value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgType(), false);
        String realmGet$msgId = ((MessageDetailRow)object).realmGet$msgId();
        // Null strings are skipped rather than written, so a new row keeps its initial value and
        // an existing row keeps its old one. insertOrUpdate and insertOrUpdate(Iterator) write null explicitly instead.
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
        }
        String realmGet$uid = ((MessageDetailRow)object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$msgContent = ((MessageDetailRow)object).realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
        }
        String realmGet$msgSender = ((MessageDetailRow)object).realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
        }
        // Ints are always written, zero included, since the primitive field has no way to signal
        // absence.
        Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgSendTime(), false);
        String realmGet$msgDetailJsonData = ((MessageDetailRow)object).realmGet$msgDetailJsonData();
        if (realmGet$msgDetailJsonData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
        }
        // The returned value is the row's object key, the same kind of value returned above for an
        // already managed object.
        return rowIndex;
    }

    /**
     * Applies the steps of insert to each object. Objects already in the cache are skipped, so an
     * object repeated in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Table, pointer and column info are resolved once and reused for every object in the
        // iterator.
        Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
        long tableNativePtr = table.getNativePtr();
        MsgColumnInfo columnInfo = (MsgColumnInfo) realm.getSchema().getColumnInfo(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.netease.cc.database.common.Msg object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.Msg) objects.next();
            // An object already in the cache, from earlier in this loop or from an earlier call
            // sharing the map, is skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object is recorded with its own key and not written.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((MessageDetailRow) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate id throws partway through the loop, and rows written for earlier
                    // objects remain.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgType(), false);
                String realmGet$msgId = ((MessageDetailRow)object).realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
                }
                String realmGet$uid = ((MessageDetailRow)object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                }
                String realmGet$msgContent = ((MessageDetailRow)object).realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
                }
                String realmGet$msgSender = ((MessageDetailRow)object).realmGet$msgSender();
                if (realmGet$msgSender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgSendTime(), false);
                String realmGet$msgDetailJsonData = ((MessageDetailRow)object).realmGet$msgDetailJsonData();
                if (realmGet$msgDetailJsonData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
                }
            }
        }
    }

    /**
     * Same lookup as insert, but an existing row is overwritten and null strings clear their columns.
     * Afterwards the row matches the object field for field.
     */
    public static long insertOrUpdate(Realm realm, com.netease.cc.database.common.Msg object, Map<RealmModel,Long> cache) {
        // Same early return as insert for an object already managed by this realm.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
        long tableNativePtr = table.getNativePtr();
        MsgColumnInfo columnInfo = (MsgColumnInfo) realm.getSchema().getColumnInfo(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        String primaryKeyValue = ((MessageDetailRow) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A miss creates the row; a hit reuses it, which is where this differs from insert.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgType(), false);
        String realmGet$msgId = ((MessageDetailRow)object).realmGet$msgId();
        if (realmGet$msgId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
        } else {
            // A null field writes null into the column, so old values of a reused row do not
            // survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.msgIdIndex, rowIndex, false);
        }
        String realmGet$uid = ((MessageDetailRow)object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$msgContent = ((MessageDetailRow)object).realmGet$msgContent();
        if (realmGet$msgContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
        } else {
            // Example: a stored row with msgContent "hi" and an object with the same id but null
            // msgContent ends with that column cleared, where insert would have thrown on the
            // duplicate id.
            Table.nativeSetNull(tableNativePtr, columnInfo.msgContentIndex, rowIndex, false);
        }
        String realmGet$msgSender = ((MessageDetailRow)object).realmGet$msgSender();
        if (realmGet$msgSender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgSendTime(), false);
        String realmGet$msgDetailJsonData = ((MessageDetailRow)object).realmGet$msgDetailJsonData();
        if (realmGet$msgDetailJsonData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skipping as insert(Iterator).
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Same one-time setup as insert(Iterator).
        Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
        long tableNativePtr = table.getNativePtr();
        MsgColumnInfo columnInfo = (MsgColumnInfo) realm.getSchema().getColumnInfo(com.netease.cc.database.common.Msg.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.netease.cc.database.common.Msg object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.Msg) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((MessageDetailRow) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // With no duplicate check, two distinct objects sharing an id both write to one
                // row, and the later object's values win.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.msgTypeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgType(), false);
                String realmGet$msgId = ((MessageDetailRow)object).realmGet$msgId();
                if (realmGet$msgId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgIdIndex, rowIndex, realmGet$msgId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgIdIndex, rowIndex, false);
                }
                String realmGet$uid = ((MessageDetailRow)object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
                }
                String realmGet$msgContent = ((MessageDetailRow)object).realmGet$msgContent();
                if (realmGet$msgContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgContentIndex, rowIndex, realmGet$msgContent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgContentIndex, rowIndex, false);
                }
                String realmGet$msgSender = ((MessageDetailRow)object).realmGet$msgSender();
                if (realmGet$msgSender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, realmGet$msgSender, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgSenderIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgSendTimeIndex, rowIndex, ((MessageDetailRow)object).realmGet$msgSendTime(), false);
                String realmGet$msgDetailJsonData = ((MessageDetailRow)object).realmGet$msgDetailJsonData();
                if (realmGet$msgDetailJsonData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, realmGet$msgDetailJsonData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgDetailJsonDataIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies fields from realmObject into a new plain Msg; cache maps each source to its copy and
     * the shallowest depth at which it was copied.
     */
    public static com.netease.cc.database.common.Msg createDetachedCopy(com.netease.cc.database.common.Msg realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at depth 0 copies and a call at depth 1 returns null; a
        // null source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.netease.cc.database.common.Msg unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.netease.cc.database.common.Msg();
            // Registered before the fields are copied, so another path to the same object finds
            // this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a copy cached at depth 2 and reached again at 2 or 3 is returned as is;
                // reached at 1, it is refilled below and minDepth drops to 1.
                return (com.netease.cc.database.common.Msg)cachedObject.object;
            }
            unmanagedObject = (com.netease.cc.database.common.Msg) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((MessageDetailRow) unmanagedObject).realmSet$id(((MessageDetailRow) realmObject).realmGet$id());
        ((MessageDetailRow) unmanagedObject).realmSet$msgType(((MessageDetailRow) realmObject).realmGet$msgType());
        ((MessageDetailRow) unmanagedObject).realmSet$msgId(((MessageDetailRow) realmObject).realmGet$msgId());
        ((MessageDetailRow) unmanagedObject).realmSet$uid(((MessageDetailRow) realmObject).realmGet$uid());
        ((MessageDetailRow) unmanagedObject).realmSet$msgContent(((MessageDetailRow) realmObject).realmGet$msgContent());
        ((MessageDetailRow) unmanagedObject).realmSet$msgSender(((MessageDetailRow) realmObject).realmGet$msgSender());
        ((MessageDetailRow) unmanagedObject).realmSet$msgSendTime(((MessageDetailRow) realmObject).realmGet$msgSendTime());
        ((MessageDetailRow) unmanagedObject).realmSet$msgDetailJsonData(((MessageDetailRow) realmObject).realmGet$msgDetailJsonData());
        // The eight columns hold no links, so depth only decides whether this object is copied at
        // all.
        return unmanagedObject;
    }

    /**
     * Writes every field of newObject, id included, for the row of realmObject. copy ends with
     * builder.createNewObject() and wraps a new row; this ends with builder.updateExistingTopLevelObject() and returns the proxy it was
     * given.
     */
    public static com.netease.cc.database.common.Msg update(Realm realm, MsgColumnInfo columnInfo, com.netease.cc.database.common.Msg realmObject, com.netease.cc.database.common.Msg newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Fields of newObject are read through MessageDetailRow, so it may be either a plain Msg
        // or a proxy.
        Table table = realm.getTable(com.netease.cc.database.common.Msg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, ((MessageDetailRow) newObject).realmGet$id());
        builder.addInteger(columnInfo.msgTypeIndex, ((MessageDetailRow) newObject).realmGet$msgType());
        builder.addString(columnInfo.msgIdIndex, ((MessageDetailRow) newObject).realmGet$msgId());
        builder.addString(columnInfo.uidIndex, ((MessageDetailRow) newObject).realmGet$uid());
        builder.addString(columnInfo.msgContentIndex, ((MessageDetailRow) newObject).realmGet$msgContent());
        builder.addString(columnInfo.msgSenderIndex, ((MessageDetailRow) newObject).realmGet$msgSender());
        builder.addInteger(columnInfo.msgSendTimeIndex, ((MessageDetailRow) newObject).realmGet$msgSendTime());
        builder.addString(columnInfo.msgDetailJsonDataIndex, ((MessageDetailRow) newObject).realmGet$msgDetailJsonData());

        // Writes every collected value into the existing row; realmObject already points at that
        // row, so it reflects them without being rebuilt.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object gets a fixed string before any getter runs, since each getter's
        // checkIfValid would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: Msg = proxy[{id:a1},{msgType:3},{msgId:null},...], with one brace group
        // per column in schema order.
        StringBuilder stringBuilder = new StringBuilder("Msg = proxy[");
        stringBuilder.append("{id:");
        // Each nullable getter is called twice, once for the null test and once for the value.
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
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Built from the same three values equals compares, namely realm path, table name and
        // object key, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // Standard 31-multiplier combination; a null path or table name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 5 gives 5, and key 4294967296 gives 1 because the
        // high word 1 is XORed into the low word.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a plain Msg never equals a proxy, even with identical
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        MsgRealmProxy aMsg = (MsgRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMsg.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMsg.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table already equal, the object key alone decides whether both proxies
        // point at the same row.
        if (proxyState.getRow$realm().getObjectKey() != aMsg.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
