package app.zalrira;

import com.netease.epay.sdk.base.datacoll.DataPoint;

import java.util.Map;

/**
 * Builds a DataPoint; subclasses add the attributes every point of their kind carries in
 * getDataPoint.
 */
public class DataPointBuilder {

    private final DataPoint point = new DataPoint();

    public DataPointBuilder setCategory(String category) {
        point.category = category;
        return this;
    }

    public DataPointBuilder setPosition(String position) {
        point.position = position;
        return this;
    }

    public DataPointBuilder setLabel(String label) {
        point.label = label;
        return this;
    }

    public DataPointBuilder setEventId(String eventId) {
        point.eventId = eventId;
        return this;
    }

    /** A null value is left out. */
    public DataPointBuilder putAttribute(String key, String value) {
        if (key != null && value != null) {
            point.attributes.put(key, value);
        }
        return this;
    }

    public DataPointBuilder putAttributes(Map<String, String> attributes) {
        if (attributes != null) {
            for (Map.Entry<String, String> e : attributes.entrySet()) {
                putAttribute(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public DataPoint getDataPoint() {
        return point;
    }
}
