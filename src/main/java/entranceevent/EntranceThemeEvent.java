package entranceevent;

/**
 * Posted when the play entrance of the room bottom bar must redraw with the current theme.
 */
public class EntranceThemeEvent {
}
