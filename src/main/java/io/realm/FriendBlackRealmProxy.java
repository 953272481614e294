/*
 * Maps the FriendBlack model onto a Realm table of 12 columns whose key is the string column "id".
 * Instances of the proxy keep no field values: each getter and setter goes to the row held in
 * proxyState, using column keys cached in FriendBlackColumnInfo. The static methods turn outside
 * data into rows. The JSON methods parse an object or a stream, insert and insertOrUpdate write
 * through native table calls, and copy, copyOrUpdate and update use OsObjectBuilder.
 * createDetachedCopy goes the other way and builds unmanaged objects from managed ones. Every
 * place that builds a proxy first fills the per-thread BaseRealm.objectContext, then calls the
 * constructor, then clears the context. Two proxies count as the same object when the realm path,
 * the table name and the row key match.
 */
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

import app.realm2.ContactRow;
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
 * A proxy of FriendBlack whose accessors read and write the row held by proxyState rather than
 * Java fields. The 12 columns must match across FriendBlackColumnInfo, createExpectedObjectSchemaInfo and every
 * copy, insert and JSON method; adding a field means editing all of them.
 */
public class FriendBlackRealmProxy extends FriendBlack
    implements RealmObjectProxy, ContactRow {

    /**
     * Holds the model class name as a constant. The same literal is passed to the schema builder,
     * returned by getTableName and used for the schema lookup in FriendBlackColumnInfo, so a
     * rename has to change all of them together.
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "FriendBlack";
    }

    /**
     * Caches the column key of each persisted field, resolved by name from the opened schema. The
     * accessors, JSON, insert, copy and update methods then address columns by key and never
     * search by name per call. Every index field below is read by several of those methods.
     */
    public static final class FriendBlackColumnInfo extends ColumnInfo {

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

        public FriendBlackColumnInfo(OsSchemaInfo schemaInfo) {
            // 12 must equal the number of addColumnDetails(...) calls below and the columns declared in
            // createExpectedObjectSchemaInfo.
            super(12);
            // Fetches the schema entry for the "FriendBlack" table. Each addColumnDetails call
            // then resolves one column from its two names, which are identical here, and returns
            // the column key stored in the matching index field.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FriendBlack");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.portraitTypeIndex = addColumnDetails("portraitType", "portraitType", objectSchemaInfo);
            this.portraitUrlIndex = addColumnDetails("portraitUrl", "portraitUrl", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.cuteidIndex = addColumnDetails("cuteid", "cuteid", objectSchemaInfo);
            this.nickIndex = addColumnDetails("nick", "nick", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", "state", objectSchemaInfo);
            this.signatureIndex = addColumnDetails("signature", "signature", objectSchemaInfo);
            this.noteIndex = addColumnDetails("note", "note", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", "time", objectSchemaInfo);
            this.realRelationIndex = addColumnDetails("realRelation", "realRelation", objectSchemaInfo);
            this.chatSettingFlagIndex = addColumnDetails("chatSettingFlag", "chatSettingFlag", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor records the mutability,
         * then copy(src, this) moves every column key across, so the new instance addresses the
         * same columns as src.
         */
        public FriendBlackColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance rather than this, so a caller holding a mutable copy can change
         * keys without altering the original column info.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new FriendBlackColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be FriendBlackColumnInfo, or these casts throw ClassCastException.
            final FriendBlackColumnInfo src = (FriendBlackColumnInfo) rawSrc;
            final FriendBlackColumnInfo dst = (FriendBlackColumnInfo) rawDst;
            // Copies field by field. A column field added to the class but not to this list would
            // be left at 0 in every copy made through either copy method.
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
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo,
     * so the schema description is not rebuilt per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy belongs to, set by realm$injectObjectContext. Every
     * getter and setter reads its column key from here.
     */
    private FriendBlackColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs. Holds the realm, the row, the
     * accept-default-value flag, the excluded field list and the construction state that the
     * setters test.
     */
    private ProxyState<FriendBlack> proxyState;

    /**
     * Meant to be called only while BaseRealm.objectContext is filled, as in createProxy,
     * copyOrUpdate and createOrUpdateUsingJsonObject. setConstructionFinished ends the
     * construction phase, whose branch the setters test through isUnderConstruction().
     */
    public FriendBlackRealmProxy() {
        // proxyState must already be non-null here, and realm$injectObjectContext() is the only method that assigns it.
        proxyState.setConstructionFinished();
    }

    /**
     * Only the first call has any effect; once proxyState is set, later calls return at once. It
     * reads the column info and four values from the context returned by BaseRealm.objectContext.get().
     * Callers fill that context just before new FriendBlackRealmProxy() and clear it afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        // The early return keeps a proxy bound to the first row it was given. A later call, even
        // with a different context, cannot rebind it.
        if (this.proxyState != null) {
            return;
        }
        // The context is read once here. Its row, realm and flags are copied into proxyState
        // below, so clearing the context after construction does not affect this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context must carry the FriendBlackColumnInfo for FriendBlack, or this cast throws ClassCastException.
        // Every caller in this class passes realm.getSchema().getColumnInfo(FriendBlack.class).
        this.columnInfo = (FriendBlackColumnInfo) context.getColumnInfo();
        // columnInfo is set above and proxyState here, which lets every accessor rely on both
        // being present once this method has returned.
        this.proxyState = new ProxyState<FriendBlack>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded field list is stored exactly as the context holds it. Each create path in
        // this class passes an empty list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each getter calls proxyState.getRealm$realm().checkIfValid() before reading the row; new accessors keep that
        // order.
        proxyState.getRealm$realm().checkIfValid();
        // Reads the key column through its cached column key. The String cast has no runtime
        // effect, because getString already returns a String.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // When proxyState.isUnderConstruction() is false, this method always throws after getRealm$realm().checkIfValid(). The key can
        // therefore be given only when the row is created, through createObjectInternal, createRowWithPrimaryKey or
        // the builder.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$portraitType() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer and the (int) cast keeps only its low 32 bits. A
        // stored 4294967297 therefore reads back as 1, and 4294967295 reads back as -1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.portraitTypeIndex);
    }

    @Override
    public void realmSet$portraitType(int value) {
        // When isUnderConstruction() is true and getAcceptDefaultValue$realm() is false, the value is dropped without an error. When both are
        // true, it is written through the row's table with the trailing true flag instead of
        // through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true is passed only on this construction-time path, through the table
            // and the row's object key. The normal path below writes through the row without that
            // flag.
            row.getTable().setLong(columnInfo.portraitTypeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The int widens to long with its sign kept, so -1 is stored as -1 and reads back as -1
        // through realmGet$portraitType.
        proxyState.getRow$realm().setLong(columnInfo.portraitTypeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$portraitUrl() {
        // Every getter in this class starts with the same validity check, so reading a deleted row
        // or a closed realm fails here rather than returning a stale value.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.portraitUrlIndex);
    }

    @Override
    public void realmSet$portraitUrl(String value) {
        // Follows the same construction-time rule as realmSet$portraitType. If default values are
        // refused, the call does nothing. If they are accepted, the value goes through the table
        // with the trailing true flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // portraitUrl is a nullable string column, so null goes through setNull and any other value
            // through setString.
            if (value == null) {
                row.getTable().setNull(columnInfo.portraitUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.portraitUrlIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction, null is written with setNull and any other value with setString. The
        // column is declared without the required flag in createExpectedObjectSchemaInfo, which is
        // what lets it hold null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.portraitUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.portraitUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the uid column through uidIndex. A null stored by realmSet$uid comes back here as
        // null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(String value) {
        // Same two-phase pattern as realmSet$portraitUrl, aimed at uidIndex. During construction
        // the value is either dropped or written with the trailing true flag, depending on
        // getAcceptDefaultValue$realm().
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

        // The validity check runs before either write, so a setter on a deleted row fails before
        // anything changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$cuteid() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads cuteid through its own cached key, cuteidIndex.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cuteidIndex);
    }

    @Override
    public void realmSet$cuteid(String value) {
        // cuteid takes the nullable-string setter path: during construction it is dropped or
        // written with the true flag, afterwards it goes through setNull or setString on the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cuteidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cuteidIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cuteidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.cuteidIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nick() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the nick column through nickIndex. Like every string column other than id, nick
        // may be null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nickIndex);
    }

    @Override
    public void realmSet$nick(String value) {
        // Two-phase setter for nick, identical in shape to the other string setters. Only the
        // column key, nickIndex, differs.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nickIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nickIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nickIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nickIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        // Same 32-bit narrowing as realmGet$portraitType: only the low 32 bits of the stored long
        // are returned.
        return (int) proxyState.getRow$realm().getLong(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(int value) {
        // Integer setter for the required state column. Unlike the string setters it has no null
        // branch, because an int cannot be null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction the value is written through the table with the trailing true
            // flag, keyed by the row's object key.
            row.getTable().setLong(columnInfo.stateIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stateIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$signature() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads signature through signatureIndex and returns the stored string or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.signatureIndex);
    }

    @Override
    public void realmSet$signature(String value) {
        // Nullable-string setter for signature. It follows the shared pattern: dropped or flagged
        // during construction, setNull or setString afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signatureIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.signatureIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signatureIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.signatureIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$note() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads note through its cached key, noteIndex.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noteIndex);
    }

    @Override
    public void realmSet$note(String value) {
        // Same two-phase string setter, aimed at noteIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noteIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.noteIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.noteIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.noteIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        // time is stored as a STRING column in the schema, so this returns the raw stored text and
        // does no parsing.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timeIndex);
    }

    @Override
    public void realmSet$time(String value) {
        // Two-phase string setter for the time column. The value is stored as text exactly as
        // given.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timeIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.timeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$realRelation() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads realRelation through realRelationIndex and returns a string or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.realRelationIndex);
    }

    @Override
    public void realmSet$realRelation(String value) {
        // Nullable-string setter for realRelation, with the same construction-time and normal
        // paths as the other string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.realRelationIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.realRelationIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.realRelationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.realRelationIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$chatSettingFlag() {
        proxyState.getRealm$realm().checkIfValid();
        // Same narrowing as the other int getters: a stored long outside the int range wraps to
        // its low 32 bits.
        return (int) proxyState.getRow$realm().getLong(columnInfo.chatSettingFlagIndex);
    }

    @Override
    public void realmSet$chatSettingFlag(int value) {
        // Integer setter for chatSettingFlag. It has the same shape as realmSet$state, aimed at
        // chatSettingFlagIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.chatSettingFlagIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.chatSettingFlagIndex, (long) value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count of 12 must match the number of addPersistedProperty(...) entries below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FriendBlack", false, 12, 0);
        // id is the only column with the primary-key and indexed flags set. It is not marked
        // required, so a null key is allowed, and the lookups below therefore use findFirstNull
        // when the key is null.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // The three INTEGER columns, portraitType, state and chatSettingFlag, are the only ones
        // with the required flag set. That is why both JSON paths throw on an explicit null for
        // them instead of storing it.
        builder.addPersistedProperty("", "portraitType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "portraitUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cuteid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nick", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "state", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "signature", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "note", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "realRelation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "chatSettingFlag", RealmFieldType.INTEGER, false, false, true);
        // The result describes the expected layout. FriendBlackColumnInfo resolves the actual
        // column keys by name from the opened schema.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the shared instance built at class load. It is not rebuilt per call.
        return expectedObjectSchemaInfo;
    }

    public static FriendBlackColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves keys by column name, so the result does not depend on the order in which the
        // columns were created in the file.
        return new FriendBlackColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // Same literal as ClassNameHolder.CLASS_NAME and the class name given to the schema
        // builder.
        return "FriendBlack";
    }

    /**
     * With update set, looks up a row by the JSON id and wraps it. Otherwise, or when no row
     * matches, it creates a row keyed by the id. It then applies each field present in the JSON
     * through the proxy setters, so absent keys leave the row as it was. Example: update true,
     * {"id":"a","nick":null}, row "a" present: only nick changes, to null.
     */
    @SuppressWarnings("cast")
    public static FriendBlack createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Empty, so createObjectInternal receives every field.
        final List<String> excludeFields = Collections.<String> emptyList();
        // Stays null unless the update lookup finds a row. That null is what sends control into
        // the create branch below.
        FriendBlackRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(FriendBlack.class);
            long pkColumnKey = ((FriendBlackColumnInfo) realm.getSchema().getColumnInfo(FriendBlack.class)).idIndex;
            long rowIndex;
            // org.json isNull is true for an explicit null and also for a missing key. A JSON with
            // no "id" therefore searches here for a row with a null key, and fails further down
            // only if none exists.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // -1 is the not-found result of both findFirstNull and findFirstString.
            if (rowIndex != -1L) {
                // The context holds this row only while new FriendBlackRealmProxy() runs. The finally clears it
                // even if the constructor throws, so a later proxy cannot pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false argument refuses default values. Since the constructor calls no
                    // setter and construction finishes before any field below is set, the JSON
                    // values are written through the normal path.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FriendBlack.class), false, Collections.<String> emptyList());
                    obj = new FriendBlackRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when the lookup found no row.
        if (obj == null) {
            // has() is used here, unlike the isNull test above. An explicit null id creates a row
            // with a null key, while a missing id throws.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument is passed as the accept-default-value flag, so values set
                    // while this proxy is being built are stored, not dropped. The JSON fields
                    // below are applied after construction.
                    obj = (FriendBlackRealmProxy) realm.createObjectInternal(FriendBlack.class, null, true, excludeFields);
                } else {
                    obj = (FriendBlackRealmProxy) realm.createObjectInternal(FriendBlack.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // An explicit null for this required integer throws. Android's org.json getInt accepts a
        // number or a numeric string, so "5" gives 5, and it throws JSONException for other
        // values.
        if (json.has("portraitType")) {
            if (json.isNull("portraitType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'portraitType' to null.");
            } else {
                ((ContactRow) obj).realmSet$portraitType((int) json.getInt("portraitType"));
            }
        }
        // Nullable string fields map an explicit null to null. Android's org.json getString turns
        // a non-string value into its text, so a JSON 5 is stored as "5".
        if (json.has("portraitUrl")) {
            if (json.isNull("portraitUrl")) {
                ((ContactRow) obj).realmSet$portraitUrl(null);
            } else {
                ((ContactRow) obj).realmSet$portraitUrl((String) json.getString("portraitUrl"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((ContactRow) obj).realmSet$uid(null);
            } else {
                ((ContactRow) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("cuteid")) {
            if (json.isNull("cuteid")) {
                ((ContactRow) obj).realmSet$cuteid(null);
            } else {
                ((ContactRow) obj).realmSet$cuteid((String) json.getString("cuteid"));
            }
        }
        if (json.has("nick")) {
            if (json.isNull("nick")) {
                ((ContactRow) obj).realmSet$nick(null);
            } else {
                ((ContactRow) obj).realmSet$nick((String) json.getString("nick"));
            }
        }
        // state follows the same rule as portraitType: null is rejected, and a number or numeric
        // string is stored.
        if (json.has("state")) {
            if (json.isNull("state")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'state' to null.");
            } else {
                ((ContactRow) obj).realmSet$state((int) json.getInt("state"));
            }
        }
        if (json.has("signature")) {
            if (json.isNull("signature")) {
                ((ContactRow) obj).realmSet$signature(null);
            } else {
                ((ContactRow) obj).realmSet$signature((String) json.getString("signature"));
            }
        }
        if (json.has("note")) {
            if (json.isNull("note")) {
                ((ContactRow) obj).realmSet$note(null);
            } else {
                ((ContactRow) obj).realmSet$note((String) json.getString("note"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                ((ContactRow) obj).realmSet$time(null);
            } else {
                ((ContactRow) obj).realmSet$time((String) json.getString("time"));
            }
        }
        if (json.has("realRelation")) {
            if (json.isNull("realRelation")) {
                ((ContactRow) obj).realmSet$realRelation(null);
            } else {
                ((ContactRow) obj).realmSet$realRelation((String) json.getString("realRelation"));
            }
        }
        // chatSettingFlag is the third required integer and gets the same null rejection.
        if (json.has("chatSettingFlag")) {
            if (json.isNull("chatSettingFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'chatSettingFlag' to null.");
            } else {
                ((ContactRow) obj).realmSet$chatSettingFlag((int) json.getInt("chatSettingFlag"));
            }
        }
        // The proxy returned is managed. A field the JSON left out keeps the stored value on
        // update, or the value the new row was created with.
        return obj;
    }

    /**
     * Fills an unmanaged FriendBlack first and hands it to realm.copyToRealm only after the whole JSON
     * object has been read. A missing "id" is detected only after endObject, and an explicit null
     * "id" counts as present. A repeated key is applied each time, in order.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static FriendBlack createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain FriendBlack, not a proxy. Values collect in the object, and the realm is not
        // touched until copyToRealm at the end.
        final FriendBlack obj = new FriendBlack();
        final ContactRow objProxy = (ContactRow) obj;
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek picks the branch without consuming the value. An explicit null still has to
                // be consumed with skipValue so that the next nextName reads the following key.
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
                    throw new IllegalArgumentException("Trying to set non-nullable field 'portraitType' to null.");
                } else {
                    // JsonReader.nextInt also accepts a quoted number. It throws
                    // NumberFormatException for a value such as 1.5 that is not a whole int.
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
                // An unknown name is skipped together with its whole value, nested objects and
                // arrays included, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject();
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Stores the filled object through copyToRealm and returns the managed result. The
        // unmanaged obj is not returned.
        return realm.copyToRealm(obj);
    }

    /**
     * If the object is already a proxy tied to a realm with the same getPath(), nothing is written and
     * its current row index is returned.
     */
    public static long insert(Realm realm, FriendBlack object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // From here on the object is unmanaged or belongs to another realm, and its values are
        // read through its own getters.
        Table table = realm.getTable(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        FriendBlackColumnInfo columnInfo = (FriendBlackColumnInfo) realm.getSchema().getColumnInfo(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        String primaryKeyValue = ((ContactRow) object).realmGet$id();
        long rowIndex;
        // A null key is searched with nativeFindFirstNull and any other key with
        // nativeFindFirstString, on the table's native pointer.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Unlike insertOrUpdate, a row already holding this key is not reused: the match is passed
        // to throwDuplicatePrimaryKeyException, and only the not-found case creates a new row.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object against its row key. The iterator overload checks this map so
        // that an object is written only once.
        cache.put(object, rowIndex);
        // The trailing false marks these as ordinary writes, not default values. Integer columns
        // are written every time.
        Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((ContactRow) object).realmGet$portraitType(), false);
        // A null string is skipped, not written, so the new row keeps whatever that column held
        // when createRowWithPrimaryKey made it.
        String realmGet$portraitUrl = ((ContactRow) object).realmGet$portraitUrl();
        if (realmGet$portraitUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
        }
        String realmGet$uid = ((ContactRow) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$cuteid = ((ContactRow) object).realmGet$cuteid();
        if (realmGet$cuteid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
        }
        String realmGet$nick = ((ContactRow) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((ContactRow) object).realmGet$state(), false);
        String realmGet$signature = ((ContactRow) object).realmGet$signature();
        if (realmGet$signature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
        }
        String realmGet$note = ((ContactRow) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        }
        String realmGet$time = ((ContactRow) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        }
        String realmGet$realRelation = ((ContactRow) object).realmGet$realRelation();
        if (realmGet$realRelation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((ContactRow) object).realmGet$chatSettingFlag(), false);
        return rowIndex;
    }

    /**
     * Resolves the table, native pointer and column keys once, then writes each object with the
     * same steps as the single-object insert, inlined rather than called.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        FriendBlackColumnInfo columnInfo = (FriendBlackColumnInfo) realm.getSchema().getColumnInfo(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a model of another type.
            object = (FriendBlack) objects.next();
            // An object already in the cache is skipped. An object appearing twice, in this call
            // or in an earlier one sharing the map, is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A proxy of this same realm is recorded under its existing row key and not
                // written again.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex;
            String primaryKeyValue = ((ContactRow) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A second unmanaged object carrying an id already stored is handed to
                // throwDuplicatePrimaryKeyException, just as in the single insert.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((ContactRow) object).realmGet$portraitType(), false);
            String realmGet$portraitUrl = ((ContactRow) object).realmGet$portraitUrl();
            if (realmGet$portraitUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
            }
            String realmGet$uid = ((ContactRow) object).realmGet$uid();
            if (realmGet$uid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
            }
            String realmGet$cuteid = ((ContactRow) object).realmGet$cuteid();
            if (realmGet$cuteid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
            }
            String realmGet$nick = ((ContactRow) object).realmGet$nick();
            if (realmGet$nick != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((ContactRow) object).realmGet$state(), false);
            String realmGet$signature = ((ContactRow) object).realmGet$signature();
            if (realmGet$signature != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
            }
            String realmGet$note = ((ContactRow) object).realmGet$note();
            if (realmGet$note != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
            }
            String realmGet$time = ((ContactRow) object).realmGet$time();
            if (realmGet$time != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
            }
            String realmGet$realRelation = ((ContactRow) object).realmGet$realRelation();
            if (realmGet$realRelation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((ContactRow) object).realmGet$chatSettingFlag(), false);
        }
    }

    /**
     * Same lookup as insert, but a row that already holds the key is reused and overwritten
     * instead of being treated as a duplicate.
     */
    public static long insertOrUpdate(Realm realm, FriendBlack object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        FriendBlackColumnInfo columnInfo = (FriendBlackColumnInfo) realm.getSchema().getColumnInfo(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        String primaryKeyValue = ((ContactRow) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing key creates a row. Otherwise rowIndex stays the existing row and every
        // column below overwrites it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((ContactRow) object).realmGet$portraitType(), false);
        String realmGet$portraitUrl = ((ContactRow) object).realmGet$portraitUrl();
        if (realmGet$portraitUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
        } else {
            // Unlike insert, null strings are written here as null. Example: stored nick "a" and
            // object nick null leave the row with nick null.
            Table.nativeSetNull(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, false);
        }
        String realmGet$uid = ((ContactRow) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$cuteid = ((ContactRow) object).realmGet$cuteid();
        if (realmGet$cuteid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cuteidIndex, rowIndex, false);
        }
        String realmGet$nick = ((ContactRow) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((ContactRow) object).realmGet$state(), false);
        String realmGet$signature = ((ContactRow) object).realmGet$signature();
        if (realmGet$signature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureIndex, rowIndex, false);
        }
        String realmGet$note = ((ContactRow) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
        }
        String realmGet$time = ((ContactRow) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
        }
        String realmGet$realRelation = ((ContactRow) object).realmGet$realRelation();
        if (realmGet$realRelation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.realRelationIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((ContactRow) object).realmGet$chatSettingFlag(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. The setup is done once, and then the same per-object overwrite
     * runs for each object in turn.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FriendBlack.class);
        long tableNativePtr = table.getNativePtr();
        FriendBlackColumnInfo columnInfo = (FriendBlackColumnInfo) realm.getSchema().getColumnInfo(FriendBlack.class);
        long pkColumnKey = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (FriendBlack) objects.next();
            // Objects already in the cache, including those recorded by earlier calls sharing the
            // map, are not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A proxy of this realm keeps its row and is only recorded, so its values are not
                // rewritten from itself.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex;
            String primaryKeyValue = ((ContactRow) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // A match is overwritten in place and a miss creates a new keyed row, so two objects
            // with the same id in one batch both land on one row, with the later values winning.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.portraitTypeIndex, rowIndex, ((ContactRow) object).realmGet$portraitType(), false);
            String realmGet$portraitUrl = ((ContactRow) object).realmGet$portraitUrl();
            if (realmGet$portraitUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, realmGet$portraitUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.portraitUrlIndex, rowIndex, false);
            }
            String realmGet$uid = ((ContactRow) object).realmGet$uid();
            if (realmGet$uid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
            }
            String realmGet$cuteid = ((ContactRow) object).realmGet$cuteid();
            if (realmGet$cuteid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cuteidIndex, rowIndex, realmGet$cuteid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cuteidIndex, rowIndex, false);
            }
            String realmGet$nick = ((ContactRow) object).realmGet$nick();
            if (realmGet$nick != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((ContactRow) object).realmGet$state(), false);
            String realmGet$signature = ((ContactRow) object).realmGet$signature();
            if (realmGet$signature != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.signatureIndex, rowIndex, false);
            }
            String realmGet$note = ((ContactRow) object).realmGet$note();
            if (realmGet$note != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
            }
            String realmGet$time = ((ContactRow) object).realmGet$time();
            if (realmGet$time != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
            }
            String realmGet$realRelation = ((ContactRow) object).realmGet$realRelation();
            if (realmGet$realRelation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.realRelationIndex, rowIndex, realmGet$realRelation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.realRelationIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.chatSettingFlagIndex, rowIndex, ((ContactRow) object).realmGet$chatSettingFlag(), false);
        }
    }

    /**
     * Builds unmanaged copies of managed objects, with depth limiting and a cache, so repeated
     * references share one copy. It returns null for a null object or once currentDepth passes
     * maxDepth.
     */
    public static FriendBlack createDetachedCopy(FriendBlack realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FriendBlack unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FriendBlack();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is returned as it is. One made
            // deeper is refilled and its minDepth lowered. Example: cached minDepth 2 and
            // currentDepth 1, so the fields are copied again and minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (FriendBlack) cachedObject.object;
            }
            unmanagedObject = (FriendBlack) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ContactRow unmanagedCopy = (ContactRow) unmanagedObject;
        ContactRow realmSource = (ContactRow) realmObject;
        // When the source is a proxy, each getter runs checkIfValid first, so copying a deleted
        // object fails partway through.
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
     * Creates a new row from the object's values and wraps it in a proxy. The cache returns a
     * proxy already made for the same object during this operation.
     */
    public static FriendBlack copy(Realm realm, FriendBlackColumnInfo columnInfo, FriendBlack newObject,
            boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FriendBlack) cachedRealmObject;
        }
        ContactRow realmObjectSource = (ContactRow) newObject;
        Table table = realm.getTable(FriendBlack.class);
        // The flags go to the builder. All values, the key included, are gathered there and
        // written in one createNewObject call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.portraitTypeIndex, realmObjectSource.realmGet$portraitType());
        builder.addString(columnInfo.portraitUrlIndex, realmObjectSource.realmGet$portraitUrl());
        builder.addString(columnInfo.uidIndex, realmObjectSource.realmGet$uid());
        builder.addString(columnInfo.cuteidIndex, realmObjectSource.realmGet$cuteid());
        builder.addString(columnInfo.nickIndex, realmObjectSource.realmGet$nick());
        builder.addInteger(columnInfo.stateIndex, realmObjectSource.realmGet$state());
        builder.addString(columnInfo.signatureIndex, realmObjectSource.realmGet$signature());
        builder.addString(columnInfo.noteIndex, realmObjectSource.realmGet$note());
        builder.addString(columnInfo.timeIndex, realmObjectSource.realmGet$time());
        builder.addString(columnInfo.realRelationIndex, realmObjectSource.realmGet$realRelation());
        builder.addInteger(columnInfo.chatSettingFlagIndex, realmObjectSource.realmGet$chatSettingFlag());
        // createNewObject returns the new row, which createProxy then wraps in a proxy bound to
        // this realm.
        FriendBlackRealmProxy managedCopy = createProxy(realm, builder.createNewObject());
        // Cached before returning, so later references to newObject within the same operation
        // reuse this proxy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Throws when the object's realm differs from this realm in threadId. Returns the object
     * unchanged when the two getPath() values are equal. Otherwise, in update mode an existing row with
     * the same id is overwritten, and in every other case copy builds a new row.
     */
    public static FriendBlack copyOrUpdate(Realm realm, FriendBlackColumnInfo columnInfo, FriendBlack object,
            boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A proxy from a realm opened on another thread throws even when the path is the
                // same. The thread test comes before the path test.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check, but used only when an existing row is found.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FriendBlack) cachedRealmObject;
        }
        FriendBlackRealmProxy realmObject = null;
        boolean canUpdate;
        // Only update mode searches for an existing row. Otherwise canUpdate ends up false and
        // copy creates a new row.
        if (update) {
            Table table = realm.getTable(FriendBlack.class);
            long pkColumnKey = columnInfo.idIndex;
            String value = ((ContactRow) object).realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The false flag refuses default values while the proxy is built. The finally
                    // clears the context even if the constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new FriendBlackRealmProxy();
                    // Cached before update runs, so a second reference to object within this
                    // operation maps to the same proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // Example: with update true and id "a" already stored, update overwrites row "a" and
        // returns realmObject. With update true and no match, copy makes a new row.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Wraps the given row in a new managed proxy.
    private static FriendBlackRealmProxy createProxy(BaseRealm realm, Row row) {
        // The row and column info placed in the context here are what realm$injectObjectContext() reads into the new
        // proxy.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false flag refuses default values. The builder has already written every value into
        // the row, so the proxy only needs to wrap it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FriendBlack.class), false, Collections.<String> emptyList());
        FriendBlackRealmProxy obj = new FriendBlackRealmProxy();
        // Cleared right after construction so that the next proxy built on this thread cannot pick
        // up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Writes every field of newObject, key included, onto the row that realmObject wraps, through
     * a builder. The cache is not read or written here.
     */
    public static FriendBlack update(Realm realm, FriendBlackColumnInfo columnInfo,
            FriendBlack realmObject, FriendBlack newObject, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        ContactRow realmObjectSource = (ContactRow) newObject;
        Table table = realm.getTable(FriendBlack.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.portraitTypeIndex, realmObjectSource.realmGet$portraitType());
        builder.addString(columnInfo.portraitUrlIndex, realmObjectSource.realmGet$portraitUrl());
        builder.addString(columnInfo.uidIndex, realmObjectSource.realmGet$uid());
        builder.addString(columnInfo.cuteidIndex, realmObjectSource.realmGet$cuteid());
        builder.addString(columnInfo.nickIndex, realmObjectSource.realmGet$nick());
        builder.addInteger(columnInfo.stateIndex, realmObjectSource.realmGet$state());
        builder.addString(columnInfo.signatureIndex, realmObjectSource.realmGet$signature());
        builder.addString(columnInfo.noteIndex, realmObjectSource.realmGet$note());
        builder.addString(columnInfo.timeIndex, realmObjectSource.realmGet$time());
        builder.addString(columnInfo.realRelationIndex, realmObjectSource.realmGet$realRelation());
        builder.addInteger(columnInfo.chatSettingFlagIndex, realmObjectSource.realmGet$chatSettingFlag());
        // Nothing reaches the row until this call. The object returned is realmObject itself,
        // which wraps the updated row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object, or one whose realm is closed, prints as "Invalid object" instead of
        // letting the getters throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Lists every field in column order, with null strings shown as "null". Example: id "a"
        // and portraitType 2 start as FriendBlack = proxy[{id:a},{portraitType:2},...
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
    public ProxyState<?> realmGet$proxyState() {
        // Exposes proxyState so the static methods here can read another object's realm and row,
        // for example in the path checks of insert and copyOrUpdate.
        return proxyState;
    }

    /**
     * The hash uses only the realm's getPath(), the table name and the row index, never the field
     * values, which keeps it in step with equals. A row index of 4294967298 folds to 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        // Reads the realm and row directly, without checkIfValid, so hashing does not go through
        // the field getters.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class, the same getPath(), the same table name
     * and the same row index; field values are not compared. The getClass test means a plain
     * FriendBlack never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test, not instanceof, means a subclass instance never equals this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        FriendBlackRealmProxy aFriendBlack = (FriendBlackRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFriendBlack.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFriendBlack.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row keys are compared last. Together with path and table name they decide equality,
        // and the same three values feed hashCode.
        if (proxyState.getRow$realm().getObjectKey() != aFriendBlack.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
