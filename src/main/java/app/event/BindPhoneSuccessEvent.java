package app.event;

/**
 * Posted on the default bus once a phone number is bound, so that pages showing it refresh.
 */
public class BindPhoneSuccessEvent {
}
