package com.netease.cc.cui.slidingbar

/**
 * Which side of a page scroll a tab is on: while the pager moves from the left tab to the right
 * one, the left tab goes from chosen to normal and the right tab from normal to chosen.
 */
enum class CSlidingTabStatus {
    LEFT_CHOOSE_RIGHT_NORMAL,
    LEFT_NORMAL_RIGHT_CHOOSE
}
