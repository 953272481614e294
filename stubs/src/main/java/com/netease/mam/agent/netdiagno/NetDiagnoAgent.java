/*
 * Stand-in for the network diagnosis agent of the app-monitoring SDK (not served). It looks the
 * domain up in DNS on a thread of its own and reports the addresses it found, or the failure.
 */
package com.netease.mam.agent.netdiagno;

import java.net.InetAddress;
import java.util.UUID;

public class NetDiagnoAgent {

    private static final NetDiagnoAgent INSTANCE = new NetDiagnoAgent();

    private final String diagnoId = UUID.randomUUID().toString();

    public static NetDiagnoAgent getInstance() {
        return INSTANCE;
    }

    public String getDiagnoId() {
        return diagnoId;
    }

    public void netDiagno(final String domain, final String tag, final OnNetDiagnoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder result = new StringBuilder(tag).append(' ').append(domain).append(':');
                try {
                    for (InetAddress address : InetAddress.getAllByName(domain)) {
                        result.append(' ').append(address.getHostAddress());
                    }
                } catch (Exception e) {
                    result.append(' ').append(e.getClass().getSimpleName()).append(' ').append(e.getMessage());
                }
                listener.onDiagnoFinished(result.toString());
            }
        }, "NetDiagno").start();
    }
}
