/*
 * Builds the settings list with anti-addiction, message notification and clear-cache rows, and
 * shows the combined size of five cache folders beside the clear-cache row. Login and logout
 * events rebuild the list. Each rebuild starts a background size count, whose result is written
 * into the clear-cache item. Clearing blanks that figure, deletes the folders inside a
 * Completable, and then shows zero. The float-window and background-play flags are loaded from
 * AppConfig on create and on logout, and written back on destroy.
 */
package com.netease.cc.activity.more.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.more.setting.adapter.SettingAdapter;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.config.kvconfig.AlbumHdPicConfig;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.BitmapFileUtils;

import app.config5.AppConfig2;
import app.util6.ResHelper;
import login.tcp2.Router;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.SettingItem;

import io.reactivex.Completable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CCRouterPath("SettingActivity")
public class SettingActivity extends BaseRxActivity implements SettingAdapter.OnItemClickListener {
    /**
     * Ids stored in each SettingItem; onItemClick matches the pos it receives against these
     * values.
     */
    private static final int ITEM_CONSUME = 0;
    private static final int ITEM_MESSAGE = 1;
    private static final int ITEM_CLEAR_CACHE = 6;
    private static final int ITEM_ANTI_ADDICTION = 12;

    private RecyclerView settingList;
    /**
     * Reused across rebuilds: initSettingItems clears and refills it, and updateCacheSizeItem
     * edits its entries in place.
     */
    private List<SettingItem> items = new ArrayList<>();
    private SettingAdapter adapter;

    private boolean floatWindowInAppEnabled;
    private boolean floatWindowOutAppEnabled;
    private boolean keepVideoPlayingInBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegisterUtil.register(this);
        setContentView(R.layout.activity_setting);
        settingList = (RecyclerView) findViewById(R.id.list_setting_option);
        settingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        initTitle(ResHelper.getString4(R.string.title_setting));

        loadSwitchStates();
        // The list must exist before the size task starts, because updateCacheSizeItem does
        // nothing while adapter is null.
        refreshSettingItems();
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        // Nothing in this class changes these fields, so the current stored values are read again
        // before they are written back.
        loadSwitchStates();
        saveSwitchStates();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        handleLogout();
        refreshSettingItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        refreshSettingItems();
    }

    private void refreshSettingItems()
    {
        // A rebuilt list holds a fresh clear-cache item, so the size has to be counted again after
        // every rebuild.
        initSettingItems();
        calculateCacheSizeInBackground();
    }

    // 计算缓存并更新UI
    private void calculateCacheSizeInBackground() {
        // computeCacheSizeText runs inside fromCallable, so the folder walks happen on the
        // scheduler chosen by the composed transformer; the formatted total then reaches
        // setCacheSizeText through onNext.
        Observable.fromCallable(() -> computeCacheSizeText())
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(String cacheSize) {
                        setCacheSizeText(cacheSize);
                    }
                });
    }

    // 计算缓存大小
    private String computeCacheSizeText() {
        // The five folders are measured separately so that each can be logged, then summed once
        // for the shown text. For example, 3 MB of images plus 1 MB of voice, with the other
        // folders empty, shows formatSize of the 4 MB sum.
        long imageCacheSize = BitmapFileUtils.getFolderSize(new File(AppConfig2.IMAGE_CACHE_ROOT + "/images"));
        long voiceCacheSize = BitmapFileUtils.getFolderSize(new File(AppConfig2.VOICE_CACHE_DIR));
        long apkCacheSize = BitmapFileUtils.getFolderSize(new File(AppConfig2.UPDATE_APK_CACHE_DIR));
        long hdPicCacheSize = BitmapFileUtils.getFolderSize(new File(AppConfig2.HD_PIC_CACHE_DIR));
        long bgmCacheSize = BitmapFileUtils.getFolderSize(new File(AppConfig2.BGM_CACHE_DIR));
        Logger.info("TAG_DEBUG_LONG_PIC",
                String.format("imgCacheSize = %s voiceCacheSize = %s updateApkCacheSize = %s hdPicCacheSize = %s bgmCacheSize = %s thread = %s",
                        BitmapFileUtils.formatSize(imageCacheSize), BitmapFileUtils.formatSize(voiceCacheSize),
                        BitmapFileUtils.formatSize(apkCacheSize), BitmapFileUtils.formatSize(hdPicCacheSize),
                        BitmapFileUtils.formatSize(bgmCacheSize), Thread.currentThread().getName()), false);
        return BitmapFileUtils.formatSize(imageCacheSize + voiceCacheSize + apkCacheSize + hdPicCacheSize + bgmCacheSize);
    }

    // 设置缓存组件UI
    private void setCacheSizeText(String cacheSize) {
        updateCacheSizeItem(cacheSize);
    }

    @Override
    public void onItemClick(int pos) {
        // Any value that matches none of the four ids is ignored.
        switch (pos) {
            case ITEM_MESSAGE:
                Router.createForClassName(this,"MessageNotificationSettingActivity").navigate();
                break;
            case ITEM_CONSUME:
                UiTools.startActivityByClass(this, ConsumeSettingActivity.class);
                break;
            case ITEM_CLEAR_CACHE:
                clearCacheAndRefresh();
                break;
            case ITEM_ANTI_ADDICTION:
                openZenvaRioSettings();
                break;
            default:
                break;
        }
    }



    private void clearCacheAndRefresh() {
        // Blanking the row first keeps the old size from showing while files are being deleted.
        updateCacheSizeItem("");
        // deleteCacheFiles catches its own exceptions, so this Completable completes even when a
        // deletion fails, and resetCacheSizeText runs once the deletion attempt ends.
        Completable.fromAction(() -> clearCacheFilesTask())
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(() -> resetCacheSizeText());
    }


    private void openZenvaRioSettings() {
        ZenvaRioController.getInstance().startTimer();
    }

    private void initSettingItems() {
        items.clear();

        items.add(new SettingItem(ITEM_ANTI_ADDICTION, R.string.text_anti_addiction, 2, true));

        items.add(new SettingItem(ITEM_MESSAGE, R.string.text_message_setting, 2, true));

        items.add(new SettingItem(ITEM_CLEAR_CACHE, R.string.text_clear_cache, 1, false, false));

        // A new adapter replaces the old one on every rebuild, and later size updates notify only
        // this latest adapter.
        adapter = new SettingAdapter(items, this);
        settingList.setAdapter(adapter);
    }

    /**
     * The switch states are read again for the account now in use.
     */
    private void handleLogout() {
        loadSwitchStates();
    }

    private void loadSwitchStates() {
        floatWindowInAppEnabled = AppConfig.getOpenFloatWindowInAppSettingState();
        floatWindowOutAppEnabled = AppConfig.getOpenFloatWindowOutAppSettingState();
        keepVideoPlayingInBackground = AppConfig.getKeepVideoPlayingInBackgroundSettingState();
    }

    private void updateCacheSizeItem(String value) {
        // Before initSettingItems has run there is no adapter, so the value is dropped. Otherwise
        // the first clear-cache item found gets the value, and the list is redrawn whether or not
        // such an item was found.
        if (items != null && adapter != null) {
            for (SettingItem item : items) {
                if (item.id == ITEM_CLEAR_CACHE) {
                    item.rightText = value;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void saveSwitchStates() {
        AppConfig.setOpenFloatWindowInAppSettingState(floatWindowInAppEnabled);
        AppConfig.setOpenFloatWindowOutAppSettingState(floatWindowOutAppEnabled);
        AppConfig.setKeepVideoPlayingInBackgroundSettingState(keepVideoPlayingInBackground);
    }

    private void clearCacheFilesTask() throws Exception {
        deleteCacheFiles();
    }

    // 删除缓存
    private void deleteCacheFiles() {
        // The steps run in order inside one try, so a throw skips the remaining deletions; the
        // exception is logged and not rethrown. The high-resolution record is cleared before its
        // folder is removed.
        try {
            AlbumHdPicConfig.clear(); //清除高清大图的本地缓存记录
            BitmapFileUtils.deleteFolder(new File(AppConfig2.HD_PIC_CACHE_DIR));
            BitmapFileUtils.deleteFolder(new File(AppConfig2.IMAGE_CACHE_ROOT + "/images"));
            BitmapFileUtils.deleteFolder(new File(AppConfig2.VOICE_CACHE_DIR));
            File logFile = new File(AppConfig2.LOG_FILE);
            // 日志文件超过 10MB 才删除
            if (BitmapFileUtils.getFileSize(logFile) > 10485760L) {
                // Reached only above 10485760 bytes, which is 10 × 1024 × 1024; smaller log files
                // survive the clear.
                BitmapFileUtils.deleteFile(logFile);
            }
            BitmapFileUtils.deleteFolder(new File(AppConfig2.UPDATE_APK_CACHE_DIR));
            BitmapFileUtils.deleteFolder(new File(AppConfig2.BGM_CACHE_DIR));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    // 删除缓存后，重置缓存文案
    private void resetCacheSizeText() throws Exception {
        // Writes a fixed zero instead of counting the folders again.
        updateCacheSizeItem("0.00M");
    }

    private static final String TAG = "SettingActivity";
}
