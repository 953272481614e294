/*
 * Maps ChannelGiftConfig objects onto a 19-column table keyed by the nullable string column id, in
 * both directions. The nested column-info type resolves each field's column key from the opened
 * schema. Once realm$injectObjectContext has bound a proxy instance to a row, every
 * realmGet$/realmSet$ accessor reads or writes that row. The static methods are the ways in: JSON
 * objects and streams, copyOrUpdate with its copy and update branches, and bulk insert paths that
 * write through the table's native pointer, with the update and insert paths finding existing rows
 * by id. createDetachedCopy goes the other way, filling a plain object from a managed one. Every
 * path here that builds a proxy sets the thread's object context before the constructor and clears
 * it after, because injection reads the row, schema and default-value flag from that context.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.ChannelGiftConfig;

import io.realm.exceptions.RealmException;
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

import app.realm2.GiftInfoRow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy of ChannelGiftConfig: its accessors read and write the row of the "ChannelGiftConfig" table that the
 * object context hands in, in the form of the other generated proxies of this package.
 */
public class ChannelGiftConfigRealmProxy extends ChannelGiftConfig
    implements RealmObjectProxy, GiftInfoRow {

    /**
     * Holds the table name that getTableName reports; it is the same string passed to the schema
     * builder and to getObjectSchemaInfo in the column-info constructor.
     */
    public static final class TableName2 {
        public static final String name = "ChannelGiftConfig";
    }

    /**
     * Column keys of this class in one opened schema, one long per persisted field. Accessors and
     * bulk writers always look columns up through these fields, so a file whose columns sit in
     * another order still resolves each field by name.
     */
    public static final class ChannelGiftConfigColumnInfo extends io.realm.internal.ColumnInfo {

        public long idIndex;
        public long giftNameIndex;
        public long tagNameIndex;
        public long tagColorIndex;
        public long svgaEffectIndex;
        public long giftIdIndex;
        public long giftPosIndex;
        public long giftPriceIndex;
        public long maxSendIndex;
        public long picUrlIndex;
        public long tipsIndex;
        public long isDiyGiftIndex;
        public long optionsIndex;
        public long optionsDescIndex;
        public long arResourceIndex;
        public long captureConfigIndex;
        public long giftIsEntCoinIndex;
        public long giftTypeIndex;
        public long giftCategoryIndex;

        /**
         * Reads every key from the ChannelGiftConfig object schema; the 19 given to super matches
         * the number of addColumnDetails calls below, one per field.
         */
        public ChannelGiftConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChannelGiftConfig");
            // The Java name and the stored name are passed identically, so no field is renamed in
            // storage; the returned value is the column's key in this schema.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.giftNameIndex = addColumnDetails("giftName", "giftName", objectSchemaInfo);
            this.tagNameIndex = addColumnDetails("tagName", "tagName", objectSchemaInfo);
            this.tagColorIndex = addColumnDetails("tagColor", "tagColor", objectSchemaInfo);
            this.svgaEffectIndex = addColumnDetails("svgaEffect", "svgaEffect", objectSchemaInfo);
            this.giftIdIndex = addColumnDetails("giftId", "giftId", objectSchemaInfo);
            this.giftPosIndex = addColumnDetails("giftPos", "giftPos", objectSchemaInfo);
            this.giftPriceIndex = addColumnDetails("giftPrice", "giftPrice", objectSchemaInfo);
            this.maxSendIndex = addColumnDetails("maxSend", "maxSend", objectSchemaInfo);
            this.picUrlIndex = addColumnDetails("picUrl", "picUrl", objectSchemaInfo);
            this.tipsIndex = addColumnDetails("tips", "tips", objectSchemaInfo);
            this.isDiyGiftIndex = addColumnDetails("isDiyGift", "isDiyGift", objectSchemaInfo);
            this.optionsIndex = addColumnDetails("options", "options", objectSchemaInfo);
            this.optionsDescIndex = addColumnDetails("optionsDesc", "optionsDesc", objectSchemaInfo);
            this.arResourceIndex = addColumnDetails("arResource", "arResource", objectSchemaInfo);
            this.captureConfigIndex = addColumnDetails("captureConfig", "captureConfig", objectSchemaInfo);
            this.giftIsEntCoinIndex = addColumnDetails("giftIsEntCoin", "giftIsEntCoin", objectSchemaInfo);
            this.giftTypeIndex = addColumnDetails("giftType", "giftType", objectSchemaInfo);
            this.giftCategoryIndex = addColumnDetails("giftCategory", "giftCategory", objectSchemaInfo);
        }

        /**
         * Copy constructor: super copies the base state with the requested mutability, and
         * copy(src, this) then fills the per-field keys, which live only in this subclass.
         */
        public ChannelGiftConfigColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent instance, so later writes to this instance's key fields do not
         * reach the copy.
         */
        @Override
        public final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new ChannelGiftConfigColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be of this class or the casts throw ClassCastException. All 19 keys
         * are copied, so a field added to the class must also be added here, in the schema
         * constructor above and in createExpectedObjectSchema.
         */
        @Override
        public final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final ChannelGiftConfigColumnInfo srcInfo = (ChannelGiftConfigColumnInfo) src;
            final ChannelGiftConfigColumnInfo dstInfo = (ChannelGiftConfigColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.giftNameIndex = srcInfo.giftNameIndex;
            dstInfo.tagNameIndex = srcInfo.tagNameIndex;
            dstInfo.tagColorIndex = srcInfo.tagColorIndex;
            dstInfo.svgaEffectIndex = srcInfo.svgaEffectIndex;
            dstInfo.giftIdIndex = srcInfo.giftIdIndex;
            dstInfo.giftPosIndex = srcInfo.giftPosIndex;
            dstInfo.giftPriceIndex = srcInfo.giftPriceIndex;
            dstInfo.maxSendIndex = srcInfo.maxSendIndex;
            dstInfo.picUrlIndex = srcInfo.picUrlIndex;
            dstInfo.tipsIndex = srcInfo.tipsIndex;
            dstInfo.isDiyGiftIndex = srcInfo.isDiyGiftIndex;
            dstInfo.optionsIndex = srcInfo.optionsIndex;
            dstInfo.optionsDescIndex = srcInfo.optionsDescIndex;
            dstInfo.arResourceIndex = srcInfo.arResourceIndex;
            dstInfo.captureConfigIndex = srcInfo.captureConfigIndex;
            dstInfo.giftIsEntCoinIndex = srcInfo.giftIsEntCoinIndex;
            dstInfo.giftTypeIndex = srcInfo.giftTypeIndex;
            dstInfo.giftCategoryIndex = srcInfo.giftCategoryIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Set from the object context by realm$injectObjectContext; each accessor takes its column key
     * from it.
     */
    private ChannelGiftConfigColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; its realm, row and construction flag decide what
     * each accessor does.
     */
    private ProxyState<ChannelGiftConfig> proxyState;

    /**
     * Ends the construction phase: from here on the string and int setters write through to the
     * row and realmSet$id throws, whereas before it they only record default values or do nothing.
     */
    public ChannelGiftConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info, default-value flag and excluded fields that
     * the caller placed in the thread's object context. The null test makes any later call a
     * no-op, so the first binding is kept for the proxy's lifetime.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast holds because every caller here fills the context with this class's column
        // info, either from getColumnInfo(ChannelGiftConfig.class) or from the columnInfo it was
        // handed.
        columnInfo = (ChannelGiftConfigColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ChannelGiftConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs first so a closed realm or access from another thread fails before the row
     * is touched; a null stored id is returned as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * During construction the value is dropped, since the key comes from the row, which was
     * created with it. After construction any call throws RealmException, even one passing the
     * value the row already holds.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key may only be set while the object is being constructed
            return;
        }
        // Validity is checked before throwing, so a closed or wrong-thread realm reports that
        // problem rather than the key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$giftName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.giftNameIndex);
    }

    /**
     * Two phases. Under construction the value is written only if the context accepted default
     * values, and then with the last argument true so the write is marked as a default; otherwise
     * it is dropped. After construction the realm is checked, null clears the column and any other
     * value replaces it.
     */
    @Override
    public void realmSet$giftName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                // Null goes through setNull, since the column is nullable and setString is only
                // ever given a non-null value.
                if (value == null) {
                    row.getTable().setNull(columnInfo.giftNameIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.giftNameIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clears the column; a later realmGet$giftName then returns null.
            proxyState.getRow$realm().setNull(columnInfo.giftNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.giftNameIndex, value);
        }
    }

    /**
     * The column is nullable, so this returns null when nothing was stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$tagName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tagNameIndex);
    }

    /**
     * Same two-phase pattern as realmSet$giftName, applied to the tagName column.
     */
    @Override
    public void realmSet$tagName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.tagNameIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.tagNameIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tagNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tagNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tagColor() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tagColorIndex);
    }

    /**
     * Same two-phase pattern, on the tagColor column; a value set during construction without
     * default values accepted is lost.
     */
    @Override
    public void realmSet$tagColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.tagColorIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.tagColorIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tagColorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tagColorIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$svgaEffect() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.svgaEffectIndex);
    }

    /**
     * Same two-phase pattern, on the svgaEffect column.
     */
    @Override
    public void realmSet$svgaEffect(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.svgaEffectIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.svgaEffectIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.svgaEffectIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.svgaEffectIndex, value);
        }
    }

    /**
     * The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
     * would read back as 1; values written through the int setters always round-trip unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$giftId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftIdIndex);
    }

    /**
     * Same two phases as the string setters but with no null branch; the int is widened to long
     * for storage, so every int value fits.
     */
    @Override
    public void realmSet$giftId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.giftIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.giftIdIndex, value);
    }

    /**
     * Read like giftId: a long narrowed to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$giftPos() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftPosIndex);
    }

    /**
     * Same int setter pattern as realmSet$giftId, on the giftPos column.
     */
    @Override
    public void realmSet$giftPos(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.giftPosIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.giftPosIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$giftPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftPriceIndex);
    }

    /**
     * Same int setter pattern, on the giftPrice column; negative values are stored as given,
     * nothing here bounds them.
     */
    @Override
    public void realmSet$giftPrice(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.giftPriceIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.giftPriceIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$maxSend() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxSendIndex);
    }

    /**
     * Same int setter pattern, on the maxSend column.
     */
    @Override
    public void realmSet$maxSend(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.maxSendIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxSendIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$picUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.picUrlIndex);
    }

    /**
     * Same string setter pattern, on the picUrl column; the value is stored as given, with no
     * format check.
     */
    @Override
    public void realmSet$picUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.picUrlIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.picUrlIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.picUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.picUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tips() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tipsIndex);
    }

    /**
     * Same string setter pattern, on the tips column.
     */
    @Override
    public void realmSet$tips(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.tipsIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.tipsIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tipsIndex, value);
        }
    }

    /**
     * Read and written as an int like the other integer columns; nothing here limits it to 0 or 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$isDiyGift() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isDiyGiftIndex);
    }

    @Override
    public void realmSet$isDiyGift(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.isDiyGiftIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isDiyGiftIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$options() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.optionsIndex);
    }

    /**
     * Same string setter pattern, on the options column; the text is stored as given and not
     * parsed here.
     */
    @Override
    public void realmSet$options(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.optionsIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.optionsIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.optionsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.optionsIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$optionsDesc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.optionsDescIndex);
    }

    /**
     * Same string setter pattern, on the optionsDesc column.
     */
    @Override
    public void realmSet$optionsDesc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.optionsDescIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.optionsDescIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.optionsDescIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.optionsDescIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$arResource() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.arResourceIndex);
    }

    /**
     * Same string setter pattern, on the arResource column.
     */
    @Override
    public void realmSet$arResource(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.arResourceIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.arResourceIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.arResourceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.arResourceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$captureConfig() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.captureConfigIndex);
    }

    /**
     * Same string setter pattern, on the captureConfig column.
     */
    @Override
    public void realmSet$captureConfig(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.captureConfigIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.captureConfigIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.captureConfigIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.captureConfigIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$giftIsEntCoin() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftIsEntCoinIndex);
    }

    /**
     * Same int setter pattern, on the giftIsEntCoin column, with any int accepted.
     */
    @Override
    public void realmSet$giftIsEntCoin(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.giftIsEntCoinIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.giftIsEntCoinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$giftType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftTypeIndex);
    }

    /**
     * Same int setter pattern, on the giftType column.
     */
    @Override
    public void realmSet$giftType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.giftTypeIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.giftTypeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$giftCategory() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftCategoryIndex);
    }

    /**
     * Same int setter pattern, on the giftCategory column.
     */
    @Override
    public void realmSet$giftCategory(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.giftCategoryIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.giftCategoryIndex, value);
    }

    /**
     * Describes the table this class expects: 19 persisted properties and no computed ones, listed
     * in the same order as the column-info fields. The three trailing flags of each property mark
     * primary key, indexed and required. Only id is key and indexed, and only the eight integer
     * columns are required, which is why both JSON readers reject null for exactly those eight.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChannelGiftConfig", false, 19, 0);
        // id is key and indexed but not required, so a null id is a valid key; the lookups below
        // handle it with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "giftName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tagName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tagColor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "svgaEffect", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "giftId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "giftPos", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "giftPrice", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "maxSend", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "picUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tips", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isDiyGift", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "options", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "optionsDesc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "arResource", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "captureConfig", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "giftIsEntCoin", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "giftType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "giftCategory", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared schema built at class load rather than rebuilding it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from an opened schema, reading every key anew rather than reusing
     * an earlier instance.
     */
    public static ChannelGiftConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChannelGiftConfigColumnInfo(schemaInfo);
    }

    /**
     * Returns the TableName2 constant.
     */
    public static String getTableName() {
        return TableName2.name;
    }

    /**
     * Applies a JSON object to a managed object and returns it. With update set, the row is first
     * looked up by id and reused; otherwise, or when nothing matches, a new row is created with
     * the JSON id, and a missing id key throws IllegalArgumentException. Only keys present in the
     * JSON are written, so absent fields keep their current or initial values. The writes go
     * straight to the row, so the call belongs inside the realm's write transaction.
     */
    public static ChannelGiftConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Empty, so no field is excluded when a new object is created below.
        final List<String> excludeFields = Collections.emptyList();
        ChannelGiftConfigRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ChannelGiftConfig.class);
            long pkColumnIndex = ((ChannelGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGiftConfig.class)).idIndex;
            long rowIndex;
            // isNull is also true when the key is absent, so with update set and no id key the
            // lookup searches for the row whose id is null, and may reuse it.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row matched. A found row is wrapped with default values turned off, so
            // its stored values stay until a JSON key below overwrites them.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally clears the context even if the constructor throws, so this row is
                // not left bound for the next proxy built on the thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChannelGiftConfig.class), false, Collections.<String> emptyList());
                    // The constructor's injection picks up the row placed in the context just
                    // above.
                    obj = new ChannelGiftConfigRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; the new row takes the JSON id as its
        // key, which may be null.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (ChannelGiftConfigRealmProxy) realm.createObjectInternal(ChannelGiftConfig.class, null, true, excludeFields);
                } else {
                    obj = (ChannelGiftConfigRealmProxy) realm.createObjectInternal(ChannelGiftConfig.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // The proxy is addressed through GiftInfoRow to reach the realmSet$ accessors.
        final GiftInfoRow objProxy = (GiftInfoRow) obj;
        // Nullable string key: JSON null clears the column, a present value is read with
        // getString, and an absent key leaves the column untouched.
        if (json.has("giftName")) {
            if (json.isNull("giftName")) {
                objProxy.realmSet$giftName(null);
            } else {
                objProxy.realmSet$giftName((String) json.getString("giftName"));
            }
        }
        if (json.has("tagName")) {
            if (json.isNull("tagName")) {
                objProxy.realmSet$tagName(null);
            } else {
                objProxy.realmSet$tagName((String) json.getString("tagName"));
            }
        }
        if (json.has("tagColor")) {
            if (json.isNull("tagColor")) {
                objProxy.realmSet$tagColor(null);
            } else {
                objProxy.realmSet$tagColor((String) json.getString("tagColor"));
            }
        }
        if (json.has("svgaEffect")) {
            if (json.isNull("svgaEffect")) {
                objProxy.realmSet$svgaEffect(null);
            } else {
                objProxy.realmSet$svgaEffect((String) json.getString("svgaEffect"));
            }
        }
        // Required integer key: JSON null throws, after the keys above have already been written.
        // A failure therefore leaves those earlier writes in place within the open transaction.
        if (json.has("giftId")) {
            if (json.isNull("giftId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'giftId' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as a number, with the
                // same effect on earlier writes.
                objProxy.realmSet$giftId((int) json.getInt("giftId"));
            }
        }
        if (json.has("giftPos")) {
            if (json.isNull("giftPos")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'giftPos' to null.");
            } else {
                objProxy.realmSet$giftPos((int) json.getInt("giftPos"));
            }
        }
        if (json.has("giftPrice")) {
            if (json.isNull("giftPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'giftPrice' to null.");
            } else {
                objProxy.realmSet$giftPrice((int) json.getInt("giftPrice"));
            }
        }
        if (json.has("maxSend")) {
            if (json.isNull("maxSend")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxSend' to null.");
            } else {
                objProxy.realmSet$maxSend((int) json.getInt("maxSend"));
            }
        }
        if (json.has("picUrl")) {
            if (json.isNull("picUrl")) {
                objProxy.realmSet$picUrl(null);
            } else {
                objProxy.realmSet$picUrl((String) json.getString("picUrl"));
            }
        }
        if (json.has("tips")) {
            if (json.isNull("tips")) {
                objProxy.realmSet$tips(null);
            } else {
                objProxy.realmSet$tips((String) json.getString("tips"));
            }
        }
        // Same required-integer handling as giftId, on isDiyGift.
        if (json.has("isDiyGift")) {
            if (json.isNull("isDiyGift")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDiyGift' to null.");
            } else {
                objProxy.realmSet$isDiyGift((int) json.getInt("isDiyGift"));
            }
        }
        if (json.has("options")) {
            if (json.isNull("options")) {
                objProxy.realmSet$options(null);
            } else {
                objProxy.realmSet$options((String) json.getString("options"));
            }
        }
        if (json.has("optionsDesc")) {
            if (json.isNull("optionsDesc")) {
                objProxy.realmSet$optionsDesc(null);
            } else {
                objProxy.realmSet$optionsDesc((String) json.getString("optionsDesc"));
            }
        }
        if (json.has("arResource")) {
            if (json.isNull("arResource")) {
                objProxy.realmSet$arResource(null);
            } else {
                objProxy.realmSet$arResource((String) json.getString("arResource"));
            }
        }
        if (json.has("captureConfig")) {
            if (json.isNull("captureConfig")) {
                objProxy.realmSet$captureConfig(null);
            } else {
                objProxy.realmSet$captureConfig((String) json.getString("captureConfig"));
            }
        }
        // The last three keys are required integers too, each rejecting null the same way.
        if (json.has("giftIsEntCoin")) {
            if (json.isNull("giftIsEntCoin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'giftIsEntCoin' to null.");
            } else {
                objProxy.realmSet$giftIsEntCoin((int) json.getInt("giftIsEntCoin"));
            }
        }
        if (json.has("giftType")) {
            if (json.isNull("giftType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'giftType' to null.");
            } else {
                objProxy.realmSet$giftType((int) json.getInt("giftType"));
            }
        }
        if (json.has("giftCategory")) {
            if (json.isNull("giftCategory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'giftCategory' to null.");
            } else {
                objProxy.realmSet$giftCategory((int) json.getInt("giftCategory"));
            }
        }
        // Returns the proxy itself, managed and bound to the row, not a detached copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain ChannelGiftConfig and only then copies it
     * in with copyToRealm, so nothing touches the realm until the whole object has been read. Keys
     * may come in any order and unknown ones are skipped. id must appear, even as null, or
     * IllegalArgumentException is thrown once the object is consumed. TargetApi(11) marks the
     * android.util.JsonReader use, which needs API level 11.
     */
    @TargetApi(11)
    public static ChannelGiftConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final ChannelGiftConfig obj = new ChannelGiftConfig();
        final GiftInfoRow objProxy = (GiftInfoRow) obj;
        // Set when the id key is seen, whether its value is a string or null; tested after
        // endObject.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must be consumed with skipValue, otherwise the next nextName would
                // meet the null instead of a name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // The null is consumed first, then the id is set to null on the plain object,
                    // which is a valid key value for this table.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("giftName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$giftName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$giftName(null);
                }
            } else if (name.equals("tagName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tagName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tagName(null);
                }
            } else if (name.equals("tagColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tagColor((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tagColor(null);
                }
            } else if (name.equals("svgaEffect")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$svgaEffect((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$svgaEffect(null);
                }
            } else if (name.equals("giftId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$giftId((int) reader.nextInt());
                } else {
                    // Null for a required integer is rejected at once, so the object is never
                    // copied into the realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftId' to null.");
                }
            } else if (name.equals("giftPos")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$giftPos((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftPos' to null.");
                }
            } else if (name.equals("giftPrice")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$giftPrice((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftPrice' to null.");
                }
            } else if (name.equals("maxSend")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maxSend((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxSend' to null.");
                }
            } else if (name.equals("picUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$picUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$picUrl(null);
                }
            } else if (name.equals("tips")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tips((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tips(null);
                }
            } else if (name.equals("isDiyGift")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isDiyGift((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDiyGift' to null.");
                }
            } else if (name.equals("options")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$options((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$options(null);
                }
            } else if (name.equals("optionsDesc")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$optionsDesc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$optionsDesc(null);
                }
            } else if (name.equals("arResource")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$arResource((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$arResource(null);
                }
            } else if (name.equals("captureConfig")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$captureConfig((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$captureConfig(null);
                }
            } else if (name.equals("giftIsEntCoin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$giftIsEntCoin((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftIsEntCoin' to null.");
                }
            } else if (name.equals("giftType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$giftType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftType' to null.");
                }
            } else if (name.equals("giftCategory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$giftCategory((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftCategory' to null.");
                }
            } else {
                // Unrecognised keys are skipped together with their whole value, nested objects
                // and arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so a late id key still counts.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Only now does the realm see the object; the value returned is the managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy: the row goes into the thread's object context with default
     * values off and no excluded fields, the constructor's injection picks it up, and the context
     * is cleared.
     */
    private static ChannelGiftConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ChannelGiftConfig.class), false, Collections.<String> emptyList());
        ChannelGiftConfigRealmProxy proxyObject = new ChannelGiftConfigRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns the managed counterpart of object. An object already managed by a realm on the same
     * file is returned as is, and one managed on another thread is rejected. The cache maps source
     * objects to results within one call, so the same source always yields one managed object.
     * With update set and a row found for the id, that row is overwritten from object; otherwise
     * copy creates a new row.
     */
    public static ChannelGiftConfig copyOrUpdate(Realm realm, ChannelGiftConfigColumnInfo columnInfo, ChannelGiftConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Checked before the path comparison, so a managed object from another thread throws
            // even when both realms use the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same file: the object already lives here and is returned without
            // copying. A managed object from another file falls through and is copied like a plain
            // one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already converted earlier in this call returns the same managed object again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChannelGiftConfig) cachedRealmObject;
        }
        ChannelGiftConfigRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ChannelGiftConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((GiftInfoRow) object).realmGet$id();
            // A null id searches for the row whose key is null, matching the nullable key column.
            long rowIndex = value == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex != -1L) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ChannelGiftConfigRealmProxy();
                    // Cached before the update runs, so the map already holds the result if this
                    // source is met again in the same call.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this id, so the call falls back to creating one even though update
                // was asked for.
                canUpdate = false;
            }
        }
        // canUpdate is true here only when a row was found, so realmObject is non-null whenever
        // update is chosen.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Collects all 19 values of object, id included, into one builder for this table. The caller
     * then either creates a new row from it or applies it to the existing row, and the flags are
     * handed to the builder unchanged.
     */
    private static OsObjectBuilder newBuilder(Realm realm, ChannelGiftConfigColumnInfo columnInfo, ChannelGiftConfig object, Set<ImportFlag> flags) {
        final GiftInfoRow source = (GiftInfoRow) object;
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(ChannelGiftConfig.class), flags);
        builder.addString(columnInfo.idIndex, source.realmGet$id());
        builder.addString(columnInfo.giftNameIndex, source.realmGet$giftName());
        builder.addString(columnInfo.tagNameIndex, source.realmGet$tagName());
        builder.addString(columnInfo.tagColorIndex, source.realmGet$tagColor());
        builder.addString(columnInfo.svgaEffectIndex, source.realmGet$svgaEffect());
        builder.addInteger(columnInfo.giftIdIndex, source.realmGet$giftId());
        builder.addInteger(columnInfo.giftPosIndex, source.realmGet$giftPos());
        builder.addInteger(columnInfo.giftPriceIndex, source.realmGet$giftPrice());
        builder.addInteger(columnInfo.maxSendIndex, source.realmGet$maxSend());
        builder.addString(columnInfo.picUrlIndex, source.realmGet$picUrl());
        builder.addString(columnInfo.tipsIndex, source.realmGet$tips());
        builder.addInteger(columnInfo.isDiyGiftIndex, source.realmGet$isDiyGift());
        builder.addString(columnInfo.optionsIndex, source.realmGet$options());
        builder.addString(columnInfo.optionsDescIndex, source.realmGet$optionsDesc());
        builder.addString(columnInfo.arResourceIndex, source.realmGet$arResource());
        builder.addString(columnInfo.captureConfigIndex, source.realmGet$captureConfig());
        builder.addInteger(columnInfo.giftIsEntCoinIndex, source.realmGet$giftIsEntCoin());
        builder.addInteger(columnInfo.giftTypeIndex, source.realmGet$giftType());
        builder.addInteger(columnInfo.giftCategoryIndex, source.realmGet$giftCategory());
        return builder;
    }

    /**
     * Creates a new row from newObject and returns its proxy, unless the cache already maps
     * newObject, in which case that earlier result is returned.
     */
    public static ChannelGiftConfig copy(Realm realm, ChannelGiftConfigColumnInfo columnInfo, ChannelGiftConfig newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ChannelGiftConfig) cachedRealmObject;
        }
        // createNewObject inserts the row with every collected value before the proxy is made, so
        // the proxy starts on a complete row.
        ChannelGiftConfigRealmProxy realmObject = newProxyInstance(realm, newBuilder(realm, columnInfo, newObject, flags).createNewObject());
        // Cached so a later occurrence of newObject in the same call does not create a second row.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes every value collected by newBuilder onto the existing row for newObject's id, then
     * returns realmObject, the proxy copyOrUpdate already bound to that row.
     */
    public static ChannelGiftConfig update(Realm realm, ChannelGiftConfigColumnInfo columnInfo, ChannelGiftConfig realmObject, ChannelGiftConfig newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        newBuilder(realm, columnInfo, newObject, flags).updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Writes object into the table through its native pointer, without building a proxy, and
     * returns the row's key. A proxy already managed on the same file is not written again; its
     * key is returned as is. A new row is created for the id, and an id already present is
     * reported as a duplicate through findOrCreateRow.
     */
    public static long insert(Realm realm, ChannelGiftConfig object, Map<RealmModel, Long> cache) {
        // All three tests must hold: a proxy, bound to a realm, on the same file path. Anything
        // else, including a managed object from another file, is written as a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ChannelGiftConfig.class);
        // Every field write below goes through this pointer and rowIndex, never through a Row or
        // proxy.
        long tableNativePtr = table.getNativePtr();
        ChannelGiftConfigColumnInfo columnInfo = (ChannelGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGiftConfig.class);
        long rowIndex = findOrCreateRow(table, columnInfo, object, false);
        // Recorded before the fields are written; the batch insert uses this map to skip objects
        // it has already handled.
        cache.put(object, rowIndex);
        String realmGet$giftName = ((GiftInfoRow) object).realmGet$giftName();
        // Null strings are skipped rather than written, leaving the new row's column at its
        // initial value.
        if (realmGet$giftName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.giftNameIndex, rowIndex, realmGet$giftName, false);
        }
        String realmGet$tagName = ((GiftInfoRow) object).realmGet$tagName();
        if (realmGet$tagName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagNameIndex, rowIndex, realmGet$tagName, false);
        }
        String realmGet$tagColor = ((GiftInfoRow) object).realmGet$tagColor();
        if (realmGet$tagColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagColorIndex, rowIndex, realmGet$tagColor, false);
        }
        String realmGet$svgaEffect = ((GiftInfoRow) object).realmGet$svgaEffect();
        if (realmGet$svgaEffect != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.svgaEffectIndex, rowIndex, realmGet$svgaEffect, false);
        }
        // Integer columns are written unconditionally, since an int cannot be null; the last
        // argument false marks these as ordinary writes rather than defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.giftIdIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftPosIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftPos(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftPriceIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftPrice(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxSendIndex, rowIndex, ((GiftInfoRow) object).realmGet$maxSend(), false);
        String realmGet$picUrl = ((GiftInfoRow) object).realmGet$picUrl();
        if (realmGet$picUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.picUrlIndex, rowIndex, realmGet$picUrl, false);
        }
        String realmGet$tips = ((GiftInfoRow) object).realmGet$tips();
        if (realmGet$tips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipsIndex, rowIndex, realmGet$tips, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isDiyGiftIndex, rowIndex, ((GiftInfoRow) object).realmGet$isDiyGift(), false);
        String realmGet$options = ((GiftInfoRow) object).realmGet$options();
        if (realmGet$options != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optionsIndex, rowIndex, realmGet$options, false);
        }
        String realmGet$optionsDesc = ((GiftInfoRow) object).realmGet$optionsDesc();
        if (realmGet$optionsDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optionsDescIndex, rowIndex, realmGet$optionsDesc, false);
        }
        String realmGet$arResource = ((GiftInfoRow) object).realmGet$arResource();
        if (realmGet$arResource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.arResourceIndex, rowIndex, realmGet$arResource, false);
        }
        String realmGet$captureConfig = ((GiftInfoRow) object).realmGet$captureConfig();
        if (realmGet$captureConfig != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.captureConfigIndex, rowIndex, realmGet$captureConfig, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.giftIsEntCoinIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftIsEntCoin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftTypeIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftCategoryIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftCategory(), false);
        return rowIndex;
    }

    /**
     * Inserts each object not already in the cache, so an object repeated in the iterator, or
     * inserted earlier with the same map, is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ChannelGiftConfig object = (ChannelGiftConfig) objects.next();
            if (!cache.containsKey(object)) {
                insert(realm, object, cache);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected, and every
     * column is written, so the row ends up matching object rather than keeping old values.
     */
    public static long insertOrUpdate(Realm realm, ChannelGiftConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ChannelGiftConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelGiftConfigColumnInfo columnInfo = (ChannelGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGiftConfig.class);
        // update true lets findOrCreateRow hand back an existing row instead of reporting a
        // duplicate.
        long rowIndex = findOrCreateRow(table, columnInfo, object, true);
        cache.put(object, rowIndex);
        String realmGet$giftName = ((GiftInfoRow) object).realmGet$giftName();
        if (realmGet$giftName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.giftNameIndex, rowIndex, realmGet$giftName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.giftNameIndex, rowIndex, false);
        }
        String realmGet$tagName = ((GiftInfoRow) object).realmGet$tagName();
        if (realmGet$tagName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagNameIndex, rowIndex, realmGet$tagName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tagNameIndex, rowIndex, false);
        }
        String realmGet$tagColor = ((GiftInfoRow) object).realmGet$tagColor();
        if (realmGet$tagColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagColorIndex, rowIndex, realmGet$tagColor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tagColorIndex, rowIndex, false);
        }
        String realmGet$svgaEffect = ((GiftInfoRow) object).realmGet$svgaEffect();
        if (realmGet$svgaEffect != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.svgaEffectIndex, rowIndex, realmGet$svgaEffect, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.svgaEffectIndex, rowIndex, false);
        }
        // Integer columns overwrite whatever the existing row held, as the string columns do
        // above.
        Table.nativeSetLong(tableNativePtr, columnInfo.giftIdIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftPosIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftPos(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftPriceIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftPrice(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxSendIndex, rowIndex, ((GiftInfoRow) object).realmGet$maxSend(), false);
        String realmGet$picUrl = ((GiftInfoRow) object).realmGet$picUrl();
        if (realmGet$picUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.picUrlIndex, rowIndex, realmGet$picUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.picUrlIndex, rowIndex, false);
        }
        String realmGet$tips = ((GiftInfoRow) object).realmGet$tips();
        if (realmGet$tips != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipsIndex, rowIndex, realmGet$tips, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipsIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isDiyGiftIndex, rowIndex, ((GiftInfoRow) object).realmGet$isDiyGift(), false);
        String realmGet$options = ((GiftInfoRow) object).realmGet$options();
        if (realmGet$options != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optionsIndex, rowIndex, realmGet$options, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.optionsIndex, rowIndex, false);
        }
        String realmGet$optionsDesc = ((GiftInfoRow) object).realmGet$optionsDesc();
        if (realmGet$optionsDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optionsDescIndex, rowIndex, realmGet$optionsDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.optionsDescIndex, rowIndex, false);
        }
        String realmGet$arResource = ((GiftInfoRow) object).realmGet$arResource();
        if (realmGet$arResource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.arResourceIndex, rowIndex, realmGet$arResource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.arResourceIndex, rowIndex, false);
        }
        String realmGet$captureConfig = ((GiftInfoRow) object).realmGet$captureConfig();
        if (realmGet$captureConfig != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.captureConfigIndex, rowIndex, realmGet$captureConfig, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.captureConfigIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.giftIsEntCoinIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftIsEntCoin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftTypeIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftCategoryIndex, rowIndex, ((GiftInfoRow) object).realmGet$giftCategory(), false);
        return rowIndex;
    }

    /**
     * Upserts each object not already in the cache, so repeats in the iterator are written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ChannelGiftConfig object = (ChannelGiftConfig) objects.next();
            if (!cache.containsKey(object)) {
                insertOrUpdate(realm, object, cache);
            }
        }
    }

    /**
     * Returns the key of the row whose id equals object's id, creating that row when none exists.
     * With update false a match is reported as a duplicate key; with update true the existing row
     * is returned for overwriting. A null id is looked up and created as a null key.
     */
    private static long findOrCreateRow(Table table, ChannelGiftConfigColumnInfo columnInfo, ChannelGiftConfig object, boolean update) {
        long tableNativePtr = table.getNativePtr();
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((GiftInfoRow) object).realmGet$id();
        long rowIndex = primaryKeyValue == null
                ? Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex)
                : Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        // -1 is the search's no-match value, so only then is a new row created with the key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else if (!update) {
            // With update false an existing id is an error, and the duplicate key is reported
            // through this call.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        return rowIndex;
    }

    /**
     * Fills an unmanaged ChannelGiftConfig with the values of realmObject. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth, for example depth 2 with maxDepth 1.
     * The cache keeps one copy per managed object together with the smallest depth it was reached
     * at.
     */
    public static ChannelGiftConfig createDetachedCopy(ChannelGiftConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChannelGiftConfig unmanagedObject;
        if (cachedObject == null) {
            // A new copy is cached before its fields are filled.
            unmanagedObject = new ChannelGiftConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy reached at the same or a shallower depth is reused unchanged. For example,
            // cached at minDepth 1 and met again at depth 2, it is returned as is; met at depth 0,
            // it is refilled below and minDepth drops to 0.
            if (currentDepth >= cachedObject.minDepth) {
                return (ChannelGiftConfig) cachedObject.object;
            }
            unmanagedObject = (ChannelGiftConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        GiftInfoRow unmanagedCopy = (GiftInfoRow) unmanagedObject;
        GiftInfoRow realmSource = (GiftInfoRow) realmObject;
        // Each field is read through the source's accessors, so every read checks the source
        // realm's validity and throws if it has been closed.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$giftName(realmSource.realmGet$giftName());
        unmanagedCopy.realmSet$tagName(realmSource.realmGet$tagName());
        unmanagedCopy.realmSet$tagColor(realmSource.realmGet$tagColor());
        unmanagedCopy.realmSet$svgaEffect(realmSource.realmGet$svgaEffect());
        unmanagedCopy.realmSet$giftId(realmSource.realmGet$giftId());
        unmanagedCopy.realmSet$giftPos(realmSource.realmGet$giftPos());
        unmanagedCopy.realmSet$giftPrice(realmSource.realmGet$giftPrice());
        unmanagedCopy.realmSet$maxSend(realmSource.realmGet$maxSend());
        unmanagedCopy.realmSet$picUrl(realmSource.realmGet$picUrl());
        unmanagedCopy.realmSet$tips(realmSource.realmGet$tips());
        unmanagedCopy.realmSet$isDiyGift(realmSource.realmGet$isDiyGift());
        unmanagedCopy.realmSet$options(realmSource.realmGet$options());
        unmanagedCopy.realmSet$optionsDesc(realmSource.realmGet$optionsDesc());
        unmanagedCopy.realmSet$arResource(realmSource.realmGet$arResource());
        unmanagedCopy.realmSet$captureConfig(realmSource.realmGet$captureConfig());
        unmanagedCopy.realmSet$giftIsEntCoin(realmSource.realmGet$giftIsEntCoin());
        unmanagedCopy.realmSet$giftType(realmSource.realmGet$giftType());
        unmanagedCopy.realmSet$giftCategory(realmSource.realmGet$giftCategory());
        return unmanagedObject;
    }

    /**
     * Lists every field in schema order, as in ChannelGiftConfig =
     * proxy[{id:a},{giftName:null},...,{giftCategory:3}]. Null strings print as the word null, and
     * each string field is read twice, once for the null test and once for the value.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose row was deleted or whose realm was closed prints Invalid object instead of
        // throwing from the accessors.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ChannelGiftConfig = proxy[");
        stringBuilder.append("{").append("id").append(":");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("giftName").append(":");
        stringBuilder.append(realmGet$giftName() != null ? realmGet$giftName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("tagName").append(":");
        stringBuilder.append(realmGet$tagName() != null ? realmGet$tagName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("tagColor").append(":");
        stringBuilder.append(realmGet$tagColor() != null ? realmGet$tagColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("svgaEffect").append(":");
        stringBuilder.append(realmGet$svgaEffect() != null ? realmGet$svgaEffect() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("giftId").append(":");
        stringBuilder.append(realmGet$giftId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("giftPos").append(":");
        stringBuilder.append(realmGet$giftPos());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("giftPrice").append(":");
        stringBuilder.append(realmGet$giftPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("maxSend").append(":");
        stringBuilder.append(realmGet$maxSend());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("picUrl").append(":");
        stringBuilder.append(realmGet$picUrl() != null ? realmGet$picUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("tips").append(":");
        stringBuilder.append(realmGet$tips() != null ? realmGet$tips() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("isDiyGift").append(":");
        stringBuilder.append(realmGet$isDiyGift());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("options").append(":");
        stringBuilder.append(realmGet$options() != null ? realmGet$options() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("optionsDesc").append(":");
        stringBuilder.append(realmGet$optionsDesc() != null ? realmGet$optionsDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("arResource").append(":");
        stringBuilder.append(realmGet$arResource() != null ? realmGet$arResource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("captureConfig").append(":");
        stringBuilder.append(realmGet$captureConfig() != null ? realmGet$captureConfig() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("giftIsEntCoin").append(":");
        stringBuilder.append(realmGet$giftIsEntCoin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("giftType").append(":");
        stringBuilder.append(realmGet$giftType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("giftCategory").append(":");
        stringBuilder.append(realmGet$giftCategory());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Null until realm$injectObjectContext has run; copyOrUpdate and insert call it to find the
     * realm and row behind a managed object.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm file path, same table name
     * and same object key. Proxies from different Realm instances on the same file therefore
     * compare equal, while a plain ChannelGiftConfig never equals a proxy because the classes
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class test comes before the cast, so an object of any other class returns false
        // instead of throwing.
        if (o == null || getClass() != o.getClass()) return false;
        ChannelGiftConfigRealmProxy other = (ChannelGiftConfigRealmProxy) o;
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = other.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // The object key decides once file and table match.
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Combines the same three parts as equals, so equal proxies hash alike. The key is folded to
     * an int by xoring its high and low halves; for example key 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long index = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }
}
