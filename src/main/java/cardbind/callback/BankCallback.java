package cardbind.callback;

/**
 * Common type of the card-bind callbacks (ProgressCallback, ResultCallback, CallbackHolder and
 * ItemCollection); it declares nothing itself.
 */
public interface BankCallback {

}
