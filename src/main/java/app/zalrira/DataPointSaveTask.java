/*
 * Saves a batch of data points to disk only when sending them fails. It turns the array into a
 * string with the inherited serializePoints and tries sendWithRetry. If that fails, it writes the
 * original array with Java object serialization into a new file in the collector's data directory.
 * Nothing is written when the string is empty or the directory is null.
 */
package app.zalrira;

import android.text.TextUtils;

import app.epay.util.EpayLog;

import com.netease.epay.sdk.base.datacoll.DataPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 数据点落盘后台线程
 */
public final class DataPointSaveTask extends DataSendTask {
    @Override
    public final String doInBackground(DataPoint[] params) {
        String content = serializePoints(params);
        if (!TextUtils.isEmpty(content)) {
            if (!sendWithRetry(content)) {
                String dataDir = DataCollector.getDataDir();
                if (dataDir != null) {
                    //创建文件夹,如果不存在的话
                    File file = new File(dataDir);
                    // The directory is created first so the FileOutputStream below can open a file
                    // inside it.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    //生成文件路径， 毫秒作为文件名
                    String path = dataDir + System.currentTimeMillis() + ".epaydc";
                    ObjectOutputStream objectOutputStream = null;
                    try {
                        objectOutputStream = new ObjectOutputStream(new FileOutputStream(path));
                        objectOutputStream.writeObject(params);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EpayLog.error("RamDataSendTask:DataPoints writeData2Disk failed!!!");
                    } finally {
                        // Closing happens whether or not the write failed, and a failed close is
                        // only printed.
                        try {
                            if (objectOutputStream != null) {
                                objectOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Always returns null, so the result tells a caller nothing about success.
        return null;
    }
}
