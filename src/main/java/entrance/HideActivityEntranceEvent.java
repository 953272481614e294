package entrance;

/**
 * Posted when a web page asks the room to hide its activity entrance.
 */
public class HideActivityEntranceEvent {
}
