/*
 * Implements HttpCallback without adding any members of its own.
 */
package com.netease.loginapi;

public class EmptyCallback implements HttpCallback {
}
