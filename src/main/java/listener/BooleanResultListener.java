package listener;

/**
 * The answer of a yes/no step, such as a confirm dialog or a permission request.
 */
public interface BooleanResultListener {

    void onResult(boolean result);
}
