package event;

/**
 * Posted on the EventBus when the stored recycle time of the user's beautiful id changes; the new
 * value is read back through UserDataManager.getBeautifulIdRecycleTime().
 */
public class RecycleTimeChangedEvent {
}
