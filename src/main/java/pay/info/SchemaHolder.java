/*
 * Holds a single schema string read from the JSON key "schema".
 */
package pay.info;

import com.google.gson.annotations.SerializedName;

public class SchemaHolder {
    @SerializedName("schema")
    public String schema;
}
