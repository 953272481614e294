/*
 * Describes a fixed set of Realm tables through the dynamic schema API, so tables can be created
 * and found by model class at run time. createTable picks one private builder by the model class
 * it is given. Each builder calls realm.getSchema().create with a table name, then chains addField
 * calls that set each column's type and mark one column as primary key. getTable maps the same
 * classes to the same literal names and returns the existing RealmObjectSchema. qualifiedClassName
 * maps those names back to fully qualified model class names. Adding a table means adding a
 * builder plus a matching branch or case in all three mappings.
 */
package app.database.schema;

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
import com.netease.cc.database.common.Account;
import com.netease.cc.database.common.AppConfig;
import com.netease.cc.database.common.Cache;
import com.netease.cc.database.common.ChannelGameGiftConfig;
import com.netease.cc.database.common.ChannelGiftConfig;
import com.netease.cc.database.common.ChannelTaillampsConfig;
import com.netease.cc.database.common.GameAudioSearchEntry;
import com.netease.cc.database.common.History;
import com.netease.cc.database.common.Msg;
import com.netease.cc.database.common.MsgMain;
import com.netease.cc.database.common.OnlineString;
import com.netease.cc.database.common.OverSeasCTCodeConfig;
import com.netease.cc.database.common.PushMsg;
import com.netease.cc.database.common.ReadRecord;
import com.netease.cc.database.common.ResourceConfig;
import com.netease.cc.database.common.ResourceLocalIndex;
import com.netease.cc.database.common.SearchChannelHistory;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.DynamicRealm;
import io.realm.RealmModel;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Holds only static helpers and no fields. Each call reads or changes only the schema of the
 * DynamicRealm it is passed.
 */
public class DatabaseSchema {
    /**
     * Builds exactly one table for the given model class. Dispatch uses equals, not
     * isAssignableFrom, so a subclass of a listed model matches no branch. A class that is not
     * listed falls through to the end: nothing is created and no exception tells the caller.
     * Realm's create throws if the table name already exists, so when the table may already be
     * there, check getTable first.
     */
    public static void createTable(DynamicRealm realm, Class<? extends RealmModel> clazz) {
        // Both null checks run before the schema is touched. A null realm or class fails at once
        // with a NullPointerException carrying these messages, not somewhere inside a builder.
        Objects.requireNonNull(realm, "'realm' must be provided");
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

        // Each branch returns right after its builder, so one call creates at most one table. The
        // listed classes are all distinct, so reordering the branches does not change the outcome.
        if (clazz.equals(AppConfig.class)) {
            createAppConfigSchema(realm);
            return;
        }

        if (clazz.equals(Msg.class)) {
            createMsgSchema(realm);
            return;
        }

        if (clazz.equals(Cache.class)) {
            createCacheSchema(realm);
            return;
        }

        if (clazz.equals(ReadRecord.class)) {
            createReadRecordSchema(realm);
            return;
        }

        if (clazz.equals(PushMsg.class)) {
            createPushMsgSchema(realm);
            return;
        }

        if (clazz.equals(History.class)) {
            createHistorySchema(realm);
            return;
        }

        if (clazz.equals(ChannelGameGiftConfig.class)) {
            createChannelGameGiftConfigSchema(realm);
            return;
        }

        if (clazz.equals(OnlineString.class)) {
            createOnlineStringSchema(realm);
            return;
        }

        // Account, MsgNotification and FriendMsg are the only tables whose primary key is a long.
        // All the others use a String key.
        if (clazz.equals(Account.class)) {
            createAccountSchema(realm);
            return;
        }

        if (clazz.equals(ChannelTaillampsConfig.class)) {
            createChannelTaillampsConfigSchema(realm);
            return;
        }

        if (clazz.equals(OverSeasCTCodeConfig.class)) {
            createOverSeasCTCodeConfigSchema(realm);
            return;
        }

        if (clazz.equals(SearchChannelHistory.class)) {
            createSearchChannelHistorySchema(realm);
            return;
        }

        if (clazz.equals(ResourceLocalIndex.class)) {
            createResourceLocalIndexSchema(realm);
            return;
        }

        if (clazz.equals(MsgMain.class)) {
            createMsgMainSchema(realm);
            return;
        }

        if (clazz.equals(ChannelGiftConfig.class)) {
            createChannelGiftConfigSchema(realm);
            return;
        }

        if (clazz.equals(GameAudioSearchEntry.class)) {
            createGameAudioSearchEntrySchema(realm);
            return;
        }

        if (clazz.equals(ResourceConfig.class)) {
            createResourceConfigSchema(realm);
            return;
        }

        // The branches from here on cover the models imported from the account package. Dispatch
        // treats both packages the same way.
        if (clazz.equals(MsgNotification.class)) {
            createMsgNotificationSchema(realm);
            return;
        }

        if (clazz.equals(MsgList.class)) {
            createMsgListSchema(realm);
            return;
        }

        if (clazz.equals(PublicAccount.class)) {
            createPublicAccountSchema(realm);
            return;
        }

        if (clazz.equals(FriendList.class)) {
            createFriendListSchema(realm);
            return;
        }

        if (clazz.equals(CCMsg.class)) {
            createCCMsgSchema(realm);
            return;
        }

        if (clazz.equals(ReleasedRecord.class)) {
            createReleasedRecordSchema(realm);
            return;
        }

        if (clazz.equals(FriendMsg.class)) {
            createFriendMsgSchema(realm);
            return;
        }

        if (clazz.equals(FriendBlack.class)) {
            createFriendBlackSchema(realm);
            return;
        }

        if (clazz.equals(AnchorInvite.class)) {
            createAnchorInviteSchema(realm);
            return;
        }

        if (clazz.equals(InBlacklist.class)) {
            createInBlacklistSchema(realm);
            return;
        }

        if (clazz.equals(CCWalletMsg.class)) {
            createCCWalletMsgSchema(realm);
            return;
        }

        if (clazz.equals(StrangerList.class)) {
            createStrangerListSchema(realm);
            return;
        }

        if (clazz.equals(AnchorSubscribeSetting.class)) {
            createAnchorSubscribeSettingSchema(realm);
            return;
        }

        // This is the last listed class. Any other class reaches the end of the method silently
        // and creates no table.
        if (clazz.equals(StrangerBlack.class)) {
            createStrangerBlackSchema(realm);
            return;
        }

    }

    /**
     * Turns a bare table name, spelled exactly as the builders pass it to create, into the model's
     * fully qualified class name. A String switch compares with equals, so matching is exact and
     * case-sensitive. For example, "Msg" resolves into the common package and "MsgList" into the
     * account package, while "msg" or "MsgList " (with a trailing space) returns null.
     */
    public static String qualifiedClassName(String className){
           // This stays null and is returned only when no case matches. An unknown name therefore
           // yields null, the same result as a null or empty name.
           String qualifiedClassName = null;
           // The guard is needed because switching on a null String throws NullPointerException.
           // An empty name would miss every case anyway, but it returns here early.
           if (className == null || className.length() == 0) {
               return null;
           }
           switch (className) {
               // The names from AppConfig through ResourceConfig resolve into the common package.
               // The remaining names resolve into the account package, matching the imports.
               case "AppConfig": {
                   return "com.netease.cc.database.common.AppConfig";
               }
               case "Msg": {
                   return "com.netease.cc.database.common.Msg";
               }
               case "Cache": {
                   return "com.netease.cc.database.common.Cache";
               }
               case "ReadRecord": {
                   return "com.netease.cc.database.common.ReadRecord";
               }
               case "PushMsg": {
                   return "com.netease.cc.database.common.PushMsg";
               }
               case "History": {
                   return "com.netease.cc.database.common.History";
               }
               case "ChannelGameGiftConfig": {
                   return "com.netease.cc.database.common.ChannelGameGiftConfig";
               }
               case "OnlineString": {
                   return "com.netease.cc.database.common.OnlineString";
               }
               case "Account": {
                   return "com.netease.cc.database.common.Account";
               }
               case "ChannelTaillampsConfig": {
                   return "com.netease.cc.database.common.ChannelTaillampsConfig";
               }
               case "OverSeasCTCodeConfig": {
                   return "com.netease.cc.database.common.OverSeasCTCodeConfig";
               }
               case "SearchChannelHistory": {
                   return "com.netease.cc.database.common.SearchChannelHistory";
               }
               case "ResourceLocalIndex": {
                   return "com.netease.cc.database.common.ResourceLocalIndex";
               }
               case "MsgMain": {
                   return "com.netease.cc.database.common.MsgMain";
               }
               case "ChannelGiftConfig": {
                   return "com.netease.cc.database.common.ChannelGiftConfig";
               }
               case "GameAudioSearchEntry": {
                   return "com.netease.cc.database.common.GameAudioSearchEntry";
               }
               case "ResourceConfig": {
                   return "com.netease.cc.database.common.ResourceConfig";
               }
               // This is the first name that resolves into the account package. Its class path
               // must agree with the import used by createTable and getTable.
               case "MsgNotification": {
                   return "com.netease.cc.database.account.MsgNotification";
               }
               case "MsgList": {
                   return "com.netease.cc.database.account.MsgList";
               }
               case "PublicAccount": {
                   return "com.netease.cc.database.account.PublicAccount";
               }
               case "FriendList": {
                   return "com.netease.cc.database.account.FriendList";
               }
               case "CCMsg": {
                   return "com.netease.cc.database.account.CCMsg";
               }
               case "ReleasedRecord": {
                   return "com.netease.cc.database.account.ReleasedRecord";
               }
               case "FriendMsg": {
                   return "com.netease.cc.database.account.FriendMsg";
               }
               case "FriendBlack": {
                   return "com.netease.cc.database.account.FriendBlack";
               }
               case "AnchorInvite": {
                   return "com.netease.cc.database.account.AnchorInvite";
               }
               case "InBlacklist": {
                   return "com.netease.cc.database.account.InBlacklist";
               }
               case "CCWalletMsg": {
                   return "com.netease.cc.database.account.CCWalletMsg";
               }
               case "StrangerList": {
                   return "com.netease.cc.database.account.StrangerList";
               }
               case "AnchorSubscribeSetting": {
                   return "com.netease.cc.database.account.AnchorSubscribeSetting";
               }
               case "StrangerBlack": {
                   return "com.netease.cc.database.account.StrangerBlack";
               }
           }
           // Reached only when the switch found no matching case.
           return qualifiedClassName;
    }

    /**
     * Looks up the existing table for a model class and never creates one. It returns null in two
     * cases: the class is not listed, or it is listed but the table has not been created in this
     * realm, because RealmSchema.get returns null for an absent name. For example, calling it
     * before createTable(realm, Msg.class) gives null; calling it afterwards returns that table's
     * schema.
     */
    @Nullable
    public static RealmObjectSchema getTable(DynamicRealm realm, Class<? extends RealmModel> clazz) {
        // These are the same null checks as createTable, so a null argument fails before the
        // schema is read.
        Objects.requireNonNull(realm, "'realm' must be provided");
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

        // Every literal name here must equal the name passed to create in the matching builder. If
        // one side is renamed alone, getTable returns null for a table that createTable has just
        // built.
        if (clazz.equals(AppConfig.class)) return realm.getSchema().get("AppConfig");
        if (clazz.equals(Msg.class)) return realm.getSchema().get("Msg");
        if (clazz.equals(Cache.class)) return realm.getSchema().get("Cache");
        if (clazz.equals(ReadRecord.class)) return realm.getSchema().get("ReadRecord");
        if (clazz.equals(PushMsg.class)) return realm.getSchema().get("PushMsg");
        if (clazz.equals(History.class)) return realm.getSchema().get("History");
        if (clazz.equals(ChannelGameGiftConfig.class)) return realm.getSchema().get("ChannelGameGiftConfig");
        if (clazz.equals(OnlineString.class)) return realm.getSchema().get("OnlineString");
        if (clazz.equals(Account.class)) return realm.getSchema().get("Account");
        if (clazz.equals(ChannelTaillampsConfig.class)) return realm.getSchema().get("ChannelTaillampsConfig");
        if (clazz.equals(OverSeasCTCodeConfig.class)) return realm.getSchema().get("OverSeasCTCodeConfig");
        if (clazz.equals(SearchChannelHistory.class)) return realm.getSchema().get("SearchChannelHistory");
        if (clazz.equals(ResourceLocalIndex.class)) return realm.getSchema().get("ResourceLocalIndex");
        if (clazz.equals(MsgMain.class)) return realm.getSchema().get("MsgMain");
        if (clazz.equals(ChannelGiftConfig.class)) return realm.getSchema().get("ChannelGiftConfig");
        if (clazz.equals(GameAudioSearchEntry.class)) return realm.getSchema().get("GameAudioSearchEntry");
        if (clazz.equals(ResourceConfig.class)) return realm.getSchema().get("ResourceConfig");
        if (clazz.equals(MsgNotification.class)) return realm.getSchema().get("MsgNotification");
        if (clazz.equals(MsgList.class)) return realm.getSchema().get("MsgList");
        if (clazz.equals(PublicAccount.class)) return realm.getSchema().get("PublicAccount");
        if (clazz.equals(FriendList.class)) return realm.getSchema().get("FriendList");
        if (clazz.equals(CCMsg.class)) return realm.getSchema().get("CCMsg");
        if (clazz.equals(ReleasedRecord.class)) return realm.getSchema().get("ReleasedRecord");
        if (clazz.equals(FriendMsg.class)) return realm.getSchema().get("FriendMsg");
        if (clazz.equals(FriendBlack.class)) return realm.getSchema().get("FriendBlack");
        if (clazz.equals(AnchorInvite.class)) return realm.getSchema().get("AnchorInvite");
        if (clazz.equals(InBlacklist.class)) return realm.getSchema().get("InBlacklist");
        if (clazz.equals(CCWalletMsg.class)) return realm.getSchema().get("CCWalletMsg");
        if (clazz.equals(StrangerList.class)) return realm.getSchema().get("StrangerList");
        if (clazz.equals(AnchorSubscribeSetting.class)) return realm.getSchema().get("AnchorSubscribeSetting");
        if (clazz.equals(StrangerBlack.class)) return realm.getSchema().get("StrangerBlack");

        // Reached only for a class with no branch above. It is indistinguishable from a listed
        // table that does not exist yet.
        return null;
    }

    /**
     * Key/value table with a String primary key. In Realm, fields added as int.class, long.class
     * or boolean.class are required, while String fields are nullable. So an unset updateTime is
     * stored as 0, never as null.
     */
    private static void createAppConfigSchema(DynamicRealm realm) {
        // create returns the new RealmObjectSchema, and each addField returns that same schema,
        // which lets one chain define every column. Realm rejects a second object with the same
        // primary key value unless it is written as an update.
        realm.getSchema()
            .create("AppConfig")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("key", String.class)
            .addField("value", String.class)
            .addField("updateTime", long.class)
            ;
    }

    /**
     * Message rows keyed by a String id. msgSendTime is an int here but a long in MsgMain and
     * CCMsg, so values written into this table must fit in 32 bits.
     */
    private static void createMsgSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("Msg")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("msgType", int.class)
            .addField("msgId", String.class)
            .addField("uid", String.class)
            .addField("msgContent", String.class)
            .addField("msgSender", String.class)
            .addField("msgSendTime", int.class)
            .addField("msgDetailJsonData", String.class)
            ;
    }

    /**
     * Same four columns and types as AppConfig and OnlineString. It is still a separate table, so
     * rows stored here are not visible through the other two.
     */
    private static void createCacheSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("Cache")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("key", String.class)
            .addField("value", String.class)
            .addField("updateTime", long.class)
            ;
    }

    /**
     * The smallest shape in this schema: the String primary key and one recordId string.
     * ReleasedRecord adds localPath to this same pair.
     */
    private static void createReadRecordSchema(DynamicRealm realm) {
        realm.getSchema()
                .create("ReadRecord")
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("recordId", String.class)
        ;
    }

    /**
     * sid, cid, num, type and result are required ints that default to 0. uid, groupId, groupName
     * and content are nullable strings.
     */
    private static void createPushMsgSchema(DynamicRealm realm) {
        realm.getSchema()
                .create("PushMsg")
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("type", int.class)
                .addField("sid", int.class)
                .addField("cid", int.class)
                .addField("num", int.class)
                .addField("uid", String.class)
                .addField("groupId", String.class)
                .addField("groupName", String.class)
                .addField("content", String.class)
                .addField("result", int.class)
        ;
    }

    /**
     * Visit-history rows that mix int ids for room and channel, a long anchorTimeLine and a
     * required boolean isPanorama. Only id is the primary key, so roomId and channelId may repeat
     * across rows.
     */
    private static void createHistorySchema(DynamicRealm realm) {
        realm.getSchema()
            .create("History")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("roomId", int.class)
            .addField("channelId", int.class)
            .addField("visitorUid", String.class)
            .addField("roomTitle", String.class)
            .addField("channelTitle", String.class)
            .addField("anchorPType", int.class)
            .addField("anchorPUrl", String.class)
            .addField("anchorTimeLine", long.class)
            .addField("liveType", String.class)
            .addField("anchorUid", String.class)
            .addField("anchorCCId", String.class)
            .addField("anchorNickname", String.class)
            .addField("anchorSignature", String.class)
            .addField("isPanorama", boolean.class)
            ;
    }

    /**
     * The allow and disallow columns and gameTypeAllow are single String columns. Realm stores
     * them as opaque text, so queries can only compare whole strings or match substrings, not
     * individual list entries. configJson likewise holds text that Realm does not parse.
     */
    private static void createChannelGameGiftConfigSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("ChannelGameGiftConfig")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("giftId", int.class)
            .addField("type", int.class)
            .addField("template", int.class)
            .addField("mall", int.class)
            .addField("mallGiftType", int.class)
            .addField("topCidAllow", String.class)
            .addField("subCidAllow", String.class)
            .addField("mWeight", int.class)
            .addField("topCidDisallow", String.class)
            .addField("subCidDisallow", String.class)
            .addField("coopGameId", String.class)
            .addField("gameTypeAllow", String.class)
            .addField("playback", int.class)
            .addField("configJson", String.class)
            ;
    }

    /**
     * Identical in shape to AppConfig and Cache: String key, key and value strings, and a long
     * updateTime.
     */
    private static void createOnlineStringSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("OnlineString")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("key", String.class)
            .addField("value", String.class)
            .addField("updateTime", long.class)
            ;
    }

    /**
     * Account rows use a long primary key. Realm has no auto-increment, so whoever inserts a row
     * must choose a unique id. canLogin is a required boolean that defaults to false; the login
     * and token fields are nullable strings.
     */
    private static void createAccountSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("Account")
            .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
            .addField("account", String.class)
            .addField("nickname", String.class)
            .addField("timestamp", long.class)
            .addField("uid", String.class)
            .addField("cuteId", String.class)
            .addField("md5", String.class)
            .addField("pType", int.class)
            .addField("pUrl", String.class)
            .addField("canLogin", boolean.class)
            .addField("serverAccount", String.class)
            .addField("loginType", int.class)
            .addField("loginPhoneNumber", String.class)
            .addField("beautifulIdGrade", int.class)
            .addField("ursToken", String.class)
            .addField("vipLevel", int.class)
            .addField("wealthLevel", int.class)
            .addField("sourceProduct", String.class)
            .addField("loginPhoneNumMd5", String.class)
            ;
    }

    /**
     * The widest config table, with 24 columns. hasLevel and isPermanent are stored as ints rather
     * than booleans, so writers put numbers in them. The icon width and height columns are
     * required ints that default to 0.
     */
    private static void createChannelTaillampsConfigSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("ChannelTaillampsConfig")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("type", int.class)
            .addField("hasLevel", int.class)
            .addField("iconUrl", String.class)
            .addField("svgaIconUrl", String.class)
            .addField("miconUrl", String.class)
            .addField("svgaMiconUrl", String.class)
            .addField("picUrl", String.class)
            .addField("svgaPicUrl", String.class)
            .addField("priority", int.class)
            .addField("name", String.class)
            .addField("detailColor", String.class)
            .addField("detailText", String.class)
            .addField("deadTime", int.class)
            .addField("iconUrl48", String.class)
            .addField("iconUrl210", String.class)
            .addField("achievementUrl", String.class)
            .addField("svgaAchievementUrl", String.class)
            .addField("webUrl", String.class)
            .addField("isPermanent", int.class)
            .addField("miconurlWidth", int.class)
            .addField("miconurlHeight", int.class)
            .addField("sMiconurlWidth", int.class)
            .addField("sMiconurlHeight", int.class)
            ;
    }

    /**
     * All four columns are strings, including num. A Realm sort on num is therefore lexicographic:
     * "10" sorts before "9".
     */
    private static void createOverSeasCTCodeConfigSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("OverSeasCTCodeConfig")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("pinyin", String.class)
            .addField("cnm", String.class)
            .addField("num", String.class)
        ;
    }

    /**
     * Search history keyed by id, with one text column. GameAudioSearchEntry has exactly the same
     * shape in a separate table.
     */
    private static void createSearchChannelHistorySchema(DynamicRealm realm) {
        realm.getSchema()
            .create("SearchChannelHistory")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("text", String.class)
        ;
    }

    /**
     * Every column is a String, appVersion included. Comparing or sorting appVersion through Realm
     * therefore works character by character, not numerically.
     */
    private static void createResourceLocalIndexSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("ResourceLocalIndex")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("zipFilename", String.class)
            .addField("savePath", String.class)
            .addField("appVersion", String.class)
            ;
    }

    /**
     * Conversation summary rows. Here msgSendTime is a long, unlike Msg, and msgNum is a required
     * int that defaults to 0.
     */
    private static void createMsgMainSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("MsgMain")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("msgType", int.class)
            .addField("msgNum", int.class)
            .addField("uid", String.class)
            .addField("msgSender", String.class)
            .addField("msgSenderNick", String.class)
            .addField("msgSenderPType", int.class)
            .addField("msgSenderPurl", String.class)
            .addField("msgContent", String.class)
            .addField("msgId", String.class)
            .addField("msgSendTime", long.class)
            .addField("msgIdNewMsgIds", String.class)
            ;
    }

    /**
     * Gift definitions with int price, position, type and category columns. isDiyGift and
     * giftIsEntCoin are int flags, not booleans. options and optionsDesc are single strings.
     */
    private static void createChannelGiftConfigSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("ChannelGiftConfig")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("giftName", String.class)
            .addField("giftPrice", int.class)
            .addField("giftId", int.class)
            .addField("giftPos", int.class)
            .addField("picUrl", String.class)
            .addField("tips", String.class)
            .addField("giftIsEntCoin", int.class)
            .addField("options", String.class)
            .addField("optionsDesc", String.class)
            .addField("tagName", String.class)
            .addField("tagColor", String.class)
            .addField("isDiyGift", int.class)
            .addField("captureConfig", String.class)
            .addField("svgaEffect", String.class)
            .addField("giftType", int.class)
            .addField("maxSend", int.class)
            .addField("arResource", String.class)
            .addField("giftCategory", int.class)
            ;
    }

    /**
     * Same id-plus-text shape as SearchChannelHistory. Which table a row lands in depends only on
     * the model class passed to createTable.
     */
    private static void createGameAudioSearchEntrySchema(DynamicRealm realm) {
        realm.getSchema()
            .create("GameAudioSearchEntry")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("text", String.class)
            ;
    }

    /**
     * Field names in the dynamic API are literal, so os_type, with its underscore, must be spelled
     * exactly this way in queries. size is a String. hasDownloaded and hasUncompressed are
     * required booleans that start as false.
     */
    private static void createResourceConfigSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("ResourceConfig")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("filename", String.class)
            .addField("fileVersion", String.class)
            .addField("adaptKey", String.class)
            .addField("download", String.class)
            .addField("os_type", String.class)
            .addField("md5", String.class)
            .addField("size", String.class)
            .addField("hasDownloaded", boolean.class)
            .addField("hasUncompressed", boolean.class)
            ;
    }

    /**
     * Notification rows with a long primary key. notificaTime is kept as a String, so Realm orders
     * it as text, not by time value.
     */
    private static void createMsgNotificationSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("MsgNotification")
            .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
            .addField("notificaContent", String.class)
            .addField("notificaState", int.class)
            .addField("nick", String.class)
            .addField("ccid", String.class)
            .addField("uid", String.class)
            .addField("notificationState", int.class)
            .addField("notificaType", int.class)
            .addField("notificaTime", String.class)
            .addField("notificaExtraContent", String.class)
            .addField("groupId", String.class)
            .addField("groupShowId", int.class)
            .addField("groupName", String.class)
            .addField("verifyId", String.class)
            .addField("verifyResult", int.class)
            .addField("type", int.class)
            .addField("pType", int.class)
            .addField("pUrl", String.class)
            .addField("fromType", int.class)
            .addField("fromDesc", String.class)
            .addField("wealth", int.class)
            .addField("noble", int.class)
            .addField("isAnchor", int.class)
            .addField("active", int.class)
            .addField("isIgnore", int.class)
            ;
    }

    /**
     * The groupID column ends in an uppercase D. Realm field names are case-sensitive, so a query
     * on "groupId" would not find this column. msgTime is a long and msgUnreadCount an int.
     */
    private static void createMsgListSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("MsgList")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("msgId", String.class)
            .addField("msgContent", String.class)
            .addField("msgTalker", String.class)
            .addField("groupID", String.class)
            .addField("msgTime", long.class)
            .addField("msgUnreadCount", int.class)
            .addField("msgType", int.class)
            .addField("msgTitle", String.class)
            .addField("msgTalkerUid", String.class)
            .addField("gameType", int.class)
            .addField("draft", int.class)
            .addField("msgExtraInfo", String.class)
            .addField("msgStatus", int.class)
            ;
    }

    /**
     * The primary key is the String id, not accountId. accountId is an ordinary long column, so
     * two rows may share it as long as their ids differ.
     */
    private static void createPublicAccountSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("PublicAccount")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("accountId", long.class)
            .addField("accountName", String.class)
            .addField("accountIcon", String.class)
            .addField("accountType", int.class)
            .addField("accountSummary", String.class)
            ;
    }

    /**
     * Friend entries with 17 columns. State, setting and flag values are required ints; nick,
     * note, signature and time are nullable strings.
     */
    private static void createFriendListSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("FriendList")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("portraitType", int.class)
            .addField("portraitUrl", String.class)
            .addField("time", String.class)
            .addField("uid", String.class)
            .addField("cuteid", String.class)
            .addField("nick", String.class)
            .addField("state", int.class)
            .addField("signature", String.class)
            .addField("onlineStateSetting", int.class)
            .addField("onlineState", int.class)
            .addField("note", String.class)
            .addField("chatSettingFlag", int.class)
            .addField("joinState", int.class)
            .addField("followFriend", int.class)
            .addField("giftFriend", int.class)
            .addField("source", String.class)
            ;
    }

    /**
     * msgId is an int in this table but a String in Msg, MsgMain and MsgList, so code moving ids
     * between these tables has to convert them. msgSendTime is a long.
     */
    private static void createCCMsgSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("CCMsg")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("msgId", int.class)
            .addField("msgTitle", String.class)
            .addField("msgContent", String.class)
            .addField("link", String.class)
            .addField("imgUrl", String.class)
            .addField("msgSendTime", long.class)
            .addField("tagColor", String.class)
            .addField("tagContent", String.class)
            .addField("timeContent", String.class)
            .addField("titleContent", String.class)
            .addField("bannerType", int.class)
            .addField("titleColor", String.class)
            .addField("banner710X400", String.class)
            ;
    }

    /**
     * Pairs a recordId with a localPath under a String primary key.
     */
    private static void createReleasedRecordSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("ReleasedRecord")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("recordId", String.class)
            .addField("localPath", String.class)
            ;
    }

    /**
     * Chat message rows with a long primary key and a long time column. isStrangerMsg is a
     * required boolean that defaults to false; msgState and msgResultCode default to 0.
     */
    private static void createFriendMsgSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("FriendMsg")
            .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
            .addField("chatMsgId", String.class)
            .addField("msg", String.class)
            .addField("uid", String.class)
            .addField("time", long.class)
            .addField("rid", String.class)
            .addField("msgUuid", String.class)
            .addField("itemUuid", String.class)
            .addField("msgType", int.class)
            .addField("msgState", int.class)
            .addField("msgResultCode", int.class)
            .addField("msgResultReason", String.class)
            .addField("terminal", int.class)
            .addField("isStrangerMsg", boolean.class)
            ;
    }

    /**
     * Shares most columns with FriendList and adds realRelation as a String. Its rows live apart
     * from FriendList rows.
     */
    private static void createFriendBlackSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("FriendBlack")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("portraitType", int.class)
            .addField("portraitUrl", String.class)
            .addField("uid", String.class)
            .addField("cuteid", String.class)
            .addField("nick", String.class)
            .addField("state", int.class)
            .addField("signature", String.class)
            .addField("note", String.class)
            .addField("time", String.class)
            .addField("realRelation", String.class)
            .addField("chatSettingFlag", int.class)
            ;
    }

    /**
     * senderCCId and sendTime are required ints, and isMobileLive is a required boolean.
     * msgDetailJsonData holds text that Realm does not parse.
     */
    private static void createAnchorInviteSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("AnchorInvite")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("content", String.class)
            .addField("sender", String.class)
            .addField("isMobileLive", boolean.class)
            .addField("senderCCId", int.class)
            .addField("sendTime", int.class)
            .addField("msgDetailJsonData", String.class)
            ;
    }

    /**
     * Two strings under a String primary key. inBlacklistId is a plain column, so nothing in this
     * schema stops duplicates of it across rows.
     */
    private static void createInBlacklistSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("InBlacklist")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("inBlacklistId", String.class)
            .addField("inBlacklistUid", String.class)
            ;
    }

    /**
     * Wallet rows whose uid is an int, while the other tables store uid as a String. createTime
     * and updateTime are strings, so Realm orders them as text.
     */
    private static void createCCWalletMsgSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("CCWalletMsg")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("orderId", String.class)
            .addField("status", int.class)
            .addField("updateTime", String.class)
            .addField("fee", int.class)
            .addField("orderType", int.class)
            .addField("count", int.class)
            .addField("source", String.class)
            .addField("createTime", String.class)
            .addField("balance", int.class)
            .addField("uid", int.class)
            .addField("hasRead", int.class)
            .addField("reason", String.class)
            ;
    }

    /**
     * Stranger conversation entries. unreadCount, care and msgStatus are required ints that
     * default to 0.
     */
    private static void createStrangerListSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("StrangerList")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("uid", String.class)
            .addField("nick", String.class)
            .addField("ptype", int.class)
            .addField("purl", String.class)
            .addField("time", String.class)
            .addField("unreadCount", int.class)
            .addField("content", String.class)
            .addField("care", int.class)
            .addField("itemUuid", String.class)
            .addField("msgTalkerUid", String.class)
            .addField("msgStatus", int.class)
            ;
    }

    /**
     * anchorSubIds is one String column holding whatever the writer stores. subscribeState is a
     * required int.
     */
    private static void createAnchorSubscribeSettingSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("AnchorSubscribeSetting")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("subscribeState", int.class)
            .addField("anchorSubIds", String.class)
            ;
    }

    /**
     * A single strangerUid string under a String primary key. Realm does not enforce uniqueness of
     * strangerUid, only of id.
     */
    private static void createStrangerBlackSchema(DynamicRealm realm) {
        realm.getSchema()
            .create("StrangerBlack")
            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
            .addField("strangerUid", String.class)
            ;
    }
}
