package callback;

/**
 * Runs once the action it was handed for is allowed (e.g. after the permission dialog of
 * SolneNiaLinkManager.requireLoginAndRun).
 */
public interface ActionCallback {

    void onAction();
}
