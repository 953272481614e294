/*
 * Maps ChannelTaillampsConfig objects onto rows of a Realm table with 24 columns. The columns are
 * declared in createExpectedObjectSchemaInfo() and keyed by the string column id, and the nested
 * ChannelTaillampsConfigColumnInfo resolves their indexes by name. Static methods bring data in by
 * separate routes: copy, copyOrUpdate and updateRow stage values in an OsObjectBuilder, insert and
 * insertOrUpdate write native columns straight by row key, and the two JSON methods parse a
 * JSONObject or a JsonReader stream. A proxy instance is bound to one row through the thread-local
 * BaseRealm.objectContext: a caller fills it with realm, row and column info, constructs the
 * proxy, whose realm$injectObjectContext() copies those into proxyState, and then clears it. The
 * realmGet$ and realmSet$ overrides then read and write that row, and createDetachedCopy turns a
 * managed object back into a plain one.
 */
package io.realm;

import static io.realm.internal.Table.nativeFindFirstNull;
import static io.realm.internal.Table.nativeFindFirstString;
import static io.realm.internal.Table.nativeSetLong;
import static io.realm.internal.Table.nativeSetNull;
import static io.realm.internal.Table.nativeSetString;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.ChannelTaillampsConfig;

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

import io.realm.internal.Row;

/**
 * Subclasses the model so a managed row can be handed out wherever a ChannelTaillampsConfig is
 * expected; each realmGet$ and realmSet$ override works on the bound row through columnInfo and
 * proxyState. It also implements app.realm2.BadgeRow, the type that the batch insert methods and
 * updateRow cast objects to before reading their values.
 */
public class ChannelTaillampsConfigRealmProxy extends ChannelTaillampsConfig
        implements RealmObjectProxy, app.realm2.BadgeRow {

    /**
     * Built once when the class is initialized; getExpectedObjectSchemaInfo() hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields are set in realm$injectObjectContext() from the thread-local context and stay null until realm$injectObjectContext() has run.
     */
    private ChannelTaillampsConfigColumnInfo columnInfo;
    private ProxyState<ChannelTaillampsConfig> proxyState;

    /**
     * Takes no row argument: the row comes from the thread-local context, which
     * newProxyFromBuilder, copyOrUpdate and createOrUpdateUsingJsonObject fill just before new and
     * clear just after. proxyState is dereferenced here but is only assigned in
     * realm$injectObjectContext(), so that method must already have run by the time this body
     * executes, or a NullPointerException follows.
     */
    public ChannelTaillampsConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row for object without looking for an existing id, so the caller decides
     * beforehand whether an update is wanted, as copyOrUpdate does. All 24 columns, id included,
     * are staged in the builder and handed over in a single createNewObject() call, and the
     * resulting row is wrapped in a fresh proxy. A source already in cache returns its earlier
     * copy, so one source object passed twice within one copy run yields one row, not two.
     */
    public static ChannelTaillampsConfig copy(Realm realm, ChannelTaillampsConfigColumnInfo columnInfo, ChannelTaillampsConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChannelTaillampsConfig) cachedRealmObject;
        }

        Table table = realm.getTable(ChannelTaillampsConfig.class);
        // flags is the caller's ImportFlag set, handed to the builder unchanged; copy() itself
        // does not inspect it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, object.realmGet$id());
        // Int getters are passed through addInteger widened to long; string getters may return
        // null, and the builder receives that null as the column value.
        builder.addInteger(columnInfo.typeIndex, object.realmGet$type());
        builder.addInteger(columnInfo.hasLevelIndex, object.realmGet$hasLevel());
        builder.addString(columnInfo.iconUrlIndex, object.realmGet$iconUrl());
        builder.addString(columnInfo.svgaIconUrlIndex, object.realmGet$svgaIconUrl());
        builder.addString(columnInfo.miconUrlIndex, object.realmGet$miconUrl());
        builder.addString(columnInfo.svgaMiconUrlIndex, object.realmGet$svgaMiconUrl());
        builder.addString(columnInfo.picUrlIndex, object.realmGet$picUrl());
        builder.addString(columnInfo.svgaPicUrlIndex, object.realmGet$svgaPicUrl());
        builder.addInteger(columnInfo.priorityIndex, object.realmGet$priority());
        builder.addString(columnInfo.nameIndex, object.realmGet$name());
        builder.addString(columnInfo.detailColorIndex, object.realmGet$detailColor());
        builder.addString(columnInfo.detailTextIndex, object.realmGet$detailText());
        builder.addInteger(columnInfo.deadTimeIndex, object.realmGet$deadTime());
        builder.addString(columnInfo.iconUrl48Index, object.realmGet$iconUrl48());
        builder.addString(columnInfo.iconUrl210Index, object.realmGet$iconUrl210());
        builder.addString(columnInfo.achievementUrlIndex, object.realmGet$achievementUrl());
        builder.addString(columnInfo.svgaAchievementUrlIndex, object.realmGet$svgaAchievementUrl());
        builder.addString(columnInfo.webUrlIndex, object.realmGet$webUrl());
        builder.addInteger(columnInfo.isPermanentIndex, object.realmGet$isPermanent());
        builder.addInteger(columnInfo.miconurlWidthIndex, object.realmGet$miconurlWidth());
        builder.addInteger(columnInfo.miconurlHeightIndex, object.realmGet$miconurlHeight());
        builder.addInteger(columnInfo.sMiconurlWidthIndex, object.realmGet$sMiconurlWidth());
        builder.addInteger(columnInfo.sMiconurlHeightIndex, object.realmGet$sMiconurlHeight());

        // createNewObject() yields the row that newProxyFromBuilder wraps. The copy is cached under the source
        // object so later references reuse it.
        io.realm.ChannelTaillampsConfigRealmProxy realmObjectCopy = newProxyFromBuilder(realm, builder.createNewObject());
        cache.put(object, realmObjectCopy);

        // The new proxy is returned; object is not changed or converted, so a caller that keeps
        // using object still works with the source, not with the row.
        return realmObjectCopy;
    }

    /**
     * Returns an object managed by realm for object. That is the object itself if its realm
     * reports the same getPath(), a cached proxy, the row found by id overwritten when update is set, or
     * otherwise a new copy.
     */
    public static ChannelTaillampsConfig copyOrUpdate(Realm realm, ChannelTaillampsConfigColumnInfo columnInfo, ChannelTaillampsConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Proxies are checked before anything else: one bound to a realm on another thread is
        // rejected, and one bound to a realm with the same path comes back as is. A proxy with no
        // realm, or a plain model object, falls through to the cache check and the id lookup.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from the same file but
                // opened on another thread still throws instead of being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // If the object's realm reports the same getPath() as this realm, the object is returned
                // as it is, with no field copied or updated.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check so it can be filled if a row with the same id is found;
        // the finally block below clears it before updateRow or copy runs.
        BaseRealm.RealmObjectContext rContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChannelTaillampsConfig) cachedRealmObject;
        }

        io.realm.ChannelTaillampsConfigRealmProxy realmObject = null;
        // canUpdate starts as the caller's flag and falls to false when no row carries the id, so
        // update=true with a new id becomes a copy instead of an error. Example: update=true,
        // object id "a", no row with "a" → findFirstString returns -1 → canUpdate false → copy()
        // creates the row. With update=false the table is never searched, and copy() is called
        // even if a row with that id exists.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ChannelTaillampsConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            // A null id is searched with findFirstNull and a non-null id with findFirstString. Either returns -1 when no row
            // matches, and that turns the update into a plain copy below.
            long rowIndex = (value == null) ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The try/finally makes sure clear() clears the thread-local context even if set or the
                // proxy constructor throws.
                try {
                    rContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    // The proxy for the found row is built while the context holds that row with
                    // acceptDefaultValue false. It is put in cache before updateRow runs, so any
                    // later lookup of object in this run returns this proxy.
                    realmObject = new io.realm.ChannelTaillampsConfigRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    rContext.clear();
                }
            }
        }

        // In both branches cache ends up mapping object to the returned proxy: through the put
        // above for an update, and inside copy() for a new row.
        return (canUpdate) ? updateRow(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns a new ChannelTaillampsConfigColumnInfo on each call, with indexes read from the
     * schemaInfo given; nothing is kept in this class.
     */
    public static ChannelTaillampsConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChannelTaillampsConfigColumnInfo(schemaInfo);
    }

    /**
     * Builds an unmanaged ChannelTaillampsConfig with the same field values as realmObject. When
     * realmObject is a proxy, each read goes through its checked getters, so its realm must still
     * be valid. Since this model holds only scalar fields, depth only decides whether a copy is
     * returned at all. Example: maxDepth 0 with currentDepth 0 copies; currentDepth 1 with
     * maxDepth 0 returns null; a null realmObject returns null at any depth.
     */
    public static ChannelTaillampsConfig createDetachedCopy(ChannelTaillampsConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // cache maps each source to its detached instance and to the smallest depth it was filled
        // at, so one source yields one unmanaged instance across a whole detach call.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        ChannelTaillampsConfig unmanagedObject;
        if (cachedObject == null) {
            // The new instance goes into cache before its fields are filled, paired with
            // currentDepth as its minDepth.
            unmanagedObject = new ChannelTaillampsConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy filled at the current depth or a shallower one is returned untouched.
            // Example: minDepth 1, currentDepth 2 → the cached instance is returned as is;
            // minDepth 3, currentDepth 1 → the same instance is refilled below and minDepth drops
            // to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (ChannelTaillampsConfig) cachedObject.object;
            }
            unmanagedObject = (ChannelTaillampsConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth; // Update cache data with newer object.
        }
        // unmanagedObject is a plain model instance, so realmSet$id here is the model's own
        // setter, not the proxy override that throws once construction has ended.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$hasLevel(realmObject.realmGet$hasLevel());
        unmanagedObject.realmSet$iconUrl(realmObject.realmGet$iconUrl());
        unmanagedObject.realmSet$svgaIconUrl(realmObject.realmGet$svgaIconUrl());
        unmanagedObject.realmSet$miconUrl(realmObject.realmGet$miconUrl());
        unmanagedObject.realmSet$svgaMiconUrl(realmObject.realmGet$svgaMiconUrl());
        unmanagedObject.realmSet$picUrl(realmObject.realmGet$picUrl());
        unmanagedObject.realmSet$svgaPicUrl(realmObject.realmGet$svgaPicUrl());
        unmanagedObject.realmSet$priority(realmObject.realmGet$priority());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$detailColor(realmObject.realmGet$detailColor());
        unmanagedObject.realmSet$detailText(realmObject.realmGet$detailText());
        unmanagedObject.realmSet$deadTime(realmObject.realmGet$deadTime());
        unmanagedObject.realmSet$iconUrl48(realmObject.realmGet$iconUrl48());
        unmanagedObject.realmSet$iconUrl210(realmObject.realmGet$iconUrl210());
        unmanagedObject.realmSet$achievementUrl(realmObject.realmGet$achievementUrl());
        unmanagedObject.realmSet$svgaAchievementUrl(realmObject.realmGet$svgaAchievementUrl());
        unmanagedObject.realmSet$webUrl(realmObject.realmGet$webUrl());
        unmanagedObject.realmSet$isPermanent(realmObject.realmGet$isPermanent());
        unmanagedObject.realmSet$miconurlWidth(realmObject.realmGet$miconurlWidth());
        unmanagedObject.realmSet$miconurlHeight(realmObject.realmGet$miconurlHeight());
        unmanagedObject.realmSet$sMiconurlWidth(realmObject.realmGet$sMiconurlWidth());
        unmanagedObject.realmSet$sMiconurlHeight(realmObject.realmGet$sMiconurlHeight());

        return unmanagedObject;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 24 is the number of addPersistedProperty() calls below and must equal super(24) in
        // ChannelTaillampsConfigColumnInfo; all three change together. The name must match
        // ClassNameHolder.className and the name looked up in the ColumnInfo constructor.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChannelTaillampsConfig", false, 24, 0);
        // The id entry is the only one with its first two flags set. It is the column that every
        // lookup in this class searches with findFirstString or findFirstNull, and the one
        // createRowWithPrimaryKey receives.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // Every INTEGER entry sets the last flag, and these are exactly the fields for which both
        // JSON methods throw on a null value; the STRING entries clear that flag and accept null.
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "hasLevel", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "iconUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "svgaIconUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "miconUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "svgaMiconUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "picUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "svgaPicUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "priority", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "detailColor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "detailText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deadTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "iconUrl48", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "iconUrl210", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "achievementUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "svgaAchievementUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "webUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isPermanent", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "miconurlWidth", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "miconurlHeight", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sMiconurlWidth", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sMiconurlHeight", RealmFieldType.INTEGER, false, false, true);
        // build() produces the object stored in the static schemaInfo field; the 24 entries above
        // are all that it describes.
        return builder.build();
    }

    /**
     * Returns the instance built at class initialization, the same object on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Writes one JSON object into a managed row and returns the proxy for it. With update set, the
     * row whose id equals json's "id" is reused; otherwise, or when none matches,
     * createObjectInternal creates a new row with that id. The remaining fields are applied one at
     * a time through the proxy setters in the fixed order below. Absent keys leave their column as
     * it was, unknown keys are ignored, and an error on one field leaves the fields before it
     * already written.
     */
    public static ChannelTaillampsConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Empty: no field is excluded when a new row is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        io.realm.ChannelTaillampsConfigRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ChannelTaillampsConfig.class);
            // Column info comes from the open realm's schema rather than from the static
            // schemaInfo, so the indexes match the realm actually opened.
            ChannelTaillampsConfigColumnInfo columnInfo = (ChannelTaillampsConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so
            // without an "id" key the search is for a row whose id is null. Example: update=true,
            // no "id" key, and a null-id row exists → that row is found and updated. With no such
            // row, obj stays null and the has("id") check below throws.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getString also returns the text form of a non-string value, so an id given as
                // the number 5 is searched as "5".
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Same thread-local sequence as newProxyFromBuilder, but with
                    // acceptDefaultValue false and with clear() in a finally block, so the context
                    // is emptied even if the constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class), false, Collections.emptyList());
                    obj = new io.realm.ChannelTaillampsConfigRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // obj is still null when update is false or when no row matched the id.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A present key holding null creates a row whose id is null; only a missing
                    // key is rejected.
                    obj = (io.realm.ChannelTaillampsConfigRealmProxy) realm.createObjectInternal(ChannelTaillampsConfig.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ChannelTaillampsConfigRealmProxy) realm.createObjectInternal(ChannelTaillampsConfig.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Thrown before createObjectInternal runs, so a JSON object without "id" adds no
                // row.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // For int fields, getInt throws JSONException when the value can't be read as a number;
        // the (int) cast changes nothing on the int that getInt returns.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                obj.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("hasLevel")) {
            if (json.isNull("hasLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasLevel' to null.");
            } else {
                obj.realmSet$hasLevel((int) json.getInt("hasLevel"));
            }
        }
        // For string fields, an explicit JSON null clears the column through
        // realmSet$iconUrl(null), while a missing key skips the setter and keeps the stored value.
        if (json.has("iconUrl")) {
            if (json.isNull("iconUrl")) {
                obj.realmSet$iconUrl(null);
            } else {
                obj.realmSet$iconUrl((String) json.getString("iconUrl"));
            }
        }
        if (json.has("svgaIconUrl")) {
            if (json.isNull("svgaIconUrl")) {
                obj.realmSet$svgaIconUrl(null);
            } else {
                obj.realmSet$svgaIconUrl((String) json.getString("svgaIconUrl"));
            }
        }
        if (json.has("miconUrl")) {
            if (json.isNull("miconUrl")) {
                obj.realmSet$miconUrl(null);
            } else {
                obj.realmSet$miconUrl((String) json.getString("miconUrl"));
            }
        }
        if (json.has("svgaMiconUrl")) {
            if (json.isNull("svgaMiconUrl")) {
                obj.realmSet$svgaMiconUrl(null);
            } else {
                obj.realmSet$svgaMiconUrl((String) json.getString("svgaMiconUrl"));
            }
        }
        if (json.has("picUrl")) {
            if (json.isNull("picUrl")) {
                obj.realmSet$picUrl(null);
            } else {
                obj.realmSet$picUrl((String) json.getString("picUrl"));
            }
        }
        if (json.has("svgaPicUrl")) {
            if (json.isNull("svgaPicUrl")) {
                obj.realmSet$svgaPicUrl(null);
            } else {
                obj.realmSet$svgaPicUrl((String) json.getString("svgaPicUrl"));
            }
        }
        // Fields are applied in the order written here, not in JSON key order. So a null priority
        // throws after type, hasLevel and the six URL fields before it have already been set on
        // obj's row.
        if (json.has("priority")) {
            if (json.isNull("priority")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
            } else {
                obj.realmSet$priority((int) json.getInt("priority"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("detailColor")) {
            if (json.isNull("detailColor")) {
                obj.realmSet$detailColor(null);
            } else {
                obj.realmSet$detailColor((String) json.getString("detailColor"));
            }
        }
        if (json.has("detailText")) {
            if (json.isNull("detailText")) {
                obj.realmSet$detailText(null);
            } else {
                obj.realmSet$detailText((String) json.getString("detailText"));
            }
        }
        if (json.has("deadTime")) {
            if (json.isNull("deadTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deadTime' to null.");
            } else {
                obj.realmSet$deadTime((int) json.getInt("deadTime"));
            }
        }
        if (json.has("iconUrl48")) {
            if (json.isNull("iconUrl48")) {
                obj.realmSet$iconUrl48(null);
            } else {
                obj.realmSet$iconUrl48((String) json.getString("iconUrl48"));
            }
        }
        if (json.has("iconUrl210")) {
            if (json.isNull("iconUrl210")) {
                obj.realmSet$iconUrl210(null);
            } else {
                obj.realmSet$iconUrl210((String) json.getString("iconUrl210"));
            }
        }
        if (json.has("achievementUrl")) {
            if (json.isNull("achievementUrl")) {
                obj.realmSet$achievementUrl(null);
            } else {
                obj.realmSet$achievementUrl((String) json.getString("achievementUrl"));
            }
        }
        if (json.has("svgaAchievementUrl")) {
            if (json.isNull("svgaAchievementUrl")) {
                obj.realmSet$svgaAchievementUrl(null);
            } else {
                obj.realmSet$svgaAchievementUrl((String) json.getString("svgaAchievementUrl"));
            }
        }
        if (json.has("webUrl")) {
            if (json.isNull("webUrl")) {
                obj.realmSet$webUrl(null);
            } else {
                obj.realmSet$webUrl((String) json.getString("webUrl"));
            }
        }
        if (json.has("isPermanent")) {
            if (json.isNull("isPermanent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPermanent' to null.");
            } else {
                obj.realmSet$isPermanent((int) json.getInt("isPermanent"));
            }
        }
        if (json.has("miconurlWidth")) {
            if (json.isNull("miconurlWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'miconurlWidth' to null.");
            } else {
                obj.realmSet$miconurlWidth((int) json.getInt("miconurlWidth"));
            }
        }
        if (json.has("miconurlHeight")) {
            if (json.isNull("miconurlHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'miconurlHeight' to null.");
            } else {
                obj.realmSet$miconurlHeight((int) json.getInt("miconurlHeight"));
            }
        }
        if (json.has("sMiconurlWidth")) {
            if (json.isNull("sMiconurlWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sMiconurlWidth' to null.");
            } else {
                obj.realmSet$sMiconurlWidth((int) json.getInt("sMiconurlWidth"));
            }
        }
        // sMiconurlHeight is the last field applied; obj is returned only when every present key
        // has been written without error.
        if (json.has("sMiconurlHeight")) {
            if (json.isNull("sMiconurlHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sMiconurlHeight' to null.");
            } else {
                obj.realmSet$sMiconurlHeight((int) json.getInt("sMiconurlHeight"));
            }
        }
        // id is never passed to a setter in this method: realmSet$id throws outside construction,
        // so the id only enters through createObjectInternal or the row found by the lookup.
        return obj;
    }

    /**
     * Parses one JSON object from reader into a new plain instance and passes it to realm.copyToRealm.
     * Unlike the JSONObject path, no existing row is looked up here.
     */
    @TargetApi(11)
    public static ChannelTaillampsConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values collect in a plain, unmanaged object, and the realm is touched only by
        // copyToRealm at the end, so a throw part way through the stream leaves the realm
        // unchanged.
        ChannelTaillampsConfig obj = new ChannelTaillampsConfig();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys are matched exactly with String.equals; a key repeated in the stream calls its
            // setter again, so the last value wins.
            if (name.equals("id")) {
                // peek() comes first because nextString() on a JSON null token throws
                // IllegalStateException; the null is consumed with skipValue() instead.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // Set for a null id as well, so an explicit null id passes the check after
                // endObject() while a missing "id" key fails it.
                jsonHasPrimaryKey = true;
            } else if (name.equals("type")) {
                // On a null int field, skipValue() consumes the null before the throw. nextInt()
                // itself throws NumberFormatException for a number that is not an exact int, such
                // as 1.5.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    // Here the order of keys in the stream decides the order of setter calls,
                    // unlike the JSONObject method, which follows its own fixed order.
                    obj.realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("hasLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasLevel' to null.");
                } else {
                    obj.realmSet$hasLevel((int) reader.nextInt());
                }
            } else if (name.equals("iconUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$iconUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$iconUrl(null);
                }
            } else if (name.equals("svgaIconUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$svgaIconUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$svgaIconUrl(null);
                }
            } else if (name.equals("miconUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$miconUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$miconUrl(null);
                }
            } else if (name.equals("svgaMiconUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$svgaMiconUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$svgaMiconUrl(null);
                }
            } else if (name.equals("picUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$picUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$picUrl(null);
                }
            } else if (name.equals("svgaPicUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$svgaPicUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$svgaPicUrl(null);
                }
            } else if (name.equals("priority")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
                } else {
                    obj.realmSet$priority((int) reader.nextInt());
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("detailColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$detailColor((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$detailColor(null);
                }
            } else if (name.equals("detailText")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$detailText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$detailText(null);
                }
            } else if (name.equals("deadTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deadTime' to null.");
                } else {
                    obj.realmSet$deadTime((int) reader.nextInt());
                }
            } else if (name.equals("iconUrl48")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$iconUrl48((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$iconUrl48(null);
                }
            } else if (name.equals("iconUrl210")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$iconUrl210((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$iconUrl210(null);
                }
            } else if (name.equals("achievementUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$achievementUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$achievementUrl(null);
                }
            } else if (name.equals("svgaAchievementUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$svgaAchievementUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$svgaAchievementUrl(null);
                }
            } else if (name.equals("webUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$webUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$webUrl(null);
                }
            } else if (name.equals("isPermanent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPermanent' to null.");
                } else {
                    obj.realmSet$isPermanent((int) reader.nextInt());
                }
            } else if (name.equals("miconurlWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'miconurlWidth' to null.");
                } else {
                    obj.realmSet$miconurlWidth((int) reader.nextInt());
                }
            } else if (name.equals("miconurlHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'miconurlHeight' to null.");
                } else {
                    obj.realmSet$miconurlHeight((int) reader.nextInt());
                }
            } else if (name.equals("sMiconurlWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sMiconurlWidth' to null.");
                } else {
                    obj.realmSet$sMiconurlWidth((int) reader.nextInt());
                }
            } else if (name.equals("sMiconurlHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sMiconurlHeight' to null.");
                } else {
                    obj.realmSet$sMiconurlHeight((int) reader.nextInt());
                }
            } else {
                // An unknown key is skipped along with its whole value, nested objects and arrays
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject(), so the reader has consumed this whole object whether or
        // not the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm returns the managed object for the stored row; obj itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    private static io.realm.ChannelTaillampsConfigRealmProxy newProxyFromBuilder(BaseRealm realm, Row row) {
        // The thread-local context is filled with this row before the proxy is created and cleared
        // with clear() right after. realm$injectObjectContext() takes columnInfo and the proxy state from this same context,
        // so it only sees this row while the context is filled.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class), false, Collections.<String>emptyList());
        io.realm.ChannelTaillampsConfigRealmProxy obj = new io.realm.ChannelTaillampsConfigRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes object straight into native columns and returns its row key, without OsObjectBuilder
     * and without constructing any proxy, so no managed object is returned. cache gains an entry
     * mapping object to that key.
     */
    public static long insert(Realm realm, ChannelTaillampsConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            // A proxy whose realm reports the same getPath() is not rewritten; its current row index is
            // returned. Proxies from a realm with a different getPath() are written like plain objects.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // The key of the bound row is returned without reading or writing any column.
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The native table pointer and the column info are read once and passed to each static
        // native setter below.
        Table table = realm.getTable(ChannelTaillampsConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelTaillampsConfigColumnInfo columnInfo = (ChannelTaillampsConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String value = object.realmGet$id();
        long rowIndex;
        // A null id is looked up with nativeFindFirstNull; either search returns -1 when no row
        // has the id.
        if (value == null) {
            rowIndex = nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        if (rowIndex == -1L) {
            // createRowWithPrimaryKey puts the id into the new row, which is why none of the
            // setters below writes the id column.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        } else {
            // When a row with this id already exists, no row is created and Table.throwDuplicatePrimaryKeyException is called
            // with the id. If it returns, the columns below are written into that existing row.
            Table.throwDuplicatePrimaryKeyException(value);
        }
        cache.put(object, rowIndex);
        // Int columns are written unconditionally, so whatever int the getter returns, 0 included,
        // ends up in the row.
        nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        nativeSetLong(tableNativePtr, columnInfo.hasLevelIndex, rowIndex, object.realmGet$hasLevel(), false);
        // A null string is skipped, so that column keeps whatever the row already holds;
        // insertOrUpdate calls nativeSetNull in the same place.
        String realmGet$iconUrl = object.realmGet$iconUrl();
        if (realmGet$iconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
        }
        String realmGet$svgaIconUrl = object.realmGet$svgaIconUrl();
        if (realmGet$svgaIconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaIconUrlIndex, rowIndex, realmGet$svgaIconUrl, false);
        }
        String realmGet$miconUrl = object.realmGet$miconUrl();
        if (realmGet$miconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.miconUrlIndex, rowIndex, realmGet$miconUrl, false);
        }
        String realmGet$svgaMiconUrl = object.realmGet$svgaMiconUrl();
        if (realmGet$svgaMiconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaMiconUrlIndex, rowIndex, realmGet$svgaMiconUrl, false);
        }
        String realmGet$picUrl = object.realmGet$picUrl();
        if (realmGet$picUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.picUrlIndex, rowIndex, realmGet$picUrl, false);
        }
        String realmGet$svgaPicUrl = object.realmGet$svgaPicUrl();
        if (realmGet$svgaPicUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaPicUrlIndex, rowIndex, realmGet$svgaPicUrl, false);
        }
        nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.realmGet$priority(), false);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$detailColor = object.realmGet$detailColor();
        if (realmGet$detailColor != null) {
            nativeSetString(tableNativePtr, columnInfo.detailColorIndex, rowIndex, realmGet$detailColor, false);
        }
        String realmGet$detailText = object.realmGet$detailText();
        if (realmGet$detailText != null) {
            nativeSetString(tableNativePtr, columnInfo.detailTextIndex, rowIndex, realmGet$detailText, false);
        }
        nativeSetLong(tableNativePtr, columnInfo.deadTimeIndex, rowIndex, object.realmGet$deadTime(), false);
        String realmGet$iconUrl48 = object.realmGet$iconUrl48();
        if (realmGet$iconUrl48 != null) {
            nativeSetString(tableNativePtr, columnInfo.iconUrl48Index, rowIndex, realmGet$iconUrl48, false);
        }
        String realmGet$iconUrl210 = object.realmGet$iconUrl210();
        if (realmGet$iconUrl210 != null) {
            nativeSetString(tableNativePtr, columnInfo.iconUrl210Index, rowIndex, realmGet$iconUrl210, false);
        }
        String realmGet$achievementUrl = object.realmGet$achievementUrl();
        if (realmGet$achievementUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.achievementUrlIndex, rowIndex, realmGet$achievementUrl, false);
        }
        String realmGet$svgaAchievementUrl = object.realmGet$svgaAchievementUrl();
        if (realmGet$svgaAchievementUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaAchievementUrlIndex, rowIndex, realmGet$svgaAchievementUrl, false);
        }
        String realmGet$webUrl = object.realmGet$webUrl();
        if (realmGet$webUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
        }
        nativeSetLong(tableNativePtr, columnInfo.isPermanentIndex, rowIndex, object.realmGet$isPermanent(), false);
        nativeSetLong(tableNativePtr, columnInfo.miconurlWidthIndex, rowIndex, object.realmGet$miconurlWidth(), false);
        nativeSetLong(tableNativePtr, columnInfo.miconurlHeightIndex, rowIndex, object.realmGet$miconurlHeight(), false);
        nativeSetLong(tableNativePtr, columnInfo.sMiconurlWidthIndex, rowIndex, object.realmGet$sMiconurlWidth(), false);
        nativeSetLong(tableNativePtr, columnInfo.sMiconurlHeightIndex, rowIndex, object.realmGet$sMiconurlHeight(), false);
        // The key returned is the one createRowWithPrimaryKey produced, or the found one if
        // throwDuplicatePrimaryKeyException returned.
        return rowIndex;
    }

    /**
     * Batch form of insert(): the table pointer and column info are fetched once for all elements.
     * Each element is cast to ChannelTaillampsConfig and then to app.realm2.BadgeRow for every
     * read. An element that is not both throws ClassCastException and stops the loop, with the
     * earlier elements already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChannelTaillampsConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelTaillampsConfigColumnInfo columnInfo = (ChannelTaillampsConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChannelTaillampsConfig object = null;
        while (objects.hasNext()) {
            object = (ChannelTaillampsConfig) objects.next();
            // An element already in cache, from earlier in this iterator or put there by the
            // caller, is skipped, so an object listed twice is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objProxy = (RealmObjectProxy)object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy of a realm with the same path is recorded under its existing key and
                    // not written, the same test that the single-object insert applies.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Values are read through the app.realm2.BadgeRow cast, while the cache key stays the
            // element itself.
            String value = ((app.realm2.BadgeRow) object).realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
            } else {
                // Same as the single-object insert: a row found by id gets Table.throwDuplicatePrimaryKeyException with the id,
                // and only a missing row is created.
                Table.throwDuplicatePrimaryKeyException(value);
            }
            cache.put(object, rowIndex);
            nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$type(), false);
            nativeSetLong(tableNativePtr, columnInfo.hasLevelIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$hasLevel(), false);
            String realmGet$iconUrl = ((app.realm2.BadgeRow) object).realmGet$iconUrl();
            if (realmGet$iconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
            }
            String realmGet$svgaIconUrl = ((app.realm2.BadgeRow) object).realmGet$svgaIconUrl();
            if (realmGet$svgaIconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaIconUrlIndex, rowIndex, realmGet$svgaIconUrl, false);
            }
            String realmGet$miconUrl = ((app.realm2.BadgeRow) object).realmGet$miconUrl();
            if (realmGet$miconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.miconUrlIndex, rowIndex, realmGet$miconUrl, false);
            }
            String realmGet$svgaMiconUrl = ((app.realm2.BadgeRow) object).realmGet$svgaMiconUrl();
            if (realmGet$svgaMiconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaMiconUrlIndex, rowIndex, realmGet$svgaMiconUrl, false);
            }
            String realmGet$picUrl = ((app.realm2.BadgeRow) object).realmGet$picUrl();
            if (realmGet$picUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.picUrlIndex, rowIndex, realmGet$picUrl, false);
            }
            String realmGet$svgaPicUrl = ((app.realm2.BadgeRow) object).realmGet$svgaPicUrl();
            if (realmGet$svgaPicUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaPicUrlIndex, rowIndex, realmGet$svgaPicUrl, false);
            }
            nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$priority(), false);
            String realmGet$name = ((app.realm2.BadgeRow) object).realmGet$name();
            if (realmGet$name != null) {
                nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            }
            String realmGet$detailColor = ((app.realm2.BadgeRow) object).realmGet$detailColor();
            if (realmGet$detailColor != null) {
                nativeSetString(tableNativePtr, columnInfo.detailColorIndex, rowIndex, realmGet$detailColor, false);
            }
            String realmGet$detailText = ((app.realm2.BadgeRow) object).realmGet$detailText();
            if (realmGet$detailText != null) {
                nativeSetString(tableNativePtr, columnInfo.detailTextIndex, rowIndex, realmGet$detailText, false);
            }
            nativeSetLong(tableNativePtr, columnInfo.deadTimeIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$deadTime(), false);
            String realmGet$iconUrl48 = ((app.realm2.BadgeRow) object).realmGet$iconUrl48();
            if (realmGet$iconUrl48 != null) {
                nativeSetString(tableNativePtr, columnInfo.iconUrl48Index, rowIndex, realmGet$iconUrl48, false);
            }
            String realmGet$iconUrl210 = ((app.realm2.BadgeRow) object).realmGet$iconUrl210();
            if (realmGet$iconUrl210 != null) {
                nativeSetString(tableNativePtr, columnInfo.iconUrl210Index, rowIndex, realmGet$iconUrl210, false);
            }
            String realmGet$achievementUrl = ((app.realm2.BadgeRow) object).realmGet$achievementUrl();
            if (realmGet$achievementUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.achievementUrlIndex, rowIndex, realmGet$achievementUrl, false);
            }
            String realmGet$svgaAchievementUrl = ((app.realm2.BadgeRow) object).realmGet$svgaAchievementUrl();
            if (realmGet$svgaAchievementUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaAchievementUrlIndex, rowIndex, realmGet$svgaAchievementUrl, false);
            }
            String realmGet$webUrl = ((app.realm2.BadgeRow) object).realmGet$webUrl();
            if (realmGet$webUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
            }
            nativeSetLong(tableNativePtr, columnInfo.isPermanentIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$isPermanent(), false);
            nativeSetLong(tableNativePtr, columnInfo.miconurlWidthIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$miconurlWidth(), false);
            nativeSetLong(tableNativePtr, columnInfo.miconurlHeightIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$miconurlHeight(), false);
            nativeSetLong(tableNativePtr, columnInfo.sMiconurlWidthIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$sMiconurlWidth(), false);
            nativeSetLong(tableNativePtr, columnInfo.sMiconurlHeightIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$sMiconurlHeight(), false);
        }
    }

    /**
     * Same as insert() except that a row found by id is reused without throwDuplicatePrimaryKeyException, and null strings clear
     * their columns.
     */
    public static long insertOrUpdate(Realm realm, ChannelTaillampsConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ChannelTaillampsConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelTaillampsConfigColumnInfo columnInfo = (ChannelTaillampsConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String value = object.realmGet$id();
        long rowIndex;
        if (value == null) {
            rowIndex = nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // No throwDuplicatePrimaryKeyException call here, so a row found by id is overwritten in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        }
        cache.put(object, rowIndex);
        // Every int column is written as well, so once this returns each non-id column holds the
        // source's current value.
        nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, object.realmGet$type(), false);
        nativeSetLong(tableNativePtr, columnInfo.hasLevelIndex, rowIndex, object.realmGet$hasLevel(), false);
        // Example: the row holds iconUrl "x" and the source's iconUrl is null → the else branch
        // calls nativeSetNull and the row now holds null; insert() skips a null string instead.
        String realmGet$iconUrl = object.realmGet$iconUrl();
        if (realmGet$iconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, false);
        }
        String realmGet$svgaIconUrl = object.realmGet$svgaIconUrl();
        if (realmGet$svgaIconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaIconUrlIndex, rowIndex, realmGet$svgaIconUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.svgaIconUrlIndex, rowIndex, false);
        }
        String realmGet$miconUrl = object.realmGet$miconUrl();
        if (realmGet$miconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.miconUrlIndex, rowIndex, realmGet$miconUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.miconUrlIndex, rowIndex, false);
        }
        String realmGet$svgaMiconUrl = object.realmGet$svgaMiconUrl();
        if (realmGet$svgaMiconUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaMiconUrlIndex, rowIndex, realmGet$svgaMiconUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.svgaMiconUrlIndex, rowIndex, false);
        }
        String realmGet$picUrl = object.realmGet$picUrl();
        if (realmGet$picUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.picUrlIndex, rowIndex, realmGet$picUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.picUrlIndex, rowIndex, false);
        }
        String realmGet$svgaPicUrl = object.realmGet$svgaPicUrl();
        if (realmGet$svgaPicUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaPicUrlIndex, rowIndex, realmGet$svgaPicUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.svgaPicUrlIndex, rowIndex, false);
        }
        nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.realmGet$priority(), false);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$detailColor = object.realmGet$detailColor();
        if (realmGet$detailColor != null) {
            nativeSetString(tableNativePtr, columnInfo.detailColorIndex, rowIndex, realmGet$detailColor, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.detailColorIndex, rowIndex, false);
        }
        String realmGet$detailText = object.realmGet$detailText();
        if (realmGet$detailText != null) {
            nativeSetString(tableNativePtr, columnInfo.detailTextIndex, rowIndex, realmGet$detailText, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.detailTextIndex, rowIndex, false);
        }
        nativeSetLong(tableNativePtr, columnInfo.deadTimeIndex, rowIndex, object.realmGet$deadTime(), false);
        String realmGet$iconUrl48 = object.realmGet$iconUrl48();
        if (realmGet$iconUrl48 != null) {
            nativeSetString(tableNativePtr, columnInfo.iconUrl48Index, rowIndex, realmGet$iconUrl48, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.iconUrl48Index, rowIndex, false);
        }
        String realmGet$iconUrl210 = object.realmGet$iconUrl210();
        if (realmGet$iconUrl210 != null) {
            nativeSetString(tableNativePtr, columnInfo.iconUrl210Index, rowIndex, realmGet$iconUrl210, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.iconUrl210Index, rowIndex, false);
        }
        String realmGet$achievementUrl = object.realmGet$achievementUrl();
        if (realmGet$achievementUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.achievementUrlIndex, rowIndex, realmGet$achievementUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.achievementUrlIndex, rowIndex, false);
        }
        String realmGet$svgaAchievementUrl = object.realmGet$svgaAchievementUrl();
        if (realmGet$svgaAchievementUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.svgaAchievementUrlIndex, rowIndex, realmGet$svgaAchievementUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.svgaAchievementUrlIndex, rowIndex, false);
        }
        String realmGet$webUrl = object.realmGet$webUrl();
        if (realmGet$webUrl != null) {
            nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
        } else {
            nativeSetNull(tableNativePtr, columnInfo.webUrlIndex, rowIndex, false);
        }
        nativeSetLong(tableNativePtr, columnInfo.isPermanentIndex, rowIndex, object.realmGet$isPermanent(), false);
        nativeSetLong(tableNativePtr, columnInfo.miconurlWidthIndex, rowIndex, object.realmGet$miconurlWidth(), false);
        nativeSetLong(tableNativePtr, columnInfo.miconurlHeightIndex, rowIndex, object.realmGet$miconurlHeight(), false);
        nativeSetLong(tableNativePtr, columnInfo.sMiconurlWidthIndex, rowIndex, object.realmGet$sMiconurlWidth(), false);
        nativeSetLong(tableNativePtr, columnInfo.sMiconurlHeightIndex, rowIndex, object.realmGet$sMiconurlHeight(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate(): it skips elements the same way as the batch insert, but a
     * found id is rewritten in place and null strings become null columns.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChannelTaillampsConfig.class);
        long tableNativePtr = table.getNativePtr();
        ChannelTaillampsConfigColumnInfo columnInfo = (ChannelTaillampsConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChannelTaillampsConfig object = null;
        while (objects.hasNext()) {
            object = (ChannelTaillampsConfig) objects.next();
            // Skipping by cache is per object, not per id: a second, distinct object with the same
            // id finds the row written for the first and overwrites it, so the later one wins.
            // Example: two sources with id "a" and priority 1 then 2 leave one row with priority
            // 2.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objProxy = (RealmObjectProxy)object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String value = ((app.realm2.BadgeRow) object).realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
            }
            // Only a missing id creates a row; a found row keeps its key and is written over
            // below.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
            }
            cache.put(object, rowIndex);
            nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$type(), false);
            nativeSetLong(tableNativePtr, columnInfo.hasLevelIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$hasLevel(), false);
            String realmGet$iconUrl = ((app.realm2.BadgeRow) object).realmGet$iconUrl();
            if (realmGet$iconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, false);
            }
            String realmGet$svgaIconUrl = ((app.realm2.BadgeRow) object).realmGet$svgaIconUrl();
            if (realmGet$svgaIconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaIconUrlIndex, rowIndex, realmGet$svgaIconUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.svgaIconUrlIndex, rowIndex, false);
            }
            String realmGet$miconUrl = ((app.realm2.BadgeRow) object).realmGet$miconUrl();
            if (realmGet$miconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.miconUrlIndex, rowIndex, realmGet$miconUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.miconUrlIndex, rowIndex, false);
            }
            String realmGet$svgaMiconUrl = ((app.realm2.BadgeRow) object).realmGet$svgaMiconUrl();
            if (realmGet$svgaMiconUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaMiconUrlIndex, rowIndex, realmGet$svgaMiconUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.svgaMiconUrlIndex, rowIndex, false);
            }
            String realmGet$picUrl = ((app.realm2.BadgeRow) object).realmGet$picUrl();
            if (realmGet$picUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.picUrlIndex, rowIndex, realmGet$picUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.picUrlIndex, rowIndex, false);
            }
            String realmGet$svgaPicUrl = ((app.realm2.BadgeRow) object).realmGet$svgaPicUrl();
            if (realmGet$svgaPicUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaPicUrlIndex, rowIndex, realmGet$svgaPicUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.svgaPicUrlIndex, rowIndex, false);
            }
            nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$priority(), false);
            String realmGet$name = ((app.realm2.BadgeRow) object).realmGet$name();
            if (realmGet$name != null) {
                nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$detailColor = ((app.realm2.BadgeRow) object).realmGet$detailColor();
            if (realmGet$detailColor != null) {
                nativeSetString(tableNativePtr, columnInfo.detailColorIndex, rowIndex, realmGet$detailColor, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.detailColorIndex, rowIndex, false);
            }
            String realmGet$detailText = ((app.realm2.BadgeRow) object).realmGet$detailText();
            if (realmGet$detailText != null) {
                nativeSetString(tableNativePtr, columnInfo.detailTextIndex, rowIndex, realmGet$detailText, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.detailTextIndex, rowIndex, false);
            }
            nativeSetLong(tableNativePtr, columnInfo.deadTimeIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$deadTime(), false);
            String realmGet$iconUrl48 = ((app.realm2.BadgeRow) object).realmGet$iconUrl48();
            if (realmGet$iconUrl48 != null) {
                nativeSetString(tableNativePtr, columnInfo.iconUrl48Index, rowIndex, realmGet$iconUrl48, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.iconUrl48Index, rowIndex, false);
            }
            String realmGet$iconUrl210 = ((app.realm2.BadgeRow) object).realmGet$iconUrl210();
            if (realmGet$iconUrl210 != null) {
                nativeSetString(tableNativePtr, columnInfo.iconUrl210Index, rowIndex, realmGet$iconUrl210, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.iconUrl210Index, rowIndex, false);
            }
            String realmGet$achievementUrl = ((app.realm2.BadgeRow) object).realmGet$achievementUrl();
            if (realmGet$achievementUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.achievementUrlIndex, rowIndex, realmGet$achievementUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.achievementUrlIndex, rowIndex, false);
            }
            String realmGet$svgaAchievementUrl = ((app.realm2.BadgeRow) object).realmGet$svgaAchievementUrl();
            if (realmGet$svgaAchievementUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.svgaAchievementUrlIndex, rowIndex, realmGet$svgaAchievementUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.svgaAchievementUrlIndex, rowIndex, false);
            }
            String realmGet$webUrl = ((app.realm2.BadgeRow) object).realmGet$webUrl();
            if (realmGet$webUrl != null) {
                nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
            } else {
                nativeSetNull(tableNativePtr, columnInfo.webUrlIndex, rowIndex, false);
            }
            nativeSetLong(tableNativePtr, columnInfo.isPermanentIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$isPermanent(), false);
            nativeSetLong(tableNativePtr, columnInfo.miconurlWidthIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$miconurlWidth(), false);
            nativeSetLong(tableNativePtr, columnInfo.miconurlHeightIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$miconurlHeight(), false);
            nativeSetLong(tableNativePtr, columnInfo.sMiconurlWidthIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$sMiconurlWidth(), false);
            nativeSetLong(tableNativePtr, columnInfo.sMiconurlHeightIndex, rowIndex, ((app.realm2.BadgeRow) object).realmGet$sMiconurlHeight(), false);
        }
    }

    /**
     * Fills the builder with every column of newObject, then applies it with updateExistingTopLevelObject(). The id written is
     * the value copyOrUpdate used to find the row. The return value is realmObject, the proxy of
     * that row, not newObject.
     */
    public static ChannelTaillampsConfig updateRow(Realm realm, ChannelTaillampsConfigColumnInfo columnInfo, ChannelTaillampsConfig realmObject, ChannelTaillampsConfig newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ChannelTaillampsConfig.class);

        // Add all non-"object reference" fields
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, ((app.realm2.BadgeRow) newObject).realmGet$id());
        builder.addInteger(columnInfo.typeIndex, ((app.realm2.BadgeRow) newObject).realmGet$type());
        builder.addInteger(columnInfo.hasLevelIndex, ((app.realm2.BadgeRow) newObject).realmGet$hasLevel());
        builder.addString(columnInfo.iconUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$iconUrl());
        builder.addString(columnInfo.svgaIconUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$svgaIconUrl());
        builder.addString(columnInfo.miconUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$miconUrl());
        builder.addString(columnInfo.svgaMiconUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$svgaMiconUrl());
        builder.addString(columnInfo.picUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$picUrl());
        builder.addString(columnInfo.svgaPicUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$svgaPicUrl());
        builder.addInteger(columnInfo.priorityIndex, ((app.realm2.BadgeRow) newObject).realmGet$priority());
        builder.addString(columnInfo.nameIndex, ((app.realm2.BadgeRow) newObject).realmGet$name());
        builder.addString(columnInfo.detailColorIndex, ((app.realm2.BadgeRow) newObject).realmGet$detailColor());
        builder.addString(columnInfo.detailTextIndex, ((app.realm2.BadgeRow) newObject).realmGet$detailText());
        builder.addInteger(columnInfo.deadTimeIndex, ((app.realm2.BadgeRow) newObject).realmGet$deadTime());
        builder.addString(columnInfo.iconUrl48Index, ((app.realm2.BadgeRow) newObject).realmGet$iconUrl48());
        builder.addString(columnInfo.iconUrl210Index, ((app.realm2.BadgeRow) newObject).realmGet$iconUrl210());
        builder.addString(columnInfo.achievementUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$achievementUrl());
        builder.addString(columnInfo.svgaAchievementUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$svgaAchievementUrl());
        builder.addString(columnInfo.webUrlIndex, ((app.realm2.BadgeRow) newObject).realmGet$webUrl());
        builder.addInteger(columnInfo.isPermanentIndex, ((app.realm2.BadgeRow) newObject).realmGet$isPermanent());
        builder.addInteger(columnInfo.miconurlWidthIndex, ((app.realm2.BadgeRow) newObject).realmGet$miconurlWidth());
        builder.addInteger(columnInfo.miconurlHeightIndex, ((app.realm2.BadgeRow) newObject).realmGet$miconurlHeight());
        builder.addInteger(columnInfo.sMiconurlWidthIndex, ((app.realm2.BadgeRow) newObject).realmGet$sMiconurlWidth());
        builder.addInteger(columnInfo.sMiconurlHeightIndex, ((app.realm2.BadgeRow) newObject).realmGet$sMiconurlHeight());

        // The builder was created from table and flags only and never sees realmObject, so
        // realmObject plays no part in choosing the row written.
        builder.updateExistingTopLevelObject();
        // realmObject is the proxy that copyOrUpdate built and cached for the found row.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // null until realm$injectObjectContext() has run; the static methods read getRealm$realm()
        // from this state to tell a proxy of this realm from other objects.
        return proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // realm$injectObjectContext() runs its body once. After proxyState exists, later calls return without reading the
        // context again.
        if (proxyState != null) {
            return;
        }
        // Every field below comes from the thread-local context that set() filled in
        // newProxyFromBuilder, copyOrUpdate or createOrUpdateUsingJsonObject.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context holding this model's column info; each set() in this
        // class passes either getColumnInfo(ChannelTaillampsConfig.class) or the caller's
        // ChannelTaillampsConfigColumnInfo.
        columnInfo = (ChannelTaillampsConfigColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ChannelTaillampsConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue is the flag the setters read to decide whether a write made while
        // under construction reaches the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so a plain ChannelTaillampsConfig never equals a proxy,
        // even one holding the same values.
        if (o == null || getClass() != o.getClass()) return false;

        ChannelTaillampsConfigRealmProxy aChannelTaillampsConfig = (ChannelTaillampsConfigRealmProxy)o;

        // Paths are compared with null allowed on either side; table names below get the same
        // treatment.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aChannelTaillampsConfig.proxyState.getRealm$realm().getPath();
        // Two proxies are equal when the realm getPath(), the table name I() and the row index all
        // match. Field values are not compared.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aChannelTaillampsConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared as longs, so two proxies of the same row from separate Realm
        // instances with the same path compare equal.
        if (proxyState.getRow$realm().getObjectKey() != aChannelTaillampsConfig.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies get equal hashes; a null
     * path or table name adds 0. Example: for a key of 0x100000002, key ^ (key >>> 32) is
     * 0x100000003 and the int cast keeps 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String realmGet$achievementUrl() {
        // Every getter calls getRealm$realm().checkIfValid() before touching the row; keep that call first in any new
        // accessor.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.achievementUrlIndex);
    }

    @Override
    public int realmGet$deadTime() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is read as a long and narrowed with (int), which keeps the low 32 bits; every
        // int setter here widens an int, so values written through this class come back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.deadTimeIndex);
    }

    @Override
    public String realmGet$detailColor() {
        proxyState.getRealm$realm().checkIfValid();
        // A cleared column comes back as null, and toString prints it as the text null.
        return proxyState.getRow$realm().getString(columnInfo.detailColorIndex);
    }

    @Override
    public String realmGet$detailText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.detailTextIndex);
    }

    @Override
    public int realmGet$hasLevel() {
        proxyState.getRealm$realm().checkIfValid();
        // Nothing is cached in the proxy; each call reads the row again, so the value reflects the
        // row at the time of the call.
        return (int) proxyState.getRow$realm().getLong(columnInfo.hasLevelIndex);
    }

    @Override
    public String realmGet$iconUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrlIndex);
    }

    @Override
    public String realmGet$iconUrl210() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrl210Index);
    }

    @Override
    public String realmGet$iconUrl48() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrl48Index);
    }

    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the value fixed when the row was created, since realmSet$id refuses any change
        // afterwards.
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public int realmGet$isPermanent() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isPermanentIndex);
    }

    @Override
    public String realmGet$miconUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.miconUrlIndex);
    }

    @Override
    public int realmGet$miconurlHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.miconurlHeightIndex);
    }

    @Override
    public int realmGet$miconurlWidth() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.miconurlWidthIndex);
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public String realmGet$picUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.picUrlIndex);
    }

    @Override
    public int realmGet$priority() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.priorityIndex);
    }

    @Override
    public int realmGet$sMiconurlHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sMiconurlHeightIndex);
    }

    @Override
    public int realmGet$sMiconurlWidth() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sMiconurlWidthIndex);
    }

    @Override
    public String realmGet$svgaAchievementUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.svgaAchievementUrlIndex);
    }

    @Override
    public String realmGet$svgaIconUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.svgaIconUrlIndex);
    }

    @Override
    public String realmGet$svgaMiconUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.svgaMiconUrlIndex);
    }

    @Override
    public String realmGet$svgaPicUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.svgaPicUrlIndex);
    }

    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIndex);
    }

    @Override
    public String realmGet$webUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.webUrlIndex);
    }

    @Override
    public void realmSet$achievementUrl(String value) {
        // When isUnderConstruction() is true, the value goes straight to the table by row index through setString/setNull. If
        // getAcceptDefaultValue$realm() is false, the value is dropped without any error.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null value clears the column with setNull. Every string setter has this split, while
            // the int setters have no null case.
            if (value == null) {
                row.getTable().setNull(columnInfo.achievementUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.achievementUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            // Outside the isUnderConstruction() branch, the write goes through the Row after getRealm$realm().checkIfValid(), the same call
            // the getters make first.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.achievementUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.achievementUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$deadTime(int value) {
        // Int setters have no null branch; the value is widened to long for Table.setLong and Row.setLong.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.deadTimeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.deadTimeIndex, value);
        }
    }

    @Override
    public void realmSet$detailColor(String value) {
        // The text is stored as given; no format check is made on it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.detailColorIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.detailColorIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.detailColorIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.detailColorIndex, value);
            }
        }
    }

    @Override
    public void realmSet$detailText(String value) {
        // createOrUpdateUsingJsonObject passes json.getString here, so a JSON number under
        // detailText arrives as its text form.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.detailTextIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.detailTextIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.detailTextIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.detailTextIndex, value);
            }
        }
    }

    @Override
    public void realmSet$hasLevel(int value) {
        // A JSON null for hasLevel never reaches here, because both JSON methods throw first.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.hasLevelIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.hasLevelIndex, value);
        }
    }

    @Override
    public void realmSet$iconUrl(String value) {
        // A proxy built with acceptDefaultValue false, as in the found-row branches of
        // copyOrUpdate and createOrUpdateUsingJsonObject, drops any call made while under
        // construction, so the existing row keeps its stored iconUrl.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$iconUrl210(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrl210Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrl210Index, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconUrl210Index);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconUrl210Index, value);
            }
        }
    }

    @Override
    public void realmSet$iconUrl48(String value) {
        // The construction branch addresses the row through its Table by row.getObjectKey(), so it
        // writes the same row that the Row branch below would.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrl48Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrl48Index, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconUrl48Index);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconUrl48Index, value);
            }
        }
    }

    @Override
    public void realmSet$id(String value) {
        // While isUnderConstruction() is true, the value is ignored entirely, so an id only comes from row creation
        // (createRowWithPrimaryKey, createObjectInternal or the builder). Otherwise the setter throws RealmException
        // after getRealm$realm().checkIfValid().
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$isPermanent(int value) {
        // No range check is made; any int is stored as given.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isPermanentIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.isPermanentIndex, value);
        }
    }

    @Override
    public void realmSet$miconUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.miconUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.miconUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.miconUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.miconUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$miconurlHeight(int value) {
        // Stored independently of miconurlWidth; nothing here keeps the two values in step.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.miconurlHeightIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.miconurlHeightIndex, value);
        }
    }

    @Override
    public void realmSet$miconurlWidth(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.miconurlWidthIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.miconurlWidthIndex, value);
        }
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
            }
        }
    }

    @Override
    public void realmSet$picUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.picUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.picUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.picUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.picUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$priority(int value) {
        // No range or ordering rule is enforced here; negative values are stored as given.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.priorityIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.priorityIndex, value);
        }
    }

    @Override
    public void realmSet$sMiconurlHeight(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sMiconurlHeightIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sMiconurlHeightIndex, value);
        }
    }

    @Override
    public void realmSet$sMiconurlWidth(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sMiconurlWidthIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sMiconurlWidthIndex, value);
        }
    }

    @Override
    public void realmSet$svgaAchievementUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.svgaAchievementUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.svgaAchievementUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.svgaAchievementUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.svgaAchievementUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$svgaIconUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.svgaIconUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.svgaIconUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.svgaIconUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.svgaIconUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$svgaMiconUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.svgaMiconUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.svgaMiconUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.svgaMiconUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.svgaMiconUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$svgaPicUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.svgaPicUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.svgaPicUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.svgaPicUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.svgaPicUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$type(int value) {
        // Reached from createOrUpdateUsingJsonObject only after its null check, with the int from
        // getInt.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.typeIndex, value);
        }
    }

    @Override
    public void realmSet$webUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.webUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.webUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.webUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.webUrlIndex, value);
            }
        }
    }

    @Override
    public String toString() {
        // Checked first so an invalid object yields the fixed text instead of running the getters
        // below, each of which calls checkIfValid().
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields appear in schema order as {name:value} pairs joined by commas inside proxy[...].
        // Example: proxy[{id:a},{type:2},{hasLevel:0},{iconUrl:null},...]. A null string prints as
        // null, so it can't be told apart from stored text that reads null.
        StringBuilder stringBuilder = new StringBuilder("ChannelTaillampsConfig = proxy[");
        stringBuilder.append("{id:");
        // Each string getter runs twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasLevel:");
        stringBuilder.append(realmGet$hasLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrl:");
        stringBuilder.append(realmGet$iconUrl() != null ? realmGet$iconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{svgaIconUrl:");
        stringBuilder.append(realmGet$svgaIconUrl() != null ? realmGet$svgaIconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{miconUrl:");
        stringBuilder.append(realmGet$miconUrl() != null ? realmGet$miconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{svgaMiconUrl:");
        stringBuilder.append(realmGet$svgaMiconUrl() != null ? realmGet$svgaMiconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{picUrl:");
        stringBuilder.append(realmGet$picUrl() != null ? realmGet$picUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{svgaPicUrl:");
        stringBuilder.append(realmGet$svgaPicUrl() != null ? realmGet$svgaPicUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priority:");
        stringBuilder.append(realmGet$priority());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailColor:");
        stringBuilder.append(realmGet$detailColor() != null ? realmGet$detailColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailText:");
        stringBuilder.append(realmGet$detailText() != null ? realmGet$detailText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deadTime:");
        stringBuilder.append(realmGet$deadTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrl48:");
        stringBuilder.append(realmGet$iconUrl48() != null ? realmGet$iconUrl48() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrl210:");
        stringBuilder.append(realmGet$iconUrl210() != null ? realmGet$iconUrl210() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{achievementUrl:");
        stringBuilder.append(realmGet$achievementUrl() != null ? realmGet$achievementUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{svgaAchievementUrl:");
        stringBuilder.append(realmGet$svgaAchievementUrl() != null ? realmGet$svgaAchievementUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{webUrl:");
        stringBuilder.append(realmGet$webUrl() != null ? realmGet$webUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPermanent:");
        stringBuilder.append(realmGet$isPermanent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{miconurlWidth:");
        stringBuilder.append(realmGet$miconurlWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{miconurlHeight:");
        stringBuilder.append(realmGet$miconurlHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sMiconurlWidth:");
        stringBuilder.append(realmGet$sMiconurlWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sMiconurlHeight:");
        stringBuilder.append(realmGet$sMiconurlHeight());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds the column index of every field, resolved by name from the schema. Copies made through
     * copy(boolean) and copy(src, dst) must carry every index, including maxColumnIndex.
     */
    public static final class ChannelTaillampsConfigColumnInfo extends ColumnInfo {

        /**
         * Each index is what addColumnDetails returned for that field's name in the schema
         * constructor. copy(src, dst) carries them over, and every accessor and insert path reads
         * its column through them.
         */
        public long idIndex;
        public long typeIndex;
        public long hasLevelIndex;
        public long iconUrlIndex;
        public long svgaIconUrlIndex;
        public long miconUrlIndex;
        public long svgaMiconUrlIndex;
        public long picUrlIndex;
        public long svgaPicUrlIndex;
        public long priorityIndex;
        public long nameIndex;
        public long detailColorIndex;
        public long detailTextIndex;
        public long deadTimeIndex;
        public long iconUrl48Index;
        public long iconUrl210Index;
        public long achievementUrlIndex;
        public long svgaAchievementUrlIndex;
        public long webUrlIndex;
        public long isPermanentIndex;
        public long miconurlWidthIndex;
        public long miconurlHeightIndex;
        public long sMiconurlWidthIndex;
        public long sMiconurlHeightIndex;
        public long maxColumnIndex;

        public ChannelTaillampsConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(24);
            // The entry looked up by this name is the one that createExpectedObjectSchemaInfo()
            // registers; each addColumnDetails call below passes the same field name twice.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChannelTaillampsConfig");
            // Indexes are resolved by field name, so code must use these fields rather than assume
            // the order of the addColumnDetails() calls.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.hasLevelIndex = addColumnDetails("hasLevel", "hasLevel", objectSchemaInfo);
            this.iconUrlIndex = addColumnDetails("iconUrl", "iconUrl", objectSchemaInfo);
            this.svgaIconUrlIndex = addColumnDetails("svgaIconUrl", "svgaIconUrl", objectSchemaInfo);
            this.miconUrlIndex = addColumnDetails("miconUrl", "miconUrl", objectSchemaInfo);
            this.svgaMiconUrlIndex = addColumnDetails("svgaMiconUrl", "svgaMiconUrl", objectSchemaInfo);
            this.picUrlIndex = addColumnDetails("picUrl", "picUrl", objectSchemaInfo);
            this.svgaPicUrlIndex = addColumnDetails("svgaPicUrl", "svgaPicUrl", objectSchemaInfo);
            this.priorityIndex = addColumnDetails("priority", "priority", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.detailColorIndex = addColumnDetails("detailColor", "detailColor", objectSchemaInfo);
            this.detailTextIndex = addColumnDetails("detailText", "detailText", objectSchemaInfo);
            this.deadTimeIndex = addColumnDetails("deadTime", "deadTime", objectSchemaInfo);
            this.iconUrl48Index = addColumnDetails("iconUrl48", "iconUrl48", objectSchemaInfo);
            this.iconUrl210Index = addColumnDetails("iconUrl210", "iconUrl210", objectSchemaInfo);
            this.achievementUrlIndex = addColumnDetails("achievementUrl", "achievementUrl", objectSchemaInfo);
            this.svgaAchievementUrlIndex = addColumnDetails("svgaAchievementUrl", "svgaAchievementUrl", objectSchemaInfo);
            this.webUrlIndex = addColumnDetails("webUrl", "webUrl", objectSchemaInfo);
            this.isPermanentIndex = addColumnDetails("isPermanent", "isPermanent", objectSchemaInfo);
            this.miconurlWidthIndex = addColumnDetails("miconurlWidth", "miconurlWidth", objectSchemaInfo);
            this.miconurlHeightIndex = addColumnDetails("miconurlHeight", "miconurlHeight", objectSchemaInfo);
            this.sMiconurlWidthIndex = addColumnDetails("sMiconurlWidth", "sMiconurlWidth", objectSchemaInfo);
            this.sMiconurlHeightIndex = addColumnDetails("sMiconurlHeight", "sMiconurlHeight", objectSchemaInfo);
        }

        public ChannelTaillampsConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // copy() is what copies the index fields here. A field left out of copy() would keep Java's
            // default 0 in copies made by copy(boolean).
            copy(src, this);
        }

        /**
         * Returns a new instance with the same indexes and the given mutable flag; this instance
         * is not changed.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new ChannelTaillampsConfigColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both arguments are cast to ChannelTaillampsConfigColumnInfo, so column info of
            // another model throws ClassCastException.
            final ChannelTaillampsConfigColumnInfo srcInfo = (ChannelTaillampsConfigColumnInfo) src;
            final ChannelTaillampsConfigColumnInfo dstInfo = (ChannelTaillampsConfigColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.hasLevelIndex = srcInfo.hasLevelIndex;
            dstInfo.iconUrlIndex = srcInfo.iconUrlIndex;
            dstInfo.svgaIconUrlIndex = srcInfo.svgaIconUrlIndex;
            dstInfo.miconUrlIndex = srcInfo.miconUrlIndex;
            dstInfo.svgaMiconUrlIndex = srcInfo.svgaMiconUrlIndex;
            dstInfo.picUrlIndex = srcInfo.picUrlIndex;
            dstInfo.svgaPicUrlIndex = srcInfo.svgaPicUrlIndex;
            dstInfo.priorityIndex = srcInfo.priorityIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.detailColorIndex = srcInfo.detailColorIndex;
            dstInfo.detailTextIndex = srcInfo.detailTextIndex;
            dstInfo.deadTimeIndex = srcInfo.deadTimeIndex;
            dstInfo.iconUrl48Index = srcInfo.iconUrl48Index;
            dstInfo.iconUrl210Index = srcInfo.iconUrl210Index;
            dstInfo.achievementUrlIndex = srcInfo.achievementUrlIndex;
            dstInfo.svgaAchievementUrlIndex = srcInfo.svgaAchievementUrlIndex;
            dstInfo.webUrlIndex = srcInfo.webUrlIndex;
            dstInfo.isPermanentIndex = srcInfo.isPermanentIndex;
            dstInfo.miconurlWidthIndex = srcInfo.miconurlWidthIndex;
            dstInfo.miconurlHeightIndex = srcInfo.miconurlHeightIndex;
            dstInfo.sMiconurlWidthIndex = srcInfo.sMiconurlWidthIndex;
            dstInfo.sMiconurlHeightIndex = srcInfo.sMiconurlHeightIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    public static final class ClassNameHolder {
        public static final String className = "ChannelTaillampsConfig";
    }

    /**
     * Returns the constant directly; it is the model name under which
     * createExpectedObjectSchemaInfo() registers the 24 columns.
     */
    public static String getClassName() {
        return ClassNameHolder.className;
    }
}
