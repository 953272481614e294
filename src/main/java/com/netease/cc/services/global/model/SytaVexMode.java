/*
 * Integer constants 1 to 4 naming four modes, held as static finals on a plain class.
 */
package com.netease.cc.services.global.model;

public class SytaVexMode {


	/**
	 * 自由模式
	 */
	public static final int MODE_FREE = 1;

	/**
	 * 上下麦模式
	 */
	public static final int MODE_CHAIR = 2;


	/**
	 * 团队模式
	 */
	public static final int MODE_TEAM = 3;


	/**
	 * 接待模式
	 */
	public static final int MODE_RECEPTION = 4;
}
