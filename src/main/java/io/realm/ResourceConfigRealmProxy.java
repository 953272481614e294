package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.ResourceConfig;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.realm2.Marker2;
import model2.ResourceConfigRealmProxyInterface;
import row.Row;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceConfigRealmProxy extends ResourceConfig
        implements RealmObjectProxy, ResourceConfigRealmProxyInterface {

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    public static long insert(Realm realm, ResourceConfig object, Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy)object).a().g().getIndex();
        }
        Table table = realm.a1(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.H().i(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((ResourceConfigRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.q0(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$filename = ((ResourceConfigRealmProxyInterface) object).realmGet$filename();
        if (realmGet$filename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
        }
        String realmGet$fileVersion = ((ResourceConfigRealmProxyInterface) object).realmGet$fileVersion();
        if (realmGet$fileVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
        }
        String realmGet$adaptKey = ((ResourceConfigRealmProxyInterface) object).realmGet$adaptKey();
        if (realmGet$adaptKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
        }
        String realmGet$download = ((ResourceConfigRealmProxyInterface) object).realmGet$download();
        if (realmGet$download != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
        }
        String realmGet$os_type = ((ResourceConfigRealmProxyInterface) object).realmGet$os_type();
        if (realmGet$os_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
        }
        String realmGet$md5 = ((ResourceConfigRealmProxyInterface) object).realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
        }
        String realmGet$size = ((ResourceConfigRealmProxyInterface) object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasDownloaded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasUncompressed(), false);
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.H().i(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.netease.cc.database.common.ResourceConfig object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.ResourceConfig) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
                    cache.put(object, ((RealmObjectProxy)object).a().g().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ResourceConfigRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.q0(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$filename = ((ResourceConfigRealmProxyInterface) object).realmGet$filename();
                if (realmGet$filename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
                }
                String realmGet$fileVersion = ((ResourceConfigRealmProxyInterface) object).realmGet$fileVersion();
                if (realmGet$fileVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
                }
                String realmGet$adaptKey = ((ResourceConfigRealmProxyInterface) object).realmGet$adaptKey();
                if (realmGet$adaptKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
                }
                String realmGet$download = ((ResourceConfigRealmProxyInterface) object).realmGet$download();
                if (realmGet$download != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
                }
                String realmGet$os_type = ((ResourceConfigRealmProxyInterface) object).realmGet$os_type();
                if (realmGet$os_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
                }
                String realmGet$md5 = ((ResourceConfigRealmProxyInterface) object).realmGet$md5();
                if (realmGet$md5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
                }
                String realmGet$size = ((ResourceConfigRealmProxyInterface) object).realmGet$size();
                if (realmGet$size != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasDownloaded(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasUncompressed(), false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, ResourceConfig object, Map<Marker2, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy)object).a().g().getIndex();
        }
        Table table = realm.a1(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.H().i(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((ResourceConfigRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$filename = ((ResourceConfigRealmProxyInterface) object).realmGet$filename();
        if (realmGet$filename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filenameIndex, rowIndex, false);
        }
        String realmGet$fileVersion = ((ResourceConfigRealmProxyInterface) object).realmGet$fileVersion();
        if (realmGet$fileVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, false);
        }
        String realmGet$adaptKey = ((ResourceConfigRealmProxyInterface) object).realmGet$adaptKey();
        if (realmGet$adaptKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, false);
        }
        String realmGet$download = ((ResourceConfigRealmProxyInterface) object).realmGet$download();
        if (realmGet$download != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadIndex, rowIndex, false);
        }
        String realmGet$os_type = ((ResourceConfigRealmProxyInterface) object).realmGet$os_type();
        if (realmGet$os_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.osTypeIndex, rowIndex, false);
        }
        String realmGet$md5 = ((ResourceConfigRealmProxyInterface) object).realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.md5Index, rowIndex, false);
        }
        String realmGet$size = ((ResourceConfigRealmProxyInterface) object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasDownloaded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasUncompressed(), false);
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends Marker2> objects, Map<Marker2, Long> cache) {
        Table table = realm.a1(ResourceConfig.class);
        long tableNativePtr = table.getNativePtr();
        ResourceConfigColumnInfo columnInfo = ( ResourceConfigColumnInfo) realm.H().i(ResourceConfig.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.netease.cc.database.common.ResourceConfig object = null;
        while (objects.hasNext()) {
            object = (com.netease.cc.database.common.ResourceConfig) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).a().f() != null && ((RealmObjectProxy)object).a().f().G().equals(realm.G())) {
                    cache.put(object, ((RealmObjectProxy)object).a().g().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ResourceConfigRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$filename = ((ResourceConfigRealmProxyInterface) object).realmGet$filename();
                if (realmGet$filename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filenameIndex, rowIndex, realmGet$filename, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.filenameIndex, rowIndex, false);
                }
                String realmGet$fileVersion = ((ResourceConfigRealmProxyInterface) object).realmGet$fileVersion();
                if (realmGet$fileVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, realmGet$fileVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fileVersionIndex, rowIndex, false);
                }
                String realmGet$adaptKey = ((ResourceConfigRealmProxyInterface) object).realmGet$adaptKey();
                if (realmGet$adaptKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, realmGet$adaptKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.adaptKeyIndex, rowIndex, false);
                }
                String realmGet$download = ((ResourceConfigRealmProxyInterface) object).realmGet$download();
                if (realmGet$download != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.downloadIndex, rowIndex, realmGet$download, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.downloadIndex, rowIndex, false);
                }
                String realmGet$os_type = ((ResourceConfigRealmProxyInterface) object).realmGet$os_type();
                if (realmGet$os_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.osTypeIndex, rowIndex, realmGet$os_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.osTypeIndex, rowIndex, false);
                }
                String realmGet$md5 = ((ResourceConfigRealmProxyInterface) object).realmGet$md5();
                if (realmGet$md5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.md5Index, rowIndex, realmGet$md5, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.md5Index, rowIndex, false);
                }
                String realmGet$size = ((ResourceConfigRealmProxyInterface) object).realmGet$size();
                if (realmGet$size != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasDownloaded(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasUncompressedIndex, rowIndex, ((ResourceConfigRealmProxyInterface) object).realmGet$hasUncompressed(), false);
            }
        }
    }

    public static ResourceConfig createDetachedCopy(ResourceConfig realmObject, int currentDepth, int maxDepth, Map<Marker2, RealmObjectProxy.CacheData<Marker2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<Marker2> cachedObject = cache.get(realmObject);
        ResourceConfig unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ResourceConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<Marker2>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return ( ResourceConfig) cachedObject.b;
            }
            unmanagedObject = ( ResourceConfig) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$id(((ResourceConfigRealmProxyInterface) realmObject).realmGet$id());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$filename(((ResourceConfigRealmProxyInterface) realmObject).realmGet$filename());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$fileVersion(((ResourceConfigRealmProxyInterface) realmObject).realmGet$fileVersion());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$adaptKey(((ResourceConfigRealmProxyInterface) realmObject).realmGet$adaptKey());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$download(((ResourceConfigRealmProxyInterface) realmObject).realmGet$download());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$os_type(((ResourceConfigRealmProxyInterface) realmObject).realmGet$os_type());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$md5(((ResourceConfigRealmProxyInterface) realmObject).realmGet$md5());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$size(((ResourceConfigRealmProxyInterface) realmObject).realmGet$size());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$hasDownloaded(((ResourceConfigRealmProxyInterface) realmObject).realmGet$hasDownloaded());
        ((ResourceConfigRealmProxyInterface) unmanagedObject).realmSet$hasUncompressed(((ResourceConfigRealmProxyInterface) realmObject).realmGet$hasUncompressed());
        return unmanagedObject;
    }

    private ResourceConfigColumnInfo columnInfo;
    private ProxyState<ResourceConfig> proxyState;

    public ResourceConfigRealmProxy() {
        proxyState.p();
    }

    @Override
    public void b() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.h context = BaseRealm.p.get();
        this.columnInfo = (ResourceConfigColumnInfo) context.c();
        this.proxyState = new ProxyState<ResourceConfig>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        } else {
            proxyState.f().m();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$filename() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.filenameIndex);
    }

    @Override
    public void realmSet$filename(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.filenameIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.filenameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.filenameIndex);
            } else {
                proxyState.g().setString(columnInfo.filenameIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileVersion() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.fileVersionIndex);
    }

    @Override
    public void realmSet$fileVersion(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.fileVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.fileVersionIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.fileVersionIndex);
            } else {
                proxyState.g().setString(columnInfo.fileVersionIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$adaptKey() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.adaptKeyIndex);
    }

    @Override
    public void realmSet$adaptKey(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.adaptKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.adaptKeyIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.adaptKeyIndex);
            } else {
                proxyState.g().setString(columnInfo.adaptKeyIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$download() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.downloadIndex);
    }

    @Override
    public void realmSet$download(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.downloadIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.downloadIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.downloadIndex);
            } else {
                proxyState.g().setString(columnInfo.downloadIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$os_type() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.osTypeIndex);
    }

    @Override
    public void realmSet$os_type(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.osTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.osTypeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.osTypeIndex);
            } else {
                proxyState.g().setString(columnInfo.osTypeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$md5() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.md5Index);
    }

    @Override
    public void realmSet$md5(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.md5Index, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.md5Index, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.md5Index);
            } else {
                proxyState.g().setString(columnInfo.md5Index, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$size() {
        proxyState.f().m();
        return (java.lang.String) proxyState.g().getString(columnInfo.sizeIndex);
    }

    @Override
    public void realmSet$size(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.getTable().n0(columnInfo.sizeIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(columnInfo.sizeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.f().m();
            if (value == null) {
                proxyState.g().setNull(columnInfo.sizeIndex);
            } else {
                proxyState.g().setString(columnInfo.sizeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hasDownloaded() {
        proxyState.f().m();
        return (boolean) proxyState.g().getBoolean(columnInfo.hasDownloadedIndex);
    }

    @Override
    public void realmSet$hasDownloaded(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.getTable().h0(columnInfo.hasDownloadedIndex, row.getIndex(), value, true);
        } else {
            proxyState.f().m();
            proxyState.g().setBoolean(columnInfo.hasDownloadedIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hasUncompressed() {
        proxyState.f().m();
        return (boolean) proxyState.g().getBoolean(columnInfo.hasUncompressedIndex);
    }

    @Override
    public void realmSet$hasUncompressed(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.getTable().h0(columnInfo.hasUncompressedIndex, row.getIndex(), value, true);
        } else {
            proxyState.f().m();
            proxyState.g().setBoolean(columnInfo.hasUncompressedIndex, value);
        }
    }

    @Override
    public ProxyState<?> a() {
        return proxyState;
    }

    public static final class SchemaNames {
        public static final String CLASS_NAME = "ResourceConfig";
    }

    public static final class ResourceConfigColumnInfo extends ColumnInfo {
        public long idIndex;
        public long filenameIndex;
        public long fileVersionIndex;
        public long adaptKeyIndex;
        public long downloadIndex;
        public long osTypeIndex;
        public long md5Index;
        public long sizeIndex;
        public long hasDownloadedIndex;
        public long hasUncompressedIndex;
        public long maxColumnIndex;

        public ResourceConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ResourceConfig");
            this.idIndex = this.b("id", "id", objectSchemaInfo);
            this.filenameIndex = this.b("filename", "filename", objectSchemaInfo);
            this.fileVersionIndex = this.b("fileVersion", "fileVersion", objectSchemaInfo);
            this.adaptKeyIndex = this.b("adaptKey", "adaptKey", objectSchemaInfo);
            this.downloadIndex = this.b("download", "download", objectSchemaInfo);
            this.osTypeIndex = this.b("os_type", "os_type", objectSchemaInfo);
            this.md5Index = this.b("md5", "md5", objectSchemaInfo);
            this.sizeIndex = this.b("size", "size", objectSchemaInfo);
            this.hasDownloadedIndex = this.b("hasDownloaded", "hasDownloaded", objectSchemaInfo);
            this.hasUncompressedIndex = this.b("hasUncompressed", "hasUncompressed", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.d();
        }

        public ResourceConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new ResourceConfigColumnInfo(this, mutable);
        }

        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ResourceConfigColumnInfo src = (ResourceConfigColumnInfo) rawSrc;
            final ResourceConfigColumnInfo dst = (ResourceConfigColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.filenameIndex = src.filenameIndex;
            dst.fileVersionIndex = src.fileVersionIndex;
            dst.adaptKeyIndex = src.adaptKeyIndex;
            dst.downloadIndex = src.downloadIndex;
            dst.osTypeIndex = src.osTypeIndex;
            dst.md5Index = src.md5Index;
            dst.sizeIndex = src.sizeIndex;
            dst.hasDownloadedIndex = src.hasDownloadedIndex;
            dst.hasUncompressedIndex = src.hasUncompressedIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ResourceConfig", 10, 0);
        builder.c("id", RealmFieldType.STRING, true, true, false);
        builder.c("filename", RealmFieldType.STRING, false, false, false);
        builder.c("fileVersion", RealmFieldType.STRING, false, false, false);
        builder.c("adaptKey", RealmFieldType.STRING, false, false, false);
        builder.c("download", RealmFieldType.STRING, false, false, false);
        builder.c("os_type", RealmFieldType.STRING, false, false, false);
        builder.c("md5", RealmFieldType.STRING, false, false, false);
        builder.c("size", RealmFieldType.STRING, false, false, false);
        builder.c("hasDownloaded", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("hasUncompressed", RealmFieldType.BOOLEAN, false, false, true);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ResourceConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ResourceConfigColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "ResourceConfig";
    }

    @SuppressWarnings("cast")
    public static com.netease.cc.database.common.ResourceConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.netease.cc.database.common.ResourceConfig obj = null;
        if (update) {
            Table table = realm.a1(com.netease.cc.database.common.ResourceConfig.class);
            ResourceConfigColumnInfo columnInfo = (ResourceConfigColumnInfo) realm.H().i(com.netease.cc.database.common.ResourceConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.h objectContext = BaseRealm.p.get();
                try {
                    objectContext.g(realm, table.N(rowIndex), realm.H().i(com.netease.cc.database.common.ResourceConfig.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ResourceConfigRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.ResourceConfigRealmProxy) realm.E0(com.netease.cc.database.common.ResourceConfig.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ResourceConfigRealmProxy) realm.E0(com.netease.cc.database.common.ResourceConfig.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final ResourceConfigRealmProxyInterface objProxy = (ResourceConfigRealmProxyInterface) obj;
        if (json.has("filename")) {
            if (json.isNull("filename")) {
                objProxy.realmSet$filename(null);
            } else {
                objProxy.realmSet$filename((String) json.getString("filename"));
            }
        }
        if (json.has("fileVersion")) {
            if (json.isNull("fileVersion")) {
                objProxy.realmSet$fileVersion(null);
            } else {
                objProxy.realmSet$fileVersion((String) json.getString("fileVersion"));
            }
        }
        if (json.has("adaptKey")) {
            if (json.isNull("adaptKey")) {
                objProxy.realmSet$adaptKey(null);
            } else {
                objProxy.realmSet$adaptKey((String) json.getString("adaptKey"));
            }
        }
        if (json.has("download")) {
            if (json.isNull("download")) {
                objProxy.realmSet$download(null);
            } else {
                objProxy.realmSet$download((String) json.getString("download"));
            }
        }
        if (json.has("os_type")) {
            if (json.isNull("os_type")) {
                objProxy.realmSet$os_type(null);
            } else {
                objProxy.realmSet$os_type((String) json.getString("os_type"));
            }
        }
        if (json.has("md5")) {
            if (json.isNull("md5")) {
                objProxy.realmSet$md5(null);
            } else {
                objProxy.realmSet$md5((String) json.getString("md5"));
            }
        }
        if (json.has("size")) {
            if (json.isNull("size")) {
                objProxy.realmSet$size(null);
            } else {
                objProxy.realmSet$size((String) json.getString("size"));
            }
        }
        if (json.has("hasDownloaded")) {
            if (json.isNull("hasDownloaded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasDownloaded' to null.");
            } else {
                objProxy.realmSet$hasDownloaded((boolean) json.getBoolean("hasDownloaded"));
            }
        }
        if (json.has("hasUncompressed")) {
            if (json.isNull("hasUncompressed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasUncompressed' to null.");
            } else {
                objProxy.realmSet$hasUncompressed((boolean) json.getBoolean("hasUncompressed"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static com.netease.cc.database.common.ResourceConfig createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.netease.cc.database.common.ResourceConfig obj = new com.netease.cc.database.common.ResourceConfig();
        final ResourceConfigRealmProxyInterface objProxy = (ResourceConfigRealmProxyInterface) obj;
        boolean hasJsonPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                hasJsonPrimaryKey = true;
            } else if (name.equals("filename")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$filename((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$filename(null);
                }
            } else if (name.equals("fileVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fileVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fileVersion(null);
                }
            } else if (name.equals("adaptKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$adaptKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$adaptKey(null);
                }
            } else if (name.equals("download")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$download((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$download(null);
                }
            } else if (name.equals("os_type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$os_type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$os_type(null);
                }
            } else if (name.equals("md5")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$md5((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$md5(null);
                }
            } else if (name.equals("size")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$size((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$size(null);
                }
            } else if (name.equals("hasDownloaded")) {
                if (reader.peek() == JsonToken.NULL) {
                  reader.skipValue();
                  throw new IllegalArgumentException("Trying to set non-nullable field 'hasDownloaded' to null.");
                } else {
                    objProxy.realmSet$hasDownloaded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("hasUncompressed")) {
                if (reader.peek() == JsonToken.NULL) {
                  reader.skipValue();
                  throw new IllegalArgumentException("Trying to set non-nullable field 'hasUncompressed' to null.");
                } else {
                    objProxy.realmSet$hasUncompressed((boolean) reader.nextBoolean());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasJsonPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.p0(obj);
    }

    public static com.netease.cc.database.common.ResourceConfig copyOrUpdate(Realm realm, ResourceConfigColumnInfo columnInfo, com.netease.cc.database.common.ResourceConfig object, boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.a().f() != null) {
                final BaseRealm otherRealm = proxy.a().f();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.G().equals(realm.G())) {
                    return object;
                }
            }
        }
        final BaseRealm.h objectContext = BaseRealm.p.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.ResourceConfig) cachedRealmObject;
        }
        com.netease.cc.database.common.ResourceConfig realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a1(com.netease.cc.database.common.ResourceConfig.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((ResourceConfigRealmProxyInterface) object).realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.r(pkColumnIndex);
            } else {
                rowIndex = table.s(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.N(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.ResourceConfigRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Wraps a freshly created row in a managed proxy bound to the given realm.
    private static ResourceConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.h objectContext = BaseRealm.p.get();
        objectContext.g(realm, row, realm.H().i(com.netease.cc.database.common.ResourceConfig.class), false, Collections.<String> emptyList());
        ResourceConfigRealmProxy proxyObject = new ResourceConfigRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    public static com.netease.cc.database.common.ResourceConfig copy(Realm realm, ResourceConfigColumnInfo columnInfo, com.netease.cc.database.common.ResourceConfig newObject, boolean update, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.netease.cc.database.common.ResourceConfig) cachedRealmObject;
        }
        Table table = realm.a1(com.netease.cc.database.common.ResourceConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.V(columnInfo.idIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$id());
        builder.V(columnInfo.filenameIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$filename());
        builder.V(columnInfo.fileVersionIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$fileVersion());
        builder.V(columnInfo.adaptKeyIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$adaptKey());
        builder.V(columnInfo.downloadIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$download());
        builder.V(columnInfo.osTypeIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$os_type());
        builder.V(columnInfo.md5Index, ((ResourceConfigRealmProxyInterface) newObject).realmGet$md5());
        builder.V(columnInfo.sizeIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$size());
        builder.k(columnInfo.hasDownloadedIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$hasDownloaded());
        builder.k(columnInfo.hasUncompressedIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$hasUncompressed());
        ResourceConfigRealmProxy managedCopy = newProxyInstance(realm, builder.X());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    public static com.netease.cc.database.common.ResourceConfig update(Realm realm, ResourceConfigColumnInfo columnInfo, com.netease.cc.database.common.ResourceConfig realmObject, com.netease.cc.database.common.ResourceConfig newObject, Map<Marker2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.a1(com.netease.cc.database.common.ResourceConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.V(columnInfo.idIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$id());
        builder.V(columnInfo.filenameIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$filename());
        builder.V(columnInfo.fileVersionIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$fileVersion());
        builder.V(columnInfo.adaptKeyIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$adaptKey());
        builder.V(columnInfo.downloadIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$download());
        builder.V(columnInfo.osTypeIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$os_type());
        builder.V(columnInfo.md5Index, ((ResourceConfigRealmProxyInterface) newObject).realmGet$md5());
        builder.V(columnInfo.sizeIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$size());
        builder.k(columnInfo.hasDownloadedIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$hasDownloaded());
        builder.k(columnInfo.hasUncompressedIndex, ((ResourceConfigRealmProxyInterface) newObject).realmGet$hasUncompressed());
        builder.a0();
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ResourceConfig = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filename:");
        stringBuilder.append(realmGet$filename() != null ? realmGet$filename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileVersion:");
        stringBuilder.append(realmGet$fileVersion() != null ? realmGet$fileVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adaptKey:");
        stringBuilder.append(realmGet$adaptKey() != null ? realmGet$adaptKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{download:");
        stringBuilder.append(realmGet$download() != null ? realmGet$download() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{os_type:");
        stringBuilder.append(realmGet$os_type() != null ? realmGet$os_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{md5:");
        stringBuilder.append(realmGet$md5() != null ? realmGet$md5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size() != null ? realmGet$size() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasDownloaded:");
        stringBuilder.append(realmGet$hasDownloaded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasUncompressed:");
        stringBuilder.append(realmGet$hasUncompressed());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().G();
        String tableName = proxyState.g().getTable().I();
        long rowIndex = proxyState.g().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceConfigRealmProxy aResourceConfig = (ResourceConfigRealmProxy)o;

        String path = proxyState.f().G();
        String otherPath = aResourceConfig.proxyState.f().G();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.g().getTable().I();
        String otherTableName = aResourceConfig.proxyState.g().getTable().I();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.g().getIndex() == aResourceConfig.proxyState.g().getIndex();

    }
}
