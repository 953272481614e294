package media.picker;

/**
 * The image picker's data callback; its hooks are all optional, so it declares none.
 */
public interface EmptyListener {
}
