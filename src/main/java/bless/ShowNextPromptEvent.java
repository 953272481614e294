package bless;

/**
 * Asks the prompt controller to move on to the next queued plugin prompt.
 */
public class ShowNextPromptEvent {
}
