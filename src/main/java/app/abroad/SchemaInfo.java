/*
 * Reply model for the e-bank schema query; Gson fills schema from the "schema" key.
 */
package app.abroad;

import com.google.gson.annotations.SerializedName;

public class SchemaInfo {
    @SerializedName("schema")
    public String schema;
}
