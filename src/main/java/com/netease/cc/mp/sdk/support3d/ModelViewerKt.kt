/*
 * Names the JVM facade class ModelViewerKt and defines a log tag private to this file.
 */
@file:JvmName("ModelViewerKt")

package com.netease.cc.mp.sdk.support3d

private const val TAG = "ModelViewer"
