package roomevents;

/**
 * Posted on the EventBus to close the room's play-wall dialog; GalteDexDialogController dismisses
 * it on receipt.
 */
public class DismissEvent {
}
