/*
 * Dagger map key that keys multibound map entries by an int value.
 */
package com.netease.cc.selradex.dagger;

import dagger.MapKey;

@MapKey
public @interface SelraDexMethodTypeKey {
    int value();
}
