package com.netease.cc.services.global.interfaceo;

import java.io.Serializable;

/**
 * 浮窗页面启动参数基类
 */
public abstract class BaseFloatWinVideoParam implements Serializable {
}
