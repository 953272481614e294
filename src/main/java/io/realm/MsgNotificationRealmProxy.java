/*
 * Maps the MsgNotification model onto a 25-column Realm table and moves its data between plain
 * objects, JSON and managed rows. MsgNotificationColumnInfo resolves each field to a column key,
 * and each accessor on a managed proxy reads or writes that column of the row held in proxyState.
 * A proxy may be built only after BaseRealm.objectContext is filled for the current thread, so the
 * order is always set, construct, clear. The static copy, update, insert and JSON methods all
 * write through the same keys; they differ in whether a row with the same id is reused, rejected
 * or overwritten.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.MsgNotification;

import app.realm2.NotificationRealmProxy;
import io.realm.internal.Row;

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

/**
 * Managed view of one MsgNotification row: it overrides every accessor of the model so reads and
 * writes go to the database instead of to Java fields, and implements NotificationRealmProxy so
 * the static helpers below can reach the accessors of either a proxy or a plain model object
 * through one interface.
 */
public class MsgNotificationRealmProxy extends com.netease.cc.database.account.MsgNotification
    implements RealmObjectProxy, NotificationRealmProxy {

    /**
     * Holds the column key of each of the 25 persisted fields, looked up once from the live schema
     * so that accessors do not search columns by name on every call; instances are shared by all
     * proxies of this class built from the same schema.
     */
    public static final class MsgNotificationColumnInfo extends ColumnInfo {
        /**
         * Column key of the primary key column; copyOrUpdate and the insert methods use it to
         * search for an existing row before creating one.
         */
        public long idIndex;
        public long notificaContentIndex;
        public long notificaStateIndex;
        public long nickIndex;
        public long ccidIndex;
        public long uidIndex;
        public long notificationStateIndex;
        public long notificaTypeIndex;
        public long notificaTimeIndex;
        public long notificaExtraContentIndex;
        public long groupIdIndex;
        public long groupShowIdIndex;
        public long groupNameIndex;
        public long verifyIdIndex;
        public long verifyResultIndex;
        public long typeIndex;
        public long pTypeIndex;
        public long pUrlIndex;
        public long fromTypeIndex;
        public long fromDescIndex;
        public long wealthIndex;
        public long nobleIndex;
        public long isAnchorIndex;
        public long activeIndex;
        public long isIgnoreIndex;
        public long maxColumnIndexValue;

        /**
         * Resolves every column key from the schema entry named "MsgNotification"; the field names
         * passed here must match the names registered in createExpectedObjectSchemaInfo, or the
         * lookup cannot find the column.
         */
        public MsgNotificationColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for 25 column entries, one per addColumnDetails call below; adding a
            // persisted field means raising this count as well.
            super(25);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MsgNotification");
            // The Java field name and the stored column name are passed as the same string, so
            // renaming a model field without changing the stored name would need these two
            // arguments to differ.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.notificaContentIndex = addColumnDetails("notificaContent", "notificaContent", objectSchemaInfo);
            this.notificaStateIndex = addColumnDetails("notificaState", "notificaState", objectSchemaInfo);
            this.nickIndex = addColumnDetails("nick", "nick", objectSchemaInfo);
            this.ccidIndex = addColumnDetails("ccid", "ccid", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.notificationStateIndex = addColumnDetails("notificationState", "notificationState", objectSchemaInfo);
            this.notificaTypeIndex = addColumnDetails("notificaType", "notificaType", objectSchemaInfo);
            this.notificaTimeIndex = addColumnDetails("notificaTime", "notificaTime", objectSchemaInfo);
            this.notificaExtraContentIndex = addColumnDetails("notificaExtraContent", "notificaExtraContent", objectSchemaInfo);
            this.groupIdIndex = addColumnDetails("groupId", "groupId", objectSchemaInfo);
            this.groupShowIdIndex = addColumnDetails("groupShowId", "groupShowId", objectSchemaInfo);
            this.groupNameIndex = addColumnDetails("groupName", "groupName", objectSchemaInfo);
            this.verifyIdIndex = addColumnDetails("verifyId", "verifyId", objectSchemaInfo);
            this.verifyResultIndex = addColumnDetails("verifyResult", "verifyResult", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.pTypeIndex = addColumnDetails("pType", "pType", objectSchemaInfo);
            this.pUrlIndex = addColumnDetails("pUrl", "pUrl", objectSchemaInfo);
            this.fromTypeIndex = addColumnDetails("fromType", "fromType", objectSchemaInfo);
            this.fromDescIndex = addColumnDetails("fromDesc", "fromDesc", objectSchemaInfo);
            this.wealthIndex = addColumnDetails("wealth", "wealth", objectSchemaInfo);
            this.nobleIndex = addColumnDetails("noble", "noble", objectSchemaInfo);
            this.isAnchorIndex = addColumnDetails("isAnchor", "isAnchor", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.isIgnoreIndex = addColumnDetails("isIgnore", "isIgnore", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class takes the mutability flag, and
         * the field-by-field copy below fills in the column keys.
         */
        public MsgNotificationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The base constructor does not know about the subclass fields, so without this call
            // every index in the new instance would stay 0 and all accessors would address the
            // first column.
            copy(src, this);
        }

        /**
         * Returns a new instance with the same keys and the requested mutability, leaving this
         * instance untouched.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new MsgNotificationColumnInfo(this, mutable);
        }

        /**
         * Copies every key, including maxColumnIndexValue, from one instance into another so both
         * address the same columns.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be MsgNotificationColumnInfo; passing column info of another
            // model class fails here with a ClassCastException before anything is copied.
            final MsgNotificationColumnInfo src = (MsgNotificationColumnInfo) rawSrc;
            final MsgNotificationColumnInfo dst = (MsgNotificationColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.notificaContentIndex = src.notificaContentIndex;
            dst.notificaStateIndex = src.notificaStateIndex;
            dst.nickIndex = src.nickIndex;
            dst.ccidIndex = src.ccidIndex;
            dst.uidIndex = src.uidIndex;
            dst.notificationStateIndex = src.notificationStateIndex;
            dst.notificaTypeIndex = src.notificaTypeIndex;
            dst.notificaTimeIndex = src.notificaTimeIndex;
            dst.notificaExtraContentIndex = src.notificaExtraContentIndex;
            dst.groupIdIndex = src.groupIdIndex;
            dst.groupShowIdIndex = src.groupShowIdIndex;
            dst.groupNameIndex = src.groupNameIndex;
            dst.verifyIdIndex = src.verifyIdIndex;
            dst.verifyResultIndex = src.verifyResultIndex;
            dst.typeIndex = src.typeIndex;
            dst.pTypeIndex = src.pTypeIndex;
            dst.pUrlIndex = src.pUrlIndex;
            dst.fromTypeIndex = src.fromTypeIndex;
            dst.fromDescIndex = src.fromDescIndex;
            dst.wealthIndex = src.wealthIndex;
            dst.nobleIndex = src.nobleIndex;
            dst.isAnchorIndex = src.isAnchorIndex;
            dst.activeIndex = src.activeIndex;
            dst.isIgnoreIndex = src.isIgnoreIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is loaded and handed out by getExpectedObjectSchemaInfo, so every
     * caller compares against the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Links this proxy to its realm, row, default-value flag and excluded fields; it stays null
     * until realm$injectObjectContext runs, and every accessor depends on it.
     */
    private ProxyState<MsgNotification> proxyState;
    /**
     * Column keys for the row in proxyState, taken from the same thread-local context at injection
     * time.
     */
    private MsgNotificationColumnInfo columnInfo;

    /**
     * The call below dereferences proxyState, so it only succeeds if realm$injectObjectContext has
     * already run for this instance with a filled thread-local context; every construction site in
     * this class fills that context first.
     */
    public MsgNotificationRealmProxy() {
        // Ends the construction phase, after which the setters stop treating writes as default
        // values and realmSet$id starts throwing.
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls realm, row, column info and import options from BaseRealm.objectContext of the current
     * thread into this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a second call keeps the state from the first and does not
        // read a context that may already have been cleared.
        if (proxyState != null) {
            return;
        }

        // The context is per thread, so the caller must call set on the same thread right before
        // constructing the proxy, and clear it afterwards so a later proxy does not pick up stale
        // values.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context stores plain ColumnInfo; it must come from createColumnInfo of this class
        // for the cast to succeed.
        this.columnInfo = (MsgNotificationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MsgNotification>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether writes made while the proxy is still under construction reach the row;
        // the setters check this flag.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Exposes the shared state so static helpers such as insert and copyOrUpdate can tell whether
     * an object is already managed and by which realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Reads the primary key straight from the row; checkIfValid runs first so a closed realm or
     * wrong thread raises an error instead of reading invalid memory.
     */
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a 64-bit integer, so the cast does not change the value.
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The id of a managed row is fixed once the row exists, because it is the key used to find
     * that row.
     */
    @Override
    public void realmSet$id(long value) {
        // During construction the call is ignored, so model code that assigns id in its own
        // constructor does not fail; after construction any value, even the current one, leads to
        // the exception.
        if (!proxyState.isUnderConstruction()) {
            // Runs the validity check before throwing, so a closed realm or wrong thread is
            // reported in preference to the primary key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
        // This is a primary key and it has already been set
    }

    /**
     * Returns null when the cell is null; the column is nullable because its schema entry passes
     * false as the last flag.
     */
    @Override
    public String realmGet$notificaContent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.notificaContentIndex);
    }

    /**
     * Every String setter of this class follows the same three-way path: during construction the
     * write is either dropped or stored as a default, afterwards the realm is checked and the row
     * is written directly, with null routed to setNull.
     */
    @Override
    public void realmSet$notificaContent(String value) {
        // True only between injection and the constructor end, i.e. while field initialisers of
        // the model class may run.
        if (proxyState.isUnderConstruction()) {
            // When the context did not accept default values, writes made during construction are
            // dropped, so a row that was just created or looked up keeps its stored values.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes go through the table with the object key because the row accessor is meant
            // for ordinary writes; the trailing true marks the value as a default rather than a
            // user change.
            Row row = proxyState.getRow$realm();
            // Null is split off because setString takes a non-null value; a nullable column is
            // cleared with setNull instead.
            if (value == null) {
                row.getTable().setNull(columnInfo.notificaContentIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.notificaContentIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction each write first checks that the realm is open and used on its own
        // thread.
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the cell; for example realmSet$notificaContent(null) leaves the column empty
        // and the getter then returns null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notificaContentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notificaContentIndex, value);
    }

    /**
     * Stored as a 64-bit integer and narrowed to int on the way out; a stored 2147483648 would
     * read back as -2147483648, while any value written by the int setter reads back unchanged.
     */
    @Override
    public int realmGet$notificaState() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.notificaStateIndex);
    }

    /**
     * Integer setters have no null branch because the parameter is a primitive and the column is
     * required; otherwise they follow the same construction and default-value rules as the string
     * setters.
     */
    @Override
    public void realmSet$notificaState(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int is widened to long without change, for example -5 becomes -5L.
            row.getTable().setLong(columnInfo.notificaStateIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Direct write to the managed row once construction has finished.
        proxyState.getRow$realm().setLong(columnInfo.notificaStateIndex, (long) value);
    }

    @Override
    public String realmGet$nick() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nickIndex);
    }

    /**
     * nick is a nullable string column; JSON null for "nick" clears it rather than raising an
     * error.
     */
    @Override
    public void realmSet$nick(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nickIndex, value);
    }

    @Override
    public String realmGet$ccid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ccidIndex);
    }

    /**
     * ccid is a nullable string column handled like nick; null writes go to setNull.
     */
    @Override
    public void realmSet$ccid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ccidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.ccidIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ccidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ccidIndex, value);
    }

    @Override
    public String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    /**
     * uid is a nullable string column; the row setter is only reached after checkIfValid has
     * passed.
     */
    @Override
    public void realmSet$uid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
    }

    @Override
    public int realmGet$notificationState() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.notificationStateIndex);
    }

    /**
     * notificationState is a required integer column separate from notificaState; both JSON
     * readers reject null for it.
     */
    @Override
    public void realmSet$notificationState(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.notificationStateIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notificationStateIndex, (long) value);
    }

    @Override
    public int realmGet$notificaType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.notificaTypeIndex);
    }

    /**
     * notificaType is a required integer; under construction it is written only if default values
     * are accepted.
     */
    @Override
    public void realmSet$notificaType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.notificaTypeIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notificaTypeIndex, (long) value);
    }

    @Override
    public String realmGet$notificaTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.notificaTimeIndex);
    }

    /**
     * notificaTime is held as a nullable string, not as a date column, so no parsing or time zone
     * handling happens here.
     */
    @Override
    public void realmSet$notificaTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notificaTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.notificaTimeIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notificaTimeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notificaTimeIndex, value);
    }

    @Override
    public String realmGet$notificaExtraContent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.notificaExtraContentIndex);
    }

    /**
     * notificaExtraContent is a nullable string; whatever text is passed is stored as given.
     */
    @Override
    public void realmSet$notificaExtraContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notificaExtraContentIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.notificaExtraContentIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notificaExtraContentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notificaExtraContentIndex, value);
    }

    @Override
    public String realmGet$groupId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupIdIndex);
    }

    /**
     * groupId is a nullable string column, whereas groupShowId below is a required integer.
     */
    @Override
    public void realmSet$groupId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.groupIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.groupIdIndex, value);
    }

    @Override
    public int realmGet$groupShowId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.groupShowIdIndex);
    }

    /**
     * groupShowId is a required integer column; JSON null for it raises IllegalArgumentException
     * in both readers.
     */
    @Override
    public void realmSet$groupShowId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.groupShowIdIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.groupShowIdIndex, (long) value);
    }

    @Override
    public String realmGet$groupName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupNameIndex);
    }

    /**
     * groupName is a nullable string column; null clears the cell.
     */
    @Override
    public void realmSet$groupName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupNameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.groupNameIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.groupNameIndex, value);
    }

    @Override
    public String realmGet$verifyId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.verifyIdIndex);
    }

    /**
     * verifyId is a nullable string column handled like the other string fields.
     */
    @Override
    public void realmSet$verifyId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.verifyIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.verifyIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.verifyIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.verifyIdIndex, value);
    }

    @Override
    public int realmGet$verifyResult() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.verifyResultIndex);
    }

    /**
     * verifyResult is a required integer column; every int value, negative ones included, is
     * stored unchanged.
     */
    @Override
    public void realmSet$verifyResult(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.verifyResultIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.verifyResultIndex, (long) value);
    }

    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIndex);
    }

    /**
     * type is a required integer column written through setLong after widening.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeIndex, (long) value);
    }

    @Override
    public int realmGet$pType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pTypeIndex);
    }

    /**
     * pType is a required integer column, paired with the nullable string column pUrl.
     */
    @Override
    public void realmSet$pType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pTypeIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pTypeIndex, (long) value);
    }

    @Override
    public String realmGet$pUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pUrlIndex);
    }

    /**
     * pUrl is a nullable string column; the value is stored as plain text without any format
     * check.
     */
    @Override
    public void realmSet$pUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.pUrlIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pUrlIndex, value);
    }

    @Override
    public int realmGet$fromType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.fromTypeIndex);
    }

    /**
     * fromType is a required integer column; a JSON null for it aborts the import.
     */
    @Override
    public void realmSet$fromType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.fromTypeIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fromTypeIndex, (long) value);
    }

    @Override
    public String realmGet$fromDesc() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fromDescIndex);
    }

    /**
     * fromDesc is a nullable string column handled like the other string fields.
     */
    @Override
    public void realmSet$fromDesc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fromDescIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fromDescIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fromDescIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fromDescIndex, value);
    }

    @Override
    public int realmGet$wealth() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.wealthIndex);
    }

    /**
     * wealth is a required integer column stored as a 64-bit value and read back as int.
     */
    @Override
    public void realmSet$wealth(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.wealthIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.wealthIndex, (long) value);
    }

    @Override
    public int realmGet$noble() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.nobleIndex);
    }

    /**
     * noble is a required integer column with the same construction-time rules as the other
     * integer setters.
     */
    @Override
    public void realmSet$noble(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.nobleIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.nobleIndex, (long) value);
    }

    @Override
    public int realmGet$isAnchor() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isAnchorIndex);
    }

    /**
     * isAnchor is held as an int, not a boolean, so any integer such as 2 or -1 is stored as
     * given.
     */
    @Override
    public void realmSet$isAnchor(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isAnchorIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isAnchorIndex, (long) value);
    }

    @Override
    public int realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.activeIndex);
    }

    /**
     * active is a required integer column; like isAnchor it accepts any int value.
     */
    @Override
    public void realmSet$active(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.activeIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.activeIndex, (long) value);
    }

    @Override
    public int realmGet$isIgnore() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isIgnoreIndex);
    }

    /**
     * isIgnore is a required integer column and the last of the 25 columns in schema order.
     */
    @Override
    public void realmSet$isIgnore(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isIgnoreIndex, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isIgnoreIndex, (long) value);
    }

    /**
     * Describes the table this proxy expects: 25 persisted properties in a fixed order, with the
     * primary key first. It must list the same names as the MsgNotificationColumnInfo constructor.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Class name, a false flag, 25 persisted properties and 0 computed properties; the 25 must
        // equal the number of addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MsgNotification", false, 25, 0);
        // The only entry with the primary key and index flags set, which is what lets the id
        // lookups in this class find a row by id.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, true, true);
        // The last flag is false for each STRING column and true for each INTEGER column, matching
        // the JSON readers, which accept null only for the string fields.
        builder.addPersistedProperty("", "notificaContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notificaState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "nick", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ccid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notificationState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "notificaType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "notificaTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notificaExtraContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groupId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groupShowId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "groupName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "verifyId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "verifyResult", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "pType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "pUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fromType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "fromDesc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "wealth", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "noble", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isAnchor", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "active", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isIgnore", RealmFieldType.INTEGER, false, false, true);
        // Freezes the description; later changes to the model need a new schema description, not
        // edits to this built object.
        return builder.build();
    }

    /**
     * Returns the description built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys from a concrete schema; the result is what
     * realm$injectObjectContext later casts back from the thread context.
     */
    public static MsgNotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MsgNotificationColumnInfo(schemaInfo);
    }

    public static String getClassName() {
        return "MsgNotification";
    }

    /**
     * Holds the class name as a constant so it can be used where a compile-time string is needed.
     */
    public static final class ClassName {
        public static final String className = "MsgNotification";
    }

    /**
     * Creates a managed object from a JSONObject, or with update set reuses the row whose id
     * matches. Keys missing from the JSON leave the matching columns at their current or default
     * value; null is accepted only for string fields.
     */
    @SuppressWarnings("cast")
    public static MsgNotification createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // No field is excluded, so the newly created object gets all default values of the model.
        final List<String> excludeFields = Collections.emptyList();
        MsgNotification obj = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // The lookup runs only when updating; with update false a new row is always requested.
            Table table = realm.getTable(MsgNotification.class);
            // Column key of id, taken from the realm's own schema rather than from a field,
            // because this method is static.
            long pkColumnIndex = ((MsgNotificationColumnInfo) realm.getSchema().getColumnInfo(MsgNotification.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is true both for a missing key and for an explicit null, so in
            // either case no search happens and rowIndex stays NO_MATCH.
            if (!json.isNull("id")) {
                // Searches the indexed id column; for example json {"id":42} looks for the first
                // row whose id is 42.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // A match means the JSON updates that row; otherwise obj stays null and a new object
            // is created below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Fills the thread-local context with the found row and the column info so the
                    // constructor binds the new proxy to that row; false means writes made during
                    // construction are not taken as defaults.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MsgNotification.class), false, Collections.<String> emptyList());
                    obj = new MsgNotificationRealmProxy();
                } finally {
                    // Cleared in finally so a failure inside the constructor does not leave this
                    // row in the thread context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row with the given id exists.
        if (obj == null) {
            // Unlike isNull, has returns false for a missing key, so a JSON object without "id"
            // always ends in the exception below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit null id is passed through as a null primary key; whether that is
                    // allowed is decided by createObjectInternal.
                    obj = (MsgNotificationRealmProxy) realm.createObjectInternal(MsgNotification.class, null, true, excludeFields);
                } else {
                    // Creates the row with the given id as its primary key; the true argument asks
                    // for default values to be applied.
                    obj = (MsgNotificationRealmProxy) realm.createObjectInternal(MsgNotification.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Without a primary key the object cannot be created or matched, so the import
                // stops before any field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each block below writes one field only when the key is present; the blocks run in this
        // fixed order, not in the order of the JSON text.
        if (json.has("notificaContent")) {
            if (json.isNull("notificaContent")) {
                ((NotificationRealmProxy) obj).realmSet$notificaContent(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$notificaContent((String) json.getString("notificaContent"));
            }
        }
        // A null for an integer field throws after the earlier blocks have already written their
        // fields into the row.
        if (json.has("notificaState")) {
            if (json.isNull("notificaState")) {
                // Integer columns are required, so null is rejected here instead of being stored
                // as 0.
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificaState' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$notificaState((int) json.getInt("notificaState"));
            }
        }
        if (json.has("nick")) {
            if (json.isNull("nick")) {
                ((NotificationRealmProxy) obj).realmSet$nick(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$nick((String) json.getString("nick"));
            }
        }
        if (json.has("ccid")) {
            if (json.isNull("ccid")) {
                ((NotificationRealmProxy) obj).realmSet$ccid(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$ccid((String) json.getString("ccid"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((NotificationRealmProxy) obj).realmSet$uid(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("notificationState")) {
            if (json.isNull("notificationState")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificationState' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$notificationState((int) json.getInt("notificationState"));
            }
        }
        if (json.has("notificaType")) {
            if (json.isNull("notificaType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificaType' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$notificaType((int) json.getInt("notificaType"));
            }
        }
        if (json.has("notificaTime")) {
            if (json.isNull("notificaTime")) {
                ((NotificationRealmProxy) obj).realmSet$notificaTime(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$notificaTime((String) json.getString("notificaTime"));
            }
        }
        if (json.has("notificaExtraContent")) {
            if (json.isNull("notificaExtraContent")) {
                ((NotificationRealmProxy) obj).realmSet$notificaExtraContent(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$notificaExtraContent((String) json.getString("notificaExtraContent"));
            }
        }
        if (json.has("groupId")) {
            if (json.isNull("groupId")) {
                ((NotificationRealmProxy) obj).realmSet$groupId(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$groupId((String) json.getString("groupId"));
            }
        }
        if (json.has("groupShowId")) {
            if (json.isNull("groupShowId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'groupShowId' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$groupShowId((int) json.getInt("groupShowId"));
            }
        }
        if (json.has("groupName")) {
            if (json.isNull("groupName")) {
                ((NotificationRealmProxy) obj).realmSet$groupName(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$groupName((String) json.getString("groupName"));
            }
        }
        if (json.has("verifyId")) {
            if (json.isNull("verifyId")) {
                ((NotificationRealmProxy) obj).realmSet$verifyId(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$verifyId((String) json.getString("verifyId"));
            }
        }
        if (json.has("verifyResult")) {
            if (json.isNull("verifyResult")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'verifyResult' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$verifyResult((int) json.getInt("verifyResult"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("pType")) {
            if (json.isNull("pType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pType' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$pType((int) json.getInt("pType"));
            }
        }
        if (json.has("pUrl")) {
            if (json.isNull("pUrl")) {
                ((NotificationRealmProxy) obj).realmSet$pUrl(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$pUrl((String) json.getString("pUrl"));
            }
        }
        if (json.has("fromType")) {
            if (json.isNull("fromType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fromType' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$fromType((int) json.getInt("fromType"));
            }
        }
        if (json.has("fromDesc")) {
            if (json.isNull("fromDesc")) {
                ((NotificationRealmProxy) obj).realmSet$fromDesc(null);
            } else {
                ((NotificationRealmProxy) obj).realmSet$fromDesc((String) json.getString("fromDesc"));
            }
        }
        if (json.has("wealth")) {
            if (json.isNull("wealth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wealth' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$wealth((int) json.getInt("wealth"));
            }
        }
        if (json.has("noble")) {
            if (json.isNull("noble")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'noble' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$noble((int) json.getInt("noble"));
            }
        }
        if (json.has("isAnchor")) {
            if (json.isNull("isAnchor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAnchor' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$isAnchor((int) json.getInt("isAnchor"));
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$active((int) json.getInt("active"));
            }
        }
        if (json.has("isIgnore")) {
            if (json.isNull("isIgnore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isIgnore' to null.");
            } else {
                ((NotificationRealmProxy) obj).realmSet$isIgnore((int) json.getInt("isIgnore"));
            }
        }
        // The returned object is managed and bound to the created or found row.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged MsgNotification and then copies it into the
     * realm. Unlike the JSONObject variant it never updates an existing row, and it needs API
     * level 11 for JsonReader.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static MsgNotification createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether "id" was seen; the check is done only after the whole object is read.
        boolean jsonHasPrimaryKey = false;
        // Values are collected in a plain object first, because a managed row cannot be created
        // before its primary key is known and "id" may appear anywhere in the stream.
        final MsgNotification obj = new MsgNotification();
        // The stream must be positioned at the start of an object; otherwise beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys are matched by exact, case-sensitive comparison; "ID" or "Id" would fall
            // through to skipValue.
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek looks at the next token without consuming it, so the null case and the
                // value case can be told apart.
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null token before throwing, so the reader has moved past the
                    // value when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$id((long) reader.nextLong());
                }
                // Set only after a non-null id has been read; a null id has already thrown above.
                jsonHasPrimaryKey = true;
            } else if (name.equals("notificaContent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$notificaContent(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$notificaContent((String) reader.nextString());
                }
            } else if (name.equals("notificaState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notificaState' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$notificaState((int) reader.nextInt());
                }
            } else if (name.equals("nick")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$nick(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$nick((String) reader.nextString());
                }
            } else if (name.equals("ccid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$ccid(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$ccid((String) reader.nextString());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$uid(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$uid((String) reader.nextString());
                }
            } else if (name.equals("notificationState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notificationState' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$notificationState((int) reader.nextInt());
                }
            } else if (name.equals("notificaType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notificaType' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$notificaType((int) reader.nextInt());
                }
            } else if (name.equals("notificaTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$notificaTime(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$notificaTime((String) reader.nextString());
                }
            } else if (name.equals("notificaExtraContent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$notificaExtraContent(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$notificaExtraContent((String) reader.nextString());
                }
            } else if (name.equals("groupId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$groupId(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$groupId((String) reader.nextString());
                }
            } else if (name.equals("groupShowId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'groupShowId' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$groupShowId((int) reader.nextInt());
                }
            } else if (name.equals("groupName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$groupName(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$groupName((String) reader.nextString());
                }
            } else if (name.equals("verifyId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$verifyId(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$verifyId((String) reader.nextString());
                }
            } else if (name.equals("verifyResult")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'verifyResult' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$verifyResult((int) reader.nextInt());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("pType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pType' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$pType((int) reader.nextInt());
                }
            } else if (name.equals("pUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$pUrl(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$pUrl((String) reader.nextString());
                }
            } else if (name.equals("fromType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fromType' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$fromType((int) reader.nextInt());
                }
            } else if (name.equals("fromDesc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NotificationRealmProxy) obj).realmSet$fromDesc(null);
                } else {
                    ((NotificationRealmProxy) obj).realmSet$fromDesc((String) reader.nextString());
                }
            } else if (name.equals("wealth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wealth' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$wealth((int) reader.nextInt());
                }
            } else if (name.equals("noble")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'noble' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$noble((int) reader.nextInt());
                }
            } else if (name.equals("isAnchor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAnchor' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$isAnchor((int) reader.nextInt());
                }
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$active((int) reader.nextInt());
                }
            } else if (name.equals("isIgnore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isIgnore' to null.");
                } else {
                    ((NotificationRealmProxy) obj).realmSet$isIgnore((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects included, so
                // extra JSON fields do not break the import.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader stays in step with the surrounding
        // JSON.
        reader.endObject();
        // Checked after the loop because the id may be the last key; for example {"nick":"a"}
        // fails here after nick has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm adds the collected values as a new managed object and returns it; the
        // unmanaged obj stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context just long enough
     * for the constructor to read it.
     */
    private static MsgNotificationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false means writes made during construction are ignored, so the values already in the
        // row are kept.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MsgNotification.class), false, Collections.<String> emptyList());
        MsgNotificationRealmProxy obj = new MsgNotificationRealmProxy();
        // Clears the context so the next proxy built on this thread does not bind to this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying a model object into the realm. Objects already managed by this realm
     * are returned unchanged; with update set, a row with the same id is overwritten, otherwise
     * copy creates a new row.
     */
    public static MsgNotification copyOrUpdate(Realm realm, MsgNotificationColumnInfo columnInfo,
            MsgNotification object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies can already belong to a realm; a plain model object always goes on to be
        // copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects are tied to the thread of their realm, so an object from another
                // thread is refused before any of its fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this realm, so it is returned
                // as is and no second row is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one copy operation, so the
        // same source object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MsgNotification) cachedRealmObject;
        }

        MsgNotification realmObject = null;
        // Local copy of update, cleared below when no row matches so the call falls back to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MsgNotification.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up the existing row by the source object's id; for example id 42 finds the row
            // already stored with id 42, if any.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
            // No existing row, so the object is copied as a new row even though update was
            // requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds a proxy to the found row through the thread-local context, as in
                    // newProxyInstance.
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new MsgNotificationRealmProxy();
                    // Cached before update runs, so a repeated reference to the same source object
                    // maps to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.clear();
                }
            }
        }

        // update overwrites the found row; copy creates a new row and receives the original update
        // flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all 25 values of newObject and returns a proxy bound to it.
     */
    public static MsgNotification copy(Realm realm, MsgNotificationColumnInfo columnInfo,
            MsgNotification newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Returns the copy already made for this source object in the current operation instead of
        // making a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MsgNotification) cachedRealmObject;
        }

        Table table = realm.getTable(MsgNotification.class);
        // The builder gathers all column values first and writes them in one step; flags carries
        // the import options given by the caller.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, ((NotificationRealmProxy) newObject).realmGet$id());
        // The builder receives the primary key along with all other values, so the row is created
        // with its id already set.
        builder.addString(columnInfo.notificaContentIndex, ((NotificationRealmProxy) newObject).realmGet$notificaContent());
        builder.addInteger(columnInfo.notificaStateIndex, ((NotificationRealmProxy) newObject).realmGet$notificaState());
        builder.addString(columnInfo.nickIndex, ((NotificationRealmProxy) newObject).realmGet$nick());
        builder.addString(columnInfo.ccidIndex, ((NotificationRealmProxy) newObject).realmGet$ccid());
        builder.addString(columnInfo.uidIndex, ((NotificationRealmProxy) newObject).realmGet$uid());
        builder.addInteger(columnInfo.notificationStateIndex, ((NotificationRealmProxy) newObject).realmGet$notificationState());
        builder.addInteger(columnInfo.notificaTypeIndex, ((NotificationRealmProxy) newObject).realmGet$notificaType());
        builder.addString(columnInfo.notificaTimeIndex, ((NotificationRealmProxy) newObject).realmGet$notificaTime());
        builder.addString(columnInfo.notificaExtraContentIndex, ((NotificationRealmProxy) newObject).realmGet$notificaExtraContent());
        builder.addString(columnInfo.groupIdIndex, ((NotificationRealmProxy) newObject).realmGet$groupId());
        builder.addInteger(columnInfo.groupShowIdIndex, ((NotificationRealmProxy) newObject).realmGet$groupShowId());
        builder.addString(columnInfo.groupNameIndex, ((NotificationRealmProxy) newObject).realmGet$groupName());
        builder.addString(columnInfo.verifyIdIndex, ((NotificationRealmProxy) newObject).realmGet$verifyId());
        builder.addInteger(columnInfo.verifyResultIndex, ((NotificationRealmProxy) newObject).realmGet$verifyResult());
        builder.addInteger(columnInfo.typeIndex, ((NotificationRealmProxy) newObject).realmGet$type());
        builder.addInteger(columnInfo.pTypeIndex, ((NotificationRealmProxy) newObject).realmGet$pType());
        builder.addString(columnInfo.pUrlIndex, ((NotificationRealmProxy) newObject).realmGet$pUrl());
        builder.addInteger(columnInfo.fromTypeIndex, ((NotificationRealmProxy) newObject).realmGet$fromType());
        builder.addString(columnInfo.fromDescIndex, ((NotificationRealmProxy) newObject).realmGet$fromDesc());
        builder.addInteger(columnInfo.wealthIndex, ((NotificationRealmProxy) newObject).realmGet$wealth());
        builder.addInteger(columnInfo.nobleIndex, ((NotificationRealmProxy) newObject).realmGet$noble());
        builder.addInteger(columnInfo.isAnchorIndex, ((NotificationRealmProxy) newObject).realmGet$isAnchor());
        builder.addInteger(columnInfo.activeIndex, ((NotificationRealmProxy) newObject).realmGet$active());
        builder.addInteger(columnInfo.isIgnoreIndex, ((NotificationRealmProxy) newObject).realmGet$isIgnore());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new proxy is bound to the row the builder just created.
        MsgNotificationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the copy lets later references to the same source object reuse this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row through direct table calls and returns its object key. A row
     * with the same id is treated as a duplicate, unlike insertOrUpdate.
     */
    public static long insert(Realm realm, MsgNotification object, Map<RealmModel, Long> cache) {
        // An object already managed by this realm is not written again; its current key is
        // returned.
        if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgNotification.class);
        // The native table pointer is read once and reused for every set call below.
        long tableNativePtr = table.getNativePtr();
        MsgNotificationColumnInfo columnInfo = (MsgNotificationColumnInfo) realm.getSchema().getColumnInfo(MsgNotification.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // The id getter returns a long, which is boxed into primaryKeyValue for the null check and
        // the duplicate report.
        Long primaryKeyValue = ((NotificationRealmProxy) object).realmGet$id();
        if (primaryKeyValue != null) {
            // Searches the id column for an existing row with the same id.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
        }
        // NO_MATCH means the id is new, so a row is created with that id as its key.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
        } else {
            // An id that already exists is reported through throwDuplicatePrimaryKeyException
            // rather than reusing the row; this is the only difference in the key handling from
            // insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written so callers can map this object to its row.
        cache.put(object, rowIndex);
        String realmGet$notificaContent = ((NotificationRealmProxy) object).realmGet$notificaContent();
        // Null strings are skipped, leaving the freshly created row's value in that column; the
        // trailing false marks each write as not a default.
        if (realmGet$notificaContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificaContentIndex, rowIndex, realmGet$notificaContent, false);
        }
        // Integer fields are always written because a primitive int cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.notificaStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaState(), false);
        String realmGet$nick = ((NotificationRealmProxy) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        }
        String realmGet$ccid = ((NotificationRealmProxy) object).realmGet$ccid();
        if (realmGet$ccid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ccidIndex, rowIndex, realmGet$ccid, false);
        }
        String realmGet$uid = ((NotificationRealmProxy) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificationState(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.notificaTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaType(), false);
        String realmGet$notificaTime = ((NotificationRealmProxy) object).realmGet$notificaTime();
        if (realmGet$notificaTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificaTimeIndex, rowIndex, realmGet$notificaTime, false);
        }
        String realmGet$notificaExtraContent = ((NotificationRealmProxy) object).realmGet$notificaExtraContent();
        if (realmGet$notificaExtraContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificaExtraContentIndex, rowIndex, realmGet$notificaExtraContent, false);
        }
        String realmGet$groupId = ((NotificationRealmProxy) object).realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.groupShowIdIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$groupShowId(), false);
        String realmGet$groupName = ((NotificationRealmProxy) object).realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
        }
        String realmGet$verifyId = ((NotificationRealmProxy) object).realmGet$verifyId();
        if (realmGet$verifyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verifyIdIndex, rowIndex, realmGet$verifyId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.verifyResultIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$verifyResult(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$pType(), false);
        String realmGet$pUrl = ((NotificationRealmProxy) object).realmGet$pUrl();
        if (realmGet$pUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fromTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$fromType(), false);
        String realmGet$fromDesc = ((NotificationRealmProxy) object).realmGet$fromDesc();
        if (realmGet$fromDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fromDescIndex, rowIndex, realmGet$fromDesc, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.wealthIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$wealth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nobleIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$noble(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isAnchorIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isAnchor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$active(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isIgnoreIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isIgnore(), false);
        // Returns the key of the row just created, the same value that was stored in the cache.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its pointer and the column info are resolved once and every
     * object is written with the same logic as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MsgNotification.class);
        long tableNativePtr = table.getNativePtr();
        MsgNotificationColumnInfo columnInfo = (MsgNotificationColumnInfo) realm.getSchema().getColumnInfo(MsgNotification.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        // Objects are read one by one from the iterator; each must be a MsgNotification or the
        // cast throws.
        while (objects.hasNext()) {
            object = (MsgNotification) objects.next();
            // Objects already handled, in this loop or by an earlier call sharing the cache, are
            // skipped, so a repeated object gives one row.
            if(cache.containsKey(object)) {
                continue;
            }
            // Managed objects of this realm are only recorded with their current key and not
            // written again.
            if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((NotificationRealmProxy) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
            }
            // Same key handling as the single insert: a new id creates a row, an existing id is
            // reported as a duplicate.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the fields are set, matching the single insert.
            cache.put(object, rowIndex);
            String realmGet$notificaContent = ((NotificationRealmProxy) object).realmGet$notificaContent();
            if (realmGet$notificaContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificaContentIndex, rowIndex, realmGet$notificaContent, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.notificaStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaState(), false);
            String realmGet$nick = ((NotificationRealmProxy) object).realmGet$nick();
            if (realmGet$nick != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
            }
            String realmGet$ccid = ((NotificationRealmProxy) object).realmGet$ccid();
            if (realmGet$ccid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ccidIndex, rowIndex, realmGet$ccid, false);
            }
            String realmGet$uid = ((NotificationRealmProxy) object).realmGet$uid();
            if (realmGet$uid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.notificationStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificationState(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.notificaTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaType(), false);
            String realmGet$notificaTime = ((NotificationRealmProxy) object).realmGet$notificaTime();
            if (realmGet$notificaTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificaTimeIndex, rowIndex, realmGet$notificaTime, false);
            }
            String realmGet$notificaExtraContent = ((NotificationRealmProxy) object).realmGet$notificaExtraContent();
            if (realmGet$notificaExtraContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificaExtraContentIndex, rowIndex, realmGet$notificaExtraContent, false);
            }
            String realmGet$groupId = ((NotificationRealmProxy) object).realmGet$groupId();
            if (realmGet$groupId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.groupShowIdIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$groupShowId(), false);
            String realmGet$groupName = ((NotificationRealmProxy) object).realmGet$groupName();
            if (realmGet$groupName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
            }
            String realmGet$verifyId = ((NotificationRealmProxy) object).realmGet$verifyId();
            if (realmGet$verifyId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.verifyIdIndex, rowIndex, realmGet$verifyId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.verifyResultIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$verifyResult(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.pTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$pType(), false);
            String realmGet$pUrl = ((NotificationRealmProxy) object).realmGet$pUrl();
            if (realmGet$pUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.fromTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$fromType(), false);
            String realmGet$fromDesc = ((NotificationRealmProxy) object).realmGet$fromDesc();
            if (realmGet$fromDesc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fromDescIndex, rowIndex, realmGet$fromDesc, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.wealthIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$wealth(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.nobleIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$noble(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isAnchorIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isAnchor(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$active(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isIgnoreIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isIgnore(), false);
        }
    }

    /**
     * Writes one object into the row with the same id, creating that row if the id is new, and
     * returns its object key. Every column is written, so the row ends up matching the object
     * exactly.
     */
    public static long insertOrUpdate(Realm realm, MsgNotification object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MsgNotification.class);
        long tableNativePtr = table.getNativePtr();
        MsgNotificationColumnInfo columnInfo = (MsgNotificationColumnInfo) realm.getSchema().getColumnInfo(MsgNotification.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((NotificationRealmProxy) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
        }
        // Only a missing id creates a row; an existing row is reused and overwritten instead of
        // being reported as a duplicate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
        }
        // Cached before the field writes, as in insert.
        cache.put(object, rowIndex);
        String realmGet$notificaContent = ((NotificationRealmProxy) object).realmGet$notificaContent();
        if (realmGet$notificaContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificaContentIndex, rowIndex, realmGet$notificaContent, false);
        } else {
            // Null strings are written as null here because a reused row may still hold an older
            // value; skipping them, as insert does, would keep that old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.notificaContentIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.notificaStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaState(), false);
        String realmGet$nick = ((NotificationRealmProxy) object).realmGet$nick();
        if (realmGet$nick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
        }
        String realmGet$ccid = ((NotificationRealmProxy) object).realmGet$ccid();
        if (realmGet$ccid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ccidIndex, rowIndex, realmGet$ccid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ccidIndex, rowIndex, false);
        }
        String realmGet$uid = ((NotificationRealmProxy) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificationState(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.notificaTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaType(), false);
        String realmGet$notificaTime = ((NotificationRealmProxy) object).realmGet$notificaTime();
        if (realmGet$notificaTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificaTimeIndex, rowIndex, realmGet$notificaTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notificaTimeIndex, rowIndex, false);
        }
        String realmGet$notificaExtraContent = ((NotificationRealmProxy) object).realmGet$notificaExtraContent();
        if (realmGet$notificaExtraContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificaExtraContentIndex, rowIndex, realmGet$notificaExtraContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notificaExtraContentIndex, rowIndex, false);
        }
        String realmGet$groupId = ((NotificationRealmProxy) object).realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.groupShowIdIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$groupShowId(), false);
        String realmGet$groupName = ((NotificationRealmProxy) object).realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupNameIndex, rowIndex, false);
        }
        String realmGet$verifyId = ((NotificationRealmProxy) object).realmGet$verifyId();
        if (realmGet$verifyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verifyIdIndex, rowIndex, realmGet$verifyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.verifyIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.verifyResultIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$verifyResult(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$pType(), false);
        String realmGet$pUrl = ((NotificationRealmProxy) object).realmGet$pUrl();
        if (realmGet$pUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.fromTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$fromType(), false);
        String realmGet$fromDesc = ((NotificationRealmProxy) object).realmGet$fromDesc();
        if (realmGet$fromDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fromDescIndex, rowIndex, realmGet$fromDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fromDescIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.wealthIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$wealth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nobleIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$noble(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isAnchorIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isAnchor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$active(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isIgnoreIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isIgnore(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, overwriting or creating one row per object with the same
     * column logic.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MsgNotification.class);
        long tableNativePtr = table.getNativePtr();
        MsgNotificationColumnInfo columnInfo = (MsgNotificationColumnInfo) realm.getSchema().getColumnInfo(MsgNotification.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (MsgNotification) objects.next();
            // Objects already in the cache are skipped, so an object listed twice is written only
            // once.
            if(cache.containsKey(object)) {
                continue;
            }
            // Managed objects of this realm are only recorded with their key, not rewritten.
            if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((NotificationRealmProxy) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
            }
            // Creates a row only for a new id; otherwise the found row is overwritten by the
            // writes below.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((NotificationRealmProxy) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$notificaContent = ((NotificationRealmProxy) object).realmGet$notificaContent();
            if (realmGet$notificaContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificaContentIndex, rowIndex, realmGet$notificaContent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notificaContentIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.notificaStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaState(), false);
            String realmGet$nick = ((NotificationRealmProxy) object).realmGet$nick();
            if (realmGet$nick != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickIndex, rowIndex, realmGet$nick, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nickIndex, rowIndex, false);
            }
            String realmGet$ccid = ((NotificationRealmProxy) object).realmGet$ccid();
            if (realmGet$ccid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ccidIndex, rowIndex, realmGet$ccid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ccidIndex, rowIndex, false);
            }
            String realmGet$uid = ((NotificationRealmProxy) object).realmGet$uid();
            if (realmGet$uid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.notificationStateIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificationState(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.notificaTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$notificaType(), false);
            String realmGet$notificaTime = ((NotificationRealmProxy) object).realmGet$notificaTime();
            if (realmGet$notificaTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificaTimeIndex, rowIndex, realmGet$notificaTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notificaTimeIndex, rowIndex, false);
            }
            String realmGet$notificaExtraContent = ((NotificationRealmProxy) object).realmGet$notificaExtraContent();
            if (realmGet$notificaExtraContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificaExtraContentIndex, rowIndex, realmGet$notificaExtraContent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notificaExtraContentIndex, rowIndex, false);
            }
            String realmGet$groupId = ((NotificationRealmProxy) object).realmGet$groupId();
            if (realmGet$groupId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupIdIndex, rowIndex, realmGet$groupId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.groupIdIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.groupShowIdIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$groupShowId(), false);
            String realmGet$groupName = ((NotificationRealmProxy) object).realmGet$groupName();
            if (realmGet$groupName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupNameIndex, rowIndex, realmGet$groupName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.groupNameIndex, rowIndex, false);
            }
            String realmGet$verifyId = ((NotificationRealmProxy) object).realmGet$verifyId();
            if (realmGet$verifyId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.verifyIdIndex, rowIndex, realmGet$verifyId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.verifyIdIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.verifyResultIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$verifyResult(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.pTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$pType(), false);
            String realmGet$pUrl = ((NotificationRealmProxy) object).realmGet$pUrl();
            if (realmGet$pUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pUrlIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.fromTypeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$fromType(), false);
            String realmGet$fromDesc = ((NotificationRealmProxy) object).realmGet$fromDesc();
            if (realmGet$fromDesc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fromDescIndex, rowIndex, realmGet$fromDesc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fromDescIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.wealthIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$wealth(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.nobleIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$noble(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isAnchorIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isAnchor(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$active(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isIgnoreIndex, rowIndex, ((NotificationRealmProxy) object).realmGet$isIgnore(), false);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, reusing copies through the cache when the same
     * object is met again. Depth only limits how far copying goes; this model has no links, so the
     * fields are copied at any depth up to maxDepth.
     */
    public static MsgNotification createDetachedCopy(MsgNotification realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth or for a null source the result is null; for example maxDepth 0 copies
        // at depth 0 but returns null for depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the copy made for each source and the smallest depth at which it was
        // filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MsgNotification unmanagedObject;
        // First visit: a new plain object is made and cached with the current depth before its
        // fields are set.
        if (cachedObject == null) {
            unmanagedObject = new MsgNotification();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The cached copy was filled at this depth or a smaller one, so it is already
                // complete; for example cached at depth 1 and met again at depth 2, it is returned
                // unchanged.
                return (MsgNotification) cachedObject.object;
            }
            // Met at a smaller depth than before, for example cached at 2 and now at 1, so the
            // same object is refilled below instead of making a second copy.
            unmanagedObject = (MsgNotification) cachedObject.object;
            // Reset the cached object and recreate it as it might have been mutated in a previous invocation.
            cachedObject.minDepth = currentDepth;
        }
        NotificationRealmProxy unmanagedCopy = (NotificationRealmProxy) unmanagedObject;
        NotificationRealmProxy realmSource = (NotificationRealmProxy) realmObject;
        // The setters run on the plain object, so values are copied field by field from the
        // managed source.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$notificaContent(realmSource.realmGet$notificaContent());
        unmanagedCopy.realmSet$notificaState(realmSource.realmGet$notificaState());
        unmanagedCopy.realmSet$nick(realmSource.realmGet$nick());
        unmanagedCopy.realmSet$ccid(realmSource.realmGet$ccid());
        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());
        unmanagedCopy.realmSet$notificationState(realmSource.realmGet$notificationState());
        unmanagedCopy.realmSet$notificaType(realmSource.realmGet$notificaType());
        unmanagedCopy.realmSet$notificaTime(realmSource.realmGet$notificaTime());
        unmanagedCopy.realmSet$notificaExtraContent(realmSource.realmGet$notificaExtraContent());
        unmanagedCopy.realmSet$groupId(realmSource.realmGet$groupId());
        unmanagedCopy.realmSet$groupShowId(realmSource.realmGet$groupShowId());
        unmanagedCopy.realmSet$groupName(realmSource.realmGet$groupName());
        unmanagedCopy.realmSet$verifyId(realmSource.realmGet$verifyId());
        unmanagedCopy.realmSet$verifyResult(realmSource.realmGet$verifyResult());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$pType(realmSource.realmGet$pType());
        unmanagedCopy.realmSet$pUrl(realmSource.realmGet$pUrl());
        unmanagedCopy.realmSet$fromType(realmSource.realmGet$fromType());
        unmanagedCopy.realmSet$fromDesc(realmSource.realmGet$fromDesc());
        unmanagedCopy.realmSet$wealth(realmSource.realmGet$wealth());
        unmanagedCopy.realmSet$noble(realmSource.realmGet$noble());
        unmanagedCopy.realmSet$isAnchor(realmSource.realmGet$isAnchor());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$isIgnore(realmSource.realmGet$isIgnore());

        return unmanagedObject;
    }

    /**
     * Writes all values of newObject into the existing row found by copyOrUpdate and returns the
     * proxy bound to that row.
     */
    public static MsgNotification update(Realm realm, MsgNotificationColumnInfo columnInfo, MsgNotification realmObject, MsgNotification newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        NotificationRealmProxy realmObjectTarget = (NotificationRealmProxy) realmObject;
        NotificationRealmProxy realmObjectSource = (NotificationRealmProxy) newObject;
        Table table = realm.getTable(MsgNotification.class);
        // The builder collects every column value, then applies them in one step to the existing
        // object.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is included so the builder can address the existing row; it is the same value
        // copyOrUpdate used to find that row.
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.notificaContentIndex, realmObjectSource.realmGet$notificaContent());
        builder.addInteger(columnInfo.notificaStateIndex, realmObjectSource.realmGet$notificaState());
        builder.addString(columnInfo.nickIndex, realmObjectSource.realmGet$nick());
        builder.addString(columnInfo.ccidIndex, realmObjectSource.realmGet$ccid());
        builder.addString(columnInfo.uidIndex, realmObjectSource.realmGet$uid());
        builder.addInteger(columnInfo.notificationStateIndex, realmObjectSource.realmGet$notificationState());
        builder.addInteger(columnInfo.notificaTypeIndex, realmObjectSource.realmGet$notificaType());
        builder.addString(columnInfo.notificaTimeIndex, realmObjectSource.realmGet$notificaTime());
        builder.addString(columnInfo.notificaExtraContentIndex, realmObjectSource.realmGet$notificaExtraContent());
        builder.addString(columnInfo.groupIdIndex, realmObjectSource.realmGet$groupId());
        builder.addInteger(columnInfo.groupShowIdIndex, realmObjectSource.realmGet$groupShowId());
        builder.addString(columnInfo.groupNameIndex, realmObjectSource.realmGet$groupName());
        builder.addString(columnInfo.verifyIdIndex, realmObjectSource.realmGet$verifyId());
        builder.addInteger(columnInfo.verifyResultIndex, realmObjectSource.realmGet$verifyResult());
        builder.addInteger(columnInfo.typeIndex, realmObjectSource.realmGet$type());
        builder.addInteger(columnInfo.pTypeIndex, realmObjectSource.realmGet$pType());
        builder.addString(columnInfo.pUrlIndex, realmObjectSource.realmGet$pUrl());
        builder.addInteger(columnInfo.fromTypeIndex, realmObjectSource.realmGet$fromType());
        builder.addString(columnInfo.fromDescIndex, realmObjectSource.realmGet$fromDesc());
        builder.addInteger(columnInfo.wealthIndex, realmObjectSource.realmGet$wealth());
        builder.addInteger(columnInfo.nobleIndex, realmObjectSource.realmGet$noble());
        builder.addInteger(columnInfo.isAnchorIndex, realmObjectSource.realmGet$isAnchor());
        builder.addInteger(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addInteger(columnInfo.isIgnoreIndex, realmObjectSource.realmGet$isIgnore());

        // Overwrites the existing row instead of creating a new one, which is the difference from
        // copy.
        builder.updateExistingTopLevelObject();
        // The proxy passed in is returned; the data already moved through the builder, so no field
        // of the proxy is set here.
        return realmObject;
    }

    /**
     * Builds a text form listing every field in schema order, or "Invalid object" when the row can
     * no longer be read.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below would throw on a deleted object or closed realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The result reads like "MsgNotification = proxy[{id:7},{notificaContent:null},...]" with
        // fields separated by commas.
        StringBuilder stringBuilder = new StringBuilder("MsgNotification = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificaContent:");
        // Null strings are printed as the word null; each string getter is called twice, once for
        // the check and once for the value.
        stringBuilder.append(realmGet$notificaContent() != null ? realmGet$notificaContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificaState:");
        stringBuilder.append(realmGet$notificaState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nick:");
        stringBuilder.append(realmGet$nick() != null ? realmGet$nick() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ccid:");
        stringBuilder.append(realmGet$ccid() != null ? realmGet$ccid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificationState:");
        stringBuilder.append(realmGet$notificationState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificaType:");
        stringBuilder.append(realmGet$notificaType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificaTime:");
        stringBuilder.append(realmGet$notificaTime() != null ? realmGet$notificaTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificaExtraContent:");
        stringBuilder.append(realmGet$notificaExtraContent() != null ? realmGet$notificaExtraContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId() != null ? realmGet$groupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupShowId:");
        stringBuilder.append(realmGet$groupShowId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupName:");
        stringBuilder.append(realmGet$groupName() != null ? realmGet$groupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyId:");
        stringBuilder.append(realmGet$verifyId() != null ? realmGet$verifyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyResult:");
        stringBuilder.append(realmGet$verifyResult());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pType:");
        stringBuilder.append(realmGet$pType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pUrl:");
        stringBuilder.append(realmGet$pUrl() != null ? realmGet$pUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromType:");
        stringBuilder.append(realmGet$fromType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromDesc:");
        stringBuilder.append(realmGet$fromDesc() != null ? realmGet$fromDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wealth:");
        stringBuilder.append(realmGet$wealth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noble:");
        stringBuilder.append(realmGet$noble());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAnchor:");
        stringBuilder.append(realmGet$isAnchor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(realmGet$active());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isIgnore:");
        stringBuilder.append(realmGet$isIgnore());
        stringBuilder.append("}");
        // Closes the list opened in the first append; the last field has no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and object key, the same three values equals compares, so
     * equal proxies get equal hash codes.
     */
    @Override
    public int hashCode() {
        // Reads the realm path without a validity check, so the value depends on the realm this
        // proxy was bound to.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starting at 17 and multiplying by 31 mixes the three parts; with both names null and row
        // key 5 the steps are 17, 527, 16337, then 31 * 16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves; key 4294967297 gives 4294967297
        // ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table and same
     * object key, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        // Same instance is always equal, without reading the row.
        if (this == o) return true;
        // Compares exact classes, so a plain MsgNotification is never equal to a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        MsgNotificationRealmProxy aMsgNotification = (MsgNotificationRealmProxy)o;

        // The other proxy's state is read directly through the field, which works because both
        // objects are of this class.
        BaseRealm otherRealm = aMsgNotification.proxyState.getRealm$realm();
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely: two null paths count as equal, a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMsgNotification.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared last, after realm and table agree, because keys are only
        // meaningful within one table.
        if (proxyState.getRow$realm().getObjectKey() != aMsgNotification.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
