/*
 * Records one JSON line per finished HTTP call and turns those lines into per-URL summaries for
 * upload. Until markFlushReady, saveRecord keeps lines in memory; afterwards it opens the record
 * file and queues buffered and new lines on a single-thread write executor. processRecords runs
 * ProcessRecordsTask on a second single-thread executor: it reads, deletes and reopens the record
 * file, groups the records by URL into ReportForms, writes them to the report file and starts
 * HttpLogFileUploadUtil. File writes and the read share the HttpReportManager class lock.
 */
package com.netease.cc.common.okhttp.utils;

import androidx.core.util.Pools;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.CCMappingFile;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.files.HttpLogFileUploadUtil;
import com.netease.cc.utils.IOUtils;
import com.netease.cc.utils.JsonModel;

import app.config5.AppConfig2;
import app.ui.common.NamedThreadFactory;
import app.ui.common.StringUtils;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 调用情况记录 和 上报
 */
public class HttpReportManager {

    public static final String LOG_TAG = "HttpReportManager";

    public static String recordFileName = "record.txt";
    public static String reportFileName = "report.txt";


    /**
     * The record file handle, replaced by initRecordFile and written only under the class lock
     * while getStatus() returns 1.
     */
    private static CCMappingFile mappingFile;

    /**
     * When true, the next initRecordFile closes the current handle and opens a new one;
     * readRecords sets it back to true after deleting the file.
     */
    private static boolean fileInitNeeded = true;

    /**
     * Drained in insertion order onto recordExecutor by the first saveRecord after flushReady
     * turns true.
     */
    private static List<String> pendingRecords = new ArrayList<>(); // 用于缓存直到 recordFile 准备好

    /**
     * Volatile because it is set on the report executor thread and read in saveRecord on callers'
     * threads; in this file it is set when the record file is missing or yields no records.
     */
    private static volatile boolean flushReady = false; // 控制 recordFile 写入

    /**
     * Keeps up to 15 released forms; acquire returns null when the pool is empty, and obtainForm
     * then allocates a new form.
     */
    private static final Pools.SynchronizedPool<RecordForm> formPool = new Pools.SynchronizedPool<>(15);

    private static final int POOL_SIZE = 15;

    /**
     * One worker with an unbounded queue, so record lines are written one at a time in submission
     * order.
     */
    private static ExecutorService recordExecutor = new ThreadPoolExecutor(
            1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("httpRecord"),
            new ThreadPoolExecutor.AbortPolicy()
    );

    private static ExecutorService reportExecutor = new ThreadPoolExecutor(
            1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("httpReport"),
            new ThreadPoolExecutor.AbortPolicy()
    );

    public static CCMappingFile getMappingFile() {
        return mappingFile;
    }

    public static boolean setFileInitNeeded(boolean fileInitNeeded) {
        HttpReportManager.fileInitNeeded = fileInitNeeded;
        return fileInitNeeded;
    }

    public static void markFlushReady() {
        HttpReportManager.flushReady = true;
    }

    /**
     * Creates the log directory if it is absent, closes any previous handle, and opens the record
     * file. Repeated calls reuse that handle until fileInitNeeded is set again.
     */
    private static void initRecordFile() {
        if (!fileInitNeeded) {
            return;
        }

        //create dir
        final String fileDir = AppConfig2.logDirectory;
        File lfile = new File(fileDir);
        if (!lfile.exists()) {
            lfile.mkdirs();
        }
        if (mappingFile != null) {
            mappingFile.close();
        }
        mappingFile = new CCMappingFile(fileDir + File.separator + recordFileName);
        fileInitNeeded = false;
    }

    private static boolean isRecordEnabled() {
        return OnlineAppConfig.getIntValue("http_record", 0) == 1;
    }

    /**
     * A pooled form has every field overwritten by setData, so callers must not keep a form after
     * passing it to saveRecord or recycleForm.
     */
    public static RecordForm obtainForm(String url, long t1, long t2, long rh, long rb, long sh, long sb, boolean res) {
        RecordForm form = formPool.acquire();
        if (form == null) {
            form = new RecordForm(url, t1, t2, rh, rb, sh, sb, res);
        } else {
            form.setData(url, t1, t2, rh, rb, sh, sb, res);
        }
        return form;
    }


    public static void processRecords() {
        if (!isRecordEnabled()) {
            Logger.info(LOG_TAG, "processRecords !isEnable");
            return;
        }
        if (reportExecutor != null) {
            reportExecutor.execute(new ProcessRecordsTask());
        }

    }

    public static void recycleForm(RecordForm form) {
        formPool.release(form);
    }

    /**
     * 保存单个 HTTP 请求的详细记录
     */
    public synchronized static void saveRecord(RecordForm form) {
        Logger.d(LOG_TAG, "保存 HTTP 请求信息 %s", form);
        // The form is turned into its JSON line before it is recycled, because once released
        // another call can overwrite its fields; it is recycled even when recording is disabled.
        String data = form.toString();
        recycleForm(form);

        if (!isRecordEnabled()) {
            return;
        }

        if (recordExecutor == null) {
            return;
        }

        if (!flushReady) {
            if (pendingRecords == null) {
                pendingRecords = new ArrayList<>();
            }
            pendingRecords.add(data);
        } else {
            // Opens the record file on first use, then queues buffered lines ahead of the current
            // one so the file keeps call order.
            initRecordFile();
            if (pendingRecords != null && pendingRecords.size() > 0) {
                for (String record : pendingRecords) {
                    recordExecutor.execute(new ReportWriteTask(record));
                }
                pendingRecords.clear();
            }
            recordExecutor.execute(new ReportWriteTask(data));
        }
    }

    /**
     * 写文件任务
     */
    public static class ReportWriteTask implements Runnable {

        private String data;

        public ReportWriteTask(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            if (StringUtils.isEmpty(data)) {
                return;
            }
            // Shares the class lock with saveRecord and ProcessRecordsTask, so a write cannot
            // interleave with the read, delete and reopen of the record file. Lines are dropped
            // while the handle's status is not 1.
            synchronized (HttpReportManager.class) {
                if (getMappingFile() != null && getMappingFile().getStatus() == 1) {
                    getMappingFile().writeData(data.getBytes());
                }
            }
        }
    }

    /**
     * 具体一条 HTTP 链接调用信息
     */
    public static class RecordForm extends JsonModel {
        @SerializedName("url")
        public String url;
        @SerializedName("t1")
        public long sentRequestTime;
        @SerializedName("t2")
        public long receivedResponseTime;
        /**
         * The sum of request header, request body, response header and response body bytes, e.g.
         * 300+120+250+2000 = 2670.
         */
        @SerializedName("byteCount")
        public long byteCount;
        @SerializedName("res")
        public boolean res;

        public RecordForm(String url, long t1, long t2, long rh, long rb, long sh, long sb, boolean res) {
            this.url = url;
            this.sentRequestTime = t1;
            this.receivedResponseTime = t2;
            this.byteCount = rh + rb + sh + sb;
            this.res = res;
        }

        public void setData(String url, long t1, long t2, long rh, long rb, long sh, long sb, boolean res) {
            this.url = url;
            this.sentRequestTime = t1;
            this.receivedResponseTime = t2;
            this.byteCount = rh + rb + sh + sb;
            this.res = res;
        }

        @Override
        public String toString() {
            // Each record becomes one JSON object plus a newline, which readRecords uses to split
            // records by line.
            return new Gson().toJson(this) + "\n"; // 加入换行符
        }
    }

    /**
     * 某一项 HTTP 链接调用信息
     */
    public static class ReportForm extends JsonModel {
        /**
         * times counts every record for a URL, while averageTime and byteCount are means over
         * successful records only.
         */
        public String url;
        public long times;
        public long averageTime;
        public int successTimes;
        public int failureTimes;
        public long byteCount;

        public ReportForm(RecordForm form) {
            this.url = form.url;
            this.times = 1;
            // The first record seeds averageTime and byteCount even if it failed. With
            // successTimes at 0, the next success replaces them, e.g. (avg*0 + 180)/1 = 180.
            this.averageTime = form.receivedResponseTime - form.sentRequestTime;
            this.successTimes = form.res ? 1 : 0;
            // XOR with 1 maps 1 to 0 and 0 to 1, so exactly one counter starts at 1.
            this.failureTimes = this.successTimes ^ 1;
            this.byteCount = form.byteCount;
        }

        public void addRecord(RecordForm form) {
            times++;
            if (form.res) {
                // A running mean with integer division, e.g. durations 100 then 200 give (100*1 +
                // 200)/2 = 150; failures change only the counters.
                byteCount = (byteCount * successTimes + form.byteCount) / (successTimes + 1);
                averageTime = (averageTime * successTimes + (form.receivedResponseTime - form.sentRequestTime)) / (successTimes + 1);
                successTimes++;
            } else {
                failureTimes++;
            }
        }


        @Override
        public String toString() {
            return new Gson().toJson(this) + "\n"; // 加入换行符
        }
    }

    /**
     * 解析 recordFile 内容，生成 reportForm，存储到 reportFile 后上报
     */
    public static class ProcessRecordsTask implements Runnable {

        @Override
        public void run() {
            File recordFile = new File(AppConfig2.logDirectory + File.separator + recordFileName);
            if (!recordFile.exists()) {
                Logger.info(LOG_TAG, "processRecords !recordFile.exists");
                // With no record file there is nothing to summarise, so saveRecord switches from
                // buffering to direct file writes.
                HttpReportManager.markFlushReady();
                return;
            }

            // 生成汇总记录写入文件，上报
            List<RecordForm> records;
            // The class lock keeps ReportWriteTask and saveRecord out while the file is read,
            // deleted and reopened.
            synchronized (HttpReportManager.class) {
                records = readRecords(recordFile);
            }
            writeReport(records);
        }

        /**
         * Returns the text from the first '{' through the last '}', e.g. ab{"k":1}cd gives
         * {"k":1}, or an empty string when either brace is missing.
         */
        private String extractJsonObject(String json) {
            if (StringUtils.isEmpty(json)) {
                return "";
            }
            final int end = json.lastIndexOf('}');
            final int start = json.indexOf('{');
            if (start < 0 || start >= json.length() || end < 0 || end >= json.length()) {
                return "";
            }
            return json.substring(start, end + 1);
        }

        private synchronized List<RecordForm> readRecords(File recordFile) {
            if (recordFile == null || !recordFile.exists()) {
                return null;
            }

            List<RecordForm> records = new ArrayList<>();
            String line;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(recordFile));
                // 文件开头 4 个字符为数据长度（低位在前）
                char[] len = new char[4];
                br.read(len, 0, len.length);
                // Folds the four chars last-first, so len[0] ends as the lowest byte; e.g. chars
                // 0x10, 0x01, 0, 0 give (1 << 8) + 0x10 = 272.
                int jsonLen = 0;
                for (int i = 0; i < len.length; i++) {
                    jsonLen = (jsonLen << 8) + len[len.length - 1 - i];
                }
                int count = 0;
                // Stops at end of file or once the consumed characters, each line counted with its
                // newline, reach the stored length.
                while ((line = br.readLine()) != null && count < jsonLen) {
                    count += line.length() + 1;
                    String json = extractJsonObject(line);
                    if (StringUtils.isEmpty(json)) {
                        continue;
                    }
                    records.add(JsonModel.parseObject(json.trim(), RecordForm.class));
                }
            } catch (FileNotFoundException e) {
                Logger.w(LOG_TAG, "process record from recordFile \"" + recordFile.getPath() + "\" exception ", e);
            } catch (IOException e) {
                Logger.w(LOG_TAG, "process record readLine \"" + recordFile.getPath() + "\" exception ", e);
            } catch (Exception e) {
                Logger.w(LOG_TAG, "process record readLine \"" + recordFile.getPath() + "\" exception ", e);
            } catch (OutOfMemoryError e) {
                Logger.w(LOG_TAG, "process record readLine \"" + recordFile.getPath() + "\" out of memory  ", e);
            } finally {
                IOUtils.closeQuietly(br);
            }

            // The file is deleted and reopened even after a read failure; records parsed before
            // that failure are still returned.
            recordFile.delete();
            HttpReportManager.setFileInitNeeded(true);
            initRecordFile();

            return records;
        }

        /**
         * Groups records by exact URL, keeping the first-seen ReportForm and folding later records
         * in with addRecord.
         */
        private synchronized void writeReport(List<RecordForm> records) {
            if (records != null && records.size() > 0) {
                //按照 URL 将 records 分类汇总

                Map<String, ReportForm> reports = new HashMap<>();
                for (RecordForm record : records) {
                    if (record != null) {
                        String key = record.url;
                        if (reports.containsKey(key)) {
                            ReportForm form = reports.get(key);
                            if (form != null) {
                                form.addRecord(record);
                            }
                        } else {
                            reports.put(key, new ReportForm(record));
                        }
                    }
                }

                // 存储 report 到 reportFile
                CCMappingFile mappingFile = openReportFile();
                // Each summary is written as one JSON line while the report file's status is 1,
                // and the file is closed before the upload starts.
                for (Map.Entry<String, ReportForm> entry : reports.entrySet()) {
                    if (mappingFile.getStatus() == 1) {
                        mappingFile.writeData(entry.getValue().toString().getBytes());
                    }
                }
                mappingFile.close();

                HttpLogFileUploadUtil.startUpload();

            } else {
                Logger.info(LOG_TAG, "generateReportData empty");
                HttpReportManager.markFlushReady(); // records 为空则恢复 recordFile 写入
            }
        }

        private CCMappingFile openReportFile() {
            Logger.info(LOG_TAG, AppConfig2.logDirectory + File.separator + reportFileName);
            return new CCMappingFile(AppConfig2.logDirectory + File.separator + reportFileName);
        }

    }
}
