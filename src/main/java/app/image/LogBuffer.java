/*
 * Collects non-null ValidationWarning items in order. drain returns each item's toString on its
 * own line and then empties the list, so a second drain with nothing new added returns "".
 */
package app.image;

import java.util.ArrayList;
import java.util.List;

public class LogBuffer implements LogSink {
    private List<ValidationWarning> items = new ArrayList<>();

    @Override
    public void add(ValidationWarning item) {
        if (item != null) {
            items.add(item);
        }
    }

    @Override
    public String drain() {
        StringBuilder sb = new StringBuilder();
        for (ValidationWarning item : items) {
            sb.append(item.toString());
            sb.append("\n");
        }
        items.clear();
        return sb.toString();
    }
}
