/*
 * Supplies a pausable Rx transformer for any element type.
 */
package com.netease.cc.gift.view;

import com.netease.cc.rx2.transformer.PausableTransformer;

interface RxTransformerProvider {
    <T> PausableTransformer<T> getTransformer();
}
