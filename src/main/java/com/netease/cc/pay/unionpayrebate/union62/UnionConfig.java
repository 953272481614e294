/*
 * Declares two per-user flag fields over the UnionConfigImpl store.
 */
package com.netease.cc.pay.unionpayrebate.union62;

public class UnionConfig extends UnionConfigImpl {
    /**
     * 限量抵扣第一次时  引导弹窗
     */
    public boolean isShowGuideDialog;
    public boolean isShownUnionPayActivityTabTip;
}
