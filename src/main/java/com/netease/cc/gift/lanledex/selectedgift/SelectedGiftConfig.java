/*
 * Keeps the quick-send selected gift for the current user, stored under the user UID through the
 * static key-value accessors inherited from SelectedGiftConfigImpl. save writes the tab, sale id,
 * picture URL, name, source, act type and page, and sets the validated flag. getSelectedGiftData
 * returns data only while that flag is true. getSelectedGiftDataNoValidated rebuilds the selection
 * from the stored tab and id and prefers the gift database row. reset removes the stored entries,
 * so later reads return null.
 */
package com.netease.cc.gift.lanledex.selectedgift;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gift.selection.SelectedGiftData;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;

public class SelectedGiftConfig extends SelectedGiftConfigImpl {

    private static final String TAG = "SelectedGiftConfig";

    public int giftTab;
    public int giftId;
    public String giftUrl;
    public String giftName;
    public boolean giftValidated;

    public int setSource;
    public String actType;
    public int page;


    /**
     * Starts true, which matches the default that the stored first-time flag gives when it has
     * never been written.
     */
    public boolean isFirstTimeSettingGift = true;

    /**
     * 获取选中礼物有效性验证后的缓存信息
     *
     * @return SelectedGiftData
     **/
    @Nullable
    public static SelectedGiftData getSelectedGiftData() {
        // The flag defaults to false when absent, so a user who never saved a gift, or was reset,
        // gets null here.
        boolean validated = SelectedGiftConfigImpl.getGiftValidated(UserConfig.getUserUID());
        return (validated ? getSelectedGiftDataNoValidated( ): null);
    }

    /**
     * 获取选中礼物未做有效性验证前缓存的选中礼物信息
     *
     * @return SelectedGiftData
     **/
    public static SelectedGiftData getSelectedGiftDataNoValidated() {
        String uid = UserConfig.getUserUID();
        int tab = SelectedGiftConfigImpl.getGiftTab(uid, -1);
        int id= SelectedGiftConfigImpl.getGiftId(uid, -1);
        SelectedGiftData giftData = null;
        // -1 is passed as the default, so both keys must really be stored; for example, a saved
        // tab 1 with no stored id reads id as -1 and returns null.
        if (tab != -1 && id != -1) {
            GiftModel model = ChannelConfigDBUtil.getGameGiftData(id);
            // When the gift database has no row for the id, a minimal model is built from the
            // cached id, URL and name, so the selection can still be shown; a missing URL or name
            // reads as "".
            if (model == null) {
                Logger.warnFormat(TAG, "getSelectedGiftData:%s", id);
                model = new GiftModel();
                model.SALE_ID = id;
                model.PIC_URL = SelectedGiftConfigImpl.getGiftUrl(uid);
                model.NAME = SelectedGiftConfigImpl.getGiftName(uid);
            }
            giftData = new SelectedGiftData(tab, model, true, false);
        }
        return giftData;
    }

    /**
     * 重置选中礼物的缓存信息
     *
     **/
    public static void reset() {
        Logger.info(TAG, "reset");
        String uid = UserConfig.getUserUID();
        SelectedGiftConfigImpl.removeGiftTab(uid);
        SelectedGiftConfigImpl.removeGiftId(uid);
        SelectedGiftConfigImpl.removeGiftUrl(uid);
        SelectedGiftConfigImpl.removeGiftName(uid);
        // Removing the validated flag alone already makes getSelectedGiftData return null; the
        // first-time flag is not removed here.
        SelectedGiftConfigImpl.removeGiftValidated(uid);
        SelectedGiftConfigImpl.removeSetSource(uid);
        SelectedGiftConfigImpl.removeActType(uid);
        SelectedGiftConfigImpl.removePage(uid);
    }

    /**
     * 保存选中礼物 信息到配置
     *
     * @param   giftTab        礼物Tab
     * @param   giftModel      礼物模型
     * @return  boolean        true:成功
     **/
    public static boolean save(@NonNull  GiftModel giftModel, int giftTab,int page, int setSource, String actType) {
        Logger.infoFormat(TAG, "save giftTab:%s, giftMode:%s", giftTab, giftModel);
        String uid = UserConfig.getUserUID();
        SelectedGiftConfigImpl.setGiftTab(uid, giftTab);
        SelectedGiftConfigImpl.setGiftId(uid, giftModel.SALE_ID);
        SelectedGiftConfigImpl.setGiftUrl(uid, giftModel.PIC_URL);
        SelectedGiftConfigImpl.setGiftName(uid, giftModel.NAME);

        // Setting the flag here makes getSelectedGiftData return the new selection at once; the
        // method returns true on every path.
        SelectedGiftConfigImpl.setGiftValidated(uid, true);

        SelectedGiftConfigImpl.setSetSource(uid, setSource);
        SelectedGiftConfigImpl.setActType(uid, actType);
        SelectedGiftConfigImpl.setPage(uid, page);
        return true;
    }

    /**
     * Reads 0 when no page is stored; use the two-argument overload to tell "absent" apart from
     * page 0.
     */
    public static int getPage(String key) {
        return SelectedGiftConfigImpl.getPage(key);
    }

    public static int getPage(String key, int defValue) {
        return SelectedGiftConfigImpl.getPage(key, defValue);
    }

    public static int getSetSource(String key) {
        return SelectedGiftConfigImpl.getSetSource(key);
    }
}
