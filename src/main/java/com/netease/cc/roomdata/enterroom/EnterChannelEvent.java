package com.netease.cc.roomdata.enterroom;

//进入直播画面包装
public class EnterChannelEvent {



}
