/*
 * Defines an IPC channel that also follows ServiceLifecycle. Callers register and unregister a
 * ServiceRegistry and obtain the channel's SKCSerial, which is declared non-null. They can also
 * obtain a TxHandler, which is declared nullable, so callers must check it before use.
 */
package ipc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.android.extension.servicekeeper.service.ipc.tx.TxHandler;

import servicecore.ServiceLifecycle;
import eltezo.base.ServiceRegistry;

public interface IpcChannel extends ServiceLifecycle {
    /**
     * 注册
     */
    void register(ServiceRegistry register);

    /**
     * 解注册
     */
    void unregister(ServiceRegistry register);

    /**
     * 返回序列器
     */
    @NonNull SKCSerial getSerial();

    /**
     * 获取消息处理器
     */
    @Nullable TxHandler getHandler();
}
