/*
 * Maps the PublicAccount model onto a Realm table: a nested column-info class looks up each
 * field's column key in the schema, and the accessor overrides read and write those columns on a
 * bound row instead of on plain fields. In this class, every proxy is built between
 * objectContext.set and clear. The caller puts a Realm, a row and column info into
 * BaseRealm.objectContext, constructs the proxy, and realm$injectObjectContext copies that state
 * into proxyState. The static helpers move data both ways. insert and insertOrUpdate write model
 * objects straight into native table columns, copy, update and copyOrUpdate go through
 * OsObjectBuilder, the JSON methods parse input into rows, and createDetachedCopy reads a row back
 * into a PublicAccount. Every import path first looks up the string id key, then chooses to create
 * a row, report a duplicate, or overwrite the existing row.
 */
package io.realm;

import io.realm.internal.Row;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.PublicAccount;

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

import org.json.JSONException;
import org.json.JSONObject;

import app.realm2.AccountRealmProxy;


public  class PublicAccountRealmProxy extends PublicAccount
    implements RealmObjectProxy, AccountRealmProxy {

    /**
     * Built once when the class loads and returned as-is by getExpectedObjectSchemaInfo; it
     * describes the six-column layout this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column keys for the six PublicAccount columns, looked up by name in a given
     * schema. The accessors and static helpers index rows through these keys rather than through
     * fixed positions.
     */
    public static final class PublicAccountColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long accountIdColumnIndex;
        public long accountNameColumnIndex;
        public long accountIconColumnIndex;
        public long accountTypeColumnIndex;
        public long accountSummaryColumnIndex;
        public long maxColumnIndexValue;

        public PublicAccountColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 matches the number of addColumnDetails calls below and must stay in step with
            // them.
            super(6);
            // Looks up the object schema under the table name PublicAccount, the same name that
            // getSimpleClassName and ClassNameHolder give. Each addColumnDetails call then
            // registers a field under its Java name and its column name, which are identical here,
            // and returns that column's key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PublicAccount");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.accountIdColumnIndex = addColumnDetails("accountId", "accountId", objectSchemaInfo);
            this.accountNameColumnIndex = addColumnDetails("accountName", "accountName", objectSchemaInfo);
            this.accountIconColumnIndex = addColumnDetails("accountIcon", "accountIcon", objectSchemaInfo);
            this.accountTypeColumnIndex = addColumnDetails("accountType", "accountType", objectSchemaInfo);
            this.accountSummaryColumnIndex = addColumnDetails("accountSummary", "accountSummary", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class takes src and the mutable flag, then copy(src,
         * this) moves the six keys and maxColumnIndexValue across field by field.
         */
        public PublicAccountColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new PublicAccountColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be PublicAccountColumnInfo, or these casts throw
            // ClassCastException.
            final PublicAccountColumnInfo src = (PublicAccountColumnInfo) rawSrc;
            final PublicAccountColumnInfo dst = (PublicAccountColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.accountIdColumnIndex = src.accountIdColumnIndex;
            dst.accountNameColumnIndex = src.accountNameColumnIndex;
            dst.accountIconColumnIndex = src.accountIconColumnIndex;
            dst.accountTypeColumnIndex = src.accountTypeColumnIndex;
            dst.accountSummaryColumnIndex = src.accountSummaryColumnIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Column keys for the bound table, taken from the object context in realm$injectObjectContext.
     * Every getter and setter indexes the row through them.
     */
    private PublicAccountColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this proxy. It
     * stays null until realm$injectObjectContext runs.
     */
    private ProxyState<PublicAccount> proxyState;

    /**
     * Callers set BaseRealm.objectContext before this constructor and clear it after. Once
     * construction is marked finished, isUnderConstruction() no longer holds, so the setters take
     * their direct row-write path.
     */
    public PublicAccountRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Binds this proxy to the object context prepared before construction.
        if (this.proxyState != null) {
            // A second call keeps the existing state, so the context is read at most once per
            // proxy.
            return;
        }
        // Reads the Realm, row and column info that the caller set just before constructing this
        // proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold a PublicAccountColumnInfo. A context set up for
        // another model class fails here with ClassCastException.
        this.columnInfo = (PublicAccountColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PublicAccount>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every objectContext.set call in this class passes false and an empty list. A proxy built
        // by those paths therefore skips writes made by setters while under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Each getter calls getRealm$realm().checkIfValid() before touching the row, and new accessors should keep that
        // order.
        this.proxyState.getRealm$realm().checkIfValid();
        // id is not marked required in the schema, so this can return null. That is why the import
        // paths search for a null key with findFirstNull.
        return this.proxyState.getRow$realm().getString(this.columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key can only be written while the object is being created.
        if (!this.proxyState.isUnderConstruction()) {
            // This setter never stores the value. When isUnderConstruction() is true it returns without a write, so
            // the key reaches the row only through createRowWithPrimaryKey, OsObjectBuilder or createObjectInternal.
            this.proxyState.getRealm$realm().checkIfValid();
            // The validity check runs before the throw, so a closed Realm reports that problem
            // ahead of the primary-key message.
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public long realmGet$accountId() {
        this.proxyState.getRealm$realm().checkIfValid();
        // accountId is a required column, so the cell always holds a number and the getter can
        // return a primitive long.
        return this.proxyState.getRow$realm().getLong(this.columnInfo.accountIdColumnIndex);
    }

    @Override
    public void realmSet$accountId(long value) {
        // There are two write paths. When isUnderConstruction() is true, the write goes through the Table with the
        // row index and a final true flag, and is dropped without error if getAcceptDefaultValue$realm() is false. Otherwise
        // it goes straight to the row. The other setters follow the same shape.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.accountIdColumnIndex, row.getObjectKey(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            // Outside construction, the write goes to the row itself after a validity check, so a
            // proxy whose Realm is no longer valid fails before anything is written.
            this.proxyState.getRow$realm().setLong(this.columnInfo.accountIdColumnIndex, value);
        }
    }

    @Override
    public String realmGet$accountName() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Returns null when the cell is null; accountName is an optional column.
        return this.proxyState.getRow$realm().getString(this.columnInfo.accountNameColumnIndex);
    }

    @Override
    public void realmSet$accountName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            // A null string clears the column with setNull rather than passing null to setString. setNull
            // plays the same role on the other path.
            if (value == null) {
                row.getTable().setNull(this.columnInfo.accountNameColumnIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.accountNameColumnIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.accountNameColumnIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.accountNameColumnIndex, value);
            }
        }
    }

    @Override
    public String realmGet$accountIcon() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.accountIconColumnIndex);
    }

    @Override
    public void realmSet$accountIcon(String value) {
        // Same two-path shape as realmSet$accountName, applied to the accountIcon column,
        // including the setNull branch for a null value.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.accountIconColumnIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.accountIconColumnIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.accountIconColumnIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.accountIconColumnIndex, value);
            }
        }
    }

    @Override
    public int realmGet$accountType() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds 64-bit integers. Values written through realmSet$accountType fit in an
        // int and come back unchanged. A larger stored value keeps only its low 32 bits, so
        // 4294967297 reads back as 1.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.accountTypeColumnIndex);
    }

    @Override
    public void realmSet$accountType(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            // The int widens to long for the integer column, so -1 is stored as -1L.
            row.getTable().setLong(this.columnInfo.accountTypeColumnIndex, row.getObjectKey(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.accountTypeColumnIndex, value);
        }
    }

    @Override
    public String realmGet$accountSummary() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Returns null for a null cell, since accountSummary is optional.
        return this.proxyState.getRow$realm().getString(this.columnInfo.accountSummaryColumnIndex);
    }

    @Override
    public void realmSet$accountSummary(String value) {
        // Same handling as accountName and accountIcon: a null value goes through setNull on both
        // the construction path and the row path.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.accountSummaryColumnIndex, row.getObjectKey(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.accountSummaryColumnIndex, row.getObjectKey(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.accountSummaryColumnIndex);
            }
            else {
                this.proxyState.getRow$realm().setString(this.columnInfo.accountSummaryColumnIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        // Returns null until realm$injectObjectContext has run. The static helpers read the Realm
        // and row of a managed object through this accessor.
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // This declares 6 persisted columns and 0 for the second count. Both numbers must change
        // with the addPersistedProperty() calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PublicAccount", false, 6, 0);
        // The three flags after the type are primary key, indexed and required. id is an indexed
        // primary key that allows null, the two integer columns are required, and the other three
        // strings are optional. This matches the null checks in the JSON readers.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "accountId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "accountName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "accountIcon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "accountType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "accountSummary", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class loads, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys from the schema passed in, unlike the fixed expected schema info.
     */
    public static PublicAccountColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PublicAccountColumnInfo(schemaInfo);
    }

    /**
     * Must match the table name used in the schema builder and in PublicAccountColumnInfo.
     */
    public static String getSimpleClassName() {
        return "PublicAccount";
    }

    public static final class ClassNameHolder {
        /**
         * The same name as a compile-time constant.
         */
        public static final java.lang.String className = "PublicAccount";
    }

    /**
     * Adds one object to the table. An object that is already a proxy of a Realm with the same getPath()
     * is not written again; its existing row index is returned.
     */
    public static long insert(Realm realm, PublicAccount object, Map<RealmModel, Long> cache) {
        // Only a proxy whose Realm has the same path counts as already stored. An unmanaged
        // object, or a proxy from a different file, falls through and is written as a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PublicAccount.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from the Realm's live schema rather than from the expected schema info,
        // so they match the table in this file.
        PublicAccountColumnInfo columnInfo = (PublicAccountColumnInfo) realm.getSchema().getColumnInfo(PublicAccount.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        java.lang.String primaryKeyValue = ((AccountRealmProxy) object).realmGet$id();
        // The lookup chooses findFirstNull or findFirstString depending on whether the key is
        // null, so a null id is searched for like any other value.
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey writes the key while creating the row, which is why none of
            // the column writes below touch id.
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        } else {
            // A key that already exists is not reused silently as in insertOrUpdate. Instead it is
            // handed to Table.throwDuplicatePrimaryKeyException.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before the field writes. A bulk call that shares this map then skips
        // the object if it is seen again.
        cache.put(object, rowIndex);
        // Each native write passes false where the setters pass true during construction.
        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountId(), false);
        java.lang.String realmGet$accountName = ((AccountRealmProxy) object).realmGet$accountName();
        // Null strings are skipped rather than written, since the row was just created with this
        // key. insertOrUpdate writes setNull instead, because it may reuse an existing row.
        if (realmGet$accountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNameColumnIndex, rowIndex, realmGet$accountName, false);
        }
        java.lang.String realmGet$accountIcon = ((AccountRealmProxy) object).realmGet$accountIcon();
        if (realmGet$accountIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountIconColumnIndex, rowIndex, realmGet$accountIcon, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.accountTypeColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountType(), false);
        java.lang.String realmGet$accountSummary = ((AccountRealmProxy) object).realmGet$accountSummary();
        if (realmGet$accountSummary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountSummaryColumnIndex, rowIndex, realmGet$accountSummary, false);
        }
        return rowIndex;
    }

    /**
     * Resolves the table, its native pointer and the column keys once for the whole iterator, then
     * repeats the single-object insert steps for each element.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PublicAccount.class);
        long tableNativePtr = table.getNativePtr();
        PublicAccountColumnInfo columnInfo = (PublicAccountColumnInfo) realm.getSchema().getColumnInfo(PublicAccount.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        PublicAccount object = null;
        while (objects.hasNext()) {
            // Every element must be a PublicAccount; anything else throws ClassCastException here.
            object = (PublicAccount) objects.next();
            // Objects already in the cache, from an earlier element or from an earlier call that
            // shared the map, are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy already stored in this Realm is recorded under its own row key and
                    // is not rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                java.lang.String primaryKeyValue = ((AccountRealmProxy) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                } else {
                    // Same duplicate handling as the single-object insert.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountId(), false);
                java.lang.String realmGet$accountName = ((AccountRealmProxy) object).realmGet$accountName();
                if (realmGet$accountName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountNameColumnIndex, rowIndex, realmGet$accountName, false);
                }
                java.lang.String realmGet$accountIcon = ((AccountRealmProxy) object).realmGet$accountIcon();
                if (realmGet$accountIcon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountIconColumnIndex, rowIndex, realmGet$accountIcon, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.accountTypeColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountType(), false);
                java.lang.String realmGet$accountSummary = ((AccountRealmProxy) object).realmGet$accountSummary();
                if (realmGet$accountSummary != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountSummaryColumnIndex, rowIndex, realmGet$accountSummary, false);
                }
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same id is overwritten instead of
     * passed to Table.throwDuplicatePrimaryKeyException.
     */
    public static long insertOrUpdate(Realm realm, PublicAccount object, Map<RealmModel, Long> cache) {
        // As in insert, a proxy already stored at the same path returns its row key without any of
        // its fields being written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PublicAccount.class);
        long tableNativePtr = table.getNativePtr();
        PublicAccountColumnInfo columnInfo = (PublicAccountColumnInfo) realm.getSchema().getColumnInfo(PublicAccount.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        java.lang.String primaryKeyValue = ((AccountRealmProxy) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row. A found row is reused, and every column below
        // overwrites it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountId(), false);
        java.lang.String realmGet$accountName = ((AccountRealmProxy) object).realmGet$accountName();
        if (realmGet$accountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNameColumnIndex, rowIndex, realmGet$accountName, false);
        } else {
            // Unlike insert, null strings are written as null, so an update with a null
            // accountName clears a previously stored name.
            Table.nativeSetNull(tableNativePtr, columnInfo.accountNameColumnIndex, rowIndex, false);
        }
        java.lang.String realmGet$accountIcon = ((AccountRealmProxy) object).realmGet$accountIcon();
        if (realmGet$accountIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountIconColumnIndex, rowIndex, realmGet$accountIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountIconColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.accountTypeColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountType(), false);
        java.lang.String realmGet$accountSummary = ((AccountRealmProxy) object).realmGet$accountSummary();
        if (realmGet$accountSummary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountSummaryColumnIndex, rowIndex, realmGet$accountSummary, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountSummaryColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Same caching and skip rules as the bulk insert, with the overwrite behaviour of the single
     * insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PublicAccount.class);
        long tableNativePtr = table.getNativePtr();
        PublicAccountColumnInfo columnInfo = (PublicAccountColumnInfo) realm.getSchema().getColumnInfo(PublicAccount.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        PublicAccount object = null;
        while (objects.hasNext()) {
            object = (PublicAccount) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                java.lang.String primaryKeyValue = ((AccountRealmProxy) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                }
                // Cached before the writes, so a repeat of the same object later in the iterator
                // is skipped.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountId(), false);
                java.lang.String realmGet$accountName = ((AccountRealmProxy) object).realmGet$accountName();
                if (realmGet$accountName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountNameColumnIndex, rowIndex, realmGet$accountName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountNameColumnIndex, rowIndex, false);
                }
                java.lang.String realmGet$accountIcon = ((AccountRealmProxy) object).realmGet$accountIcon();
                if (realmGet$accountIcon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountIconColumnIndex, rowIndex, realmGet$accountIcon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountIconColumnIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.accountTypeColumnIndex, rowIndex, ((AccountRealmProxy) object).realmGet$accountType(), false);
                java.lang.String realmGet$accountSummary = ((AccountRealmProxy) object).realmGet$accountSummary();
                if (realmGet$accountSummary != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountSummaryColumnIndex, rowIndex, realmGet$accountSummary, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountSummaryColumnIndex, rowIndex, false);
                }
            }
        }
    }

    public static PublicAccount createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when an object is created below.
        List<java.lang.String> excludeFields = Collections.emptyList();
        PublicAccountRealmProxy obj;
        // With update false, or when no row has the id, control falls through to the create
        // branch.
        if (update) {
            Table table = realm.getTable(PublicAccount.class);
            long pkColumnIndex = ((PublicAccountColumnInfo) realm.getSchema().getColumnInfo(PublicAccount.class)).idColumnIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both when id is absent and when it is JSON null. With
            // update true and no id key at all, this therefore searches for a null key. Example:
            // {} with an existing null-id row reuses that row and never reaches the has("id")
            // check.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            }
            else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The found row is wrapped through the object context, and finally clears the
                    // context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PublicAccount.class), false, Collections.<java.lang.String> emptyList());
                    obj = new PublicAccountRealmProxy();
                } finally {
                    objectContext.clear();
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }
        if (obj == null) {
            // Creating a row requires the id name to be present, though its value may be null.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id creates the row with a null primary key.
                obj = (io.realm.PublicAccountRealmProxy) realm.createObjectInternal(PublicAccount.class, null, true, excludeFields);
            } else {
                obj = (io.realm.PublicAccountRealmProxy) realm.createObjectInternal(PublicAccount.class, json.getString("id"), true, excludeFields);
            }
        }
        // Absent names leave their columns untouched. On update, only the fields named in the JSON
        // change.
        if (json.has("accountId")) {
            if (json.isNull("accountId")) {
                // accountId is required, so a JSON null is rejected instead of written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
            } else {
                ((AccountRealmProxy) obj).realmSet$accountId((long) json.getLong("accountId"));
            }
        }
        // Optional strings accept a JSON null, which the setter turns into setNull on the row.
        if (json.has("accountName")) {
            if (json.isNull("accountName")) {
                ((AccountRealmProxy) obj).realmSet$accountName(null);
            } else {
                ((AccountRealmProxy) obj).realmSet$accountName((java.lang.String) json.getString("accountName"));
            }
        }
        if (json.has("accountIcon")) {
            if (json.isNull("accountIcon")) {
                ((AccountRealmProxy) obj).realmSet$accountIcon(null);
            } else {
                ((AccountRealmProxy) obj).realmSet$accountIcon((java.lang.String) json.getString("accountIcon"));
            }
        }
        // org.json's getInt truncates a fractional number, so 3.7 becomes 3.
        if (json.has("accountType")) {
            if (json.isNull("accountType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountType' to null.");
            } else {
                ((AccountRealmProxy) obj).realmSet$accountType((int) json.getInt("accountType"));
            }
        }
        if (json.has("accountSummary")) {
            if (json.isNull("accountSummary")) {
                ((AccountRealmProxy) obj).realmSet$accountSummary(null);
            } else {
                ((AccountRealmProxy) obj).realmSet$accountSummary((java.lang.String) json.getString("accountSummary"));
            }
        }
        // Returns either the proxy of the existing row or the newly created proxy; both are
        // managed.
        return obj;
    }

    /**
     * Parses one JSON object into an unmanaged PublicAccount. It is handed to realm.copyToRealm only after
     * the whole object is read, so a throw leaves nothing passed to copyToRealm.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static PublicAccount createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain PublicAccount. The casts below require PublicAccount to implement
        // AccountRealmProxy.
        final PublicAccount obj = new PublicAccount();
        // Set whenever an id name is seen, even with a null value. It is checked only after the
        // object has been fully read, because names may arrive in any order.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            java.lang.String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides between reading the value and skipping a JSON null. Calling
                // nextString on a null token would throw instead.
                if (reader.peek() != JsonToken.NULL) {
                    ((AccountRealmProxy) obj).realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((AccountRealmProxy) obj).realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("accountId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // skipValue consumes the null token before the exception is raised.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
                } else {
                    ((AccountRealmProxy) obj).realmSet$accountId((long) reader.nextLong());
                }
            } else if (name.equals("accountName")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((AccountRealmProxy) obj).realmSet$accountName((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((AccountRealmProxy) obj).realmSet$accountName(null);
                }
            } else if (name.equals("accountIcon")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((AccountRealmProxy) obj).realmSet$accountIcon((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((AccountRealmProxy) obj).realmSet$accountIcon(null);
                }
            } else if (name.equals("accountType")) {
                // nextInt throws NumberFormatException when the number has a fraction or does not
                // fit in an int, for example 3.5.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accountType' to null.");
                } else {
                    ((AccountRealmProxy) obj).realmSet$accountType((int) reader.nextInt());
                }
            } else if (name.equals("accountSummary")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((AccountRealmProxy) obj).realmSet$accountSummary((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((AccountRealmProxy) obj).realmSet$accountSummary(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra JSON fields
                // do not fail the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"accountId":1} parses fully and then fails here, and copyToRealm is never
        // called.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy produced by copyToRealm, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy by publishing it through the object context only for the
     * constructor call.
     */
    private static PublicAccountRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PublicAccount.class), false, Collections.<java.lang.String> emptyList());
        io.realm.PublicAccountRealmProxy obj = new io.realm.PublicAccountRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object unchanged if it already belongs to a Realm with the same getPath(), and throws
     * if it belongs to one whose b differs. Otherwise a cached copy is reused. An existing row is
     * updated when update is true and the id matches; in every other case a new row is copied in.
     */
    public static PublicAccount copyOrUpdate(Realm realm, PublicAccountColumnInfo columnInfo, PublicAccount object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy from a Realm on another thread is rejected before the path comparison. A proxy
        // on the same thread and path is returned as-is.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already produced in this operation, so an
        // object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PublicAccount) cachedRealmObject;
        }

        PublicAccount realmObject = null;
        // canUpdate starts as update and drops to false when no row has the id, which turns the
        // call into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PublicAccount.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = Table.NO_MATCH;
            java.lang.String value = ((AccountRealmProxy) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<java.lang.String> emptyList());
                    realmObject = new PublicAccountRealmProxy();
                    // The existing row's proxy is cached before update runs, so later references
                    // to the same source object reuse it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and a row whose id is "a", update rewrites that row. With
        // update true and no match, or with update false, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes all six columns through one OsObjectBuilder and creates the row with createNewObject(). The proxy
     * is cached against the source afterwards.
     */
    public static PublicAccount copy(Realm realm, PublicAccountColumnInfo columnInfo, PublicAccount newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy is public and can be called without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PublicAccount) cachedRealmObject;
        }
        Table table = realm.getTable(PublicAccount.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id and the other five values are queued on the builder. createNewObject then writes
        // them together with the new row.
        builder.addString(columnInfo.idColumnIndex, ((AccountRealmProxy) newObject).realmGet$id());
        builder.addInteger(columnInfo.accountIdColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountId());
        builder.addString(columnInfo.accountNameColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountName());
        builder.addString(columnInfo.accountIconColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountIcon());
        builder.addInteger(columnInfo.accountTypeColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountType());
        builder.addString(columnInfo.accountSummaryColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountSummary());
        // createNewObject returns the new row, which newProxyInstance wraps in a proxy.
        io.realm.PublicAccountRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static PublicAccount createDetachedCopy(PublicAccount realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null object, or a depth beyond maxDepth, yields null. For example, currentDepth 1 with
        // maxDepth 0 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed on the managed object and records the smallest depth at which it was
        // copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PublicAccount unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PublicAccount();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this visit is shallower than the cached one.
            if (currentDepth >= cachedObject.minDepth) {
                return (PublicAccount) cachedObject.object;
            }
            // Example: cached at depth 2 and now reached at depth 1, the same unmanaged object is
            // refilled and minDepth becomes 1. Reached again at depth 3, it is returned as-is.
            unmanagedObject = (PublicAccount) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each getter on the managed object runs its validity check, so an object whose Realm is
        // no longer valid fails here.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$accountId(realmObject.realmGet$accountId());
        unmanagedObject.realmSet$accountName(realmObject.realmGet$accountName());
        unmanagedObject.realmSet$accountIcon(realmObject.realmGet$accountIcon());
        unmanagedObject.realmSet$accountType(realmObject.realmGet$accountType());
        unmanagedObject.realmSet$accountSummary(realmObject.realmGet$accountSummary());
        return unmanagedObject;
    }

    /**
     * Rewrites every column of the existing row from newObject with updateExistingTopLevelObject(), the id included. The id
     * is the one used to find the row, so it does not change. Returns the existing proxy, not
     * newObject.
     */
    public static PublicAccount update(Realm realm, PublicAccountColumnInfo columnInfo, PublicAccount realmObject, PublicAccount newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(PublicAccount.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // newObject may be unmanaged or a proxy of another Realm; only the values from its getters
        // are read.
        builder.addString(columnInfo.idColumnIndex, ((AccountRealmProxy) newObject).realmGet$id());
        builder.addInteger(columnInfo.accountIdColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountId());
        builder.addString(columnInfo.accountNameColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountName());
        builder.addString(columnInfo.accountIconColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountIcon());
        builder.addInteger(columnInfo.accountTypeColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountType());
        builder.addString(columnInfo.accountSummaryColumnIndex, ((AccountRealmProxy) newObject).realmGet$accountSummary());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }
    @Override
    public int hashCode() {
        // The hash depends only on getPath(), the table name and the row index, never on field values,
        // so it stays stable while fields change.
        java.lang.String realmName = proxyState.getRealm$realm().getPath();
        java.lang.String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Example: with path hash p, table-name hash t and row key 5, the result is
        // 31*(31*(31*17+p)+t)+5, since 5 ^ (5>>>32) is 5. The multiplications wrap on int
        // overflow.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the high half folds the 64-bit key into an int, the same way Long.hashCode
        // does.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a plain PublicAccount never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        io.realm.PublicAccountRealmProxy aPublicAccount = (io.realm.PublicAccountRealmProxy)o;

        // Equal only when the path, the table name and the row key all match. Field values are
        // never compared, which keeps equals consistent with hashCode.
        java.lang.String path = proxyState.getRealm$realm().getPath();
        java.lang.String otherPath = aPublicAccount.proxyState.getRealm$realm().getPath();
        // Null-safe: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        java.lang.String tableName = proxyState.getRow$realm().getTable().getName();
        java.lang.String otherTableName = aPublicAccount.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.getRow$realm().getObjectKey() == aPublicAccount.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public java.lang.String toString() {
        // Checked before any getter, so an object that is not valid prints a fixed text.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: PublicAccount =
        // proxy[{id:a},{accountId:1},{accountName:null},{accountIcon:null},{accountType:0},{accountSummary:null}].
        StringBuilder stringBuilder = new StringBuilder("PublicAccount = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        // A null string prints as the word null; the getter is called once for the test and again
        // for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("accountId");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$accountId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("accountName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$accountName() != null ? realmGet$accountName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("accountIcon");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$accountIcon() != null ? realmGet$accountIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("accountType");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$accountType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("accountSummary");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$accountSummary() != null ? realmGet$accountSummary() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
