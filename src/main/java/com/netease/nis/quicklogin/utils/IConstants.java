/*
 * Holds SDK constants: a carrier/network type enum and an enum of network error categories.
 */
package com.netease.nis.quicklogin.utils;

/**
 * SDK常量定义
 */
public interface IConstants {
    /**
     * 运营商枚举
     */
    public enum OperatorType {
        TYPE_CM(0, "移动"), TYPE_CU(1, "联通"), TYPE_CT(2, "电信"), TYPE_WIFI(3, "wifi"), TYPE_UNKNOWN(4, "未知");

        /**
         * Neither argument is stored, so only name() and ordinal() are available; each given
         * number happens to equal its ordinal.
         */
        OperatorType(int value, String desp) {
        }
    }

    public enum NetErrorType {
        NET_REQUEST_ERROR,/*网络请求错误*/
        DNS_PARSER_ERROR,/*DNS解析异常*/
        CONNECTION_ERROR,/*网络连接异常*/
        REQUEST_TIMEOUT,/*请求超时*/
        NET_SWITCH_TIMEOUT,/*网络切换超时*/
        RETURN_DATA_ERROR,/*返回数据错误*/
        SDK_INTERNAL_EXCEPTION,/*SDK内部异常*/
        OTHER,/*其他错误*/
    }

}
