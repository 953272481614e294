/*
 * Configured business line entry: the page to watch and the API names timed on it.
 */
package epay.speed;

import java.util.ArrayList;
import java.util.List;

public class PageInfo {
    public String bizType = "";
    public String pageName = "";
    public List<String> apiNames = new ArrayList<>();
    public List<String> requiredApiNames = new ArrayList<>();
}
