/*
 * Base for pay-method entries read from the JSON keys usable, redirectUrl and msg. An entry is
 * shown only when usable equals "USEABLE", uses msg as its content id, and leaves the title to
 * subclasses.
 */
package pay.info;

import com.google.gson.annotations.SerializedName;

import pay.chooser.Item;

public abstract class AbstractPayMethod implements Item {

    @SerializedName("usable")
    public String usable;
    @SerializedName("redirectUrl")
    public String redirectUrl;
    @SerializedName("msg")
    public String msg;

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getContentId() {
        return msg;
    }

    @Override
    public boolean isVisible() {
        return "USEABLE".equals(usable);
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
