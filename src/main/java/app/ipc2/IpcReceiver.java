/*
 * Callback that receives one data value together with its IPCRoute.
 */
package app.ipc2;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;

public interface IpcReceiver<Emit> {

    void onReceive(Emit data, IPCRoute route);
}
