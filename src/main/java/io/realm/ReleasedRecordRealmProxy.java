/*
 * Maps ReleasedRecord objects onto rows of a Realm table with three string columns: id as the
 * primary key, plus recordId and localPath. Static methods copy plain objects in, update rows,
 * import from JSON or bulk insert, and the update and insert paths find rows by the id column
 * through ReleasedRecordColumnInfo indices. An instance is a managed object whose getters and
 * setters read and write its bound row. A proxy is made by filling BaseRealm.objectContext with a
 * Realm, a row and column info, then calling the constructor, so that realm$injectObjectContext
 * can copy that context into proxyState; the context is cleared afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.account.ReleasedRecord;

import app.realm2.LocalRecordRealmProxy;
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

public class ReleasedRecordRealmProxy extends ReleasedRecord
  implements RealmObjectProxy, LocalRecordRealmProxy
{
  /**
   * Built once when the class loads and shared by every caller of getSchemaInfo; it describes the
   * table layout, not any row's data.
   */
  private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();
  /**
   * Null until realm$injectObjectContext runs; it holds the Realm, the bound row, the
   * default-value flag and the excluded fields, and every accessor dereferences it without a null
   * check.
   */
  private ProxyState<ReleasedRecord> proxyState;
  /**
   * Set together with proxyState from the injected context; its index fields tell each accessor
   * which column of the row to use.
   */
  private ReleasedRecordColumnInfo columnInfo;

  /**
   * The body needs proxyState to be non-null already, and only realm$injectObjectContext assigns
   * it; because the field has no initializer, a value assigned during superclass construction is
   * kept. This is why every caller fills BaseRealm.objectContext before calling new. Marking
   * construction finished moves the setters from their construction-time branch to normal row
   * writes.
   */
  public ReleasedRecordRealmProxy()
  {
    this.proxyState.setConstructionFinished();
  }

  /**
   * Always creates a new row: the three string values of object go through OsObjectBuilder,
   * createNewObject inserts the row, and a proxy bound to it is returned. The cache is keyed by
   * the source object and is checked first and filled last, so copying the same source twice in
   * one operation returns the same proxy rather than adding a second row.
   */
  public static ReleasedRecord copy(Realm realm, ReleasedRecordColumnInfo columnInfo, ReleasedRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags)
  {
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ReleasedRecord)cachedRealmObject;
    }

    Table table = realm.getTable(ReleasedRecord.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.idIndex, object.realmGet$id());
    builder.addString(columnInfo.recordIdIndex, object.realmGet$recordId());
    builder.addString(columnInfo.localPathIndex, object.realmGet$localPath());

    ReleasedRecordRealmProxy realmObjectCopy = createProxyInstance(realm, builder.createNewObject());
    cache.put(object, realmObjectCopy);

    return realmObjectCopy;
  }

  public static ReleasedRecord copyOrUpdate(Realm realm, ReleasedRecordColumnInfo columnInfo, ReleasedRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags)
  {
    // An object that is already a proxy of this same Realm is returned unchanged. One whose
    // proxyState.getRealm$realm().b differs from realm.b is rejected before anything is read from it.
    if ((object instanceof RealmObjectProxy)) {
      RealmObjectProxy proxy = (RealmObjectProxy)object;
      if ((proxy.realmGet$proxyState().getRealm$realm() != null) && (proxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId))
      {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      if ((proxy.realmGet$proxyState().getRealm$realm() != null) && (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))) {
        return object;
      }
    }

    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache check comes after the thread and path checks, so an object from another thread's
    // Realm throws even if it is already cached.
    RealmObjectProxy cachedRealmObject = cache.get(object);

    if (cachedRealmObject != null) {
      return (ReleasedRecord)cachedRealmObject;
    }

    ReleasedRecordRealmProxy realmObject = null;

    if (update) {
      Table table = realm.getTable(ReleasedRecord.class);
      long pkColumnIndex = columnInfo.idIndex;
      String value = object.realmGet$id();
      long rowIndex;
      // The id column is nullable, so a null id is searched for with findFirstNull instead of
      // being passed to findFirstString.
      if (value == null)
        rowIndex = table.findFirstNull(pkColumnIndex);
      else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }if (rowIndex != -1L) {
        try {
          // The context is filled before the proxy is constructed, and realm$injectObjectContext
          // reads it from the same BaseRealm.objectContext. The finally block clears it even if construction
          // throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
          realmObject = new ReleasedRecordRealmProxy();
          // The source object now maps to the proxy of the existing row, so later lookups of the
          // same source in this operation reuse it.
          cache.put(object, realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        update = false;
      }
    }

    if (update) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Returns an unmanaged ReleasedRecord holding the three values read from realmObject. It returns
   * null when realmObject is null or when currentDepth exceeds maxDepth; for example, currentDepth
   * 1 with maxDepth 0 gives null. The cache records, for each source, the shallowest depth at
   * which it was copied.
   */
  public static ReleasedRecord createDetachedCopy(ReleasedRecord realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
  {
    if ((currentDepth > maxDepth) || (realmObject == null)) {
      return null;
    }

    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ReleasedRecord unmanagedObject;
    if (cachedObject == null)
    {
      unmanagedObject = new ReleasedRecord();
      cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
    } else {
      // A copy cached at a depth no deeper than the current one is returned as is. Example: cached
      // at minDepth 1 and reached again at depth 2 → returned unchanged; reached at depth 0 → the
      // same unmanaged object is refilled and minDepth drops to 0.
      if (currentDepth >= cachedObject.minDepth)
      {
        return (ReleasedRecord)cachedObject.object;
      }

      unmanagedObject = (ReleasedRecord)cachedObject.object;

      cachedObject.minDepth = currentDepth;
    }

    // Values are copied on every fill, refills included; there are no link fields, so nothing
    // recurses with a deeper depth.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$recordId(realmObject.realmGet$recordId());
    unmanagedObject.realmSet$localPath(realmObject.realmGet$localPath());

    return unmanagedObject;
  }

  /**
   * Writes all three values of newObject into the row that realmObject already points at.
   * updateExistingTopLevelObject finds that row through the id column, which works because
   * copyOrUpdate found the row by this same id. The return value is realmObject itself, which now
   * reads the new values.
   */
  public static ReleasedRecord update(Realm realm, ReleasedRecordColumnInfo columnInfo, ReleasedRecord realmObject, ReleasedRecord newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags)
  {
    Table table = realm.getTable(ReleasedRecord.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addString(columnInfo.recordIdIndex, newObject.realmGet$recordId());
    builder.addString(columnInfo.localPathIndex, newObject.realmGet$localPath());

    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  public void realm$injectObjectContext()
  {
    // Returns early once proxyState is set, so a second call cannot rebind the proxy to a
    // different row.
    if (this.proxyState != null) {
      return;
    }
    // The caller fills this context just before new; its column info is cast to this class's
    // ColumnInfo type, and its row becomes the row every accessor uses.
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = ((ReleasedRecordColumnInfo)context.getColumnInfo());
    this.proxyState = new ProxyState(this);
    this.proxyState.setRealm$realm(context.getRealm());
    this.proxyState.setRow$realm(context.getRow());
    this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    this.proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public ProxyState<?> realmGet$proxyState()
  {
    return this.proxyState;
  }

  @Override
  public String realmGet$id() {
    // checkIfValid runs before each row read, so the Realm's state is checked before any column is
    // touched.
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value)
  {
    // id is the primary key. A managed proxy throws on any assignment, even of the current value,
    // except in the isUnderConstruction() case, where the call is ignored.
    if (this.proxyState.isUnderConstruction()) {
      return;
    }

    this.proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$recordId()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.recordIdIndex);
  }

  @Override
  public void realmSet$recordId(String value)
  {
    // In the isUnderConstruction() case the value is written through the table, and only when getAcceptDefaultValue$realm() also holds.
    // Otherwise the call returns without writing.
    if (this.proxyState.isUnderConstruction()) {
      // copyOrUpdate, createOrUpdateFromJson and createProxyInstance all pass false for this flag,
      // so construction-time writes are dropped for proxies they build.
      if (!this.proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = this.proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(this.columnInfo.recordIdIndex, row.getObjectKey(), true);
        return;
      }

      row.getTable().setString(this.columnInfo.recordIdIndex, row.getObjectKey(), value, true);
      return;
    }

    // After construction, each write checks the Realm and then goes straight to the bound row;
    // null is stored with setNull because the schema marks the column as nullable.
    this.proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      this.proxyState.getRow$realm().setNull(this.columnInfo.recordIdIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.recordIdIndex, value);
  }

  @Override
  public String realmGet$localPath()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.localPathIndex);
  }

  @Override
  public void realmSet$localPath(String value)
  {
    // Same rules as realmSet$recordId: the isUnderConstruction() case writes through the table only when getAcceptDefaultValue$realm() holds,
    // and null clears the column.
    if (this.proxyState.isUnderConstruction()) {
      if (!this.proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = this.proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(this.columnInfo.localPathIndex, row.getObjectKey(), true);
        return;
      }

      row.getTable().setString(this.columnInfo.localPathIndex, row.getObjectKey(), value, true);
      return;
    }

    this.proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      this.proxyState.getRow$realm().setNull(this.columnInfo.localPathIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.localPathIndex, value);
  }

  /**
   * Returns the single static instance built at class load, so every call gives the same object.
   */
  public static OsObjectSchemaInfo getSchemaInfo()
  {
    return schemaInfo;
  }

  public static String getSimpleClassName() {
    return "ReleasedRecord";
  }

  /**
   * Declares 3 persisted properties and 0 computed ones. The flags after each type mark primary
   * key, indexed and required: only id is primary key and indexed, and no field is required, which
   * is why a null id can be stored and searched for.
   */
  private static OsObjectSchemaInfo buildSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ReleasedRecord", false, 3, 0);
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
    builder.addPersistedProperty("", "recordId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "localPath", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Resolves column indices against a given schema; each call makes a new instance, so each schema
   * gets its own indices.
   */
  public static ReleasedRecordColumnInfo createColumnInfo(OsSchemaInfo schemaInfo)
  {
    return new ReleasedRecordColumnInfo(schemaInfo);
  }

  /**
   * With update true it binds to the row whose id matches the JSON. Otherwise, or when no row
   * matches, it creates a row with that id. It then applies recordId and localPath only if their
   * keys are present.
   */
  public static ReleasedRecord createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
    throws JSONException
  {
    List excludeFields = Collections.emptyList();
    ReleasedRecordRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(ReleasedRecord.class);
      long pkColumnIndex = ((ReleasedRecordColumnInfo)realm.getSchema().getColumnInfo(ReleasedRecord.class)).idIndex;
      long rowIndex = -1L;
      // org.json's isNull is true both for an explicit null and for a missing key. So a JSON
      // without an "id" key searches for a null-id row, and the missing key is rejected only if no
      // row is found.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      if (rowIndex != -1L) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ReleasedRecord.class), false, Collections.emptyList());
          obj = new ReleasedRecordRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched; createObjectInternal creates the row with
    // the JSON id, or with null when the JSON value is null.
    if (obj == null) {
      if (json.has("id"))
      {
        if (json.isNull("id")) {
          obj = (ReleasedRecordRealmProxy)realm.createObjectInternal(ReleasedRecord.class, null, true, excludeFields);
        }
        else {
          obj = (ReleasedRecordRealmProxy)realm.createObjectInternal(ReleasedRecord.class, json.getString("id"), true, excludeFields);
        }
      }
      else
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // A key missing from the JSON leaves its column unchanged, so an update changes only the
    // fields that appear. Example: {"id":"x","localPath":null} against an existing row x keeps
    // recordId and clears localPath.
    if (json.has("recordId")) {
      if (json.isNull("recordId")) {
        obj.realmSet$recordId(null);
      } else {
        obj.realmSet$recordId(json.getString("recordId"));
      }

    }

    if (json.has("localPath")) {
      if (json.isNull("localPath")) {
        obj.realmSet$localPath(null);
      } else {
        obj.realmSet$localPath(json.getString("localPath"));
      }
    }

    return obj;
  }

  @TargetApi(11)
  public static ReleasedRecord createFromJsonStream(Realm realm, JsonReader reader) throws IOException
  {
    ReleasedRecord obj = new ReleasedRecord();
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$id(null);
        } else {
          obj.realmSet$id(reader.nextString());
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("recordId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$recordId(null);
        } else {
          obj.realmSet$recordId(reader.nextString());
        }
      } else if (name.equals("localPath")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$localPath(null);
        } else {
          obj.realmSet$localPath(reader.nextString());
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    return realm.copyToRealm(obj);
  }

  /**
   * Inserts object as a new row and returns its object key, recording object → key in cache. A
   * null recordId or localPath is simply not written, so the new row keeps that column's default.
   */
  public static long insert(Realm realm, ReleasedRecord object, Map<RealmModel, Long> cache)
  {
    // An object already managed by this Realm (matching getPath()) is not rewritten; its existing row
    // index is returned.
    if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
    {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(ReleasedRecord.class);
    long tableNativePtr = table.getNativePtr();
    ReleasedRecordColumnInfo columnInfo = (ReleasedRecordColumnInfo)realm.getSchema().getColumnInfo(ReleasedRecord.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // Table.throwDuplicatePrimaryKeyException receives the key only when a row with it already exists, so unlike insertOrUpdate
      // this path never writes into a row it did not just create.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The cache stores row keys, not proxies, and is filled before the remaining columns are
    // written.
    cache.put(object, Long.valueOf(rowIndex));

    String realmGet$recordId = object.realmGet$recordId();
    if (realmGet$recordId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.recordIdIndex, rowIndex, realmGet$recordId, false);
    }
    String realmGet$localPath = object.realmGet$localPath();
    if (realmGet$localPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.localPathIndex, rowIndex, realmGet$localPath, false);
    }

    return rowIndex;
  }

  /**
   * Applies insert's logic to each element, but looks up the table, native pointer and column info
   * once before the loop. Objects already in cache are skipped, so an object that appears twice,
   * or was handled by an earlier call sharing this cache, is inserted only once.
   */
  public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ReleasedRecord.class);
    long tableNativePtr = table.getNativePtr();
    ReleasedRecordColumnInfo columnInfo = (ReleasedRecordColumnInfo)realm.getSchema().getColumnInfo(ReleasedRecord.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      ReleasedRecord object = (ReleasedRecord)objects.next();
      if (!cache.containsKey(object))
      {
        if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
        {
          // An object already managed by this Realm only has its existing key recorded; nothing is
          // written.
          cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey()));
        }
        else {
          String primaryKeyValue = object.realmGet$id();
          long rowIndex = -1L;
          if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
          } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
          }if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
          }
          else {
            // A second, distinct object with the same id as an earlier element finds that
            // element's new row and lands here, after the earlier elements have already been
            // written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
          }
          cache.put(object, Long.valueOf(rowIndex));

          String realmGet$recordId = object.realmGet$recordId();
          if (realmGet$recordId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordIdIndex, rowIndex, realmGet$recordId, false);
          }
          String realmGet$localPath = object.realmGet$localPath();
          if (realmGet$localPath != null)
            Table.nativeSetString(tableNativePtr, columnInfo.localPathIndex, rowIndex, realmGet$localPath, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row with the same id is reused and overwritten instead of rejected, and
   * nulls are written explicitly. Example: a stored row with id "a" and recordId "r1", given an
   * object with id "a" and recordId null → the same key is returned and recordId becomes null.
   */
  public static long insertOrUpdate(Realm realm, ReleasedRecord object, Map<RealmModel, Long> cache) {
    if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
    {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(ReleasedRecord.class);
    long tableNativePtr = table.getNativePtr();
    ReleasedRecordColumnInfo columnInfo = (ReleasedRecordColumnInfo)realm.getSchema().getColumnInfo(ReleasedRecord.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }if (rowIndex == -1L) {
      // Only an id that is not yet stored creates a row; otherwise rowIndex is the key that was
      // found.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, Long.valueOf(rowIndex));

    String realmGet$recordId = object.realmGet$recordId();
    if (realmGet$recordId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.recordIdIndex, rowIndex, realmGet$recordId, false);
    }
    else {
      Table.nativeSetNull(tableNativePtr, columnInfo.recordIdIndex, rowIndex, false);
    }
    String realmGet$localPath = object.realmGet$localPath();
    if (realmGet$localPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.localPathIndex, rowIndex, realmGet$localPath, false);
    }
    else {
      Table.nativeSetNull(tableNativePtr, columnInfo.localPathIndex, rowIndex, false);
    }

    return rowIndex;
  }

  /**
   * The loop setup matches insertList, and each element follows insertOrUpdate's rules. So when
   * two distinct elements share an id, both write to one row and the later element's values
   * remain.
   */
  public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ReleasedRecord.class);
    long tableNativePtr = table.getNativePtr();
    ReleasedRecordColumnInfo columnInfo = (ReleasedRecordColumnInfo)realm.getSchema().getColumnInfo(ReleasedRecord.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      ReleasedRecord object = (ReleasedRecord)objects.next();
      if (!cache.containsKey(object))
      {
        // Same flow as insertList, except that nulls are written and existing rows are updated
        // rather than passed to Table.throwDuplicatePrimaryKeyException.
        if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
        {
          cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey()));
        }
        else {
          String primaryKeyValue = object.realmGet$id();
          long rowIndex = -1L;
          if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
          } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
          }if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
          }
          cache.put(object, Long.valueOf(rowIndex));

          String realmGet$recordId = object.realmGet$recordId();
          if (realmGet$recordId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordIdIndex, rowIndex, realmGet$recordId, false);
          }
          else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recordIdIndex, rowIndex, false);
          }
          String realmGet$localPath = object.realmGet$localPath();
          if (realmGet$localPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localPathIndex, rowIndex, realmGet$localPath, false);
          }
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.localPathIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Fills the context before construction because the constructor path reads it through
   * realm$injectObjectContext, and clears it right after so a later construction does not pick up
   * this row. Column info comes from realm's schema, not from a caller.
   */
  private static ReleasedRecordRealmProxy createProxyInstance(BaseRealm realm, Row row)
  {
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ReleasedRecord.class), false, Collections.emptyList());
    ReleasedRecordRealmProxy obj = new ReleasedRecordRealmProxy();
    objectContext.clear();
    return obj;
  }

  @Override
  public String toString()
  {
    // An invalid object returns a fixed text without reading the row. A valid one gives text such
    // as ReleasedRecord = proxy[{id:a},{recordId:null},{localPath:p}], with a null value printed
    // as null.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ReleasedRecord = proxy[");

    stringBuilder.append("{id:");
    stringBuilder.append((realmGet$id() != null) ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{recordId:");
    stringBuilder.append((realmGet$recordId() != null) ? realmGet$recordId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{localPath:");
    stringBuilder.append((realmGet$localPath() != null) ? realmGet$localPath() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash uses the same three values that equals compares (Realm path, table name and row
    // key), so equal proxies hash alike.
    String realmName = this.proxyState.getRealm$realm().getPath();
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    long rowIndex = this.proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key to an int by XOR-ing its high and low halves; for example, key 5 gives
    // 5.
    result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Two distinct proxy instances are equal when they share getPath(), table name and row index,
    // meaning they point to the same row.
    if (this == o) return true;
    if (o == null) return false;
    // Because classes must match exactly, a plain ReleasedRecord is never equal to a proxy, even
    // if its field values are the same.
    if (getClass() != o.getClass()) return false;
    ReleasedRecordRealmProxy aReleasedRecord = (ReleasedRecordRealmProxy)o;

    String path = this.proxyState.getRealm$realm().getPath();
    String otherPath = aReleasedRecord.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = this.proxyState.getRow$realm().getTable().getName();
    String otherTableName = aReleasedRecord.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row keys are compared last, only after the path and the table name have already matched.
    if (this.proxyState.getRow$realm().getObjectKey() != aReleasedRecord.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  /**
   * The constant matches the name used in buildSchemaInfo, in getSimpleClassName and in
   * ReleasedRecordColumnInfo's schema lookup.
   */
  public static final class ClassNameHelper
  {
    public static final String INTERNAL_CLASS_NAME = "ReleasedRecord";
  }

  /**
   * Holds the column index of each field for one schema; the accessors, copy, update and the
   * insert methods read these indices instead of looking columns up by name.
   */
  public static final class ReleasedRecordColumnInfo extends ColumnInfo
  {
    public long idIndex;
    public long recordIdIndex;
    public long localPathIndex;
    public long maxColumnIndexValue;

    public ReleasedRecordColumnInfo(OsSchemaInfo schemaInfo)
    {
      // Passes the field count, 3, then looks each field up by name in the "ReleasedRecord" object
      // schema and stores the index returned for it.
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ReleasedRecord");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.recordIdIndex = addColumnDetails("recordId", "recordId", objectSchemaInfo);
      this.localPathIndex = addColumnDetails("localPath", "localPath", objectSchemaInfo);
    }

    /**
     * Copies all four values through copy(src, dst), so the new instance holds the same column indices as src.
     */
    public ReleasedRecordColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Delegates to the copy constructor, so the result has the same indices with the requested
     * mutability.
     */
    @Override
    public final ColumnInfo copy(boolean mutable)
    {
      return new ReleasedRecordColumnInfo(this, mutable);
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst)
    {
      // Both casts require ReleasedRecordColumnInfo; any other ColumnInfo subclass causes a
      // ClassCastException.
      ReleasedRecordColumnInfo src = (ReleasedRecordColumnInfo)rawSrc;
      ReleasedRecordColumnInfo dst = (ReleasedRecordColumnInfo)rawDst;
      dst.idIndex = src.idIndex;
      dst.recordIdIndex = src.recordIdIndex;
      dst.localPathIndex = src.localPathIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }
}
