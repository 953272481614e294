/*
 * Routes each per-class request from the Realm runtime to the generated proxy of one of fourteen
 * account model classes, covering schema description, column lookup, mapping between names and
 * classes, object construction, copying, single and bulk inserts, JSON import and detached copies.
 * Most methods are a chain of equals tests on the Class or simple name, in one fixed order, that
 * ends in the matching proxy's static method or, when nothing matches, in the exception built by
 * getMissingProxyClassException. The immutable MODEL_CLASSES set is the only shared state, read by
 * the class list, primary-key and embedded-object queries. Methods that receive an object rather
 * than a Class first derive its model class, through getSuperclass for proxy instances.
 */
package io.realm;

import android.util.JsonReader;

import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.account.StrangerBlack;
import com.netease.cc.database.account.StrangerList;
import com.netease.cc.database.account.AnchorSubscribeSetting;
import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.CCWalletMsg;
import com.netease.cc.database.account.PublicAccount;
import com.netease.cc.database.account.InBlacklist;
import com.netease.cc.database.account.ReleasedRecord;
import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.account.MsgNotification;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.account.CCMsg;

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
 * Mediator of AccountModule: hands each call of Realm on to the generated proxy of the account
 * database's model classes.
 */
@RealmModule
class AccountModuleMediator extends RealmProxyMediator {

    /**
     * Registry of the fourteen model classes this module serves, assigned once in the static block
     * and never replaced, so getModelClasses, hasPrimaryKeyImpl, isEmbedded and
     * updateEmbeddedObject all read the same membership; a model added to the dispatch chains
     * below must also be added here, or these queries will disagree with the chains.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled through a local mutable reference and only published once wrapped, so
        // no code outside this block ever holds a writable view of it.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(14);
        modelClasses.add(AnchorInvite.class);
        modelClasses.add(StrangerBlack.class);
        modelClasses.add(StrangerList.class);
        modelClasses.add(AnchorSubscribeSetting.class);
        modelClasses.add(FriendList.class);
        modelClasses.add(FriendMsg.class);
        modelClasses.add(CCWalletMsg.class);
        modelClasses.add(PublicAccount.class);
        modelClasses.add(InBlacklist.class);
        modelClasses.add(ReleasedRecord.class);
        modelClasses.add(MsgList.class);
        modelClasses.add(MsgNotification.class);
        modelClasses.add(FriendBlack.class);
        modelClasses.add(CCMsg.class);
        // The unmodifiable wrapper lets getModelClasses hand out the field itself: a caller's add
        // or remove throws UnsupportedOperationException instead of changing which classes the
        // module reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(14);
        // Each value is the schema description supplied by that model's proxy; the keys here are
        // the same fourteen classes as in MODEL_CLASSES, and the two lists have to stay in step.
        infoMap.put(AnchorInvite.class, AnchorInviteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StrangerBlack.class, StrangerBlackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StrangerList.class, StrangerListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnchorSubscribeSetting.class, AnchorSubscribeSettingRealmProxy.getExpectedObjectSchema());
        infoMap.put(FriendList.class, FriendListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FriendMsg.class, FriendMsgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CCWalletMsg.class, CCWalletMsgRealmProxy.getExpectedObjectSchema());
        infoMap.put(PublicAccount.class, PublicAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InBlacklist.class, InBlacklistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReleasedRecord.class, ReleasedRecordRealmProxy.getSchemaInfo());
        infoMap.put(MsgList.class, MsgListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MsgNotification.class, MsgNotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FriendBlack.class, FriendBlackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CCMsg.class, CCMsgRealmProxy.getExpectedObjectSchemaInfo());
        // A class absent from the map has no expected schema at all, so nothing here throws for an
        // unknown class; the checks happen in the per-class methods instead.
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Base-class validation of clazz runs before any comparison, so a bad argument is rejected
        // before a proxy is asked to build anything.
        checkClass(clazz);

        // Class.equals is an identity test, so a subclass of a model or a proxy class passed
        // directly matches no branch and falls through to the exception below; the order of the
        // branches therefore does not change which one is taken.
        if (clazz.equals(AnchorInvite.class)) {
            return AnchorInviteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StrangerBlack.class)) {
            return StrangerBlackRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StrangerList.class)) {
            return StrangerListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return AnchorSubscribeSettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FriendList.class)) {
            return FriendListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FriendMsg.class)) {
            return FriendMsgRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CCWalletMsg.class)) {
            return CCWalletMsgRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PublicAccount.class)) {
            return PublicAccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InBlacklist.class)) {
            return InBlacklistRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReleasedRecord.class)) {
            return ReleasedRecordRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MsgList.class)) {
            return MsgListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MsgNotification.class)) {
            return MsgNotificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FriendBlack.class)) {
            return FriendBlackRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CCMsg.class)) {
            return CCMsgRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz equals none of the fourteen models, for example a model that
        // belongs to another module.
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The names are literals rather than getSimpleName calls, so renaming a model class does
        // not change the stored name; a rename has to be mirrored here and in getClazzImpl by
        // hand.
        if (clazz.equals(AnchorInvite.class)) {
            return "AnchorInvite";
        } else if (clazz.equals(StrangerBlack.class)) {
            return "StrangerBlack";
        } else if (clazz.equals(StrangerList.class)) {
            return "StrangerList";
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return "AnchorSubscribeSetting";
        } else if (clazz.equals(FriendList.class)) {
            return "FriendList";
        } else if (clazz.equals(FriendMsg.class)) {
            return "FriendMsg";
        } else if (clazz.equals(CCWalletMsg.class)) {
            return "CCWalletMsg";
        } else if (clazz.equals(PublicAccount.class)) {
            return "PublicAccount";
        } else if (clazz.equals(InBlacklist.class)) {
            return "InBlacklist";
        } else if (clazz.equals(ReleasedRecord.class)) {
            return "ReleasedRecord";
        } else if (clazz.equals(MsgList.class)) {
            return "MsgList";
        } else if (clazz.equals(MsgNotification.class)) {
            return "MsgNotification";
        } else if (clazz.equals(FriendBlack.class)) {
            return "FriendBlack";
        } else if (clazz.equals(CCMsg.class)) {
            return "CCMsg";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends RealmModel> Class<T> getClazzImpl(String className) {
        // Base-class validation of the name runs before the comparisons.
        checkClassName(className);

        if (className.equals("AnchorInvite")) {
            // The unchecked cast does not verify the caller's T: asking for T as one model while
            // passing another model's name returns that other class, and the mismatch only
            // surfaces where the caller uses the result.
            return (Class<T>) AnchorInvite.class;
        } else if (className.equals("StrangerBlack")) {
            return (Class<T>) StrangerBlack.class;
        } else if (className.equals("StrangerList")) {
            return (Class<T>) StrangerList.class;
        } else if (className.equals("AnchorSubscribeSetting")) {
            return (Class<T>) AnchorSubscribeSetting.class;
        } else if (className.equals("FriendList")) {
            return (Class<T>) FriendList.class;
        } else if (className.equals("FriendMsg")) {
            return (Class<T>) FriendMsg.class;
        } else if (className.equals("CCWalletMsg")) {
            return (Class<T>) CCWalletMsg.class;
        } else if (className.equals("PublicAccount")) {
            return (Class<T>) PublicAccount.class;
        } else if (className.equals("InBlacklist")) {
            return (Class<T>) InBlacklist.class;
        } else if (className.equals("ReleasedRecord")) {
            return (Class<T>) ReleasedRecord.class;
        } else if (className.equals("MsgList")) {
            return (Class<T>) MsgList.class;
        } else if (className.equals("MsgNotification")) {
            return (Class<T>) MsgNotification.class;
        } else if (className.equals("FriendBlack")) {
            return (Class<T>) FriendBlack.class;
        } else if (className.equals("CCMsg")) {
            return (Class<T>) CCMsg.class;
        }
        // This overload of the exception is built from the name string, since no Class object
        // exists for an unknown name.
        throw getMissingProxyClassException(className);
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // every model of this module has a @PrimaryKey field
        return MODEL_CLASSES.contains(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched from the static BaseRealm.objectContext rather than passed
        // to the proxy constructor, which takes no arguments.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any constructor runs; baseRealm
            // is cast to BaseRealm here, so an argument of another type throws ClassCastException,
            // and the finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(AnchorInvite.class)) {
                // clazz.cast succeeds because the proxy subclasses its model, the same relation
                // the superclass lookups in copyOrUpdate and insert rely on.
                return clazz.cast(new AnchorInviteRealmProxy());
            } else if (clazz.equals(StrangerBlack.class)) {
                return clazz.cast(new StrangerBlackRealmProxy());
            } else if (clazz.equals(StrangerList.class)) {
                return clazz.cast(new StrangerListRealmProxy());
            } else if (clazz.equals(AnchorSubscribeSetting.class)) {
                return clazz.cast(new AnchorSubscribeSettingRealmProxy());
            } else if (clazz.equals(FriendList.class)) {
                return clazz.cast(new FriendListRealmProxy());
            } else if (clazz.equals(FriendMsg.class)) {
                return clazz.cast(new FriendMsgRealmProxy());
            } else if (clazz.equals(CCWalletMsg.class)) {
                return clazz.cast(new CCWalletMsgRealmProxy());
            } else if (clazz.equals(PublicAccount.class)) {
                return clazz.cast(new PublicAccountRealmProxy());
            } else if (clazz.equals(InBlacklist.class)) {
                return clazz.cast(new InBlacklistRealmProxy());
            } else if (clazz.equals(ReleasedRecord.class)) {
                return clazz.cast(new ReleasedRecordRealmProxy());
            } else if (clazz.equals(MsgList.class)) {
                return clazz.cast(new MsgListRealmProxy());
            } else if (clazz.equals(MsgNotification.class)) {
                return clazz.cast(new MsgNotificationRealmProxy());
            } else if (clazz.equals(FriendBlack.class)) {
                return clazz.cast(new FriendBlackRealmProxy());
            } else if (clazz.equals(CCMsg.class)) {
                return clazz.cast(new CCMsgRealmProxy());
            }
            // The throw sits inside the try, so even for an unknown class the finally block runs
            // and the context is cleared before the exception leaves.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing after both normal return and exception means the values set for this object
            // are not left in the context for the next newInstance call.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set itself, the same instance on every call.
        return MODEL_CLASSES;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a proxy, whose superclass is the model, or an unmanaged model object
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            // The ColumnInfo is read from the realm's schema for the model class and cast to the
            // proxy's own subtype, which the proxy needs to locate its columns; the cast expects
            // the schema to hold what this mediator's createColumnInfo built for that class.
            AnchorInviteRealmProxy.AnchorInviteColumnInfo columnInfo = (AnchorInviteRealmProxy.AnchorInviteColumnInfo) realm.getSchema().getColumnInfo(AnchorInvite.class);
            return clazz.cast(AnchorInviteRealmProxy.copyOrUpdate(realm, columnInfo, (AnchorInvite) obj, update, cache, flags));
        } else if (clazz.equals(StrangerBlack.class)) {
            StrangerBlackRealmProxy.StrangerBlackColumnInfo columnInfo = (StrangerBlackRealmProxy.StrangerBlackColumnInfo) realm.getSchema().getColumnInfo(StrangerBlack.class);
            return clazz.cast(StrangerBlackRealmProxy.copyOrUpdate(realm, columnInfo, (StrangerBlack) obj, update, cache, flags));
        } else if (clazz.equals(StrangerList.class)) {
            StrangerListRealmProxy.StrangerListColumnInfo columnInfo = (StrangerListRealmProxy.StrangerListColumnInfo) realm.getSchema().getColumnInfo(StrangerList.class);
            return clazz.cast(StrangerListRealmProxy.copyOrUpdate(realm, columnInfo, (StrangerList) obj, update, cache, flags));
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            AnchorSubscribeSettingRealmProxy.AnchorSubscribeSettingColumnInfo columnInfo = (AnchorSubscribeSettingRealmProxy.AnchorSubscribeSettingColumnInfo) realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class);
            return clazz.cast(AnchorSubscribeSettingRealmProxy.copyOrUpdate(realm, columnInfo, (AnchorSubscribeSetting) obj, update, cache, flags));
        } else if (clazz.equals(FriendList.class)) {
            FriendListRealmProxy.FriendListColumnInfo columnInfo = (FriendListRealmProxy.FriendListColumnInfo) realm.getSchema().getColumnInfo(FriendList.class);
            return clazz.cast(FriendListRealmProxy.copyOrUpdate(realm, columnInfo, (FriendList) obj, update, cache, flags));
        } else if (clazz.equals(FriendMsg.class)) {
            FriendMsgRealmProxy.FriendMsgColumnInfo columnInfo = (FriendMsgRealmProxy.FriendMsgColumnInfo) realm.getSchema().getColumnInfo(FriendMsg.class);
            return clazz.cast(FriendMsgRealmProxy.copyOrUpdate(realm, columnInfo, (FriendMsg) obj, update, cache, flags));
        } else if (clazz.equals(CCWalletMsg.class)) {
            CCWalletMsgRealmProxy.CCWalletMsgColumnInfo columnInfo = (CCWalletMsgRealmProxy.CCWalletMsgColumnInfo) realm.getSchema().getColumnInfo(CCWalletMsg.class);
            return clazz.cast(CCWalletMsgRealmProxy.copyOrUpdate(realm, columnInfo, (CCWalletMsg) obj, update, cache, flags));
        } else if (clazz.equals(PublicAccount.class)) {
            PublicAccountRealmProxy.PublicAccountColumnInfo columnInfo = (PublicAccountRealmProxy.PublicAccountColumnInfo) realm.getSchema().getColumnInfo(PublicAccount.class);
            return clazz.cast(PublicAccountRealmProxy.copyOrUpdate(realm, columnInfo, (PublicAccount) obj, update, cache, flags));
        } else if (clazz.equals(InBlacklist.class)) {
            InBlacklistRealmProxy.InBlacklistColumnInfo columnInfo = (InBlacklistRealmProxy.InBlacklistColumnInfo) realm.getSchema().getColumnInfo(InBlacklist.class);
            return clazz.cast(InBlacklistRealmProxy.copyOrUpdate(realm, columnInfo, (InBlacklist) obj, update, cache, flags));
        } else if (clazz.equals(ReleasedRecord.class)) {
            ReleasedRecordRealmProxy.ReleasedRecordColumnInfo columnInfo = (ReleasedRecordRealmProxy.ReleasedRecordColumnInfo) realm.getSchema().getColumnInfo(ReleasedRecord.class);
            return clazz.cast(ReleasedRecordRealmProxy.copyOrUpdate(realm, columnInfo, (ReleasedRecord) obj, update, cache, flags));
        } else if (clazz.equals(MsgList.class)) {
            MsgListRealmProxy.MsgListColumnInfo columnInfo = (MsgListRealmProxy.MsgListColumnInfo) realm.getSchema().getColumnInfo(MsgList.class);
            return clazz.cast(MsgListRealmProxy.copyOrUpdate(realm, columnInfo, (MsgList) obj, update, cache, flags));
        } else if (clazz.equals(MsgNotification.class)) {
            MsgNotificationRealmProxy.MsgNotificationColumnInfo columnInfo = (MsgNotificationRealmProxy.MsgNotificationColumnInfo) realm.getSchema().getColumnInfo(MsgNotification.class);
            return clazz.cast(MsgNotificationRealmProxy.copyOrUpdate(realm, columnInfo, (MsgNotification) obj, update, cache, flags));
        } else if (clazz.equals(FriendBlack.class)) {
            FriendBlackRealmProxy.FriendBlackColumnInfo columnInfo = (FriendBlackRealmProxy.FriendBlackColumnInfo) realm.getSchema().getColumnInfo(FriendBlack.class);
            return clazz.cast(FriendBlackRealmProxy.copyOrUpdate(realm, columnInfo, (FriendBlack) obj, update, cache, flags));
        } else if (clazz.equals(CCMsg.class)) {
            CCMsgRealmProxy.CCMsgColumnInfo columnInfo = (CCMsgRealmProxy.CCMsgColumnInfo) realm.getSchema().getColumnInfo(CCMsg.class);
            return clazz.cast(CCMsgRealmProxy.copyOrUpdate(realm, columnInfo, (CCMsg) obj, update, cache, flags));
        }
        // Reached for any object whose resolved class is not one of the fourteen models.
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A proxy's superclass is the model, while an unmanaged object is already of the model
        // class, so both forms reach the same branch.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            return AnchorInviteRealmProxy.insert(realm, (AnchorInvite) object, cache);
        } else if (clazz.equals(StrangerBlack.class)) {
            return StrangerBlackRealmProxy.insert(realm, (StrangerBlack) object, cache);
        } else if (clazz.equals(StrangerList.class)) {
            return StrangerListRealmProxy.insert(realm, (StrangerList) object, cache);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return AnchorSubscribeSettingRealmProxy.insert(realm, (AnchorSubscribeSetting) object, cache);
        } else if (clazz.equals(FriendList.class)) {
            return FriendListRealmProxy.insert(realm, (FriendList) object, cache);
        } else if (clazz.equals(FriendMsg.class)) {
            return FriendMsgRealmProxy.insert(realm, (FriendMsg) object, cache);
        } else if (clazz.equals(CCWalletMsg.class)) {
            return CCWalletMsgRealmProxy.insert(realm, (CCWalletMsg) object, cache);
        } else if (clazz.equals(PublicAccount.class)) {
            return PublicAccountRealmProxy.insert(realm, (PublicAccount) object, cache);
        } else if (clazz.equals(InBlacklist.class)) {
            return InBlacklistRealmProxy.insert(realm, (InBlacklist) object, cache);
        } else if (clazz.equals(ReleasedRecord.class)) {
            return ReleasedRecordRealmProxy.insert(realm, (ReleasedRecord) object, cache);
        } else if (clazz.equals(MsgList.class)) {
            return MsgListRealmProxy.insert(realm, (MsgList) object, cache);
        } else if (clazz.equals(MsgNotification.class)) {
            return MsgNotificationRealmProxy.insert(realm, (MsgNotification) object, cache);
        } else if (clazz.equals(FriendBlack.class)) {
            return FriendBlackRealmProxy.insert(realm, (FriendBlack) object, cache);
        } else if (clazz.equals(CCMsg.class)) {
            return CCMsgRealmProxy.insert(realm, (CCMsg) object, cache);
        }
        // Unlike the collection form, this method returns a value on every matching branch, so the
        // throw is the only way out for an unknown class.
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache serves the whole batch and is sized to the number of objects, so the first
        // insert and the iterator call below write into the same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns here without any class check or write, so it never throws
        // even if the mediator could not serve its class.
        if (!iterator.hasNext()) {
            return;
        }
        // a collection holds objects of one model class: the first names the class of the rest
        RealmModel object = iterator.next();
        // The class of the first element is resolved once and reused for both dispatches below.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            AnchorInviteRealmProxy.insert(realm, (AnchorInvite) object, cache);
        } else if (clazz.equals(StrangerBlack.class)) {
            StrangerBlackRealmProxy.insert(realm, (StrangerBlack) object, cache);
        } else if (clazz.equals(StrangerList.class)) {
            StrangerListRealmProxy.insert(realm, (StrangerList) object, cache);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            AnchorSubscribeSettingRealmProxy.insert(realm, (AnchorSubscribeSetting) object, cache);
        } else if (clazz.equals(FriendList.class)) {
            FriendListRealmProxy.insert(realm, (FriendList) object, cache);
        } else if (clazz.equals(FriendMsg.class)) {
            FriendMsgRealmProxy.insert(realm, (FriendMsg) object, cache);
        } else if (clazz.equals(CCWalletMsg.class)) {
            CCWalletMsgRealmProxy.insert(realm, (CCWalletMsg) object, cache);
        } else if (clazz.equals(PublicAccount.class)) {
            PublicAccountRealmProxy.insert(realm, (PublicAccount) object, cache);
        } else if (clazz.equals(InBlacklist.class)) {
            InBlacklistRealmProxy.insert(realm, (InBlacklist) object, cache);
        } else if (clazz.equals(ReleasedRecord.class)) {
            ReleasedRecordRealmProxy.insert(realm, (ReleasedRecord) object, cache);
        } else if (clazz.equals(MsgList.class)) {
            MsgListRealmProxy.insert(realm, (MsgList) object, cache);
        } else if (clazz.equals(MsgNotification.class)) {
            MsgNotificationRealmProxy.insert(realm, (MsgNotification) object, cache);
        } else if (clazz.equals(FriendBlack.class)) {
            FriendBlackRealmProxy.insert(realm, (FriendBlack) object, cache);
        } else if (clazz.equals(CCMsg.class)) {
            CCMsgRealmProxy.insert(realm, (CCMsg) object, cache);
        } else {
            // An unknown first class throws before anything has been written for this collection.
            throw getMissingProxyClassException(clazz);
        }
        // The iterator has already moved past the first element, so passing it on hands over only
        // the rest and the first object is not written twice; a one-element collection skips this
        // block.
        if (iterator.hasNext()) {
            if (clazz.equals(AnchorInvite.class)) {
                // For this model the proxy's iterator-taking method is named insertList; for
                // others it is an insert overload, and the matching name must be used per class.
                AnchorInviteRealmProxy.insertList(realm, iterator, cache);
            } else if (clazz.equals(StrangerBlack.class)) {
                StrangerBlackRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(StrangerList.class)) {
                StrangerListRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(AnchorSubscribeSetting.class)) {
                AnchorSubscribeSettingRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(FriendList.class)) {
                FriendListRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(FriendMsg.class)) {
                FriendMsgRealmProxy.insertList(realm, iterator, cache);
            } else if (clazz.equals(CCWalletMsg.class)) {
                CCWalletMsgRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(PublicAccount.class)) {
                PublicAccountRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(InBlacklist.class)) {
                InBlacklistRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(ReleasedRecord.class)) {
                ReleasedRecordRealmProxy.insertList(realm, iterator, cache);
            } else if (clazz.equals(MsgList.class)) {
                MsgListRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(MsgNotification.class)) {
                MsgNotificationRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(FriendBlack.class)) {
                FriendBlackRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(CCMsg.class)) {
                CCMsgRealmProxy.insertList(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            return AnchorInviteRealmProxy.insertOrUpdate(realm, (AnchorInvite) object, cache);
        } else if (clazz.equals(StrangerBlack.class)) {
            return StrangerBlackRealmProxy.insertOrUpdate(realm, (StrangerBlack) object, cache);
        } else if (clazz.equals(StrangerList.class)) {
            return StrangerListRealmProxy.insertOrUpdate(realm, (StrangerList) object, cache);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return AnchorSubscribeSettingRealmProxy.insertOrUpdate(realm, (AnchorSubscribeSetting) object, cache);
        } else if (clazz.equals(FriendList.class)) {
            return FriendListRealmProxy.insertOrUpdate(realm, (FriendList) object, cache);
        } else if (clazz.equals(FriendMsg.class)) {
            return FriendMsgRealmProxy.insertOrUpdate(realm, (FriendMsg) object, cache);
        } else if (clazz.equals(CCWalletMsg.class)) {
            return CCWalletMsgRealmProxy.insertOrUpdate(realm, (CCWalletMsg) object, cache);
        } else if (clazz.equals(PublicAccount.class)) {
            return PublicAccountRealmProxy.insertOrUpdate(realm, (PublicAccount) object, cache);
        } else if (clazz.equals(InBlacklist.class)) {
            return InBlacklistRealmProxy.insertOrUpdate(realm, (InBlacklist) object, cache);
        } else if (clazz.equals(ReleasedRecord.class)) {
            return ReleasedRecordRealmProxy.insertOrUpdate(realm, (ReleasedRecord) object, cache);
        } else if (clazz.equals(MsgList.class)) {
            return MsgListRealmProxy.insertOrUpdate(realm, (MsgList) object, cache);
        } else if (clazz.equals(MsgNotification.class)) {
            return MsgNotificationRealmProxy.insertOrUpdate(realm, (MsgNotification) object, cache);
        } else if (clazz.equals(FriendBlack.class)) {
            return FriendBlackRealmProxy.insertOrUpdate(realm, (FriendBlack) object, cache);
        } else if (clazz.equals(CCMsg.class)) {
            return CCMsgRealmProxy.insertOrUpdate(realm, (CCMsg) object, cache);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Shared between the first single-object call and the iterator call below, sized to the
        // collection.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (!iterator.hasNext()) {
            return;
        }
        // a collection holds objects of one model class: the first names the class of the rest
        RealmModel object = iterator.next();
        // Resolved once from the first element; later elements are not checked here and go
        // straight to the proxy chosen for the first.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            AnchorInviteRealmProxy.insertOrUpdate(realm, (AnchorInvite) object, cache);
        } else if (clazz.equals(StrangerBlack.class)) {
            StrangerBlackRealmProxy.insertOrUpdate(realm, (StrangerBlack) object, cache);
        } else if (clazz.equals(StrangerList.class)) {
            StrangerListRealmProxy.insertOrUpdate(realm, (StrangerList) object, cache);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            AnchorSubscribeSettingRealmProxy.insertOrUpdate(realm, (AnchorSubscribeSetting) object, cache);
        } else if (clazz.equals(FriendList.class)) {
            FriendListRealmProxy.insertOrUpdate(realm, (FriendList) object, cache);
        } else if (clazz.equals(FriendMsg.class)) {
            FriendMsgRealmProxy.insertOrUpdate(realm, (FriendMsg) object, cache);
        } else if (clazz.equals(CCWalletMsg.class)) {
            CCWalletMsgRealmProxy.insertOrUpdate(realm, (CCWalletMsg) object, cache);
        } else if (clazz.equals(PublicAccount.class)) {
            PublicAccountRealmProxy.insertOrUpdate(realm, (PublicAccount) object, cache);
        } else if (clazz.equals(InBlacklist.class)) {
            InBlacklistRealmProxy.insertOrUpdate(realm, (InBlacklist) object, cache);
        } else if (clazz.equals(ReleasedRecord.class)) {
            ReleasedRecordRealmProxy.insertOrUpdate(realm, (ReleasedRecord) object, cache);
        } else if (clazz.equals(MsgList.class)) {
            MsgListRealmProxy.insertOrUpdate(realm, (MsgList) object, cache);
        } else if (clazz.equals(MsgNotification.class)) {
            MsgNotificationRealmProxy.insertOrUpdate(realm, (MsgNotification) object, cache);
        } else if (clazz.equals(FriendBlack.class)) {
            FriendBlackRealmProxy.insertOrUpdate(realm, (FriendBlack) object, cache);
        } else if (clazz.equals(CCMsg.class)) {
            CCMsgRealmProxy.insertOrUpdate(realm, (CCMsg) object, cache);
        } else {
            // Thrown before any write when the first element's class is not served here.
            throw getMissingProxyClassException(clazz);
        }
        // Runs only when more than one element exists; the iterator resumes after the first
        // element.
        if (iterator.hasNext()) {
            if (clazz.equals(AnchorInvite.class)) {
                // For this model the iterator-taking method is insertOrUpdateList, whereas other
                // proxies provide an insertOrUpdate overload taking the iterator.
                AnchorInviteRealmProxy.insertOrUpdateList(realm, iterator, cache);
            } else if (clazz.equals(StrangerBlack.class)) {
                StrangerBlackRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(StrangerList.class)) {
                StrangerListRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(AnchorSubscribeSetting.class)) {
                AnchorSubscribeSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FriendList.class)) {
                FriendListRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FriendMsg.class)) {
                FriendMsgRealmProxy.insertOrUpdateList(realm, iterator, cache);
            } else if (clazz.equals(CCWalletMsg.class)) {
                CCWalletMsgRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PublicAccount.class)) {
                PublicAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(InBlacklist.class)) {
                InBlacklistRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ReleasedRecord.class)) {
                ReleasedRecordRealmProxy.insertOrUpdateList(realm, iterator, cache);
            } else if (clazz.equals(MsgList.class)) {
                MsgListRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(MsgNotification.class)) {
                MsgNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FriendBlack.class)) {
                FriendBlackRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(CCMsg.class)) {
                CCMsgRealmProxy.insertOrUpdateList(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Validation of clazz happens before any part of the JSON is read.
        checkClass(clazz);

        if (clazz.equals(AnchorInvite.class)) {
            return clazz.cast(AnchorInviteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StrangerBlack.class)) {
            return clazz.cast(StrangerBlackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StrangerList.class)) {
            return clazz.cast(StrangerListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return clazz.cast(AnchorSubscribeSettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FriendList.class)) {
            return clazz.cast(FriendListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FriendMsg.class)) {
            return clazz.cast(FriendMsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CCWalletMsg.class)) {
            return clazz.cast(CCWalletMsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PublicAccount.class)) {
            return clazz.cast(PublicAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InBlacklist.class)) {
            return clazz.cast(InBlacklistRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReleasedRecord.class)) {
            // For this model the proxy's JSONObject entry point is named createOrUpdateFromJson.
            return clazz.cast(ReleasedRecordRealmProxy.createOrUpdateFromJson(realm, json, update));
        } else if (clazz.equals(MsgList.class)) {
            return clazz.cast(MsgListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MsgNotification.class)) {
            return clazz.cast(MsgNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FriendBlack.class)) {
            return clazz.cast(FriendBlackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CCMsg.class)) {
            return clazz.cast(CCMsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // Validated before the reader is touched, so a rejected class leaves the stream position
        // unchanged.
        checkClass(clazz);

        if (clazz.equals(AnchorInvite.class)) {
            return clazz.cast(AnchorInviteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StrangerBlack.class)) {
            return clazz.cast(StrangerBlackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StrangerList.class)) {
            return clazz.cast(StrangerListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return clazz.cast(AnchorSubscribeSettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FriendList.class)) {
            return clazz.cast(FriendListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FriendMsg.class)) {
            return clazz.cast(FriendMsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CCWalletMsg.class)) {
            return clazz.cast(CCWalletMsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PublicAccount.class)) {
            return clazz.cast(PublicAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InBlacklist.class)) {
            return clazz.cast(InBlacklistRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReleasedRecord.class)) {
            // For this model the proxy's stream entry point is named createFromJsonStream.
            return clazz.cast(ReleasedRecordRealmProxy.createFromJsonStream(realm, reader));
        } else if (clazz.equals(MsgList.class)) {
            return clazz.cast(MsgListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MsgNotification.class)) {
            return clazz.cast(MsgNotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FriendBlack.class)) {
            return clazz.cast(FriendBlackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CCMsg.class)) {
            return clazz.cast(CCMsgRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The class is taken from getSuperclass without the instanceof test used elsewhere, so the
        // object is expected to be a proxy; the resolved model class then selects the branch.
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(AnchorInvite.class)) {
            // The 0 is the starting depth of the root object; the proxy compares depth against
            // maxDepth as it descends.
            return clazz.cast(AnchorInviteRealmProxy.createDetachedCopy((AnchorInvite) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StrangerBlack.class)) {
            return clazz.cast(StrangerBlackRealmProxy.createDetachedCopy((StrangerBlack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StrangerList.class)) {
            return clazz.cast(StrangerListRealmProxy.createDetachedCopy((StrangerList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return clazz.cast(AnchorSubscribeSettingRealmProxy.createDetachedCopy((AnchorSubscribeSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FriendList.class)) {
            return clazz.cast(FriendListRealmProxy.createDetachedCopy((FriendList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FriendMsg.class)) {
            return clazz.cast(FriendMsgRealmProxy.createDetachedCopy((FriendMsg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CCWalletMsg.class)) {
            return clazz.cast(CCWalletMsgRealmProxy.createDetachedCopy((CCWalletMsg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PublicAccount.class)) {
            return clazz.cast(PublicAccountRealmProxy.createDetachedCopy((PublicAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InBlacklist.class)) {
            return clazz.cast(InBlacklistRealmProxy.createDetachedCopy((InBlacklist) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ReleasedRecord.class)) {
            return clazz.cast(ReleasedRecordRealmProxy.createDetachedCopy((ReleasedRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MsgList.class)) {
            return clazz.cast(MsgListRealmProxy.createDetachedCopy((MsgList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MsgNotification.class)) {
            return clazz.cast(MsgNotificationRealmProxy.createDetachedCopy((MsgNotification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FriendBlack.class)) {
            return clazz.cast(FriendBlackRealmProxy.createDetachedCopy((FriendBlack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CCMsg.class)) {
            return clazz.cast(CCMsgRealmProxy.createDetachedCopy((CCMsg) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (MODEL_CLASSES.contains(clazz)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes from the managed object's superclass, so the managed object is expected
        // to be a proxy.
        Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();
        if (MODEL_CLASSES.contains(clazz)) {
            throw getNotEmbeddedClassException(clazz.getSimpleName());
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
