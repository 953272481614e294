/*
 * Contract with a register call and a matching destroy call.
 */
package app.room.ui;

public interface ShareRegistrar {
    void register();

    void destroy();
}
