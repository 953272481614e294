/*
 * Holds a list of strings and answers exact, case-sensitive membership by scanning it in order.
 */
package app.chat8;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串白名单列表
 */
public class StringWhitelist {

    public final List<String> items = new ArrayList<>();

    public boolean contains(String s) {
        // Any input that StringUtils.isEmpty flags returns false, even if such a value was added
        // to items.
        if (StringUtils.isEmpty(s)) {
            return false;
        }
        for (String item : items) {
            if (s.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public StringWhitelist(String item) {
        super();
        this.items.add(item);
    }

    public StringWhitelist(List<String> items) {
        super();
        // A null list leaves the whitelist empty, so contains then returns false for every input.
        if (items != null) {
            this.items.addAll(items);
        }
    }
}
