/*
 * Holds fields for cached goods and pay-method query results.
 */
package com.netease.cc.pay;

public class PayRequestCacheConfig extends PayRequestCacheConfigImpl {
    // 缓存的商品查询结果
    public String goodsRequestResult;
    // 缓存的支付方式查询结果
    public String payPageRequestResult;
}
