package event;

/**
 * Posted when the mine sweep starting area has played its animation and hides itself.
 */
public class StartingAreaHideEvent {
}
