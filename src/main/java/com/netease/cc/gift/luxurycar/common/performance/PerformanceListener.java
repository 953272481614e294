package com.netease.cc.gift.luxurycar.common.performance;

/**
 *
 * 豪华座驾播放的性能监听器
 */
interface PerformanceListener {
    /** 发起加载 */
    void start(int saleId);

    /** 播放开始 */
    void beginPlay();

    /** 播放结束 */
    void complete();
}
