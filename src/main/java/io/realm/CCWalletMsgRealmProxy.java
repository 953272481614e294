/*
 * Maps the CCWalletMsg model onto a Realm table of 13 columns: a string primary key id, five
 * nullable strings and seven required ints. A managed instance reads and writes its row through
 * column keys held in CCWalletMsgColumnInfo. It gets its realm and row from the thread-local
 * BaseRealm.objectContext, which the static factories fill just before calling new and clear
 * afterwards. Data comes in through JSON objects, JSON streams, copyOrUpdate (which branches to
 * copy or update, both using OsObjectBuilder) and the bulk insert and insertOrUpdate methods that
 * write straight through native table calls, while createDetachedCopy goes back out to unmanaged
 * objects. Equality and hashing rest on realm path, table name and row key, never on field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.CCWalletMsg;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm2.BalanceRecordRow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link CCWalletMsg} 的 Realm 代理类
 */
public class CCWalletMsgRealmProxy extends CCWalletMsg
    implements RealmObjectProxy, BalanceRecordRow {

    /**
     * Built once when the class is initialised and returned unchanged by getExpectedObjectSchema;
     * it lists the 13 persisted columns the table is expected to have.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    /**
     * Column keys for this object's table; null until realm$injectObjectContext copies them from
     * the thread-local context, and every getter and setter dereferences it.
     */
    private CCWalletMsgColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this proxy; set by
     * realm$injectObjectContext and read by every accessor, by equals and by hashCode.
     */
    private ProxyState<CCWalletMsg> proxyState;

    /**
     * Holds the column key of each of the 13 properties, looked up by name once per opened schema,
     * so the accessors never search for a column by name.
     */
    @SuppressWarnings("unused")
    public static final class CCWalletMsgColumnInfo extends ColumnInfo {

        public long idIndex;
        public long orderIdIndex;
        public long statusIndex;
        public long updateTimeIndex;
        public long feeIndex;
        public long orderTypeIndex;
        public long countIndex;
        public long sourceIndex;
        public long createTimeIndex;
        public long balanceIndex;
        public long uidIndex;
        public long hasReadIndex;
        public long reasonIndex;
        public long maxColumnIndexValue;

        /**
         * Resolves every property against the schema entry named CCWalletMsg; that name must stay
         * equal to the one in createExpectedObjectSchema and getTableName or the lookup finds no
         * entry.
         */
        public CCWalletMsgColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for the 13 columns registered below.
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CCWalletMsg");
            // Both names passed to addColumnDetails are the same for every property here, so the
            // Java field name and the stored column name coincide; renaming one without the other
            // breaks the lookup.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.orderIdIndex = addColumnDetails("orderId", "orderId", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.updateTimeIndex = addColumnDetails("updateTime", "updateTime", objectSchemaInfo);
            this.feeIndex = addColumnDetails("fee", "fee", objectSchemaInfo);
            this.orderTypeIndex = addColumnDetails("orderType", "orderType", objectSchemaInfo);
            this.countIndex = addColumnDetails("count", "count", objectSchemaInfo);
            this.sourceIndex = addColumnDetails("source", "source", objectSchemaInfo);
            this.createTimeIndex = addColumnDetails("createTime", "createTime", objectSchemaInfo);
            this.balanceIndex = addColumnDetails("balance", "balance", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.hasReadIndex = addColumnDetails("hasRead", "hasRead", objectSchemaInfo);
            this.reasonIndex = addColumnDetails("reason", "reason", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info, first through the base class, then by copying
         * every index with copy(src, this).
         */
        public CCWalletMsgColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent instance carrying the same column keys, with the requested
         * mutability.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new CCWalletMsgColumnInfo(this, mutable);
        }

        /**
         * Copies each of the 14 long fields, maxColumnIndexValue included; both arguments must be
         * CCWalletMsgColumnInfo or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CCWalletMsgColumnInfo src = (CCWalletMsgColumnInfo) rawSrc;
            final CCWalletMsgColumnInfo dst = (CCWalletMsgColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.orderIdIndex = src.orderIdIndex;
            dst.statusIndex = src.statusIndex;
            dst.updateTimeIndex = src.updateTimeIndex;
            dst.feeIndex = src.feeIndex;
            dst.orderTypeIndex = src.orderTypeIndex;
            dst.countIndex = src.countIndex;
            dst.sourceIndex = src.sourceIndex;
            dst.createTimeIndex = src.createTimeIndex;
            dst.balanceIndex = src.balanceIndex;
            dst.uidIndex = src.uidIndex;
            dst.hasReadIndex = src.hasReadIndex;
            dst.reasonIndex = src.reasonIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Relies on proxyState already being set when this line runs, or it throws
     * NullPointerException; every caller shown here fills BaseRealm.objectContext before new, and
     * that context is what realm$injectObjectContext reads. After this call the setters leave
     * their construction-time branch.
     */
    public CCWalletMsgRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once when state already exists, so a second call never rebinds the proxy to
        // another row.
        if (proxyState != null) {
            return;
        }
        // The caller must have filled the thread-local context before this runs; the proxy keeps
        // its own references to the realm, row and column info, so clearing the context afterwards
        // does not unbind it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CCWalletMsgColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<CCWalletMsg>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether the construction-time branch of each setter writes
        // its value or drops it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Checks the realm is still usable before touching the row; the id column is declared
        // nullable, so null can come back.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key value is ignored while the object is under construction.
            return;
        }
        // After construction every call ends in an exception, even one passing the current id;
        // checkIfValid runs first, so an unusable realm is reported instead of the key error. A
        // different id therefore needs a new row, as built by copy or createObjectInternal.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$orderId() {
        // orderId is a nullable string column, so a row that never received a value yields null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.orderIdIndex);
    }

    @Override
    public void realmSet$orderId(String value) {
        // Construction-time branch, the same check as in realmSet$id. Nothing is written unless
        // getAcceptDefaultValue$realm() is true. Otherwise the value goes straight to the row's table, with null and
        // non-null strings taking separate calls.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.orderIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.orderIdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$status() {
        // Stored as a 64-bit integer and narrowed to int; values written through this class come
        // from int, so they round-trip unchanged, for example 7 is stored as 7L and read back as
        // 7.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(int value) {
        // Same construction rule as the string setters: nothing is written unless default values
        // are accepted. There is no null branch because the parameter is a primitive.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The int widens to long without loss, so a negative value such as -3 is stored as -3L and
        // read back as -3.
        proxyState.getRow$realm().setLong(columnInfo.statusIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$updateTime() {
        // Returned exactly as stored; this class neither parses nor checks the text, so any
        // string, or null, can come back.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.updateTimeIndex);
    }

    @Override
    public void realmSet$updateTime(String value) {
        // Follows the pattern of realmSet$orderId for the updateTime column; null clears the
        // column, which createExpectedObjectSchema declares nullable.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.updateTimeIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.updateTimeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$fee() {
        // Narrowed from the stored long like status; fee is a required column, so no null case
        // exists and an unset row reads as whatever the column holds.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.feeIndex);
    }

    @Override
    public void realmSet$fee(int value) {
        // During construction the value is written only when default values are accepted;
        // otherwise the call does nothing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.feeIndex, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction the write goes through the Row after the validity check, so it
        // fails on an unusable realm instead of writing.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.feeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$orderType() {
        // Same narrowing from long as the other int getters; orderType is required, so there is
        // always a number to return.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderTypeIndex);
    }

    @Override
    public void realmSet$orderType(int value) {
        // Construction-time writes go through the row's table with the row key; they are skipped
        // unless default values are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.orderTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        // After construction the validity check runs before the row write, so an unusable realm
        // throws rather than writing.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.orderTypeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$count() {
        // Read through the column key resolved for count in the column info; the long is narrowed
        // to int.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.countIndex);
    }

    @Override
    public void realmSet$count(int value) {
        // Dropped during construction unless default values are accepted, like every other non-key
        // setter here.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.countIndex, row.getObjectKey(), value, true);
            return;
        }
        // Widened to long and written to the bound row once the realm is confirmed usable.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.countIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$source() {
        // source is a nullable string column, so null is a normal result and callers must allow
        // for it.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceIndex);
    }

    @Override
    public void realmSet$source(String value) {
        // Same two branches as realmSet$orderId: construction-time writes honour
        // acceptDefaultValue, later writes go straight to the row, and null clears the column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sourceIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sourceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$createTime() {
        // Returned as raw text; nothing here converts it to a time value, so its format is
        // whatever was last written.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createTimeIndex);
    }

    @Override
    public void realmSet$createTime(String value) {
        // Construction-time writes are dropped unless default values are accepted; afterwards null
        // and non-null strings take separate row calls.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.createTimeIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.createTimeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$balance() {
        // Narrowed from the stored long; balance is required, so the result is never absent.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.balanceIndex);
    }

    @Override
    public void realmSet$balance(int value) {
        // Skipped during construction unless default values are accepted; the int widens to long
        // for the table write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.balanceIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.balanceIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$uid() {
        // uid is an int column read back from a 64-bit cell, as with every other int here.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(int value) {
        // Construction-time writes honour acceptDefaultValue; after construction the value is
        // stored through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.uidIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.uidIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$hasRead() {
        // hasRead is an int column rather than a boolean, so any int can be stored and returned,
        // for example 2.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.hasReadIndex);
    }

    @Override
    public void realmSet$hasRead(int value) {
        // Nothing here limits the value to 0 or 1; whatever int arrives is written as a long.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.hasReadIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.hasReadIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$reason() {
        // reason is nullable, so null comes back when no text was written.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reasonIndex);
    }

    @Override
    public void realmSet$reason(String value) {
        // Same shape as the other string setters: null goes through setNull, anything else through
        // setString, and construction-time writes honour acceptDefaultValue.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.reasonIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.reasonIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.reasonIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.reasonIndex, value);
        }
    }

    /**
     * Declares the layout the table is expected to have; after the empty first argument and the
     * column name come the type and three flags marking primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // 13 persisted and 0 computed properties, matching the calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CCWalletMsg", false, 13, 0);
        // id alone is primary key and indexed; it is not required, so one row may hold a null id,
        // which is why the lookups elsewhere use findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "orderId", RealmFieldType.STRING, false, false, false);
        // Every INTEGER column is required, which is why every JSON path rejects null for them.
        builder.addPersistedProperty("", "status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "updateTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fee", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "orderType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "count", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "source", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "createTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "balance", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "uid", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "hasRead", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "reason", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the expected object schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchema() {
        // Returns the same instance on every call; it is built once in the static initialiser.
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys for the given opened schema; each call returns a new instance.
     */
    public static CCWalletMsgColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CCWalletMsgColumnInfo(schemaInfo);
    }

    /**
     * Writes one JSON object into the realm and returns the managed object. With update set, the
     * row is first searched by id and a match is reused through a new proxy; otherwise a row is
     * created with the JSON id. Each key present in the JSON is then written through the setters,
     * and absent keys leave the column as it was, or at the new row's starting value.
     */
    @SuppressWarnings("all")
    public static CCWalletMsg createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // No field is excluded when a new row is created here.
        final List<String> excludeFields = Collections.<String> emptyList();
        CCWalletMsg obj = null;
        if (update) {
            Table table = realm.getTable(CCWalletMsg.class);
            CCWalletMsgColumnInfo columnInfo = (CCWalletMsgColumnInfo) realm.getSchema().getColumnInfo(CCWalletMsg.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id searches for the row whose id is null rather than for the text
            // "null".
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The thread-local context has to be filled before the proxy is created, because
                // realm$injectObjectContext() takes the proxy's column info and state from it. clear() sits in finally so it
                // runs even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false and nothing is excluded; construction ends
                    // inside the constructor, so the setters called later take their direct-write
                    // branch.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CCWalletMsg.class), false, Collections.<String> emptyList());
                    obj = new CCWalletMsgRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Either no matching row was found or update was not set. The id key must be present,
        // though it may be JSON null, and it is handed to createObjectInternal at creation because realmSet$id
        // cannot change it afterwards.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // The cast relies on createObjectInternal returning this proxy type for
                // CCWalletMsg; the id is fixed here, null included.
                obj = (CCWalletMsgRealmProxy) realm.createObjectInternal(CCWalletMsg.class, null, true, excludeFields);
            } else {
                obj = (CCWalletMsgRealmProxy) realm.createObjectInternal(CCWalletMsg.class, json.getString("id"), true, excludeFields);
            }
        }
        // Each string key follows one pattern: absent leaves the column alone, JSON null writes
        // null, anything else is read with getString. For example {"id":"a","orderId":null} with
        // update set and a row a present clears orderId and keeps every other column.
        if (json.has("orderId")) {
            if (json.isNull("orderId")) {
                ((BalanceRecordRow) obj).realmSet$orderId(null);
            } else {
                ((BalanceRecordRow) obj).realmSet$orderId((String) json.getString("orderId"));
            }
        }
        // Required int column: JSON null throws IllegalArgumentException, and by then the row has
        // already been found or created above, so earlier keys may already be written.
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                ((BalanceRecordRow) obj).realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("updateTime")) {
            if (json.isNull("updateTime")) {
                ((BalanceRecordRow) obj).realmSet$updateTime(null);
            } else {
                ((BalanceRecordRow) obj).realmSet$updateTime((String) json.getString("updateTime"));
            }
        }
        // Same rule as status: a present non-null value is read with getInt, a null throws.
        if (json.has("fee")) {
            if (json.isNull("fee")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fee' to null.");
            } else {
                ((BalanceRecordRow) obj).realmSet$fee((int) json.getInt("fee"));
            }
        }
        // orderType follows the required-int rule; the key may be omitted, in which case the
        // column keeps its value.
        if (json.has("orderType")) {
            if (json.isNull("orderType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'orderType' to null.");
            } else {
                ((BalanceRecordRow) obj).realmSet$orderType((int) json.getInt("orderType"));
            }
        }
        // count is required, so only an absent key or a number is accepted.
        if (json.has("count")) {
            if (json.isNull("count")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'count' to null.");
            } else {
                ((BalanceRecordRow) obj).realmSet$count((int) json.getInt("count"));
            }
        }
        // source may be set to null, unlike the int columns.
        if (json.has("source")) {
            if (json.isNull("source")) {
                ((BalanceRecordRow) obj).realmSet$source(null);
            } else {
                ((BalanceRecordRow) obj).realmSet$source((String) json.getString("source"));
            }
        }
        // createTime is written as text with no format check.
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                ((BalanceRecordRow) obj).realmSet$createTime(null);
            } else {
                ((BalanceRecordRow) obj).realmSet$createTime((String) json.getString("createTime"));
            }
        }
        // A null balance throws; a missing balance leaves the column as it is.
        if (json.has("balance")) {
            if (json.isNull("balance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'balance' to null.");
            } else {
                ((BalanceRecordRow) obj).realmSet$balance((int) json.getInt("balance"));
            }
        }
        // uid follows the required-int rule.
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uid' to null.");
            } else {
                ((BalanceRecordRow) obj).realmSet$uid((int) json.getInt("uid"));
            }
        }
        // hasRead follows the required-int rule, and any int is accepted.
        if (json.has("hasRead")) {
            if (json.isNull("hasRead")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasRead' to null.");
            } else {
                ((BalanceRecordRow) obj).realmSet$hasRead((int) json.getInt("hasRead"));
            }
        }
        // reason is the last nullable string; the keys are handled in schema order, so an
        // exception on an earlier int key leaves it unwritten.
        if (json.has("reason")) {
            if (json.isNull("reason")) {
                ((BalanceRecordRow) obj).realmSet$reason(null);
            } else {
                ((BalanceRecordRow) obj).realmSet$reason((String) json.getString("reason"));
            }
        }
        // A managed object comes back in both branches: either the proxy over the found row or the
        // object from createObjectInternal.
        return obj;
    }

    @SuppressWarnings("all")
    @TargetApi(11)
    public static CCWalletMsg createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The stream is read into a plain CCWalletMsg, not this proxy, so realmSet$id here is the
        // model's own setter. Keys may come in any order, a repeated key overwrites the earlier
        // value, and the result is handed to copyToRealm at the end.
        CCWalletMsg obj = new CCWalletMsg();
        // Set for any id key, including an explicit null; only a missing key fails the check after
        // endObject.
        boolean jsonHasPrimaryKey = false;
        // Reads exactly one JSON object; the reader must be positioned at its start or beginObject
        // throws.
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are compared case-sensitively with equals, so a key such as "ID" lands in the
            // skip branch.
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides the branch without consuming anything; nextString also returns a
                // number token as its text, so an id of 12 becomes "12".
                if (reader.peek() != JsonToken.NULL) {
                    ((BalanceRecordRow) obj).realmSet$id((String) reader.nextString());
                } else {
                    // The null token is consumed with skipValue so that the next nextName call
                    // finds a name rather than the leftover value.
                    reader.skipValue();
                    ((BalanceRecordRow) obj).realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("orderId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((BalanceRecordRow) obj).realmSet$orderId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BalanceRecordRow) obj).realmSet$orderId(null);
                }
            } else if (name.equals("status")) {
                // For a required int the null is consumed and IllegalArgumentException is thrown,
                // ending the read partway through the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    ((BalanceRecordRow) obj).realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("updateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((BalanceRecordRow) obj).realmSet$updateTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BalanceRecordRow) obj).realmSet$updateTime(null);
                }
            } else if (name.equals("fee")) {
                // nextInt throws NumberFormatException for a value such as 1.5 that is not a whole
                // int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fee' to null.");
                } else {
                    ((BalanceRecordRow) obj).realmSet$fee((int) reader.nextInt());
                }
            } else if (name.equals("orderType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'orderType' to null.");
                } else {
                    ((BalanceRecordRow) obj).realmSet$orderType((int) reader.nextInt());
                }
            } else if (name.equals("count")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'count' to null.");
                } else {
                    ((BalanceRecordRow) obj).realmSet$count((int) reader.nextInt());
                }
            } else if (name.equals("source")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((BalanceRecordRow) obj).realmSet$source((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BalanceRecordRow) obj).realmSet$source(null);
                }
            } else if (name.equals("createTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((BalanceRecordRow) obj).realmSet$createTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BalanceRecordRow) obj).realmSet$createTime(null);
                }
            } else if (name.equals("balance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'balance' to null.");
                } else {
                    ((BalanceRecordRow) obj).realmSet$balance((int) reader.nextInt());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'uid' to null.");
                } else {
                    ((BalanceRecordRow) obj).realmSet$uid((int) reader.nextInt());
                }
            } else if (name.equals("hasRead")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasRead' to null.");
                } else {
                    ((BalanceRecordRow) obj).realmSet$hasRead((int) reader.nextInt());
                }
            } else if (name.equals("reason")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((BalanceRecordRow) obj).realmSet$reason((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BalanceRecordRow) obj).realmSet$reason(null);
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // fields in the input are tolerated.
                reader.skipValue();
            }
        }
        // Closes the object; the primary key check below runs only after the whole object has been
        // consumed.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // No realm call happens before this point, so an exception above writes nothing through
        // this method; copyToRealm makes the single write.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed counterpart of object: the object itself when it already belongs to this
     * realm file, a cached result when the same instance was handled earlier, the updated existing
     * row when update is set and the id matches, and a fresh copy otherwise.
     */
    public static CCWalletMsg copyOrUpdate(Realm realm, CCWalletMsgColumnInfo columnInfo, CCWalletMsg object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmProxy = (RealmObjectProxy) object;
            if (realmProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // A proxy already owned by a realm is rejected when that realm's b differs from
                // this realm's. It is returned unchanged when both getPath() values are equal, and then
                // no row is written.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same b but a different getPath() falls through, and the object is copied like an
                // unmanaged one.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Taken up front so the update branch can bind a proxy to the matched row.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies made for them during one operation, so an
        // instance reached twice yields a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CCWalletMsg) cachedRealmObject;
        }
        CCWalletMsg realmObject = null;
        boolean canUpdate = update;
        // Only with update set is the table searched; a null id looks for the row whose id is
        // null.
        if (canUpdate) {
            Table table = realm.getTable(CCWalletMsg.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No row with this id, so the call falls through to copy, which creates one.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new CCWalletMsgRealmProxy();
                    // Cached before update runs, so later references to this source object reuse
                    // the same proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so a failing constructor does not leave the context set
                    // for the next object built on this thread.
                    objectContext.clear();
                }
            }
        }
        // update writes into the matched row through the proxy made above; copy builds a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all 13 values of newObject and returns the proxy bound to it.
     */
    public static CCWalletMsg copy(Realm realm, CCWalletMsgColumnInfo columnInfo, CCWalletMsg newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier copy when this instance was already copied in the same operation, so
        // no second row with the same id is attempted.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CCWalletMsg) cachedRealmObject;
        }

        Table table = realm.getTable(CCWalletMsg.class);
        // Strings go in through addString and ints through addInteger,
        // matching the column types in createExpectedObjectSchema. The id is written here at
        // creation because realmSet$id on a managed proxy throws once construction is over.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.orderIdIndex, newObject.realmGet$orderId());
        builder.addInteger(columnInfo.statusIndex, newObject.realmGet$status());
        builder.addString(columnInfo.updateTimeIndex, newObject.realmGet$updateTime());
        builder.addInteger(columnInfo.feeIndex, newObject.realmGet$fee());
        builder.addInteger(columnInfo.orderTypeIndex, newObject.realmGet$orderType());
        builder.addInteger(columnInfo.countIndex, newObject.realmGet$count());
        builder.addString(columnInfo.sourceIndex, newObject.realmGet$source());
        builder.addString(columnInfo.createTimeIndex, newObject.realmGet$createTime());
        builder.addInteger(columnInfo.balanceIndex, newObject.realmGet$balance());
        builder.addInteger(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addInteger(columnInfo.hasReadIndex, newObject.realmGet$hasRead());
        builder.addString(columnInfo.reasonIndex, newObject.realmGet$reason());

        // createNewObject writes the collected values as one new row, the id set in the builder
        // becoming its primary key.
        Row row = builder.createNewObject();
        CCWalletMsgRealmProxy realmObjectCopy = createProxyFromRow(realm, row);

        // Recorded after creation so repeat references to newObject return this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Binds a new proxy to row by filling the thread-local context only for the constructor and
     * clearing it right after; acceptDefaultValue is false and no fields are excluded.
     */
    private static CCWalletMsgRealmProxy createProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(CCWalletMsg.class), false, Collections.emptyList());
        CCWalletMsgRealmProxy obj = new CCWalletMsgRealmProxy();
        context.clear();
        return obj;
    }

    /**
     * Writes object as a new row with native table calls and returns its row key; it never reuses
     * a row, so an existing id counts as a duplicate.
     */
    public static long insert(Realm realm, CCWalletMsg object, Map<RealmModel,Long> cache) {
        // An object already managed by a realm with the same getPath() is not written again. Its
        // existing row index is returned instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CCWalletMsg.class);
        // The native pointer is taken once and reused for every write below.
        long tableNativePtr = table.getNativePtr();
        CCWalletMsgColumnInfo columnInfo = (CCWalletMsgColumnInfo) realm.getSchema().getColumnInfo(CCWalletMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((BalanceRecordRow) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // With no match, the row is created with its id already in place; with a match, the
        // duplicate is reported through Table.throwDuplicatePrimaryKeyException.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException((String)primaryKeyValue);
        }
        // The object is mapped to its row key before its fields are written.
        cache.put(object, rowIndex);
        String realmGet$orderId = ((BalanceRecordRow) object).realmGet$orderId();
        // A null string is not written; the row was just created, so the column keeps the value a
        // new row starts with. insertOrUpdate writes null explicitly instead.
        if (realmGet$orderId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderIdIndex, rowIndex, realmGet$orderId, false);
        }
        // Required ints are written unconditionally, 0 included, with the final flag false.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((BalanceRecordRow) object).realmGet$status(), false);
        String realmGet$updateTime = ((BalanceRecordRow) object).realmGet$updateTime();
        if (realmGet$updateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, realmGet$updateTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.feeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$fee(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderTypeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$orderType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, ((BalanceRecordRow) object).realmGet$count(), false);
        String realmGet$source = ((BalanceRecordRow) object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
        }
        String realmGet$createTime = ((BalanceRecordRow) object).realmGet$createTime();
        if (realmGet$createTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createTimeIndex, rowIndex, realmGet$createTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.balanceIndex, rowIndex, ((BalanceRecordRow) object).realmGet$balance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((BalanceRecordRow) object).realmGet$uid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hasReadIndex, rowIndex, ((BalanceRecordRow) object).realmGet$hasRead(), false);
        String realmGet$reason = ((BalanceRecordRow) object).realmGet$reason();
        if (realmGet$reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonIndex, rowIndex, realmGet$reason, false);
        }
        return rowIndex;
    }

    /**
     * Same writes as the single-object insert, but table, pointer and column info are fetched once
     * for the whole iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CCWalletMsg.class);
        long tableNativePtr = table.getNativePtr();
        CCWalletMsgColumnInfo columnInfo = (CCWalletMsgColumnInfo) realm.getSchema().getColumnInfo(CCWalletMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            CCWalletMsg object = (CCWalletMsg) objects.next();
            // An instance already in the cache is skipped, so the same object listed twice is
            // written once. Two distinct objects with the same id are not caught here; the second
            // one reaches the duplicate check below.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already managed in this realm file are only recorded with their
                    // existing row key, and no column is touched.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((BalanceRecordRow) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A new row is made only for an unseen id; a seen id is reported as a duplicate,
                // as in the single-object insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException((String)primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$orderId = ((BalanceRecordRow) object).realmGet$orderId();
                // Null strings are skipped for the same reason as in the single-object insert: the
                // row is new.
                if (realmGet$orderId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderIdIndex, rowIndex, realmGet$orderId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((BalanceRecordRow) object).realmGet$status(), false);
                String realmGet$updateTime = ((BalanceRecordRow) object).realmGet$updateTime();
                if (realmGet$updateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, realmGet$updateTime, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.feeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$fee(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.orderTypeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$orderType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, ((BalanceRecordRow) object).realmGet$count(), false);
                String realmGet$source = ((BalanceRecordRow) object).realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
                }
                String realmGet$createTime = ((BalanceRecordRow) object).realmGet$createTime();
                if (realmGet$createTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createTimeIndex, rowIndex, realmGet$createTime, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.balanceIndex, rowIndex, ((BalanceRecordRow) object).realmGet$balance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((BalanceRecordRow) object).realmGet$uid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.hasReadIndex, rowIndex, ((BalanceRecordRow) object).realmGet$hasRead(), false);
                String realmGet$reason = ((BalanceRecordRow) object).realmGet$reason();
                if (realmGet$reason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.reasonIndex, rowIndex, realmGet$reason, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of raising an
     * error; two calls with id "a" leave one row holding the values of the second call.
     */
    public static long insertOrUpdate(Realm realm, CCWalletMsg object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CCWalletMsg.class);
        long tableNativePtr = table.getNativePtr();
        CCWalletMsgColumnInfo columnInfo = (CCWalletMsgColumnInfo) realm.getSchema().getColumnInfo(CCWalletMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((BalanceRecordRow) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only when no row matches is a new one created; otherwise rowIndex points at the existing
        // row and every column below is overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$orderId = ((BalanceRecordRow) object).realmGet$orderId();
        if (realmGet$orderId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderIdIndex, rowIndex, realmGet$orderId, false);
        } else {
            // The reused row may already hold a string, so null is written explicitly to clear it;
            // skipping the write would keep the old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.orderIdIndex, rowIndex, false);
        }
        // Ints are overwritten in every case, so a 0 in the object replaces any earlier value.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((BalanceRecordRow) object).realmGet$status(), false);
        String realmGet$updateTime = ((BalanceRecordRow) object).realmGet$updateTime();
        if (realmGet$updateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, realmGet$updateTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.feeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$fee(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderTypeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$orderType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, ((BalanceRecordRow) object).realmGet$count(), false);
        String realmGet$source = ((BalanceRecordRow) object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
        }
        String realmGet$createTime = ((BalanceRecordRow) object).realmGet$createTime();
        if (realmGet$createTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createTimeIndex, rowIndex, realmGet$createTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createTimeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.balanceIndex, rowIndex, ((BalanceRecordRow) object).realmGet$balance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((BalanceRecordRow) object).realmGet$uid(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hasReadIndex, rowIndex, ((BalanceRecordRow) object).realmGet$hasRead(), false);
        String realmGet$reason = ((BalanceRecordRow) object).realmGet$reason();
        if (realmGet$reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonIndex, rowIndex, realmGet$reason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reasonIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Two distinct objects sharing an id in one batch both write to the same row, so the one
     * iterated later wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CCWalletMsg.class);
        long tableNativePtr = table.getNativePtr();
        CCWalletMsgColumnInfo columnInfo = (CCWalletMsgColumnInfo) realm.getSchema().getColumnInfo(CCWalletMsg.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            CCWalletMsg object = (CCWalletMsg) objects.next();
            // As in insert: cached objects are skipped, and objects already managed by a realm
            // with the same getPath() are only recorded.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((BalanceRecordRow) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // An existing row is reused rather than reported, unlike the batch insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$orderId = ((BalanceRecordRow) object).realmGet$orderId();
                if (realmGet$orderId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderIdIndex, rowIndex, realmGet$orderId, false);
                } else {
                    // Null is written explicitly because the row may be an existing one holding
                    // older text.
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((BalanceRecordRow) object).realmGet$status(), false);
                String realmGet$updateTime = ((BalanceRecordRow) object).realmGet$updateTime();
                if (realmGet$updateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, realmGet$updateTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.feeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$fee(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.orderTypeIndex, rowIndex, ((BalanceRecordRow) object).realmGet$orderType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, ((BalanceRecordRow) object).realmGet$count(), false);
                String realmGet$source = ((BalanceRecordRow) object).realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
                }
                String realmGet$createTime = ((BalanceRecordRow) object).realmGet$createTime();
                if (realmGet$createTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createTimeIndex, rowIndex, realmGet$createTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createTimeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.balanceIndex, rowIndex, ((BalanceRecordRow) object).realmGet$balance(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((BalanceRecordRow) object).realmGet$uid(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.hasReadIndex, rowIndex, ((BalanceRecordRow) object).realmGet$hasRead(), false);
                String realmGet$reason = ((BalanceRecordRow) object).realmGet$reason();
                if (realmGet$reason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.reasonIndex, rowIndex, realmGet$reason, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.reasonIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, sharing the detach cache with the caller so a
     * row reached more than once maps to a single copy.
     */
    public static CCWalletMsg createDetachedCopy(CCWalletMsg realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth example: with maxDepth 0 the top object at depth 0 is copied and any object at
        // depth 1 gives null; a null realmObject also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CCWalletMsg unmanagedObject;
        // First visit: a new unmanaged object is registered at the current depth before its fields
        // are filled.
        if (cachedObject == null) {
            unmanagedObject = new CCWalletMsg();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at a depth no deeper than now, so the existing copy is returned as it
            // is; reached at a shallower depth, say 1 after an earlier 2, the same copy is
            // refilled below and its minDepth lowered to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (CCWalletMsg)cachedObject.object;
            }
            unmanagedObject = (CCWalletMsg)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((BalanceRecordRow) unmanagedObject).realmSet$id(((BalanceRecordRow) realmObject).realmGet$id());
        ((BalanceRecordRow) unmanagedObject).realmSet$orderId(((BalanceRecordRow) realmObject).realmGet$orderId());
        ((BalanceRecordRow) unmanagedObject).realmSet$status(((BalanceRecordRow) realmObject).realmGet$status());
        ((BalanceRecordRow) unmanagedObject).realmSet$updateTime(((BalanceRecordRow) realmObject).realmGet$updateTime());
        ((BalanceRecordRow) unmanagedObject).realmSet$fee(((BalanceRecordRow) realmObject).realmGet$fee());
        ((BalanceRecordRow) unmanagedObject).realmSet$orderType(((BalanceRecordRow) realmObject).realmGet$orderType());
        ((BalanceRecordRow) unmanagedObject).realmSet$count(((BalanceRecordRow) realmObject).realmGet$count());
        ((BalanceRecordRow) unmanagedObject).realmSet$source(((BalanceRecordRow) realmObject).realmGet$source());
        ((BalanceRecordRow) unmanagedObject).realmSet$createTime(((BalanceRecordRow) realmObject).realmGet$createTime());
        ((BalanceRecordRow) unmanagedObject).realmSet$balance(((BalanceRecordRow) realmObject).realmGet$balance());
        ((BalanceRecordRow) unmanagedObject).realmSet$uid(((BalanceRecordRow) realmObject).realmGet$uid());
        ((BalanceRecordRow) unmanagedObject).realmSet$hasRead(((BalanceRecordRow) realmObject).realmGet$hasRead());
        ((BalanceRecordRow) unmanagedObject).realmSet$reason(((BalanceRecordRow) realmObject).realmGet$reason());
        // Every field is a string or an int copied by value through the getters and setters, and
        // none refers to another model, so depth limits only this object itself.
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row behind realmObject with newObject's values, the id
     * included, and returns realmObject.
     */
    public static CCWalletMsg update(Realm realm, CCWalletMsgColumnInfo columnInfo, CCWalletMsg realmObject, CCWalletMsg newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CCWalletMsg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id written is the one the row was just matched on in copyOrUpdate, so the key itself
        // stays the same.
        builder.addString(columnInfo.idIndex, ((BalanceRecordRow) newObject).realmGet$id());
        builder.addString(columnInfo.orderIdIndex, ((BalanceRecordRow) newObject).realmGet$orderId());
        builder.addInteger(columnInfo.statusIndex, ((BalanceRecordRow) newObject).realmGet$status());
        builder.addString(columnInfo.updateTimeIndex, ((BalanceRecordRow) newObject).realmGet$updateTime());
        builder.addInteger(columnInfo.feeIndex, ((BalanceRecordRow) newObject).realmGet$fee());
        builder.addInteger(columnInfo.orderTypeIndex, ((BalanceRecordRow) newObject).realmGet$orderType());
        builder.addInteger(columnInfo.countIndex, ((BalanceRecordRow) newObject).realmGet$count());
        builder.addString(columnInfo.sourceIndex, ((BalanceRecordRow) newObject).realmGet$source());
        builder.addString(columnInfo.createTimeIndex, ((BalanceRecordRow) newObject).realmGet$createTime());
        builder.addInteger(columnInfo.balanceIndex, ((BalanceRecordRow) newObject).realmGet$balance());
        builder.addInteger(columnInfo.uidIndex, ((BalanceRecordRow) newObject).realmGet$uid());
        builder.addInteger(columnInfo.hasReadIndex, ((BalanceRecordRow) newObject).realmGet$hasRead());
        builder.addString(columnInfo.reasonIndex, ((BalanceRecordRow) newObject).realmGet$reason());
        // Applies all 13 collected values to the existing row whose primary key equals the id set
        // above; nothing is written before this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so the getters, which check the realm before reading, are never reached
        // for an invalid or deleted object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }

        // Output has the form CCWalletMsg = proxy[{id:a},{orderId:null},{status:0},...], with the
        // fields in schema order and null strings printed as the text null.
        StringBuilder stringBuilder = new StringBuilder("CCWalletMsg = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderId:");
        stringBuilder.append(realmGet$orderId() != null ? realmGet$orderId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateTime:");
        stringBuilder.append(realmGet$updateTime() != null ? realmGet$updateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fee:");
        stringBuilder.append(realmGet$fee());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderType:");
        stringBuilder.append(realmGet$orderType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{count:");
        stringBuilder.append(realmGet$count());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(realmGet$source() != null ? realmGet$source() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(realmGet$createTime() != null ? realmGet$createTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{balance:");
        stringBuilder.append(realmGet$balance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasRead:");
        stringBuilder.append(realmGet$hasRead());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reason:");
        stringBuilder.append(realmGet$reason() != null ? realmGet$reason() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run for this proxy.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Needs a bound proxyState; editing a field leaves the hash unchanged, so the object stays
        // findable in a HashSet after a write.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // The hash follows row identity (the realm's getPath(), the table name and the row index), not
        // field values, so it agrees with equals. A row index of 5 adds 5. A larger index folds
        // its high 32 bits into the low ones, as Long.hashCode does.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Comparing exact classes means a plain CCWalletMsg never equals a proxy, even with the
        // same values.
        if (getClass() != o.getClass()) return false;

        CCWalletMsgRealmProxy aCCWalletMsg = (CCWalletMsgRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCCWalletMsg.proxyState.getRealm$realm().getPath();
        // Two proxies match only when realm path, table name and row key all agree; two rows
        // holding identical data are still unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCCWalletMsg.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared last, after the cheaper checks on path and table name have passed.
        if (proxyState.getRow$realm().getObjectKey() != aCCWalletMsg.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Same name as the schema builder and the column lookup use.
     */
    public static String getTableName() {
        return "CCWalletMsg";
    }

    /**
     * Exposes the class name as a compile-time constant, the same text as getTableName returns.
     */
    public static final class ClassNameConstants {
        public static final String CLASS_NAME = "CCWalletMsg";
    }
}
