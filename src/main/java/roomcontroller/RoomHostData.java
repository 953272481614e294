package roomcontroller;

/**
 * Marks the object a room module hands to its RoomControllerManager when the controllers are
 * injected (for the audio hall, SolneNiaBootstrap, which creates the hall's controllers).
 */
public interface RoomHostData {
}
