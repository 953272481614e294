/*
 * Keeps a per-visitor list of recently visited anchors in the common Realm, with one History
 * record per anchor and visitor pair. Saves go through insertOrUpdateHistory, either directly or
 * through SaveRecentVisitTask off the caller's thread. Reads go through getRecentVisitRooms, which
 * also trims old records as it reads. mergeVisitorHistory folds records with an empty visitorUid
 * into a given visitor. Each method gets its own Realm from DBManager, returns early when none is
 * available, and closes that Realm before returning.
 */
package com.netease.cc.live.utils;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.common.History;
import com.netease.cc.database.common.HistoryDao;
import com.netease.cc.database.util.DbParamMap;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.live.model.HistoryTableConverter;
import com.netease.cc.live.model.RecentVisitRecord;
import com.netease.cc.services.global.model.LiveFastRoomInfo;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbUtil {

    public static void saveRecentVisit(RecentVisitRecord record) {
        insertRecentVisit(record);
    }

    private static void insertRecentVisit(final RecentVisitRecord record) {
        final History history = HistoryTableConverter.fromRecentRecord(record);
        insertOrUpdateHistory(history, record.mAnchorUid, history.getVisitorUid());
    }

    /**
     * Does the same save as saveRecentVisit, but inside SaveRecentVisitTask, so the Realm query
     * and the write run in doInBackground on a worker thread.
     */
    public static void saveRecentVisitAsync(RecentVisitRecord record) {
        new SaveRecentVisitTask(record).execute();
    }

    public static class SaveRecentVisitTask extends AsyncTask<Void, Void, Void> {
        private final RecentVisitRecord record;

        public SaveRecentVisitTask(RecentVisitRecord record) {
            this.record = record;
        }

        @Override
        public Void doInBackground(Void... voids) {
            saveRecentVisit(record);
            return null;
        }
    }

    /**
     * Deletes this visitor's records that are strictly older than anchorTime; a record whose time
     * equals anchorTime is kept.
     */
    private static void deleteHistoryByAnchorTime(final String visitorUid, final Long anchorTime) {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<History> query = realm.where(History.class)
                        .lessThan("anchorTimeLine", anchorTime)
                        .equalTo("visitorUid", visitorUid);
                new HistoryDao().deleteWithWhere(query);
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
    }

    private static void insertOrUpdateHistory(final History history, final String anchorUid,
                                              final String visitorUid) {
        if (history == null) {
            Logger.warn("HistoryDbUtil", "insertOrUpdateHistoryByAnchorIdAndVisitorId() entity is null!", true);
            return;
        }
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }
        final History history1 = new SafeQuery<History>() {
            @Nullable
            @Override
            public History querySafely(@NonNull Realm realm) {
                RealmQuery<History> query =
                        realm.where(History.class).equalTo("anchorUid", anchorUid)
                                .equalTo("visitorUid", visitorUid);
                return query.findFirst();
            }
        }.execute(commonRealm);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // When a record already exists for this anchor and visitor, its id is copied onto
                // the new entity so copyToRealmOrUpdate writes under that id instead of the
                // entity's own; with no match the entity is stored as built.
                if (history1 != null) {
                    history.setId(history1.getId());
                }
                realm.copyToRealmOrUpdate(history);
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
    }

    /**
     * Returns up to count rooms for the visitor, newest anchorTimeLine first, and trims stored
     * history as a side effect. For example, with 60 records and count 10, the first ten are
     * returned. On reaching index 50, records older than the 51st entry are deleted, which leaves
     * 51 records, or more if several share that time.
     */
    public static List<LiveFastRoomInfo> getRecentVisitRooms(final String visitorUid, int count) {
        if (count > 50) {
            count = 50;
        }
        List<LiveFastRoomInfo> rooms = new ArrayList<>();
        List<LiveFastRoomInfo> recentRooms = queryHistoryRoomInfos(visitorUid);
        if (recentRooms == null || recentRooms.size() <= 0) {
            return rooms;
        }
        for (int i = 0; i < recentRooms.size(); i++) {
            LiveFastRoomInfo info = recentRooms.get(i);
            if (rooms.size() < count) {
                rooms.add(info);
            }
            // Index 50 is reached only when there are more than 50 records, and the loop stops
            // there, so nothing past it is read.
            if (i == 50) {
                deleteHistoryByAnchorTime(visitorUid, info.anchorTimeLine);
                break;
            }
        }
        return rooms;
    }

    /**
     * Moves records that have an empty visitorUid onto visitorUid. If the visitor already has a
     * record for that anchor, that record's anchorTimeLine is overwritten with the empty-visitor
     * record's time; otherwise the empty-visitor record itself is re-tagged with visitorUid. All
     * writes run inside one SafeTransaction.
     */
    public static void mergeVisitorHistory(final String visitorUid) {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }
        final RealmResults<History> histories = new SafeQuery<RealmResults<History>>() {
            @Nullable
            @Override
            public RealmResults<History> querySafely(@NonNull Realm realm) {
                RealmQuery<History> query = realm.where(History.class)
                        .equalTo("visitorUid", "");
                return query.sort("anchorTimeLine", Sort.DESCENDING).findAll();
            }
        }.execute(commonRealm);

        if (histories != null && histories.size() > 0) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    DbParamMap paramMap = new DbParamMap(2);
                    for (History history : histories) {
                        // clearParams at the start of each pass drops the visitorUid added by a
                        // previous pass, so the first update sets only anchorTimeLine.
                        paramMap.clearParams().putParam("anchorTimeLine", history.getAnchorTimeLine());
                        RealmQuery<History> query =
                                realm.where(History.class).equalTo("anchorUid", history.getAnchorUid())
                                        .equalTo("visitorUid", visitorUid);
                        long count = new HistoryDao().updateWithWhere(realm, paramMap, query);
                        // When the first update reports 0, the empty-visitor record for this
                        // anchor is updated instead, and it takes both the time and visitorUid.
                        if (count == 0) {
                            paramMap.put("visitorUid", visitorUid);
                            RealmQuery<History> query1 =
                                    realm.where(History.class).equalTo("anchorUid", history.getAnchorUid())
                                            .equalTo("visitorUid", "");
                            new HistoryDao().updateWithWhere(realm, paramMap, query1);
                        }
                    }
                    // Records re-tagged above no longer have an empty visitorUid, so this deletes
                    // only the ones whose time was copied onto an existing record.
                    RealmQuery<History> query =
                            realm.where(History.class)
                                    .equalTo("visitorUid", "");
                    new HistoryDao().deleteWithWhere(query);
                }
            }.execute(commonRealm);
        }
        DBManager.close(commonRealm);

    }

    /**
     * Returns null, never an empty list, when no Realm is available or the visitor has no records.
     */
    @Nullable
    private static List<LiveFastRoomInfo> queryHistoryRoomInfos(final String visitorUid) {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return null;
        }
        List<LiveFastRoomInfo> recentRooms = new SafeQuery<List<LiveFastRoomInfo>>() {
            @Nullable
            @Override
            public List<LiveFastRoomInfo> querySafely(@NonNull Realm realm) {
                RealmResults<History> results = realm.where(History.class)
                        .equalTo("visitorUid", visitorUid)
                        .sort("anchorTimeLine", Sort.DESCENDING).findAll();
                if (results != null && results.size() > 0) {
                    List<LiveFastRoomInfo> recentRooms = new ArrayList<>();
                    for (History item : results) {
                        // Each History is converted to LiveFastRoomInfo while the Realm is still
                        // open; the Realm is closed only after execute returns.
                        recentRooms.add(HistoryTableConverter.toLiveFastRoomInfo(item));
                    }
                    return recentRooms;
                }
                return null;
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
        return recentRooms;
    }
}
