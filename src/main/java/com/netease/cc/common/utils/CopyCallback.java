/*
 * Receives the result of copying an unzipped resource folder to its final directory. A non-null
 * path is saved as a local index row keyed by app version and zip file name. When postEvent is
 * set, an EventMessage carrying the file name and path goes to the default EventBus.
 */
package com.netease.cc.common.utils;

import com.netease.cc.common.dbutils.ResourceConfigDbUtil;
import com.netease.cc.common.log.Logger;

import app.event6.EventMessage;
import app.ui.common.ResultCallback;
import app.model4.ContactInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * description:复制成功后记录本地索引,patch资源发送事件
 **/
class CopyCallback implements ResultCallback{

    public final UnzipTask task;

    public final String fileName;

    public final boolean postEvent;

    public CopyCallback(UnzipTask task, String fileName, boolean postEvent) {
        this.task = task;
        this.fileName = fileName;
        this.postEvent = postEvent;
    }

    @Override
    public void onSuccess(String value) {
        // Null means the copy failed: no index row is written, but the event below is still
        // posted, with a null path.
        if(value == null){//复制文件失败
            Logger.debug(StaticResourceManager.LOG_TAG,"copy file failed");
        }else{
            //数据库记录解压缩成功后的路径
            ContactInfo uf = new ContactInfo();
            uf.code = task.appVersion;
            uf.title = value;
            uf.url = fileName;
            ResourceConfigDbUtil.insertResourceLocalIndex(uf);
        }
        if (postEvent) {
            Logger.debug(StaticResourceManager.LOG_TAG,"post patch resource event " + fileName + " " + value);
            EventBus.getDefault().post(new EventMessage(fileName,value));
        }
    }
}
