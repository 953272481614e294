/*
 * Stores ChannelGameGiftConfig objects in a Realm table whose columns are a string primary key id,
 * seven required int columns and seven nullable string columns. The nested column-info class looks
 * up each field's column index in the schema once. A managed proxy binds to its row through a
 * thread-local object context, which newProxyInstance, copyOrUpdate and
 * createOrUpdateUsingJsonObject set just before construction and clear afterwards; after that,
 * every getter and setter reads or writes that row by those indices. Objects enter the table
 * through builder copies (copy, copyOrUpdate, update), JSON import or direct native writes
 * (insert, insertOrUpdate), and leave as plain copies through createDetachedCopy. The property
 * names, count and order must agree across createExpectedObjectSchemaInfo, the column-info
 * constructor and getSimpleClassName.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.ChannelGameGiftConfig;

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

import app.realm2.GameConfigRow;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.internal.Row;

public class ChannelGameGiftConfigRealmProxy extends ChannelGameGiftConfig
    implements RealmObjectProxy, GameConfigRow {

    /**
     * CLASS_NAME holds the schema class name. It must equal the name used in createExpectedObjectSchemaInfo(), in ChannelGameGiftConfigColumnInfo and in getSimpleClassName().
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "ChannelGameGiftConfig";
    }

    /**
     * Keeps the column index of each of the 15 properties so that accessors and writers can reach
     * a column without looking up its name on every call. Each index field must be assigned both
     * in the schema constructor and in the field-by-field copy; a field missing from either leaves
     * a copied instance with a stale or zero index.
     */
    public static final class ChannelGameGiftConfigColumnInfo extends ColumnInfo {
        public long maxColumnIndexValue;
        public long idIndex;
        public long giftIdIndex;
        public long typeIndex;
        public long templateIndex;
        public long mallIndex;
        public long mallGiftTypeIndex;
        public long topCidAllowIndex;
        public long subCidAllowIndex;
        public long mWeightIndex;
        public long topCidDisallowIndex;
        public long subCidDisallowIndex;
        public long coopGameIdIndex;
        public long gameTypeAllowIndex;
        public long playbackIndex;
        public long configJsonIndex;

        /**
         * Looks up each index in the schema entry for this class. Every addColumnDetails call
         * passes the same text twice, as the Java field name and as the column name, because here
         * the two names are identical for every property.
         */
        public ChannelGameGiftConfigColumnInfo(OsSchemaInfo schemaInfo) {
            // 15 is the number of persisted columns registered below. It must stay equal to the
            // property count in createExpectedObjectSchemaInfo().
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChannelGameGiftConfig");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.giftIdIndex = addColumnDetails("giftId", "giftId", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.templateIndex = addColumnDetails("template", "template", objectSchemaInfo);
            this.mallIndex = addColumnDetails("mall", "mall", objectSchemaInfo);
            this.mallGiftTypeIndex = addColumnDetails("mallGiftType", "mallGiftType", objectSchemaInfo);
            this.topCidAllowIndex = addColumnDetails("topCidAllow", "topCidAllow", objectSchemaInfo);
            this.subCidAllowIndex = addColumnDetails("subCidAllow", "subCidAllow", objectSchemaInfo);
            this.mWeightIndex = addColumnDetails("mWeight", "mWeight", objectSchemaInfo);
            this.topCidDisallowIndex = addColumnDetails("topCidDisallow", "topCidDisallow", objectSchemaInfo);
            this.subCidDisallowIndex = addColumnDetails("subCidDisallow", "subCidDisallow", objectSchemaInfo);
            this.coopGameIdIndex = addColumnDetails("coopGameId", "coopGameId", objectSchemaInfo);
            this.gameTypeAllowIndex = addColumnDetails("gameTypeAllow", "gameTypeAllow", objectSchemaInfo);
            this.playbackIndex = addColumnDetails("playback", "playback", objectSchemaInfo);
            this.configJsonIndex = addColumnDetails("configJson", "configJson", objectSchemaInfo);
            // maxColumnIndexValue is the table's max column index, not one of the fields. OsObjectBuilder uses it to
            // size its buffer.
        }

        /**
         * Copy constructor. The base class copies its shared state with the requested mutability,
         * then copy(columnInfo, this) fills in the 15 indices and maxColumnIndexValue from the
         * source, so the source must be of this same type.
         */
        public ChannelGameGiftConfigColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        /**
         * Returns a new instance rather than this, so the caller gets an independent copy with the
         * mutability it asked for.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new ChannelGameGiftConfigColumnInfo(this, mutable);
        }

        /**
         * Overwrites every index in rawDst with the one in rawSrc, so dst does not need to be
         * freshly built.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be ChannelGameGiftConfigColumnInfo. Any other ColumnInfo fails with ClassCastException.
            ChannelGameGiftConfigColumnInfo src = (ChannelGameGiftConfigColumnInfo) rawSrc;
            ChannelGameGiftConfigColumnInfo dst = (ChannelGameGiftConfigColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.giftIdIndex = src.giftIdIndex;
            dst.typeIndex = src.typeIndex;
            dst.templateIndex = src.templateIndex;
            dst.mallIndex = src.mallIndex;
            dst.mallGiftTypeIndex = src.mallGiftTypeIndex;
            dst.topCidAllowIndex = src.topCidAllowIndex;
            dst.subCidAllowIndex = src.subCidAllowIndex;
            dst.mWeightIndex = src.mWeightIndex;
            dst.topCidDisallowIndex = src.topCidDisallowIndex;
            dst.subCidDisallowIndex = src.subCidDisallowIndex;
            dst.coopGameIdIndex = src.coopGameIdIndex;
            dst.gameTypeAllowIndex = src.gameTypeAllowIndex;
            dst.playbackIndex = src.playbackIndex;
            dst.configJsonIndex = src.configJsonIndex;
            // maxColumnIndexValue must be copied along with the 15 column indices, or a builder sized from the copy
            // would be wrong.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for the row this proxy is bound to. They are assigned from the object context
     * in realm$injectObjectContext and read by every accessor, so an accessor called before
     * injection fails with a NullPointerException.
     */
    private ChannelGameGiftConfigColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag, the excluded fields and the construction
     * state. The setters check the construction state to choose between the construction path and
     * a normal write.
     */
    private ProxyState<ChannelGameGiftConfig> proxyState;

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that method must already have run for
     * this instance by the time this body executes; otherwise this line throws a
     * NullPointerException. Every factory here sets BaseRealm.objectContext before calling new
     * ChannelGameGiftConfigRealmProxy() so the context is ready to be injected.
     */
    public ChannelGameGiftConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row from an unmanaged object without first looking for an existing row with
     * the same id. The cache maps source objects to the proxies already made in this operation, so
     * the cache lookup below ends the call early for a source that has already been copied.
     */
    public static ChannelGameGiftConfig copy(Realm realm, ChannelGameGiftConfigColumnInfo columnInfo, ChannelGameGiftConfig unmanagedObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked first, so copying the same unmanaged object twice in one operation
        // gives one proxy and one row.
        io.realm.internal.RealmObjectProxy existing = cache.get(unmanagedObject);
        if (existing != null) {
            return (ChannelGameGiftConfig) existing;
        }

        Table table = realm.getTable(ChannelGameGiftConfig.class);
        // columnInfo.maxColumnIndexValue, the schema's max column index, sizes the builder. Each addX call below
        // must use the column index that matches its field, as stored in ChannelGameGiftConfigColumnInfo.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, unmanagedObject.realmGet$id());
        builder.addInteger(columnInfo.giftIdIndex, unmanagedObject.realmGet$giftId());
        builder.addInteger(columnInfo.typeIndex, unmanagedObject.realmGet$type());
        builder.addInteger(columnInfo.templateIndex, unmanagedObject.realmGet$template());
        builder.addInteger(columnInfo.mallIndex, unmanagedObject.realmGet$mall());
        builder.addInteger(columnInfo.mallGiftTypeIndex, unmanagedObject.realmGet$mallGiftType());
        builder.addString(columnInfo.topCidAllowIndex, unmanagedObject.realmGet$topCidAllow());
        builder.addString(columnInfo.subCidAllowIndex, unmanagedObject.realmGet$subCidAllow());
        builder.addInteger(columnInfo.mWeightIndex, unmanagedObject.realmGet$mWeight());
        builder.addString(columnInfo.topCidDisallowIndex, unmanagedObject.realmGet$topCidDisallow());
        builder.addString(columnInfo.subCidDisallowIndex, unmanagedObject.realmGet$subCidDisallow());
        builder.addString(columnInfo.coopGameIdIndex, unmanagedObject.realmGet$coopGameId());
        builder.addString(columnInfo.gameTypeAllowIndex, unmanagedObject.realmGet$gameTypeAllow());
        builder.addInteger(columnInfo.playbackIndex, unmanagedObject.realmGet$playback());
        builder.addString(columnInfo.configJsonIndex, unmanagedObject.realmGet$configJson());

        // createNewObject builds the row from the collected values and newProxyInstance binds a
        // proxy to it. The source is cached only after this, pointing at the new proxy.
        ChannelGameGiftConfigRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(unmanagedObject, realmObject);
        return realmObject;
    }

    /**
     * Chooses between returning the object as it is, updating an existing row and creating a new
     * one. A proxy managed on another thread is refused with IllegalArgumentException. A proxy
     * managed by a different file on this thread is copied like a plain object. Example: with
     * update true and a row already holding id "a", that row is overwritten through update; with
     * update false the same object goes to copy instead.
     */
    public static ChannelGameGiftConfig copyOrUpdate(Realm realm, ChannelGameGiftConfigColumnInfo columnInfo, ChannelGameGiftConfig object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof io.realm.internal.RealmObjectProxy) {
            io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            // A proxy whose realm is null is not bound to any realm, so it skips these checks and
            // follows the same path as a plain object.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives in this file, so it is returned
                // with no copy and no update, even when update is true.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The thread-local context is fetched here but is used only when an existing row is found
        // below.
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        io.realm.internal.RealmObjectProxy existing = cache.get(object);
        if (existing != null) {
            return (ChannelGameGiftConfig) existing;
        }

        // Stays null unless a matching row is found; update then receives it as the proxy bound to
        // that row.
        ChannelGameGiftConfigRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (update) {
            Table table = realm.getTable(ChannelGameGiftConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
            // A null id is a valid key because the id column is not required, so the lookup
            // searches for the row whose id is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context must hold the matched row while new ChannelGameGiftConfigRealmProxy() runs, because the
                    // constructor path injects it. The finally clears it so a later, unrelated
                    // construction on this thread does not pick up this row.
                    realmContext.set(realm, table.getCheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ChannelGameGiftConfigRealmProxy();
                    // The proxy is cached before update copies the fields, so any repeat visit to the
                    // same source object during this copy gets this proxy instead of looking up
                    // the row again.
                    cache.put(object, realmObject);
                } finally {
                    realmContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // This reaches update only when update was requested and a row with the same id was found. In
        // every other case, including update with no match, copy creates a new row.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds the column index map for the given schema. copy, copyOrUpdate and update use whatever
     * instance their caller passes in, not one they look up themselves.
     */
    public static ChannelGameGiftConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChannelGameGiftConfigColumnInfo(schemaInfo);
    }

    /**
     * Copies a managed object into a plain ChannelGameGiftConfig. It returns null once
     * currentDepth exceeds maxDepth or when the object is null. The cache remembers the shallowest
     * depth at which each source was copied: a source reached first at depth 2 and then at depth 1
     * has the same unmanaged object filled again and its minDepth lowered to 1, while a later
     * visit at depth 3 returns the cached copy untouched.
     */
    public static ChannelGameGiftConfig createDetachedCopy(ChannelGameGiftConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            ChannelGameGiftConfig unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new ChannelGameGiftConfig();
                cachedObject = new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject);
                cache.put(realmObject, cachedObject);
            } else {
                // A copy already made at the same depth or a shallower one is reused as it is,
                // with no further reads from the source.
                if (currentDepth >= cachedObject.minDepth) {
                    return (ChannelGameGiftConfig) cachedObject.object;
                }

                // A copy made deeper is refilled in place, so every reference already holding that
                // unmanaged object keeps pointing at the same instance.
                unmanagedObject = (ChannelGameGiftConfig) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            // All 15 fields are copied, the id included. When the source is a managed proxy, each
            // of these reads first checks that its realm is still valid.
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$giftId(realmObject.realmGet$giftId());
            unmanagedObject.realmSet$type(realmObject.realmGet$type());
            unmanagedObject.realmSet$template(realmObject.realmGet$template());
            unmanagedObject.realmSet$mall(realmObject.realmGet$mall());
            unmanagedObject.realmSet$mallGiftType(realmObject.realmGet$mallGiftType());
            unmanagedObject.realmSet$topCidAllow(realmObject.realmGet$topCidAllow());
            unmanagedObject.realmSet$subCidAllow(realmObject.realmGet$subCidAllow());
            unmanagedObject.realmSet$mWeight(realmObject.realmGet$mWeight());
            unmanagedObject.realmSet$topCidDisallow(realmObject.realmGet$topCidDisallow());
            unmanagedObject.realmSet$subCidDisallow(realmObject.realmGet$subCidDisallow());
            unmanagedObject.realmSet$coopGameId(realmObject.realmGet$coopGameId());
            unmanagedObject.realmSet$gameTypeAllow(realmObject.realmGet$gameTypeAllow());
            unmanagedObject.realmSet$playback(realmObject.realmGet$playback());
            unmanagedObject.realmSet$configJson(realmObject.realmGet$configJson());
            return unmanagedObject;
        }

        return null;
    }

    /**
     * Builds the schema for this class: 15 persisted properties and no computed ones. The order
     * and count must match the 15 columns in ChannelGameGiftConfigColumnInfo and super(15).
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // ChannelGameGiftConfig
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChannelGameGiftConfig", false, 15, 0);
        // The three flags after the type mark id as the primary key and indexed but not required,
        // which is why the lookups in this file search for null ids with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // Each int property is marked required and each non-key string not required. The JSON
        // readers follow the same split: they throw on a null int and store a null string as null.
        builder.addPersistedProperty("", "giftId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "template", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "mall", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "mallGiftType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "topCidAllow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subCidAllow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mWeight", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "topCidDisallow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subCidDisallow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "coopGameId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "gameTypeAllow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "playback", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "configJson", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Applies one JSONObject to the table. With update true, a row with the JSON id is looked up
     * and reused if found; otherwise a new row is created with that id. Only keys present in the
     * JSON are written, so on a reused row the absent keys keep their stored values. Example:
     * update true and {"id":"x","mall":2} with row x present changes mall only; with no row x, a
     * new row x gets mall 2.
     */
    public static ChannelGameGiftConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ChannelGameGiftConfig obj = null;
        List<String> excludeFields = Collections.emptyList();
        if (update) {
            Table table = realm.getTable(ChannelGameGiftConfig.class);
            // This method is not handed a column info, so the id column index comes from the
            // realm's own schema.
            long pkColumnIndex = ((ChannelGameGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when "id" is missing. In update mode, a JSON without
            // an id therefore searches for a row with a null id; if there is none, the create path
            // below throws because the key is missing.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
                try {
                    // Here the context is set with the realm's current column info rather than a
                    // passed-in ChannelGameGiftConfigColumnInfo. Default values are refused, so the found row keeps its stored
                    // values until the fields below are applied.
                    realmContext.set(realm, table.getCheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class), false, Collections.<String> emptyList());
                    obj = new ChannelGameGiftConfigRealmProxy();
                } finally {
                    realmContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The id is passed to createObjectInternal
        // at creation because realmSet$id refuses any change once construction has finished.
        if (obj == null) {
            if (json.has("id")) {
						if (json.isNull("id")) {
							obj = (ChannelGameGiftConfigRealmProxy) realm.createObjectInternal(ChannelGameGiftConfig.class, null, true, excludeFields);
						} else {
							obj = (ChannelGameGiftConfigRealmProxy) realm.createObjectInternal(ChannelGameGiftConfig.class, json.getString("id"), true, excludeFields);
						}
					} else {
						throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
					}
        }
		// Pattern for every int field: a key present with null throws IllegalArgumentException, a
		// key present with a number is written through the proxy setter, and an absent key is left
		// untouched.
		if (json.has("giftId")) {
					if (json.isNull("giftId")) {
						throw new IllegalArgumentException("Trying to set non-nullable field 'giftId' to null.");
					} else {
						// org.json's getInt returns an int already; a value it cannot read as a
						// number throws JSONException instead.
						obj.realmSet$giftId((int) json.getInt("giftId"));
					}
				}
		if (json.has("type")) {
					if (json.isNull("type")) {
						throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
					} else {
						obj.realmSet$type((int) json.getInt("type"));
					}
				}
		if (json.has("template")) {
					if (json.isNull("template")) {
						throw new IllegalArgumentException("Trying to set non-nullable field 'template' to null.");
					} else {
						obj.realmSet$template((int) json.getInt("template"));
					}
				}
		if (json.has("mall")) {
					if (json.isNull("mall")) {
						throw new IllegalArgumentException("Trying to set non-nullable field 'mall' to null.");
					} else {
						obj.realmSet$mall((int) json.getInt("mall"));
					}
				}
		if (json.has("mallGiftType")) {
					if (json.isNull("mallGiftType")) {
						throw new IllegalArgumentException("Trying to set non-nullable field 'mallGiftType' to null.");
					} else {
						obj.realmSet$mallGiftType((int) json.getInt("mallGiftType"));
					}
				}
		// Pattern for every string field: a key present with null stores null, since these columns
		// are not required, and an absent key is left untouched.
		if (json.has("topCidAllow")) {
					if (json.isNull("topCidAllow")) {
						obj.realmSet$topCidAllow(null);
					} else {
						obj.realmSet$topCidAllow((String) json.getString("topCidAllow"));
					}
				}
		if (json.has("subCidAllow")) {
					if (json.isNull("subCidAllow")) {
						obj.realmSet$subCidAllow(null);
					} else {
						obj.realmSet$subCidAllow((String) json.getString("subCidAllow"));
					}
				}
		if (json.has("mWeight")) {
					if (json.isNull("mWeight")) {
						throw new IllegalArgumentException("Trying to set non-nullable field 'mWeight' to null.");
					} else {
						obj.realmSet$mWeight((int) json.getInt("mWeight"));
					}
				}
		if (json.has("topCidDisallow")) {
					if (json.isNull("topCidDisallow")) {
						obj.realmSet$topCidDisallow(null);
					} else {
						obj.realmSet$topCidDisallow((String) json.getString("topCidDisallow"));
					}
				}
		if (json.has("subCidDisallow")) {
					if (json.isNull("subCidDisallow")) {
						obj.realmSet$subCidDisallow(null);
					} else {
						obj.realmSet$subCidDisallow((String) json.getString("subCidDisallow"));
					}
				}
		if (json.has("coopGameId")) {
					if (json.isNull("coopGameId")) {
						obj.realmSet$coopGameId(null);
					} else {
						obj.realmSet$coopGameId((String) json.getString("coopGameId"));
					}
				}
		if (json.has("gameTypeAllow")) {
					if (json.isNull("gameTypeAllow")) {
						obj.realmSet$gameTypeAllow(null);
					} else {
						obj.realmSet$gameTypeAllow((String) json.getString("gameTypeAllow"));
					}
				}
		if (json.has("playback")) {
					if (json.isNull("playback")) {
						throw new IllegalArgumentException("Trying to set non-nullable field 'playback' to null.");
					} else {
						obj.realmSet$playback((int) json.getInt("playback"));
					}
				}
		if (json.has("configJson")) {
					if (json.isNull("configJson")) {
						obj.realmSet$configJson(null);
					} else {
						obj.realmSet$configJson((String) json.getString("configJson"));
					}
				}
        // obj is not null here: either a row matched, or creation succeeded, or an exception has
        // already left the method.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged object and then copies it in with
     * realm.copyToRealm, not as an update. Unlike createOrUpdateUsingJsonObject, this path never reuses an existing row.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ChannelGameGiftConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values are first collected in a plain object, so nothing touches the realm until the
        // whole JSON object has been read and the id checked.
        ChannelGameGiftConfig obj = new ChannelGameGiftConfig();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys may come in any order; a repeated key overwrites the value that came earlier.
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // A null id still counts as present, so {"id":null} passes the check after the
                // loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("giftId")) {
                // For a null int, skipValue consumes the null before the throw, so the reader is
                // positioned after that value when the exception leaves.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$giftId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'giftId' to null.");
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
            } else if (name.equals("template")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$template((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'template' to null.");
                }
            } else if (name.equals("mall")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mall((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mall' to null.");
                }
            } else if (name.equals("mallGiftType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mallGiftType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mallGiftType' to null.");
                }
            } else if (name.equals("topCidAllow")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$topCidAllow((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$topCidAllow(null);
                }
            } else if (name.equals("subCidAllow")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$subCidAllow((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$subCidAllow(null);
                }
            } else if (name.equals("mWeight")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mWeight((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mWeight' to null.");
                }
            } else if (name.equals("topCidDisallow")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$topCidDisallow((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$topCidDisallow(null);
                }
            } else if (name.equals("subCidDisallow")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$subCidDisallow((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$subCidDisallow(null);
                }
            } else if (name.equals("coopGameId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$coopGameId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$coopGameId(null);
                }
            } else if (name.equals("gameTypeAllow")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$gameTypeAllow((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$gameTypeAllow(null);
                }
            } else if (name.equals("playback")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$playback((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'playback' to null.");
                }
            } else if (name.equals("configJson")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$configJson((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$configJson(null);
                }
            } else {
                // Unknown keys are skipped whole, nested values included, so extra fields in the
                // input do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing id is reported only after the closing brace has been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm returns a new managed copy; the plain obj built here stays unmanaged.
        return realm.copyToRealm(obj);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * This must match the name the schema was built with in createExpectedObjectSchemaInfo(), or lookups by name will not find
     * this class.
     */
    public static String getSimpleClassName() {
        return "ChannelGameGiftConfig";
    }

    /**
     * Writes one object directly into the table through native setters, with no proxy and no
     * builder. The id is placed by createRowWithPrimaryKey, and an id already present raises the
     * duplicate-key exception before any other field is written. The object's row index is
     * returned and also stored in cache.
     */
    public static long insert(Realm realm, ChannelGameGiftConfig object, Map<RealmModel, Long> cache) {
        // An object already managed by this same realm file is not written again. Only its row
        // index is returned, and, unlike insert(Iterator), no cache entry is added.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ChannelGameGiftConfig.class);
        // The native pointer is read once and reused for every write in this call.
        long tableNativePtr = table.getNativePtr();
        ChannelGameGiftConfigColumnInfo columnInfo = (ChannelGameGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // Kept as Object so the same value can go both to the null search and to
        // createRowWithPrimaryKey; the String cast matches the type of the id column.
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The mapping is recorded before the columns are filled.
        cache.put(object, rowIndex);
        // Int fields are always written, since they cannot be null; the id is not set again
        // because row creation already placed it.
        Table.nativeSetLong(tableNativePtr, columnInfo.giftIdIndex, rowIndex, object.realmGet$giftId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.templateIndex, rowIndex, object.realmGet$template(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mallIndex, rowIndex, object.realmGet$mall(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mallGiftTypeIndex, rowIndex, object.realmGet$mallGiftType(), false);
        // A null string is skipped rather than cleared, because the row was created just above and
        // holds no earlier value of its own.
        String realmGet$topCidAllow = object.realmGet$topCidAllow();
        if (realmGet$topCidAllow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topCidAllowIndex, rowIndex, realmGet$topCidAllow, false);
        }
        String realmGet$subCidAllow = object.realmGet$subCidAllow();
        if (realmGet$subCidAllow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subCidAllowIndex, rowIndex, realmGet$subCidAllow, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mWeightIndex, rowIndex, object.realmGet$mWeight(), false);
        String realmGet$topCidDisallow = object.realmGet$topCidDisallow();
        if (realmGet$topCidDisallow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topCidDisallowIndex, rowIndex, realmGet$topCidDisallow, false);
        }
        String realmGet$subCidDisallow = object.realmGet$subCidDisallow();
        if (realmGet$subCidDisallow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subCidDisallowIndex, rowIndex, realmGet$subCidDisallow, false);
        }
        String realmGet$coopGameId = object.realmGet$coopGameId();
        if (realmGet$coopGameId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coopGameIdIndex, rowIndex, realmGet$coopGameId, false);
        }
        String realmGet$gameTypeAllow = object.realmGet$gameTypeAllow();
        if (realmGet$gameTypeAllow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameTypeAllowIndex, rowIndex, realmGet$gameTypeAllow, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.playbackIndex, rowIndex, object.realmGet$playback(), false);
        String realmGet$configJson = object.realmGet$configJson();
        if (realmGet$configJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.configJsonIndex, rowIndex, realmGet$configJson, false);
        }
        return rowIndex;
    }

    /**
     * The batch form of insert. Each object is either skipped, recorded or inserted, and the first
     * duplicate id stops the batch with an exception. Rows inserted before that point are not
     * rolled back here.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column info are resolved once for the whole batch
        // rather than once per object.
        Table table = realm.getTable(ChannelGameGiftConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelGameGiftConfigColumnInfo columnInfo = (ChannelGameGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        ChannelGameGiftConfig object;
        while (objects.hasNext()) {
            // Each element is cast to ChannelGameGiftConfig, so an iterator that mixes in other
            // model types fails with ClassCastException at that element.
            object = (ChannelGameGiftConfig) objects.next();
            // An object already in cache was handled earlier in this operation and is not written
            // a second time.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object of this same file is not written again; only its existing key is
            // recorded in cache.
            if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                // rowIndex is reassigned for every object, so no value carries over from the
                // previous iteration.
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // The row is created only when the id is new; a match goes to the duplicate-key
                // exception, which ends the batch.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.giftIdIndex, rowIndex, object.realmGet$giftId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.templateIndex, rowIndex, object.realmGet$template(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mallIndex, rowIndex, object.realmGet$mall(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mallGiftTypeIndex, rowIndex, object.realmGet$mallGiftType(), false);
            String realmGet$topCidAllow = object.realmGet$topCidAllow();
            if (realmGet$topCidAllow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.topCidAllowIndex, rowIndex, realmGet$topCidAllow, false);
            }
            String realmGet$subCidAllow = object.realmGet$subCidAllow();
            if (realmGet$subCidAllow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subCidAllowIndex, rowIndex, realmGet$subCidAllow, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mWeightIndex, rowIndex, object.realmGet$mWeight(), false);
            String realmGet$topCidDisallow = object.realmGet$topCidDisallow();
            if (realmGet$topCidDisallow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.topCidDisallowIndex, rowIndex, realmGet$topCidDisallow, false);
            }
            String realmGet$subCidDisallow = object.realmGet$subCidDisallow();
            if (realmGet$subCidDisallow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subCidDisallowIndex, rowIndex, realmGet$subCidDisallow, false);
            }
            String realmGet$coopGameId = object.realmGet$coopGameId();
            if (realmGet$coopGameId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coopGameIdIndex, rowIndex, realmGet$coopGameId, false);
            }
            String realmGet$gameTypeAllow = object.realmGet$gameTypeAllow();
            if (realmGet$gameTypeAllow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameTypeAllowIndex, rowIndex, realmGet$gameTypeAllow, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.playbackIndex, rowIndex, object.realmGet$playback(), false);
            String realmGet$configJson = object.realmGet$configJson();
            if (realmGet$configJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.configJsonIndex, rowIndex, realmGet$configJson, false);
            }
        }
    }

    /**
     * Like insert, but a matching id reuses the row instead of throwing, and every non-key column
     * is overwritten. Example: an existing row x with coopGameId "g" and a source with id x and
     * coopGameId null ends with coopGameId null.
     */
    public static long insertOrUpdate(Realm realm, ChannelGameGiftConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(ChannelGameGiftConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelGameGiftConfigColumnInfo columnInfo = (ChannelGameGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A row is created only when none matches. A reused row already holds primaryKeyValue as
        // its id, so the id is never written again.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // As in insert, the cache entry is added before the columns are written.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.giftIdIndex, rowIndex, object.realmGet$giftId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.templateIndex, rowIndex, object.realmGet$template(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mallIndex, rowIndex, object.realmGet$mall(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mallGiftTypeIndex, rowIndex, object.realmGet$mallGiftType(), false);
        // Unlike insert, null strings are written explicitly, because the target row may already hold
        // an older value that must be cleared.
        String realmGet$topCidAllow = object.realmGet$topCidAllow();
        // Pattern for every string column here: a value overwrites the cell and null clears it, so
        // after this call the row matches the source exactly.
        if (realmGet$topCidAllow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topCidAllowIndex, rowIndex, realmGet$topCidAllow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.topCidAllowIndex, rowIndex, false);
        }
        String realmGet$subCidAllow = object.realmGet$subCidAllow();
        if (realmGet$subCidAllow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subCidAllowIndex, rowIndex, realmGet$subCidAllow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subCidAllowIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mWeightIndex, rowIndex, object.realmGet$mWeight(), false);
        String realmGet$topCidDisallow = object.realmGet$topCidDisallow();
        if (realmGet$topCidDisallow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topCidDisallowIndex, rowIndex, realmGet$topCidDisallow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.topCidDisallowIndex, rowIndex, false);
        }
        String realmGet$subCidDisallow = object.realmGet$subCidDisallow();
        if (realmGet$subCidDisallow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subCidDisallowIndex, rowIndex, realmGet$subCidDisallow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subCidDisallowIndex, rowIndex, false);
        }
        String realmGet$coopGameId = object.realmGet$coopGameId();
        if (realmGet$coopGameId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coopGameIdIndex, rowIndex, realmGet$coopGameId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coopGameIdIndex, rowIndex, false);
        }
        String realmGet$gameTypeAllow = object.realmGet$gameTypeAllow();
        if (realmGet$gameTypeAllow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gameTypeAllowIndex, rowIndex, realmGet$gameTypeAllow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gameTypeAllowIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.playbackIndex, rowIndex, object.realmGet$playback(), false);
        String realmGet$configJson = object.realmGet$configJson();
        if (realmGet$configJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.configJsonIndex, rowIndex, realmGet$configJson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.configJsonIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate, with the same skip rules as insert(Iterator). Every column of a reused row is
     * overwritten, including clearing strings that are now null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // As in insert(Iterator), the table, pointer and column info are resolved once for the
        // batch.
        Table table = realm.getTable(ChannelGameGiftConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelGameGiftConfigColumnInfo columnInfo = (ChannelGameGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        ChannelGameGiftConfig object;
        while (objects.hasNext()) {
            object = (ChannelGameGiftConfig) objects.next();
            // An object already in cache keeps the row recorded for it and is not written again,
            // even if its fields changed in between.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object of this same file is recorded with its existing key and skipped, so
            // its row is not rewritten from itself.
            if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No duplicate check here: a matching row is reused and every column below is
                // overwritten.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.giftIdIndex, rowIndex, object.realmGet$giftId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.templateIndex, rowIndex, object.realmGet$template(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mallIndex, rowIndex, object.realmGet$mall(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mallGiftTypeIndex, rowIndex, object.realmGet$mallGiftType(), false);
            String realmGet$topCidAllow = object.realmGet$topCidAllow();
            if (realmGet$topCidAllow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.topCidAllowIndex, rowIndex, realmGet$topCidAllow, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.topCidAllowIndex, rowIndex, false);
            }
            String realmGet$subCidAllow = object.realmGet$subCidAllow();
            if (realmGet$subCidAllow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subCidAllowIndex, rowIndex, realmGet$subCidAllow, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subCidAllowIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mWeightIndex, rowIndex, object.realmGet$mWeight(), false);
            String realmGet$topCidDisallow = object.realmGet$topCidDisallow();
            if (realmGet$topCidDisallow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.topCidDisallowIndex, rowIndex, realmGet$topCidDisallow, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.topCidDisallowIndex, rowIndex, false);
            }
            String realmGet$subCidDisallow = object.realmGet$subCidDisallow();
            if (realmGet$subCidDisallow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subCidDisallowIndex, rowIndex, realmGet$subCidDisallow, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subCidDisallowIndex, rowIndex, false);
            }
            String realmGet$coopGameId = object.realmGet$coopGameId();
            if (realmGet$coopGameId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coopGameIdIndex, rowIndex, realmGet$coopGameId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coopGameIdIndex, rowIndex, false);
            }
            String realmGet$gameTypeAllow = object.realmGet$gameTypeAllow();
            if (realmGet$gameTypeAllow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gameTypeAllowIndex, rowIndex, realmGet$gameTypeAllow, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gameTypeAllowIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.playbackIndex, rowIndex, object.realmGet$playback(), false);
            String realmGet$configJson = object.realmGet$configJson();
            if (realmGet$configJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.configJsonIndex, rowIndex, realmGet$configJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.configJsonIndex, rowIndex, false);
            }
        }
    }

    /**
     * Binds a new proxy to row using the realm's own column info for this class, with default
     * values refused. The context is set only for the constructor call.
     */
    private static ChannelGameGiftConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        realmContext.set(realm, row, realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class), false, Collections.<String> emptyList());
        ChannelGameGiftConfigRealmProxy obj = new ChannelGameGiftConfigRealmProxy();
        // Cleared right after the constructor returns, so a later construction on this thread does
        // not bind to this row.
        realmContext.clear();
        return obj;
    }

    /**
     * Adds every field of configUpdate, the id included, to a builder and applies them to the
     * existing row with updateExistingTopLevelObject. Because every column is added, a null string
     * in configUpdate clears the stored one. The method returns config, the proxy copyOrUpdate
     * already bound to that row, so the caller reads the new values through it.
     */
    public static ChannelGameGiftConfig update(Realm realm, ChannelGameGiftConfigColumnInfo columnInfo, ChannelGameGiftConfig config, ChannelGameGiftConfig configUpdate, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ChannelGameGiftConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is written too. It equals the key used to find this row in copyOrUpdate, so the update keeps
        // the row under the same primary key.
        builder.addString(columnInfo.idIndex, configUpdate.realmGet$id());
        // Int fields are added as integers and string fields as strings, each with the index of
        // its own column; mixing up two indices would put a value in the wrong column.
        builder.addInteger(columnInfo.giftIdIndex, configUpdate.realmGet$giftId());
        builder.addInteger(columnInfo.typeIndex, configUpdate.realmGet$type());
        builder.addInteger(columnInfo.templateIndex, configUpdate.realmGet$template());
        builder.addInteger(columnInfo.mallIndex, configUpdate.realmGet$mall());
        builder.addInteger(columnInfo.mallGiftTypeIndex, configUpdate.realmGet$mallGiftType());
        builder.addString(columnInfo.topCidAllowIndex, configUpdate.realmGet$topCidAllow());
        builder.addString(columnInfo.subCidAllowIndex, configUpdate.realmGet$subCidAllow());
        builder.addInteger(columnInfo.mWeightIndex, configUpdate.realmGet$mWeight());
        builder.addString(columnInfo.topCidDisallowIndex, configUpdate.realmGet$topCidDisallow());
        builder.addString(columnInfo.subCidDisallowIndex, configUpdate.realmGet$subCidDisallow());
        builder.addString(columnInfo.coopGameIdIndex, configUpdate.realmGet$coopGameId());
        builder.addString(columnInfo.gameTypeAllowIndex, configUpdate.realmGet$gameTypeAllow());
        builder.addInteger(columnInfo.playbackIndex, configUpdate.realmGet$playback());
        builder.addString(columnInfo.configJsonIndex, configUpdate.realmGet$configJson());
        // Nothing is written to the row before this call; the add calls above only collect values.
        builder.updateExistingTopLevelObject();
        return config;
    }

    /**
     * Returns the binding set by realm$injectObjectContext; it is null until that method has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * This binds the proxy to the realm, row and column indices held in the thread-local object
     * context. It must run while that context is set, which newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject arrange around new ChannelGameGiftConfigRealmProxy().
     * The null check makes a second call a no-op, so the first binding always wins.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // The context's column info must be a ChannelGameGiftConfigColumnInfo, or this cast throws
        // ClassCastException.
        this.columnInfo = (ChannelGameGiftConfigColumnInfo) realmContext.getColumnInfo();
        this.proxyState = new ProxyState<ChannelGameGiftConfig>(this);
        proxyState.setRealm$realm(realmContext.getRealm());
        proxyState.setRow$realm(realmContext.getRow());
        // This flag decides whether the setters write anything while the proxy is still under
        // construction.
        proxyState.setAcceptDefaultValue$realm(realmContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(realmContext.getExcludeFields());
    }

    /**
     * Equality compares storage identity: the same realm path, table name and row index. Field
     * values are not compared, so two proxies for one row are equal. Both proxies must be bound,
     * or reading proxyState throws.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelGameGiftConfigRealmProxy other = (ChannelGameGiftConfigRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = other.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; a null path and a non-null path do not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared as long values, so two proxies for the same row of the same
        // table in the same file are equal.
        if (proxyState.getRow$realm().getObjectKey() != other.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines the same three parts that equals compares, so equal proxies hash alike. Worked
     * example with both names null and object key 5: 17 becomes 31*17 = 527, then 31*527 = 16337,
     * then 31*16337 + 5 = 506452.
     */
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits into the low ones; any key below 2^32 contributes itself, so key
        // 5 adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Pattern for every getter: check that the realm is still valid, then read the bound row at
     * this field's column index. A string getter returns null for a null cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$configJson() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.configJsonIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$coopGameId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coopGameIdIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$gameTypeAllow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gameTypeAllowIndex);
    }

    /**
     * Int fields are stored as longs and narrowed with a cast; every writer in this file supplies
     * int values, so the stored value fits.
     */
    @SuppressWarnings("cast")
    public int realmGet$giftId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.giftIdIndex);
    }

    /**
     * Reads the primary key, which can be null because the id column is not required.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$mWeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mWeightIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$mall() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mallIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$mallGiftType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mallGiftTypeIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$playback() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.playbackIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$subCidAllow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subCidAllowIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$subCidDisallow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subCidDisallowIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$template() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.templateIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$topCidAllow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.topCidAllowIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$topCidDisallow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.topCidDisallowIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIndex);
    }

    /**
     * Pattern for every nullable string setter. While the proxy is under construction, the write
     * is dropped unless the context accepted default values; if it did, the value goes through the
     * table with the trailing flag set to true. After construction, the realm is checked and the
     * value, or null, is written to the row. Example: copyOrUpdate's lookup refuses defaults, so a
     * write made during that construction leaves the found row unchanged.
     */
    public void realmSet$configJson(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // On the construction path the row is reached through its table by object key, not
            // through the row's own setters used on the normal path.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.configJsonIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.configJsonIndex, row.getObjectKey(), value, true);
            return;
        }
        // After construction a write needs a valid realm, so checkIfValid runs before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.configJsonIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.configJsonIndex, value);
    }

    public void realmSet$coopGameId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coopGameIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.coopGameIdIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coopGameIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coopGameIdIndex, value);
    }

    public void realmSet$gameTypeAllow(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gameTypeAllowIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.gameTypeAllowIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gameTypeAllowIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gameTypeAllowIndex, value);
    }

    /**
     * Pattern for every int setter: the same two paths as the string setters, without a null
     * branch because the value is a primitive and the column is required.
     */
    public void realmSet$giftId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.giftIdIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.giftIdIndex, value);
    }

    /**
     * During construction the call is ignored, so only row creation can set the id. After
     * construction, once checkIfValid passes, any call throws RealmException, so a different id
     * needs a new row.
     */
    public void realmSet$id(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Same two-path pattern as realmSet$giftId, writing to the mWeight column.
     */
    public void realmSet$mWeight(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mWeightIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mWeightIndex, value);
    }

    public void realmSet$mall(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mallIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mallIndex, value);
    }

    public void realmSet$mallGiftType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mallGiftTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mallGiftTypeIndex, value);
    }

    /**
     * Same two-path pattern as realmSet$giftId, writing to the playback column.
     */
    public void realmSet$playback(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.playbackIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.playbackIndex, value);
    }

    /**
     * Same two-path pattern as realmSet$configJson; a null value clears subCidAllow rather than
     * being skipped.
     */
    public void realmSet$subCidAllow(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subCidAllowIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.subCidAllowIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subCidAllowIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subCidAllowIndex, value);
    }

    public void realmSet$subCidDisallow(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subCidDisallowIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.subCidDisallowIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subCidDisallowIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subCidDisallowIndex, value);
    }

    public void realmSet$template(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.templateIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.templateIndex, value);
    }

    /**
     * Same two-path pattern as realmSet$configJson, writing to or clearing the topCidAllow column.
     */
    public void realmSet$topCidAllow(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.topCidAllowIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.topCidAllowIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.topCidAllowIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.topCidAllowIndex, value);
    }

    public void realmSet$topCidDisallow(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.topCidDisallowIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.topCidDisallowIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.topCidDisallowIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.topCidDisallowIndex, value);
    }

    /**
     * Same two-path pattern as realmSet$giftId, writing to the type column.
     */
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeIndex, value);
    }

    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter below calls checkIfValid and would throw for an
        // object that is no longer valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Nullable strings print as the word null. Each nullable getter is called twice, once for
        // the test and once for the value, so each of those reads checks the realm again.
        return "ChannelGameGiftConfig = proxy[" +
                "{id:" +
                (realmGet$id() != null ? realmGet$id() : "null") +
                "}" +
                "," +
                "{giftId:" +
                realmGet$giftId() +
                "}" +
                "," +
                "{type:" +
                realmGet$type() +
                "}" +
                "," +
                "{template:" +
                realmGet$template() +
                "}" +
                "," +
                "{mall:" +
                realmGet$mall() +
                "}" +
                "," +
                "{mallGiftType:" +
                realmGet$mallGiftType() +
                "}" +
                "," +
                "{topCidAllow:" +
                (realmGet$topCidAllow() != null ? realmGet$topCidAllow() : "null") +
                "}" +
                "," +
                "{subCidAllow:" +
                (realmGet$subCidAllow() != null ? realmGet$subCidAllow() : "null") +
                "}" +
                "," +
                "{mWeight:" +
                realmGet$mWeight() +
                "}" +
                "," +
                "{topCidDisallow:" +
                (realmGet$topCidDisallow() != null ? realmGet$topCidDisallow() : "null") +
                "}" +
                "," +
                "{subCidDisallow:" +
                (realmGet$subCidDisallow() != null ? realmGet$subCidDisallow() : "null") +
                "}" +
                "," +
                "{coopGameId:" +
                (realmGet$coopGameId() != null ? realmGet$coopGameId() : "null") +
                "}" +
                "," +
                "{gameTypeAllow:" +
                (realmGet$gameTypeAllow() != null ? realmGet$gameTypeAllow() : "null") +
                "}" +
                "," +
                "{playback:" +
                realmGet$playback() +
                "}" +
                "," +
                "{configJson:" +
                (realmGet$configJson() != null ? realmGet$configJson() : "null") +
                "}" +
                "]";
    }
}
