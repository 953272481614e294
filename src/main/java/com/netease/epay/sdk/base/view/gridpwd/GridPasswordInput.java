package com.netease.epay.sdk.base.view.gridpwd;

import callback.OnPasswordChangedListener;

/**
 * Password grid contract. The key passed to getPassword decrypts the stored cells.
 */
interface GridPasswordInput {
    /**
     * 获取输入盒子填充的密码
     * @param key 使用的秘钥
     * @return 输入盒子填充的密码
     */
    String getPassword(String key);

    /**
     * 清空输入盒子
     */
    void clear();

    /**
     * 设置密码变化的监听
     * @param listener 监听器
     */
    void setOnPasswordChangedListener(OnPasswordChangedListener listener);
}
