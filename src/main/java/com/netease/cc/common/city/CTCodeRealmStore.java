/*
 * Converts country/region code entries between CTCodeModel objects and OverSeasCTCodeConfig rows
 * in the common Realm database, and saves and loads the whole set. saveCTCodes turns the models
 * into configs first. Then, in one SafeTransaction, it deletes every stored row and inserts the
 * new ones, so each save replaces the table as a whole. loadCTCodes reads all rows and converts
 * them back while the Realm is still open. Both methods get the Realm from DBManager and close it
 * afterwards. When no Realm is available, save does nothing and load returns an empty list.
 */
package com.netease.cc.common.city;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.DBManager;
import com.netease.cc.database.common.OverSeasCTCodeConfig;
import com.netease.cc.database.common.OverSeasCTCodeConfigDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import app.util6.CollectionUtils;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CTCodeRealmStore {
    public CTCodeRealmStore() {
    }

    /**
     * Public entry to configsToModels; loadCTCodes passes its RealmResults here, which works
     * because RealmResults is a List.
     */
    public static List<CTCodeModel> fromConfigs(List<OverSeasCTCodeConfig> configList) {
        return configsToModels(configList);
    }

    /**
     * Copies only cnm, num and pinyin; indexLetter is not stored because configToModel rebuilds it
     * from pinyin. A null model gives null, and modelsToConfigs skips it.
     */
    @Nullable
    private static OverSeasCTCodeConfig modelToConfig(CTCodeModel model) {
        if (model == null) {
            return null;
        }
        OverSeasCTCodeConfig config = new OverSeasCTCodeConfig();
        config.setCnm(model.cnm);
        config.setNum(model.num);
        config.setPinyin(model.pinyin);
        return config;
    }

    /**
     * A null or empty list turns into an empty config list, but the delete inside the transaction
     * still runs, so saving nothing clears the stored codes.
     */
    public static void saveCTCodes(List<CTCodeModel> ctCodes) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return;
        }

        final List<OverSeasCTCodeConfig> configs = modelsToConfigs(ctCodes);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Clear the stored entries before inserting the new ones
                realm.where(OverSeasCTCodeConfig.class).findAll().deleteAllFromRealm();
                // The delete runs first inside the same transaction, so codes that are absent from
                // the new list do not survive the save.
                new OverSeasCTCodeConfigDao().insertOrUpdateEntities(realm, configs);
            }
        }.execute(realm);
        // This method opened the Realm at the top, so it closes it here once the transaction has
        // returned.
        DBManager.close(realm);
    }

    /**
     * Never returns null: an unavailable Realm, an empty table and a null query result all end as
     * an empty list.
     */
    public static List<CTCodeModel> loadCTCodes() {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return Collections.emptyList();
        }

        List<CTCodeModel> CTCodeModels = new SafeQuery<List<CTCodeModel>>() {
            @Override
            @Nullable
            public List<CTCodeModel> querySafely(@NonNull Realm realm) {
                RealmResults<OverSeasCTCodeConfig> configs = realm.where(OverSeasCTCodeConfig.class).findAll();
                if (configs != null && configs.size() > 0) {
                    // Conversion has to happen inside querySafely, because Realm results can't be
                    // read after the close below; the models hold plain copied field values, so
                    // they stay usable.
                    return fromConfigs(configs);
                }
                // Returning null rather than an empty list is fine, since nullToEmptyList at the
                // end turns both into an empty list.
                return null;
            }
        }.execute(realm);

        DBManager.close(realm);

        return CollectionUtils.nullToEmptyList(CTCodeModels);
    }

    @Nullable
    private static CTCodeModel configToModel(OverSeasCTCodeConfig config) {
        @SuppressWarnings("DataFlowIssue") final CTCodeModel model;
        if (config == null) {
            model = null;
        } else {
            model = new CTCodeModel();
            model.cnm = config.getCnm();
            model.pinyin = config.getPinyin();
            model.num = config.getNum();
            // Takes the first character of the uppercased pinyin as a one-letter String; for
            // example "beijing" gives "B". Pinyin must be non-null and non-empty, otherwise this
            // line throws.
            model.indexLetter = model.pinyin.toUpperCase().charAt(0) + "";

        }

        return model;
    }

    /**
     * Null or empty input returns the immutable Collections.emptyList(); otherwise a new ArrayList
     * is built with null models dropped, so it can be shorter than the input.
     */
    public static List<OverSeasCTCodeConfig> modelsToConfigs(List<CTCodeModel> CTCodeModels) {
        if ((CTCodeModels == null) || CTCodeModels.isEmpty()) {
            return Collections.emptyList();
        }
        List<OverSeasCTCodeConfig> configs = new ArrayList<>();
        if (CTCodeModels.size() > 0) {
            for (int i = 0; i < CTCodeModels.size(); i++) {
                OverSeasCTCodeConfig config = modelToConfig(CTCodeModels.get(i));
                if (config != null) {
                    configs.add(config);
                }
            }
        }
        return configs;
    }

    /**
     * Mirrors modelsToConfigs: rows that convert to null are left out, and null or empty input
     * gives the immutable empty list.
     */
    private static List<CTCodeModel> configsToModels(List<OverSeasCTCodeConfig> configs) {
        if ((configs == null) || configs.isEmpty()) {
            return Collections.emptyList();
        }
        List<CTCodeModel> models = new ArrayList<>();
        if (configs.size() > 0) {
            for (int i = 0; i < configs.size(); i++) {
                CTCodeModel model = configToModel(configs.get(i));
                if (model != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }
}
