package app.model4;

/**
 * Plain copy of a ResourceConfig row, readable after its realm is closed. ResourceConfigDbUtil
 * converts between the two.
 */
public class ResourceConfigEntity {

    public String id;

    public String filename;

    public String fileVersion;

    public String adaptKey;

    public String download;

    public String osType;

    public String md5;

    public String size;

    public boolean hasDownloaded;

    public boolean hasUncompressed;
}
