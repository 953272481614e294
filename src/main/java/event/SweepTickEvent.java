package event;

/**
 * Posted by the audio hall's mine sweep view each time its animations have ended, so the sweep
 * controller shows the current status's dialogs and moves on to the next status.
 */
public class SweepTickEvent {
}
