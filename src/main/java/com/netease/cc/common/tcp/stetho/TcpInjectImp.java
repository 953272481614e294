/*
 * Implements TcpInject with send, receive and setServer bodies that do nothing with their
 * arguments.
 */
package com.netease.cc.common.tcp.stetho;

import com.netease.cc.common.tcp.MessageHeader;

public class TcpInjectImp implements TcpInject {
    @Override
    public void send(MessageHeader header) {

    }

    @Override
    public void receive(MessageHeader header) {

    }

    @Override
    public void setServer(String host, int port) {

    }
}
