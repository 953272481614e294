/*
 * Serializable base for tab data items; each subclass supplies a mutable title.
 */
package com.netease.cc.cui.slidingbar

import java.io.Serializable

abstract class CTabItem : Serializable {
    abstract var title: String?
}
