/*
 * Empty abstract base type, which ConfigGatedTask extends.
 */
package app.roomcontroller;

public abstract class RoomBase {

}
