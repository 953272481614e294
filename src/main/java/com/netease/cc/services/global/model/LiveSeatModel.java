/*
 * A serializable record of a seat occupant's uid and a purl string.
 */
package com.netease.cc.services.global.model;

import java.io.Serializable;

/**
 * 语音直播麦位信息实体模型
 */

public class LiveSeatModel implements Serializable {

    public int uid;
    public String purl;

}
