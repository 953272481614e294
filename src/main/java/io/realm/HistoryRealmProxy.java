/*
 * Binds the History model to rows of the "History" table of a Realm: each proxy instance reads and
 * writes one row through the Row held in its ProxyState. It uses column keys that
 * HistoryColumnInfo resolves by name from the schema actually opened. Static methods turn outside
 * data into rows: createOrUpdateUsingJsonObject and createUsingJsonStream parse JSON,
 * copyOrUpdate, copy and update go through OsObjectBuilder, and the insert and insertOrUpdate
 * pairs write columns directly through native Table calls. A proxy can be built only after
 * BaseRealm.objectContext has been filled with the Realm, row and column info, because
 * realm$injectObjectContext pulls its state from there; callers set that context, construct, then
 * clear it. Identity in hashCode and equals comes from the Realm path, table name and object key,
 * not from field values.
 */
package io.realm;

import io.realm.internal.Row;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.History;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.realm2.AnchorRoomRow;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy of {@link History} backed by a row of the "History" table.
 */
@SuppressWarnings("all")
public class HistoryRealmProxy extends History
    implements RealmObjectProxy, AnchorRoomRow {

    // Holds the internal class name of History.
    public static final class ClassNameHolder {
        /**
         * This must match the table name used in createExpectedObjectSchemaInfo, in HistoryColumnInfo and in getSimpleClassName().
         */
        public static final String CLASS_NAME = "History";
    }

    // Column indices of the "History" table.
    public static final class HistoryColumnInfo extends ColumnInfo {
        // "id"
        public long idIndex;
        // "roomId"
        public long roomIdIndex;
        // "channelId"
        public long channelIdIndex;
        // "visitorUid"
        public long visitorUidIndex;
        // "roomTitle"
        public long roomTitleIndex;
        // "channelTitle"
        public long channelTitleIndex;
        // "anchorPType"
        public long anchorPTypeIndex;
        // "anchorPUrl"
        public long anchorPUrlIndex;
        // "anchorTimeLine"
        public long anchorTimeLineIndex;
        // "liveType"
        public long liveTypeIndex;
        // "anchorUid"
        public long anchorUidIndex;
        // "anchorCCId"
        public long anchorCCIdIndex;
        // "anchorNickname"
        public long anchorNicknameIndex;
        // "anchorSignature"
        public long anchorSignatureIndex;
        // "isPanorama"
        public long isPanoramaIndex;
        // schema value handed to OsObjectBuilder
        public long maxColumnIndexValue;

        /**
         * Resolves each column's key by name from the "History" object schema of the opened Realm,
         * so the indices follow the file's real layout even if columns sit in a different order
         * than in createExpectedObjectSchemaInfo. Each addColumnDetails call registers one column
         * and returns its key, which is kept in the matching field.
         */
        public HistoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The 15 is the column count, and it must match the number of addColumnDetails calls
            // below and the count in createExpectedObjectSchemaInfo.
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("History");
            // The first two arguments are the Java field name and the stored column name. They are
            // identical for every column here, so renaming a History field means changing both
            // strings together with its entry in createExpectedObjectSchemaInfo.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.roomIdIndex = addColumnDetails("roomId", "roomId", objectSchemaInfo);
            this.channelIdIndex = addColumnDetails("channelId", "channelId", objectSchemaInfo);
            this.visitorUidIndex = addColumnDetails("visitorUid", "visitorUid", objectSchemaInfo);
            this.roomTitleIndex = addColumnDetails("roomTitle", "roomTitle", objectSchemaInfo);
            this.channelTitleIndex = addColumnDetails("channelTitle", "channelTitle", objectSchemaInfo);
            this.anchorPTypeIndex = addColumnDetails("anchorPType", "anchorPType", objectSchemaInfo);
            this.anchorPUrlIndex = addColumnDetails("anchorPUrl", "anchorPUrl", objectSchemaInfo);
            this.anchorTimeLineIndex = addColumnDetails("anchorTimeLine", "anchorTimeLine", objectSchemaInfo);
            this.liveTypeIndex = addColumnDetails("liveType", "liveType", objectSchemaInfo);
            this.anchorUidIndex = addColumnDetails("anchorUid", "anchorUid", objectSchemaInfo);
            this.anchorCCIdIndex = addColumnDetails("anchorCCId", "anchorCCId", objectSchemaInfo);
            this.anchorNicknameIndex = addColumnDetails("anchorNickname", "anchorNickname", objectSchemaInfo);
            this.anchorSignatureIndex = addColumnDetails("anchorSignature", "anchorSignature", objectSchemaInfo);
            this.isPanoramaIndex = addColumnDetails("isPanorama", "isPanorama", objectSchemaInfo);
        }

        /**
         * Builds a copy of another HistoryColumnInfo: the superclass constructor handles the
         * shared details and the mutable flag, and the copy call transfers the per-column keys.
         * Passing a ColumnInfo of another class fails with ClassCastException inside copy.
         */
        public HistoryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // copy must list every field, including maxColumnIndexValue. A field left out of it keeps 0 in the new
            // instance.
            copy(src, this);
        }

        /**
         * Returns a fresh instance holding the same keys, made through the copy constructor. The
         * two objects share no fields afterwards, since every index is a primitive long, so
         * writing an index on one leaves the other unchanged.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new HistoryColumnInfo(this, mutable);
        }

        /**
         * Transfers all sixteen long fields from src into dst. Both arguments are cast before
         * anything is copied, so any other ColumnInfo subclass raises ClassCastException and
         * leaves dst untouched.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HistoryColumnInfo src = (HistoryColumnInfo) rawSrc;
            final HistoryColumnInfo dst = (HistoryColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.roomIdIndex = src.roomIdIndex;
            dst.channelIdIndex = src.channelIdIndex;
            dst.visitorUidIndex = src.visitorUidIndex;
            dst.roomTitleIndex = src.roomTitleIndex;
            dst.channelTitleIndex = src.channelTitleIndex;
            dst.anchorPTypeIndex = src.anchorPTypeIndex;
            dst.anchorPUrlIndex = src.anchorPUrlIndex;
            dst.anchorTimeLineIndex = src.anchorTimeLineIndex;
            dst.liveTypeIndex = src.liveTypeIndex;
            dst.anchorUidIndex = src.anchorUidIndex;
            dst.anchorCCIdIndex = src.anchorCCIdIndex;
            dst.anchorNicknameIndex = src.anchorNicknameIndex;
            dst.anchorSignatureIndex = src.anchorSignatureIndex;
            dst.isPanoramaIndex = src.isPanoramaIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    // Expected schema of the "History" table.
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // Column indices of the table this object lives in.
    private HistoryColumnInfo columnInfo;
    // State of this managed object.
    private ProxyState<History> proxyState;

    /**
     * After setConstructionFinished, isUnderConstruction no longer holds, so the realmSet$ methods
     * stop taking their construction branch. From then on, plain setters check the Realm and write
     * through the row, and realmSet$id starts throwing.
     */
    public HistoryRealmProxy() {
        // This assumes proxyState was already set through realm$injectObjectContext before this body runs.
        // A proxy is built only while the object context holds a row, as in createOrUpdateUsingJsonObject, copyOrUpdate and newProxyInstance.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields out of the object
     * context into a new ProxyState. The values themselves are stored rather than a reference to
     * the context, which is why callers can clear the context right after construction.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the state from the first one, so an already injected proxy cannot be
        // rebound to another row by calling this again.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with History's column info. The callers in this
        // class pass either realm.getSchema().getColumnInfo(History.class) or the
        // HistoryColumnInfo handed to copyOrUpdate.
        columnInfo = (HistoryColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<History>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first calls checkIfValid on the owning Realm, so a read on a closed Realm, or
     * from the wrong thread, fails there. The value then comes straight from the row; the proxy
     * holds no copy of it.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * During construction the value is dropped, because the key was already supplied when the row
     * was created. Afterwards any call throws RealmException once checkIfValid has passed, even
     * one that passes the current key.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * The column stores a 64-bit long and the cast keeps only its low 32 bits: a stored 4294967297
     * (2^32 + 1) reads back as 1. Values written through realmSet$roomId are ints, so they
     * round-trip unchanged.
     */
    @Override
    public int realmGet$roomId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.roomIdIndex);
    }

    /**
     * While the proxy is under construction, the setter writes only if the context allowed default
     * values; otherwise the value passed in is dropped and the row keeps what it was created with.
     * In that branch the write goes through the table with the object key, and the final true
     * marks it as a default value; checkIfValid is skipped.
     */
    @Override
    public void realmSet$roomId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.roomIdIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // On the normal path the Realm is validated and the int is written widened to long. Realm
        // accepts this only inside an active write transaction, so a call outside one throws from
        // the row.
        proxyState.getRow$realm().setLong(columnInfo.roomIdIndex, value);
    }

    /**
     * Same low-32-bit cast as realmGet$roomId, applied to the channelId column.
     */
    @Override
    public int realmGet$channelId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.channelIdIndex);
    }

    /**
     * Follows the same construction and normal-path rules as realmSet$roomId, writing the
     * channelId column.
     */
    @Override
    public void realmSet$channelId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.channelIdIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.channelIdIndex, value);
    }

    /**
     * Nullable string column: a row holding null returns null here, so callers must not assume a
     * non-null value.
     */
    @Override
    public String realmGet$visitorUid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.visitorUidIndex);
    }

    /**
     * Strings need their own null branch because the table and row offer a separate setNull call.
     * On both the construction path and the normal path, a null value clears the column instead of
     * reaching setString.
     */
    @Override
    public void realmSet$visitorUid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.visitorUidIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.visitorUidIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.visitorUidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.visitorUidIndex, value);
    }

    /**
     * Like the other string getters, this reads the nullable roomTitle column after the validity
     * check.
     */
    @Override
    public String realmGet$roomTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.roomTitleIndex);
    }

    @Override
    public void realmSet$roomTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.roomTitleIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.roomTitleIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.roomTitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.roomTitleIndex, value);
    }

    /**
     * Reads the nullable channelTitle column after the validity check; a cleared column returns
     * null.
     */
    @Override
    public String realmGet$channelTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.channelTitleIndex);
    }

    @Override
    public void realmSet$channelTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.channelTitleIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.channelTitleIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.channelTitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.channelTitleIndex, value);
    }

    /**
     * Read with the same int cast as roomId, so only the low 32 bits of the stored long come back.
     */
    @Override
    public int realmGet$anchorPType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.anchorPTypeIndex);
    }

    /**
     * Same construction rules as the other int setters; only the target column differs.
     */
    @Override
    public void realmSet$anchorPType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.anchorPTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.anchorPTypeIndex, value);
    }

    /**
     * Reads the nullable anchorPUrl column; null is returned as is.
     */
    @Override
    public String realmGet$anchorPUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.anchorPUrlIndex);
    }

    @Override
    public void realmSet$anchorPUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anchorPUrlIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.anchorPUrlIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anchorPUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.anchorPUrlIndex, value);
    }

    /**
     * This column is read without a cast, so the full 64-bit range written by
     * realmSet$anchorTimeLine survives a round trip.
     */
    @Override
    public long realmGet$anchorTimeLine() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.anchorTimeLineIndex);
    }

    /**
     * Takes a long, so unlike the int setters there is no widening; values from Long.MIN_VALUE to
     * Long.MAX_VALUE are stored as given.
     */
    @Override
    public void realmSet$anchorTimeLine(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.anchorTimeLineIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.anchorTimeLineIndex, value);
    }

    /**
     * Reads the nullable liveType string column after the validity check.
     */
    @Override
    public String realmGet$liveType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.liveTypeIndex);
    }

    @Override
    public void realmSet$liveType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.liveTypeIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.liveTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.liveTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.liveTypeIndex, value);
    }

    @Override
    public String realmGet$anchorUid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.anchorUidIndex);
    }

    @Override
    public void realmSet$anchorUid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anchorUidIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.anchorUidIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anchorUidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.anchorUidIndex, value);
    }

    /**
     * Reads the nullable anchorCCId string column after the validity check.
     */
    @Override
    public String realmGet$anchorCCId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.anchorCCIdIndex);
    }

    @Override
    public void realmSet$anchorCCId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anchorCCIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.anchorCCIdIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anchorCCIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.anchorCCIdIndex, value);
    }

    /**
     * Reads the nullable anchorNickname string column after the validity check.
     */
    @Override
    public String realmGet$anchorNickname() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.anchorNicknameIndex);
    }

    @Override
    public void realmSet$anchorNickname(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anchorNicknameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.anchorNicknameIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anchorNicknameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.anchorNicknameIndex, value);
    }

    /**
     * Reads the nullable anchorSignature string column after the validity check.
     */
    @Override
    public String realmGet$anchorSignature() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.anchorSignatureIndex);
    }

    @Override
    public void realmSet$anchorSignature(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anchorSignatureIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.anchorSignatureIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anchorSignatureIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.anchorSignatureIndex, value);
    }

    /**
     * The column is declared required in createExpectedObjectSchemaInfo, so it holds only true or
     * false and the getter has no null case.
     */
    @Override
    public boolean realmGet$isPanorama() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isPanoramaIndex);
    }

    /**
     * Same construction rules as the int setters; the boolean goes to setBoolean on the table
     * during construction, or on the row afterwards.
     */
    @Override
    public void realmSet$isPanorama(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPanoramaIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPanoramaIndex, value);
    }

    // Builds the expected schema of the "History" table.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // "History" must equal the name in ClassNameHolder, getSimpleClassName() and HistoryColumnInfo. Here 15 is the number of persisted
        // properties added below and must match super(15) in HistoryColumnInfo, and 0 is the number of computed
        // properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("History", false, 15, 0);
        // The three flags after the type are primary key, indexed and required. id is the primary
        // key and indexed but not required, so a null id is a legal key; this is why the lookups
        // in this class use findFirstNull when the id is null.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // Numeric and boolean columns are required, which is why createOrUpdateUsingJsonObject and createUsingJsonStream reject nulls for them;
        // every string column is nullable.
        builder.addPersistedProperty("", "roomId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "channelId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "visitorUid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "roomTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "channelTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "anchorPType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "anchorPUrl", RealmFieldType.STRING, false, false, false);
        // anchorTimeLine shares RealmFieldType.INTEGER with the int columns. The column type does
        // not tell int from long; only the casts in the accessors do.
        builder.addPersistedProperty("", "anchorTimeLine", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "liveType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "anchorUid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "anchorCCId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "anchorNickname", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "anchorSignature", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isPanorama", RealmFieldType.BOOLEAN, false, false, true);
        // Returns the finished description; nothing in this method reads or writes a Realm file.
        return builder.build();
    }

    // Expected schema of the "History" table.
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // The schema is built once by createExpectedObjectSchemaInfo when the class loads, and every call returns that same
        // instance.
        return expectedObjectSchemaInfo;
    }

    // Creates the column indices for the given schema.
    public static HistoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // The column keys come from the schema that was actually opened, not from createExpectedObjectSchemaInfo.
        return new HistoryColumnInfo(schemaInfo);
    }

    // Internal class name of History.
    public static String getSimpleClassName() {
        return "History";
    }

    // Creates a History from a JSON object, or updates the one with the same primary key when update is set.
    public static History createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
                throws JSONException {
        // The empty list means no field is excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        HistoryRealmProxy obj = null;
        // With update set, a row with the same id is looked up first and, if found, written in
        // place. Without it, the method goes straight to creating a new row.
        if (update) {
            Table table = realm.getTable(History.class);
            long pkColumnIndex = ((HistoryColumnInfo) realm.getSchema().getColumnInfo(History.class)).idIndex;
            long rowIndex;
            // org.json's isNull is true both for an explicit null and for a missing key. So with
            // update set and no "id" in the JSON, the search looks for a row whose key is null,
            // and if one exists it is updated without reaching the missing-key check below.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 is the not-found result of findFirstNull and findFirstString; any other value is
            // the key of the matching row.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled with the found row, and acceptDefaultValue set to
                    // false, before the proxy is built, because the constructor pulls its state
                    // from that context. The finally block clears it even when construction
                    // throws, so no stale row stays there.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(History.class), false, Collections.<String> emptyList());
                    obj = new HistoryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is off or no row matched. A present "id" key, even one holding JSON
        // null, lets a new row be created with that key; a missing "id" key is rejected here.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // acceptDefaultValue is true here, so setter calls made while the new proxy is
                    // still under construction are written to the row as default values.
                    obj = (HistoryRealmProxy) realm.createObjectInternal(History.class, null, true, excludeFields);
                } else {
                    obj = (HistoryRealmProxy) realm.createObjectInternal(History.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each field is applied only when its key is present: an absent key leaves the column as
        // it was, meaning the old value for an updated row and the default for a new one. When a
        // required field meets an explicit null, the fields before it have already been written to
        // the row by the time the exception is thrown.
        if (json.has("roomId")) {
            if (json.isNull("roomId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'roomId' to null.");
            } else {
                // getInt coerces: the JSON string "12" gives 12 and the number 3.7 gives 3, while
                // text that cannot be read as a number throws JSONException.
                obj.realmSet$roomId(json.getInt("roomId"));
            }
        }
        if (json.has("channelId")) {
            if (json.isNull("channelId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'channelId' to null.");
            } else {
                obj.realmSet$channelId(json.getInt("channelId"));
            }
        }
        if (json.has("visitorUid")) {
            if (json.isNull("visitorUid")) {
                obj.realmSet$visitorUid(null);
            } else {
                // On Android, getString coerces non-string values, so a JSON number 5 is stored as
                // the text "5".
                obj.realmSet$visitorUid(json.getString("visitorUid"));
            }
        }
        if (json.has("roomTitle")) {
            if (json.isNull("roomTitle")) {
                obj.realmSet$roomTitle(null);
            } else {
                obj.realmSet$roomTitle(json.getString("roomTitle"));
            }
        }
        if (json.has("channelTitle")) {
            if (json.isNull("channelTitle")) {
                obj.realmSet$channelTitle(null);
            } else {
                obj.realmSet$channelTitle(json.getString("channelTitle"));
            }
        }
        if (json.has("anchorPType")) {
            if (json.isNull("anchorPType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'anchorPType' to null.");
            } else {
                obj.realmSet$anchorPType(json.getInt("anchorPType"));
            }
        }
        if (json.has("anchorPUrl")) {
            if (json.isNull("anchorPUrl")) {
                obj.realmSet$anchorPUrl(null);
            } else {
                obj.realmSet$anchorPUrl(json.getString("anchorPUrl"));
            }
        }
        if (json.has("anchorTimeLine")) {
            if (json.isNull("anchorTimeLine")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'anchorTimeLine' to null.");
            } else {
                // getLong keeps the full 64-bit range, which matches the uncast getter for this
                // column.
                obj.realmSet$anchorTimeLine(json.getLong("anchorTimeLine"));
            }
        }
        if (json.has("liveType")) {
            if (json.isNull("liveType")) {
                obj.realmSet$liveType(null);
            } else {
                obj.realmSet$liveType(json.getString("liveType"));
            }
        }
        if (json.has("anchorUid")) {
            if (json.isNull("anchorUid")) {
                obj.realmSet$anchorUid(null);
            } else {
                obj.realmSet$anchorUid(json.getString("anchorUid"));
            }
        }
        if (json.has("anchorCCId")) {
            if (json.isNull("anchorCCId")) {
                obj.realmSet$anchorCCId(null);
            } else {
                obj.realmSet$anchorCCId(json.getString("anchorCCId"));
            }
        }
        if (json.has("anchorNickname")) {
            if (json.isNull("anchorNickname")) {
                obj.realmSet$anchorNickname(null);
            } else {
                obj.realmSet$anchorNickname(json.getString("anchorNickname"));
            }
        }
        if (json.has("anchorSignature")) {
            if (json.isNull("anchorSignature")) {
                obj.realmSet$anchorSignature(null);
            } else {
                obj.realmSet$anchorSignature(json.getString("anchorSignature"));
            }
        }
        if (json.has("isPanorama")) {
            if (json.isNull("isPanorama")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPanorama' to null.");
            } else {
                // getBoolean also accepts the strings "true" and "false" in any letter case; any
                // other value throws JSONException.
                obj.realmSet$isPanorama(json.getBoolean("isPanorama"));
            }
        }
        // The returned object is the managed proxy, so its getters already read from the row.
        return obj;
    }

    // Reads a History from a JSON stream and stores it in the Realm.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static History createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Fields are collected into a plain, unmanaged History and written to the Realm only at
        // the end, by copyToRealm. A stream that fails partway therefore never creates a row.
        History obj = new History();
        boolean jsonHasPrimaryKey = false;
        // beginObject requires the reader to sit at the start of a JSON object. The loop then
        // handles one name and value per pass, in whatever order the stream lists them.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null is consumed with skipValue before the setter runs, which keeps the
                // reader aligned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$id(null);
                } else {
                    // nextString also accepts a JSON number and returns its text, so {"id": 7}
                    // gives the key "7".
                    obj.realmSet$id(reader.nextString());
                }
                // The flag is set for a null id too, so {"id": null} passes the check after the
                // loop and a row with a null key is created.
                jsonHasPrimaryKey = true;
            } else if (name.equals("roomId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing. The reader is left in the middle
                    // of the object, and the History collected so far is dropped.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'roomId' to null.");
                } else {
                    // nextInt also parses a quoted number ("7" gives 7) but throws
                    // NumberFormatException when the value is not exactly an int, such as 3.5.
                    obj.realmSet$roomId(reader.nextInt());
                }
            } else if (name.equals("channelId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'channelId' to null.");
                } else {
                    obj.realmSet$channelId(reader.nextInt());
                }
            } else if (name.equals("visitorUid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$visitorUid(null);
                } else {
                    obj.realmSet$visitorUid(reader.nextString());
                }
            } else if (name.equals("roomTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$roomTitle(null);
                } else {
                    obj.realmSet$roomTitle(reader.nextString());
                }
            } else if (name.equals("channelTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$channelTitle(null);
                } else {
                    obj.realmSet$channelTitle(reader.nextString());
                }
            } else if (name.equals("anchorPType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'anchorPType' to null.");
                } else {
                    obj.realmSet$anchorPType(reader.nextInt());
                }
            } else if (name.equals("anchorPUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$anchorPUrl(null);
                } else {
                    obj.realmSet$anchorPUrl(reader.nextString());
                }
            } else if (name.equals("anchorTimeLine")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'anchorTimeLine' to null.");
                } else {
                    // nextLong follows the same rules as nextInt, with the long range.
                    obj.realmSet$anchorTimeLine(reader.nextLong());
                }
            } else if (name.equals("liveType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$liveType(null);
                } else {
                    obj.realmSet$liveType(reader.nextString());
                }
            } else if (name.equals("anchorUid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$anchorUid(null);
                } else {
                    obj.realmSet$anchorUid(reader.nextString());
                }
            } else if (name.equals("anchorCCId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$anchorCCId(null);
                } else {
                    obj.realmSet$anchorCCId(reader.nextString());
                }
            } else if (name.equals("anchorNickname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$anchorNickname(null);
                } else {
                    obj.realmSet$anchorNickname(reader.nextString());
                }
            } else if (name.equals("anchorSignature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$anchorSignature(null);
                } else {
                    obj.realmSet$anchorSignature(reader.nextString());
                }
            } else if (name.equals("isPanorama")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPanorama' to null.");
                } else {
                    // nextBoolean accepts only a JSON true or false token; a quoted "true" is a
                    // string token and throws IllegalStateException.
                    obj.realmSet$isPanorama(reader.nextBoolean());
                }
            } else {
                // Names that match no History field are skipped whole, including any nested object
                // or array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The id check runs only after the whole object has been read. An id anywhere among the
        // names is accepted, and a missing id throws after all the other fields were parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm stores the collected object as a new row and returns the managed copy, so
        // the caller receives a proxy rather than obj.
        return realm.copyToRealm(obj);
    }

    // Returns the managed History for the given object, updating the row with the same primary key
    // when update is set and such a row exists, else copying the object in.
    public static History copyOrUpdate(Realm realm, HistoryColumnInfo columnInfo, History object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy that already belongs to a Realm is handled first. One from a Realm on another
        // thread is refused; one from a Realm with the same file path is returned unchanged, with
        // no field written even when update is set.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The context is fetched up front but used only in the update branch below.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed object made for it during this import,
        // so an object reached twice yields one row; a hit returns at once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (History) cachedRealmObject;
        }

        HistoryRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(History.class);
            // The lookup uses the key column from the caller's columnInfo and the id read from the
            // source object; a null id searches for the row whose key is null.
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // If a row is found, a proxy is bound to it and cached before update writes into it. If
            // none is found, update falls back to creating a new row.
            if (rowIndex != -1L) {
                try {
                    // acceptDefaultValue is false, so any setter call during this construction
                    // changes nothing; update writes the real values afterwards.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new HistoryRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // update returns the proxy bound above, with its columns overwritten from object.
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            // copy still receives the caller's update flag even when no row matched.
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    // Copies an unmanaged History into the Realm as a new row.
    public static History copy(Realm realm, HistoryColumnInfo columnInfo, History newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy is public and checks the cache itself, so a direct call with an object that was
        // already copied returns the earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (History) cachedRealmObject;
        }

        Table table = realm.getTable(History.class);
        // Every column key passed to the builder below must come from this same columnInfo,
        // because maxColumnIndexValue and the keys describe one schema.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Values are only collected here; nothing reaches the table until createNewObject. The id
        // goes in with the other columns, and a null id is passed through as a null key.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.roomIdIndex, newObject.realmGet$roomId());
        builder.addInteger(columnInfo.channelIdIndex, newObject.realmGet$channelId());
        builder.addString(columnInfo.visitorUidIndex, newObject.realmGet$visitorUid());
        builder.addString(columnInfo.roomTitleIndex, newObject.realmGet$roomTitle());
        builder.addString(columnInfo.channelTitleIndex, newObject.realmGet$channelTitle());
        builder.addInteger(columnInfo.anchorPTypeIndex, newObject.realmGet$anchorPType());
        builder.addString(columnInfo.anchorPUrlIndex, newObject.realmGet$anchorPUrl());
        builder.addInteger(columnInfo.anchorTimeLineIndex, newObject.realmGet$anchorTimeLine());
        builder.addString(columnInfo.liveTypeIndex, newObject.realmGet$liveType());
        builder.addString(columnInfo.anchorUidIndex, newObject.realmGet$anchorUid());
        builder.addString(columnInfo.anchorCCIdIndex, newObject.realmGet$anchorCCId());
        builder.addString(columnInfo.anchorNicknameIndex, newObject.realmGet$anchorNickname());
        builder.addString(columnInfo.anchorSignatureIndex, newObject.realmGet$anchorSignature());
        builder.addBoolean(columnInfo.isPanoramaIndex, newObject.realmGet$isPanorama());
        // createNewObject creates the row from the collected values, and newProxyInstance then
        // binds a proxy to that row.
        HistoryRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the pair lets a later visit to the same newObject in this import reuse
        // managedCopy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    // Wraps the given row in a new proxy.
    private static HistoryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Fills the context with the given row and History's column info from the Realm's schema,
        // constructs the proxy that reads its state from there, then clears the context for the
        // next use. acceptDefaultValue is false, so no construction-time setter writes to the row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(History.class), false, Collections.<String> emptyList());
        HistoryRealmProxy obj = new HistoryRealmProxy();
        objectContext.clear();
        return obj;
    }

    // Inserts the object; an existing row with the same primary key is an error.
    public static long insert(Realm realm, History object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path is not copied. Its existing object
        // key is returned, and nothing is written or cached.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // Works on the native table pointer and raw column keys, bypassing proxies and
        // OsObjectBuilder; like every Realm write, it needs an active write transaction.
        Table table = realm.getTable(History.class);
        long tableNativePtr = table.getNativePtr();
        HistoryColumnInfo columnInfo = (HistoryColumnInfo) realm.getSchema().getColumnInfo(History.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            // The native find calls return -1 when no row has this key.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1) {
            // The new row is created with its key already set, so the key column is not written
            // again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing key is refused: throwDuplicatePrimaryKeyException throws, so none of the
            // column writes below run in that case.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache receives the object key before the columns are filled, so later lookups of the
        // same object during this insert find the row.
        cache.put(object, rowIndex);
        // The final false passed to each native setter marks the value as a normal write, not a
        // default.
        Table.nativeSetLong(tableNativePtr, columnInfo.roomIdIndex, rowIndex, object.realmGet$roomId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.channelIdIndex, rowIndex, object.realmGet$channelId(), false);
        String realmGet$visitorUid = object.realmGet$visitorUid();
        // In insert the row was just created for this key, so a null string is simply not written and
        // the column keeps the value the row was created with.
        if (realmGet$visitorUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visitorUidIndex, rowIndex, realmGet$visitorUid, false);
        }
        String realmGet$roomTitle = object.realmGet$roomTitle();
        if (realmGet$roomTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.roomTitleIndex, rowIndex, realmGet$roomTitle, false);
        }
        String realmGet$channelTitle = object.realmGet$channelTitle();
        if (realmGet$channelTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.channelTitleIndex, rowIndex, realmGet$channelTitle, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.anchorPTypeIndex, rowIndex, object.realmGet$anchorPType(), false);
        String realmGet$anchorPUrl = object.realmGet$anchorPUrl();
        if (realmGet$anchorPUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorPUrlIndex, rowIndex, realmGet$anchorPUrl, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.anchorTimeLineIndex, rowIndex, object.realmGet$anchorTimeLine(), false);
        String realmGet$liveType = object.realmGet$liveType();
        if (realmGet$liveType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.liveTypeIndex, rowIndex, realmGet$liveType, false);
        }
        String realmGet$anchorUid = object.realmGet$anchorUid();
        if (realmGet$anchorUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorUidIndex, rowIndex, realmGet$anchorUid, false);
        }
        String realmGet$anchorCCId = object.realmGet$anchorCCId();
        if (realmGet$anchorCCId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorCCIdIndex, rowIndex, realmGet$anchorCCId, false);
        }
        String realmGet$anchorNickname = object.realmGet$anchorNickname();
        if (realmGet$anchorNickname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorNicknameIndex, rowIndex, realmGet$anchorNickname, false);
        }
        String realmGet$anchorSignature = object.realmGet$anchorSignature();
        if (realmGet$anchorSignature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorSignatureIndex, rowIndex, realmGet$anchorSignature, false);
        }
        // The boolean, like the numeric columns, is written unconditionally, since these primitive
        // fields cannot be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPanoramaIndex, rowIndex, object.realmGet$isPanorama(), false);
        // The returned value is the object key of the new row, the same value stored in cache.
        return rowIndex;
    }

    // Inserts every object; an existing row with the same primary key is an error.
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its pointer and the column info are fetched once and reused for every object
        // in the iterator.
        Table table = realm.getTable(History.class);
        long tableNativePtr = table.getNativePtr();
        HistoryColumnInfo columnInfo = (HistoryColumnInfo) realm.getSchema().getColumnInfo(History.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            History object = (History) objects.next();
            // An object met earlier in this batch, or in an earlier call sharing this cache, is
            // skipped. A list holding the same object twice therefore inserts it once and does not
            // hit the duplicate-key check.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                // Managed objects of this Realm are recorded with their existing key instead of
                // being inserted.
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // A different object whose id is already in the table throws, including an id
                // inserted earlier in this same loop. Rows written for the objects before it stay
                // in place.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.roomIdIndex, rowIndex, object.realmGet$roomId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.channelIdIndex, rowIndex, object.realmGet$channelId(), false);
            String realmGet$visitorUid = object.realmGet$visitorUid();
            if (realmGet$visitorUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.visitorUidIndex, rowIndex, realmGet$visitorUid, false);
            }
            String realmGet$roomTitle = object.realmGet$roomTitle();
            if (realmGet$roomTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.roomTitleIndex, rowIndex, realmGet$roomTitle, false);
            }
            String realmGet$channelTitle = object.realmGet$channelTitle();
            if (realmGet$channelTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.channelTitleIndex, rowIndex, realmGet$channelTitle, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.anchorPTypeIndex, rowIndex, object.realmGet$anchorPType(), false);
            String realmGet$anchorPUrl = object.realmGet$anchorPUrl();
            if (realmGet$anchorPUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorPUrlIndex, rowIndex, realmGet$anchorPUrl, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.anchorTimeLineIndex, rowIndex, object.realmGet$anchorTimeLine(), false);
            String realmGet$liveType = object.realmGet$liveType();
            if (realmGet$liveType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.liveTypeIndex, rowIndex, realmGet$liveType, false);
            }
            String realmGet$anchorUid = object.realmGet$anchorUid();
            if (realmGet$anchorUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorUidIndex, rowIndex, realmGet$anchorUid, false);
            }
            String realmGet$anchorCCId = object.realmGet$anchorCCId();
            if (realmGet$anchorCCId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorCCIdIndex, rowIndex, realmGet$anchorCCId, false);
            }
            String realmGet$anchorNickname = object.realmGet$anchorNickname();
            if (realmGet$anchorNickname != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorNicknameIndex, rowIndex, realmGet$anchorNickname, false);
            }
            String realmGet$anchorSignature = object.realmGet$anchorSignature();
            if (realmGet$anchorSignature != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorSignatureIndex, rowIndex, realmGet$anchorSignature, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPanoramaIndex, rowIndex, object.realmGet$isPanorama(), false);
        }
    }

    // Inserts the object or overwrites the row with the same primary key.
    public static long insertOrUpdate(Realm realm, History object, Map<RealmModel, Long> cache) {
        // Differs from insert in two ways. A row found by key is reused instead of refused, and
        // every nullable string column is written, as null when the field is null, so no non-key
        // column keeps its earlier value.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(History.class);
        long tableNativePtr = table.getNativePtr();
        HistoryColumnInfo columnInfo = (HistoryColumnInfo) realm.getSchema().getColumnInfo(History.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // There is no else branch: a match leaves rowIndex pointing at the existing row, and the
        // writes below overwrite it. For example, two calls with the id "a" leave one row holding
        // the fields of the second object.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The key is cached whether the row was created or reused.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.roomIdIndex, rowIndex, object.realmGet$roomId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.channelIdIndex, rowIndex, object.realmGet$channelId(), false);
        String realmGet$visitorUid = object.realmGet$visitorUid();
        if (realmGet$visitorUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visitorUidIndex, rowIndex, realmGet$visitorUid, false);
        } else {
            // Since insertOrUpdate may overwrite an existing row, a null string has to be written as an
            // explicit null. Skipping it, as insert does, would leave the row's previous value in
            // place.
            Table.nativeSetNull(tableNativePtr, columnInfo.visitorUidIndex, rowIndex, false);
        }
        String realmGet$roomTitle = object.realmGet$roomTitle();
        if (realmGet$roomTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.roomTitleIndex, rowIndex, realmGet$roomTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.roomTitleIndex, rowIndex, false);
        }
        String realmGet$channelTitle = object.realmGet$channelTitle();
        if (realmGet$channelTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.channelTitleIndex, rowIndex, realmGet$channelTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.channelTitleIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.anchorPTypeIndex, rowIndex, object.realmGet$anchorPType(), false);
        String realmGet$anchorPUrl = object.realmGet$anchorPUrl();
        if (realmGet$anchorPUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorPUrlIndex, rowIndex, realmGet$anchorPUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anchorPUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.anchorTimeLineIndex, rowIndex, object.realmGet$anchorTimeLine(), false);
        String realmGet$liveType = object.realmGet$liveType();
        if (realmGet$liveType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.liveTypeIndex, rowIndex, realmGet$liveType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.liveTypeIndex, rowIndex, false);
        }
        String realmGet$anchorUid = object.realmGet$anchorUid();
        if (realmGet$anchorUid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorUidIndex, rowIndex, realmGet$anchorUid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anchorUidIndex, rowIndex, false);
        }
        String realmGet$anchorCCId = object.realmGet$anchorCCId();
        if (realmGet$anchorCCId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorCCIdIndex, rowIndex, realmGet$anchorCCId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anchorCCIdIndex, rowIndex, false);
        }
        String realmGet$anchorNickname = object.realmGet$anchorNickname();
        if (realmGet$anchorNickname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorNicknameIndex, rowIndex, realmGet$anchorNickname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anchorNicknameIndex, rowIndex, false);
        }
        String realmGet$anchorSignature = object.realmGet$anchorSignature();
        if (realmGet$anchorSignature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anchorSignatureIndex, rowIndex, realmGet$anchorSignature, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anchorSignatureIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPanoramaIndex, rowIndex, object.realmGet$isPanorama(), false);
        // Returns the object key of the created or reused row.
        return rowIndex;
    }

    // Inserts every object or overwrites the rows with the same primary keys.
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its pointer and the column info are fetched once for the whole iterator.
        Table table = realm.getTable(History.class);
        long tableNativePtr = table.getNativePtr();
        HistoryColumnInfo columnInfo = (HistoryColumnInfo) realm.getSchema().getColumnInfo(History.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            History object = (History) objects.next();
            // The same object listed twice is written once. Two distinct objects with the same id
            // both reach the table, and the fields of the later one win.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            // Unlike insert(Iterator), an existing row with the same key is reused and all its columns are
            // overwritten.
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Cached before the columns are written, as in the single insertOrUpdate.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.roomIdIndex, rowIndex, object.realmGet$roomId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.channelIdIndex, rowIndex, object.realmGet$channelId(), false);
            String realmGet$visitorUid = object.realmGet$visitorUid();
            if (realmGet$visitorUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.visitorUidIndex, rowIndex, realmGet$visitorUid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.visitorUidIndex, rowIndex, false);
            }
            String realmGet$roomTitle = object.realmGet$roomTitle();
            if (realmGet$roomTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.roomTitleIndex, rowIndex, realmGet$roomTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.roomTitleIndex, rowIndex, false);
            }
            String realmGet$channelTitle = object.realmGet$channelTitle();
            if (realmGet$channelTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.channelTitleIndex, rowIndex, realmGet$channelTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.channelTitleIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.anchorPTypeIndex, rowIndex, object.realmGet$anchorPType(), false);
            String realmGet$anchorPUrl = object.realmGet$anchorPUrl();
            if (realmGet$anchorPUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorPUrlIndex, rowIndex, realmGet$anchorPUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anchorPUrlIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.anchorTimeLineIndex, rowIndex, object.realmGet$anchorTimeLine(), false);
            String realmGet$liveType = object.realmGet$liveType();
            if (realmGet$liveType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.liveTypeIndex, rowIndex, realmGet$liveType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.liveTypeIndex, rowIndex, false);
            }
            String realmGet$anchorUid = object.realmGet$anchorUid();
            if (realmGet$anchorUid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorUidIndex, rowIndex, realmGet$anchorUid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anchorUidIndex, rowIndex, false);
            }
            String realmGet$anchorCCId = object.realmGet$anchorCCId();
            if (realmGet$anchorCCId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorCCIdIndex, rowIndex, realmGet$anchorCCId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anchorCCIdIndex, rowIndex, false);
            }
            String realmGet$anchorNickname = object.realmGet$anchorNickname();
            if (realmGet$anchorNickname != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorNicknameIndex, rowIndex, realmGet$anchorNickname, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anchorNicknameIndex, rowIndex, false);
            }
            String realmGet$anchorSignature = object.realmGet$anchorSignature();
            if (realmGet$anchorSignature != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anchorSignatureIndex, rowIndex, realmGet$anchorSignature, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anchorSignatureIndex, rowIndex, false);
            }
            // The last column of each object; the loop then moves to the next object with the same
            // table and column keys.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPanoramaIndex, rowIndex, object.realmGet$isPanorama(), false);
        }
    }

    // Creates an unmanaged copy of the object.
    public static History createDetachedCopy(History realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null object. With maxDepth 0, a call at currentDepth
        // 0 copies and any deeper call gets null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        History unmanagedObject;
        if (cachedObject == null) {
            // Object not in cache, create a detached object
            unmanagedObject = new History();
            // Add to cache immediately to stop cycles
            RealmObjectProxy.CacheData<RealmModel> cacheData = new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject);
            cache.put(realmObject, cacheData);
        } else {
            // Reuse cached object if recorded depth is less than requested (currentDepth < cacheData.minDepth)
            if (currentDepth >= cachedObject.minDepth) {
                return (History) cachedObject.object;
            }
            // Example: an object cached at depth 2 and met again at depth 1 fails the check above
            // (1 < 2), so it is refilled here and its minDepth lowered to 1. Met again at depth 3,
            // it would be returned unchanged.
            unmanagedObject = (History) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each field is read through the source's getters, so a managed source must still be
        // valid. The values are then written through the setters of the unmanaged copy.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$roomId(realmObject.realmGet$roomId());
        unmanagedObject.realmSet$channelId(realmObject.realmGet$channelId());
        unmanagedObject.realmSet$visitorUid(realmObject.realmGet$visitorUid());
        unmanagedObject.realmSet$roomTitle(realmObject.realmGet$roomTitle());
        unmanagedObject.realmSet$channelTitle(realmObject.realmGet$channelTitle());
        unmanagedObject.realmSet$anchorPType(realmObject.realmGet$anchorPType());
        unmanagedObject.realmSet$anchorPUrl(realmObject.realmGet$anchorPUrl());
        unmanagedObject.realmSet$anchorTimeLine(realmObject.realmGet$anchorTimeLine());
        unmanagedObject.realmSet$liveType(realmObject.realmGet$liveType());
        unmanagedObject.realmSet$anchorUid(realmObject.realmGet$anchorUid());
        unmanagedObject.realmSet$anchorCCId(realmObject.realmGet$anchorCCId());
        unmanagedObject.realmSet$anchorNickname(realmObject.realmGet$anchorNickname());
        unmanagedObject.realmSet$anchorSignature(realmObject.realmGet$anchorSignature());
        unmanagedObject.realmSet$isPanorama(realmObject.realmGet$isPanorama());
        return unmanagedObject;
    }

    // Writes every field of newObject into the row of the managed realmObject.
    public static History update(Realm realm, HistoryColumnInfo columnInfo, History realmObject, History newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The builder is created on the History table with the caller's import flags, as in copy.
        Table table = realm.getTable(History.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All columns are written back, including id. When called from copyOrUpdate, the id equals the key
        // the row was found by, so it does not change.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.roomIdIndex, newObject.realmGet$roomId());
        builder.addInteger(columnInfo.channelIdIndex, newObject.realmGet$channelId());
        builder.addString(columnInfo.visitorUidIndex, newObject.realmGet$visitorUid());
        builder.addString(columnInfo.roomTitleIndex, newObject.realmGet$roomTitle());
        builder.addString(columnInfo.channelTitleIndex, newObject.realmGet$channelTitle());
        builder.addInteger(columnInfo.anchorPTypeIndex, newObject.realmGet$anchorPType());
        builder.addString(columnInfo.anchorPUrlIndex, newObject.realmGet$anchorPUrl());
        builder.addInteger(columnInfo.anchorTimeLineIndex, newObject.realmGet$anchorTimeLine());
        builder.addString(columnInfo.liveTypeIndex, newObject.realmGet$liveType());
        builder.addString(columnInfo.anchorUidIndex, newObject.realmGet$anchorUid());
        builder.addString(columnInfo.anchorCCIdIndex, newObject.realmGet$anchorCCId());
        builder.addString(columnInfo.anchorNicknameIndex, newObject.realmGet$anchorNickname());
        builder.addString(columnInfo.anchorSignatureIndex, newObject.realmGet$anchorSignature());
        builder.addBoolean(columnInfo.isPanoramaIndex, newObject.realmGet$isPanorama());
        // updateExistingTopLevelObject applies all the collected values to the existing object
        // with this primary key in one step, rather than one setter call per field.
        builder.updateExistingTopLevelObject();
        // The managed realmObject is returned, not newObject, so the caller gets the proxy whose
        // row was just written.
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object, or one whose Realm is closed, yields "Invalid object" instead of
        // throwing from the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each field is written as {name:value} with commas between them. For id "a" and roomId 1,
        // the text starts History = proxy[{id:a},{roomId:1}, and it ends with the isPanorama entry
        // and ].
        StringBuilder stringBuilder = new StringBuilder("History = proxy[");
        stringBuilder.append("{id:");
        // A null string field prints as the word null; each such getter is called twice, once for
        // the test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomId:");
        stringBuilder.append(realmGet$roomId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelId:");
        stringBuilder.append(realmGet$channelId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visitorUid:");
        stringBuilder.append(realmGet$visitorUid() != null ? realmGet$visitorUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomTitle:");
        stringBuilder.append(realmGet$roomTitle() != null ? realmGet$roomTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelTitle:");
        stringBuilder.append(realmGet$channelTitle() != null ? realmGet$channelTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchorPType:");
        stringBuilder.append(realmGet$anchorPType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchorPUrl:");
        stringBuilder.append(realmGet$anchorPUrl() != null ? realmGet$anchorPUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchorTimeLine:");
        stringBuilder.append(realmGet$anchorTimeLine());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liveType:");
        stringBuilder.append(realmGet$liveType() != null ? realmGet$liveType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchorUid:");
        stringBuilder.append(realmGet$anchorUid() != null ? realmGet$anchorUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchorCCId:");
        stringBuilder.append(realmGet$anchorCCId() != null ? realmGet$anchorCCId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchorNickname:");
        stringBuilder.append(realmGet$anchorNickname() != null ? realmGet$anchorNickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchorSignature:");
        stringBuilder.append(realmGet$anchorSignature() != null ? realmGet$anchorSignature() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPanorama:");
        stringBuilder.append(realmGet$isPanorama());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Any proxy whose constructor finished has a non-null state here, since the constructor
        // itself dereferences proxyState.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses only where the row lives: Realm file path, table name and object key. Two
        // proxies for the same row hash alike, and changing a field does not change the hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17 and 31 combination; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its two halves: key 5 gives 5, and key 2^32 +
        // 1 gives 0x100000000, which the cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a plain History never equals a proxy, even with identical
        // fields.
        if (o == null || getClass() != o.getClass()) return false;

        HistoryRealmProxy aHistory = (HistoryRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aHistory.proxyState.getRealm$realm().getPath();
        // Paths are compared with null handling, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHistory.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when path, table name and object key all match; field values are never
        // compared.
        if (proxyState.getRow$realm().getObjectKey() != aHistory.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
