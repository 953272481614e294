/*
 * Maps the StrangerList model onto a twelve-column Realm table whose primary key is the string
 * column id, and moves objects between that table and plain Java objects. A proxy is bound to one
 * row through the shared object context: the creating code fills it with set(...) just before
 * constructing the proxy and clears it afterwards, and realm$injectObjectContext() copies it into
 * columnInfo and proxyState. Data comes in through two JSON readers, through copyOrUpdate() with
 * its copy() and update() branches, and through insert() and insertOrUpdate(), which write with
 * native table calls. createDetachedCopy() copies a row back out, and
 * createExpectedObjectSchemaInfo() declares the columns that StrangerListColumnInfo resolves to
 * indices.
 */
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
 * read and write that row through proxyState, never the superclass fields.
 */
public class StrangerListRealmProxy extends StrangerList
        implements RealmObjectProxy, ItemRealmProxy {

    /**
     * Built once when the class loads. createExpectedObjectSchemaInfo() must list the same twelve columns that StrangerListColumnInfo looks up.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /** Internal class name of the model. */
    public static final class ClassNameHolder {
        /**
         * Must match the name used in createExpectedObjectSchemaInfo(), in StrangerListColumnInfo and in getSimpleClassName().
         */
        public static final String CLASS_NAME = "StrangerList";
    }

    /**
     * Resolved column indices for this proxy's Realm, taken from the object context in
     * realm$injectObjectContext(). Getters and setters reach the row only through these indices,
     * so the field must be assigned before any accessor runs.
     */
    private StrangerListColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this instance.
     * The constructor dereferences it, so it must be non-null before the constructor body runs.
     * realm$injectObjectContext() is the only place in this class that assigns it.
     */
    private ProxyState<StrangerList> proxyState;

    /** Column indices of the StrangerList table. */
    public static final class StrangerListColumnInfo extends io.realm.internal.ColumnInfo {
        /**
         * Each index field holds the position that addColumnDetails() resolved for the column of
         * the same name in the live schema. They are plain public fields, so copy(src, dst) must
         * list every one of them. A field left out there would keep its default of 0 in the copy
         * instead of the resolved index.
         */
        public long idIndex;
        public long uidIndex;
        public long nickIndex;
        public long ptypeIndex;
        public long purlIndex;
        public long timeIndex;
        public long unreadCountIndex;
        public long contentIndex;
        public long careIndex;
        public long itemUuidIndex;
        public long msgTalkerUidIndex;
        public long msgStatusIndex;
        public long maxColumnIndexValue;

        public StrangerListColumnInfo(OsSchemaInfo schemaInfo) {
            // 12 is the column count. It must equal the number of addColumnDetails(...) lookups below and the
            // count passed to the builder in createExpectedObjectSchemaInfo().
            super(12);
            // Looks up the table's schema by the literal class name. The twelve lookups that
            // follow read column positions from it, so each column name here must match the name
            // given to addPersistedProperty() in createExpectedObjectSchemaInfo().
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StrangerList");
            // addColumnDetails takes the Java field name and the internal column name, which are
            // the same for every column of this model. Its result is stored as the index that the
            // accessors of that field use.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.nickIndex = addColumnDetails("nick", "nick", objectSchemaInfo);
            this.ptypeIndex = addColumnDetails("ptype", "ptype", objectSchemaInfo);
            this.purlIndex = addColumnDetails("purl", "purl", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", "time", objectSchemaInfo);
            this.unreadCountIndex = addColumnDetails("unreadCount", "unreadCount", objectSchemaInfo);
            this.contentIndex = addColumnDetails("content", "content", objectSchemaInfo);
            this.careIndex = addColumnDetails("care", "care", objectSchemaInfo);
            this.itemUuidIndex = addColumnDetails("itemUuid", "itemUuid", objectSchemaInfo);
            this.msgTalkerUidIndex = addColumnDetails("msgTalkerUid", "msgTalkerUid", objectSchemaInfo);
            this.msgStatusIndex = addColumnDetails("msgStatus", "msgStatus", objectSchemaInfo);
            // maxColumnIndexValue comes from the schema itself, not from a column. copy() and update() pass it to
            // OsObjectBuilder.
        }

        /**
         * Copy constructor. The superclass receives the source and the mutable flag, then
         * copy(src, this) transfers the twelve indices and maxColumnIndexValue. src must be a
         * StrangerListColumnInfo, or the cast inside copy throws ClassCastException.
         */
        public StrangerListColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh StrangerListColumnInfo built by the copy constructor, with the mutable
         * flag passed through. The receiver itself is not changed.
         */
        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new StrangerListRealmProxy.StrangerListColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to StrangerListColumnInfo, so any other ColumnInfo subclass
         * throws ClassCastException. Only fields are assigned and nothing is looked up in a
         * schema, so dst ends up pointing at exactly the same columns as src.
         */
        @Override
        public final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final StrangerListRealmProxy.StrangerListColumnInfo src = (StrangerListRealmProxy.StrangerListColumnInfo) rawSrc;
            final StrangerListRealmProxy.StrangerListColumnInfo dst = (StrangerListRealmProxy.StrangerListColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.uidIndex = src.uidIndex;
            dst.nickIndex = src.nickIndex;
            dst.ptypeIndex = src.ptypeIndex;
            dst.purlIndex = src.purlIndex;
            dst.timeIndex = src.timeIndex;
            dst.unreadCountIndex = src.unreadCountIndex;
            dst.contentIndex = src.contentIndex;
            dst.careIndex = src.careIndex;
            dst.itemUuidIndex = src.itemUuidIndex;
            dst.msgTalkerUidIndex = src.msgTalkerUidIndex;
            dst.msgStatusIndex = src.msgStatusIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Does no binding itself: it dereferences proxyState, which must therefore already hold the
     * row when this body runs. Every construction site in this class calls objectContext.set(...)
     * first, so that realm$injectObjectContext() has a row and column info to pick up.
     */
    public StrangerListRealmProxy() {
        // Ends the construction phase. Before this call isUnderConstruction() is true and the
        // setters take their default-value branch. After it, they go through checkIfValid() and
        // the row, and realmSet$id throws.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when already bound, so a second call cannot rebind the proxy to whatever
        // row the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that the creating code filled with set(...). The column info is cast
        // to StrangerListColumnInfo, so the context must have been set with this model's column
        // info, or the cast throws ClassCastException.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StrangerListColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StrangerList>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag decides whether setters called during construction write to the
        // row or drop their value. The exclude list is stored as given. Every set(...) call in
        // this class passes false and an empty list.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every read and write in this class calls proxyState.getRealm$realm().checkIfValid() before touching the row. New
        // accessors should keep that order.
        proxyState.getRealm$realm().checkIfValid();
        // id is not a required column, so this can return null for a row whose key is null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nick() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nickIndex);
    }

    /**
     * The column holds a long, and the cast keeps only its low 32 bits. A stored 4294967301 (2^32
     * + 5) reads back as 5. The same narrowing applies to unreadCount, care and msgStatus.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$ptype() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ptypeIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$purl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.purlIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        // time is a string column and is returned exactly as stored; no parsing or conversion
        // happens here.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timeIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$unreadCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.unreadCountIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$care() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.careIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$itemUuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itemUuidIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msgTalkerUid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.msgTalkerUidIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$msgStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgStatusIndex);
    }

    /**
     * id has no write path here. It is set only when the row is created, through createObjectInternal,
     * createRowWithPrimaryKey or the builder.
     */
    @Override
    public void realmSet$id(String value) {
        // During construction the value is discarded whatever the acceptDefaultValue flag says,
        // because the row's key was fixed when the row was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key field can't be changed after it is set.
        proxyState.getRealm$realm().checkIfValid();
        // The value is not compared with the stored id, so passing the current id throws as well.
        // Any exception from checkIfValid() comes first.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$uid(String value) {
        // When proxyState.isUnderConstruction() is true, the value goes through the table (setNull for null, setString otherwise), and
        // only if proxyState.getAcceptDefaultValue$realm() holds. Otherwise the value is dropped without error.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // This branch addresses the row through its table and getObjectKey() instead of
            // through Row's own setters, and it does not call checkIfValid().
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uidIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.uidIndex, row.getObjectKey(), value, true);
            return;
        }

        // After construction a null clears the column with setNull, which the uid column allows
        // because it is not required. setString is reached only with a non-null value.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
    }

    @Override
    public void realmSet$nick(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nickIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nickIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nickIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nickIndex, value);
    }

    @Override
    public void realmSet$ptype(int value) {
        // int setters have no null branch. On this path setLong writes the value through the table.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int is widened to long and written through the table with the same key-based
            // call that the string setters use under construction.
            row.getTable().setLong(columnInfo.ptypeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The int is widened to long, so any int value, negatives such as -1 included, is stored
        // exactly and reads back unchanged through realmGet$ptype().
        proxyState.getRow$realm().setLong(columnInfo.ptypeIndex, value);
    }

    @Override
    public void realmSet$purl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.purlIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.purlIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.purlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.purlIndex, value);
    }

    @Override
    public void realmSet$time(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.timeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.timeIndex, value);
    }

    @Override
    public void realmSet$unreadCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.unreadCountIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.unreadCountIndex, value);
    }

    @Override
    public void realmSet$content(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.contentIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentIndex, value);
    }

    @Override
    public void realmSet$care(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.careIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.careIndex, value);
    }

    @Override
    public void realmSet$itemUuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemUuidIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.itemUuidIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The same null handling applies to every string column: null becomes setNull on the row,
        // and any other value, the empty string included, is stored with setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemUuidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.itemUuidIndex, value);
    }

    @Override
    public void realmSet$msgTalkerUid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.msgTalkerUidIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.msgTalkerUidIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgTalkerUidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgTalkerUidIndex, value);
    }

    @Override
    public void realmSet$msgStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.msgStatusIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // As with the other int columns, there is no null case; a primitive int always carries a
        // value, so 0 is written as 0.
        proxyState.getRow$realm().setLong(columnInfo.msgStatusIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 12 passed here must equal the number of addPersistedProperty(...) calls below. id is primary key and
        // indexed but not required, so a null id is a valid key. The four int columns are
        // required, which is why both JSON readers reject null for them.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StrangerList", false, 12, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        // arguments after the type: primary key, indexed, required
        builder.addPersistedProperty("", "id", stringType, true, true, false);
        builder.addPersistedProperty("", "uid", stringType, false, false, false);
        builder.addPersistedProperty("", "nick", stringType, false, false, false);
        RealmFieldType integerType = RealmFieldType.INTEGER;
        // ptype and the other three int columns pass required = true, so the row cannot hold null
        // for them and their setters have no null branch.
        builder.addPersistedProperty("", "ptype", integerType, false, false, true);
        builder.addPersistedProperty("", "purl", stringType, false, false, false);
        builder.addPersistedProperty("", "time", stringType, false, false, false);
        builder.addPersistedProperty("", "unreadCount", integerType, false, false, true);
        builder.addPersistedProperty("", "content", stringType, false, false, false);
        builder.addPersistedProperty("", "care", integerType, false, false, true);
        builder.addPersistedProperty("", "itemUuid", stringType, false, false, false);
        builder.addPersistedProperty("", "msgTalkerUid", stringType, false, false, false);
        builder.addPersistedProperty("", "msgStatus", integerType, false, false, true);
        // build() runs once, when the class loads, through the static field initializer.
        // getExpectedObjectSchemaInfo() hands out that single instance rather than rebuilding it.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from the given schema on every call; unlike the expected schema
     * info, nothing is cached here.
     */
    public static StrangerListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StrangerListColumnInfo(schemaInfo);
    }

    /**
     * Applies one JSON object to the table. With update set, the row whose id matches the JSON id
     * is reused; otherwise, or when nothing matches, a new row is created with that id. Every
     * other known key present in the JSON is then written through the proxy's setters in column
     * order. An absent key leaves the column as it was, a JSON null clears a string column, and a
     * JSON null on an int column throws after the earlier columns have already been written.
     */
    @SuppressWarnings("cast")
    public static StrangerList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The JSON path never excludes fields, so createObjectInternal always receives this empty
        // list.
        final List<String> excludeFields = Collections.<String> emptyList();
        StrangerListRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(StrangerList.class);
            // Column info comes from the Realm's schema, so idIndex is the resolved position of
            // the key column for this particular file.
            final StrangerListColumnInfo columnInfo = (StrangerListColumnInfo) realm.getSchema().getColumnInfo(StrangerList.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            // org.json's isNull() is true both for an explicit null and for a missing key. So with
            // update set and no id key, this searches for the row whose key is null. If such a row
            // exists it is updated; otherwise the has("id") check below throws.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 marks no match, which leaves obj null so that the create branch below runs.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // clear() runs in finally, so it is paired with set(...) even when the constructor
                // throws.
                try {
                    // The flag false makes the new proxy drop setter calls made during its
                    // construction, so the existing row keeps its values until the explicit
                    // setters below run.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StrangerList.class), false, Collections.<String> emptyList());
                    obj = new StrangerListRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When update finds a row, this block is skipped and the id is never rewritten. A new
            // row gets its id at creation, because realmSet$id would throw on the finished proxy.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed on as a null key, which the id column accepts
                    // because it is not required. The true argument and excludeFields go through
                    // unchanged.
                    obj = (StrangerListRealmProxy) realm.createObjectInternal(StrangerList.class, null, true, excludeFields);
                } else {
                    obj = (StrangerListRealmProxy) realm.createObjectInternal(StrangerList.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each key is tested with has() first, so a field missing from the JSON keeps the value
        // that the matched row or the new row already holds.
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
        // org.json's getInt() also converts other numeric forms: a JSON 3.9 becomes 3 and a
        // numeric string "7" becomes 7. A value it cannot convert throws JSONException.
        if (json.has("ptype")) {
            if (json.isNull("ptype")) {
                // When this throws, uid and nick have already been written to obj if they were
                // present in the JSON.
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
        // The returned proxy is bound either to the matched row or to the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged StrangerList, then copies it into
     * the Realm. Keys may come in any order. Unlike createOrUpdateUsingJsonObject(), this method
     * has no update path: it never looks up an existing row by id.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static StrangerList createUsingJsonStream(Realm realm, JsonReader reader)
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
                    // skipValue() consumes the null token, so the reader is positioned on the next
                    // name before the setter runs.
                    reader.skipValue();
                    ((ItemRealmProxy) obj).realmSet$id(null);
                }
                // Also set for an explicit null, so {"id":null} passes the primary key check and
                // yields an object whose id is null.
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
                // The null token is consumed before the throw. The exception still ends the parse
                // with the reader inside the object and nothing copied into the Realm.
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
                // Any name not listed, including one whose value is a nested object or array, is
                // skipped whole, so extra fields in the input do not fail the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject(), so an object without an id is still read to its end
        // before the exception.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // All values reach the Realm in this one call. An exception anywhere in the parse above
        // leaves the Realm untouched by this method.
        return realm.copyToRealm(obj);
    }

    // Returns the object itself when it is already managed by this Realm; otherwise updates
    // the row with the same id (when update is set and such a row exists) or copies it in.
    public static StrangerList copyOrUpdate(Realm realm, StrangerListColumnInfo columnInfo, StrangerList object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Unmanaged objects, and proxies whose getRealm$realm() is null, skip this block and are copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Compared before the path check, so a proxy from another thread fails here even
                // when both instances open the same file.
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
        // Fetched before the cache check and used only when a matching row has to be bound below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed proxies already produced in this operation,
        // so an object met twice yields the same proxy instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StrangerList) cachedRealmObject;
        }

        StrangerListRealmProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(StrangerList.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The id is read through the object's own getter, which works the same for an
            // unmanaged object and for a proxy of another Realm.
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
                    // The row is bound with the caller's columnInfo and the default flag false,
                    // and the proxy is cached before update() runs, so a later reference to the
                    // same object reuses it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new StrangerListRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                // canUpdate ends true only when update is set and a row with this id exists. Every
                // other case inserts a new row through copy().
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        // Worked cases: update false goes to copy(). update true with a matching id goes to
        // update() with the bound proxy. update true with no match goes to copy(), with update
        // still true.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from newObject in one step: all twelve values are collected in an
     * OsObjectBuilder and written by createNewObject(). The cache check first returns the proxy
     * already made for the same source object, so repeated references produce one row.
     */
    public static StrangerList copy(Realm realm, StrangerListColumnInfo columnInfo, StrangerList newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StrangerList) cachedRealmObject;
        }

        Table table = realm.getTable(StrangerList.class);
        // columnInfo.maxColumnIndexValue is the value StrangerListColumnInfo took from the schema, not a column index.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Every field is added whatever its value, the id included; a null string is handed to the
        // builder as null, and ints are added as their int value.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.uidIndex, newObject.realmGet$uid());
        builder.addString(columnInfo.nickIndex, newObject.realmGet$nick());
        builder.addInteger(columnInfo.ptypeIndex, newObject.realmGet$ptype());
        builder.addString(columnInfo.purlIndex, newObject.realmGet$purl());
        builder.addString(columnInfo.timeIndex, newObject.realmGet$time());
        builder.addInteger(columnInfo.unreadCountIndex, newObject.realmGet$unreadCount());
        builder.addString(columnInfo.contentIndex, newObject.realmGet$content());
        builder.addInteger(columnInfo.careIndex, newObject.realmGet$care());
        builder.addString(columnInfo.itemUuidIndex, newObject.realmGet$itemUuid());
        builder.addString(columnInfo.msgTalkerUidIndex, newObject.realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.msgStatusIndex, newObject.realmGet$msgStatus());

        // newProxyInstance binds a proxy to the row that createNewObject() returned. Caching it
        // afterwards lets later references to newObject reuse this proxy.
        StrangerListRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes one object without building a proxy and returns the row's object key. A managed
     * object from the same Realm path returns its own key and nothing is written. Otherwise the id
     * is searched: a match goes to Table.throwDuplicatePrimaryKeyException, and no match creates a
     * row with that id, after which the columns are filled.
     */
    public static long insert(Realm realm, StrangerList object, Map<RealmModel, Long> cache) {
        // Only the Realm path is compared here, not the thread as in copyOrUpdate().
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        StrangerListColumnInfo columnInfo = (StrangerListColumnInfo) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.idIndex;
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
            // A duplicate id stops here, before the cache entry and any column write.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // A null value leaves the column untouched rather than clearing it. insertOrUpdate() and insertOrUpdate(Iterator) write null
        // instead.
        String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        }
        // Int columns are written unconditionally, since a primitive int has no null; a 0 is
        // stored as 0 rather than skipped.
        Table.nativeSetLong(tableNativePtr, columnInfo.ptypeIndex, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
        String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
        if (realmGet$purl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purlIndex, rowIndex, realmGet$purl, false);
        }
        String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
        String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.careIndex, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
        String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
        if (realmGet$itemUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
        }
        String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, rowIndex, realmGet$msgTalkerUid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert(). Objects already in cache are skipped, so a repeat in the iterator is
     * written once. Each element is cast to StrangerList, and any other type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column info are fetched once and reused for every
        // element of the batch.
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        StrangerListColumnInfo columnInfo = (StrangerListColumnInfo) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.idIndex;
        StrangerList object = null;
        while (objects.hasNext()) {
            object = (StrangerList) objects.next();
            // An object already in the cache was written earlier in this batch or by the caller,
            // so it is skipped without touching the table.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this Realm path is recorded under its existing key, and
                    // nothing is written for it.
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
                    // A duplicate id stops the batch here; elements before it have already been
                    // written and cached.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                }
                String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
                if (realmGet$nick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ptypeIndex, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
                String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
                if (realmGet$purl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.purlIndex, rowIndex, realmGet$purl, false);
                }
                String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
                String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.careIndex, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
                String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
                if (realmGet$itemUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
                }
                String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, rowIndex, realmGet$msgTalkerUid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Same lookup as insert(), but every column is overwritten. Null strings are written as null, so a
     * matched row ends up with exactly the object's values.
     */
    public static long insertOrUpdate(Realm realm, StrangerList object, Map<RealmModel, Long> cache) {
        // A managed object of this Realm path returns its existing key, and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        StrangerListColumnInfo columnInfo = (StrangerListColumnInfo) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((ItemRealmProxy) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert() and insert(Iterator), a matched row is reused without calling Table.throwDuplicatePrimaryKeyException.
        if (rowIndex == -1L) {
            // Only a missing id creates a row, so two calls with the same id end on one row whose
            // columns hold the second object's values.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            // Writes null rather than skipping, so a row that earlier held a uid loses it when the
            // object's uid is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ptypeIndex, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
        String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
        if (realmGet$purl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purlIndex, rowIndex, realmGet$purl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purlIndex, rowIndex, false);
        }
        String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
        String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.careIndex, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
        String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
        if (realmGet$itemUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, false);
        }
        String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
        if (realmGet$msgTalkerUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, rowIndex, realmGet$msgTalkerUid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgTalkerUidIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
        // The returned key belongs to the reused or the newly created row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate(), with the same cache skipping as insert(Iterator). Null strings clear the column here.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StrangerList.class);
        long tableNativePtr = table.getNativePtr();
        StrangerListColumnInfo columnInfo = (StrangerListColumnInfo) realm.getSchema().getColumnInfo(StrangerList.class);
        long pkColumnIndex = columnInfo.idIndex;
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
                // A matching id reuses the row, so a batch holding two distinct objects with the
                // same id leaves the row with the later one's values, and both objects are cached
                // under that key.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$uid = ((ItemRealmProxy) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
                }
                String realmGet$nick = ((ItemRealmProxy) object).realmGet$nick();
                if (realmGet$nick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ptypeIndex, rowIndex, ((ItemRealmProxy) object).realmGet$ptype(), false);
                String realmGet$purl = ((ItemRealmProxy) object).realmGet$purl();
                if (realmGet$purl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.purlIndex, rowIndex, realmGet$purl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.purlIndex, rowIndex, false);
                }
                String realmGet$time = ((ItemRealmProxy) object).realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((ItemRealmProxy) object).realmGet$unreadCount(), false);
                String realmGet$content = ((ItemRealmProxy) object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.careIndex, rowIndex, ((ItemRealmProxy) object).realmGet$care(), false);
                String realmGet$itemUuid = ((ItemRealmProxy) object).realmGet$itemUuid();
                if (realmGet$itemUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, realmGet$itemUuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemUuidIndex, rowIndex, false);
                }
                String realmGet$msgTalkerUid = ((ItemRealmProxy) object).realmGet$msgTalkerUid();
                if (realmGet$msgTalkerUid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msgTalkerUidIndex, rowIndex, realmGet$msgTalkerUid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msgTalkerUidIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.msgStatusIndex, rowIndex, ((ItemRealmProxy) object).realmGet$msgStatus(), false);
            }
        }
    }

    /**
     * Copies a managed StrangerList into a new unmanaged one, reusing earlier copies through the
     * cache so that one source object yields one copy per operation.
     */
    public static StrangerList createDetachedCopy(StrangerList realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth counts from the top of the copy: with maxDepth 0, a call at currentDepth 0 copies
        // and one at depth 1 returns null. A null input also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source object to its copy and to the smallest depth at which that
        // copy was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StrangerList unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StrangerList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy first made at depth 2 is returned as is when reached again at depth 2 or 3.
            // Reached at depth 1, it is filled again and its minDepth is lowered to 1. This model
            // has no link fields, so refilling writes the same values again.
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
    private static StrangerListRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Uses the same context values as the other construction sites: the row, this model's
        // column info from the schema, the default flag false and no excluded fields.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // set(...) precedes the constructor and clear() follows it. This is the same pairing createOrUpdateUsingJsonObject() and copy()
        // use inside try/finally.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StrangerList.class), false, Collections.emptyList());
        StrangerListRealmProxy proxy = new StrangerListRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Overwrites every column of the row found in copyOrUpdate(), id included, with newObject's values; null
     * strings are written as null. updateExistingTopLevelObject() applies the builder to the existing row, where copy() uses
     * createNewObject() to create one. The returned object is the proxy already bound to that row.
     */
    public static StrangerList update(Realm realm, StrangerListColumnInfo columnInfo, StrangerList realmObject, StrangerList newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(StrangerList.class);
        // A fresh builder is made on each call, and the flags passed to copyOrUpdate() reach it
        // unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, ((ItemRealmProxy) newObject).realmGet$id());
        builder.addString(columnInfo.uidIndex, ((ItemRealmProxy) newObject).realmGet$uid());
        builder.addString(columnInfo.nickIndex, ((ItemRealmProxy) newObject).realmGet$nick());
        builder.addInteger(columnInfo.ptypeIndex, ((ItemRealmProxy) newObject).realmGet$ptype());
        builder.addString(columnInfo.purlIndex, ((ItemRealmProxy) newObject).realmGet$purl());
        builder.addString(columnInfo.timeIndex, ((ItemRealmProxy) newObject).realmGet$time());
        builder.addInteger(columnInfo.unreadCountIndex, ((ItemRealmProxy) newObject).realmGet$unreadCount());
        builder.addString(columnInfo.contentIndex, ((ItemRealmProxy) newObject).realmGet$content());
        builder.addInteger(columnInfo.careIndex, ((ItemRealmProxy) newObject).realmGet$care());
        builder.addString(columnInfo.itemUuidIndex, ((ItemRealmProxy) newObject).realmGet$itemUuid());
        builder.addString(columnInfo.msgTalkerUidIndex, ((ItemRealmProxy) newObject).realmGet$msgTalkerUid());
        builder.addInteger(columnInfo.msgStatusIndex, ((ItemRealmProxy) newObject).realmGet$msgStatus());
        // Writes the collected values to the existing row. realmObject, already bound to that row
        // and cached by copyOrUpdate(), is returned without creating another proxy.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Exposes the binding to other code, such as the same-Realm checks in copyOrUpdate(), insert()
     * and insertOrUpdate().
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal when they share getPath(), table name and row index. Field values are not
     * compared, and objects of any other class never match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so a plain StrangerList or any subclass is never equal to
        // this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        StrangerListRealmProxy aStrangerList = (StrangerListRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStrangerList.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, one null path against a non-null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStrangerList.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared as longs, so two separately created proxies for the same row of
        // the same file are equal.
        if (proxyState.getRow$realm().getObjectKey() != aStrangerList.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Built from the same three values that equals() compares, so equal proxies get equal
        // hashes. For a row key of 5 the last term is 5, because 5 >>> 32 is 0. For 2^32 + 5 the
        // two 32-bit halves are XORed to 1 ^ 5 = 4.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed message without touching the row or any getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like StrangerList = proxy[{id:a1},{uid:null},...,{msgStatus:0}]. A null
        // string prints as null, and each string getter runs twice, once for the test and once for
        // the value.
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
     * Returns the table name. It must match ClassNameHolder.CLASS_NAME and the name used in createExpectedObjectSchemaInfo() and StrangerListColumnInfo.
     */
    public static String getSimpleClassName() {
        return "StrangerList";
    }
}
