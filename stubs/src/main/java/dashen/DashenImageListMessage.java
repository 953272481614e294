/*
 * Stand-in for the Dashen share SDK (no Maven artifact). The Dashen app is not on this machine, so
 * sharing is reported as unsupported and no request leaves the app; results handed back in an
 * intent still reach the listener.
 */
package dashen;

import java.util.ArrayList;
import java.util.List;

public class DashenImageListMessage extends ShareMessage {
    private List<byte[]> imageList = new ArrayList<>();
    private String description;

    public void setImageList(List<byte[]> imageList) {
        this.imageList = imageList;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
