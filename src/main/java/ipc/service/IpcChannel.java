package ipc.service;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

import service.id.ServiceIdentity;

import eltezo.base.KeeperBound;

/**
 * 服务通信接口
 * @param <Emit> 发射参数为 Parcelable 类型
 */
public interface IpcChannel<Emit extends Parcelable, ServiceUniqueId extends ServiceIdentity> extends KeeperBound<ServiceUniqueId> {

    /**
     * 发送数据包
     */
    boolean sendPack(@NonNull IPCPack<Emit> ipcPack);

    /**
     * 发送数据
     */
    boolean offer(@Nullable Emit data);

    /**
     * 处理接收到的数据包
     */
    void onReceive(IPCPack<Emit> pack);

    /**
     * 发送数据，服务端未连接时抛出异常
     */
    boolean offerOrThrow(@Nullable Emit data) throws SDKIPCServerNotConnectedException;

    /**
     * 发送数据包，服务端未连接时抛出异常
     */
    boolean sendPackOrThrow(@NonNull IPCPack<Emit> ipcPack) throws SDKIPCServerNotConnectedException;

}
