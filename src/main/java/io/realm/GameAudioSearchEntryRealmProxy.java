package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.GameAudioSearchEntry;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.GameAudioSearchEntryRealmProxyInterface;
import app.realm2.Marker2;
import row.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GameAudioSearchEntryRealmProxy Realm 代理对象
 */
public class GameAudioSearchEntryRealmProxy extends GameAudioSearchEntry
        implements RealmObjectProxy, GameAudioSearchEntryRealmProxyInterface {

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private GameAudioSearchEntryColumnInfo columnInfo;
    private ProxyState<GameAudioSearchEntry> proxyState;


    public static final class GameAudioSearchEntryColumnInfo extends ColumnInfo {

        public long idIndex;
        public long textIndex;
        public long maxColumnIndex;

        public GameAudioSearchEntryColumnInfo(OsSchemaInfo info) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = info.b("GameAudioSearchEntry");
            // These names must match the properties declared in createExpectedObjectSchemaInfo.
            this.idIndex = this.b("id", "id", objectSchemaInfo);
            this.textIndex = this.b("text", "text", objectSchemaInfo);
            // Passed to OsObjectBuilder in copy and update.
            this.maxColumnIndex = objectSchemaInfo.d();
        }

        public GameAudioSearchEntryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // d copies all three indices. A new column must be added there or copies lose it.
            d(src, this);
        }

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new GameAudioSearchEntryColumnInfo(this, mutable);
        }

        @Override
        public final void d(ColumnInfo from, ColumnInfo to) {
            // Both arguments are cast, so any other ColumnInfo subclass throws ClassCastException.
            GameAudioSearchEntryColumnInfo src = (GameAudioSearchEntryColumnInfo) from;
            GameAudioSearchEntryColumnInfo dst = (GameAudioSearchEntryColumnInfo) to;
            dst.idIndex = src.idIndex;
            dst.textIndex = src.textIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public GameAudioSearchEntryRealmProxy() {
        // proxyState has no initializer, so it must already be set by b() before this line runs.
        this.proxyState.p();
    }

    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> a() {
        return (ProxyState<?>) proxyState;
    }

    @Override
    public void b() {
        // Runs at most once per instance. Once proxyState is set, later calls leave the state and
        // column info unchanged.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.p.get();
        columnInfo = (GameAudioSearchEntryColumnInfo) context.c();
        proxyState = new ProxyState<GameAudioSearchEntry>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public String realmGet$id() {
        proxyState.f().m();
        return proxyState.g().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // On a proxy this setter never stores a value. It throws when i() is false and does
        // nothing when i() is true.
        if (!proxyState.i()) {
            proxyState.f().m();
            // Primary Key cannot be changed after object was created.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$text() {
        proxyState.f().m();
        return proxyState.g().getString(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        // When i() is true and d() is false, the value is dropped without any write.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.textIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.textIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.textIndex);
            } else {
                proxyState.g().setString(columnInfo.textIndex, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Keep the 2 equal to the number of c(...) calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GameAudioSearchEntry", 2, 0);
        builder.c("id", RealmFieldType.STRING, true, true, false);
        builder.c("text", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static GameAudioSearchEntryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GameAudioSearchEntryColumnInfo(schemaInfo);
    }

    public static String getClassName() {
        return "GameAudioSearchEntry";
    }

    public static long insert(Realm realm, GameAudioSearchEntry object, Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // A proxy whose Realm has the same G() already owns a row here, so its index is
            // returned and nothing is written or cached.
            if (objectProxy.a().f() != null && objectProxy.a().f().G().equals(realm.G())) {
                return objectProxy.a().g().getIndex();
            }
        }

        Table table = realm.a1(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.H().i(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue = object.realmGet$id();
        // A null key is legal and is looked up with the null search, not the string search. -1
        // means no row has that key.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
        } else {
            // Unlike insertOrUpdate, a key that already has a row is passed to Table.q0 before the
            // text write.
            Table.q0(primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));

        String realmGet$text = object.realmGet$text();
        // Text is written only when non-null, so a null text leaves the column as it was.
        // insertOrUpdate writes the null instead.
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }
        return rowIndex;
    }

    public static void insertAll(Realm realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.H().i(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue;
        while (objects.hasNext()) {
            GameAudioSearchEntry object = (GameAudioSearchEntry) objects.next();
            // Objects already in cache are skipped, so an object repeated in the iterator is
            // written once. Anything that is not a GameAudioSearchEntry fails the cast above with
            // ClassCastException.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.a().f() != null && objectProxy.a().f().G().equals(realm.G())) {
                    cache.put(object, objectProxy.a().g().getIndex());
                    continue;
                }
            }
            primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
            } else {
                Table.q0(primaryKeyValue);
            }
            cache.put(object, Long.valueOf(rowIndex));

            String realmGet$text = object.realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, GameAudioSearchEntry object, Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.a().f() != null && objectProxy.a().f().G().equals(realm.G())) {
                return objectProxy.a().g().getIndex();
            }
        }

        Table table = realm.a1(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.H().i(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));

        String realmGet$text = object.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            // Null text is stored explicitly, so an existing row's text is cleared rather than
            // kept.
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdateAll(Realm realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(GameAudioSearchEntry.class);
        long tableNativePtr = table.getNativePtr();
        GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryColumnInfo) realm.H().i(GameAudioSearchEntry.class);
        long rowIndex;
        String primaryKeyValue;
        while (objects.hasNext()) {
            GameAudioSearchEntry object = (GameAudioSearchEntry) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.a().f() != null && objectProxy.a().f().G().equals(realm.G())) {
                    cache.put(object, objectProxy.a().g().getIndex());
                    continue;
                }
            }
            primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
            }
            cache.put(object, Long.valueOf(rowIndex));

            String realmGet$text = object.realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
            }
        }
    }

    public static GameAudioSearchEntry createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        GameAudioSearchEntry obj = null;
        if (update) {
            Table table = realm.a1(GameAudioSearchEntry.class);
            long pkColumnIndex = ((GameAudioSearchEntryColumnInfo) realm.H().i(GameAudioSearchEntry.class)).idIndex;
            long rowIndex;
            // JSONObject.isNull is true both for an explicit null and for a missing "id". With
            // update set and no "id" key, the lookup therefore targets the row with a null key
            // before the missing-key check below can throw.
            if (json.isNull("id")) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
                // The finally makes objectContext.a() run even if constructing the proxy throws.
                try {
                    objectContext.g(realm, table.N(rowIndex), realm.H().i(GameAudioSearchEntry.class), false, Collections.<String>emptyList());
                    obj = new GameAudioSearchEntryRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (GameAudioSearchEntryRealmProxy) realm.E0(GameAudioSearchEntry.class, null, true, excludeFields);
                } else {
                    obj = (GameAudioSearchEntryRealmProxy) realm.E0(GameAudioSearchEntry.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final GameAudioSearchEntryRealmProxyInterface objProxy = (GameAudioSearchEntryRealmProxyInterface) obj;
        // Text is touched only when the key is present. An absent "text" keeps an updated row's
        // value, while an explicit null clears it.
        if (json.has("text")) {
            if (json.isNull("text")) {
                objProxy.realmSet$text(null);
            } else {
                objProxy.realmSet$text((String) json.getString("text"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static GameAudioSearchEntry createFromJsonStream(Realm realm, JsonReader reader) throws IOException {
        GameAudioSearchEntry obj = new GameAudioSearchEntry();
        final GameAudioSearchEntryRealmProxyInterface objProxy = (GameAudioSearchEntryRealmProxyInterface) obj;
        boolean isPrimaryKeyFound = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null token. The reader must be past the value before the
                // next nextName.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
                // A null "id" still counts as found. Only a missing key throws, and only after the
                // whole object has been read.
                isPrimaryKeyFound = true;
            } else if (name.equals("text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$text(null);
                } else {
                    objProxy.realmSet$text((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!isPrimaryKeyFound) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.p0(obj);
    }

    public static GameAudioSearchEntry copyOrUpdate(Realm realm, GameAudioSearchEntryColumnInfo columnInfo, GameAudioSearchEntry object, boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (((RealmObjectProxy) proxy).a().f() != null) {
                BaseRealm baseRealm = ((RealmObjectProxy) proxy).a().f();
                // A proxy whose Realm differs in b from this one is rejected before the G()
                // comparison. A match on G() returns the object itself, uncopied.
                if (baseRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.G().equals(realm.G())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
        // Each source object maps to at most one result, so a repeat gets the proxy made the first
        // time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GameAudioSearchEntry) cachedRealmObject;
        }
        GameAudioSearchEntry realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a1(GameAudioSearchEntry.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            String value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, value);
            }
            // No row for the key means there is nothing to update, so this falls through to copy
            // with the caller's original update flag.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.N(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new GameAudioSearchEntryRealmProxy();
                    // The proxy is cached before update() runs, so update returns this same cached
                    // instance.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static GameAudioSearchEntry copy(Realm realm, GameAudioSearchEntryColumnInfo columnInfo, GameAudioSearchEntry newObject, boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GameAudioSearchEntry) cachedRealmObject;
        }

        Table table = realm.a1(GameAudioSearchEntry.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.V(columnInfo.idIndex, newObject.realmGet$id());
        builder.V(columnInfo.textIndex, newObject.realmGet$text());

        GameAudioSearchEntryRealmProxy realmObject = createProxyFromRow(realm, builder.X());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    private static GameAudioSearchEntryRealmProxy createProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.p.get();
        // The proxy built next reads its column info and state in b() from this same context
        // object. It must be constructed after g and before a.
        objectContext.g(realm, row, realm.H().i(GameAudioSearchEntry.class), false, Collections.<String>emptyList());
        GameAudioSearchEntryRealmProxy obj = new GameAudioSearchEntryRealmProxy();
        objectContext.a();
        return obj;
    }

    public static GameAudioSearchEntry update(Realm realm, GameAudioSearchEntryColumnInfo columnInfo, GameAudioSearchEntry realmObject, GameAudioSearchEntry newObject, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.a1(GameAudioSearchEntry.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // id is rewritten with the key that matched this row, so the row keeps its key.
        builder.V(columnInfo.idIndex, newObject.realmGet$id());
        builder.V(columnInfo.textIndex, newObject.realmGet$text());

        builder.a0();
        return realmObject;
    }

    /**
     * Returns null when currentDepth exceeds maxDepth or the input is null. A cached copy is
     * returned as is when currentDepth is not below cachedObject.a. Otherwise the same instance is
     * refilled and its a is lowered. Example: a = 3 and currentDepth = 1 refills it and sets a to
     * 1; currentDepth 3 or 4 returns it untouched.
     */
    public static GameAudioSearchEntry createDetachedCopy(GameAudioSearchEntry realmObject, int currentDepth, int maxDepth, Map<Marker2, RealmObjectProxy.CacheData<Marker2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<Marker2> cachedObject = (RealmObjectProxy.CacheData<Marker2>) cache.get(realmObject);
        GameAudioSearchEntry unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GameAudioSearchEntry();
            cache.put(realmObject, new RealmObjectProxy.CacheData<Marker2>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (GameAudioSearchEntry) cachedObject.b;
            } else {
                unmanagedObject = (GameAudioSearchEntry) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }

        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$text(realmObject.realmGet$text());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns before any getter runs, so an invalid object never reaches the row accessors.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("GameAudioSearchEntry = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id() != null ? realmGet$id() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{text:");
        sb.append(realmGet$text() != null ? realmGet$text() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal proxies get equal hashes.
        String realmName = proxyState.f().G();
        String tableName = proxyState.g().getTable().I();
        long rowIndex = proxyState.g().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low halves of the row index are folded together. Example: 0x100000002 ^ 0x1
        // is 0x100000003, which casts to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a plain GameAudioSearchEntry never equals a proxy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GameAudioSearchEntryRealmProxy aGameAudioSearchEntry = (GameAudioSearchEntryRealmProxy) o;

        String path = proxyState.f().G();
        String otherPath = aGameAudioSearchEntry.proxyState.f().G();
        // Two null names count as equal, and a null never equals a non-null.
        if ((path != null) ? !path.equals(otherPath) : (otherPath != null)) {
            return false;
        }

        String tableName = proxyState.g().getTable().I();
        String otherTableName = aGameAudioSearchEntry.proxyState.g().getTable().I();
        if ((tableName != null) ? !tableName.equals(otherTableName) : (otherTableName != null)) {
            return false;
        }

        return proxyState.g().getIndex() == aGameAudioSearchEntry.proxyState.g().getIndex();
    }

    /**
     * Keep this name equal to getClassName, the schema builder name and the info.b lookup.
     */
    public static final class ClassName {

        public static final String className = "GameAudioSearchEntry";
    }
}
