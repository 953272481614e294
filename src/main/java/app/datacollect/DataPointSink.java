/*
 * Callback that receives each collected DataPoint.
 */
package app.datacollect;

import com.netease.epay.sdk.base.datacoll.DataPoint;

/**
 * 数据点接收器
 */
public interface DataPointSink {

  void onDataPoint(DataPoint dataPoint);

}
