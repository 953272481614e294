/*
 * Contract for config objects that fill their own fields from a JSONObject.
 */
package app.config;

import org.json.JSONObject;

public interface ConfigParser {
    ConfigParser parse(JSONObject object);
}
