/*
 * Adds free-form key/value pairs to a SoldierEvent. Builder.put collects them on top of the common
 * fields it inherits. build passes the builder to the event, which keeps the builder's map itself,
 * so later puts on the builder also show up in the event.
 */
package app.datacollect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.epay.sdk.datac.soldier.SoldierEvent;

/*
 * 附加参数对象
 * */
public class ExtraDataPoint extends SoldierEvent {
  public Map<String, Object> extraParams;

  public ExtraDataPoint(Builder builder) {
    super(builder);
    this.extraParams = builder.params;
  }

  @Override
  public JSONObject toJson() {
    JSONObject jsonObject = super.toJson();
    // Entries are written after the base JSON, so a key that matches a base field replaces that
    // field's value.
    if (!extraParams.isEmpty()) {
      try {
        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
          String key = entry.getKey();
          // Null keys are skipped; their values are never written.
          if (key != null) {
            jsonObject.put(key, entry.getValue());
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonObject;
  }

  public static class Builder extends CommonDataPoint {
    public Map<String, Object> params = new HashMap<>();

    public Builder put(String key, Object o) {
      params.put(key, o);
      return this;
    }

    @Override
    public ExtraDataPoint build() {
      return new ExtraDataPoint(this);
    }

  }
}
