/*
 * Base class for Realm data access on one RealmObject type. Subclasses name the class and its id
 * field and turn entities into update maps and back. The shared methods use these for bulk upsert,
 * query-driven update and delete, and next-id generation. Null input gives 0 or -1 rather than an
 * exception.
 */
package app.database.schema;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

public abstract class RealmRepository<T extends RealmObject> {

    public abstract Class getRealmObjectClass();

    public abstract String getRealmObjectId();

    public abstract Map entity2ParamMap(T t);

    public abstract void updateEntity(T t, Map<String, Object> map);

    public int insertOrUpdateEntities(Realm realm, List<T> list) {
        if (realm == null || list == null || list.isEmpty()) {
            return 0;
        }
        // Only successful inserts are counted. Null entries are skipped, and an item that fails is
        // logged and skipped, so a list of three with one null returns at most 2.
        int effect = 0;
        for (T t : list) {
            if (t == null) {
                continue;
            }
            try {
                realm.insertOrUpdate(t);
                effect++;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return effect;
    }

    /**
     * @param entity 实体中的值作为更新的键值
     */
    public int updateWithWhere(Realm realm, T entity, RealmQuery<T> queryWhrere) {
        if (realm == null || entity == null) {
            return 0;
        }
        // The subclass turns the entity into a field map, so the entity's values become the
        // update, not its identity.
        Map param = entity2ParamMap(entity);
        return updateWithWhere(realm, param, queryWhrere);
    }

    /**
     * @param updateValues update语句中的键值
     */
    public int updateWithWhere(Realm realm, Map<String, Object> updateValues, RealmQuery<T> queryWhrere) {
        if (realm == null || updateValues == null || updateValues.isEmpty()) {
            return 0;
        }
        // With no query given, every stored object whose id field is not null is updated.
        if (queryWhrere == null) {
            queryWhrere = realm.where(getRealmObjectClass()).isNotNull(getRealmObjectId());
        }
        RealmResults<T> list = queryWhrere.findAll();
        if (list != null && list.size() > 0) {
            // The count is taken before updating, so it reports matched objects, not confirmed
            // writes.
            int effectCount = list.size();//需要更新的数量
            for (T t : list) {
                updateEntity(t, updateValues);
            }
            return effectCount;
        }
        return 0;
    }

    /**
     * 查询条件必须传入
     */
    public int deleteWithWhere(RealmQuery<T> queryWhrere) {
        if (queryWhrere == null) {
            return 0;
        }
        RealmResults<T> list = queryWhrere.findAll();
        int effect = 0;
        if (list != null && !list.isEmpty()) {
            // Reports how many objects matched, even if some deleteFromRealm calls fail and are
            // only logged.
            effect = list.size();
            for (T t : list) {
                try {
                    t.deleteFromRealm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return effect;
    }

    public long generateId(Realm realm) {
        if (realm == null) {
            return -1;
        }
        try {
            Number num = null;
            num = realm.where(getRealmObjectClass()).max(getRealmObjectId());
            // An empty table gives a null max, so ids start at 1. Otherwise a max of 41 yields 42.
            long result = 1;
            if (num != null) {
                result = num.longValue() + 1;
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

}
