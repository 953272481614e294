package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.netease.cc.database.common.Account;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.AccountRealmProxyInterface;
import model.ModelMarker;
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
 * Realm-backed subclass of Account. Every getter and setter reads or writes a row through
 * proxyState instead of the Account fields. The static helpers copy Account values into and out of
 * the "Account" table. Adding or renaming a column means updating AccountColumnInfo, both of its
 * constructors, d(), createExpectedObjectSchemaInfo, both JSON readers, all four insert methods,
 * both builder methods, createDetachedCopy, the getter and setter pair, and toString, all
 * together.
 */
public class AccountRealmProxy extends Account
        implements RealmObjectProxy, AccountRealmProxyInterface {

    /**
     * The same "Account" name is used for the schema lookup in AccountColumnInfo and for the
     * schema builder, so both must stay in step.
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "Account";
    }

    /**
     * Caches the column index of every Account field for one schema, so getters and setters avoid
     * a name lookup on each access.
     */
    public static final class AccountColumnInfo extends ColumnInfo {
        public long idIndex;
        public long accountIndex;
        public long nicknameIndex;
        public long timestampIndex;
        public long uidIndex;
        public long cuteIdIndex;
        public long md5Index;
        public long pTypeIndex;
        public long pUrlIndex;
        public long canLoginIndex;
        public long serverAccountIndex;
        public long loginTypeIndex;
        public long loginPhoneNumberIndex;
        public long beautifulIdGradeIndex;
        public long ursTokenIndex;
        public long vipLevelIndex;
        public long wealthLevelIndex;
        public long sourceProductIndex;
        public long loginPhoneNumMd5Index;
        public long maxColumnIndexValue;

        public AccountColumnInfo(OsSchemaInfo osSchemaInfo) {
            // 19 must equal the number of index fields read below. The builder in
            // createExpectedObjectSchemaInfo also declares 19 columns.
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.b(ClassNameHolder.CLASS_NAME);
            // Each index is looked up by column name in the "Account" schema. The names here must
            // match the names declared in createExpectedObjectSchemaInfo.
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.accountIndex = b("account", "account", objectSchemaInfo);
            this.nicknameIndex = b("nickname", "nickname", objectSchemaInfo);
            this.timestampIndex = b("timestamp", "timestamp", objectSchemaInfo);
            this.uidIndex = b("uid", "uid", objectSchemaInfo);
            this.cuteIdIndex = b("cuteId", "cuteId", objectSchemaInfo);
            this.md5Index = b("md5", "md5", objectSchemaInfo);
            this.pTypeIndex = b("pType", "pType", objectSchemaInfo);
            this.pUrlIndex = b("pUrl", "pUrl", objectSchemaInfo);
            this.canLoginIndex = b("canLogin", "canLogin", objectSchemaInfo);
            this.serverAccountIndex = b("serverAccount", "serverAccount", objectSchemaInfo);
            this.loginTypeIndex = b("loginType", "loginType", objectSchemaInfo);
            this.loginPhoneNumberIndex = b("loginPhoneNumber", "loginPhoneNumber", objectSchemaInfo);
            this.beautifulIdGradeIndex = b("beautifulIdGrade", "beautifulIdGrade", objectSchemaInfo);
            this.ursTokenIndex = b("ursToken", "ursToken", objectSchemaInfo);
            this.vipLevelIndex = b("vipLevel", "vipLevel", objectSchemaInfo);
            this.wealthLevelIndex = b("wealthLevel", "wealthLevel", objectSchemaInfo);
            this.sourceProductIndex = b("sourceProduct", "sourceProduct", objectSchemaInfo);
            this.loginPhoneNumMd5Index = b("loginPhoneNumMd5", "loginPhoneNumMd5", objectSchemaInfo);
            // Stored for the OsObjectBuilder constructors, which take it as their size argument.
            this.maxColumnIndexValue = objectSchemaInfo.d();
        }

        /**
         * Copy constructor. The index fields are filled by d(), and mutable is passed on to
         * ColumnInfo unchanged.
         */
        public AccountColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            super(columnInfo, mutable);
            d(columnInfo, this);
        }

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new AccountColumnInfo(this, mutable);
        }

        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
            AccountColumnInfo src = (AccountColumnInfo) rawSrc;
            AccountColumnInfo dst = (AccountColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.accountIndex = src.accountIndex;
            dst.nicknameIndex = src.nicknameIndex;
            dst.timestampIndex = src.timestampIndex;
            dst.uidIndex = src.uidIndex;
            dst.cuteIdIndex = src.cuteIdIndex;
            dst.md5Index = src.md5Index;
            dst.pTypeIndex = src.pTypeIndex;
            dst.pUrlIndex = src.pUrlIndex;
            dst.canLoginIndex = src.canLoginIndex;
            dst.serverAccountIndex = src.serverAccountIndex;
            dst.loginTypeIndex = src.loginTypeIndex;
            dst.loginPhoneNumberIndex = src.loginPhoneNumberIndex;
            dst.beautifulIdGradeIndex = src.beautifulIdGradeIndex;
            dst.ursTokenIndex = src.ursTokenIndex;
            dst.vipLevelIndex = src.vipLevelIndex;
            dst.wealthLevelIndex = src.wealthLevelIndex;
            dst.sourceProductIndex = src.sourceProductIndex;
            dst.loginPhoneNumMd5Index = src.loginPhoneNumMd5Index;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    private AccountColumnInfo columnInfo;
    private ProxyState<Account> proxyState;
    /**
     * Built once, when the class is initialised, and shared by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * The body dereferences proxyState, so b() must already have assigned it before this line
     * runs. A proxy constructed without that step fails here with a NullPointerException.
     */
    public AccountRealmProxy() {
        this.proxyState.p();
    }

    @Override
    public void b() {
        // Runs at most once per instance. After proxyState is set, later calls return without
        // touching columnInfo or the context.
        if (this.proxyState != null) {
            return;
        }
        // columnInfo and all four proxyState settings come from whatever context BaseRealm.p
        // currently holds. Callers fill it with ctx.g(...) before constructing a proxy and clear
        // it with ctx.a() afterwards.
        BaseRealm.RealmObjectContext ctx = BaseRealm.p.get();
        this.columnInfo = (AccountColumnInfo) ctx.c();
        ProxyState<Account> newState = new ProxyState<>(this);
        this.proxyState = newState;
        newState.r(ctx.e());
        this.proxyState.s(ctx.f());
        this.proxyState.o(ctx.b());
        this.proxyState.q(ctx.d());
    }

    @Override
    public ProxyState<?> a() {
        return this.proxyState;
    }

    public static String className() {
        return ClassNameHolder.CLASS_NAME;
    }

    /**
     * Declares the 19 columns in the same order as the AccountColumnInfo fields. The class name
     * and column count must agree with AccountColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(ClassNameHolder.CLASS_NAME, 19, 0);
        RealmFieldType realmFieldType = RealmFieldType.INTEGER;
        // id is the only column declared with all three flags true. It is the one every create and
        // insert path requires and looks rows up by.
        builder.c("id", realmFieldType, true, true, true);
        RealmFieldType realmFieldType2 = RealmFieldType.STRING;
        builder.c("account", realmFieldType2, false, false, false);
        builder.c("nickname", realmFieldType2, false, false, false);
        // The third flag is true for every INTEGER and BOOLEAN column and false for every STRING
        // column. That matches the JSON readers, which reject null for exactly timestamp, pType,
        // canLogin, loginType, beautifulIdGrade, vipLevel and wealthLevel.
        builder.c("timestamp", realmFieldType, false, false, true);
        builder.c("uid", realmFieldType2, false, false, false);
        builder.c("cuteId", realmFieldType2, false, false, false);
        builder.c("md5", realmFieldType2, false, false, false);
        builder.c("pType", realmFieldType, false, false, true);
        builder.c("pUrl", realmFieldType2, false, false, false);
        builder.c("canLogin", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("serverAccount", realmFieldType2, false, false, false);
        builder.c("loginType", realmFieldType, false, false, true);
        builder.c("loginPhoneNumber", realmFieldType2, false, false, false);
        builder.c("beautifulIdGrade", realmFieldType, false, false, true);
        builder.c("ursToken", realmFieldType2, false, false, false);
        builder.c("vipLevel", realmFieldType, false, false, true);
        builder.c("wealthLevel", realmFieldType, false, false, true);
        builder.c("sourceProduct", realmFieldType2, false, false, false);
        builder.c("loginPhoneNumMd5", realmFieldType2, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh AccountColumnInfo from osSchemaInfo. Its constructor looks up the "Account"
     * schema there and reads every column index from it.
     */
    public static AccountColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new AccountColumnInfo(osSchemaInfo);
    }

    public static Account createDetachedCopy(Account account, int currentDepth, int maxDepth, Map<ModelMarker, RealmObjectProxy.CacheData<ModelMarker>> map) {
        Account unmanagedCopy;
        // A null source, or a depth past maxDepth, yields null instead of a copy.
        if (currentDepth <= maxDepth && account != null) {
            RealmObjectProxy.CacheData<ModelMarker> cacheData = map.get(account);
            // The map records, for each source object, the unmanaged copy and the depth at which
            // it was made. This lets one source object reached twice in a graph share a single
            // copy.
            if (cacheData == null) {
                unmanagedCopy = new Account();
                map.put(account, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedCopy));
            } else if (currentDepth >= cacheData.a) {
                return (Account) cacheData.b;
            } else {
                // The earlier copy was made deeper than the current depth. Example: cached at
                // depth 3 and now reached at depth 1. The same object is refreshed with every
                // field below, and its recorded depth drops to 1.
                unmanagedCopy = (Account) cacheData.b;
                cacheData.a = currentDepth;
            }
            // Every column is copied by value, including the id. The result keeps the same primary
            // key as its source.
            unmanagedCopy.realmSet$id(account.realmGet$id());
            unmanagedCopy.realmSet$account(account.realmGet$account());
            unmanagedCopy.realmSet$nickname(account.realmGet$nickname());
            unmanagedCopy.realmSet$timestamp(account.realmGet$timestamp());
            unmanagedCopy.realmSet$uid(account.realmGet$uid());
            unmanagedCopy.realmSet$cuteId(account.realmGet$cuteId());
            unmanagedCopy.realmSet$md5(account.realmGet$md5());
            unmanagedCopy.realmSet$pType(account.realmGet$pType());
            unmanagedCopy.realmSet$pUrl(account.realmGet$pUrl());
            unmanagedCopy.realmSet$canLogin(account.realmGet$canLogin());
            unmanagedCopy.realmSet$serverAccount(account.realmGet$serverAccount());
            unmanagedCopy.realmSet$loginType(account.realmGet$loginType());
            unmanagedCopy.realmSet$loginPhoneNumber(account.realmGet$loginPhoneNumber());
            unmanagedCopy.realmSet$beautifulIdGrade(account.realmGet$beautifulIdGrade());
            unmanagedCopy.realmSet$ursToken(account.realmGet$ursToken());
            unmanagedCopy.realmSet$vipLevel(account.realmGet$vipLevel());
            unmanagedCopy.realmSet$wealthLevel(account.realmGet$wealthLevel());
            unmanagedCopy.realmSet$sourceProduct(account.realmGet$sourceProduct());
            unmanagedCopy.realmSet$loginPhoneNumMd5(account.realmGet$loginPhoneNumMd5());
            return unmanagedCopy;
        }
        return null;
    }

    @TargetApi(11)
    public static Account createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        // Records whether "id" appeared anywhere in the object. The realm write below happens only
        // when it did.
        boolean hasPrimaryKey = false;

        // All values are first gathered on a plain Account. Nothing touches the realm until the
        // whole JSON object has been read.
        Account account = new Account();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();

            if (nextName.equals("id")) {
                // The null is consumed before throwing, but the exception still aborts the whole
                // read. No row is created for this object.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                account.realmSet$id(jsonReader.nextLong());
                hasPrimaryKey = true;
            } else if (nextName.equals("account")) {
                // A JSON null sets the String field to null rather than skipping it.
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$account(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$account(null);
                }
            } else if (nextName.equals("nickname")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$nickname(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$nickname(null);
                }
            } else if (nextName.equals("timestamp")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
                }
                account.realmSet$timestamp(jsonReader.nextLong());
            } else if (nextName.equals("uid")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$uid(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$uid(null);
                }
            } else if (nextName.equals("cuteId")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$cuteId(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$cuteId(null);
                }
            } else if (nextName.equals("md5")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$md5(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$md5(null);
                }
            } else if (nextName.equals("pType")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pType' to null.");
                }
                // JsonReader.nextInt throws NumberFormatException for a number outside int range
                // or with a fraction. Example: 2147483648 is rejected, not wrapped. The same
                // applies to loginType, beautifulIdGrade, vipLevel and wealthLevel.
                account.realmSet$pType(jsonReader.nextInt());
            } else if (nextName.equals("pUrl")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$pUrl(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$pUrl(null);
                }
            } else if (nextName.equals("canLogin")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canLogin' to null.");
                }
                account.realmSet$canLogin(jsonReader.nextBoolean());
            } else if (nextName.equals("serverAccount")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$serverAccount(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$serverAccount(null);
                }
            } else if (nextName.equals("loginType")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'loginType' to null.");
                }
                account.realmSet$loginType(jsonReader.nextInt());
            } else if (nextName.equals("loginPhoneNumber")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$loginPhoneNumber(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$loginPhoneNumber(null);
                }
            } else if (nextName.equals("beautifulIdGrade")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'beautifulIdGrade' to null.");
                }
                account.realmSet$beautifulIdGrade(jsonReader.nextInt());
            } else if (nextName.equals("ursToken")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$ursToken(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$ursToken(null);
                }
            } else if (nextName.equals("vipLevel")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'vipLevel' to null.");
                }
                account.realmSet$vipLevel(jsonReader.nextInt());
            } else if (nextName.equals("wealthLevel")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wealthLevel' to null.");
                }
                account.realmSet$wealthLevel(jsonReader.nextInt());
            } else if (nextName.equals("sourceProduct")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$sourceProduct(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$sourceProduct(null);
                }
            } else if (nextName.equals("loginPhoneNumMd5")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    account.realmSet$loginPhoneNumMd5(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    account.realmSet$loginPhoneNumMd5(null);
                }
            } else {
                // Keys that name no column are skipped, so extra JSON fields are ignored rather
                // than rejected.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // A missing id is reported only after the whole object has been consumed. In that case
        // realm.p0 is never called.
        if (hasPrimaryKey) {
            return realm.p0(account);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }

    public static Account createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        AccountRealmProxy accountRealmProxy;
        // Always empty, so no column is excluded when E0 creates a row.
        List<String> excludeFields = Collections.emptyList();
        if (update) {
            Table table = realm.a1(Account.class);
            long pkColumnIndex = ((AccountColumnInfo) realm.H().i(Account.class)).idIndex;
            // A JSON null id skips the lookup and counts as "no existing row", so even with update
            // set a new row is made through the E0 path.
            long rowIndex = (!json.isNull("id") ? table.q(pkColumnIndex, json.getLong("id")) : -1);
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext ctx = BaseRealm.p.get();
                try {
                    // Binds a proxy to the row found by id. ctx.a() in finally clears the context
                    // even if constructing the proxy throws.
                    ctx.g(realm, table.N(rowIndex), realm.H().i(Account.class), false, Collections.emptyList());
                    accountRealmProxy = new AccountRealmProxy();
                } finally {
                    ctx.a();
                }
            } else {
                accountRealmProxy = null;
            }
        } else {
            accountRealmProxy = null;
        }
        // Reached when update is false or no row matched the id. A missing "id" key is rejected
        // here before any field is written.
        if (accountRealmProxy == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is handed to E0 as a null primary key.
                    accountRealmProxy = (AccountRealmProxy) realm.E0(Account.class, null, true, excludeFields);
                } else {
                    accountRealmProxy = (AccountRealmProxy) realm.E0(Account.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A key absent from the JSON leaves that column as it was. An existing row keeps its old
        // value, and a new row keeps what E0 gave it. Only a key present with null clears a String
        // column.
        if (json.has("account")) {
            if (json.isNull("account")) {
                accountRealmProxy.realmSet$account(null);
            } else {
                accountRealmProxy.realmSet$account(json.getString("account"));
            }
        }
        if (json.has("nickname")) {
            if (json.isNull("nickname")) {
                accountRealmProxy.realmSet$nickname(null);
            } else {
                accountRealmProxy.realmSet$nickname(json.getString("nickname"));
            }
        }
        // A JSON null for a primitive column throws. Columns processed before it have already been
        // written through the proxy by then.
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
            }
            accountRealmProxy.realmSet$timestamp(json.getLong("timestamp"));
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                accountRealmProxy.realmSet$uid(null);
            } else {
                accountRealmProxy.realmSet$uid(json.getString("uid"));
            }
        }
        if (json.has("cuteId")) {
            if (json.isNull("cuteId")) {
                accountRealmProxy.realmSet$cuteId(null);
            } else {
                accountRealmProxy.realmSet$cuteId(json.getString("cuteId"));
            }
        }
        if (json.has("md5")) {
            if (json.isNull("md5")) {
                accountRealmProxy.realmSet$md5(null);
            } else {
                accountRealmProxy.realmSet$md5(json.getString("md5"));
            }
        }
        if (json.has("pType")) {
            if (json.isNull("pType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pType' to null.");
            }
            // JSONObject.getInt throws JSONException when the value is not a number and cannot be
            // parsed as one.
            accountRealmProxy.realmSet$pType(json.getInt("pType"));
        }
        if (json.has("pUrl")) {
            if (json.isNull("pUrl")) {
                accountRealmProxy.realmSet$pUrl(null);
            } else {
                accountRealmProxy.realmSet$pUrl(json.getString("pUrl"));
            }
        }
        if (json.has("canLogin")) {
            if (json.isNull("canLogin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canLogin' to null.");
            }
            accountRealmProxy.realmSet$canLogin(json.getBoolean("canLogin"));
        }
        if (json.has("serverAccount")) {
            if (json.isNull("serverAccount")) {
                accountRealmProxy.realmSet$serverAccount(null);
            } else {
                accountRealmProxy.realmSet$serverAccount(json.getString("serverAccount"));
            }
        }
        if (json.has("loginType")) {
            if (json.isNull("loginType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'loginType' to null.");
            }
            accountRealmProxy.realmSet$loginType(json.getInt("loginType"));
        }
        if (json.has("loginPhoneNumber")) {
            if (json.isNull("loginPhoneNumber")) {
                accountRealmProxy.realmSet$loginPhoneNumber(null);
            } else {
                accountRealmProxy.realmSet$loginPhoneNumber(json.getString("loginPhoneNumber"));
            }
        }
        if (json.has("beautifulIdGrade")) {
            if (json.isNull("beautifulIdGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'beautifulIdGrade' to null.");
            }
            accountRealmProxy.realmSet$beautifulIdGrade(json.getInt("beautifulIdGrade"));
        }
        if (json.has("ursToken")) {
            if (json.isNull("ursToken")) {
                accountRealmProxy.realmSet$ursToken(null);
            } else {
                accountRealmProxy.realmSet$ursToken(json.getString("ursToken"));
            }
        }
        if (json.has("vipLevel")) {
            if (json.isNull("vipLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vipLevel' to null.");
            }
            accountRealmProxy.realmSet$vipLevel(json.getInt("vipLevel"));
        }
        if (json.has("wealthLevel")) {
            if (json.isNull("wealthLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wealthLevel' to null.");
            }
            accountRealmProxy.realmSet$wealthLevel(json.getInt("wealthLevel"));
        }
        if (json.has("sourceProduct")) {
            if (json.isNull("sourceProduct")) {
                accountRealmProxy.realmSet$sourceProduct(null);
            } else {
                accountRealmProxy.realmSet$sourceProduct(json.getString("sourceProduct"));
            }
        }
        if (json.has("loginPhoneNumMd5")) {
            if (json.isNull("loginPhoneNumMd5")) {
                accountRealmProxy.realmSet$loginPhoneNumMd5(null);
            } else {
                accountRealmProxy.realmSet$loginPhoneNumMd5(json.getString("loginPhoneNumMd5"));
            }
        }
        return accountRealmProxy;
    }

    public static long insert(Realm realm, Account account, Map<ModelMarker, Long> map) {
        long rowIndex;
        // The object already belongs to a realm whose G() equals this realm's G(). Its existing
        // row index is returned and nothing is written.
        if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).a().f() != null && ((RealmObjectProxy) account).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) account).a().g().getIndex();
        }
        Table table = realm.a1(Account.class);
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.H().i(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        Long primaryKey = account.realmGet$id();
        if (primaryKey != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, account.realmGet$id());
        } else {
            rowIndex = -1;
        }
        // A fresh row is created only when no row already has this id. The id is always taken from
        // the object, and a row that lacks it is never created here.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, account.realmGet$id());
        } else {
            // When a row with this id already exists, Table.q0 is called with the key in place of
            // creating a second row.
            Table.q0(primaryKey);
        }
        // The row index is recorded in map before any column is written. Callers can use it to
        // resolve this object to its row.
        map.put(account, rowIndex);
        // insert writes a String column only when the value is non-null. A null leaves the column
        // as the row already holds it. Compare insertOrUpdate, which writes null explicitly.
        String realmGet$account = account.realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
        }
        String realmGet$nickname = account.realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        }
        // Primitive columns are always written, so an unset int, long or boolean on the source
        // lands in the row as 0 or false.
        Table.nativeSetLong(nativePtr, accountColumnInfo.timestampIndex, rowIndex, account.realmGet$timestamp(), false);
        String realmGet$uid = account.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }

        String realmGet$cuteId = account.realmGet$cuteId();
        if (realmGet$cuteId != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, realmGet$cuteId, false);
        }
        String realmGet$md5 = account.realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.md5Index, rowIndex, realmGet$md5, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.pTypeIndex, rowIndex, account.realmGet$pType(), false);
        String realmGet$pUrl = account.realmGet$pUrl();
        if (realmGet$pUrl != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
        }
        Table.nativeSetBoolean(nativePtr, accountColumnInfo.canLoginIndex, rowIndex, account.realmGet$canLogin(), false);
        String realmGet$serverAccount = account.realmGet$serverAccount();
        if (realmGet$serverAccount != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, realmGet$serverAccount, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.loginTypeIndex, rowIndex, account.realmGet$loginType(), false);
        String realmGet$loginPhoneNumber = account.realmGet$loginPhoneNumber();
        if (realmGet$loginPhoneNumber != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, realmGet$loginPhoneNumber, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.beautifulIdGradeIndex, rowIndex, account.realmGet$beautifulIdGrade(), false);
        String realmGet$ursToken = account.realmGet$ursToken();
        if (realmGet$ursToken != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, realmGet$ursToken, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.vipLevelIndex, rowIndex, account.realmGet$vipLevel(), false);
        Table.nativeSetLong(nativePtr, accountColumnInfo.wealthLevelIndex, rowIndex, account.realmGet$wealthLevel(), false);
        String realmGet$sourceProduct = account.realmGet$sourceProduct();
        if (realmGet$sourceProduct != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, realmGet$sourceProduct, false);
        }
        String realmGet$loginPhoneNumMd5 = account.realmGet$loginPhoneNumMd5();
        if (realmGet$loginPhoneNumMd5 != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumMd5Index, rowIndex, realmGet$loginPhoneNumMd5, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends ModelMarker> iterator, Map<ModelMarker, Long> map) {
        long rowIndex;
        // The table, native pointer and column info are looked up once before the loop and reused
        // for every element.
        Table table = realm.a1(Account.class);
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.H().i(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        while (iterator.hasNext()) {
            Account account = (Account) iterator.next();
            // Objects already present in map are skipped. When one object appears several times in
            // the iterator, only its first occurrence is inserted.
            if (!map.containsKey(account)) {
                if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).a().f() != null && ((RealmObjectProxy) account).a().f().G().equals(realm.G())) {
                    // An object already in this realm is only mapped to its current row index; its
                    // columns are not rewritten.
                    map.put(account, ((RealmObjectProxy) account).a().g().getIndex());
                } else {
                    Long primaryKey = ((AccountRealmProxyInterface) account).realmGet$id();
                    if (primaryKey != null) {
                        rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, ((AccountRealmProxyInterface) account).realmGet$id());
                    } else {
                        rowIndex = -1;
                    }
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AccountRealmProxyInterface) account).realmGet$id());
                    } else {
                        Table.q0(primaryKey);
                    }
                    map.put(account, rowIndex);
                    String realmGet$account = ((AccountRealmProxyInterface) account).realmGet$account();
                    if (realmGet$account != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
                    }
                    String realmGet$nickname = ((AccountRealmProxyInterface) account).realmGet$nickname();
                    if (realmGet$nickname != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.timestampIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$timestamp(), false);
                    String realmGet$uid = ((AccountRealmProxyInterface) account).realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.uidIndex, rowIndex, realmGet$uid, false);
                    }

                    String realmGet$cuteId = ((AccountRealmProxyInterface) account).realmGet$cuteId();
                    if (realmGet$cuteId != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, realmGet$cuteId, false);
                    }
                    String realmGet$md5 = ((AccountRealmProxyInterface) account).realmGet$md5();
                    if (realmGet$md5 != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.md5Index, rowIndex, realmGet$md5, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.pTypeIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$pType(), false);
                    String realmGet$pUrl = ((AccountRealmProxyInterface) account).realmGet$pUrl();
                    if (realmGet$pUrl != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
                    }
                    Table.nativeSetBoolean(nativePtr, accountColumnInfo.canLoginIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$canLogin(), false);
                    String realmGet$serverAccount = ((AccountRealmProxyInterface) account).realmGet$serverAccount();
                    if (realmGet$serverAccount != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, realmGet$serverAccount, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.loginTypeIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$loginType(), false);
                    String realmGet$loginPhoneNumber = ((AccountRealmProxyInterface) account).realmGet$loginPhoneNumber();
                    if (realmGet$loginPhoneNumber != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, realmGet$loginPhoneNumber, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.beautifulIdGradeIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$beautifulIdGrade(), false);
                    String realmGet$ursToken = ((AccountRealmProxyInterface) account).realmGet$ursToken();
                    if (realmGet$ursToken != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, realmGet$ursToken, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.vipLevelIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$vipLevel(), false);
                    Table.nativeSetLong(nativePtr, accountColumnInfo.wealthLevelIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$wealthLevel(), false);
                    String realmGet$sourceProduct = ((AccountRealmProxyInterface) account).realmGet$sourceProduct();
                    if (realmGet$sourceProduct != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, realmGet$sourceProduct, false);
                    }
                    String realmGet$loginPhoneNumMd5 = ((AccountRealmProxyInterface) account).realmGet$loginPhoneNumMd5();
                    if (realmGet$loginPhoneNumMd5 != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumMd5Index, rowIndex, realmGet$loginPhoneNumMd5, false);
                    }
                }
            }
        }
    }

    public static long insertOrUpdate(Realm realm, Account account, Map<ModelMarker, Long> map) {
        long rowIndex;
        if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).a().f() != null && ((RealmObjectProxy) account).a().f().G().equals(realm.G())) {
            return ((RealmObjectProxy) account).a().g().getIndex();
        }
        Table table = realm.a1(Account.class);
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.H().i(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        if (Long.valueOf(account.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, account.realmGet$id());
        } else {
            rowIndex = -1;
        }
        // Unlike insert, an existing row with the same id is reused without the Table.q0 call, and
        // its columns are overwritten.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Long.valueOf(account.realmGet$id()));
        }
        map.put(account, rowIndex);
        // Nulls are written explicitly with nativeSetNull, so a null on the source clears a value
        // the existing row already held.
        String realmGet$account = account.realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.accountIndex, rowIndex, false);
        }
        String realmGet$nickname = account.realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.timestampIndex, rowIndex, account.realmGet$timestamp(), false);
        String realmGet$uid = account.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.uidIndex, rowIndex, false);
        }

        String realmGet$cuteId = account.realmGet$cuteId();
        if (realmGet$cuteId != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, realmGet$cuteId, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, false);
        }
        String realmGet$md5 = account.realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.md5Index, rowIndex, realmGet$md5, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.md5Index, rowIndex, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.pTypeIndex, rowIndex, account.realmGet$pType(), false);
        String realmGet$pUrl = account.realmGet$pUrl();
        if (realmGet$pUrl != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(nativePtr, accountColumnInfo.canLoginIndex, rowIndex, account.realmGet$canLogin(), false);
        String realmGet$serverAccount = account.realmGet$serverAccount();
        if (realmGet$serverAccount != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, realmGet$serverAccount, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, false);
        }

        Table.nativeSetLong(nativePtr, accountColumnInfo.loginTypeIndex, rowIndex, account.realmGet$loginType(), false);
        String realmGet$loginPhoneNumber = account.realmGet$loginPhoneNumber();
        if (realmGet$loginPhoneNumber != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, realmGet$loginPhoneNumber, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.beautifulIdGradeIndex, rowIndex, account.realmGet$beautifulIdGrade(), false);
        String realmGet$ursToken = account.realmGet$ursToken();
        if (realmGet$ursToken != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, realmGet$ursToken, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, false);
        }
        Table.nativeSetLong(nativePtr, accountColumnInfo.vipLevelIndex, rowIndex, account.realmGet$vipLevel(), false);
        Table.nativeSetLong(nativePtr, accountColumnInfo.wealthLevelIndex, rowIndex, account.realmGet$wealthLevel(), false);
        String realmGet$sourceProduct = account.realmGet$sourceProduct();
        if (realmGet$sourceProduct != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, realmGet$sourceProduct, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, false);
        }
        String realmGet$loginPhoneNumMd5 = account.realmGet$loginPhoneNumMd5();
        if (realmGet$loginPhoneNumMd5 != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumMd5Index, rowIndex, realmGet$loginPhoneNumMd5, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.loginPhoneNumMd5Index, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends ModelMarker> iterator, Map<ModelMarker, Long> map) {
        long rowIndex;
        Table table = realm.a1(Account.class);
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.H().i(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        while (iterator.hasNext()) {
            Account account = (Account) iterator.next();
            if (!map.containsKey(account)) {
                // Same already-in-this-realm shortcut as the single-object form: the row index is
                // recorded and no column is written.
                if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).a().f() != null && ((RealmObjectProxy) account).a().f().G().equals(realm.G())) {
                    map.put(account, ((RealmObjectProxy) account).a().g().getIndex());
                } else {
                    if (Long.valueOf(((AccountRealmProxyInterface) account).realmGet$id()) != null) {
                        rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, ((AccountRealmProxyInterface) account).realmGet$id());
                    } else {
                        rowIndex = -1;
                    }
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AccountRealmProxyInterface) account).realmGet$id());
                    }
                    map.put(account, rowIndex);
                    String realmGet$account = ((AccountRealmProxyInterface) account).realmGet$account();
                    if (realmGet$account != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.accountIndex, rowIndex, false);
                    }
                    String realmGet$nickname = ((AccountRealmProxyInterface) account).realmGet$nickname();
                    if (realmGet$nickname != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.timestampIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$timestamp(), false);
                    String realmGet$uid = ((AccountRealmProxyInterface) account).realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.uidIndex, rowIndex, realmGet$uid, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.uidIndex, rowIndex, false);
                    }
                    String realmGet$cuteId = ((AccountRealmProxyInterface) account).realmGet$cuteId();
                    if (realmGet$cuteId != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, realmGet$cuteId, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, false);
                    }

                    String realmGet$md5 = ((AccountRealmProxyInterface) account).realmGet$md5();
                    if (realmGet$md5 != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.md5Index, rowIndex, realmGet$md5, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.md5Index, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.pTypeIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$pType(), false);
                    String realmGet$pUrl = ((AccountRealmProxyInterface) account).realmGet$pUrl();
                    if (realmGet$pUrl != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, false);
                    }
                    Table.nativeSetBoolean(nativePtr, accountColumnInfo.canLoginIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$canLogin(), false);
                    String realmGet$serverAccount = ((AccountRealmProxyInterface) account).realmGet$serverAccount();
                    if (realmGet$serverAccount != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, realmGet$serverAccount, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.loginTypeIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$loginType(), false);
                    String realmGet$loginPhoneNumber = ((AccountRealmProxyInterface) account).realmGet$loginPhoneNumber();
                    if (realmGet$loginPhoneNumber != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, realmGet$loginPhoneNumber, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.beautifulIdGradeIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$beautifulIdGrade(), false);
                    String realmGet$ursToken = ((AccountRealmProxyInterface) account).realmGet$ursToken();
                    if (realmGet$ursToken != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, realmGet$ursToken, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.vipLevelIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$vipLevel(), false);
                    Table.nativeSetLong(nativePtr, accountColumnInfo.wealthLevelIndex, rowIndex, ((AccountRealmProxyInterface) account).realmGet$wealthLevel(), false);
                    String realmGet$sourceProduct = ((AccountRealmProxyInterface) account).realmGet$sourceProduct();
                    if (realmGet$sourceProduct != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, realmGet$sourceProduct, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, false);
                    }

                    String realmGet$loginPhoneNumMd5 = ((AccountRealmProxyInterface) account).realmGet$loginPhoneNumMd5();
                    if (realmGet$loginPhoneNumMd5 != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumMd5Index, rowIndex, realmGet$loginPhoneNumMd5, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.loginPhoneNumMd5Index, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * The context must be filled by ctx.g before the constructor runs, because b() reads its state
     * from BaseRealm.p. It must be cleared by ctx.a() afterwards.
     */
    private static AccountRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext ctx = BaseRealm.p.get();
        ctx.g(realm, row, realm.H().i(Account.class), false, Collections.emptyList());
        AccountRealmProxy accountRealmProxy = new AccountRealmProxy();
        ctx.a();
        return accountRealmProxy;
    }

    /**
     * Writes every column of account2, including id, into the row behind account, then returns
     * account itself. The OsObjectBuilder is sized by maxColumnIndexValue and receives set.
     */
    public static Account updateWithBuilder(Realm realm, AccountColumnInfo accountColumnInfo, Account account, Account account2, Map<ModelMarker, RealmObjectProxy> map, Set<ImportFlag> set) {
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.a1(Account.class), accountColumnInfo.maxColumnIndexValue, set);
        // The builder takes each value through a call that matches its Java type: G for the long
        // columns (id, timestamp), F for the int columns, V for the Strings and k for canLogin.
        // Swapping them for a column with another type would mismatch it.
        osObjectBuilder.G(accountColumnInfo.idIndex, account2.realmGet$id());
        osObjectBuilder.V(accountColumnInfo.accountIndex, account2.realmGet$account());
        osObjectBuilder.V(accountColumnInfo.nicknameIndex, account2.realmGet$nickname());
        osObjectBuilder.G(accountColumnInfo.timestampIndex, account2.realmGet$timestamp());
        osObjectBuilder.V(accountColumnInfo.uidIndex, account2.realmGet$uid());
        osObjectBuilder.V(accountColumnInfo.cuteIdIndex, account2.realmGet$cuteId());
        osObjectBuilder.V(accountColumnInfo.md5Index, account2.realmGet$md5());
        osObjectBuilder.F(accountColumnInfo.pTypeIndex, account2.realmGet$pType());
        osObjectBuilder.V(accountColumnInfo.pUrlIndex, account2.realmGet$pUrl());
        osObjectBuilder.k(accountColumnInfo.canLoginIndex, account2.realmGet$canLogin());
        osObjectBuilder.V(accountColumnInfo.serverAccountIndex, account2.realmGet$serverAccount());
        osObjectBuilder.F(accountColumnInfo.loginTypeIndex, account2.realmGet$loginType());
        osObjectBuilder.V(accountColumnInfo.loginPhoneNumberIndex, account2.realmGet$loginPhoneNumber());
        osObjectBuilder.F(accountColumnInfo.beautifulIdGradeIndex, account2.realmGet$beautifulIdGrade());
        osObjectBuilder.V(accountColumnInfo.ursTokenIndex, account2.realmGet$ursToken());
        osObjectBuilder.F(accountColumnInfo.vipLevelIndex, account2.realmGet$vipLevel());
        osObjectBuilder.F(accountColumnInfo.wealthLevelIndex, account2.realmGet$wealthLevel());
        osObjectBuilder.V(accountColumnInfo.sourceProductIndex, account2.realmGet$sourceProduct());
        osObjectBuilder.V(accountColumnInfo.loginPhoneNumMd5Index, account2.realmGet$loginPhoneNumMd5());
        // The collected values reach the row only through this a0() call. Returning before it
        // would leave the row unchanged.
        osObjectBuilder.a0();
        return account;
    }

    public static Account copyOrUpdate(Realm realm, AccountColumnInfo accountColumnInfo, Account account, boolean update, Map<ModelMarker, RealmObjectProxy> map, Set<ImportFlag> set) {
        if (account instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) account;
            if (proxy.a().f() != null) {
                BaseRealm otherRealm = proxy.a().f();
                // A proxy whose BaseRealm has a different b value from this realm is rejected with
                // the exception below before anything is copied.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy that already belongs to a realm with the same G() is returned unchanged.
                // No copy or update takes place.
                if (otherRealm.G().equals(realm.G())) {
                    return account;
                }
            }
        }
        BaseRealm.RealmObjectContext ctx = BaseRealm.p.get();
        // If this source object was already copied during the current operation, the earlier
        // result is returned. One source object never yields two rows in a single call.
        RealmObjectProxy realmObjectProxy = map.get(account);
        if (realmObjectProxy != null) {
            return (Account) realmObjectProxy;
        }
        AccountRealmProxy accountRealmProxy = null;
        boolean updateExisting = update;
        if (update) {
            Table table = realm.a1(Account.class);
            // A lookup by id that returns -1 turns an update into a plain insert.
            long rowIndex = table.q(accountColumnInfo.idIndex, account.realmGet$id());
            if (rowIndex == -1) {
                updateExisting = false;
            } else {
                try {
                    ctx.g(realm, table.N(rowIndex), accountColumnInfo, false, Collections.emptyList());
                    accountRealmProxy = new AccountRealmProxy();
                    // The proxy for the existing row goes into map before its columns are
                    // overwritten. Later references to the same source object in this operation
                    // then resolve to it.
                    map.put(account, accountRealmProxy);
                } finally {
                    ctx.a();
                }
            }
        }
        // updateWithBuilder rewrites the existing row and returns its proxy. insertWithBuilder
        // creates a new row from the source.
        return updateExisting ? updateWithBuilder(realm, accountColumnInfo, accountRealmProxy, account, map, set) : insertWithBuilder(realm, accountColumnInfo, account, update, map, set);
    }

    public static Account insertWithBuilder(Realm realm, AccountColumnInfo accountColumnInfo, Account account, boolean update, Map<ModelMarker, RealmObjectProxy> map, Set<ImportFlag> set) {
        // Returns the proxy already made for this source in the current operation, so the same
        // object is not inserted twice.
        RealmObjectProxy realmObjectProxy = map.get(account);
        if (realmObjectProxy != null) {
            return (Account) realmObjectProxy;
        }
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.a1(Account.class), accountColumnInfo.maxColumnIndexValue, set);
        osObjectBuilder.G(accountColumnInfo.idIndex, account.realmGet$id());
        osObjectBuilder.V(accountColumnInfo.accountIndex, account.realmGet$account());
        osObjectBuilder.V(accountColumnInfo.nicknameIndex, account.realmGet$nickname());
        osObjectBuilder.G(accountColumnInfo.timestampIndex, account.realmGet$timestamp());
        osObjectBuilder.V(accountColumnInfo.uidIndex, account.realmGet$uid());
        osObjectBuilder.V(accountColumnInfo.cuteIdIndex, account.realmGet$cuteId());
        osObjectBuilder.V(accountColumnInfo.md5Index, account.realmGet$md5());
        osObjectBuilder.F(accountColumnInfo.pTypeIndex, account.realmGet$pType());
        osObjectBuilder.V(accountColumnInfo.pUrlIndex, account.realmGet$pUrl());
        osObjectBuilder.k(accountColumnInfo.canLoginIndex, account.realmGet$canLogin());
        osObjectBuilder.V(accountColumnInfo.serverAccountIndex, account.realmGet$serverAccount());
        osObjectBuilder.F(accountColumnInfo.loginTypeIndex, account.realmGet$loginType());
        osObjectBuilder.V(accountColumnInfo.loginPhoneNumberIndex, account.realmGet$loginPhoneNumber());
        osObjectBuilder.F(accountColumnInfo.beautifulIdGradeIndex, account.realmGet$beautifulIdGrade());
        osObjectBuilder.V(accountColumnInfo.ursTokenIndex, account.realmGet$ursToken());
        osObjectBuilder.F(accountColumnInfo.vipLevelIndex, account.realmGet$vipLevel());
        osObjectBuilder.F(accountColumnInfo.wealthLevelIndex, account.realmGet$wealthLevel());
        osObjectBuilder.V(accountColumnInfo.sourceProductIndex, account.realmGet$sourceProduct());
        osObjectBuilder.V(accountColumnInfo.loginPhoneNumMd5Index, account.realmGet$loginPhoneNumMd5());
        // The row returned by X() is wrapped in a new proxy, and that proxy is recorded in map as
        // the copy of account.
        AccountRealmProxy newProxyFromRow = newProxyFromRow(realm, osObjectBuilder.X());
        map.put(account, newProxyFromRow);
        return newProxyFromRow;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() is compared rather than instanceof, so a plain Account with the same values
        // is never equal to a proxy.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AccountRealmProxy other = (AccountRealmProxy) obj;
        String path = this.proxyState.f().G();
        String otherPath = other.proxyState.f().G();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.g().getTable().I();
        String otherTableName = other.proxyState.g().getTable().I();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        // Two proxies are equal only when their f().G() strings match, their table names match and
        // they point at the same row index. Field values are never compared, so two rows holding
        // identical data are not equal.
        return this.proxyState.g().getIndex() == other.proxyState.g().getIndex();
    }

    @Override
    public int hashCode() {
        String path = this.proxyState.f().G();
        String tableName = this.proxyState.g().getTable().I();
        long index = this.proxyState.g().getIndex();
        // Standard 17/31 hash over the G() string, the table name and the row index. The 64-bit
        // index is folded into 32 bits by XOR-ing its high and low halves. Example: path and
        // tableName both null and index 5 give ((527 * 31 + 0) * 31) + 5 = 506447 + 5 = 506452. It
        // uses the same three values as equals, so equal proxies always hash alike.
        return ((((527 + (path != null ? path.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) (index ^ (index >>> 32)));
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$account() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.accountIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public int realmGet$beautifulIdGrade() {
        this.proxyState.f().m();
        // The column is stored as a long. The (int) cast keeps only the low 32 bits, so a stored
        // 4294967297 (2^32 + 1) reads back as 1. The same narrowing applies to loginType, pType,
        // vipLevel and wealthLevel.
        return (int) this.proxyState.g().getLong(this.columnInfo.beautifulIdGradeIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public boolean realmGet$canLogin() {
        this.proxyState.f().m();
        return this.proxyState.g().getBoolean(this.columnInfo.canLoginIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$cuteId() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.cuteIdIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public long realmGet$id() {
        this.proxyState.f().m();
        return this.proxyState.g().getLong(this.columnInfo.idIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$loginPhoneNumMd5() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.loginPhoneNumMd5Index);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$loginPhoneNumber() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.loginPhoneNumberIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public int realmGet$loginType() {
        this.proxyState.f().m();
        return (int) this.proxyState.g().getLong(this.columnInfo.loginTypeIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$md5() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.md5Index);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$nickname() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.nicknameIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public int realmGet$pType() {
        this.proxyState.f().m();
        return (int) this.proxyState.g().getLong(this.columnInfo.pTypeIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$pUrl() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.pUrlIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$serverAccount() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.serverAccountIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$sourceProduct() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.sourceProductIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public long realmGet$timestamp() {
        this.proxyState.f().m();
        return this.proxyState.g().getLong(this.columnInfo.timestampIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$uid() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.uidIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public String realmGet$ursToken() {
        this.proxyState.f().m();
        return this.proxyState.g().getString(this.columnInfo.ursTokenIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public int realmGet$vipLevel() {
        this.proxyState.f().m();
        return (int) this.proxyState.g().getLong(this.columnInfo.vipLevelIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public int realmGet$wealthLevel() {
        this.proxyState.f().m();
        return (int) this.proxyState.g().getLong(this.columnInfo.wealthLevelIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$account(String value) {
        // When proxyState.i() is true and proxyState.d() is false, the value is silently discarded
        // and no exception is raised. Every setter except realmSet$id follows this pattern.
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                // Passing null clears the column rather than storing an empty string. This is
                // allowed only for the String columns; the int, long and boolean setters have no
                // null path.
                row.getTable().n0(this.columnInfo.accountIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.accountIndex, row.getIndex(), value, true);
            }
        } else {
            // proxyState.f().m() is always called before the row is touched, in every getter and
            // in this branch of every setter.
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.accountIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.accountIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$beautifulIdGrade(int value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.getTable().m0(this.columnInfo.beautifulIdGradeIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.f().m();
        this.proxyState.g().setLong(this.columnInfo.beautifulIdGradeIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$canLogin(boolean value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.getTable().h0(this.columnInfo.canLoginIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.f().m();
        this.proxyState.g().setBoolean(this.columnInfo.canLoginIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$cuteId(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.cuteIdIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.cuteIdIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.cuteIdIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.cuteIdIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$id(long value) {
        // When proxyState.i() is true the new id is dropped without any write. Otherwise the call
        // always ends in the RealmException below, so the primary key of an existing row can never
        // be changed through this setter.
        if (this.proxyState.i()) {
            return;
        }
        this.proxyState.f().m();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$loginPhoneNumMd5(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.loginPhoneNumMd5Index, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.loginPhoneNumMd5Index, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.loginPhoneNumMd5Index);
            } else {
                this.proxyState.g().setString(this.columnInfo.loginPhoneNumMd5Index, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$loginPhoneNumber(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.loginPhoneNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.loginPhoneNumberIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.loginPhoneNumberIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.loginPhoneNumberIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$loginType(int value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.getTable().m0(this.columnInfo.loginTypeIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.f().m();
        this.proxyState.g().setLong(this.columnInfo.loginTypeIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$md5(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.md5Index, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.md5Index, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.md5Index);
            } else {
                this.proxyState.g().setString(this.columnInfo.md5Index, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$nickname(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.nicknameIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.nicknameIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.nicknameIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.nicknameIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$pType(int value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.getTable().m0(this.columnInfo.pTypeIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.f().m();
        this.proxyState.g().setLong(this.columnInfo.pTypeIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$pUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.pUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.pUrlIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.pUrlIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.pUrlIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$serverAccount(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.serverAccountIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.serverAccountIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.serverAccountIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.serverAccountIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$sourceProduct(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.sourceProductIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.sourceProductIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.sourceProductIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.sourceProductIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$timestamp(long value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.getTable().m0(this.columnInfo.timestampIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.f().m();
        this.proxyState.g().setLong(this.columnInfo.timestampIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$uid(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.uidIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.uidIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.uidIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.uidIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$ursToken(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.getTable().n0(this.columnInfo.ursTokenIndex, row.getIndex(), true);
            } else {
                row.getTable().o0(this.columnInfo.ursTokenIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.f().m();
            if (value == null) {
                this.proxyState.g().setNull(this.columnInfo.ursTokenIndex);
            } else {
                this.proxyState.g().setString(this.columnInfo.ursTokenIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$vipLevel(int value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.getTable().m0(this.columnInfo.vipLevelIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.f().m();
        this.proxyState.g().setLong(this.columnInfo.vipLevelIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.AccountRealmProxyInterface
    public void realmSet$wealthLevel(int value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.getTable().m0(this.columnInfo.wealthLevelIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.f().m();
        this.proxyState.g().setLong(this.columnInfo.wealthLevelIndex, value);
    }

    @Override // java.lang.Object
    public String toString() {
        // An invalid object prints the fixed text "Invalid object" without reading any column, so
        // no getter runs on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like "Account = proxy[{id:7},{account:null},{nickname:x},...]". It uses one
        // {name:value} group per column, in schema order, separated by commas.
        StringBuilder sb = new StringBuilder("Account = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{account:");
        // A null String prints as the literal text null. Each getter is called twice when its
        // value is non-null.
        sb.append(realmGet$account() != null ? realmGet$account() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{nickname:");
        sb.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{timestamp:");
        sb.append(realmGet$timestamp());
        sb.append("}");
        sb.append(",");
        sb.append("{uid:");
        sb.append(realmGet$uid() != null ? realmGet$uid() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{cuteId:");
        sb.append(realmGet$cuteId() != null ? realmGet$cuteId() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{md5:");
        sb.append(realmGet$md5() != null ? realmGet$md5() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{pType:");
        sb.append(realmGet$pType());
        sb.append("}");
        sb.append(",");
        sb.append("{pUrl:");
        sb.append(realmGet$pUrl() != null ? realmGet$pUrl() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{canLogin:");
        sb.append(realmGet$canLogin());
        sb.append("}");
        sb.append(",");
        sb.append("{serverAccount:");
        sb.append(realmGet$serverAccount() != null ? realmGet$serverAccount() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{loginType:");
        sb.append(realmGet$loginType());
        sb.append("}");
        sb.append(",");
        sb.append("{loginPhoneNumber:");
        sb.append(realmGet$loginPhoneNumber() != null ? realmGet$loginPhoneNumber() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{beautifulIdGrade:");
        sb.append(realmGet$beautifulIdGrade());
        sb.append("}");
        sb.append(",");
        sb.append("{ursToken:");
        sb.append(realmGet$ursToken() != null ? realmGet$ursToken() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{vipLevel:");
        sb.append(realmGet$vipLevel());
        sb.append("}");
        sb.append(",");
        sb.append("{wealthLevel:");
        sb.append(realmGet$wealthLevel());
        sb.append("}");
        sb.append(",");
        sb.append("{sourceProduct:");
        sb.append(realmGet$sourceProduct() != null ? realmGet$sourceProduct() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{loginPhoneNumMd5:");
        sb.append(realmGet$loginPhoneNumMd5() != null ? realmGet$loginPhoneNumMd5() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }
}
