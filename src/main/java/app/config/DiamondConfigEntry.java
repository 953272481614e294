/*
 * One remote config entry, serving both as a Gson object and as a DiamondConfig table row. The
 * SerializedName annotations map the JSON field names and the column annotations map the database
 * ones, with key as the primary key.
 */
package app.config;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.db.anno.ColumnField;
import com.netease.epay.sdk.base.db.anno.PrimaryKey;
import com.netease.epay.sdk.base.db.anno.TableName;

/**
 * 远程Config对象.
 */
@TableName("DiamondConfig")
public class DiamondConfigEntry extends DataSupport {
    /**
     * 配置的key, 唯一标识
     */
    @SerializedName("configKey")
    @PrimaryKey("key")
    public String key;
    /**
     * 配置value的哈希值
     */
    @SerializedName("configValueHash")
    @ColumnField("hash")
    public String hash;
    /**
     * 配置的值
     */
    @SerializedName("configValue")
    @ColumnField("val")
    public String value;

    /**
     * Arguments come as key, value, hash, unlike the field order, so swapping the last two stores
     * them crossed.
     */
    public DiamondConfigEntry(String key, String value, String hash) {
        this.key = key;
        this.hash = hash;
        this.value = value;
    }

    public DiamondConfigEntry() {
    }

    @Override
    public String toString() {
        return "ConfigObj{" +
                "hash='" + hash + '\'' +
                ", val='" + value + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
