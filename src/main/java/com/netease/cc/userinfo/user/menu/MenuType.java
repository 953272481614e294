package com.netease.cc.userinfo.user.menu;

/**
 * Declaration order sets ordinal(), so reordering changes those values.
 */
public enum MenuType {
    OPTION_NOBLE, // 贵族
    OPTION_WEARING, // 装扮
    OPTION_MY_PROFIT, // 我的收益
    OPTION_RECHARGE, // 我要充值
    OPTION_PRIVACY, // 隐私设置
    OPTION_ACCOUNT, // 绑定账号
    OPTION_SETTING, // 设置
    OPTION_FEEDBACK, // 意见反馈
    OPTION_SCAN, // 扫一扫
    OPTION_ABOUT, // 关于
    OPTION_INVITE, // 邀请玩家
    OPTION_SIGN, // 个人签名
    OPTION_BLANK, // 空白
}
