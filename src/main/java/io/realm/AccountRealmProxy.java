/*
 * Binds the Account model to a Realm table of 19 columns keyed by the long id, and moves Account
 * values between that table, JSON input and plain unmanaged objects. Column positions are resolved
 * from the schema into an AccountColumnInfo, and each proxy keeps the one it is handed at
 * injection, together with its realm and row, in proxyState. The thread-local
 * BaseRealm.objectContext is the shared state that carries realm, row and column info into a proxy
 * while it is being constructed. Copying into a realm goes through copyOrUpdate, which either
 * edits a found row through updateWithBuilder or creates one through insertWithBuilder and
 * newProxyFromRow. The insert and insertOrUpdate methods skip proxies altogether and write through
 * native table calls, returning row keys instead.
 */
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
import app.realm2.UserRealmProxy;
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
 * Realm-backed subclass of Account. Every getter and setter reads or writes a row through
 * proxyState instead of the Account fields. The static helpers copy Account values into and out of
 * the "Account" table. Adding or renaming a column means updating AccountColumnInfo, both of its
 * constructors, copy(), createExpectedObjectSchemaInfo, both JSON readers, all four insert methods,
 * both builder methods, createDetachedCopy, the getter and setter pair, and toString, all
 * together.
 */
public class AccountRealmProxy extends Account
        implements RealmObjectProxy, UserRealmProxy {

    /**
     * Holds the table name "Account" used by createExpectedObjectSchemaInfo, the AccountColumnInfo
     * constructor and className(). Because CLASS_NAME is a compile-time constant, reading it from
     * the static initialiser of the outer class cannot observe it unset.
     */
    public static final class ClassNameHolder {
        public static final String CLASS_NAME = "Account";
    }

    /**
     * Caches one column index per Account property, so accessors and the insert methods address
     * columns by number and never look names up per access. One instance is built from the schema,
     * and further instances are made from it by copying.
     */
    public static final class AccountColumnInfo extends ColumnInfo {
        /**
         * All index fields are public and non-final, so copy(src, dst) can overwrite them in an
         * instance that the copy constructor has just created.
         */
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
        /**
         * The schema constructor never assigns this field, so it stays 0 there. copy() carries
         * over whatever value the source has.
         */
        public long maxColumnIndexValue;

        /**
         * super(19) sizes the parent for the 19 addColumnDetails calls below. That count matches
         * the 19 properties declared in createExpectedObjectSchemaInfo and the capacity passed to
         * its builder.
         */
        public AccountColumnInfo(OsSchemaInfo osSchemaInfo) {
            super(19);
            // Each addColumnDetails call resolves one property in this table description and
            // returns the index kept in the matching field. A property missing from the schema
            // would surface here, when the column info is created, and not later in an accessor.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo(ClassNameHolder.CLASS_NAME);
            // The Java-side name and the column name are passed as the same string, so each stored
            // column is named exactly like the model property it backs.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.accountIndex = addColumnDetails("account", "account", objectSchemaInfo);
            this.nicknameIndex = addColumnDetails("nickname", "nickname", objectSchemaInfo);
            this.timestampIndex = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", "uid", objectSchemaInfo);
            this.cuteIdIndex = addColumnDetails("cuteId", "cuteId", objectSchemaInfo);
            this.md5Index = addColumnDetails("md5", "md5", objectSchemaInfo);
            this.pTypeIndex = addColumnDetails("pType", "pType", objectSchemaInfo);
            this.pUrlIndex = addColumnDetails("pUrl", "pUrl", objectSchemaInfo);
            this.canLoginIndex = addColumnDetails("canLogin", "canLogin", objectSchemaInfo);
            this.serverAccountIndex = addColumnDetails("serverAccount", "serverAccount", objectSchemaInfo);
            this.loginTypeIndex = addColumnDetails("loginType", "loginType", objectSchemaInfo);
            this.loginPhoneNumberIndex = addColumnDetails("loginPhoneNumber", "loginPhoneNumber", objectSchemaInfo);
            this.beautifulIdGradeIndex = addColumnDetails("beautifulIdGrade", "beautifulIdGrade", objectSchemaInfo);
            this.ursTokenIndex = addColumnDetails("ursToken", "ursToken", objectSchemaInfo);
            this.vipLevelIndex = addColumnDetails("vipLevel", "vipLevel", objectSchemaInfo);
            this.wealthLevelIndex = addColumnDetails("wealthLevel", "wealthLevel", objectSchemaInfo);
            this.sourceProductIndex = addColumnDetails("sourceProduct", "sourceProduct", objectSchemaInfo);
            this.loginPhoneNumMd5Index = addColumnDetails("loginPhoneNumMd5", "loginPhoneNumMd5", objectSchemaInfo);
        }

        /**
         * Copy constructor. The index fields are filled by copy(), and mutable is passed on to
         * ColumnInfo unchanged.
         */
        public AccountColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            // The parent constructor copies the shared ColumnInfo state first. Only then does
            // copy() overwrite the Account-specific index fields, which are still 0 at that point.
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        /**
         * Produces an independent instance through the copy constructor. That constructor calls
         * copy(this, new) to take over every index, so later changes to one instance do not affect
         * the other.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new AccountColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to AccountColumnInfo, so passing any other ColumnInfo subclass
         * throws ClassCastException before a field is touched. Every one of the 19 index fields
         * and maxColumnIndexValue is assigned, leaving no stale value in dst.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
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

    /**
     * Assigned in realm$injectObjectContext and read by every accessor to find its column. Until
     * that method runs it is null, so any accessor called earlier would fail.
     */
    private AccountColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this proxy. Once it is non-null it
     * also marks that injection has happened, which is what realm$injectObjectContext tests to
     * return early.
     */
    private ProxyState<Account> proxyState;
    /**
     * Built once when the class is initialised. getExpectedObjectSchemaInfo hands out this same
     * instance on every call and never rebuilds it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * The body dereferences proxyState, so realm$injectObjectContext() must already have assigned it before this line
     * runs. A proxy constructed without that step fails here with a NullPointerException.
     */
    public AccountRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes a second call harmless. It also keeps the proxy bound to its
        // first row even if objectContext now describes a different one.
        if (this.proxyState != null) {
            return;
        }
        // columnInfo and all four proxyState settings come from whatever context BaseRealm.objectContext
        // currently holds. Callers fill it with ctx.set(...) before constructing a proxy and clear
        // it with ctx.clear() afterwards.
        BaseRealm.RealmObjectContext ctx = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with column info for Account; ctx.set calls in
        // this class pass realm.getSchema().getColumnInfo(Account.class) or an AccountColumnInfo
        // for that reason.
        this.columnInfo = (AccountColumnInfo) ctx.getColumnInfo();
        ProxyState<Account> newState = new ProxyState<>(this);
        this.proxyState = newState;
        newState.setRealm$realm(ctx.getRealm());
        this.proxyState.setRow$realm(ctx.getRow());
        // The accept-default flag decides whether setters called while construction is unfinished
        // write to the row or discard the value. It is fixed here, at injection time, from
        // whatever the context held.
        this.proxyState.setAcceptDefaultValue$realm(ctx.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(ctx.getExcludeFields());
    }

    /**
     * Gives the static helpers and equals access to another proxy's realm and row. insert,
     * insertOrUpdate and copyOrUpdate read it to decide whether an object already belongs to the
     * target realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Returns the same string the schema builder and the column info lookup use, so all three
     * agree on the table name.
     */
    public static String className() {
        return ClassNameHolder.CLASS_NAME;
    }

    /**
     * Declares the columns Realm should expect for Account. The capacity 19 matches the nineteen
     * addPersistedProperty calls and the trailing 0 reserves no computed properties. In each call
     * the three booleans mark primary key, indexed and required: id sets all three, the numeric
     * and boolean columns set only required, and the String columns set none. That split matches
     * which fields the JSON readers reject when null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(ClassNameHolder.CLASS_NAME, false, 19, 0);
        // One type variable is reused for every INTEGER column and one for every STRING column.
        // Java int and long fields both map to INTEGER, which is why the getters for int fields
        // narrow the stored long with a cast.
        RealmFieldType realmFieldType = RealmFieldType.INTEGER;
        builder.addPersistedProperty("", "id", realmFieldType, true, true, true);
        RealmFieldType realmFieldType2 = RealmFieldType.STRING;
        builder.addPersistedProperty("", "account", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "nickname", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "timestamp", realmFieldType, false, false, true);
        builder.addPersistedProperty("", "uid", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "cuteId", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "md5", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "pType", realmFieldType, false, false, true);
        builder.addPersistedProperty("", "pUrl", realmFieldType2, false, false, false);
        // canLogin is the only BOOLEAN column, and its required flag is why both JSON readers
        // throw when it is null.
        builder.addPersistedProperty("", "canLogin", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "serverAccount", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "loginType", realmFieldType, false, false, true);
        builder.addPersistedProperty("", "loginPhoneNumber", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "beautifulIdGrade", realmFieldType, false, false, true);
        builder.addPersistedProperty("", "ursToken", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "vipLevel", realmFieldType, false, false, true);
        builder.addPersistedProperty("", "wealthLevel", realmFieldType, false, false, true);
        builder.addPersistedProperty("", "sourceProduct", realmFieldType2, false, false, false);
        builder.addPersistedProperty("", "loginPhoneNumMd5", realmFieldType2, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance created at class initialisation, so repeated calls cost nothing and all
     * callers share one object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new AccountColumnInfo and resolves all 19 columns again from the given
     * schema. No cached instance is reused.
     */
    public static AccountColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new AccountColumnInfo(osSchemaInfo);
    }

    /**
     * Builds an unmanaged Account with the same values as account. map records each source
     * together with its copy and the smallest depth at which it was reached. Example with maxDepth
     * 1: the first visit at depth 1 creates and caches a copy, and a later visit at depth 1
     * returns that copy unchanged. A visit at depth 0 refills the same copy and lowers minDepth to
     * 0. A depth of 2, or a null account, returns null.
     */
    public static Account createDetachedCopy(Account account, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        Account unmanagedCopy;
        if (currentDepth <= maxDepth && account != null) {
            RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(account);
            if (cacheData == null) {
                unmanagedCopy = new Account();
                // The copy is cached before any field is filled, so later visits to the same
                // source reuse this very instance and never create a second one.
                map.put(account, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedCopy));
            } else if (currentDepth >= cacheData.minDepth) {
                // Reaching the object again at the same depth or deeper adds nothing new, so the
                // cached copy is returned as it is.
                return (Account) cacheData.object;
            } else {
                // Reaching the object at a shallower depth than before reuses and refills the
                // cached object instead of replacing it, so references already handed out stay
                // valid. Lowering minDepth then makes the deeper visits that follow return it
                // directly.
                unmanagedCopy = (Account) cacheData.object;
                cacheData.minDepth = currentDepth;
            }
            // Values are read through the realmGet$ accessors. For a managed source each read goes
            // to its row and needs that realm to be valid on the current thread.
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
        // A null source, or one past maxDepth, yields null instead of an empty Account.
        return null;
    }

    /**
     * android.util.JsonReader exists only from API level 11, which this annotation records for
     * lint.
     */
    @TargetApi(11)
    public static Account createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        // Becomes true only after a non-null id has been read. A null id throws before this point,
        // so copyToRealm is reached only with a real id value.
        boolean hasPrimaryKey = false;

        // Values are gathered in a plain unmanaged Account. Nothing is written to the realm before
        // the final copyToRealm, so an exception part-way through the stream leaves the realm
        // unchanged.
        Account account = new Account();
        // beginObject requires the reader to sit on an object start. Any other token, such as an
        // array, makes it throw before a field is read.
        jsonReader.beginObject();
        // Each key is compared against the 19 property names in turn. A key that appears twice
        // calls its setter twice, so the second value replaces the first on the unmanaged object.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();

            if (nextName.equals("id")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing so the reader has moved past the
                    // value, but the exception still ends the whole parse.
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                // nextLong also accepts a JSON string holding an integer, so "42" becomes 42. A
                // value with a fraction, or one that does not fit in a long, throws
                // NumberFormatException.
                account.realmSet$id(jsonReader.nextLong());
                hasPrimaryKey = true;
            } else if (nextName.equals("account")) {
                // For nullable String fields a JSON null is consumed with skipValue and stored as
                // null. Any other token is read with nextString, which turns a number such as 12
                // into the string "12" and throws on a boolean.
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
                // timestamp is a required long column, so unlike the String keys a JSON null is
                // rejected instead of being stored.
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
                // nextInt reads the value only when it fits an int exactly. A fraction such as
                // 2.5, or a value past the int range, throws NumberFormatException instead of
                // being truncated.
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
                // nextBoolean accepts only a JSON true or false token. A string such as "true"
                // makes it throw IllegalStateException.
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
                // Keys that match no property are tolerated, and skipValue also steps over nested
                // objects and arrays, so extra keys in the input do not break the import.
                jsonReader.skipValue();
            }
        }
        // endObject checks that the object really ended. It is the last read, so reader errors
        // surface here before the primary-key check.
        jsonReader.endObject();
        // A missing id is reported only after the whole object has been consumed. In that case
        // realm.copyToRealm is never called.
        if (hasPrimaryKey) {
            return realm.copyToRealm(account);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }

    /**
     * Applies a JSONObject to an Account row and returns its proxy. With update set and a row
     * already holding the id, that row is edited; otherwise createObjectInternal makes a new row
     * for the id. Example: update true, {"id":7,"nickname":null} and a stored row with id 7 gives
     * that row with nickname cleared and every other column kept. {"nickname":"a"} has no id, so
     * it throws IllegalArgumentException before any column is written.
     */
    public static Account createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        AccountRealmProxy accountRealmProxy;
        // Always empty, so no column is excluded when createObjectInternal creates a row.
        List<String> excludeFields = Collections.emptyList();
        // Without update no lookup happens at all, and the proxy stays null so that the creation
        // branch below is taken.
        if (update) {
            // The id column index is taken from the realm's own column info for Account, because
            // this static method has no instance columnInfo to use.
            Table table = realm.getTable(Account.class);
            long pkColumnIndex = ((AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class)).idIndex;
            // A JSON null id skips the lookup and counts as "no existing row", so even with update
            // set a new row is made through the createObjectInternal path.
            long rowIndex = (!json.isNull("id") ? table.findFirstLong(pkColumnIndex, json.getLong("id")) : -1);
            // findFirstLong returns -1 when no row matches, which is the same signal used for a
            // null id. Both cases fall through to creating a row.
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext ctx = BaseRealm.objectContext.get();
                try {
                    // Binds a proxy to the row found by id. ctx.clear() in finally clears the context
                    // even if constructing the proxy throws.
                    ctx.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Account.class), false, Collections.emptyList());
                    // Constructing the proxy inside the try lets realm$injectObjectContext pick up
                    // the found row from the context that ctx.set has just filled.
                    accountRealmProxy = new AccountRealmProxy();
                } finally {
                    ctx.clear();
                }
            } else {
                accountRealmProxy = null;
            }
        } else {
            accountRealmProxy = null;
        }
        if (accountRealmProxy == null) {
            // json.has is true for a key whose value is JSON null, so both {"id":null} and
            // {"id":5} reach the inner test. Only a key that is missing altogether throws here.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is handed to createObjectInternal as a null primary key.
                    accountRealmProxy = (AccountRealmProxy) realm.createObjectInternal(Account.class, null, true, excludeFields);
                } else {
                    // getLong coerces a numeric string or a fractional number, so "5" and 5.7 both
                    // give an id of 5 for the new row.
                    accountRealmProxy = (AccountRealmProxy) realm.createObjectInternal(Account.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A key absent from the JSON leaves that column as it was. An existing row keeps its old
        // value, and a new row keeps what createObjectInternal gave it. Only a key present with null clears a String
        // column.
        if (json.has("account")) {
            // isNull is tested only after has confirmed the key exists, so here it separates an
            // explicit JSON null from a real value.
            if (json.isNull("account")) {
                accountRealmProxy.realmSet$account(null);
            } else {
                // getString turns a non-string value into its string form, so a JSON number 12 is
                // stored as the text "12".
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
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                // Columns handled earlier in this method have already been written through the
                // proxy when this throws, so a null timestamp leaves the row partly updated.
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
            // getInt narrows a fractional number, so 2.9 is stored as 2, and it also accepts a
            // numeric string such as "3". The same applies to loginType, beautifulIdGrade,
            // vipLevel and wealthLevel below.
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
            // getBoolean accepts true and false and also the strings "true" and "false" in any
            // letter case. Other values throw JSONException.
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
        // The result is the managed proxy bound to the created or edited row, not a detached
        // object, so its getters read the database.
        return accountRealmProxy;
    }

    /**
     * Writes account into a new row without building any proxy and returns that row's key. map
     * receives the pair so the caller can resolve the same source later. Numeric and boolean
     * columns are written every time. A String column is written only when its value is non-null,
     * so a null leaves that column as the new row was created.
     */
    public static long insert(Realm realm, Account account, Map<RealmModel, Long> map) {
        long rowIndex;
        // The object already belongs to a realm whose getPath() equals this realm's getPath(). Its existing
        // row index is returned and nothing is written.
        if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) account).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // Unmanaged objects, and objects managed by a realm at a different path, both continue
        // here and are written into this realm as new rows.
        Table table = realm.getTable(Account.class);
        // The native table pointer is fetched once and reused by every native setter below,
        // avoiding a lookup per column.
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        Long primaryKey = account.realmGet$id();
        if (primaryKey != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, account.realmGet$id());
        } else {
            rowIndex = -1;
        }
        if (rowIndex == -1) {
            // createRowWithPrimaryKey creates the row with id already set, so no setter below ever
            // writes the primary-key column.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, account.realmGet$id());
        } else {
            // When a row with this id already exists, Table.throwDuplicatePrimaryKeyException is called with the key in place of
            // creating a second row.
            Table.throwDuplicatePrimaryKeyException(primaryKey);
        }
        // The key is recorded in map before the other columns are filled. A caller inspecting map
        // afterwards finds this object whether or not later columns were written.
        map.put(account, rowIndex);
        String realmGet$account = account.realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
        }
        String realmGet$nickname = account.realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        }
        // timestamp is written without a null test because a long cannot be null. The int and
        // boolean columns below follow the same rule.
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
        // nativeSetBoolean writes canLogin even when it is false, so the row never keeps a value
        // from a different source.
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

    /**
     * Bulk form of insert over any iterator of Account objects. The table, native pointer and
     * column info are looked up once before the loop and shared by every element. Elements already
     * present in map are skipped, so the same object handed in twice is written once. Managed
     * objects of this realm are only recorded with their existing row key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> map) {
        long rowIndex;
        Table table = realm.getTable(Account.class);
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        while (iterator.hasNext()) {
            Account account = (Account) iterator.next();
            // The map test comes first, so an element already recorded by an earlier element or an
            // earlier call is neither written again nor checked for duplicate ids.
            if (!map.containsKey(account)) {
                if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    map.put(account, ((RealmObjectProxy) account).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    // Values are read through UserRealmProxy, so every element reaching this
                    // branch must be castable to that interface.
                    Long primaryKey = ((UserRealmProxy) account).realmGet$id();
                    if (primaryKey != null) {
                        rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, ((UserRealmProxy) account).realmGet$id());
                    } else {
                        rowIndex = -1;
                    }
                    // As in the single-object insert, a matching id leads to the duplicate-key
                    // call instead of a second row. Elements handled earlier in the loop have
                    // already been written by then.
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((UserRealmProxy) account).realmGet$id());
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKey);
                    }
                    // Recording the key in map before filling columns means a later repeat of the
                    // same element takes the skip path above.
                    map.put(account, rowIndex);
                    String realmGet$account = ((UserRealmProxy) account).realmGet$account();
                    if (realmGet$account != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
                    }
                    String realmGet$nickname = ((UserRealmProxy) account).realmGet$nickname();
                    if (realmGet$nickname != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.timestampIndex, rowIndex, ((UserRealmProxy) account).realmGet$timestamp(), false);
                    String realmGet$uid = ((UserRealmProxy) account).realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.uidIndex, rowIndex, realmGet$uid, false);
                    }

                    String realmGet$cuteId = ((UserRealmProxy) account).realmGet$cuteId();
                    if (realmGet$cuteId != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, realmGet$cuteId, false);
                    }
                    String realmGet$md5 = ((UserRealmProxy) account).realmGet$md5();
                    if (realmGet$md5 != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.md5Index, rowIndex, realmGet$md5, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.pTypeIndex, rowIndex, ((UserRealmProxy) account).realmGet$pType(), false);
                    String realmGet$pUrl = ((UserRealmProxy) account).realmGet$pUrl();
                    if (realmGet$pUrl != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
                    }
                    Table.nativeSetBoolean(nativePtr, accountColumnInfo.canLoginIndex, rowIndex, ((UserRealmProxy) account).realmGet$canLogin(), false);
                    String realmGet$serverAccount = ((UserRealmProxy) account).realmGet$serverAccount();
                    if (realmGet$serverAccount != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, realmGet$serverAccount, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.loginTypeIndex, rowIndex, ((UserRealmProxy) account).realmGet$loginType(), false);
                    String realmGet$loginPhoneNumber = ((UserRealmProxy) account).realmGet$loginPhoneNumber();
                    if (realmGet$loginPhoneNumber != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, realmGet$loginPhoneNumber, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.beautifulIdGradeIndex, rowIndex, ((UserRealmProxy) account).realmGet$beautifulIdGrade(), false);
                    String realmGet$ursToken = ((UserRealmProxy) account).realmGet$ursToken();
                    if (realmGet$ursToken != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, realmGet$ursToken, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.vipLevelIndex, rowIndex, ((UserRealmProxy) account).realmGet$vipLevel(), false);
                    Table.nativeSetLong(nativePtr, accountColumnInfo.wealthLevelIndex, rowIndex, ((UserRealmProxy) account).realmGet$wealthLevel(), false);
                    String realmGet$sourceProduct = ((UserRealmProxy) account).realmGet$sourceProduct();
                    if (realmGet$sourceProduct != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, realmGet$sourceProduct, false);
                    }
                    String realmGet$loginPhoneNumMd5 = ((UserRealmProxy) account).realmGet$loginPhoneNumMd5();
                    if (realmGet$loginPhoneNumMd5 != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumMd5Index, rowIndex, realmGet$loginPhoneNumMd5, false);
                    }
                }
            }
        }
    }

    /**
     * Same write path as insert, except that a null String column is cleared with nativeSetNull
     * instead of being left alone. Values from an earlier write therefore never survive. Example:
     * a row with id 3 and nickname "a", then insertOrUpdate of an Account with id 3 and nickname
     * null, leaves nickname null in row 3.
     */
    public static long insertOrUpdate(Realm realm, Account account, Map<RealmModel, Long> map) {
        long rowIndex;
        if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) account).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // As in insert, a managed object of this realm has already returned its key above, so only
        // unmanaged or foreign objects get this far.
        Table table = realm.getTable(Account.class);
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        if (Long.valueOf(account.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, account.realmGet$id());
        } else {
            rowIndex = -1;
        }
        // Unlike insert, an existing row with the same id is reused without the Table.throwDuplicatePrimaryKeyException call, and
        // its columns are overwritten.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Long.valueOf(account.realmGet$id()));
        }
        // map is filled with the row key whether that row was just created or found by id.
        map.put(account, rowIndex);
        String realmGet$account = account.realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
        } else {
            // This explicit null write sets insertOrUpdate apart from insert, which leaves the
            // column untouched when the value is null.
            Table.nativeSetNull(nativePtr, accountColumnInfo.accountIndex, rowIndex, false);
        }
        String realmGet$nickname = account.realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        } else {
            Table.nativeSetNull(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, false);
        }
        // Numeric and boolean columns are overwritten exactly as in insert, since they have no
        // null case to handle.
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
        // Returns the key of the row that now holds account, which may be an existing row that was
        // overwritten.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. For each element it skips anything already in map, records
     * managed objects of this realm by their existing key, and otherwise finds or creates the row
     * by id. It then overwrites all 18 non-key columns, writing null for null Strings. No
     * duplicate-key exception is raised, so two different objects with the same id both land in
     * one row, and the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> map) {
        long rowIndex;
        Table table = realm.getTable(Account.class);
        long nativePtr = table.getNativePtr();
        AccountColumnInfo accountColumnInfo = (AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class);
        long pkColumnIndex = accountColumnInfo.idIndex;
        while (iterator.hasNext()) {
            Account account = (Account) iterator.next();
            // Skipping entries already in map keeps an object repeated in the iterator from being
            // written twice in the same call.
            if (!map.containsKey(account)) {
                if ((account instanceof RealmObjectProxy) && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) account).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    map.put(account, ((RealmObjectProxy) account).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    if (Long.valueOf(((UserRealmProxy) account).realmGet$id()) != null) {
                        rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, ((UserRealmProxy) account).realmGet$id());
                    } else {
                        rowIndex = -1;
                    }
                    if (rowIndex == -1) {
                        // When a row with this id already exists it is reused silently, and every
                        // column written below replaces its previous contents.
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((UserRealmProxy) account).realmGet$id());
                    }
                    // Several source objects can map to the same row key here when their ids
                    // match.
                    map.put(account, rowIndex);
                    String realmGet$account = ((UserRealmProxy) account).realmGet$account();
                    if (realmGet$account != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.accountIndex, rowIndex, realmGet$account, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.accountIndex, rowIndex, false);
                    }
                    String realmGet$nickname = ((UserRealmProxy) account).realmGet$nickname();
                    if (realmGet$nickname != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.nicknameIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.timestampIndex, rowIndex, ((UserRealmProxy) account).realmGet$timestamp(), false);
                    String realmGet$uid = ((UserRealmProxy) account).realmGet$uid();
                    if (realmGet$uid != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.uidIndex, rowIndex, realmGet$uid, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.uidIndex, rowIndex, false);
                    }
                    String realmGet$cuteId = ((UserRealmProxy) account).realmGet$cuteId();
                    if (realmGet$cuteId != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, realmGet$cuteId, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.cuteIdIndex, rowIndex, false);
                    }

                    String realmGet$md5 = ((UserRealmProxy) account).realmGet$md5();
                    if (realmGet$md5 != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.md5Index, rowIndex, realmGet$md5, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.md5Index, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.pTypeIndex, rowIndex, ((UserRealmProxy) account).realmGet$pType(), false);
                    String realmGet$pUrl = ((UserRealmProxy) account).realmGet$pUrl();
                    if (realmGet$pUrl != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, realmGet$pUrl, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.pUrlIndex, rowIndex, false);
                    }
                    Table.nativeSetBoolean(nativePtr, accountColumnInfo.canLoginIndex, rowIndex, ((UserRealmProxy) account).realmGet$canLogin(), false);
                    String realmGet$serverAccount = ((UserRealmProxy) account).realmGet$serverAccount();
                    if (realmGet$serverAccount != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, realmGet$serverAccount, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.serverAccountIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.loginTypeIndex, rowIndex, ((UserRealmProxy) account).realmGet$loginType(), false);
                    String realmGet$loginPhoneNumber = ((UserRealmProxy) account).realmGet$loginPhoneNumber();
                    if (realmGet$loginPhoneNumber != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, realmGet$loginPhoneNumber, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.loginPhoneNumberIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.beautifulIdGradeIndex, rowIndex, ((UserRealmProxy) account).realmGet$beautifulIdGrade(), false);
                    String realmGet$ursToken = ((UserRealmProxy) account).realmGet$ursToken();
                    if (realmGet$ursToken != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, realmGet$ursToken, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.ursTokenIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(nativePtr, accountColumnInfo.vipLevelIndex, rowIndex, ((UserRealmProxy) account).realmGet$vipLevel(), false);
                    Table.nativeSetLong(nativePtr, accountColumnInfo.wealthLevelIndex, rowIndex, ((UserRealmProxy) account).realmGet$wealthLevel(), false);
                    String realmGet$sourceProduct = ((UserRealmProxy) account).realmGet$sourceProduct();
                    if (realmGet$sourceProduct != null) {
                        Table.nativeSetString(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, realmGet$sourceProduct, false);
                    } else {
                        Table.nativeSetNull(nativePtr, accountColumnInfo.sourceProductIndex, rowIndex, false);
                    }

                    String realmGet$loginPhoneNumMd5 = ((UserRealmProxy) account).realmGet$loginPhoneNumMd5();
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
     * The context must be filled by ctx.set before the constructor runs, because realm$injectObjectContext() reads its state
     * from BaseRealm.objectContext. It must be cleared by ctx.clear() afterwards.
     */
    private static AccountRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        // The fourth argument false disables default-value writes, so any setter called while the
        // proxy is still under construction discards its value. The empty list excludes no fields.
        BaseRealm.RealmObjectContext ctx = BaseRealm.objectContext.get();
        ctx.set(realm, row, realm.getSchema().getColumnInfo(Account.class), false, Collections.emptyList());
        AccountRealmProxy accountRealmProxy = new AccountRealmProxy();
        // The context is cleared right after construction, so no later proxy on this thread can
        // pick up this row by mistake.
        ctx.clear();
        return accountRealmProxy;
    }

    /**
     * Copies every property of account2, the source, onto the row behind account, which is a proxy
     * already bound to the target row, and returns account. set is passed to the builder as its
     * import flags.
     */
    public static Account updateWithBuilder(Realm realm, AccountColumnInfo accountColumnInfo, Account account, Account account2, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // The builder gathers all values first and touches the table only in
        // updateExistingTopLevelObject at the end.
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(Account.class), set);
        // The builder takes each value through a call that matches its Java type: G for the long
        // columns (id, timestamp), addInteger for the int columns, addString for the Strings and addBoolean for canLogin.
        // Swapping them for a column with another type would mismatch it.
        osObjectBuilder.addInteger(accountColumnInfo.idIndex, account2.realmGet$id());
        osObjectBuilder.addString(accountColumnInfo.accountIndex, account2.realmGet$account());
        osObjectBuilder.addString(accountColumnInfo.nicknameIndex, account2.realmGet$nickname());
        osObjectBuilder.addInteger(accountColumnInfo.timestampIndex, account2.realmGet$timestamp());
        osObjectBuilder.addString(accountColumnInfo.uidIndex, account2.realmGet$uid());
        osObjectBuilder.addString(accountColumnInfo.cuteIdIndex, account2.realmGet$cuteId());
        osObjectBuilder.addString(accountColumnInfo.md5Index, account2.realmGet$md5());
        osObjectBuilder.addInteger(accountColumnInfo.pTypeIndex, account2.realmGet$pType());
        osObjectBuilder.addString(accountColumnInfo.pUrlIndex, account2.realmGet$pUrl());
        osObjectBuilder.addBoolean(accountColumnInfo.canLoginIndex, account2.realmGet$canLogin());
        osObjectBuilder.addString(accountColumnInfo.serverAccountIndex, account2.realmGet$serverAccount());
        osObjectBuilder.addInteger(accountColumnInfo.loginTypeIndex, account2.realmGet$loginType());
        osObjectBuilder.addString(accountColumnInfo.loginPhoneNumberIndex, account2.realmGet$loginPhoneNumber());
        osObjectBuilder.addInteger(accountColumnInfo.beautifulIdGradeIndex, account2.realmGet$beautifulIdGrade());
        osObjectBuilder.addString(accountColumnInfo.ursTokenIndex, account2.realmGet$ursToken());
        osObjectBuilder.addInteger(accountColumnInfo.vipLevelIndex, account2.realmGet$vipLevel());
        osObjectBuilder.addInteger(accountColumnInfo.wealthLevelIndex, account2.realmGet$wealthLevel());
        osObjectBuilder.addString(accountColumnInfo.sourceProductIndex, account2.realmGet$sourceProduct());
        osObjectBuilder.addString(accountColumnInfo.loginPhoneNumMd5Index, account2.realmGet$loginPhoneNumMd5());
        // The collected values reach the row only through this updateExistingTopLevelObject() call. Returning before it
        // would leave the row unchanged.
        osObjectBuilder.updateExistingTopLevelObject();
        // The returned object is the proxy for the edited row, not account2, so callers continue
        // with the managed instance.
        return account;
    }

    /**
     * Entry point for copying an Account into realm. A proxy belonging to a realm on another
     * thread is rejected, and a proxy already in a realm with the same path is returned as it is.
     * An object already in map returns its earlier copy. With update set, a row with the same id
     * is looked up: if found it is updated through updateWithBuilder, otherwise insertWithBuilder
     * creates a new row. Example: update true and id 9 absent leads to insertWithBuilder, while id
     * 9 present overwrites that row and returns its proxy.
     */
    public static Account copyOrUpdate(Realm realm, AccountColumnInfo accountColumnInfo, Account account, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        if (account instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) account;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Comparing threadId rejects objects whose realm was opened on another thread,
                // since this check raises IllegalArgumentException before any data is read from
                // them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy that already belongs to a realm with the same getPath() is returned unchanged.
                // No copy or update takes place.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return account;
                }
            }
        }
        // The thread's context is fetched before the map lookup and is used below only when an
        // existing row is found.
        BaseRealm.RealmObjectContext ctx = BaseRealm.objectContext.get();
        // map holds the objects already copied during this operation. Returning the stored proxy
        // means the same source is never copied into two rows.
        RealmObjectProxy realmObjectProxy = map.get(account);
        if (realmObjectProxy != null) {
            return (Account) realmObjectProxy;
        }
        AccountRealmProxy accountRealmProxy = null;
        // updateExisting starts from update and drops to false when no row has the id, so
        // update=true with a new id still creates a row.
        boolean updateExisting = update;
        if (update) {
            Table table = realm.getTable(Account.class);
            // The id is read from the source object and matched against the primary-key column
            // that accountColumnInfo supplies.
            long rowIndex = table.findFirstLong(accountColumnInfo.idIndex, account.realmGet$id());
            if (rowIndex == -1) {
                updateExisting = false;
            } else {
                try {
                    ctx.set(realm, table.getUncheckedRow(rowIndex), accountColumnInfo, false, Collections.emptyList());
                    accountRealmProxy = new AccountRealmProxy();
                    // The proxy is recorded in map before updateWithBuilder runs, so any later
                    // lookup of the same source in this operation reuses it.
                    map.put(account, accountRealmProxy);
                } finally {
                    ctx.clear();
                }
            }
        }
        // On the insert path insertWithBuilder receives the caller's original update flag, not
        // updateExisting.
        return updateExisting ? updateWithBuilder(realm, accountColumnInfo, accountRealmProxy, account, map, set) : insertWithBuilder(realm, accountColumnInfo, account, update, map, set);
    }

    /**
     * Creates a new row from account through an OsObjectBuilder and returns a proxy bound to it. A
     * source already present in map returns its recorded proxy without writing anything.
     */
    public static Account insertWithBuilder(Realm realm, AccountColumnInfo accountColumnInfo, Account account, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // This second map check also covers callers that reach insertWithBuilder directly instead
        // of through copyOrUpdate.
        RealmObjectProxy realmObjectProxy = map.get(account);
        if (realmObjectProxy != null) {
            return (Account) realmObjectProxy;
        }
        // All 19 values, id included, are collected before the row exists; the row appears only
        // when createNewObject runs below.
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(Account.class), set);
        osObjectBuilder.addInteger(accountColumnInfo.idIndex, account.realmGet$id());
        osObjectBuilder.addString(accountColumnInfo.accountIndex, account.realmGet$account());
        osObjectBuilder.addString(accountColumnInfo.nicknameIndex, account.realmGet$nickname());
        osObjectBuilder.addInteger(accountColumnInfo.timestampIndex, account.realmGet$timestamp());
        osObjectBuilder.addString(accountColumnInfo.uidIndex, account.realmGet$uid());
        osObjectBuilder.addString(accountColumnInfo.cuteIdIndex, account.realmGet$cuteId());
        osObjectBuilder.addString(accountColumnInfo.md5Index, account.realmGet$md5());
        osObjectBuilder.addInteger(accountColumnInfo.pTypeIndex, account.realmGet$pType());
        osObjectBuilder.addString(accountColumnInfo.pUrlIndex, account.realmGet$pUrl());
        osObjectBuilder.addBoolean(accountColumnInfo.canLoginIndex, account.realmGet$canLogin());
        osObjectBuilder.addString(accountColumnInfo.serverAccountIndex, account.realmGet$serverAccount());
        osObjectBuilder.addInteger(accountColumnInfo.loginTypeIndex, account.realmGet$loginType());
        osObjectBuilder.addString(accountColumnInfo.loginPhoneNumberIndex, account.realmGet$loginPhoneNumber());
        osObjectBuilder.addInteger(accountColumnInfo.beautifulIdGradeIndex, account.realmGet$beautifulIdGrade());
        osObjectBuilder.addString(accountColumnInfo.ursTokenIndex, account.realmGet$ursToken());
        osObjectBuilder.addInteger(accountColumnInfo.vipLevelIndex, account.realmGet$vipLevel());
        osObjectBuilder.addInteger(accountColumnInfo.wealthLevelIndex, account.realmGet$wealthLevel());
        osObjectBuilder.addString(accountColumnInfo.sourceProductIndex, account.realmGet$sourceProduct());
        osObjectBuilder.addString(accountColumnInfo.loginPhoneNumMd5Index, account.realmGet$loginPhoneNumMd5());
        // The row returned by createNewObject() is wrapped in a new proxy, and that proxy is recorded in map as
        // the copy of account.
        AccountRealmProxy newProxyFromRow = newProxyFromRow(realm, osObjectBuilder.createNewObject());
        // Recording the new proxy in map lets later references to the same source within this copy
        // reuse it and not create a second row.
        map.put(account, newProxyFromRow);
        return newProxyFromRow;
    }

    /**
     * Two proxies are equal only when they address the same stored row; values are not compared.
     * The exact getClass() test means a plain Account never equals a proxy, even with identical
     * data.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejecting null and other classes before the cast keeps the cast below from throwing
        // ClassCastException.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AccountRealmProxy other = (AccountRealmProxy) obj;
        // Reading the path and table dereferences both proxies' state, so these calls assume both
        // objects were injected with a realm and a row.
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = other.proxyState.getRealm$realm().getPath();
        // A null path on both sides counts as a match, and the table-name test below treats two
        // null names the same way.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        // Two proxies are equal only when their getRealm$realm().getPath() strings match, their table names match and
        // they point at the same row index. Field values are never compared, so two rows holding
        // identical data are not equal.
        return this.proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * The hash is built only from realm path, table name and row key, never from field values.
     * Changing a field through a setter therefore leaves the hash unchanged, so a proxy kept in a
     * HashSet can still be found after being edited.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getObjectKey();
        // Standard 17/31 hash over the getPath() string, the table name and the row index. The 64-bit
        // index is folded into 32 bits by XOR-ing its high and low halves. Example: path and
        // tableName both null and index 5 give ((527 * 31 + 0) * 31) + 5 = 506447 + 5 = 506452. It
        // uses the same three values as equals, so equal proxies always hash alike.
        return ((((527 + (path != null ? path.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) (index ^ (index >>> 32)));
    }

    /**
     * Getters and setters locate their column through the index held in columnInfo, which was
     * fixed when the proxy was injected.
     */
    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$account() {
        this.proxyState.getRealm$realm().checkIfValid();
        // A null stored in this nullable String column comes back as null, which toString prints
        // as "null".
        return this.proxyState.getRow$realm().getString(this.columnInfo.accountIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public int realmGet$beautifulIdGrade() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The INTEGER column holds a long, so the value is narrowed with an int cast: a stored
        // 4294967298 would come back as 2. Values written through realmSet$beautifulIdGrade always
        // fit an int and come back unchanged.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.beautifulIdGradeIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public boolean realmGet$canLogin() {
        this.proxyState.getRealm$realm().checkIfValid();
        // canLogin is declared required in the schema, so the row holds no null for getBoolean to
        // handle.
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.canLoginIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$cuteId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.cuteIdIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public long realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        // id is read like any other long column. Its value cannot change on a finished proxy,
        // because realmSet$id refuses every write outside construction.
        return this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$loginPhoneNumMd5() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.loginPhoneNumMd5Index);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$loginPhoneNumber() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.loginPhoneNumberIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public int realmGet$loginType() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the stored long in the same way as the other int getters; anything written
        // through realmSet$loginType round-trips unchanged.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.loginTypeIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$md5() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.md5Index);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$nickname() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nicknameIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public int realmGet$pType() {
        this.proxyState.getRealm$realm().checkIfValid();
        // pType is read with the same long-to-int narrowing, so its setter and getter agree only
        // for values in the int range, which is all the setter can write.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.pTypeIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$pUrl() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.pUrlIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$serverAccount() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.serverAccountIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$sourceProduct() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.sourceProductIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public long realmGet$timestamp() {
        this.proxyState.getRealm$realm().checkIfValid();
        // timestamp is a long field and is returned without narrowing, unlike the int columns.
        return this.proxyState.getRow$realm().getLong(this.columnInfo.timestampIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$uid() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.uidIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public String realmGet$ursToken() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.ursTokenIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public int realmGet$vipLevel() {
        this.proxyState.getRealm$realm().checkIfValid();
        // vipLevel follows the same narrowing rule as the other int columns.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.vipLevelIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public int realmGet$wealthLevel() {
        this.proxyState.getRealm$realm().checkIfValid();
        // wealthLevel also narrows the stored long with an int cast before returning.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.wealthLevelIndex);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$account(String value) {
        // When proxyState.isUnderConstruction() is true and proxyState.getAcceptDefaultValue$realm() is false, the value is silently discarded
        // and no exception is raised. Every setter except realmSet$id follows this pattern.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the value is written through the row's Table with the trailing
            // flag set to true, not through Row directly.
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // setNull is used for a null because the String columns are declared nullable in
                // the schema.
                row.getTable().setNull(this.columnInfo.accountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.accountIndex, row.getObjectKey(), value, true);
            }
        } else {
            // proxyState.getRealm$realm().checkIfValid() is always called before the row is touched, in every getter and
            // in this branch of every setter.
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.accountIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.accountIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$beautifulIdGrade(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // The int is widened to long for the INTEGER column, so any value fits and no range
            // check is needed.
            row.getTable().setLong(this.columnInfo.beautifulIdGradeIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.beautifulIdGradeIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$canLogin(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // canLogin is written with setBoolean on both paths, since the column is BOOLEAN and
            // not INTEGER.
            row.getTable().setBoolean(this.columnInfo.canLoginIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.canLoginIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$cuteId(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cuteIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.cuteIdIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cuteIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cuteIdIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$id(long value) {
        // When proxyState.isUnderConstruction() is true the new id is dropped without any write. Otherwise the call
        // always ends in the RealmException below, so the primary key of an existing row can never
        // be changed through this setter.
        if (this.proxyState.isUnderConstruction()) {
            return;
        }
        // checkIfValid runs first, so on an invalid realm that error is raised in place of the
        // RealmException below.
        this.proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$loginPhoneNumMd5(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.loginPhoneNumMd5Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.loginPhoneNumMd5Index, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.loginPhoneNumMd5Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.loginPhoneNumMd5Index, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$loginPhoneNumber(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.loginPhoneNumberIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.loginPhoneNumberIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.loginPhoneNumberIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.loginPhoneNumberIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$loginType(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // loginType is written with setLong after widening, the same way as the other int
            // fields.
            row.getTable().setLong(this.columnInfo.loginTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.loginTypeIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$md5(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.md5Index, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.md5Index, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.md5Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.md5Index, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$nickname(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.nicknameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.nicknameIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nicknameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nicknameIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$pType(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // pType takes the same widening write as the other int setters during construction.
            row.getTable().setLong(this.columnInfo.pTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.pTypeIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$pUrl(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.pUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.pUrlIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.pUrlIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.pUrlIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$serverAccount(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.serverAccountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.serverAccountIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.serverAccountIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.serverAccountIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$sourceProduct(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.sourceProductIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.sourceProductIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.sourceProductIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.sourceProductIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$timestamp(long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // timestamp is already a long, so it is passed to setLong without conversion.
            row.getTable().setLong(this.columnInfo.timestampIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.timestampIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$uid(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.uidIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.uidIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.uidIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.uidIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$ursToken(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.ursTokenIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.ursTokenIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.ursTokenIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.ursTokenIndex, value);
            }
        }
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$vipLevel(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // vipLevel is widened to long and written to its INTEGER column.
            row.getTable().setLong(this.columnInfo.vipLevelIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.vipLevelIndex, value);
    }

    @Override // com.netease.cc.database.common.Account, model.UserRealmProxy
    public void realmSet$wealthLevel(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.wealthLevelIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        // Outside construction the write goes through Row.setLong, which Realm accepts only inside
        // a write transaction.
        this.proxyState.getRow$realm().setLong(this.columnInfo.wealthLevelIndex, value);
    }

    /**
     * Prints each property as {name:value}, joined by commas inside "Account = proxy[...]". For id
     * 7 with account null, the text starts "Account = proxy[{id:7},{account:null},".
     */
    @Override // java.lang.Object
    public String toString() {
        // Validity is checked first because every getter below calls checkIfValid. A deleted row
        // or a closed realm yields "Invalid object" instead of an exception.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("Account = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{account:");
        // Each nullable getter is called twice, once for the null test and once for the value, so
        // every String column is read from the row twice.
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
        // Only the closing bracket follows the last property; no trailing comma is added after
        // loginPhoneNumMd5.
        sb.append("]");
        return sb.toString();
    }
}
