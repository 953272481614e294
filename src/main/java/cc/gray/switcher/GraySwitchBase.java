/*
 * Keeps one gray-release switch value in a memory cache, backed by an optional local storer. Reads
 * serve the cache first and otherwise load from the storer once. Updates write both the cache and
 * the storer. Subclasses decide how the switch is fetched and at which timings.
 */
package cc.gray.switcher;

import app.gray.storage.LocalSwitchStorer;

import androidx.annotation.NonNull;

import com.netease.cc.util.gray.manager.GrayFetchTiming;

/**
 * 灰度开关的抽象基类
 */
public abstract class GraySwitchBase {

    public LocalSwitchStorer iGrayLocalStorer; // 存储器
    /**
     * Null means not yet loaded; once a read or update fills it, reads stop going to the storer.
     */
    public Boolean switchCache = null; // 开关值缓存

    // 获取灰度开关值以及它的存储逻辑
    public boolean getGraySwitch() {
        if (switchCache != null) {
            return switchCache;
        } else if (iGrayLocalStorer != null) {
            switchCache = iGrayLocalStorer.readSwitch();
            return switchCache;
        }
        // With no cached value and no storer the switch reads as off, and nothing is cached, so a
        // storer set later is still read.
        return false;
    }

    public void updateGraySwitch(boolean aBoolean) {
        switchCache = aBoolean;
        if (iGrayLocalStorer != null) {
            iGrayLocalStorer.writeSwitch(aBoolean);
        }
    }

    public void setGrayLocalStorer(LocalSwitchStorer localStorer) {
        iGrayLocalStorer = localStorer;
    }

    // 开关的描述
    public String getSwitchDesc() {
        return getClass().getSimpleName();
    }

    // 拉取开关
    public abstract void fetchSwitch();

    public boolean isMatchTiming(@NonNull GrayFetchTiming timing) {
        // A null or empty timing array matches no timing.
        GrayFetchTiming[] grayFetchTiming = getFetchTiming();
        if (grayFetchTiming != null && grayFetchTiming.length > 0) {
            for (GrayFetchTiming t : grayFetchTiming) {
                if (timing.equals(t)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 获取拉取时机
    public abstract GrayFetchTiming[] getFetchTiming();
}
