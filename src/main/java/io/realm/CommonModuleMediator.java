/*
 * Routes each model-level request from the Realm runtime to the generated proxy class of one of
 * seventeen model types. It compares the requested Class or class name against each model in turn
 * and calls the matching proxy's static method. When an object is passed in, its model class is
 * first taken from the object itself, using the superclass when the object is a RealmObjectProxy.
 * MODEL_CLASSES is the shared list of supported types, used by getModelClasses, hasPrimaryKeyImpl,
 * isEmbedded and updateEmbeddedObject. Every if-else chain ends by throwing
 * getMissingProxyClassException, so a type outside the seventeen never falls through to a null
 * result. Adding a model means adding it to MODEL_CLASSES and to every chain, with the same
 * literal in getSimpleClassNameImpl and getClazzImpl.
 */
package io.realm;

import android.util.JsonReader;

import com.netease.cc.database.common.ResourceConfig;
import com.netease.cc.database.common.OverSeasCTCodeConfig;
import com.netease.cc.database.common.History;
import com.netease.cc.database.common.SearchChannelHistory;
import com.netease.cc.database.common.AppConfig;
import com.netease.cc.database.common.ChannelTaillampsConfig;
import com.netease.cc.database.common.Account;
import com.netease.cc.database.common.ResourceLocalIndex;
import com.netease.cc.database.common.GameAudioSearchEntry;
import com.netease.cc.database.common.PushMsg;
import com.netease.cc.database.common.ReadRecord;
import com.netease.cc.database.common.OnlineString;
import com.netease.cc.database.common.ChannelGameGiftConfig;
import com.netease.cc.database.common.ChannelGiftConfig;
import com.netease.cc.database.common.Cache;
import com.netease.cc.database.common.MsgMain;
import com.netease.cc.database.common.Msg;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator of CommonModule: hands each call of Realm on to the generated proxy of the common
 * database's model classes.
 */
@RealmModule
class CommonModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of the seventeen supported model classes, built once in the static block
     * below. Membership in this set is the only test used by hasPrimaryKeyImpl, isEmbedded and
     * updateEmbeddedObject. A class left out of it is therefore reported as having no primary key,
     * and is unknown to the embedded checks, even if a dispatch chain handles it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 17 equals the number of add calls that follow. This set is only a builder and
        // is never handed out directly.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(17);
        modelClasses.add(ResourceConfig.class);
        modelClasses.add(OverSeasCTCodeConfig.class);
        modelClasses.add(History.class);
        modelClasses.add(SearchChannelHistory.class);
        modelClasses.add(AppConfig.class);
        modelClasses.add(ChannelTaillampsConfig.class);
        modelClasses.add(Account.class);
        modelClasses.add(ResourceLocalIndex.class);
        modelClasses.add(GameAudioSearchEntry.class);
        modelClasses.add(PushMsg.class);
        modelClasses.add(ReadRecord.class);
        modelClasses.add(OnlineString.class);
        modelClasses.add(ChannelGameGiftConfig.class);
        modelClasses.add(ChannelGiftConfig.class);
        modelClasses.add(Cache.class);
        modelClasses.add(MsgMain.class);
        modelClasses.add(Msg.class);
        // The unmodifiable view makes the set returned by getModelClasses reject add and remove,
        // so callers cannot change which classes the module claims. No other reference to the
        // builder set is kept after this line.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each of the seventeen model classes with the schema
     * its proxy expects. Because nothing is cached, the caller may keep or change the returned map
     * without affecting later calls. The map is keyed by Class, so each model has exactly one
     * entry; putting the same class twice would silently replace the earlier schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the seventeen entries put below.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(17);
        infoMap.put(ResourceConfig.class, ResourceConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OverSeasCTCodeConfig.class, OverSeasCTCodeConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(History.class, HistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SearchChannelHistory.class, SearchChannelHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AppConfig.class, AppConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChannelTaillampsConfig.class, ChannelTaillampsConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Account.class, AccountRealmProxy.getExpectedObjectSchemaInfo());
        // This proxy exposes its schema under getSchemaInfo, while the other sixteen lines call
        // getExpectedObjectSchemaInfo. A rename on either side has to be repeated here.
        infoMap.put(ResourceLocalIndex.class, ResourceLocalIndexRealmProxy.getSchemaInfo());
        infoMap.put(GameAudioSearchEntry.class, GameAudioSearchEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PushMsg.class, PushMsgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReadRecord.class, ReadRecordRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OnlineString.class, OnlineStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChannelGameGiftConfig.class, ChannelGameGiftConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChannelGiftConfig.class, ChannelGiftConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Cache.class, CacheRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MsgMain.class, MsgMainRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Msg.class, MsgRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column description for one model class by handing schemaInfo to that class's
     * proxy. Matching uses Class.equals, so only the exact model class selects a branch. A
     * subclass, or a proxy class passed by mistake, matches nothing and the call fails with an
     * exception rather than returning null.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before the first comparison, so any rejection of clazz happens before a proxy is
        // touched.
        checkClass(clazz);

        // Each class equals exactly one of these literals, so branch order does not change any
        // result. A new model can be added as one more else-if placed before the throw.
        if (clazz.equals(ResourceConfig.class)) {
            return ResourceConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            return OverSeasCTCodeConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(History.class)) {
            return HistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SearchChannelHistory.class)) {
            return SearchChannelHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AppConfig.class)) {
            return AppConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            return ChannelTaillampsConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            return ResourceLocalIndexRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            return GameAudioSearchEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PushMsg.class)) {
            return PushMsgRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReadRecord.class)) {
            return ReadRecordRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OnlineString.class)) {
            return OnlineStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            return ChannelGameGiftConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            return ChannelGiftConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Cache.class)) {
            return CacheRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MsgMain.class)) {
            return MsgMainRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Msg.class)) {
            return MsgRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz equals none of the seventeen models; this method never returns
        // null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to the fixed name used for it in the schema. Each string must stay
     * identical to the one getClazzImpl accepts for the same class, because the two methods are
     * inverses. For example, Msg.class gives "Msg" here, and "Msg" gives Msg.class back there. The
     * names are literals, not Class.getSimpleName, so renaming a Java class does not change the
     * stored name unless the literal is edited too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ResourceConfig.class)) {
            return "ResourceConfig";
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            return "OverSeasCTCodeConfig";
        } else if (clazz.equals(History.class)) {
            return "History";
        } else if (clazz.equals(SearchChannelHistory.class)) {
            return "SearchChannelHistory";
        } else if (clazz.equals(AppConfig.class)) {
            return "AppConfig";
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            return "ChannelTaillampsConfig";
        } else if (clazz.equals(Account.class)) {
            return "Account";
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            return "ResourceLocalIndex";
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            return "GameAudioSearchEntry";
        } else if (clazz.equals(PushMsg.class)) {
            return "PushMsg";
        } else if (clazz.equals(ReadRecord.class)) {
            return "ReadRecord";
        } else if (clazz.equals(OnlineString.class)) {
            return "OnlineString";
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            return "ChannelGameGiftConfig";
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            return "ChannelGiftConfig";
        } else if (clazz.equals(Cache.class)) {
            return "Cache";
        } else if (clazz.equals(MsgMain.class)) {
            return "MsgMain";
        } else if (clazz.equals(Msg.class)) {
            return "Msg";
        }
        // An unknown class ends here with an exception, never with null or an empty name.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reverse lookup from a schema class name to the model class. String.equals is case-sensitive,
     * so "msg" or "Msg " matches nothing and reaches the final throw. The cast to Class<T> is
     * unchecked at run time. If the caller's T disagrees with the name, the resulting
     * ClassCastException appears later, where the returned class is used.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends RealmModel> Class<T> getClazzImpl(String className) {
        // Runs before the first className.equals call, which would throw NullPointerException on a
        // null name if it were reached.
        checkClassName(className);

        if (className.equals("ResourceConfig")) {
            return (Class<T>) ResourceConfig.class;
        } else if (className.equals("OverSeasCTCodeConfig")) {
            return (Class<T>) OverSeasCTCodeConfig.class;
        } else if (className.equals("History")) {
            return (Class<T>) History.class;
        } else if (className.equals("SearchChannelHistory")) {
            return (Class<T>) SearchChannelHistory.class;
        } else if (className.equals("AppConfig")) {
            return (Class<T>) AppConfig.class;
        } else if (className.equals("ChannelTaillampsConfig")) {
            return (Class<T>) ChannelTaillampsConfig.class;
        } else if (className.equals("Account")) {
            return (Class<T>) Account.class;
        } else if (className.equals("ResourceLocalIndex")) {
            return (Class<T>) ResourceLocalIndex.class;
        } else if (className.equals("GameAudioSearchEntry")) {
            return (Class<T>) GameAudioSearchEntry.class;
        } else if (className.equals("PushMsg")) {
            return (Class<T>) PushMsg.class;
        } else if (className.equals("ReadRecord")) {
            return (Class<T>) ReadRecord.class;
        } else if (className.equals("OnlineString")) {
            return (Class<T>) OnlineString.class;
        } else if (className.equals("ChannelGameGiftConfig")) {
            return (Class<T>) ChannelGameGiftConfig.class;
        } else if (className.equals("ChannelGiftConfig")) {
            return (Class<T>) ChannelGiftConfig.class;
        } else if (className.equals("Cache")) {
            return (Class<T>) Cache.class;
        } else if (className.equals("MsgMain")) {
            return (Class<T>) MsgMain.class;
        } else if (className.equals("Msg")) {
            return (Class<T>) Msg.class;
        }
        // Reached for any name that equals none of the seventeen literals above.
        throw getMissingProxyClassException(className);
    }

    /**
     * Answers by set membership rather than by a branch chain. It returns true for each of the
     * seventeen models and false for any other class, including a proxy subclass, and it never
     * throws.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // every model of this module has a @PrimaryKey field
        return MODEL_CLASSES.contains(clazz);
    }

    /**
     * Builds the proxy object that wraps an existing row. The Realm, row, column info and field
     * options are not passed to any proxy constructor. They are stored in the context object from
     * BaseRealm.objectContext, which is the only place this method puts them, because each proxy
     * is created with its no-argument constructor. The cast of baseRealm to BaseRealm is inside
     * the try, so if that cast fails the finally still runs.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched once, so the set below and the clear in finally act on the same context object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filled before checkClass and before any constructor, so the context holds this row's
            // data for the whole time a proxy is being built here.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            // Each branch creates a new proxy and returns it through clazz.cast. That cast checks
            // at run time that the proxy is an instance of the requested model class.
            if (clazz.equals(ResourceConfig.class)) {
                return clazz.cast(new ResourceConfigRealmProxy());
            } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
                return clazz.cast(new OverSeasCTCodeConfigRealmProxy());
            } else if (clazz.equals(History.class)) {
                return clazz.cast(new HistoryRealmProxy());
            } else if (clazz.equals(SearchChannelHistory.class)) {
                return clazz.cast(new SearchChannelHistoryRealmProxy());
            } else if (clazz.equals(AppConfig.class)) {
                return clazz.cast(new AppConfigRealmProxy());
            } else if (clazz.equals(ChannelTaillampsConfig.class)) {
                return clazz.cast(new ChannelTaillampsConfigRealmProxy());
            } else if (clazz.equals(Account.class)) {
                return clazz.cast(new AccountRealmProxy());
            } else if (clazz.equals(ResourceLocalIndex.class)) {
                return clazz.cast(new ResourceLocalIndexRealmProxy());
            } else if (clazz.equals(GameAudioSearchEntry.class)) {
                return clazz.cast(new GameAudioSearchEntryRealmProxy());
            } else if (clazz.equals(PushMsg.class)) {
                return clazz.cast(new PushMsgRealmProxy());
            } else if (clazz.equals(ReadRecord.class)) {
                return clazz.cast(new ReadRecordRealmProxy());
            } else if (clazz.equals(OnlineString.class)) {
                return clazz.cast(new OnlineStringRealmProxy());
            } else if (clazz.equals(ChannelGameGiftConfig.class)) {
                return clazz.cast(new ChannelGameGiftConfigRealmProxy());
            } else if (clazz.equals(ChannelGiftConfig.class)) {
                return clazz.cast(new ChannelGiftConfigRealmProxy());
            } else if (clazz.equals(Cache.class)) {
                return clazz.cast(new CacheRealmProxy());
            } else if (clazz.equals(MsgMain.class)) {
                return clazz.cast(new MsgMainRealmProxy());
            } else if (clazz.equals(Msg.class)) {
                return clazz.cast(new MsgRealmProxy());
            }
            // Thrown inside the try, so the finally below still empties the context.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on every exit, whether a normal return or an exception, so the context does not
            // keep this call's row, Realm or column info afterwards.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every caller sees the same
     * seventeen entries.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the Realm, or updates the matching row when update is true. It fetches
     * the class's column info from realm's schema and passes it, with cache and flags, to that
     * proxy's copy method. No checkClass call is made here, because the class comes from obj. A
     * null obj fails the instanceof test and then throws NullPointerException at obj.getClass().
     * For example, a managed Msg proxy resolves through getSuperclass to Msg.class, and a plain
     * new Msg() resolves directly to Msg.class, so both reach the Msg branch.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a proxy, whose superclass is the model, or an unmanaged model object
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Branches compare exact Class objects, so obj must resolve to a model class itself. An
        // unmanaged instance of a subclass of a model resolves to that subclass and matches
        // nothing.
        if (clazz.equals(ResourceConfig.class)) {
            // The schema returns a general ColumnInfo, and this cast narrows it to the type
            // declared for this proxy. Every branch repeats the same fetch-then-cast step for its
            // own class.
            ResourceConfigRealmProxy.ResourceConfigColumnInfo columnInfo = (ResourceConfigRealmProxy.ResourceConfigColumnInfo) realm.getSchema().getColumnInfo(ResourceConfig.class);
            return clazz.cast(ResourceConfigRealmProxy.copyOrUpdate(realm, columnInfo, (ResourceConfig) obj, update, cache, flags));
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            OverSeasCTCodeConfigRealmProxy.OverSeasCTCodeConfigColumnInfo columnInfo = (OverSeasCTCodeConfigRealmProxy.OverSeasCTCodeConfigColumnInfo) realm.getSchema().getColumnInfo(OverSeasCTCodeConfig.class);
            return clazz.cast(OverSeasCTCodeConfigRealmProxy.copyOrUpdate(realm, columnInfo, (OverSeasCTCodeConfig) obj, update, cache, flags));
        } else if (clazz.equals(History.class)) {
            HistoryRealmProxy.HistoryColumnInfo columnInfo = (HistoryRealmProxy.HistoryColumnInfo) realm.getSchema().getColumnInfo(History.class);
            return clazz.cast(HistoryRealmProxy.copyOrUpdate(realm, columnInfo, (History) obj, update, cache, flags));
        } else if (clazz.equals(SearchChannelHistory.class)) {
            SearchChannelHistoryRealmProxy.SearchChannelHistoryColumnInfo columnInfo = (SearchChannelHistoryRealmProxy.SearchChannelHistoryColumnInfo) realm.getSchema().getColumnInfo(SearchChannelHistory.class);
            return clazz.cast(SearchChannelHistoryRealmProxy.copyOrUpdate(realm, columnInfo, (SearchChannelHistory) obj, update, cache, flags));
        } else if (clazz.equals(AppConfig.class)) {
            AppConfigRealmProxy.AppConfigColumnInfo columnInfo = (AppConfigRealmProxy.AppConfigColumnInfo) realm.getSchema().getColumnInfo(AppConfig.class);
            return clazz.cast(AppConfigRealmProxy.copyOrUpdate(realm, columnInfo, (AppConfig) obj, update, cache, flags));
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            ChannelTaillampsConfigRealmProxy.ChannelTaillampsConfigColumnInfo columnInfo = (ChannelTaillampsConfigRealmProxy.ChannelTaillampsConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelTaillampsConfig.class);
            return clazz.cast(ChannelTaillampsConfigRealmProxy.copyOrUpdate(realm, columnInfo, (ChannelTaillampsConfig) obj, update, cache, flags));
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.AccountColumnInfo columnInfo = (AccountRealmProxy.AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class);
            return clazz.cast(AccountRealmProxy.copyOrUpdate(realm, columnInfo, (Account) obj, update, cache, flags));
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            ResourceLocalIndexRealmProxy.ResourceLocalIndexColumnInfo columnInfo = (ResourceLocalIndexRealmProxy.ResourceLocalIndexColumnInfo) realm.getSchema().getColumnInfo(ResourceLocalIndex.class);
            // ResourceLocalIndex's proxy names this step copyOrUpdateObject; it takes the same
            // arguments as the other branches.
            return clazz.cast(ResourceLocalIndexRealmProxy.copyOrUpdateObject(realm, columnInfo, (ResourceLocalIndex) obj, update, cache, flags));
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            GameAudioSearchEntryRealmProxy.GameAudioSearchEntryColumnInfo columnInfo = (GameAudioSearchEntryRealmProxy.GameAudioSearchEntryColumnInfo) realm.getSchema().getColumnInfo(GameAudioSearchEntry.class);
            return clazz.cast(GameAudioSearchEntryRealmProxy.copyOrUpdate(realm, columnInfo, (GameAudioSearchEntry) obj, update, cache, flags));
        } else if (clazz.equals(PushMsg.class)) {
            PushMsgRealmProxy.PushMsgColumnInfo columnInfo = (PushMsgRealmProxy.PushMsgColumnInfo) realm.getSchema().getColumnInfo(PushMsg.class);
            return clazz.cast(PushMsgRealmProxy.copyOrUpdate(realm, columnInfo, (PushMsg) obj, update, cache, flags));
        } else if (clazz.equals(ReadRecord.class)) {
            ReadRecordRealmProxy.ReadRecordColumnInfo columnInfo = (ReadRecordRealmProxy.ReadRecordColumnInfo) realm.getSchema().getColumnInfo(ReadRecord.class);
            return clazz.cast(ReadRecordRealmProxy.copyOrUpdate(realm, columnInfo, (ReadRecord) obj, update, cache, flags));
        } else if (clazz.equals(OnlineString.class)) {
            OnlineStringRealmProxy.OnlineStringColumnInfo columnInfo = (OnlineStringRealmProxy.OnlineStringColumnInfo) realm.getSchema().getColumnInfo(OnlineString.class);
            return clazz.cast(OnlineStringRealmProxy.copyOrUpdate(realm, columnInfo, (OnlineString) obj, update, cache, flags));
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            ChannelGameGiftConfigRealmProxy.ChannelGameGiftConfigColumnInfo columnInfo = (ChannelGameGiftConfigRealmProxy.ChannelGameGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGameGiftConfig.class);
            return clazz.cast(ChannelGameGiftConfigRealmProxy.copyOrUpdate(realm, columnInfo, (ChannelGameGiftConfig) obj, update, cache, flags));
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            ChannelGiftConfigRealmProxy.ChannelGiftConfigColumnInfo columnInfo = (ChannelGiftConfigRealmProxy.ChannelGiftConfigColumnInfo) realm.getSchema().getColumnInfo(ChannelGiftConfig.class);
            return clazz.cast(ChannelGiftConfigRealmProxy.copyOrUpdate(realm, columnInfo, (ChannelGiftConfig) obj, update, cache, flags));
        } else if (clazz.equals(Cache.class)) {
            CacheRealmProxy.CacheColumnInfo columnInfo = (CacheRealmProxy.CacheColumnInfo) realm.getSchema().getColumnInfo(Cache.class);
            return clazz.cast(CacheRealmProxy.copyOrUpdate(realm, columnInfo, (Cache) obj, update, cache, flags));
        } else if (clazz.equals(MsgMain.class)) {
            MsgMainRealmProxy.MsgMainColumnInfo columnInfo = (MsgMainRealmProxy.MsgMainColumnInfo) realm.getSchema().getColumnInfo(MsgMain.class);
            return clazz.cast(MsgMainRealmProxy.copyOrUpdate(realm, columnInfo, (MsgMain) obj, update, cache, flags));
        } else if (clazz.equals(Msg.class)) {
            MsgRealmProxy.MsgColumnInfo columnInfo = (MsgRealmProxy.MsgColumnInfo) realm.getSchema().getColumnInfo(Msg.class);
            return clazz.cast(MsgRealmProxy.copyOrUpdate(realm, columnInfo, (Msg) obj, update, cache, flags));
        }
        // Reached when obj's own class, or its superclass for a proxy, is none of the seventeen
        // models.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Writes one object as a row and returns the long result of that proxy's insert method. The
     * class is resolved from the object the same way as in copyOrUpdate. The caller's cache map is
     * passed straight through, so one map can be shared across several insert calls.
     */
    @Override
    @SuppressWarnings("unchecked")
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(ResourceConfig.class)) {
            return ResourceConfigRealmProxy.insert(realm, (ResourceConfig) object, cache);
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            return OverSeasCTCodeConfigRealmProxy.insert(realm, (OverSeasCTCodeConfig) object, cache);
        } else if (clazz.equals(History.class)) {
            return HistoryRealmProxy.insert(realm, (History) object, cache);
        } else if (clazz.equals(SearchChannelHistory.class)) {
            // SearchChannelHistory's proxy names its single-object insert insertObject, and
            // ResourceLocalIndex's below names it insertRow. Both take the same three arguments as
            // the others.
            return SearchChannelHistoryRealmProxy.insertObject(realm, (SearchChannelHistory) object, cache);
        } else if (clazz.equals(AppConfig.class)) {
            return AppConfigRealmProxy.insert(realm, (AppConfig) object, cache);
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            return ChannelTaillampsConfigRealmProxy.insert(realm, (ChannelTaillampsConfig) object, cache);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.insert(realm, (Account) object, cache);
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            return ResourceLocalIndexRealmProxy.insertRow(realm, (ResourceLocalIndex) object, cache);
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            return GameAudioSearchEntryRealmProxy.insert(realm, (GameAudioSearchEntry) object, cache);
        } else if (clazz.equals(PushMsg.class)) {
            return PushMsgRealmProxy.insert(realm, (PushMsg) object, cache);
        } else if (clazz.equals(ReadRecord.class)) {
            return ReadRecordRealmProxy.insert(realm, (ReadRecord) object, cache);
        } else if (clazz.equals(OnlineString.class)) {
            return OnlineStringRealmProxy.insert(realm, (OnlineString) object, cache);
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            return ChannelGameGiftConfigRealmProxy.insert(realm, (ChannelGameGiftConfig) object, cache);
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            return ChannelGiftConfigRealmProxy.insert(realm, (ChannelGiftConfig) object, cache);
        } else if (clazz.equals(Cache.class)) {
            return CacheRealmProxy.insert(realm, (Cache) object, cache);
        } else if (clazz.equals(MsgMain.class)) {
            return MsgMainRealmProxy.insert(realm, (MsgMain) object, cache);
        } else if (clazz.equals(Msg.class)) {
            return MsgRealmProxy.insert(realm, (Msg) object, cache);
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inserts a whole collection in two steps that share one cache. The first element goes through
     * the single-object insert. If more elements remain, the same iterator goes to the proxy's
     * bulk method, which continues from the second element. For example, a list of three Cache
     * objects calls CacheRealmProxy.insert on the first, then CacheRealmProxy.insertList with the
     * iterator at the second, covering the other two. A list of one stops after the first call,
     * and an empty list returns before any proxy is touched.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Created before the empty check and sized to the element count. This one map is passed to
        // both the single call and the bulk call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns here, since no class can be resolved without an element.
        if (!iterator.hasNext()) {
            return;
        }
        // a collection holds objects of one model class: the first names the class of the rest
        RealmModel object = iterator.next();
        // Resolved from the first element only. Later elements are not compared with it here; they
        // go straight to the bulk method of this class's proxy.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(ResourceConfig.class)) {
            ResourceConfigRealmProxy.insert(realm, (ResourceConfig) object, cache);
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            OverSeasCTCodeConfigRealmProxy.insert(realm, (OverSeasCTCodeConfig) object, cache);
        } else if (clazz.equals(History.class)) {
            HistoryRealmProxy.insert(realm, (History) object, cache);
        } else if (clazz.equals(SearchChannelHistory.class)) {
            SearchChannelHistoryRealmProxy.insertObject(realm, (SearchChannelHistory) object, cache);
        } else if (clazz.equals(AppConfig.class)) {
            AppConfigRealmProxy.insert(realm, (AppConfig) object, cache);
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            ChannelTaillampsConfigRealmProxy.insert(realm, (ChannelTaillampsConfig) object, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insert(realm, (Account) object, cache);
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            ResourceLocalIndexRealmProxy.insertRow(realm, (ResourceLocalIndex) object, cache);
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            GameAudioSearchEntryRealmProxy.insert(realm, (GameAudioSearchEntry) object, cache);
        } else if (clazz.equals(PushMsg.class)) {
            PushMsgRealmProxy.insert(realm, (PushMsg) object, cache);
        } else if (clazz.equals(ReadRecord.class)) {
            ReadRecordRealmProxy.insert(realm, (ReadRecord) object, cache);
        } else if (clazz.equals(OnlineString.class)) {
            OnlineStringRealmProxy.insert(realm, (OnlineString) object, cache);
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            ChannelGameGiftConfigRealmProxy.insert(realm, (ChannelGameGiftConfig) object, cache);
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            ChannelGiftConfigRealmProxy.insert(realm, (ChannelGiftConfig) object, cache);
        } else if (clazz.equals(Cache.class)) {
            CacheRealmProxy.insert(realm, (Cache) object, cache);
        } else if (clazz.equals(MsgMain.class)) {
            MsgMainRealmProxy.insert(realm, (MsgMain) object, cache);
        } else if (clazz.equals(Msg.class)) {
            MsgRealmProxy.insert(realm, (Msg) object, cache);
        } else {
            // An unknown first class throws here, before the second step, so no element after the
            // first is read.
            throw getMissingProxyClassException(clazz);
        }
        // False for a one-element collection, so only the single insert above runs.
        if (iterator.hasNext()) {
            // The same class tests are repeated in the same order. The iterator is passed as it
            // stands, already past the first element, so each bulk method sees only the remaining
            // elements.
            if (clazz.equals(ResourceConfig.class)) {
                ResourceConfigRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
                OverSeasCTCodeConfigRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(History.class)) {
                HistoryRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(SearchChannelHistory.class)) {
                // Bulk method names differ by proxy: insertObjects here, insertAll for
                // ResourceLocalIndex and GameAudioSearchEntry, insertList for Cache, and an
                // iterator overload of insert for the rest.
                SearchChannelHistoryRealmProxy.insertObjects(realm, iterator, cache);
            } else if (clazz.equals(AppConfig.class)) {
                AppConfigRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(ChannelTaillampsConfig.class)) {
                ChannelTaillampsConfigRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(ResourceLocalIndex.class)) {
                ResourceLocalIndexRealmProxy.insertAll(realm, iterator, cache);
            } else if (clazz.equals(GameAudioSearchEntry.class)) {
                GameAudioSearchEntryRealmProxy.insertAll(realm, iterator, cache);
            } else if (clazz.equals(PushMsg.class)) {
                PushMsgRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(ReadRecord.class)) {
                ReadRecordRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(OnlineString.class)) {
                OnlineStringRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(ChannelGameGiftConfig.class)) {
                ChannelGameGiftConfigRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(ChannelGiftConfig.class)) {
                ChannelGiftConfigRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(Cache.class)) {
                CacheRealmProxy.insertList(realm, iterator, cache);
            } else if (clazz.equals(MsgMain.class)) {
                MsgMainRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(Msg.class)) {
                MsgRealmProxy.insert(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    /**
     * Same dispatch as the single-object insert, but each proxy's insertOrUpdate is called. An
     * object whose primary key already has a row therefore updates that row instead of adding a
     * new one. The long result of the proxy call is returned unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(ResourceConfig.class)) {
            return ResourceConfigRealmProxy.insertOrUpdate(realm, (ResourceConfig) object, cache);
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            return OverSeasCTCodeConfigRealmProxy.insertOrUpdate(realm, (OverSeasCTCodeConfig) object, cache);
        } else if (clazz.equals(History.class)) {
            return HistoryRealmProxy.insertOrUpdate(realm, (History) object, cache);
        } else if (clazz.equals(SearchChannelHistory.class)) {
            return SearchChannelHistoryRealmProxy.insertOrUpdate(realm, (SearchChannelHistory) object, cache);
        } else if (clazz.equals(AppConfig.class)) {
            return AppConfigRealmProxy.insertOrUpdate(realm, (AppConfig) object, cache);
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            return ChannelTaillampsConfigRealmProxy.insertOrUpdate(realm, (ChannelTaillampsConfig) object, cache);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.insertOrUpdate(realm, (Account) object, cache);
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            // ResourceLocalIndex uses insertOrUpdateRow for this step.
            return ResourceLocalIndexRealmProxy.insertOrUpdateRow(realm, (ResourceLocalIndex) object, cache);
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            return GameAudioSearchEntryRealmProxy.insertOrUpdate(realm, (GameAudioSearchEntry) object, cache);
        } else if (clazz.equals(PushMsg.class)) {
            return PushMsgRealmProxy.insertOrUpdate(realm, (PushMsg) object, cache);
        } else if (clazz.equals(ReadRecord.class)) {
            return ReadRecordRealmProxy.insertOrUpdate(realm, (ReadRecord) object, cache);
        } else if (clazz.equals(OnlineString.class)) {
            return OnlineStringRealmProxy.insertOrUpdate(realm, (OnlineString) object, cache);
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            return ChannelGameGiftConfigRealmProxy.insertOrUpdate(realm, (ChannelGameGiftConfig) object, cache);
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            return ChannelGiftConfigRealmProxy.insertOrUpdate(realm, (ChannelGiftConfig) object, cache);
        } else if (clazz.equals(Cache.class)) {
            return CacheRealmProxy.insertOrUpdate(realm, (Cache) object, cache);
        } else if (clazz.equals(MsgMain.class)) {
            return MsgMainRealmProxy.insertOrUpdate(realm, (MsgMain) object, cache);
        } else if (clazz.equals(Msg.class)) {
            return MsgRealmProxy.insertOrUpdate(realm, (Msg) object, cache);
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Same two-step shape as the collection insert: the first element alone, then the rest through
     * the iterator, all sharing one cache sized to the collection. For example, with two Account
     * objects, AccountRealmProxy.insertOrUpdate with the object handles the first, and its
     * iterator overload handles the second. For an empty collection nothing is called.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Returns before any proxy call when the collection is empty.
        if (!iterator.hasNext()) {
            return;
        }
        // a collection holds objects of one model class: the first names the class of the rest
        RealmModel object = iterator.next();
        // Taken from the first element, using the superclass for a proxy so that managed and
        // unmanaged objects of one model reach the same branch.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(ResourceConfig.class)) {
            ResourceConfigRealmProxy.insertOrUpdate(realm, (ResourceConfig) object, cache);
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            OverSeasCTCodeConfigRealmProxy.insertOrUpdate(realm, (OverSeasCTCodeConfig) object, cache);
        } else if (clazz.equals(History.class)) {
            HistoryRealmProxy.insertOrUpdate(realm, (History) object, cache);
        } else if (clazz.equals(SearchChannelHistory.class)) {
            SearchChannelHistoryRealmProxy.insertOrUpdate(realm, (SearchChannelHistory) object, cache);
        } else if (clazz.equals(AppConfig.class)) {
            AppConfigRealmProxy.insertOrUpdate(realm, (AppConfig) object, cache);
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            ChannelTaillampsConfigRealmProxy.insertOrUpdate(realm, (ChannelTaillampsConfig) object, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insertOrUpdate(realm, (Account) object, cache);
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            ResourceLocalIndexRealmProxy.insertOrUpdateRow(realm, (ResourceLocalIndex) object, cache);
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            GameAudioSearchEntryRealmProxy.insertOrUpdate(realm, (GameAudioSearchEntry) object, cache);
        } else if (clazz.equals(PushMsg.class)) {
            PushMsgRealmProxy.insertOrUpdate(realm, (PushMsg) object, cache);
        } else if (clazz.equals(ReadRecord.class)) {
            ReadRecordRealmProxy.insertOrUpdate(realm, (ReadRecord) object, cache);
        } else if (clazz.equals(OnlineString.class)) {
            OnlineStringRealmProxy.insertOrUpdate(realm, (OnlineString) object, cache);
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            ChannelGameGiftConfigRealmProxy.insertOrUpdate(realm, (ChannelGameGiftConfig) object, cache);
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            ChannelGiftConfigRealmProxy.insertOrUpdate(realm, (ChannelGiftConfig) object, cache);
        } else if (clazz.equals(Cache.class)) {
            CacheRealmProxy.insertOrUpdate(realm, (Cache) object, cache);
        } else if (clazz.equals(MsgMain.class)) {
            MsgMainRealmProxy.insertOrUpdate(realm, (MsgMain) object, cache);
        } else if (clazz.equals(Msg.class)) {
            MsgRealmProxy.insertOrUpdate(realm, (Msg) object, cache);
        } else {
            // An unresolved first class throws before the remaining elements are touched.
            throw getMissingProxyClassException(clazz);
        }
        // Entered only when at least one element follows the first.
        if (iterator.hasNext()) {
            if (clazz.equals(ResourceConfig.class)) {
                ResourceConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
                OverSeasCTCodeConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(History.class)) {
                HistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(SearchChannelHistory.class)) {
                // Bulk update names here are insertOrUpdateObjects for SearchChannelHistory,
                // insertOrUpdateAll for ResourceLocalIndex and GameAudioSearchEntry, and
                // insertOrUpdateList for Cache. The rest use an iterator overload of
                // insertOrUpdate.
                SearchChannelHistoryRealmProxy.insertOrUpdateObjects(realm, iterator, cache);
            } else if (clazz.equals(AppConfig.class)) {
                AppConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ChannelTaillampsConfig.class)) {
                ChannelTaillampsConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ResourceLocalIndex.class)) {
                ResourceLocalIndexRealmProxy.insertOrUpdateAll(realm, iterator, cache);
            } else if (clazz.equals(GameAudioSearchEntry.class)) {
                GameAudioSearchEntryRealmProxy.insertOrUpdateAll(realm, iterator, cache);
            } else if (clazz.equals(PushMsg.class)) {
                PushMsgRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ReadRecord.class)) {
                ReadRecordRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(OnlineString.class)) {
                OnlineStringRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ChannelGameGiftConfig.class)) {
                ChannelGameGiftConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ChannelGiftConfig.class)) {
                ChannelGiftConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Cache.class)) {
                CacheRealmProxy.insertOrUpdateList(realm, iterator, cache);
            } else if (clazz.equals(MsgMain.class)) {
                MsgMainRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Msg.class)) {
                MsgRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    /**
     * Builds or updates one object of the requested class from a JSONObject by handing realm, json
     * and update to that class's proxy. The class comes only from the clazz argument, never from
     * the JSON content. A JSONException raised by the proxy propagates unchanged to the caller.
     * The ResourceLocalIndex and GameAudioSearchEntry proxies name this step
     * createOrUpdateFromJson.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        if (clazz.equals(ResourceConfig.class)) {
            return clazz.cast(ResourceConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            return clazz.cast(OverSeasCTCodeConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(History.class)) {
            return clazz.cast(HistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchChannelHistory.class)) {
            return clazz.cast(SearchChannelHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AppConfig.class)) {
            return clazz.cast(AppConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            return clazz.cast(ChannelTaillampsConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            return clazz.cast(ResourceLocalIndexRealmProxy.createOrUpdateFromJson(realm, json, update));
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            return clazz.cast(GameAudioSearchEntryRealmProxy.createOrUpdateFromJson(realm, json, update));
        } else if (clazz.equals(PushMsg.class)) {
            return clazz.cast(PushMsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReadRecord.class)) {
            return clazz.cast(ReadRecordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OnlineString.class)) {
            return clazz.cast(OnlineStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            return clazz.cast(ChannelGameGiftConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            return clazz.cast(ChannelGiftConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Cache.class)) {
            return clazz.cast(CacheRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MsgMain.class)) {
            return clazz.cast(MsgMainRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(MsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Reached only for a class that no branch names; json is not read on this path.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Streaming counterpart of the JSONObject method: the proxy reads one object from reader.
     * There is no update flag, so the proxy's create method is always the one called. An
     * IOException raised while reading propagates to the caller. ResourceLocalIndex and
     * GameAudioSearchEntry name this step createFromJsonStream.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(ResourceConfig.class)) {
            return clazz.cast(ResourceConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            return clazz.cast(OverSeasCTCodeConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(History.class)) {
            return clazz.cast(HistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchChannelHistory.class)) {
            return clazz.cast(SearchChannelHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AppConfig.class)) {
            return clazz.cast(AppConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            return clazz.cast(ChannelTaillampsConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            return clazz.cast(ResourceLocalIndexRealmProxy.createFromJsonStream(realm, reader));
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            return clazz.cast(GameAudioSearchEntryRealmProxy.createFromJsonStream(realm, reader));
        } else if (clazz.equals(PushMsg.class)) {
            return clazz.cast(PushMsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReadRecord.class)) {
            return clazz.cast(ReadRecordRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OnlineString.class)) {
            return clazz.cast(OnlineStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            return clazz.cast(ChannelGameGiftConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            return clazz.cast(ChannelGiftConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Cache.class)) {
            return clazz.cast(CacheRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MsgMain.class)) {
            return clazz.cast(MsgMainRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(MsgRealmProxy.createUsingJsonStream(realm, reader));
        }
        // When the class matches no branch, nothing is read from reader before this throw.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Produces an unmanaged copy of realmObject by calling the proxy's createDetachedCopy with a
     * starting depth of 0, the caller's maxDepth and the shared cache. The class is always taken
     * from getSuperclass, with no instanceof check, so realmObject must be a proxy instance. A
     * plain unmanaged object would resolve to its parent class instead of its own.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Requires the object to be a proxy, whose superclass is the model; no instanceof test
        // guards this line.
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(ResourceConfig.class)) {
            // The root object starts at depth 0. maxDepth and cache pass through unchanged, and
            // the same pattern is repeated in every branch.
            return clazz.cast(ResourceConfigRealmProxy.createDetachedCopy((ResourceConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OverSeasCTCodeConfig.class)) {
            return clazz.cast(OverSeasCTCodeConfigRealmProxy.createDetachedCopy((OverSeasCTCodeConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(History.class)) {
            return clazz.cast(HistoryRealmProxy.createDetachedCopy((History) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchChannelHistory.class)) {
            return clazz.cast(SearchChannelHistoryRealmProxy.createDetachedCopy((SearchChannelHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AppConfig.class)) {
            return clazz.cast(AppConfigRealmProxy.createDetachedCopy((AppConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelTaillampsConfig.class)) {
            return clazz.cast(ChannelTaillampsConfigRealmProxy.createDetachedCopy((ChannelTaillampsConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createDetachedCopy((Account) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ResourceLocalIndex.class)) {
            return clazz.cast(ResourceLocalIndexRealmProxy.createDetachedCopy((ResourceLocalIndex) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GameAudioSearchEntry.class)) {
            return clazz.cast(GameAudioSearchEntryRealmProxy.createDetachedCopy((GameAudioSearchEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PushMsg.class)) {
            return clazz.cast(PushMsgRealmProxy.createDetachedCopy((PushMsg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ReadRecord.class)) {
            return clazz.cast(ReadRecordRealmProxy.createDetachedCopy((ReadRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OnlineString.class)) {
            return clazz.cast(OnlineStringRealmProxy.createDetachedCopy((OnlineString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelGameGiftConfig.class)) {
            return clazz.cast(ChannelGameGiftConfigRealmProxy.createDetachedCopy((ChannelGameGiftConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelGiftConfig.class)) {
            return clazz.cast(ChannelGiftConfigRealmProxy.createDetachedCopy((ChannelGiftConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Cache.class)) {
            return clazz.cast(CacheRealmProxy.createDetachedCopy((Cache) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MsgMain.class)) {
            return clazz.cast(MsgMainRealmProxy.createDetachedCopy((MsgMain) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(MsgRealmProxy.createDetachedCopy((Msg) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns false for every class in MODEL_CLASSES, so none of this module's models is treated
     * as embedded. Any other class throws rather than returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (MODEL_CLASSES.contains(clazz)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Has no success path. A class of this module throws the exception from
     * getNotEmbeddedClassException, in line with isEmbedded reporting none as embedded. Any other
     * class throws the exception from getMissingProxyClassException. The realm, unmanagedObject,
     * cache and flags parameters are never read.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Resolved from managedObject's superclass, so managedObject is expected to be a proxy
        // instance. A null managedObject throws NullPointerException here.
        Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();
        if (MODEL_CLASSES.contains(clazz)) {
            // getSimpleName gives the Java class name, not the literal from
            // getSimpleClassNameImpl. For all seventeen models here the two strings are equal.
            throw getNotEmbeddedClassException(clazz.getSimpleName());
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the constant true; nothing in this class computes or changes it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
