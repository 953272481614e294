package gameface;

/**
 * The game-face service that GameFaceComponent publishes in the ServiceRegistry. Nothing in the
 * program looks it up for members yet, so it only marks the registered controller.
 */
public interface GameFaceService {
}
