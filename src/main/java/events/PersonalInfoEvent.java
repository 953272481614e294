package events;

/**
 * Posted when the personal info card opens the honour achievement page from the room.
 */
public class PersonalInfoEvent {
}
