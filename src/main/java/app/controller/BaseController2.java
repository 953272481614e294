/*
 * Passes a result to the subclass's onResult, then reports the stored message to ServiceLocator;
 * if setMessage was never called, null is reported.
 */
package app.controller;

public abstract class BaseController2 {
    private String message;

    public void logMessage() {
        ServiceLocator.onResultHandled(message);
    }

    public void handleResult(ControllerResult requestResult) {
        onResult(requestResult);
        // Runs after onResult, so the report always follows the subclass's handling.
        logMessage();
    }

    public void setMessage(String msg) {
        message = msg;
    }

    public abstract void onResult(ControllerResult requestResult);
}
