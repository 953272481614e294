/*
 * Stand-in for the carrier free-data-plan SDK (com.netease.freecrad), which no served repository
 * has and which asks the carrier's servers. Without a carrier to ask, every query answers that
 * the plan is not free (code "0"), so the app counts mobile traffic as paid.
 */
package com.netease.freecrad.service;

import freecrad.FreeCradListener;

public class FreeCradService {

    private static final FreeCradService INSTANCE = new FreeCradService();

    public static FreeCradService getInstance() {
        return INSTANCE;
    }

    public void queryFreeFlow(FreeCradListener listener) {
        if (listener != null) {
            listener.onResult("0", "no carrier free-flow service");
        }
    }
}
