/*
 * Marker event with no state; only its type carries meaning.
 */
package com.netease.cc.main.model;

public class MineTabRedPointEvent {
}
