/*
 * Holds settings for one data-collection hub. The constructor throws a RuntimeException when
 * hubKey or wrapperClass is null. batchSize is not checked, and enabled starts false until
 * setEnabled is called.
 */
package app.datacollect;

import app.zalrira.DataPointBuilder;

public class DataCollectConfig {

  public String                    hubKey;
  public boolean                   enabled = false;
  public boolean                   realtime;
  public int                       batchSize;
  public Class<? extends DataPointBuilder> wrapperClass;

  public DataCollectConfig(String hubKey, boolean realtime, int batchSize, Class<? extends DataPointBuilder> wrapperClass) {
    if (hubKey == null) {
      throw new RuntimeException("DataCollectConfig param: hub_key cannot be null");
    }
    if (wrapperClass == null) {
      throw new RuntimeException("DataCollectConfig param: dpWrapperClass cannot be null");
    }
    this.hubKey = hubKey;
    this.realtime = realtime;
    this.batchSize = batchSize;
    this.wrapperClass = wrapperClass;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
