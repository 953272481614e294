package app.talrito;

/**
 * Delivered through EventBus to TalriToWebEntrance, which copies both fields into its model.
 */
public class TalriToAccessEvent {

    public int accessTime;

    public int accessStatus;

    public TalriToAccessEvent(int time, int status) {
        this.accessTime = time;
        this.accessStatus = status;
    }

}
