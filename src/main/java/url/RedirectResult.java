/*
 * Gson maps the JSON keys legal and redirectUrl onto these two fields.
 */
package url;

import com.google.gson.annotations.SerializedName;

/**
 * 判断链接是否合法，以及返回应当重定向到的地址
 */
public class RedirectResult {
    @SerializedName("legal")
    public boolean legal;

    @SerializedName("redirectUrl")
    public String redirectUrl;
}
