/*
 * Reads a pair from a JSON array. Index 0 counts only if its string is numeric, and index 1 is
 * read via optInt. Otherwise each value is 0.
 */
package app.pay2;

import app.ui.common.StringUtils;

import org.json.JSONArray;

public class JsonPairParser {
    public int parsedValue = 0;
    public int extra = 0;

    public void parse(JSONArray data) {
        String str = data.optString(0);
        this.parsedValue = StringUtils.isNumber(str) ? StringUtils.toInt(str) : 0;
        this.extra = data.optInt(1);
    }
}
