/*
 * Holds the two guide-shown flags whose persistent storage lives in NewGiftShelfConfigImpl.
 */
package com.netease.cc.gift.category.guide;

public class NewGiftShelfConfig extends NewGiftShelfConfigImpl {

    boolean hasEntranceGuideShown;
    boolean hasGuideShown;

}
