/*
 * A foreground-color span that also carries public fields about a nick and its position; the
 * constructor only sets the color.
 */
package com.netease.cc.activity.channel.common.at;

import android.text.style.ForegroundColorSpan;

public class NickModelSpan extends ForegroundColorSpan {

    public String uid;
    public String nick;
    public int    column;
    public int    lineIndex;
    public int    start;
    public int    end;
    public int    type;
    public int    ccid;

    public NickModelSpan(int i) {
        super(i);
    }
}
