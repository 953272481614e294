package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 配置列表.
 */
public class ConfigInfoList {

    /**
     * 配置列表
     */
    @SerializedName("configInfos")
    public List<DiamondConfigEntry> configInfos;

}
