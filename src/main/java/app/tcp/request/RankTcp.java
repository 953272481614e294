/*
 * Requests three ranking lists over the shared TCP client. Each uses an empty payload under its
 * own command in one group, and the class has only static methods.
 */
package app.tcp.request;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.ui.common.AppContext2;

public class RankTcp {
    private RankTcp() {
    }

    public static void fetchTopList() {
        // All three methods here use new JsonData() rather than JsonData.obtain(), with false for
        // both trailing flags.
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41248, 17, 41248, 17,
                new JsonData(), false, false);
    }

    public static void fetchRankList() {
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41248, 19, 41248, 19,
                new JsonData(), false, false);
    }

    public static void fetchHotList() {
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41248, 20, 41248, 20,
                new JsonData(), false, false);
    }

}
