package io.realm;

import android.util.JsonReader;

import model.RealmModel;

import com.netease.cc.database.account.AnchorInvite;
import com.netease.cc.database.account.AnchorSubscribeSetting;
import com.netease.cc.database.account.CCMsg;
import com.netease.cc.database.account.CCWalletMsg;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.InBlacklist;
import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.account.MsgNotification;
import com.netease.cc.database.account.PublicAccount;
import com.netease.cc.database.account.ReleasedRecord;
import com.netease.cc.database.account.StrangerBlack;
import com.netease.cc.database.account.StrangerList;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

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

import row.Row;

@RealmModule
class AccountModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of fourteen model classes this module handles. Every dispatch chain below and
     * the schema map must list exactly these classes. A class added here but not to a chain
     * reaches getMissingProxyClassException at run time.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // Capacity 14 matches the number of classes added below.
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
        // Wrapped read-only because getModelClasses hands out this same instance on every call. A
        // caller cannot add or remove a class through it.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * No state beyond the static class set. Every instance behaves the same.
     */
    public AccountModuleMediator() {
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on every call. Its keys are the same fourteen classes as
        // MODEL_CLASSES, and each value comes from that class's proxy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(14);
        infoMap.put(AnchorInvite.class, AnchorInviteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StrangerBlack.class, StrangerBlackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StrangerList.class, StrangerListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnchorSubscribeSetting.class, AnchorSubscribeSettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FriendList.class, FriendListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FriendMsg.class, FriendMsgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CCWalletMsg.class, CCWalletMsgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PublicAccount.class, PublicAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InBlacklist.class, InBlacklistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReleasedRecord.class, ReleasedRecordRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MsgList.class, MsgListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MsgNotification.class, MsgNotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FriendBlack.class, FriendBlackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CCMsg.class, CCMsgRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Called before dispatch so the argument is checked the same way in every lookup. Anything
        // that passes but is not listed below reaches getMissingProxyClassException.
        checkClass(clazz);

        // Matching uses equals on the exact class, so branch order does not change the result. A
        // subclass of a model is never matched here.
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
        } else {
            // Reached for any class not in the fourteen listed. The thrown exception names the
            // class.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Called before dispatch, as in createColumnInfo.
        checkClass(clazz);

        if (clazz.equals(AnchorInvite.class)) {
            // Each literal equals the simple name of its model class. It is returned as fixed
            // text, not computed from the Class object.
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
        } else {
            // Reached for any class not in the fourteen listed, as in createColumnInfo.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxy built below takes its realm, row, column info and default-value settings from
        // this context while it is being constructed. That is why the context is filled before any
        // new proxy is created.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Set inside the try so that the finally still clears it if checkClass or the dispatch
            // throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs after the context is set but inside the try, so a rejected class still leaves
            // the context cleared.
            checkClass(clazz);

            if (clazz.equals(AnchorInvite.class)) {
                // The cast only succeeds because each proxy is a subclass of the model it is
                // paired with here. A proxy placed under the wrong branch would throw
                // ClassCastException.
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
            } else {
                // The thrown exception still passes through the finally below, so the context is
                // cleared.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Always cleared, on success, on an unknown class and on any exception. The next
            // newInstance on this context must not see this call's row or realm.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The same read-only instance on every call. No copy is made.
        return MODEL_CLASSES;
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a generated proxy, whose superclass is the model class, or the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            // The column info from the realm's schema is cast to the proxy's own ColumnInfo
            // subtype. This only holds because the lookup key and the proxy belong to the same
            // model. The same pairing applies to each branch below.
            return clazz.cast(AnchorInviteRealmProxy.copyOrUpdate(realm, (AnchorInviteRealmProxy.AnchorInviteColumnInfo) realm.getSchema().getColumnInfo(AnchorInvite.class), (AnchorInvite) obj, update, cache, flags));
        } else if (clazz.equals(StrangerBlack.class)) {
            return clazz.cast(StrangerBlackRealmProxy.copyOrUpdate(realm, (StrangerBlackRealmProxy.StrangerBlackColumnInfo) realm.getSchema().getColumnInfo(StrangerBlack.class), (StrangerBlack) obj, update, cache, flags));
        } else if (clazz.equals(StrangerList.class)) {
            return clazz.cast(StrangerListRealmProxy.copyOrUpdate(realm, (StrangerListRealmProxy.StrangerListColumnInfo) realm.getSchema().getColumnInfo(StrangerList.class), (StrangerList) obj, update, cache, flags));
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return clazz.cast(AnchorSubscribeSettingRealmProxy.copyOrUpdate(realm, (AnchorSubscribeSettingRealmProxy.AnchorSubscribeSettingColumnInfo) realm.getSchema().getColumnInfo(AnchorSubscribeSetting.class), (AnchorSubscribeSetting) obj, update, cache, flags));
        } else if (clazz.equals(FriendList.class)) {
            return clazz.cast(FriendListRealmProxy.copyOrUpdate(realm, (FriendListRealmProxy.FriendListColumnInfo) realm.getSchema().getColumnInfo(FriendList.class), (FriendList) obj, update, cache, flags));
        } else if (clazz.equals(FriendMsg.class)) {
            return clazz.cast(FriendMsgRealmProxy.copyOrUpdate(realm, (FriendMsgRealmProxy.FriendMsgColumnInfo) realm.getSchema().getColumnInfo(FriendMsg.class), (FriendMsg) obj, update, cache, flags));
        } else if (clazz.equals(CCWalletMsg.class)) {
            return clazz.cast(CCWalletMsgRealmProxy.copyOrUpdate(realm, (CCWalletMsgRealmProxy.CCWalletMsgColumnInfo) realm.getSchema().getColumnInfo(CCWalletMsg.class), (CCWalletMsg) obj, update, cache, flags));
        } else if (clazz.equals(PublicAccount.class)) {
            return clazz.cast(PublicAccountRealmProxy.copyOrUpdate(realm, (PublicAccountRealmProxy.PublicAccountColumnInfo) realm.getSchema().getColumnInfo(PublicAccount.class), (PublicAccount) obj, update, cache, flags));
        } else if (clazz.equals(InBlacklist.class)) {
            return clazz.cast(InBlacklistRealmProxy.copyOrUpdate(realm, (InBlacklistRealmProxy.InBlacklistColumnInfo) realm.getSchema().getColumnInfo(InBlacklist.class), (InBlacklist) obj, update, cache, flags));
        } else if (clazz.equals(ReleasedRecord.class)) {
            return clazz.cast(ReleasedRecordRealmProxy.copyOrUpdate(realm, (ReleasedRecordRealmProxy.ReleasedRecordColumnInfo) realm.getSchema().getColumnInfo(ReleasedRecord.class), (ReleasedRecord) obj, update, cache, flags));
        } else if (clazz.equals(MsgList.class)) {
            return clazz.cast(MsgListRealmProxy.copyOrUpdate(realm, (MsgListRealmProxy.MsgListColumnInfo) realm.getSchema().getColumnInfo(MsgList.class), (MsgList) obj, update, cache, flags));
        } else if (clazz.equals(MsgNotification.class)) {
            return clazz.cast(MsgNotificationRealmProxy.copyOrUpdate(realm, (MsgNotificationRealmProxy.MsgNotificationColumnInfo) realm.getSchema().getColumnInfo(MsgNotification.class), (MsgNotification) obj, update, cache, flags));
        } else if (clazz.equals(FriendBlack.class)) {
            return clazz.cast(FriendBlackRealmProxy.copyOrUpdate(realm, (FriendBlackRealmProxy.FriendBlackColumnInfo) realm.getSchema().getColumnInfo(FriendBlack.class), (FriendBlack) obj, update, cache, flags));
        } else if (clazz.equals(CCMsg.class)) {
            return clazz.cast(CCMsgRealmProxy.copyOrUpdate(realm, (CCMsgRealmProxy.CCMsgColumnInfo) realm.getSchema().getColumnInfo(CCMsg.class), (CCMsg) obj, update, cache, flags));
        } else {
            // Reached for a model subclass that is not a proxy, or for any class outside this
            // module.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // object is either a generated proxy, whose superclass is the model class, or the model class itself
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            // The caller's cache is passed through unchanged, so objects already written in this
            // call can be found by the proxy.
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
            // Reached for a model subclass that is not a proxy, or for any class outside this
            // module. Nothing has been written at this point.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // An empty collection writes nothing and returns without an exception. The cache is still
        // allocated, at the collection's size.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache is shared by the first element and the bulk call. Objects met again across the
        // batch therefore use the same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // A null first element throws NullPointerException at getClass. Nothing has been
            // written to the realm at that point.
            RealmModel object = iterator.next();
            // object is either a generated proxy, whose superclass is the model class, or the model class itself
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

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
                // Nothing has been written when this throws, because the first element is the
                // first write.
                throw getMissingProxyClassException(clazz);
            }

            // The remaining objects are assumed to be of the same class as the first one
            if (iterator.hasNext()) {
                // The iterator is already past the first element, so the bulk insert sees only the
                // rest. For example, a list of three FriendMsg objects gets one single insert and
                // then an iterator with two left. Any later element must be of the first element's
                // class, because this method never checks them.
                if (clazz.equals(AnchorInvite.class)) {
                    AnchorInviteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StrangerBlack.class)) {
                    StrangerBlackRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StrangerList.class)) {
                    StrangerListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AnchorSubscribeSetting.class)) {
                    AnchorSubscribeSettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FriendList.class)) {
                    FriendListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FriendMsg.class)) {
                    FriendMsgRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CCWalletMsg.class)) {
                    CCWalletMsgRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PublicAccount.class)) {
                    PublicAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InBlacklist.class)) {
                    InBlacklistRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ReleasedRecord.class)) {
                    ReleasedRecordRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MsgList.class)) {
                    MsgListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MsgNotification.class)) {
                    MsgNotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FriendBlack.class)) {
                    FriendBlackRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CCMsg.class)) {
                    CCMsgRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This point is unreachable after the first chain. An unknown class would
                    // already have thrown there.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // obj is either a generated proxy, whose superclass is the model class, or the model class itself
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(AnchorInvite.class)) {
            AnchorInviteRealmProxy.insertOrUpdate(realm, (AnchorInvite) obj, cache);
        } else if (clazz.equals(StrangerBlack.class)) {
            StrangerBlackRealmProxy.insertOrUpdate(realm, (StrangerBlack) obj, cache);
        } else if (clazz.equals(StrangerList.class)) {
            StrangerListRealmProxy.insertOrUpdate(realm, (StrangerList) obj, cache);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            AnchorSubscribeSettingRealmProxy.insertOrUpdate(realm, (AnchorSubscribeSetting) obj, cache);
        } else if (clazz.equals(FriendList.class)) {
            FriendListRealmProxy.insertOrUpdate(realm, (FriendList) obj, cache);
        } else if (clazz.equals(FriendMsg.class)) {
            FriendMsgRealmProxy.insertOrUpdate(realm, (FriendMsg) obj, cache);
        } else if (clazz.equals(CCWalletMsg.class)) {
            CCWalletMsgRealmProxy.insertOrUpdate(realm, (CCWalletMsg) obj, cache);
        } else if (clazz.equals(PublicAccount.class)) {
            PublicAccountRealmProxy.insertOrUpdate(realm, (PublicAccount) obj, cache);
        } else if (clazz.equals(InBlacklist.class)) {
            InBlacklistRealmProxy.insertOrUpdate(realm, (InBlacklist) obj, cache);
        } else if (clazz.equals(ReleasedRecord.class)) {
            ReleasedRecordRealmProxy.insertOrUpdate(realm, (ReleasedRecord) obj, cache);
        } else if (clazz.equals(MsgList.class)) {
            MsgListRealmProxy.insertOrUpdate(realm, (MsgList) obj, cache);
        } else if (clazz.equals(MsgNotification.class)) {
            MsgNotificationRealmProxy.insertOrUpdate(realm, (MsgNotification) obj, cache);
        } else if (clazz.equals(FriendBlack.class)) {
            FriendBlackRealmProxy.insertOrUpdate(realm, (FriendBlack) obj, cache);
        } else if (clazz.equals(CCMsg.class)) {
            CCMsgRealmProxy.insertOrUpdate(realm, (CCMsg) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Same cache rule as in insert: one map for the first element and the rest of the batch.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection writes nothing.
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            // object is either a generated proxy, whose superclass is the model class, or the model class itself
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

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
                // Nothing has been written when this throws, because the first element is the
                // first write.
                throw getMissingProxyClassException(clazz);
            }

            // The remaining objects are assumed to be of the same class as the first one
            if (iterator.hasNext()) {
                // The iterator has already consumed the first element. The bulk call handles only
                // the remaining ones, which must share the first element's class.
                if (clazz.equals(AnchorInvite.class)) {
                    AnchorInviteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StrangerBlack.class)) {
                    StrangerBlackRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StrangerList.class)) {
                    StrangerListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnchorSubscribeSetting.class)) {
                    AnchorSubscribeSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FriendList.class)) {
                    FriendListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FriendMsg.class)) {
                    FriendMsgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CCWalletMsg.class)) {
                    CCWalletMsgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PublicAccount.class)) {
                    PublicAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InBlacklist.class)) {
                    InBlacklistRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ReleasedRecord.class)) {
                    ReleasedRecordRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MsgList.class)) {
                    MsgListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MsgNotification.class)) {
                    MsgNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FriendBlack.class)) {
                    FriendBlackRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CCMsg.class)) {
                    CCMsgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm,
            JSONObject json, boolean update)
                throws JSONException {
        // Checked before any branch so an argument this module cannot handle fails before any JSON
        // is read.
        checkClass(clazz);

        if (clazz.equals(AnchorInvite.class)) {
            // The update flag is passed to the proxy unchanged. This mediator decides nothing
            // about create versus update.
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
            return clazz.cast(ReleasedRecordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MsgList.class)) {
            return clazz.cast(MsgListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MsgNotification.class)) {
            return clazz.cast(MsgNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FriendBlack.class)) {
            return clazz.cast(FriendBlackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CCMsg.class)) {
            return clazz.cast(CCMsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached only for a class that passes checkClass but is not listed.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm,
            JsonReader reader)
        throws IOException {
        // Checked before any branch so an argument this module cannot handle fails before the
        // reader is advanced.
        checkClass(clazz);

        // Unlike the JSONObject path there is no update flag here. Each branch only creates.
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
            return clazz.cast(ReleasedRecordRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MsgList.class)) {
            return clazz.cast(MsgListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MsgNotification.class)) {
            return clazz.cast(MsgNotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FriendBlack.class)) {
            return clazz.cast(FriendBlackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CCMsg.class)) {
            return clazz.cast(CCMsgRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached only for a class that passes checkClass but is not listed.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(AnchorInvite.class)) {
            // The copy starts at depth 0. maxDepth and the shared cache are passed through
            // unchanged to each proxy.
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
        } else {
            // Reached for an unmanaged object or any class outside this module.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Always true. The result does not depend on the model classes or on any state.
        return true;
    }
}
