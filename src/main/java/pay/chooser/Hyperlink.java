/*
 * Title and address mapped by Gson. toHtmlLink returns null if either is null or empty; otherwise,
 * title Help and address /h give <a href="/h">Help</a>.
 */
package pay.chooser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Hyperlink {

    @SerializedName("title")
    public String title;

    @SerializedName("address")
    public String address;

    public String toHtmlLink() {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(address)) {
            return null;
        }
        return String.format("<a href=\"%s\">%s</a>", address, title);
    }

}
