package com.netease.cc.message.chat.event;

import app.chat.ChatAdapterBean;

import java.io.Serializable;

/**
 * Serializable holder for one ChatAdapterBean in its public data field.
 */
public class ReportUserEvent implements Serializable {

    public ChatAdapterBean data;
}
