package event;

/**
 * Posted once the room's exposure settings are saved; the exposure select dialog closes on it.
 */
public class ExposureSelectEvent {
}
