package event;

/**
 * Posted on the default EventBus when a room's aggregate web control has taken a link while no
 * room interaction is registered.
 */
public class AggregateWebEvent {
}
