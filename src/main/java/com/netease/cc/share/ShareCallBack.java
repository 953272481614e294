package com.netease.cc.share;

import java.io.Serializable;

/**
 * Result of one share, sent by ShareTools.sendResultBroadcast as the "ShareCallBack" extra of
 * shareAction and posted on the event bus by the receiver. resultCode 0 means shared.
 */
public class ShareCallBack implements Serializable {

    public ShareTools.Channel resultChannel;

    public int resultCode;
}
