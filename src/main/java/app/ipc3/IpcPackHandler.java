/*
 * A contract with two separate checks, accepts and rejects, for an IPCPack.
 */
package app.ipc3;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

public interface IpcPackHandler {

    boolean accepts(IPCPack ipcPack);

    boolean rejects(IPCPack ipcPack);
}
