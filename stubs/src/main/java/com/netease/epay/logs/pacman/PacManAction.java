// Stand-in for the pay SDK's log cache library (com.netease.epay.logs.pacman), which no package
// registry serves: only the members the SDK calls.
package com.netease.epay.logs.pacman;

import java.util.LinkedList;

/**
 * What to do with the records of one tag when they are uploaded.
 */
public interface PacManAction {

    int actionMode();

    /** True when the records were sent and may be dropped. */
    boolean execute(LinkedList<String> records);
}
