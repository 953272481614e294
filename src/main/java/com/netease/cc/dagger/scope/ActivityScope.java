/*
 * Dagger scope annotation: a binding marked with it is created once per component carrying it.
 */
package com.netease.cc.dagger.scope;

import javax.inject.Scope;

@Scope
public @interface ActivityScope {
}
